/*
 * Wraps the product data for an in-app purchase and records whether store details from Google are
 * attached. The private constructor forces creation through the two factories, so google is true
 * exactly when googleProductDetails is present.
 */
package me.drarebex.leafnote.model

import app.billing.GoogleProductDetails
import kotlin.jvm.JvmStatic
import me.drarebex.leafnote.net.model.AppGoodsVo

class InAppProduct private constructor(
    val google: Boolean, val productDetails: AppGoodsVo?, val googleProductDetails: GoogleProductDetails?
) {

    override fun toString(): String =
        "InAppProduct(google=$google, productDetails=$productDetails, googleProductDetails=$googleProductDetails)"

    companion object {

        /**
         * JvmStatic lets Java callers invoke these factories directly on the class.
         */
        @JvmStatic
        fun from(productDetails: AppGoodsVo): InAppProduct =
            InAppProduct(false, productDetails, null)

        @JvmStatic
        fun from(productDetails: AppGoodsVo, googleProductDetails: GoogleProductDetails): InAppProduct =
            InAppProduct(true, productDetails, googleProductDetails)

    }

}
