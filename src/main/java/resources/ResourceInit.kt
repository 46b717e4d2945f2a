package resources

import android.app.Application
import android.content.res.Resources

/**
 * Gives the resources library (package resources, whose R holds its styleables) the app's Resources.
 */
object ResourceInit {

    lateinit var resources: Resources
        private set

    @JvmStatic
    fun init(application: Application) {
        resources = application.resources
    }
}
