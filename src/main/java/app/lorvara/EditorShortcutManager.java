/*
 * Keeps the user's order of editor shortcuts, stored in KV as a comma-separated id string.
 * loadShortcutOrder merges that string with every ShortcutType id. getAllShortcuts and
 * getShortcutSortableItems map the ids back to types through getShortcutsById and drop ids with no
 * match, and saveShortcuts writes a reordered item list back in the same format. The singleton
 * also registers itself as a theme listener when the class loads, so currentTheme follows theme
 * changes.
 */
package app.lorvara;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.drarebex.leafnote.model.SortableItem;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.utils.store.KV;

import org.jetbrains.annotations.NotNull;

import kotlin.Result;
import kotlin.ResultKt;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import app.extensions.ResourceUtils;
import app.extensions.StringJoinKt;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

@SourceDebugExtension("SMAP\nEditorShortcutManager.kt\nKotlin\n*S Kotlin\n*F\n+ 1 EditorShortcutManager.kt\nme/drarebex/leafnote/manager/note/EditorShortcutManager\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 4 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,170:1\n1603#2,9:171\n1855#2:180\n1856#2:182\n1612#2:183\n1603#2,9:184\n1855#2:193\n1856#2:195\n1612#2:196\n1549#2:197\n1620#2,3:198\n1549#2:201\n1620#2,3:202\n1549#2:209\n1620#2,3:210\n1855#2,2:213\n1#3:181\n1#3:194\n11065#4:205\n11400#4,3:206\n*S KotlinDebug\n*F\n+ 1 EditorShortcutManager.kt\nme/drarebex/leafnote/manager/note/EditorShortcutManager\n*L\n50#1:171,9\n50#1:180\n50#1:182\n50#1:183\n58#1:184,9\n58#1:193\n58#1:195\n58#1:196\n60#1:197\n60#1:198,3\n81#1:201\n81#1:202,3\n95#1:209\n95#1:210,3\n99#1:213,2\n50#1:181\n58#1:194\n91#1:205\n91#1:206,3\n*E\n")
public final class EditorShortcutManager implements ThemeUtils.ThemeListener {
    public static final int SHORTCUT_0 = 0;
    public static final int SHORTCUT_1 = 1;
    public static final int SHORTCUT_2 = 2;
    public static final int SHORTCUT_3 = 3;
    public static final int SHORTCUT_5 = 5;
    public static final int SHORTCUT_6 = 6;
    public static final int SHORTCUT_7 = 7;
    public static final int SHORTCUT_8 = 8;
    public static final int SHORTCUT_9 = 9;
    public static final int SHORTCUT_10 = 10;
    public static final int SHORTCUT_11 = 11;
    public static final int SHORTCUT_12 = 12;

    /**
     * Declared before the static block; Java runs static initializers in source order, so the
     * instance exists when the block registers it as a listener.
     */
    @NotNull
    public static final EditorShortcutManager INSTANCE = new EditorShortcutManager();

    /**
     * Seeded from the active theme at class load and replaced on every theme change.
     */
    @NotNull
    public static ThemeStyle currentTheme;

    static {
        ThemeUtils.Companion companion = ThemeUtils.Companion;
        currentTheme = companion.getInstance().getTheme();
        companion.getInstance().addListener(INSTANCE);
    }

    @JvmStatic
    @NotNull
    public static final CharSequence getShortcutTitle(int shortcutId) {
        // An unknown id or a null title yields an empty string rather than null.
        ShortcutType shortcutType = (ShortcutType) ShortcutType.Companion.getShortcutsById().get(shortcutId);
        if (shortcutType != null) {
            String title = shortcutType.getTitle();
            if (title != null) {
                return title;
            }
        }
        return "";
    }

    @JvmStatic
    @NotNull
    public static final CharSequence getShortcutSummary(int shortcutId) {
        // The summary is a string resource id; a missing type or id yields an empty string.
        ShortcutType shortcutType = (ShortcutType) ShortcutType.Companion.getShortcutsById().get(shortcutId);
        Integer summary;
        if (shortcutType != null) {
            summary = shortcutType.getSummary();
        } else {
            summary = null;
        }
        return summary == null ? "" : ResourceUtils.getString(summary.intValue());
    }

