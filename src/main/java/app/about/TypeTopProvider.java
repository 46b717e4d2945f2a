package app.about;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** Holds the about page's {@link Listener}: what the page shows and how it answers taps and scrolls. */
public interface TypeTopProvider {

    /**
     * The about page's strategy, named by class in the page's arguments and made by its no-argument
     * constructor. The page asks it for its data and style and hands it every user action.
     */
    interface Listener {
        /** The page is attached to its activity. */
        void onAttach(@NotNull FragmentActivity activity);

        /** The page is destroyed. */
        void onDestroy();

        /** The rows under the header, rebuilt on every reset. */
        @NotNull
        List<StyleItem> getItems();

        @NotNull
        AboutStyle getStyle(@NotNull Context context);

        /** The title, header and first rows of the page. */
        @NotNull
        AboutData getAboutData(@NotNull Context context);

        /** The page is shown; the strategy may load more and call the bridge back. */
        void onBind(@NotNull AboutCallback bridge);

        void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy);

        /** The header collapsed by percent (0 open, 1 collapsed). */
        void onSlide(@NotNull Activity activity, float percent);

        /** A header button (idBack, idShare, idCheckUpgrade) is tapped. */
        void onClick(int id, @NotNull View view);

        boolean onLongClick(int id, @NotNull View view);

        void onItemClick(@NotNull StyleItem item, int position);

        /** The hooks' defaults. */
        final class DefaultImpls {
            private DefaultImpls() {
            }

            public static void onDestroy(@NotNull Listener listener) {
            }
        }
    }
}
