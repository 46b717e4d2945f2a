package me.drarebex.leafnote.model;

import org.jetbrains.annotations.NotNull;

import kotlin.Metadata;

import kotlin.jvm.internal.Intrinsics;

@Metadata(
   mv = {1, 9, 0},
   k = 1,
   xi = 48,
   d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u001a\u0010\u0002\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\u0004\u00a8\u0006\b",
   d2 = {"Lme/drarebex/leafnote/model/ImagePickFolder;", "Lme/drarebex/leafnote/model/IImagePickItem;", "folder", "Lme/drarebex/leafnote/model/Folder;", "(Lme/drarebex/leafnote/model/Folder;)V", "getFolder", "()Lme/drarebex/leafnote/model/Folder;", "setFolder", "app_prodRelease"}
)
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
