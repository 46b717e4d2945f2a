/*
 * The Action that whenConnected queues for each caller; run hands that caller a success Result
 * carrying Unit once the queue is flushed.
 */
package app.billing;

import app.bean.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConnectionSuccessAction implements Action {
    private final Function1<? super Result<Unit>, Unit> callback;

    public ConnectionSuccessAction(Function1<? super Result<Unit>, Unit> callback) {
        this.callback = callback;
    }

    public final void run() {
        final Result<Unit> success = Result.success(Unit.INSTANCE);
        callback.invoke(success);
    }
}
