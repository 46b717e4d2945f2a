/*
 * Holds all image host settings in KV under fixed keys: an on/off flag, the key of the selected
 * host type, and one JSON string of settings per host type. loadConfig and saveConfig turn each
 * host's config object into that JSON and back, field by field. upload reads the selected type,
 * loads its config, and passes it to ImageUploaderFactory to get the uploader that does the work.
 * INSTANCE keeps no state of its own, so each call reads current KV values, and a config must have
 * been saved for a type before isReady or upload can find it.
 */
package app.imagehost;

import java.io.File;

import me.drarebex.leafnote.R;
import me.drarebex.utils.store.KV;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;

import kotlin.text.StringsKt;

import app.extensions.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageHostManager {

    /**
     * Read by isEnabled and written by setEnabled; when the key was never written, uploads count
     * as switched off.
     */
    @NotNull
    public static final String KEY_HOST_ENABLED = "__key_image_host_enabled__";
    @NotNull
    public static final String KEY_HOST = "__key_image_host__";
    /**
     * The %s is filled with a type's key, so each host type gets its own slot: for a type whose
     * key is k the slot is __key_image_host_k_config__, and saving one host never overwrites
     * another.
     */
    @NotNull
    public static final String KEY_HOST_CONFIG_FORMAT = "__key_image_host_%s_config__";
    /**
     * Fallback type key used by upload when no host type has been stored.
     */
    @NotNull
    public static final String DEFAULT_HOST = "default";

    @NotNull
    public static final ImageHostManager INSTANCE = new ImageHostManager();

    public final boolean isEnabled() {
        return KV.get().getBoolean(KEY_HOST_ENABLED, false);
    }

    public final void setEnabled(boolean enabled) {
        KV.get().put(KEY_HOST_ENABLED, enabled);
    }

    @NotNull
    public final ImageHostConfig.ImageHostType getHostType() {
        // With nothing stored this falls back to DEFAULT's key, and fromKey maps the stored string
        // back to a type.
        String key = KV.get().getString(KEY_HOST, ImageHostConfig.ImageHostType.DEFAULT.getKey());
        return ImageHostConfig.ImageHostType.Companion.fromKey(key);
    }

    public final void setHostType(@NotNull ImageHostConfig.ImageHostType type) {
        KV.get().put(KEY_HOST, type.getKey());
    }

      /**
       * True only when all three hold: uploads are switched on, the selected type reports
       * isConfigurable, and its stored JSON parses into a config. loadConfig runs even when
       * uploads are off.
       */
      public final boolean isReady() {
        ImageHostConfig.ImageHostType type = getHostType();
        ImageHostConfig config = loadConfig(type);
        return isEnabled() && type.isConfigurable() && config != null;
    }

    @Nullable
    public final ImageHostConfig loadConfig(@NotNull ImageHostConfig.ImageHostType type) {
        // Builds this type's slot key; a missing or blank value means the host was never
        // configured and yields null.
        String key = String.format(KEY_HOST_CONFIG_FORMAT, type.getKey());
        String configJson = KV.get().getString(key, "");

        if (configJson == null || StringsKt.isBlank(configJson)) {
            return null;
        }

        // Any parse failure returns null instead of throwing, so damaged JSON reads the same as a
        // host that was never set up.
        try {
            JSONObject json = new JSONObject(configJson);
            switch (type) {
                case GITHUB:
                    // optString turns a missing field into an empty string; branch falls back to
                    // "master" and useCDN to false.
                    return new ImageHostConfig.GitHubConfig(
                        json.optString("username"),
                        json.optString("repo"),
                        json.optString("branch", "master"),
                        json.optString("accessToken"),
                        json.optBoolean("useCDN", false)
                    );
                case GITEE:
                    return new ImageHostConfig.GiteeConfig(
                        json.optString("username"),
                        json.optString("repo"),
                        json.optString("branch", "master"),
                        json.optString("accessToken")
                    );
                case QINIU:
                    // path defaults to an empty string, the same as the other fields.
                    return new ImageHostConfig.QiniuConfig(
                        json.optString("accessKey"),
                        json.optString("secretKey"),
                        json.optString("bucket"),
                        json.optString("region"),
                        json.optString("domain"),
                        json.optString("path", "")
                    );
                case TELEGRAM:
                    return new ImageHostConfig.TelegramConfig(
                        json.optString("token"),
                        json.optString("chatId")
                    );
                case IMGUR:
                    return new ImageHostConfig.ImgurConfig(
                        json.optString("clientId")
                    );
                case IMGBB:
                    // expiration is passed as null when the key is absent, so "no expiration" and
                    // a stored number stay distinct.
                    return new ImageHostConfig.ImgBBConfig(
                        json.optString("apiKey"),
                        json.has("expiration") ? json.optInt("expiration") : null
                    );
                case SMMS:
                    return new ImageHostConfig.SmmsConfig(
                        json.optString("token")
                    );
                // Types with no case here load as null, which upload reports as an unconfigured
                // host.
                default:
                    return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the same field names that loadConfig reads, so a saved config loads back with the
     * same values. The JSON goes into the slot of the type argument, not one chosen from the
     * config's class, and loadConfig later parses that slot using the fields of the type.
     */
    public final void saveConfig(@NotNull ImageHostConfig.ImageHostType type, @NotNull ImageHostConfig config) {
        try {
            JSONObject json;
            if (config instanceof ImageHostConfig.GitHubConfig) {
                ImageHostConfig.GitHubConfig gc = (ImageHostConfig.GitHubConfig) config;
                json = new JSONObject();
                json.put("username", gc.getUsername());
                json.put("repo", gc.getRepoName());
                json.put("branch", gc.getBranch());
                json.put("accessToken", gc.getAccessToken());
                json.put("useCDN", gc.getUseCDN());
            } else if (config instanceof ImageHostConfig.GiteeConfig) {
                ImageHostConfig.GiteeConfig gc = (ImageHostConfig.GiteeConfig) config;
                json = new JSONObject();
                json.put("username", gc.getUsername());
                json.put("repo", gc.getRepoName());
                json.put("branch", gc.getBranch());
                json.put("accessToken", gc.getAccessToken());
            } else if (config instanceof ImageHostConfig.QiniuConfig) {
                ImageHostConfig.QiniuConfig qc = (ImageHostConfig.QiniuConfig) config;
                json = new JSONObject();
                json.put("accessKey", qc.getAccessKey());
                json.put("secretKey", qc.getSecretKey());
                json.put("bucket", qc.getBucket());
                json.put("region", qc.getRegion());
                json.put("domain", qc.getDomain());
                json.put("path", qc.getPath());
            } else if (config instanceof ImageHostConfig.TelegramConfig) {
                ImageHostConfig.TelegramConfig tc = (ImageHostConfig.TelegramConfig) config;
                json = new JSONObject();
                json.put("token", tc.getToken());
                json.put("chatId", tc.getChatId());
            } else if (config instanceof ImageHostConfig.ImgurConfig) {
                ImageHostConfig.ImgurConfig ic = (ImageHostConfig.ImgurConfig) config;
                json = new JSONObject();
                json.put("clientId", ic.getClientId());
            } else if (config instanceof ImageHostConfig.ImgBBConfig) {
                ImageHostConfig.ImgBBConfig bc = (ImageHostConfig.ImgBBConfig) config;
                json = new JSONObject();
                json.put("apiKey", bc.getApiKey());
                // org.json drops a key when put is given null, so a null expiration is not written
                // and loadConfig sees has("expiration") as false.
                json.put("expiration", bc.getExpiration());
            } else if (config instanceof ImageHostConfig.SmmsConfig) {
                ImageHostConfig.SmmsConfig sc = (ImageHostConfig.SmmsConfig) config;
                json = new JSONObject();
                json.put("token", sc.getToken());
            } else {
                // Any other config class is stored as an empty JSON object.
                json = new JSONObject();
            }

            String key = String.format(KEY_HOST_CONFIG_FORMAT, type.getKey());
            KV.get().put(key, json.toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    public final Object upload(@NotNull File file, @NotNull Continuation<? super ImageUploadResult> continuation) {
        // Reads the selected type straight from KV, using DEFAULT_HOST as the fallback key.
        String key = KV.get().getString(KEY_HOST, DEFAULT_HOST);
        ImageHostConfig.ImageHostType hostType = ImageHostConfig.ImageHostType.Companion.fromKey(key);

        ImageHostConfig config = loadConfig(hostType);
        if (config == null) {
            // With no config, the message comes from R.string.n9 given the host key; mask 2 makes
            // the url null.
            String message = ResourceUtils.getString(R.string.n9, hostType.getKey());
            return new ImageUploadResult(false, null, message, 2, null);
        }

        // A new uploader is built for each upload, and its return value is passed back unchanged.
        ImageUploader uploader = ImageUploaderFactory.INSTANCE.createUploader(config);
        // A null target name leaves the file's own name.
        return uploader.uploadFile(file, null, continuation);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
