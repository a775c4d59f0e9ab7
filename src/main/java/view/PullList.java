package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that shows all its rows, for use inside a scroll view: it asks for as much height as
 * its rows need instead of scrolling itself.
 */
public class PullList extends ListView {

    public PullList(Context context) {
        super(context);
    }

    public PullList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds, so every row is
        // measured and the list takes their full height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
