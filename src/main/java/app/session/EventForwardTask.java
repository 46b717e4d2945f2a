/*
 * Stores four values and, when run, passes them in field order to SessionService.setUserProperty,
 * deferring that call to whatever executes the Runnable.
 */
package app.session;

public final class EventForwardTask implements Runnable {
    public final SessionService service;

    public final String eventName;
    public final String category;
    public final Object value;
    public final long timestamp;

    public EventForwardTask(SessionService service, String eventName, String category, Object value, long timestamp) {
        this.service = service;
        this.eventName = eventName;
        this.category = category;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        service.setUserProperty(this.eventName, this.category, this.value, this.timestamp);
    }
}
