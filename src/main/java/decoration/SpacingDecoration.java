package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a horizontal row of cards (px): [edge] before the first and after the last card,
 * [space] between two cards and [bottom] below every card (room for the page dots under them).
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public static final Companion Companion = new Companion();

    private final int edge;
    private final int space;
    private final int bottom;

    public SpacingDecoration(int edge, int space, int bottom) {
        this.edge = edge;
        this.space = space;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.set(position == 0 ? edge : space / 2, 0, position == count - 1 ? edge : space / 2, bottom);
    }

    public static final class Companion {
        public SpacingDecoration create(int edge, int space, int bottom) {
            return new SpacingDecoration(edge, space, bottom);
        }
    }
}
