package user.repo

import java.util.Comparator

import me.drarebex.leafnote.net.model.AppPaymentVo

// Orders payments by creation time, newest first
internal class VerifyPaymentTimeComparator : Comparator<AppPaymentVo> {

    override fun compare(o: AppPaymentVo, o1: AppPaymentVo): Int {
        // Swapped arguments give descending order, so the later createdTime sorts first.
        return compareValues(o1.createdTime.time, o.createdTime.time)
    }
}
