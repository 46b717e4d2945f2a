/*
 * File callback that does nothing, for places that require a handler.
 */
package me.drarebex.leafnote.manager.impl

import java.io.File

object FileNoopAction : (File) -> Unit {
    override fun invoke(file: File) {
        // noop
    }
}
