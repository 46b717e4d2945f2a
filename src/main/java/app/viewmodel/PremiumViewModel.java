/*
 * Builds and keeps up to date the list of rows shown on the premium screen: a user-state card,
 * privilege icons, three version cards with prices, reviews, actions, social links and a footer,
 * all held in displayItems and pushed to observers through BaseViewModel notify and send calls.
 * The constructor fills every section once from the stored user record and Shield results, then
 * registers this object with ProductRepo, DeviceRepo and AppManager; onCleared removes those same
 * four registrations. loadProducts fetches in-app products, and updateProducts stores them in
 * products, writes price text onto the matching version card and enables or disables the trial
 * action. Payment, redeem and review calls each start a repository request and report either its
 * items or its error to observers.
 */
package app.viewmodel;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import base.BaseViewModel;
import app.billing.BillingLog;
import app.billing.BillingManager;
import app.billing.GoogleProductDetails;
import app.billing.GooglePurchase;
import app.common2.DateFormatStyle;
import app.common2.GlobalCustomKt;
import app.extensions.DimensionExtKt;
import app.extensions.ResourceUtils;
import extensions.StringExtKt;
import app.premium.ActionItem;
import app.premium.ActionItemList;
import app.premium.GoodsItem;
import app.premium.GoodsList;
import app.premium.IconItemList;
import app.premium.Item2;
import app.premium.PremiumUserState;
import app.premium.QuoteItem;
import app.premium.SectionTitle;
import app.premium.SocialListItem;
import app.premium.SpaceItem;
import app.premium.TextItem;
import me.drarebex.common.utils.JSON;
import me.drarebex.leafnote.PanGu;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.Shield;
import me.drarebex.leafnote.manager.impl.AppManager;
import me.drarebex.leafnote.manager.impl.PremiumManager;
import me.drarebex.leafnote.model.InAppProduct;
import me.drarebex.leafnote.net.model.AppGoodsDiscountVo;
import me.drarebex.leafnote.net.model.AppGoodsVo;
import me.drarebex.leafnote.net.model.AppPaymentVo;
import me.drarebex.leafnote.net.model.AppReviewVo;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.net.model.VipInfoVo;
import me.drarebex.leafnote.net.model.enums.AppGoodsType;
import me.drarebex.leafnote.net.model.enums.PayWay;
import me.drarebex.leafnote.net.model.premium.Privilege;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.leafnote.view.premium.PremiumActivity;
import me.drarebex.uix.common.bean.TextStyleBean;
import me.drarebex.uix.common.bean.TextStyleBeanBuilder;
import me.drarebex.utils.data.EncryptUtils;
import me.drarebex.utils.store.KV;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;

import user.repo.AppRepo;
import user.repo.DeviceRepo;
import user.repo.DeviceUserCallback;
import user.repo.ProductRepo;
import app.social.SocialUtils;

/**
 * Premium screen view model; it implements four listener interfaces so the repositories and
 * AppManager can push payment, purchase, device-user and billing changes into it while it is
 * registered.
 */
@SourceDebugExtension("SMAP\nPremiumViewModel.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PremiumViewModel.kt\nme/drarebex/leafnote/vm/PremiumViewModel\n+ 2 SecurityExt.kt\nme/drarebex/leafnote/utils/SecurityExtKt\n+ 3 ShieldKtx.kt\nme/drarebex/leafnote/manager/ShieldKtxKt\n+ 4 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 5 TextStyleBean.kt\nme/drarebex/uix/common/bean/TextStyleBeanKt\n*L\n1#1,467:1\n102#2,13:468\n115#2,3:510\n122#2,6:525\n129#2,2:534\n135#2,6:565\n142#2,2:574\n47#3,29:481\n47#3,29:536\n47#3,29:576\n1549#4:513\n1620#4,2:514\n1747#4,3:531\n1747#4,3:571\n1622#4:605\n288#4,2:609\n288#4,2:611\n1855#4,2:613\n288#4,2:615\n83#5,3:516\n83#5,3:519\n83#5,3:522\n83#5,3:606\n*S KotlinDebug\n*F\n+ 1 PremiumViewModel.kt\nme/drarebex/leafnote/vm/PremiumViewModel\n*L\n75#1:468,13\n75#1:510,3\n104#1:525,6\n104#1:534,2\n105#1:565,6\n105#1:574,2\n75#1:481,29\n104#1:536,29\n105#1:576,29\n95#1:513\n95#1:514,2\n104#1:531,3\n105#1:571,3\n95#1:605\n289#1:609,2\n309#1:611,2\n339#1:613,2\n345#1:615,2\n100#1:516,3\n101#1:519,3\n102#1:522,3\n156#1:606,3\n*E\n")
public final class PremiumViewModel extends BaseViewModel implements ProductRepo.PaymentListener, ProductRepo.PurchaseListener, DeviceUserCallback, AppManager.BillingChangeListener {

    /**
     * Request codes given to startLoading and to the result and error notifications, so observers
     * can tell which flow a result belongs to: PAY_REQUEST for points payment, SERIAL_REQUEST for
     * serial payment and REDEEM_REQUEST for redeem codes.
     */
    public static final int PAY_REQUEST = 1;
    public static final int SERIAL_REQUEST = 2;
    public static final long SHORT_DURATION = 3;
    public static final long LONG_DURATION = 4;
    /**
     * Id of the trial row in premiumItems; updateProducts looks the row up by this id to switch it
     * on or off.
     */
    public static final int VIP_ITEM_ID = 5;
    public static final int REDEEM_REQUEST = 6;

