/*
 * Builds the main settings screen from an XML preference layout, attaches an icon and click
 * handler to each entry, then removes entries the current user or build should not see.
 * onPreferencesCreated runs the two setup methods first and only then removes the sync, AI lab and
 * debug entries, so handlers are wired before those entries are dropped. Most handlers open a
 * sub-settings fragment through FragmentContainer with a title, while the language, file, about,
 * feedback and help entries use their own launchers. The companion start method opens this screen
 * from any Context.
 */
package me.drarebex.leafnote.view.setting

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceScreen
import ai.IntroManager
import app.common2.removePreferenceSafely
import app.extensions.ResourceUtils
import app.drarerio.AboutLauncher
import locale.LocaleHelper
import app.net2.Net
import viewmodel.ConfigViewModel
import me.drarebex.leafnote.PanGu
import me.drarebex.leafnote.R
import me.drarebex.leafnote.view.FragmentContainer
import me.drarebex.leafnote.view.setting.debug.SettingDebug
import user.repo.AppRepo

/**
 * Main settings.
 */
class SettingMain : BaseSetting<ConfigViewModel>() {

    override fun getXmlResId(): Int = R.xml.xmlSettingMain

    override fun onPreferencesCreated(savedInstanceState: Bundle?) {
        setupMainPreferences()
        setupSecondaryPreferences()
        // 非 VIP 用户隐藏同步与 AI 实验室设置
        val root = findPreferenceByKey("root")!! as PreferenceScreen
        if (!AppRepo.getInstance().isVip()) {
            root.removePreferenceSafely(ResourceUtils.getString(R.string.stringIdSync))
            root.removePreferenceSafely("__ai_lab__")
        }
        if (!PanGu.isDevBuild()) {
            root.removePreferenceSafely("__debug__")
        }
    }

    fun setupMainPreferences() {
        // 数据源 Setting
        setPreferenceIconByKey("__data_source__", R.drawable.ic_data_source)?.setOnPreferenceClickListener {
            FragmentContainer.forClassWithTitle(SettingDataSource::class.java, ResourceUtils.getString(R.string.stringIdDataSourceTitle))
                    .start(activity)
            true
        }

        setPreferenceIconByKey("__debug__", R.drawable.ic_debug)?.setOnPreferenceClickListener {
            FragmentContainer.forClassWithTitle(SettingDebug::class.java, "开发者选项")
                    .start(activity)
            true
        }

        // 样式设置
        setPreferenceIconByKey("pref_theme_and_Style", R.drawable.ic_theme_style)?.setOnPreferenceClickListener {
            FragmentContainer.forClassWithTitleRes(SettingStyle::class.java, R.string.stringIdStyleTitle)
                    .start(activity)
            true
        }

        // 语言设置
        setPreferenceIconRes(R.string.stringIdLanguage, R.drawable.ic_language)?.apply {
            setOnPreferenceClickListener {
                // The callback recreates the activity so the newly chosen locale applies to all
                // screen text; the summary below is read once here and is read again when the
                // recreated screen runs this setup.
                LocaleHelper.observeLocale(activity, getActivityFragmentManager()) {
                    activity.recreate()
                }
                true
            }
            summary = LocaleHelper.currentLocaleName(activity)
        }
    }

    fun setupSecondaryPreferences() {
        // 笔记列表设置
        setPreferenceIconRes(R.string.stringIdNoteList, R.drawable.ic_note_list)?.setOnPreferenceClickListener {
            FragmentContainer.forClassWithTitleRes(SettingNoteList::class.java, R.string.stringIdNoteListTitle)
                    .start(activity)
            true
        }

        // 安全设置
        setPreferenceIconByKey("pref_security_lock", R.drawable.ic_security)?.setOnPreferenceClickListener {
            FragmentContainer.forClassWithTitleRes(SettingSecurity::class.java, R.string.stringIdSecurity)
                    .start(activity)
            true
        }

        // 文件设置
        setPreferenceIconByKey("__key_set_file", R.drawable.ic_key_file)?.setOnPreferenceClickListener {
            // File settings open through SettingFile's own start method rather than through a
            // FragmentContainer with a title.
            SettingFile.start(activity)
            true
        }

        // 笔记偏好设置
        setPreferenceIconRes(R.string.stringIdNotePref, R.drawable.ic_note)?.setOnPreferenceClickListener {
            FragmentContainer.forClassWithTitleRes(SettingNote::class.java, R.string.stringIdNotePrefTitle)
                    .start(activity)
            true
        }

        // 同步设置
        setPreferenceIconRes(R.string.stringIdSync, R.drawable.ic_sync)?.setOnPreferenceClickListener {
            FragmentContainer.forClassWithTitleRes(SettingSync::class.java, R.string.stringIdSyncTitle)
                    .start(activity)
            true
        }

        // AI 实验室
        setPreferenceIconByKey("__ai_lab__", R.drawable.ic_ai)?.setOnPreferenceClickListener {
            FragmentContainer.forClassWithTitleRes(SettingAI::class.java, R.string.stringIdAi)
                    .start(activity)
            true
        }

        // 关于
        setPreferenceIconByKey("__about__", R.drawable.ic_about)?.setOnPreferenceClickListener {
            AboutLauncher.openAboutPage(activity)
            true
        }

        // 反馈
        setPreferenceIconByKey("__feedback__", R.drawable.ic_feedback)?.setOnPreferenceClickListener {
            IntroManager.openStylePage(activity)
            true
        }

        // 帮助
        setPreferenceIconByKey("__help__", R.drawable.ic_help)?.setOnPreferenceClickListener {
            // Help opens the URL from Net.buildHelpUrl in a container page titled with the help
            // string, not in a settings fragment.
            FragmentContainer.start(
                activity,
                Net.buildHelpUrl(),
                ResourceUtils.getString(R.string.stringIdHelp)
            )
            true
        }
    }

    companion object {
        /**
         * 打开设置页面
         */
        fun start(context: Context) {
            // The title is resolved to text here, unlike the sub-pages that pass a resource id to
            // forClassWithTitleRes.
            FragmentContainer.forClassWithTitle(SettingMain::class.java, ResourceUtils.getString(R.string.stringIdSettingTitle))
                    .start(context)
        }
    }
}
