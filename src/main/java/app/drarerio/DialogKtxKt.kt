/*
 * Builds themed MenuDialog instances through extension functions on NoteDialogBuilder and shows
 * them through a fragment manager. createDialog, and the showDialog wrappers that call it and then
 * show the result, starts a builder with the theme's dark mode, overlaid background and lock
 * state. It then runs the caller's block, where the set helpers install title, content and button
 * panels; each panel is made by its own Builder and coloured from a ThemeStyle. When colorStyle is
 * null, a helper reads the current theme from the ThemeUtils singleton at call time. Every
 * NoteDialogBuilder helper except setInfoItems returns the builder so calls can be chained before
 * build().
 */
@file:JvmName("DialogKtxKt")

package app.drarerio

import android.app.Fragment
import android.view.Gravity
import adapter.factory.AdapterFactory
import com.chad.library.adapter.base.BaseViewHolder
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.background.createCornerBackground
import app.background.withOverlay
import app.blur.MenuDialog
import app.blur.MenuDialog.NoteDialogBuilder
import app.blur.dismissDialog
import app.dialog.ButtonPanel
import app.dialog.DialogAction
import app.dialog.action.SimpleTitle
import app.dialog.action.TitleContent
import app.dialog2.EncryptKeyEditorContent
import app.dialog2.createIconDrawable
import app.extensions.DialogTags
import app.extensions.DimenUtils
import app.extensions.ResourceUtils
import app.style.setTextStyle
import widget.InputView
import app.widget.ListContent
import app.dialogcontent.SettingList
import widget.TextInputView
import app.widget.TypeTopProvider
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.ui.InfoItem
import me.drarebex.leafnote.theme.ThemeStyle
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.uix.common.bean.TextStyleBean
import me.drarebex.uix.common.bean.TextStyleBeanBuilder

// ── Dialog 构建 Kotlin 扩展函数 ──────────────────────────────────────

/** 创建带样式的对话框 */
inline fun createDialog(
    darkTheme: Boolean? = null,
    colorStyle: ThemeStyle? = null,
    lockScreen: Boolean = false,
    custom: NoteDialogBuilder.() -> Unit
): MenuDialog {
    // An explicit colorStyle wins; null falls back to whatever theme ThemeUtils reports at this
    // moment, and the helpers below use the same rule.
    val themeStyle = colorStyle ?: ThemeUtils.getInstance().getTheme()
    // The lockScreen flag is mapped by DialogStyle.getLockState and then passed to setLockState
    // inside the builder.
    val lockState = DialogStyle.getLockState(lockScreen)
    return NoteDialogBuilder().apply {
        // darkTheme overrides the theme's own flag: passing false with a dark theme still asks for
        // a light dialog, and null keeps themeStyle.isDarkTheme.
        setDarkMode(darkTheme ?: themeStyle.isDarkTheme)
        // The background is the theme's background colour combined with MenuDialog's overlay
        // colour through withOverlay.
        setBackground(withOverlay(themeStyle.backgroundColor, MenuDialog.Palette.overlay()))
        setLockState(lockState)
        // The caller's block runs after the defaults, so any setter it calls again, such as
        // setLockState or setBackground, is applied after them; build() then produces the dialog.
        custom()
    }.build()
}

/** 通用方式设置按钮 */
fun NoteDialogBuilder.setButtons(
    negative: CharSequence = ResourceUtils.getString(R.string.stringIdNegative),
    positive: CharSequence = ResourceUtils.getString(R.string.stringIdPositive),
    colorStyle: ThemeStyle? = null,
    custom: ButtonPanel.Builder.() -> Unit = {},
    onNegative: (MenuDialog?, DialogAction?, InputView?) -> Unit = { dialog, _, _ -> dialog.dismissDialog() },
    onPositive: (MenuDialog?, DialogAction?, InputView?) -> Unit = { _, _, _ -> }
): NoteDialogBuilder {
    val themeStyle = colorStyle ?: ThemeUtils.getInstance().getTheme()
    setButtonsPanel(
        ButtonPanel.Builder().apply {
            setBackgroundColor(themeStyle.backgroundColor)
            setNegativeText(negative)
            setPositiveText(positive)
            // Both buttons are 15sp; the negative one uses the primary text colour and the
            // positive one the accent colour.
            setNegativeStyle(
                TextStyleBeanBuilder().apply {
                    withSize(15f)
                    withColor(themeStyle.textColorPrimary)
                }.build()
            )
            setPositiveStyle(
                TextStyleBeanBuilder().apply {
                    withSize(15f)
                    withColor(themeStyle.accentColor)
                }.build()
            )
            // These lambdas forward clicks to the caller's handlers. The default onNegative calls
            // dismissDialog on the nullable dialog, while the default onPositive does nothing
            // itself.
            setNegativeAction { dialog, action, input -> onNegative(dialog, action, input) }
            setPositiveAction { dialog, action, input -> onPositive(dialog, action, input) }
            // custom runs last inside the panel builder, so it can override any text, style or
            // action set above; usePositiveAndNegative relies on this to swap the positive style.
            custom()
        }.build()
    )
    return this
}

