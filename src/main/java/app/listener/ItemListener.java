/*
 * Declares four load callbacks: start, page change, a list of SyncFailure items, and finish.
 */
package app.listener;

import nullability.NotNull;

import java.util.List;

import app.sync.SyncFailure;

public interface ItemListener {

    void onStart();

    void onPageChanged(int i);

    void onItemsLoaded(@NotNull List<SyncFailure> failureList);

    void onLoadFinished();

}
