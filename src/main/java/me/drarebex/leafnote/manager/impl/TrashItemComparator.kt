/*
 * Orders trash items so directories come before files; two items of the same kind compare equal.
 */
package me.drarebex.leafnote.manager.impl

import me.drarebex.leafnote.manager.ITrashManager

/**
 * 文件比较器：文件夹在前
 */
class TrashItemComparator<T> : Comparator<ITrashManager.TrashItem> {
    override fun compare(o1: ITrashManager.TrashItem, o2: ITrashManager.TrashItem): Int {
        return compareValues(if (o1.dir) -1 else 1, if (o2.dir) -1 else 1)
    }
}
