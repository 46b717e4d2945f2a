package router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.extensions.ActivityExtensionsKt
import java.io.Serializable

/**
 * Builds the intent that opens an activity and starts it with the chosen transition.
 */
object Navigator {
    @JvmStatic
    fun <T : Activity> of(target: Class<T>) = Builder(target)

    class Builder<T : Activity>(target: Class<T>) {
        private val intent = Intent()
        private val targetClass = target
        private var direction = 0

        fun withAction(action: String?) = apply { intent.action = action }

        fun withSerializable(key: String, value: Serializable?) = apply { intent.putExtra(key, value) }

        fun withParcelable(key: String, value: Parcelable?) = apply { intent.putExtra(key, value) }

        fun withDirection(direction: Int) = apply { this.direction = direction }

        private fun intentFor(context: Context): Intent = Intent(intent).setClass(context, targetClass)

        fun launch(context: Context) {
            val i = intentFor(context)
            if (context !is Activity) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(i)
            if (context is Activity) ActivityExtensionsKt.applyTransition(context, direction)
        }

        fun launchForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(intentFor(activity), requestCode)
            ActivityExtensionsKt.applyTransition(activity, direction)
        }
    }
}
