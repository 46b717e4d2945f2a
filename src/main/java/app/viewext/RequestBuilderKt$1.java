package app.viewext;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import f5.u2be_2;
import f5.u2bf_2;

import u1d62u2ca.u1d35_2;

import u1d62u2cb.u2cfu2cf_2;

/**
 * Default onFailed for addRequestListener. It always returns false, so Glide still passes the
 * failure on to the target. All arguments are ignored.
 */
public final class RequestBuilderKt$1 extends u2cfu2cf_2 implements u1d35_2 {
    public static final RequestBuilderKt$1 INSTANCE = new RequestBuilderKt$1();

    public RequestBuilderKt$1() {
        super(4);
    }

    @u2be_2
    public final Boolean invoke(@u2bf_2 GlideException glideException, @u2bf_2 Object obj, @u2bf_2 Target<Object> target, boolean z) {
        return Boolean.FALSE;
    }

    @Override
    public Object ˉˉ(Object obj, Object obj2, Object obj3, Object obj4) {
        return invoke((GlideException) obj, obj2, (Target) obj3, (Boolean) obj4);
    }
}
