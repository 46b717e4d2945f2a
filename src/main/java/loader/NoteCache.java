/*
 * Holds in-memory indexes of notes, folders, images, outgoing link lists and each folder's child
 * folders, keyed by path strings, plus a side table of pending notes keyed by identifiedBy().
 * putNote and putImage also add the object to its parent Folder's own list, and removeNote and
 * removeImage undo that; removeFolder walks a whole subtree out of the cache. Renames go through
 * updateFolderTree, which calls updateFolderPath per folder, and that calls updateNotePath and
 * updateImagePath. moveFolder instead rewrites an old path prefix in every map at once. findNote
 * tries the main note map and falls back to pending notes.
 */
package loader;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;

import files.FileUtils;
import me.drarebex.leafnote.manager.impl.NoteFileUtils;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.model.Image;
import me.drarebex.leafnote.model.Note;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension("SMAP\nNoteCache.kt\nKotlin\n*S Kotlin\n*F\n+ 1 NoteCache.kt\nme/drarebex/leafnote/loader/NoteCache\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Maps.kt\nkotlin/collections/MapsKt__MapsKt\n*L\n1#1,267:1\n1855#2,2:268\n1855#2,2:270\n1855#2,2:272\n1855#2,2:274\n766#2:276\n857#2,2:277\n1855#2,2:279\n1855#2,2:288\n1855#2,2:297\n1855#2,2:306\n1855#2,2:315\n1855#2:317\n766#2:318\n857#2,2:319\n1855#2,2:321\n1856#2:323\n1855#2,2:331\n1855#2:333\n766#2:334\n857#2,2:335\n1855#2,2:337\n1856#2:339\n478#3,7:281\n478#3,7:290\n478#3,7:299\n478#3,7:308\n478#3,7:324\n*S KotlinDebug\n*F\n+ 1 NoteCache.kt\nme/drarebex/leafnote/loader/NoteCache\n*L\n94#1:268,2\n95#1:270,2\n136#1:272,2\n139#1:274,2\n209#1:276\n209#1:277,2\n209#1:279,2\n217#1:288,2\n224#1:297,2\n231#1:306,2\n240#1:315,2\n246#1:317\n247#1:318\n247#1:319,2\n247#1:321,2\n246#1:323\n254#1:331,2\n260#1:333\n261#1:334\n261#1:335,2\n261#1:337,2\n260#1:339\n217#1:281,7\n224#1:290,7\n231#1:299,7\n240#1:308,7\n254#1:324,7\n*E\n")
public final class NoteCache {
    /**
     * Notes keyed by their path, as putNote stores them, kept in insertion order. The
     * synchronizedMap wrapper locks each single call.
     */
    @NotNull
    public final Map<String, Note> notes;
    @NotNull
    public final Map<String, Folder> folders;
    @NotNull
    public final Map<String, Image> images;
    /**
     * Outgoing link lists keyed by a path string. They are held as mutable lists so moveFolder can
     * edit them in place. This is a plain LinkedHashMap, unlike the wrapped maps.
     */
    @NotNull
    public final Map<String, List<String>> links;
    /**
     * Child folder lists keyed by the parent folder's path. putFolder creates each list and hands
     * it to the caller to fill.
     */
    @NotNull
    public final Map<String, List<Folder>> folderChildren;
    /**
     * Notes not yet in notes, keyed by identifiedBy(). findNote and removeNote fall back to this
     * map.
     */
    @NotNull
    public final Map<String, Note> pendingNotes;

    public NoteCache() {
        Map syncMap = Collections.synchronizedMap(new LinkedHashMap());
        Intrinsics.checkNotNullExpressionValue(syncMap, "synchronizedMap(...)");
        this.notes = syncMap;
        syncMap = Collections.synchronizedMap(new LinkedHashMap());
        Intrinsics.checkNotNullExpressionValue(syncMap, "synchronizedMap(...)");
        this.folders = syncMap;
        syncMap = Collections.synchronizedMap(new LinkedHashMap());
        Intrinsics.checkNotNullExpressionValue(syncMap, "synchronizedMap(...)");
        this.images = syncMap;
        this.links = new LinkedHashMap<>();
        syncMap = Collections.synchronizedMap(new LinkedHashMap());
        Intrinsics.checkNotNullExpressionValue(syncMap, "synchronizedMap(...)");
        this.folderChildren = syncMap;
        this.pendingNotes = new LinkedHashMap<>();
    }

