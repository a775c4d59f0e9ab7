package view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base of the countdown views that show hours, minutes and seconds with one TextView per digit
 * (2 or 4 hour digits), stepping the digits as RushBuyCountDownTimerView does.
 */
@SuppressLint("HandlerLeak")
public abstract class DigitCountDownView extends LinearLayout {

    protected Context context;
    private TextView[] digits;// Hour digits, then minutes and seconds tens and units
    private Timer timer;

    public DigitCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    protected void setDigits(TextView... digits) {
        this.digits = digits;
    }

    /**
     * Builds the digits in code as hh:mm:ss (hourDigits hour digits), each reading "0".
     */
    protected void addDigits(int hourDigits) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView[] d = new TextView[hourDigits + 4];
        for (int i = 0; i < d.length; i++) {
            if (i == hourDigits || i == hourDigits + 2) {
                addText(":");
            }
            d[i] = addText("0");
        }
        setDigits(d);
    }

    private TextView addText(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        addView(tv);
        return tv;
    }

    public void start() {
        // Repeated calls while running keep the one existing timer.
        if (timer == null) {
            timer = new Timer();
            // The Timer thread must not touch views, so each tick only posts a message. A delay of
            // 0 takes the first second off right after start().
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        for (TextView tv : digits) {
            tv.setText("0");
        }
    }

    /**
     * h gives the hour digits, m the minute digits and s the second digits, e.g. 7, 45, 3 shows
     * 07:45:03. With four hour digits, leading hour digits the number does not use are hidden.
     */
    public void setTime(int h, int m, int s) {
        int hours = digits.length - 4;
        if (hours == 4) {
            String hu = String.valueOf(h);
            if (hu.length() <= 2) {
                digits[0].setVisibility(View.GONE);
                digits[1].setVisibility(View.GONE);
            } else if (hu.length() == 3) {
                digits[1].setVisibility(View.VISIBLE);
                digits[0].setVisibility(View.GONE);
            } else {
                digits[0].setVisibility(View.VISIBLE);
                digits[1].setVisibility(View.VISIBLE);
            }
        }
        int div = 1;
        for (int i = hours - 1; i > 0; i--) {
            digits[i].setText("" + h / div % 10);
            div *= 10;
        }
        digits[0].setText("" + h / div);
        digits[hours].setText("" + m / 10);
        digits[hours + 1].setText("" + m % 10);
        digits[hours + 2].setText("" + s / 10);
        digits[hours + 3].setText("" + s % 10);
    }

    /**
     * Runs on the tick after every digit reads 0.
     */
    protected void onEnd() {
        stop();
    }

    /**
     * Decrements from the last digit forward, moving to the next digit only when the current one
     * wraps around: units wrap from 0 to 9, tens of minutes and seconds from 0 to 5, and the hour
     * tens from 0 to 5 when there are two hour digits.
     */
    private void countDown() {
        int hours = digits.length - 4;
        for (int i = digits.length - 1; i >= 0; i--) {
            boolean decade = i == hours || i == hours + 2 || (hours == 2 && i == 0);
            // The text must parse as an integer, or Integer.valueOf throws NumberFormatException.
            int text = Integer.valueOf(digits[i].getText().toString()) - 1;
            if (text >= 0) {
                digits[i].setText("" + text);
                return;
            }
            digits[i].setText((decade ? 5 : 9) + "");
        }
        onEnd();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            countDown();// The count down
        }
    };
}
