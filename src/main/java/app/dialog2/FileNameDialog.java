/*
 * Lets the user edit a file name in a text field that starts with the given name. Each edit is
 * first checked for illegal characters and then passed to the caller's filter. The hint view shows
 * the message for the first check that fails and is hidden when both pass. On bind, the base name
 * before the extension is selected, and focus and the keyboard follow after a short delay. Callers
 * read the result through getEnteredText, which needs the binding that bindContent fills.
 */
package app.dialog2;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.common2.GlobalCustomKt;


import files.FileUtils;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.DialogFileNameContentBinding;
import me.drarebex.leafnote.manager.impl.NoteFileUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.ViewUtils;

import app.extensions.ResourceUtils;
import app.extensions.ViewPropertiesKt;

public final class FileNameDialog extends BindingDialog<DialogFileNameContentBinding> {
    @NotNull
    public final String initialName;
    /**
     * Filter result contract: a first value of false rejects the name, and the second value is
     * shown as the hint text.
     */
    @NotNull
    public final Function1<String, Pair<Boolean, String>> nameFilter;

    public FileNameDialog(@NotNull String name,
                          @NotNull Function1<? super String, Pair<Boolean, String>> nameFilter) {
        this.initialName = name;
        // The parameter takes any function accepting a supertype of String, so narrowing it to
        // String input is sound, because it is only ever invoked with Strings.
        this.nameFilter = (Function1<String, Pair<Boolean, String>>) nameFilter;
    }

    @Override
    public void bindContent(@NotNull Context ctx) {
        getBinding().fileNameEditText.setText(this.initialName);
        getBinding().fileNameEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void afterTextChanged(@Nullable Editable s) {
                        // A name is illegal when replacing illegal characters changes it. This
                        // check runs before the filter, so nameFilter never receives a name
                        // containing illegal characters.
                        if (!TextUtils.equals(NoteFileUtils.replaceIllegalChars(String.valueOf(s)), String.valueOf(s))) {
                            ViewPropertiesKt.show(getBinding().hintTextView);
                            getBinding().hintTextView.setText(ResourceUtils.getString(R.string.stringIdInvalidName));
                            return;
                        }
                        Pair<Boolean, String> filterResult = nameFilter.invoke(String.valueOf(s));
                        if (!filterResult.getFirst().booleanValue()) {
                            ViewPropertiesKt.show(getBinding().hintTextView);
                            getBinding().hintTextView.setText(filterResult.getSecond());
                            return;
                        }
                        // Hiding happens only when both checks pass, which clears a hint left from
                        // an earlier bad edit.
                        ViewPropertiesKt.hide(getBinding().hintTextView);
                    }

                    @Override
                    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {}
                });

        String ext = FileUtils.getFileExtension(this.initialName);
        if (!TextUtils.isEmpty(ext)) {
            // If the extension comes back without its dot, for example "md" for "note.md",
            // lastIndex is 5 and the selection runs from 0 to 4, covering "note". The lastIndex >
            // 0 guard skips a name that starts with its extension, where the end would be -1.
            int lastIndex = this.initialName.lastIndexOf(ext);
            if (lastIndex > 0) {
                getBinding().fileNameEditText.setSelection(0, lastIndex - 1);
            }
        }

        // Focusing and showing the keyboard is posted to the view's queue with a 200 ms delay
        // instead of running inside bindContent.
        getBinding().fileNameEditText.postDelayed(
                () -> ViewUtils.focusAndShowKeyboard(getBinding().fileNameEditText),
                200L);
    }

    @NotNull
    public final String getEnteredText() {
        return GlobalCustomKt.textOf(getBinding().fileNameEditText);
    }

    @NotNull
    public final View getEditTextView() {
        return getBinding().fileNameEditText;
    }

    @NotNull
    public final String getInitialName() {
        return initialName;
    }

    @NotNull
    public final Function1<String, Pair<Boolean, String>> getNameFilter() {
        return nameFilter;
    }
}
