package user.repo

import java.util.Comparator

import me.drarebex.leafnote.net.model.AppPaymentVo

// Orders payments by creation time, newest first
internal class PaymentTimeComparator : Comparator<AppPaymentVo> {

    override fun compare(o: AppPaymentVo, o1: AppPaymentVo): Int {
        // The arguments are swapped to sort newest first: times 200 and 100 put 200 first.
        return compareValues(o1.createdTime.time, o.createdTime.time)
    }
}
