package app.events

import org.greenrobot.eventbus.EventBus

/**
 * The app's event hub: events go out on the default EventBus, where @Subscribe receivers (such as
 * MainViewModel) get them.
 */
class EventHub private constructor() {

    fun post(event: Any) = EventBus.getDefault().post(event)

    companion object {
        private val instance = EventHub()

        @JvmStatic
        fun getInstance(): EventHub = instance
    }
}
