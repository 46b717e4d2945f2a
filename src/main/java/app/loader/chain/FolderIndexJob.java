/*
 * Passes the root folder, after its null check, to NoteManager.INSTANCE.sortFolderTree. The job
 * keeps no state and takes its name from the Chain.Job defaults.
 */
package app.loader.chain;

import me.drarebex.leafnote.model.Folder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.image3.NoteManager;

import loader.Chain;

public final class FolderIndexJob implements loader.Chain.Job {
    @Override
    @NotNull
    public String getName() {
        return Chain.Job.DefaultImpls.getName(this);
    }

    @Override
    public void process(@NotNull Folder root) {
        Intrinsics.checkNotNullParameter(root, "root");
        NoteManager.INSTANCE.sortFolderTree(root);
    }
}
