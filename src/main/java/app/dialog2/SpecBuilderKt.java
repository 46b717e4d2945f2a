/*
 * build creates an EncryptKeyEditorContent.Builder, lets the init lambda configure it, and returns
 * the content from getBuild.
 */
package app.dialog2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SpecBuilderKt {
    public static final @NotNull EncryptKeyEditorContent build(
            @NotNull Function1<? super EncryptKeyEditorContent.Builder, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        EncryptKeyEditorContent.Builder builder = new EncryptKeyEditorContent.Builder();
        init.invoke(builder);
        return builder.getBuild();
    }
}
