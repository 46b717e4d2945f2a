package me.drarebex.leafnote.net.model

import me.drarebex.leafnote.net.model.base.Sort

/** Request of payments, with sort orders. */
open class AppPaymentSo {
    var userId: Long? = null
    var sorts: MutableList<Sort> = mutableListOf()

    fun addSort(sort: Sort) {
        sorts.add(sort)
    }
}
