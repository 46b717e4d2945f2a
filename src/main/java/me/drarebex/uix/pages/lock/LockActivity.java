package me.drarebex.uix.pages.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import me.drarebex.uix.common.bean.TextStyleBean;
import me.drarebex.uix.widget.button.NormalButton;
import me.drarebex.uix.widget.text.NormalTextView;

/**
 * The PIN lock page. Its strategy (a {@link u2be_2} class named in the intent) stores and hashes
 * the password; the page compares the hash of what is typed with the stored one, and without a
 * stored password it has one typed twice and stored. It finishes with RESULT_OK once the identity
 * is confirmed; after the strategy's number of wrong tries the strategy freezes the page.
 */
public class LockActivity extends AppCompatActivity {

    public static final String EXTRA_STRATEGY = "__lock_strategy_class__";
    public static final String EXTRA_MODE = "__lock_mode__";
    /** Request code of {@link Companion#open$default} when the caller gives none. */
    public static final int DEFAULT_REQUEST_CODE = 4096;

    public static final Companion Companion = new Companion();

    private u2be_2 strategy;
    private TextView titleView;
    private TextView messageView;
    private EditText input;
    /** While a new password is set: the first entry, waiting for its confirmation. */
    @Nullable private String firstEntry;

    /** The lock's kind of input. */
    public enum u2c9_2 { PIN_CODE }

    /** What the page must establish. */
    public enum LockMode { IDENTITY_REQUIRED }

    /** What the page must establish (the app-lock form). */
    public enum Mode { IDENTITY_REQUIRED }

    /** Told whether an authentication (biometric, fingerprint) succeeded. */
    public interface u2bc_2 {
        /** Failed. */
        void ʻ();

        /** Succeeded. */
        void ʼ();
    }

    /** What the strategy can ask of the page. */
    public interface u2bf_2 {
        /** Close the page without unlocking. */
        void ʻ();
    }

    /** The page's look: logo, title style and background colour. */
    public static final class u2c8_2 {
        public final int logo;
        @Nullable public final TextStyleBean titleStyle;
        public final int backgroundColor;

        public u2c8_2(int logo, @Nullable TextStyleBean titleStyle, @Nullable Object unused2, int unused3, int unused4,
                      int unused5, int unused6, @Nullable Object unused7, int backgroundColor, int mask,
                      @Nullable DefaultConstructorMarker marker) {
            this.logo = logo;
            this.titleStyle = titleStyle;
            this.backgroundColor = backgroundColor;
        }
    }

    /** The lock page's strategy: password storage, biometrics and the dialogs the page shows. */
    public interface u2be_2 {
        u2c9_2 ⁱ();

        u2c8_2 ʻ();

        /** Loads an image model into the view. */
        void ʼ(AppCompatImageView view, Object model);

        /** The page is created. */
        void ˋ(LockActivity activity);

        /** Biometric or device-credential authentication. */
        void ʽ(LockActivity activity, u2bc_2 callback);

        /** Forgotten password. */
        void ᵎ(LockActivity activity);

        /** Whether biometric unlocking can be offered. */
        boolean ˈ();

        /** Whether biometric or device-credential unlocking is available. */
        boolean ˎ();

        /** Biometric-only authentication. */
        void ᵔ(LockActivity activity, u2bc_2 callback);

        /** Whether the lock is frozen for good after too many wrong tries. */
        boolean ʾ();

        void ᵢ(LockActivity activity, u2bc_2 callback);

        /** The user leaves the page without unlocking. */
        void ʿ(LockActivity activity);

        /** How many wrong tries are allowed. */
        int ˑ();

        /** Counts one wrong try and returns the count so far. */
        int ˏ();

        /** Cancels a running authentication. */
        void ˉ();

        /** Stores the (hashed) new password. */
        void ᐧ(String newPassword);

        /** Hashes a typed password. */
        String ᴵ(String password);

        /** The stored (hashed) password, empty when none is set. */
        String ـ();

