/*
 * Builds and runs the home screen's side drawer: a list of DrawerItem rows shown by a
 * BaseQuickAdapter in the drawer RecyclerView. The rows are a premium row, an activity map,
 * statistics, review, about, a tags toggle with its tag chips, and trash. The constructor
 * assembles the items list once, and bindDrawer stores the activity and binding, builds the
 * adapter over that same list, and registers with NotesRepo, DeviceRepo and TagManager, which
 * release later removes. Callbacks change a row's data in place, then notify the adapter at the
 * row's index in items, so updates made before bindDrawer only change data. Clicks on titled rows
 * go through handleItemClick and are routed by item id.
 */
package app.homepage;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.about.StyleItem;

import adapter.factory.AdapterFactory;
import drawable.BackgroundKt;
import app.extensions.DimenUtils;
import app.extensions.ResourceUtils;
import app.extensions.ViewClickKt;
import app.extensions.ViewClicksKt;
import app.notes.repo.NotesRepo;
import app.config.TrackManager;
import decoration.SpacingItemDecoration;
import app.image3.TagManager;
import app.drarerio.AboutLauncher;
import app.ui.message.TrashFragment;
import drawer.DrawerPresenter;
import loader.Chain;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.ActivityMainDrawerBinding;
import me.drarebex.leafnote.manager.impl.AppManager;
import me.drarebex.leafnote.model.NoteTag;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.leafnote.view.review.ReviewActivity;
import me.drarebex.leafnote.view.setting.SettingSync;
import me.drarebex.leafnote.view.statistics.DataStatisticsActivity;
import me.drarebex.uix.widget.chart.ActivitiesMapView;
import me.drarebex.uix.widget.rv.ListShadowView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import user.repo.AppRepo;
import user.repo.DeviceRepo;
import user.repo.DeviceUserCallback;

/**
 * Acts as the drawer presenter and as a listener for notes, tag and device-user events; one
 * instance owns both the items list and the adapter built over it.
 */
@SourceDebugExtension("SMAP\nDrawerManager.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DrawerManager.kt\nme/drarebex/leafnote/manager/homepage/impl/DrawerManager\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,471:1\n1#2:472\n*E\n")
public final class DrawerManager implements DrawerPresenter, NotesRepo.Listener, TagManager.TagChangeListener, DeviceUserCallback {

    /**
     * Row ids that handleItemClick switches on; rows built with id 0 (spacers, the premium row,
     * the tag chips row) match no case and only get tag tracking.
     */
    public static final int ITEM_TAGS = 4101;
    public static final int ITEM_TRASH = 4102;
    public static final int ITEM_RESERVED_1 = 4103;
    public static final int ITEM_SYNC = 4104;
    public static final int ITEM_RESERVED_2 = 4106;
    public static final int ITEM_ACTIVITIES = 4107;
    public static final int ITEM_ABOUT = 4108;
    public static final int ITEM_STATISTICS = 4109;
    public static final int ITEM_REVIEW = 4110;

    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Null until bindDrawer runs; openTagEditor returns early while it is null.
     */
    @Nullable public MainActivity activity;
    /**
     * Null until createAdapter runs, so every notify call in this class is guarded and row changes
     * made earlier show only once the adapter is created over items.
     */
    @Nullable public BaseQuickAdapter<DrawerItem, BaseViewHolder> adapter;

    public final PremiumItem premiumItem;
    public final ActivitiesItem activitiesItem;
    public final TagsItem tagsItem;
    public final MutableLiveData<Boolean> premiumState;
    public final BaseQuickAdapter<NoteTag, BaseViewHolder> tagAdapter;
    /**
     * The one mutable list handed to the adapter; most notify calls look up a row's position with
     * indexOf, so the shift caused by removing the premium row in hideDrawer doesn't leave stale
     * positions.
     */
    public final List<DrawerItem> items;

    /**
     * Set by bindDrawer; handleItemClick checks it for null before touching the shadow view.
     */
    @Nullable public ActivityMainDrawerBinding binding;
    public int themeColor;

