/*
 * Wraps a Play Billing ProductDetails so callers read its id and one-time price as non-null
 * strings and can start a purchase for it. Instances come from of or Companion.create, which
 * reject a null argument. launchBillingFlow passes the wrapped details and the caller's callback
 * on to the shared BillingManager instance.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;

import org.jetbrains.annotations.NotNull;

import app.bean.Result;

import kotlin.Unit;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class GoogleProductDetails {

    @NotNull
    public static final Companion Companion = new Companion();

    @NotNull
    public final ProductDetails productDetails;

    public GoogleProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    @JvmStatic
    @NotNull
    public static final GoogleProductDetails of(@NotNull ProductDetails productDetails) {
        return Companion.create(productDetails);
    }

    @Override
    @NotNull
    public String toString() {
        return "GoogleProductDetails(productDetails=" + this.productDetails + ")";
    }

    @NotNull
    public final String getProductId2() {
        String productId = this.productDetails.getProductId();
        // Throws at once if the library returns null here, rather than handing null to callers of
        // this non-null getter.
        Intrinsics.checkNotNullExpressionValue(productId, "getProductId(...)");
        return productId;
    }

    @NotNull
    public final String getPrice() {
        String price;
        ProductDetails.OneTimePurchaseOfferDetails offerDetails = this.productDetails.getOneTimePurchaseOfferDetails();
        // Falls back to "" when the product has no one-time offer or the offer has no formatted
        // price, so callers never receive null.
        return (offerDetails == null || (price = offerDetails.getFormattedPrice()) == null) ? "" : price;
    }

    public final void launchBillingFlow(@NotNull Activity activity, @NotNull Function1<? super Result<Unit>, Unit> callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The purchase is started through the shared BillingManager instance, and the callback is
        // handed on with the wrapped details.
        BillingManager.Companion.getInstance().launchPurchaseFlow(activity, this.productDetails, callback);
    }

    public static final class Companion {
        @JvmStatic
        @NotNull
        public final GoogleProductDetails create(@NotNull ProductDetails productDetails) {
            Intrinsics.checkNotNullParameter(productDetails, "productDetails");
            return new GoogleProductDetails(productDetails);
        }
    }
}
