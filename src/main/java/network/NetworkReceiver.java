/*
 * Handles connectivity-change broadcasts by building a NetworkState from NetworkUtils.ˈ and
 * posting it to the shared NetworkMonitor, which ignores it if unchanged.
 */
package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.jetbrains.annotations.Nullable;

import me.drarebex.utils.device.NetworkUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Network change receiver
 */
public final class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(@Nullable Context context, @Nullable Intent intent) {
        // A null intent gives a null action, which fails the comparison so nothing is posted.
        String action = intent != null ? intent.getAction() : null;
        if (Intrinsics.areEqual(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkMonitor.instance.postState(new NetworkState(NetworkUtils.ˈ()));
        }
    }
}
