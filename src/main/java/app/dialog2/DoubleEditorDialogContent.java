package app.dialog2;

import android.content.Context;

import app.common2.GlobalCustomKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.DialogTableInputBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.extensions.ResourceUtils;


/**
 * Dialog content with a top and a bottom text input.
 */
public final class DoubleEditorDialogContent
        extends BindingDialog<DialogTableInputBinding> {

    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * Set once in the constructor. setupContent reads both styles each time it binds the views.
     */
    @NotNull
    public final EditTextStyle top;
    @NotNull
    public final EditTextStyle bottom;

    public DoubleEditorDialogContent(@NotNull EditTextStyle top,
                                     @NotNull EditTextStyle bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void setupContent(@NotNull Context ctx) {
        DialogTableInputBinding binding = getBinding();
        binding.etTop.setHint(top.getHint());
        binding.etTop.setText(top.getText());
        // The input type and regex are applied only when they are non-null. A null leaves the
        // field's existing setting untouched.
        Integer inputType = top.getInputType();
        if (inputType != null) {
            int type = inputType.intValue();

            binding.etTop.setInputType(type);
        }
        String inputRegex = top.getInputRegex();
        if (inputRegex != null) {
            binding.etTop.setInputRegex(inputRegex);
        }
        binding.etTop.setClearDrawable(DialogCustomKt.getBackgroundDrawable(ctx));

        binding.etBottom.setHint(bottom.getHint());
        binding.etBottom.setText(bottom.getText());
        // The locals are reused for the bottom field, and the same null rules apply.
        inputType = bottom.getInputType();
        if (inputType != null) {
            int type = inputType.intValue();

            binding.etBottom.setInputType(type);
        }

        inputRegex = bottom.getInputRegex();
        if (inputRegex != null) {
            binding.etBottom.setInputRegex(inputRegex);
        }
        binding.etBottom.setClearDrawable(DialogCustomKt.getBackgroundDrawable(ctx));
    }

    @NotNull
    public final EditTextStyle getTop() {
        return top;
    }

    @NotNull
    public final EditTextStyle getBottom() {
        return bottom;
    }

    /**
     * Returns the text the user currently sees or has typed, not the original EditTextStyle text.
     * The first value is the top field and the second is the bottom field.
     */
    @NotNull
    public final Pair<String, String> getTexts() {
        String topText = GlobalCustomKt.textOf(getBinding().etTop);
        String bottomText = GlobalCustomKt.textOf(getBinding().etBottom);
        return new Pair<>(topText, bottomText);
    }

    /**
     * A value type whose equality and hash cover all four fields. Any of the fields may be null.
     */
    public static final class EditTextStyle {

        @Nullable
        public final String text;
        @Nullable
        public final String hint;
        @Nullable
        public final Integer inputType;
        @Nullable
        public final String inputRegex;

        public EditTextStyle(@Nullable String text,
                             @Nullable String hint,
                             @Nullable Integer inputType,
                             @Nullable String inputRegex) {
            this.text = text;
            this.hint = hint;
            this.inputType = inputType;
            this.inputRegex = inputRegex;
        }

        @Override
        @NotNull
        public String toString() {
            String text = this.text;
            String hint = this.hint;
            Integer inputType = this.inputType;
            String inputRegex = this.inputRegex;
            return "EditTextStyle(text=" + text + ", hint=" + hint + ", inputType=" + inputType + ", inputRegex=" + inputRegex + ")";
        }

        @Override
        public int hashCode() {
            // A null field contributes 0, and each step multiplies by 31. For example, text "a"
            // with all other fields null gives 97 × 31³ = 2,889,727, and all-null fields give 0.
            int result = this.text == null ? 0 : this.text.hashCode();
            result = result * 31
                    + (this.hint == null ? 0 : this.hint.hashCode());
            result = result * 31
                    + (this.inputType == null ? 0 : this.inputType.hashCode());
            result = result * 31
                    + (this.inputRegex == null ? 0 : this.inputRegex.hashCode());
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Fields are compared in declaration order with null-safe Intrinsics.areEqual, so two
            // styles with all-null fields are equal. This matches hashCode, which uses the same
            // four fields.
            if (this == other) {
                return true;
            } else if (!(other instanceof DoubleEditorDialogContent.EditTextStyle)) {
                return false;
            } else {
                DoubleEditorDialogContent.EditTextStyle style = (DoubleEditorDialogContent.EditTextStyle) other;
                if (!Intrinsics.areEqual(this.text, style.text)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.hint, style.hint)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.inputType, style.inputType)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.inputRegex, style.inputRegex);
                }
            }
        }

        @Nullable
        public final String getText() {
            return this.text;
        }

        @Nullable
        public final String getHint() {
            return this.hint;
        }

        @Nullable
        public final Integer getInputType() {
            return this.inputType;
        }

        @Nullable
        public final String getInputRegex() {
            return this.inputRegex;
        }
    }

    public static final class Companion {

        public Companion() {
        }

        @NotNull
        public final DoubleEditorDialogContent createBaidu(@NotNull String key, @NotNull String secret) {
            // Prefills the two fields with the given key and secret. The hints are fixed English
            // strings, not string resources.
            return new DoubleEditorDialogContent(new EditTextStyle(key, "Baidu API Key", null, null), new EditTextStyle(secret, "Baidu Secret Key", null, null));
        }

        @NotNull
        public final DoubleEditorDialogContent createDefault() {
            return new DoubleEditorDialogContent(new EditTextStyle("", ResourceUtils.getString(R.string.default_top_hint), null, null), new EditTextStyle("https://", ResourceUtils.getString(R.string.default_bottom_hint), null, null));
        }

        @NotNull
        public final DoubleEditorDialogContent createSecondary() {
            return new DoubleEditorDialogContent(new EditTextStyle("", ResourceUtils.getString(R.string.secondary_top_hint), null, null), new EditTextStyle("https://", ResourceUtils.getString(R.string.secondary_bottom_hint), null, null));
        }

        @NotNull
        public final DoubleEditorDialogContent createNumericInput() {
            // Both fields get input type 2 and the regex [0-9]+. These values reach the views
            // through setInputType and setInputRegex in setupContent.
            return new DoubleEditorDialogContent(new EditTextStyle("", ResourceUtils.getString(R.string.numeric_top_hint), Integer.valueOf(2), "[0-9]+"), new EditTextStyle("", ResourceUtils.getString(R.string.numeric_bottom_hint), Integer.valueOf(2), "[0-9]+"));
        }
    }
}
