/*
 * Shows a days, hours, minutes, seconds countdown as one TextView per digit and counts it down
 * once a second. setLay must inflate and bind the digit views first, and setTime then writes the
 * starting digits. After start, a Timer posts a message every second to a handler, whose countDown
 * lowers the seconds digit and borrows leftward digit by digit. The borrow chain reads the current
 * value back from each TextView's text, so the displayed digits are the only count state. When the
 * final borrow at the days tens digit happens, stop resets the display and may send a broadcast.
 */
package view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xyh.R;

import java.util.Timer;
import java.util.TimerTask;

public class DownTimerView extends LinearLayout {
    /**
     * Read only by stop(), where 2 or 6 makes it send the "time_buyer" broadcast.
     */
    private int state;
    private Context context;
    private LayoutInflater inflater;
    private Timer timer;
    /**
     * Set when detaching cancels a running timer, so that reattaching restarts it. stop() clears
     * it, so a finished countdown is not restarted.
     */
    private boolean resumeOnAttach;
    private String action = "";

    private TextView tv_min ;
    private TextView time_day_1 ;
    private TextView time_day_2 ;
    private TextView time_hour_1 ;
    private TextView time_hour_2 ;
    private TextView tv_min_decade ;  // 分的十位
    private TextView tv_min_unit ;
    private TextView tv_sec_decade ;
    private TextView tv_sec_unit ;

    private TextView time_day ;
    private TextView time_hour ;

    private int  day_1,day_2,hour_1,hour_2 ,min_decade ,min_unit, sec_decade, sec_unit;

    /**
     * Created without a Looper, so it is bound to the thread that builds the view, and countDown
     * runs there rather than on the Timer thread. Each message is one tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            countDown();
        }
    };

    public DownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 在所有设置之前调用，只调用一次
     */
    public void setLay(int lay_id) {
        // The digit views bound here are used by setTime, stop and every tick, so this must run
        // before them. Their texts must parse as integers before a tick reads them.
        View view = inflater.inflate(lay_id, this);
        time_day_1 = (TextView) view.findViewById(R.id.time_day_1);
        time_day_2 = (TextView) view.findViewById(R.id.time_day_2);
        time_hour_1 = (TextView) view.findViewById(R.id.time_hour_1);
        time_hour_2 = (TextView) view.findViewById(R.id.time_hour_2);
        tv_min_decade = (TextView) view.findViewById(R.id.tv_min_decade);
        tv_min_unit = (TextView) view.findViewById(R.id.tv_min_unit);
        tv_sec_decade = (TextView) view.findViewById(R.id.tv_sec_decade);
        tv_sec_unit = (TextView) view.findViewById(R.id.tv_sec_unit);
        tv_min = (TextView) view.findViewById(R.id.tv_min);
        time_day = (TextView) view.findViewById(R.id.time_day);
        time_hour = (TextView) view.findViewById(R.id.time_hour);
        // Leading tens digits of hours, days and minutes start hidden. setTime and the borrow
        // methods show them only when non-zero.
        time_hour_1.setVisibility(GONE);
        time_day_1.setVisibility(GONE);
        tv_min_decade.setVisibility(GONE);

    }

