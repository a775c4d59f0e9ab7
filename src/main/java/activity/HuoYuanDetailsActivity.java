/*
 * Shows one goods-source record: initView binds the views, reads the id and flags from the
 * launching intent and builds one VideoView, and initList sends the detail request that hand
 * answers on message 200. When the reply succeeds, its first record fills the texts, image strip,
 * spec list and HTML description, and plays the product video either in the native player or in
 * hyd_webview. The one player is moved among three FrameLayouts (top, bottom floating window, full
 * screen) by the scroll callbacks, clicks and the back key, with isPlayChange, isShowTop and
 * isTopClick recording where it sits. Listing, follow, cart, share and service actions read
 * list.get(0) and either start other screens or send further requests, whose replies update
 * btnFlag, follow and the cart badge.
 */
package activity;

import adapter.GdImgAdapter;
import adapter.ItemAdapter;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.ErrorEntity;
import bean.HuoYuanDetailsInfo;
import bean.NetStrInfo;

import callback.BackNumListener;
import callback.IAddShopListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.VideoView;
import com.example.xyh.R;
import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;
import model.WindowModel;

import net.HttpHelper;

import newutils.AppStatusBarUtil;
import newutils.SpUtil;

import newview.DisplayUtil;

import service.DownVideoService;

import thread.HttpThread;

import utils.AnimUtils;
import utils.ShareUtils;

import view.CustomScrollView;

/**
 * 作用描述：货源详情
 */

public class HuoYuanDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, HttpHelper.HttpListener {
    /**
     * 标题
     */
    private TextView hyd_title;
    /**
     * 标题
     */
    private TextView hyd_bottom_title;
    /**
     * 返回按钮
     */
    private RelativeLayout hyd_backRel;
    /**
     * 指导价
     */
    private TextView hyd_price;
    /**
     * 督导收益
     */
    private TextView hyd_dudao_price;
    /**
     * 督导收益
     */
    private TextView hyd_bottom_dudao_price;
    /**
     * 代理
     */
    private TextView hyd_daili;
    /**
     * 代理
     */
    private TextView hyd_bottom_daili;
    /**
     * 中间布局
     */
    private LinearLayout hyd_listLin;
    /**
     * 规格
     */
    private ListView hyd_list;
    private GdImgAdapter adapter;
    /**
     * 详情
     */
    private WebView hyd_value;
    /**
     * WebView
     */
    private View xCustomView;
    /**
     * 全屏显示WebView
     */
    private FrameLayout hyd_view;
    /**
     * WebView that loads productVideo as a page when isHtml is nonzero; its settings, bridge and
     * clients are installed by initwidget before the first load.
     */
    private WebView hyd_webview;
    /**
     * Chrome client that swaps the page for a full-screen custom view during HTML video playback.
     */
    private xWebChromeClient xwebchromeclient;
    /**
     * Callback kept from onShowCustomView and invoked in onHideCustomView once the custom view has
     * been removed from hyd_view.
     */
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    /**
     * 获取失败
     */
    private TextView hyd_error;
    /**
     * 刷新
     */
    private TextView hyd_refresh;
    /**
     * Spec list adapter, built only when the record has at least one class entry.
     */
    private ItemAdapter ada;
    /**
     * Replaced by the handler with the parsed detail reply, and only element 0 is read. It stays
     * empty until that reply arrives, and the share case checks isEmpty before reading it.
     */
    private List<HuoYuanDetailsInfo> list = new ArrayList<HuoYuanDetailsInfo>();
    /**
     * Time of the first ACTION_DOWN in the current double-tap pair, in epoch milliseconds.
     */
    private long firClick;
    /**
     * Time of the second ACTION_DOWN; compared against firClick and then reset to 0.
     */
    private long secClick;
    /**
     * 是否关注
     */
    private int follow = 0;
    /**
     * Number of ACTION_DOWN events seen in the current pair; it runs 1, 2 and then back to 0.
     */
    private int count = 0;
    /**
     * Touch listener attached to hyd_view in initwidget; it consumes every touch on that
     * container.
     */
    private onDoubleClick listClick = new onDoubleClick();
    /**
     * 0 shows the list action and 1 the unlist action. It is set from the reply's flag and only
     * toggled after a listing reply whose first value is "0".
     */
    private int btnFlag;// 上下架标识
    /**
     * Product id from the intent, appended as the id parameter to the detail, listing, follow and
     * share requests.
     */
    private String id = "";
    /**
     * Container for the WebView; shown when the record is a video with isHtml nonzero.
     */
    private LinearLayout hyd_html;
    /**
     * Native-video area; a click sets isTopClick and moves the player to full screen.
     */
    private RelativeLayout hyd_videoRel;
    /**
     * Whole video block; initView sets its height to WindowModel.width, and it is hidden when
     * isVideo is 0.
     */
    private RelativeLayout hyd_VIDEO;
    /**
     * Scroll view whose start and end callbacks decide which frame holds the player.
     */
    private CustomScrollView hyd_sc;
    private ImageView hyd_share;
    private ImageView hyd_kefu;
    private TextView hyd_yijieyuan;
    /**
     * 代理
     */
    private LinearLayout hyd_dailiLin;
    /**
     * Bottom copy of the label shown only for style 2 records.
     */
    private TextView hyd_bottom_yijieyuan;
    private LinearLayout hyd_bottom_dailiLin;
    /**
     * 督导收益
     */
    private RelativeLayout hyd_bottom_dudaoRel;
    /**
     * Supervisor-earnings row, hidden for style 2 and when duDao_shouYi is empty.
     */
    private RelativeLayout hyd_dudaoRel;
    /**
     * Bottom copy of jieYuanTime, shown only for style 2.
     */
    private TextView hyd_bottom_yijieyuan_time;
    private TextView hyd_yijieyuan_time;
    /**
     * Listing button icon: up, down or gray, chosen from flag and style.
     */
    private ImageView mIvUpShpping;
    /**
     * Listing button label, 上架 when btnFlag is 0 and 下架 when it is 1.
     */
    private TextView mTextShopping;
    private String img;
    /**
     * Int extra from the intent; when it is 1, onDestroy stops the service behind the
     * video_WindowService action.
     */
    private int onLine;

