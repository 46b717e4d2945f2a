package user.repo

import me.drarebex.leafnote.net.model.DeviceUserVo

/**
 * Callback for a device user that does nothing with it.
 */
val DeviceUserChecker : (DeviceUserVo) -> Unit = { }
