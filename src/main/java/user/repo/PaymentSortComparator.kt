/*
 * Compares the second payment's creation timestamp against the first's to reverse the natural
 * order.
 */
package user.repo

import me.drarebex.leafnote.net.model.AppPaymentVo

// Newest payments first
internal class PaymentSortComparator : Comparator<AppPaymentVo> {
    override fun compare(o1: AppPaymentVo, o2: AppPaymentVo): Int {
        return compareValues(o2.createdTime.time, o1.createdTime.time)
    }
}
