package me.drarebex.leafnote.net.model.enums

import androidx.annotation.ColorInt

/** The state of a payment record as the account page shows it; a null [color] takes the theme's accent. */
enum class PaymentStatus(val statusName: String, @ColorInt val color: Int?) {
    PENDING("Pending", null),
    CONFIRMED("Confirmed", 0xFF4CAF50.toInt()),
}
