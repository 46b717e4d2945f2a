/*
 * Hosts a single fragment chosen by the launching intent: either a fragment class passed as a
 * serializable extra, or a built-in type code that yields an AgentWeb browser fragment or a
 * ReportFragment. The companion builders write the extras that initContent later reads, so keys
 * and type codes must stay in step between them. Back presses, the toolbar up arrow and key events
 * are offered to the hosted fragment first, through BackPressHandler and KeyEventHandler, before
 * the activity finishes or falls back to default handling. For the web fragment, each intercepted
 * URL recomputes hasMenu and rebuilds the options menu, so the web menu follows the page currently
 * loading.
 */
package me.drarebex.leafnote.view

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ListView
import androidx.fragment.app.Fragment
import annotation.ActivityConfig
import annotation.UmengConfig
import app.common2.copyToClipboard
import app.common2.openUrl
import app.crashreport.ReportFragment
import syredex.FragmentHost
import app.extensions.ResourceUtils
import extensions.UrlUtils
import app.drarerio.BackPressHandler
import intent.IntentBuilder
import app.extensions.getThemeColor
import app.net2.Net
import user.repo.AppRepo
import app.web.AgentWebFragment
import app.web.KeyEventHandler
import app.web.UrlOverrideCallback
import com.just.agentweb.DefaultWebClient
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.ActivityFragmentContainerBinding
import me.drarebex.leafnote.theme.ThemeActivity
import viewmodel.ConfigViewModel

@ActivityConfig(
        exitDirection = 5,
        umeng = UmengConfig(fragmentActivity = true)
)
class FragmentContainer : ThemeActivity<ConfigViewModel, ActivityFragmentContainerBinding>(), AgentWebFragment.WebActionListener, FragmentHost {

    private var toolbarColor: Int? = null
    private var toolbarTextColor: Int? = null
    /**
     * Stays null unless the intent carries ARG_KEY_EXIT_DIRECTION; while null, no exit animation
     * is applied on finish.
     */
    private var exitDirection: Int? = null
    /**
     * Written by the web fragment's URL callback and read when the options menu is rebuilt.
     */
    private var hasMenu: Boolean = false

