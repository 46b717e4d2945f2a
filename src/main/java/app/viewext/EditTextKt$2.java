package app.viewext;

import f5.u2bf_2;

import u1d54u2ca.u2bcuff9e_2;

import u1d62u2ca.u1d35_2;

import u1d62u2cb.u2cfu2cf_2;

/**
 * Default onTextChanged for addTextWatcher. It unboxes the three Integer arguments and ignores all
 * four, and one stateless instance is shared.
 */
public final class EditTextKt$2 extends u2cfu2cf_2 implements u1d35_2 {
    public static final EditTextKt$2 INSTANCE = new EditTextKt$2();

    public EditTextKt$2() {
        super(4);
    }

    @Override
    public Object ˉˉ(Object obj, Object obj2, Object obj3, Object obj4) {
        invoke((CharSequence) obj, ((Number) obj2).intValue(), ((Number) obj3).intValue(), ((Number) obj4).intValue());
        return u2bcuff9e_2.ʻ;
    }

    public final void invoke(@u2bf_2 CharSequence charSequence, int i, int i2, int i3) {
    }
}
