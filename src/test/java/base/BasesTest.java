/*
 * Exercises three base screens under Robolectric with small helper types. Screen is a
 * BaseBindingActivity over an EmptyViewModel whose FrameBinding is a bare FrameLayout. Pin is
 * handed to LockActivity by class name, and Recorder is given to the crash screen as its action.
 * The tests check that a wrong password leaves the lock screen open while the right one finishes
 * it with RESULT_OK. They also check that the binding root becomes the content view, that the view
 * model reports success then failure, and that the crash screen shows its log and runs its
 * buttons.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import me.drarebex.uix.pages.crash.CrashReportActivity;
import me.drarebex.uix.pages.lock.LockActivity;
import me.drarebex.vmlib.bean.Resources;
import me.drarebex.vmlib.comn.EmptyViewModel;
import notify.TextNotifier;

/** The activity base inflates its binding and creates its view model; the crash screen shows the log and acts. */
@RunWith(RobolectricTestRunner.class)
public class BasesTest {

    /**
     * Has the static inflate(LayoutInflater, ViewGroup, boolean) form of generated view bindings;
     * it ignores parent and attach and makes a new FrameLayout in the inflater's context on every
     * call.
     */
    public static final class FrameBinding implements ViewBinding {
        final FrameLayout root;
        FrameBinding(FrameLayout root) { this.root = root; }
        @NonNull @Override public View getRoot() { return root; }
        public static FrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
            return new FrameBinding(new FrameLayout(inflater.getContext()));
        }
    }

    /**
     * created records that the base called doCreateView during setup.
     */
    public static final class Screen extends BaseBindingActivity<EmptyViewModel, FrameBinding> {
        boolean created;
        @Override public void doCreateView(Bundle savedInstanceState) { created = true; }
    }

    public static final class Recorder implements TextNotifier {
        /**
         * Static because the crash screen is given only the class, so the test reads what the
         * instance it creates was asked to show from here.
         */
        static final List<String> shown = new ArrayList<>();
        @Override public void show(@NonNull Context context, @NonNull CharSequence message) { shown.add(message.toString()); }
    }

    /** A lock strategy whose stored password is the hash of "1234"; three tries are allowed. */
    public static final class Pin implements LockActivity.u2be_2 {
        /**
         * Counts calls to ˏ, which returns the count after incrementing: 1 on the first call, 2 on
         * the second.
         */
        int tries;
        @Override public LockActivity.u2c9_2 ⁱ() { return LockActivity.u2c9_2.PIN_CODE; }
        @Override public LockActivity.u2c8_2 ʻ() { return new LockActivity.u2c8_2(0, null, null, 0, 0, 0, 0, null, 0, 252, null); }
        @Override public void ʼ(AppCompatImageView view, Object model) { }
        @Override public void ˋ(LockActivity activity) { }
        @Override public void ʽ(LockActivity activity, LockActivity.u2bc_2 callback) { }
        @Override public void ᵎ(LockActivity activity) { }
        @Override public boolean ˈ() { return false; }
        @Override public boolean ˎ() { return false; }
        @Override public void ᵔ(LockActivity activity, LockActivity.u2bc_2 callback) { }
        @Override public boolean ʾ() { return false; }
        @Override public void ᵢ(LockActivity activity, LockActivity.u2bc_2 callback) { }
        @Override public void ʿ(LockActivity activity) { }
        @Override public int ˑ() { return 3; }
        @Override public int ˏ() { return ++tries; }
        @Override public void ˉ() { }
        @Override public void ᐧ(String newPassword) { }
        /**
         * Worked case: 1234 becomes "h1234", equal to what ـ returns, while 0000 becomes "h0000".
         */
        @Override public String ᴵ(String password) { return "h" + password; }
        @Override public String ـ() { return "h1234"; }
        @Override public boolean ˊ() { return true; }
        @Override public void ﹳ(LockActivity activity) { }
        @Override public void ˆ(LockActivity activity, LockActivity.u2bc_2 callback) { }
        @Override public void י(LockActivity activity, LockActivity.u2bf_2 interaction) { }
        @Override public void ٴ(LockActivity activity) { }
    }

    @Test
    public void lockPageRefusesAWrongPasswordAndOpensForTheRightOne() {
        // The strategy is passed as a class name in the intent, not as an instance.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockActivity.class)
                .putExtra(LockActivity.EXTRA_STRATEGY, Pin.class.getName());
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, intent).setup().get();
        // submit reports the wrong PIN with false, and the screen stays open.
        assertEquals(false, lock.submit("0000"));
        assertEquals(false, lock.isFinishing());
        // The right PIN returns true, sets RESULT_OK and finishes the activity.
        assertTrue(lock.submit("1234"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(lock).getResultCode());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void bindingActivityShowsItsBindingAndCreatesItsViewModel() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertTrue(screen.created);
        // The binding root is the first child of the content frame, so the base set it as the
        // content view.
        assertSame(screen.getBinding().getRoot(), ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        assertNotNull(screen.getViewModel());
        List<Object> seen = new ArrayList<>();
        // seen collects each value's data as the observer receives it, with the activity as
        // lifecycle owner.
        screen.getViewModel().getObservable(String.class).observe(screen, r -> seen.add(r.getData()));
        BaseViewModel.setSuccess(screen.getViewModel(), String.class, "saved", null, false, null, null, null, null, null, 508, null);
        BaseViewModel.setFailed(screen.getViewModel(), String.class, "1", "failed", null, false, null, null, null, null, null, 1016, null);
        // The success value reaches the observer first; the failure then replaces it as the
        // current value.
        assertEquals("saved", seen.get(0));
        assertEquals(Resources.FAILED, screen.getViewModel().getObservable(String.class).getValue().getStatus());
    }

    @Test
    public void crashScreenShowsTheLogAndRunsItsButtons() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher, log text, action class and titles all go into the intent that the builder
        // starts.
        new CrashReportActivity.Companion.Builder(app).setLauncher(Screen.class).setCrashInfo("java.lang.IllegalStateException: boom")
                .setAction(Recorder.class).setTitle("Crashed").setSubTitle("Sorry").launch();
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        Activity crash = Robolectric.buildActivity(CrashReportActivity.class, intent).setup().get();
        assertEquals("java.lang.IllegalStateException: boom",
                ((TextView) crash.findViewById(CrashReportActivity.ID_CRASH_INFO)).getText().toString());
        ((Button) crash.findViewById(CrashReportActivity.ID_ACTION)).performClick();
        // Clicking the action button handed the crash log to a Recorder instance as its message.
        assertEquals("java.lang.IllegalStateException: boom", Recorder.shown.get(0));
        ((Button) crash.findViewById(CrashReportActivity.ID_RESTART)).performClick();
        // Restart starts the launcher given to the builder and finishes the crash screen.
        assertEquals(Screen.class.getName(), Shadows.shadowOf(crash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crash.isFinishing());
    }
}
