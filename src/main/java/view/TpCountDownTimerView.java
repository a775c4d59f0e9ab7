package view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

/**
 * Group-buy countdown showing hh:mm:ss, one TextView per digit, built in code. When it runs out
 * it broadcasts "time_tp", which greys out the join button of the group screens.
 */
public class TpCountDownTimerView extends DigitCountDownView {

    public TpCountDownTimerView(Context context) {
        this(context, null);
    }

    public TpCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDigits(2);
    }

    @Override
    protected void onEnd() {
        stop();
        context.sendBroadcast(new Intent("time_tp"));
    }
}
