/*
 * Robolectric builds the manifest's application before the test, so LeafNote's start-up has
 * already stored an install time; calling PanGu.init a second time must leave that time unchanged.
 */
package me.drarebex.leafnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts as the host starts it: LeafNote, whose onCreate runs PanGu.init. */
@RunWith(RobolectricTestRunner.class)
public class LeafNoteStartTest {

    @Test
    public void firstInstallTimeIsStoredOnTheFirstStartAndKeptOnTheNext() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LeafNote);
        long first = PanGu.getLastInstalledTime();
        assertTrue(first > 0);

        PanGu.init(RuntimeEnvironment.getApplication());

        assertEquals(first, PanGu.getLastInstalledTime());
    }
}
