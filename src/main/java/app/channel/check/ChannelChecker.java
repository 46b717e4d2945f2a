/*
 * Finds the app's distribution channel and compares it with fixed channel names. The value from
 * ChannelReader wins and the UMENG_CHANNEL meta-data value from AppUtils is the fallback. Nothing
 * is cached, so each check reads the channel again.
 */
package app.channel.check;

import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import me.drarebex.utils.UtilsApp;
import me.drarebex.utils.app.AppUtils;

import app.channel.reader.ChannelReader;

public final class ChannelChecker {

    @NotNull
    public static final ChannelChecker INSTANCE = new ChannelChecker();

    @Nullable
    public final String getChannel() {
        String channel = ChannelReader.getChannel(UtilsApp.getApp());
        // A null or empty result falls through to the meta-data value, which may itself be null
        // and then matches no name.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        return AppUtils.getMetaData("UMENG_CHANNEL");
    }

    public final boolean isYingyongbao() {
        return TextUtils.equals(getChannel(), "yingyongbao");
    }

    public final boolean isBreaker() {
        return TextUtils.equals(getChannel(), "breaker");
    }

    public final boolean isGoogle() {
        return TextUtils.equals(getChannel(), "google");
    }

    public final boolean isHuawei() {
        return TextUtils.equals(getChannel(), "huawei");
    }

    public final boolean isGooglePlay() {
        return TextUtils.equals(getChannel(), "google");
    }
}
