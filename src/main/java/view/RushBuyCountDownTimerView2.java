/*
 * A countdown widget that shows hours as up to four digits, plus two minute digits and two second
 * digits, each digit in its own TextView. setLay must run first, because every other method uses
 * the TextViews it looks up. start fires a java.util.Timer once a second on a background thread;
 * each tick posts an empty message to handler, so countDown edits the TextViews on the handler's
 * thread. When every digit has wrapped, stop zeroes the display and may send a broadcast.
 * Detaching pauses the timer, and re-attaching resumes it.
 */
package view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xyh.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Countdown view with up to four hour digits that broadcasts when it ends.
 */
@SuppressLint("HandlerLeak")
public class RushBuyCountDownTimerView2 extends LinearLayout {

    private Context context;
    private LayoutInflater inflater;
    private TextView tv_hour_one;// Hours thousands digit
    private TextView tv_hour_two;// Hours hundreds digit
    private TextView tv_hour_three;// Hours tens digit
    private TextView tv_hour_four;// Hours units digit
    private TextView tv_min_decade;// Minutes tens digit
    private TextView tv_min_unit;// Minutes units digit
    private TextView tv_sec_decade;// Seconds tens digit
    private TextView tv_sec_unit;// Seconds units digit

    /**
     * These ints are only written by setTime; the countdown itself reads and writes the TextViews'
     * text, which is the live state.
     */
    private int hour_one;
    private int hour_two;
    private int hour_three;
    private int hour_four;
    private int min_decade;
    private int min_unit;
    private int sec_decade;
    private int sec_unit;

    private Timer timer;
    private boolean resumeOnAttach = false;
    private View v;
    private LinearLayout countdownLin;
    private RelativeLayout countdownRel;
    private TextView countdownTv;
    /**
     * Set through setPo and sent as the "p" extra of the end-of-countdown broadcast.
     */
    private int position;
    /**
     * Becomes true after the first broadcast and is never cleared here, so each instance
     * broadcasts at most once.
     */
    private boolean flag = false;
    private String state = "";

    public void setPo(int position) {
        this.position = position;
    }

    public void setState(String state){
        this.state = state;
    }

    public RushBuyCountDownTimerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Call this before setTime, start or stop; until then the digit fields are null.
     */
    public void setLay(int layout) {
        v = inflater.inflate(layout, this);
        tv_hour_one = (TextView) v.findViewById(R.id.tv_hour_one);// Hours thousands digit
        tv_hour_two = (TextView) v.findViewById(R.id.tv_hour_two);// Hours hundreds digit
        tv_hour_three = (TextView) v.findViewById(R.id.tv_hour_three);// Hours tens digit
        tv_hour_four = (TextView) v.findViewById(R.id.tv_hour_four);// Hours units digit
        tv_min_decade = (TextView) v.findViewById(R.id.tv_min_decade);// Minutes tens digit
        tv_min_unit = (TextView) v.findViewById(R.id.tv_min_unit);// Minutes units digit
        tv_sec_decade = (TextView) v.findViewById(R.id.tv_sec_decade);// Seconds tens digit
        tv_sec_unit = (TextView) v.findViewById(R.id.tv_sec_unit);// Seconds units digit
    }

    /**
     * The null check makes repeated calls no-ops. With a delay of 0 the first tick comes at once,
     * so the display drops one second as soon as this runs.
     */
    public void start() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Queued ticks are removed so none decrements the display after detach; resumeOnAttach is
        // set only when a timer was running, so a countdown that was already stopped stays
        // stopped.
        if (timer != null) {
            timer.cancel();
            timer = null;
            handler.removeMessages(0);
            resumeOnAttach = true;
        }
        super.onDetachedFromWindow();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // All eight digits are reset, including the thousands and hundreds hour digits.
        tv_hour_one.setText("0");
        tv_hour_two.setText("0");
        tv_hour_three.setText("0");
        tv_hour_four.setText("0");
        tv_min_decade.setText("0");
        tv_min_unit.setText("0");
        tv_sec_decade.setText("0");
        tv_sec_unit.setText("0");
        // The digit checks compare against the "0" strings just written, so whether a broadcast
        // goes out depends on flag and state: "0" gives action "rush", "1" gives "rush1", and any
        // other value except "2" sends the intent with no action set.
        if (tv_hour_three.getText().toString().equals("0") && tv_hour_four.getText().toString().equals("0")
                && tv_min_decade.getText().toString().equals("0") && tv_min_unit.getText().toString().equals("0")
                && tv_sec_decade.getText().toString().equals("0") && tv_sec_unit.getText().toString().equals("0")
                && flag == false && !state.equals("2")) {
            Log.e("","state"+state);
            Intent i = new Intent();
            i.putExtra("p", position);
            flag = true;
            if (state.equals("0")) {
                i.setAction("rush");
            } else if (state.equals("1")) {
                i.setAction("rush1");
            }
            context.sendBroadcast(i);
        }
    }

    /**
     * t is split into the four hour digits, h into the minute digits and m into the second digits.
     * The digit count of t picks which leading hour digits are visible; more than four digits
     * leaves visibility as it was.
     */
    public void setTime(int t, int h, int m) {
        String hu = String.valueOf(t);
        if (hu.length() <= 2) {
            tv_hour_one.setVisibility(v.GONE);
            tv_hour_two.setVisibility(v.GONE);
        } else if (hu.length() == 3) {
            tv_hour_two.setVisibility(v.VISIBLE);
            tv_hour_one.setVisibility(v.GONE);
        } else if (hu.length() == 4) {
            tv_hour_one.setVisibility(v.VISIBLE);
            tv_hour_two.setVisibility(v.VISIBLE);
        }
        // Example: t = 125 gives hour_one 0, hour_two 1, hour_three 2, hour_four 5, and with three
        // digits only the thousands view is hidden.
        hour_one = t / 1000;
        hour_two = (t - (hour_one * 1000)) / 100;

        hour_three = (t - (hour_one * 1000) - (hour_two * 100)) / 10;

        hour_four = t - (hour_one * 1000) - (hour_two * 100) - (hour_three * 10);

        min_decade = h / 10;
        min_unit = h - (min_decade * 10);
        sec_decade = m / 10;
        sec_unit = m - (sec_decade * 10);
        tv_hour_one.setText("" + hour_one);
        tv_hour_two.setText("" + hour_two);
        tv_hour_three.setText("" + hour_three);
        tv_hour_four.setText("" + hour_four);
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
        // The four hour digits all wrap to 9, so hours count as one decimal number. stop is
        // reached one tick after the display shows all zeros: from 0000:00:00 every digit borrows
        // in turn, and the last borrow ends the countdown.
        if (isCarry4Unit(tv_sec_unit)) {
            if (isCarry4Decade(tv_sec_decade)) {
                if (isCarry4Unit(tv_min_unit)) {
                    if (isCarry4Decade(tv_min_decade)) {
                        if (isCarry4Unit(tv_hour_four)) {
                            if (isCarry4Unit(tv_hour_three)) {
                                if (isCarry4Unit(tv_hour_two)) {
                                    if (isCarry4Unit(tv_hour_one)) {
                                        stop();
                                    }
                                }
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
        // The displayed text is parsed back into a number, so anything other than a decimal
        // integer in the view makes Integer.valueOf throw.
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

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            countDown();// The count down
        }
    };
}
