/*
 * Gives Room paired conversions between column values and app types. AppMessageType and ImageType
 * map to and from integer ids, Date maps to and from epoch milliseconds, and ClientInfo, Header
 * and string-keyed maps go to and from JSON text through the JSON utility. Each pair must
 * round-trip, because Room calls one direction on write and the other on read. Every reader
 * returns null for null input, and so do the enum and Date writers; the three JSON writers pass
 * their argument straight to JSON.toJson.
 */
package app.converter;

import java.util.Date;
import java.util.Map;

import androidx.room.TypeConverter;

import org.jetbrains.annotations.Nullable;

import me.drarebex.common.utils.JSON;
import me.drarebex.leafnote.model.Header;
import me.drarebex.leafnote.net.model.base.ClientInfo;
import me.drarebex.leafnote.net.model.enums.AppMessageType;

import files.ImageType;

public final class TypeConverters {

    @Nullable
    @TypeConverter
    public final Integer toTypeId(@Nullable AppMessageType type) {
        return type == null ? null : type.getId();
    }

    @Nullable
    @TypeConverter
    public final String clientInfoToJson(@Nullable ClientInfo clientInfo) {
        // Null is passed on to JSON.toJson rather than short-circuited, so what is stored for a
        // null ClientInfo depends on that utility.
        return JSON.toJson(clientInfo);
    }

    @Nullable
    @TypeConverter
    public final Long dateToLong(@Nullable Date date) {
        // Example: a Date 1500 ms after the epoch is stored as 1500, and longToDate(1500L) builds
        // an equal Date.
        return date == null ? null : date.getTime();
    }

    @Nullable
    @TypeConverter
    public final AppMessageType intToAppMessageType(@Nullable Integer typeId) {
        // Maps a stored id back through AppMessageType.Companion.getTypeById. The result for an id
        // with no matching type is decided there, not here.
        return typeId == null ? null : AppMessageType.Companion.getTypeById(typeId);
    }

    @Nullable
    @TypeConverter
    public final ClientInfo jsonToClientInfo(@Nullable String json) {
        return json == null ? null : JSON.fromJson(json, ClientInfo.class);
    }

    @Nullable
    @TypeConverter
    public final Header jsonToHeader(@Nullable String json) {
        return json == null ? null : JSON.fromJson(json, Header.class);
    }

    @Nullable
    @TypeConverter
    public final ImageType intToEnumValue(@Nullable Integer id) {
        return id == null ? null : ImageType.Companion.getTypeById(id);
    }

    @Nullable
    @TypeConverter
    public final Date longToDate(@Nullable Long longValue) {
        return longValue == null ? null : new Date(longValue);
    }

    @Nullable
    @TypeConverter
    public final Map<String, Object> jsonToMap(@Nullable String json) {
        // The class literal is the raw Map, so the stored JSON comes back as a Map without
        // checking its value types.
        return json == null ? null : JSON.fromJson(json, Map.class);
    }

    @Nullable
    @TypeConverter
    public final String headerToJson(@Nullable Header header) {
        // Like clientInfoToJson, this hands null to JSON.toJson instead of returning null itself.
        return JSON.toJson(header);
    }

    @Nullable
    @TypeConverter
    public final Integer enumToInt(@Nullable ImageType exportType) {
        return exportType == null ? null : exportType.getId();
    }

    @Nullable
    @TypeConverter
    public final String mapToJson(@Nullable Map<String, ? extends Object> map) {
        return JSON.toJson(map);
    }
}
