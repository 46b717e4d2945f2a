/*
 * Picks the uploader class that matches the concrete type of an ImageHostConfig by testing it
 * against each config subclass in turn and passing the cast config to that uploader's constructor.
 * INSTANCE holds no state, and every call returns a new uploader.
 */
package app.imagehost;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public final class ImageUploaderFactory {

    @NotNull
    public static final ImageUploaderFactory INSTANCE = new ImageUploaderFactory();

    @NotNull
    public final ImageUploader createUploader(@NotNull ImageHostConfig config) {
        // Each branch casts to the class it just tested, so the uploader always receives its own
        // config type.
        if (config instanceof ImageHostConfig.GitHubConfig) {
            return new GitHubUploader((ImageHostConfig.GitHubConfig) config);
        } else if (config instanceof ImageHostConfig.GiteeConfig) {
            return new GiteeUploader((ImageHostConfig.GiteeConfig) config);
        } else if (config instanceof ImageHostConfig.QiniuConfig) {
            return new QiniuUploader((ImageHostConfig.QiniuConfig) config);
        } else if (config instanceof ImageHostConfig.OssConfig) {
            return new OssUploader((ImageHostConfig.OssConfig) config);
        } else if (config instanceof ImageHostConfig.CosConfig) {
            return new CosUploader((ImageHostConfig.CosConfig) config);
        } else if (config instanceof ImageHostConfig.MinioConfig) {
            return new MinioUploader((ImageHostConfig.MinioConfig) config);
        } else if (config instanceof ImageHostConfig.S3Config) {
            return new S3Uploader((ImageHostConfig.S3Config) config);
        } else if (config instanceof ImageHostConfig.TelegramConfig) {
            return new TelegramUploader((ImageHostConfig.TelegramConfig) config);
        } else if (config instanceof ImageHostConfig.ImgurConfig) {
            return new ImgurUploader((ImageHostConfig.ImgurConfig) config);
        } else if (config instanceof ImageHostConfig.ImgBBConfig) {
            return new ImgBBUploader((ImageHostConfig.ImgBBConfig) config);
        } else if (config instanceof ImageHostConfig.SmmsConfig) {
            return new SmmsUploader((ImageHostConfig.SmmsConfig) config);
        } else {
            // Any other config subtype throws instead of returning null, so a caller gets an
            // exception when no uploader matches.
            throw new NoWhenBranchMatchedException();
        }
    }
}
