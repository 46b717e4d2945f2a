package app.viewext;

import android.text.Editable;

import f5.u2bf_2;

import u1d54u2ca.u2bcuff9e_2;

import u1d62u2ca.u2cf_2;

import u1d62u2cb.u2cfu2cf_2;

/**
 * Default afterTextChanged for addTextWatcher. It ignores the Editable, and one stateless instance
 * is shared.
 */
public final class EditTextKt$3 extends u2cfu2cf_2 implements u2cf_2 {
    public static final EditTextKt$3 INSTANCE = new EditTextKt$3();

    public EditTextKt$3() {
        super(1);
    }

    @Override
    public Object ﹶ(Object obj) {
        invoke((Editable) obj);
        return u2bcuff9e_2.ʻ;
    }

    public final void invoke(@u2bf_2 Editable editable) {
    }
}
