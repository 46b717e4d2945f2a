/*
 * Checks snippet order through NoteSnippetViewModel's list observable: three saves must list in
 * save order, and after a dragged order goes to updateOrder, a fresh load must list that order.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import me.drarebex.leafnote.model.NoteSnippet;
import me.drarebex.vmlib.bean.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The snippet list order: a saved snippet goes last, and a dragged order is what the next load lists. */
@RunWith(RobolectricTestRunner.class)
public class NoteSnippetViewModelTest {

    private NoteSnippetViewModel vm;

    /**
     * Runs action, then polls up to 250 times, idling the main looper and sleeping 20 ms (about 5
     * s), until the observable holds a new SUCCESS value with size items, and returns their
     * contents. The identity check skips the value already there before the action, and on timeout
     * the returned list is empty.
     */
    private List<String> listedAfter(Runnable action, int size) throws InterruptedException {
        Object before = vm.getListObservable(NoteSnippet.class, null, false).getValue();
        action.run();
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Resources<List<NoteSnippet>> res = vm.getListObservable(NoteSnippet.class, null, false).getValue();
            if (res != null && res != before && res.getStatus() == Resources.SUCCESS && res.getData().size() == size) {
                for (NoteSnippet s : res.getData()) contents.add(s.getContent());
                return contents;
            }
            Thread.sleep(20);
        }
        return contents;
    }

    @Test
    public void savedSnippetsGoLastAndTheDraggedOrderIsKept() throws Exception {
        vm = new NoteSnippetViewModel(RuntimeEnvironment.getApplication());
        listedAfter(() -> vm.saveSnippet("a"), 1);
        listedAfter(() -> vm.saveSnippet("b"), 2);
        assertEquals(List.of("a", "b", "c"), listedAfter(() -> vm.saveSnippet("c"), 3));

        // The fragment hands the moved adapter list to updateOrder, then the screen loads again.
        List<NoteSnippet> moved = new ArrayList<>(vm.getListObservable(NoteSnippet.class, null, false).getValue().getData());
        // Moves the third snippet to the front: [a, b, c] becomes [c, a, b].
        moved.add(0, moved.remove(2));
        vm.updateOrder(moved);
        // Nothing from updateOrder is awaited, so a fixed pause comes before the reload.
        Thread.sleep(300);
        assertEquals(List.of("c", "a", "b"), listedAfter(vm::loadSnippets, 3));
    }
}
