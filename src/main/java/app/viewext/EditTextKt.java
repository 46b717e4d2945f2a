package app.viewext;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import f5.u2be_2;
import f5.u2bf_2;

import u1d54u2ca.u2bcuff9e_2;

import u1d62u2ca.u1d35_2;
import u1d62u2ca.u2cf_2;

import u1d62u2cb.u2cbu2cb_2;

public final class EditTextKt {
    // Each bit set in the mask replaces the matching callback with a no-op.
    public static void addTextWatcher$default(EditText editText, u1d35_2 function4, u1d35_2 function42, u2cf_2 function1, int i, Object obj) {
        // Mask bits are 1 beforeTextChanged, 2 onTextChanged and 4 afterTextChanged.
        if ((i & 1) != 0) {
            function4 = EditTextKt$1.INSTANCE;
        }
        if ((i & 2) != 0) {
            function42 = EditTextKt$2.INSTANCE;
        }
        if ((i & 4) != 0) {
            function1 = EditTextKt$3.INSTANCE;
        }
        addTextWatcher(editText, function4, function42, function1);
    }

    public static final void addTextWatcher(@u2be_2 EditText editText, @u2be_2 final u1d35_2<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, u2bcuff9e_2> beforeTextChanged, @u2be_2 final u1d35_2<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, u2bcuff9e_2> onTextChanged, @u2be_2 final u2cf_2<? super Editable, u2bcuff9e_2> afterTextChanged) {
        u2cbu2cb_2.ٴ(editText, "<this>");
        u2cbu2cb_2.ٴ(beforeTextChanged, "beforeTextChanged");
        u2cbu2cb_2.ٴ(onTextChanged, "onTextChanged");
        u2cbu2cb_2.ٴ(afterTextChanged, "afterTextChanged");
        // This adds a watcher rather than replacing one and keeps no handle. Each call stacks
        // another watcher that this method gives no way to remove.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(@u2bf_2 CharSequence charSequence, int i, int i2, int i3) {
                // Arguments are (text, start, count, after). Typing one character at the end of
                // "hi" gives (…, 2, 0, 1).
                beforeTextChanged.ˉˉ(charSequence, i, i2, i3);
            }

            @Override
            public void onTextChanged(@u2bf_2 CharSequence charSequence, int i, int i2, int i3) {
                // Arguments are (text, start, before, count). The same keystroke gives (…, 2, 0,
                // 1).
                onTextChanged.ˉˉ(charSequence, i, i2, i3);
            }

            @Override
            public void afterTextChanged(@u2bf_2 Editable editable) {
                afterTextChanged.ﹶ(editable);
            }
        });
    }
};
