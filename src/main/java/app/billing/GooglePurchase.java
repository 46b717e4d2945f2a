package app.billing;

import com.android.billingclient.api.Purchase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps one Purchase. The of and Companion.create paths check for null first; the constructor does
 * not.
 */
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

    /**
     * Falls back to "" when the picked product id is null, so the result is never null.
     */
    @NotNull
    public final String getFirstProductId() {
        List<String> products = this.purchase.ˈ();
        Intrinsics.checkNotNullExpressionValue(products, "getProducts(...)");
        String productId = (String) CollectionsKt.firstOrNull(products);
        return productId == null ? "" : productId;
    }

    /**
     * May be null; it is passed through without a fallback.
     */
    @Nullable
    public final String getOrderId() {
        return this.purchase.ʽ();
    }

    @NotNull
    public final String getPackageName2() {
        String packageName = this.purchase.ʿ();
        Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
        return packageName;
    }

    @NotNull
    public final String getPurchaseToken2() {
        String purchaseToken = this.purchase.ˋ();
        Intrinsics.checkNotNullExpressionValue(purchaseToken, "getPurchaseToken(...)");
        return purchaseToken;
    }

    public final boolean isAcknowledged() {
        return this.purchase.י();
    }

    public final boolean isPurchased() {
        return this.purchase.ˉ() == 1;
    }

    public static final class Companion {
        @JvmStatic
        @NotNull
        public final GooglePurchase create(@NotNull Purchase purchase) {
            Intrinsics.ٴ(purchase, "purchase");
            return new GooglePurchase(purchase);
        }
    }
}
