package newutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between the cells of a GridLayoutManager list, painted in one colour. Columns share the
 * horizontal gap so every cell keeps the same width; there is no gap at the outer edges. Rows are
 * separated by the vertical gap, and the last row gets one below it only with showLastLine.
 * Built with the Builder from dimension and colour resources.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpan;
    private int verticalSpan;
    private boolean showLastLine;
    private Paint paint = new Paint();

    private GridItemDecoration(int horizontalSpan, int verticalSpan, int color, boolean showLastLine) {
        this.horizontalSpan = horizontalSpan;
        this.verticalSpan = verticalSpan;
        this.showLastLine = showLastLine;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        int column = position % spanCount;
        // For example with 2 columns and a 10 px gap: column 0 gets right 5, column 1 left 5.
        outRect.left = column * horizontalSpan / spanCount;
        outRect.right = horizontalSpan - (column + 1) * horizontalSpan / spanCount;
        int lastRowStart = (itemCount - 1) / spanCount * spanCount;
        outRect.bottom = (position >= lastRowStart && !showLastLine) ? 0 : verticalSpan;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft() - manager.getLeftDecorationWidth(child);
            int right = child.getRight() + manager.getRightDecorationWidth(child);
            int bottom = child.getBottom() + manager.getBottomDecorationHeight(child);
            // Left and right gaps beside the cell, then the gap below it.
            c.drawRect(left, child.getTop(), child.getLeft(), bottom, paint);
            c.drawRect(child.getRight(), child.getTop(), right, bottom, paint);
            c.drawRect(left, child.getBottom(), right, bottom, paint);
        }
    }

    public static class Builder {
        private Context context;
        private int horizontalSpan;
        private int verticalSpan;
        private int color;
        private boolean showLastLine;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpan(int dimenId) {
            horizontalSpan = context.getResources().getDimensionPixelSize(dimenId);
            return this;
        }

        public Builder setVerticalSpan(int dimenId) {
            verticalSpan = context.getResources().getDimensionPixelSize(dimenId);
            return this;
        }

        public Builder setColorResource(int colorId) {
            color = ContextCompat.getColor(context, colorId);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(horizontalSpan, verticalSpan, color, showLastLine);
        }
    }
}
