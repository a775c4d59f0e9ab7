package view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Row-wrapping container for tag and head views: children go left to right and wrap to a new row
 * when the width is used up, as in AutoLinefeedLayout.
 */
public class MyViewGroup extends AutoLinefeedLayout {

    public MyViewGroup(Context context) {
        super(context);
    }

    public MyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
