/*
 * Holds dialog helpers. getLockState turns AppManager's tablet and landscape checks into a numeric
 * state, and a $default variant fills the omitted argument from a bit mask. buildTextStyle builds
 * a title text style from the theme's primary colour. Both methods are static, so INSTANCE carries
 * no state.
 */
package app.drarerio;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import me.drarebex.leafnote.manager.impl.AppManager;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.uix.common.bean.TextStyleBean;
import me.drarebex.uix.common.bean.TextStyleBeanBuilder;

import org.jetbrains.annotations.NotNull;

@SourceDebugExtension("SMAP\nDialogKtx.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DialogKtx.kt\nme/drarebex/leafnote/widget/DialogCustom\n+ 2 TextStyleBean.kt\nme/drarebex/uix/common/bean/TextStyleBeanKt\n*L\n1#1,511:1\n83#2,3:512\n*S KotlinDebug\n*F\n+ 1 DialogKtx.kt\nme/drarebex/leafnote/widget/DialogCustom\n*L\n53#1:512,3\n*E\n")
public final class DialogStyle {
   @NotNull
   public static final DialogStyle INSTANCE;
   public static final float DEFAULT_TEXT_SIZE = 15.0F;

   // Falls back to disableLandscape = false when bit 0 of the mask is set.
   public static int getLockState$default(DialogStyle style, boolean disableLandscape, int mask, Object marker) {
      return style.getLockState((mask & 1) != 0 ? false : disableLandscape);
   }

   // 1 when landscape is disabled or on a phone in portrait, 2 on a tablet in landscape, 3 otherwise.
   public static int getLockState(boolean disableLandscape) {
      int state;
      // For example, a phone in landscape with disableLandscape false yields 3, while
      // disableLandscape true yields 1 without asking AppManager anything.
      if (!disableLandscape) {
         if (AppManager.INSTANCE.isTablet()) {
            state = (AppManager.INSTANCE.isLandscape() ? 2 : 3);
         } else {
            state = (AppManager.INSTANCE.isLandscape() ? 3 : 1);
         }
      } else {
         state = 1;
      }

      return state;
   }

   /**
    * Only colour and gravity vary between calls. Size is fixed at 16 rather than
    * DEFAULT_TEXT_SIZE, and text is cut to two lines with an ellipsis at the end. Each call uses a
    * new builder.
    */
   @NotNull
   public static TextStyleBean buildTextStyle(@NotNull ThemeStyle theme, int gravity) {
      Intrinsics.checkNotNullParameter(theme, "theme");
      TextStyleBeanBuilder builder = new TextStyleBeanBuilder();
      builder.withColor(theme.getTextColorPrimary());
      builder.withSize(16.0F);
      builder.withGravity(gravity);
      builder.withTypeFace(1);
      builder.withMaxLines(2);
      builder.withEllipsize(TextUtils.TruncateAt.END);
      return builder.build();
   }

   static {
      DialogStyle instance = new DialogStyle();
      INSTANCE = instance;
   }
}
