/*
 * Keeps a small draggable view on screen as an overlay window for as long as the service lives.
 * onCreate sizes the window from the display, places it at the right edge two-thirds of the way
 * down, inflates the view, attaches the touch listener and adds the window; onDestroy removes it.
 * While dragging, the listener shifts the shared params by each finger step. On release it posts a
 * message to handler, which snaps params.x to a screen edge and re-applies the layout. A release
 * that moved less than 20 pixels on both axes also calls onClick.
 */
package service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.example.xyh.R;

public class SuspensionWindowService extends Service {
    private WindowManager wm;
    private WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private int width_phone;
    private int height_phone;
    private int downX;
    private int downY;
    private View rocket;

    /**
     * These are only message codes for handler. WINDOWLEFT sets x to the screen width, the right
     * edge, and WINDOWRIGHT sets x to 0.
     */
    private int WINDOWLEFT = 111;
    private int WINDOWRIGHT = 112;

    @Override
    public void onCreate() {
        super.onCreate();
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        width_phone = defaultDisplay.getWidth();
        height_phone = defaultDisplay.getHeight();
        // LEFT and TOP use separate bits, so adding them gives the same value as combining them
        // with OR.
        params.gravity = Gravity.LEFT + Gravity.TOP;
        params.x = width_phone;
        // The division happens first. For example, a height of 1920 gives 1920/3*2 = 1280.
        params.y = height_phone / 3 * 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // FLAG_NOT_FOCUSABLE leaves key input with whatever window lies beneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;

        params.setTitle("Itcast rocket");
        rocket = View.inflate(this, R.layout.lv_window_service, null);
        regTouch();
        wm.addView(rocket, params);
    }

    private void regTouch() {
        rocket.setOnTouchListener(new View.OnTouchListener() {
            private int lastX;
            private int lastY;
            private static final int ACTION_DOWN_MARGIN = 20;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // downX and downY keep the press point for the tap test. lastX and lastY
                        // are reset after every move, so each move applies only the step since the
                        // previous event.
                        downX = lastX = (int) event.getRawX();
                        downY = lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int newX = (int) event.getRawX();
                        int newY = (int) event.getRawY();
                        int dx = newX - downX;
                        int dy = newY - downY;
                        int absX = Math.abs(dx);
                        int absY = Math.abs(dy);
                        // For example, a press at (500,800) and a release at (510,790) give |dx| =
                        // 10 and |dy| = 10, both under 20, so this counts as a tap. The edge snap
                        // below still runs either way.
                        if (absX < ACTION_DOWN_MARGIN && absY < ACTION_DOWN_MARGIN) {
                            // 如果手指起落的距离absX和absY都小于20个像素，view则执行点击事件
                            onClick();
                        }
                        // A release on the right half sends WINDOWLEFT, which pins the window to x
                        // = width_phone; a release on the left half pins it to x = 0.
                        if (newX > width_phone / 2) {
                            handler.sendEmptyMessage(WINDOWLEFT);
                        } else {
                            handler.sendEmptyMessage(WINDOWRIGHT);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveX = (int) (event.getRawX() - lastX);
                        int moveY = (int) (event.getRawY() - lastY);
                        params.x += moveX;//改变的是间距，而不是最终值
                        params.y += moveY;

                        wm.updateViewLayout(rocket, params);
                        //重新初始化手指的最后位置
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                }
                return true;
            }
        });

    }

    /**
     * The handler is built with no looper argument while the service is constructed on the main
     * thread, so its layout updates run on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WINDOWLEFT) {
                params.x = width_phone;
            } else if (msg.what == WINDOWRIGHT) {
                params.x = 0;
            }
            //更新界面
            wm.updateViewLayout(rocket, params);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void onClick() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the addView in onCreate; without it the overlay would stay on screen
        // after the service stops.
        wm.removeView(rocket);

    }
}
