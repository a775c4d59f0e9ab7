package jcvideo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * JCVideoPlayer for the learning articles, with a length label (time) in the bottom right corner
 * of the thumbnail; the screens set its text from the article's video time. The label hides while
 * the video plays.
 */
public class JCVideoPlayer1 extends JCVideoPlayer {

    public TextView time;

    public JCVideoPlayer1(Context context) {
        this(context, null);
    }

    public JCVideoPlayer1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        time = new TextView(context);
        time.setTextColor(Color.WHITE);
        time.setBackgroundColor(0x99000000);
        int padding = dp2px(4);
        time.setPadding(padding, 0, padding, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        lp.setMargins(0, 0, dp2px(8), dp2px(8));
        addView(time, lp);
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        if (time != null) {
            time.setVisibility(state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR
                    ? View.VISIBLE : View.GONE);
        }
    }
}
