// Stand-in for the analytics SDK's session service that the tasks of app.session run against (an
// outside engine): an event it is handed goes to the app's own TrackManager, which stores it and
// uploads it to the app server; a user property is kept in the session store.
package app.session;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

import app.config.TrackManager;

public final class SessionService {

    public final AppContext context;

    public SessionService(AppContext context) {
        this.context = context;
    }

    /** Records the event under its name, with its category as the page and the bundle as its properties. */
    public void dispatchEvent(String eventName, String category, long timestamp, Bundle params,
                              boolean isInternal, boolean isRealtime, boolean deferred, String sessionKey) {
        Map<String, Object> properties = new LinkedHashMap<>();
        if (params != null) {
            for (String key : params.keySet()) properties.put(key, params.get(key));
        }
        TrackManager.trackEvent(eventName, category, properties);
    }

    public void setUserProperty(String name, String category, Object value, long timestamp) {
        context.getSessionStore().userProperties.put(name, value);
    }
}
