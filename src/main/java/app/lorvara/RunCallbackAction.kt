package app.lorvara


class RunCallbackAction(private val callback: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        // Wraps a plain lambda so it can be passed where Function0<Unit> is expected.
        callback.invoke()
    }
}
