package app.extensions;

import intent.IntentBuilder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class ActivityExtensionsKt {

    /**
     * Applies the enter/exit animations of the given transition type.
     * Type 0 leaves the current animations, type 8 disables them.
     */
    public static final void applyTransition(Activity activity, int transition) {
        // Any value outside 0 to 8, negatives included, falls through to the default animations.
        switch (transition) {
            case 0:
                break;
            case 1:
                activity.overridePendingTransition(R.anim.transition_1_enter, R.anim.transition_1_exit);
                break;
            case 2:
                activity.overridePendingTransition(R.anim.transition_2_enter, R.anim.transition_2_exit);
                break;
            case 3:
                activity.overridePendingTransition(R.anim.transition_3_enter, R.anim.transition_3_exit);
                break;
            case 4:
                activity.overridePendingTransition(R.anim.transition_4_enter, R.anim.transition_4_exit);
                break;
            case 5:
                // Types 5 and 7 enter with the exit animations of types 4 and 6, so changing those
                // resources affects both.
                activity.overridePendingTransition(R.anim.transition_4_exit, R.anim.transition_5_exit);
                break;
            case 6:
                activity.overridePendingTransition(R.anim.transition_6_enter, R.anim.transition_6_exit);
                break;
            case 7:
                activity.overridePendingTransition(R.anim.transition_6_exit, R.anim.transition_7_exit);
                break;
            case 8:
                // Zero resource IDs mean no animation on either side.
                activity.overridePendingTransition(0, 0);
                break;
            default:
                activity.overridePendingTransition(R.anim.default_enter, R.anim.default_exit);
                break;
        }
    }

    public static final void finishWithTransition(Activity activity, int transition) {
        // The transition must be set right after finish() to take effect, so keep this order; type
        // 0 keeps the current animations.
        activity.finish();
        applyTransition(activity, transition);
    }

    /**
     * Applies custom enter/exit animations before finishing the activity.
     */
    public static final void finishWithCustomAnimation(Activity activity, @androidx.annotation.AnimRes int enterResId, @androidx.annotation.AnimRes int exitResId) {
        activity.finish();
        // Called after finish() for the same reason; the IDs must be animation resources or 0.
        activity.overridePendingTransition(enterResId, exitResId);
    }

    /**
     * Returns an opener for any activity.
     */
    public static final IntentBuilder.Builder<Activity> openAnyActivity() {
        return IntentBuilder.of(Activity.class);
    }

    /**
     * Returns an opener for the given activity class.
     */
    public static final <T extends Activity> IntentBuilder.Builder<T> openActivity(Class<T> activity) {
        return IntentBuilder.of(activity);
    }

    /**
     * Unregisters the receiver, ignoring the error thrown when it is not registered
     */
    public static final void unregisterReceiverSafely(Context context, BroadcastReceiver receiver) {
        try {
            // Android throws IllegalArgumentException for a receiver that is not registered; only
            // that is caught, other exceptions still propagate.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Open an activity for result
     */
    public static final void startActivityForResult(Activity activity, Class<? extends Activity> activityClass, int requestCode) {
        IntentBuilder.of(activityClass).launchForResult(activity, requestCode);
    }

    /**
     * Open an activity for result with transition animation
     */
    public static final void startActivityWithTransition(Activity activity, Class<? extends Activity> activityClass, int requestCode, int transitionType) {
        IntentBuilder.of(activityClass).withDirection(transitionType).launchForResult(activity, requestCode);
    }

    /**
     * Open an activity, optionally finishing current, with transition animation
     */
    public static final void startActivityWithTransitionAndFinish(Activity activity, Class<? extends Activity> activityClass, int requestCode, int transitionType, boolean finishCurrent) {
        IntentBuilder.of(activityClass).withDirection(transitionType).launchForResult(activity, requestCode);
        if (finishCurrent) activity.finish();
    }

    /**
     * Open an activity from a Context
     */
    public static final void startActivity(Context context, Class<? extends Activity> activity) {
        IntentBuilder.of(activity).launch(context);
    }

    /**
     * Open an activity from a Context with result
     */
    public static final void startActivityForResultFromContext(Context context, Class<? extends Activity> activity, int requestCode) {
        if (context instanceof Activity) IntentBuilder.of(activity).launchForResult((Activity) context, requestCode);
        else IntentBuilder.of(activity).launch(context);
    }

    /**
     * Open an activity for result from within a Fragment
     */
    public static final void startFragmentActivityForResult(Fragment fragment, Class<? extends Activity> activityClass, int requestCode) {
        fragment.startActivityForResult(new android.content.Intent(fragment.requireContext(), activityClass), requestCode);
    }

    /**
     * Open an activity for result with transition from within a Fragment
     */
    public static final void startFragmentActivityWithTransition(Fragment fragment, Class<? extends Activity> activityClass, int requestCode, int transitionType) {
        fragment.startActivityForResult(new android.content.Intent(fragment.requireContext(), activityClass), requestCode);
        applyTransition(fragment.requireActivity(), transitionType);
    }

    /**
     * Launches the system Home screen intent.
     */
    public static final void goHome(Context context) {
        // Brings up the home screen; the calling activity is neither finished nor otherwise
        // changed.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(homeIntent);
    }
}
