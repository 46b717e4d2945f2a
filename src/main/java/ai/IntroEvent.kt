package ai

/**
 * The feature intros IntroManager counts uses for: each is posted once its feature has been used
 * [usageCount] times. No feature names one yet, so the list is empty.
 */
enum class IntroEvent(val usageCount: Int) {
    ;

    companion object {
        @JvmStatic
        fun getAll(): List<IntroEvent> = values().toList()
    }
}
