/*
 * A singleton no-argument callback that logs a partial import and triggers a shared data refresh.
 */
package me.drarebex.leafnote.async

import lib.base.data.refresh.DataRefresher
import lib.base.utils.log.Logger

object ImportPartialCallback : () -> Unit {
    override fun invoke() {
        Logger.info("Import partial success")
        DataRefresher.instance.refresh()
    }
}