/** 通用方式设置按钮 */
fun NoteDialogBuilder.setButtons(
    @StringRes negativeTextRes: Int = R.string.stringIdNegative,
    @StringRes positiveTextRes: Int = R.string.stringIdPositive,
    colorStyle: ThemeStyle? = null,
    custom: ButtonPanel.Builder.() -> Unit = {},
    onNegative: (MenuDialog?, DialogAction?, InputView?) -> Unit = { dialog, _, _ -> dialog.dismissDialog() },
    onPositive: (MenuDialog?, DialogAction?, InputView?) -> Unit = { _, _, _ -> }
): NoteDialogBuilder = setButtons(
    ResourceUtils.getString(negativeTextRes),
    ResourceUtils.getString(positiveTextRes),
    colorStyle, custom,
    onNegative,
    onPositive
)

/** 使用默认文字设置按钮 */
fun NoteDialogBuilder.setDefaultButtons(
    colorStyle: ThemeStyle? = null,
    custom: ButtonPanel.Builder.() -> Unit = {},
    onNegative: (MenuDialog?, DialogAction?, InputView?) -> Unit = { dialog, _, _ -> dialog.dismissDialog() },
    onPositive: (MenuDialog?, DialogAction?, InputView?) -> Unit = { _, _, _ -> }
): NoteDialogBuilder = setButtons(
    R.string.stringIdNegative,
    R.string.stringIdPositive,
    colorStyle, custom,
    onNegative,
    onPositive
)

/** 正面通用按钮 */
fun NoteDialogBuilder.setPositiveButton(
    positive: CharSequence = ResourceUtils.getString(R.string.stringIdPositive),
    colorStyle: ThemeStyle? = null,
    onPositive: (MenuDialog?, DialogAction?, InputView?) -> Unit = { dialog, _, _ -> dialog.dismissDialog() }
): NoteDialogBuilder {
    val themeStyle = colorStyle ?: ThemeUtils.getInstance().getTheme()
    setButtonsPanel(
        ButtonPanel.Builder().apply {
            setBackgroundColor(themeStyle.backgroundColor)
            // The panel is put in button mode 1, and only the single-button text, style and action
            // are set; no negative text or action is given.
            setButtonMode(1)
            setSingleText(positive)
            setSingleStyle(
                TextStyleBeanBuilder().apply {
                    withSize(15f)
                    // The lone positive button keeps the accent colour at 15sp, matching the
                    // positive side of setButtons.
                    withColor(themeStyle.accentColor)
                }.build()
            )
            // Unlike setButtons, the default handler here dismisses the dialog, so a bare
            // setPositiveButton() gives a button that closes it.
            setSingleAction { dialog, action, view -> onPositive(dialog, action, view) }
        }.build()
    )
    return this
}

/** 正面通用按钮 */
fun NoteDialogBuilder.setPositiveButton(
    @StringRes positiveTextRes: Int = R.string.stringIdPositive,
    colorStyle: ThemeStyle? = null,
    onPositive: (MenuDialog?, DialogAction?, InputView?) -> Unit = { dialog, _, _ -> dialog.dismissDialog() }
): NoteDialogBuilder = setPositiveButton(ResourceUtils.getString(positiveTextRes), colorStyle, onPositive)