    public final void putPendingNote(@NotNull Note note) {
        Intrinsics.checkNotNullParameter(note, "note");
        this.pendingNotes.put(note.identifiedBy(), note);
    }

    /**
     * Re-putting a folder keeps its existing child list, so children already gathered survive. The
     * returned list is the stored instance, so whatever the caller adds to it shows up in
     * getChildFolders.
     */
    @NotNull
    public final List<Folder> putFolder(@NotNull Folder folder) {
        Intrinsics.checkNotNullParameter(folder, "folder");
        this.folders.put(folder.getPath(), folder);
        List<Folder> existing = this.folderChildren.get(folder.getPath());
        if (existing == null) {
            existing = new ArrayList<>();
        }

        List<Folder> childList = existing;
        this.folderChildren.put(folder.getPath(), childList);
        return childList;
    }

    /**
     * The contains check stops a repeated put from adding the image twice to its parent's list.
     * The map entry itself is simply overwritten.
     */
    public final void putImage(@NotNull Image image) {
        Intrinsics.checkNotNullParameter(image, "image");
        this.images.put(image.getPath(), image);
        Folder parent = image.getParent();
        if (parent != null) {
            List<Image> images = parent.getImages();
            if (images != null && !images.contains(image)) {
                parent = image.getParent();
                if (parent != null) {
                    List<Image> parentImages = parent.getImages();
                    if (parentImages != null) {
                        parentImages.add(image);
                    }
                }
            }
        }

    }

    /**
     * Same as putImage: the map entry is overwritten, and the parent's note list gains the note
     * only if it is not already there.
     */
    public final void putNote(@NotNull Note note) {
        Intrinsics.checkNotNullParameter(note, "note");
        this.notes.put(note.getPath(), note);
        Folder parent = note.getParent();
        if (parent != null) {
            List<Note> notes = parent.getNotes();
            if (notes != null && !notes.contains(note)) {
                parent = note.getParent();
                if (parent != null) {
                    List<Note> parentNotes = parent.getNotes();
                    if (parentNotes != null) {
                        parentNotes.add(note);
                    }
                }
            }
        }

    }

    /**
     * Each getAll method returns a copy taken at call time, so later puts and removes do not show
     * in it.
     */
    @NotNull
    public final List<Folder> getAllFolders() {
        return CollectionsKt.toList(this.folders.values());
    }

    @NotNull
    public final List<Image> getAllImages() {
        return CollectionsKt.toList(this.images.values());
    }

    /**
     * Returns the live map, not a copy, so a caller's edits change the cache.
     */
    @NotNull
    public final Map<String, List<String>> getLinks() {
        return this.links;
    }

    @NotNull
    public final List<Note> getAllNotes() {
        return CollectionsKt.toList(this.notes.values());
    }

    /**
     * An unknown key gets a fresh empty list that is not stored, so adding to it does not reach
     * the cache.
     */
    @NotNull
    public final List<Folder> getChildFolders(@NotNull String identifiedBy) {
        Intrinsics.checkNotNullParameter(identifiedBy, "identifiedBy");
        List<Folder> children = this.folderChildren.get(identifiedBy);
        if (children == null) {
            children = new ArrayList<>();
        }

        return children;
    }

    @NotNull
    public final List<Folder> getChildFoldersOf(@NotNull Folder folder) {
        Intrinsics.checkNotNullParameter(folder, "folder");
        List<Folder> children = this.folderChildren.get(folder.getPath());
        if (children == null) {
            children = new ArrayList<>();
        }

        return children;
    }

    @Nullable
    public final Folder findFolder(@NotNull String identifiedBy) {
        Intrinsics.checkNotNullParameter(identifiedBy, "identifiedBy");
        return this.folders.get(identifiedBy);
    }

    @NotNull
    public final List<Note> listNotes() {
        return CollectionsKt.toList(this.notes.values());
    }

    /**
     * Counts only notes and not pendingNotes, even though findNote also searches pending notes.
     */
    public final int getNoteCount() {
        return this.notes.values().size();
    }

    @Nullable
    public final Image findImage(@NotNull String identifiedBy) {
        Intrinsics.checkNotNullParameter(identifiedBy, "identifiedBy");
        return this.images.get(identifiedBy);
    }