    @JvmStatic
    @NotNull
    public static final List<ShortcutType> getAllShortcuts() {
        List<Integer> order = INSTANCE.loadShortcutOrder();
        ArrayList<ShortcutType> shortcuts = new ArrayList<>();
        // Ids with no matching ShortcutType, such as stale ones left in a saved string, are
        // skipped.
        for (Number number : order) {
            int id = number.intValue();
            ShortcutType shortcutType = (ShortcutType) ShortcutType.Companion.getShortcutsById().get(id);
            if (shortcutType != null) {
                shortcuts.add(shortcutType);
            }
        }
        return shortcuts;
    }

    @JvmStatic
    @NotNull
    public static final List<SortableItem> getShortcutSortableItems() {
        List<Integer> order = INSTANCE.loadShortcutOrder();
        ArrayList<ShortcutType> shortcuts = new ArrayList<>();
        for (Number number : order) {
            int id = number.intValue();
            ShortcutType shortcutType = (ShortcutType) ShortcutType.Companion.getShortcutsById().get(id);
            if (shortcutType != null) {
                shortcuts.add(shortcutType);
            }
        }
        ArrayList<SortableItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(shortcuts, 10));
        for (ShortcutType shortcutType : shortcuts) {
            // Each item carries the shortcut id, enum constant name and icon, in the same order
            // getAllShortcuts returns.
            items.add(new SortableItem(shortcutType.getId(), shortcutType.name(), shortcutType.getIcon(), false, 0, null, 56, null));
        }
        return items;
    }

    @JvmStatic
    public static final void saveShortcuts(@NotNull List<SortableItem> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        KV kv = KV.get();
        Collection<Object> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (SortableItem item : items) {
            ids.add(item.getId());
        }
        // Ids are joined with commas in list order, the format loadShortcutOrder splits; an empty
        // string here makes it fall back to the default order.
        kv.put("__user_custom_shortcuts__", StringJoinKt.join(",", ids));
    }

    private EditorShortcutManager() {
    }

    public final List<Integer> loadShortcutOrder() {
        Object obj;
        String savedOrder = KV.get().getString("__user_custom_shortcuts__", "");
        // The default order is every ShortcutType id in enum declaration order.
        ShortcutType[] shortcutTypes = ShortcutType.values();
        List<Integer> shortcuts = new ArrayList<>(shortcutTypes.length);
        for (ShortcutType shortcutType : shortcutTypes) {
            shortcuts.add(shortcutType.getId());
        }
        if (!TextUtils.isEmpty(savedOrder)) {
            try {
                Result.Companion companion = Result.Companion;
                Intrinsics.checkNotNull(savedOrder);
                // Every part must parse as an integer. An empty or non-numeric part, as in "3,,5",
                // throws, and the whole saved string is ignored in favour of the default order.
                List<String> parts = StringsKt.split(savedOrder, new String[]{","}, false, 0);
                Collection<Integer> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
                for (String part : parts) {
                    ids.add(Integer.parseInt(part));
                }
                // With type ids 0, 1 and 2 and a saved "2,0", the result is [2, 0, 1]; duplicates
                // and unknown ids from the saved string are kept here.
                List<Integer> savedShortcuts = CollectionsKt.toMutableList(ids);
                // Shortcuts missing from the saved order are appended at the end
                for (Number number : shortcuts) {
                    int id = number.intValue();
                    if (!savedShortcuts.contains(id)) {
                        savedShortcuts.add(Integer.valueOf(id));
                    }
                }
                obj = savedShortcuts;
            } catch (Throwable th) {
                Result.Companion companion2 = Result.Companion;
                obj = ResultKt.createFailure(th);
            }
            // A parse failure becomes null, so shortcuts keeps the default order.
            List<Integer> savedShortcuts = (List<Integer>) ((obj instanceof Result.Failure) ? null : obj);
            if (savedShortcuts != null) {
                shortcuts = savedShortcuts;
            }
        }
        return shortcuts;
    }

    @Override
    public void onThemeChanged(@NotNull ThemeStyle themeStyle) {
        Intrinsics.checkNotNullParameter(themeStyle, "themeStyle");
        // Only stores the new theme; this class triggers no other refresh.
        currentTheme = themeStyle;
    }
}
