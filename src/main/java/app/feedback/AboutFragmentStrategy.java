/*
 * Supplies the content, styling and behaviour of an about page: it builds the list of style items
 * (general rows, an optional registration row, and social and recommended-app groups), the header
 * data and styles, and reacts to clicks, scrolls and slides. onAttach must run before the click
 * handlers can act, because they read the activity it stores and return early while it is null.
 * onBind starts three loads whose results replace three shared lists, and buildItems reads those
 * lists, so a build after a load shows the new rows. Row ids carry the routing: each list's rows
 * get ids offset from that list's base, and onItemClick maps an id back to a list and index.
 */
package app.feedback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.about.AboutCallback;
import app.about.AboutData;
import app.about.AboutStyle;
import app.about.AbstractStyleItem;
import app.about.StyleItem;
import app.about.TypeTopProvider;

import app.channel.check.ChannelChecker;
import app.extensions.BitmapKt;
import app.extensions.DimenUtils;
import app.extensions.DimensionExtKt;
import app.extensions.ResourceUtils;
import app.extensions.StringExtKt;
import app.drarerio.DialogKt;
import app.social.SocialUtils;
import ai.IntroManager;
import user.repo.AppRepo;
import app.net2.Net;

import avatar.TextAvatarBuilder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import app.extensions.ActivityExtensionsKt;

import items.AppItem;
import items.InfoRowItem;
import items.SectionItem;
import items.SpacerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.RangesKt;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.impl.AppManager;
import me.drarebex.leafnote.model.ui.InfoItem;
import me.drarebex.leafnote.net.model.AppRecommendVo;
import me.drarebex.leafnote.net.model.SocialAccount;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.leafnote.view.FragmentContainer;
import me.drarebex.uix.common.bean.TextStyleBean;
import me.drarebex.uix.common.bean.TextStyleBeanBuilder;
import me.drarebex.vmlib.comn.ContainerActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import stylepage.StylePageFragment;

import text.span.CachedImageSpan;

import app.ui.message.TopicsFragment;

import utils.ColorUtils;
import utils.ScreenUtils;

/**
 * About page strategy class that used to customized page settings and logics.
 */
public final class AboutFragmentStrategy implements TypeTopProvider.Listener {

    /**
     * Holder instance only; Companion declares nothing beyond its constructors.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Filled by loadRecommendApps; row i gets id APP_ID_BASE + i and onItemClick reads index i
     * back, so the list must keep its order between building rows and handling their clicks.
     */
    @NotNull
    public final List<AppRecommendVo> recommendApps = new ArrayList<>();

    /**
     * Filled by loadSocialAccounts; row i gets id SOCIAL_ID_BASE + i, and onItemClick maps that id
     * back to index i here.
     */
    @NotNull
    public final List<SocialAccount> socialAccounts = new ArrayList<>();

    /**
     * Filled by loadSecondSocialAccounts; row i gets id SOCIAL_ID_BASE_SECOND + i, decoded the
     * same way in onItemClick.
     */
    @NotNull
    public final List<SocialAccount> secondSocialAccounts = new ArrayList<>();

    /**
     * Each base starts a block of 4096 ids: 16384..20479 for recommended apps, 20480..24575 for
     * the first social list, and the second social list from 24576. The fixed ITEM_ID values
     * 8193..8201 lie below all of these, so they cannot collide with list rows.
     */
    public static final int APP_ID_BASE = 16384;

    public static final int SOCIAL_ID_BASE = 20480;

    public static final int SOCIAL_ID_BASE_SECOND = 24576;

    /**
     * Fixed row ids, set on rows in buildHeaderItems and matched in the last branch of
     * onItemClick.
     */
    public static final int ITEM_ID_FEEDBACK = 8193;

    public static final int ITEM_ID_PAGE_STYLE = 8194;

    public static final int ITEM_ID_PROJECT = 8195;

    public static final int ITEM_ID_LIBRARIES = 8196;

    public static final int ITEM_ID_TERMS = 8197;

    public static final int ITEM_ID_LEGAL = 8198;

    public static final int ITEM_ID_RATE = 8199;

    public static final int ITEM_ID_ICP = 8200;