    override fun onBackPressed() = handleBackAction(BackPressHandler.Source.ON_KEY_DOWN)

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu is only inflated while hasMenu is true; invalidateOptionsMenu in handleUrl
        // makes this run again after each URL change.
        if (hasMenu) {
            menuInflater.inflate(R.menu.menu_web, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val fragment = findFragmentInContainer(R.id.idFragmentContainer)
        // The hosted fragment gets the key first; if it consumes it, the activity's default
        // handling, such as back, is skipped.
        if (fragment is KeyEventHandler && (fragment as KeyEventHandler).onKey(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes through the same back path as the hardware key, tagged UI_ARROW so the
        // fragment can tell the two apart.
        if (item.itemId == android.R.id.home) {
            handleBackAction(BackPressHandler.Source.UI_ARROW)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onTitleReceived(title: String) {
        supportActionBar?.title = title
    }

    override fun setupListView(lv: ListView) {
        binding.shadowList.attachTo(lv)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // Guarded by hasExtra so a missing key leaves exitDirection null instead of storing -1.
        if (intent.hasExtra(ARG_KEY_EXIT_DIRECTION)) {
            exitDirection = intent.getIntExtra(ARG_KEY_EXIT_DIRECTION, -1)
        }

        binding.container.setBackgroundColor(getThemeColor(R.attr.attrToolbarColor))
        setupToolbar()

        toolbarColor = getThemeColor(R.attr.attrToolbarColor)
        toolbarTextColor = getThemeColor(R.attr.attrToolbarTextColor)

        val target = intent.getSerializableExtra(ARG_KEY_CLASS)
        val clz = if (target is Class<*>) target else null
        // A class extra takes priority over ARG_KEY_FRAGMENT_TYPE. The platform Fragment is
        // checked before androidx, and each branch returns so only one transaction is committed.
        // The class needs a public no-arg constructor for newInstance, and it receives all intent
        // extras as its arguments.
        if (clz != null && android.app.Fragment::class.java.isAssignableFrom(clz)) {
            val nativeFragment = clz.newInstance() as android.app.Fragment
            nativeFragment.arguments = intent.extras
            fragmentManager.beginTransaction().replace(R.id.idFragmentContainer, nativeFragment).commit()
            return
        }

        if (clz != null && Fragment::class.java.isAssignableFrom(clz)) {
            val androidxFragment = clz.newInstance() as Fragment
            androidxFragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(R.id.idFragmentContainer, androidxFragment).commit()
            return
        }

        // Without a class extra, the type code decides; a missing or unknown code gives -1 and
        // then null, leaving the container empty.
        val fragmentType = intent.getIntExtra(ARG_KEY_FRAGMENT_TYPE, -1)
        val built: Fragment? = when (fragmentType) {
            TYPE_WEB_FRAGMENT -> createWebFragment()
            TYPE_REPORT_FRAGMENT -> ReportFragment().apply { arguments = intent.extras }
            TYPE_REPORT_DISCUSS -> ReportFragment().apply { arguments = intent.extras }
            else -> null
        }

        built?.let {
            supportFragmentManager.beginTransaction().replace(R.id.idFragmentContainer, it).commit()
        }
    }

    private fun setupToolbar() {
        binding.toolbar.visibility = View.VISIBLE
        var title = intent.getStringExtra(ARG_KEY_TITLE)
        // A title resource id overrides the string title; getIntExtra yields -1 when the value is
        // absent or not an Int, and -1 means no resource.
        if (intent.hasExtra(ARG_KEY_TITLE_RES_ID)) {
            val resId = intent.getIntExtra(ARG_KEY_TITLE_RES_ID, -1)
            if (resId != -1) {
                title = ResourceUtils.getString(resId)
            }
        }
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setTitle(title)
        supportActionBar?.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setActionBarIcon(R.drawable.drawableBack)
    }

    private fun createWebFragment(): Fragment {
        val title = intent.getStringExtra(ARG_KEY_TITLE)
        // Web mode requires ARG_KEY_URL; the !! throws NullPointerException when it is absent.
        val url = intent.getStringExtra(ARG_KEY_URL)!!
        supportActionBar?.title = title
        return AgentWebFragment.Builder()
                .setDarkTheme(isDarkTheme)
                .setShowMenu(isInternalUrl(url))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .setIndicatorColor(accentColor)
                .setListener(object: UrlOverrideCallback {
                    override fun shouldOverrideRequest(view: WebView?, request: WebResourceRequest?): Boolean = handleUrl(request?.url.toString())

                    override fun shouldOverrideUrl(view: WebView?, url: String?): Boolean = handleUrl(url)

                    private fun handleUrl(url: String?): Boolean {
                        if (url == null) return false

                        hasMenu = isInternalUrl(url)
                        invalidateOptionsMenu()

                        return !url.startsWith("http://") && !url.startsWith("https://")
                    }
                })
                .setUrl(url)
                .build()
    }

    private fun handleBackAction(source: BackPressHandler.Source) {
        val fragment = findFragmentInContainer(R.id.idFragmentContainer)
        // A fragment that implements BackPressHandler decides asynchronously: onAccept finishes
        // with the stored exit animation, while onReject keeps the activity open.
        if (fragment is BackPressHandler) {
            (fragment as BackPressHandler).handleBackPress(source, object : BackPressHandler.Callback {
                override fun onAccept() {
                    finishWithAnimation()
                    exitDirection?.let { IntentBuilder.applyExitAnimation(this@FragmentContainer, it) }
                }

                override fun onReject() {
                    placeholder()
                }
            })
        } else {
            // Without a handler, the activity finishes at once, the same way as an accepted back
            // press.
            finishWithAnimation()
            this.exitDirection?.let { IntentBuilder.applyExitAnimation(this, it) }
        }
    }

    private fun isInternalUrl(url: String): Boolean {
        // Returns true for any URL that does not contain the home-domain prefix. URLs that do
        // contain it count as internal only when their host matches Net.homeUrl().
        return url.indexOf(URL_HOME_DOMAIN) < 0 || UrlUtils.matchesHost(url, Net.homeUrl())
    }

    override fun onCopyUrl(link: String) {
        copyToClipboard(getContext(), link)
    }

    override fun onOpenUrl(link: String) {
        openUrl(getContext(), link)
    }

    private fun placeholder() { }

    fun clearData() { AppRepo.getInstance().isVip() }

    companion object {

        /**
         * Intent extra keys and type codes shared by the builders below and by initContent.
         */
        private const val ARG_KEY_URL = "__args_key_url"
        private const val ARG_KEY_FRAGMENT_TYPE = "__args_key_fragment_type"
        private const val ARG_KEY_EXIT_DIRECTION = "__args_key_exit_direction"
        private const val TYPE_WEB_FRAGMENT = 0
        private const val TYPE_REPORT_FRAGMENT = 3
        private const val TYPE_REPORT_DISCUSS = 4
        private const val ARG_KEY_TITLE = "__args_key_title"
        private const val ARG_KEY_CLASS = "__args_key_class"
        private const val ARG_KEY_TITLE_RES_ID = "__args_key_title_res_id"
        private const val URL_HOME_DOMAIN = "https://notes.example/"

        /**
         * Starts web mode; url must be non-null in practice because createWebFragment asserts it.
         */
        fun start(context: Context, url: String? = null, title: String? = null) {
            IntentBuilder.of(FragmentContainer::class.java)
                    .putString(ARG_KEY_TITLE, title)
                    .putInt(ARG_KEY_FRAGMENT_TYPE, TYPE_WEB_FRAGMENT)
                    .putString(ARG_KEY_URL, url)
                    .withDirection(4)
                    .start(context)
        }

        /**
         * Uses only the type code, so it suits the report types, which read their data from the
         * intent extras.
         */
        fun startWithFragmentType(context: Context, fragType: Int) {
            IntentBuilder.of(FragmentContainer::class.java)
                    .putInt(ARG_KEY_FRAGMENT_TYPE, fragType)
                    .withDirection(4)
                    .start(context)
        }

        /**
         * Java-callable shorthand that always supplies a title resource.
         */
        @JvmStatic
        fun create(clz: Class<*>, titleResId: Int) = forClassWithTitleRes(clz, titleResId)

        @JvmStatic
        fun forClassWithTitleRes(clz: Class<*>, titleResId: Int? = null): IntentBuilder.Builder<FragmentContainer> =
                IntentBuilder.of(FragmentContainer::class.java)
                        .putSerializable(ARG_KEY_CLASS, clz)
                        .putSerializable(ARG_KEY_TITLE_RES_ID, titleResId)
                        .withDirection(4)

        /**
         * String-title variant; with no title resource set, setupToolbar shows this string.
         */
        fun forClassWithTitle(clz: Class<*>, title: String? = null): IntentBuilder.Builder<FragmentContainer> =
                IntentBuilder.of(FragmentContainer::class.java)
                        .putSerializable(ARG_KEY_CLASS, clz)
                        .putString(ARG_KEY_TITLE, title)
                        .withDirection(4)
    }
}
