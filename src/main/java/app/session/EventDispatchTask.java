/*
 * Captures one event's arguments at construction and replays them unchanged into
 * SessionService.dispatchEvent when run, so the dispatch can be queued and executed on whichever
 * thread runs this Runnable.
 */
package app.session;

import android.os.Bundle;

public final class EventDispatchTask implements Runnable {
    public final SessionService service;

    public final String eventName;
    public final String category;
    public final long timestamp;
    public final Bundle params;
    public final boolean isInternal;
    public final boolean isRealtime;
    public final boolean deferred;
    public final String sessionKey;

    public EventDispatchTask(SessionService service, String eventName, String category, long timestamp, Bundle params,
                      boolean isInternal, boolean isRealtime, boolean deferred, String sessionKey) {
        this.service = service;
        this.eventName = eventName;
        this.category = category;
        this.timestamp = timestamp;
        this.params = params;
        this.isInternal = isInternal;
        this.isRealtime = isRealtime;
        this.deferred = deferred;
        this.sessionKey = sessionKey;
    }

    @Override
    public final void run() {
        // Arguments go in constructor order; params is the same Bundle instance that was passed
        // in, so changes made to it before run() reach dispatchEvent.
        service.dispatchEvent(eventName, category, timestamp, params, isInternal, isRealtime, deferred, sessionKey);
    }
}
