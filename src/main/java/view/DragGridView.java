package view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import adapter.DragGridAdapter;

/**
 * Grid whose cells can be reordered: a long press lifts the cell, which then follows the finger
 * and changes places with the cells it passes over; lifting the finger drops it. The adapter must
 * be a DragGridAdapter. The grid shows all its rows, for use inside a scroll view.
 */
public class DragGridView extends GridView {

    private Bitmap dragBitmap;
    private Paint paint = new Paint();
    private int dragPosition = AdapterView.INVALID_POSITION;
    // Finger offset inside the lifted cell, so the image keeps its place under the finger.
    private int offsetX;
    private int offsetY;
    private int touchX;
    private int touchY;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAlpha(200);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                startDrag(view, position);
                return true;
            }
        });
    }

    private void startDrag(View view, int position) {
        view.setDrawingCacheEnabled(true);
        Bitmap cache = view.getDrawingCache();
        if (cache == null) {
            view.setDrawingCacheEnabled(false);
            return;
        }
        dragBitmap = Bitmap.createBitmap(cache);
        view.setDrawingCacheEnabled(false);
        dragPosition = position;
        offsetX = touchX - view.getLeft();
        offsetY = touchY - view.getTop();
        ((DragGridAdapter<?>) getAdapter()).setHidePosition(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchX = (int) ev.getX();
        touchY = (int) ev.getY();
        if (dragBitmap == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Stops an outer scroll view from taking the gesture while a cell is lifted.
                getParent().requestDisallowInterceptTouchEvent(true);
                int position = pointToPosition(touchX, touchY);
                if (position != AdapterView.INVALID_POSITION && position != dragPosition) {
                    ((DragGridAdapter<?>) getAdapter()).reorderItems(dragPosition, position);
                    dragPosition = position;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragBitmap = null;
                dragPosition = AdapterView.INVALID_POSITION;
                ((DragGridAdapter<?>) getAdapter()).setHidePosition(AdapterView.INVALID_POSITION);
                invalidate();
                // The grid gets the end of the gesture as a cancel, so the lifted cell is not
                // also taken as a tap.
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(ev);
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, touchX - offsetX, touchY - offsetY, paint);
        }
    }
}