    /**
     * Moves a folder in the parent-child links, then rewrites the old path prefix to the new one
     * in notes, folders, images, links and folderChildren. StringsKt.replace swaps every
     * occurrence of the old path in a string, case-sensitively.
     */
    public final void moveFolder(@NotNull Folder folder, @NotNull Folder dest) {
        Intrinsics.checkNotNullParameter(folder, "folder");
        Intrinsics.checkNotNullParameter(dest, "dest");
        // previousPath is captured first because folder.setPath runs before the maps are re-keyed,
        // and every match below tests against the old prefix.
        String previousPath = folder.getPath();
        String folderName = (new File(folder.getPath())).getName();
        // The folder keeps its last name component under dest: folder /root/a/b moved into dest
        // /root/c gives /root/c/b.
        String newPath = dest.getPath() + File.separator + folderName;
        // parentFolder is the cached instance registered under dest's path, and is null if dest
        // was never put.
        Folder parentFolder = this.folders.get(dest.getPath());
        List<Folder> parentChildren = null;
        Folder parent = folder.getParent();
        if (parent != null) {
            parentChildren = parent.children();
        }

        // Detach the moved folder from its old parent and attach it to the destination.
        if (parentChildren != null) {
            // Matches are collected first and removed afterwards, because removing from
            // parentChildren while iterating it would throw ConcurrentModificationException.
            List<Folder> movedFolders = new ArrayList<>();
            for (Folder it : parentChildren) {
                if (TextUtils.equals(it.getPath(), previousPath)) {
                    movedFolders.add(it);
                }
            }

            for (Folder it : movedFolders) {
                parentChildren.remove(it);
                dest.children().add(it);
                it.setParent(parentFolder);
                folder.setParent(parentFolder);
            }
        }

        folder.setPath(newPath);

        // Re-key every cached note, folder and image under the old path.
        Map<String, Note> matchedNotes = new LinkedHashMap<>();
        // Same collect-then-modify pattern: keys are gathered in a separate map before they are
        // removed and re-put, because changing notes during entrySet iteration would throw.
        for (Map.Entry<String, Note> entry : this.notes.entrySet()) {
            if (FileUtils.isUnderPath(entry.getKey(), previousPath)) {
                matchedNotes.put(entry.getKey(), entry.getValue());
            }
        }

        for (String key : matchedNotes.keySet()) {
            Note note = this.notes.remove(key);
            if (note != null) {
                // Example: key /root/a/b/n.md with previousPath /root/a/b and newPath /root/c/b
                // becomes /root/c/b/n.md and is stored under that new key.
                note.setPath(StringsKt.replace(note.getPath(), previousPath, newPath, false));
                this.notes.put(note.getPath(), note);
            }
        }

        Map<String, Folder> matchedFolders = new LinkedHashMap<>();
        for (Map.Entry<String, Folder> entry : this.folders.entrySet()) {
            if (FileUtils.isUnderPath(entry.getKey(), previousPath)) {
                matchedFolders.put(entry.getKey(), entry.getValue());
            }
        }

        for (String key : matchedFolders.keySet()) {
            Folder currentFolder = this.folders.remove(key);
            if (currentFolder != null) {
                currentFolder.setPath(StringsKt.replace(currentFolder.getPath(), previousPath, newPath, false));
                this.folders.put(currentFolder.getPath(), currentFolder);
            }
        }

        Map<String, Image> matchedImages = new LinkedHashMap<>();
        for (Map.Entry<String, Image> entry : this.images.entrySet()) {
            if (FileUtils.isUnderPath(entry.getKey(), previousPath)) {
                matchedImages.put(entry.getKey(), entry.getValue());
            }
        }

        for (String key : matchedImages.keySet()) {
            Image image = this.images.remove(key);
            if (image != null) {
                image.setPath(StringsKt.replace(image.getPath(), previousPath, newPath, false));
                this.images.put(image.getPath(), image);
            }
        }

        // Links are stored by relative path, both as keys and as entries.
        String relatedPrevious = NoteFileUtils.toRelativePath(previousPath);
        // Link keys and entries are matched against these relative forms, not the absolute paths
        // used for the other maps.
        String relatedNew = NoteFileUtils.toRelativePath(newPath);
        Map<String, List<String>> matchedLinks = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : this.links.entrySet()) {
            if (FileUtils.isUnderPath(entry.getKey(), relatedPrevious)) {
                matchedLinks.put(entry.getKey(), entry.getValue());
            }
        }

        for (String key : matchedLinks.keySet()) {
            List<String> linkList = this.links.remove(key);
            if (linkList != null) {
                // Only the key changes; the list object is moved over as is.
                String newKey = StringsKt.replace(key, relatedPrevious, relatedNew, false);
                this.links.put(newKey, linkList);
            }
        }