/** 负面通用按钮 */
fun NoteDialogBuilder.setNegativeButton(
    negative: CharSequence = ResourceUtils.getString(R.string.stringIdNegative),
    colorStyle: ThemeStyle? = null,
    onNegative: (MenuDialog?, DialogAction?, InputView?) -> Unit = { dialog, _, _ -> dialog.dismissDialog() }
): NoteDialogBuilder {
    val themeStyle = colorStyle ?: ThemeUtils.getInstance().getTheme()
    setButtonsPanel(
        ButtonPanel.Builder().apply {
            setBackgroundColor(themeStyle.backgroundColor)
            // Same single-button setup as setPositiveButton; the two panels differ only in text,
            // colour and handler.
            setButtonMode(1)
            setSingleText(negative)
            setSingleStyle(
                TextStyleBeanBuilder().apply {
                    withSize(15f)
                    // Primary text colour instead of accent, so a lone negative button looks like
                    // the negative side of setButtons.
                    withColor(themeStyle.textColorPrimary)
                }.build()
            )
            setSingleAction { dialog, action, view -> onNegative(dialog, action, view) }
        }.build()
    )
    return this
}

/** 负面通用按钮 */
fun NoteDialogBuilder.setNegativeButton(
    @StringRes negativeTextRes: Int = R.string.stringIdNegative,
    colorStyle: ThemeStyle? = null,
    onNegative: (MenuDialog?, DialogAction?, InputView?) -> Unit = { dialog, _, _ -> dialog.dismissDialog() }
): NoteDialogBuilder = setNegativeButton(ResourceUtils.getString(negativeTextRes), colorStyle, onNegative)

/** 设置圆角背景 */
@JvmOverloads
fun NoteDialogBuilder.applyCornerBackground(
    isBottom: Boolean = false,
    isDarkMode: Boolean? = null,
    cancelable: Boolean = false,
    isFullScreen: Boolean = false
): NoteDialogBuilder =
    apply {
        setAnimationStyle(1)
        // A full-screen dialog spans the window's width.
        if (isFullScreen) setLayoutMode(1)
        // isDarkMode picks a fixed palette colour, and null falls back to the current theme.
        // Example: true gives MenuDialog.Palette.darkBackground(), false gives lightBackground(),
        // null gives the ThemeUtils theme's backgroundColor.
        val backgroundColor = isDarkMode?.run {
            if (isDarkMode) MenuDialog.Palette.darkBackground() else MenuDialog.Palette.lightBackground()
        } ?: ThemeUtils.getInstance().getTheme().backgroundColor
        // The corner radius is 8dp converted to pixels, so the rounding scales with screen
        // density.
        val corner = DimenUtils.dpToPx(8f)
        // Bottom dialogs get lock state 1 and corner mode 0, plus a background whose first two
        // radii are the corner value and last two are 0f, so only two corners are rounded; other
        // dialogs round all four.
        if (isBottom) {
            setLockState(1)
            setCornerMode(0)
            setBackground(backgroundColor.createCornerBackground(corner, corner, 0f, 0f))
        } else {
            setBackground(backgroundColor.createCornerBackground(corner, corner, corner, corner))
        }
        // cancelable defaults to false, so unless the caller passes true the builder is told the
        // dialog is not cancelable.
        setCancelable(cancelable)
    }

/** 设置标题内容 */
fun NoteDialogBuilder.setTitle(
    title: CharSequence,
    style: Int = Gravity.CENTER,
    colorStyle: ThemeStyle? = null
): NoteDialogBuilder {
    val themeStyle = colorStyle ?: ThemeUtils.getInstance().getTheme()
    setTitlePanel(
        TitleContent.Builder().apply {
            // TitleContent gets the accent colour as well as the text style that DialogStyle
            // builds from the theme and the gravity passed as style.
            setColor(themeStyle.accentColor)
            setTitle(title)
            setStyle(DialogStyle.buildTextStyle(themeStyle, style))
        }.build()
    )
    return this
}

/** 显示 */
fun MenuDialog.showInActivity(activity: AppCompatActivity) {
    // Shows through the activity's support fragment manager under the default tag from DialogTags.
    show(activity.supportFragmentManager, DialogTags.getDefault())
}

/** 显示 */
fun MenuDialog.showInChildFragment(fragment: androidx.fragment.app.Fragment) {
    // Uses the child fragment manager, so the dialog is attached to the fragment rather than
    // directly to its activity.
    show(fragment.childFragmentManager, DialogTags.getDefault())
}

