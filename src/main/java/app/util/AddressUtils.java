/*
 * Loads the address list from a JSON file in the app cache, unpacking it first from a bundled zip
 * asset when needed, and keeps the parsed list in a static field. requestAddresses answers from
 * that field when it is set, and otherwise runs loadAddresses on AsyncTask's executor. A
 * successful load stores the list and posts the callback to the main thread. When the file is
 * missing or the parse fails, only an error is logged and the callback is not called.
 */
package app.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.drarebex.uix.common.bean.AddressBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import provider.AppProvider;

import dirs.AppDirs;
import io.IoUtils;
import utils.ZipUtils;

public final class AddressUtils {

    @NotNull
    public static final String PROVINCE_JSON_NAME = "province.json";
    @NotNull
    public static final String PROVINCE_ZIP_NAME = "province.zip";

    @Nullable
    public static List<AddressBean> addresses;

    private AddressUtils() { }

    /**
     * A cached list reaches the callback synchronously on the caller's thread, while a first load
     * delivers it later on the main thread; exceptions from the background load are printed and
     * swallowed, and the callback is not called.
     */
    public final void requestAddresses(@NotNull Function1<? super List<AddressBean>, Unit> callback) {
        if (addresses != null) {
            callback.invoke(addresses);
        } else {
            AsyncTask.execute(() -> {
                try {
                    loadAddresses(callback);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            });
        }
    }

    public final void loadAddresses(Function1<? super List<AddressBean>, Unit> callback) throws IOException {
        // Create directory if not existed.
        File directoryCache = new File(AppDirs.getCacheRoot(), ".cache");
        if (!directoryCache.exists()) {
            directoryCache.mkdir();
        }

        File addressFile = new File(directoryCache, PROVINCE_JSON_NAME);
        // A directory with the JSON's name also takes this branch, because isFile is false for it.
        if (!addressFile.exists() || !addressFile.isFile()) {
            File zipFile = new File(directoryCache, PROVINCE_ZIP_NAME);
            // The zip is copied from assets only when absent, so a cached zip is reused and
            // extracted again whenever the JSON is missing.
            if (!zipFile.exists()) {
                IoUtils.copyToFile(zipFile, AppProvider.getAssets().open(PROVINCE_ZIP_NAME));
            }
            ZipUtils.unzip(zipFile, directoryCache);

            // Check again.
            addressFile = new File(directoryCache, PROVINCE_JSON_NAME);
            // Checked again because extracting the zip does not by itself guarantee that
            // province.json now exists.
            if (addressFile.exists() && addressFile.isFile()) {
                byte[] bytes = IoUtils.readBytes(addressFile);
                Objects.requireNonNull(bytes);
                List<AddressBean> loaded = parseJson(bytes);
                if (loaded == null) {
                    Log.e("AddressUtils", "failed to deserialize address json");
                }
                // Returning here leaves addresses null, so the next request repeats the whole
                // load.
                if (loaded == null) {
                    return;
                }
                addresses = loaded;
                new Handler(Looper.getMainLooper()).post(() -> callback.invoke(loaded));
            } else {
                Log.e("AddressUtils", "address json file not found");
            }
        } else {
            byte[] bytes = IoUtils.readBytes(addressFile);
            Objects.requireNonNull(bytes);
            List<AddressBean> loaded = parseJson(bytes);
            if (loaded == null) {
                Log.e("AddressUtils", "failed to deserialize address json");
            }
            if (loaded == null) {
                return;
            }
            addresses = loaded;
            new Handler(Looper.getMainLooper()).post(() -> callback.invoke(loaded));
        }
    }

    /**
     * Decodes the bytes as UTF-8 and lets Gson parse them as a list of AddressBean; any exception
     * is printed and turned into a null return, which callers treat as a failed load.
     */
    public final List<AddressBean> parseJson(byte[] bytes) {
        try {
            String json = new String(bytes, StandardCharsets.UTF_8);
            return new Gson().fromJson(json, new TypeToken<List<? extends AddressBean>>(){}.getType());
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @NotNull
    public static final AddressUtils INSTANCE = new AddressUtils();
}