    public static final int ITEM_ID_CONTACT = 8201;

    /**
     * Running sum of vertical scroll deltas in pixels, starting at 0; only onScrolled changes it.
     */
    public int scrollY;

    /**
     * Scroll distance, 80dp in pixels, over which the status bar color fully blends from
     * fromStatusColor to toStatusColor.
     */
    public int headerHeight;

    /**
     * Read once at construction; it decides whether the Terms row ends the general group with a
     * BOTTOM background or is followed by the registration row.
     */
    public final boolean showIcp;

    /**
     * Stays 0 until onAttach reads it from a theme attribute; onScrolled blends from this color
     * toward toStatusColor.
     */
    public int fromStatusColor;

    public int toStatusColor;

    @NotNull
    public final ThemeStyle theme;

    /**
     * White on dark themes and black otherwise; used for the header title, slogan and collapsed
     * title.
     */
    public final int titleColor;

    public final int imageTintColor;

    /**
     * Derived from imageTintColor through adjustAlpha with a 0.3 factor; tints the trailing
     * chevron on account rows.
     */
    public final int dimmedTintColor;

    /**
     * Row titles use this style (size 15, primary color), subtitles and values use
     * secondaryTextStyle (size 12), and section titles use valueTextStyle (size 15, secondary
     * color).
     */
    @NotNull
    public final TextStyleBean primaryTextStyle;

    @NotNull
    public final TextStyleBean secondaryTextStyle;

    @NotNull
    public final TextStyleBean valueTextStyle;

    /**
     * Current activity, used to launch activity etc.
     */
    @Nullable
    public FragmentActivity activity;

    /**
     * Captures the theme once, so these text styles and tint fields keep the colors of that
     * moment; createIconItem, createSpannedItem and the page-style click read the theme again on
     * each call.
     */
    public AboutFragmentStrategy() {
        theme = ThemeUtils.Companion.getInstance().getTheme();
        titleColor = theme.isDarkTheme() ? Color.WHITE : Color.BLACK;

        imageTintColor = ThemeUtils.Companion.getInstance().getTheme().getImageTintColor();
        dimmedTintColor = DimensionExtKt.adjustAlpha(imageTintColor, 0.3f, false, 2, null);

        TextStyleBeanBuilder primaryBuilder = new TextStyleBeanBuilder();
        primaryBuilder.withColor(theme.getTextColorPrimary());
        primaryBuilder.withSize(15f);
        primaryTextStyle = primaryBuilder.build();

        TextStyleBeanBuilder secondaryBuilder = new TextStyleBeanBuilder();
        secondaryBuilder.withColor(theme.getTextColorSecondary());
        secondaryBuilder.withSize(12f);
        secondaryTextStyle = secondaryBuilder.build();

        TextStyleBeanBuilder valueBuilder = new TextStyleBeanBuilder();
        valueBuilder.withSize(15f);
        valueBuilder.withColor(theme.getTextColorSecondary());
        valueTextStyle = valueBuilder.build();

        showIcp = AppManager.INSTANCE.isChineseLocale();

        headerHeight = DimenUtils.dpToPx(80f);
    }

    /**
     * Stores the activity that every click handler needs, makes the status bar transparent, and
     * reads the two status colors from the activity's theme attributes for scroll blending.
     */
    @Override
    public void onAttach(@NotNull FragmentActivity activity) {
        this.activity = activity;

        ScreenUtils.transparentStatusBar(activity);

        fromStatusColor = ResourceUtils.getAttrColor(activity, R.attr.attrFromStatusColor);
        toStatusColor = ResourceUtils.getAttrColor(activity, R.attr.attrToStatusColor);
    }

    /**
     * Delegates to the interface's default implementation; the stored activity is left as it is.
     */
    @Override
    public void onDestroy() {
        TypeTopProvider.Listener.DefaultImpls.onDestroy(this);
    }

    /**
     * Builds a new list on every call, so the result reflects whatever the three loaded lists hold
     * at that moment.
     */
    @NotNull
    @Override
    public List<StyleItem> getItems() {
        return buildItems();
    }