/** 显示 */
fun MenuDialog.showFromFragment(fragment: Fragment) {
    // fragment is the platform android.app.Fragment, whose activity may be null or a plain
    // Activity; both cases fail the is-check and throw IllegalStateException before anything is
    // shown.
    with(fragment.activity) {
        if (this !is AppCompatActivity) {
            throw IllegalStateException("Dialog display context is not instance of AppCompatActivity")
        }
        // Inside with, this is smart-cast to AppCompatActivity, so its support fragment manager
        // hosts the dialog.
        show(this.supportFragmentManager, DialogTags.getDefault())
    }
}

/** 扩展显示函数 */
inline fun AppCompatActivity.showDialog(
    tag: String = DialogTags.getDefault(), darkTheme: Boolean? = null,
    colorStyle: ThemeStyle? = null,
    lockScreen: Boolean = false,
    crossinline custom: NoteDialogBuilder.() -> Unit
): MenuDialog = createDialog(darkTheme, colorStyle, lockScreen) { custom() }
    .also { it.show(supportFragmentManager, tag) }

/** 扩展显示函数 */
inline fun androidx.fragment.app.Fragment.showDialog(
    tag: String = DialogTags.getDefault(),
    darkTheme: Boolean? = null,
    colorStyle: ThemeStyle? = null,
    lockScreen: Boolean = false,
    custom: NoteDialogBuilder.() -> Unit
): MenuDialog = createDialog(darkTheme, colorStyle, lockScreen, custom).also { it.show(childFragmentManager, tag) }

/** 消息内容 */
fun NoteDialogBuilder.setMessage(
    message: CharSequence, gravity: Int = Gravity.CENTER,
    colorStyle: ThemeStyle? = null,
    custom: (TypeTopProvider.Builder.() -> Unit) = {}
): NoteDialogBuilder {
    val themeStyle = colorStyle ?: ThemeUtils.getInstance().getTheme()
    setContentPanel(
        TypeTopProvider.Builder().apply {
            setMessage(message)
            // Message text is 14sp in the secondary text colour, aligned by gravity, which
            // defaults to Gravity.CENTER.
            setMessageStyle(
                TextStyleBeanBuilder().apply {
                    withColor(themeStyle.textColorSecondary)
                    withSize(14f)
                    withGravity(gravity)
                }.build()
            )
            // custom runs last so it can replace the message or style set above.
            custom()
        }.build()
    )
    return this
}

/** 消息内容 */
fun NoteDialogBuilder.setMessage(
    @StringRes messageRes: Int, gravity: Int = Gravity.CENTER,
    colorStyle: ThemeStyle? = null, custom: (TypeTopProvider.Builder.() -> Unit) = {}
): NoteDialogBuilder = setMessage(ResourceUtils.getString(messageRes), gravity, colorStyle, custom)

/** 设置标题内容 */
fun NoteDialogBuilder.setTitle(
    @StringRes title: Int,
    style: Int = Gravity.CENTER,
    themeStyle: ThemeStyle? = null
) = setTitle(
    title = ResourceUtils.getString(title),
    style = style,
    colorStyle = themeStyle
)

/** 设置标题内容 */
fun NoteDialogBuilder.setTitle2(
    title: CharSequence,
    style: Int = Gravity.CENTER,
    colorStyle: ThemeStyle? = null
): NoteDialogBuilder {
    val themeStyle = colorStyle ?: ThemeUtils.getInstance().getTheme()
    setTitlePanel(
        SimpleTitle.Builder().apply {
            // SimpleTitle gets only text and a text style, with no accent colour, which is what
            // separates setTitle2 from setTitle.
            setText(title)
            setStyle(DialogStyle.buildTextStyle(themeStyle, style))
        }.build()
    )
    return this
}

/** 设置标题内容 */
fun NoteDialogBuilder.setTitle2(
    @StringRes title: Int,
    style: Int = Gravity.CENTER,
    colorStyle: ThemeStyle? = null
): NoteDialogBuilder = setTitle2(
    title = ResourceUtils.getString(title),
    style = style,
    colorStyle = colorStyle
)

