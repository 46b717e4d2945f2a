/*
 * Builds the header of a picker dialog: a rounded drag handle, a styled title, and confirm and
 * close icons. Callers fill a Builder, usually through DialogPickerTitleKt.create, and build()
 * copies its title, style and two callbacks onto a new instance. setupContent then binds these
 * values to the view binding. It wires each icon to a listener that looks up the matching callback
 * at click time and passes it the input view and dialog from the base class. The nested
 * GlobalConfig holds the fallback title style that both this class and its Builder read when they
 * are created.
 */
package app.dialog2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.AppCompatImageView;

import drawable.BackgroundKt;

import dsl.DialogDsl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.DialogPickerTitleBinding;
import me.drarebex.uix.common.bean.TextStyleBean;
import me.drarebex.uix.common.bean.TextStyleBeanBuilder;

import app.blur.MenuDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import titlebar.BaseDialogTitle;
import titlebar.DefaultDialogTitle;

import app.extensions.DimenUtils;
import app.extensions.ResourceUtils;
import app.extensions.ViewClickKt;

import widget.InputView;

public final class DialogPickerTitle
        extends BaseDialogTitle<DialogPickerTitleBinding> {

    @Nullable
    public CharSequence title;
    @NotNull
    public TextStyleBean titleStyle = GlobalConfig.INSTANCE.getDefaultTitleStyle();

    /**
     * Either callback may stay null, and a click on its icon then does nothing.
     */
    @Nullable
    public Function2<? super InputView, ? super MenuDialog, Unit> onCancel;
    @Nullable
    public Function2<? super InputView, ? super MenuDialog, Unit> onConfirm;

    @Override
    public void setupContent(@NotNull Context ctx) {
        // The drag handle is drawn in code, in the colour of the theme's dragIconColor attribute
        // and with 5dp converted to pixels, so it follows whatever theme ctx carries.
        getBinding().dragIcon.setImageDrawable(BackgroundKt.createRoundedDrawable(
                ResourceUtils.getAttrColor(ctx, R.attr.dragIconColor), DimenUtils.dp2px(5f)));

        getBinding().titleText.setText(title);

        // The title's own style is passed first and DefaultDialogTitle's global style second. That
        // second style comes from a different GlobalConfig from the one nested in this class.
        getBinding().titleText.applyStyle(titleStyle,
                DefaultDialogTitle.GlobalConfig.INSTANCE.getTitleStyle());

        // Each setup call creates new listener objects. They read onConfirm and onCancel only when
        // clicked, so assigning a callback after setupContent still takes effect.
        AppCompatImageView ivOk = getBinding().okIcon;
        ViewClickKt.onClick(ivOk, new OkClickListener());

        AppCompatImageView ivClose = getBinding().closeIcon;
        ViewClickKt.onClick(ivClose, new CloseClickListener());
    }

    /**
     * A mutable holder for the create DSL. Its setters reject null, but a field the caller never
     * sets stays null, or the default style, and build() copies it as it is.
     */
    @DialogDsl
    public static final class Builder {
        @NotNull
        public TextStyleBean titleStyle = GlobalConfig.INSTANCE.getDefaultTitleStyle();
        @Nullable
        public CharSequence title;

        @Nullable
        public Function2<? super InputView, ? super MenuDialog, Unit> onCancel;
        @Nullable
        public Function2<? super InputView, ? super MenuDialog, Unit> onConfirm;

        public final void setOnCancel(@NotNull Function2<? super InputView, ? super MenuDialog, Unit> func) {
            this.onCancel = func;
        }

        public final void setOnConfirm(@NotNull Function2<? super InputView, ? super MenuDialog, Unit> func) {
            this.onConfirm = func;
        }

        public final void setTitleStyle(@NotNull TextStyleBean textStyleBean) {
            this.titleStyle = textStyleBean;
        }

        public final void setTitle(@NotNull CharSequence text) {
            this.title = text;
        }

        @NotNull
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public final DialogPickerTitle build() {
            // Each call returns a new title with the builder's current values. The callbacks are
            // assigned by reference, so two built titles share the same function objects.
            DialogPickerTitle dialog = new DialogPickerTitle();

            dialog.title = title;
            dialog.titleStyle = titleStyle;

            dialog.onConfirm = onConfirm;
            dialog.onCancel = onCancel;

            return dialog;
        }
    }

    /**
     * Default title style shared by all picker titles.
     */
    public static final class GlobalConfig {
        @NotNull
        public static final GlobalConfig INSTANCE = new GlobalConfig();

        /**
         * This field is static and mutable. setDefaultTitleStyle on INSTANCE changes it for every
         * title and Builder created afterwards.
         */
        @NotNull
        public static TextStyleBean defaultTitleStyle;

        static {
            // The initial default sets only the gravity, to Gravity.CENTER.
            TextStyleBeanBuilder builder = new TextStyleBeanBuilder();
            builder.withGravity(Gravity.CENTER);
            defaultTitleStyle = builder.build();
        }

        @NotNull
        public final TextStyleBean getDefaultTitleStyle() {
            return defaultTitleStyle;
        }

        public final void setDefaultTitleStyle(@NotNull TextStyleBean textStyleBean) {
            defaultTitleStyle = textStyleBean;
        }

    }

    /**
     * A Kotlin function object of arity one, which is the form ViewClickKt.onClick takes. The
     * clicked view argument is ignored.
     */
    private final class OkClickListener
            extends Lambda<Unit>
            implements Function1<View, Unit> {

        OkClickListener() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            // The callback is copied to a local variable so that the null check and the call use
            // the same value.
            Function2<? super InputView, ? super MenuDialog, Unit> listener = onConfirm;
            if (listener != null) {
                listener.invoke(getInputView(), getDialog());
            }
            return Unit.INSTANCE;
        }
    }

    private final class CloseClickListener
            extends Lambda<Unit> implements Function1<View, Unit> {

        CloseClickListener() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            // Mirrors OkClickListener, but uses onCancel for the close icon.
            Function2<? super InputView, ? super MenuDialog, Unit> listener = onCancel;
            if (listener != null) {
                listener.invoke(getInputView(), getDialog());
            }
            return Unit.INSTANCE;
        }
    }
}
