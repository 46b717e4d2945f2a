/*
 * Shows a blurred snapshot of the host activity's window as a full-window image overlay, and hides
 * it again with a fade or a circular-reveal animation. showBlur starts a CaptureTask, either at
 * once if the decor view is shown or else on the window's next pre-draw. The task grabs the decor
 * view's drawing cache on the main thread and crops and blurs it through showBlurredImage in
 * doInBackground. It then adds the resulting ImageView to the window and animates it in. The
 * blurView, layoutParams, activity and captureTask fields carry state between these steps, and
 * Options decides whether anything happens at all. setActivity must come before showBlur, and
 * release drops the activity and cancels a pending capture.
 */
package app.blur;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.FloatRange;
import androidx.appcompat.app.AppCompatActivity;

import app.R;

import app.extensions.BitmapKt;

import logging.LogUtils;

import utils.BackgroundKt;
import utils.DisplayUtils;
import utils.ScreenUtils;

import kotlin.Unit;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds at most one overlay at a time, because showBlur removes the current view before it
 * captures again.
 */
public final class BlurOverlay {
   @Nullable
   public ImageView blurView;
   @Nullable
   public FrameLayout.LayoutParams layoutParams;
   @Nullable
   public Activity activity;
   @Nullable
   public CaptureTask captureTask;
   @NotNull
   public BlurOverlay.Options options = new BlurOverlay.Options();

