package app.blur

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dialog.DialogAction
import app.dialog.content.SimpleEditor
import com.google.android.material.bottomsheet.BottomSheetDialog
import widget.InputView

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

    private val itemViews: MutableList<View> = mutableListOf()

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
        b.content?.let { root.addView(it.attach(this, root)) }
        itemViews.clear()
        b.items.forEach { item ->
            val row = TextView(ctx).apply {
                text = item.title
                setTextColor(textColor)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setPadding(0, dp(12f), 0, dp(12f))
                if (item.icon is Drawable) {
                    setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null)
                    compoundDrawablePadding = dp(12f)
                }
                isEnabled = item.enabled
                setOnClickListener { v ->
                    if (b.itemsSelectable) itemViews.forEach { it.isSelected = it === v }
                    b.itemCallback?.invoke(this@MenuDialog, item)
                }
            }
            itemViews += row
            root.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        if (b.buttons.isNotEmpty()) {
            val bar = LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.END
            }
            listOf(DialogAction.NEUTRAL, DialogAction.NEGATIVE, DialogAction.POSITIVE).forEach { which ->
                val spec = b.buttons[which] ?: return@forEach
                val label = spec.text ?: ctx.getString(spec.textRes)
                bar.addView(Button(ctx, null, android.R.attr.borderlessButtonStyle).apply {
                    text = label
                    if (b.accentColor != null && which == DialogAction.POSITIVE) setTextColor(b.accentColor!!)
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

    fun showInActivity(activity: AppCompatActivity) = show(activity.supportFragmentManager, DEFAULT_TAG)

    fun showInChildFragment(fragment: Fragment) = show(fragment.childFragmentManager, DEFAULT_TAG)

    /** An entry of the dialog's list: the id the caller switches on, its text and an optional icon. */
    data class Item(val id: Int, val title: CharSequence, val icon: Any? = null, val enabled: Boolean = true)

    internal class ButtonSpec(val text: CharSequence?, @StringRes val textRes: Int, val callback: ButtonCallback)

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
        internal var items: List<Item> = emptyList()
        internal var itemsSelectable: Boolean = true
        internal var itemCallback: ((MenuDialog, Item) -> Unit)? = null
        internal val buttons = mutableMapOf<Int, ButtonSpec>()
        internal var dismissListener: ((MenuDialog) -> Unit)? = null
        internal var darkTheme: Boolean = false
        internal var backgroundColor: Int? = null
        internal var background: Drawable? = null
        internal var textColor: Int? = null
        internal var accentColor: Int? = null
        internal var lockState: Int = 1
        internal var cancelable: Boolean = true
        internal var canceledOnTouchOutside: Boolean = true
        internal var maxHeight: Int = 0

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

        /** Shows an edit field as the content; the button callbacks get it as a [SimpleEditor]. */
        fun setEditor(
            tintColor: Int? = null,
            text: CharSequence? = null,
            hint: CharSequence? = null,
            maxLength: Int = 0,
            singleLine: Boolean = true,
            maxLines: Int = 1,
            numeric: Boolean = false,
        ) = setContent(SimpleEditor().also {
            it.tintColor = tintColor
            it.text = text ?: ""
            it.hint = hint ?: ""
            it.maxLength = maxLength
            it.singleLine = singleLine
            it.maxLines = maxLines
            it.numeric = numeric
        })

        fun setEditorText(hint: CharSequence?, defaultValue: CharSequence?, singleLine: Boolean) =
            setEditor(text = defaultValue, hint = hint, singleLine = singleLine)

        /** Lists [items]; a click hands the item to [callback], which closes the dialog if it wants. */
        fun setItems(items: List<Item>, selectable: Boolean = true, callback: (MenuDialog, Item) -> Unit) = apply {
            this.items = items
            itemsSelectable = selectable
            itemCallback = callback
        }

        fun setItems(items: List<Item>, callback: (MenuDialog, Item) -> Unit) = setItems(items, true, callback)

        fun addSelectableList(items: List<Item>, selectable: Boolean, callback: (MenuDialog, Item) -> Unit) =
            setItems(items, selectable, callback)

        fun setPositiveButton(text: CharSequence?, onInputViewClick: ButtonCallback) = apply {
            buttons[DialogAction.POSITIVE] = ButtonSpec(text, android.R.string.ok, onInputViewClick)
        }

        fun setPositiveButton(@StringRes text: Int, callback: ButtonCallback) = apply {
            buttons[DialogAction.POSITIVE] = ButtonSpec(null, text, callback)
        }

        fun setPositiveAction(action: ButtonCallback) = setPositiveButton(null as CharSequence?, action)

        fun setOnConfirm(action: ButtonCallback) = setPositiveAction(action)

        fun setNegativeButton(text: CharSequence?, callback: ButtonCallback = { d, _, _ -> d.dismissDialog() }) = apply {
            buttons[DialogAction.NEGATIVE] = ButtonSpec(text, android.R.string.cancel, callback)
        }

        fun setNegativeButton(@StringRes text: Int, callback: ButtonCallback = { d, _, _ -> d.dismissDialog() }) = apply {
            buttons[DialogAction.NEGATIVE] = ButtonSpec(null, text, callback)
        }

        fun setNeutralButton(@StringRes text: Int, callback: ButtonCallback = { d, _, _ -> d.dismissDialog() }) = apply {
            buttons[DialogAction.NEUTRAL] = ButtonSpec(null, text, callback)
        }

        fun setOnDismiss(listener: (MenuDialog) -> Unit) = apply { dismissListener = listener }
        fun setOnDismissListener(listener: (MenuDialog) -> Unit) = setOnDismiss(listener)
        fun onDismiss(listener: (MenuDialog) -> Unit) = setOnDismiss(listener)

        fun setDarkTheme(dark: Boolean) = apply { darkTheme = dark }
        fun setDarkMode(dark: Boolean) = setDarkTheme(dark)
        fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
        fun setBackground(color: Int) = setBackgroundColor(color)
        fun setBackground(drawable: Drawable?) = apply { background = drawable }
        fun setTextColor(color: Int) = apply { textColor = color }
        fun setAccentColor(color: Int) = apply { accentColor = color }

        /** 1: bottom sheet (phone in portrait); 2 and 3: centred dialog. */
        fun setLockState(state: Int) = apply { lockState = state }
        fun setDialogStyle(state: Int) = setLockState(state)
        fun setStyle(state: Int) = setLockState(state)

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun setCanceledOnTouchOutside(cancel: Boolean) = apply { canceledOnTouchOutside = cancel }
        fun setCancelBehavior(cancelable: Boolean, canceledOnTouchOutside: Boolean) =
            setCancelable(cancelable).setCanceledOnTouchOutside(canceledOnTouchOutside)

        fun setMaxHeight(px: Int) = apply { maxHeight = px }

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
    }

    object Colors {
        val background: Float get() = DEFAULT_ALPHA
        fun defaultAlpha(): Float = DEFAULT_ALPHA
        fun overlayColor(): Float = DEFAULT_ALPHA
    }

    object Defaults {
        fun backgroundAlpha(): Float = DEFAULT_ALPHA
        fun backgroundColor(): Float = DEFAULT_ALPHA
        fun defaultBackgroundColor(): Float = DEFAULT_ALPHA
        fun getDefaultAlpha(): Float = DEFAULT_ALPHA
        fun cornerRadius(): Float = 8f
    }

    object Palette {
        val defaultColor: Float get() = DEFAULT_ALPHA
        fun overlay(): Float = DEFAULT_ALPHA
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
