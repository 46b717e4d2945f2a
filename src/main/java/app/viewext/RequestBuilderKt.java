/*
 * Adds a Glide request listener built from two functions, one for a failed load and one for a
 * loaded resource. The mask-taking variant replaces each omitted function with a shared one that
 * answers false and then delegates to the full version. The full version returns the builder that
 * Glide gives back, so the call can be chained.
 */
package app.viewext;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

import kotlin.jvm.internal.Intrinsics;

public final class RequestBuilderKt {
    // Each bit set in the mask replaces the matching callback with one that returns false.
    public static RequestBuilder addRequestListener$default(RequestBuilder requestBuilder, Function4 onFailed, Function5 onSucceed, int i, Object obj) {
        if ((i & 1) != 0) {
            onFailed = DefaultLoadFailure.INSTANCE;
        }
        if ((i & 2) != 0) {
            onSucceed = DefaultLoadSuccess.INSTANCE;
        }
        return addRequestListener(requestBuilder, onFailed, onSucceed);
    }

    @NotNull
    public static final <T> RequestBuilder<T> addRequestListener(@NotNull RequestBuilder<T> requestBuilder, @NotNull final Function4<? super GlideException, Object, ? super Target<T>, ? super Boolean, Boolean> onFailed, @NotNull final Function5<? super T, Object, ? super Target<T>, ? super DataSource, ? super Boolean, Boolean> onSucceed) {
        Intrinsics.checkNotNullParameter(requestBuilder, "<this>");
        Intrinsics.checkNotNullParameter(onFailed, "onFailed");
        Intrinsics.checkNotNullParameter(onSucceed, "onSucceed");
        // addListener keeps any listeners already on the builder, so this one runs in addition to
        // them.
        RequestBuilder<T> addListener = requestBuilder.addListener(new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException glideException, @Nullable Object obj, @Nullable Target<T> target, boolean z) {
                // The function's Boolean becomes the listener's answer: true tells Glide the
                // failure is handled and skips its default, while false lets Glide carry on as
                // usual.
                return ((Boolean) onFailed.invoke(glideException, obj, target, Boolean.valueOf(z))).booleanValue();
            }

            @Override
            public boolean onResourceReady(@Nullable T t, @Nullable Object obj, @Nullable Target<T> target, @Nullable DataSource dataSource, boolean z) {
                // On success the contract is the same: true stops Glide from passing the resource
                // to the target itself, and false lets it do so.
                return ((Boolean) onSucceed.invoke(t, obj, target, dataSource, Boolean.valueOf(z))).booleanValue();
            }
        });
        Intrinsics.checkNotNullExpressionValue(addListener, "addListener(...)");
        return addListener;
    }
};
