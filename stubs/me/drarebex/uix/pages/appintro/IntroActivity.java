/*
 * Stand-in for the UI library's intro screen (part of the app-intro pages, not served): a pager of
 * the slides an IntroPageCallbacks class supplies, with a button that goes to the next slide and,
 * on the last one, finishes the intro (onIntroFinish, then the screen closes).
 */
package me.drarebex.uix.pages.appintro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import model.IntroSlide;

public class IntroActivity extends AppCompatActivity {
    public static final String EXTRA_CALLBACKS = "__intro_callbacks__";
    public static final Companion Companion = new Companion();

    private IntroPageCallbacks callbacks;
    private List<IntroSlide> slides;
    private ViewPager pager;
    private Button nextButton;

    public static final class Companion {
        private Companion() {
        }

        public void start(@NonNull Context context, @NonNull Class<? extends IntroPageCallbacks> callbacks) {
            Intent intent = new Intent(context, IntroActivity.class).putExtra(EXTRA_CALLBACKS, callbacks.getName());
            if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            callbacks = (IntroPageCallbacks) Class.forName(getIntent().getStringExtra(EXTRA_CALLBACKS)).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalStateException("intro without callbacks", e);
        }
        callbacks.onIntroCreate(this);
        slides = callbacks.getSlides();
        final IntroPage page = callbacks.getPageConfig();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        nextButton = new Button(this);
        root.addView(nextButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        callbacks.onIntroInit(this);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return slides.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                IntroSlide slide = slides.get(position);
                FrameLayout frame = new FrameLayout(IntroActivity.this);
                frame.setBackgroundColor(slide.getBackgroundColor());
                View content = page.getType() == IntroPage.Type.CUSTOM_VIEW
                        ? callbacks.createPageView(IntroActivity.this, frame, slide, position)
                        : defaultPage(slide);
                if (content != null) frame.addView(content);
                container.addView(frame);
                callbacks.onPageReady(frame, IntroActivity.this);
                return frame;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setPageTransformer(false, (view, position) -> callbacks.transformPage(view, this));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                callbacks.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                updateButton(position);
                callbacks.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                callbacks.onPageScrollStateChanged(state);
            }
        });
        nextButton.setOnClickListener(v -> {
            int next = pager.getCurrentItem() + 1;
            if (next < slides.size()) pager.setCurrentItem(next);
            else finishIntro();
        });
        updateButton(0);
        pager.post(() -> callbacks.onPageSelected(pager.getCurrentItem()));
    }

    private View defaultPage(IntroSlide slide) {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        AppCompatImageView image = new AppCompatImageView(this);
        callbacks.loadImage(image, slide.getImage());
        column.addView(image);
        TextView title = new TextView(this);
        title.setText(slide.getTitle());
        if (slide.getTitleColor() != null) title.setTextColor(slide.getTitleColor());
        column.addView(title);
        TextView description = new TextView(this);
        description.setText(slide.getDescription());
        if (slide.getDescriptionColor() != null) description.setTextColor(slide.getDescriptionColor());
        column.addView(description);
        return column;
    }

    private void updateButton(int position) {
        nextButton.setText(position == slides.size() - 1 ? getString(android.R.string.ok) : "›");
    }

    private void finishIntro() {
        callbacks.onIntroFinish(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishIntro();
    }
}
