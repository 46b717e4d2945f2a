/*
 * Collects extras, an action, flags and a transition direction in a Builder made by of, then
 * starts the target activity from a context, activity or fragment. Each start copies the collected
 * intent and sets the target class on the copy, so one builder can start again. The direction is
 * stored as an extra under EXTRA_EXIT_DIRECTION and also played through
 * ActivityExtensionsKt.applyTransition right after the start call.
 */
package intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.extensions.ActivityExtensionsKt
import java.io.Serializable

/**
 * Builds the intent that opens an activity, with its extras, action and transition, and starts it.
 */
object IntentBuilder {

    /** The extra under which the started screen finds the direction of its exit animation. */
    const val EXTRA_EXIT_DIRECTION = "__args_key_exit_direction"

    @JvmStatic
    fun <T : Activity> of(target: Class<T>) = Builder(target)

    /** Plays the transition of [direction] as [activity] closes. */
    @JvmStatic
    fun applyExitAnimation(activity: Activity, direction: Int) = ActivityExtensionsKt.applyTransition(activity, direction)

    class Builder<T : Activity>(private val target: Class<T>) {
        private val intent = Intent()
        private var direction = 0

        /** Any extra an intent can carry; null removes the key. */
        fun put(key: String, value: Any?) = apply {
            // Order matters here. String, the boxed numbers and Boolean are also Serializable, and
            // a Parcelable may be Serializable too, so the specific cases come first to pick the
            // typed putExtra. A class that is both goes in as Parcelable.
            when (value) {
                null -> intent.removeExtra(key)
                is String -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("$key: ${value.javaClass.name} cannot travel in an intent")
            }
        }

        fun putArg(key: String, value: Any?) = put(key, value)

        fun withArg(key: String, value: Any?) = put(key, value)

        fun putString(key: String, value: String?) = apply { intent.putExtra(key, value) }

        fun withString(key: String, value: String?) = putString(key, value)

        fun putInt(key: String, value: Int) = apply { intent.putExtra(key, value) }

        fun putLong(key: String, value: Long) = apply { intent.putExtra(key, value) }

        fun putSerializable(key: String, value: Serializable?) = apply { intent.putExtra(key, value) }

        fun withSerializable(key: String, value: Serializable?) = putSerializable(key, value)

        fun withParcelable(key: String, value: Parcelable?) = apply { intent.putExtra(key, value) }

        fun withAction(action: String?) = apply { intent.action = action }

        /** The transition played when the activity opens (ActivityExtensionsKt.applyTransition). */
        fun withDirection(direction: Int) = apply {
            this.direction = direction
            // The direction is kept for start to play on opening and also put in the extras, so
            // the started screen can find it for its exit.
            intent.putExtra(EXTRA_EXIT_DIRECTION, direction)
        }

        /** The container's exit direction, as [withDirection]. */
        fun setContainerType(type: Int) = withDirection(type)

        fun putExtra(key: String, value: String?) = putString(key, value)

        // addFlags ORs the value in, so repeated calls keep the earlier flags instead of replacing
        // them.
        fun setFlags(flags: Int) = apply { intent.addFlags(flags) }

        // setClass works on a copy, so starting leaves the builder's intent without a class and
        // unchanged.
        private fun intentFor(context: Context): Intent = Intent(intent).setClass(context, target)

        fun start(context: Context) {
            val i = intentFor(context)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
            if (context !is Activity) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(i)
            // The transition runs after startActivity because it applies to the switch that call
            // begins. A plain context gets no transition.
            if (context is Activity) ActivityExtensionsKt.applyTransition(context, direction)
        }

        fun launch(context: Context) = start(context)

        fun startForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(intentFor(activity), requestCode)
            ActivityExtensionsKt.applyTransition(activity, direction)
        }

        fun launchForResult(activity: Activity, requestCode: Int) = startForResult(activity, requestCode)

        fun startForResult(fragment: Fragment, requestCode: Int) {
            fragment.startActivityForResult(intentFor(fragment.requireContext()), requestCode)
            // When the fragment has no activity, the intent is still sent but no transition plays.
            fragment.activity?.let { ActivityExtensionsKt.applyTransition(it, direction) }
        }

        fun putExtra(key: String, value: Int) = putInt(key, value)

        fun putBoolean(key: String, value: Boolean) = apply { intent.putExtra(key, value) }

        /** The intent [start] would send, for callers that start it themselves. */
        fun toIntent(context: Context): Intent = intentFor(context)
    }
}
