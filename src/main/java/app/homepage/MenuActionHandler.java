/*
 * Reacts to a numeric menu code from the homepage. The Function1 argument arrives boxed and is
 * unboxed to int, and then onMenuSelect chooses an action.
 */
package app.homepage;

import me.drarebex.leafnote.view.MainActivity;

import eltetro.ElteTroFragment;

import app.extensions.ToastHelper;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class MenuActionHandler extends Lambda implements Function1 {
    public final MainActivity $activity;

    public MenuActionHandler(MainActivity mainActivity) {
        super(1);
        this.$activity = mainActivity;
    }

    @Override
    public Object invoke(Object obj) {
        onMenuSelect(((Number) obj).intValue());
        return Unit.INSTANCE;
    }

    // Hidden codes: 5 shows a toast, 10 opens the color egg.
    public final void onMenuSelect(int i) {
        // Any code other than 5 or 10 reaches one of the plain returns and has no effect.
        if (i != 5) {
            if (i == 10) {
                ElteTroFragment.launch(this.$activity);
                return;
            }
            return;
        }
        ToastHelper.show$default("Oh, you found something!", false, 2, null);
    }
}
