/*
 * Walks the folder tree breadth-first from the root, using a list as a queue that is fed with each
 * folder's child folders from the cache, and resolves image links from each note's text. For each
 * folder, the stored encodings of all its notes are fetched in one database query by path, and
 * each note's content is read with its encoding. A failing note is caught and logged so the walk
 * goes on, and the awarer is told of a parse-state change after every folder.
 */
package app.loader.chain;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.drarebex.leafnote.model.ArticleEncode;
import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.model.Note;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.lorvara.NoteReader;

import app.converter.AppDatabaseHolder;

import app.image3.NoteParserImpl;

import me.drarebex.leafnote.manager.impl.NoteFileUtils;

import loader.Chain;
import loader.NoteCache;

public final class NoteContentParseJob implements Chain.Job {

    @NotNull
    public final NoteCache cache;

    @NotNull
    public final Chain.Awarer awarer;

    @Override
    @NotNull
    public String getName() {
        return Chain.Job.DefaultImpls.getName(this);
    }

    public NoteContentParseJob(@NotNull NoteCache cache, @NotNull Chain.Awarer awarer) {
        Intrinsics.checkNotNullParameter(cache, "cache");
        Intrinsics.checkNotNullParameter(awarer, "awarer");
        this.cache = cache;
        this.awarer = awarer;
    }

    @Override
    public void process(@NotNull Folder root) {
        Intrinsics.checkNotNullParameter(root, "root");
        List mutableListOf = CollectionsKt.mutableListOf(root);
        while (!mutableListOf.isEmpty()) {
            // Taking folders from the front and appending children at the back visits the tree
            // level by level.
            Folder it = (Folder) mutableListOf.remove(0);
            mutableListOf.addAll(this.cache.getChildFoldersOf(it));
            if (!it.getNotes().isEmpty()) {
                Iterable<Note> notes = it.getNotes();
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(notes, 10));
                for (Note note : notes) {
                    arrayList.add(note.getPath());
                }
                // Stored encodings keyed by note path
                Map<String, String> encodes = new LinkedHashMap<>();
                // This is one query per folder for the paths gathered above. A null result leaves
                // the map empty, so every note in the folder is read with a null encoding.
                Iterable<ArticleEncode> findEncodes = AppDatabaseHolder.provider.getInstance().getAppMessageDao().getByPaths(arrayList);
                if (findEncodes != null) {
                    for (ArticleEncode articleEncode : findEncodes) {
                        Map<String, String> map = encodes;
                        String path = articleEncode.getPath();
                        // Nulls become empty strings so the map holds no nulls. A later record
                        // with the same path overwrites an earlier one.
                        if (path == null) {
                            path = "";
                        }
                        String encode = articleEncode.getEncode();
                        if (encode == null) {
                            encode = "";
                        }
                        map.put(path, encode);
                    }
                }
                Iterator<Note> it2 = it.getNotes().iterator();
                while (it2.hasNext()) {
                    parseNote(it2.next(), encodes);
                }
            }
            // This is sent for every folder, including folders with no notes.
            this.awarer.onStateChanged(Chain.State.PARSE_STATE_CHANGED);
        }
    }

    public final Object parseNote(Note note, Map<String, String> map) {
        Object obj;
        try {
            Result.Companion companion = Result.Companion;
            if (NoteFileUtils.isNotePath(note.getPath())) {
                // map.get yields null for a note that has no stored encoding.
                String content2 = NoteReader.readContent(note.getPath(), map.get(note.getPath()), true).getContent();
                if (!TextUtils.isEmpty(content2)) {
                    NoteParserImpl.INSTANCE.resolveImageLink(note, content2);
                }
            }
            obj = Unit.INSTANCE;
        } catch (Throwable th) {
            Result.Companion companion3 = Result.Companion;
            obj = ResultKt.createFailure(th);
        }
        Object obj2 = obj;
        // Any throwable, errors included, ends up here as a Result.Failure. Its stack trace is
        // printed and the failure object is returned, not thrown. Success returns Unit.
        Throwable m10exceptionOrNullimpl = obj2 instanceof Result.Failure ? ((Result.Failure) obj2).exception : null;
        if (m10exceptionOrNullimpl != null) {
            m10exceptionOrNullimpl.printStackTrace();
        }
        return obj2;
    }
}