/** 设置列表内容 */
fun NoteDialogBuilder.setItems(
    items: List<MenuDialog.Item>,
    selectable: Boolean = true,
    colorStyle: ThemeStyle? = null,
    callback: ((MenuDialog, MenuDialog.Item) -> Unit) = {_, _ -> }
): NoteDialogBuilder {
    val themeStyle = colorStyle ?: ThemeUtils.getInstance().getTheme()
    setContentPanel(
        ListContent.Builder().apply {
            // items are passed as given; an empty list still installs a ListContent panel.
            setItems(items)
            setTextStyle(
                TextStyleBeanBuilder().apply {
                    withSize(15F)
                    withGravity(Gravity.START)
                    withColor(themeStyle.textColorPrimary)
                }.build()
            )
            setSelectable(selectable)
            // ListContent hands the dialog over as nullable; the !! throws NullPointerException on
            // null, so callback only ever receives a non-null MenuDialog.
            setOnItemClick { dialog, item -> callback(dialog!!, item) }
        }.build()
    )
    return this
}

/** 设置编辑器 */
fun NoteDialogBuilder.setEditor(
    colorStyle: ThemeStyle? = null,
    @ColorInt cursorColor: Int? = null,
    hint: CharSequence = "",
    suffix: CharSequence? = null,
    textStyle: TextStyleBean? = null,
    content: CharSequence = "",
    editable: Boolean = true,
    minLines: Int? = 2,
    maxLength: Int? = 100,
    showPassword: Boolean = false,
    custom: (TextInputView.Builder.() -> Unit) = { }
): NoteDialogBuilder {
    val themeStyle = colorStyle ?: ThemeUtils.getInstance().getTheme()
    setContentPanel(
        TextInputView.Builder().apply {
            // A base style in the secondary colour is set first; a non-null textStyle argument is
            // passed to setTextStyle again further down, after it.
            setTextStyle(
                TextStyleBeanBuilder().apply {
                    withColor(themeStyle.textColorSecondary)
                }.build()
            )
            setTextColor(themeStyle.textColorPrimary)
            setHintColor(themeStyle.textColorSecondary)
            // cursorColor null means the theme's primary colour, the same colour used for the
            // selection highlight.
            setCursorColor(cursorColor ?: themeStyle.primaryColor)
            setSelectionColor(themeStyle.primaryColor)
            setEditable(editable)
            setText(content)
            setHint(hint)
            // Each nullable argument is applied only when non-null, and null leaves the
            // TextInputView.Builder's own value. Example: minLines = null with maxLength = 100
            // calls only setMaxLength(100).
            suffix?.let { setSuffix(it) }
            textStyle?.let { setTextStyle(it) }
            minLines?.let { setMinLines(it) }
            maxLength?.let { setMaxLength(it) }
            setPassword(showPassword)
            // The icon drawable is created from the theme by createIconDrawable.
            setIcon(themeStyle.createIconDrawable())
            // custom runs last and can override anything set above.
            custom()
        }.build()
    )
    return this
}

/** 设置密钥编辑器 */
fun NoteDialogBuilder.setKeyEditor(
    colorStyle: ThemeStyle? = null,
    @ColorInt cursorColor: Int? = null,

    keyContent: CharSequence = "",
    keyHint: CharSequence = "",
    keyTip: CharSequence? = null,
    keyMinLines: Int? = 4,
    keyMaxLength: Int? = 50,

    mnemonicContent: CharSequence = "",
    mnemonicHint: CharSequence = "",
    mnemonicDesc: CharSequence = "",
    mnemonicTip: CharSequence? = null,
    mnemonicMinLines: Int? = 4,
    mnemonicMaxLength: Int? = 100,
    custom: (EncryptKeyEditorContent.Builder.() -> Unit) = { }
): NoteDialogBuilder {
    val themeStyle = colorStyle ?: ThemeUtils.getInstance().getTheme()
    setContentPanel(
        EncryptKeyEditorContent.Builder().apply {

            setKeyTipStyle(
                TextStyleBeanBuilder().apply {
                    withColor(themeStyle.textColorSecondary)
                }.build()
            )
            // The key and mnemonic fields share one colour scheme: primary text, secondary hint
            // and tip, and a background of cursorColor or, when that is null, the theme's primary
            // colour.
            setKeyTextColor(themeStyle.textColorPrimary)
            setKeyHintColor(themeStyle.textColorSecondary)
            setKeyBackgroundColor(cursorColor ?: themeStyle.primaryColor)
            setKeyLengthColor(themeStyle.primaryColor)

            setKeyText(keyContent)
            setKeyHint(keyHint)
            // Optional key settings are applied only when their arguments are non-null.
            keyTip?.let { setKeyTip(it) }
            keyMinLines?.let { setKeyMaxLines(it) }
            keyMaxLength?.let { setKeyMaxLength(it) }
            setKeyFooterStyle(
                TextStyleBeanBuilder().apply {
                    withColor(themeStyle.textColorSecondary)
                }.build()
            )

            setMnemonicTipStyle(
                TextStyleBeanBuilder().apply {
                    withColor(themeStyle.textColorSecondary)
                }.build()
            )
            setMnemonicTextColor(themeStyle.textColorPrimary)
            setMnemonicHintColor(themeStyle.textColorSecondary)
            setMnemonicBackgroundColor(cursorColor ?: themeStyle.primaryColor)
            setMnemonicLengthColor(themeStyle.primaryColor)
            setMnemonicText(mnemonicContent)
            setMnemonicHint(mnemonicHint)
            // mnemonicDesc is passed to setKeyFooter, whose style was set among the key fields
            // above.
            setKeyFooter(mnemonicDesc)
            mnemonicTip?.let { setMnemonicTip(it) }
            mnemonicMinLines?.let { setMnemonicMaxLines(it) }
            mnemonicMaxLength?.let { setMnemonicMaxLength(it) }
            // custom runs last and can override any key or mnemonic setting.
            custom()
        }.build
    )
    return this
}

