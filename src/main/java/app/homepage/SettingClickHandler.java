/*
 * Opens the settings screen by calling SettingMain.Companion.start with the stored MainActivity
 * each time a View is delivered. The view itself is only null-checked and is otherwise unused.
 */
package app.homepage;

import android.view.View;

import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.leafnote.view.setting.SettingMain;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SettingClickHandler extends Lambda implements Function1 {
    public final MainActivity $activity;

    public SettingClickHandler(MainActivity mainActivity) {
        super(1);
        this.$activity = mainActivity;
    }

    @Override
    public Object invoke(Object o) {
        onClick((View) o);
        return Unit.INSTANCE;
    }

    public final void onClick(@NotNull View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SettingMain.Companion.start(this.$activity);
    }
}
