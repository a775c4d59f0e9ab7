package view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xyh.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Countdown view that shows an end-time text view when it ends.
 */
@SuppressLint("HandlerLeak")
public class RushBuyCountDownTimerView3 extends LinearLayout {

    private Context context;
    private LayoutInflater inflater;
    private TextView tv_hour_decade;// Hours tens digit
    private TextView tv_hour_unit;// Hours units digit
    private TextView tv_min_decade;// Minutes tens digit
    private TextView tv_min_unit;// Minutes units digit
    private TextView tv_sec_decade;// Seconds tens digit
    private TextView tv_sec_unit;// Seconds units digit

    /**
     * Only written by setTime; countDown works from the TextView texts.
     */
    private int hour_decade;
    private int hour_unit;
    private int min_decade;
    private int min_unit;
    private int sec_decade;
    private int sec_unit;

    private Timer timer;
    private boolean pausedOnDetach;
    private LinearLayout view_endtime_lin;
    private TextView view_endtimeTv;
    private View v;

    public RushBuyCountDownTimerView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setLay(int layout) {
        // With this view as root, inflate attaches the layout here and returns this view, so v is
        // this view.
        v = inflater.inflate(layout, this);
        tv_hour_decade = (TextView) v.findViewById(R.id.tv_hour_decade);// Hours tens digit
        tv_hour_unit = (TextView) v.findViewById(R.id.tv_hour_unit);// Hours units digit
        tv_min_decade = (TextView) v.findViewById(R.id.tv_min_decade);// Minutes tens digit
        tv_min_unit = (TextView) v.findViewById(R.id.tv_min_unit);// Minutes units digit
        tv_sec_decade = (TextView) v.findViewById(R.id.tv_sec_decade);// Seconds tens digit
        tv_sec_unit = (TextView) v.findViewById(R.id.tv_sec_unit);// Seconds units digit
        // Both views must exist in the layout, or countDown throws when it reaches the end.
        view_endtime_lin = (LinearLayout) v.findViewById(R.id.view_endtime_lin);
        view_endtimeTv = (TextView) v.findViewById(R.id.view_endtimeTv);

    }

    public void start() {
        // Repeated calls while running keep the one existing timer.
        if (timer == null) {
            timer = new Timer();
            // The Timer thread must not touch views, so each tick only posts a message and the
            // handler runs countDown. A delay of 0 takes the first second off right after start().
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
    }

    public void stop() {
        pausedOnDetach = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        tv_hour_decade.setText("0");
        tv_hour_unit.setText("0");
        tv_min_decade.setText("0");
        tv_min_unit.setText("0");
        tv_sec_decade.setText("0");
        tv_sec_unit.setText("0");
    }

    public void setTime(int h, int m, int s) { // hours, minutes, seconds
        // Splits each value into tens and units, e.g. h=7, m=45, s=3 shows 07:45:03. Tens digits
        // wrap to 5, so m and s should be 0..59.
        hour_decade = h / 10;
        hour_unit = h - (hour_decade * 10);
        min_decade = m / 10;
        min_unit = m - (min_decade * 10);
        sec_decade = s / 10;
        sec_unit = s - (sec_decade * 10);

        tv_hour_decade.setText("" + hour_decade);
        tv_hour_unit.setText("" + hour_unit);
        tv_min_decade.setText("" + min_decade);
        tv_min_unit.setText("" + min_unit);
        tv_sec_decade.setText("" + sec_decade);
        tv_sec_unit.setText("" + sec_unit);

    }

    /**
     * Decrements from the last digit forward, moving to the next digit only
     * when the current one wraps around.
     */
    private void countDown() {
        // The displayed text is the only countdown state. The end branch runs on the tick after
        // 00:00:00, when every digit wraps, and stop() overwrites the wrapped digits while
        // handling the same message.
        if (isCarry4Unit(tv_sec_unit)) {
            if (isCarry4Decade(tv_sec_decade)) {
                if (isCarry4Unit(tv_min_unit)) {
                    if (isCarry4Decade(tv_min_decade)) {
                        if (isCarry4Unit(tv_hour_unit)) {
                            if (isCarry4Decade(tv_hour_decade)) {
                                // Hides the digits row and shows the end-time text before stop()
                                // resets the digits to zero.
                                view_endtime_lin.setVisibility(View.GONE);
                                view_endtimeTv.setVisibility(View.VISIBLE);
                                v.postInvalidate();
                                stop();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Decrements a tens digit, wrapping from 0 to 5.
     *
     * @return true if the digit wrapped and the next digit must be decremented;
     * false otherwise
     */
    private boolean isCarry4Decade(TextView tv) {
        // The text must parse as an integer, or Integer.valueOf throws NumberFormatException.
        int text = Integer.valueOf(tv.getText().toString()) - 1;
        if (text < 0) {
            tv.setText(5 + "");
            return true;
        } else {
            tv.setText("" + text);
            return false;
        }
    }

    /**
     * Decrements a units digit, wrapping from 0 to 9.
     *
     * @return true if the digit wrapped and the next digit must be decremented;
     * false otherwise
     */
    private boolean isCarry4Unit(TextView tv) {
        int text = Integer.valueOf(tv.getText().toString()) - 1;
        if (text < 0) {
            tv.setText(9 + "");
            return true;
        } else {
            tv.setText("" + text);
            return false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pausedOnDetach) {
            pausedOnDetach = false;
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
            handler.removeMessages(0);
            pausedOnDetach = true;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            countDown();// The count down
        }
    };
}