    /**
     * Holds only constructors; the constants above are reached through the outer class.
     */
    @NotNull
    public static final Obj Companion = new Obj(null);

    /**
     * Read once at construction; the footer text colour is taken from it.
     */
    @NotNull
    public final ThemeStyle theme;
    /**
     * Ordered list of every row on the screen; loadReviews removes and inserts QuoteItem rows in
     * it, so the indexes of rows after the reviews header shift with the number of reviews.
     */
    @NotNull
    public final List<Item2> displayItems;
    /**
     * The same object sits inside displayItems, so onDeviceUser refreshes it in place and only
     * sends a change for it.
     */
    @NotNull
    public final PremiumUserState userInfo;
    /**
     * The list object stays in displayItems while its contents are swapped by updatePrivileges, so
     * a change notification on this one row is enough.
     */
    @NotNull
    public final IconItemList privileges;
    /**
     * Holds the trial row (VIP_ITEM_ID) and a second row with id 4.
     */
    @NotNull
    public final ActionItemList premiumItems;
    /**
     * Holds one card per type, in the order NORMAL, SVIP_YEARLY, SVIP.
     */
    @NotNull
    public final GoodsList versions;
    /**
     * The reviews section title; loadReviews finds its position with indexOf and inserts reviews
     * right after it.
     */
    @NotNull
    public final SectionTitle header;
    /**
     * Loaded products keyed by type; filled by updateVersionPrice, where a second product of the
     * same type replaces the first. Insertion order is kept, which is the order hasSvipProduct
     * scans.
     */
    @NotNull
    public final Map<AppGoodsType, InAppProduct> products;
    /**
     * Maps each shown type to the very GoodsItem object held in versions, so changing an entry
     * here changes the card on screen.
     */
    @NotNull
    public final Map<AppGoodsType, GoodsItem> versionItems;
    /**
     * Payment options; the row with id 0 is the one whose summary setOptionText replaces.
     */
    @NotNull
    public final List<ActionItem> options;

