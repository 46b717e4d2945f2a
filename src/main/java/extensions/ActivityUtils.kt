package extensions

import android.app.Activity

object ActivityUtils {

    /** Finishes the activity unless it is already finishing. */
    @JvmStatic
    fun finishActivity(activity: Activity) {
        if (!activity.isFinishing) activity.finish()
    }
}
