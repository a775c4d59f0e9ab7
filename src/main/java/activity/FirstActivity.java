/*
 * Launch screen that decides where the app opens. initView first handles a deep-link URI (its
 * target query parameter) or intent extras (type, id, url) and jumps straight to the matching
 * screen. Otherwise initList asks a pooled HttpThread for startup data, and the hand handler shows
 * the result. It shows either one image with a countdown (TimmerThread, then hand1), a swipeable
 * carousel (AdverstView4, which calls adverstcall and scrollTO back), or goes on at once. Routing
 * goes through toNewMain when a userId is stored and to LoginActivity with flag "first" when none
 * is. initList reads share, isnet and type, which are set in initView, so it must run after it.
 */
package activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.StartInfo;

import callback.AdversetCallBack;

import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import newutils.PermissionUtils;

import thread.HttpThread;

import utils.IsNetUtils;
import utils.ShareUtils;

import view.AdverstView4;

/**
 * Implements AdversetCallBack so the carousel can report a tapped page (adverstcall) and the
 * current page (scrollTO).
 */
public class FirstActivity extends BaseActivity implements AdversetCallBack {
    /**
     * Query parameter names read from a deep-link URI in initView.
     */
    public static final String NAME_INTENT = "name";
    public static final String TARGET = "target";
    public static final String RXRJID = "rxrjId";
    private static String TAG = FirstActivity.class.getName();
    private ImageView img;
    private TextView first_sk;
    /**
     * Countdown thread; it is started only by the flag "0" branch of hand.
     */
    private TimmerThread th;
    /**
     * Set to true by the skip button so TimmerThread does not send a second, timed navigation
     * after the user has already left.
     */
    private boolean flag = false;
    /**
     * Replaced by the handler's msg.obj; only element 0 is ever read.
     */
    private List<StartInfo> list = new ArrayList<>();
    /**
     * Holds one ImageView per carousel image; scrollTO compares the page index against its size.
     */
    private List<View> viewList = new ArrayList<>();
    private AdverstView4 adverst;
    private ShareUtils share;
    private LinearLayout first_Lin;
    private RelativeLayout first_Rel;
    private RelativeLayout first_skRel;
    private IsNetUtils isnet;
    private ImageView first_btn;
    private BitmapUtils bit;
    /**
     * These start as "" but initView overwrites them with getStringExtra, which returns null when
     * an extra is absent.
     */
    private String id = "";
    private String type = "";
    private String Img = "";
    // 网购url
    private String url = "";
    /**
     * Countdown length in seconds: TimmerThread loops this many times with a one-second sleep
     * each.
     */
    private int total = 3;
    private TextView first_time;
    /**
     * Written by the timer thread and read on the UI thread inside the posted Runnable.
     */
    private int time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 去除ActionBar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    /**
     * Writes a fixed set of user fields under the same keys that hand writes when isChangeShop is
     * "1".
     */
    private void caveMessage() {
        share.writeXML("userId", "202742");
        share.writeXML("name", "游客2202742");
        share.writeXML("headImg", "");
        share.writeXML("passport", "98031313170");
        share.writeXML("kf_yu", "201564");
        share.writeXML("VIP", "0");
        // Stored as a string: the current time plus 604800000 ms (seven days).
        share.writeXML("Time", System.currentTimeMillis() + 604800000L + "");
        share.writeXML("token", "YOUR_TOKEN_HERE");
        share.writeXML("dailijibie", "1");
        share.writeXML("oldVip", "0");
        share.writeXML("isInShop", "1");
    }

