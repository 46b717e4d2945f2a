/*
 * Builds the editor's swipeable tool panels: a ViewPager2 whose pages each host a RecyclerView
 * grid of SortableItem tiles, with a page indicator over the bottom edge. createFormatPanel and
 * createStylePanel assemble the pager, feed it a page list from createFormatPages or
 * createStylePages, and bind each page view by its type to the note, format, style or shortcut
 * grid. The note, format and style grids share one adapter design from createFormatAdapter, which
 * registers an EditListener in a per-panel list. The listener handed back through onGetInteraction
 * forwards name, icon and color changes to every registered grid. Page views are rebound in place,
 * so each bind method first decides whether the existing adapter can stay, using an attached
 * ItemTouchHelper as the marker of the draggable shortcut grid.
 */
package app.lorvara;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import adapter.dsl.ItemBuilder;
import adapter.dsl.ListenerAdaptersKt;
import adapter.dsl.ListenerBindingsKt;
import adapter.factory.AdapterFactory;
import decoration.SpacingItemDecoration;
import app.dialog2.ItemMoveCallback;
import app.extensions.BitmapKt;
import app.extensions.DimenUtils;
import app.extensions.DimensionExtKt;
import app.extensions.ResourceUtils;
import app.extensions.ViewPropertiesKt;
import app.font.EditorStyleManager;
import app.image3.EditorManager;
import ui.BackgroundKt;
import utils.ScreenUtils;
import app.viewext.RecyclerViewKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.SourceDebugExtension;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.Note;
import me.drarebex.leafnote.model.SortableItem;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.uix.widget.pager.indicator.ImagePageIndicator;
import me.drarebex.xadapter.adapter.AdapterSetup;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension("SMAP\nEditorPanelManager.kt\nKotlin\n*S Kotlin\n*F\n+ 1 EditorPanelManager.kt\nme/drarebex/leafnote/manager/note/EditorPanelManager\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,615:1\n1549#2:616\n1620#2,3:617\n1549#2:620\n1620#2,3:621\n*S KotlinDebug\n*F\n+ 1 EditorPanelManager.kt\nme/drarebex/leafnote/manager/note/EditorPanelManager\n*L\n130#1:616\n130#1:617,3\n211#1:620\n211#1:621,3\n*E\n")
public final class EditorPanelManager {
    /**
     * Page types carried by DashboardEditingMenu and switched on by the page binders. Each is a
     * multiple of 4096, and the tile ids built for a page sit just above its type, such as 4097 to
     * 4101 for the TYPE_PAGE_4096 page in createNoteItems and 8193 to 8203 for the TYPE_PAGE_8192
     * page in createFormatItems.
     */
    public static final int TYPE_PAGE_4096 = 4096;
    public static final int TYPE_PAGE_8192 = 8192;
    public static final int TYPE_PAGE_12288 = 12288;
    public static final int TYPE_PAGE_16384 = 16384;
    /**
     * Tile id values. The item factories below pass these numbers as literals rather than through
     * the constants, so editing a constant here changes no tile and no click id.
     */
    public static final int TYPE_ITEM_4097 = 4097;
    public static final int TYPE_ITEM_4098 = 4098;
    public static final int TYPE_ITEM_4099 = 4099;
    public static final int TYPE_ITEM_4100 = 4100;
    public static final int TYPE_ITEM_4101 = 4101;
    public static final int TYPE_ITEM_8193 = 8193;
    public static final int TYPE_ITEM_8194 = 8194;
    public static final int TYPE_ITEM_8195 = 8195;
    public static final int TYPE_ITEM_8196 = 8196;
    public static final int TYPE_ITEM_8197 = 8197;
    public static final int TYPE_ITEM_8200 = 8200;
    public static final int TYPE_ITEM_8201 = 8201;
    public static final int TYPE_ITEM_8202 = 8202;
    public static final int TYPE_ITEM_8198 = 8198;
    public static final int TYPE_ITEM_8203 = 8203;
    public static final int TYPE_ITEM_12289 = 12289;
    public static final int TYPE_ITEM_12290 = 12290;
    public static final int TYPE_ITEM_12291 = 12291;
    public static final int TYPE_ITEM_12292 = 12292;
    public static final int TYPE_ITEM_12293 = 12293;
    public static final int TYPE_ITEM_12294 = 12294;

    /**
     * All methods of this class are static and it has no instance fields, so this shared instance
     * carries no state.
     */
    @NotNull
    public static final EditorPanelManager INSTANCE = new EditorPanelManager();

    /**
     * Entry point used by the pager binders for the TYPE_PAGE_8192 page; it forwards its arguments
     * unchanged to bindFormatItems.
     */
    public static final void bindFormatPanel(Context context, RecyclerView rv,
                                             Function1<? super Integer, Unit> onItemSelected,
                                             List<EditListener> listeners) {
        bindFormatItems(context, rv, onItemSelected, listeners);
    }

    /**
     * Entry point used by the pager binders for the TYPE_PAGE_12288 page; it forwards its
     * arguments unchanged to bindStyleItems.
     */
    public static final void bindStylePanel(Context context, RecyclerView rv,
                                            Function1<? super Integer, Unit> onItemSelected,
                                            List<EditListener> listeners) {
        bindStyleItems(context, rv, onItemSelected, listeners);
    }

    /**
     * Entry point used by the pager binders for the TYPE_PAGE_4096 page; it forwards its
     * arguments, including a possibly null note, unchanged to bindNoteItems.
     */
    public static final void bindNotePanel(Context context, RecyclerView rv, Note note,
                                           Function1<? super Integer, Unit> onItemSelected,
                                           List<EditListener> listeners) {
        bindNoteItems(context, rv, note, onItemSelected, listeners);
    }

