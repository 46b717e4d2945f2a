/*
 * Carries a fragment class name, a title and caller-added extras to ContainerActivity. Callers
 * create a builder, chain put calls, then start it plainly or for a result. Each start makes a
 * fresh Intent from the same Bundle, so one builder can start several times.
 */
package me.drarebex.leafnote.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import me.drarebex.vmlib.comn.ContainerActivity

/**
 * Starts a fragment page in [ContainerActivity]. The extras become the fragment's arguments; the
 * page's title goes along under [Intent.EXTRA_TITLE].
 */
class ContainerActivityBuilder private constructor(fragment: Class<out Fragment>, title: String) {

    /**
     * A later put with the same key as either entry replaces it.
     */
    private val extras = Bundle().apply {
        putString(ContainerActivity.EXTRA_FRAGMENT, fragment.name)
        putString(Intent.EXTRA_TITLE, title)
    }

    /**
     * apply returns this builder, so put calls chain.
     */
    fun putInt(key: String, value: Int) = apply { extras.putInt(key, value) }

    fun putArgument(key: String, value: String) = apply { extras.putString(key, value) }

    fun start(activity: Activity) {
        activity.startActivity(intent(activity))
    }

    @Suppress("DEPRECATION")
    fun startForResult(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(intent(activity), requestCode)
    }

    @Suppress("DEPRECATION")
    fun startForResult(fragment: Fragment, requestCode: Int) {
        // requireContext throws if the fragment is not attached.
        fragment.startActivityForResult(intent(fragment.requireContext()), requestCode)
    }

    private fun intent(context: android.content.Context) =
            Intent(context, ContainerActivity::class.java).putExtras(extras)

    companion object {
        @JvmStatic
        fun create(fragment: Class<out Fragment>, title: String) = ContainerActivityBuilder(fragment, title)
    }
}
