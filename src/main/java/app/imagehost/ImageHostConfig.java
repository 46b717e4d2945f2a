/*
 * Describes the settings of each image host as a subclass of one abstract base, along with an enum
 * of host types and a helper that rewrites host addresses. Every settings field is final and set
 * only by its constructor, so a config is fixed once it is built; four subclasses carry no
 * settings at all. The enum ties each type to a storage key and a display label, and it turns a
 * stored key back into a type, falling back to DEFAULT. The address helper reads a system property
 * on each call and, when that property is set, routes any host address through one base address
 * instead.
 */
package app.imagehost;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One image host's settings. ImageHostManager stores each as JSON under its ImageHostType's key,
 * ImageUploaderFactory picks the uploader by the config's class.
 */
public abstract class ImageHostConfig {

    /**
     * The system property "leafnote.imagehost" (e.g. http://127.0.0.1:8090) takes the place of the
     * hosts' own servers, so a run or a test can point the uploaders at a stand-in: the host's
     * address becomes the first path segment under it. Without it the address stays as given.
     */
    public static final String ENDPOINT_PROPERTY = "leafnote.imagehost";

    /**
     * The property is read on every call, so setting or clearing it at run time affects the next
     * address built. An empty value counts as unset and returns url unchanged.
     */
    @NotNull
    public static String endpoint(@NotNull String url) {
        String base = System.getProperty(ENDPOINT_PROPERTY, "");
        if (base.isEmpty()) {
            return url;
        }
        return base.replaceAll("/+$", "") + "/" + url.replaceFirst("^[a-zA-Z]+://", "");
    }

    /**
     * Each constant pairs the key used to store and look up its settings with the label shown to
     * the user. Declaration order is also the order that availableTypes returns.
     */
    public enum ImageHostType {
        DEFAULT(ImageHostManager.DEFAULT_HOST, "Default"),
        SMMS("smms", "SM.MS"),
        IMGUR("imgur", "Imgur"),
        IMGBB("imgbb", "ImgBB"),
        TELEGRAM("telegram", "Telegram"),
        GITHUB("github", "GitHub"),
        GITEE("gitee", "Gitee"),
        QINIU("qiniu", "Qiniu");

        /**
         * Single static holder through which fromKey is called, as
         * ImageHostType.Companion.fromKey(key).
         */
        @NotNull
        public static final Companion Companion = new Companion();

        @NotNull
        private final String key;
        @NotNull
        private final String label;

        ImageHostType(@NotNull String key, @NotNull String label) {
            this.key = key;
            this.label = label;
        }

        @NotNull
        public final String getKey() {
            return key;
        }

        @NotNull
        public final String getLabel() {
            return label;
        }

        /** Every type but DEFAULT has settings to fill in. */
        public final boolean isConfigurable() {
            return this != DEFAULT;
        }

        /**
         * Gives the same answer as isConfigurable, so DEFAULT is the only type that reports false.
         */
        public final boolean isAvailable() {
            return isConfigurable();
        }

        /** All types, indexed by ordinal. */
        @NotNull
        public static List<ImageHostType> availableTypes() {
            // values() hands out a fresh array on each call, so the list is new each time. The
            // list includes DEFAULT, and because it is fixed-size, add or remove throws
            // UnsupportedOperationException.
            return Arrays.asList(values());
        }

        public static final class Companion {
            /** An unknown key reads as DEFAULT. */
            @NotNull
            public ImageHostType fromKey(@Nullable String key) {
                // Scans in declaration order and compares with equals, so the match is
                // case-sensitive. A null or differently cased key finds nothing and falls through
                // to DEFAULT.
                for (ImageHostType type : values()) {
                    if (type.key.equals(key)) {
                        return type;
                    }
                }
                return DEFAULT;
            }
        }
    }

    /**
     * Stores its values as given; neither this class nor the other settings classes checks for
     * empty or blank strings.
     */
    public static final class SmmsConfig extends ImageHostConfig {
        @NotNull private final String token;

        public SmmsConfig(@NotNull String token) {
            this.token = token;
        }

        @NotNull public final String getToken() { return token; }
    }

    public static final class ImgurConfig extends ImageHostConfig {
        @NotNull private final String clientId;

        public ImgurConfig(@NotNull String clientId) {
            this.clientId = clientId;
        }

        @NotNull public final String getClientId() { return clientId; }
    }

