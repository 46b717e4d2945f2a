/*
 * Produces a new bitmap made of the source image with a colored band beneath it, holding optional
 * icons at left and right and a title above a subtitle. composeTitledBitmap$default substitutes
 * fixed defaults for arguments whose mask bit is set and delegates to composeTitledBitmap. That
 * method draws the source, fills the band and places the shrunk icons. It then lays out both texts
 * in the column left between the icons, centered vertically using heights from measureTextHeight.
 */
package app.social;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BitmapComposeKt {
  /**
   * One line's height without leading: ascent is negative, so subtracting it adds its size to the
   * descent, e.g. ascent -14 and descent 4 give 18.
   */
  public static final float measureTextHeight(TextPaint paint) {
    Paint.FontMetrics fm = paint.getFontMetrics();
    return fm.descent - fm.ascent;
  }

  public static Bitmap composeTitledBitmap$default(
      Bitmap $this$composeTitledBitmap,
      Bitmap leftIcon,
      Bitmap rightIcon,
      String title,
      String subtitle,
      int bandHeight,
      int bgColor,
      int titleColor,
      int subtitleColor,
      int padding,
      int spacing,
      float titleSize,
      float subtitleSize,
      Typeface titleTypeface,
      Typeface subtitleTypeface,
      int mask,
      Object obj) {
    // Kotlin default-argument mask: bits 1 and 2 drop the icons, and bits 0x10 to 0x2000 select
    // the fixed band height, colors, padding, spacing, text sizes and typefaces; title and
    // subtitle have no default and are used as passed.
    Bitmap actualLeftIcon = (mask & 1) != 0 ? null : leftIcon;
    Bitmap actualRightIcon = (mask & 2) != 0 ? null : rightIcon;
    int actualBandHeight = (mask & 0x10) != 0 ? 80 : bandHeight;
    int actualBgColor = (mask & 0x20) != 0 ? Color.parseColor("#2196F3") : bgColor;
    int actualTitleColor = (mask & 0x40) != 0 ? -1 : titleColor;
    int actualSubtitleColor = (mask & 0x80) != 0 ? Color.argb(204, 255, 255, 255) : subtitleColor;
    int actualPadding = (mask & 0x100) != 0 ? 15 : padding;
    int actualSpacing = (mask & 0x200) != 0 ? 15 : spacing;
    float actualTitleSize = (mask & 0x400) != 0 ? 15.0f : titleSize;
    float actualSubtitleSize = (mask & 0x800) != 0 ? 12.0f : subtitleSize;
    // Style 1 is Typeface.BOLD, so the default title face is bold.
    Typeface actualTitleTypeface =
        (mask & 0x1000) != 0
            ? Typeface.create(Typeface.DEFAULT, 1)
            : titleTypeface;
    Typeface actualSubtitleTypeface =
        (mask & 0x2000) != 0
            ? Typeface.DEFAULT
            : subtitleTypeface;

    return composeTitledBitmap(
        $this$composeTitledBitmap,
        actualLeftIcon,
        actualRightIcon,
        title,
        subtitle,
        actualBandHeight,
        actualBgColor,
        actualTitleColor,
        actualSubtitleColor,
        actualPadding,
        actualSpacing,
        actualTitleSize,
        actualSubtitleSize,
        actualTitleTypeface,
        actualSubtitleTypeface);
  }

  /**
   * 在 Bitmap 下方添加标题区块。
   *
   * @param leftTitle 左侧图标，缩放适应左侧区域，为 null 时不显示
   * @param rightTitle 右侧图标，缩放适应右侧区域，为 null 时不显示
   * @param title 主标题文字
   * @param subtitle 副标题文字, 放在主标题的下方显示
   * @param bandHeight 标题区块高度（像素）
   * @param backgroundColor 标题区块背景色
   * @param textColor 主标题文字颜色
   * @param subtitleColor 副标题文字颜色
   * @param padding 边距（像素）
   * @param iconTitleGap 图标与文字区域间距（像素）
   * @param titleTextSize 主标题文字大小（像素）
   * @param subtitleTextSize 副标题文字大小（像素）
   * @param titleTypeface 主标题字体
   * @param subtitleTypeface 副标题字体
   */
  @NotNull
  public static final Bitmap composeTitledBitmap(
      @NotNull Bitmap $this$composeTitledBitmap,
          @Nullable Bitmap leftTitle,
          @Nullable Bitmap rightTitle,
      @NotNull String title,
      @NotNull String subtitle,
      int bandHeight,
          int backgroundColor,
          int textColor,
          int subtitleColor,
          int padding,
          int iconTitleGap,
          float titleTextSize,
          float subtitleTextSize,
      @NotNull Typeface titleTypeface,
      @NotNull Typeface subtitleTypeface) {
    Intrinsics.checkNotNullParameter($this$composeTitledBitmap, "<this>");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(subtitle, "subtitle");
    Intrinsics.checkNotNullParameter(titleTypeface, "titleTypeface");
    Intrinsics.checkNotNullParameter(subtitleTypeface, "subtitleTypeface");

    // The result keeps the source width and adds the band below; a 300x200 source with an 80 px
    // band gives 300x280.
    int originalWidth = $this$composeTitledBitmap.getWidth();
    int originalHeight = $this$composeTitledBitmap.getHeight();
    int totalHeight = originalHeight + bandHeight;

    // Falls back to ARGB_8888 when the source reports no config.
    Bitmap.Config config = $this$composeTitledBitmap.getConfig();
    Bitmap result =
        Bitmap.createBitmap(originalWidth, totalHeight, config != null ? config : Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    // Drawn unscaled at the origin, the source covers everything above originalHeight, leaving
    // only the band to fill.
    canvas.drawBitmap($this$composeTitledBitmap, 0f, 0f, null);

    Paint bgPaint = new Paint();
    bgPaint.setColor(backgroundColor);
    bgPaint.setStyle(Paint.Style.FILL);
    bgPaint.setAntiAlias(true);
    canvas.drawRect(0f, originalHeight, originalWidth, totalHeight, bgPaint);

    float leftEnd = padding;
    if (leftTitle != null) {
      // Icons are bounded by the band height minus both paddings and never enlarged, since the
      // scale is capped at 1; scaling follows height and keeps the aspect ratio. With band 80 and
      // padding 15, a 100x100 icon scales by 0.5 to 50x50, spans x 15 to 65 and y 215 to 265 below
      // a 200 px source, and leftEnd becomes 65.
      int maxIconWidth = bandHeight - padding * 2;
      float scale =
          Math.min(maxIconWidth / (float) leftTitle.getHeight(), 1f);
      int leftIconW = (int) (leftTitle.getWidth() * scale);
      int leftIconH = (int) (leftTitle.getHeight() * scale);
      int leftIconTop = originalHeight + (bandHeight - leftIconH) / 2;
      canvas.drawBitmap(
          leftTitle,
          new Rect(0, 0, leftTitle.getWidth(), leftTitle.getHeight()),
          new Rect(padding, leftIconTop, padding + leftIconW, leftIconTop + leftIconH),
          null);
      leftEnd = padding + leftIconW;
    }

    float rightStart = originalWidth - padding;
    if (rightTitle != null) {
      int maxIconWidth = bandHeight - padding * 2;
      float scale =
          Math.min(maxIconWidth / (float) rightTitle.getHeight(), 1f);
      int rightIconW = (int) (rightTitle.getWidth() * scale);
      int rightIconH = (int) (rightTitle.getHeight() * scale);
      // Sized like the left icon but right-aligned inside the padding; its left edge becomes the
      // right limit of the text.
      int rightIconLeft = originalWidth - padding - rightIconW;
      int rightIconTop = originalHeight + (bandHeight - rightIconH) / 2;
      canvas.drawBitmap(
          rightTitle,
          new Rect(0, 0, rightTitle.getWidth(), rightTitle.getHeight()),
          new Rect(
              rightIconLeft,
              rightIconTop,
              rightIconLeft + rightIconW,
              rightIconTop + rightIconH),
          null);
      rightStart = rightIconLeft;
    }

    // Continuing the example with no right icon on a 300 px width, rightStart is 285, so the text
    // column runs from 80 to 270, 190 px wide, and from y 215 over 50 px.
    float textAreaLeft = leftEnd + iconTitleGap;
    float textAreaRight = rightStart - iconTitleGap;
    float textAreaWidth = textAreaRight - textAreaLeft;
    int textAreaTop = originalHeight + padding;
    int textAreaHeight = bandHeight - padding * 2;

    TextPaint titlePaint = new TextPaint();
    titlePaint.setColor(textColor);
    titlePaint.setTextSize(titleTextSize);
    titlePaint.setTypeface(titleTypeface);
    titlePaint.setAntiAlias(true);

    TextPaint subPaint = new TextPaint();
    subPaint.setColor(subtitleColor);
    subPaint.setTextSize(subtitleTextSize);
    subPaint.setTypeface(subtitleTypeface);
    subPaint.setAntiAlias(true);

    float titleH = measureTextHeight(titlePaint);
    float subH = measureTextHeight(subPaint);
    float gapBetween = 2f;
    // The block is one line of each text plus a 2 px gap: heights 18 and 14 give 34, so in the 50
    // px area it starts 8 px below textAreaTop.
    float totalTextH = subH + titleH + gapBetween;
    float textStartY = textAreaTop + (textAreaHeight - totalTextH) / 2f;

    // Translating the canvas lets each StaticLayout draw from its own top-left corner; restore
    // undoes both moves.
    canvas.save();
    canvas.translate(textAreaLeft, textStartY);
    // Width is the column truncated to int; longer titles wrap there, with normal alignment, line
    // spacing 1 and no extra font padding.
    StaticLayout titleLayout =
        new StaticLayout(
            title,
            titlePaint,
            (int) textAreaWidth,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false);
    titleLayout.draw(canvas);
    // The subtitle starts one title line plus the gap lower, the same height used for centering.
    canvas.translate(0f, titleH + gapBetween);
    StaticLayout subLayout =
        new StaticLayout(
            subtitle,
            subPaint,
            (int) textAreaWidth,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false);
    subLayout.draw(canvas);
    canvas.restore();

    return result;
  }
}
