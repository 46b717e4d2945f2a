/*
 * Posted by consumePurchase to the main thread when consumption fails. Invoking it reports a
 * failed Result, built from the stored BillingResult, to the caller.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import app.bean.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ConsumeFailureAction extends Lambda implements Function0 {

    private final Function1<? super Result<Unit>, Unit> callback;
    private final BillingResult result;

    public ConsumeFailureAction(Function1<? super Result<Unit>, Unit> callback, BillingResult result) {
        super(0);
        this.callback = callback;
        this.result = result;
    }

    public Object invoke() {
        reportFailure();
        return Unit.INSTANCE;
    }

    private final void reportFailure() {
        // The code is the response code as text, and the message is the code, a space and the
        // debug message; for example, code 4 with message "msg" gives "4" and "4 msg".
        callback.invoke(Result.failed(String.valueOf(result.getResponseCode()), result.getResponseCode() + " " + (result.getDebugMessage())));
    }
}
