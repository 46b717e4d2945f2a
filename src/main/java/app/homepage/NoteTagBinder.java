/*
 * Binds a DrawerManager.TitledItem drawer entry: a background for its style, a title, an icon, an
 * optional switch, footer and number badge, and an arrow rotated by its checked state. The theme
 * is read once per bind, and its accent colour tints both the switch background and the badge.
 * Visibility and height both follow isSelected, so an unselected entry is both hidden and
 * collapsed.
 */
package app.homepage;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import app.adapter.BaseViewHolderKt;
import drawable.BackgroundKt;
import app.extensions.DimenUtils;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.uix.widget.text.DotNumberView;

import org.jetbrains.annotations.NotNull;

public final class NoteTagBinder extends Lambda<Unit> implements Function2<BaseViewHolder, DrawerManager.TitledItem, Unit> {

    public final DrawerManager drawerManager;

    public NoteTagBinder(DrawerManager drawerManager) {
        super(2);
        this.drawerManager = drawerManager;
    }

    @Override
    public Unit invoke(BaseViewHolder helper, DrawerManager.TitledItem item) {
        convert(helper, item);
        return Unit.INSTANCE;
    }

    public final void convert(@NotNull BaseViewHolder helper, @NotNull DrawerManager.TitledItem item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");

        ThemeStyle theme = ThemeUtils.Companion.getInstance().getTheme();
        DrawerManager drawerManager = this.drawerManager;

        helper.itemView.setBackground(DrawerManager.access$createBackground(drawerManager, item.getStyle()));
        helper.itemView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setImageResource(R.id.iv_icon, item.getIconRes());

        ((View) helper.getView(R.id.v_switch)).setBackground(BackgroundKt.createRoundedBackground(theme.getAccentColor(), DimenUtils.dpValue(30f)));
        // The switch background is rebuilt on every bind, even when the switch ends up hidden, so
        // it follows the accent colour that is current at bind time.
        BaseViewHolderKt.setViewVisibility(helper, R.id.v_switch, item.getHasSwitch() ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_foot, item.getFoot());
        // A null or empty footer hides the footer view. setText still runs first, so a recycled
        // view drops the previous item's text.
        BaseViewHolderKt.setViewVisibility(helper, R.id.tv_foot, TextUtils.isEmpty(item.getFoot()) ? View.GONE : View.VISIBLE);
        ((DotNumberView) helper.getView(R.id.dnv_number)).setNumber(item.getNumber().toString(), theme.getAccentColor());
        BaseViewHolderKt.setViewVisibility(helper, R.id.dnv_number, TextUtils.isEmpty(item.getNumber()) ? View.GONE : View.VISIBLE);
        // The arrow is rotated 90 degrees when the item is checked and returns to 0 when it is
        // not, so recycled views are reset too.
        helper.getView(R.id.iv_arrow).setRotation(item.isChecked() ? 90f : 0f);

        View itemView = helper.itemView;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // A selected entry gets a fixed height of 50dp converted to pixels. An unselected one gets
        // 0, which matches the GONE visibility set above.
        layoutParams.height = item.isSelected() ? DimenUtils.dp(50f) : 0;
        itemView.setLayoutParams(layoutParams);
    }
}
