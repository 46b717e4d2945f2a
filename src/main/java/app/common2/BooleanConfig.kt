package app.common2

/**
 * The event net.brimeza.AuthInterceptor posts on the EventBus when the server answers
 * "unauthorized": [value] is true when the answer came from the user API, whose stored user is
 * then cleared.
 */
class BooleanConfig(val value: Boolean)
