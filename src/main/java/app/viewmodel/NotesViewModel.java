package app.viewmodel;

import android.app.Application;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.config.DebugLog;
import app.lorvara.LorvaRaManager;
import util.Range;
import app.font.FontManager;
import app.homepage.NoteListManager;
import app.notes.repo.NotesRepo;
import app.social.ResultCallbacksKt;
import eltetro.ListItem;
import app.bean.Result;
import loader.Chain;

import base.BaseViewModel;

import me.drarebex.leafnote.model.Folder;
import me.drarebex.leafnote.model.NoteTag;
import me.drarebex.leafnote.model.ReviewType;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Lists the root contents, or the notes for a folder, tag, timestamp or review type. It reloads or
 * posts a ReloadEvent when the repository, the note list, the font or the authentication state
 * changes.
 */
@SourceDebugExtension({"SMAP\nNotesViewModel.kt\nKotlin\n*S Kotlin\n*F\n+ 1 NotesViewModel.kt\nme/drarebex/leafnote/vm/NotesViewModel\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,130:1\n1#2:131\n*E\n"})
public final class NotesViewModel extends BaseViewModel implements NotesRepo.Listener, NoteListManager.NoteListListener, FontManager.FontChangeListener, LorvaRaManager.AuthStateListener {
    @Nullable
    public Folder folder;
    @Nullable
    public ReviewType reviewType;
    @Nullable
    public NoteTag tag;
    @Nullable
    public Long timestamp;

    public static final class ReloadEvent {
    }

    // Every listener added here is removed in onCleared. Keep the two lists in step.
    public NotesViewModel(@NotNull Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        NotesRepo.Companion.getInstance().addListener(this, false);
        LorvaRaManager.addAuthListener(this);
        NoteListManager.addListener(this);
        FontManager.addOnFontChangeListener(this);
    }

    public final void setFolder(@Nullable Folder folder) {
        this.folder = folder;
    }

    public final void setReviewType(@Nullable ReviewType reviewType) {
        this.reviewType = reviewType;
    }

    @Nullable
    public final Folder getFolder() {
        return this.folder;
    }

    @Nullable
    public final ReviewType getReviewType() {
        return this.reviewType;
    }

    @Nullable
    public final NoteTag getTag() {
        return this.tag;
    }

    @Nullable
    public final Long getTimestamp() {
        return this.timestamp;
    }

    // All four fields are overwritten on each call. A key missing from the bundle clears the
    // previous value, and a null bundle clears all four.
    public final void readArguments(@Nullable Bundle bundle) {
        ReviewType reviewType;
        Serializable serializable = null;
        Serializable serializable2 = bundle != null ? bundle.getSerializable("__arg_folder__") : null;
        Folder folder = serializable2 instanceof Folder ? (Folder) serializable2 : null;
        this.folder = folder;
        if (bundle != null) {
            serializable = bundle.getSerializable("__arg_tag__");
        }
        NoteTag noteTag = serializable instanceof NoteTag ? (NoteTag) serializable : null;
        this.tag = noteTag;
        // getLong returns 0 for a missing key. So an absent timestamp and an explicit zero both
        // end up null.
        Long l = bundle != null ? bundle.getLong("__arg_timestamp__", 0L) : null;
        // A timestamp of 0 means that no timestamp was passed
        this.timestamp = (l != null && l.longValue() == 0) ? null : l;
        Serializable serializable3 = bundle != null ? bundle.getSerializable("__arg_review_type__") : null;
        reviewType = serializable3 instanceof ReviewType ? (ReviewType) serializable3 : null;
        this.reviewType = reviewType;
    }

