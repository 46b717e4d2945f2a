package app.compat

/** The class or member is meant for the given API level and above. */
@Retention(AnnotationRetention.BINARY)
annotation class TargetApi2(val value: Int)
