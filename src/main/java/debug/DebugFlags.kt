package debug

/** Whether debug logging of the web views is on; the web clip screen turns it on in dev builds. */
object DebugFlags {
    @Volatile
    private var enabled = false

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    fun isDebug(): Boolean = enabled

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
