package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** The Play Billing stand-in, called as BillingManager calls it: a purchase stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BillingStandInTest {

    @Test
    public void purchaseFlowEndsUnpaid() {
        final List<BillingResult> updates = new ArrayList<>();
        final List<List<Purchase>> updated = new ArrayList<>();
        BillingClient client = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
                .setListener((result, purchases) -> { updates.add(result); updated.add(purchases); })
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        final List<BillingResult> setup = new ArrayList<>();
        client.startConnection(new BillingClientStateListener() {
            @Override public void onBillingSetupFinished(BillingResult billingResult) { setup.add(billingResult); }
            @Override public void onBillingServiceDisconnected() { }
        });
        assertEquals(BillingClient.BillingResponseCode.OK, setup.get(0).getResponseCode());

        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).setProductId("premium").build();
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                        .setProductList(Collections.singletonList(product)).build(),
                (result, details) -> assertTrue(details.getProductDetailsList().isEmpty()));

        final List<GooglePurchase> owned = new ArrayList<>();
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (result, purchases) -> owned.addAll(purchases.stream().map(GooglePurchase::of)
                        .filter(GooglePurchase::isPurchased).collect(Collectors.toList())));
        assertTrue(owned.isEmpty());

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        BillingFlowParams flow = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder().build())).build();
        client.launchBillingFlow(activity, flow);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, updates.get(0).getResponseCode());
        assertNull(updated.get(0));

        final List<BillingResult> acks = new ArrayList<>();
        client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken("token").build(), acks::add);
        assertTrue(acks.get(0).getResponseCode() != BillingClient.BillingResponseCode.OK);
    }
}
