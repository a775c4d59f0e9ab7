/*
 * Runs a single live-broadcast screen whose visible panel follows a state fetched from the server:
 * a submission form, a waiting or rejected notice, or the broadcast view with camera preview.
 * Replies to HttpThread requests come back through the BaseHandler hand, dispatched on arg1 (1
 * state query, 2 form submission, 3 first goods page, 4 further goods page). A state of 2 starts a
 * countdown, stores the push URL and starts a SocketThread; its JSON payloads arrive on handler as
 * what 291, while outgoing socket messages are posted to socket.rvhandler with what 273. The
 * AlivcLivePusher is configured in onLine and previews once the surface exists, but pushing starts
 * only when a "live_btn" broadcast arrives while isRecording is false. Goods broadcasts are
 * relayed to the socket, and onDestroy sends a quit message, destroys the pusher and unregisters
 * the receiver.
 */
package activity;

import adapter.LiveGoodsAdapter;
import adapter.LiveTextAdapter;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.LiveGoodsInfo;
import bean.LiveGoodsLvInfo;
import bean.LiveSqInfo;
import bean.NetStrInfo;

import com.alivc.live.pusher.AlivcAudioAACProfileEnum;
import com.alivc.live.pusher.AlivcAudioChannelEnum;
import com.alivc.live.pusher.AlivcAudioSampleRateEnum;
import com.alivc.live.pusher.AlivcFpsEnum;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.HttpModel;
import model.WindowModel;

import org.json.JSONException;
import org.json.JSONObject;

import thread.HttpThread;
import thread.SocketThread;

import utils.GlideCircleTransform;
import utils.NetWorkUtils;
import utils.ShareUtils;
import utils.SurfaceStatus;
import utils.TimeSelector;
import utils.TimeUtil;
import utils.ToastUtils;

import view.LiveTimeDown;
import view.PullableListView;

