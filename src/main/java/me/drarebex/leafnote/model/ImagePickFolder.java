package me.drarebex.leafnote.model;

import org.jetbrains.annotations.NotNull;


import kotlin.jvm.internal.Intrinsics;

public final class ImagePickFolder implements IImagePickItem {
   @NotNull
   private Folder folder;

   public ImagePickFolder(@NotNull Folder folder) {
      Intrinsics.checkNotNullParameter(folder, "folder");
      this.folder = folder;
   }

   @NotNull
   public final Folder getFolder() {
      return this.folder;
   }

   public final void setFolder(@NotNull Folder folder) {
      Intrinsics.checkNotNullParameter(folder, "<set-?>");
      this.folder = folder;
   }
}
