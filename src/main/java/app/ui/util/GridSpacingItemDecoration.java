/*
 * Adds spacing around grid items in a RecyclerView, dividing the horizontal gap among the columns
 * and using edgeSpacing above and below rows.
 */
package app.ui.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;
    public final int spacing;
    public final boolean includeEdge;
    public final int edgeSpacing;

    public GridSpacingItemDecoration(int spacing, int edgeSpacing, int spanCount, boolean includeEdge) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = edgeSpacing;
            }
            outRect.bottom = edgeSpacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = edgeSpacing;
            }
        }
    }

}
