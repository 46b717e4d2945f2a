/*
 * When run, stores timeoutDuration in the session store's timeoutSetting and then logs it at info
 * level, on whichever thread executes this Runnable.
 */
package app.session;

public final class SessionTimeoutTask implements Runnable {
    public final SessionService service;
    public final long timeoutDuration;

    public SessionTimeoutTask(SessionService service, long timeoutDuration) {
        this.service = service;
        this.timeoutDuration = timeoutDuration;
    }

    @Override
    public final void run() {
        service.context.getSessionStore().timeoutSetting.set(timeoutDuration);
        service.context.getLogger().getInfo().log("Session timeout duration set", this.timeoutDuration);
    }
}
