package app.webview.callback;

public interface PairCallback {
    /**
     * Receives two strings at once, and both carry the same annotation.
     */
    void onPair(@f5.u2be_2 String first, @f5.u2be_2 String second);
}
