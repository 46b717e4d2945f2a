/*
 * Checks that ElteTroManager.storeGreetings sets the flag and writes a greeting value on its first
 * call, and that a second call leaves an existing value as it is.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.drarebex.utils.UtilsApp;
import me.drarebex.utils.store.KV;

/** Part of the start-up (PanGu.init): the greetings are stored once. */
@RunWith(RobolectricTestRunner.class)
public class ElteTroManagerTest {

    @Before
    public void setUp() {
        UtilsApp.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storeGreetingsWritesOnceAndKeepsTheFlag() {
        ElteTroManager.storeGreetings();
        assertTrue(KV.get().getBoolean("___hi_saied___", false));
        String first = KV.get().getString("_hi_guy_10_", null);
        assertEquals(false, first == null);

        // Overwrites the stored value with a marker: if the second call wrote again, the value
        // would no longer read "changed".
        KV.get().put("_hi_guy_10_", "changed");
        ElteTroManager.storeGreetings();
        assertEquals("changed", KV.get().getString("_hi_guy_10_", null));
    }
}
