package user.repo

import me.drarebex.leafnote.net.model.DeviceUserVo

/**
 * Stateless singleton, so every restoreSession call shares this one no-op instance.
 */
object DeviceUserCallback: Function1<DeviceUserVo, Unit> {
    // The restored device user needs no further handling here.
    override fun invoke(it: DeviceUserVo) {
    }
}
