/*
 * Hands a successful Result carrying Unit to the acknowledge callback. acknowledgePurchase posts
 * it through runOnMainThread when the response code is OK, so the callback runs on the main
 * looper.
 */
package app.billing;

import app.bean.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AcknowledgeSuccessAction extends Lambda implements Function0 {
    private final Function1<? super Result<Unit>, Unit> callback;

    public AcknowledgeSuccessAction(Function1<? super Result<Unit>, Unit> callback) {
        super(0);
        this.callback = callback;
    }

    public Object invoke() {
        reportSuccess();
        return Unit.INSTANCE;
    }

    private final void reportSuccess() {
        // Unit is the payload because a successful acknowledge has no data to return.
        final Result<Unit> success = Result.success(Unit.INSTANCE);
        callback.invoke(success);
    }
}