        boolean ˊ();

        /** The page is destroyed. */
        void ﹳ(LockActivity activity);

        /** Fingerprint authentication. */
        void ˆ(LockActivity activity, u2bc_2 callback);

        /** The page is ready; [interaction] lets the strategy close it. */
        void י(LockActivity activity, u2bf_2 interaction);

        /** Shows why the lock is frozen for good. */
        void ٴ(LockActivity activity);

        /** Whether the lock is frozen for a while. */
        default boolean isLockEnabled() {
            return false;
        }

        /** Too many wrong tries: freeze the lock. */
        default void showLockScreen(LockActivity activity) {
            activity.finish();
        }

        /** Opened while frozen: tell the user. */
        default void dismissLockScreen(LockActivity activity) {
        }

        /** The shared defaults of the hooks above. */
        final class u2bb_2 {
            private u2bb_2() {
            }

            public static void ᐧ(u2be_2 strategy, LockActivity activity) {
            }

            public static void ʼ(u2be_2 strategy, LockActivity activity, u2bc_2 callback) {
            }

            public static void י(u2be_2 strategy, LockActivity activity) {
            }

            public static void ʻ(u2be_2 strategy, LockActivity activity, u2bc_2 callback) {
            }
        }
    }

    public FragmentManager ʼᴵ() {
        return getSupportFragmentManager();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strategy = createStrategy(getIntent().getStringExtra(EXTRA_STRATEGY));
        strategy.י(this, () -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        setContentView(buildContent(strategy.ʻ()));
        strategy.ˋ(this);
        if (strategy.ʾ()) {
            strategy.ٴ(this);
        } else if (strategy.isLockEnabled()) {
            strategy.dismissLockScreen(this);
        }
    }

    private static u2be_2 createStrategy(@Nullable String name) {
        try {
            return (u2be_2) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalStateException("lock page without a strategy: " + name, e);
        }
    }

    private boolean hasPassword() {
        String stored = strategy.ـ();
        return stored != null && !stored.isEmpty();
    }

    private LinearLayout buildContent(u2c8_2 style) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (24 * density);
        column.setPadding(pad, pad * 2, pad, pad);
        column.setBackgroundColor(style.backgroundColor);
        if (style.logo != 0) {
            AppCompatImageView logo = new AppCompatImageView(this);
            strategy.ʼ(logo, style.logo);
            column.addView(logo, new LinearLayout.LayoutParams((int) (72 * density), (int) (72 * density)));
        }
        NormalTextView title = new NormalTextView(this);
        title.setGravity(Gravity.CENTER);
        if (style.titleStyle != null) {
            title.setStyle(style.titleStyle);
        }
        titleView = title;
        column.addView(title, matchWidth());
        input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setGravity(Gravity.CENTER);
        column.addView(input, matchWidth());
        messageView = new TextView(this);
        messageView.setGravity(Gravity.CENTER);
        column.addView(messageView, matchWidth());
        addButton(column, "OK", () -> submit(input.getText().toString()));
        if (hasPassword()) {
            addButton(column, "Forgot password", () -> strategy.ᵎ(this));
        }
        if (hasPassword() && strategy.ˈ()) {
            addButton(column, "Fingerprint", () -> strategy.ᵔ(this, authCallback()));
        }
        showTitle();
        return column;
    }

    private static LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void addButton(LinearLayout column, String text, Runnable action) {
        NormalButton button = new NormalButton(this);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        column.addView(button, matchWidth());
    }

    private void showTitle() {
        titleView.setText(hasPassword() ? "Enter password" : firstEntry == null ? "Set a password" : "Repeat the password");
    }

    private u2bc_2 authCallback() {
        return new u2bc_2() {
            @Override
            public void ʻ() {
                messageView.setText("Not recognised");
            }

            @Override
            public void ʼ() {
                unlock();
            }
        };
    }