    @Override
    protected void initView() {
        super.initView();
        // Created first because the deep-link branch below already reads userId from it.
        share = new ShareUtils(FirstActivity.this);
        create(R.layout.activity_first);
        Intent intent = getIntent();
        // Deep-link launch: routing depends on the target parameter, and rxrjId is passed to the
        // chosen screen.
        if (intent.getData() != null) {
            Uri uri = intent.getData();
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String authority = uri.getAuthority();
            String tar = uri.getQueryParameter(TARGET);
            String rxrjId = uri.getQueryParameter(RXRJID);
            String name = uri.getQueryParameter(NAME_INTENT);

            /**
             * 0：首页
             * 1:商购详情
             * 2:日销进行时
             * 3:网购
             */
            if (!TextUtils.isEmpty(tar)) {
                if (tar != null) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric target. A
                    // number outside 0 to 3 starts nothing, but the activity still finishes.
                    switch (Integer.parseInt(tar)) {
                        case 0:
                            // A stored, non-empty userId is treated as logged in. Every routing
                            // point in this class uses the same test.
                            if (share.readXML("userId") != null && !share.readXML("userId").equals("")) {
                                toNewMain();
                            } else {
                                startActivity(new Intent(this, LoginActivity.class).putExtra("flag", "first"));
                            }
                            break;
                        case 1:
                            Intent intentSg = new Intent(this, SgDatilsActivity.class);
                            intentSg.putExtra("id", rxrjId);
                            intentSg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intentSg);
                            break;
                        case 2:
                            Intent intentEvent = new Intent(this, NowEventActivity.class);
                            intentEvent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intentEvent.putExtra("id", rxrjId);
                            startActivity(intentEvent);
                            break;
                        case 3:
                            Intent intentWeb = new Intent(this, WebActivity.class);
                            // For target 3 the rxrjId parameter carries the page URL, not an ID.
                            intentWeb.putExtra("url", rxrjId);
                            intentWeb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intentWeb);
                            break;
                    }
                    // finish() does not return from initView, so the view binding and extra
                    // handling below still run.
                    finish();
                } else {
                    toNewMain();
                }
            }
        }

        img = (ImageView) f(R.id.first_Img);
        first_sk = (TextView) f(R.id.first_sk);
        first_Lin = (LinearLayout) f(R.id.first_Lin);
        first_Rel = (RelativeLayout) f(R.id.first_Rel);
        first_skRel = (RelativeLayout) f(R.id.first_skRel);
        first_btn = (ImageView) f(R.id.first_btn);
        first_time = (TextView) f(R.id.first_time);
        adverst = new AdverstView4();
        th = new TimmerThread();
        isnet = new IsNetUtils(FirstActivity.this);
        bit = new BitmapUtils(FirstActivity.this);
        bit.configDefaultLoadingImage(R.drawable.first_bg);
        first_skRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Set before navigating so that TimmerThread, when it ends, skips hand1.
                flag = true;
                // 跳转
                if (share.readXML("userId") != null && !share.readXML("userId").equals("")) {
                    toNewMain();

                } else {
                    Intent intent = new Intent(FirstActivity.this, LoginActivity.class);
                    intent.putExtra("flag", "first");
                    startActivity(intent);
                }
                finish();
            }
        });
        // Same routing as the skip area, but flag is not set here.
        first_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (share.readXML("userId") != null && !share.readXML("userId").equals("")) {
                    toNewMain();

                } else {
                    Intent intent = new Intent(FirstActivity.this, LoginActivity.class);
                    intent.putExtra("flag", "first");
                    startActivity(intent);
                }
                finish();
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the first startup entry's url; it does nothing until hand has filled list.
                if (list.size() != 0) {
                    Intent intent = new Intent(FirstActivity.this, WebActivity.class);
                    intent.putExtra("url", list.get(0).url);
                    startActivity(intent);
                }
            }
        });
        // When this activity is not the root of its task (the app was already running), it closes
        // instead of showing the launch screen again.
        if (!isTaskRoot()) {
            finish();
        }

        //跳转
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            // pm ,sg,goods,learn,都传id过来, web传url
            type = getIntent().getStringExtra("type");
            Img = getIntent().getStringExtra("img");

            url = getIntent().getStringExtra("url");
            if (type != null) {
                MyApplication app = (MyApplication) getApplicationContext();
                app.html = "xyh";
                // For goods, sg and pm, an empty id opens the list screen and a non-empty id opens
                // the detail screen.
                if (type.equals("goods")) {
                    if (id.equals("")) {
                        startActivity(new Intent(FirstActivity.this, GoodsActivity.class));
                    } else {
                        app.type = "xyh";
                        app.html = "xyh";
                        Intent intent1 = new Intent(FirstActivity.this, GoodsDetailsActivity.class);
                        intent1.putExtra("id", id);
                        intent1.putExtra("img", Img);
                        startActivity(intent1);
                    }
                } else if (type.equals("sg")) {
                    if (id.equals("")) {
                        startActivity(new Intent(FirstActivity.this, NewSgActivity.class));
                    } else {
                        app.type = "xyh";
                        app.html = "xyh";
                        Intent intent1 = new Intent(FirstActivity.this, SgDatilsActivity.class);
                        intent1.putExtra("id", id);
                        startActivity(intent1);
                    }
                } else if (type.equals("pm")) {
                    if (id.equals("")) {
                        startActivity(new Intent(FirstActivity.this, PaiMaiActivity.class));
                    } else {
                        app.type = "xyh";
                        app.html = "xyh";
                        Intent intent1 = new Intent(FirstActivity.this, PmDetailsActivity.class);
                        intent1.putExtra("id", id);
                        intent1.putExtra("img", Img);
                        startActivity(intent1);
                    }
                } else if (type.equals("learn")) {
                    app.type = "xyh";
                    app.html = "xyh";
                    startActivity(new Intent(FirstActivity.this, VideoListActivity.class));
                } else if (type.equals("web")) {
                    app.type = "xyh";
                    app.html = "xyh";
                    Intent intent1 = new Intent(FirstActivity.this, WebActivity.class);
                    intent1.putExtra("url", url);
                    startActivity(intent1);
                }
                // Reached for any non-null type, including unknown values, so an unmatched type
                // just closes this screen.
                finish();

            }
        }
    }

    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    list = (List<StartInfo>) msg.obj;

                    // err "0" means success. flag then picks the layout: "0" is one image with a
                    // countdown, "1" is a carousel, and any other value routes at once.
                    if (list.get(0).err.equals("0")) {
                        if (list.get(0).flag.equals("0")) {
                            // isChangeShop "1" replaces the stored user profile with the server's
                            // values and resets Time to seven days ahead.
                            if (list.get(0).isChangeShop.equals("1")) {
                                share.writeXML("userId", list.get(0).userId);
                                share.writeXML("name", list.get(0).name);
                                share.writeXML("headImg", list.get(0).headImg);
                                share.writeXML("passport", list.get(0).passport);
                                share.writeXML("kf_yu", list.get(0).kf_yu);
                                share.writeXML("VIP", list.get(0).VIP + "");
                                share.writeXML("Time", System.currentTimeMillis() + 604800000L + "");
                                share.writeXML("token", list.get(0).token);
                                share.writeXML("dailijibie", list.get(0).dailijibie + "");
                                share.writeXML("oldVip", list.get(0).oldVip + "");
                                share.writeXML("isInShop", list.get(0).isInShop + "");

                            }
                            first_skRel.setVisibility(View.VISIBLE);
                            first_time.setVisibility(View.VISIBLE);
                            img.setVisibility(View.VISIBLE);
                            first_Lin.setVisibility(View.GONE);
                            bit.display(img, list.get(0).img);
                            // A Thread can be started only once, so this branch expects a single
                            // flag "0" message per activity.
                            th.start();
                        } else if (list.get(0).flag.equals("1")) {
                            if (list.get(0).isChangeShop.equals("1")) {
                                share.writeXML("userId", list.get(0).userId);
                                share.writeXML("name", list.get(0).name);
                                share.writeXML("headImg", list.get(0).headImg);
                                share.writeXML("passport", list.get(0).passport);
                                share.writeXML("kf_yu", list.get(0).kf_yu);
                                share.writeXML("VIP", list.get(0).VIP + "");
                                share.writeXML("Time", System.currentTimeMillis() + 604800000L + "");
                                share.writeXML("token", list.get(0).token);
                                share.writeXML("dailijibie", list.get(0).dailijibie + "");
                                share.writeXML("oldVip", list.get(0).oldVip + "");
                                share.writeXML("isInShop", list.get(0).isInShop + "");
                            }
                            first_Lin.setVisibility(View.VISIBLE);
                            first_time.setVisibility(View.GONE);
                            first_Lin.removeAllViews();
                            first_skRel.setVisibility(View.VISIBLE);
                            viewList.clear();
                            // 轮播
                            img.setVisibility(View.GONE);
                            // Normal and selected page-indicator bitmaps, passed to the carousel.
                            Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.point);
                            Bitmap bb = BitmapFactory.decodeResource(getResources(), R.drawable.point_down);
                            // Builds one black-backed, center-cropped ImageView per server image.
                            // For example, three imgs give three views and three carousel pages.
                            for (int i = 0; i < list.get(0).imgs.size(); i++) {
                                View v = new ImageView(FirstActivity.this);

                                ((ImageView) v).setScaleType(
                                        ImageView.ScaleType.CENTER_CROP);

                                v.setBackgroundColor(Color.BLACK);
                                v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                viewList.add(v);
                            }
                            adverst.create(FirstActivity.this, b, bb, viewList, first_Lin.getMeasuredHeight(), FirstActivity.this,
                                    list.get(0).imgs);
                            first_Lin.addView(adverst.getView());
                        } else {

                            first_Lin.setVisibility(View.GONE);
                            if (list.get(0).isChangeShop.equals("1")) {
                                share.writeXML("userId", list.get(0).userId);
                                share.writeXML("name", list.get(0).name);
                                share.writeXML("headImg", list.get(0).headImg);
                                share.writeXML("passport", list.get(0).passport);
                                share.writeXML("kf_yu", list.get(0).kf_yu);
                                share.writeXML("VIP", list.get(0).VIP + "");
                                share.writeXML("Time", System.currentTimeMillis() + 604800000L + "");
                                share.writeXML("token", list.get(0).token);
                                share.writeXML("dailijibie", list.get(0).dailijibie + "");
                                share.writeXML("oldVip", list.get(0).oldVip + "");
                                share.writeXML("isInShop", list.get(0).isInShop + "");
                            }
                            // Navigates only if this activity is still in front, so a user who has
                            // already moved on is not pulled away. It finishes either way.
                            if (isTopActivy("ComponentInfo{com.example.xyh/activity.FirstActivity}")) {
                                if (share.readXML("userId") != null && !share.readXML("userId").equals("")) {
                                    toNewMain();

                                } else {
                                    Intent intent = new Intent(FirstActivity.this, LoginActivity.class);
                                    intent.putExtra("flag", "first");
                                    startActivity(intent);
                                }
                            }
                            finish();
                        }
                    }

                }
                // Requested after every what-200 message, whatever arg1 and err are; both listener
                // callbacks are empty.
                PermissionUtils.permission(FirstActivity.this, new PermissionUtils.PermissionListener() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void error() {

                    }
                });
            }
        }
    };

    /**
     * Counts down on a background thread. With total 3 it shows "3", "2" and "1" one second apart,
     * then after about three seconds it hands off to hand1 unless flag is set.
     */
    class TimmerThread extends Thread {
        @Override
        public void run() {
            for (int i = 0; i < total; i++) {
                time = i;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Reads time when the Runnable runs on the UI thread, not when it was
                        // posted.
                        first_time.setText((total - time) + "");
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Skipped when the user already pressed skip, which avoids a second navigation and
            // finish.
            if (!flag)
                hand1.sendEmptyMessage(0);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler hand1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isTopActivy("ComponentInfo{com.example.xyh/activity.FirstActivity}")) {
                if (share.readXML("userId") != null && !share.readXML("userId").equals("")) {
                    toNewMain();
                    AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(FirstActivity.this, R.anim.first_anim);
                    img.startAnimation(alphaAnimation);
                } else {
                    Intent intent = new Intent(FirstActivity.this, LoginActivity.class);
                    intent.putExtra("flag", "first");
                    startActivity(intent);
                }

            }
            finish();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                boolean per = true;
                // A cancelled request gives an empty grantResults, so per stays true and the
                // activity stays open. Any single denied permission closes it.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        per = false;
                        break;
                    }
                }
                if (!per) {//不同意
                    finish();
                }
                return;
        }
    }

    @Override
    protected void initList() {
        super.initList();
        // Tablets close immediately. The network check below still runs afterwards.
        if (isTabletDevice(FirstActivity.this)) {
            finish();
        } else {
            // No extra-based routing took place, so the startup data is fetched on the app's
            // thread pool and returned to hand.
            if (type == null) {
                NetStrInfo info = new NetStrInfo();
                info.arg1 = 1;
                info.ctx = FirstActivity.this;
                info.isShow = false;
                info.backdata = 1;
                info.GetPramase = HttpModel.GetPramas(FirstActivity.this);
                info.hand = hand;
                info.interfaceStr = HttpModel.startUrl;
                info.netFlag = 2;
                MyApplication yiApp = (MyApplication) getApplicationContext();
                yiApp.pool.execute(new HttpThread(info));
            }
        }
        // With no network, it routes at once from the stored userId instead of waiting for the
        // startup response.
        if (!isnet.IsNet()) {
            if (share.readXML("userId") != null && !share.readXML("userId").equals("")) {
                toNewMain();

            } else {
                Intent intent = new Intent(FirstActivity.this, LoginActivity.class);
                intent.putExtra("flag", "first");
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * Picks the main screen from stored values. An oldVip above MyApplication.VIP_SOMMEL opens
     * NewMainActivity. Otherwise an isInShop of 2 opens MainActivity with flag 1, and any other
     * value opens NewMainActivity. Both values go through parseInt, so they must be stored as
     * numbers.
     */
    public void toNewMain() {
        String oldVip = share.readXML("oldVip");
        String isNewShop = share.readXML("isInShop");
        if (Integer.parseInt(oldVip) > MyApplication.VIP_SOMMEL) {
            startActivity(new Intent(FirstActivity.this, NewMainActivity.class));
        } else {
            if (Integer.parseInt(isNewShop) == 2) {
                Intent intent1 = new Intent(FirstActivity.this, MainActivity.class);
                intent1.putExtra("flag", 1);
                startActivity(intent1);
            } else {
                startActivity(new Intent(FirstActivity.this, NewMainActivity.class));
            }
        }
    }

    // 判断是不是平板机
    private boolean isTabletDevice(Context context) {
        // Masks out the size bits of screenLayout. LARGE and XLARGE pass the >= test; SMALL and
        // NORMAL do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void adverstcall(int index) {
        // index is the tapped carousel page in list.get(0).imgs. An empty url makes the tap do
        // nothing.
        if (!list.get(0).imgs.get(index).url.equals("")) {
            Intent intent = new Intent(FirstActivity.this, WebActivity.class);
            intent.putExtra("url", list.get(0).imgs.get(index).url);
            startActivity(intent);
        }
    }

    @Override
    public void scrollTO(int index) {
        // first_Rel is visible only on the last page. For example, with three views it shows at
        // index 2 and hides at 0 and 1.
        if (index == viewList.size() - 1) {
            first_Rel.setVisibility(View.VISIBLE);
        } else {
            first_Rel.setVisibility(View.GONE);
        }
    }

    //判断当前运行的activity是不是相同
    public boolean isTopActivy(String cmdName) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Asks for at most one task, the front one, and compares its top activity.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        String cmpNameTemp = null;
        if (runningTaskInfos != null) {
            // ComponentName.toString gives the form "ComponentInfo{package/class}", which is the
            // form the callers pass in.
            cmpNameTemp = runningTaskInfos.get(0).topActivity.toString();
            Log.e("cmpNameTemp", cmpNameTemp);
        }
        if (cmpNameTemp == null) {
            return false;
        }

        return cmpNameTemp.equals(cmdName);
    }
}
