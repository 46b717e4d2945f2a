package me.drarebex.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * JSON with one shared Gson. Parsing null, empty or malformed text gives null.
 */
public final class JSON {

    private static final Gson GSON = new Gson();

    private JSON() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, KClass<T> type) {
        return fromJson(json, JvmClassMappingKt.getJavaClass(type));
    }

    /** A list read with the full list type (a TypeToken's type). */
    public static <T> List<T> listFrom(String json, Type listType) {
        if (json == null || json.isEmpty()) return null;
        try {
            return GSON.fromJson(json, listType);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Retrofit's converter for the same Gson. */
    public static Converter.Factory getConvertFactory() {
        return GsonConverterFactory.create(GSON);
    }
}