    /**
     * 开始计时
     */
    public void start() {


        // A non-null timer means one is already running, so a second call adds no extra tick
        // source. The first tick fires at once, so one second is taken off as soon as start runs.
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

    /**
     * 结束计时
     */
    public void stop() {
        resumeOnAttach = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Overwrites the 5, 9, 3 and 2 that the final borrow chain wrote, so the display ends at
        // all zeros.
        time_day_2.setText("0");
        time_day_1.setText("0");
        time_hour_1.setText("0");
        time_hour_2.setText("0");
        tv_min_decade.setText("0");
        tv_min_unit.setText("0");
        tv_sec_decade.setText("0");
        tv_sec_unit.setText("0");

        time_day_1.setVisibility(GONE);
        time_hour_1.setVisibility(GONE);
        tv_min_decade.setVisibility(GONE);
        tv_sec_decade.setVisibility(GONE);

        if(2 == state || 6 == state){
            Intent intent = new Intent();
            intent.setAction("time_buyer");
            context.sendBroadcast(intent);
        }
    }

    /**
     *
     * @param hour 总小时数，超过24的部分换算为天
     * @param min
     * @param sec
     */
    public void setTime(int hour, int min, int sec) {
        // 天 day
        int day = hour / 24;
        // For example, setTime(50, 7, 45) gives day 2, so the day digits are 0 and 2 and the hour
        // digits 0 and 2. The minute digits are 0 and 7 and the second digits 4 and 5.
        day_1 = day / 10;
        day_2 = day - (10 * day_1);

        // 时 hour
        int current_hour = hour - day * 24;
        hour_1 = current_hour / 10;
        hour_2 = current_hour - 10 * hour_1;

        min_decade = min / 10;
        min_unit = min - 10 * min_decade;

        sec_decade = sec / 10;
        sec_unit = sec - 10 * sec_decade;

        time_day_1.setText(day_1+"");
        time_day_2.setText(day_2+"");
        time_hour_1.setText(hour_1+"");
        time_hour_2.setText(hour_2+"");
        tv_min_decade.setText(min_decade + "");
        tv_min_unit.setText(min_unit+"");
        tv_sec_decade.setText(sec_decade + "");
        tv_sec_unit.setText(sec_unit +"");
        // Unlike the other tens digits, the seconds tens digit stays visible even at 0.
        tv_sec_decade.setVisibility(VISIBLE);

        if(day_1 == 0){
            time_day_1.setVisibility(GONE);
        }else{
            time_day_1.setVisibility(VISIBLE);
        }
        if(hour_1 == 0){
            time_hour_1.setVisibility(GONE);
        }else{
            time_hour_1.setVisibility(VISIBLE);
        }
        if(min_decade == 0){
            tv_min_decade.setVisibility(GONE);
        }else{
            tv_min_decade.setVisibility(VISIBLE);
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
        super.onDetachedFromWindow();
        // Detaching pauses the countdown: pending ticks are dropped and the displayed time is kept
        // until reattachment restarts the timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
            handler.removeMessages(0);
            resumeOnAttach = true;
        }
    }

    /**
     * 计时
     */
    private void countDown() {

        // Each helper lowers one digit and returns true only when that digit wrapped below 0, so
        // the next digit to the left is lowered. Hitting the days tens digit means every digit was
        // 0, so the countdown ends one second after all zeros is shown.
        if (isCarry4Unit(tv_sec_unit)) {
            if (isCarry4Decade(tv_sec_decade)) {
                if (isCarry4Unit(tv_min_unit)) {
                    if (isCarry4Decade(tv_min_decade)) {
                        if (isCarry4Unit1(time_hour_2)) {
                            if (isCarry4Decade1(time_hour_1)) {
                                if (isCarry4Unit(time_day_2)) {
                                    if (isCarry4Decade(time_day_1)) {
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
     * Used for the minutes tens digit and the days tens digit. The wrap to 5 makes minutes go from
     * 00 to 59. For the days tens it happens only on the final borrow, just before stop()
     * overwrites it.
     */
    private boolean isCarry4Decade(TextView tv) {
        // 天十位
        // 分十位
        int value = Integer.valueOf(tv.getText().toString());
        if ((value -= 1) < 0) {
            tv.setText(5 + "");
            if(tv == time_day_1){
                time_day_1.setVisibility(VISIBLE);
            }else if(tv == tv_min_decade){
                tv_min_decade.setVisibility(VISIBLE);
            }
            return true;
        } else {
            tv.setText(value + "");
            if(tv == time_day_1){
                if (value == 0 ){
                    time_day_1.setVisibility(GONE);
                }else{
                    time_day_1.setVisibility(VISIBLE);
                }
            }else if(tv == tv_min_decade){
                if(value == 0 ){
                    tv_min_decade.setVisibility(GONE);
                }else{
                    tv_min_decade.setVisibility(VISIBLE);
                }
            }
            return false;
        }
    }

    private boolean isCarry4Unit(TextView tv) {
        // 天
        // 分
        // 秒
        int value = Integer.valueOf(tv.getText().toString());
        // A unit digit at 0 wraps to 9 and tells the caller to borrow from the tens digit.
        if ((value -= 1) < 0) {
            tv.setText(9 + "");
            return true;
        } else {
            tv.setText(value + "");
            return false;
        }
    }

    private boolean isCarry4Decade1(TextView tv) {
        // 小时十位
        int value = Integer.valueOf(tv.getText().toString());
        if ((value -= 1 ) < 0) {
            tv.setText(2 + "");
            if(tv == time_hour_1){
                time_hour_1.setVisibility(VISIBLE);
            }
            return true;
        } else {
            tv.setText(value + "");
            if(tv == time_hour_1){
                if (value == 0 ){
                    time_hour_1.setVisibility(GONE);
                }else{
                    time_hour_1.setVisibility(VISIBLE);
                }
            }

            return false;
        }
    }

    private boolean isCarry4Unit1(TextView tv) {
        // 小时
        int value = Integer.valueOf(tv.getText().toString());
        if ((value -= 1 ) < 0) {
            Log.e("","" + Integer.valueOf(time_hour_1.getText().toString()));
            // The hours tens value is read before it is lowered. From 10, the unit becomes 9 and
            // the tens becomes 0, giving 09. From 00, the unit becomes 3 and the tens wraps to 2,
            // giving 23 and a borrow from days.
            tv.setText((Integer.valueOf(time_hour_1.getText().toString()) == 0 ? 3 : 9) + "");
            return true;
        } else {
            tv.setText(value + "");
            return false;
        }
    }
}
