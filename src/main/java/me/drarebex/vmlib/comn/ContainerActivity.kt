/*
 * Navigation.Builder collects a Bundle that starts with the fragment class name, and start or
 * startForResult launches ContainerActivity with it. On create, the activity applies the requested
 * theme and immersive layout, sets a FrameLayout as its content and adds the named fragment to it,
 * handing over the whole extras bundle as arguments. with, of and builder in the companion all
 * return the same Builder.
 */
package me.drarebex.vmlib.comn

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Hosts one fragment, named by class in the starting intent; the intent's extras are also the
 * fragment's arguments. Extras it reads itself: the theme ([EXTRA_THEME_ID]) and full-screen
 * layout under the status bar ([EXTRA_IMMERSIVE]).
 */
class ContainerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place when the window is built; 0
        // leaves the activity's theme as it is.
        val theme = intent.getIntExtra(EXTRA_THEME_ID, 0)
        if (theme != 0) setTheme(theme)
        super.onCreate(savedInstanceState)
        // The flag arrives as a Serializable Boolean; comparing with true means a missing extra
        // (null) or false keeps the normal layout.
        if (intent.getSerializableExtra(EXTRA_IMMERSIVE) == true) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }
        val container = FrameLayout(this).apply { id = CONTAINER_ID }
        setContentView(container)
        // After recreation the fragment manager restores the fragment into the same container id,
        // so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // Without a class name there is nothing to host, so the activity finishes.
            val name = intent.getStringExtra(EXTRA_FRAGMENT) ?: return finish()
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
            // The arguments hold every extra, including the fragment name, theme and mode keys.
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(CONTAINER_ID, fragment).commit()
        }
    }

    companion object {
        const val EXTRA_FRAGMENT = "__extra_key_fragment_class__"
        const val EXTRA_THEME_ID = "__extra_key_theme_id"
        const val EXTRA_IMMERSIVE = "__extra_key_immersive__"
        const val EXTRA_MODE = "__extra_key_mode__"
        private const val CONTAINER_ID = 0x7e0c0101

        @JvmStatic
        fun with(fragment: Class<out Fragment>) = Navigation.Builder(fragment)

        @JvmStatic
        fun of(fragment: Class<out Fragment>) = with(fragment)

        @JvmStatic
        fun builder(fragment: Class<out Fragment>) = with(fragment)
    }
}

/** How a [ContainerActivity] page is started. */
object Navigation {

    /** Collects the page's extras and arguments, then starts it. */
    class Builder(fragment: Class<out Fragment>) {
        private val extras = Bundle().apply { putString(ContainerActivity.EXTRA_FRAGMENT, fragment.name) }

        fun putExtra(key: String, value: Int) = apply { extras.putInt(key, value) }
        fun putExtra(key: String, value: String?) = apply { extras.putString(key, value) }
        fun putExtra(key: String, value: java.io.Serializable?) = apply { extras.putSerializable(key, value) }
        fun putArg(key: String, value: java.io.Serializable?) = putExtra(key, value)
        fun putString(key: String, value: String?) = putExtra(key, value)
        fun putInt(key: String, value: Int) = putExtra(key, value)
        fun putSerializable(key: String, value: java.io.Serializable?) = putExtra(key, value)
        fun setMode(mode: Int) = putExtra(ContainerActivity.EXTRA_MODE, mode)

        fun start(context: Context) {
            val intent = Intent(context, ContainerActivity::class.java).putExtras(extras)
            // A context that is not an Activity, such as the Application, can only start an
            // activity in a new task, hence the flag.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** Starts the page for a result that comes back to [fragment]'s onActivityResult. */
        @Suppress("DEPRECATION")
        fun startForResult(fragment: Fragment, requestCode: Int) =
            fragment.startActivityForResult(Intent(fragment.requireContext(), ContainerActivity::class.java).putExtras(extras), requestCode)
    }
}
