/*
 * Binds one option row of the settings list. The icon, title, description, foot text and side
 * marker are filled from the item. The background gets a drawable whose rounded corners depend on
 * the item's position style. Foreground colour, primary text colour and radius are fixed at
 * construction, so one instance serves every option row of a dialog. WhenMappings turns the style
 * enum into case numbers for the corner choice.
 */
package app.drarerio;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import app.about.StyleItem;
import app.adapter.BaseViewHolderKt;
import app.drawing.BackgroundKt;
import app.menu.OptionItem;
import app.extensions.BitmapKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.drarebex.leafnote.R;

import org.jetbrains.annotations.NotNull;

public final class SettingItemBinder extends Lambda implements Function2 {
    public final int $foregroundColor;
    /**
     * Corner radius in pixels; showListSettingDialog passes 8 dp converted to pixels.
     */
    public final float $rad;
    public final int $textColorPrimary;

    public SettingItemBinder(int i, int i2, float f) {
        super(2);
        this.$foregroundColor = i;
        this.$textColorPrimary = i2;
        this.$rad = f;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((BaseViewHolder) o, (OptionItem) o1);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull BaseViewHolder baseViewHolder, @NotNull OptionItem optionItem) {
        Drawable createCornerDrawable;
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(optionItem, "item");
        int i = this.$foregroundColor;
        // Alert items get their icon tinted with the same fixed colour that the title text gets
        // below, so icon and title match.
        baseViewHolder.setImageDrawable(R.id.idIcon, optionItem.getAlert() ? BitmapKt.tintDrawable2(optionItem.getIcon(), -65536) : optionItem.getIcon());
        baseViewHolder.setText(R.id.idTitle, optionItem.getTitle());
        baseViewHolder.setTextColor(R.id.idTitle, optionItem.getAlert() ? -65536 : this.$textColorPrimary);
        BaseViewHolderKt.setViewVisible(baseViewHolder, R.id.idDivider, true);
        boolean z = false;
        BaseViewHolderKt.setViewVisible(baseViewHolder, R.id.idBeta, !optionItem.isBeta());
        BaseViewHolderKt.setViewVisible(baseViewHolder, R.id.idGroup, !optionItem.isGroup());
        baseViewHolder.setText(R.id.idFoot, optionItem.getFootText());
        baseViewHolder.setText(R.id.idDesc, optionItem.getDesc());
        // Visibility 0 shows the description and 8 removes it from the layout, so an empty or null
        // description takes no space.
        BaseViewHolderKt.setViewVisibility(baseViewHolder, R.id.idDesc, !TextUtils.isEmpty(optionItem.getDesc()) ? 0 : 8);
        // The side marker is visible only for TOP and MIDDLE rows; BOTTOM, SINGLE and unstyled
        // rows hide it.
        baseViewHolder.setVisible(R.id.idSide, optionItem.getBgStyle() == StyleItem.BgStyle.MIDDLE || optionItem.getBgStyle() == StyleItem.BgStyle.TOP);
        View view = baseViewHolder.getView(R.id.idBackground);
        StyleItem.BgStyle bgStyle = optionItem.getBgStyle();
        // A null style gets a drawable with all four radii zero, the same result as MIDDLE.
        if (bgStyle == null) {
            createCornerDrawable = BackgroundKt.createCornerDrawable(i, 0.0f, 0.0f, 0.0f, 0.0f);
        } else {
            // The case numbers come from WhenMappings. TOP is 1 and rounds the first two corner
            // arguments, BOTTOM is 2 and rounds the last two, and SINGLE is 3 and rounds all four.
            // Any other style, such as MIDDLE, maps to 0 and stays square. For example, with a
            // radius of 24 px a BOTTOM row gets radii 0, 0, 24, 24.
            int i2 = WhenMappings.$EnumSwitchMapping$0[bgStyle.ordinal()];
            if (i2 == 1) {
                createCornerDrawable = BackgroundKt.createCornerDrawable(i, this.$rad, this.$rad, 0.0f, 0.0f);
            } else if (i2 == 2) {
                createCornerDrawable = BackgroundKt.createCornerDrawable(i, 0.0f, 0.0f, this.$rad, this.$rad);
            } else if (i2 != 3) {
                createCornerDrawable = BackgroundKt.createCornerDrawable(i, 0.0f, 0.0f, 0.0f, 0.0f);
            } else {
                createCornerDrawable = BackgroundKt.createCornerDrawable(i, this.$rad, this.$rad, this.$rad, this.$rad);
            }
        }
        view.setBackground(createCornerDrawable);
        View view2 = baseViewHolder.itemView;
        if (optionItem.isEnableState()) {
            z = true;
        }
        // Disabled items are drawn at half opacity; the whole row view fades, not just its text.
        view2.setAlpha(z ? 1.0f : 0.5f);
    }

    // Maps background styles to the case numbers used above
    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            // The array is sized by the enum's constant count, so an unmapped ordinal keeps 0 and
            // falls to the square-corner default.
            int[] iArr = new int[StyleItem.BgStyle.values().length];
            // Each entry is guarded against NoSuchFieldError, so a missing constant leaves its
            // slot at 0 instead of failing class initialisation.
            try {
                iArr[StyleItem.BgStyle.TOP.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                iArr[StyleItem.BgStyle.BOTTOM.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                iArr[StyleItem.BgStyle.SINGLE.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            $EnumSwitchMapping$0 = iArr;
        }
    }
}
