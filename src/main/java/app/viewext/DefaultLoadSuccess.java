/*
 * Supplies a shared success callback for Glide request listeners. It ignores its five arguments
 * and answers false, so Glide still hands the loaded resource to its target as usual.
 */
package app.viewext;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function5;

import kotlin.jvm.internal.Lambda;

public final class DefaultLoadSuccess extends Lambda implements Function5 {
    public static final DefaultLoadSuccess INSTANCE = new DefaultLoadSuccess();

    public DefaultLoadSuccess() {
        super(5);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        // Casts and unboxes before delegating, so a null fifth argument throws here rather than in
        // the typed method.
        return invoke(obj, obj2, (Target) obj3, (DataSource) obj4, ((Boolean) obj5).booleanValue());
    }

    @NotNull
    public final Boolean invoke(@Nullable Object obj, @Nullable Object obj2, @Nullable Target<Object> target, @Nullable DataSource dataSource, boolean z) {
        return Boolean.FALSE;
    }
}
