/*
 * Mutable per-appId record of app, device and session values that tracks whether anything changed
 * since its flag was last cleared. Every accessor first runs the AppContext thread checker, so
 * each call is subject to that check. Each setter compares the new value with the stored one and
 * raises the dirty flag only on a real change; the flag stays raised until clearDirty() is called,
 * which lets a caller detect pending changes through isDirty(). A few setters adjust their input
 * first: empty identifiers become null, lists are copied, and the bundle index wraps to zero past
 * the int range.
 */
package app.session;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import annotation.Guarded;
import annotation.Nullable;
import util.Preconditions;

public final class SessionEntry {
    public final String appId;
    /**
     * Supplies the thread checker every method runs and the logger used on bundle index overflow;
     * the constructor rejects null.
     */
    public final AppContext clientIdValue;

    @Nullable
    public Boolean consentGranted;
    @Nullable
    public String appVersion;
    @Nullable
    public String appName;

    @Nullable
    public String advertisingId;
    @Nullable
    public String osVersion;
    @Nullable
    public String packageName;

    @Nullable
    public String userId;
    @Nullable
    public String clientId;
    @Nullable
    public String referrer;

    @Nullable
    public String instanceId;

    /**
     * setEvents stores its own ArrayList copy, so later edits to the caller's list are not
     * reflected here; getEvents hands back this stored copy itself.
     */
    @Nullable
    public List events;

    public long firstOpenTime;
    public long installTime;
    public long eventCount;
    public long firstTouchTime;
    public long startTime;
    public long lastActivityTime;

    public long userIndex;
    public long sessionLength;
    public long lastTime;
    public long bundleIndex;
    public long lastSessionTime;
    public long sessionCount;

    public long engagementTime;
    /**
     * Backs getDaysActive and setDaysActive; separate from the boolean daysActive below.
     */
    public long daysActive2;
    public long sessionTimeout;

    /**
     * Read and written through isOptedOut and setOptedOut.
     */
    public boolean daysActive;
    public boolean enabled;
    /**
     * Raised by any setter whose value changes and by every incrementBundleIndex call; only
     * clearDirty() lowers it.
     */
    public boolean dirty;

    @Guarded
    public SessionEntry(AppContext context, String appId) {
        // Rejects a null context and a null or empty appId before storing them, then runs the same
        // thread check as every accessor.
        Preconditions.checkNotNull(context);
        Preconditions.checkNotEmpty(appId);
        this.clientIdValue = context;
        this.appId = appId;
        context.getThreadChecker().check();
    }

    @Guarded
    @Nullable
    public final String getClientId() {
        clientIdValue.getThreadChecker().check();
        return clientId;
    }

    @Guarded
    public final void setLastTime(long j) {
        clientIdValue.getThreadChecker().check();
        // Only a real change raises dirty: with lastTime 100, setLastTime(100) leaves the flag as
        // it was, setLastTime(150) sets it, and a later setLastTime(100) keeps it set until
        // clearDirty().
        dirty |= lastTime != j;
        lastTime = j;
    }

    @Guarded
    public final long getBundleIndex() {
        clientIdValue.getThreadChecker().check();
        return bundleIndex;
    }

    @Guarded
    public final long getLastTime() {
        clientIdValue.getThreadChecker().check();
        return lastTime;
    }

    @Guarded
    @Nullable
    public final Boolean getConsentGranted() {
        clientIdValue.getThreadChecker().check();
        return consentGranted;
    }

    @Guarded
    @Nullable
    public final String getAdvertisingId() {
        clientIdValue.getThreadChecker().check();
        return advertisingId;
    }

    @Guarded
    @Nullable
    public final String consumeReferrer() {
        clientIdValue.getThreadChecker().check();
        String str = referrer;
        // Read before clearing: the referrer is returned once and the field becomes null, which
        // raises dirty only if a referrer was present.
        setReferrer(null);
        return str;
    }

    @Guarded
    public final String getAppId() {
        clientIdValue.getThreadChecker().check();
        return appId;
    }

    @Guarded
    @Nullable
    public final String getAppName() {
        clientIdValue.getThreadChecker().check();
        return appName;
    }

    @Guarded
    @Nullable
    public final String getAppVersion() {
        clientIdValue.getThreadChecker().check();
        return appVersion;
    }

    @Guarded
    @Nullable
    public final String getOsVersion() {
        clientIdValue.getThreadChecker().check();
        return osVersion;
    }

    @Guarded
    @Nullable
    public final String getPackageName() {
        clientIdValue.getThreadChecker().check();
        return packageName;
    }

    @Guarded
    @Nullable
    public final String getInstanceId() {
        clientIdValue.getThreadChecker().check();
        return instanceId;
    }

    @Guarded
    @Nullable
    public final String getReferrer() {
        clientIdValue.getThreadChecker().check();
        return referrer;
    }

    @Guarded
    @Nullable
    public final String getUserId() {
        clientIdValue.getThreadChecker().check();
        return userId;
    }

