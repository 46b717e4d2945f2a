/*
 * Counts rapid clicks: each click within two seconds of the previous one raises the count, and a
 * longer gap resets it.
 */
package app.extensions;

import android.view.View;

public abstract class MultiClickListener implements View.OnClickListener {

    public int clickCount = 0;
    public long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long timeNow = System.currentTimeMillis();
        // Clicks more than two seconds apart start a new count
        if (timeNow - lastClickTime > 2000) {
            clickCount = 0;
        } else {
            clickCount++;
        }
        // The first click reports 0, because lastClickTime starts at 0, so three quick clicks
        // report 0, 1, then 2.
        onClickCount(clickCount);
        lastClickTime = timeNow;
    }

    public abstract void onClickCount(int clickCount);
}
