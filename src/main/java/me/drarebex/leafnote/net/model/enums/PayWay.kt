package me.drarebex.leafnote.net.model.enums

/** A way to pay; type is the number the pay dialog and the server use. */
enum class PayWay(val type: Int, val display: String) {
    NONE(0, ""), ALI_PAY(1, "Alipay"), WX(2, "WeChat Pay"), GOOGLE(3, "Google Play")
}