    @Override
    protected void initView() {
        // The base class runs first, then create inflates the layout, so every f lookup below
        // depends on create having run.
        super.initView();
        create(R.layout.activity_hyd);
        // Locked to portrait; only the WebView full-screen callback switches to landscape and
        // back.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppStatusBarUtil.setStatusBarMode(this, true, R.color.fff);
        viewLine = f(R.id.view_Line);
        hyd_VIDEO = (RelativeLayout) f(R.id.hyd_VIDEO);
        // Makes the video block's height equal WindowModel.width, so with a value of 1080 the
        // block is 1080 px tall.
        ViewGroup.LayoutParams videoParames = hyd_VIDEO.getLayoutParams();
        videoParames.height = WindowModel.width;
        hyd_VIDEO.setLayoutParams(videoParames);


        frTopLayout = (FrameLayout) findViewById(R.id.fr_top);
        txtCarNum = (TextView) f(R.id.txt_car_all);
        rlKf = (RelativeLayout) f(R.id.rl_kf);
        rlActivityJumpBody = (RelativeLayout) f(R.id.rl_jump_activity);
        txtActivityDes = (TextView) f(R.id.txt_jump_activity);
        txtFree2 = (TextView) f(R.id.txt_free_shipping2);
        txtFree = (TextView) f(R.id.txt_free_shipping);
        rlActivityJumpBodyTop = (RelativeLayout) f(R.id.rl_jump_activity_top);
        txtActivityDesTop = (TextView) f(R.id.txt_jump_activity_top);
        frBottomLayout = (FrameLayout) findViewById(R.id.fr_bottom);
        frAllLayout = (FrameLayout) findViewById(R.id.fr_all_view);
        //vp 播放器
        rlVideoBody = (RelativeLayout) findViewById(R.id.rl_body_all_video);
        // Built in code instead of the layout so it can be detached and re-added to frTopLayout,
        // frBottomLayout or frAllLayout. A view can have only one parent, so every move clears all
        // three frames first.
        videoViewGoods = new VideoView(HuoYuanDetailsActivity.this);
        videoViewGoods.setEnableParallelPlay(true);
        videoViewGoods.setScreenScale(5);
        // Looping keeps the product clip repeating while the page is open.
        videoViewGoods.setLooping(true);
        videoViewGoods.setOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // Only a play state of 3 hides the loading overlay; every other value leaves it as
                // it is.
                if (playState == 3) {
                    layoutVideoTopFlag.setVisibility(View.GONE);
                }
            }
        });
        // The player starts in the top frame, which onScrollToStart and finshAllVideoPage also
        // return it to.
        frTopLayout.addView(videoViewGoods);

        ivFollowTop1 = (ImageView) f(R.id.follow_top1);
        videoBody = (RelativeLayout) f(R.id.rl_play_body);
        layoutVideoTopFlag = (LinearLayout) f(R.id.app_video_loading);
        // The overlay stays visible until the player reports state 3.
        layoutVideoTopFlag.setVisibility(View.VISIBLE);
        rlContentBody = (RelativeLayout) f(R.id.rl_content_body);
        ivBottom1 = (ImageView) f(R.id.follow_bottom_1);
        mTxtFollowBottom = (TextView) f(R.id.txt_follow_bottom);
        mTxtFollowTop = (TextView) f(R.id.txt_follow_top);
        ivFinshAllVideo = (ImageView) f(R.id.iv_finsh_all_video);
        ivImgClose = (ImageView) f(R.id.iv_close);
        txtAddCar = (TextView) f(R.id.txt_add_car);
        txtNowBuyCar = (TextView) f(R.id.txt_now_buyshop);
        mRlAddAcr = (RelativeLayout) f(R.id.rl_add_car);
        mRlCar = (RelativeLayout) f(R.id.rl_car);
        // Every id here is routed to onClick, where the switch picks the action; rl_now_buyshop
        // appears twice, which registers the same listener twice.
        setOnclick(this, R.id.myorder_rel, R.id.rl_jump_activity_top, R.id.rl_jump_activity, R.id.txt_add_car, R.id.rl_car, R.id.rl_now_buyshop, R.id.rl_now_buyshop, R.id.rl_up, R.id.rl_kf, R.id.linear_bottmo_follow1,
                R.id.linear_top_follow1, R.id.iv_close, R.id.rl_play_body, R.id.iv_finsh_all_video);
        rlFlagLayout = (RelativeLayout) f(R.id.myorder_rel);
        hyd_backRel = (RelativeLayout) f(R.id.hyd_backRel);
        linearMgList = (LinearLayout) f(R.id.linear_mg_list);
        hyd_backRel.setOnClickListener(this);
        hyd_videoRel = (RelativeLayout) f(R.id.hyd_videoRel);
        /**
         * 视频播放
         */
        hyd_videoRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records that full screen was opened from the top video, so finshAllVideoPage
                // puts the player back in frTopLayout.
                isTopClick = true;
                showAllVideoView();
            }
        });
        hyd_html = (LinearLayout) f(R.id.hyd_html);
        hyd_view = (FrameLayout) f(R.id.hyd_view);
        hyd_webview = (WebView) f(R.id.hyd_webview);
        hyd_error = (TextView) f(R.id.hyd_error);
        hyd_refresh = (TextView) f(R.id.hyd_refresh);
        hyd_title = (TextView) f(R.id.hyd_title);
        hyd_price = (TextView) f(R.id.hyd_price);
        hyd_dudao_price = (TextView) f(R.id.hyd_dudao_price);
        hyd_daili = (TextView) f(R.id.hyd_daili);
        hyd_listLin = (LinearLayout) f(R.id.hyd_listLin);
        hyd_list = (ListView) f(R.id.hyd_list);
        hyd_value = (WebView) f(R.id.hyd_value);
        mIvUpShpping = (ImageView) f(R.id.iv_upshpping);
        hyd_scrollLin = (LinearLayout) f(R.id.hyd_scrollLin);
        hyd_bottom_title = (TextView) f(R.id.hyd_bottom_title);
        hyd_bottom_price = (TextView) f(R.id.hyd_bottom_price);
        mTextShopping = (TextView) f(R.id.txt_shopping);
        hyd_bottom_dudao_price = (TextView) f(R.id.hyd_bottom_dudao_price);
        hyd_bottom_daili = (TextView) f(R.id.hyd_bottom_daili);
        hyd_sc = (CustomScrollView) f(R.id.hyd_sc);
        hyd_share = (ImageView) f(R.id.hyd_share);
        hyd_share.setOnClickListener(this);
        hyd_bottom_yijieyuan = (TextView) f(R.id.hyd_bottom_yijieyuan);
        hyd_yijieyuan = (TextView) f(R.id.hyd_yijieyuan);
        hyd_dailiLin = (LinearLayout) f(R.id.hyd_dailiLin);
        hyd_bottom_dailiLin = (LinearLayout) f(R.id.hyd_bottom_dailiLin);
        hyd_bottom_dudaoRel = (RelativeLayout) f(R.id.hyd_bottom_dudaoRel);
        hyd_dudaoRel = (RelativeLayout) f(R.id.hyd_dudaoRel);
        hyd_kefu = (ImageView) f(R.id.hyd_kefu);
        hyd_bottom_yijieyuan_time = (TextView) f(R.id.hyd_bottom_yijieyuan_time);
        hyd_yijieyuan_time = (TextView) f(R.id.hyd_yijieyuan_time);
        hyd_kefu.setOnClickListener(this);
        // Reads the launch extras; the int key is used exactly as spelled and defaults to 0 when
        // absent.
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            img = getIntent().getStringExtra("img");
            onLine = getIntent().getIntExtra("onIine", 0);
        }
        // Reads stored values such as userId, kf_yu, VIP and oldVip through readXML for the share
        // URL and the service choice.
        share = new ShareUtils(HuoYuanDetailsActivity.this);
        // Controller attached only while in full screen; finshAllVideoPage detaches it again by
        // passing null.
        controller = new StandardVideoController(HuoYuanDetailsActivity.this);
    }

    /**
     * 全屏播放效果
     */
    private void showAllVideoView() {
        // Passes state 3 to the controller before attaching it, then shows the full-screen
        // container.
        controller.setPlayState(3);
        videoViewGoods.setVideoController(controller);
        rlVideoBody.setVisibility(View.VISIBLE);
        // The player may sit in any of the three frames, so all three are cleared before it is
        // added to frAllLayout.
        frTopLayout.removeAllViews();
        frBottomLayout.removeAllViews();
        frAllLayout.removeAllViews();
        frAllLayout.addView(videoViewGoods);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initList() {
        // Sends the detail request and installs the scroll and touch listeners that move the
        // player and toggle hyd_scrollLin.
        super.initList();
        //http请求
        NetStrInfo info = new NetStrInfo();
        // arg1 1 tags the reply as a detail reply for hand; listing requests use 2.
        info.arg1 = 1;
        info.ctx = this;
        // Common parameters from HttpModel.GetPramas with the product id appended.
        info.GetPramase = HttpModel.GetPramas(this) + "&id=" + id;
        // The handler that receives the parsed reply on the main thread.
        info.hand = hand;
        info.interfaceStr = HttpModel.huoYuan_detailsUrl;
        info.netFlag = 2;
        ((MyApplication) getApplicationContext()).pool.execute(new HttpThread(info));
        //监听
        hyd_sc.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToStart() {
                // Back at the top, the floating window is hidden and the player returns to the top
                // frame. Clearing isPlayChange lets a later scroll to the end move it again.
                hyd_scrollLin.setVisibility(View.VISIBLE);
                videoBody.setVisibility(View.GONE);
                frTopLayout.removeAllViews();
                frBottomLayout.removeAllViews();
                frAllLayout.removeAllViews();
                frTopLayout.addView(videoViewGoods);
                isPlayChange = false;
            }

            @Override
            public void onScrollToEnd() {
                // getHitRect fills rect with the scroll view's bounds, and getLocalVisibleRect
                // then overwrites it and returns whether any part of viewLine is visible.
                Rect rect = new Rect();
                hyd_sc.getHitRect(rect);
                if (viewLine.getLocalVisibleRect(rect)) {
                    isPlayChange = false;
                    // Only when the floating window was opened by scrolling does the player go
                    // back to the top frame and the window get reset.
                    if (isShowTop) {
                        frTopLayout.removeAllViews();
                        frBottomLayout.removeAllViews();
                        frAllLayout.removeAllViews();
                        frTopLayout.addView(videoViewGoods);
                        isPlayChange = false;
                        videoBody.setVisibility(View.GONE);
                        //改变布局
                        RelativeLayout.LayoutParams layoutVideoParams = (RelativeLayout.LayoutParams) videoBody.getLayoutParams();
                        // Resets the floating window to 125 by 180 dp with a 130 dp top margin,
                        // converted to pixels by DisplayUtil.dp2px.
                        layoutVideoParams.width = DisplayUtil.dp2px(125);
                        layoutVideoParams.height = DisplayUtil.dp2px(180);
                        layoutVideoParams.topMargin = DisplayUtil.dp2px(130);
                        videoBody.setLayoutParams(layoutVideoParams);
                        //剩余部分的布局
                        RelativeLayout.LayoutParams layoutContentParams = (RelativeLayout.LayoutParams) rlContentBody.getLayoutParams();
                        // A 2 dp margin on every side keeps the content inset inside the floating
                        // window.
                        layoutContentParams.setMargins(DisplayUtil.dp2px(2), DisplayUtil.dp2px(2), DisplayUtil.dp2px(2), DisplayUtil.dp2px(2));
                        rlContentBody.setLayoutParams(layoutContentParams);
                        isShowTop = false;
                    }
                } else {
                    // With viewLine off screen, the player moves to the bottom floating window
                    // once, only if it has not moved already, the window is hidden and the video
                    // block is shown. Example: the first scroll past viewLine moves it and sets
                    // isPlayChange, and later scroll-end events skip this branch.
                    if (!isPlayChange && videoBody.getVisibility() == View.GONE && hyd_VIDEO.getVisibility() == View.VISIBLE) {
                        frTopLayout.removeAllViews();
                        frBottomLayout.removeAllViews();
                        frAllLayout.removeAllViews();
                        frBottomLayout.addView(videoViewGoods);
                        isShowTop = true;
                        videoBody.setVisibility(View.VISIBLE);
                        isPlayChange = true;
                    }
                }
            }
        });
        //滚动到顶部时显示 hyd_scrollLin，否则隐藏
        hyd_sc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any nonzero scroll offset hides hyd_scrollLin, and offset 0 shows it.
                if (hyd_sc.getScrollY() != 0) {
                    hyd_scrollLin.setVisibility(View.GONE);
                } else {
                    hyd_scrollLin.setVisibility(View.VISIBLE);
                }
                // Returning false lets the scroll view still handle the touch and scroll.
                return false;
            }
        });
    }

    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    // Replaces the field with the parsed list; everything below reads its first
                    // element.
                    list = (List<HuoYuanDetailsInfo>) msg.obj;
                    // err 0 fills the page; any other value shows rlFlagLayout instead.
                    if (list.get(0).err == 0) {
                        //轮播图
                        adapter = new GdImgAdapter(HuoYuanDetailsActivity.this, list.get(0).imgs);
                        /**
                         * 数据
                         */
                        setImgMothed(list.get(0));
                        // Appends the record's share images to imgList, which the share action
                        // passes to ShareActivity.
                        imgList.addAll(list.get(0).shareList);
                        // isVideo 0 hides the video block; otherwise isHtml picks the native
                        // player when 0 and the WebView page when nonzero.
                        if (list.get(0).isVideo == 0) {
                            hyd_VIDEO.setVisibility(View.GONE);
                        } else {
                            hyd_VIDEO.setVisibility(View.VISIBLE);
                            if (list.get(0).isHtml == 0) {
                                hyd_videoRel.setVisibility(View.VISIBLE);
                                hyd_html.setVisibility(View.GONE);
                                // URLs containing ".mp4" are played through the URL returned by
                                // MyApplication.getProxy; all others are given to the player
                                // unchanged.
                                if (list.get(0).productVideo.contains(".mp4")) {
                                    String proxyUrl = MyApplication.getProxy(HuoYuanDetailsActivity.this).getProxyUrl(list.get(0).productVideo);
                                    videoViewGoods.setUrl(proxyUrl);
                                } else {
                                    videoViewGoods.setUrl(list.get(0).productVideo);
                                }
                                videoViewGoods.start();
                            } else {
                                hyd_videoRel.setVisibility(View.GONE);
                                hyd_html.setVisibility(View.VISIBLE);
                                // getHtml records the page host, sets up the WebView and then
                                // loads productVideo.
                                getHtml(list.get(0).productVideo);
                            }
                        }
                        hyd_title.setText(list.get(0).title);
                        hyd_bottom_title.setText(list.get(0).title);
                        // No spec classes hides the spec block; otherwise the adapter is set and
                        // measureLv sizes the ListView to show every row inside the scroll view.
                        if (list.get(0).classes.size() == 0) {
                            hyd_listLin.setVisibility(View.GONE);
                        } else {
                            hyd_listLin.setVisibility(View.VISIBLE);
                            ada = new ItemAdapter(list.get(0).classes, HuoYuanDetailsActivity.this);
                            ada.setListener(new BackNumListener() {
                                /**
                                 * 点击规格
                                 */
                                @Override
                                public void BackNumListener(int flag, int num) {

                                }
                            });
                            hyd_list.setAdapter(ada);
                            measureLv(hyd_list, ada);
                        }
                        // Wraps the description fragment in html and body tags and loads it with
                        // no base URL as UTF-8 text/html.
                        String value = "<html><body>" + list.get(0).value + "</body></html>";
                        hyd_value.loadDataWithBaseURL(null, value.toString(), "text/html", "utf-8", null);
                        // flag 0 means not listed, so the button offers 上架; any other value offers
                        // 下架.
                        if (list.get(0).flag == 0) {
                            mIvUpShpping.setImageResource(R.drawable.upshop);
                            mTextShopping.setText("上架");
                        } else {
                            mIvUpShpping.setImageResource(R.drawable.downshop_details);
                            mTextShopping.setText("下架");
                        }
                        // Style 2 hides the supervisor, price and agent rows, shows jieYuanTime,
                        // and grays the cart, buy and list buttons. This matches toHuoYuanDialog
                        // returning early and rl_up allowing only unlisting for this style.
                        if (list.get(0).style == 2) {
                            hyd_bottom_dudaoRel.setVisibility(View.GONE);
                            hyd_dudaoRel.setVisibility(View.GONE);
                            hyd_yijieyuan.setVisibility(View.VISIBLE);
                            hyd_bottom_yijieyuan.setVisibility(View.VISIBLE);
                            hyd_yijieyuan_time.setVisibility(View.VISIBLE);
                            hyd_yijieyuan_time.setText(list.get(0).jieYuanTime);
                            hyd_bottom_yijieyuan_time.setVisibility(View.VISIBLE);
                            hyd_bottom_yijieyuan_time.setText(list.get(0).jieYuanTime);
                            hyd_price.setVisibility(View.GONE);
                            hyd_dailiLin.setVisibility(View.GONE);
                            hyd_bottom_price.setVisibility(View.GONE);
                            hyd_bottom_dailiLin.setVisibility(View.GONE);
                            /**
                             * 加入购物车
                             */
                            txtAddCar.setBackgroundResource(R.drawable.shopping_gary_bg);
                            //立即购买
                            txtNowBuyCar.setBackgroundResource(R.drawable.shopping_gary_bg);
                            //上架
                            mIvUpShpping.setImageResource(R.drawable.gray_upshop);
                        } else {
                            // An empty duDao_shouYi hides both supervisor rows; otherwise both
                            // show the amount with a ¥ prefix.
                            if (!list.get(0).duDao_shouYi.equals("")) {
                                hyd_bottom_dudaoRel.setVisibility(View.VISIBLE);
                                hyd_dudaoRel.setVisibility(View.VISIBLE);
                                hyd_dudao_price.setText("督导权益：¥" + list.get(0).duDao_shouYi);
                                hyd_bottom_dudao_price.setText("督导权益：¥" + list.get(0).duDao_shouYi);
                            } else {
                                hyd_bottom_dudaoRel.setVisibility(View.GONE);
                                hyd_dudaoRel.setVisibility(View.GONE);
                            }
                            hyd_yijieyuan.setVisibility(View.GONE);
                            hyd_bottom_yijieyuan.setVisibility(View.GONE);
                            hyd_bottom_yijieyuan_time.setVisibility(View.GONE);
                            hyd_yijieyuan_time.setVisibility(View.GONE);
                            // Style 3 adds the inquiry label after the guidance price; other non-2
                            // styles show the price alone.
                            if (list.get(0).style == 3) {
                                hyd_price.setText("指导价：¥" + list.get(0).price + "（询价商品）");
                                hyd_bottom_price.setText("指导价：¥" + list.get(0).price + "（询价商品）");
                            } else {
                                hyd_price.setText("指导价：¥" + list.get(0).price);
                                hyd_bottom_price.setText("指导价：¥" + list.get(0).price);
                            }
                            hyd_daili.setText(list.get(0).daili);
                            hyd_bottom_daili.setText(list.get(0).daili);
                        }
                        // Keeps the server's listing state so onClick knows which request to send
                        // and the reply knows which way to toggle.
                        btnFlag = list.get(0).flag;
                    } else {
                        rlFlagLayout.setVisibility(View.VISIBLE);
                    }
                } else if (msg.arg1 == 2) {
                    // A local list shadows the field, so the detail record below is read as
                    // HuoYuanDetailsActivity.this.list.
                    List<String> list = new ArrayList<String>();
                    list = (List<String>) msg.obj;
                    // "0" means success, "4" means the transfer limit was hit with the limit in
                    // the second element, and any other code is shown in the failure toast.
                    if (list.get(0).equals("0")) {
                        Toast.makeText(HuoYuanDetailsActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                        // Flips btnFlag to match the completed request: 0 becomes 1 and shows 下架,
                        // and 1 becomes 0 and shows 上架.
                        if (btnFlag == 0) {
                            //上架
                            btnFlag = 1;
                            mIvUpShpping.setImageResource(R.drawable.downshop_details);
                            mTextShopping.setText("下架");
                        } else {
                            //下架
                            btnFlag = 0;
                            // A style 2 record keeps the gray up icon after unlisting, matching
                            // the detail reply's display.
                            if (HuoYuanDetailsActivity.this.list.get(0).style == 2) {
                                mIvUpShpping.setImageResource(R.drawable.gray_upshop);
                            } else {
                                mIvUpShpping.setImageResource(R.drawable.upshop);
                            }
                            mTextShopping.setText("上架");
                        }
                    } else if (list.get(0).equals("4")) {
                        Toast.makeText(HuoYuanDetailsActivity.this, "转入数量太多啦！不能超过" + list.get(1) + "件哦～", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(HuoYuanDetailsActivity.this, "操作失败，err" + list.get(0), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        ;
    };
    /**
     * 返回键
     */
    private long exitTime = 0;

    /**
     * Fills the cart badge, shipping text, activity banners, follow state and the horizontal image
     * strip from one detail record.
     */
    private void setImgMothed(HuoYuanDetailsInfo data) {
        // The badge is capped: carNum 5 shows "5", while 99 or 120 shows "99".
        if (data.carNum < 99) {
            txtCarNum.setText(data.carNum + "");
        } else {
            txtCarNum.setText("99");
        }
        txtFree.setText(data.freeShippingText);
        txtFree2.setText(data.freeShippingText);
        // An empty activityId hides both activity banners; otherwise both show activityText.
        if (data.activityId.equals("")) {
            rlActivityJumpBody.setVisibility(View.GONE);
            rlActivityJumpBodyTop.setVisibility(View.GONE);
        } else {
            rlActivityJumpBody.setVisibility(View.VISIBLE);
            rlActivityJumpBodyTop.setVisibility(View.VISIBLE);
            txtActivityDes.setText(data.activityText);
            txtActivityDesTop.setText(data.activityText);
        }
        // follow mirrors isFollow so the follow buttons request the opposite state.
        follow = data.isFollow;
        if (data.isFollow == 0) {
            ivFollowTop1.setImageResource(R.drawable.gd_sc_no_img);
            ivBottom1.setImageResource(R.drawable.gd_sc_no_img);
        } else {
            ivFollowTop1.setImageResource(R.drawable.gd_sc_yes_img);
            ivBottom1.setImageResource(R.drawable.gd_sc_yes_img);
            mTxtFollowBottom.setText("取消");
            mTxtFollowTop.setText("取消");
        }

        // Inflates one item per image into linearMgList; each successful detail reply adds another
        // set, since the strip is never cleared here.
        for (int i = 0; i < data.imgs.size(); i++) {
            View view = LayoutInflater.from(HuoYuanDetailsActivity.this).inflate(R.layout.item_gd_img, null);
            // Captured per item so each click passes its own index to PagerActivity.
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the tapped view's screen position and size along with the image list
                    // and index; the zero transition removes this activity's own animation.
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    Intent in = new Intent(HuoYuanDetailsActivity.this, PagerActivity.class);
                    in.putStringArrayListExtra("list", (ArrayList<String>) list.get(0).imgs);
                    //点击的是第几个
                    in.putExtra("position", position);
                    in.putExtra("left", location[0]).putExtra("top", location[1])//
                            .putExtra("width", v.getWidth()).putExtra("height",
                            v.getHeight());
                    //启动activity
                    startActivity(in);
                    //关闭Activity自身的动画
                    overridePendingTransition(0, 0);
                }
            });
            ImageView item_gd_img_img = (ImageView) view.findViewById(R.id.item_gd_img_img);
            // Loads through Glide with the application context, not this activity's.
            Glide.with(MyApplication.CONTEXT).load(data.imgs.get(i)).into(item_gd_img_img);
            linearMgList.addView(view);
            // Hidden inside the loop, so rlFlagLayout stays as it was when imgs is empty.
            rlFlagLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View V) {
        switch (V.getId()) {
            case R.id.hyd_backRel:
                finish();
                break;
            case R.id.hyd_share:
                // Share is ignored until the detail reply has filled list.
                if (list.isEmpty()) {
                    break;
                }
                Intent in = new Intent(HuoYuanDetailsActivity.this, ShareActivity.class);
                in.putExtra("title", list.get(0).title);
                // Uses the first image as the share thumbnail, so imgs needs at least one entry.
                in.putExtra("img", list.get(0).imgs.get(0));
                in.putExtra("flag", 2);
                in.putExtra("path", list.get(0).miniprogramPath);
                in.putExtra("qrCodeUrl", list.get(0).qrCodeUrl);
                in.putExtra("imgList", (Serializable) imgList);
                in.putExtra("str", list.get(0).directShareContent);
                in.putExtra("value", list.get(0).shareValue);
                // Builds the share URL by appending section 3, the product id, userId, device
                // token, kf_yu and VIP to HttpModel.shareUrl.
                String str = HttpModel.shareUrl;
                String userid = share.readXML("userId");
                str = str + "section=3&id=" + id + "&userId=" + userid + "&deviceId=" + MyApplication.device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP");
                in.putExtra("url", str);
                startActivity(in);
                break;
            case R.id.rl_car: //购物车
                startActivity(new Intent(this, ShopCarActivity.class));
                break;
            case R.id.rl_up: //上下架
                // Style 2 allows only unlisting: with btnFlag 1 it sends zhuanRu=0, and with
                // btnFlag 0 it does nothing.
                if (list.get(0).style == 2) {
                    if (btnFlag == 1) {
                        NetStrInfo info = new NetStrInfo();
                        info.arg1 = 2;
                        info.ctx = this;
                        info.GetPramase = HttpModel.GetPramas(this) + "&id=" + id + "&zhuanRu=" + 0;
                        info.hand = hand;
                        info.interfaceStr = HttpModel.huoyuan_zhuanRuUrl;
                        info.netFlag = 2;
                        ((MyApplication) getApplicationContext()).pool.execute(new HttpThread(info));
                        return;
                    } else {
                        return;
                    }
                }
                // Other styles send zhuanRu=1 when not listed and 0 when listed; btnFlag changes
                // only when the arg1 2 reply reports "0".
                if (btnFlag == 0) {
                    //转入
                    NetStrInfo info = new NetStrInfo();
                    info.arg1 = 2;
                    info.ctx = this;
                    info.GetPramase = HttpModel.GetPramas(this) + "&id=" + id + "&zhuanRu=" + 1;
                    info.hand = hand;
                    info.interfaceStr = HttpModel.huoyuan_zhuanRuUrl;
                    info.netFlag = 2;
                    ((MyApplication) getApplicationContext()).pool.execute(new HttpThread(info));
                } else {
                    NetStrInfo info = new NetStrInfo();
                    info.arg1 = 2;
                    info.ctx = this;
                    info.GetPramase = HttpModel.GetPramas(this) + "&id=" + id + "&zhuanRu=" + 0;
                    info.hand = hand;
                    info.interfaceStr = HttpModel.huoyuan_zhuanRuUrl;
                    info.netFlag = 2;
                    ((MyApplication) getApplicationContext()).pool.execute(new HttpThread(info));
                }
                break;
            //添加购物车
            case R.id.txt_add_car:
                toHuoYuanDialog(true);
                break;
            //立即购买
            case R.id.rl_now_buyshop:
                toHuoYuanDialog(false);
                break;
            /***
             * 底部关注
             * 顶部关注
             */
            case R.id.linear_bottmo_follow1:
            case R.id.linear_top_follow1:
                // Passes the current state; toFollowShop requests the opposite one.
                toFollowShop(follow);
                break;
            /**
             * 活动
             */
            case R.id.rl_jump_activity:
            case R.id.rl_jump_activity_top:
                Intent intent = new Intent(this, NowEventActivity.class);
                // Opens the activity page for the record's activityId; the banners are only
                // visible when it is not empty.
                intent.putExtra("id", list.get(0).activityId);
                startActivity(intent);
                break;
            //关闭播放器
            case R.id.iv_close:
                // Hides only the floating window; the player stays in the frame it was in.
                videoBody.setVisibility(View.GONE);
                break;
            //平台客服
            case R.id.rl_kf:
                Intent kefuIntent = new Intent(this, KeFuQuestionActivity.class);
                String vipType = share.readXML("oldVip");
                kefuIntent.putExtra("productSource", list.get(0).source_mid);
                // A stored oldVip above 10 sends laiYuan "3", and 10 or below sends "1"; the value
                // must parse as an int.
                if (Integer.parseInt(vipType) > 10) {
                    kefuIntent.putExtra("laiYuan", "3");
                } else {
                    kefuIntent.putExtra("laiYuan", "1");
                }
                startActivity(kefuIntent);
                break;
            //全屏模式播放
            case R.id.rl_play_body:
                // Full screen opened from the floating window returns the player to frBottomLayout
                // when closed.
                isTopClick = false;
                showAllVideoView();
                break;
            //关闭全屏模式
            case R.id.iv_finsh_all_video:
                finshAllVideoPage();
                break;
            default:
                break;
        }
    }

    /**
     * 加入购物车|立即购买
     *
     * @param isAddCar 为true则是加入购物车
     */
    private void toHuoYuanDialog(boolean isAddCar) {
        // Style 2 records open no dialog; the others pass their goods list as a Serializable
        // extra.
        if (list.get(0).style == 2) return;
        Intent intent = new Intent(HuoYuanDetailsActivity.this, HuoYuanDialogActivity.class);
        intent.putExtra("list", (Serializable) list.get(0).goods);
        intent.putExtra("isAddCar", isAddCar);
        startActivity(intent);
    }

    private int finalFollownow;

    private void toFollowShop(int currentFollow) {
        // currentFollow is the current state, and the opposite is requested. finalFollownow keeps
        // the requested state so toFollowShopData knows which way to update the UI.
        if (currentFollow == 0) { //未关注 立即请求关注
            finalFollownow = 1;
        } else {
            finalFollownow = 0;
        }
        // Sends the follow request tagged GET_FOLLOWNOW, and Success routes the reply to
        // toFollowShopData. Example: follow 0 sends shouCang=1.
        HttpHelper.getInstents(this).get(GET_FOLLOWNOW, HttpModel.goods_shoucangUrl + "?shouCang=" + finalFollownow + "&id=" + id, false).result(this);
    }

    /**
     * Request code that Success matches to identify the follow reply.
     */
    private static final int GET_FOLLOWNOW = 291;

    /**
     * 详情页面的主机名
     */
    private volatile String htmlHost;
    /**
     * 当前加载的页面地址
     */
    private volatile String currentPageUrl;

    /**
     * Records the host before setting up and loading, so the bridge check compares against the
     * page this method asked for.
     */
    private void getHtml(final String url) {
        htmlHost = hostOf(url);
        // 初始化widget
        initwidget(url);
        hyd_webview.loadUrl(url);
    }

    /**
     * Returns the host part of the URL, or null when the URL is null or malformed.
     */
    private static String hostOf(String url) {
        if (url == null) {
            return null;
        }
        try {
            return new URL(url).getHost();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    private void initwidget(final String url) {
        // Double-tap detection on the full-screen container.
        hyd_view.setOnTouchListener(listClick);
        hyd_error.setOnClickListener(new View.OnClickListener() {
            // Retry loads about:blank and then the original URL, shows the refresh text and hides
            // the WebView until onPageFinished shows it again.
            public void onClick(View arg0) {
                hyd_webview.loadUrl("about:blank");
                hyd_webview.loadUrl(url);
                hyd_error.setVisibility(View.GONE);
                hyd_refresh.setVisibility(View.VISIBLE);
                hyd_webview.setVisibility(View.GONE);
            }
        });
        WebSettings webSettings = hyd_webview.getSettings();
        // Zoom controls, wide viewport and overview mode let the page fit the screen width.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());
        // 开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // Exposes JsInteration to page scripts under the name android_downvideo.
        hyd_webview.addJavascriptInterface(new JsInteration(),
                "android_downvideo");
        //加入安卓前缀
        String userAgentString = hyd_webview.getSettings().getUserAgentString();
        // Inserts a fixed token before every "Android" in the default user agent so the server can
        // tell this app's requests apart.
        userAgentString = userAgentString.replace("Android", "XYH_RXRJ_USER Android");
        webSettings.setUserAgentString(userAgentString);
        xwebchromeclient = new xWebChromeClient();
        hyd_webview.setWebChromeClient(xwebchromeclient);
        // 设置 WebViewClient 类
        hyd_webview.setWebViewClient(new xWebViewClientent());
    }

    /**
     * Keeps navigation inside the WebView, records the current page URL for the bridge check, and
     * toggles the WebView, error and refresh views on error and finish.
     */
    public class xWebViewClientent extends WebViewClient {
        // 重写 WebViewClient父类方法
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 使用自己的 WebView 组件来响应Url加载事件，而不是利用默认的 浏览器 或者 第三方浏览器
            Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
            // Returning false lets the WebView load the URL itself.
            return false;
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.i("onPageStarted", "错误");
            // A load error hides the page and refresh text and shows the retry text.
            hyd_webview.setVisibility(View.GONE);
            hyd_error.setVisibility(View.VISIBLE);
            hyd_refresh.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("onPageStarted", "onPage               Started" + url);
            // Updated on every page start so downVideo compares against the page now loading.
            currentPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("onPageFinished", "onPageFinished>>>>>>" + url);
            // A finished load shows the page and hides both the error and refresh texts.
            hyd_webview.setVisibility(View.VISIBLE);
            hyd_error.setVisibility(View.GONE);
            hyd_refresh.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }

    /**
     * Handles entering and leaving HTML full-screen video, the loading view and the page title.
     */
    public class xWebChromeClient extends WebChromeClient {
        private Bitmap xdefaltvideo;
        private View xprogressvideo;

        // 播放网络视频时全屏会被调用的方法
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Switches to landscape and hides the page before the check below, so this happens
            // even when the new view is rejected.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            hyd_webview.setVisibility(View.GONE);
            // 如果一个视图已经存在，那么立刻终止并新建一个
            if (xCustomView != null) {
                // Only one custom view is shown at a time; a second request is dismissed through
                // its own callback.
                callback.onCustomViewHidden();
                return;
            }
            hyd_view.addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
            hyd_view.setVisibility(View.VISIBLE);
        }

        // 视频播放退出全屏会被调用的
        public void onHideCustomView() {
            // Returns early when no custom view is shown, so xCustomViewCallback is only used
            // after onShowCustomView stored it.
            if (xCustomView == null)// 不是全屏播放状态
                return;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
// Hide the custom view.
            xCustomView.setVisibility(View.GONE);
// Remove the custom view from its container.
            hyd_view.removeView(xCustomView);
            xCustomView = null;
            hyd_view.setVisibility(View.GONE);
            // Tells the WebView the view is gone only after it has been removed from hyd_view.
            xCustomViewCallback.onCustomViewHidden();
            hyd_webview.setVisibility(View.VISIBLE);
        }

        // 视频默认封面
        public Bitmap getDefaultVideoPoster() {
            return xdefaltvideo;
        }

        // 视频加载时进程loading
        public View getVideoLoadingProgressView() {
            // Inflated once on first request and reused afterwards.
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater.from(HuoYuanDetailsActivity.this);
                xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }

        /**
         * Uses the page title as this activity's title.
         */
        public void onReceivedTitle(WebView view, String title) {
            // 标题
            HuoYuanDetailsActivity.this.setTitle(title);
        }
    }

    @Override
    public void Error(String error) {
    }

    /**
     * Only GET_FOLLOWNOW replies are handled; other request codes are ignored.
     */
    @Override
    public void Success(String result, int what) {
        if (what == GET_FOLLOWNOW) {
            toFollowShopData(result);
        }
    }

    private void toFollowShopData(String result) {
        // A reply wrapped in "(" and ")" has its first and last characters dropped before
        // parsing, e.g. ({"err":"0"}) becomes {"err":"0"}. Only err "0" changes the icons,
        // labels and follow; other values change nothing.
        if (result.startsWith("(") && result.endsWith(")")) {
            // 返回的字符串包在"("和")"中
            Gson gson = new Gson();
            String json = result.substring(1, result.length() - 1);
            ErrorEntity errorEntity = gson.fromJson(json, ErrorEntity.class);
            if (errorEntity.getErr().equals("0")) {
                if (finalFollownow == 0) {
                    Toast("取关成功");
                    ivFollowTop1.setImageResource(R.drawable.gd_sc_no_img);
                    ivBottom1.setImageResource(R.drawable.gd_sc_no_img);
                    mTxtFollowBottom.setText("关注");
                    mTxtFollowTop.setText("关注");
                    follow = 0;
                } else {
                    Toast("关注成功");
                    ivFollowTop1.setImageResource(R.drawable.gd_sc_yes_img);
                    ivBottom1.setImageResource(R.drawable.gd_sc_yes_img);
                    mTxtFollowBottom.setText("取消");
                    mTxtFollowTop.setText("取消");
                    follow = 1;
                }
            }
        } else {
            // The unwrapped reply is parsed as is and updates the follow state the same way as the
            // wrapped branch.
            Gson gson = new Gson();
            ErrorEntity errorEntity = gson.fromJson(result, ErrorEntity.class);
            if (errorEntity.getErr().equals("0")) {
                if (finalFollownow == 0) {
                    Toast("取关成功");
                    ivFollowTop1.setImageResource(R.drawable.gd_sc_no_img);
                    ivBottom1.setImageResource(R.drawable.gd_sc_no_img);
                    mTxtFollowBottom.setText("关注");
                    mTxtFollowTop.setText("关注");
                    follow = 0;
                } else {
                    Toast("关注成功");
                    ivFollowTop1.setImageResource(R.drawable.gd_sc_yes_img);
                    ivBottom1.setImageResource(R.drawable.gd_sc_yes_img);
                    mTxtFollowBottom.setText("取消");
                    mTxtFollowTop.setText("取消");
                    follow = 1;
                }
            }
        }
    }

    // 执行定义的按钮点击事件动画
    private AnimUtils mAnimUtils;

    /**
     * Builds an 80 by 80 px view with the first product image cropped to a circle and runs the
     * add-to-cart animation. When the animation reports success, numData is added to the badge: 3
     * plus 2 shows "5", and a badge of 99 stays "99".
     */
    public void onChanged(final int numData) {
        ImageView iv_goods = new ImageView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(80, 80);
        iv_goods.setLayoutParams(params);
        // Skips the image load while the detail reply has not arrived, leaving the view blank.
        if (list.size() != 0) {
            Glide.with(MyApplication.CONTEXT).load(list.get(0).imgs.get(0)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_goods);
        }
        if (mAnimUtils == null) {
            mAnimUtils = new AnimUtils(this, mRlAddAcr, mRlCar, iv_goods);
        }
        mAnimUtils.addShopCart(new IAddShopListener() {
            @Override
            public void addSucess() {
                // Reads the badge back from its text, so it must hold a plain integer.
                int num = Integer.parseInt(txtCarNum.getText().toString());
                if (num < 99) {
                    txtCarNum.setText((num + numData) + "");
                } else {
                    txtCarNum.setText("99");
                }
                Toast.makeText(HuoYuanDetailsActivity.this, "添加了一个商品", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Counts ACTION_DOWN events in pairs: downs at 1000 and 1300 ms are 300 ms apart, below 500,
     * so the toast shows, and downs 700 ms apart do not. The pair resets after every second down.
     */
    class onDoubleClick implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                count++;
                if (count == 1) {
                    firClick = System.currentTimeMillis();
                } else if (count == 2) {
                    secClick = System.currentTimeMillis();
                    if (secClick - firClick < 500) {
                        Toast.makeText(HuoYuanDetailsActivity.this, "双击了屏幕", Toast.LENGTH_LONG).show();
                    }
                    count = 0;
                    firClick = 0;
                    secClick = 0;
                }
            }
            // Consuming every touch means hyd_view's children never get these events through this
            // listener.
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoViewGoods != null) {
            videoViewGoods.pause();
        }
        hyd_webview.onPause();
        hyd_webview.pauseTimers();
    }

    @Override
    public void onResume() {
        // Applies the stored dialog_num and delete_num counts to the cart badge, then resets both
        // to 0 so each value is applied once.
        super.onResume();
        int dialogNum = (Integer) SpUtil.getSpData(HuoYuanDetailsActivity.this, "dialog_num", 0);
        int deleteNum = (Integer) SpUtil.getSpData(HuoYuanDetailsActivity.this, "delete_num", 0);
        if (dialogNum != 0) {
            onChanged(dialogNum);
        }
        if (deleteNum != 0) {
            onChangeCarNum(deleteNum);
        }
        SpUtil.saveData(HuoYuanDetailsActivity.this, "dialog_num", 0);
        SpUtil.saveData(HuoYuanDetailsActivity.this, "delete_num", 0);
        hyd_webview.resumeTimers();
        hyd_webview.onResume();
        // The player restarts only when the floating window is hidden.
        if (videoBody.getVisibility() == View.GONE) {
            videoViewGoods.start();
        }
    }

    @SuppressLint("SetTextI18n")
    private void onChangeCarNum(int num) {
        int currentCar = Integer.parseInt(txtCarNum.getText().toString());
        currentCar = currentCar - num;
        txtCarNum.setText(currentCar + "");
    }

    @Override
    protected void onDestroy() {
        // Releases the player and destroys the WebView before the base class runs; hyd_webview is
        // set to null afterwards.
        if (videoViewGoods != null) {
            videoViewGoods.release();
        }
        if (hyd_webview != null) {
            hyd_webview.destroy();
            hyd_webview = null;
        }
        super.onDestroy();
        // With the intent flag set to 1, stops the service matched by the video_WindowService
        // action after making the intent explicit.
        if (onLine == 1) {
            Intent intent = new Intent();
            intent.setAction("video_WindowService");
            HuoYuanDetailsActivity.this.stopService(new Intent(createExplicitFromImplicitIntent(HuoYuanDetailsActivity.this, intent)));
        }
    }

    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("webview", "   现在是横屏1");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("webview", "   现在是竖屏1");
        }
    }

    /**
     * listview 的高度
     */
    public void measureLv(ListView listView, ListAdapter adapter) {
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            android.view.View listViewItem = adapter.getView(i, null, null);
            listViewItem.measure(android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED), android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
// 计算子项View 的宽高
            totalHeight += listViewItem.getMeasuredHeight();

// 统计所有子项的总高度
            Log.e("height", "height" + totalHeight);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1)) + listView.getPaddingTop() + listView.getPaddingBottom();// listView.getDividerHeight()获取子项间分隔符占用的高度
// params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
        // Asks the scroll view to lay out again with the new list height.
        hyd_sc.requestLayout();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Intent in = new Intent(HuoYuanDetailsActivity.this, PagerActivity.class);
        in.putStringArrayListExtra("list", (ArrayList<String>) list.get(0).imgs);
        //点击的是第几个
        in.putExtra("position", position);
        in.putExtra("left", location[0]).putExtra("top", location[1])//
                .putExtra("width", view.getWidth()).putExtra("height",
                view.getHeight());
        //启动activity
        startActivity(in);
        //关闭Activity自身的动画
        overridePendingTransition(0, 0);
    }

    /**
     * 判断服务是否开启
     */
    public boolean isServiceWork(Context mContext, String className) {
        // Checks up to 40 running services and returns true when any class name matches exactly.
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            if (mName.equals(className)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    /**
     * Object exposed to page scripts; its method runs on a WebView background thread, not the main
     * thread.
     */
    public class JsInteration {
        @JavascriptInterface
        public void downVideo(String url) {
            // Acts only when htmlHost is set and equals, ignoring case, the host of the page now
            // shown, that is, the page getHtml loaded and not one navigated to on another host.
            String expectedHost = htmlHost;
            if (expectedHost == null || expectedHost.isEmpty() || !expectedHost.equalsIgnoreCase(hostOf(currentPageUrl))) {
                return;
            }
            // Starts DownVideoService with the URL only when it is not already running; otherwise
            // a toast reports the download in progress.
            if (!isServiceWork(HuoYuanDetailsActivity.this, DownVideoService.class.getName())) {
                try {
                    URL videoUrl = new URL(url);
                    String fileName = new File(videoUrl.getFile()).getName();
                    File videoPath = new File(Environment.getExternalStorageDirectory() + "/DemoVideos", fileName);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                Intent mIntent = new Intent(HuoYuanDetailsActivity.this, DownVideoService.class);
                mIntent.putExtra("url", url);
                HuoYuanDetailsActivity.this.startService(mIntent);
            } else {
                Toast.makeText(HuoYuanDetailsActivity.this, "已经正在下载", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                if (rlVideoBody.getVisibility() == View.VISIBLE) {
                    finshAllVideoPage();
                } else {
                    finish();
                }
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the base class never sees it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finshAllVideoPage() {
        // Hides full screen, detaches the controller, and returns the player to the frame chosen
        // by isTopClick.
        rlVideoBody.setVisibility(View.GONE);
        videoViewGoods.setVideoController(null);
        if (isTopClick) {
            frTopLayout.removeAllViews();
            frBottomLayout.removeAllViews();
            frAllLayout.removeAllViews();
            frTopLayout.addView(videoViewGoods);
        } else {
            frTopLayout.removeAllViews();
            frBottomLayout.removeAllViews();
            frAllLayout.removeAllViews();
            frBottomLayout.addView(videoViewGoods);
        }
    }

    private TextView txtCarNum, txtActivityDes, txtActivityDesTop, txtFree, txtFree2;
    private ImageView ivFollowTop1, ivBottom1, ivFinshAllVideo, ivImgClose;
    private LinearLayout linearMgList, layoutVideoTopFlag;
    private RelativeLayout rlFlagLayout, rlKf, rlActivityJumpBody, rlActivityJumpBodyTop, videoBody, rlVideoBody, rlContentBody;
    /**
     * Three possible parents of the single player; at most one holds it after any move.
     */
    private FrameLayout frTopLayout, frBottomLayout, frAllLayout;
    private VideoView videoViewGoods;

    private View viewLine;
    /**
     * True while the player sits in the bottom floating window after scrolling past viewLine; it
     * stops repeated moves on later scroll-end events.
     */
    private boolean isPlayChange = false;
    /**
     * True while the floating window was opened by scrolling; onScrollToEnd uses it to move the
     * player back and reset the window.
     */
    private boolean isShowTop = false;
    private TextView mTxtFollowTop, mTxtFollowBottom, txtAddCar, txtNowBuyCar;
    private RelativeLayout mRlAddAcr, mRlCar;
    /**
     * Chooses where finshAllVideoPage puts the player: true for the top frame, false for the
     * bottom one.
     */
    private boolean isTopClick = true;
    private ShareUtils share;
    private StandardVideoController controller;
    /**
     * Share images collected from each successful detail reply and passed to ShareActivity as a
     * Serializable extra.
     */
    private List<String> imgList = new ArrayList<>();
    private LinearLayout hyd_scrollLin;
    private TextView hyd_bottom_price;
}
