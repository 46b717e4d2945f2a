/*
 * Checks under Robolectric that WebNoteTrialKt reads the trial count from KV, where both the key
 * and the stored value pass through KeyHelper.encode. It also checks that the two app-lock key
 * providers give repeatable, different keys of 64 hex digits. setUp removes the stored count
 * first, so each test starts from the empty-store count of 0.
 */
package app.lorvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.EnabledKeyProvider;
import app.config.PasswordKeyProvider;
import app.extensions.KeyHelper;
import me.drarebex.utils.UtilsApp;
import me.drarebex.utils.store.KV;

/** The web-note trial count is kept in KV under hashed keys and values (KeyHelper); app-lock keys are keyed hashes. */
@RunWith(RobolectricTestRunner.class)
public class WebNoteTrialTest {

    @Before
    public void setUp() {
        UtilsApp.init(RuntimeEnvironment.getApplication());
        KV.get().remove(KeyHelper.encode("_web_note_trial_count_"));
    }

    @Test
    public void trialCountReadsTheHashedStoredCount() {
        assertEquals(0, WebNoteTrialKt.getTrialCount());
        // The stored value is the encoded form of a text that carries the count 3, and the reader
        // maps it back to 3.
        KV.get().put(KeyHelper.encode("_web_note_trial_count_"), KeyHelper.encode("__current_count_3__"));
        assertEquals(3, WebNoteTrialKt.getTrialCount());
        // A value that is no hashed count reads as the full count.
        KV.get().put(KeyHelper.encode("_web_note_trial_count_"), "3");
        assertEquals(10, WebNoteTrialKt.getTrialCount());
    }

    @Test
    public void appLockKeysAreStableDistinctHashes() {
        String password = new PasswordKeyProvider().invoke();
        assertEquals(password, new PasswordKeyProvider().invoke());
        assertNotEquals(password, new EnabledKeyProvider().invoke());
        // 64 lowercase hex digits, the length of a SHA-256 hex digest.
        assertTrue(password.matches("[0-9a-f]{64}"));
        // encode gives 32 hex digits here, a different length from the 64-digit app-lock keys.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", KeyHelper.encode("abc"));
    }
}
