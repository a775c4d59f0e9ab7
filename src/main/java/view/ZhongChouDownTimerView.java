package view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

/**
 * Crowdfunding countdown with up to four hour digits, built in code, counting as
 * RushBuyCountDownTimerView2: when it ends it broadcasts "rush" (state "0", the campaign has
 * started) or "rush1" (state "1", it has ended) with the row position as extra "p"; state "2"
 * sends nothing.
 */
public class ZhongChouDownTimerView extends DigitCountDownView {

    private int position;
    /**
     * Set once the end broadcast is sent and never cleared, so each view broadcasts at most once.
     */
    private boolean flag = false;
    private String state = "";

    public ZhongChouDownTimerView(Context context) {
        this(context, null);
    }

    public ZhongChouDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDigits(4);
    }

    /**
     * Sent as the "p" extra of the end broadcast.
     */
    public void setPo(int position) {
        this.position = position;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    protected void onEnd() {
        super.onEnd();
        if (!flag && !state.equals("2")) {
            flag = true;
            Intent i = new Intent();
            i.putExtra("p", position);
            if (state.equals("0")) {
                i.setAction("rush");
            } else if (state.equals("1")) {
                i.setAction("rush1");
            }
            context.sendBroadcast(i);
        }
    }
}
