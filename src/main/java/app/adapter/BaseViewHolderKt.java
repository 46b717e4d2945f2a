/*
 * Static helpers that change a view in a BaseViewHolder, looked up by id: its visibility, its
 * background or its text size. Each helper first rejects a null holder and then fetches the view
 * with getView. The text-size helpers leave the view unchanged when it is not a TextView.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import annotation.IdRes;

public final class BaseViewHolderKt {
   /**
    * When gone is true the view becomes GONE, otherwise VISIBLE; use setViewVisibility to get
    * INVISIBLE.
    */
   public static final void setViewVisible(@NotNull BaseViewHolder holder, @IdRes final int viewId, boolean gone) {
      Intrinsics.checkNotNullParameter(holder, "<this>");
      View view = holder.getView(viewId);
      view.setVisibility(gone ? View.GONE : View.VISIBLE);
   }

   public static final void setViewBackground(@NotNull BaseViewHolder holder, @IdRes final int viewId, @Nullable Drawable background) {
      Intrinsics.checkNotNullParameter(holder, "<this>");
      holder.getView(viewId).setBackground(background);
   }

   /**
    * The single-argument TextView.setTextSize reads the size in scaled pixels, so 14f means 14sp.
    */
   public static final void setTextSize(@NotNull BaseViewHolder holder, @IdRes final int viewId, final float spSize) {
      Intrinsics.checkNotNullParameter(holder, "<this>");
      View view = holder.getView(viewId);
      TextView textView = view instanceof TextView ? (TextView) view : null;
      if (textView != null) {
         textView.setTextSize(spSize);
      }

   }

   /**
    * unit is a TypedValue unit constant passed straight to TextView.setTextSize, and size is read
    * in that unit.
    */
   public static final void setTextSizeWithUnit(@NotNull BaseViewHolder holder, @IdRes final int viewId, int unit, final float size) {
      Intrinsics.checkNotNullParameter(holder, "<this>");
      View view = holder.getView(viewId);
      TextView textView = view instanceof TextView ? (TextView) view : null;
      if (textView != null) {
         textView.setTextSize(unit, size);
      }

   }

   public static final void setViewVisibility(@NotNull BaseViewHolder holder, @IdRes final int viewId, int visibility) {
      Intrinsics.checkNotNullParameter(holder, "<this>");
      View view = holder.getView(viewId);
      view.setVisibility(visibility);
   }
}