    public static final class ImgBBConfig extends ImageHostConfig {
        @NotNull private final String apiKey;
        /** Seconds until the image expires; null keeps it. */
        @Nullable private final Integer expiration;

        public ImgBBConfig(@NotNull String apiKey, @Nullable Integer expiration) {
            this.apiKey = apiKey;
            this.expiration = expiration;
        }

        @NotNull public final String getApiKey() { return apiKey; }
        @Nullable public final Integer getExpiration() { return expiration; }
    }

    public static final class TelegramConfig extends ImageHostConfig {
        @NotNull private final String token;
        @NotNull private final String chatId;

        public TelegramConfig(@NotNull String token, @NotNull String chatId) {
            this.token = token;
            this.chatId = chatId;
        }

        @NotNull public final String getToken() { return token; }
        @NotNull public final String getChatId() { return chatId; }
    }

    public static final class GitHubConfig extends ImageHostConfig {
        @NotNull private final String username;
        @NotNull private final String repoName;
        @NotNull private final String branch;
        @NotNull private final String accessToken;
        /** Hand out jsDelivr addresses instead of the raw file address. */
        private final boolean useCDN;

        public GitHubConfig(@NotNull String username, @NotNull String repoName, @NotNull String branch,
                @NotNull String accessToken, boolean useCDN) {
            this.username = username;
            this.repoName = repoName;
            this.branch = branch;
            this.accessToken = accessToken;
            this.useCDN = useCDN;
        }

        // Bit 16 of the mask leaves useCDN at its default, false.
        public GitHubConfig(String username, String repoName, String branch, String accessToken, boolean useCDN,
                int mask, DefaultConstructorMarker marker) {
            // With mask 16 the flag comes out false even if true was passed. With mask 0 the
            // passed value is kept, so mask 0 and useCDN true give a config whose getUseCDN() is
            // true.
            this(username, repoName, branch, accessToken, (mask & 16) == 0 && useCDN);
        }

        @NotNull public final String getUsername() { return username; }
        @NotNull public final String getRepoName() { return repoName; }
        @NotNull public final String getBranch() { return branch; }
        @NotNull public final String getAccessToken() { return accessToken; }
        public final boolean getUseCDN() { return useCDN; }
    }

    public static final class GiteeConfig extends ImageHostConfig {
        @NotNull private final String username;
        @NotNull private final String repoName;
        @NotNull private final String branch;
        @NotNull private final String accessToken;

        public GiteeConfig(@NotNull String username, @NotNull String repoName, @NotNull String branch,
                @NotNull String accessToken) {
            this.username = username;
            this.repoName = repoName;
            this.branch = branch;
            this.accessToken = accessToken;
        }

        @NotNull public final String getUsername() { return username; }
        @NotNull public final String getRepoName() { return repoName; }
        @NotNull public final String getBranch() { return branch; }
        @NotNull public final String getAccessToken() { return accessToken; }
    }

    public static final class QiniuConfig extends ImageHostConfig {
        @NotNull private final String accessKey;
        @NotNull private final String secretKey;
        @NotNull private final String bucket;
        @NotNull private final String region;
        /** The bucket's public address the returned links start with. */
        @NotNull private final String domain;
        /** Key prefix inside the bucket; blank for none. */
        @NotNull private final String path;

        public QiniuConfig(@NotNull String accessKey, @NotNull String secretKey, @NotNull String bucket,
                @NotNull String region, @NotNull String domain, @NotNull String path) {
            this.accessKey = accessKey;
            this.secretKey = secretKey;
            this.bucket = bucket;
            this.region = region;
            this.domain = domain;
            this.path = path;
        }

        @NotNull public final String getAccessKey() { return accessKey; }
        @NotNull public final String getSecretKey() { return secretKey; }
        @NotNull public final String getBucket() { return bucket; }
        @NotNull public final String getRegion() { return region; }
        @NotNull public final String getDomain() { return domain; }
        @NotNull public final String getPath() { return path; }
    }

    /** Hosts no settings screen offers yet; their uploaders say so. */
    public static final class S3Config extends ImageHostConfig {
    }

    /**
     * Like S3Config it holds no fields, so any two instances carry the same settings and only the
     * class itself matters.
     */
    public static final class MinioConfig extends ImageHostConfig {
    }

    public static final class OssConfig extends ImageHostConfig {
    }

    public static final class CosConfig extends ImageHostConfig {
    }
}
