/*
 * Publishes connectivity state to lifecycle-aware observers through one shared static LiveData.
 * register installs a NetworkReceiver for connectivity broadcasts, and each broadcast reaches
 * postState, which stores a new NetworkState only when it differs from the current one.
 * VersionedLiveData counts every setValue and wraps each observer with the version it started
 * from. That lets an observer choose between receiving the value already stored when it attaches
 * or only later changes.
 */
package network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Network monitor
 */
public final class NetworkMonitor {
    @NotNull
    public final static NetworkMonitor instance = new NetworkMonitor();

    @NotNull
    public final static VersionedLiveData<NetworkState> networkState = new VersionedLiveData<>();

    /**
     * Replaced by each register call and read by unregister, so register must run before
     * unregister with the same context.
     */
    @Nullable
    public static NetworkReceiver receiver;

    public void unregister(@NotNull Context context) {
        context.unregisterReceiver(receiver);
    }

    public void register(@NotNull Context context) {
        receiver = new NetworkReceiver();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Uses NetworkState equality, so a repeated connected flag leaves the value and version
     * untouched and no observer fires. setValue runs on the calling thread, which LiveData
     * requires to be the main thread.
     */
    public void postState(@NotNull NetworkState state) {
        if (!Intrinsics.areEqual(state, networkState.getValue())) {
            networkState.setValue(state);
        }
    }

    public void observe(@NotNull LifecycleOwner lifecycleOwner, @NotNull Observer<NetworkState> observer) {
        networkState.observe(lifecycleOwner, observer);
    }

    public void observeSticky(@NotNull LifecycleOwner lifecycleOwner, boolean sticky, @NotNull Observer<NetworkState> observer) {
        networkState.observeSticky(lifecycleOwner, sticky, observer);
    }

    public static final class VersionedLiveData<T> extends MutableLiveData<T> {

        public static final int INITIAL_VERSION = -1;

        @NotNull
        public static final Companion Companion = new Companion(null);

        @NotNull
        public final AtomicInteger version = new AtomicInteger(INITIAL_VERSION);

        @Override
        public void observe(@NotNull LifecycleOwner owner, @NotNull Observer<? super T> observer) {
            super.observe(owner, createWrapper(observer, INITIAL_VERSION));
        }

        @Override
        public void setValue(@Nullable T value) {
            // Raised before dispatch so wrappers invoked inside super.setValue already see the new
            // count.
            version.getAndIncrement();

            super.setValue(value);
        }

        @NotNull
        public final NetworkMonitor.VersionedLiveData<T>.VersionedObserver createWrapper(Observer<? super T> observer, int version) {
            return new VersionedObserver(observer, version);
        }

        public void observeSticky(@NotNull LifecycleOwner owner, boolean sticky, @NotNull Observer<T> observer) {
            // A non-sticky observer records the current version and skips the value already held.
            // After two setValue calls the version is 1, so the replay on attach fails 1 > 1, and
            // the next change (version 2) is delivered. Sticky and plain observe use -1, which any
            // stored value passes.
            int initialVersion = sticky ? INITIAL_VERSION : version.get();
            super.observe(owner, createWrapper(observer, initialVersion));
        }

        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public Companion() {
            }
        }

        public final class VersionedObserver implements Observer<T> {
            @NotNull
            public final Observer<? super T> observer;

            public final int lastVersion;

            public VersionedObserver(@NotNull Observer<? super T> mObserver, int version) {
                this.observer = mObserver;
                this.lastVersion = version;
            }

            @Override
            public void onChanged(T value) {
                if (version.get() > lastVersion) {
                    observer.onChanged(value);
                }
            }
        }
    }

}