   /**
    * Crops the status bar, action bar and navigation bar strips out of the captured window bitmap,
    * blurs what is left, and wraps it in a new ImageView. The crop is worked out in view pixels
    * and then scaled to bitmap pixels, so a bitmap smaller than the decor view still maps
    * correctly. Example: a 1080x1920 view with a visible 72 px status bar, animated options and a
    * 144 px bottom navigation bar has a top of 72 and content of 1080x1704. For a 540x960 bitmap
    * this becomes y 36, width 540, height 852.
    */
   public final void showBlurredImage(Bitmap bitmap, View decorView) {
      int top = 0;
      this.layoutParams = new FrameLayout.LayoutParams(-1, -1);
      // When animated, the action bar stays inside the snapshot and no margin is used. Otherwise
      // its height is cut from the top and, for AppCompat hosts, becomes the overlay's top margin.
      int actionBarOffset = this.options.isAnimated() ? 0 : ScreenUtils.getActionBarHeight();
      int bottomOffset = 0;
      int rightOffset = 0;
      if (this.activity != null) {
         if (ScreenUtils.isStatusBarVisible(this.activity)) {
            top = ScreenUtils.getStatusBarHeight();
         }
      }

      // A translucent status bar, or a statusBarOverride of true, means the status bar height is
      // not cropped.
      if (this.shouldIgnoreStatusBar()) {
         top = 0;
      }

      int topOffset = top + actionBarOffset;
      if (this.activity != null) {
         if (ScreenUtils.hasNavigationBar(this.activity)) {
            bottomOffset = ScreenUtils.getNavigationBarHeight();
            Context context = this.activity;
            Resources resources = context != null ? context.getResources() : null;
            // unless the flag is set, the navigation bar takes space at the right edge instead of the bottom
            if (resources == null || !resources.getBoolean(R.bool.navigation_bar_at_bottom)) {
               // With the bar on the right, its size is taken from the width and no bottom strip
               // is cropped. For example, 144 px turns a 1080x1920 view with a 72 px top into
               // 936x1848 of content.
               rightOffset = bottomOffset;
               bottomOffset = 0;
            }
         }
      }

      double displayHeight = Math.ceil((double)(decorView.getHeight() - topOffset - bottomOffset));
      // For any non-zero content height the ratio is exactly 1, since the same value sits above
      // and below. So this is the width minus rightOffset.
      double displayWidth = Math.ceil((double)(decorView.getWidth() - rightOffset) * displayHeight / (double)(decorView.getHeight() - topOffset - bottomOffset));
      // Top offset scaled into bitmap rows, e.g. 72 * 960 / 1920 = 36.
      int resultY = (int)(1.0F * (float)(topOffset * bitmap.getHeight()) / (float)decorView.getHeight());
      // Width and height are each clamped to the bitmap's own width and height.
      int resultWidth = RangesKt.coerceAtMost((int)(displayWidth * (double)bitmap.getWidth() / (double)decorView.getWidth()), bitmap.getWidth());
      int resultHeight = RangesKt.coerceAtMost((int)(displayHeight * (double)bitmap.getHeight() / (double)decorView.getHeight()), bitmap.getHeight());
      // Debug log; its last group shows x 0, then the crop's y, width and height.
      StringBuilder message = (new StringBuilder()).append("Screen: (").append(DisplayUtils.getScreenWidth()).append(", ").append(DisplayUtils.getScreenHeight()).append(")\nH,W: (").append(displayWidth).append(", ").append(displayHeight).append(")\nBKG: (").append(bitmap.getWidth()).append(", ").append(bitmap.getHeight()).append(")\nSize: (").append(0).append(", ");
      LogUtils.d(message.append(resultY).append(", ").append(resultWidth).append(", ").append(resultHeight).append(')').toString());
      // Crop starts at x 0 and resultY, with the computed width and height.
      Bitmap result = BitmapKt.clip2(bitmap, 0, resultY, resultWidth, resultHeight);

      try {
         // Only AppCompat hosts get the action-bar margin and top gravity (48 is Gravity.TOP).
         // Referring to AppCompatActivity throws NoClassDefFoundError when that class is absent at
         // runtime, and the catch turns that into zero margins.
         if (this.activity instanceof AppCompatActivity) {
            if (this.layoutParams != null) {
               this.layoutParams.setMargins(0, actionBarOffset, 0, 0);
            }

            if (this.layoutParams != null) {
               this.layoutParams.gravity = 48;
            }
         }
      } catch (NoClassDefFoundError e) {
         // AppCompat is not available at runtime
         FrameLayout.LayoutParams params = this.layoutParams;
         if (params != null) {
            params.setMargins(0, 0, 0, 0);
         }
      }

      // Blur radius and downsampling come from options; their annotations limit downsampleFactor
      // to (0, 1] and blurRadius to (0, 25].
      Bitmap blurredBitmap = BackgroundKt.blur(result, this.options.getDownsampleFactor(), this.options.getBlurRadius());
      // Created here but attached only in onPostExecute, so until then blurView has no parent.
      // cancelAndHide and onCancelled test for exactly that state.
      this.blurView = new ImageView(this.activity);
      // CENTER_CROP fills the overlay even when the cropped image's aspect ratio differs from the
      // view's.
      this.blurView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      Resources resources;
      if (this.blurView != null) {
         ImageView view = this.blurView;
         Context context = this.activity;
         if (context != null) {
            resources = context.getResources();
         } else {
            resources = null;
         }

         view.setImageDrawable(new BitmapDrawable(resources, blurredBitmap));
      }

   }

