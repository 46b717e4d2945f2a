/*
 * Reports sync conflict state to observers. Failed item keys from SyncManager and ExportManager
 * arrive through onItemsSelected and are posted as a String list. Three methods resolve one
 * SyncFailure through different FailureManager strategies: keep-local, keep-remote and merge. Each
 * posts the failure back on success, or the result's code and message on error. Listeners are
 * added in the constructor and removed in onCleared.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;

import java.util.Set;

import app.sync.SyncFailure;
import base.BaseViewModel;
import ai.FailureManager;
import ai.ItemSetListener;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import me.drarebex.leafnote.manager.impl.ExportManager;
import me.drarebex.leafnote.manager.impl.SyncManager;
import org.jetbrains.annotations.NotNull;

public final class AppSyncViewModel extends BaseViewModel implements ItemSetListener {

    public AppSyncViewModel(@NotNull Application application) {
        super(application);
        // The same listener is registered with both managers, so either one can post a new String
        // list.
        SyncManager.addFailureListener(this);
        ExportManager.INSTANCE.addListener(this);
    }

    @Override
    public void onItemsSelected(@NotNull Set<String> failed) {
        // The set is copied into a list before posting and keeps the set's iteration order.
        postList(String.class, CollectionsKt.toList(failed));
    }

    public final void handleSyncFailure(@NotNull SyncFailure failure) {
        // Nothing to handle here.
    }

    public final void fetchCloudData(@NotNull Context context,
                               @NotNull SyncFailure failure) {
        // Resolves with the keep-local strategy. On success the original failure object is posted
        // back, not data taken from the result.
        FailureManager.resolveFailureKeepLocal(context, failure,
                it -> {
                    if (it.isSuccess()) {
                        postValue(SyncFailure.class, failure);
                    } else {
                        postError(SyncFailure.class, it.getCode(), it.getMessage());
                    }
                    return Unit.INSTANCE;
                });
    }

    public final void pushCloudData(@NotNull Context context,
                              @NotNull SyncFailure failure) {
        // Uses the keep-remote strategy, with the same success and error posting as the keep-local
        // case.
        FailureManager.resolveFailureKeepRemote(context, failure,
                it -> {
                    if (it.isSuccess()) {
                        postValue(SyncFailure.class, failure);
                    } else {
                        postError(SyncFailure.class, it.getCode(), it.getMessage());
                    }
                    return Unit.INSTANCE;
                });
    }

    public final void pullCloudData(@NotNull Context context,
                              @NotNull SyncFailure failure) {
        // Uses the merge strategy, again posting the original failure on success.
        FailureManager.resolveFailureMerge(context, failure,
                it -> {
                    if (it.isSuccess()) {
                        postValue(SyncFailure.class, failure);
                    } else {
                        postError(SyncFailure.class, it.getCode(), it.getMessage());
                    }
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void onCleared() {
        SyncManager.removeFailureListener(this);
        ExportManager.INSTANCE.removeListener(this);
    }
}