    public PremiumViewModel(@NotNull Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");

        theme = ThemeUtils.Companion.getInstance().getTheme();

        // prepare privileges
        privileges = new IconItemList();
        privileges.clear();
        Privilege.Companion companion = Privilege.Companion;
        // Type reported by Shield; it must be an SVIP kind, and one of the three in
        // validateVipTypes, for the SVIP privileges to show.
        AppGoodsType type = Shield.getPremiumType();
        // The stored user record is JSON under "__user"; actualVip stays null when the key is
        // empty, the JSON does not parse to an object, or the record has no vip info.
        String userStr = KV.get().getString("__user");
        AppGoodsType actualVip = null;
        if (!TextUtils.isEmpty(userStr)) {
            DeviceUserVo deviceUserVo = JSON.fromJson(userStr, DeviceUserVo.class);
            if (deviceUserVo != null) {
                VipInfoVo vipInfoVo = deviceUserVo.getVipInfo();
                actualVip = vipInfoVo != null ? vipInfoVo.getType() : null;
            }
        }
        // Both the Shield type and the stored vip type must be found in this list; indexOf returns
        // -1 for any other type, failing the check.
        List validateVipTypes = CollectionsKt.listOf(AppGoodsType.SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY);
        boolean isSvipShow = false;
        String svipShow = Shield.isUserPro();
        // the shield value is "<flag>_<timestamp>_<sha256 of timestamp>" and is only trusted for one minute
        if (!TextUtils.isEmpty(svipShow)) {
            // The value must split on "_" into exactly three parts whose first part is "true" in
            // any letter case; any other shape leaves isSvipShow false.
            List elements = StringsKt.split(svipShow, new String[] {"_"}, false, 0);
            if (!elements.isEmpty() && elements.size() == 3
                    && StringsKt.equals("true", (String) elements.get(0), true)) {
                // A non-numeric middle part makes toLongOrNull return null, which also leaves
                // isSvipShow false.
                Long timeStamp = StringsKt.toLongOrNull((String) elements.get(1));
                if (timeStamp != null) {
                    long time = timeStamp;
                    long nowTime = System.currentTimeMillis();
                    // The window is symmetric around now: with a stamp of 1000000 and a clock of
                    // 1059000 the difference is 59000 and passes, at 1061000 it is 61000 and
                    // fails; a stamp in the future is measured the same way. The third part must
                    // also equal the digest computed from the stamp.
                    isSvipShow = Math.abs(nowTime - time) <= 60000L
                            && TextUtils.equals(EncryptUtils.sha256(time + "####"), (CharSequence) elements.get(2))
                            && type.isSVip() && validateVipTypes.indexOf(type) >= 0 && actualVip != null
                            && validateVipTypes.indexOf(actualVip) >= 0;
                }
            }
        }

        // The privilege icons shown first depend only on this flag; updatePrivileges later refills
        // them per selected version.
        privileges.addAll(companion.getPremiumPrivileges(isSvipShow));

        // prepare premium options
        versionItems = new LinkedHashMap<>();

        // Both rows get the same alpha-60 colour; the trial row's enabled state is set later by
        // updateProducts once a trial product is known.
        premiumItems = new ActionItemList();
        premiumItems.add(new ActionItem(VIP_ITEM_ID, ResourceUtils.getString(R.string.premium_trial_title), null, Integer.valueOf(R.drawable.ic_premium_trial), Integer.valueOf(PremiumActivity.Companion.getColorAlpha60()), null, false, false, null, false, 996, null));
        premiumItems.add(new ActionItem(4, ResourceUtils.getString(R.string.premium_other_title), null, Integer.valueOf(R.drawable.ic_premium_other), Integer.valueOf(PremiumActivity.Companion.getColorAlpha60()), null, false, false, null, false, 996, null));

        versions = new GoodsList();
        // This order is the display order of the version cards and the insertion order of
        // versionItems.
        List<AppGoodsType> goodsTypes = CollectionsKt.listOf(AppGoodsType.NORMAL, AppGoodsType.SVIP_YEARLY, AppGoodsType.SVIP);
        Collection<GoodsItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(goodsTypes, 10));
        for (AppGoodsType it : goodsTypes) {
            int id = it.getId();
            String name = it.getTypeName();
            // NORMAL starts with an empty extra text and the two SVIP kinds with "--".
            String extra = it == AppGoodsType.NORMAL ? "" : "--";
            TextStyleBeanBuilder builder = new TextStyleBeanBuilder();
            builder.withColor(PremiumActivity.Companion.getColorAlpha80());
            TextStyleBean priceStyle = builder.build();
            builder = new TextStyleBeanBuilder();
            builder.withColor(PremiumActivity.Companion.getColorAlpha60());
            TextStyleBean discountStyle = builder.build();
            builder = new TextStyleBeanBuilder();
            builder.withColor(PremiumActivity.Companion.getColorAlpha60());
            TextStyleBean discountInfoStyle = builder.build();
            // Only NORMAL is marked divisible; the two SVIP kinds are indivisible.
            boolean indivisible = it != AppGoodsType.NORMAL;
            // Stays false unless one of the branches below sets it; only NORMAL is set true with
            // no condition.
            boolean isEnabled = false;
            if (it == AppGoodsType.SVIP) {
                // The SVIP card needs an SVIP or AUX_SVIP entry in the stored vip list and a
                // Shield value that passes the same three-part, one-minute and digest test as
                // above.
                String vipStr = KV.get().getString("__user");
                boolean hasSvip = false;
                if (!TextUtils.isEmpty(vipStr)) {
                    DeviceUserVo userVo = JSON.fromJson(vipStr, DeviceUserVo.class);
                    if (userVo != null) {
                        List<VipInfoVo> list = userVo.getVipInfoList();
                        if (list != null && !list.isEmpty()) {
                            for(VipInfoVo itemVip : list){
                                if (itemVip.getType() == AppGoodsType.SVIP || itemVip.getType() == AppGoodsType.AUX_SVIP) {
                                    hasSvip = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Shield.isUserPro is read again here, so each card checks a fresh value with a
                // fresh clock reading.
                String actualSvip = Shield.isUserPro();
                if (!TextUtils.isEmpty(actualSvip)) {
                    List strings = StringsKt.split(actualSvip, new String[] {"_"}, false, 0);
                    if (!strings.isEmpty() && strings.size() == 3
                            && StringsKt.equals("true", (String) strings.get(0), true)) {
                        Long l = StringsKt.toLongOrNull((String) strings.get(1));
                        if (l != null) {
                            long stamp = l;
                            long time = System.currentTimeMillis();
                            isEnabled = Math.abs(time - stamp) <= 60000L
                                    && TextUtils.equals(EncryptUtils.sha256(stamp + "####"), (CharSequence) strings.get(2))
                                    && hasSvip;
                        }
                    }
                }
            } else if (it == AppGoodsType.SVIP_YEARLY) {
                // Same scheme as the SVIP card, but only an SVIP_YEARLY entry in the stored vip
                // list counts.
                String vipStr = KV.get().getString("__user");
                boolean hasSvipYearly = false;
                if (!TextUtils.isEmpty(vipStr)) {
                    DeviceUserVo userVo = JSON.fromJson(vipStr, DeviceUserVo.class);
                    if (userVo != null) {
                        List<VipInfoVo> list = userVo.getVipInfoList();
                        if (list != null && !list.isEmpty()) {
                            Iterator<VipInfoVo> iterator = list.iterator();
                            while(iterator.hasNext()){
                                if (iterator.next().getType() == AppGoodsType.SVIP_YEARLY) {
                                    hasSvipYearly = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                String actualSvipYearly = Shield.isUserPro();
                if (!TextUtils.isEmpty(actualSvipYearly)) {
                    List strings = StringsKt.split(actualSvipYearly, new String[] {"_"}, false, 0);
                    if (!strings.isEmpty() && strings.size() == 3
                            && StringsKt.equals("true", (String) strings.get(0), true)) {
                        Long l = StringsKt.toLongOrNull((String) strings.get(1));
                        if (l != null) {
                            long stamp = l;
                            long time = System.currentTimeMillis();
                            isEnabled = Math.abs(time - stamp) <= 60000L
                                    && TextUtils.equals(EncryptUtils.sha256(stamp + "####"), (CharSequence) strings.get(2))
                                    && hasSvipYearly;
                        }
                    }
                }
            } else if (it == AppGoodsType.NORMAL) {
                isEnabled = true;
            }
            // Price text starts empty; updateVersionPrice fills it once a matching product has
            // loaded.
            GoodsItem goodsItem = new GoodsItem(id, name, extra, "", priceStyle, discountStyle, discountInfoStyle, false, isEnabled, indivisible, null);
            // The same object goes into versionItems and into versions, which keeps the map lookup
            // and the on-screen card in step.
            versionItems.put(it, goodsItem);
            items.add(goodsItem);
        }
        versions.addAll(items);

        header = SectionTitle.of(R.string.premium_reviews_title, R.string.premium_reviews_subtitle, R.drawable.ic_premium_reviews);
        products = new LinkedHashMap<>();
        // The value returned by refreshState is what gets stored as userInfo.
        userInfo = new PremiumUserState("", "", null, null, false, false).refreshState();

        TextStyleBeanBuilder footerBuilder = new TextStyleBeanBuilder();
        footerBuilder.withSize(12f);
        footerBuilder.withColor(theme.getTextColorSecondary());
        footerBuilder.withGravity(Gravity.CENTER);
        TextStyleBean footerStyle = footerBuilder.build();

        // Mutable because loadReviews inserts and removes quote rows; the reviews header must stay
        // in this list or indexOf returns -1 and reviews land at the top.
        displayItems = CollectionsKt.mutableListOf(new Item2[] {new SpaceItem(10f),
                userInfo, new SpaceItem(20f),
                SectionTitle.of(R.string.premium_privileges_title, R.string.premium_privileges_subtitle, R.drawable.ic_premium_privileges),
                privileges,
                new SpaceItem(20f),
                SectionTitle.of(R.string.premium_versions_title, R.string.premium_versions_subtitle, R.drawable.ic_premium_versions),
                versions,
                new SpaceItem(20f),
                header,
                new SpaceItem(20f),
                SectionTitle.of(R.string.premium_actions_title, R.string.premium_actions_subtitle, R.drawable.ic_premium_actions),
                premiumItems,
                new SpaceItem(20f),
                SectionTitle.of(R.string.premium_social_title, R.string.premium_social_subtitle, R.drawable.ic_premium_social),
                new SocialListItem(SocialUtils.INSTANCE.getSocialItems(PanGu.getApplication()), false, 2, null),
                new SpaceItem(50f),
                new TextItem("Developed with Passion & Love \u2665\ufe0f", footerStyle),
                new SpaceItem(100f)});

        // Option ids 0 to 3 are the keys used to find a row; id 0 is Google billing, and the other
        // three are built with values read from AppManager's locale check.
        options = CollectionsKt.listOf(
                new ActionItem(0, ResourceUtils.getString(R.string.option_google_billing), null, Integer.valueOf(R.drawable.ic_option_google_billing), null, null, false, AppManager.INSTANCE.isUsingGoogleBilling(), ResourceUtils.getString(R.string.billing_unavailable),
                        false, 628, null),
                new ActionItem(1, ResourceUtils.getString(R.string.option_local_payment), null, Integer.valueOf(R.drawable.ic_option_local_payment), null, StringExtKt.toSpanned(ResourceUtils.getString(R.string.option_local_payment_hint)), false, false, null, AppManager.INSTANCE.isChineseLocale(),
                        468, null),
                new ActionItem(2, ResourceUtils.getString(R.string.option_local_payment_alt), null, Integer.valueOf(R.drawable.ic_option_local_payment_alt), null, StringExtKt.toSpanned(ResourceUtils.getString(R.string.option_local_payment_hint)), false, false, null, AppManager.INSTANCE.isChineseLocale(),
                        468, null),
                new ActionItem(3, ResourceUtils.getString(R.string.option_local_extra), null, Integer.valueOf(R.drawable.ic_option_local_extra), Integer.valueOf(PremiumActivity.Companion.getColorAlpha60()), null, false, false, null, AppManager.INSTANCE.isChineseLocale(),
                        484, null)
        );

        // All four registrations hand this object to long-lived managers, so each one is undone in
        // onCleared.
        ProductRepo.Companion.getInstance().addPaymentListener(this);
        ProductRepo.Companion.getInstance().addPurchaseListener(this);
        DeviceRepo.Companion.getInstance().addListener(this);
        AppManager.INSTANCE.addListener(this);
    }

    /**
     * Gives the review callback access to displayItems.
     */
    public static final List access$getDisplayItems$p(PremiumViewModel premiumViewModel) {
        return premiumViewModel.displayItems;
    }

    /**
     * Gives the review callback access to the reviews header.
     */
    public static final SectionTitle access$getHeader$p(PremiumViewModel premiumViewModel) {
        return premiumViewModel.header;
    }

    /**
     * Lets the product-loading callback hand its list to updateProducts.
     */
    public static final void access$updateProducts(PremiumViewModel premiumViewModel, List list) {
        premiumViewModel.updateProducts(list);
    }

    /**
     * Bit 1 of mask set means forceUpdate is replaced by false; with a mask of 0 the given value
     * is passed through.
     */
    public static void loadProducts$default(PremiumViewModel premiumViewModel, boolean forceUpdate, int mask, Object marker) {
        premiumViewModel.loadProducts((mask & 1) != 0 ? false : forceUpdate);
    }

    /**
     * Forwards the failure code and message to observers as a GooglePurchase event.
     */
    @Override
    public void onPurchaseFailed(@NotNull String code, @NotNull String str) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(str, "msg");
        BaseViewModel.send$default(this, GooglePurchase.class, code, str, null, false, 3L, null, null, null, null, 984, null);
    }

    /**
     * Finds the version entry whose card equals goodsItem; a null or unknown item leaves the
     * privileges unchanged and sends nothing.
     */
    public final void updatePrivileges(@Nullable GoodsItem goodsItem) {
        boolean rawValue;
        Map.Entry<AppGoodsType, GoodsItem> entry = null;
        for (Map.Entry<AppGoodsType, GoodsItem> obj : versionItems.entrySet()) {
            if (Intrinsics.areEqual(obj.getValue(), goodsItem) ){
                entry = obj;
                break;
            }
        }
        if (entry != null) {
            privileges.clear();
            IconItemList iconItemList = privileges;
            Privilege.Companion companion = Privilege.Companion;
            AppGoodsType key = entry.getKey();
            // Only a formal SVIP type shows the full privilege set; every other type gets the
            // reduced set.
            if(key.isFormalSVip()){ rawValue = true; }else{ rawValue = false; }
            iconItemList.addAll(companion.getPremiumPrivileges(rawValue));
            // Only the privileges row is reported as changed; the rest of displayItems is
            // untouched.
            BaseViewModel.notifyChanged$default(this, Item2.class, privileges, null, false, null, null, null, null, null, 508, null);
        }
    }

    /**
     * Pays with points: the first submitPayment argument is true, the serial is empty and the pay
     * way is NONE, while choice is passed on unchanged.
     */
    public final void payWithPoints(long choice) {
        // Loading starts before the request, so observers see progress under PAY_REQUEST until the
        // result or error arrives under the same code.
        BaseViewModel.startLoading$default(this, AppPaymentVo.class, PAY_REQUEST, false, null, null, null, null, null, 252, null);
        ProductRepo.Companion.getInstance().submitPayment(true, "", PayWay.NONE, choice,
                new Function1<List<? extends AppPaymentVo>, Unit>() {
                    @Override
                    public Unit invoke(@NotNull List<? extends AppPaymentVo> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        BaseViewModel.notifyItems$default(PremiumViewModel.this, AppPaymentVo.class, it, PAY_REQUEST, false, null, null, null, null, null, 504, null);
                        return Unit.INSTANCE;
                    }
                },
                new Function2<String, String, Unit>() {
                    @Override
                    public Unit invoke(@NotNull String code, @NotNull String msg) {
                        Intrinsics.checkNotNullParameter(code, "code");
                        Intrinsics.checkNotNullParameter(msg, "msg");
                        BaseViewModel.notifyError$default(PremiumViewModel.this, AppPaymentVo.class, code, msg, PAY_REQUEST, false, null, null, null, null, null, 1008, null);
                        return Unit.INSTANCE;
                    }
                });
    }

    /**
     * Sends a redeem code; success and failure are both reported under REDEEM_REQUEST so they
     * match the loading state started here.
     */
    public final void redeem(@NotNull String redeemCode) {
        Intrinsics.checkNotNullParameter(redeemCode, "redeemCode");
        BaseViewModel.startLoading$default(this, AppPaymentVo.class, REDEEM_REQUEST, false, null, null, null, null, null, 252, null);
        ProductRepo.Companion.getInstance().commitRedeemCode(redeemCode,
                new Function1<List<? extends AppPaymentVo>, Unit>() {
                    @Override
                    public Unit invoke(@NotNull List<? extends AppPaymentVo> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        BaseViewModel.notifyItems$default(PremiumViewModel.this, AppPaymentVo.class, it, REDEEM_REQUEST, false, null, null, null, null, null, 504, null);
                        return Unit.INSTANCE;
                    }
                },
                new Function2<String, String, Unit>() {
                    @Override
                    public Unit invoke(@NotNull String error, @NotNull String msg) {
                        Intrinsics.checkNotNullParameter(error, "code");
                        Intrinsics.checkNotNullParameter(msg, "msg");
                        BaseViewModel.notifyError$default(PremiumViewModel.this, AppPaymentVo.class, error, msg, REDEEM_REQUEST, false, null, null, null, null, null, 1008, null);
                        return Unit.INSTANCE;
                    }
                });
    }

    /**
     * Pays with an external serial and pay way; unlike payWithPoints the first submitPayment
     * argument is false.
     */
    public final void payWithSerial(@NotNull String serial, long choice, @NotNull PayWay payWay) {
        Intrinsics.checkNotNullParameter(serial, "serial");
        Intrinsics.checkNotNullParameter(payWay, "payWay");
        // Loading is keyed by SERIAL_REQUEST, the same code the result and error callbacks use.
        BaseViewModel.startLoading$default(this, AppPaymentVo.class, SERIAL_REQUEST, false, null, null, null, null, null, 252, null);
        ProductRepo.Companion.getInstance().submitPayment(false, serial, payWay, choice,
                new Function1<List<? extends AppPaymentVo>, Unit>() {
                    @Override
                    public Unit invoke(@NotNull List<? extends AppPaymentVo> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        BaseViewModel.notifyItems$default(PremiumViewModel.this, AppPaymentVo.class, it, SERIAL_REQUEST, false, null, null, null, null, null, 504, null);
                        return Unit.INSTANCE;
                    }
                },
                new Function2<String, String, Unit>() {
                    @Override
                    public Unit invoke(@NotNull String code, @NotNull String msg) {
                        Intrinsics.checkNotNullParameter(code, "code");
                        Intrinsics.checkNotNullParameter(msg, "msg");
                        BaseViewModel.notifyError$default(PremiumViewModel.this, AppPaymentVo.class, code, msg, SERIAL_REQUEST, false, null, null, null, null, null, 1008, null);
                        return Unit.INSTANCE;
                    }
                });
    }

    /**
     * Does nothing unless Google billing is in use; the billing manager is initialised before the
     * purchase query is made.
     */
    public final void checkPendingPayment() {
        if (AppManager.INSTANCE.isUsingGoogleBilling()) {
            BillingManager.Companion.getInstance().initialize();
            BillingManager.Companion.getInstance().queryInAppPurchases(result -> {
                Intrinsics.checkNotNullParameter(result, "it");
                if (result.isFailed()) {
                    // Only result codes "2" and "3" switch the Google billing option to its
                    // unavailable text; other failures and successes change nothing here.
                    if (Intrinsics.areEqual(result.getCode(), "3") || Intrinsics.areEqual(result.getCode(), "2")) {
                        // setOptionText does not notify observers, so the changed row shows the
                        // next time the options are read.
                        setOptionText(ResourceUtils.getString(R.string.billing_unavailable));
                    }
                }
                return Unit.INSTANCE;
            });
        }
    }

    @Nullable
    public final InAppProduct getTrialProduct() {
        InAppProduct inAppProduct = products.get(AppGoodsType.THREE_DAY_TRAIL_SVIP);
        return inAppProduct == null ? products.get(AppGoodsType.SEVEN_DAY_TRAIL_SVIP) : inAppProduct;
    }

    /** Whether an SVIP product (bought or trial) has been loaded; the free-trial offer needs one. */
    public final boolean hasSvipProduct() {
        // Returns false while products is still empty, that is before any product has loaded.
        for (AppGoodsType type : products.keySet()) {
            if (type.isSVip()) return true;
        }
        return false;
    }

    @Nullable
    public final InAppProduct getProductForVersion(@NotNull GoodsItem version) {
        Intrinsics.checkNotNullParameter(version, "version");
        AppGoodsType type = AppGoodsType.Companion.getTypeById(version.getIndex());
        return type != null ? products.get(type) : null;
    }

    @NotNull
    public final List<ActionItem> getOptions() {
        return options;
    }

    /**
     * Loads reviews and places them as quote rows under the reviews header, replacing any quote
     * rows that were there before.
     */
    public final void loadReviews() {
        AppRepo.Companion.getInstance().getReviews(new Function1<List<? extends AppReviewVo>, Unit>() {
            @Override
            public Unit invoke(@NotNull List<? extends AppReviewVo> it) {
                Intrinsics.checkNotNullParameter(it, "reviews");
                // An empty review list keeps the existing quotes and sends nothing.
                if (!it.isEmpty()) {
                    Iterator iter = access$getDisplayItems$p(PremiumViewModel.this).iterator();
                    // Every old quote row is removed first, so calling this again does not stack
                    // duplicate reviews.
                    while (iter.hasNext()) {
                        if (iter.next() instanceof QuoteItem) {
                            iter.remove();
                        }
                    }
                    // reviews are shown right below the reviews header
                    int startOffset = access$getDisplayItems$p(PremiumViewModel.this).indexOf(access$getHeader$p(PremiumViewModel.this)) + 1;
                    // Running index of the current review; it gives both the insert position and
                    // whether this is the last review.
                    int l = 0;
                    for (AppReviewVo u : it) { int l2 = l;
                        l = l2 + 1;
                        // Guards the index against int overflow.
                        if (l2 < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }
                        AppReviewVo t = u;
                        TextStyleBeanBuilder builder = new TextStyleBeanBuilder();
                        builder.withColor(PremiumActivity.Companion.getColorAlpha60());
                        TextStyleBean contentStyle = builder.build();
                        TextStyleBeanBuilder builder2 = new TextStyleBeanBuilder();
                        builder2.withColor(PremiumActivity.Companion.getColorAlpha60());
                        TextStyleBean authorStyle = builder2.build();
                        // A null content becomes an empty quote and a null user name leaves just
                        // "-- ". Example: with the header at index 9, the three reviews go to
                        // indexes 10, 11 and 12.
                        access$getDisplayItems$p(PremiumViewModel.this).add(startOffset + l2, new QuoteItem(t.getContent() != null ? t.getContent() : "",
                                "-- " + (t.getUserName() != null ? t.getUserName() : ""),
                                contentStyle,
                                authorStyle,
                                DimensionExtKt.withAlpha$default(PremiumActivity.Companion.getColorAlpha80(), 0.5f, false, 2, null),
                                l2 == it.size() - 1));
                    }
                    // The changed range runs from startOffset to startOffset plus the count plus
                    // one, e.g. 10 to 14 for three reviews under a header at 9.
                    BaseViewModel.notifyItems$default(PremiumViewModel.this, AppReviewVo.class, it, null, false, null, null, null, null,
                            new Pair<>(startOffset, startOffset + it.size() + 1), 252, null);
                }
                return Unit.INSTANCE;
            }
        },
                new Function2<String, String, Unit>() {
                    @Override
                    public Unit invoke(@NotNull String code, @NotNull String msg) {
                        Intrinsics.checkNotNullParameter(code, "code");
                        Intrinsics.checkNotNullParameter(msg, "msg");
                        // Review load errors are sent with no request code.
                        BaseViewModel.notifyError$default(PremiumViewModel.this, AppReviewVo.class, code, msg, null, false, null, null, null, null, null, 1016, null);
                        return Unit.INSTANCE;
                    }
                });
    }

    /**
     * Sends the raw product list first, then writes each product's price onto its card; a product
     * without server details has a null type and is neither stored nor shown.
     */
    public final void updateProducts(List<InAppProduct> products) {
        BaseViewModel.notifyItems$default(this, InAppProduct.class, products, null, false, null, null, null, null, null, 508, null);
        for (InAppProduct product : products) {
            updateVersionPrice(product.getProductDetails() != null ? product.getProductDetails().getType() : null, product);
        }
        // enable the trial option
        InAppProduct trial = getTrialProduct();
        AppGoodsType trialType = trial != null ? (trial.getProductDetails() != null ? trial.getProductDetails().getType() : null) : null;
        Object I = null;
        // The trial row is enabled only when a trial product with a known type exists and
        // PremiumManager reports it as not purchased; otherwise it is disabled.
        boolean enable = trialType != null && PremiumManager.INSTANCE.isNotPurchased(trialType);
        // Finds the trial row by VIP_ITEM_ID; if it is absent, only the notifications below
        // happen.
        for (Object element : premiumItems) {
            if (((ActionItem) element).getType() == VIP_ITEM_ID) {
                I = element;
                break;
            }
        }
        ActionItem it = (ActionItem) I;
        if (it != null) {
            it.setEnabled(enable);
        }
        // The actions row is reported first and then the whole list, so observers redraw every
        // card after prices change.
        BaseViewModel.notifyChanged$default(this, Item2.class, premiumItems, null, false, null, null, null, null, null, 508, null);
        BaseViewModel.notifyItems$default(this, Item2.class, displayItems, null, false, null, null, null, null, null, 508, null);
    }

    /**
     * Applies the same rule updateProducts uses to enable the trial row.
     */
    public final boolean isTrialAvailable() {
        InAppProduct trial = getTrialProduct();
        AppGoodsType trialType = trial != null ? (trial.getProductDetails() != null ? trial.getProductDetails().getType() : null) : null;
        if (trialType == null) {
            return false;
        }
        return PremiumManager.INSTANCE.isNotPurchased(trialType);
    }

    public final void updateVersionPrice(AppGoodsType type, InAppProduct product) {
        // The log text is built by a lambda, so it is only formed if the log call runs it.
        BillingLog.log(() -> "updatePremiumVersion type[" + type + "] goods[" + product + "]");
        if (type == null) return;
        // Stored before the card lookup, so a type with no card, such as a trial type, still lands
        // in products.
        products.put(type, product);
        GoodsItem goodsItem = versionItems.get(type);
        if (goodsItem == null) return;
        // Google products take their ready-formatted price string; a null price leaves the card as
        // it was.
        if (product.getGoogle()) {
            GoogleProductDetails details = product.getGoogleProductDetails();
            String price = details != null ? details.getPrice() : null;
            if (price != null) {
                goodsItem.setEnabled(false);
                goodsItem.setDiscount("");
                // The price is dropped into the price_format text and then located by its first
                // occurrence to colour it and set it to 20 dip.
                String format = String.format(ResourceUtils.getString(R.string.price_format), Arrays.copyOf(new Object[] {price}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                SpannableStringBuilder spannable = new SpannableStringBuilder(format);
                int begin = StringsKt.indexOf(format, price, 0, false);
                int end = begin + price.length();
                spannable.setSpan(new ForegroundColorSpan(type.getColor()), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(20, true), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                goodsItem.setPrice(spannable);
                // The final price is the Google price string as is.
                goodsItem.setFinalPrice(price);
                BaseViewModel.notifyChanged$default(this, Item2.class, goodsItem, null, false, null, null, null, null, null, 508, null);
            }
        } else {
            // Server products with no details stop here after being stored.
            AppGoodsVo goodsVo = product.getProductDetails();
            if (goodsVo == null) return;
            List<AppGoodsDiscountVo> discounts = goodsVo.getDiscounts();
            // Only the first discount in the list is used; a null or empty list goes to the
            // plain-price branch.
            AppGoodsDiscountVo appGoodsDiscountVo = discounts != null ? (AppGoodsDiscountVo) CollectionsKt.firstOrNull(discounts) : null;
            if (appGoodsDiscountVo == null) {
                goodsItem.setEnabled(false);
                goodsItem.setDiscount("");
                String priceType = goodsVo.getPriceType();
                // Prices are in hundredths: a price of 1299 becomes 12.99 and is shown as "12.99"
                // after priceType. A null price shows 0.00. String.format uses the default locale,
                // which picks the decimal mark.
                String format = String.format("%.2f",
                        Arrays.copyOf(new Object[] {0.01f * (goodsVo.getPrice() != null ? goodsVo.getPrice() : 0)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                String formatString = priceType + format;
                format = String.format(ResourceUtils.getString(R.string.price_format), Arrays.copyOf(new Object[] {formatString}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                SpannableStringBuilder spannable = new SpannableStringBuilder(format);
                int begin = StringsKt.indexOf(format, formatString, 0, false);
                int end = begin + formatString.length();
                spannable.setSpan(new ForegroundColorSpan(type.getColor()), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(20, true), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                goodsItem.setPrice(spannable);
                // The final price is priceType followed by the formatted amount, without the
                // surrounding price_format text.
                goodsItem.setFinalPrice(formatString);
                BaseViewModel.notifyChanged$default(this, Item2.class, goodsItem, null, false, null, null, null, null, null, 508, null);
            } else {
                // The discount text is the brief, then on a new line the start and end dates in
                // parentheses; both dates must be non-null or checkNotNull throws.
                goodsItem.setEnabled(false);
                String brief = appGoodsDiscountVo.getBrief();
                Date date = appGoodsDiscountVo.getStartTime();
                Intrinsics.checkNotNull(date);
                String startTime = GlobalCustomKt.formatDate(date, DateFormatStyle.DATE_ONLY, null, true);
                date = appGoodsDiscountVo.getEndTime();
                Intrinsics.checkNotNull(date);
                goodsItem.setDiscount(brief + "\n(" + startTime + " - " + GlobalCustomKt.formatDate(date, DateFormatStyle.DATE_ONLY, null, true) + ")");
                String priceType = goodsVo.getPriceType();
                String format = String.format("%.2f",
                        Arrays.copyOf(new Object[] {0.01f * (goodsVo.getPrice() != null ? goodsVo.getPrice() : 0)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                String formatString = priceType + format;
                String discountType = goodsVo.getPriceType();
                // The discount amount is also in hundredths and takes the same priceType as the
                // full price.
                String format2 = String.format("%.2f",
                        Arrays.copyOf(new Object[] {0.01f * (appGoodsDiscountVo.getDiscount() != null ? appGoodsDiscountVo.getDiscount() : 0)}, 1));
                Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
                String discountPrice = discountType + format2;
                // discount_price_format takes the discounted price first and the full price
                // second.
                format = String.format(ResourceUtils.getString(R.string.discount_price_format), Arrays.copyOf(new Object[] {discountPrice, formatString}, 2));
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                SpannableStringBuilder spannable = new SpannableStringBuilder(format);
                int begin1 = StringsKt.indexOf(format, discountPrice, 0, false);
                int end1 = begin1 + discountPrice.length();
                int begin2 = StringsKt.indexOf(format, formatString, 0, false);
                int end2 = begin2 + formatString.length();
                // The discounted price is coloured and enlarged, and the full price is struck
                // through. Example: a price of 2000 with a discount of 1500 highlights "15.00" and
                // strikes "20.00".
                spannable.setSpan(new ForegroundColorSpan(type.getColor()), begin1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(20, true), begin1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StrikethroughSpan(), begin2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                goodsItem.setPrice(spannable);
                // The final price in this branch is the discounted one.
                goodsItem.setFinalPrice(discountPrice);
                BaseViewModel.notifyChanged$default(this, Item2.class, goodsItem, null, false, null, null, null, null, null, 508, null);
            }
        }
    }

    /**
     * Finds the Google billing option, id 0, disables it and replaces its summary; nothing is sent
     * to observers.
     */
    public final void setOptionText(@Nullable CharSequence optionText) {
        ActionItem actionItem = null;
        for (Object element : options) {
            if (((ActionItem) element).getType() == 0) {
                actionItem = (ActionItem) element;
                break;
            }
        }
        if (actionItem != null) {
            actionItem.setEnabled(false);
            actionItem.setSummary(optionText);
        }
    }

    /**
     * Re-sends the actions row alone, with no data reloaded.
     */
    public final void refreshItems() {
        BaseViewModel.notifyChanged$default(this, Item2.class, premiumItems, null, false, null, null, null, null, null, 508, null);
    }

    /**
     * The current rows are sent right away, so the screen fills before products arrive.
     */
    public final void loadProducts(boolean forceUpdate) {
        BaseViewModel.notifyItems$default(this, Item2.class, displayItems, null, false, null, null, null, null, null, 508, null);
        ProductRepo.Companion.getInstance().loadInAppProducts(forceUpdate, result -> {
            Intrinsics.checkNotNullParameter(result, "it");
            // A result that is neither success nor failure sends nothing.
            if (result.isSuccess()) {
                List<InAppProduct> prod = result.getData();
                Intrinsics.checkNotNullExpressionValue(prod, "data");
                access$updateProducts(this, prod);
            } else if (result.isFailed()) {
                // Load errors are sent with no request code.
                BaseViewModel.notifyError$default(this, Item2.class, result.getCode(), result.getMessage(), null, false, null, null, null, null, null, 1016, null);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onPaymentsLoaded(@NotNull List<? extends AppPaymentVo> list) {
        Intrinsics.checkNotNullParameter(list, "payments");
        BaseViewModel.notifyItems$default(this, AppPaymentVo.class, list, null, false, null, null, null, null, null, 508, null);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        ProductRepo.Companion.getInstance().removePaymentListener(this);
        ProductRepo.Companion.getInstance().removePurchaseListener(this);
        DeviceRepo.Companion.getInstance().removeListener(this);
        AppManager.INSTANCE.removeListener(this);
    }

    @Override
    public void onDeviceUser(@NotNull DeviceUserVo user) {
        Intrinsics.checkNotNullParameter(user, "user");
        this.userInfo.refreshState();
        BaseViewModel.notifyChanged$default(this, PremiumUserState.class, this.userInfo, null, false, null, null, null, null, null, 508, null);
    }

    // from app manager
    @Override
    public void onBillingChanged() {
        // The version cards are re-sent first, then pending purchases are checked and products are
        // loaded with forceUpdate true.
        BaseViewModel.notifyChanged$default(this, Item2.class, versions, null, false, null, null, null, null, null, 508, null);
        checkPendingPayment();
        loadProducts(true);
    }

    @Override
    public void onPurchaseVerified(@NotNull GooglePurchase purchase, @NotNull AppPaymentVo payment) {
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        Intrinsics.checkNotNullParameter(payment, "payment");
        BaseViewModel.notifyChanged$default(this, GooglePurchase.class, purchase, null, false, null, null, null, null, null, 508, null);
    }

    @Override
    public void onUpdated() {
        BaseViewModel.send$default(this, GooglePurchase.class, "", "", null, false, 4L, null, null, null, null, 984, null);
    }

    @Override
    public void onPurchaseStarted(@NotNull GooglePurchase purchase) {
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        BaseViewModel.clearItems$default(this, GooglePurchase.class, null, false, null, null, null, null, null, 254, null);
    }

    public static final class Obj {
        /**
         * Delegates to the no-argument constructor; the marker is not used.
         */
        public Obj(DefaultConstructorMarker marker) {
            this();
        }

        public Obj() {
        }
    }
}