    /**
     * Creates new style objects per call. The status colors are read from the given context into
     * locals rather than taken from the fields, so the result does not depend on onAttach having
     * run.
     */
    @NotNull
    @Override
    public AboutStyle getStyle(@NotNull Context context) {
        TextStyleBeanBuilder collapseTitleBuilder = new TextStyleBeanBuilder();
        collapseTitleBuilder.withSize(18f);
        collapseTitleBuilder.withColor(titleColor);
        TextStyleBean collapseTitleStyle = collapseTitleBuilder.build();

        int fromStatusColor = ResourceUtils.getAttrColor(context, R.attr.attrFromStatusColor);
        int toStatusColor = ResourceUtils.getAttrColor(context, R.attr.attrToStatusColor);

        TextStyleBeanBuilder titleBuilder = new TextStyleBeanBuilder();
        titleBuilder.withSize(20f);
        titleBuilder.withColor(titleColor);
        TextStyleBean titleStyle = titleBuilder.build();

        TextStyleBeanBuilder sloganBuilder = new TextStyleBeanBuilder();
        sloganBuilder.withSize(16f);
        sloganBuilder.withColor(titleColor);
        TextStyleBean sloganStyle = sloganBuilder.build();

        TextStyleBeanBuilder versionBuilder = new TextStyleBeanBuilder();
        versionBuilder.withColor(theme.isDarkTheme() ? Color.WHITE : Color.BLACK);
        TextStyleBean versionStyle = versionBuilder.build();

        return new AboutStyle(
                fromStatusColor,
                toStatusColor,
                collapseTitleStyle,
                new AboutStyle.HeaderStyle(titleStyle, versionStyle, sloganStyle)
        );
    }

    @NotNull
    @Override
    public AboutData getAboutData(@NotNull Context context) {
        // Fixed version text; it remains a plain string unless a newer version is reported.
        CharSequence version = "5.3.2";

        String newVersion = AppManager.getLatestVersion();

        // Both conditions must hold: AppManager reports a newer version and the latest version
        // name is non-empty.
        if (AppManager.hasNewerVersion() && !TextUtils.isEmpty(newVersion)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The three placeholder characters mark where the badge goes. With "5.3.2" the builder
            // holds 5 + 1 + 3 = 9 characters, so start is 6 and end is 9, covering exactly the
            // placeholder.
            builder.append(version).append(" ").append("img");
            int start = builder.length() - "img".length();
            int end = builder.length();
            int flags = Spannable.SPAN_INCLUSIVE_EXCLUSIVE;

            // Draws the new version name as a rounded badge with the accent color as background
            // and white text.
            Drawable imageDrawable = TextAvatarBuilder.Factory.INSTANCE.getBuilder()
                    .load(newVersion)
                    .setBackgroundColor(theme.getAccentColor())
                    .setTextColor(Color.WHITE)
                    .setRadius(DimenUtils.dp(5f))
                    .setTextSize(DimenUtils.sp(10f))
                    .setPadding(DimenUtils.dp(4f))
                    .build();

            // The span draws the badge in place of the placeholder characters, aligned to the text
            // baseline.
            builder.setSpan(new CachedImageSpan(imageDrawable, DynamicDrawableSpan.ALIGN_BASELINE), start, end, flags);

            version = builder;
        }

        // Create custom header.
        Drawable scrimDrawable = ResourceUtils.getDrawable(R.drawable.drawableHeaderIcon);
        // Tints the header drawable with the theme's image tint before it is passed to AboutData.
        scrimDrawable = BitmapKt.tintDrawable2(scrimDrawable, theme.getImageTintColor());
        // The header combines the logo, app name, version text (plain or carrying the badge span),
        // a slogan from AppManager and a fixed image address string.
        AboutData.Header header2 = new AboutData.Header(
                ResourceUtils.getDrawable(R.drawable.drawableAppLogo),
                ResourceUtils.getString(R.string.stringAppName),
                version,
                AppManager.INSTANCE.pickRandomSlogan(),
                "https://notes.example/rest/file/get/vangao_space.jpg");

        // Items come from buildItems at this moment, so lists whose loads have not finished yet
        // add no rows here; they appear only in later builds.
        return new AboutData(ResourceUtils.getString(R.string.stringAppName),
                scrimDrawable,
                null,
                header2,
                buildItems(),
                4,
                null);
    }

