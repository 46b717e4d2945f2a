package app.viewext;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

import f5.u2be_2;
import f5.u2bf_2;

import u1d62u2ca.u1d4e_2;

import u1d62u2cb.u2cfu2cf_2;

/**
 * Default onSucceed for addRequestListener. It always returns false, so Glide still delivers the
 * loaded resource to the target. All arguments are ignored.
 */
public final class RequestBuilderKt$2 extends u2cfu2cf_2 implements u1d4e_2 {
    public static final RequestBuilderKt$2 INSTANCE = new RequestBuilderKt$2();

    public RequestBuilderKt$2() {
        super(5);
    }

    @Override
    public Object ʻˆ(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        return invoke(obj, obj2, (Target) obj3, (DataSource) obj4, (Boolean) obj5);
    }

    @u2be_2
    public final Boolean invoke(@u2bf_2 Object obj, @u2bf_2 Object obj2, @u2bf_2 Target<Object> target, @u2bf_2 DataSource dataSource, boolean z) {
        return Boolean.FALSE;
    }
}
