package dialogcontent

import android.content.Context
import app.blur.MenuDialog
import app.extensions.ResourceUtils
import app.extensions.tintDrawable2
import me.drarebex.leafnote.R
import widget.TextInputView

/**
 * An edit field as the dialog's content (as app.dialog2.DialogCustomKt.addInputField does for
 * Java callers): [text] prefilled, [hint] shown while it is empty, at most [maxLength] characters
 * on [maxLines] lines unless [singleLine], on the input background tinted with the theme's icon colour.
 * The button callbacks read the typed text from the TextInputView they are handed.
 */
fun MenuDialog.NoteDialogBuilder.addInputField(
    ctx: Context,
    textColor: Int,
    hint: String = "",
    text: String = "",
    singleLine: Boolean = true,
    maxLines: Int = 2,
    maxLength: Int = 100,
    isPassword: Boolean = false,
): MenuDialog.NoteDialogBuilder = setContent(
    TextInputView.Builder()
        .setSingleLine(singleLine)
        .setText(text)
        .setHint(hint)
        .setMaxLength(maxLength)
        .setMaxLines(maxLines)
        .setPassword(isPassword)
        .setBackground(tintDrawable2(ResourceUtils.getDrawable(R.drawable.drawableInputBackground), ResourceUtils.getAttrColor(ctx, R.attr.attrIconColor)))
        .setTextColor(textColor)
        .build()
)
