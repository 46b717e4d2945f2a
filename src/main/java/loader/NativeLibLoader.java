package loader;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

/**
 * Loads the app's native libraries, with ReLinker's fallbacks when the system loader can't find one.
 */
public final class NativeLibLoader {

    private NativeLibLoader() {
    }

    public static void loadLibrary(Context context, String library) {
        ReLinker.loadLibrary(context, library);
    }
}
