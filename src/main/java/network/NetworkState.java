/*
 * Holds one immutable connected flag as a value object. Equality and hash code depend only on that
 * flag, which is what lets NetworkMonitor.postState drop repeated states. copy and copy$default
 * return new instances instead of changing this one.
 */
package network;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Network state
 */
public final class NetworkState {
    public final boolean connected;

    public NetworkState(boolean connected) {
        this.connected = connected;
    }

    // Copies the state, keeping the current value when bit 0 of the mask is set.
    public static NetworkState copy$default(NetworkState state, boolean connected, int mask, Object marker) {
        // For example, with state connected=true and argument false, mask 1 yields true and mask 0
        // yields false.
        return state.copy((mask & 1) != 0 ? state.connected : connected);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Null or any other type compares unequal.
        return o instanceof NetworkState && ((NetworkState) o).connected == this.connected;
    }

    @Override
    public int hashCode() {
        return Boolean.valueOf(connected).hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        return "NetworkState(connected=" + connected + ")";
    }

    public final boolean component1() {
        return connected;
    }

    @NotNull
    public final NetworkState copy(boolean connected) {
        return new NetworkState(connected);
    }

    public boolean isConnected() {
        return connected;
    }
}