        for (List<String> linkList : this.links.values()) {
            List<String> matchedEntries = new ArrayList<>();
            for (String it : linkList) {
                if (FileUtils.isUnderPath(it, relatedPrevious)) {
                    matchedEntries.add(it);
                }
            }

            for (String link : matchedEntries) {
                String newLink = StringsKt.replace(link, relatedPrevious, relatedNew, false);
                // Remove-then-add puts each rewritten link at the end of its list, so link order
                // within a list changes after a move.
                linkList.remove(link);
                linkList.add(newLink);
            }
        }

        Map<String, List<Folder>> matchedChildren = new LinkedHashMap<>();
        for (Map.Entry<String, List<Folder>> entry : this.folderChildren.entrySet()) {
            if (FileUtils.isUnderPath(entry.getKey(), previousPath)) {
                matchedChildren.put(entry.getKey(), entry.getValue());
            }
        }

        for (String key : matchedChildren.keySet()) {
            List<Folder> children = this.folderChildren.remove(key);
            if (children != null) {
                String newKey = StringsKt.replace(key, previousPath, newPath, false);
                this.folderChildren.put(newKey, children);
            }
        }

        // Folders inside child lists get their path rewritten in place. This loop does not re-key
        // them in folders.
        for (List<Folder> folderList : this.folderChildren.values()) {
            List<Folder> matchedEntries = new ArrayList<>();
            for (Folder it : folderList) {
                if (FileUtils.isUnderPath(it.getPath(), previousPath)) {
                    matchedEntries.add(it);
                }
            }

            for (Folder it : matchedEntries) {
                it.setPath(StringsKt.replace(it.getPath(), previousPath, newPath, false));
            }
        }

    }

    /**
     * Tries notes first, so a note present in both maps is answered from notes.
     */
    @Nullable
    public final Note findNote(@NotNull String identifiedBy) {
        Intrinsics.checkNotNullParameter(identifiedBy, "identifiedBy");
        Note note = this.notes.get(identifiedBy);
        if (note == null) {
            note = this.pendingNotes.get(identifiedBy);
        }

        return note;
    }

    @Nullable
    public final Note removePendingNote(@NotNull String identifiedBy) {
        Intrinsics.checkNotNullParameter(identifiedBy, "identifiedBy");
        return this.pendingNotes.remove(identifiedBy);
    }

    /**
     * Returns the removed top folder, or null if none was cached under identifiedBy. In the null
     * case only its child list entry is dropped and nothing is walked.
     */
    @Nullable
    public final Folder removeFolder(@NotNull String identifiedBy) {
        Intrinsics.checkNotNullParameter(identifiedBy, "identifiedBy");
        Folder folder = this.folders.remove(identifiedBy);
        // Drops the folder's own child list even if the folder was not cached; the walk below
        // queues the dropped list.
        List<Folder> ownChildren = this.folderChildren.remove(identifiedBy);
        if (folder != null) {
            Folder parent = folder.getParent();
            if (parent != null) {
                // The parent's list in folderChildren is looked up by the parent's identifiedBy(),
                // and the folder is taken out of it so the parent no longer lists it.
                String parentId = parent.identifiedBy();
                if (parentId != null) {
                    List<Folder> parentFolders = this.folderChildren.get(parentId);
                    if (parentFolders != null) {
                        parentFolders.remove(folder);
                    }
                }
            }
        }

        // Walk the removed folder and all descendants, dropping them with their images and notes.
        if (folder != null) {
            List<Folder> pending = new ArrayList<>();
            pending.add(folder);

            while (!pending.isEmpty()) {
                // pending works as a FIFO queue, so the subtree is removed breadth first.
                Folder current = pending.remove(0);
                this.folders.remove(current.getPath());
                // children() looks the list up in folderChildren, so each list is taken as it is
                // dropped.
                List<Folder> children = current == folder ? ownChildren : this.folderChildren.remove(current.getPath());

                // Iterates over copies because removeImage and removeNote delete from the parent's
                // own lists, which may be current's own list. Iterating the live list while it
                // shrinks would throw ConcurrentModificationException.
                for (Image image : new ArrayList<>(current.getImages())) {
                    this.removeImage(image.identifiedBy());
                }

                for (Note note : new ArrayList<>(current.getNotes())) {
                    this.removeNote(note.identifiedBy());
                }

                // Queuing children makes the whole subtree leave the cache.
                if (children != null) {
                    pending.addAll(children);
                }
            }
        }

        return folder;
    }

    /**
     * Also drops the image from its parent's image list, undoing putImage.
     */
    @Nullable
    public final Image removeImage(@NotNull String identifiedBy) {
        Intrinsics.checkNotNullParameter(identifiedBy, "identifiedBy");
        Image image = this.images.remove(identifiedBy);
        if (image != null) {
            Folder parent = image.getParent();
            if (parent != null) {
                List<Image> images = parent.getImages();
                if (images != null) {
                    images.remove(image);
                }
            }
        }

        return image;
    }

    /**
     * Searches notes, then pendingNotes. The link list under identifiedBy is dropped whether or
     * not a note was found.
     */
    @Nullable
    public final Note removeNote(@NotNull String identifiedBy) {
        Intrinsics.checkNotNullParameter(identifiedBy, "identifiedBy");
        Note note = this.notes.remove(identifiedBy);
        if (note == null) {
            note = this.pendingNotes.remove(identifiedBy);
        }

        if (note != null) {
            Folder parent = note.getParent();
            if (parent != null) {
                List<Note> notes = parent.getNotes();
                if (notes != null) {
                    notes.remove(note);
                }
            }
        }

        this.links.remove(identifiedBy);
        return note;
    }

    /**
     * Stores a mutable copy, so the caller's list is untouched and moveFolder can edit the stored
     * one in place.
     */
    public final void putLinks(@NotNull String path, @NotNull List<String> links) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(links, "links");
        this.links.put(path, CollectionsKt.toMutableList(links));
    }

    /**
     * Renames breadth first: each folder's path has every occurrence of from replaced by to, and
     * the child list returned by updateFolderPath is queued for the same treatment. Example: with
     * from /a and to /b, folder /a/x with child /a/x/y becomes /b/x, then the child becomes
     * /b/x/y.
     */
    public final void updateFolderTree(@NotNull Folder folder, @NotNull String from, @NotNull String to) {
        Intrinsics.checkNotNullParameter(folder, "folder");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        List<Folder> folders = CollectionsKt.mutableListOf(new Folder[]{folder});

        // Each updated folder yields its child folders, which are updated in turn.
        while (!folders.isEmpty()) {
            Folder current = folders.remove(0);
            folders.addAll(this.updateFolderPath(current, current.getPath(), StringsKt.replace(current.getPath(), from, to, false)));
        }

    }

    /**
     * Sets the new path, then re-keys. If nothing was stored under from, the image is simply added
     * under to.
     */
    public final void updateImagePath(@NotNull Image image, @NotNull String from, @NotNull String to) {
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        image.setPath(to);
        this.images.remove(from);
        this.images.put(to, image);
    }

    public final void updateNotePath(@NotNull Note note, @NotNull String from, @NotNull String to) {
        Intrinsics.checkNotNullParameter(note, "note");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        note.setPath(to);
        this.notes.remove(from);
        this.notes.put(to, note);
        // The note's link list moves to the new key. A note without one gets an empty list, so
        // after a rename every renamed note has a links entry.
        List<String> oldLinkList = this.links.remove(from);
        if (oldLinkList == null) {
            oldLinkList = new ArrayList<>();
        }

        this.links.put(to, oldLinkList);
    }

    /**
     * Renames one folder and re-keys it, renames its notes and images by prefix replacement, and
     * moves its child list to the new key. Child folders themselves are not renamed here, which is
     * why the list is returned for updateFolderTree to process.
     */
    public final List<Folder> updateFolderPath(Folder folder, String oldPath, String newPath) {
        folder.setPath(newPath);
        this.folders.remove(oldPath);
        this.folders.put(newPath, folder);

        for (Note note : folder.getNotes()) {
            this.updateNotePath(note, note.getPath(), StringsKt.replace(note.getPath(), oldPath, newPath, false));
        }

        for (Image image : folder.getImages()) {
            this.updateImagePath(image, image.getPath(), StringsKt.replace(image.getPath(), oldPath, newPath, false));
        }

        List<Folder> children = this.folderChildren.remove(oldPath);
        if (children != null) {
            this.folderChildren.put(newPath, children);
        } else {
            // emptyList is immutable; updateFolderTree only reads it through addAll.
            children = CollectionsKt.emptyList();
        }

        return children;
    }
}
