/*
 * Walks the folder tree breadth-first from the root, taking folders from the front of a list and
 * appending their child folders from the cache. Each note is passed to
 * NoteParserImpl.INSTANCE.saveTags with a null second argument. Nothing is caught, so an exception
 * from saveTags ends the walk, and no state change is reported.
 */
package app.loader.chain;

import java.util.Iterator;
import java.util.List;

import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.model.Note;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.image3.NoteParserImpl;

import loader.Chain;
import loader.NoteCache;

public final class NoteTagScanJob implements Chain.Job {

    @NotNull
    public final NoteCache cache;

    @Override
    @NotNull
    public String getName() {
        return Chain.Job.DefaultImpls.getName(this);
    }

    public NoteTagScanJob(@NotNull NoteCache cache) {
        Intrinsics.checkNotNullParameter(cache, "cache");
        this.cache = cache;
    }

    @Override
    public void process(@NotNull Folder root) {
        Intrinsics.checkNotNullParameter(root, "root");
        List mutableListOf = CollectionsKt.mutableListOf(root);
        while (!mutableListOf.isEmpty()) {
            Folder it = (Folder) mutableListOf.remove(0);
            mutableListOf.addAll(this.cache.getChildFoldersOf(it));
            Iterator<Note> it2 = it.getNotes().iterator();
            while (it2.hasNext()) {
                NoteParserImpl.INSTANCE.saveTags(it2.next(), null);
            }
        }
    }
}
