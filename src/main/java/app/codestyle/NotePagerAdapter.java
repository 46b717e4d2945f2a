/*
 * Serves a list of fragments to a pager and finds the live fragment at a position by its
 * fragment-manager tag. instantiateItem records the pager container's id, and findFragment builds
 * the tag from that id and the item id. Every lookup therefore returns null until the pager has
 * instantiated a page. The typed getters cast the found fragment and return null when it is of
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
import me.drarebex.leafnote.view.compose.ComposeFragment;
import me.drarebex.leafnote.view.note.MarkdownViewFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NotePagerAdapter extends FragmentPagerAdapter {

    @NotNull
    public final List<Fragment> fragments;

    @NotNull
    public final FragmentManager fragmentManager;

    /**
     * Stays null until instantiateItem runs, which findFragment treats as nothing found.
     */
    @Nullable
    public Integer containerId;

    public NotePagerAdapter(@NotNull List<? extends Fragment> fs, @NotNull FragmentManager fm) {
        super(fm);
        // Keeps the caller's list as given; getCount and getItem read it directly.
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

    /**
     * Returns null when nothing is found at pos or the fragment there is not a ChatFragment; the
     * two getters below follow the same rule for their types.
     */
    @Nullable
    public final ChatFragment getComposeEditorFragment(int pos) {
        Fragment fragment = findFragment(pos);
        return fragment instanceof ChatFragment ? (ChatFragment) fragment : null;
    }

    @Nullable
    public final MarkdownViewFragment getNoteFragment(int pos) {
        Fragment fragment = findFragment(pos);
        return fragment instanceof MarkdownViewFragment ? (MarkdownViewFragment) fragment : null;
    }

    @Nullable
    public final ComposeFragment getComposeFragment(int pos) {
        Fragment fragment = findFragment(pos);
        return fragment instanceof ComposeFragment ? (ComposeFragment) fragment : null;
    }

    @Override
    @NotNull
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        // Each call overwrites the id, so lookups use the most recent container.
        this.containerId = container.getId();
        Object obj = super.instantiateItem(container, position);
        Intrinsics.checkNotNullExpressionValue(obj, "instantiateItem(...)");
        return obj;
    }

    // Same tag format the pager adapter uses when it adds its fragments
    public final String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public final Fragment findFragment(int pos) {
        Integer num = this.containerId;
        if (num == null) {
            return null;
        }
        // With the default item id, which is the position, container id 7 and pos 2 give the tag
        // "android:switcher:7:2".
        long itemId = getItemId(pos);
        Intrinsics.checkNotNull(num);
        String tag = makeFragmentName(num.intValue(), itemId);
        // Returns null when the manager holds no fragment under that tag, such as a page not yet
        // created.
        return this.fragmentManager.findFragmentByTag(tag);
    }
}
