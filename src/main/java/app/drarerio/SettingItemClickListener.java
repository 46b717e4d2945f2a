/*
 * Handles a tap on a settings option row. It looks up the tapped item and ignores anything that is
 * not an OptionItem. For premium items it validates the stored pro token and user record first. A
 * failed check shows the premium-required message dialog and dismisses the settings dialog. Items
 * that pass, or are not premium, reach onItemSelected only when enabled. The dialog is read
 * through the shared Ref at tap time, because the listener is built before the dialog exists.
 */
package app.drarerio;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import me.drarebex.common.utils.JSON;
import me.drarebex.leafnote.manager.Shield;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.net.model.VipInfoVo;
import me.drarebex.leafnote.net.model.enums.AppGoodsType;
import me.drarebex.utils.data.EncryptUtils;
import me.drarebex.utils.store.KV;

import app.blur.DialogKt;
import app.blur.MenuDialog;

import app.menu.OptionItem;
import app.menu.SettingItemBase;

import app.dialog2.DialogCustomKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

@SourceDebugExtension("SMAP\nDialog.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Dialog.kt\nme/drarebex/leafnote/widget/DialogKt$showListSettingDialog$adapter$1$1$2\n+ 2 SecurityExt.kt\nme/drarebex/leafnote/utils/SecurityExtKt\n+ 3 ShieldKtx.kt\nme/drarebex/leafnote/manager/ShieldKtxKt\n*L\n1#1,341:1\n36#2,15:342\n51#2,3:386\n47#3,29:357\n*S KotlinDebug\n*F\n+ 1 Dialog.kt\nme/drarebex/leafnote/widget/DialogKt$showListSettingDialog$adapter$1$1$2\n*L\n277#1:342,15\n277#1:386,3\n277#1:357,29\n*E\n")
public final class SettingItemClickListener extends Lambda implements Function3 {
    /**
     * showListSettingDialog fills this Ref after the dialog is built, so reading element at click
     * time gives the live dialog.
     */
    public final Ref.ObjectRef<MenuDialog> $dialog;
    public final FragmentManager $fragmentManager;
    public final Function2<MenuDialog, SettingItemBase, Unit> $onItemSelected;

    public SettingItemClickListener(FragmentManager fragmentManager, Ref.ObjectRef<MenuDialog> objectRef, Function2<? super MenuDialog, ? super SettingItemBase, Unit> function2) {
        super(3);
        this.$fragmentManager = fragmentManager;
        this.$dialog = objectRef;
        this.$onItemSelected = (Function2<MenuDialog, SettingItemBase, Unit>) function2;
    }

    public final void invoke(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, int i) {
        VipInfoVo vipInfo;
        Intrinsics.checkNotNullParameter(baseQuickAdapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // The adapter position picks the item. Rows of other types become null, and the method
        // then returns with no effect.
        Object item = baseQuickAdapter.getItem(i);
        if (!(item instanceof OptionItem)) {
            item = null;
        }
        OptionItem optionItem = (OptionItem) item;
        if (optionItem != null) {
            FragmentManager fragmentManager = this.$fragmentManager;
            Ref.ObjectRef objectRef = this.$dialog;
            Function2 function2 = this.$onItemSelected;
            if (optionItem.isPremium()) {
                AppGoodsType premiumType = Shield.getPremiumType();
                // The user record is read as JSON under the key __user. An empty string, a null
                // parse result or missing VIP info leaves appGoodsType null, and a null type fails
                // the check below.
                String string = KV.get().getString("__user");
                AppGoodsType appGoodsType = null;
                if (!TextUtils.isEmpty(string)) {
                    DeviceUserVo deviceUserVo = (DeviceUserVo) JSON.fromJson(string, DeviceUserVo.class);
                    if (!(deviceUserVo == null || (vipInfo = deviceUserVo.getVipInfo()) == null)) {
                        appGoodsType = vipInfo.getType();
                    }
                }
                List listOf = CollectionsKt.listOf(new AppGoodsType[]{AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY});
                String isUserPro = Shield.isUserPro();
                // A missing token fails at once: the premium-required dialog is shown on the given
                // fragment manager and the settings dialog is dismissed. Every later failure does
                // the same and returns before the callback.
                if (TextUtils.isEmpty(isUserPro)) {
                    app.drarerio.DialogKt.showMessageDialog(null).show(fragmentManager, "premium-required");
                    DialogKt.dismissDialog((MenuDialog) objectRef.element);
                    return;
                }
                // The token must split on underscores into exactly three parts, with the first
                // equal to true ignoring case. For example, TRUE_a_b passes this step, while
                // true_a fails for having only two parts.
                List parts = StringsKt.split(isUserPro, new String[]{"_"}, false, 0);
                if (parts.isEmpty() || parts.size() != 3 || !StringsKt.equals("true", (String) parts.get(0), true)) {
                    app.drarerio.DialogKt.showMessageDialog(null).show(fragmentManager, "premium-required");
                    DialogKt.dismissDialog((MenuDialog) objectRef.element);
                    return;
                }
                // The middle part must parse as a long timestamp in milliseconds; non-numeric text
                // fails here.
                Long longOrNull = StringsKt.toLongOrNull((String) parts.get(1));
                if (longOrNull == null) {
                    app.drarerio.DialogKt.showMessageDialog(null).show(fragmentManager, "premium-required");
                    DialogKt.dismissDialog((MenuDialog) objectRef.element);
                    return;
                }
                long longValue = longOrNull.longValue();
                // All of these must hold. The stamp lies within 60000 ms of now in either
                // direction (with now = 100000, a stamp of 50000 passes and 30000 fails). The
                // third part equals the SHA-256 of the stamp plus a fixed suffix. The Shield type
                // reports isSVip. Both the Shield type and the stored type are in the five-member
                // tier list.
                if (Math.abs(System.currentTimeMillis() - longValue) > 60000L
                        || !TextUtils.equals(EncryptUtils.sha256(longValue + "####"), (CharSequence) parts.get(2))
                        || !premiumType.isSVip() || listOf.indexOf(premiumType) < 0 || appGoodsType == null
                        || listOf.indexOf(appGoodsType) < 0) {
                    app.drarerio.DialogKt.showMessageDialog(null).show(fragmentManager, "premium-required");
                    DialogKt.dismissDialog((MenuDialog) objectRef.element);
                    return;
                }
            }
            // Disabled items are ignored without any message, including premium items that passed
            // the check. An enabled item reaches the callback together with the dialog held in the
            // Ref.
            if (optionItem.isEnableState()) {
                function2.invoke(objectRef.element, optionItem);
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        // The position arrives boxed, so it is unboxed through Number before the typed invoke
        // runs.
        invoke((BaseQuickAdapter) o, (View) o1, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }
}
