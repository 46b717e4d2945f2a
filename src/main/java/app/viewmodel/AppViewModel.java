package app.viewmodel;

import android.app.Application;

import java.util.Set;

import ai.ItemSetListener;
import app.remote.server.ServerType;
import base.BaseViewModel;
import nullability.NotNull;
import me.drarebex.leafnote.manager.impl.ExportManager;
import me.drarebex.leafnote.manager.impl.SyncManager;
import kotlin.collections.CollectionsKt;

/**
 * View model that listens to the export and sync managers.
 */
public final class AppViewModel extends BaseViewModel implements ItemSetListener, SyncManager.SyncListener {

    /**
     * Every registration made here is undone in onCleared. Keep the two lists matched.
     */
    public AppViewModel(@NotNull Application application) {
        super(application);
        ExportManager.INSTANCE.addListener(this);
        // This one object is registered twice with SyncManager, once as a failure listener and
        // once as a sync listener.
        SyncManager.addFailureListener(this);
        SyncManager.addSyncListener(this);
    }

    /**
     * Publishes the given server.
     *
     * @param server the server
     */
    @Override
    public void onServerChanged(@NotNull ServerType server) {
        // Server changes and server switches both post under ServerType.class, so an observer
        // cannot tell them apart by type.
        BaseViewModel.postSuccess$default(this, ServerType.class, server, null, false, null, null, null, null, null, 508, null);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Mirrors the three registrations made in the constructor.
        ExportManager.INSTANCE.removeListener(this);
        SyncManager.removeFailureListener(this);
        SyncManager.removeSyncListener(this);
    }

    /**
     * Publishes the given server.
     *
     * @param server the server
     */
    @Override
    public void onServerSwitching(@NotNull ServerType server) {
        BaseViewModel.postSuccess$default(this, ServerType.class, server, null, false, null, null, null, null, null, 508, null);
    }

    /**
     * Publishes the failed items as a list.
     *
     * @param failed the failed items
     */
    @Override
    public void onItemsSelected(@NotNull Set<String> failed) {
        // The set is turned into a list because the list post helper is used. Element order
        // follows the set's iteration order.
        BaseViewModel.postListSuccess$default(this, String.class, CollectionsKt.toList(failed), null, false, null, null, null, null, null, 508, null);
    }
}
