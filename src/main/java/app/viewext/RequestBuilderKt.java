package app.viewext;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import f5.u2be_2;
import f5.u2bf_2;

import u1d62u2ca.u1d35_2;
import u1d62u2ca.u1d4e_2;

import u1d62u2cb.u2cbu2cb_2;

public final class RequestBuilderKt {
    // Each bit set in the mask replaces the matching callback with one that returns false.
    public static RequestBuilder addRequestListener$default(RequestBuilder requestBuilder, u1d35_2 onFailed, u1d4e_2 onSucceed, int i, Object obj) {
        // Mask bits are 1 onFailed and 2 onSucceed.
        if ((i & 1) != 0) {
            onFailed = RequestBuilderKt$1.INSTANCE;
        }
        if ((i & 2) != 0) {
            onSucceed = RequestBuilderKt$2.INSTANCE;
        }
        return addRequestListener(requestBuilder, onFailed, onSucceed);
    }

    @u2be_2
    public static final <T> RequestBuilder<T> addRequestListener(@u2be_2 RequestBuilder<T> requestBuilder, @u2be_2 final u1d35_2<? super GlideException, Object, ? super Target<T>, ? super Boolean, Boolean> onFailed, @u2be_2 final u1d4e_2<? super T, Object, ? super Target<T>, ? super DataSource, ? super Boolean, Boolean> onSucceed) {
        u2cbu2cb_2.ٴ(requestBuilder, "<this>");
        u2cbu2cb_2.ٴ(onFailed, "onFailed");
        u2cbu2cb_2.ٴ(onSucceed, "onSucceed");
        // addListener appends to any listeners already on the request, whereas listener() would
        // replace them.
        RequestBuilder<T> addListener = requestBuilder.addListener(new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(@u2bf_2 GlideException glideException, @u2bf_2 Object obj, @u2bf_2 Target<T> target, boolean z) {
                // Returning true marks the failure as handled, so the target's own failure
                // handling is skipped. Returning false lets it run.
                return ((Boolean) onFailed.ˉˉ(glideException, obj, target, Boolean.valueOf(z))).booleanValue();
            }

            @Override
            public boolean onResourceReady(@u2bf_2 T t, @u2bf_2 Object obj, @u2bf_2 Target<T> target, @u2bf_2 DataSource dataSource, boolean z) {
                // Returning true stops Glide from delivering the resource to the target, so the
                // callback must then set it itself.
                return ((Boolean) onSucceed.ʻˆ(t, obj, target, dataSource, Boolean.valueOf(z))).booleanValue();
            }
        });
        u2cbu2cb_2.ـ(addListener, "addListener(...)");
        return addListener;
    }
};
