/*
 * Connects the trash repository to this view model's observers, with every post keyed by
 * ITrashManager.TrashItem.class. Each public method asks the lazily fetched repository to do the
 * work and passes it callback objects. Those callbacks turn the outcome into a posted list, a
 * single item or a failure. Loading posts the whole list through postListSuccess. Delete and
 * restore post the item they acted on through postSuccess.
 */
package app.viewmodel;

import android.app.Application;

import java.util.List;

import app.notes.repo.TrashRepo;
import base.BaseViewModel;
import nullability.NotNull;
import me.drarebex.leafnote.manager.ITrashManager;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TrashViewModel extends BaseViewModel {

    public TrashViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * The repository delivers the items to OnLoaded, and the whole list is posted at once; an
     * empty list is posted like any other, so observers must handle it.
     */
    public final void loadTrashItems() {
        // Adapts a Kotlin one-argument function: invoke casts the raw argument to List and returns
        // Unit, as Kotlin function types require.
        final class OnLoaded extends Lambda implements Function1 {
            public OnLoaded() {
                super(1);
            }

            public final void publish(@NotNull List<ITrashManager.TrashItem> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                BaseViewModel.postListSuccess$default(TrashViewModel.this, ITrashManager.TrashItem.class, it, null, false, null, null, null, null, null, 508, null);
            }

            @Override
            public Object invoke(Object o) {
                publish((List) o);
                return Unit.INSTANCE;
            }
        }
        // The repository instance is fetched on every call instead of being kept in a field.
        TrashRepo.Companion.getLazyInstance().load(new OnLoaded());
    }

    /**
     * On success the same obj is posted back, so observers know which item was deleted; on failure
     * the repository's message is posted instead.
     */
    public final void deleteTrashItem(@NotNull final ITrashManager.TrashItem obj) {
        Intrinsics.checkNotNullParameter(obj, "obj");
        final class OnDeleted extends Lambda implements Function0 {
            public OnDeleted() {
                super(0);
            }

            @Override
            public Object invoke() {
                publish();
                return Unit.INSTANCE;
            }

            public final void publish() {
                BaseViewModel.postSuccess$default(TrashViewModel.this, ITrashManager.TrashItem.class, obj, null, false, null, null, null, null, null, 508, null);
            }
        }
        final class OnDeleteFailed extends Lambda implements Function1 {
            public OnDeleteFailed() {
                super(1);
            }

            public final void publish(@NotNull String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The error code is an empty string here, so only the message tells one failure
                // from another.
                BaseViewModel.postFailure$default(TrashViewModel.this, ITrashManager.TrashItem.class, "", it, null, false, null, null, null, null, null, 1016, null);
            }

            @Override
            public Object invoke(Object o) {
                publish((String) o);
                return Unit.INSTANCE;
            }
        }
        TrashRepo.Companion.getLazyInstance().delete(obj, new OnDeleted(), new OnDeleteFailed());
    }

    /**
     * Works like delete but through recover; both post obj with postSuccess under the same key, so
     * from the post alone an observer cannot tell a restore from a delete.
     */
    public final void restoreTrashItem(@NotNull final ITrashManager.TrashItem obj) {
        Intrinsics.checkNotNullParameter(obj, "obj");
        final class OnRestored extends Lambda implements Function0 {
            public OnRestored() {
                super(0);
            }

            @Override
            public Object invoke() {
                publish();
                return Unit.INSTANCE;
            }

            public final void publish() {
                BaseViewModel.postSuccess$default(TrashViewModel.this, ITrashManager.TrashItem.class, obj, null, false, null, null, null, null, null, 508, null);
            }
        }
        final class OnRestoreFailed extends Lambda implements Function1 {
            public OnRestoreFailed() {
                super(1);
            }

            public final void publish(@NotNull String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Like the delete failure, this posts an empty code and the repository's message
                // under TrashItem.class.
                BaseViewModel.postFailure$default(TrashViewModel.this, ITrashManager.TrashItem.class, "", it, null, false, null, null, null, null, null, 1016, null);
            }

            @Override
            public Object invoke(Object o) {
                publish((String) o);
                return Unit.INSTANCE;
            }
        }
        TrashRepo.Companion.getLazyInstance().recover(obj, new OnRestored(), new OnRestoreFailed());
    }
}
