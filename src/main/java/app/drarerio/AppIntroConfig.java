/*
 * Supplies the app intro. getSlides gives four slides that differ only in background colour, and
 * createPageView builds a custom view for each position and keeps it in a field. onPageSelected
 * and onIntroFinish then use those fields to start or stop each page's animation. A field stays
 * null until createPageView has run for its position, so every use checks for null. The remaining
 * callbacks defer to the interface defaults.
 */
package app.drarerio;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Px;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import app.intro.IntroPageView1;
import app.intro.IntroPageView2;
import app.intro.IntroPageView3;
import app.intro.IntroPageView4;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import me.drarebex.leafnote.R;
import me.drarebex.uix.pages.appintro.IntroActivity;
import me.drarebex.uix.pages.appintro.IntroPage;
import me.drarebex.uix.pages.appintro.IntroPageCallbacks;

import model.IntroSlide;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ai.IntroManager;

import app.extensions.ResourceUtils;

public final class AppIntroConfig implements IntroPageCallbacks {
   /**
    * Set by createPageView for position 0 and replaced if that position is built again; the other
    * three fields follow the same rule for positions 1 to 3.
    */
   @Nullable
   public IntroPageView1 firstPage;
   @Nullable
   public IntroPageView2 secondPage;
   @Nullable
   public IntroPageView3 thirdPage;
   @Nullable
   public IntroPageView4 fourthPage;

   /**
    * Starts from the interface's default page and switches it to the CUSTOM_VIEW type, matching
    * the views that createPageView builds.
    */
   @Override
   @NotNull
   public IntroPage getPageConfig() {
      IntroPage page = IntroPageCallbacks.DefaultImpls.createPage(this);
      page.setType(IntroPage.Type.CUSTOM_VIEW);
      return page;
   }

   /**
    * Accepts a Drawable or an Integer, which Glide loads as a resource id; any other type,
    * including null, is ignored and the view keeps its current image.
    */
   @Override
   public void loadImage(@NotNull AppCompatImageView iv, @Nullable Object data) {
      Intrinsics.checkNotNullParameter(iv, "iv");
      if (data instanceof Drawable) {
         Glide.with(iv).load((Drawable)data).into(iv);
      } else if (data instanceof Integer) {
         Glide.with(iv).load((Integer)data).into(iv);
      }

   }

   // Starts the animation of the selected page and stops all others.
   @Override
   public void onPageSelected(int position) {
      // With position 2, only thirdPage gets start() and the other three get stop(); a position
      // outside 0 to 3 stops all of them. Pages not yet built are skipped.
      if (position == 0) {
         IntroPageView1 page = this.firstPage;
         if (page != null) {
            page.start();
         }
      } else {
         IntroPageView1 page = this.firstPage;
         if (page != null) {
            page.stop();
         }
      }

      if (position == 1) {
         IntroPageView2 page = this.secondPage;
         if (page != null) {
            page.start();
         }
      } else {
         IntroPageView2 page = this.secondPage;
         if (page != null) {
            page.stop();
         }
      }

      if (position == 2) {
         IntroPageView3 page = this.thirdPage;
         if (page != null) {
            page.start();
         }
      } else {
         IntroPageView3 page = this.thirdPage;
         if (page != null) {
            page.stop();
         }
      }

      if (position == 3) {
         IntroPageView4 page = this.fourthPage;
         if (page != null) {
            page.start();
         }
      } else {
         IntroPageView4 page = this.fourthPage;
         if (page != null) {
            page.stop();
         }
      }

   }

   /**
    * Paints the root with the slide's colour, then builds the view for positions 0 to 3 and
    * records it in the matching field so later callbacks can reach it. Any other position returns
    * null and records nothing.
    */
   @Override
   @Nullable
   public View createPageView(@NotNull IntroActivity activity, @NotNull View root, @NotNull IntroSlide intro, int position) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(root, "root");
      Intrinsics.checkNotNullParameter(intro, "intro");
      root.setBackgroundColor(intro.getBackgroundColor());
      View layout = null;
      switch(position) {
      case 0:
         IntroPageView1 first = new IntroPageView1(activity);
         layout = first;
         this.firstPage = first;
         break;
      case 1:
         IntroPageView2 second = new IntroPageView2(activity);
         layout = second;
         this.secondPage = second;
         break;
      case 2:
         IntroPageView3 third = new IntroPageView3(activity);
         layout = third;
         this.thirdPage = third;
         break;
      case 3:
         IntroPageView4 fourth = new IntroPageView4(activity);
         layout = fourth;
         this.fourthPage = fourth;
      }

      return layout;
   }

   /**
    * These six scroll, transform, init, ready and create callbacks all defer to the interface
    * defaults unchanged.
    */
   @Override
   public void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels) {
      IntroPageCallbacks.DefaultImpls.onPageScrolled(this, position, positionOffset, positionOffsetPixels);
   }

   @Override
   public void transformPage(@NotNull View view, @NotNull IntroActivity activity) {
      IntroPageCallbacks.DefaultImpls.transformPage(this, view, activity);
   }

   @Override
   public void onPageScrollStateChanged(int state) {
      IntroPageCallbacks.DefaultImpls.onPageScrollStateChanged(this, state);
   }

   @Override
   public void onIntroInit(@NotNull IntroActivity activity) {
      IntroPageCallbacks.DefaultImpls.onIntroInit(this, activity);
   }

   @Override
   public void onPageReady(@NotNull View view, @NotNull IntroActivity activity) {
      IntroPageCallbacks.DefaultImpls.onPageReady(this, view, activity);
   }

   /**
    * Only the background colour is set on each slide, and createPageView applies it to the root.
    * The four entries line up with the four positions createPageView handles.
    */
   @Override
   @NotNull
   public List<IntroSlide> getSlides() {
      return CollectionsKt.listOf(new IntroSlide[]{new IntroSlide(null, null, null, null, null, ResourceUtils.getColor(R.color.intro_background_1)), new IntroSlide(null, null, null, null, null, ResourceUtils.getColor(R.color.intro_background_2)), new IntroSlide(null, null, null, null, null, ResourceUtils.getColor(R.color.intro_background_3)), new IntroSlide(null, null, null, null, null, ResourceUtils.getColor(R.color.intro_background_4))});
   }

   @Override
   public void onIntroCreate(@NotNull IntroActivity activity) {
      IntroPageCallbacks.DefaultImpls.onIntroCreate(this, activity);
   }

   /**
    * Records that the intro was shown, then stops each page that was built, so none keeps
    * animating after the intro ends.
    */
   @Override
   public void onIntroFinish(@NotNull IntroActivity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      IntroManager.markIntroDisplayed();
      IntroPageView1 first = this.firstPage;
      if (first != null) {
         first.stop();
      }

      IntroPageView2 second = this.secondPage;
      if (second != null) {
         second.stop();
      }

      IntroPageView3 third = this.thirdPage;
      if (third != null) {
         third.stop();
      }

      IntroPageView4 fourth = this.fourthPage;
      if (fourth != null) {
         fourth.stop();
      }

   }
}