    /**
     * Fills a page's RecyclerView with the format tiles. A fresh list is built on every call, so
     * the tiles reflect the editor settings at bind time. The existing adapter is kept only when
     * it is a BaseQuickAdapter and no ItemTouchHelper is attached, meaning the view last held a
     * tile grid rather than the shortcut grid; otherwise the view is stripped and a new tile-grid
     * adapter is created and installed.
     */
    @JvmStatic
    public static final void bindFormatItems(Context context, RecyclerView rv,
                                             Function1<? super Integer, Unit> onItemSelected,
                                             List<EditListener> listeners) {
        // The copy must be mutable because createFormatAdapter appends divider padding to it; the
        // list returned by listOf is fixed-size and would reject add.
        List mutableList = CollectionsKt.toMutableList(createFormatItems());
        RecyclerView.Adapter adapter = rv.getAdapter();
        // Example: a recycled page view that last showed the shortcut grid still has its
        // ItemTouchHelper attached, so this yields null and the whole grid is rebuilt instead of
        // reusing the shortcut adapter.
        BaseQuickAdapter baseQuickAdapter = adapter instanceof BaseQuickAdapter && findTouchHelper(rv) == null ? (BaseQuickAdapter) adapter : null;
        if (baseQuickAdapter == null) {
            // Stripping the helper, all decorations and the side margins first keeps
            // createFormatAdapter from stacking a second spacing decoration or leaving dragging
            // active on a tile grid.
            clearPage(rv);
            baseQuickAdapter = createFormatAdapter(context, rv, mutableList, onItemSelected, listeners);
        }
        // Runs on both paths. On the reuse path no divider padding is appended, and the adapter
        // keeps the onItemSelected callback and listener registration from when it was first
        // created.
        baseQuickAdapter.setNewData(mutableList);
    }

    /**
     * Same keep-or-rebuild flow as bindFormatItems, using the four style tiles. The adapter comes
     * from createFormatAdapter as well, so a recycled view that last held format or note tiles
     * keeps its adapter and simply receives the style list.
     */
    @JvmStatic
    public static final void bindStyleItems(Context context, RecyclerView rv,
                                            Function1<? super Integer, Unit> onItemSelected,
                                            List<EditListener> listeners) {
        // Fresh mutable copy for the same reason as in bindFormatItems: padding may be appended to
        // it on the creation path.
        List mutableList = CollectionsKt.toMutableList(createStyleItems());
        RecyclerView.Adapter adapter = rv.getAdapter();
        BaseQuickAdapter baseQuickAdapter = adapter instanceof BaseQuickAdapter && findTouchHelper(rv) == null ? (BaseQuickAdapter) adapter : null;
        if (baseQuickAdapter == null) {
            clearPage(rv);
            baseQuickAdapter = createFormatAdapter(context, rv, mutableList, onItemSelected, listeners);
        }
        baseQuickAdapter.setNewData(mutableList);
    }

    /**
     * Same keep-or-rebuild flow for the note tiles. The note may be null, which createNoteItems
     * turns into a zero tag count, no encoding line and the untinted Markdown tile.
     */
    @JvmStatic
    public static final void bindNoteItems(Context context, RecyclerView rv, Note note,
                                           Function1<? super Integer, Unit> onItemSelected,
                                           List<EditListener> listeners) {
        // The note's state is read now, so a later change to the note shows only after the page is
        // bound again.
        List mutableList = CollectionsKt.toMutableList(createNoteItems(note));
        RecyclerView.Adapter adapter = rv.getAdapter();
        BaseQuickAdapter baseQuickAdapter = adapter instanceof BaseQuickAdapter && findTouchHelper(rv) == null ? (BaseQuickAdapter) adapter : null;
        if (baseQuickAdapter == null) {
            clearPage(rv);
            baseQuickAdapter = createFormatAdapter(context, rv, mutableList, onItemSelected, listeners);
        }
        baseQuickAdapter.setNewData(mutableList);
    }

