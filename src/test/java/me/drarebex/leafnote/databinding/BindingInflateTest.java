/*
 * Inflates generated view-binding classes against the app theme and checks that each binding field
 * points at the view with the expected id in the inflated tree. It covers app bindings for a
 * screen, a drawer, a dialog and list items, a binding whose layout and id carry the name ᐧʽ, and
 * bindings from the uix packages whose ids come from holder classes or fixed numbers. Where
 * assertSame is used, it shows the field is the very view findViewById returns, not just one with
 * an equal id.
 */
package me.drarebex.leafnote.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.drarebex.leafnote.R;
import me.drarebex.uix.pages.databinding.UixItemSocialExpandBinding;
import me.drarebex.uix.widget.databinding.UixPinlockviewLayoutNumberItemBinding;
import me.drarebex.uix.widget.databinding.UixPopupLayoutBinding;

/** The bindings find their views in the layouts of src/main/res; numbered ids keep their numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {

    private LayoutInflater inflater() {
        // The ContextThemeWrapper gives the inflater AppTheme's attributes, so views in these
        // layouts that read theme attributes can resolve them.
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    @Test
    public void screenDialogAndItemBindingsFindTheirViews() {
        ActivityBatchProcessingBinding screen = ActivityBatchProcessingBinding.inflate(inflater());
        assertEquals(R.id.toolbar, screen.toolbar.getId());
        assertSame(screen.tvMove, screen.getRoot().findViewById(R.id.tv_move));

        ActivityMainDrawerBinding drawer = ActivityMainDrawerBinding.inflate(inflater());
        // The field name drawerList differs from the id rv_drawer, so assertSame checks that the
        // binding maps the field to that id.
        assertSame(drawer.drawerList, drawer.getRoot().findViewById(R.id.rv_drawer));

        DialogFolderCreatorBinding dialog = DialogFolderCreatorBinding.inflate(inflater());
        assertSame(dialog.folderNameEditText, dialog.getRoot().findViewById(R.id.et));
        assertNotNull(dialog.dividerView);

        ItemNoteLinkBinding item = ItemNoteLinkBinding.inflate(inflater());
        assertSame(item.tvTitle, item.getRoot().findViewById(R.id.tv_title));
    }

    @Test
    public void hiddenNamedLayoutAndIdsResolve() {
        ItemTrashBinding trash = ItemTrashBinding.inflate(inflater());
        assertEquals(R.id.ᐧʽ, trash.icon.getId());
        // The binding's root field and getRoot must be the same view object.
        assertSame(trash.root, trash.getRoot());
        // Checks that the id's resource entry name is ᐧʽ as written, as well as its numeric value.
        assertEquals("ᐧʽ", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(R.id.ᐧʽ));
    }

    @Test
    public void uixBindingsUseTheHolderIdsAndPinnedNumbersHold() {
        UixPopupLayoutBinding popup = UixPopupLayoutBinding.inflate(inflater());
        // The popup's id is compared with the constant in the ResourceIds holder class rather than
        // an R.id field.
        assertEquals(app.resources3.ResourceIds.ViewIds.middleLayout, popup.middleLayout.getId());
        UixPinlockviewLayoutNumberItemBinding number = UixPinlockviewLayoutNumberItemBinding.inflate(inflater());
        assertNotNull(number.numberButton);

        UixItemSocialExpandBinding social = UixItemSocialExpandBinding.inflate(inflater());
        // The numbered id is checked three ways: the inflated view's id, the holder constant, and
        // the resource entry name, which carries the same digits.
        assertEquals(2131362194, social.iconImage.getId());
        assertEquals(2131362194, app.resources2.ResourceIds.GroupTwoIds.resId2131362194);
        assertEquals(0x7f0a00f2, R.id.resId2131362034);
        assertEquals("resId2131362194",
                RuntimeEnvironment.getApplication().getResources().getResourceEntryName(2131362194));
    }
}
