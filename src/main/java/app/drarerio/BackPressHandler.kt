package app.drarerio

/**
 * A screen part that decides what the back key or the toolbar arrow does. The host calls
 * [handleBackPress] with a [Callback]; the handler answers through the [Interaction]: consume()
 * keeps the screen open (onReject / onCancel), passThrough() or proceed() lets it close
 * (onAccept / onProceed). A handler overrides whichever of the three hooks it names; by default the
 * back press goes through.
 */
interface BackPressHandler {

    enum class Source { ON_KEY_DOWN, UI_ARROW }

    /** The back-key source under the name the compose screen uses. */
    object Event {
        @JvmField
        val ON_KEY_DOWN: Source = Source.ON_KEY_DOWN
    }

    interface Interaction {
        fun consume()
        fun passThrough()
        fun proceed()
    }

    interface Callback : Interaction {
        fun onAccept() {}
        fun onReject() {}
        fun onProceed() {}
        fun onCancel() {}

        override fun consume() {
            onReject()
            onCancel()
        }

        override fun passThrough() {
            onAccept()
            onProceed()
        }

        override fun proceed() = passThrough()
    }

    fun handleBackPress(source: Source, interaction: Interaction) = onSourceInteraction(source, interaction)

    fun onSourceInteraction(source: Source, interaction: Interaction) = onInteraction(source, interaction)

    fun onInteraction(source: Source, interaction: Interaction) = interaction.proceed()
}