    @Guarded
    public final void setConsentGranted(@Nullable Boolean bool) {
        clientIdValue.getThreadChecker().check();
        // The non-short-circuit | always evaluates the comparison; a Boolean that
        // ObjectUtils.equal reports as equal leaves dirty as it was.
        dirty = !ObjectUtils.equal(consentGranted, bool) | dirty;
        consentGranted = bool;
    }

    @Guarded
    @Nullable
    public final List getEvents() {
        clientIdValue.getThreadChecker().check();
        // Returns the stored list itself, so mutating it does not raise dirty.
        return events;
    }

    @Guarded
    public final void setOptedOut(boolean z) {
        clientIdValue.getThreadChecker().check();
        // The opt-out flag lives in the boolean daysActive field, which isOptedOut reads back.
        dirty |= daysActive != z;
        daysActive = z;
    }

    @Guarded
    public final void clearDirty() {
        clientIdValue.getThreadChecker().check();
        // Resets unconditionally; later setters compare against the current fields, so only
        // changes made afterward raise the flag again.
        dirty = false;
    }

    @Guarded
    public final void setEvents(@Nullable List list) {
        clientIdValue.getThreadChecker().check();
        // When the lists differ, dirty is raised and a fresh ArrayList copy is stored, or null if
        // null was passed; equal lists leave both field and flag untouched.
        if (!ObjectUtils.equal(events, list)) {
            dirty = true;
            events = list != null ? new ArrayList(list) : null;
        }
    }

    @Guarded
    public final void incrementBundleIndex() {
        clientIdValue.getThreadChecker().check();
        // Example: bundleIndex 2147483647 gives j 2147483648, which exceeds the limit, so a
        // warning carrying the sanitized appId is logged and the index becomes 0.
        long j = bundleIndex + 1;
        // Wraps back to zero once the index no longer fits in an int.
        if (j > 2147483647L) {
            clientIdValue.getLogger().getWarning().log("Bundle index overflow. appId", Sanitizer.sanitize(appId));
            j = 0;
        }
        // Raised on every call without comparing old and new values.
        dirty = true;
        bundleIndex = j;
    }

    @Guarded
    public final void setClientId(@Nullable String str) {
        clientIdValue.getThreadChecker().check();
        dirty = !ObjectUtils.equal(clientId, str) | dirty;
        clientId = str;
    }

    @Guarded
    public final void setAdvertisingId(@Nullable String str) {
        clientIdValue.getThreadChecker().check();
        // TextUtils.isEmpty is true for null and for a zero-length string, so both are stored as
        // null; going from null to an empty string therefore does not raise dirty.
        if (true == TextUtils.isEmpty(str)) {
            str = null;
        }
        dirty = !ObjectUtils.equal(advertisingId, str) | dirty;
        advertisingId = str;
    }

    @Guarded
    public final boolean isEnabled() {
        clientIdValue.getThreadChecker().check();
        return enabled;
    }

    @Guarded
    public final void setEnabled(boolean z) {
        clientIdValue.getThreadChecker().check();
        dirty |= enabled != z;
        enabled = z;
    }

    @Guarded
    public final boolean isDirty() {
        clientIdValue.getThreadChecker().check();
        return dirty;
    }

    @Guarded
    public final void setAppName(@Nullable String str) {
        clientIdValue.getThreadChecker().check();
        dirty = !ObjectUtils.equal(appName, str) | dirty;
        appName = str;
    }

    @Guarded
    public final boolean isOptedOut() {
        clientIdValue.getThreadChecker().check();
        return daysActive;
    }

    @Guarded
    public final void setAppVersion(@Nullable String str) {
        clientIdValue.getThreadChecker().check();
        dirty = !ObjectUtils.equal(appVersion, str) | dirty;
        appVersion = str;
    }

    @Guarded
    public final long getInstallTime() {
        clientIdValue.getThreadChecker().check();
        return installTime;
    }

    @Guarded
    public final void setOsVersion(@Nullable String str) {
        clientIdValue.getThreadChecker().check();
        dirty = !ObjectUtils.equal(osVersion, str) | dirty;
        osVersion = str;
    }

    @Guarded
    public final long getSessionLength() {
        clientIdValue.getThreadChecker().check();
        return sessionLength;
    }

    @Guarded
    public final void setSessionLength(long j) {
        clientIdValue.getThreadChecker().check();
        dirty |= sessionLength != j;
        sessionLength = j;
    }

    @Guarded
    public final long getUserIndex() {
        clientIdValue.getThreadChecker().check();
        return userIndex;
    }

    @Guarded
    public final void setInstallTime(long j) {
        clientIdValue.getThreadChecker().check();
        dirty |= installTime != j;
        installTime = j;
    }

    @Guarded
    public final long getEventCount() {
        clientIdValue.getThreadChecker().check();
        return eventCount;
    }

    @Guarded
    public final void setEventCount(long j) {
        clientIdValue.getThreadChecker().check();
        dirty |= eventCount != j;
        eventCount = j;
    }

