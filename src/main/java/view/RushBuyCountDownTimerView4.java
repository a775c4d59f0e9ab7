package view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.xyh.R;

/**
 * Countdown view with up to four hour digits, as RushBuyCountDownTimerView2, for the flash sale
 * details: when it ends it broadcasts "rush2" (a preview, state "0", has started) or "rush3" (a
 * running sale, state "1", has ended).
 */
public class RushBuyCountDownTimerView4 extends DigitCountDownView {

    private LayoutInflater inflater;
    /**
     * Set once the end broadcast is sent and never cleared, so each view broadcasts at most once.
     */
    private boolean flag = false;
    /**
     * "0" and "1" choose the broadcast action; "2" suppresses the broadcast.
     */
    private String state = "";

    public RushBuyCountDownTimerView4(Context context) {
        this(context, null);
    }

    public RushBuyCountDownTimerView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Call before start(), stop() or setTime(); until then the digit TextViews are null.
     */
    public void setLay(int layout) {
        View v = inflater.inflate(layout, this);
        setDigits((TextView) v.findViewById(R.id.tv_hour_one),// Hours thousands digit
                (TextView) v.findViewById(R.id.tv_hour_two),// Hours hundreds digit
                (TextView) v.findViewById(R.id.tv_hour_three),// Hours tens digit
                (TextView) v.findViewById(R.id.tv_hour_four),// Hours units digit
                (TextView) v.findViewById(R.id.tv_min_decade),// Minutes tens digit
                (TextView) v.findViewById(R.id.tv_min_unit),// Minutes units digit
                (TextView) v.findViewById(R.id.tv_sec_decade),// Seconds tens digit
                (TextView) v.findViewById(R.id.tv_sec_unit));// Seconds units digit
    }

    @Override
    protected void onEnd() {
        super.onEnd();
        if (!flag && !state.equals("2")) {
            flag = true;
            Intent i = new Intent();
            if (state.equals("0")) {
                i.setAction("rush2");
            } else if (state.equals("1")) {
                i.setAction("rush3");
            }
            context.sendBroadcast(i);
        }
    }
}
