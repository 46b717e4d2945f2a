package me.drarebex.leafnote.model;

import org.jetbrains.annotations.NotNull;

import kotlin.Metadata;

import kotlin.jvm.internal.Intrinsics;

@Metadata(
   mv = {1, 9, 0},
   k = 1,
   xi = 48,
   d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u001a\u0010\u0002\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\u0004\u00a8\u0006\b",
   d2 = {"Lme/drarebex/leafnote/model/ImagePickImage;", "Lme/drarebex/leafnote/model/IImagePickItem;", "image", "Lme/drarebex/leafnote/model/Image;", "(Lme/drarebex/leafnote/model/Image;)V", "getImage", "()Lme/drarebex/leafnote/model/Image;", "setImage", "app_prodRelease"}
)
public final class ImagePickImage implements IImagePickItem {
   @NotNull
   private Image image;

   public ImagePickImage(@NotNull Image image) {
      Intrinsics.checkNotNullParameter(image, "image");
      this.image = image;
   }

   @NotNull
   public final Image getImage() {
      return this.image;
   }

   public final void setImage(@NotNull Image image) {
      Intrinsics.checkNotNullParameter(image, "<set-?>");
      this.image = image;
   }
}
