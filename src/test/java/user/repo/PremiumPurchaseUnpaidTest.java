/*
 * Opens the premium page from MainActivity against a local AppServer. It checks that a price from
 * the server's goods appears on a version card and that its unlock button opens the pay-way
 * dialog. The billing query must succeed with no purchases. Submitting a payment through
 * ProductRepo must fail with code 402, while the server records the payment and the user stays
 * without VIP. setUp, tearDown and await work as in DeviceRepoServerTest: a fresh server per test,
 * the property set and cleared, and a 15-second poll that idles the main looper.
 */
package user.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.bean.Result;
import app.billing.BillingManager;
import app.extensions.DialogTags;
import app.net2.NetworkHolder;
import appserver.AppServer;
import kotlin.Unit;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.net.model.AppPaymentVo;
import me.drarebex.leafnote.net.model.enums.PayWay;
import me.drarebex.leafnote.view.DrawerJobsTest;
import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.leafnote.view.premium.PremiumActivity;
import me.drarebex.utils.UtilsApp;

/** The premium products come from the server stand-in; the store stand-in sells nothing and a payment stays unconfirmed. */
@RunWith(RobolectricTestRunner.class)
public class PremiumPurchaseUnpaidTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        try {
            UtilsApp.getApp();
        } catch (IllegalStateException e) {
            UtilsApp.init(RuntimeEnvironment.getApplication());
        }
        server = AppServer.start(0);
        System.setProperty(NetworkHolder.SERVER_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(NetworkHolder.SERVER_PROPERTY);
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /** H3: the premium page prices its versions with the server's goods. */
    @Test
    public void productsListedAndPurchaseStaysUnpaid() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PremiumActivity.start(main);
        AppCompatActivity page = DrawerJobsTest.startNext(main);
        RecyclerView versions = page.findViewById(R.id.rv);
        // The text is built with the same price_format string as the page's, so find can match the
        // card's full price text.
        String price = page.getString(R.string.price_format, "USD19.99");
        await(() -> {
            // Each poll measures and lays out the list at a height of 20000, so the RecyclerView
            // binds every card, not only those in a screen's height, while the goods arrive.
            versions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            versions.layout(0, 0, 1080, 20000);
            return DrawerJobsTest.find(versions, price) != null;
        });
        // The unlock button shows on the recommended (SVIP) card and leads on to the pay ways.
        View unlock = ((View) DrawerJobsTest.find(versions, price).getParent()).findViewById(R.id.K6);
        assertEquals(View.VISIBLE, unlock.getVisibility());
        unlock.performClick();
        DrawerJobsTest.idle();
        // The dialog is found under the tag from DialogTags.getDefault(), and its window is
        // expected to show the stringIdE5 text.
        assertNotNull(DrawerJobsTest.find(((DialogFragment) page.getSupportFragmentManager().findFragmentByTag(DialogTags.getDefault())).getDialog().getWindow().getDecorView(), page.getString(R.string.stringIdE5)));
        BillingManager billing = BillingManager.Companion.getInstance();
        // initialize runs before the purchase query.
        billing.initialize();
        ProductRepo repo = ProductRepo.Companion.getInstance();

        AtomicReference<Result<Unit>> query = new AtomicReference<>();
        billing.queryInAppPurchases(r -> { query.set(r); return Unit.INSTANCE; });
        await(() -> query.get() != null);
        assertTrue(query.get().isSuccess());
        // The query itself succeeds, but it leaves the purchases list empty.
        assertTrue(billing.purchases.isEmpty());

        AtomicReference<List<? extends AppPaymentVo>> paid = new AtomicReference<>();
        AtomicReference<String> failed = new AtomicReference<>();
        // The payment is submitted with false, a serial, a pay way and goods id 1. The success
        // callback stores the paid list, and the error callback stores only the code.
        repo.submitPayment(false, "2026121600000001", PayWay.ALI_PAY, 1L,
                list -> { paid.set(list); return Unit.INSTANCE; },
                (code, msg) -> { failed.set(code); return Unit.INSTANCE; });
        await(() -> paid.get() != null || failed.get() != null);
        assertNull(paid.get());
        // paid stays null, so the success callback never ran, and the failure code arrives as the
        // string "402".
        assertEquals("402", failed.get());
        // The server still keeps the one submitted payment, and the app's VIP state does not
        // change.
        assertEquals(1, server.payments().size());
        assertFalse(AppRepo.getInstance().isVip());
    }
}
