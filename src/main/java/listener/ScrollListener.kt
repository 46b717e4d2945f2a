package listener

/** Told when the viewer's scroll crosses the distance past which its top bar gives way. */
interface ScrollListener {
    fun onScrolledPastThreshold(isPast: Boolean)
}
