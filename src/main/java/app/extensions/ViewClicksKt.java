package app.extensions;

import android.view.View;

import u1d54u2ca.u2bcuff9e_2;
import u1d62u2ca.u2cf_2;

public final class ViewClicksKt {

    /**
     * Sets OnClickListener to the view that counts number of clicks
     * in certain time frame
     *
     * @param click with number of clicks
     */
    public static final void setOnClickWithCount(View view, final u2cf_2<? super Integer, u2bcuff9e_2> click) {
        // Replaces the view's existing click listener; a quick triple click reports 2, as counts
        // start at 0.
        view.setOnClickListener(new MultiClickListener() {
            @Override
            public void onClickCount(int clickCount) {
                click.ﹶ(Integer.valueOf(clickCount));
            }
        });
    }
}
