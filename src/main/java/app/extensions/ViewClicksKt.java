package app.extensions;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewClicksKt {

    /**
     * Sets OnClickListener to the view that counts number of clicks
     * in certain time frame
     *
     * @param click with number of clicks
     */
    public static final void setOnClickWithCount(View view, final Function1<? super Integer, Unit> click) {
        // Replaces the view's existing click listener; a quick triple click reports 2, as counts
        // start at 0.
        view.setOnClickListener(new MultiClickListener() {
            @Override
            public void onClickCount(int clickCount) {
                click.invoke(Integer.valueOf(clickCount));
            }
        });
    }
}
