package notify;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Shows a text message.
 */
public interface TextNotifier {

    /**
     * Shows the given text in the given context.
     */
    void show(@NotNull Context context, @NotNull CharSequence message);
}
