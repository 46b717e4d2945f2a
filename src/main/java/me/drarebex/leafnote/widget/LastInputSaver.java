/*
 * Records an input panel's current text and cursor start under two fixed keys after each edit to
 * the panel's text. Only afterTextChanged does work, because the two earlier callbacks are empty,
 * so each record reflects the finished edit.
 */
package me.drarebex.leafnote.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import me.drarebex.leafnote.databinding.WidgetInputPanelBinding;
import me.drarebex.utils.store.KV;

import org.jetbrains.annotations.Nullable;

public final class LastInputSaver implements TextWatcher {

    public final InputPanelView panel;

    public LastInputSaver(InputPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {
        KV textStore = KV.get();

        Editable lastText;
        // The binding is fetched fresh on each edit; if it or its text field is missing, the saved
        // text comes from a null value.
        WidgetInputPanelBinding binding1 = InputPanelView.getBinding(panel);
        {
            AppCompatEditText text = binding1 == null ? null : binding1.et;
            lastText = text == null ? null : text.getText();
        }

        textStore.put("__last_input_text__", String.valueOf(lastText));
        KV positionStore = KV.get();

        int lastPosition;
        WidgetInputPanelBinding binding2 = InputPanelView.getBinding(panel);

        {
            EditText text = binding2 == null ? null : binding2.et;
            // Falls back to 0 when no binding or field exists; otherwise it is the cursor or
            // selection start, which Android reports as -1 when there is none.
            lastPosition = text == null ? 0 : text.getSelectionStart();
        }

        positionStore.put("__last_input_position__", lastPosition);
    }
}
