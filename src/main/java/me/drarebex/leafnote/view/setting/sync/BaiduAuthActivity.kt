/*
 * Runs a web-based authorization flow. It loads the URL passed in its intent extra inside a web
 * fragment, checks each URL the page navigates to, and submits any code UrlParser extracts to the
 * view model. The outcome arrives on the view model's String observable, which shows a toast, sets
 * RESULT_OK or RESULT_CANCELED and finishes. setupViews registers that observer before the
 * fragment is added, and a missing URL ends the activity at once. Callers start it through start,
 * which launches for a result under REQUEST_CODE.
 */
package me.drarebex.leafnote.view.setting.sync

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import auth.AuthViewModel
import com.just.agentweb.DefaultWebClient
import intent.IntentBuilder
import extensions.getAttrColor as resolveColor
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.ActivityFragmentContainerBinding
import me.drarebex.leafnote.theme.ThemeActivity
import livedata.ObserverBuilder as RequestBuilder
import livedata.StickyLiveData
import parser.UrlParser
import app.extensions.ResourceUtils as ResourceHelper
import utils.showErrorToast
import extensions.showToast
import app.web.AgentWebFragment as WebFragment
import webview.WebClientCallback
import webview.WebConfig

class BaiduAuthActivity : ThemeActivity<AuthViewModel, ActivityFragmentContainerBinding>() {

    companion object Launcher {

        const val AUTH_URL_EXTRA = "baidu_auth_url"
        /**
         * Callers compare this against the request code they get back in onActivityResult.
         */
        const val REQUEST_CODE = 0x11111

        @JvmStatic
        fun start(activity: Activity, url: String) = IntentBuilder.of(BaiduAuthActivity::class.java)
            .putExtra(AUTH_URL_EXTRA, url)
            .setFlags(4)
            .startForResult(activity, REQUEST_CODE)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Leaving through the home arrow sets no result, so the caller receives RESULT_CANCELED,
        // the Android default.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.container.setBackgroundColor(resolveColor(this, R.attr.themeBackgroundColor))

        setupToolbar()

        pageBackgroundColor = resolveColor(this, R.attr.themeBackgroundColor)
        titleColor = resolveColor(this, R.attr.themeTitleColor)
        observeResults()

        val fragment = createWebFragment()
        if (fragment == null) {
            showErrorToast("invalid auth url")
        }

        // let is inline, so this return leaves setupViews before any fragment transaction when the
        // URL extra is missing.
        fragment ?: let {
            finish()
            return
        }

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                fragment,
            )
            .commit()
    }

    var pageBackgroundColor: Int? = null

    var titleColor: Int? = null

    private fun setupToolbar() {
        binding.toolbar.visibility = View.VISIBLE
        setSupportActionBar(binding.toolbar)
        binding.toolbar.title = ResourceHelper.getString(R.string.baidu_auth_title)
        supportActionBar?.title = ResourceHelper.getString(R.string.baidu_auth_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setActionBarIcon(R.drawable.ic_arrow_back)
    }

    fun observeResults() {
        // Both handlers close the screen, so the first success or error ends the flow.
        val liveData = viewModel.getObservable(String::class.java)
        val request = RequestBuilder<String>()
        request.onSuccess {
            showToast(ResourceHelper.getString(R.string.baidu_auth_success))
            setResult(RESULT_OK)
            finish()
        }
        request.onError {
            showErrorToast(ResourceHelper.getString(R.string.baidu_auth_failed, it.message))
            setResult(RESULT_CANCELED)
            finish()
        }

        // sticky sources get the builder's flag passed along
        if (!request.isSticky() && liveData is StickyLiveData) {
            liveData.observe(this, request.isSticky(), request.build())
        } else {
            liveData.observe(this, request.build())
        }
    }

    private fun createWebFragment(): Fragment? {
        // Null here makes setupViews show an error toast and finish.
        val url = intent.getStringExtra(AUTH_URL_EXTRA) ?: return null

        // set title
        supportActionBar?.title = title

        return WebConfig.WebConfigBuilder()
            .setParent(binding.container)
            .setIndicatorEnabled(false)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
            .setWebChromeClient(null)
            .setCallback(object: WebClientCallback {
                // Both overloads, the string form and the request form, route into handleUrl, so
                // either WebView callback path is checked.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean = handleUrl(url)

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean = handleUrl(request?.url.toString())

                // True reports the URL as handled once a code was submitted; false leaves every
                // other URL to the default handling.
                private fun handleUrl(url: String?): Boolean {
                    url ?: return false

                    // A null parse result means the URL carries no code, so navigation continues.
                    val code = UrlParser.parse(url)
                    if (code != null){
                        viewModel.submitAuthCode(code)
                        return true
                    }
                    return false
                }
            })
            .setUrl(url)
            .createFragment(WebFragment::class.java)
    }

}
