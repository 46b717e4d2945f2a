package utils;

import android.content.Intent;
import android.net.Uri;

/** Intents to other apps. */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** Opens the app store's page of the package. */
    public static Intent getLaunchMarketIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Shares plain text through the system chooser. */
    public static Intent getShareTextIntent(String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return chooser;
    }
}