/** 显示详情 */
fun NoteDialogBuilder.setInfoItems(
    items: List<InfoItem>,
    textStyles: Pair<TextStyleBean, TextStyleBean>? = null,
    colorStyle: ThemeStyle? = null
) {
    val themeStyle = colorStyle ?: ThemeUtils.getInstance().getTheme()
    // With textStyles null, the name column uses the primary text colour and the value column the
    // secondary; a supplied Pair is used as (name style, value style).
    val styles = textStyles ?: run {
        val leftStyle = TextStyleBeanBuilder().apply { withColor(themeStyle.textColorPrimary) }.build()
        val rightStyle = TextStyleBeanBuilder().apply { withColor(themeStyle.textColorSecondary) }.build()
        leftStyle to rightStyle
    }
    // Unlike the other builder helpers this one returns Unit, so it cannot be chained.
    setContentPanel(
        SettingList.Builder().apply {
            // The adapter has a single item type, InfoItem, with layout R.layout.item_info; each
            // row binds name and value into two text views and styles them from styles, and
            // setNewData loads items.
            setAdapter(
                AdapterFactory.createAdapter<InfoItem, BaseViewHolder> {
                    withType(InfoItem::class.java, R.layout.item_info) {
                        itemBinderBlock = { helper, item ->
                            helper.setText(R.id.a4, item.name)
                            helper.setText(R.id.b4, item.value)
                            helper.setTextStyle(R.id.a4, styles.first)
                            helper.setTextStyle(R.id.b4, styles.second)
                        }
                    }
                }.apply { setNewData(items) }
            )
        }.build()
    )
}

/**
 * Positive and negative buttons with the given texts; [custom] may set the positive text colour,
 * which then replaces the theme's accent colour.
 */
fun NoteDialogBuilder.usePositiveAndNegative(
    positive: CharSequence,
    negative: CharSequence,
    colorStyle: ThemeStyle? = null,
    custom: app.dialogbuilder.DialogBuilder.ButtonsBuilder.() -> Unit = {},
    onPositive: (MenuDialog?, DialogAction?, InputView?) -> Unit = { _, _, _ -> },
    onNegative: (MenuDialog?, DialogAction?, InputView?) -> Unit = { dialog, _, _ -> dialog.dismissDialog() }
): NoteDialogBuilder {
    // custom is applied here, once, to a separate ButtonsBuilder that is only read for its
    // positive colour; it is never passed to ButtonPanel.Builder.
    val buttons = app.dialogbuilder.DialogBuilder.ButtonsBuilder().apply(custom)
    // setButtons takes negative before positive and onNegative before onPositive, so the arguments
    // are reordered here; the lambda becomes setButtons' custom and so runs after its default
    // styles.
    return setButtons(negative, positive, colorStyle, {
        // When positiveTextColor() returns null nothing is replaced; for a colour C, a new 15sp
        // style in C replaces the positive style.
        buttons.positiveTextColor()?.let { color ->
            setPositiveStyle(TextStyleBeanBuilder().apply {
                withSize(15f)
                withColor(color)
            }.build())
        }
    }, onNegative, onPositive)
}
