/*
 * Shows the progress and outcome of a web clip in a dialog holding a status text, a Lottie
 * animation and an abort button. Callers pick a state through the show methods, which store an
 * integer code and call updateState to render the text and animation for it. Rendering is skipped
 * while getMenuDialog() is null, and onAttach calls updateState, so a state set before the dialog
 * appears is drawn once it attaches. The abort button reports to onAbort whether the clip had
 * reached the saved state.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.DialogWebClipProgressBinding;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;

import org.jetbrains.annotations.NotNull;


import drawable.BackgroundKt;

import app.extensions.DimenUtils;
import app.extensions.ResourceUtils;
import app.extensions.ViewClickKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WebClipProgressDialog extends BindingDialog<DialogWebClipProgressBinding> {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * The constants name the same literals the show methods assign and updateState switches on;
     * the initial state 0 has no case, so nothing is rendered for it.
     */
    public static final int STATE_ABORTING = 5;
    public static final int STATE_CANCELLED = 4;
    public static final int STATE_FAILED = 1;
    public static final int STATE_PROGRESS = 2;
    public static final int STATE_RETRY = 7;
    public static final int STATE_SAVED = 6;
    public static final int STATE_SAVE_FAILED = 3;
    @NotNull
    public final Function1<Boolean, Unit> onAbort;
    @NotNull
    public String savedPath;
    public int state;
    /**
     * Converted from dp to pixels once, when the dialog is constructed, and applied as top and
     * bottom padding of the animation view.
     */
    public final int successPadding = DimenUtils.dp2px(20.0f);
    public final int errorPadding = DimenUtils.dp2px(10.0f);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public WebClipProgressDialog(@NotNull Function1<? super Boolean, Unit> onAbort) {
        this.onAbort = (Function1<Boolean, Unit>) onAbort;
        this.savedPath = "";
    }

    @Override
    public void onAttach(@NotNull Context ctx) {
        ThemeStyle theme = ThemeUtils.Companion.getInstance().getTheme();
        // Pill-shaped background in the theme's accent color with a 30dp corner radius.
        getBinding().btnAbort.setBackground(BackgroundKt.roundedBackground(theme.getAccentColor(), DimenUtils.dp2pxF(30.0f)));
        AppCompatTextView appCompatTextView = getBinding().btnAbort;
        ViewClickKt.setOnClick(appCompatTextView, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                // Tells the caller whether the clip was already saved
                onAbort.invoke(state == 6);
                return Unit.INSTANCE;
            }
        });
        // Draws whatever state was set before the dialog attached.
        updateState();
    }

    public final void showFailed() {
        this.state = 1;
        updateState();
    }

    public final void showProgress() {
        this.state = 2;
        updateState();
    }

    public final void showSaveFailed() {
        this.state = 3;
        updateState();
    }

    public final void showCancelled() {
        this.state = 4;
        updateState();
    }

    public final void showAborting() {
        this.state = 5;
        updateState();
    }

    public final void showSaved(@NotNull String savedTo) {
        this.state = 6;
        this.savedPath = savedTo;
        updateState();
    }

    public final void showRetry() {
        this.state = 7;
        updateState();
    }

    public final void updateState() {
        // With no dialog yet the stored state is kept but not drawn; the next updateState, such as
        // the one in onAttach, renders it.
        if (getMenuDialog() != null) {
            switch (this.state) {
                case 1:
                    playErrorAnimation();
                    getBinding().tvState.setText(R.string.web_clip_failed);
                    return;
                case 2:
                    playProgressAnimation();
                    getBinding().tvState.setText(R.string.web_clip_in_progress);
                    return;
                case 3:
                    playErrorAnimation();
                    getBinding().tvState.setText(R.string.web_clip_save_failed);
                    return;
                // Cancelled and aborting change only the text, so the last animation played stays
                // on screen.
                case 4:
                    getBinding().tvState.setText(R.string.web_clip_cancelled);
                    return;
                case 5:
                    getBinding().tvState.setText(R.string.web_clip_aborting);
                    return;
                case 6:
                    playSuccessAnimation();
                    TextView textView = getBinding().tvState;
                    // The template's placeholder receives savedPath, so a path such as
                    // /notes/page.html appears inside the localized message.
                    String template = ResourceUtils.getString(R.string.web_clip_saved_to);
                    Object[] objArr = new Object[1];
                    objArr[0] = this.savedPath;
                    String format = String.format(template, Arrays.copyOf(objArr, objArr.length));
                    textView.setText(format);
                    // Only the saved state relabels the abort button; no other case sets its text
                    // back.
                    getBinding().btnAbort.setText(ResourceUtils.getString(R.string.web_clip_done));
                    return;
                case 7:
                    playErrorAnimation();
                    getBinding().tvState.setText(R.string.web_clip_retry);
                    return;
                default:
                    return;
            }
        }
    }

    public final void playProgressAnimation() {
        getBinding().lav.setAnimation("lottie_web_clip.lottie");
        // A repeat count of -1 loops the animation indefinitely, here at double speed; unlike the
        // other two animations it leaves the padding as previously set.
        getBinding().lav.setRepeatCount(-1);
        getBinding().lav.setSpeed(2.0f);
        getBinding().lav.playAnimation();
    }

    public final void playErrorAnimation() {
        getBinding().lav.setAnimation("uix_lottie_error.json");
        // Plays once at normal speed, with the smaller vertical padding.
        getBinding().lav.setRepeatCount(0);
        getBinding().lav.setSpeed(1.0f);
        getBinding().lav.playAnimation();
        getBinding().lav.setPadding(0, this.errorPadding, 0, this.errorPadding);
    }

    public final void playSuccessAnimation() {
        getBinding().lav.setAnimation("uix_lottie_success.json");
        getBinding().lav.setRepeatCount(0);
        getBinding().lav.setSpeed(1.0f);
        getBinding().lav.playAnimation();
        // Success uses twice the error padding, 20dp versus 10dp, top and bottom.
        getBinding().lav.setPadding(0, this.successPadding, 0, this.successPadding);
    }
}
