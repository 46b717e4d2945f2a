/*
 * Wraps a Play Billing Purchase and exposes its fields as plain values for billing code and logs.
 * Non-null getters throw at once if the library returns null, getFirstProductId turns an empty
 * product list into "", and describe joins the product, the order id and both state flags into one
 * line.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.internal.Intrinsics;

public final class GooglePurchase {

    @NotNull
    public static final Companion Companion = new Companion();

    @NotNull
    public final Purchase purchase;

    public GooglePurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    @JvmStatic
    @NotNull
    public static final GooglePurchase of(@NotNull Purchase purchase) {
        return Companion.create(purchase);
    }

    @NotNull
    public final Purchase getPurchase() {
        return this.purchase;
    }

    @NotNull
    public final String getFirstProductId() {
        List<String> products = this.purchase.getProducts();
        Intrinsics.checkNotNullExpressionValue(products, "getProducts(...)");
        // Only the first product is read; an empty list gives null here and "" below.
        String productId = (String) CollectionsKt.firstOrNull(products);
        return productId == null ? "" : productId;
    }

    @Nullable
    public final String getOrderId() {
        // May be null; describe then prints it as the text null.
        return this.purchase.getOrderId();
    }

    @NotNull
    public final String getPackageName2() {
        String packageName = this.purchase.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
        return packageName;
    }

    @NotNull
    public final String getPurchaseToken2() {
        String purchaseToken = this.purchase.getPurchaseToken();
        Intrinsics.checkNotNullExpressionValue(purchaseToken, "getPurchaseToken(...)");
        return purchaseToken;
    }

    public final boolean isAcknowledged() {
        return this.purchase.isAcknowledged();
    }

    public final boolean isPurchased() {
        // True only when the purchase state is exactly 1; any other state reads as not purchased.
        return this.purchase.getPurchaseState() == 1;
    }

    @NotNull
    public final String describe() {
        // Example: product "coins", no order id, purchased and not acknowledged gives "product:
        // coins, order id: null, purchased: true, acknowledged: false".
        return "product: " + getFirstProductId() + ", order id: " + getOrderId() + ", purchased: " + isPurchased()
                + ", acknowledged: " + isAcknowledged();
    }

    public static final class Companion {
        @JvmStatic
        @NotNull
        public final GooglePurchase create(@NotNull Purchase purchase) {
            Intrinsics.checkNotNullParameter(purchase, "purchase");
            return new GooglePurchase(purchase);
        }
    }
}