    /**
     * Checks a typed password: with a stored one, its hash must match (a wrong one is refused and
     * counted); without one, the password is stored once typed twice the same.
     * Returns whether the page was unlocked.
     */
    public boolean submit(String typed) {
        input.setText("");
        if (strategy.ʾ() || strategy.isLockEnabled()) {
            strategy.dismissLockScreen(this);
            return false;
        }
        if (typed.isEmpty()) {
            return false;
        }
        if (!hasPassword()) {
            if (firstEntry == null) {
                firstEntry = typed;
                messageView.setText("");
            } else if (firstEntry.equals(typed)) {
                strategy.ᐧ(strategy.ᴵ(typed));
                unlock();
                return true;
            } else {
                firstEntry = null;
                messageView.setText("The two entries differ");
            }
            showTitle();
            return false;
        }
        if (strategy.ᴵ(typed).equals(strategy.ـ())) {
            unlock();
            return true;
        }
        int tries = strategy.ˏ();
        int allowed = strategy.ˑ();
        if (tries >= allowed) {
            strategy.showLockScreen(this);
        } else {
            messageView.setText("Wrong password, " + (allowed - tries) + " tries left");
        }
        return false;
    }

    private void unlock() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        strategy.ʿ(this);
    }

    @Override
    protected void onDestroy() {
        if (strategy != null) {
            strategy.ˉ();
            strategy.ﹳ(this);
        }
        super.onDestroy();
    }

    /** Starts the lock page for a result. */
    public static final class Companion {
        private Companion() {
        }

        private static Intent intent(Activity from, Enum<?> mode, Class<?> strategy,
                                     @Nullable Function1<? super Intent, Unit> extras) {
            Intent intent = new Intent(from, LockActivity.class)
                    .putExtra(EXTRA_STRATEGY, strategy.getName())
                    .putExtra(EXTRA_MODE, mode.name());
            if (extras != null) {
                extras.invoke(intent);
            }
            return intent;
        }

        public void startFromFragment(Fragment fragment, LockMode mode, Class<? extends u2be_2> strategy, int requestCode,
                                      @Nullable Function1<? super Intent, Unit> extras) {
            fragment.startActivityForResult(intent(fragment.requireActivity(), mode, strategy, extras), requestCode);
        }

        public void startFromActivity(Activity activity, LockMode mode, Class<? extends u2be_2> strategy, int requestCode,
                                      @Nullable Function1<? super Intent, Unit> extras) {
            activity.startActivityForResult(intent(activity, mode, strategy, extras), requestCode);
        }

        public void open(Activity activity, Mode mode, Class<? extends u2be_2> strategy, int requestCode,
                         @Nullable Function1<? super Intent, Unit> extras) {
            activity.startActivityForResult(intent(activity, mode, strategy, extras), requestCode);
        }

        // The forms Java callers use, with Kotlin's default-argument mask: bit 16 leaves out the
        // extras, bit 8 the request code.
        public static void startFromFragment$default(Companion self, Fragment fragment, LockMode mode, Class<? extends u2be_2> strategy,
                                                     int requestCode, @Nullable Function1 extras, int mask, @Nullable Object marker) {
            self.startFromFragment(fragment, mode, strategy, requestCode, (mask & 16) != 0 ? null : extras);
        }

        public static void startFromActivity$default(Companion self, Activity activity, LockMode mode, Class<? extends u2be_2> strategy,
                                                     int requestCode, @Nullable Function1 extras, int mask, @Nullable Object marker) {
            self.startFromActivity(activity, mode, strategy, requestCode, (mask & 16) != 0 ? null : extras);
        }

        public static void open$default(Companion self, Activity activity, Mode mode, Class<? extends u2be_2> strategy,
                                        int requestCode, @Nullable Function1 extras, int mask, @Nullable Object marker) {
            self.open(activity, mode, strategy, (mask & 8) != 0 ? DEFAULT_REQUEST_CODE : requestCode,
                    (mask & 16) != 0 ? null : extras);
        }
    }
}
