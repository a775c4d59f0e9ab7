/*
 * Shows a PlayGroup live player as an overlay window, from inside an AccessibilityService.
 * onCreate prepares the layout params: anchored bottom-right, 90dp up, with an overlay window type
 * chosen by manufacturer and SDK level. onStartCommand copies the playback and sharing parameters
 * from the intent. When flag is 0, it builds the PlayGroup once and adds it to the window manager
 * if it is not already attached. onDestroy stops and destroys the player and removes its window.
 * The accessibility callbacks are empty.
 */
package service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import view.PlayGroup;

/**
 * @Description: 桌面播放直播独立Service
 */
public class WindowService extends AccessibilityService {
    private WindowManager.LayoutParams lp;
    private PlayGroup view;// 系统窗口
    private WindowManager wm;
    private String url;
    private int flag = 0;
    private String name;// 直播入参
    private String head;
    private String shareTitle;
    private String shareImg;
    private String shareId;
    private String shareValue;
    private String roomId;
    private String huiFangId;
    private String addNum;
    private String seeNum;
    private int seekto;
    private String address;
    private int duanKou;

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public void onCreate() {
        super.onCreate();

        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        lp = new WindowManager.LayoutParams();
//         dp2px的方法在下文定义，这样写为了让他跟随尺寸适配
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The branch below overwrites this type in every case.
        lp.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // With BOTTOM|RIGHT gravity, x and y are offsets from the right and bottom edges. For
        // example, at density 3.0, 90dp gives 90*3 + 0.5 = 270.5, which becomes 270 px.
        lp.x = dp2px(this, 0);
        lp.y = dp2px(this, 90);
        lp.format = PixelFormat.RGBA_8888;// 透明效果
        // NOT_TOUCH_MODAL passes touches outside the player to the windows behind it, and
        // NOT_FOCUSABLE keeps key input elsewhere.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Xiaomi devices always get TYPE_APPLICATION_OVERLAY. Other devices get it on API 26 and
        // up and below API 21, and get TYPE_PHONE on API 21–25.
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            // 小米平台跟其他平台有区别
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {  // 5.0–7.1
                lp.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        } else {
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // These fields are reassigned on every start, but only the first PlayGroup receives them,
        // because the view is built only while it is null.
        url = intent.getStringExtra("url");
        flag = intent.getIntExtra("flag", 0);
        name = intent.getStringExtra("name");
        head = intent.getStringExtra("head");
        shareTitle = intent.getStringExtra("shareTitle");
        shareImg = intent.getStringExtra("shareImg");
        shareValue = intent.getStringExtra("shareValue");
        shareId = intent.getStringExtra("shareId");
        roomId = intent.getStringExtra("roomId");
        huiFangId = intent.getStringExtra("huiFangId");
        addNum = intent.getStringExtra("addNum");
        seeNum = intent.getStringExtra("seeNum");
        seekto = intent.getIntExtra("seekto", 0);
        address = intent.getStringExtra("address");
        duanKou = intent.getIntExtra("duanKou", 0);

        // Any other flag value stores the parameters without showing anything.
        if (flag == 0) {
            if (view == null) {
                view = new PlayGroup(this, null);
                view.setUrl(url, this);
                view.setparams(url, name, head, shareTitle, shareImg, shareId, shareValue,
                        roomId, huiFangId, addNum, seeNum, seekto, address, duanKou);
            }
            // The window is added only when flag is 0 and it is not shown yet.
            if (view.getParent() == null) {
                wm.addView(view, lp);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("", "removeView");
        // The player is stopped and released before its window is removed. The null check skips
        // all of this when no start with flag 0 ever happened.
        if (view != null) {
            view.stop();
            view.destroy();
            wm.removeView(view);
            Log.e("", "removeView1");
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
     */
    private int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
