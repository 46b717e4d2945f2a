/*
 * Supplies trash records as a function; each call delegates to TrashManager.loadTrashRecords.
 */
package me.drarebex.leafnote.manager.impl

object TrashRecordsProvider : () -> Map<String, TrashManager.TrashRecord> {
    override fun invoke(): Map<String, TrashManager.TrashRecord> {
        return TrashManager.loadTrashRecords()
    }
}