/**
 * 直播主界面
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, PullableListView.OnLoadListener {

    private SurfaceView live_surface;
    private ImageView live_quit, live_scound, live_face, live_camera, live_sq_gongyueImg;
    private ImageView live_zanImg, live_end_quit, live_searchImg;
    private RelativeLayout live_tongzhiRel, live_onlineRel, live_endRel, live_searchRel;
    private RelativeLayout live_backRel, live_surLin;
    private TextView live_time_tv, live_end_time, live_sq_gongyueTv, live_gongyue_tv, live_sq_err, live_zanNum, live_personNum;
    private LiveTimeDown live_btn;
    private LinearLayout live_sqLin, live_headLin, live_textGroup, live_timeLin, live_btnLin;
    private LinearLayout live_sq_state1, live_sq_state2, live_sq_state3;
    private HorizontalScrollView live_textGroup_sc;
    private Chronometer live_time;
    private ListView live_lv;
    private EditText live_sq_title, live_sq_start, live_sq_end, live_sq_value, live_sq_phone;
    private Button live_sq_restart, live_sq_btn;
    /**
     * Created only in updateUI when the reply state is 2; the error dialog, the end dialog, the
     * broadcast receiver and onDestroy all post to socket.rvhandler, so they depend on that branch
     * having run first.
     */
    private SocketThread socket;
    private LiveTextAdapter textAdapter;

    /**
     * Set by goods() from the most recent goods payload received over the socket.
     */
    private String showId, showImg;
    /**
     * Filled from the state reply in updateUI and passed to startPushAysnc when "live_btn" starts
     * the broadcast, so a "live_btn" broadcast before a state-2 reply passes null.
     */
    private String pushUrl;
    /**
     * Set to false for ping "0" and true for ping "1" in updateUI; any other ping value leaves it
     * as it was.
     */
    private boolean screenOrientation = false;
    private int mPreviewWidth = 0, mPreviewHeight = 0;
    private boolean mHasPermission = true;
    private final int PERMISSION_DELAY = 100;

    private RelativeLayout live_rel;
    private ImageView live_del, live_duiJiao;
    private PullableListView live_add_lv;
    private TextView live_addBtn, live_add_num;
    private EditText live_edit;
    private Animation anim;
    private int flag;
    // 话筒状态
    private boolean soundFlag = false;
    // 摄像头状态
    private boolean cameraFlag = false;
    /**
     * Replaced by the state-query reply; element 0 feeds updateUI, the share extras, the rejection
     * text and the back-key check, and only the back-key check tests the size first.
     */
    private List<LiveSqInfo> list = new ArrayList<>();
    /**
     * title, value, phone, start and end hold URL-encoded form text kept current by the
     * TextWatchers in initList and are concatenated straight into the submission query; start and
     * end become epoch seconds after a picker choice. name and headImg hold the latest viewer data
     * from the socket.
     */
    private String title = "", value = "", phone = "", start = "", end = "", name = "", headImg = "";
    /**
     * Sent as the ping parameter of the submission request; this class keeps it at 0.
     */
    private int ping = 0;
    /**
     * btnFlag gates the submission click and is true only when gyFlag is true and all five form
     * values are non-empty; gyFlag follows the toggle image and starts true, so a user who never
     * touches the toggle only needs to fill the fields.
     */
    private boolean btnFlag = false, gyFlag = true;
    private TextView live_show_title, live_show_price;
    private ImageView live_show_img;
    private RelativeLayout live_showRel;
    private ShareUtils share;
    // 美颜等级
    private int beauty = 0;
    /**
     * searchKey is URL-encoded before use and shared by the search, clear, add and load-more
     * requests, so paging keeps the last search term. personNum and goods hold the latest socket
     * values.
     */
    private String searchKey = "", zanNum = "", personNum = "", msg = "", goods = "";
    /**
     * Running total used by countStr's recursion; callers reset it to 0 immediately before each
     * call because the method adds to whatever value it already holds.
     */
    private int counter = 0;
    /**
     * Banner entries added since the current banner animation began; emptied together with
     * live_textGroup when that animation ends.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * Every non-empty comment received over the socket, in arrival order; it is the backing list
     * of textAdapter, so it is appended to rather than replaced.
     */
    private List<String> msgList = new ArrayList<>();
    private List<LiveGoodsInfo> goodsList = new ArrayList<>();
    /**
     * Backing list handed once to LiveGoodsAdapter; arg1 3 replies clear and refill it, arg1 4
     * replies append to it, and the adapter is then notified, so the reference has to stay the
     * same object.
     */
    private List<LiveGoodsLvInfo> allList = new ArrayList<>();
    private LiveGoodsAdapter adapter;
    /**
     * page is the goods page last requested or reported by the server, allpage the server's page
     * count, and addNum the added-goods count shown in live_add_num, adjusted locally by
     * "live_change" broadcasts.
     */
    private int page = 0, allpage = 0, addNum = 0;
    private ImageView live_head_1, live_head_2, live_head_3;

    /**
     * Watches touches on the comment list so a manual scroll pauses auto-follow and a fling
     * restores it after a delay.
     */
    private GestureDetector mLvDetector;
    /**
     * Date helper shared by getNowTime, which reads the current date fields from it, and updateUI,
     * which uses it to compute the remaining countdown.
     */
    private TimeUtil time;


    /**
     * 直播相关配置
     */
    private AlivcLivePushConfig mAlivcLivePushConfig = null;
    private AlivcLivePusher mAlivcLivePusher = null;
    /**
     * Tracks the preview surface lifecycle; preview is started only on the first UNINITED to
     * CREATED transition.
     */
    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;

    // 直播画面缩放
    private GestureDetector mDetector;
    private ScaleGestureDetector mScaleDetector;
    // 直播状态
    private boolean isRecording = false;
    // 当前网络状态
    private int mNetWork = 0;
    // 直播画面是否处于缩小状态
    private boolean screenFlag = false;

    /**
     * Swipe thresholds for the preview gesture listener: a horizontal travel above 50 px with any
     * non-zero horizontal speed passes the fling test.
     */
    private static final int FLING_MIN_DISTANCE = 50;
    private static final int FLING_MIN_VELOCITY = 0;

    /**
     * Window flags and requestWindowFeature are applied before super.onCreate because Android
     * rejects requestWindowFeature once content has been added to the window.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏状态栏和标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_live);

        //直播展示
        live_surface = (SurfaceView) f(R.id.live_surface);
        live_quit = (ImageView) f(R.id.live_quit);
        live_quit.setOnClickListener(this);
        live_scound = (ImageView) f(R.id.live_scound);
        live_scound.setOnClickListener(this);
        live_face = (ImageView) f(R.id.live_face);
        live_face.setOnClickListener(this);
        live_camera = (ImageView) f(R.id.live_camera);
        live_camera.setOnClickListener(this);
        live_end_quit = (ImageView) f(R.id.live_end_quit);
        live_end_quit.setOnClickListener(this);
        live_timeLin = (LinearLayout) f(R.id.live_timeLin);
        live_time = (Chronometer) f(R.id.live_time);
        live_tongzhiRel = (RelativeLayout) f(R.id.live_tongzhiRel);
        live_onlineRel = (RelativeLayout) f(R.id.live_onlineRel);
        live_endRel = (RelativeLayout) f(R.id.live_endRel);
        live_time_tv = (TextView) f(R.id.live_time_tv);
        live_gongyue_tv = (TextView) f(R.id.live_gongyue_tv);
        live_gongyue_tv.setOnClickListener(this);
        live_gongyue_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        live_end_time = (TextView) f(R.id.live_end_time);
        live_btn = (LiveTimeDown) f(R.id.live_btn);

        //申请直播
        live_sq_gongyueImg = (ImageView) f(R.id.live_sq_gongyueImg);
        live_sq_gongyueImg.setOnClickListener(this);
        live_sqLin = (LinearLayout) f(R.id.live_sqLin);
        live_sq_state1 = (LinearLayout) f(R.id.live_sq_state1);
        live_sq_state2 = (LinearLayout) f(R.id.live_sq_state2);
        live_sq_state3 = (LinearLayout) f(R.id.live_sq_state3);
        live_backRel = (RelativeLayout) f(R.id.live_backRel);
        live_backRel.setOnClickListener(this);
        live_sq_gongyueTv = (TextView) f(R.id.live_sq_gongyueTv);
        live_sq_gongyueTv.setOnClickListener(this);
        live_sq_err = (TextView) f(R.id.live_sq_err);
        live_sq_title = (EditText) f(R.id.live_sq_title);
        live_sq_start = (EditText) f(R.id.live_sq_start);
        // TYPE_NULL keeps the soft keyboard away from the two time fields; their values come only
        // from the TimeSelector opened in onFocusChange.
        live_sq_start.setInputType(InputType.TYPE_NULL);
        live_sq_start.setOnFocusChangeListener(this);
        live_sq_end = (EditText) f(R.id.live_sq_end);
        live_sq_end.setInputType(InputType.TYPE_NULL);
        live_sq_end.setOnFocusChangeListener(this);
        live_sq_value = (EditText) f(R.id.live_sq_value);
        live_sq_phone = (EditText) f(R.id.live_sq_phone);
        live_sq_btn = (Button) f(R.id.live_sq_btn);
        live_sq_btn.setOnClickListener(this);
        live_sq_restart = (Button) f(R.id.live_sq_restart);
        live_sq_restart.setOnClickListener(this);

        //直播中
        live_surLin = (RelativeLayout) f(R.id.live_surLin);
        live_surLin.setOnClickListener(this);
        live_searchImg = (ImageView) f(R.id.live_searchImg);
        live_searchRel = (RelativeLayout) f(R.id.live_searchRel);
        live_searchRel.setOnClickListener(this);
        live_edit = (EditText) f(R.id.live_edit);
        live_add_num = (TextView) f(R.id.live_add_num);
        live_add_lv = (PullableListView) f(R.id.live_add_lv);
        live_add_lv.setOnLoadListener(this);
        live_headLin = (LinearLayout) f(R.id.live_headLin);
        live_personNum = (TextView) f(R.id.live_personNum);
        live_head_1 = (ImageView) f(R.id.live_head_1);
        live_head_2 = (ImageView) f(R.id.live_head_2);
        live_head_3 = (ImageView) f(R.id.live_head_3);
        live_zanImg = (ImageView) f(R.id.live_zanImg);
        live_zanNum = (TextView) f(R.id.live_zanNum);
        live_textGroup = (LinearLayout) f(R.id.live_textGroup);
        live_textGroup_sc = (HorizontalScrollView) f(R.id.live_textGroup_sc);
        live_lv = (ListView) f(R.id.live_lv);
        live_btnLin = (LinearLayout) f(R.id.live_btnLin);
        live_addBtn = (TextView) f(R.id.live_addBtn);
        live_addBtn.setOnClickListener(this);
        live_rel = (RelativeLayout) f(R.id.live_rel);
        live_del = (ImageView) f(R.id.live_del);
        live_del.setOnClickListener(this);
        live_duiJiao = (ImageView) f(R.id.live_duiJiao);
        live_showRel = (RelativeLayout) f(R.id.live_showRel);
        live_show_img = (ImageView) f(R.id.live_show_img);
        live_show_title = (TextView) f(R.id.live_show_title);
        live_show_price = (TextView) f(R.id.live_show_price);

        //分享
        setOnclick(this, R.id.live_share);

        time = new TimeUtil();

        // Built here so the touch listener set on live_lv in initList has a detector to forward
        // to.
        mLvDetector = new GestureDetector(this, new MyGestureListener());

        // 网络状态判断
        mNetWork = NetWorkUtils.getAPNType(this);
        // ShareUtils supplies the stored userId, headImg, name, kf_yu and VIP values used in
        // socket messages and the share URL.
        share = new ShareUtils(this);
        // Four in-app actions drive the broadcast: "live_btn" starts the push or opens the end
        // dialog, "live_goods" forwards a product to the socket, "live_remove" sends a removal,
        // and "live_change" adjusts the added-goods count.
        IntentFilter broad_filter = new IntentFilter();
        broad_filter.addAction("live_btn");
        broad_filter.addAction("live_goods");
        broad_filter.addAction("live_remove");
        broad_filter.addAction("live_change");
        // From API 33, runtime receivers must declare whether they are exported;
        // RECEIVER_NOT_EXPORTED accepts only this app's own broadcasts. Older versions instead
        // require senders to hold MyApplication.RECEIVER_PERMISSION.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(broad, broad_filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broad, broad_filter, MyApplication.RECEIVER_PERMISSION, null);
        }

        // Must stay after the view lookups because onLine attaches its surface callback and
        // gesture detectors to live_surface.
        onLine();

    }

    /**
     * Fires the state query, then installs the watchers that keep the form values and the submit
     * button's look in step with the text.
     */
    @Override
    protected void initList() {
        super.initList();

        // 查询直播申请状态
        NetStrInfo info = new NetStrInfo();
        // arg1 tags the request so the shared handler can tell the replies apart: 1 here, 2 for
        // submission, 3 for a first goods page and 4 for a further one.
        info.arg1 = 1;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this);
        info.hand = hand;
        info.interfaceStr = HttpModel.live_stateUrl;
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));

        // 申请直播——标题控件
        live_sq_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                title = s.toString();

                try {
                    // The value is concatenated into a query string, so it is encoded first; for
                    // example "a b&c" becomes "a+b%26c". If encoding throws, the raw text is kept.
                    title = URLEncoder.encode(title, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The own field is tested through s rather than title; both are empty or non-empty
                // together because encoding never turns non-empty text into an empty string.
                if (gyFlag && !value.equals("") && !start.equals("") && !end.equals("") && !phone.equals("") && !s.toString().equals("")) {
                    btnFlag = true;
                    live_sq_btn.setBackgroundResource(R.drawable.live_btn_online_bg);
                } else {
                    btnFlag = false;
                    live_sq_btn.setBackgroundResource(R.drawable.live_btn_sq_bg);
                }
            }
        });

        // 申请直播——开始时间控件
        live_sq_start.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the picker calls setText, this watcher runs first and stores the encoded
                // display text; the picker callback then overwrites start with epoch seconds,
                // which is the value sent on submission.
                start = s.toString();

                try {
                    start = URLEncoder.encode(start, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (gyFlag && !value.equals("") && !title.equals("") && !end.equals("") && !phone.equals("") && !s.toString().equals("")) {
                    btnFlag = true;
                    live_sq_btn.setBackgroundResource(R.drawable.live_btn_online_bg);
                } else {
                    btnFlag = false;
                    live_sq_btn.setBackgroundResource(R.drawable.live_btn_sq_bg);
                }
            }
        });

        // 申请直播——结束控件
        live_sq_end.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same sequence as the start field: setText from the picker triggers this watcher,
                // and the picker callback then replaces end with epoch seconds.
                end = s.toString();

                try {
                    end = URLEncoder.encode(end, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (gyFlag && !value.equals("") && !start.equals("") && !title.equals("") && !phone.equals("") && !s.toString().equals("")) {
                    btnFlag = true;
                    live_sq_btn.setBackgroundResource(R.drawable.live_btn_online_bg);
                } else {
                    btnFlag = false;
                    live_sq_btn.setBackgroundResource(R.drawable.live_btn_sq_bg);
                }
            }
        });

        // 申请直播——价值控件
        live_sq_value.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                value = s.toString();

                try {
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (gyFlag && !title.equals("") && !start.equals("") && !end.equals("") && !phone.equals("") && !s.toString().equals("")) {
                    btnFlag = true;
                    live_sq_btn.setBackgroundResource(R.drawable.live_btn_online_bg);
                } else {
                    btnFlag = false;
                    live_sq_btn.setBackgroundResource(R.drawable.live_btn_sq_bg);
                }
            }
        });

        // 申请直播——手机号控件
        live_sq_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString();

                try {
                    phone = URLEncoder.encode(phone, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (gyFlag && !value.equals("") && !start.equals("") && !end.equals("") && !title.equals("") && !s.toString().equals("")) {
                    btnFlag = true;
                    live_sq_btn.setBackgroundResource(R.drawable.live_btn_online_bg);
                } else {
                    btnFlag = false;
                    live_sq_btn.setBackgroundResource(R.drawable.live_btn_sq_bg);
                }
            }
        });

        // 文字滚动——滑动停止后，继续滚动
        live_lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The gesture listener returns false from onDown, so the event is not consumed
                // here and the ListView still scrolls normally.
                return mLvDetector.onTouchEvent(event);
            }
        });

        // 添加商品——搜索控件
        live_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the search box has text; clearing it through
                // live_del also hides it via this watcher.
                if (!s.toString().equals("")) {
                    live_del.setVisibility(View.VISIBLE);
                } else {
                    live_del.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        Intent in;
        // Several ids lead to the same outcome: both back and quit controls call finish, and both
        // underlined texts open the same dialog through showDia.
        switch (v.getId()) {
            case R.id.live_backRel:
                // 返回
                finish();
                break;
            // Searches with the typed text and the current page value, which is not reset here;
            // the reply goes through arg1 3, which replaces the list contents.
            case R.id.live_searchRel: {
                // 搜索
                searchKey = live_edit.getText().toString();
                try {
                    searchKey = URLEncoder.encode(searchKey, "utf-8");
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                }
                NetStrInfo info = new NetStrInfo();
                info.arg1 = 3;
                info.ctx = this;
                info.GetPramase = HttpModel.GetPramas(this) + "&searchKey=" + searchKey + "&page=" + page;
                info.hand = hand;
                info.interfaceStr = HttpModel.live_goods_listUrl;
                info.netFlag = 2;
                MyApplication.pool.execute(new HttpThread(info));
                break;
            }
            // Opens the goods panel: hides the broadcast overlay, shrinks the preview to 40% of
            // WindowModel's size and sets screenFlag so the next tap on the preview restores it.
            case R.id.live_addBtn: {
                // 添加商品
                live_onlineRel.setVisibility(View.GONE);
                scaleValueAnimator(1, 0.4f, 1, 0.4f);
                screenFlag = true;
                // 重置页数为1，待查询
                page = 1;
                // page is reset to 1 and allpage to 0 before the request so load-more paging
                // starts from the first page with the current searchKey.
                allpage = 0;
                NetStrInfo info = new NetStrInfo();
                info.arg1 = 3;
                info.ctx = this;
                info.GetPramase = HttpModel.GetPramas(this) + "&searchKey=" + searchKey + "&page=" + page;
                info.hand = hand;
                info.interfaceStr = HttpModel.live_goods_listUrl;
                info.netFlag = 2;
                MyApplication.pool.execute(new HttpThread(info));
                break;
            }
            // Clearing resets searchKey and page before requesting, then empties the box; the
            // order matters because the query string is built from searchKey at that moment.
            case R.id.live_del: {
                // 删除搜索文本
                searchKey = "";
                page = 1;
                NetStrInfo info = new NetStrInfo();
                info.arg1 = 3;
                info.ctx = this;
                info.GetPramase = HttpModel.GetPramas(this) + "&searchKey=" + searchKey + "&page=" + page;
                info.hand = hand;
                info.interfaceStr = HttpModel.live_goods_listUrl;
                info.netFlag = 2;
                MyApplication.pool.execute(new HttpThread(info));
                live_edit.setText("");
                live_del.setVisibility(View.GONE);
                break;
            }
            // Does nothing until btnFlag is true, so an incomplete form or an unset toggle ignores
            // the click without feedback.
            case R.id.live_sq_btn:
                // 申请直播
                if (btnFlag) {
                    NetStrInfo info = new NetStrInfo();
                    info.arg1 = 2;
                    info.ctx = this;
                    // start and end here are the epoch-second strings set by the picker callbacks;
                    // the other values are the URL-encoded field texts.
                    info.GetPramase = HttpModel.GetPramas(this) + "&title=" + title + "&startTime=" + start
                            + "&endTime=" + end + "&value=" + value + "&phone=" + phone + "&ping=" + ping;
                    info.hand = hand;
                    info.interfaceStr = HttpModel.live_shenQingUrl;
                    info.netFlag = 2;
                    MyApplication.pool.execute(new HttpThread(info));
                }

                break;
            // Toggling off always disables submission; toggling on re-enables it only if all five
            // stored values are non-empty.
            case R.id.live_sq_gongyueImg:
                // 勾选公约
                if (gyFlag) {
                    live_sq_gongyueImg.setImageResource(R.drawable.live_sq_ping_up);
                    gyFlag = false;
                    live_sq_btn.setBackgroundResource(R.drawable.live_btn_sq_bg);
                    btnFlag = false;
                } else {
                    live_sq_gongyueImg.setImageResource(R.drawable.live_sq_ping_down);
                    gyFlag = true;
                    if (!title.equals("") && !value.equals("") && !start.equals("") && !end.equals("") && !phone.equals("")) {
                        live_sq_btn.setBackgroundResource(R.drawable.live_btn_online_bg);
                        btnFlag = true;
                    } else {
                        live_sq_btn.setBackgroundResource(R.drawable.live_btn_sq_bg);
                        btnFlag = false;
                    }
                }
                break;
            case R.id.live_sq_gongyueTv:
                showDia();
                break;
            case R.id.live_gongyue_tv:
                showDia();
                break;
            case R.id.live_quit:
                finish();
                break;
            case R.id.live_end_quit:
                finish();
                break;
            // Tapping the shrunk preview area restores the overlay and grows the preview from 0.4
            // to 1.1 times WindowModel's size, the same as the tap path in onSingleTapUp.
            case R.id.live_surLin:
                live_onlineRel.setVisibility(View.VISIBLE);
                //恢复成竖屏
                scaleValueAnimator(0.4f, 1.1f, 0.4f, 1.1f);

                //赋值 为了手势操作
                screenFlag = false;
                break;
            // soundFlag true means the pusher is muted, and the icon shows the muted image in that
            // state.
            case R.id.live_scound:
                if (!soundFlag) {
                    soundFlag = true;
                    mAlivcLivePusher.setMute(true);
                    live_scound.setImageResource(R.drawable.live_scound_no_img);
                } else {
                    soundFlag = false;
                    mAlivcLivePusher.setMute(false);
                    live_scound.setImageResource(R.drawable.live_scound_img);
                }

                break;
            // Builds a bottom-anchored, full-width dialog without background dimming; its six
            // buttons choose beauty levels through faceLevel.
            case R.id.live_face:
                View v_face = View.inflate(this, R.layout.view_live_face, null);
                final Dialog dia_face = new AlertDialog.Builder(this).create();
                dia_face.show();
                dia_face.getWindow().setContentView(v_face);
                dia_face.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Clearing these flags lets the dialog window take focus and work with the input
                // method.
                dia_face.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//设置可获得焦点
                dia_face.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                dia_face.getWindow().setGravity(Gravity.BOTTOM);

                dia_face.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);                         // 除去系统默认的FLAG_DIM_BEHIND
                WindowManager.LayoutParams params = dia_face.getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.FILL_PARENT;                                                        // 宽度为 屏幕宽度
                dia_face.getWindow().setAttributes(params);
                dia_face.setCanceledOnTouchOutside(true);
                dia_face.getWindow().setWindowAnimations(R.style.face);

                Button face_0 = (Button) v_face.findViewById(R.id.face_0);
                Button face_1 = (Button) v_face.findViewById(R.id.face_1);
                Button face_2 = (Button) v_face.findViewById(R.id.face_2);
                Button face_3 = (Button) v_face.findViewById(R.id.face_3);
                Button face_4 = (Button) v_face.findViewById(R.id.face_4);
                Button face_5 = (Button) v_face.findViewById(R.id.face_5);

                faceLevel(face_0, face_1, face_2, face_3, face_4, face_5);
                break;
            case R.id.live_camera:
                // 切换摄像头
                mAlivcLivePusher.switchCamera();
                break;
            // Reads share data from element 0 of the state reply, so this click relies on that
            // reply having arrived with at least one item.
            case R.id.live_share:

                in = new Intent(this, ShareActivity.class);
                in.putExtra("title", list.get(0).shareTitle);
                in.putExtra("img", list.get(0).shareImg);
                in.putExtra("flag", 1);
                in.putExtra("path", list.get(0).miniprogramPath);
                in.putExtra("value", list.get(0).shareValue);
                String url = HttpModel.shareUrl;
                String userId = share.readXML("userId");
                // The share URL is the base shareUrl followed by query parameters for section 4,
                // the share id, the stored user id, the device token and the stored kf_yu and VIP
                // values.
                url = url + "section=4&id=" + list.get(0).shareId + "&userId=" + userId + "&deviceId=" + MyApplication.device_token +
                        "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP");
                in.putExtra("url", url);
                startActivity(in);

                break;
            // Returns from the rejection view to a fresh form by showing the first form panel and
            // hiding the broadcast panels.
            case R.id.live_sq_restart:
                // 同申请直播
                live_surLin.setVisibility(View.GONE);
                live_onlineRel.setVisibility(View.GONE);
                live_endRel.setVisibility(View.GONE);
                live_sqLin.setVisibility(View.VISIBLE);
                live_sq_state1.setVisibility(View.VISIBLE);
                live_sq_state2.setVisibility(View.GONE);
                live_sq_state3.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * First highlights the button matching the remembered beauty level (0 to 5), then attaches
     * click handlers that reset all six buttons, highlight the clicked one, record its level and
     * push matching settings to the pusher. Because the level lives in a field, reopening the
     * dialog shows the last choice even though the dialog and its buttons are new.
     */
    private void faceLevel(final Button face_0, final Button face_1, final Button face_2, final Button face_3, final Button face_4, final Button face_5) {
        // 默认等级
        if (beauty == 0) {
            // Every branch resets all buttons first so exactly one appears selected; a beauty
            // value outside 0 to 5 leaves all of them unselected.
            clearLevel(face_0, face_1, face_2, face_3, face_4, face_5);
            face_0.setBackgroundResource(R.drawable.face_level_down);
            face_0.setTextColor(getResources().getColor(R.color.face_level_black));
        } else if (beauty == 1) {
            clearLevel(face_0, face_1, face_2, face_3, face_4, face_5);
            face_1.setBackgroundResource(R.drawable.face_level_down);
            face_1.setTextColor(getResources().getColor(R.color.face_level_black));
        } else if (beauty == 2) {
            clearLevel(face_0, face_1, face_2, face_3, face_4, face_5);
            face_2.setBackgroundResource(R.drawable.face_level_down);
            face_2.setTextColor(getResources().getColor(R.color.face_level_black));
        } else if (beauty == 3) {
            clearLevel(face_0, face_1, face_2, face_3, face_4, face_5);
            face_3.setBackgroundResource(R.drawable.face_level_down);
            face_3.setTextColor(getResources().getColor(R.color.face_level_black));
        } else if (beauty == 4) {
            clearLevel(face_0, face_1, face_2, face_3, face_4, face_5);
            face_4.setBackgroundResource(R.drawable.face_level_down);
            face_4.setTextColor(getResources().getColor(R.color.face_level_black));
        } else if (beauty == 5) {
            clearLevel(face_0, face_1, face_2, face_3, face_4, face_5);
            face_5.setBackgroundResource(R.drawable.face_level_down);
            face_5.setTextColor(getResources().getColor(R.color.face_level_black));
        }
        face_0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearLevel(face_0, face_1, face_2, face_3, face_4, face_5);
                face_0.setBackgroundResource(R.drawable.face_level_down);
                face_0.setTextColor(getResources().getColor(R.color.face_level_black));
                // Level 0 only turns beauty off; each other level sets all six strengths, so no
                // values carry over from a previous choice.
                mAlivcLivePusher.setBeautyOn(false);
                beauty = 0;
            }
        });
        face_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearLevel(face_0, face_1, face_2, face_3, face_4, face_5);
                face_1.setBackgroundResource(R.drawable.face_level_down);
                face_1.setTextColor(getResources().getColor(R.color.face_level_black));
                mAlivcLivePusher.setBeautyOn(true);
                // Level 1 is the lightest: whitening 40, buffing 35, ruddy 10 and no big-eye,
                // face-shortening or cheek-pink. Levels 4 and 5 are the only ones that set big-eye
                // 30 and shorten-face 50.
                beauty = 1;
                // 美白
                mAlivcLivePusher.setBeautyWhite(40);
                // 磨皮
                mAlivcLivePusher.setBeautyBuffing(35);
                // 红润
                mAlivcLivePusher.setBeautyRuddy(10);
                // 大眼
                mAlivcLivePusher.setBeautyBigEye(0);
                // 瘦脸
                mAlivcLivePusher.setBeautyShortenFace(0);
                // 腮红
                mAlivcLivePusher.setBeautyCheekPink(0);
            }
        });
        face_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearLevel(face_0, face_1, face_2, face_3, face_4, face_5);
                face_2.setBackgroundResource(R.drawable.face_level_down);
                face_2.setTextColor(getResources().getColor(R.color.face_level_black));
                beauty = 2;
                mAlivcLivePusher.setBeautyOn(true);
                mAlivcLivePusher.setBeautyWhite(60);
                mAlivcLivePusher.setBeautyBuffing(80);
                mAlivcLivePusher.setBeautyRuddy(20);
                mAlivcLivePusher.setBeautyBigEye(0);
                mAlivcLivePusher.setBeautyShortenFace(0);
                mAlivcLivePusher.setBeautyCheekPink(0);
            }
        });
        face_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearLevel(face_0, face_1, face_2, face_3, face_4, face_5);
                face_3.setBackgroundResource(R.drawable.face_level_down);
                face_3.setTextColor(getResources().getColor(R.color.face_level_black));
                beauty = 3;
                mAlivcLivePusher.setBeautyOn(true);
                mAlivcLivePusher.setBeautyWhite(50);
                mAlivcLivePusher.setBeautyBuffing(100);
                mAlivcLivePusher.setBeautyRuddy(20);
                mAlivcLivePusher.setBeautyBigEye(0);
                mAlivcLivePusher.setBeautyShortenFace(0);
                mAlivcLivePusher.setBeautyCheekPink(0);
            }
        });
        face_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearLevel(face_0, face_1, face_2, face_3, face_4, face_5);
                face_4.setBackgroundResource(R.drawable.face_level_down);
                face_4.setTextColor(getResources().getColor(R.color.face_level_black));
                beauty = 4;
                mAlivcLivePusher.setBeautyOn(true);
                mAlivcLivePusher.setBeautyWhite(40);
                mAlivcLivePusher.setBeautyBuffing(70);
                mAlivcLivePusher.setBeautyRuddy(40);
                mAlivcLivePusher.setBeautyBigEye(30);
                mAlivcLivePusher.setBeautyShortenFace(50);
                mAlivcLivePusher.setBeautyCheekPink(15);
            }
        });
        face_5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearLevel(face_0, face_1, face_2, face_3, face_4, face_5);
                face_5.setBackgroundResource(R.drawable.face_level_down);
                face_5.setTextColor(getResources().getColor(R.color.face_level_black));
                beauty = 5;
                mAlivcLivePusher.setBeautyOn(true);
                mAlivcLivePusher.setBeautyWhite(70);
                mAlivcLivePusher.setBeautyBuffing(100);
                mAlivcLivePusher.setBeautyRuddy(10);
                mAlivcLivePusher.setBeautyBigEye(30);
                mAlivcLivePusher.setBeautyShortenFace(50);
                mAlivcLivePusher.setBeautyCheekPink(0);
            }
        });
    }

    /**
     * Puts all six buttons in the unselected look: the up background and white text.
     */
    private void clearLevel(Button b0, Button b1, Button b2, Button b3, Button b4, Button b5) {
        b0.setBackgroundResource(R.drawable.face_level_up);
        b1.setBackgroundResource(R.drawable.face_level_up);
        b2.setBackgroundResource(R.drawable.face_level_up);
        b3.setBackgroundResource(R.drawable.face_level_up);
        b4.setBackgroundResource(R.drawable.face_level_up);
        b5.setBackgroundResource(R.drawable.face_level_up);
        b0.setTextColor(Color.WHITE);
        b1.setTextColor(Color.WHITE);
        b2.setTextColor(Color.WHITE);
        b3.setTextColor(Color.WHITE);
        b4.setTextColor(Color.WHITE);
        b5.setTextColor(Color.WHITE);
    }

    /**
     * 推流
     */
    private void onLine() {
        // All settings are applied to the config before mAlivcLivePusher.init, which receives it.
        mAlivcLivePushConfig = new AlivcLivePushConfig();
        mAlivcLivePusher = new AlivcLivePusher();

        // The callback is registered before the surface is created so surfaceCreated can start the
        // preview; the touch listener routes gestures to both detectors built next.
        live_surface.getHolder().addCallback(mCallback);
        live_surface.setOnTouchListener(mOnTouchListener);

        mDetector = new GestureDetector(live_surface.getContext(), mGestureDetector);
        mScaleDetector = new ScaleGestureDetector(live_surface.getContext(), mScaleGestureDetector);
        // 540p at 30 fps with resolution-first quality and portrait preview, 32000 Hz mono AAC-LC
        // audio, back camera and autofocus; beauty starts off, matching beauty level 0.
        mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_540P);
        //推流视频模式设置
        mAlivcLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_RESOLUTION_FIRST);
        //预览方向设置
        mAlivcLivePushConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT);
        //帧率设置
        mAlivcLivePushConfig.setFps(AlivcFpsEnum.FPS_30);

        //音频质量设置
        mAlivcLivePushConfig.setAudioSamepleRate(AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_32000);
        mAlivcLivePushConfig.setAudioProfile(AlivcAudioAACProfileEnum.AAC_LC);
        mAlivcLivePushConfig.setAudioChannels(AlivcAudioChannelEnum.AUDIO_CHANNEL_ONE);

        //摄像头方向设置
        mAlivcLivePushConfig.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK);
        //其他配置
        mAlivcLivePushConfig.setAudioOnly(false);
        mAlivcLivePushConfig.setAutoFocus(true);
        mAlivcLivePushConfig.setBeautyOn(false);
        mAlivcLivePusher.init(this, mAlivcLivePushConfig);

        // Listeners are attached after init; network failures and system errors from the pusher
        // end in showIllegalArgumentDialog.
        mAlivcLivePusher.setLivePushNetworkListener(mPushNetworkListener);

        mAlivcLivePusher.setLivePushErrorListener(mPushErrorListener);


    }

    /**
     * 推流相关回调
     */
    SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Preview starts only on the first creation. After a destroy the status moves to
            // RECREATED without restarting preview, and surfaceChanged overwrites any status with
            // CHANGED.
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                mSurfaceStatus = SurfaceStatus.CREATED;
                if (mAlivcLivePusher != null) {
                    try {
                        // Both failure types only produce a toast; the status is already CREATED,
                        // so no later surfaceCreated retries the preview.
                        mAlivcLivePusher.startPreviewAysnc(live_surface);
                    } catch (IllegalArgumentException e) {
                        ToastUtils.showToast(LiveActivity.this, "预览启动失败");
                    } catch (IllegalStateException e) {
                        ToastUtils.showToast(LiveActivity.this, "预览启动失败");
                    }
                }
            } else if (mSurfaceStatus == SurfaceStatus.DESTROYED) {
                mSurfaceStatus = SurfaceStatus.RECREATED;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            mSurfaceStatus = SurfaceStatus.CHANGED;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mSurfaceStatus = SurfaceStatus.DESTROYED;
        }
    };

    /**
     * 旋转缩放相关
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event goes to both the tap and fling detector and the pinch detector.
            mDetector.onTouchEvent(event);
            mScaleDetector.onTouchEvent(event);
            // Returning true keeps this view receiving the rest of each gesture after ACTION_DOWN,
            // which both detectors need.
            return true;
        }
    };

    private GestureDetector.OnGestureListener mGestureDetector = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            // While the preview is full size, a tap during a push focuses the camera; while it is
            // shrunk (screenFlag true), a tap restores full size instead.
            if (!screenFlag) {
                if (isRecording && live_surface.getWidth() > 0 && live_surface.getHeight() > 0) {
                    // Converts the tap to fractions of the surface size: a tap at (270, 480) on a
                    // 540 by 960 surface gives (0.5, 0.5). The size checks above keep these
                    // divisions away from zero.
                    final float x = e.getX() / live_surface.getWidth();
                    final float y = e.getY() / live_surface.getHeight();
                    try {
                        mAlivcLivePusher.focusCameraAtAdjustedPoint(x, y, false);
                        // The focus ring is centred on the tap by offsetting half its own size;
                        // this cast requires live_duiJiao to sit in a FrameLayout.
                        FrameLayout.LayoutParams layout_param = (FrameLayout.LayoutParams) live_duiJiao.getLayoutParams();
                        layout_param.leftMargin = (int) e.getX() - live_duiJiao.getWidth() / 2;
                        layout_param.topMargin = (int) e.getY() - live_duiJiao.getHeight() / 2;
                        live_duiJiao.setLayoutParams(layout_param);
                        live_duiJiao.setVisibility(View.VISIBLE);
                        //对焦框放大结束后，再消失
                        Animation scale = AnimationUtils.loadAnimation(LiveActivity.this, R.anim.live_duijiao_scale);
                        // The ring stays visible for the length of the scale animation and is
                        // hidden in onAnimationEnd.
                        live_duiJiao.startAnimation(scale);
                        scale.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                live_duiJiao.setVisibility(View.GONE);
                            }
                        });
                    } catch (IllegalStateException e1) {

                    }
                }
            } else {
                // Same restore as the live_surLin click: overlay shown, preview grown from 0.4 to
                // 1.1 times, screenFlag cleared.
                live_onlineRel.setVisibility(View.VISIBLE);
                scaleValueAnimator(0.4f, 1.1f, 0.4f, 1.1f);

                //赋值 为了手势操作
                screenFlag = false;

            }


            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            // Either event may arrive as null, in which case the distance test is skipped.
            if (e1 == null || e2 == null)
                return false;
            if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                // Fling left
            } else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                // Fling right
            }
            return false;
        }

    };


    /**
     * Current zoom step requested from the pusher, kept between 1 and the pusher's maximum.
     */
    private float scaleFactor = 1.0f;

    private ScaleGestureDetector.OnScaleGestureListener mScaleGestureDetector = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Spreading adds 0.5 per callback and pinching subtracts 2, so zoom rises slowly and
            // drops fast. From 1.0, two spreading callbacks reach 2.0 and setZoom(2) is sent; one
            // pinch callback then gives 0.0, clamped to 1.0.
            if (detector.getScaleFactor() > 1.0f) {
                scaleFactor += 0.5F;
            } else {
                scaleFactor -= 2.0F;
            }

            if (scaleFactor <= 1.0F) {
                scaleFactor = 1.0F;
            }
            try {
                if (scaleFactor >= mAlivcLivePusher.getMaxZoom()) {
                    scaleFactor = mAlivcLivePusher.getMaxZoom();
                }
                // The cast truncates, so 2.5 sets zoom 2; an IllegalStateException from the pusher
                // skips the zoom change but keeps the updated scaleFactor.
                mAlivcLivePusher.setZoom((int) scaleFactor);
            } catch (IllegalStateException e) {

            }

            // Returning false tells ScaleGestureDetector the event was not handled, so it keeps
            // measuring the scale factor from the last handled point rather than from this
            // callback.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    };

    /**
     * 推流网络状态回调
     */
    AlivcLivePushNetworkListener mPushNetworkListener = new AlivcLivePushNetworkListener() {
        // Only a failed reconnect and a failed connection act; poor network, recovery, reconnect
        // start, reconnect success and send timeout are ignored.
        @Override
        public void onNetworkPoor(AlivcLivePusher pusher) {
        }

        @Override
        public void onNetworkRecovery(AlivcLivePusher pusher) {
        }

        @Override
        public void onReconnectStart(AlivcLivePusher pusher) {
        }

        @Override
        public void onReconnectFail(AlivcLivePusher pusher) {
            // Stops the push before showing the dialog, whose button then notifies the socket and
            // closes the screen.
            ToastUtils.showToast(LiveActivity.this, "长时间重连失败，已不适合直播，请退出");
            mAlivcLivePusher.stopPush();
            showIllegalArgumentDialog("网络重连失败");
        }


        @Override
        public void onReconnectSucceed(AlivcLivePusher pusher) {
        }

        @Override
        public void onSendDataTimeout(final AlivcLivePusher pusher) {
        }

        @Override
        public void onConnectFail(AlivcLivePusher pusher) {
            // Here the dialog is shown before stopPush, the reverse order from onReconnectFail.
            showIllegalArgumentDialog("直播中断");
            mAlivcLivePusher.stopPush();
        }
    };

    /**
     * 推流错误回调
     */
    AlertDialog illegalArgumentDialog = null;
    /**
     * Only system errors show the dialog; SDK errors are ignored.
     */
    AlivcLivePushErrorListener mPushErrorListener = new AlivcLivePushErrorListener() {
        @Override
        public void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error) {
            showIllegalArgumentDialog("推流错误");
        }

        @Override
        public void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error) {
        }
    };

    /**
     * One dialog instance is built lazily and reused, so repeated errors replace its message
     * instead of stacking dialogs.
     */
    public void showIllegalArgumentDialog(String msg) {
        if (illegalArgumentDialog == null) {
            illegalArgumentDialog = new AlertDialog.Builder(LiveActivity.this)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            illegalArgumentDialog.dismiss();
                            // Confirming sends the room-quit text with the stored user id to the
                            // socket, sets the socket's isWork flag and finishes the activity; it
                            // requires socket to exist.
                            Message msg = new Message();
                            msg.what = 273;
                            msg.obj = "liveRoomQuit@" + share.readXML("userId");
                            socket.rvhandler.sendMessage(msg);
                            socket.isWork = true;
                            finish();
                        }
                    })
                    .setTitle("提示").create();
        }
        // Dismissing first makes the following show redisplay the dialog with the new message even
        // if it was already showing.
        illegalArgumentDialog.dismiss();
        illegalArgumentDialog.setMessage(msg);
        illegalArgumentDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The quit message is sent only when the socket is connected; a pusher destroy failure is
     * logged, and the receiver registered in initView is then unregistered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (socket != null && socket.s != null && socket.s.isConnected()) {
            Message msg = new Message();
            msg.what = 273;
            msg.obj = "liveRoomQuit@" + share.readXML("userId");
            socket.rvhandler.sendMessage(msg);
            socket.isWork = true;
        }
        if (mAlivcLivePusher != null) {
            try {
                mAlivcLivePusher.destroy();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        unregisterReceiver(broad);
    }

    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 200 is handled; other codes are ignored, and arg1 tells which request the
            // reply belongs to.
            switch (msg.what) {
                case 200:
                    if (msg.arg1 == 1) {
                        // 查询申请状态
                        list = (List<LiveSqInfo>) msg.obj;
                        // The reply replaces the field list, which the share click and back key
                        // also read; updateUI runs only when the first item's err is 0.
                        if (list.get(0).err == 0) {
                            updateUI(list);
                        }
                    } else if (msg.arg1 == 2) {
                        // 申请直播
                        List<String> list = new ArrayList<String>();
                        // This local list shadows the field; a first element of "0" means the
                        // submission went through and the waiting panel is shown, while any other
                        // value changes nothing.
                        list = (List<String>) msg.obj;
                        if (list.get(0).equals("0")) {
                            // 申请成功
                            live_surLin.setVisibility(View.GONE);
                            live_onlineRel.setVisibility(View.GONE);
                            live_endRel.setVisibility(View.GONE);
                            live_sqLin.setVisibility(View.VISIBLE);
                            live_sq_state1.setVisibility(View.GONE);
                            live_sq_state2.setVisibility(View.VISIBLE);
                            live_sq_state3.setVisibility(View.GONE);

                        }
                    } else if (msg.arg1 == 3) {
                        // Cleared before the reply is examined, so an error reply also empties the
                        // adapter's data while the guidance layout is shown.
                        allList.clear();
                        // 查询商品
                        goodsList = (List<LiveGoodsInfo>) msg.obj;
                        if (goodsList.get(0).err == 0) {
                            // The first item carries the total added count, the page just
                            // returned, the page count and the rows; page is taken from the server
                            // so later load-more requests continue from it.
                            addNum = goodsList.get(0).total;
                            live_add_num.setText("已添加" + goodsList.get(0).total + "件");
                            live_add_lv.setVisibility(View.VISIBLE);
                            live_rel.setVisibility(View.GONE);
                            page = goodsList.get(0).page;
                            allpage = goodsList.get(0).allpage;
                            allList.addAll(goodsList.get(0).list);
                            // Re-enables load-more, which an earlier reply past the last page may
                            // have switched off.
                            live_add_lv.setNoMore(false);
                        } else {
                            // 无数据，展示引导图
                            live_add_lv.setVisibility(View.GONE);
                            live_rel.setVisibility(View.VISIBLE);
                        }
                    } else if (msg.arg1 == 4) {
                        // onLoad has already incremented page before this request. If page is
                        // still within allpage the rows are appended and loading finishes;
                        // otherwise no-more is set and a toast shown, so with allpage 3 a request
                        // for page 4 ends paging.
                        goodsList = (List<LiveGoodsInfo>) msg.obj;
                        if (goodsList.get(0).err == 0) {
                            allpage = goodsList.get(0).allpage;
                            if (page <= allpage) {
                                allList.addAll(goodsList.get(0).list);
                                live_add_lv.finishLoading();
                            } else {
                                live_add_lv.setNoMore(true);
                                Toast.makeText(LiveActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    // The adapter is created on the first goods reply and only notified
                    // afterwards, since it keeps the allList reference; each reply then scrolls
                    // the list to the top.
                    if (msg.arg1 == 3 || msg.arg1 == 4) {
                        if (adapter == null) {
                            adapter = new LiveGoodsAdapter(allList, LiveActivity.this, 0);
                            live_add_lv.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        live_add_lv.setSelection(0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // what 291 carries a JSON text from the socket thread; what 0 comes from
            // MyGestureListener three seconds after a fling.
            if (message.what == 291) {

                String result = message.obj.toString();
                Log.e("", "result:" + result);
                try {
                    // getString throws JSONException for a missing key, which abandons every later
                    // section of this message, so a payload needs personNum, headImg, name, goods
                    // and msg even when empty, plus flag whenever name is non-empty.
                    JSONObject object = new JSONObject(result);

                    // 在线人数
                    if (!object.getString("personNum").equals("")) {
                        personNum = object.getString("personNum");
                        live_personNum.setText(personNum);
                    }

                    // 头像
                    if (!object.getString("headImg").equals("")) {
                        headImg = object.getString("headImg");
                        // headImg holds up to three avatar URLs separated by "|": no separator
                        // shows one, one separator two, two separators three; with more separators
                        // no avatar is updated.
                        if (!headImg.contains("|")) {
                            // 只有一张头像，在第一张头像处展示
                            live_head_1.setVisibility(View.VISIBLE);
                            live_head_2.setVisibility(View.GONE);
                            live_head_3.setVisibility(View.GONE);
                            RequestOptions options = new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.head_default)
                                    .transform(new GlideCircleTransform(LiveActivity.this));
                            Glide.with(LiveActivity.this).load(headImg)
                                    .apply(options)
                                    .into(live_head_1);
                        } else {
                            // counter must be zeroed before countStr, which adds onto its current
                            // value.
                            counter = 0;
                            int i = countStr(headImg, "|");
                            Log.e("", "headImg:" + headImg);
                            Log.e("", "i:" + i);
                            if (i == 1) {
                                // 有两张头像,按顺序在第一、二张头像处展示
                                live_head_1.setVisibility(View.VISIBLE);
                                live_head_2.setVisibility(View.VISIBLE);
                                live_head_3.setVisibility(View.GONE);
                                int index = headImg.indexOf("|");
                                String head_1 = headImg.substring(0, index);
                                String head_2 = headImg.substring(index + 1);
                                RequestOptions options_1 = new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.head_default)
                                        .transform(new GlideCircleTransform(LiveActivity.this));
                                RequestOptions options_2 = new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.head_default)
                                        .transform(new GlideCircleTransform(LiveActivity.this));
                                Glide.with(LiveActivity.this).load(head_1)
                                        .apply(options_1)
                                        .into(live_head_1);
                                Glide.with(LiveActivity.this).load(head_2)
                                        .apply(options_2)
                                        .into(live_head_2);
                            } else if (i == 2) {
                                // 有三张头像，按顺序在第一、二、三张头像处展示
                                live_head_1.setVisibility(View.VISIBLE);
                                live_head_2.setVisibility(View.VISIBLE);
                                live_head_3.setVisibility(View.VISIBLE);
                                // With "a|b|c", index_1 is 1 and index_2 is 3, giving "a", "b" and
                                // "c".
                                int index_1 = headImg.indexOf("|");
                                int index_2 = headImg.lastIndexOf("|");

                                String head_1 = headImg.substring(0, index_1);
                                String head_2 = headImg.substring(index_1 + 1, index_2);
                                String head_3 = headImg.substring(index_2 + 1);
                                RequestOptions options_1 = new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.head_default)
                                        .transform(new GlideCircleTransform(LiveActivity.this));
                                RequestOptions options_2 = new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.head_default)
                                        .transform(new GlideCircleTransform(LiveActivity.this));
                                RequestOptions options_3 = new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.head_default)
                                        .transform(new GlideCircleTransform(LiveActivity.this));
                                Glide.with(LiveActivity.this).load(head_1)
                                        .apply(options_1)
                                        .into(live_head_1);
                                Glide.with(LiveActivity.this).load(head_2)
                                        .apply(options_2)
                                        .into(live_head_2);
                                Glide.with(LiveActivity.this).load(head_3)
                                        .apply(options_3)
                                        .into(live_head_3);
                            }
                        }
                    }

                    // 滚动文字
                    if (!object.getString("name").equals("")) {
                        // Each non-empty name adds one entry to the banner and makes the scroll
                        // container visible again.
                        live_textGroup_sc.setVisibility(View.VISIBLE);
                        name = object.getString("name");
                        flag = object.getInt("flag");
                        View v_text = View.inflate(LiveActivity.this, R.layout.view_live_text, null);
                        TextView name_tv = (TextView) v_text.findViewById(R.id.view_live_text_name);
                        TextView text_tv = (TextView) v_text.findViewById(R.id.view_live_text_tv);

                        // Names longer than two characters keep only the first and last character
                        // with a star between, so "abcd" shows as "a*d"; shorter names are shown
                        // as received.
                        if (name.length() > 2) {
                            String name_1 = name.substring(0, 1);
                            String name_2 = name.substring(name.length() - 1);
                            name = name_1 + "*" + name_2;
                        }

                        name_tv.setText(name);
                        // flag 0 and 1 select the two action texts; any other value leaves the
                        // layout's default text.
                        if (flag == 0) {
                            text_tv.setText("进入直播间");
                        } else if (flag == 1) {
                            text_tv.setText("正在购买");
                        }
                        viewList.add(v_text);
                        live_textGroup.addView(v_text);
                        // text() starts the banner animation only if none is running, so entries
                        // arriving during a run join it.
                        text();
                    }

                    // 上架商品
                    if (!object.getString("goods").equals("")) {
                        goods = object.getString("goods");
                        // goods() splits the "@" and "#" encoded text and shows the product card.
                        goods(goods);
                    }

                    // 发送评论
                    if (object.getString("msg") != null && !object.getString("msg").equals("")) {
                        // Comments accumulate in msgList; the adapter is created with the first
                        // one and only notified after that because it holds msgList itself.
                        msgList.add(object.getString("msg"));
                        if (msgList.size() > 0) {
                            live_lv.setVisibility(View.VISIBLE);
                            if (textAdapter == null) {
                                textAdapter = new LiveTextAdapter(msgList, LiveActivity.this, 0);
                                live_lv.setAdapter(textAdapter);
                            } else {
                                textAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (message.what == 0x0) {
                // 重新开始滚动
                live_lv.setSelection(130);
                // Jumps to position 130 and switches back to always-scroll so the list follows new
                // comments again after a manual scroll.
                live_lv.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            }
        }
    };

    /**
     * 状态页面
     *
     */
    private void updateUI(List<LiveSqInfo> list) {

        // Maps state 0 to the empty form, 1 to the waiting panel, 2 to the broadcast view with
        // countdown and socket, and 3 to the rejection panel with its reason; other states change
        // nothing.
        if (list.get(0).state == 0) {
            // 未申请
            live_surLin.setVisibility(View.GONE);
            live_onlineRel.setVisibility(View.GONE);
            live_endRel.setVisibility(View.GONE);
            live_sqLin.setVisibility(View.VISIBLE);
            live_sq_state1.setVisibility(View.VISIBLE);
            live_sq_state2.setVisibility(View.GONE);
            live_sq_state3.setVisibility(View.GONE);

        } else if (list.get(0).state == 1) {
            // 申请中
            live_surLin.setVisibility(View.GONE);
            live_onlineRel.setVisibility(View.GONE);
            live_endRel.setVisibility(View.GONE);
            live_sqLin.setVisibility(View.VISIBLE);
            live_sq_state1.setVisibility(View.GONE);
            live_sq_state2.setVisibility(View.VISIBLE);
            live_sq_state3.setVisibility(View.GONE);

        } else if (list.get(0).state == 2) {
            // 直播中
            live_surLin.setVisibility(View.VISIBLE);
            live_onlineRel.setVisibility(View.VISIBLE);
            live_endRel.setVisibility(View.GONE);
            live_sqLin.setVisibility(View.GONE);
            live_sq_state1.setVisibility(View.GONE);
            live_sq_state2.setVisibility(View.GONE);
            live_sq_state3.setVisibility(View.GONE);
            live_time_tv.setText("直播时间：" + list.get(0).time);
            live_btn.removeAllViews();
            live_btn.setLay(R.layout.view_live_time);
            // 默认计时，根据传过来的时间判定剩余秒数
            int index = list.get(0).time.lastIndexOf("-");
            // The time text is split at its last "-": everything before it, with ":00" appended,
            // is the start passed to getLiveTime, so for "A-B" the start string is "A:00".
            String time_start = list.get(0).time.substring(0, index) + ":00";
            String mytime = time.getLiveTime(time_start);

            // getLiveTime's result is read as two hour digits, two minute digits and the rest as
            // seconds, so "013005" gives 1 h, 30 min and 5 s; the result needs at least five digit
            // characters for these parses.
            int h = Integer.valueOf(mytime.substring(0, 2).toString());
            int m = Integer.valueOf(mytime.substring(2, 4).toString());
            int s = Integer.valueOf(mytime.substring(4).toString());

            // The countdown is set from that remaining time and started; its layout is reset just
            // above.
            live_btn.setTime(h, m, s);

            live_btn.start();

            pushUrl = list.get(0).url;

            if (list.get(0).ping.equals("0")) {
                screenOrientation = false;
            } else if (list.get(0).ping.equals("1")) {
                screenOrientation = true;
            }

            // The socket runs on its own thread and reports back through handler; the server
            // address and port come from the same reply.
            socket = new SocketThread(handler, this, "", list.get(0).address, list.get(0).duanKou);
            new Thread(socket).start();


        } else if (list.get(0).state == 3) {
            // 申请不通过
            live_surLin.setVisibility(View.GONE);
            live_onlineRel.setVisibility(View.GONE);
            live_endRel.setVisibility(View.GONE);
            live_sqLin.setVisibility(View.VISIBLE);
            live_sq_state1.setVisibility(View.GONE);
            live_sq_state2.setVisibility(View.GONE);
            live_sq_state3.setVisibility(View.VISIBLE);
            // Reads the rejection reason from the field list, which is the same object passed in
            // when called from the handler.
            live_sq_err.setText(this.list.get(0).value);
        }

    }

    /**
     * Full-screen dialog that ignores outside touches; its quit image dismisses it.
     */
    private void showDia() {
        View v_gongyue = View.inflate(this, R.layout.dialog_live_gongyue, null);
        final Dialog dia = new AlertDialog.Builder(this).create();
        dia.show();
        dia.getWindow().setContentView(v_gongyue);
        dia.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//设置可获得焦点
        dia.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams layoutParams = dia.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;                                                        // 宽度为 屏幕宽度
        layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
        dia.getWindow().setAttributes(layoutParams);
        dia.setCanceledOnTouchOutside(false);
        dia.getWindow().setWindowAnimations(R.style.face);

        ImageView quit_img = (ImageView) v_gongyue.findViewById(R.id.quit);
        quit_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus on either time field opens a picker bounded by the current minute from getNowTime
        // and a fixed end string, then focus is cleared so the next tap gains focus again and
        // reopens the picker.
        if (v.getId() == R.id.live_sq_start) {
            if (hasFocus) {
                TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        live_sq_start.setText(time);
                        // The picker text is parsed as "yyyy-MM-dd HH:mm" in the device time zone
                        // and milliseconds are divided by 1000, so the stored value is whole epoch
                        // seconds. If parsing fails, start keeps the encoded text set by the
                        // watcher.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        try {
                            Date date = dateFormat.parse(time);
                            start = date.getTime() / 1000 + "";
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, getNowTime(), "2020-12-31 23:59:59");
                timeSelector.show();
                //不弹出键盘
                live_sq_start.clearFocus();
            }
        } else if (v.getId() == R.id.live_sq_end) {
            if (hasFocus) {
                TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        live_sq_end.setText(time);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        try {
                            Date date = dateFormat.parse(time);
                            end = date.getTime() / 1000 + "";
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, getNowTime(), "2020-12-31 23:59:59");
                timeSelector.show();
                //不弹出键盘
                live_sq_end.clearFocus();
            }
        }
    }

    /**
     * The animation runs once over the whole banner; when it ends, every entry is removed and anim
     * is reset to null, so the next name starts a new run.
     */
    private void text() {
        if (anim == null) {
            anim = AnimationUtils.loadAnimation(this, R.anim.live_anim_text);
            live_textGroup.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.e("", "onAnimationEnd");
                    // Entries are removed together, so a name added near the end of a run
                    // disappears with the rest.
                    live_textGroup.removeAllViews();
                    viewList.clear();
                    if (viewList.size() == 0) {
                        live_textGroup_sc.setVisibility(View.GONE);
                        anim = null;
                    }
                }
            });
        }
    }

    /**
     * Splits "key@value#" segments and keeps the text after the first "@" of each of the first
     * four: "liveRoomGoodsImg@u#title@t#price@9#id@7#from@0" gives image u, title t, price 9 and
     * id 7. Fewer than four "#" would make a substring call throw.
     */
    private void goods(String goods) {
        int index = goods.indexOf("#");
        String img = goods.substring(0, index);
        img = img.substring(img.indexOf("@") + 1);

        String goods_1 = goods.substring(index + 1);
        int index_1 = goods_1.indexOf("#");
        String title = goods_1.substring(0, index_1);
        title = title.substring(title.indexOf("@") + 1);

        String goods_2 = goods_1.substring(index_1 + 1);
        int index_2 = goods_2.indexOf("#");
        String price = goods_2.substring(0, index_2);
        price = price.substring(price.indexOf("@") + 1);

        String goods_3 = goods_2.substring(index_2 + 1);
        int index_3 = goods_3.indexOf("#");
        String id = goods_3.substring(0, index_3);
        id = id.substring(id.indexOf("@") + 1);

        goods_3.substring(index_3 + 1);

        showId = id;
        showImg = img;
        Log.e("", "id:" + id);
        live_showRel.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default);
        Glide.with(LiveActivity.this).load(img)
                .apply(options)
                .into(live_show_img);
        live_show_title.setText(title);
        live_show_price.setText(price);

        // The card fades from fully opaque to transparent over 10 seconds; fillAfter keeps it
        // transparent until onAnimationEnd hides it.
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(10000);
        alpha.setFillAfter(true);
        live_showRel.setAnimation(alpha);
        alpha.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                live_showRel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationStart(Animation arg0) {

            }
        });
    }

    /**
     * Counts occurrences of s by bumping the shared counter and recursing on the text after the
     * first match; the top call returns counter once all deeper calls finish. For "a|b|c" the
     * calls add 1 then 1 and return 2. The result equals the count only if counter was 0 on entry.
     */
    public int countStr(String str, String s) {

        if (str.indexOf(s) == -1) {
            return 0;
        } else if (str.indexOf(s) != -1) {
            counter++;
            countStr(str.substring(str.indexOf(s) + s.length()), s);
            return counter;
        }
        return 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is intercepted only while the state is live and a push has been started; the
            // end dialog appears and the key is consumed.
            if (list != null && list.size() > 0 && list.get(0).state == 2 && isRecording) {
                // 直播中按返回键，提示是否结束直播
                onlineEndDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The confirm button ends the broadcast and shows the summary panel with the duration read
     * from the chronometer; cancel only closes the dialog.
     */
    private void onlineEndDialog() {
        View v_end = View.inflate(this, R.layout.dialog_online, null);
        final Dialog dia_end = new AlertDialog.Builder(this).create();
        dia_end.show();
        dia_end.getWindow().setContentView(v_end);
        dia_end.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dia_end.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//设置可获得焦点
        dia_end.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dia_end.setCanceledOnTouchOutside(false);
        Button dp_cancel = (Button) v_end.findViewById(R.id.dp_cancel);
        Button dp_ok = (Button) v_end.findViewById(R.id.dp_ok);

        dp_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 结束直播
                Message msg = new Message();
                msg.what = 273;
                msg.obj = "liveRoomQuit@" + share.readXML("userId");
                socket.rvhandler.sendMessage(msg);
                // Ends the broadcast in this order: room-quit message to the socket, isWork set,
                // recording flag cleared, push stopped, then the end panel replaces the overlay.
                socket.isWork = true;
                isRecording = false;
                mAlivcLivePusher.stopPush();
                dia_end.dismiss();
                live_onlineRel.setVisibility(View.GONE);
                live_endRel.setVisibility(View.VISIBLE);

                // The chronometer text is the "0h:" prefix plus its own elapsed text. Under an
                // hour, "00:05:07" has two colons and reads as 0 h, 5 min, 7 s. After an hour the
                // elapsed part itself includes hours, as in "00:1:02:03", so three colons cause
                // the first segment to be dropped, leaving "1:02:03".
                String time = live_time.getText().toString();
                counter = 0;
                int i = countStr(time, ":");
                Log.e("", "stopTime" + time);
                if (i > 2) {
                    // 包含多余的首段，去除首个：前的部分
                    int index_1 = time.indexOf(":");
                    time = time.substring(index_1 + 1);
                }
                Log.e("", "stopTime" + time);
                int h, m, s;
                String timeStr = "";
                // 小时
                h = Integer.valueOf(time.substring(0, time.indexOf(":")));
                // 分钟
                m = Integer.valueOf(time.substring(time.indexOf(":") + 1, time.lastIndexOf(":")));
                // 秒
                s = Integer.valueOf(time.substring(time.lastIndexOf(":") + 1));
                // Zero units are omitted: 0 h 5 min 7 s prints minutes and seconds only, and an
                // all-zero time leaves the text after the label empty.
                if (h > 0) {
                    timeStr = h + "小时";
                }
                if (m > 0) {
                    timeStr = timeStr + m + "分";
                }
                if (s > 0) {
                    timeStr = timeStr + s + "秒";
                }
                live_end_time.setText("直播时长：" + timeStr);
            }
        });
        dp_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dia_end.dismiss();
            }
        });
    }

    /**
     * 注册个接收者，监听点击开始直播
     * 注册直播 结束监听
     */

    private BroadcastReceiver broad = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The same action both starts and ends the broadcast, chosen by isRecording.
            if ("live_btn".equals(intent.getAction())) {
                // 根据直播状态，判断是否执行此监听
                if (!isRecording) {
                    // 点击开始直播
                    isRecording = true;
                    live_btn.setcountdownTv("结束直播");

                    // Starts pushing to the URL from the state reply and swaps the pre-live
                    // controls for the timer and avatar row.
                    mAlivcLivePusher.startPushAysnc(pushUrl);
                    live_quit.setVisibility(View.GONE);
                    live_timeLin.setVisibility(View.VISIBLE);
                    live_headLin.setVisibility(View.VISIBLE);
                    live_tongzhiRel.setVisibility(View.GONE);
                    live_gongyue_tv.setVisibility(View.GONE);

                    // The base is reset just before h is computed, so elapsed minus base is 0 and
                    // the format prefix becomes "00:" followed by the chronometer's own elapsed
                    // text.
                    live_time.setBase(SystemClock.elapsedRealtime());// 重置计时器
                    int h = (int) ((SystemClock.elapsedRealtime() - live_time.getBase()) / 1000 / 60);
                    live_time.setFormat("0" + String.valueOf(h) + ":%s");
                    live_time.start();// 开始计时器


                    // Announces the room to the socket with the stored user id, head image and
                    // name, in the same "key@value#" style that goods() parses.
                    Message msg = new Message();
                    msg.what = 273;
                    msg.obj = "liveRoomId@" + share.readXML("userId") + "#headImg@" + share.readXML("headImg")
                            + "#name@" + share.readXML("name") + "#userId@" + share.readXML("userId");
                    socket.rvhandler.sendMessage(msg);

                } else {
                    onlineEndDialog();
                }
            } else if ("live_goods".equals(intent.getAction())) {
                // 弹出商品

                String img = intent.getStringExtra("img");
                // The product fields from the intent are forwarded in the same layout goods()
                // parses, with "from" defaulting to 0 when absent.
                String title = intent.getStringExtra("title");
                String price = intent.getStringExtra("price");
                String id = intent.getStringExtra("id");
                int from = intent.getIntExtra("from", 0);

                Message msg = new Message();
                msg.what = 273;
                msg.obj = "liveRoomGoodsImg@" + img + "#title@" + title + "#price@" + price + "#id@" + id
                        + "#from@" + from;
                socket.rvhandler.sendMessage(msg);
                Toast.makeText(LiveActivity.this, "弹出成功", Toast.LENGTH_SHORT).show();

            } else if ("live_remove".equals(intent.getAction())) {
                // 删除商品
                String userId = intent.getStringExtra("userId");
                // Sends the removal with the intent's userId and refreshes the count text without
                // changing addNum.
                Message msg = new Message();
                msg.what = 273;
                msg.obj = "liveRoomRemove@" + userId;
                socket.rvhandler.sendMessage(msg);
                live_add_num.setText("已添加" + addNum + "件");
            } else if ("live_change".equals(intent.getAction())) {
                // Each change notifies the socket first; isAdd 1 increments addNum, any other
                // value decrements it, never below 0.
                Message msg = new Message();
                msg.what = 273;
                msg.obj = "liveRoomAddGoods@";
                socket.rvhandler.sendMessage(msg);
                // 增加或删除商品
                int isAdd = intent.getIntExtra("isAdd", 0);
                if (isAdd == 1) {
                    addNum = addNum + 1;
                    live_add_num.setText("已添加" + addNum + "件");
                } else {
                    // 删除
                    if (addNum > 0) {
                        addNum = addNum - 1;
                    } else {
                        addNum = 0;
                    }
                    live_add_num.setText("已添加" + addNum + "件");
                }
            }
        }
    };

    /**
     * Builds "yyyy-MM-dd HH:mm" for the picker's lower bound, padding single-digit fields with a
     * zero, so month "3" and minute "7" become "03" and "07"; the year is used as returned.
     */
    private String getNowTime() {
        String year = time.getYear();
        String month = time.getMonth();
        String day = time.getDay();
        String h = time.getHour() + "";
        String m = time.getMinutes() + "";

        if (month.length() < 2) {
            month = "0" + month;
        }

        if (day.length() < 2) {
            day = "0" + day;
        }

        if (h.length() < 2) {
            h = "0" + h;
        }

        if (m.length() < 2) {
            m = "0" + m;
        }

        return year + "-" + month + "-" + day + " " + h + ":" + m;
    }


    @Override
    public void onLoad(PullableListView paramPullableListView) {
        // page is advanced before the request so the arg1 4 reply can compare it with allpage.
        page++;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 4;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this) + "&searchKey=" + searchKey + "&page=" + page;
        info.hand = hand;
        info.interfaceStr = HttpModel.live_goods_listUrl;
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));
    }

    /**
     * Animates both scale factors over 500 ms and, on each frame, sets the preview's layout size
     * to WindowModel's width and height times the current factors; with a 1080 px width, 0.4 gives
     * 432 px. The cast requires live_surface's parent to be a RelativeLayout.
     */
    @SuppressLint("NewApi")
    public void scaleValueAnimator(float start1, float end1, float start2, float end2) {
        ValueAnimator valueAnimator =
                ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("scaleX", start1, end1) //
                        , PropertyValuesHolder.ofFloat("scaleY", start2, end2));

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scaleX = (float) animation.getAnimatedValue("scaleX");
                float scaleY = (float) animation.getAnimatedValue("scaleY");

                //获取布局属性
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) live_surface.getLayoutParams();
                //修改布局尺寸
                layoutParams.height = (int) (WindowModel.height * scaleY);
                layoutParams.width = (int) (WindowModel.width * scaleX);
                live_surface.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.setTarget(live_surface);
        valueAnimator.start();
    }

    /**
     * Controls auto-follow of the comment list: any scroll switches to normal transcript mode, and
     * a fling starts a thread that posts message 0 to handler after three seconds to restore
     * always-scroll.
     */
    class MyGestureListener implements GestureDetector.OnGestureListener {

        public MyGestureListener() {
            super();
        }


        @Override
        public boolean onDown(MotionEvent arg0) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                               float arg3) {
            // 3秒后恢复自动滚动
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The sleep happens on the background thread; the list change itself is
                        // done by handler on the thread that created it.
                        sleep(3000);
                        handler.sendEmptyMessage(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            return false;
        }

        @Override
        public void onLongPress(MotionEvent arg0) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            live_lv.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            return false;
        }

        @Override
        public void onShowPress(MotionEvent arg0) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent arg0) {
            return false;
        }
    }

    /**
     * On each connectivity broadcast, compares the network type with the stored one; only when it
     * changed and the pusher is pushing does it ask the pusher to reconnect.
     */
    class ConnectivityChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // mNetWork starts from the value read in initView, so a broadcast reporting the
                // same type as at start does not trigger a reconnect.
                if (mNetWork != NetWorkUtils.getAPNType(context)) {

                    mNetWork = NetWorkUtils.getAPNType(context);

                    // 网络发生切换，进行重连，保证一直有码流数据发送。
                    if (mAlivcLivePusher != null && mAlivcLivePusher.isPushing()) {
                        try {
                            mAlivcLivePusher.reconnectPushAsync();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


}
