/*
 * Stand-in for the UI library's intro callbacks (part of the app-intro pages, not served): what an
 * app supplies to IntroActivity. DefaultImpls holds the library's default behaviour.
 */
package me.drarebex.uix.pages.appintro;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.List;

import model.IntroSlide;

public interface IntroPageCallbacks {
    IntroPage getPageConfig();

    List<IntroSlide> getSlides();

    void loadImage(AppCompatImageView iv, Object data);

    View createPageView(IntroActivity activity, View root, IntroSlide intro, int position);

    void onIntroCreate(IntroActivity activity);

    void onIntroInit(IntroActivity activity);

    void onPageReady(View view, IntroActivity activity);

    void transformPage(View view, IntroActivity activity);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onIntroFinish(IntroActivity activity);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static IntroPage createPage(IntroPageCallbacks callbacks) {
            return new IntroPage();
        }

        public static void onIntroCreate(IntroPageCallbacks callbacks, IntroActivity activity) {
        }

        public static void onIntroInit(IntroPageCallbacks callbacks, IntroActivity activity) {
        }

        public static void onPageReady(IntroPageCallbacks callbacks, View view, IntroActivity activity) {
        }

        public static void transformPage(IntroPageCallbacks callbacks, View view, IntroActivity activity) {
        }

        public static void onPageScrolled(IntroPageCallbacks callbacks, int position, float positionOffset, int positionOffsetPixels) {
        }

        public static void onPageScrollStateChanged(IntroPageCallbacks callbacks, int state) {
        }
    }
}
