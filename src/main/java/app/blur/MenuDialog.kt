package app.blur

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import app.widget.ListContent
import app.dialog.ButtonPanel
import app.dialog.DialogAction
import app.dialog.content.SimpleEditor
import com.google.android.material.bottomsheet.BottomSheetDialog
import me.drarebex.uix.common.bean.TextStyleBean
import widget.InputView
import widget.TextInputView

/** Callback of a dialog button: the dialog, the pressed button and the dialog's content. */
typealias ButtonCallback = (MenuDialog?, DialogAction?, InputView?) -> Unit

/**
 * The app's dialog: a title, a message, a content panel ([InputView]), a list of items and up to
 * three buttons, built by [NoteDialogBuilder] (also [Builder] / [DialogBuilder]) and shown as a
 * DialogFragment. Lock state 1 shows it as a bottom sheet (phone in portrait), other states as a
 * centred dialog. A clicked item is handed to the item callback; a button runs its callback with
 * the dialog, the [DialogAction] and the content, and only the callback decides whether the dialog
 * closes (the default negative button closes it).
 */
open class MenuDialog : AppCompatDialogFragment() {

    /** The settings this dialog was built from; null after the system recreated the fragment. */
    var spec: NoteDialogBuilder? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Callbacks are not restorable; a dialog recreated without its builder closes.
        if (spec == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val b = spec ?: return AppCompatDialog(requireContext())
        val ctx = requireContext()
        val dialog: Dialog = if (b.lockState == 1) BottomSheetDialog(ctx) else AppCompatDialog(ctx)
        val dp = { v: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, ctx.resources.displayMetrics).toInt() }
        val textColor = b.textColor ?: if (b.darkTheme) Color.WHITE else Color.BLACK
        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(20f), dp(16f), dp(20f), dp(8f))
        }
        val title = b.title ?: b.titleRes.takeIf { it != 0 }?.let { ctx.getString(it) }
        b.titlePanel?.let { root.addView(it.attach(this, root)) }
        if (title != null) {
            root.addView(TextView(ctx).apply {
                text = title
                setTextColor(b.titleColor ?: textColor)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                gravity = b.titleGravity
                setPadding(0, 0, 0, dp(12f))
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        val message = b.message ?: b.messageRes.takeIf { it != 0 }?.let { ctx.getString(it) }
        if (message != null) {
            root.addView(TextView(ctx).apply {
                text = message
                setTextColor(textColor)
                gravity = b.messageGravity
                setPadding(0, 0, 0, dp(12f))
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        (b.content as? ListContent)?.let { if (it.textColor == null) it.textColor = textColor }
        b.content?.let { root.addView(it.attach(this, root)) }
        if (b.buttons.isNotEmpty()) {
            val bar = LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.END
                b.buttonBarColor?.let { setBackgroundColor(it) }
            }
            listOf(DialogAction.NEUTRAL, DialogAction.NEGATIVE, DialogAction.POSITIVE).forEach { which ->
                val spec = b.buttons[which] ?: return@forEach
                val label = spec.text ?: ctx.getString(spec.textRes)
                bar.addView(Button(ctx, null, android.R.attr.borderlessButtonStyle).apply {
                    text = label
                    if (b.accentColor != null && which == DialogAction.POSITIVE) setTextColor(b.accentColor!!)
                    spec.style?.applyTo(this)
                    setOnClickListener { spec.callback(this@MenuDialog, DialogAction(which, label), b.content) }
                })
            }
            root.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        root.background = b.background ?: GradientDrawable().apply {
            setColor(b.backgroundColor ?: if (b.darkTheme) 0xFF2B2B2B.toInt() else Color.WHITE)
            if (b.lockState != 1) cornerRadius = dp(8f).toFloat()
        }
        val scroll = object : ScrollView(ctx) {
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                val max = b.maxHeight
                val spec = if (max > 0) View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST) else heightMeasureSpec
                super.onMeasure(widthMeasureSpec, spec)
            }
        }
        scroll.addView(root)
        dialog.setContentView(scroll)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.let { window ->
            if (b.verticalOffset != null) window.attributes = window.attributes.also { it.y = b.verticalOffset!! }
            if (b.shadowEnabled == false) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            if (b.layoutMode == 1) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (b.width > 0) window.setLayout(b.width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        isCancelable = b.cancelable
        dialog.setCanceledOnTouchOutside(b.canceledOnTouchOutside)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        spec?.dismissListener?.invoke(this)
    }

    /** Closes the dialog when it is added; safe after the state was saved. */
    fun dismissDialog() {
        if (isAdded) dismissAllowingStateLoss()
    }

    fun close() = dismissDialog()

    fun showDialog(fm: FragmentManager, tag: String?) = show(fm, tag)

    /** Shakes the shown dialog sideways, telling the user the input was refused. */
    fun shake() {
        val view = dialog?.window?.decorView ?: return
        android.animation.ObjectAnimator.ofFloat(view, "translationX", 0f, 24f, -24f, 12f, -12f, 0f).setDuration(300).start()
    }

    /** Shows the dialog unless [fm] already saved its state (then nothing is shown). */
    fun showSafely(fm: FragmentManager, tag: String?) {
        if (!fm.isStateSaved) show(fm, tag)
    }

    /** An entry of the dialog's list: the id the caller switches on, its text and an optional icon. */
    data class Item(val id: Int, val label: CharSequence, val icon: Any? = null, val enabled: Boolean = true) {
        val title: CharSequence get() = label
    }

    internal class ButtonSpec(val text: CharSequence?, @StringRes val textRes: Int, val callback: ButtonCallback, val style: TextStyleBean? = null)

    /**
     * Collects what the dialog shows. Every setter returns the builder, so Java callers can
     * chain; [build] / [create] make the dialog, which the caller then shows.
     */
    open class NoteDialogBuilder {
        internal var title: CharSequence? = null
        internal var titleRes: Int = 0
        internal var titleGravity: Int = Gravity.CENTER
        internal var titleColor: Int? = null
        internal var titlePanel: InputView? = null
        internal var message: CharSequence? = null
        internal var messageRes: Int = 0
        internal var messageGravity: Int = Gravity.CENTER
        internal var content: InputView? = null
        internal val buttons = mutableMapOf<Int, ButtonSpec>()
        internal var dismissListener: ((MenuDialog) -> Unit)? = null
        internal var darkTheme: Boolean = false
        var backgroundColor: Int? = null
        internal var background: Drawable? = null
        internal var textColor: Int? = null
        internal var accentColor: Int? = null
        // Java callers reach the chaining setters; the property setters keep other JVM names.
        @set:JvmName("assignLockState")
        var lockState: Int = 1
        internal var cancelable: Boolean = true
        internal var canceledOnTouchOutside: Boolean = true
        internal var maxHeight: Int = 0
        internal var verticalOffset: Int? = null
        internal var shadowEnabled: Boolean? = null
        internal var layoutMode: Int = 0
        internal var width: Int = 0
        internal var buttonBarColor: Int? = null

        @set:JvmName("assignDarkTheme")
        var isDarkTheme: Boolean
            get() = darkTheme
            set(value) { darkTheme = value }

        /** Content shown as information (title, text, animation) above the buttons. */
        var infoContent: InputView?
            get() = content
            set(value) { content = value }

        fun setTitle(title: CharSequence?) = apply { this.title = title }
        fun setTitle(@StringRes title: Int) = apply { titleRes = title }
        fun setTitleRes(@StringRes title: Int) = setTitle(title)
        fun setBoldTitle(title: CharSequence?) = setTitle(title)
        fun setTitleColor(color: Int) = apply { titleColor = color }
        fun setTitlePanel(panel: InputView) = apply { titlePanel = panel }
        fun setTitleItem(panel: InputView) = setTitlePanel(panel)

        fun setMessage(message: CharSequence?) = apply { this.message = message }
        fun setMessage(@StringRes message: Int) = apply { messageRes = message }
        fun addMessage(message: CharSequence?) = setMessage(message)
        fun addMessageText(message: CharSequence?) = setMessage(message)

        fun setContent(content: InputView) = apply { this.content = content }
        fun setContentPanel(content: InputView) = setContent(content)
        fun setContentView(content: InputView) = setContent(content)
        fun setCustomView(content: InputView) = setContent(content)
        fun setView(content: InputView) = setContent(content)
        fun setDialogContent(content: InputView) = setContent(content)
        fun setActions(content: InputView) = setContent(content)

        /**
         * Shows an edit field as the content; the button callbacks get it as a [SimpleEditor]. The
         * screens name the same settings differently (text / content / prefill, tintColor /
         * accentColor / primaryColor, maxLength / maxStrokes, multiline / !singleLine), so each
         * name is taken.
         */
        fun setEditor(
            tintColor: Int? = null,
            text: CharSequence? = null,
            hint: CharSequence? = null,
            maxLength: Int = 0,
            singleLine: Boolean = true,
            maxLines: Int = 1,
            numeric: Boolean = false,
            label: CharSequence? = null,
            prefill: CharSequence? = null,
            multiline: Boolean = false,
            inputFilter: InputFilter? = null,
            textWatcher: TextWatcher? = null,
            content: CharSequence? = null,
            accentColor: Int? = null,
            primaryColor: Int? = null,
            maxStrokes: Int = 0,
            hintString: CharSequence? = null,
            textStyleBean: Any? = null,
            clearable: Boolean = false,
        ) = setContent(SimpleEditor().also {
            it.tintColor = tintColor ?: accentColor ?: primaryColor
            it.text = text ?: content ?: prefill ?: ""
            it.hintText = hint ?: hintString ?: ""
            it.label = label
            it.maxLength = if (maxLength > 0) maxLength else maxStrokes
            it.singleLine = singleLine && !multiline
            it.maxLines = maxLines
            it.numeric = numeric
            it.inputFilter = inputFilter
            it.textWatcher = textWatcher
            it.textStyle = textStyleBean
        })

        /** The editor with the content prefilled; [custom] adjusts the field further. */
        fun useEditor(
            hintContent: CharSequence = "",
            singleLine: Boolean = true,
            maxLines: Int = 1,
            maxLength: Int = 0,
            custom: TextInputView.() -> Unit = {},
        ) = setContent(SimpleEditor().also {
            it.text = hintContent
            it.singleLine = singleLine
            it.maxLines = maxLines
            it.maxLength = maxLength
            it.custom()
        })

        fun setEditorText(hint: CharSequence?, defaultValue: CharSequence?, singleLine: Boolean) =
            setEditor(text = defaultValue, hint = hint, singleLine = singleLine)

        /** Lists [items]; a click hands the item to [callback], which closes the dialog if it wants. */
        fun setItems(items: List<Item>, selectable: Boolean = true, callback: (MenuDialog, Item) -> Unit) =
            setContent(ListContent(items, selectable) { dialog, item -> dialog?.let { callback(it, item) } })

        fun setItems(items: List<Item>, callback: (MenuDialog, Item) -> Unit) = setItems(items, true, callback)

        fun addSelectableList(items: List<Item>, selectable: Boolean, callback: (MenuDialog, Item) -> Unit) =
            setItems(items, selectable, callback)

        fun setPositiveButton(positiveText: CharSequence?, onInputViewClick: ButtonCallback) = apply {
            buttons[DialogAction.POSITIVE] = ButtonSpec(positiveText, android.R.string.ok, onInputViewClick)
        }

        fun setPositiveButton(@StringRes text: Int, callback: ButtonCallback) = apply {
            buttons[DialogAction.POSITIVE] = ButtonSpec(null, text, callback)
        }

        fun setPositiveAction(action: ButtonCallback) = setPositiveButton(null as CharSequence?, action)

        fun setOnConfirm(action: ButtonCallback) = setPositiveAction(action)
        fun setInputCallback(action: ButtonCallback) = setPositiveAction(action)

        fun setNegativeButton(text: CharSequence?, callback: ButtonCallback = { d, _, _ -> d.dismissDialog() }) = apply {
            buttons[DialogAction.NEGATIVE] = ButtonSpec(text, android.R.string.cancel, callback)
        }

        fun setNegativeButton(@StringRes text: Int, callback: ButtonCallback = { d, _, _ -> d.dismissDialog() }) = apply {
            buttons[DialogAction.NEGATIVE] = ButtonSpec(null, text, callback)
        }

        fun setDismissButton(@StringRes text: Int, callback: ButtonCallback) = setNegativeButton(text, callback)

        fun setNeutralButton(@StringRes text: Int, callback: ButtonCallback = { d, _, _ -> d.dismissDialog() }) = apply {
            buttons[DialogAction.NEUTRAL] = ButtonSpec(null, text, callback)
        }

        /** Takes the buttons a [ButtonPanel] describes: one button in mode 1, else negative and positive. */
        fun setButtonsPanel(panel: ButtonPanel) = apply {
            buttons.clear()
            buttonBarColor = panel.backgroundColor
            if (panel.mode == 1) {
                buttons[DialogAction.POSITIVE] = ButtonSpec(panel.singleText, android.R.string.ok, panel.singleAction ?: { d, _, _ -> d.dismissDialog() }, panel.singleStyle)
            } else {
                buttons[DialogAction.NEGATIVE] = ButtonSpec(panel.negativeText, android.R.string.cancel, panel.negativeAction ?: { d, _, _ -> d.dismissDialog() }, panel.negativeStyle)
                buttons[DialogAction.POSITIVE] = ButtonSpec(panel.positiveText, android.R.string.ok, panel.positiveAction ?: { d, _, _ -> d.dismissDialog() }, panel.positiveStyle)
            }
        }

        fun setInputPositiveButton(@StringRes buttonTextRes: Int = android.R.string.ok, callback: ButtonCallback) =
            setPositiveButton(buttonTextRes, callback)

        /** Takes the buttons a [ButtonPanel] describes, under the name the dialog helpers use. */
        fun setButtons(panel: ButtonPanel) = setButtonsPanel(panel)

        /** Cancel (closes the dialog) and confirm (runs [onPositive]). */
        fun setButtons(onPositive: ButtonCallback) = apply {
            buttons[DialogAction.NEGATIVE] = ButtonSpec(null, android.R.string.cancel, { d, _, _ -> d.dismissDialog() })
            buttons[DialogAction.POSITIVE] = ButtonSpec(null, android.R.string.ok, onPositive)
        }

        fun withTitle(@StringRes title: Int) = setTitle(title)
        fun withItems(items: List<Item>, callback: (MenuDialog, Item) -> Unit) = setItems(items, callback)
        fun withNeutralButton(@StringRes text: Int, callback: ButtonCallback) = setNeutralButton(text, callback)
        fun setMessageAligned(@StringRes message: Int, gravity: Int) = apply { messageRes = message; messageGravity = gravity }
        fun setListener(content: InputView) = setContent(content)

        fun setOnDismiss(listener: (MenuDialog) -> Unit) = apply { dismissListener = listener }
        fun setOnDismissListener(listener: (MenuDialog) -> Unit) = setOnDismiss(listener)
        fun onDismiss(listener: (MenuDialog) -> Unit) = setOnDismiss(listener)

        fun setDarkTheme(dark: Boolean) = apply { darkTheme = dark }
        fun setDarkMode(dark: Boolean) = setDarkTheme(dark)
        fun setDarkDialog(dark: Boolean) = setDarkTheme(dark)
        fun setDialogBackground(color: Int) = setBackgroundColor(color)
        fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
        fun setBackground(color: Int) = setBackgroundColor(color)
        fun setBackground(drawable: Drawable?) = apply { background = drawable }
        fun setTextColor(color: Int) = apply { textColor = color }
        fun setAccentColor(color: Int) = apply { accentColor = color }

        /** 1: bottom sheet (phone in portrait); 2 and 3: centred dialog. */
        fun setLockState(state: Int) = apply { lockState = state }
        fun setDialogStyle(state: Int) = setLockState(state)
        fun setStyle(state: Int) = setLockState(state)
        fun setColumnCount(state: Int) = setLockState(state)

        /** 1: the window spans the screen width; 0: the platform's dialog width. */
        fun setLayoutMode(mode: Int) = apply { layoutMode = mode }

        /** The window's offset in px from where the platform places it. */
        fun setVerticalOffset(px: Int) = apply { verticalOffset = px }

        /** Whether the screen behind the dialog is dimmed. */
        fun setShadowEnabled(enabled: Boolean) = apply { shadowEnabled = enabled }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun setCanceledOnTouchOutside(cancel: Boolean) = apply { canceledOnTouchOutside = cancel }
        fun setCancelBehavior(cancelable: Boolean, canceledOnTouchOutside: Boolean) =
            setCancelable(cancelable).setCanceledOnTouchOutside(canceledOnTouchOutside)

        fun setMaxHeight(px: Int) = apply { maxHeight = px }

        /** The window's width in px. */
        fun setWidth(px: Int) = apply { width = px }

        /** Window animation and corner mode of the original widget; this dialog keeps the platform's. */
        fun setAnimationStyle(style: Int) = this
        fun setCornerMode(mode: Int) = this

        fun build(): MenuDialog = MenuDialog().also { it.spec = this }
        fun create(): MenuDialog = build()
    }

    /** The builder under the name most screens use. */
    open class Builder : NoteDialogBuilder()

    /** The builder under the name the image viewer uses. */
    open class DialogBuilder : NoteDialogBuilder()

    /** Alpha of the dialog background over the theme background. */
    object Alpha {
        val alpha: Float get() = DEFAULT_ALPHA
        val default: Float get() = DEFAULT_ALPHA
        fun defaultAlpha(): Float = DEFAULT_ALPHA
    }

    class Background {
        companion object {
            fun getAlpha(): Float = DEFAULT_ALPHA
        }
    }

    object DialogColor {
        val default: Float get() = DEFAULT_ALPHA
    }

    object ColorDefaults {
        val defaultColor: Float get() = DEFAULT_ALPHA
        fun getDefaultAlpha(): Float = DEFAULT_ALPHA
    }

    object Colors {
        val background: Float get() = DEFAULT_ALPHA
        val default: Float get() = DEFAULT_ALPHA
        val defaultColor: Float get() = DEFAULT_ALPHA
        fun defaultAlpha(): Float = DEFAULT_ALPHA
        fun overlayColor(): Float = DEFAULT_ALPHA
    }

    object Defaults {
        fun backgroundAlpha(): Float = DEFAULT_ALPHA
        fun backgroundColor(): Float = DEFAULT_ALPHA
        fun defaultBackgroundColor(): Float = DEFAULT_ALPHA
        fun getDefaultAlpha(): Float = DEFAULT_ALPHA
        fun cornerRadius(): Float = 8f
        fun backgroundTint(): Float = DEFAULT_ALPHA
    }

    object Palette {
        val defaultColor: Float get() = DEFAULT_ALPHA
        fun overlay(): Float = DEFAULT_ALPHA
        fun tintColor(): Float = DEFAULT_ALPHA
        fun darkBackground(): Int = DARK_BACKGROUND
        fun lightBackground(): Int = Color.WHITE
        fun darkColor(): Int = DARK_BACKGROUND
        fun lightColor(): Int = Color.WHITE
    }

    object Style {
        @JvmStatic fun defaultBackgroundColor(): Float = DEFAULT_ALPHA
        @JvmStatic fun getBackgroundAlpha(): Float = DEFAULT_ALPHA
    }

    object Theme {
        @JvmField val default: Float = DEFAULT_ALPHA
    }

    companion object {
        const val DEFAULT_TAG = "menu-dialog"
        const val DEFAULT_ALPHA = 0.96f
        private const val DARK_BACKGROUND = 0xFF2B2B2B.toInt()
    }
}

/** Closes the dialog if there is one (member [MenuDialog.dismissDialog] for nullable receivers). */
@JvmName("dismissDialogOf")
fun MenuDialog?.dismissDialog() {
    this?.dismissDialog()
}

/** Closes [dialog] while its window is showing. */
fun dismissDialog(dialog: MenuDialog?) {
    if (dialog?.dialog?.isShowing == true) dialog.dismissDialog()
}

@JvmName("dismissPlatformDialog")
fun Dialog?.dismissDialog() {
    if (this != null && isShowing) dismiss()
}

fun Dialog?.dismissIfShowing() {
    if (this != null && isShowing) dismiss()
}

fun DialogInterface?.dismissSafely() {
    try {
        this?.dismiss()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

@JvmName("dismissIfShowingOf")
fun dismissIfShowing(dialog: Dialog?) = dialog.dismissIfShowing()

/**
 * The confirm / info dialog the helper packages build: title and message, a negative button when
 * [negativeText] or [onNegative] is given, and a positive button. A null callback closes the
 * dialog; a given one decides itself.
 */
internal fun messageDialog(
    title: CharSequence? = null,
    message: CharSequence? = null,
    gravity: Int = Gravity.CENTER,
    positiveText: CharSequence? = null,
    negativeText: CharSequence? = null,
    onPositive: ((MenuDialog) -> Unit)? = null,
    onNegative: ((MenuDialog) -> Unit)? = null,
    withNegative: Boolean = negativeText != null || onNegative != null,
): MenuDialog = MenuDialog.Builder().apply {
    setTitle(title)
    setMessage(message)
    messageGravity = gravity
    if (withNegative) setNegativeButton(negativeText) { d, _, _ -> if (onNegative != null && d != null) onNegative(d) else d.dismissDialog() }
    setPositiveButton(positiveText) { d, _, _ -> if (onPositive != null && d != null) onPositive(d) else d.dismissDialog() }
}.build()
