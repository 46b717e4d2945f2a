package user.repo;

import org.jetbrains.annotations.NotNull;

import me.drarebex.leafnote.net.model.DeviceUserVo;

public interface DeviceUserCallback {

    /**
     * Receives the device user; the argument is declared non-null.
     */
    void onDeviceUser(@NotNull DeviceUserVo user);

}
