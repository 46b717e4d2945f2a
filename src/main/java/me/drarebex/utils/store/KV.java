/*
 * One lazily created instance wraps the private SharedPreferences file "kv" of the Application
 * from UtilsApp. Reads fall back to "", false, 0 or an empty set when the key is absent, unless a
 * default is passed. Each put or remove opens its own editor and commits it with apply, so the new
 * value is readable at once while the disk write runs in the background.
 */
package me.drarebex.utils.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Set;

import me.drarebex.utils.UtilsApp;

/**
 * The app's key-value store: one SharedPreferences file.
 */
public final class KV {

    private static final String FILE = "kv";
    private static KV instance;
    private final SharedPreferences prefs;

    private KV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Synchronized so two threads calling first at the same time still build one instance; the
     * first call needs UtilsApp.init to have run, else getApp throws.
     */
    public static synchronized KV get() {
        if (instance == null) {
            instance = new KV(UtilsApp.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE));
        }
        return instance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public Set<String> getStringSet(String key) {
        // The fallback is the shared immutable empty set, so adding to the returned set throws.
        return getStringSet(key, Collections.emptySet());
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        return prefs.getStringSet(key, defValue);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
