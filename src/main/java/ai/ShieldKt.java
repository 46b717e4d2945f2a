/*
 * Checks premium and device state by reading token strings from Shield and validating them in one
 * shared way: a token splits on "_" into exactly three parts, the first must equal "true" ignoring
 * case, the second must parse as a long within 60000 ms of the current clock, and the third must
 * equal the SHA-256 of that number followed by "####". The AI provider lookup also needs the
 * premium type and the stored device user's VIP type to be allowed types, then matches the stored
 * AP value against hashed provider ids.
 */
package ai;

import android.text.TextUtils;

import java.util.List;

import me.drarebex.common.utils.JSON;
import me.drarebex.leafnote.manager.Shield;
import me.drarebex.leafnote.net.ai.AiProvider;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.net.model.VipInfoVo;
import me.drarebex.leafnote.net.model.enums.AppGoodsType;
import me.drarebex.utils.data.EncryptUtils;
import me.drarebex.utils.store.KV;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class ShieldKt {
    /**
     * Returns a provider only when the user-pro token is valid, both goods types are allowed and
     * the AP value matches a provider; every other path returns null.
     */
    @Nullable
    public static final AiProvider findAuthorizedAiProvider() {
        AiProvider provider = null;
        AppGoodsType type = Shield.getPremiumType();
        // A missing or empty entry, a JSON parse that yields null, or a user without VIP info
        // leaves type2 null, and a null type2 later forces a null result.
        String rawDeviceUser = KV.get().getString("__user");
        AppGoodsType type2 = null;
        if (!TextUtils.isEmpty(rawDeviceUser)) {
            DeviceUserVo deviceUser = JSON.fromJson(rawDeviceUser, DeviceUserVo.class);
            if (deviceUser != null) {
                VipInfoVo vipInfo = deviceUser.getVipInfo();
                if (vipInfo != null) {
                    type2 = vipInfo.getType();
                }
            }
        }
        // indexOf(...) >= 0 is the membership test against this list, and both the premium type
        // and type2 must pass it.
        List<AppGoodsType> allowedGoodsTypes = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY});
        String userPro = Shield.isUserPro();
        if (!TextUtils.isEmpty(userPro)) {
            // Splitting uses no limit, so a token with an extra underscore gives four or more
            // parts and fails the size check.
            List<String> parts = StringsKt.split(userPro, new String[]{"_"}, false, 0);
            if (!parts.isEmpty() && parts.size() == 3) {
                String flag = parts.get(0);
                boolean apPresent = true;
                if (StringsKt.equals("true", flag, true)) {
                    Long l = StringsKt.toLongOrNull(parts.get(1));
                    long value = l != null ? l.longValue() : 0L;
                    // Using abs accepts timestamps up to a minute in the future as well as the
                    // past; for a stored value of 1000000 and a clock of 1050000 the gap is 50000
                    // and passes, while a clock of 1070000 fails.
                    if (l != null && Math.abs(System.currentTimeMillis() - value) <= 60000) {
                        // The hash covers the parsed long, not the original text, so "0123" and
                        // "123" both hash "123####".
                        String hashInput = value + "####";
                        if (TextUtils.equals(EncryptUtils.sha256(hashInput), (CharSequence) parts.get(2)) && type.isSVip() && allowedGoodsTypes.indexOf(type) >= 0 && type2 != null && allowedGoodsTypes.indexOf(type2) >= 0) {
                            String ap = Shield.getAP();
                            if (ap == null) {
                                apPresent = false;
                            }
                            if (apPresent == false) {
                                return null;
                            }
                            // The stored AP value is the SHA-256 of the provider id
                            for (AiProvider p : AiProvider.values()) {
                                // Providers are tried in values() order and the first whose hashed
                                // id equals the AP string wins.
                                String sha256 = EncryptUtils.sha256(String.valueOf(p.getId()));
                                if (Intrinsics.areEqual(sha256, ap)) {
                                    return p;
                                }
                            }
                            // provider is never reassigned, so no matching id yields null.
                            return provider;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static final boolean isDeviceInfoVerified(@Nullable DeviceUserVo deviceUser) {
        if (deviceUser == null) {
            return false;
        }
        // An empty sign returns false without asking Shield for the device token.
        if (!TextUtils.isEmpty(deviceUser.getSign())) {
            String deviceInfoValid = Shield.isDeviceInfoValid(deviceUser);
            if (!TextUtils.isEmpty(deviceInfoValid)) {
                List<String> parts = StringsKt.split(deviceInfoValid, new String[]{"_"}, false, 0);
                if (!parts.isEmpty() && parts.size() == 3) {
                    String flag = parts.get(0);
                    boolean result = true;
                    if (StringsKt.equals("true", flag, true)) {
                        Long l = StringsKt.toLongOrNull(parts.get(1));
                        long value = l != null ? l.longValue() : 0L;
                        if (l != null && Math.abs(System.currentTimeMillis() - value) <= 60000) {
                            String hashInput = value + "####";
                            if (!TextUtils.equals(EncryptUtils.sha256(hashInput), (CharSequence) parts.get(2))) {
                                result = false;
                            }
                        } else {
                            result = false;
                        }
                        // Reached only for a "true" flag; a different flag falls through to the
                        // final false.
                        return result;
                    }
                }
            }
        }
        return false;
    }

    public static final boolean isEnStateValid() {
        // Validated by the same token rules as the other checks, with no goods-type or provider
        // step.
        String enState = Shield.getEnState();
        if (!TextUtils.isEmpty(enState)) {
            List<String> parts = StringsKt.split(enState, new String[]{"_"}, false, 0);
            if (!parts.isEmpty() && parts.size() == 3) {
                String flag = parts.get(0);
                boolean valid = true;
                if (StringsKt.equals("true", flag, true)) {
                    Long l = StringsKt.toLongOrNull(parts.get(1));
                    long value = l != null ? l.longValue() : 0L;
                    if (l != null && Math.abs(System.currentTimeMillis() - value) <= 60000) {
                        String hashInput = value + "####";
                        if (!TextUtils.equals(EncryptUtils.sha256(hashInput), (CharSequence) parts.get(2))) {
                            valid = false;
                        }
                        return valid;
                    }
                    // An unparsable or stale timestamp returns false before any hash is computed.
                    return false;
                }
            }
        }
        return false;
    }

    // Token format: "true_<timestamp>_<sha256(timestamp + "####")>", valid for one minute
    public static final boolean isTimedTokenValid(@Nullable String token) {
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        List<String> parts = StringsKt.split(token, new String[]{"_"}, false, 0);
        if (parts.isEmpty() || parts.size() != 3) {
            return false;
        }
        String flag = parts.get(0);
        boolean valid = true;
        if (!StringsKt.equals("true", flag, true)) {
            return false;
        }
        // A non-numeric middle part such as "true_abc_x" gives null here and ends in false.
        Long l = StringsKt.toLongOrNull(parts.get(1));
        long value = l != null ? l.longValue() : 0L;
        if (l != null && Math.abs(System.currentTimeMillis() - value) <= 60000) {
            String hashInput = value + "####";
            if (!TextUtils.equals(EncryptUtils.sha256(hashInput), (CharSequence) parts.get(2))) {
                valid = false;
            }
            return valid;
        }
        return false;
    }
}
