/*
 * Binds the data statistics screen layout to typed fields. The inflate methods build
 * R.layout.activity_data_statistics and pass the root to bind, which looks up fourteen child views
 * by id: month navigation image views, chart and tag layouts, a scroll view, the toolbar, seven
 * text views and a ListShadowView. Lookups run in a fixed order, and the first null result jumps
 * to a single throw whose message names the missing id. A binding is only returned when every
 * lookup succeeded, so callers can use any field without null checks.
 */
package me.drarebex.leafnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import me.drarebex.leafnote.R;
import me.drarebex.uix.widget.layout.StateAwareNestedScrollView;
import me.drarebex.uix.widget.rv.ListShadowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ActivityDataStatisticsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivNextMonth;

  @NonNull
  public final AppCompatImageView ivPrevMonth;

  @NonNull
  public final LinearLayout llBarChart;

  @NonNull
  public final LinearLayout llTopTags;

  @NonNull
  public final StateAwareNestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvChartTitle;

  @NonNull
  public final TextView tvDirectoryCount;

  @NonNull
  public final TextView tvFileCount;

  @NonNull
  public final TextView tvImageCount;

  @NonNull
  public final TextView tvNoteCount;

  @NonNull
  public final TextView tvTagCount;

  @NonNull
  public final TextView tvTotalSize;

  @NonNull
  public final ListShadowView listShadowView;

  /**
   * Parameter order must match the field order bind uses, because all but the root are passed
   * positionally and several share a type. Swapping two TextViews would compile but bind the wrong
   * views.
   */
  public ActivityDataStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivNextMonth, @NonNull AppCompatImageView ivPrevMonth,
      @NonNull LinearLayout llBarChart, @NonNull LinearLayout llTopTags,
      @NonNull StateAwareNestedScrollView scrollView, @NonNull Toolbar toolbar,
      @NonNull TextView tvChartTitle, @NonNull TextView tvDirectoryCount,
      @NonNull TextView tvFileCount, @NonNull TextView tvImageCount, @NonNull TextView tvNoteCount,
      @NonNull TextView tvTagCount, @NonNull TextView tvTotalSize,
      @NonNull ListShadowView listShadowView) {
    this.rootView = rootView;
    this.ivNextMonth = ivNextMonth;
    this.ivPrevMonth = ivPrevMonth;
    this.llBarChart = llBarChart;
    this.llTopTags = llTopTags;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvChartTitle = tvChartTitle;
    this.tvDirectoryCount = tvDirectoryCount;
    this.tvFileCount = tvFileCount;
    this.tvImageCount = tvImageCount;
    this.tvNoteCount = tvNoteCount;
    this.tvTagCount = tvTagCount;
    this.tvTotalSize = tvTotalSize;
    this.listShadowView = listShadowView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no layout params from a container
    // until a caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than the parent, and
    // the parent is passed only for layout params. The root is attached by hand afterwards, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_data_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataStatisticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Each failed lookup breaks out of this block past the return, leaving id set to the view that
    // was not found.
    missingId: {
      id = R.id.iv_next_month;
      AppCompatImageView ivNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivNextMonth == null) {
        break missingId;
      }

      id = R.id.iv_prev_month;
      AppCompatImageView ivPrevMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevMonth == null) {
        break missingId;
      }

      id = R.id.ll_bar_chart;
      LinearLayout llBarChart = ViewBindings.findChildViewById(rootView, id);
      if (llBarChart == null) {
        break missingId;
      }

      id = R.id.ll_top_tags;
      LinearLayout llTopTags = ViewBindings.findChildViewById(rootView, id);
      if (llTopTags == null) {
        break missingId;
      }

      // The id nsv differs from the field name scrollView, so a failure here is reported under
      // nsv.
      id = R.id.nsv;
      StateAwareNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_chart_title;
      TextView tvChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChartTitle == null) {
        break missingId;
      }

      // If the lookups up to tv_chart_title succeed and this one fails, id is
      // R.id.tv_directory_count at the break and the later views are never looked up.
      id = R.id.tv_directory_count;
      TextView tvDirectoryCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectoryCount == null) {
        break missingId;
      }

      id = R.id.tv_file_count;
      TextView tvFileCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFileCount == null) {
        break missingId;
      }

      id = R.id.tv_image_count;
      TextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      id = R.id.tv_note_count;
      TextView tvNoteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteCount == null) {
        break missingId;
      }

      id = R.id.tv_tag_count;
      TextView tvTagCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTagCount == null) {
        break missingId;
      }

      id = R.id.tv_total_size;
      TextView tvTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSize == null) {
        break missingId;
      }

      // The field listShadowView is bound from the id v, which is the name that appears in the
      // error message when it is missing.
      id = R.id.v;
      ListShadowView listShadowView = ViewBindings.findChildViewById(rootView, id);
      if (listShadowView == null) {
        break missingId;
      }

      // Needs the layout's root to be a LinearLayout; any other type makes this cast throw
      // ClassCastException.
      return new ActivityDataStatisticsBinding((LinearLayout) rootView, ivNextMonth, ivPrevMonth,
          llBarChart, llTopTags, scrollView, toolbar, tvChartTitle, tvDirectoryCount, tvFileCount,
          tvImageCount, tvNoteCount, tvTagCount, tvTotalSize, listShadowView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is readable
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