    /**
     * Binds the draggable shortcut grid. The existing adapter is kept only when an ItemTouchHelper
     * is attached, the reverse of the tile-grid check, so the shortcut adapter and the tile
     * adapter are never mixed on one view. Items come from EditorShortcutManager with divider
     * padding appended on every call; clicks on real items report the shortcut id through
     * onItemSelected, and the move callback saves the current order.
     */
    @JvmStatic
    public static final void bindFormatOptions(@NotNull Context context, @NotNull RecyclerView rv, @NotNull final Function1<? super Integer, Unit> onItemSelected) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(rv, "rv");
        Intrinsics.checkNotNullParameter(onItemSelected, "onItemSelected");
        // The holder lets the anonymous click and move callbacks read the adapter through a
        // captured final reference, whichever path assigned it.
        final Ref.ObjectRef<BaseQuickAdapter> objectRef = new Ref.ObjectRef<>();
        RecyclerView.Adapter adapter = rv.getAdapter();
        objectRef.element = adapter instanceof BaseQuickAdapter && findTouchHelper(rv) != null ? (BaseQuickAdapter) adapter : null;
        // A fresh mutable copy on every call, since padding is appended to it below.
        final List mutableList = CollectionsKt.toMutableList(EditorShortcutManager.getShortcutSortableItems());
        // A column count, not a width: screen pixels divided by 70dp in pixels with integer
        // division. Example: a 1080px screen at density 3 gives 1080 / 210 = 5 columns.
        int screenWidth = ScreenUtils.getScreenWidth() / DimenUtils.dpToPx(70.0f);
        // Append empty divider items as padding after the real items
        if (screenWidth >= 0) {
            // The loop runs from 0 through screenWidth inclusive, so it appends screenWidth + 1
            // padding items; with 5 columns that is 6 items after the real shortcuts.
            int i = 0;
            while (true) {
                // Each padding item has id -1 and the divider flag, which the binder renders blank
                // and both the click handler and the save path skip.
                mutableList.add(new SortableItem(-1, "", 0, true, 0, null, 48, null));
                if (i == screenWidth) {
                    break;
                } else {
                    i++;
                }
            }
        }
        // Drag support, the decoration and the layout manager are set only when no shortcut adapter
        // exists. Rebinding a recycled page view therefore does not attach a second ItemTouchHelper.
        if (objectRef.element == null) {
            // Removes what a tile grid left on this view, including its 4dp side margins and its
            // spacing decoration, before the shortcut setup is added.
            clearPage(rv);
            objectRef.element = AdapterFactory.createAdapter(new Function1<AdapterSetup<SortableItem, BaseViewHolder>, Unit>() {
                // Registers the single SortableItem view type with the shortcut layout, its binder
                // and its click handler.
                @Override
                public Unit invoke(@NotNull AdapterSetup<SortableItem, BaseViewHolder> $this$createAdapter) {
                    Intrinsics.checkNotNullParameter($this$createAdapter, "$this$createAdapter");
                    $this$createAdapter.withType(SortableItem.class, R.layout.layoutSortableItem, new Function1<ItemBuilder<SortableItem, BaseViewHolder>, Unit>() {
                        @Override
                        public Unit invoke(@NotNull ItemBuilder<SortableItem, BaseViewHolder> $this$withType) {
                            Intrinsics.checkNotNullParameter($this$withType, "$this$withType");
                            // Binds one shortcut cell: the icon only when its id is non-zero, the
                            // texts from EditorShortcutManager for real items, and blank texts for
                            // divider padding.
                            $this$withType.setItemBinderBlock(new Function2<BaseViewHolder, SortableItem, Unit>() {
                                @Override
                                public Unit invoke(@NotNull BaseViewHolder helper, @NotNull SortableItem item) {
                                    boolean z = false;
                                    Intrinsics.checkNotNullParameter(helper, "helper");
                                    Intrinsics.checkNotNullParameter(item, "item");
                                    // Zero is not a valid resource id, so it is skipped here and
                                    // the icon view is hidden further down instead.
                                    if (item.getIcon() != 0) {
                                        helper.setImageResource(R.id.idIcon, item.getIcon());
                                    }
                                    // Divider padding has no shortcut behind it, so the lookup by
                                    // id is skipped and both labels are cleared to avoid stale
                                    // text in a recycled cell.
                                    if (!item.getDivider()) {
                                        CharSequence shortcutSummary = EditorShortcutManager.getShortcutSummary(item.getId());
                                        CharSequence shortcutTitle = EditorShortcutManager.getShortcutTitle(item.getId());
                                        // Item id 10 shows stringIdNone, formatted with an empty
                                        // argument, as its sub-label in place of the shortcut
                                        // title.
                                        if (item.getId() == 10) {
                                            shortcutTitle = ResourceUtils.getStringWithArgs(R.string.stringIdNone, "");
                                        }
                                        // The summary goes to the main label and the title to the
                                        // sub-label.
                                        helper.setText(R.id.idLabel, shortcutSummary);
                                        helper.setText(R.id.idSubLabel, shortcutTitle);
                                    } else {
                                        helper.setText(R.id.idLabel, "");
                                        helper.setText(R.id.idSubLabel, "");
                                    }
                                    if (item.getIcon() != 0) {
                                        z = true;
                                    }

                                    // z is true exactly when an icon was set above, so divider
                                    // padding and icon-less shortcuts show no icon view rather
                                    // than a recycled one.
                                    helper.setVisible(R.id.idIcon, z);
                                    return Unit.INSTANCE;
                                }
                            });

                            // Clicks resolve the item by position; anything that is not a
                            // SortableItem, or is divider padding, is ignored, so the blank cells
                            // do nothing.
                            ListenerBindingsKt.onItemClick($this$withType, new Function3<BaseQuickAdapter<?, ?>, View, Integer, Unit>() {
                                @Override
                                public Unit invoke(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, Integer i) {
                                    SortableItem sortableItem;
                                    Intrinsics.checkNotNullParameter(adapter, "adapter");
                                    Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                                    Object item = adapter.getItem(i);
                                    if (item instanceof SortableItem) {
                                        sortableItem = (SortableItem) item;
                                    } else {
                                        sortableItem = null;
                                    }
                                    if (sortableItem != null && !sortableItem.getDivider()) {
                                        onItemSelected.invoke(sortableItem.getId());
                                    }
                                    return Unit.INSTANCE;
                                }
                            });
                            return Unit.INSTANCE;
                        }
                    });
                    return Unit.INSTANCE;
                }
            });
            // ItemMoveCallback receives the adapter and a function it calls with a SortableItem.
            // The function ignores that argument and saves the adapter's whole current order
            // through EditorShortcutManager.saveShortcuts.
            ItemMoveCallback itemMoveCallback = new ItemMoveCallback(objectRef.element, new Function1<SortableItem, Unit>() {
                @Override
                public Unit invoke(@NotNull SortableItem it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Reads the adapter's data at call time, so the saved order is the order
                    // currently on screen, including any reordering already applied to the data.
                    Iterable data = objectRef.element.getData();
                    Intrinsics.checkNotNullExpressionValue(data, "getData(...)");
                    ArrayList arrayList = new ArrayList();
                    for (Object obj : data) {
                        if (!((SortableItem) obj).getDivider()) {
                            arrayList.add(obj);
                        }
                    }
                    // Only non-divider items are saved, in their on-screen order, so the padding
                    // never enters the stored shortcut list.
                    EditorShortcutManager.saveShortcuts(arrayList);
                    return Unit.INSTANCE;
                }
            });
            // Attaching the helper also adds it as an item decoration, which is what
            // findTouchHelper later detects to tell this grid apart from the tile grids.
            new ItemTouchHelper(itemMoveCallback).attachToRecyclerView(rv);
            // Added only on this creation path; clearPage removed every earlier decoration, so the
            // view ends up with the helper plus this one spacing decoration.
            rv.addItemDecoration(new SpacingItemDecoration(0, DimenUtils.dpToPx(15.0f), 0, 0));
            // The span count is the column count computed above, so a row holds as many cells as
            // fit at 70dp each.
            rv.setLayoutManager(new GridLayoutManager(context, screenWidth));
            rv.setAdapter(objectRef.element);
            RecyclerViewKt.disableOverScroll(rv);
        }
        // Replaces the data on both paths; on the reuse path the list still carries freshly
        // appended padding.
        objectRef.element.setNewData(mutableList);
    }

    /**
     * Scans the item decorations and returns the first ItemTouchHelper, or null when none is
     * attached. The result marks whether a RecyclerView currently holds the shortcut grid.
     */
    private static ItemTouchHelper findTouchHelper(RecyclerView rv) {
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                return (ItemTouchHelper) rv.getItemDecorationAt(i);
            }
        }
        return null;
    }

    /**
     * Resets a page's RecyclerView before a new adapter is created: detaches any ItemTouchHelper,
     * drops all decorations and zeroes the side margins. The adapter and layout manager are left
     * alone here because the creators replace both right after.
     */
    private static void clearPage(RecyclerView rv) {
        ItemTouchHelper helper = findTouchHelper(rv);
        if (helper != null) {
            // Detaching with null removes the helper's touch handling as well as its decoration;
            // removing only the decoration would leave dragging active on the view.
            helper.attachToRecyclerView(null);
        }
        // Index 0 is removed each time because every removal shifts the rest down; the loop ends
        // with no decorations at all.
        while (rv.getItemDecorationCount() > 0) {
            rv.removeItemDecorationAt(0);
        }
        // The format pages' 4dp side margins go too; the shortcut grid has none.
        ViewPropertiesKt.setMarginLeft(rv, 0);
        ViewPropertiesKt.setMarginRight(rv, 0);
    }

    /**
     * Builds and installs the tile-grid adapter on rv and returns it. It appends divider padding
     * to initItems, sets 4dp side margins, a spacing decoration, a grid layout and no overscroll,
     * and adds an EditListener to editListeners that updates tiles in place by id. Callers here
     * run clearPage first so decorations and margins do not stack.
     */
    @JvmStatic
    public static final BaseQuickAdapter<SortableItem, BaseViewHolder>  createFormatAdapter(Context context, RecyclerView rv, List<SortableItem> initItems,
                                                                                            final Function1<? super Integer, Unit> onItemSelected, List<EditListener> editListeners) {
        // Column count using 80dp cells: a 1080px screen at density 3 gives 1080 / 240 = 4 columns
        // and, from the loop below, 5 padding items.
        int screenWidth = ScreenUtils.getScreenWidth() / DimenUtils.dpToPx(80.0f);
        // Append empty divider items as padding after the real items
        if (screenWidth >= 0) {
            int i = 0;
            while (true) {
                // Appends into the caller's list, which the caller passes to setNewData right
                // after this method returns, so the padding reaches the adapter through that call.
                initItems.add(new SortableItem(-1, "", 0, true, 0, null, 48, null));
                if (i == screenWidth) {
                    break;
                }
                i++;
            }
        }
        ThemeUtils.Companion companion = ThemeUtils.Companion;
        // Tile background color: white (-1) in a dark theme or opaque black otherwise, run through
        // blendColor with 0.05. It is captured once when the adapter is built, so a theme switch
        // only shows on a newly created adapter.
        final int blendColor = DimensionExtKt.blendColor$default(companion.getInstance().getTheme().isDarkTheme() ? -1 : ViewCompat.MEASURED_STATE_MASK, 0.05f, false, 2, null);
        // Fallback icon tint, also captured once at adapter creation.
        final int imageTintColor = companion.getInstance().getTheme().getImageTintColor();

        final BaseQuickAdapter<SortableItem, BaseViewHolder> adapter = AdapterFactory.createAdapter(new Function1<AdapterSetup<SortableItem, BaseViewHolder>, Unit>() {
            @Override
            public Unit invoke(@NotNull AdapterSetup<SortableItem, BaseViewHolder> $this$createAdapter) {
                Intrinsics.checkNotNullParameter($this$createAdapter, "$this$createAdapter");
                $this$createAdapter.withType(SortableItem.class, R.layout.layoutSortableColorItem, new Function1<ItemBuilder<SortableItem, BaseViewHolder>, Unit>() {
                    @Override
                    public Unit invoke(@NotNull ItemBuilder<SortableItem, BaseViewHolder> $this$withType) {
                        Intrinsics.checkNotNullParameter($this$withType, "$this$withType");
                        // Dividers get no icon drawable and no background; real tiles get their
                        // icon tinted and a 5dp rounded background. A tile color equal to
                        // MEASURED_STATE_MASK, which as a color int is opaque black, selects the
                        // theme image tint; any other color value tints the icon as is.
                        $this$withType.setItemBinderBlock(new Function2<BaseViewHolder, SortableItem, Unit>() {
                            @Override
                            public Unit invoke(@NotNull BaseViewHolder helper, @NotNull SortableItem item) {
                                Intrinsics.checkNotNullParameter(helper, "helper");
                                Intrinsics.checkNotNullParameter(item, "item");
                                helper.setImageDrawable(R.id.idIcon, item.getDivider() ? null : BitmapKt.tintDrawable2(ResourceUtils.getDrawable(item.getIcon()),
                                        item.getColor() != ViewCompat.MEASURED_STATE_MASK ? item.getColor() : imageTintColor));
                                // Set for divider padding too, whose names are empty, so recycled
                                // cells never keep an old label.
                                helper.setText(R.id.idLabel, item.getName());
                                helper.itemView.setBackground(!item.getDivider() ? BackgroundKt.roundedDrawable(blendColor, DimenUtils.dpToPxFloat(5.0f)) : null);
                                return Unit.INSTANCE;
                            }
                        });
                        // Unlike the shortcut grid, padding cells are not filtered here, so a
                        // click on one reports id -1 to onItemSelected.
                        ListenerAdaptersKt.setItemClickListener($this$withType, new Function3<BaseQuickAdapter<?, ?>, View, Integer, Unit>() {
                            @Override
                            public Unit invoke(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, Integer i) {
                                SortableItem sortableItem;
                                Intrinsics.checkNotNullParameter(adapter, "adapter");
                                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                                Object item = adapter.getItem(i);
                                if (item instanceof SortableItem) {
                                    sortableItem = (SortableItem) item;
                                } else {
                                    sortableItem = null;
                                }
                                if (sortableItem != null) {
                                    onItemSelected.invoke(sortableItem.getId());
                                }
                                return Unit.INSTANCE;
                            }
                        });
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
        // These are the 4dp margins that clearPage resets to zero when the view switches to the
        // shortcut grid.
        ViewPropertiesKt.setMarginLeft(rv, DimenUtils.dpToPx(4.0f));
        ViewPropertiesKt.setMarginRight(rv, DimenUtils.dpToPx(4.0f));
        rv.addItemDecoration(new SpacingItemDecoration(DimenUtils.dpToPx(2.0f), DimenUtils.dpToPx(10.0f), DimenUtils.dpToPx(2.0f), 0));
        rv.setLayoutManager(new GridLayoutManager(context, screenWidth));
        rv.setAdapter(adapter);
        RecyclerViewKt.disableOverScroll(rv);
        // One listener is added per adapter created and nothing here removes it, so the shared
        // list grows each time a page view gets a fresh adapter, and every listener in it receives
        // every change.
        editListeners.add(new EditListener() {
            @Override
            public void onNameChanged(int id, @NotNull CharSequence name) {
                Intrinsics.checkNotNullParameter(name, "name");
                List<SortableItem> data = adapter.getData();
                Intrinsics.checkNotNullExpressionValue(data, "getData(...)");
                Iterator<SortableItem> it = data.iterator();
                int i = 0;
                while (true) {
                    if (!it.hasNext()) {
                        i = -1;
                        break;
                    } else if (id == it.next().getId()) {
                        break;
                    } else {
                        i++;
                    }
                }
                List<SortableItem> data2 = adapter.getData();
                Intrinsics.checkNotNullExpressionValue(data2, "getData(...)");
                // getOrNull yields null for -1 or any index out of range, so an absent id leaves
                // the data untouched.
                SortableItem sortableItem2 = (SortableItem) CollectionsKt.getOrNull(data2, i);
                if (sortableItem2 != null) {
                    sortableItem2.setName(name);
                }
                adapter.notifyItemChanged(i);
            }

            @Override
            public void onIconChanged(int id, int icon) {
                List<SortableItem> data = adapter.getData();
                Intrinsics.checkNotNullExpressionValue(data, "getData(...)");
                Iterator<SortableItem> it = data.iterator();
                int i = 0;
                while (true) {
                    if (!it.hasNext()) {
                        i = -1;
                        break;
                    } else if (id == it.next().getId()) {
                        break;
                    } else {
                        i++;
                    }
                }
                List<SortableItem> data2 = adapter.getData();
                Intrinsics.checkNotNullExpressionValue(data2, "getData(...)");
                SortableItem sortableItem2 = (SortableItem) CollectionsKt.getOrNull(data2, i);
                if (sortableItem2 != null) {
                    sortableItem2.setIcon(icon);
                }
                adapter.notifyItemChanged(i);
            }

            @Override
            public void onColorChanged(int id, int color) {
                List<SortableItem> data = adapter.getData();
                Intrinsics.checkNotNullExpressionValue(data, "getData(...)");
                Iterator<SortableItem> it = data.iterator();
                int i = 0;
                while (true) {
                    if (!it.hasNext()) {
                        i = -1;
                        break;
                    } else if (id == it.next().getId()) {
                        break;
                    } else {
                        i++;
                    }
                }
                List<SortableItem> data2 = adapter.getData();
                Intrinsics.checkNotNullExpressionValue(data2, "getData(...)");
                SortableItem sortableItem2 = (SortableItem) CollectionsKt.getOrNull(data2, i);
                if (sortableItem2 != null) {
                    sortableItem2.setColor(color);
                }
                adapter.notifyItemChanged(i);
            }
        });
        return adapter;
    }

    /**
     * Four fixed style tiles with ids 12290, 12291, 12293 and 12294 in that display order. No
     * editor state is read, so repeated calls give tiles with the same content.
     */
    @JvmStatic
    public static final List<SortableItem> createStyleItems() {
        return CollectionsKt.listOf(
                new SortableItem(12290, ResourceUtils.getString(R.string.stringIdStyle1), R.drawable.drawableStyle1, false, 0, null, 56, null),
                new SortableItem(12291, ResourceUtils.getString(R.string.stringIdStyle2), R.drawable.drawableStyle2, false, 0, null, 56, null),
                new SortableItem(12293, ResourceUtils.getString(R.string.stringIdStyle3), R.drawable.drawableStyle3, false, 0, null, 56, null),
                new SortableItem(12294, ResourceUtils.getString(R.string.stringIdStyle4), R.drawable.drawableStyle4, false, 0, null, 56, null)
        );
    }

    /**
     * Builds the format tiles from a snapshot of theme and editor settings taken at call time.
     * Four tiles use their color to show a toggle, accent when the flag is on and image tint when
     * off: 8196 with getWordBreak, 8201 with isNoteStructureShown, 8198 with isLineNumberDisplayed
     * and 8203 with isFocusModeEnabled. The 8194 icon follows the content alignment, and the 8197
     * label appends the text size on a second line, so a size of 16 gives the label, a newline and
     * 16.
     */
    @JvmStatic
    public static final List<SortableItem> createFormatItems() {
        ThemeUtils.Companion companion = ThemeUtils.Companion;
        final int accentColor = companion.getInstance().getTheme().getAccentColor();
        int imageTintColor = companion.getInstance().getTheme().getImageTintColor();
        boolean isWordBreak = EditorStyleManager.getWordBreak();
        boolean isLineNumberDisplayed = EditorManager.isLineNumberDisplayed();
        boolean isFocusModeEnabled = EditorManager.isFocusModeEnabled();
        Alignment contentAlign = EditorStyleManager.getContentAlign();
        int textSize = EditorStyleManager.getTextSize();
        boolean isNoteStructureShown = EditorManager.isNoteStructureShown();
        return CollectionsKt.listOf(
                new SortableItem(8193, ResourceUtils.getString(R.string.stringIdFormatMenu), R.drawable.drawableMenu, false, 0, null, 56, null),
                new SortableItem(8200, ResourceUtils.getString(R.string.stringIdFormatMore), R.drawable.drawableFormatMore, false, 0, null, 56, null),
                new SortableItem(8194, ResourceUtils.getString(R.string.stringIdParagraph), contentAlign.getIconRes(), false, 0, null, 56, null),
                new SortableItem(8195, ResourceUtils.getString(R.string.stringIdPages), R.drawable.drawablePages, false, 0, null, 56, null),
                new SortableItem(8196, ResourceUtils.getString(R.string.stringIdColor), R.drawable.drawableColor, false, isWordBreak ? accentColor : imageTintColor, null, 40, null),
                new SortableItem(8197, ResourceUtils.getString(R.string.stringIdLineSpacing) + "\n" + textSize, R.drawable.drawableLineSpacing, false, 0, null, 56, null),
                new SortableItem(8201, ResourceUtils.getString(R.string.stringIdIconColor), R.drawable.drawableIconColor, false, isNoteStructureShown ? accentColor : imageTintColor, null, 40, null),
                new SortableItem(8198, ResourceUtils.getString(R.string.stringIdCodeColor), R.drawable.drawableCodeColor, false, isLineNumberDisplayed ? accentColor : imageTintColor, null, 40, null),
                new SortableItem(8203, ResourceUtils.getString(R.string.stringIdWordWrap), R.drawable.drawableWordWrap, false, isFocusModeEnabled ? accentColor : imageTintColor, null, 40, null),
                new SortableItem(8202, ResourceUtils.getString(R.string.stringIdUndo), R.drawable.drawableCodeColor, false, 0, null, 56, null)
        );
    }

    /**
     * Builds the four note tiles and accepts a null note. Markdown is accent-tinted only when the
     * note is markdown. The tags label gets a second line with the tag count, 0 when the note or
     * its tag set is null; tags {a, b} give the label, a newline and 2. The encoding line is added
     * only for a non-empty encoding, so a null note or empty encoding shows the bare label.
     */
    @JvmStatic
    public static final List<SortableItem> createNoteItems(Note note) {
        ThemeUtils.Companion companion = ThemeUtils.Companion;
        final int accentColor = companion.getInstance().getTheme().getAccentColor();
        int imageTintColor = companion.getInstance().getTheme().getImageTintColor();
        boolean z = note != null && note.isMarkdown();
        Set<String> allTags;
        int size ;
        if (note != null ) {
            allTags = note.getAllTags();
            if (allTags != null ) {
                size = allTags.size();
            } else {
                size = 0;
            }
        } else {
            size = 0;
        }
        return CollectionsKt.listOf(
                new SortableItem(4097, "Markdown", R.drawable.drawableMarkdown, false, z ? accentColor : imageTintColor, null, 40, null),
                new SortableItem(4098, ResourceUtils.getString(R.string.stringIdTags) + "\n" + size, R.drawable.drawableTags, false, 0, null, 56, null),
                new SortableItem(4100, ResourceUtils.getString(R.string.stringIdEncoding) + (TextUtils.isEmpty(note != null ? note.getEncoding() : null) ? "" : "\n" + (note != null ? note.getEncoding() : null)), R.drawable.drawableEncoding, false, 0, null, 56, null),
                new SortableItem(4101, ResourceUtils.getString(R.string.stringIdTemplate), R.drawable.drawableTemplate, false, 0, null, 56, null)
        );
    }

    /**
     * Builds a panel view: a FrameLayout holding a full-size ViewPager2 and a page indicator
     * pinned to the bottom center. Pages come from createFormatPages and are bound by type, and
     * one listeners list is shared by every tile grid of this panel. The EditListener passed to
     * onGetInteraction fans each change out to that list.
     */
    @JvmStatic
    @NotNull
    public static final View createFormatPanel(@NotNull final Context context, @Nullable final Note note, @NotNull final Function1<? super Integer, Unit> onItemSelected, @NotNull Function1<? super EditListener, Unit> onGetInteraction) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onItemSelected, "onItemSelected");
        Intrinsics.checkNotNullParameter(onGetInteraction, "onGetInteraction");
        ThemeStyle theme = ThemeUtils.Companion.getInstance().getTheme();
        ViewGroup frameLayout = new FrameLayout(context);
        ViewPager2 viewPager2 = new ViewPager2(context);
        // -1 is MATCH_PARENT for both width and height, so the pager fills the frame and the
        // indicator draws above it.
        frameLayout.addView(viewPager2, new ViewGroup.LayoutParams(-1, -1));
        // 2 is View.OVER_SCROLL_NEVER, so swiping past the first or last page shows no glow.
        viewPager2.setOverScrollMode(2);
        ImagePageIndicator imagePageIndicator = new ImagePageIndicator(context);
        // -2 is WRAP_CONTENT; gravity 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, that is 80
        // | 1.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 81;
        Unit unit = Unit.INSTANCE;
        frameLayout.addView(imagePageIndicator, layoutParams);
        ViewPropertiesKt.setPaddingLeft(imagePageIndicator, DimenUtils.dpToPx(10.0f));
        ViewPropertiesKt.setPaddingRight(imagePageIndicator, DimenUtils.dpToPx(10.0f));
        ViewPropertiesKt.setMarginBottom(imagePageIndicator, DimenUtils.dpToPx(5.0f));
        imagePageIndicator.setBackground(BackgroundKt.roundedDrawable(theme.getForegroundColorLight(), DimenUtils.dpToPxFloat(20.0f)));
        // Shared by every tile grid in this panel; createFormatAdapter appends to it and the
        // fan-out listener below reads it.
        final List listeners = new ArrayList();
        BaseQuickAdapter adapter = AdapterFactory.createAdapter(new Function1<AdapterSetup<DashboardEditingMenu, BaseViewHolder>, Unit>() {
            @Override
            public Unit invoke(@NotNull AdapterSetup<DashboardEditingMenu, BaseViewHolder> $this$createAdapter) {
                Intrinsics.checkNotNullParameter($this$createAdapter, "$this$createAdapter");
                int layoutRes = R.layout.layoutDashboardPage;
                Function1<ItemBuilder<EditorPanelManager.DashboardEditingMenu, BaseViewHolder>, Unit> builder = new Function1<ItemBuilder<DashboardEditingMenu, BaseViewHolder>, Unit>() {
                    @Override
                    public Unit invoke(@NotNull ItemBuilder<DashboardEditingMenu, BaseViewHolder> $this$withType) {
                        Intrinsics.checkNotNullParameter($this$withType, "$this$withType");
                        // Binds a page by its type: TYPE_PAGE_12288 gets the style tiles,
                        // TYPE_PAGE_8192 the format tiles and TYPE_PAGE_4096 the note tiles; any
                        // other type leaves the RecyclerView as it was.
                        $this$withType.setItemBinderBlock(new Function2<BaseViewHolder, DashboardEditingMenu, Unit>() {
                            @Override
                            public Unit invoke(@NotNull BaseViewHolder helper, @NotNull DashboardEditingMenu item) {
                                Intrinsics.checkNotNullParameter(helper, "helper");
                                Intrinsics.checkNotNullParameter(item, "item");
                                helper.setGone(R.id.idPanelTitle, false);
                                helper.setGone(R.id.idPanelSubtitle, false);
                                RecyclerView view = (RecyclerView) helper.getView(R.id.idRecycler);
                                int component1 = item.component1();
                                if (component1 != EditorPanelManager.TYPE_PAGE_4096) {
                                    if (component1 != EditorPanelManager.TYPE_PAGE_8192) {
                                        if (component1 == EditorPanelManager.TYPE_PAGE_12288) {
                                            Context context1 = context;
                                            Intrinsics.checkNotNull(view);
                                            bindStylePanel(context1, view, onItemSelected, listeners);
                                        }
                                    } else {
                                        Context context1 = context;
                                        Intrinsics.checkNotNull(view);
                                        bindFormatPanel(context1, view, onItemSelected, listeners);
                                    }
                                } else {
                                    Context context1 = context;
                                    Intrinsics.checkNotNull(view);
                                    bindNotePanel(context1, view, note, onItemSelected, listeners);
                                }
                                return Unit.INSTANCE;
                            }
                        });
                        return Unit.INSTANCE;
                    }
                };
                $this$createAdapter.withType(DashboardEditingMenu.class, layoutRes, builder);
                return Unit.INSTANCE;

            }
        });
        viewPager2.setAdapter(adapter);
        imagePageIndicator.attachViewPager(viewPager2);
        // The indicator list below is mapped from this same page list in the same order, so
        // indicator position i stands for page i.
        List<DashboardEditingMenu> createFormatPages = createFormatPages();
        adapter.setNewData(createFormatPages);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(createFormatPages, 10));
        Iterator<DashboardEditingMenu> it = createFormatPages.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next().component2());
        }
        imagePageIndicator.setData(arrayList);
        // Handed to the caller once. Each call walks the shared list at that moment, so grids
        // created after this point still receive later changes.
        onGetInteraction.invoke(new EditListener() {
            @Override
            public void onNameChanged(int id, @NotNull CharSequence name) {
                Intrinsics.checkNotNullParameter(name, "name");
                Iterator it2 = listeners.iterator();
                while (it2.hasNext()) {
                    ((EditListener) it2.next()).onNameChanged(id, name);
                }
            }

            @Override
            public void onIconChanged(int id, int icon) {
                Iterator it2 = listeners.iterator();
                while (it2.hasNext()) {
                    ((EditListener) it2.next()).onIconChanged(id, icon);
                }
            }

            @Override
            public void onColorChanged(int id, int color) {
                Iterator it2 = listeners.iterator();
                while (it2.hasNext()) {
                    ((EditListener) it2.next()).onColorChanged(id, color);
                }
            }
        });
        // The frame is returned without layout params; the caller decides how it is sized and
        // placed.
        return frameLayout;
    }

    /**
     * Three pages in display order 8192, 12288, 4096. Each indicator item combines a page
     * drawable, the theme accent and the image tint blended with 0.3, read from the theme at call
     * time.
     */
    @JvmStatic
    public static final List<DashboardEditingMenu> createFormatPages() {
        ThemeStyle theme = ThemeUtils.Companion.getInstance().getTheme();
        return CollectionsKt.listOf(
                new DashboardEditingMenu(TYPE_PAGE_8192, new ImagePageIndicator.IndicatorItem(R.drawable.drawablePage8192, theme.getAccentColor(), DimensionExtKt.blendColor$default(theme.getImageTintColor(), 0.3f, false, 2, null), false, 8, null)),
                new DashboardEditingMenu(TYPE_PAGE_12288, new ImagePageIndicator.IndicatorItem(R.drawable.drawablePage12288, theme.getAccentColor(), DimensionExtKt.blendColor$default(theme.getImageTintColor(), 0.3f, false, 2, null), false, 8, null)),
                new DashboardEditingMenu(TYPE_PAGE_4096, new ImagePageIndicator.IndicatorItem(R.drawable.drawablePage4096, theme.getAccentColor(), DimensionExtKt.blendColor$default(theme.getImageTintColor(), 0.3f, false, 2, null), false, 8, null))
        );
    }

    /**
     * Same construction as createFormatPanel with a fourth page type: TYPE_PAGE_16384 is bound by
     * bindFormatOptions and reports through onFormatSelected rather than onItemSelected. That
     * shortcut page takes no listener list, so the fan-out listener never reaches it.
     */
    @JvmStatic
    @NotNull
    public static final View createStylePanel(@NotNull final Context context, @Nullable final Note note, @NotNull final Function1<? super Integer, Unit> onItemSelected, @NotNull Function1<? super EditListener, Unit> onGetInteraction, @NotNull final Function1<? super Integer, Unit> onFormatSelected) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onItemSelected, "onItemSelected");
        Intrinsics.checkNotNullParameter(onGetInteraction, "onGetInteraction");
        Intrinsics.checkNotNullParameter(onFormatSelected, "onFormatSelected");
        ThemeStyle theme = ThemeUtils.Companion.getInstance().getTheme();
        ViewGroup frameLayout = new FrameLayout(context);
        ViewPager2 viewPager2 = new ViewPager2(context);
        frameLayout.addView(viewPager2, new ViewGroup.LayoutParams(-1, -1));
        viewPager2.setOverScrollMode(2);
        ImagePageIndicator imagePageIndicator = new ImagePageIndicator(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 81;
        Unit unit = Unit.INSTANCE;
        frameLayout.addView(imagePageIndicator, layoutParams);
        ViewPropertiesKt.setPaddingLeft(imagePageIndicator, DimenUtils.dpToPx(10.0f));
        ViewPropertiesKt.setPaddingRight(imagePageIndicator, DimenUtils.dpToPx(10.0f));
        ViewPropertiesKt.setMarginBottom(imagePageIndicator, DimenUtils.dpToPx(5.0f));
        imagePageIndicator.setBackground(BackgroundKt.roundedDrawable(theme.getForegroundColorLight(), DimenUtils.dpToPxFloat(20.0f)));
        final List listeners = new ArrayList();
        BaseQuickAdapter adapter = AdapterFactory.createAdapter(new Function1<AdapterSetup<DashboardEditingMenu, BaseViewHolder>, Unit>() {
            @Override
            public Unit invoke(@NotNull AdapterSetup<DashboardEditingMenu, BaseViewHolder> $this$createAdapter) {
                Intrinsics.checkNotNullParameter($this$createAdapter, "$this$createAdapter");
                int layoutRes = R.layout.layoutDashboardPage;
                Function1<ItemBuilder<EditorPanelManager.DashboardEditingMenu, BaseViewHolder>, Unit> builder = new Function1<ItemBuilder<DashboardEditingMenu, BaseViewHolder>, Unit>() {
                    @Override
                    public Unit invoke(@NotNull ItemBuilder<DashboardEditingMenu, BaseViewHolder> $this$withType) {
                        Intrinsics.checkNotNullParameter($this$withType, "$this$withType");
                        // Dispatch by type as in createFormatPanel, plus TYPE_PAGE_16384 for the
                        // shortcut grid. A recycled page view can move between the shortcut grid
                        // and a tile grid, and the bind methods' ItemTouchHelper check decides
                        // whether the old adapter stays.
                        $this$withType.setItemBinderBlock(new Function2<BaseViewHolder, DashboardEditingMenu, Unit>() {
                            @Override
                            public Unit invoke(@NotNull BaseViewHolder helper, @NotNull DashboardEditingMenu item) {
                                Intrinsics.checkNotNullParameter(helper, "helper");
                                Intrinsics.checkNotNullParameter(item, "item");
                                helper.setGone(R.id.idPanelTitle, false);
                                helper.setGone(R.id.idPanelSubtitle, false);
                                RecyclerView view = (RecyclerView) helper.getView(R.id.idRecycler);
                                int component1 = item.component1();
                                if (component1 != EditorPanelManager.TYPE_PAGE_4096) {
                                    if (component1 != EditorPanelManager.TYPE_PAGE_8192) {
                                        if (component1 != EditorPanelManager.TYPE_PAGE_12288) {
                                            if (component1 == EditorPanelManager.TYPE_PAGE_16384) {
                                                Context context1 = context;
                                                Intrinsics.checkNotNull(view);
                                                bindFormatOptions(context1, view, onFormatSelected);
                                            }
                                        } else {
                                            Context context1 = context;
                                            Intrinsics.checkNotNull(view);
                                            bindStylePanel(context1, view, onItemSelected, listeners);
                                        }
                                    } else {
                                        Context context1 = context;
                                        Intrinsics.checkNotNull(view);
                                        bindFormatPanel(context1, view, onItemSelected, listeners);
                                    }
                                } else {
                                    Context context1 = context;
                                    Intrinsics.checkNotNull(view);
                                    bindNotePanel(context1, view, note, onItemSelected, listeners);
                                }
                                return Unit.INSTANCE;
                            }
                        });
                        return Unit.INSTANCE;
                    }
                };
                $this$createAdapter.withType(DashboardEditingMenu.class, layoutRes, builder);
                return Unit.INSTANCE;
            }
        });
        viewPager2.setAdapter(adapter);
        imagePageIndicator.attachViewPager(viewPager2);
        List<DashboardEditingMenu> createStylePages = createStylePages();
        adapter.setNewData(createStylePages);
        // Mapped from the page list in order, so indicator position i stands for page i, with the
        // shortcut page first.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(createStylePages, 10));
        for (DashboardEditingMenu dashboardEditingMenu : createStylePages) {
            arrayList.add(dashboardEditingMenu.component2());
        }
        imagePageIndicator.setData(arrayList);
        // Handed to the caller once; each change is forwarded to the grids registered in the
        // shared list at that moment.
        onGetInteraction.invoke(new EditListener() {
            @Override
            public void onNameChanged(int id, @NotNull CharSequence name) {
                Intrinsics.checkNotNullParameter(name, "name");
                Iterator it = listeners.iterator();
                while (it.hasNext()) {
                    ((EditListener) it.next()).onNameChanged(id, name);
                }
            }

            @Override
            public void onIconChanged(int id, int icon) {
                Iterator it = listeners.iterator();
                while (it.hasNext()) {
                    ((EditListener) it.next()).onIconChanged(id, icon);
                }
            }

            @Override
            public void onColorChanged(int id, int color) {
                Iterator it = listeners.iterator();
                while (it.hasNext()) {
                    ((EditListener) it.next()).onColorChanged(id, color);
                }
            }
        });
        return frameLayout;
    }

    /**
     * Four pages in display order: the shortcut page 16384 first, then 8192, 12288 and 4096, with
     * indicator items built as in createFormatPages.
     */
    @JvmStatic
    public static final List<DashboardEditingMenu> createStylePages() {
        ThemeStyle theme = ThemeUtils.Companion.getInstance().getTheme();
        return CollectionsKt.listOf(
                new DashboardEditingMenu(TYPE_PAGE_16384, new ImagePageIndicator.IndicatorItem(R.drawable.drawablePage16384, theme.getAccentColor(), DimensionExtKt.blendColor$default(theme.getImageTintColor(), 0.3f, false, 2, null), false, 8, null)),
                new DashboardEditingMenu(TYPE_PAGE_8192, new ImagePageIndicator.IndicatorItem(R.drawable.drawablePage8192, theme.getAccentColor(), DimensionExtKt.blendColor$default(theme.getImageTintColor(), 0.3f, false, 2, null), false, 8, null)),
                new DashboardEditingMenu(TYPE_PAGE_12288, new ImagePageIndicator.IndicatorItem(R.drawable.drawablePage12288, theme.getAccentColor(), DimensionExtKt.blendColor$default(theme.getImageTintColor(), 0.3f, false, 2, null), false, 8, null)),
                new DashboardEditingMenu(TYPE_PAGE_4096, new ImagePageIndicator.IndicatorItem(R.drawable.drawablePage4096, theme.getAccentColor(), DimensionExtKt.blendColor$default(theme.getImageTintColor(), 0.3f, false, 2, null), false, 8, null))
        );
    }

    /**
     * Immutable pair of a page type and its indicator item. Equality, hashing and copy cover both
     * fields, and component1 and component2 return the type and the indicator for the page binders
     * and the indicator mapping.
     */
    public static final class DashboardEditingMenu {
        public final int type;

        @NotNull
        public final ImagePageIndicator.IndicatorItem indicator;

        public DashboardEditingMenu(int type, @NotNull ImagePageIndicator.IndicatorItem indicator) {
            Intrinsics.checkNotNullParameter(indicator, "indicator");
            this.type = type;
            this.indicator = indicator;
        }

        /**
         * Bit 1 of the mask keeps the current type and bit 2 keeps the current indicator; a mask
         * of 3 yields a copy equal to the original, and 0 uses both given arguments.
         */
        public static  DashboardEditingMenu copy$default(DashboardEditingMenu dashboardEditingMenu, int i, ImagePageIndicator.IndicatorItem indicatorItem, int i2, Object obj) {
            if ((i2 & 1) != 0) {
                i = dashboardEditingMenu.type;
            }
            if ((i2 & 2) != 0) {
                indicatorItem = dashboardEditingMenu.indicator;
            }
            return dashboardEditingMenu.copy(i, indicatorItem);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // The same instance is equal; otherwise the other must be a DashboardEditingMenu,
            // which also rules out null, with the same type and an equal indicator.
            if (this == other) {
                return true;
            }
            if (!(other instanceof DashboardEditingMenu)) {
                return false;
            }
            DashboardEditingMenu dashboardEditingMenu = (DashboardEditingMenu) other;
            if (this.type != dashboardEditingMenu.type) {
                return false;
            }
            if (!Intrinsics.areEqual(this.indicator, dashboardEditingMenu.indicator)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines both fields as type * 31 plus the indicator hash; for type 4096 that is
            // 126976 plus the indicator's hash, so equal objects always hash alike.
            return this.type * 31 + this.indicator.hashCode();
        }

        @Override
        @NotNull
        public String toString() {
            return "DashboardEditingMenu(type=" + this.type + ", indicator=" + this.indicator + ")";
        }

        @NotNull
        public final ImagePageIndicator.IndicatorItem getIndicator() {
            return this.indicator;
        }

        public final int getType() {
            return this.type;
        }

        @NotNull
        public final DashboardEditingMenu copy(int i, @NotNull ImagePageIndicator.IndicatorItem indicatorItem) {
            Intrinsics.checkNotNullParameter(indicatorItem, "indicator");
            return new DashboardEditingMenu(i, indicatorItem);
        }

        @NotNull
        public final ImagePageIndicator.IndicatorItem component2() {
            return this.indicator;
        }

        public final int component1() {
            return this.type;
        }
    }

    /**
     * Change notifications keyed by tile id. The implementations in this class either update the
     * first tile with that id in one grid or forward the call to every listener in a panel's list.
     */
    public interface EditListener {
        void onColorChanged(int id, @ColorInt int color);

        void onIconChanged(int id, @DrawableRes int drawableRes);

        void onNameChanged(int id, @NotNull CharSequence name);
    }

}
