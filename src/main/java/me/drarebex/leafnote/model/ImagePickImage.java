package me.drarebex.leafnote.model;

import org.jetbrains.annotations.NotNull;


import kotlin.jvm.internal.Intrinsics;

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