    /**
     * Reads the saved tags-open flag for both the toggle row's checked value and
     * tagsItem.selected, so they start equal. The order of items is the order on screen:
     * statistics (TOP) through trash (BOTTOM) form one rounded block, and the activity map is a
     * SINGLE card set off by spacers.
     */
    public DrawerManager() {
        premiumItem = new PremiumItem(0, StyleItem.BgStyle.NONE, "main_premium");
        tagsItem = new TagsItem(0, StyleItem.BgStyle.MIDDLE, TagManager.getAllTags());
        tagsItem.setSelected(TagManager.isHomePageTagsOpen());
        activitiesItem = new ActivitiesItem(ITEM_ACTIVITIES, StyleItem.BgStyle.SINGLE, CollectionsKt.emptyList());
        // The trailing masks tell which arguments fall back to their defaults
        items = CollectionsKt.mutableListOf(
                new SpacerItem(0, StyleItem.BgStyle.NONE),
                premiumItem,
                new SpacerItem(0, StyleItem.BgStyle.NONE),
                activitiesItem,
                new SpacerItem(0, StyleItem.BgStyle.NONE),
                new TitledItem(ITEM_STATISTICS, StyleItem.BgStyle.TOP,
                        R.drawable.drawableStatistics,
                        ResourceUtils.getString(R.string.stringIdStatistics),
                        null,
                        AppManager.getUsageDaysText(), false, false, null, 464, null),
                new TitledItem(ITEM_REVIEW, StyleItem.BgStyle.MIDDLE,
                        R.drawable.drawableReview,
                        ResourceUtils.getString(R.string.stringIdReview), null, null, false, false, null, 496, null),
                new TitledItem(ITEM_ABOUT, StyleItem.BgStyle.MIDDLE,
                        R.drawable.drawableAbout,
                        ResourceUtils.getString(R.string.stringIdAbout),
                        null, null, false, false, null, 496, null),
                new TitledItem(ITEM_TAGS, StyleItem.BgStyle.MIDDLE,
                        R.drawable.drawableTags,
                        ResourceUtils.getString(R.string.stringIdTags), null, null, false, TagManager.isHomePageTagsOpen(), "main_tags", 112, null),
                tagsItem,
                new TitledItem(ITEM_TRASH, StyleItem.BgStyle.BOTTOM,
                        R.drawable.drawableTrash,
                        ResourceUtils.getString(R.string.stringIdTrash),
                        null, null, false, false, "main_trash", 240, null),
                new SpacerItem(0, StyleItem.BgStyle.NONE)
        );
        // Receives only TRUE from onStateChanged; the observer added in bindDrawer reloads tags on
        // each value.
        premiumState = new MutableLiveData<>();
        // Chip adapter for NoteTag values, built once per manager and kept apart from the drawer
        // adapter; NoteTag rows use layoutNoteTag.
        tagAdapter = AdapterFactory.createAdapter(it -> {
            // Tag chips ("# name(count)") are bound by the stateless TagNameBinder.
            it.withType(NoteTag.class, R.layout.layoutNoteTag, type -> {
                type.setItemBinderBlock(TagNameBinder.INSTANCE);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * Static forwarders that only read a field of the given manager or delegate to one of its
     * methods, for code that holds a manager reference.
     */
    public static final MainActivity access$getActivity$p(DrawerManager manager) {
        return manager.activity;
    }

    public static final Drawable access$createBackground(DrawerManager manager, StyleItem.BgStyle style) {
        return manager.createBackground(style);
    }

    public static final BaseQuickAdapter access$getTagAdapter$p(DrawerManager manager) {
        return manager.tagAdapter;
    }

    /**
     * position is passed through unchanged; handleItemClick uses it as the adapter position of the
     * toggled row.
     */
    public static final void access$handleItemClick(DrawerManager manager, MainActivity activity, TitledItem item, int position) {
        manager.handleItemClick(activity, item, position);
    }

    public static final void access$openTagEditor(DrawerManager manager) {
        manager.openTagEditor();
    }

    public static final void access$refreshTags(DrawerManager manager) {
        manager.refreshTags();
    }

    /**
     * Call when the drawer is torn down; the premiumState observer isn't removed here because
     * observe bound it to the activity's lifecycle, which drops it on destroy.
     */
    @Override
    public void release() {
        // This undoes the NotesRepo, TagManager and DeviceRepo registrations made in bindDrawer.
        NotesRepo.Companion.getInstance().removeListener(this);
        TagManager.unregisterListener(this);
        DeviceRepo.Companion.getInstance().removeListener(this);
    }

    /**
     * Sets the adapter before registering listeners, so any callback arriving afterwards has an
     * adapter to notify. Calling it again adds a second SpacingItemDecoration and replaces the
     * adapter field.
     */
    @Override
    public void bindDrawer(@NotNull MainActivity activity, @NotNull ActivityMainDrawerBinding binding) {
        this.activity = activity;
        this.binding = binding;
        binding.drawerList.addItemDecoration(new SpacingItemDecoration(DimenUtils.dp(10.0f), 0, DimenUtils.dp(10.0f), 0));
        binding.drawerList.setAdapter(createAdapter(activity));
        ListShadowView shadowList = binding.shadowList;
        RecyclerView rvDrawer = binding.drawerList;
        Intrinsics.checkNotNullExpressionValue(rvDrawer, "rvDrawer");
        shadowList.attachTo(rvDrawer);
        themeColor = ResourceUtils.getAttrColor(activity, R.attr.attrThemeColor);
        NotesRepo.Companion.getInstance().addListener(this, true);
        DeviceRepo.Companion.getInstance().addListener(this);
        TagManager.registerListener(this);
        // Each value posted by onStateChanged reloads tags; LiveData delivers it only while the
        // activity is at least started.
        premiumState.observe(activity, new LiveDataObserverAdapter(it -> {
            refreshTags();
            return Unit.INSTANCE;
        }));
        AppCompatTextView tvTitle = binding.titleText;
        Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
        // Title taps go through a click listener that also counts them, and MenuActionHandler
        // handles them.
        ViewClicksKt.setOnClickWithCount(tvTitle, new MenuActionHandler(activity));
        AppCompatImageView ivSetting = binding.settingIcon;
        Intrinsics.checkNotNullExpressionValue(ivSetting, "ivSetting");
        ViewClickKt.setOnClick(ivSetting, new SettingClickHandler(activity));
    }

    /**
     * Nothing is prepared on open; rows change through the callbacks and hideDrawer.
     */
    @Override
    public void showDrawer() {
    }

    /**
     * Brings the premium row in line with the VIP flag: a VIP keeps the row with selected true,
     * and anyone else gets selected false and the row removed. Nothing here adds the row back, so
     * a user who becomes VIP after a removal only gets premiumItem.selected set.
     */
    @Override
    public void hideDrawer() {
        boolean isVip = AppRepo.Companion.getInstance().isVip();
        premiumItem.setSelected(isVip);
        if (isVip) return;
        // Drop the premium entry from the list, logging any failure
        try {
            // After the first removal indexOf returns -1, so a later call for a non-VIP user
            // throws IndexOutOfBoundsException from remove; the catch prints it and items stays as
            // it was.
            int indexOfPremium = items.indexOf(premiumItem);
            items.remove(indexOfPremium);
            BaseQuickAdapter<DrawerItem, BaseViewHolder> adapter = this.adapter;
            if (adapter != null) {
                // setNewData receives the same list instance, then notifyDataSetChanged redraws
                // all rows, since every row after the premium one moved up by one.
                adapter.setNewData(items);
            }
            RecyclerView.Adapter adapter2 = this.adapter;
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * TagManager callback; reloads the whole tag list rather than applying a change.
     */
    @Override
    public void onTagsChanged() {
        refreshTags();
    }

    /**
     * Listener callback; LiveData.setValue must run on the main thread, so this has to be
     * delivered there.
     */
    @Override
    public void onStateChanged(@NotNull Chain.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // The state argument is not inspected. Every state change sends the same TRUE value into
        // premiumState through setValue.
        premiumState.setValue(Boolean.TRUE);
    }

    /**
     * Stores the given list reference and redraws only the activity row. With items as built that
     * row is index 3 (spacer, premium, spacer, activities), or 2 once hideDrawer has removed the
     * premium row.
     */
    @Override
    public void setActivitiesMap(@NotNull List<ActivitiesMapView.Activity> activities) {
        Intrinsics.checkNotNullParameter(activities, "activities");
        activitiesItem.setActivities(activities);
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyItemChanged(items.indexOf(activitiesItem));
        }
    }

    /**
     * The user is only checked for null and not stored; only the premium row is redrawn, at index
     * 1 as built.
     */
    @Override
    public void onDeviceUser(@NotNull DeviceUserVo user) {
        Intrinsics.checkNotNullParameter(user, "user");
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyItemChanged(items.indexOf(premiumItem));
        }
    }

    /**
     * Assigns the field before setNewData so the manager's later notify calls reach this adapter;
     * each call replaces the previously stored adapter.
     */
    public final BaseQuickAdapter<DrawerItem, BaseViewHolder> createAdapter(MainActivity activity) {
        adapter = buildAdapter(activity);
        adapter.setNewData(items);
        return adapter;
    }

    /**
     * Hands this manager to DrawerAdapterSetup, which configures the row types through
     * AdapterFactory; no data is attached here.
     */
    public final BaseQuickAdapter<DrawerItem, BaseViewHolder> buildAdapter(MainActivity activity) {
        return AdapterFactory.createAdapter(new DrawerAdapterSetup(activity, this));
    }

    /**
     * Makes a new drawable on each call with the theme's current foreground color and a 10dp
     * radius. TOP rounds the first two corners and BOTTOM the last two, so TOP gives (r, r, 0, 0).
     * MIDDLE, NONE and any other value get square corners, so a TOP, MIDDLE, …, BOTTOM run reads
     * as one card, and SINGLE rounds all four.
     */
    public final Drawable createBackground(StyleItem.BgStyle style) {
        float dpFloat = DimenUtils.dpFloat(10.0f);
        int foregroundColor = ThemeUtils.Companion.getInstance().getTheme().getForegroundColor();
        switch (style) {
            case TOP:
                return BackgroundKt.roundedBackground(foregroundColor, dpFloat, dpFloat, 0.0f, 0.0f);
            case MIDDLE:
            case NONE:
            default:
                return BackgroundKt.roundedBackground(foregroundColor, 0.0f, 0.0f, 0.0f, 0.0f);
            case BOTTOM:
                return BackgroundKt.roundedBackground(foregroundColor, 0.0f, 0.0f, dpFloat, dpFloat);
            case SINGLE:
                return BackgroundKt.roundedBackground(foregroundColor, dpFloat, dpFloat, dpFloat, dpFloat);
        }
    }

    /**
     * Reports the row's tag, if it has one, before acting, even for ids with no case below.
     * Statistics, review and about were built with a null tag, so only tags and trash clicks are
     * tracked.
     */
    public final void handleItemClick(MainActivity activity, TitledItem item, int position) {
        String tag = item.getTag();
        if (tag != null) {
            TrackManager.INSTANCE.trackLegacy(tag);
        }
        switch (item.getItemId()) {
            case ITEM_SYNC:
                SettingSync.Companion.start(activity);
                break;
            case ITEM_TRASH:
                TrashFragment.Companion.start(activity);
                break;
            // Flips the toggle, copies the new value into tagsItem.selected and the saved flag so
            // all three stay equal, then redraws the clicked row by its position and the chip row
            // by indexOf.
            case ITEM_TAGS:
                TitledItem titledItem = item;
                titledItem.setChecked(!item.isChecked());
                this.tagsItem.setSelected(titledItem.isChecked());
                TagManager.setHomePageTagsOpen(item.isChecked());
                RecyclerView.Adapter adapter = this.adapter;
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }
                RecyclerView.Adapter adapter2 = this.adapter;
                if (adapter2 != null) {
                    adapter2.notifyItemChanged(items.indexOf(tagsItem));
                }
                // After the rows are notified, the shadow view is refreshed and its offset reset
                // to 0; both steps are skipped while binding is null.
                ActivityMainDrawerBinding activityMainDrawerBinding = this.binding;
                if (activityMainDrawerBinding != null) {
                    ListShadowView listShadowView = activityMainDrawerBinding.shadowList;
                    if (listShadowView != null) {
                        listShadowView.refresh();
                    }
                }
                ActivityMainDrawerBinding activityMainDrawerBinding2 = this.binding;
                if (activityMainDrawerBinding2 != null) {
                    ListShadowView listShadowView2 = activityMainDrawerBinding2.shadowList;
                    if (listShadowView2 != null) {
                        listShadowView2.setOffset(0);
                    }
                    break;
                } else {
                    break;
                }
            case ITEM_REVIEW:
                ReviewActivity.Companion.start(activity);
                break;
            case ITEM_ABOUT:
                AboutLauncher.openAboutPage(activity);
                break;
            case ITEM_STATISTICS:
                DataStatisticsActivity.Companion.start(activity);
                break;
        }
    }

    /**
     * Does nothing before bindDrawer sets activity; the dialog's result goes to
     * StringConsumer.INSTANCE rather than to this manager.
     */
    public final void openTagEditor() {
        FragmentActivity it = this.activity;
        if (it == null) return;
        FragmentManager supportFragmentManager = it.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        TagManager.showTagInputDialog(it, supportFragmentManager, StringConsumer.INSTANCE);
    }

    /**
     * Replaces tagsItem's list with a fresh TagManager read and redraws that one row. It runs from
     * onTagsChanged, the premiumState observer and the static forwarder; before an adapter exists
     * only the data changes.
     */
    public final void refreshTags() {
        tagsItem.setTags(TagManager.getAllTags());
        int indexOfTags = items.indexOf(tagsItem);
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyItemChanged(indexOfTags);
        }
    }

    /**
     * Holds no state; the constructor taking a marker just delegates to the plain one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }

    /**
     * Row for the activity map; it starts with an empty list that setActivitiesMap replaces. Mask
     * 12 in super gives a null tag and selected true.
     */
    public static final class ActivitiesItem extends DrawerItem {
        @NotNull
        public List<ActivitiesMapView.Activity> activities;

        public ActivitiesItem(int i, @NotNull StyleItem.BgStyle bgStyle, @NotNull List<ActivitiesMapView.Activity> activities) {
            super(i, bgStyle, null, false, 12, null);
            Intrinsics.checkNotNullParameter(bgStyle, "bgStyle");
            Intrinsics.checkNotNullParameter(activities, "activities");
            this.activities = activities;
        }

        @NotNull
        public final List<ActivitiesMapView.Activity> getActivities() {
            return this.activities;
        }

        public final void setActivities(@NotNull List<ActivitiesMapView.Activity> list) {
            Intrinsics.checkNotNullParameter(list, "<set-?>");
            this.activities = list;
        }
    }

    public static final class BlankItem extends DrawerItem {
        public BlankItem(int i, @NotNull StyleItem.BgStyle bgStyle) {
            super(i, bgStyle, null, false, 12, null);
            Intrinsics.checkNotNullParameter(bgStyle, "bgStyle");
        }
    }

    /**
     * Premium row; mask 8 keeps the given tag and defaults selected to true until hideDrawer sets
     * it from the VIP flag.
     */
    public static final class PremiumItem extends DrawerItem {
        public PremiumItem(int i, StyleItem.BgStyle bgStyle, String str, int i2, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 4 of the mask replaces str with null.
            this(i, bgStyle, (i2 & 4) != 0 ? null : str);
        }

        public PremiumItem(int i, @NotNull StyleItem.BgStyle bgStyle, @Nullable String str) {
            super(i, bgStyle, str, false, 8, null);
            Intrinsics.checkNotNullParameter(bgStyle, "bgStyle");
        }
    }

    public static final class NoteTagItem extends DrawerItem {
        @NotNull
        public List<NoteTag> tags;

        public NoteTagItem(int i, @NotNull StyleItem.BgStyle bgStyle, @NotNull List<NoteTag> tags) {
            super(i, bgStyle, null, false, 12, null);
            Intrinsics.checkNotNullParameter(bgStyle, "bgStyle");
            Intrinsics.checkNotNullParameter(tags, "tags");
            this.tags = tags;
        }

        @NotNull
        public final List<NoteTag> getTags() {
            return this.tags;
        }

        public final void setTags(@NotNull List<NoteTag> list) {
            Intrinsics.checkNotNullParameter(list, "<set-?>");
            this.tags = list;
        }
    }

    /**
     * Holds the chips shown under the tags toggle; refreshTags replaces the whole list, and
     * handleItemClick sets selected from the toggle.
     */
    public static final class TagsItem extends DrawerItem {
        @NotNull
        public List<NoteTag> tags;

        public TagsItem(int i, @NotNull StyleItem.BgStyle bgStyle, @NotNull List<NoteTag> tags) {
            super(i, bgStyle, null, false, 12, null);
            Intrinsics.checkNotNullParameter(bgStyle, "bgStyle");
            Intrinsics.checkNotNullParameter(tags, "tags");
            this.tags = tags;
        }

        @NotNull
        public final List<NoteTag> getTags() {
            return this.tags;
        }

        public final void setTags(@NotNull List<NoteTag> list) {
            Intrinsics.checkNotNullParameter(list, "<set-?>");
            this.tags = list;
        }
    }

    /**
     * Row with an icon, a fixed title, a changeable number and footer, and switch state; iconRes
     * and title can't change after construction.
     */
    public static final class TitledItem extends DrawerItem {
        public final int iconRes;
        @NotNull
        public CharSequence number;
        @NotNull
        public CharSequence foot;
        @NotNull
        public final CharSequence title;
        public boolean hasSwitch;
        public boolean checked;

        // Bits of the mask select which trailing arguments take their defaults
        public TitledItem(int i, StyleItem.BgStyle bgStyle, int i2, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, boolean z, boolean z2, String str, int i3, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 16 clears number to "", 32 clears foot to "", 64 sets hasSwitch false, 128 sets
            // checked false and 256 nulls the tag. Statistics passes 464 (16+64+128+256), so only
            // its footer, the usage-days text, survives; the trash row passes 240 (16+32+64+128),
            // so its tag is kept.
            this(i, bgStyle, i2, charSequence, (i3 & 16) != 0 ? "" : charSequence2, (i3 & 32) != 0 ? "" : charSequence3, (i3 & 64) != 0 ? false : z, (i3 & 128) != 0 ? false : z2, (i3 & 256) != 0 ? null : str);
        }

        /**
         * z becomes hasSwitch and z2 becomes checked; str becomes the tracking tag, and mask 8 in
         * super defaults selected to true.
         */
        public TitledItem(int i, @NotNull StyleItem.BgStyle bgStyle, int i2, @NotNull CharSequence title, @NotNull CharSequence number, @NotNull CharSequence foot, boolean z, boolean z2, @Nullable String str) {
            super(i, bgStyle, str, false, 8, null);
            Intrinsics.checkNotNullParameter(bgStyle, "bgStyle");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(number, "number");
            Intrinsics.checkNotNullParameter(foot, "foot");
            this.iconRes = i2;
            this.title = title;
            this.number = number;
            this.foot = foot;
            this.hasSwitch = z;
            this.checked = z2;
        }

        @NotNull
        public final CharSequence getFoot() {
            return this.foot;
        }

        public final int getIconRes() {
            return this.iconRes;
        }

        public final boolean getHasSwitch() {
            return this.hasSwitch;
        }

        @NotNull
        public final CharSequence getNumber() {
            return this.number;
        }

        public final boolean isChecked() {
            return this.checked;
        }

        @NotNull
        public final CharSequence getTitle() {
            return this.title;
        }

        public final void setFoot(@NotNull CharSequence charSequence) {
            Intrinsics.checkNotNullParameter(charSequence, "<set-?>");
            this.foot = charSequence;
        }

        public final void setHasSwitch(boolean z) {
            this.hasSwitch = z;
        }

        public final void setNumber(@NotNull CharSequence charSequence) {
            Intrinsics.checkNotNullParameter(charSequence, "<set-?>");
            this.number = charSequence;
        }

        public final void setChecked(boolean z) {
            this.checked = z;
        }
    }

    public static final class SpacerItem extends DrawerItem {
        public SpacerItem(int i, @NotNull StyleItem.BgStyle bgStyle) {
            super(i, bgStyle, null, false, 12, null);
            Intrinsics.checkNotNullParameter(bgStyle, "bgStyle");
        }
    }

    public static final class TitleItem extends DrawerItem {
        @NotNull
        public final CharSequence title;

        public TitleItem(int i, @NotNull StyleItem.BgStyle bgStyle, @NotNull CharSequence title) {
            super(i, bgStyle, null, false, 12, null);
            Intrinsics.checkNotNullParameter(bgStyle, "bgStyle");
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
        }

        @NotNull
        public final CharSequence getTitle() {
            return this.title;
        }
    }

    /**
     * Base row: itemId picks the click action, style picks the background shape, tag is the
     * tracking key, and selected is a per-row flag that starts true unless a caller changes it.
     */
    public static class DrawerItem {
        @NotNull
        public final StyleItem.BgStyle style;
        public final int itemId;
        public boolean selected;
        @Nullable public String tag;

        public DrawerItem(int i, StyleItem.BgStyle bgStyle, String str, boolean z, int i2, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 4 of the mask nulls the tag and bit 8 forces selected to true. With 12 both str
            // and z are ignored, giving (null, true); with 8 str is kept and selected is true.
            this(i, bgStyle, (i2 & 4) != 0 ? null : str, (i2 & 8) != 0 ? true : z);
        }

        public DrawerItem(int itemId, @NotNull StyleItem.BgStyle bgStyle, @Nullable String str, boolean selected) {
            Intrinsics.checkNotNullParameter(bgStyle, "bgStyle");
            this.itemId = itemId;
            this.style = bgStyle;
            this.tag = str;
            this.selected = selected;
        }

        @NotNull
        public final StyleItem.BgStyle getStyle() {
            return this.style;
        }

        public final int getItemId() {
            return this.itemId;
        }

        public final boolean isSelected() {
            return this.selected;
        }

        @Nullable
        public final String getTag() {
            return this.tag;
        }

        public final void setSelected(boolean z) {
            this.selected = z;
        }

        public final void setTag(@Nullable String str) {
            this.tag = str;
        }
    }
}
