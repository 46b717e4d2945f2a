/*
 * Brings the cache in line with the files on disk, one folder at a time, starting at the root and
 * going breadth-first into each subdirectory it finds. For each folder it registers the folder in
 * the cache and lists its directory. Folders, notes and images are reused from the cache by path
 * or created, then registered again. It then prunes the folder's child list, note list and image
 * list of anything not seen in this listing, and callbacks remove those entries from the cache
 * too.
 */
package app.loader.chain;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.model.Image;
import me.drarebex.leafnote.model.Note;
import me.drarebex.leafnote.model.PathIdentifier;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import me.drarebex.leafnote.manager.impl.NoteFileUtils;

import loader.Chain;
import loader.NoteCache;

public final class NotePreviewLoadJob implements Chain.Job {

    @NotNull
    public final NoteCache cache;

    @Override
    @NotNull
    public String getName() {
        return Chain.Job.DefaultImpls.getName(this);
    }

    public NotePreviewLoadJob(@NotNull NoteCache cache) {
        Intrinsics.checkNotNullParameter(cache, "cache");
        this.cache = cache;
    }

    @Override
    public void process(@NotNull Folder root) {
        Intrinsics.checkNotNullParameter(root, "root");
        List mutableListOf = CollectionsKt.mutableListOf(root);
        while (!mutableListOf.isEmpty()) {
            Folder folder = (Folder) mutableListOf.remove(0);
            // The child list that putFolder returns is edited in place below: new subfolders are
            // appended and vanished ones are pruned.
            List mutableChildFolders = this.cache.putFolder(folder);
            ArrayList arrayList = new ArrayList();
            List mutableNotes = new ArrayList();
            List mutableImages = new ArrayList();
            // listFiles returns null when the path is not a readable directory. In that case
            // nothing counts as seen, and all three prunes empty their lists.
            File[] listFiles = new File(folder.getPath()).listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    if (file.isDirectory()) {
                        Intrinsics.checkNotNull(file);
                        // Directories for which isLeafnoteDirFile holds are skipped entirely: they
                        // are not cached, not listed as children and not descended into.
                        if (!NoteFileUtils.isLeafnoteDirFile(file)) {
                            NoteCache noteCache = this.cache;
                            String path = file.getPath();
                            Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
                            Folder findFolder = noteCache.findFolder(path);
                            if (findFolder == null) {
                                findFolder = Folder.Companion.create(file, folder);
                            }
                            this.cache.putFolder(findFolder);
                            // The contains check keeps a reused folder from being listed twice as
                            // a child when the tree is scanned again.
                            if (!mutableChildFolders.contains(findFolder)) {
                                mutableChildFolders.add(findFolder);
                            }
                            arrayList.add(findFolder);
                            // The folder is enqueued so its own contents are scanned in a later
                            // round of the loop.
                            mutableListOf.add(findFolder);
                        }
                    } else {
                        Intrinsics.checkNotNull(file);
                        // The checks run in order, so a text file is kept as a note even if a
                        // later check would also match. A supported file that is neither text nor
                        // image also becomes a note, and any other file is ignored.
                        if (NoteFileUtils.isTextFile(file)) {
                            NoteCache noteCache2 = this.cache;
                            String path2 = file.getPath();
                            Intrinsics.checkNotNullExpressionValue(path2, "getPath(...)");
                            Note findNote = noteCache2.findNote(path2);
                            if (findNote == null) {
                                findNote = Note.Companion.create(file, folder);
                            }
                            this.cache.putNote(findNote);
                            mutableNotes.add(findNote);
                        } else if (NoteFileUtils.isImageFile(file)) {
                            NoteCache noteCache3 = this.cache;
                            String path3 = file.getPath();
                            Intrinsics.checkNotNullExpressionValue(path3, "getPath(...)");
                            Image findImage = noteCache3.findImage(path3);
                            if (findImage == null) {
                                findImage = Image.Companion.create(file, folder);
                            }
                            this.cache.putImage(findImage);
                            mutableImages.add(findImage);
                        } else if (NoteFileUtils.isSupportedFile(file)) {
                            NoteCache noteCache4 = this.cache;
                            String path4 = file.getPath();
                            Intrinsics.checkNotNullExpressionValue(path4, "getPath(...)");
                            Note findNote2 = noteCache4.findNote(path4);
                            if (findNote2 == null) {
                                findNote2 = Note.Companion.create(file, folder);
                            }
                            this.cache.putNote(findNote2);
                            mutableNotes.add(findNote2);
                        }
                    }
                }
            }
            // Each callback removes the vanished entry from the cache by its identifier. The
            // object itself is not used.
            pruneMissing(mutableChildFolders, arrayList, new Function2<String, Folder, Unit>() {
                @Override
                public Unit invoke(String str, Folder folder2) {
                    onRemoved(str, folder2);
                    return Unit.INSTANCE;
                }

                public final void onRemoved(@NotNull String identifiedBy, @NotNull Folder folder2) {
                    Intrinsics.checkNotNullParameter(identifiedBy, "identifiedBy");
                    Intrinsics.checkNotNullParameter(folder2, "<anonymous parameter 1>");
                    NotePreviewLoadJob.this.cache.removeFolder(identifiedBy);
                }
            });
            // Prunes the folder's own note list against the notes found. This method only removes
            // entries from that list.
            pruneMissing(folder.getNotes(), mutableNotes, new Function2<String, Note, Unit>() {
                @Override
                public Unit invoke(String str, Note note) {
                    onRemoved(str, note);
                    return Unit.INSTANCE;
                }

                public final void onRemoved(@NotNull String identifiedBy, @NotNull Note note) {
                    Intrinsics.checkNotNullParameter(identifiedBy, "identifiedBy");
                    Intrinsics.checkNotNullParameter(note, "<anonymous parameter 1>");
                    NotePreviewLoadJob.this.cache.removeNote(identifiedBy);
                }
            });
            pruneMissing(folder.getImages(), mutableImages, new Function2<String, Image, Unit>() {
                @Override
                public Unit invoke(String str, Image image) {
                    onRemoved(str, image);
                    return Unit.INSTANCE;
                }

                public final void onRemoved(@NotNull String identifiedBy, @NotNull Image image) {
                    Intrinsics.checkNotNullParameter(identifiedBy, "identifiedBy");
                    Intrinsics.checkNotNullParameter(image, "<anonymous parameter 1>");
                    NotePreviewLoadJob.this.cache.removeImage(identifiedBy);
                }
            });
        }
    }

    // Drops entries that are no longer found on disk and reports each dropped one to the callback.
    public final <T extends PathIdentifier> void pruneMissing(List<T> list, List<? extends T> list2, Function2<? super String, ? super T, Unit> function2) {
        // Filtering a copy lets entries be dropped during iteration without touching the caller's
        // list. The callbacks therefore run while the original list still holds the old entries.
        List mutableList = new ArrayList();
        mutableList.addAll(list);
        Iterator it2 = mutableList.iterator();
        while (it2.hasNext()) {
            PathIdentifier obj = (PathIdentifier) it2.next();
            // Membership uses equals. Example: list [a, b, c] and list2 [a, c] drop b, fire the
            // callback once with b's identifier, and leave [a, c] in the original order. A
            // duplicate in list is checked and reported separately.
            if (!list2.contains(obj)) {
                it2.remove();
                ((Function2) function2).invoke(obj.identifiedBy(), obj);
            }
        }
        // The original list object is refilled rather than replaced, so any other holder of it
        // sees the pruned contents.
        list.clear();
        list.addAll(mutableList);
    }
}
