/*
 * Reads the web-note trial count from the KV store by decoding the encoded marker the increment
 * writes, and compares it against the limit of ten.
 */
package app.lorvara;

import me.drarebex.utils.store.KV;

import kotlin.jvm.internal.Intrinsics;

import app.extensions.KeyHelper;

public final class WebNoteTrialKt {
    public static final int getTrialCount() {
        String key = KeyHelper.encode("_web_note_trial_count_");
        String stored = KV.get().getString(key, "");
        Intrinsics.checkNotNull(stored);
        int count;
        // No stored value means zero uses, and a stored marker that matches none of 1 to 10 is
        // read as 10.
        if (stored.length() == 0) {
            count = 0;
        } else {
            count = 10;
            for (int i = 1; i < 11; i++) {
                if (KeyHelper.matches(KeyHelper.encode("__current_count_" + i + "__"), stored)) {
                    count = i;
                }
            }
        }
        return count;
    }

    /**
     * Returns true while fewer than ten trial uses have been recorded.
     */
    public static final boolean isTrialExhausted() {
        String key = KeyHelper.encode("_web_note_trial_count_");
        String stored = KV.get().getString(key, "");
        Intrinsics.checkNotNull(stored);
        int count;
        // Decoding repeats getTrialCount's steps on the same key.
        if (stored.length() == 0) {
            count = 0;
        } else {
            count = 10;
            for (int i = 1; i < 11; i++) {
                if (KeyHelper.matches(KeyHelper.encode("__current_count_" + i + "__"), stored)) {
                    count = i;
                }
            }
        }
        // For example, count 9 returns true, while count 10 or an unmatched marker returns false.
        return count < 10;
    }
}