    public final void loadData() {
        DebugLog.logLoading(new Function0<String>() {
            @NotNull
            @Override
            public final String invoke() {
                return "#NotesViewModel.loadData " + NotesViewModel.this.getFolder();
            }
        });
        // Shared by every query below, so each result goes through the same filtering, footer and
        // posting under ListItem.
        final Function1 onSuccess = new Function1() {
            @Override
            public Object invoke(Object obj) {
                invoke((List<ListItem>) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull List<ListItem> items) {
                Intrinsics.checkNotNullParameter(items, "items");
                DebugLog.logLoading(new Function0<String>() {
                    @NotNull
                    @Override
                    public final String invoke() {
                        return "#NotesViewModel.loadData.onSuccess " + NotesViewModel.this.getFolder();
                    }
                });
                Set<String> excludedPaths = NoteListManager.getHiddenFolderPaths();
                List list = new ArrayList<>();
                // Items whose path is in the excluded set are left out
                Collection collection = new ArrayList<>();
                Iterator<ListItem> iterator = items.iterator();
                while (iterator.hasNext()) {
                    ListItem item = iterator.next();
                    // Items without a folder are always kept.
                    if (item.getFolder() != null && excludedPaths.contains(item.getFolder().getPath())) {
                        continue;
                    }
                    collection.add(item);
                }
                list.addAll(kotlin.collections.CollectionsKt.toList(collection));
                // The footer is added after filtering. The posted list therefore has at least one
                // item even when nothing matched.
                list.add(ListItem.Companion.footer());
                BaseViewModel.postList$default(NotesViewModel.this, ListItem.class, list, null, false, null, null, null, null, null, 508, null);
            }
        };
        final Function2 onFailure = new Function2() {
            @Override
            public Object invoke(Object obj, Object obj2) {
                invoke((String) obj, (String) obj2);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull String code, @NotNull String msg) {
                Intrinsics.checkNotNullParameter(code, "code");
                Intrinsics.checkNotNullParameter(msg, "msg");
                BaseViewModel.postError$default(NotesViewModel.this, ListItem.class, code, msg, null, false, null, null, null, null, null, 1016, null);
            }
        };
        // Each criterion that is set starts its own request and posts its own result. Setting
        // several fields means several posts to the same ListItem key.
        Folder folder = this.folder;
        if (folder != null) {
            NotesRepo.Companion.getInstance().listFolderContents(folder, onSuccess, onFailure);
        }
        NoteTag noteTag = this.tag;
        if (noteTag != null) {
            NotesRepo.Companion.getInstance().getNotesOfTag(noteTag, onSuccess, onFailure);
        }
        Long l = this.timestamp;
        if (l != null) {
            NotesRepo.Companion.getInstance().getNotesAt(l.longValue(), new Function1() {
                @Override
                public Object invoke(Object obj) {
                    invoke((Result<List<ListItem>>) obj);
                    return Unit.INSTANCE;
                }

                public final void invoke(@NotNull Result<List<ListItem>> res) {
                    Intrinsics.checkNotNullParameter(res, "res");
                    // Routes the Result form used by this query to the shared success and failure
                    // callbacks.
                    ResultCallbacksKt.onFailed(ResultCallbacksKt.onSuccess(res, onSuccess), onFailure);
                }
            });
        }
        ReviewType reviewType = this.reviewType;
        if (reviewType != null) {
            final Pair<Long, Long> rangeOf = Range.rangeOf(reviewType);
            NotesRepo.Companion.getInstance().getNotesBetween(rangeOf.getFirst().longValue(), rangeOf.getSecond().longValue(), new Function1() {
                @Override
                public Object invoke(Object obj) {
                    invoke((Result<List<ListItem>>) obj);
                    return Unit.INSTANCE;
                }

                public final void invoke(@NotNull Result<List<ListItem>> res) {
                    Intrinsics.checkNotNullParameter(res, "res");
                    ResultCallbacksKt.onFailed(ResultCallbacksKt.onSuccess(res, onSuccess), onFailure);
                }
            });
        }
        // The root is listed only when no criterion is set.
        if (this.folder == null && this.tag == null && this.timestamp == null && this.reviewType == null) {
            NotesRepo.Companion.getInstance().listFolderContents(NotesRepo.Companion.getInstance().getCurrentFolder(), onSuccess, onFailure);
        }
    }

    @Override
    public void onChanged() {
        // A repository change posts a ReloadEvent rather than reloading here.
        BaseViewModel.postChange$default(this, ReloadEvent.class, new ReloadEvent(), null, false, null, null, null, null, null, 508, null);
    }

    @Override
    public void onStateChanged(@NotNull final Chain.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // Only these four states trigger a reload. Every state, these included, is still posted to
        // observers below.
        if (state == Chain.State.LOADED || state == Chain.State.PARSED || state == Chain.State.ORDER_CHANGED || state == Chain.State.FINISHED) {
            DebugLog.logLoading(new Function0<String>() {
                public final Chain.State $state;

                {
                    this.$state = state;
                }

                @NotNull
                @Override
                public final String invoke() {
                    return "#NotesViewModel.onStateChanged [" + this.$state + "] [" + NotesViewModel.this.getFolder() + "]";
                }
            });
            loadData();
        }
        BaseViewModel.postChange$default(this, Chain.State.class, state, null, false, null, null, null, null, null, 508, null);
    }

    @Override
    public void onFontChanged() {
        BaseViewModel.postChange$default(this, ReloadEvent.class, new ReloadEvent(), null, false, null, null, null, null, null, 508, null);
    }

    @Override
    public void onCleared() {
        // Removes the same four listeners the constructor added.
        super.onCleared();
        NotesRepo.Companion.getInstance().removeListener(this);
        LorvaRaManager.removeAuthListener(this);
        NoteListManager.removeListener(this);
        FontManager.removeOnFontChangeListener(this);
    }

    @Override
    public void onAuthChanged(boolean z) {
        // The new authentication flag is not passed on. Observers only receive a ReloadEvent.
        BaseViewModel.postChange$default(this, ReloadEvent.class, new ReloadEvent(), null, false, null, null, null, null, null, 508, null);
    }
}