    @Override
    public void onBind(@NotNull AboutCallback bridge) {
        // Each load that succeeds with non-null data replaces its own list and calls onReset on
        // the bridge, so one bind can cause up to three resets.
        loadSocialAccounts(bridge);
        loadRecommendApps(bridge);
        loadSecondSocialAccounts(bridge);
    }

    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        // Example: with headerHeight 160 px (80dp at density 2), a total scroll of 40 px gives
        // 0.25, and 160 px or more gives 1.
        scrollY += dy;
        float percent = scrollY * 1.0f / headerHeight;
        percent = RangesKt.coerceAtMost(percent, 1f);

        // Before onAttach the activity is null, so only scrollY is updated and no color is
        // applied.
        if (activity != null && activity.getWindow() != null) {
            int argb = ColorUtils.blendColors(fromStatusColor, toStatusColor, percent);
            activity.getWindow().setStatusBarColor(argb);
        }
    }

    @Override
    public void onSlide(@NotNull Activity activity, float percent) {
        // Dark themes pass false whatever the slide percent. Light themes pass true once percent
        // exceeds 0.5: 0.6 gives true, exactly 0.5 gives false.
        if (theme.isDarkTheme()) {
            ScreenUtils.setLightStatusBar(activity, false);
        } else  {
            ScreenUtils.setLightStatusBar(activity, percent > 0.5f);
        }
    }

    @Override
    public void onClick(int id, @NotNull View view) {
        // Ids that match none of these branches do nothing. Back and upgrade need the stored
        // activity; share uses the clicked view's context instead.
        if (id == R.id.idBack) {
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (id == R.id.idShare) {
            IntroManager.shareApp(view.getContext());
        } else if (id == R.id.idCheckUpgrade) {
            // Copied to a local so the null check and the use see the same reference.
            FragmentActivity activity = this.activity;
            if (activity == null) {
                return;
            }
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            AppManager.checkForUpgrade(activity, fragmentManager, true);
        }
    }

    @Override
    public boolean onLongClick(int id, @NotNull View view) {
        // Consumes the long click only for the upgrade button and opens the device info dialog;
        // every other id returns false.
        if (id == R.id.idCheckUpgrade) {
            showAppInfo();
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(@NotNull StyleItem item, int position) {
        // Without an attached activity no item click does anything, even for rows that would only
        // open a page.
        FragmentActivity activity = this.activity;
        if (activity == null) {
            return;
        }
        int rawId = item.getId();

        // Example: id 16386 gives index 2 in recommendApps. getOrNull yields null if the list has
        // shrunk since the rows were built, and the click is then ignored.
        if (APP_ID_BASE <= rawId && rawId < SOCIAL_ID_BASE) {
            int index = rawId - APP_ID_BASE;
            AppRecommendVo appRecommendVo = CollectionsKt.getOrNull(recommendApps, index);
            if (appRecommendVo == null) {
                return;
            }

            FragmentContainer.Companion.start(activity, appRecommendVo.getLink(), appRecommendVo.getName());
        } else if (SOCIAL_ID_BASE <= rawId && rawId < SOCIAL_ID_BASE_SECOND){
            // Example: id 20481 gives index 1 in socialAccounts; an index past the list's end is
            // ignored.
            int index = rawId - SOCIAL_ID_BASE;
            SocialAccount socialAccount = CollectionsKt.getOrNull(socialAccounts, index);
            if (socialAccount == null) {
                return;
            }

            openAccountLink(socialAccount);
        } else if (SOCIAL_ID_BASE_SECOND <= rawId && rawId < SOCIAL_ID_BASE_SECOND + 4095) {
            int index = rawId - SOCIAL_ID_BASE_SECOND;
            SocialAccount socialAccount = CollectionsKt.getOrNull(secondSocialAccounts, index);
            if (socialAccount == null) {
                return;
            }

            openAccountLink(socialAccount);
        } else {
            // Fixed ids from buildHeaderItems; any id matching none of them, such as 0 used by
            // section titles and spacers, falls through with no action.
            if (rawId == ITEM_ID_PROJECT) {
                FragmentContainer.Companion.start(activity,
                        "https://github.com/notes-dev/notes-community/projects/1",
                        null);
            } else if (rawId == ITEM_ID_FEEDBACK) {
                FragmentContainer.Companion.start(activity, Net.INSTANCE.homeUrl(), ResourceUtils.getString(R.string.stringFeedback));
            } else if (rawId == ITEM_ID_LIBRARIES) {
                FragmentContainer.Companion.start(activity,
                        "https://notes.example/libraries",
                        ResourceUtils.getString(R.string.stringLibraries));
            } else if (rawId == ITEM_ID_RATE) {
                IntroManager.openStylePage(activity);
            } else if (rawId == ITEM_ID_TERMS) {
                FragmentContainer.Companion.start(activity, Net.INSTANCE.privacyUrl(), ResourceUtils.getString(R.string.stringTerms));
            } else if (rawId == ITEM_ID_CONTACT) {
                TopicsFragment.Companion.start(activity);
            } else if (rawId == ITEM_ID_LEGAL) {
                FragmentContainer.Companion.start(activity,
                        Net.INSTANCE.buildHelpUrl(),
                        ResourceUtils.getString(R.string.stringLegal));
            } else if (rawId == ITEM_ID_PAGE_STYLE) {
                // Reads the theme at click time, so the style page gets the current colors rather
                // than those captured in the constructor.
                ThemeStyle style = ThemeUtils.Companion.getInstance().getTheme();
                StylePageFragment.Args args = new StylePageFragment.Args();

                TextStyleBeanBuilder titleBuilder = new TextStyleBeanBuilder();
                titleBuilder.withColor(style.getTextColorPrimary());
                args.setTitleStyle(titleBuilder.build());

                TextStyleBeanBuilder versionBuilder = new TextStyleBeanBuilder();
                versionBuilder.withColor(style.getTextColorSecondary());
                args.setVersionStyle(versionBuilder.build());

                TextStyleBeanBuilder sloganBuilder = new TextStyleBeanBuilder();
                sloganBuilder.withColor(style.getTextColorSecondary());
                args.setSloganStyle(sloganBuilder.build());

                args.setAccentColor(style.getAccentColor());
                args.setImageTintColor(style.getImageTintColor());

                // Starts the container with StylePageFragment, passing the theme id and the built
                // args; the strategy argument is the AboutPage class, not this instance.
                ContainerActivity.with(StylePageFragment.class)
                        .putExtra("__extra_key_activity_direction", 5)
                        .putExtra("__extra_key_theme_id", style.getStyle())
                        .putArg("__arg_page_style__", args)
                        .putArg("__arg_strategy__", AboutPage.class)
                        .start(activity);
                ActivityExtensionsKt.applyTransition(activity, 4);
            }
        }
    }

    @NotNull
    public final List<StyleItem> buildItems() {
        // Order: general rows, a spacer, then the second social group, the first social group and
        // the recommended apps, each only when its list is non-empty. Each group adds its own
        // trailing spacer.
        List<StyleItem> items = new ArrayList<>();
        items.addAll(buildHeaderItems());
        items.add(createSpacerItem());

        if (!secondSocialAccounts.isEmpty()) {
            items.addAll(buildSecondSocialItems());
        }

        // The first social group and the recommended apps are both left out when the channel check
        // reports true; the second social group is not subject to that check.
        if (!socialAccounts.isEmpty() && !ChannelChecker.INSTANCE.isYingyongbao()) {
            items.addAll(buildSocialItems());
        }

        if (!recommendApps.isEmpty() && !ChannelChecker.INSTANCE.isYingyongbao()) {
            items.addAll(buildRecommendItems());
        }
        return items;
    }

    @NotNull
    public final List<StyleItem> buildHeaderItems() {
        // Mask 96 sets bits 32 and 64, so value becomes null and tint becomes true while the given
        // subtitle is kept. Mask 112 also sets bit 16, so the Terms row gets no subtitle either.
        AbstractStyleItem[] baseItems = new AbstractStyleItem[]{
                // General section
                createSectionTitle(R.string.stringSectionGeneral),
                createIconItemWithDefaults(this, ITEM_ID_FEEDBACK, StyleItem.BgStyle.MIDDLE, R.string.stringFeedback, R.drawable.drawableFeedback, ResourceUtils.getString(R.string.stringFeedbackDesc), null, false, 96, null),
                createIconItemWithDefaults(this, ITEM_ID_PAGE_STYLE, StyleItem.BgStyle.MIDDLE, R.string.stringPageStyle, R.drawable.drawablePageStyle, ResourceUtils.getString(R.string.stringPageStyleDesc), null, false, 96, null),
                createIconItemWithDefaults(this, ITEM_ID_TERMS, showIcp ? StyleItem.BgStyle.MIDDLE : StyleItem.BgStyle.BOTTOM, R.string.stringTerms, R.drawable.drawableTerms, null, null, false, 112, null)
        };
        // Mutable so the registration row can be appended after the fixed rows.
        List<AbstractStyleItem> items = CollectionsKt.mutableListOf(baseItems);

        // Appended last so its BOTTOM background closes the group that Terms would otherwise
        // close; the title text is shown as given.
        if (showIcp) {
            items.add(createSpannedItemWithDefaults(this, ITEM_ID_ICP,
                    StyleItem.BgStyle.BOTTOM, "浙ICP备12345678号-1",
                    R.drawable.drawableIcp, null, null, false,
                    112, null));
        }

        // The double cast reinterprets the same mutable list under the wider element type; the
        // language does not copy it.
        return (List<StyleItem>) (List<?>) items;
    }

    @NotNull
    public final List<StyleItem> buildSocialItems() {
        // Group layout: a section title with TOP background, one row per account with MIDDLE
        // backgrounds and a BOTTOM last row, then a spacer.
        List<StyleItem> items = new ArrayList<>();
        items.add(createSectionTitle(R.string.stringSectionSocial));
        items.addAll(buildAccountItems(socialAccounts, SOCIAL_ID_BASE));
        items.add(createSpacerItem());
        return items;
    }

    @NotNull
    public final List<StyleItem> buildSecondSocialItems() {
        List<StyleItem> items = new ArrayList<>();
        items.add(createSectionTitle(R.string.stringSectionSecondSocial));
        items.addAll(buildAccountItems(secondSocialAccounts, SOCIAL_ID_BASE_SECOND));
        items.add(createSpacerItem());
        return items;
    }

    @NotNull
    public final List<StyleItem> buildRecommendItems() {
        List<StyleItem> items = new ArrayList<>();
        items.add(createSectionTitle(R.string.stringSectionRecommend));

        // Ids and backgrounds follow list position: with three apps the ids are 16384..16386 and
        // only the third row gets BOTTOM. A description is parsed as HTML when present and left
        // null otherwise.
        items.addAll(CollectionsKt.mapIndexed(recommendApps, ((Integer index, AppRecommendVo app) -> {
            return new AppItem(APP_ID_BASE + index,
                    (index == recommendApps.size() - 1) ? StyleItem.BgStyle.BOTTOM : StyleItem.BgStyle.MIDDLE,
                    app.getName(),
                    primaryTextStyle,
                    app.getDescriptions() == null ? null : StringExtKt.toSpannedHtml(app.getDescriptions()),
                    secondaryTextStyle,
                    (it) -> {
                        // Loads the app icon through Glide with a center crop into the view handed
                        // to the loader.
                        Glide.with(it).load(app.getIcon()).apply(new RequestOptions().transforms(new CenterCrop())).into(it);
                        return Unit.INSTANCE;
                    }, null, 128, null);
        })));

        items.add(createSpacerItem());
        return items;
    }

    /**
     * Shared by both social groups; idBase selects the id range, and that range is what
     * onItemClick uses to pick the list. The platform becomes the title, the account name the
     * value, and a dimmed chevron trails each row. An empty list yields no rows.
     */
    public final List<StyleItem> buildAccountItems(List<SocialAccount> accounts, int idBase) {
        return CollectionsKt.mapIndexed(accounts, (Integer index, SocialAccount account) -> {
            return new InfoRowItem(index + idBase,
                    (index == accounts.size() - 1) ? StyleItem.BgStyle.BOTTOM : StyleItem.BgStyle.MIDDLE,
                    account.getPlatform(),
                    primaryTextStyle,
                    account.getDescription() == null ? null : StringExtKt.toSpannedHtml(account.getDescription()),
                    secondaryTextStyle,
                    account.getName(),
                    secondaryTextStyle,
                    BitmapKt.tintDrawable2(ResourceUtils.getDrawable(R.drawable.drawableChevron), dimmedTintColor),
                    (it) -> {
                        // Loads the account logo through Glide with a center crop into the view
                        // handed to the loader.
                        Glide.with(it).load(account.getLogo()).apply(new RequestOptions().transforms(new CenterCrop()))
                                .into(it);
                        return Unit.INSTANCE;
                    });
        });
    }

    /**
     * A failed result or null data leaves the current list and the page untouched; otherwise the
     * list is replaced wholesale, so duplicates from an earlier load do not build up.
     */
    public final void loadSocialAccounts(AboutCallback bridge) {
        AppRepo.Companion.getInstance().getDeveloperAccounts(it -> {
            if (it.isFailed()) {
                return Unit.INSTANCE;
            }
            List<SocialAccount> data = it.getData();
            if (data == null) {
                return Unit.INSTANCE;
            }
            socialAccounts.clear();
            socialAccounts.addAll(data);
            bridge.onReset();
            return Unit.INSTANCE;
        });
    }

    /**
     * Same pattern as loadSocialAccounts, feeding recommendApps and the recommended-apps group.
     */
    public final void loadRecommendApps(AboutCallback bridge) {
        AppRepo.Companion.getInstance().getRecommendApps(it -> {
            if (it.isFailed()) {
                return Unit.INSTANCE;
            }
            List<AppRecommendVo> data = it.getData();
            if (data == null) {
                return Unit.INSTANCE;
            }
            recommendApps.clear();
            recommendApps.addAll(data);
            bridge.onReset();
            return Unit.INSTANCE;
        });
    }

    /**
     * Same pattern, feeding secondSocialAccounts from the repository's app accounts.
     */
    public final void loadSecondSocialAccounts(AboutCallback bridge) {
        AppRepo.Companion.getInstance().getAppAccounts(it -> {
            if (it.isFailed()) {
                return Unit.INSTANCE;
            }
            List<SocialAccount> data = it.getData();
            if (data == null) {
                return Unit.INSTANCE;
            }
            secondSocialAccounts.clear();
            secondSocialAccounts.addAll(data);
            bridge.onReset();
            return Unit.INSTANCE;
        });
    }

    /**
     * Does nothing before onAttach or for an account without a link; otherwise opens the link with
     * the account name as the page title.
     */
    public final void openAccountLink(SocialAccount account) {
        FragmentActivity activity = this.activity;
        if (activity == null) {
            return;
        }
        if (account.getLink() == null) {
            return;
        }
        FragmentContainer.Companion.start(activity, account.getLink(), account.getName());
    }

    /**
     * Every section title shares id 0, which onItemClick ignores, and uses the TOP background that
     * opens a group.
     */
    public final SectionItem createSectionTitle(@StringRes int titleRes) {
        return new SectionItem(0, StyleItem.BgStyle.TOP, ResourceUtils.getString(titleRes), valueTextStyle);
    }

    /**
     * Calls {@link #createIconItem} with the arguments selected by the mask replaced by their defaults.
     */
    public static InfoRowItem createIconItemWithDefaults(AboutFragmentStrategy strategy, int id, StyleItem.BgStyle bgStyle, int titleRes, int iconRes, String subtitle, String value, boolean tint, int mask, Object marker) {
        // Bit 16 clears subtitle, bit 32 clears value and bit 64 forces tint to true; other bits
        // leave their arguments as passed.
        if ((mask & 16) != 0) {
            subtitle = null;
        }
        if ((mask & 32) != 0) {
            value = null;
        }
        if ((mask & 64) != 0) {
            tint = true;
        }
        return strategy.createIconItem(id, bgStyle, titleRes, iconRes, subtitle, value, tint);
    }

    /**
     * Calls {@link #createSpannedItem} with the arguments selected by the mask replaced by their defaults.
     */
    public static InfoRowItem createSpannedItemWithDefaults(AboutFragmentStrategy strategy, int id, StyleItem.BgStyle bgStyle, CharSequence title, int iconRes, String subtitle, String value, boolean tint, int mask, Object marker) {
        // Uses the same mask bits as createIconItemWithDefaults: 16 for subtitle, 32 for value, 64
        // for tint.
        if ((mask & 16) != 0) {
            subtitle = null;
        }
        if ((mask & 32) != 0) {
            value = null;
        }
        if ((mask & 64) != 0) {
            tint = true;
        }
        return strategy.createSpannedItem(id, bgStyle, title, iconRes, subtitle, value, tint);
    }

    /**
     * Spacers use id 0, so clicks on them are ignored, and have no background.
     */
    public final SpacerItem createSpacerItem() {
        return new SpacerItem(0, StyleItem.BgStyle.NONE);
    }

    /**
     * Tint colors are read from the current theme on each call rather than from the fields. The
     * icon is resolved and, when tint is true, tinted inside the loader, so that work happens only
     * when the loader runs.
     */
    public final InfoRowItem createIconItem(int id,
                                          StyleItem.BgStyle bgStyle,
                                          @StringRes int titleRes,
                                          @DrawableRes int drawableRes,
                                          String subtitle,
                                          String value,
                                          boolean tint) {
        ThemeStyle theme = ThemeUtils.Companion.getInstance().getTheme();
        int imageTintColor = theme.getImageTintColor();
        int dimmedTintColor = DimensionExtKt.adjustAlpha(imageTintColor, 0.3f, false, 2, null);
        return new InfoRowItem(id,
                bgStyle,
                ResourceUtils.getString(titleRes),
                primaryTextStyle,
                subtitle,
                secondaryTextStyle,
                value,
                secondaryTextStyle,
                BitmapKt.tintDrawable2(ResourceUtils.getDrawable(R.drawable.drawableChevron), dimmedTintColor),
                it -> {
                    Drawable drawable = ResourceUtils.getDrawable(drawableRes);
                    if (tint) {
                        drawable = BitmapKt.tintDrawable2(drawable, imageTintColor);
                    }
                    it.setImageDrawable(drawable);
                    return Unit.INSTANCE;
                });
    }

    /**
     * Same as createIconItem, except the title is given as ready text instead of a string
     * resource, which lets the registration row pass its literal.
     */
    public final InfoRowItem createSpannedItem(int id,
                                             StyleItem.BgStyle bgStyle,
                                             CharSequence title,
                                             @DrawableRes int iconRes,
                                             String subtitle,
                                             String value,
                                             boolean tint) {
        ThemeStyle theme = ThemeUtils.Companion.getInstance().getTheme();
        int imageTintColor = theme.getImageTintColor();
        int dimmedTintColor = DimensionExtKt.adjustAlpha(imageTintColor, 0.3f, false, 2, null);
        return new InfoRowItem(id,
                bgStyle,
                title,
                primaryTextStyle,
                subtitle,
                secondaryTextStyle,
                value,
                secondaryTextStyle,
                BitmapKt.tintDrawable2(ResourceUtils.getDrawable(R.drawable.drawableChevron), dimmedTintColor),
                it -> {
                    Drawable drawable = ResourceUtils.getDrawable(iconRes);
                    if (tint) {
                        drawable = BitmapKt.tintDrawable2(drawable, imageTintColor);
                    }
                    it.setImageDrawable(drawable);
                    return Unit.INSTANCE;
                });
    }

    /**
     * Needs the stored activity for its fragment manager. Each device info entry becomes one key
     * and value row, in the map's iteration order, shown in a list dialog.
     */
    public final void showAppInfo() {
        FragmentActivity activity = this.activity;
        if (activity == null) {
            return;
        }
        List<InfoItem> infoItems = new ArrayList<>();
        for (Map.Entry<String, String> entry : SocialUtils.INSTANCE.getDeviceInfo().entrySet()) {
            infoItems.add(new InfoItem(entry.getKey(), entry.getValue()));
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        DialogKt.showInfoListDialog(fragmentManager, ResourceUtils.getString(R.string.stringAppInfo), infoItems);
    }

    /**
     * Declares no members; the marker constructor only delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion() {}

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
