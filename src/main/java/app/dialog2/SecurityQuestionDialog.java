/*
 * Collects a security question and its answer in two text fields and does no setup when the view
 * is created. Callers read the typed values through the two getters.
 */
package app.dialog2;

import android.content.Context;


import kotlin.jvm.internal.Intrinsics;

import me.drarebex.leafnote.databinding.DialogSecurityQuestionContentBinding;

import org.jetbrains.annotations.NotNull;

/** 插入密保问题及答案 */
public final class SecurityQuestionDialog extends BindingDialog<DialogSecurityQuestionContentBinding> {

    @Override
    public void onViewCreated(@NotNull Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
    }

    @NotNull
    public final String getQuestion() {
        // If getText() returns null, String.valueOf yields the text "null" rather than an empty
        // string.
        return String.valueOf(((DialogSecurityQuestionContentBinding)this.getBinding()).etQuestion.getText());
    }

    @NotNull
    public final String getAnswer() {
        return String.valueOf(((DialogSecurityQuestionContentBinding)this.getBinding()).etAnswer.getText());
    }
}