    @Guarded
    public final long getDaysActive() {
        clientIdValue.getThreadChecker().check();
        return daysActive2;
    }

    @Guarded
    public final void setUserIndex(long j) {
        clientIdValue.getThreadChecker().check();
        dirty |= userIndex != j;
        userIndex = j;
    }

    @Guarded
    public final long getLastSessionTime() {
        clientIdValue.getThreadChecker().check();
        return lastSessionTime;
    }

    @Guarded
    public final void setDaysActive(long j) {
        clientIdValue.getThreadChecker().check();
        dirty |= daysActive2 != j;
        daysActive2 = j;
    }

    @Guarded
    public final void setUserId(@Nullable String str) {
        clientIdValue.getThreadChecker().check();
        dirty = !ObjectUtils.equal(userId, str) | dirty;
        userId = str;
    }

    @Guarded
    public final void setLastActivityTime(long j) {
        clientIdValue.getThreadChecker().check();
        dirty |= lastActivityTime != j;
        lastActivityTime = j;
    }

    @Guarded
    public final long getSessionTimeout() {
        clientIdValue.getThreadChecker().check();
        return sessionTimeout;
    }

    @Guarded
    public final void setLastSessionTime(long j) {
        clientIdValue.getThreadChecker().check();
        dirty |= lastSessionTime != j;
        lastSessionTime = j;
    }

    // Always reports zero; the stored value is read through getFirstTouchTimeValue().
    @Guarded
    public final long getFirstTouchTime() {
        clientIdValue.getThreadChecker().check();
        return 0;
    }

    @Guarded
    public final void setEngagementTime(long j) {
        clientIdValue.getThreadChecker().check();
        dirty |= engagementTime != j;
        engagementTime = j;
    }

    @Guarded
    public final void setBundleIndex(long j) {
        // Rejects negative indices before the thread check; incrementBundleIndex skips this check
        // but only ever stores 0 or the old value plus one.
        Preconditions.checkArgument(j >= 0);
        clientIdValue.getThreadChecker().check();
        // With bundleIndex already 3, setBundleIndex(3) leaves dirty unchanged, while
        // setBundleIndex(-1) throws before any state changes.
        dirty |= bundleIndex != j;
        bundleIndex = j;
    }

    @Guarded
    public final void setSessionCount(long j) {
        clientIdValue.getThreadChecker().check();
        dirty |= sessionCount != j;
        sessionCount = j;
    }

    @Guarded
    public final long getEngagementTime() {
        clientIdValue.getThreadChecker().check();
        return engagementTime;
    }

    @Guarded
    public final void setFirstTouchTime(long j) {
        clientIdValue.getThreadChecker().check();
        dirty |= firstTouchTime != j;
        firstTouchTime = j;
    }

    @Guarded
    public final long getLastActivityTime() {
        clientIdValue.getThreadChecker().check();
        return lastActivityTime;
    }

    @Guarded
    public final void setStartTime(long j) {
        clientIdValue.getThreadChecker().check();
        dirty |= startTime != j;
        startTime = j;
    }

    @Guarded
    public final long getSessionCount() {
        clientIdValue.getThreadChecker().check();
        return sessionCount;
    }

    @Guarded
    public final void setPackageName(@Nullable String str) {
        clientIdValue.getThreadChecker().check();
        dirty = !ObjectUtils.equal(packageName, str) | dirty;
        packageName = str;
    }

    @Guarded
    public final long getFirstTouchTimeValue() {
        clientIdValue.getThreadChecker().check();
        return firstTouchTime;
    }

    @Guarded
    public final void setInstanceId(@Nullable String str) {
        clientIdValue.getThreadChecker().check();
        // Same handling as setAdvertisingId: null or empty input is stored as null before the
        // comparison.
        if (true == TextUtils.isEmpty(str)) {
            str = null;
        }
        dirty = !ObjectUtils.equal(instanceId, str) | dirty;
        instanceId = str;
    }

    @Guarded
    public final long getStartTime() {
        clientIdValue.getThreadChecker().check();
        return startTime;
    }

    @Guarded
    public final void setSessionTimeout(long j) {
        clientIdValue.getThreadChecker().check();
        dirty |= sessionTimeout != j;
        sessionTimeout = j;
    }

    @Guarded
    public final long getFirstOpenTime() {
        clientIdValue.getThreadChecker().check();
        return firstOpenTime;
    }

    @Guarded
    public final void setReferrer(@Nullable String str) {
        clientIdValue.getThreadChecker().check();
        // Also reached through consumeReferrer, which passes null to clear the value after reading
        // it.
        dirty = !ObjectUtils.equal(referrer, str) | dirty;
        referrer = str;
    }

    @Guarded
    public final void setFirstOpenTime(long j) {
        clientIdValue.getThreadChecker().check();
        dirty |= firstOpenTime != j;
        firstOpenTime = j;
    }
}
