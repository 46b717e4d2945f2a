package diagnostics

/**
 * Diagnostics logging settings, set once at start-up.
 */
object LogUtils {

    class Config {
        /** Whether diagnostics are logged; on only for development builds. */
        var logSwitch: Boolean = false
    }

    private val config = Config()

    @JvmStatic
    fun getConfig(): Config = config
}
