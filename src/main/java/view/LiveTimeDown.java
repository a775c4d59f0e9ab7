package view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xyh.R;

/**
 * Countdown to the start of a live show, as RushBuyCountDownTimerView1: when it ends, the digit
 * row (countdownLin) is swapped for the button (countdownRel). A tap on the button broadcasts
 * "live_btn", which the live screen takes as start or end of the push; setcountdownTv changes
 * the button text.
 */
public class LiveTimeDown extends DigitCountDownView {

    private LayoutInflater inflater;
    private LinearLayout countdownLin;
    private RelativeLayout countdownRel;
    private TextView countdownTv;

    public LiveTimeDown(Context context) {
        this(context, null);
    }

    public LiveTimeDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Call before start(), stop(), setTime() or setcountdownTv(); until then the views are null.
     */
    public void setLay(int layout) {
        View v = inflater.inflate(layout, this);
        setDigits((TextView) v.findViewById(R.id.tv_hour_decade),// Hours tens digit
                (TextView) v.findViewById(R.id.tv_hour_unit),// Hours units digit
                (TextView) v.findViewById(R.id.tv_min_decade),// Minutes tens digit
                (TextView) v.findViewById(R.id.tv_min_unit),// Minutes units digit
                (TextView) v.findViewById(R.id.tv_sec_decade),// Seconds tens digit
                (TextView) v.findViewById(R.id.tv_sec_unit));// Seconds units digit
        countdownLin = (LinearLayout) v.findViewById(R.id.countdownLin);
        countdownRel = (RelativeLayout) v.findViewById(R.id.countdownRel);
        countdownTv = (TextView) v.findViewById(R.id.countdownTv);
        countdownRel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                context.sendBroadcast(new Intent("live_btn"));
            }
        });
    }

    public void setcountdownTv(String text) {
        countdownTv.setText(text);
    }

    @Override
    protected void onEnd() {
        countdownLin.setVisibility(View.GONE);
        countdownRel.setVisibility(View.VISIBLE);
        stop();
    }
}
