/*
 * Passes a string resource id to ResourceUtils.getString and returns its result.
 */
package ktx;

import app.extensions.ResourceUtils;

public final class ResourceStrings {

    private ResourceStrings() {
    }

    public static String getString(int resId) {
        return ResourceUtils.getString(resId);
    }
}
