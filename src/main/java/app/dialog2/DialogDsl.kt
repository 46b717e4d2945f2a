package app.dialog2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.annotation.StringRes
import app.blur.ButtonCallback
import app.blur.MenuDialog
import app.blur.MenuDialog.NoteDialogBuilder
import app.blur.messageDialog
import app.dialog.DialogAction
import app.dialog.content.SimpleEditor
import app.extensions.ResourceUtils
import app.menu.SettingItemBase
import me.drarebex.leafnote.R
import widget.InputView

/*
 * The Kotlin faces of the dialog builder the screens chain: createDialogBuilder() and the add / set
 * steps, each returning the builder, then build() and show. The Java facade DialogCustomKt holds
 * the themed parts (builder, grid, button bars); these give Kotlin callers their names and defaults.
 */

/** A button callback that gets the shown dialog (never null once it is shown). */
typealias DialogCallback = (MenuDialog, DialogAction?, InputView?) -> Unit

private fun DialogCallback.asButton(): ButtonCallback = { d, a, c -> if (d != null) this(d, a, c) }

private val dismissOnly: DialogCallback = { d, _, _ -> d.dismissDialog() }

/** The themed builder: [dark] null follows the theme; [singleColumn] forces one column. */
fun createDialogBuilder(dark: Boolean? = null, singleColumn: Boolean = false): NoteDialogBuilder =
    DialogCustomKt.createDialogBuilder(dark, singleColumn)

fun NoteDialogBuilder.addMessage(text: CharSequence, gravity: Int = Gravity.CENTER): NoteDialogBuilder =
    setMessage(text).apply { messageGravity = gravity }

/** A longer text under the title, aligned to the start. */
fun NoteDialogBuilder.addContent(text: CharSequence): NoteDialogBuilder = addMessage(text, Gravity.START)

fun NoteDialogBuilder.addTitle(title: CharSequence): NoteDialogBuilder = setTitle(title)

fun NoteDialogBuilder.setHeaderTitle(title: CharSequence): NoteDialogBuilder = setTitle(title)

fun NoteDialogBuilder.setBoldTitle(title: String, gravity: Int = Gravity.CENTER): NoteDialogBuilder =
    DialogCustomKt.setBoldTitle(this, title, gravity)

fun NoteDialogBuilder.addHeader(title: String): NoteDialogBuilder = setBoldTitle(title)

fun NoteDialogBuilder.setContent(content: InputView): NoteDialogBuilder = setContentView(content)

/** The dialog's scroll height is capped at [px]. */
fun NoteDialogBuilder.setContentHeight(px: Int): NoteDialogBuilder = setMaxHeight(px)

fun NoteDialogBuilder.addSelectableList(items: List<MenuDialog.Item>, callback: (MenuDialog, MenuDialog.Item) -> Unit): NoteDialogBuilder =
    addSelectableList(items, true, callback)

/** A grid of [items] in [columns] columns; a tap hands the dialog and the item to [onSelect]. */
fun NoteDialogBuilder.settingGrid(
    items: List<SettingItemBase>,
    columns: Int = 5,
    onSelect: (MenuDialog, SettingItemBase) -> Unit,
): NoteDialogBuilder = DialogCustomKt.addSettingGrid(this, items, columns, onSelect)

/**
 * An edit field (a [SimpleEditor], so callbacks may read it as either editor type) tinted with the
 * given colour. The screens name the colour and the text differently (highlightColor / themeColor,
 * text / content), so each name is taken.
 */
fun NoteDialogBuilder.addInputField(
    context: Context,
    highlightColor: Int = Color.BLACK,
    hint: CharSequence = "",
    text: CharSequence = "",
    singleLine: Boolean = true,
    maxLines: Int = 2,
    maxLength: Int = 100,
    isPassword: Boolean = false,
    content: CharSequence = text,
    themeColor: Int = highlightColor,
): NoteDialogBuilder = setContent(SimpleEditor().also {
    it.tintColor = themeColor
    it.hintText = hint
    it.text = content
    it.singleLine = singleLine
    it.maxLines = maxLines
    it.maxLength = maxLength
    it.password = isPassword
    it.fieldBackground = DialogCustomKt.getBackgroundDrawable(context)
})

/** Cancel (closes the dialog unless [cancel] is given) and confirm ([confirm], or [okListener]). */
fun NoteDialogBuilder.addConfirmCancelButtons(
    confirmText: String = ResourceUtils.getString(R.string.stringIdConfirm),
    cancelText: String = ResourceUtils.getString(R.string.stringIdCancel),
    confirm: DialogCallback = { _, _, _ -> },
    cancel: DialogCallback = dismissOnly,
    okListener: DialogCallback? = null,
): NoteDialogBuilder = DialogCustomKt.addConfirmCancelButtons(this, confirmText, cancelText, okListener ?: confirm, cancel)

fun NoteDialogBuilder.addDialogButtons(confirm: DialogCallback, cancel: DialogCallback = dismissOnly): NoteDialogBuilder =
    addConfirmCancelButtons(confirm = confirm, cancel = cancel)

/** One confirm button running [onClick]; the dialog stays open unless [onClick] closes it. */
fun NoteDialogBuilder.addConfirmButton(
    text: String = ResourceUtils.getString(R.string.stringIdConfirm),
    onClick: DialogCallback = dismissOnly,
): NoteDialogBuilder = DialogCustomKt.addConfirmButton(this, text, onClick)

/** Cancel closes the dialog, confirm runs [positiveCallback]. */
fun NoteDialogBuilder.setCallbacks(
    positiveCallback: DialogCallback,
    negativeCallback: DialogCallback = dismissOnly,
): NoteDialogBuilder = apply {
    setNegativeButton(null as CharSequence?, negativeCallback.asButton())
    setPositiveButton(null as CharSequence?, positiveCallback.asButton())
}

fun NoteDialogBuilder.setSubmitCallback(onSubmit: DialogCallback): NoteDialogBuilder = setCallbacks(onSubmit)

/** The confirm button runs [onInput] (the builder's own setInputCallback, under the callers' parameter name). */
fun NoteDialogBuilder.setInputCallback(onInput: DialogCallback): NoteDialogBuilder = setInputCallback(onInput.asButton())

/** A message with one button that closes it. */
fun createMessageDialog(message: CharSequence?): MenuDialog = messageDialog(message = message)

@JvmName("createMessageDialogOf")
fun CharSequence.createMessageDialog(): MenuDialog = createMessageDialog(this)

/** Shows [res] in a progress-style message window at once and returns it, so the caller can close it. */
fun Context.createMessageDialog(@StringRes res: Int, cancelable: Boolean = true): Dialog =
    DialogCustomKt.showMessageRes(this, res, cancelable)

/** The tinted background of the dialogs' input fields. */
fun Context.getBackgroundDrawable(): Drawable = DialogCustomKt.getBackgroundDrawable(this)

/** Cancel closes the dialog; confirm runs [actionCallback] with the edit field. */
fun NoteDialogBuilder.addEditorAction(actionCallback: DialogCallback): NoteDialogBuilder = setCallbacks(actionCallback)
