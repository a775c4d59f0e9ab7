package view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
 * Crowdfunding countdown with up to four hour digits, built in code, counting as
 * RushBuyCountDownTimerView2: when it ends it broadcasts "rush" (state "0", the campaign has
 * started) or "rush1" (state "1", it has ended) with the row position as extra "p"; state "2"
 * sends nothing.
 */
@SuppressLint("HandlerLeak")
public class ZhongChouDownTimerView extends LinearLayout {

    private Context context;
    private TextView tv_hour_one;// Hours thousands digit
    private TextView tv_hour_two;// Hours hundreds digit
    private TextView tv_hour_three;// Hours tens digit
    private TextView tv_hour_four;// Hours units digit
    private TextView tv_min_decade;// Minutes tens digit
    private TextView tv_min_unit;// Minutes units digit
    private TextView tv_sec_decade;// Seconds tens digit
    private TextView tv_sec_unit;// Seconds units digit

    private Timer timer;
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
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tv_hour_one = addText("0");
        tv_hour_two = addText("0");
        tv_hour_three = addText("0");
        tv_hour_four = addText("0");
        addText(":");
        tv_min_decade = addText("0");
        tv_min_unit = addText("0");
        addText(":");
        tv_sec_decade = addText("0");
        tv_sec_unit = addText("0");
    }

    private TextView addText(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        addView(tv);
        return tv;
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

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        tv_hour_one.setText("0");
        tv_hour_two.setText("0");
        tv_hour_three.setText("0");
        tv_hour_four.setText("0");
        tv_min_decade.setText("0");
        tv_min_unit.setText("0");
        tv_sec_decade.setText("0");
        tv_sec_unit.setText("0");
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

    /**
     * t gives the hour digits, h the minute digits and m the second digits. For example, t=1234
     * gives 1 2 3 4, and t=45 gives 0 0 4 5 with both leading digits hidden.
     */
    public void setTime(int t, int h, int m) {
        String hu = String.valueOf(t);
        if (hu.length() <= 2) {
            tv_hour_one.setVisibility(View.GONE);
            tv_hour_two.setVisibility(View.GONE);
        } else if (hu.length() == 3) {
            tv_hour_two.setVisibility(View.VISIBLE);
            tv_hour_one.setVisibility(View.GONE);
        } else {
            tv_hour_one.setVisibility(View.VISIBLE);
            tv_hour_two.setVisibility(View.VISIBLE);
        }
        tv_hour_one.setText("" + t / 1000);
        tv_hour_two.setText("" + t / 100 % 10);
        tv_hour_three.setText("" + t / 10 % 10);
        tv_hour_four.setText("" + t % 10);
        tv_min_decade.setText("" + h / 10);
        tv_min_unit.setText("" + h % 10);
        tv_sec_decade.setText("" + m / 10);
        tv_sec_unit.setText("" + m % 10);
    }

    /**
     * Decrements from the last digit forward, moving to the next digit only when the current one
     * wraps around. The end comes on the tick after every digit reads 0.
     */
    private void countDown() {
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
     * @return true if the digit wrapped and the next digit must be decremented
     */
    private boolean isCarry4Decade(TextView tv) {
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
     * @return true if the digit wrapped and the next digit must be decremented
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
