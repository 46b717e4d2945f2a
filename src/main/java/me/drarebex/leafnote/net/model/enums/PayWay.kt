package me.drarebex.leafnote.net.model.enums

/** A way to pay; type is the number the pay dialog and the server use. */
enum class PayWay(val type: Int) {
    NONE(0), ALI_PAY(1), WX(2), GOOGLE(3)
}
