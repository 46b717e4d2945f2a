/*
 * Supplies a shared failure callback for Glide request listeners. It ignores its four arguments
 * and answers false, which leaves Glide to go on with its own failure handling, such as showing an
 * error drawable on the target.
 */
package app.viewext;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Lambda;

public final class DefaultLoadFailure extends Lambda implements Function4 {
    public static final DefaultLoadFailure INSTANCE = new DefaultLoadFailure();

    public DefaultLoadFailure() {
        // Arity 4 matches the four arguments of Glide's onLoadFailed.
        super(4);
    }

    @NotNull
    public final Boolean invoke(@Nullable GlideException glideException, @Nullable Object obj, @Nullable Target<Object> target, boolean z) {
        return Boolean.FALSE;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Casts and unboxes before delegating, so a null fourth argument throws here.
        return invoke((GlideException) obj, obj2, (Target) obj3, ((Boolean) obj4).booleanValue());
    }
}
