/*
 * A GridLayoutManager that picks its span count by dividing the space along the cross axis by a
 * fixed column width. The count is recomputed only on the first layout pass after the width
 * changes.
 */
package urdu.alpha.newactivities;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private boolean columnWidthChanged = true;

    public AutoFitGridLayoutManager(Context context, int columnWidth) {
        super(context, 1);
        setColumnWidth(columnWidth);
    }

    public void setColumnWidth(int newColumnWidth) {
        // Zero, negative or unchanged widths are ignored, so they never force a new span count.
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            columnWidthChanged = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (columnWidthChanged && columnWidth > 0) {
            int totalSpace;
            if (getOrientation() == VERTICAL) {
                totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = getHeight() - getPaddingTop() - getPaddingBottom();
            }
            // Integer division rounds down with a floor of one span. For example, a width of 1080
            // with 20 padding on each side leaves 1040, and 1040 / 300 gives 3 columns.
            int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            // With the flag cleared, later layouts keep this count even if the view is resized,
            // until setColumnWidth receives a different positive width.
            columnWidthChanged = false;
        }
        super.onLayoutChildren(recycler, state);
    }
}
