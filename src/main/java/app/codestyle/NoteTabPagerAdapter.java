/*
 * Serves a list of fragments to a pager whose note and compose-editor pages sit at fixed
 * positions, and finds those live pages by their fragment-manager tags. instantiateItem records
 * the container's id, and findFragment combines it with the item id of the fixed position. Both
 * getters return null until a page has been instantiated, and also when the fragment found is of
 * another type.
 */
package app.codestyle;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import annotations.NotNull;
import annotations.Nullable;

import java.util.List;

import me.drarebex.leafnote.view.compose.ChatFragment;
import me.drarebex.leafnote.view.note.NoteFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NoteTabPagerAdapter extends FragmentPagerAdapter {

    @NotNull
    public final List<Fragment> fragments;

    @NotNull
    public final FragmentManager fragmentManager;

    /**
     * Stays null until instantiateItem runs; each call overwrites it with the current container's
     * id.
     */
    @Nullable
    public Integer containerId;

    public NoteTabPagerAdapter(@NotNull List<? extends Fragment> fs, @NotNull FragmentManager fm) {
        super(fm);
        this.fragments = (List<Fragment>) fs;
        this.fragmentManager = fm;
    }

    @NotNull
    public final FragmentManager getManager() {
        return this.fragmentManager;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    @NotNull
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    // The compose editor is the second page
    @Nullable
    public final ChatFragment getComposeEditorFragment() {
        // Returns null when page 1 has not been created yet or holds something other than a
        // ChatFragment; getNoteFragment does the same for page 0 and NoteFragment.
        Fragment fragment = findFragment(1);
        return fragment instanceof ChatFragment ? (ChatFragment) fragment : null;
    }

    // The note is the first page
    @Nullable
    public final NoteFragment getNoteFragment() {
        Fragment fragment = findFragment(0);
        return fragment instanceof NoteFragment ? (NoteFragment) fragment : null;
    }

    @Override
    @NotNull
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        this.containerId = container.getId();
        Object obj = super.instantiateItem(container, position);
        Intrinsics.checkNotNullExpressionValue(obj, "instantiateItem(...)");
        return obj;
    }

    // Same tag format the pager adapter uses when it adds its fragments
    private final String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    private final Fragment findFragment(int pos) {
        Integer num = this.containerId;
        if (num == null) {
            return null;
        }
        // For position 1, with the default item id and container id 7, the tag is
        // "android:switcher:7:1".
        long itemId = getItemId(pos);
        Intrinsics.checkNotNull(num);
        String tag = makeFragmentName(num.intValue(), itemId);
        // Returns null when no fragment is registered under that tag.
        return this.fragmentManager.findFragmentByTag(tag);
    }
}
