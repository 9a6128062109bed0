/*
 * RecyclerView decoration that spreads a fixed spacing evenly across the columns of a grid with
 * spanCount columns. Gutters either include the outer edges or sit only between items. Integer
 * division can leave gaps a pixel off when spacing does not divide by spanCount.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // adapter position of the item, or -1 when the view has no holder
        int position = parent.getChildAdapterPosition(view);
        // Assumes each item takes one column; a position of -1 gives column -1.
        int column = position % spanCount;

        if (includeEdge) {
            // Each column gives up part of spacing so that all gaps match; for example spanCount 3
            // and spacing 30 give lefts 30, 20, 10 and rights 10, 20, 30, so every gap and each
            // edge is 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets top spacing while every row gets bottom spacing, so each row
            // boundary is spaced once.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // For example spanCount 3 and spacing 30 give lefts 0, 10, 20 and rights 20, 10, 0, so
            // the outer edges are 0 and the inner gaps are 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Every row except the first gets top spacing, leaving none above the grid.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