   /**
    * Plays the show animation in reverse, then removes the view. This is either a circular reveal
    * shrinking from revealEndRadius to revealStartRadius, or a fade to alpha 0 on an accelerating
    * curve. Does nothing when blurView is null.
    */
   public final void hideWithAnimation() {
      if (this.options.isCircularReveal() && this.blurView != null) {
         Animator animator = ViewAnimationUtils.createCircularReveal(this.blurView, this.options.getRevealCenterX(), this.options.getRevealCenterY(), this.options.getRevealEndRadius(), this.options.getRevealStartRadius());
         animator.setDuration(this.options.getDuration());
         animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(@NotNull Animator animation) {
               // Removing on both end and cancel keeps an interrupted hide from leaving the
               // overlay on screen.
               removeBlurView();
            }

            @Override
            public void onAnimationCancel(@NotNull Animator animation) {
               removeBlurView();
            }

            @Override
            public void onAnimationRepeat(@NotNull Animator animation) {
            }

            @Override
            public void onAnimationStart(@NotNull Animator animation) {
            }
         });
         animator.start();
      } else if (this.blurView != null) {
         ViewPropertyAnimator animator = this.blurView.animate();
         if (animator != null) {
            ViewPropertyAnimator step = animator.alpha(0.0F);
            if (step != null) {
               step = step.setDuration(this.options.getDuration());
               if (step != null) {
                  step = step.setInterpolator(new AccelerateInterpolator());
                  if (step != null) {
                     step = step.setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(@NotNull Animator animation) {
                           removeBlurView();
                        }

                        @Override
                        public void onAnimationCancel(@NotNull Animator animation) {
                           removeBlurView();
                        }
                     });
                     if (step != null) {
                        step.start();
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Options.statusBarOverride wins when it is set; otherwise the window's windowTranslucentStatus
    * attribute decides.
    */
   public final boolean shouldIgnoreStatusBar() {
      return this.options.getStatusBarOverride() != null ? this.options.getStatusBarOverride() : this.isWindowTranslucentStatus();
   }

   @TargetApi(19)
   public final boolean isWindowTranslucentStatus() {
      Boolean translucent = null;
      TypedValue outValue = new TypedValue();
      int[] attrs = new int[]{android.R.attr.windowTranslucentStatus};
      Context context = this.activity;
      TypedArray array = context != null ? context.obtainStyledAttributes(outValue.resourceId, attrs) : null;
      if (array != null) {
         translucent = array.getBoolean(0, false);
      }

      if (array != null) {
         // The TypedArray is recycled once read, as the framework requires.
         array.recycle();
      }

      return Boolean.TRUE.equals(translucent);
   }

   /**
    * Must be called before showBlur, since every capture and attach step reads the activity.
    */
   public final void setActivity(@NotNull Activity host) {
      this.activity = host;
   }

   /**
    * Cancels a pending capture and drops the activity reference. An overlay already added stays in
    * the window, and blurView keeps pointing to it.
    */
   public final void release() {
      if (this.captureTask != null) {
         this.captureTask.cancel(true);
      }

      this.captureTask = null;
      this.activity = null;
   }

   /**
    * Ignored when options are disabled. An overlay that was built but never attached is just
    * dropped. An attached one goes through hideWithAnimation, which also runs, doing nothing, when
    * there is no overlay.
    */
   public final void cancelAndHide() {
      if (this.options.isEnabled()) {
         if (this.captureTask != null) {
            this.captureTask.cancel(true);
         }

         if (this.blurView != null && this.blurView.getParent() == null) {
            this.removeBlurView();
         } else {
            this.hideWithAnimation();
         }
      }
   }

   /**
    * With instantEnable false, an existing overlay blocks a new capture, so repeated calls don't
    * stack overlays. With true, the current overlay is discarded and the window is captured again.
    * The capture starts at once if the decor view is shown, otherwise on the next pre-draw pass.
    */
   public final void showBlur(boolean instantEnable) {
      if (this.options.isEnabled()) {
         if (this.blurView == null || instantEnable) {
            this.removeBlurView();
            Activity host = this.activity;
            Window window = host != null ? host.getWindow() : null;
            if (window != null) {
               View decorView = window.getDecorView();
               if (decorView != null && decorView.isShown()) {
                  this.captureTask = new CaptureTask();
                  // onPreExecute runs inside execute on this thread, so the snapshot is taken
                  // before this call returns.
                  this.captureTask.execute(new Unit[0]);
                  return;
               }
            }

            host = this.activity;
            if (host != null) {
               Window hostWindow = host.getWindow();
               if (hostWindow != null) {
                  View hostDecorView = hostWindow.getDecorView();
                  if (hostDecorView != null) {
                     ViewTreeObserver observer = hostDecorView.getViewTreeObserver();
                     if (observer != null) {
                        // wait until the window is drawn before capturing it
                        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                           @Override
                           public boolean onPreDraw() {
                              if (BlurOverlay.this.activity != null) {
                                 Window activityWindow = BlurOverlay.this.activity.getWindow();
                                 View activityDecorView = activityWindow != null ? activityWindow.getDecorView() : null;
                                 if (activityDecorView != null) {
                                    ViewTreeObserver treeObserver = activityDecorView.getViewTreeObserver();
                                    if (treeObserver != null) {
                                       treeObserver.removeOnPreDrawListener(this);
                                    }
                                 }

                                 BlurOverlay.this.captureTask = BlurOverlay.this.new CaptureTask();
                                 CaptureTask task = BlurOverlay.this.captureTask;
                                 if (task != null) {
                                    task.execute(new Unit[0]);
                                 }
                              }

                              return true;
                           }
                        });
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Prepares a dialog shown over the blur. Unless dimBehind is set, it clears flag 2
    * (FLAG_DIM_BEHIND) so the blur behind is not darkened. It applies
    * R.style.DialogWindowAnimation only when the dialog's windowAnimations is 0. Null dialogs and
    * disabled options are ignored.
    */
   public final void applyDialogWindow(@Nullable Dialog dialog) {
      if (this.options.isEnabled()) {
         if (dialog != null) {
            Window window;
            WindowManager.LayoutParams attributes;
            if (!this.options.isDimBehind()) {
               window = dialog.getWindow();
               if (window != null) {
                  window.clearFlags(2);
               }
            }

            window = dialog.getWindow();
            Integer windowAnimations = null;
            if (window != null) {
               attributes = window.getAttributes();
               if (attributes != null) {
                  windowAnimations = attributes.windowAnimations;
               }
            }

            // only set an animation when the dialog has none of its own
            if (windowAnimations != null && windowAnimations == 0) {
               window = dialog.getWindow();
               if (window != null) {
                  window.setWindowAnimations(R.style.DialogWindowAnimation);
               }
            }
         }

      }
   }

   /**
    * Detaches the overlay when its parent is a ViewGroup, and always clears blurView so a later
    * showBlur sees no overlay. With nothing shown, it only sets the field to null.
    */
   public final void removeBlurView() {
      ImageView view = this.blurView;
      ViewParent parent;
      if (view != null) {
         parent = view.getParent();
      } else {
         parent = null;
      }

      ViewGroup group = null;
      if (parent instanceof ViewGroup) {
         group = (ViewGroup)parent;
      }

      if (group != null) {
         group.removeView(this.blurView);
      }

      this.blurView = null;
   }

   public final void setOptions(@NotNull BlurOverlay.Options blurEffect) {
      this.options = blurEffect;
   }

   @SuppressLint({"StaticFieldLeak"})
   public final class CaptureTask extends AsyncTask<Unit, Unit, Unit> {
      @Nullable
      public View decorView;
      @Nullable
      public Bitmap bitmap;

      @Override
      public Unit doInBackground(@NotNull Unit... params) {
         // A task cancelled before its work began skips the blur entirely; onCancelled then cleans
         // up.
         if (!this.isCancelled()) {
            try {
               BlurOverlay.this.showBlurredImage(this.bitmap, this.decorView);
            } catch (Throwable e) {
            }

            // Recycling frees the snapshot's pixels once the blurred copy exists, so no later step
            // may draw this bitmap.
            if (this.bitmap != null) {
               this.bitmap.recycle();
            }
         }

         return Unit.INSTANCE;
      }

      @Override
      public void onPreExecute() {
         Activity host = BlurOverlay.this.activity;
         Window window = host != null ? host.getWindow() : null;
         this.decorView = window != null ? window.getDecorView() : null;
         Rect frame = new Rect();
         if (this.decorView != null) {
            this.decorView.getWindowVisibleDisplayFrame(frame);
         }

         // Destroying the old cache first makes buildDrawingCache render the current contents.
         if (this.decorView != null) {
            this.decorView.destroyDrawingCache();
         }

         if (this.decorView != null) {
            this.decorView.setDrawingCacheEnabled(true);
         }

         if (this.decorView != null) {
            this.decorView.buildDrawingCache(true);
         }

         Bitmap cache;
         if (this.decorView != null) {
            cache = this.decorView.getDrawingCache(true);
         } else {
            cache = null;
         }

         this.bitmap = cache;
         if (this.bitmap == null) {
            // the view has not been laid out yet: measure it to the visible frame and capture again
            if (this.decorView != null) {
               // Both specs use MeasureSpec.EXACTLY (1073741824), so the view measures to exactly
               // the visible frame, e.g. 1080x1848.
               this.decorView.measure(View.MeasureSpec.makeMeasureSpec(frame.width(), 1073741824), View.MeasureSpec.makeMeasureSpec(frame.height(), 1073741824));
            }

            if (this.decorView != null) {
               int measuredWidth = this.decorView.getMeasuredWidth();
               int measuredHeight = this.decorView.getMeasuredHeight();
               this.decorView.layout(0, 0, measuredWidth, measuredHeight);
            }

            if (this.decorView != null) {
               this.decorView.destroyDrawingCache();
            }

            if (this.decorView != null) {
               this.decorView.setDrawingCacheEnabled(true);
            }

            if (this.decorView != null) {
               this.decorView.buildDrawingCache(true);
            }

            this.bitmap = this.decorView.getDrawingCache(true);
         }

      }

      @Override
      public void onPostExecute(@Nullable Unit result) {
         if (this.decorView != null) {
            this.decorView.destroyDrawingCache();
         }

         if (this.decorView != null) {
            this.decorView.setDrawingCacheEnabled(false);
         }

         Activity host = BlurOverlay.this.activity;
         if (host != null) {
            Window window = host.getWindow();
            if (window != null && BlurOverlay.this.blurView != null) {
               window.addContentView(BlurOverlay.this.blurView, BlurOverlay.this.layoutParams);
            }
         }

         this.showOverlay();
         this.decorView = null;
         this.bitmap = null;
      }

      @Override
      public void onCancelled(@Nullable Unit result) {
         if (this.decorView != null) {
            this.decorView.destroyDrawingCache();
            this.decorView.setDrawingCacheEnabled(false);
         }

         if (BlurOverlay.this.blurView != null && BlurOverlay.this.blurView.getParent() == null) {
            BlurOverlay.this.removeBlurView();
         }

         this.decorView = null;
         this.bitmap = null;
      }

      // Mirror of hideWithAnimation. It either grows a circular reveal from revealStartRadius to
      // revealEndRadius around (revealCenterX, revealCenterY), or fades from 0 to 1 linearly, over
      // options.duration milliseconds.
      public final void showOverlay() {
         Animator animator;
         ImageView view;
         if (BlurOverlay.this.options.isCircularReveal() && BlurOverlay.this.blurView != null) {
            animator = ViewAnimationUtils.createCircularReveal(BlurOverlay.this.blurView, BlurOverlay.this.options.getRevealCenterX(), BlurOverlay.this.options.getRevealCenterY(), BlurOverlay.this.options.getRevealStartRadius(), BlurOverlay.this.options.getRevealEndRadius());
            animator.setDuration(BlurOverlay.this.options.getDuration());
            animator.start();
         } else {
            if (BlurOverlay.this.blurView != null) {
               view = BlurOverlay.this.blurView;
               // Alpha is set to 0 first so the fade starts from invisible, even though the view
               // was just added at full opacity.
               view.setAlpha(0.0F);
            }

            if (BlurOverlay.this.blurView != null) {
               view = BlurOverlay.this.blurView;
               ViewPropertyAnimator propertyAnimator = view.animate();
               if (propertyAnimator != null) {
                  ViewPropertyAnimator step = propertyAnimator.alpha(1.0F);
                  if (step != null) {
                     step = step.setDuration(BlurOverlay.this.options.getDuration());
                     if (step != null) {
                        step = step.setInterpolator(new LinearInterpolator());
                        if (step != null) {
                           step.start();
                        }
                     }
                  }
               }
            }
         }

      }
   }

   /**
    * Settings read by every BlurOverlay step. enabled starts false, so showBlur, cancelAndHide and
    * applyDialogWindow do nothing until it is set.
    */
   public static final class Options {
      public boolean enabled;
      /**
       * When true, the action bar stays in the snapshot and no top margin is used; when false, its
       * height is cropped and used as the margin.
       */
      public boolean animated = true;
      @Nullable
      public Boolean statusBarOverride;
      @FloatRange(
         from = 0.0,
         fromInclusive = false,
         to = 1.0
      )
      public float downsampleFactor = 0.5F;
      @FloatRange(
         from = 0.0,
         fromInclusive = false,
         to = 25.0
      )
      public float blurRadius = 12.0F;
      /**
       * When false, applyDialogWindow clears the dialog's dim flag.
       */
      public boolean dimBehind;
      public boolean circularReveal;
      /**
       * Reveal centre in the overlay view's own pixels; both coordinates default to 0.
       */
      public int revealCenterX;
      public int revealCenterY;
      public float revealStartRadius;
      public float revealEndRadius;
      /**
       * Milliseconds, shared by the show and hide animations.
       */
      public int duration = 300;

      public Options() {
         // The default end radius is the larger screen side, e.g. 1920 for a 1080x1920 screen,
         // read when the Options is constructed.
         this.revealEndRadius = (float)Math.max(DisplayUtils.getScreenHeight(), DisplayUtils.getScreenWidth());
      }

      public final int getDuration() {
         return this.duration;
      }

      public final void setDuration(int duration) {
         this.duration = duration;
      }

      public final boolean isEnabled() {
         return this.enabled;
      }

      public final void setEnabled(boolean enabled) {
         this.enabled = enabled;
      }

      public final boolean isAnimated() {
         return this.animated;
      }

      public final void setAnimated(boolean animated) {
         this.animated = animated;
      }

      @Nullable
      public final Boolean getStatusBarOverride() {
         return this.statusBarOverride;
      }

      public final void setStatusBarOverride(@Nullable Boolean statusBarOverride) {
         this.statusBarOverride = statusBarOverride;
      }

      public final float getDownsampleFactor() {
         return this.downsampleFactor;
      }

      public final void setDownsampleFactor(float downsampleFactor) {
         this.downsampleFactor = downsampleFactor;
      }

      public final float getBlurRadius() {
         return this.blurRadius;
      }

      public final void setBlurRadius(float blurRadius) {
         this.blurRadius = blurRadius;
      }

      public final boolean isDimBehind() {
         return this.dimBehind;
      }

      public final void setDimBehind(boolean dimBehind) {
         this.dimBehind = dimBehind;
      }

      public final boolean isCircularReveal() {
         return this.circularReveal;
      }

      public final void setCircularReveal(boolean circularReveal) {
         this.circularReveal = circularReveal;
      }

      public final int getRevealCenterX() {
         return this.revealCenterX;
      }

      public final void setRevealCenterX(int revealCenterX) {
         this.revealCenterX = revealCenterX;
      }

      public final int getRevealCenterY() {
         return this.revealCenterY;
      }

      public final void setRevealCenterY(int revealCenterY) {
         this.revealCenterY = revealCenterY;
      }

      public final float getRevealEndRadius() {
         return this.revealEndRadius;
      }

      public final void setRevealEndRadius(float revealEndRadius) {
         this.revealEndRadius = revealEndRadius;
      }

      public final float getRevealStartRadius() {
         return this.revealStartRadius;
      }

      public final void setRevealStartRadius(float revealStartRadius) {
         this.revealStartRadius = revealStartRadius;
      }
   }
}
