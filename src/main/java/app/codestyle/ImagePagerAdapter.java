/*
 * Backs a pager of image pages by building one ImageFragment per path in the constructor. Each
 * fragment is kept in a list that lines up with the paths by index and in a map keyed by path. The
 * pager reads its page count from the paths and its pages from the list. The per-position methods
 * fetch a fragment through getItemAt and pass the call on to it, doing nothing when the position
 * has no page. removeItem is the only method here that changes the collections.
 */
package app.codestyle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import annotations.NotNull;
import annotations.Nullable;

import app.image.ImageFragment;

import logging.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.drarebex.leafnote.model.ImageEffect;
import me.drarebex.leafnote.model.ProcessType;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.jvm.internal.TypeIntrinsics;

@SourceDebugExtension("SMAP\nImageAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ImageAdapter.kt\nme/drarebex/leafnote/adapter/ImageAdapter\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,76:1\n1855#2,2:77\n*S KotlinDebug\n*F\n+ 1 ImageAdapter.kt\nme/drarebex/leafnote/adapter/ImageAdapter\n*L\n18#1:77,2\n*E\n")
public final class ImagePagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds the list the caller passed in, not a copy, so removeItem also removes from the
     * caller's list.
     */
    @NotNull
    public final List<String> paths;

    /**
     * Holds one fragment per path at the same index. getItem reads this list while getCount reads
     * paths, so both must keep the same length.
     */
    @NotNull
    public List<ImageFragment> items;

    /**
     * With duplicate paths the later put wins: for [a, b, a] the key a maps to the third fragment,
     * while items keeps all three.
     */
    @NotNull
    public Map<String, ImageFragment> itemsByPath;

    public ImagePagerAdapter(@NotNull FragmentManager fm, @NotNull List<String> paths) {
        super(fm);
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(paths, "paths");
        this.paths = paths;
        this.items = new ArrayList();
        this.itemsByPath = new LinkedHashMap();
        for (String path : paths) {
            ImageFragment fragment = ImageFragment.Companion.newInstance(path);
            this.items.add(fragment);
            this.itemsByPath.put(path, fragment);
        }
    }

    @NotNull
    public final List<String> getPaths() {
        return this.paths;
    }

    /**
     * Returns an empty string instead of throwing. With three paths, index 3 or -1 yields "", and
     * any exception from the list is logged and also yields "".
     */
    @NotNull
    public final String getPathAt(int index) {
        try {
            if (index < 0 || index >= this.paths.size()) {
                return "";
            }
            return this.paths.get(index);
        } catch (Exception e) {
            LogUtils.log(e);
            return "";
        }
    }

    /**
     * True when pos has no page because it is out of range, or when its fragment reports no path.
     */
    public final boolean isItemEmpty(int index) {
        ImageFragment fragment = getItemAt(index);
        return fragment == null || !fragment.hasPath();
    }

    /**
     * Every per-position method below looks up its fragment here, so an out-of-range pos makes
     * them do nothing or return null or "".
     */
    public final ImageFragment getItemAt(int index) {
        try {
            if (index < 0 || index >= this.items.size()) {
                return null;
            }
            return this.items.get(index);
        } catch (Exception e) {
            LogUtils.log(e);
            return null;
        }
    }

    @Override
    public int getCount() {
        return this.paths.size();
    }

    @Override
    @NotNull
    public Fragment getItem(int position) {
        // Unlike getItemAt, an index outside items throws here.
        return this.items.get(position);
    }

    public final void updateItem(int pos) {
        ImageFragment fragment = getItemAt(pos);
        if (fragment != null) {
            fragment.flipVertical();
        }
    }

    public final void resetItem(int pos) {
        ImageFragment fragment = getItemAt(pos);
        if (fragment != null) {
            fragment.rotateRight();
        }
    }

    public final void reloadItem(int pos) {
        ImageFragment fragment = getItemAt(pos);
        if (fragment != null) {
            fragment.reload();
        }
    }

    public final void recycleItem(int pos) {
        ImageFragment fragment = getItemAt(pos);
        if (fragment != null) {
            fragment.rotateLeft();
        }
    }

    /**
     * The path and the fragment at pos are taken out of paths and items, and the map entry for that
     * path is dropped only if it holds that fragment. An out-of-range pos throws before anything
     * changes, and the exception is only logged.
     */
    public final void removeItem(int pos) {
        try {
            String removedPath = this.paths.remove(pos);
            ImageFragment removedFragment = this.items.remove(pos);
            // The comparison is by identity. For paths [a, b, a], removeItem(0) takes out the
            // first fragment, but the map's a entry holds the third one, so that entry stays.
            if (this.itemsByPath.get(removedPath) == removedFragment) {
                this.itemsByPath.remove(removedPath);
            }
        } catch (Exception e) {
            LogUtils.log(e);
        }
    }

    public final void setItemFlag(int pos, boolean isFlag) {
        ImageFragment fragment = getItemAt(pos);
        if (fragment != null) {
            fragment.setRayVisible(isFlag);
        }
    }

    /**
     * Returns the fragment's name, or "" when pos has no fragment or the name is null.
     */
    @NotNull
    public final String getPath(int pos) {
        ImageFragment fragment = getItemAt(pos);
        String effectName = fragment != null ? fragment.getName() : null;
        if (effectName == null) {
            return "";
        }
        return effectName;
    }

    /**
     * Returns null when pos has no fragment; otherwise it returns whatever effect the fragment
     * reports.
     */
    @Nullable
    public final ImageEffect getImageEffect(int pos) {
        ImageFragment fragment = getItemAt(pos);
        if (fragment != null) {
            return fragment.getEffect();
        }
        return null;
    }

    public final void setItemName(int pos, @NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        ImageFragment fragment = getItemAt(pos);
        if (fragment != null) {
            fragment.setName(name);
        }
    }

    public final void clearItem(int pos) {
        ImageFragment fragment = getItemAt(pos);
        if (fragment != null) {
            fragment.flipHorizontal();
        }
    }

    public final void setItemProcessType(int pos, @NotNull ProcessType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        ImageFragment fragment = getItemAt(pos);
        if (fragment != null) {
            fragment.setProcessType(type);
        }
    }
}
