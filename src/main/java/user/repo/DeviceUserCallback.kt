package user.repo

import me.drarebex.leafnote.net.model.DeviceUserVo
import org.jetbrains.annotations.NotNull

interface DeviceUserCallback {
    /**
     * Receives the device user; the argument is declared non-null.
     */
    fun onDeviceUser(@NotNull user: DeviceUserVo)

    /**
     * Stateless singleton, so every restoreSession call shares this one no-op instance.
     */
    companion object : Function1<DeviceUserVo, Unit> {
        // The restored device user needs no further handling here.
        override fun invoke(it: DeviceUserVo) {
        }
    }
}
