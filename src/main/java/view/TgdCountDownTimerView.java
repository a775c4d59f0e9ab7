package view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Countdown of one group in a group-buy list, showing hh:mm:ss with one TextView per digit, built
 * in code. When it runs out it broadcasts "tgd_list" with the row's "position", so the list can
 * mark that group as over.
 */
@SuppressLint("HandlerLeak")
public class TgdCountDownTimerView extends LinearLayout {

    private Context context;
    private TextView tv_hour_decade;// Hours tens digit
    private TextView tv_hour_unit;// Hours units digit
    private TextView tv_min_decade;// Minutes tens digit
    private TextView tv_min_unit;// Minutes units digit
    private TextView tv_sec_decade;// Seconds tens digit
    private TextView tv_sec_unit;// Seconds units digit

    private Timer timer;
    // List row this timer belongs to, sent as the "position" extra of the end broadcast.
    private int position;

    public TgdCountDownTimerView(Context context) {
        this(context, null);
    }

    public TgdCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tv_hour_decade = addText("0");
        tv_hour_unit = addText("0");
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

    public void setPosition(int position) {
        this.position = position;
    }

    public void start() {
        // Repeated calls while running keep the one existing timer.
        if (timer == null) {
            timer = new Timer();
            // Each tick only posts a message; the handler changes the digits on the view's thread.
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
        tv_hour_decade.setText("0");
        tv_hour_unit.setText("0");
        tv_min_decade.setText("0");
        tv_min_unit.setText("0");
        tv_sec_decade.setText("0");
        tv_sec_unit.setText("0");
    }

    public void setTime(int h, int m, int s) { // hours, minutes, seconds
        // Splits each value into tens and units, e.g. h=7, m=45, s=3 shows 07:45:03.
        tv_hour_decade.setText("" + h / 10);
        tv_hour_unit.setText("" + h % 10);
        tv_min_decade.setText("" + m / 10);
        tv_min_unit.setText("" + m % 10);
        tv_sec_decade.setText("" + s / 10);
        tv_sec_unit.setText("" + s % 10);
    }

    /**
     * Decrements from the last digit forward, moving to the next digit only when the current one
     * wraps around. The end comes on the tick after 00:00:00.
     */
    private void countDown() {
        if (isCarry4Unit(tv_sec_unit)) {
            if (isCarry4Decade(tv_sec_decade)) {
                if (isCarry4Unit(tv_min_unit)) {
                    if (isCarry4Decade(tv_min_decade)) {
                        if (isCarry4Unit(tv_hour_unit)) {
                            if (isCarry4Decade(tv_hour_decade)) {
                                stop();
                                Intent intent = new Intent("tgd_list");
                                intent.putExtra("position", position);
                                context.sendBroadcast(intent);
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
