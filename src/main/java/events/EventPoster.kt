package events

import org.greenrobot.eventbus.EventBus

/** Posts app events on the default event bus, where the subscribed view models receive them. */
object EventPoster {
    @JvmStatic
    fun post(event: Any) = EventBus.getDefault().post(event)
}
