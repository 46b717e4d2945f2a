/*
 * Function object that returns TrashManager.instance each time it is invoked.
 */
package app.notes.repo

import me.drarebex.leafnote.manager.impl.TrashManager

object TrashManagerProvider : () -> TrashManager {

    override operator fun invoke(): TrashManager = TrashManager.instance
}
