/*
 * Points the root folder at the storage root from NoteFileUtils.getRoot(), and creates that
 * directory when it does not yet exist.
 */
package app.loader.chain;

import java.io.File;

import me.drarebex.leafnote.model.Folder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import me.drarebex.leafnote.manager.impl.NoteFileUtils;

import loader.Chain;

public final class StoragePathJob implements loader.Chain.Job {
    @Override
    @NotNull
    public String getName() {
        return Chain.Job.DefaultImpls.getName(this);
    }

    @Override
    public void process(@NotNull Folder root) {
        Intrinsics.checkNotNullParameter(root, "root");
        File root2 = NoteFileUtils.getRoot();
        String path = root2.getPath();
        Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
        root.setPath(path);
        if (root2.exists()) {
            return;
        }
        // mkdir creates only the last path level and its result is not checked, so a missing
        // parent leaves the directory absent without an error.
        root2.mkdir();
    }
}
