package app.viewext;

import android.animation.Animator;

import f5.u2bf_2;

import u1d54u2ca.u2bcuff9e_2;

import u1d62u2ca.u2cf_2;

import u1d62u2cb.u2cfu2cf_2;

/**
 * Default onStart for setAnimatorListener. It ignores the animator, and one shared instance serves
 * every caller because it holds no state.
 */
public final class ViewAnimatorKt$1 extends u2cfu2cf_2 implements u2cf_2 {
    public static final ViewAnimatorKt$1 INSTANCE = new ViewAnimatorKt$1();

    public ViewAnimatorKt$1() {
        super(1);
    }

    @Override
    public Object ﹶ(Object obj) {
        invoke((Animator) obj);
        return u2bcuff9e_2.ʻ;
    }

    public final void invoke(@u2bf_2 Animator animator) {
    }
}
