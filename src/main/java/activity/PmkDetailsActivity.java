/*
 * Shows an auction session's detail page. initView binds the views and reads the session "id"
 * extra, initList queues the detail request on the application's thread pool, and hand receives
 * the parsed List<PmkdInfo>. From the first element it builds the top area, which is either an
 * image carousel through AdverstView or a video played by JCVideoPlayer or by an embedded WebView.
 * It also fills a fixed-height item list and an HTML description and shows the three price fields.
 * Fullscreen web video is moved into video_view by xWebChromeClient, and the carousel timer is
 * started in onStart and stopped in onDestroy.
 */
package activity;

import adapter.ItemAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.PmkdInfo;

import callback.AdversetCallBack;
import callback.BackNumListener;

import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import jcvideo.JCVideoPlayer;

import model.HttpModel;

import thread.HttpThread;

import view.AdverstView;

/**
 *
 * @Title: PmkDetailsActivity.java
 * @Description: 拍卖会详细页
 */
public class PmkDetailsActivity extends BaseActivity  implements AdversetCallBack {

    private RelativeLayout pmkd_backRel;// 返回
    private LinearLayout pmkd_adverstLin;// 顶部拍品广告
    private RelativeLayout pmkd_VIDEO;
    private RelativeLayout pmkd_videoRel;// 顶部视频广告

    private JCVideoPlayer pmkd_videoplayer;//视频播放控件

    private LinearLayout pmkd_listLin;
    private ListView pmkd_list;
    private ItemAdapter ada;// listview适配器

    private TextView pmkd_huibi;// 汇币
    private TextView pmkd_qipai;//起拍价
    private TextView pmkd_xiangao;// 现价

    private ScrollView pmkd_msc;// 下商品详情滚动截图

    private WebView pmkd_web;

    private AdverstView adverst;// 顶部拍品广告
    private BitmapUtils bit;// 图片加载工具

    /**
     * Session id appended as &id= to the detail request. It stays empty only when there is no
     * intent; a missing extra makes it null, which string concatenation appends as the text
     * "null".
     */
    private String id = "";//拍品场
    /**
     * Replaced as a whole by the handler with the parsed response; every reader uses only element
     * 0.
     */
    private List<PmkdInfo> list = new ArrayList<PmkdInfo>();
    /**
     * One placeholder ImageView per image URL, rebuilt on each setTop call and handed to
     * AdverstView.
     */
    private List<View> viewList = new ArrayList<View>();// 拍品顶部广告视图集合

    private long lastClick;
    private int firstId;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_pmkd);

        pmkd_backRel = (RelativeLayout) this.f(R.id.pmkd_backRel);
        pmkd_adverstLin = (LinearLayout) f(R.id.pmkd_adverstLin);
        pmkd_VIDEO = (RelativeLayout) f(R.id.pmkd_VIDEO);
        pmkd_videoRel = (RelativeLayout) f(R.id.pmkd_videoRel);
        pmkd_videoplayer = (JCVideoPlayer) f(R.id.pmkd_videoplayer);

        item_sg_html = (LinearLayout) f(R.id.item_sg_html);
        video_view = (FrameLayout) f(R.id.video_view);

        video_webview = (WebView) f(R.id.video_webview);

        video_error = (TextView) this.f(R.id.video_error);
        video_refresh = (TextView) this.f(R.id.video_refresh);

        pmkd_listLin = (LinearLayout) this.f(R.id.pmkd_listLin);
        pmkd_list = (ListView) this.f(R.id.pmkd_list);

        pmkd_huibi = (TextView) this.f(R.id.pmkd_huibi);
        pmkd_qipai = (TextView) this.f(R.id.pmkd_qipai);
        pmkd_xiangao = (TextView) this.f(R.id.pmkd_xiangao);

        pmkd_msc = (ScrollView) this.f(R.id.pmkd_msc);

        pmkd_web = (WebView) this.f(R.id.pmkd_web);


        adverst = new AdverstView();
        bit = new BitmapUtils(this);

        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }
    }

    @Override
    protected void initList() {
        super.initList();
        pmkd_backRel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // arg1 = 1 is the tag the handler checks for, the query is HttpModel's common parameters
        // plus the session id, and netFlag 2 is paired with GetPramase rather than a post list.
        NetStrInfo mInfo = new NetStrInfo();
        mInfo.arg1 = 1;
        mInfo.ctx = this;
        mInfo.GetPramase = HttpModel.GetPramas(this) + "&id=" + id;
        mInfo.hand = hand;
        mInfo.interfaceStr = HttpModel.pmk_detailsUrl;
        mInfo.netFlag = 2;

        // The request runs on the pool held by MyApplication and answers asynchronously through
        // hand, so list is still empty when this method returns.
        MyApplication application = (MyApplication) getApplicationContext();
        application.pool.execute(new HttpThread(mInfo));

    }

    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only messages with what 200 and arg1 1 are handled. err 0 means success; any other
            // value leaves the page as first laid out. setTop and getValue read list.get(0)
            // themselves, so list must be assigned before they run.
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    list = (List<PmkdInfo>) msg.obj;
                    if (list.get(0).err == 0) {//0成功  1 失败
                        setTop(list.get(0).isVideo, list.get(0).isHtml);
                        getValue(list.get(0).productInfo);
                        pmkd_huibi.setText(list.get(0).huiBiCount);
                        pmkd_qipai.setText(list.get(0).qiJia + "元");
                        pmkd_xiangao.setText(list.get(0).xianJia + "元");
                    }
                }
            }
        }
    };
    // 视频视图
    private TextView video_error;
    private TextView video_refresh;
    private LinearLayout item_sg_html;
    private FrameLayout video_view;// 视频View
    private WebView video_webview;// 网页视频

    private int count = 0; // 点击次数
    private long firClick; // 第一次点击 时间
    private long secClick; // 第二次点击 时间

    //flag==0 是图片广告    1是视频
    private void setTop(int flag, int isHtml) {

        // flag 0 rebuilds the carousel. flag 1 shows the video block, using JCVideoPlayer when
        // isHtml is 0 and the WebView for any other isHtml. Any other flag changes nothing.
        if (flag == 0) {
            // The container and viewList are cleared first so a repeated response does not stack a
            // second carousel or duplicate images.
            pmkd_adverstLin.removeAllViews();// 移除视图
            pmkd_VIDEO.setVisibility(View.GONE);// 视频不显示
            viewList.clear();
            Bitmap bitmap_Hollow = BitmapFactory.decodeResource(getResources(), R.drawable.point);
            Bitmap bitmap_solid = BitmapFactory.decodeResource(getResources(), R.drawable.point_down);
            for (int i = 0; i < list.get(0).imgs.size(); i++) {
                ImageView iv = new ImageView(this);
                iv.setImageResource(R.drawable.homepage_background);
                iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // Each view starts with the homepage_background drawable and carries its image URL
                // as its tag; the same URL list is also passed to AdverstView below.
                iv.setTag(list.get(0).imgs.get(i));
                viewList.add(iv);
            }
            // getMeasuredHeight() returns the container's height from its last measure pass, which
            // is 0 if it has not been measured yet.
            adverst.create(this, bitmap_Hollow, bitmap_solid, viewList,
                    pmkd_adverstLin.getMeasuredHeight(), this, list.get(0).imgs);
            // 将自定义的轮播图添加到视图
            pmkd_adverstLin.addView(adverst.getView());
        } else if (flag == 1) {
            pmkd_VIDEO.setVisibility(View.VISIBLE);
            if (isHtml == 0) {
                pmkd_videoRel.setVisibility(View.VISIBLE);
                item_sg_html.setVisibility(View.GONE);

                JCVideoPlayer.setThumbImageViewScalType(ImageView.ScaleType.FIT_XY);


                // productVideo serves as the video URL here and as a page URL in the HTML branch;
                // the title is left empty.
                pmkd_videoplayer.setUp(list.get(0).productVideo, "");


            } else {
                pmkd_videoRel.setVisibility(View.GONE);
                item_sg_html.setVisibility(View.VISIBLE);
                getHtml(list.get(0).productVideo);
            }
        }
    }

    private void getValue(String data) {
        // The list block is hidden when l is empty, but the adapter is still attached and sized
        // either way.
        if (list.get(0).l.size() == 0) {
            pmkd_listLin.setVisibility(View.GONE);
        } else {
            pmkd_listLin.setVisibility(View.VISIBLE);
        }
        ada = new ItemAdapter(list.get(0).l, this);
        ada.setListener(new BackNumListener() {

            @Override
            public void BackNumListener(int group, int position) {

            }

        });
        pmkd_list.setAdapter(ada);
        // The ListView sits inside pmkd_msc, so it gets a fixed height covering all rows instead
        // of scrolling on its own.
        measureLv(pmkd_list, ada);

        // productInfo is wrapped as the body of a minimal page and loaded with a null base URL, so
        // relative links in it have no base to resolve against.
        String his = "<html>" + "<body>" + data + "</body>" + "</html>";
        pmkd_web.loadDataWithBaseURL(null, his.toString(), "text/html",  //baseUrl 为 null
                "utf-8", null);

    }

    /**
     * Sums the height of every row, each freshly created by getView with no convertView or parent,
     * then adds the dividers and vertical padding. The total is written into the ListView's
     * LinearLayout params, so its parent must be a LinearLayout. Example: 3 rows of 120 px, a
     * divider of 2 and padding of 10 top and bottom give 360 + 2*2 + 20 = 384.
     */
    public void measureLv(ListView listView, ListAdapter adapter) {
        int height = 0;
        // 遍历ListView下的item 累加
        for (int i = 0; i < adapter.getCount(); i++) {
            View childView = adapter.getView(i, null, null);
            // 测量时 记得大小归零
            childView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // 替换对应属性高度造成的累加
            height += childView.getMeasuredHeight();
            Log.e("height", "height" + height);
        }
        int cont = adapter.getCount();

        // 累加的高度+控件间的所有分隔线的高度+顶部底部间距
        height += listView.getDividerHeight() * (cont - 1) + listView.getPaddingTop() + listView.getPaddingBottom();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);

        // The enclosing ScrollView is laid out again so its scroll range includes the new list
        // height.
        pmkd_msc.requestLayout();
    }

    /**
     * Fullscreen view supplied by the WebView, or null when none is shown; the show and hide
     * callbacks use it as their state flag.
     */
    private View xCustomView;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private xWebChromeClient xwebchromeclient;
    /**
     * Set by onConfigurationChanged: true for portrait, false for landscape.
     */
    private Boolean islandport = true;

    private void getHtml(final String data) {

        // initwidget runs first so the settings and both clients are in place before the first
        // load.
        initwidget(data);
        video_webview.loadUrl(data);

    }

    /**
     * Counts ACTION_DOWN events in pairs: the first stores its time and the second compares.
     * Example: downs at 1000 ms and 1300 ms differ by 300, which is under 500, so the toast shows;
     * at 1000 and 1700 nothing shows. Either way the pair resets. Returning true consumes every
     * touch on the view.
     */
    class onDoubleClick implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                count++;
                if (count == 1) {
                    firClick = System.currentTimeMillis();
                } else if (count == 2) {
                    secClick = System.currentTimeMillis();
                    if (secClick - firClick < 500) {
                        Toast.makeText(PmkDetailsActivity.this, "双击了屏幕", Toast.LENGTH_LONG).show();
                    }
                    count = 0;
                    firClick = 0;
                    secClick = 0;
                }
            }
            return true;
        }
    }

    onDoubleClick listClick = new onDoubleClick();

    /**
     * Sets up video_webview for page video: a retry click on the error text, zoom and viewport
     * settings, JavaScript, DOM storage, geolocation and both clients. data is captured for the
     * retry.
     */
    private void initwidget(final String data) {// 初始化控件

        video_view.setOnTouchListener(listClick);

        // The retry loads about:blank before reloading data, then hides the page and shows the
        // refresh text; onPageFinished or onReceivedError later decides what is shown.
        video_error.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击加载网页
                video_webview.loadUrl("about:blank");
                video_webview.loadUrl(data);
                video_error.setVisibility(View.GONE);
                video_refresh.setVisibility(View.VISIBLE);
                video_webview.setVisibility(View.GONE);
            }
        });

        // 获得设置属性
        WebSettings webSettings = video_webview.getSettings();
        // 设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        // 单列显示网页至屏幕大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        // 设置定位的数据库路径
        webSettings.setGeolocationEnabled(true);
        // getDir opens or creates a private app directory named geolocation, and its path becomes
        // the database path.
        webSettings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());

        webSettings.setDomStorageEnabled(true);
        xwebchromeclient = new xWebChromeClient();
        video_webview.setWebChromeClient(xwebchromeclient);
        video_webview.setWebViewClient(new xWebViewClientent());
    }


    /**
     * Switches the three views by load outcome. An error hides the page and shows video_error, the
     * retry target; a finished load shows the page and hides both messages.
     */
    public class xWebViewClientent extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
            // Returning false lets this WebView load each link itself instead of handing it to
            // another app.
            return false;
        }


        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.i("onPageStarted", "错误");
            video_webview.setVisibility(View.GONE);
            video_error.setVisibility(View.VISIBLE);
            video_refresh.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("onPageStarted", "onPage               Started" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("onPageFinished", "onPageFinished>>>>>>" + url);
            video_webview.setVisibility(View.VISIBLE);
            video_error.setVisibility(View.GONE);
            video_refresh.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }

    /**
     * Handles fullscreen web video by moving the WebView's custom view into video_view and
     * requesting landscape; exit reverses this and requests portrait.
     */
    public class xWebChromeClient extends WebChromeClient {
        private Bitmap xdefaltvideo;
        private View xprogressvideo;

        @Override
        // 播放网络视频时全屏会被调用的方法
        public void onShowCustomView(View view,
                                     WebChromeClient.CustomViewCallback callback) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            video_webview.setVisibility(View.GONE);
            // 如果一个视图已经存在，那么立刻终止
            if (xCustomView != null) {
                // The new view is refused by reporting it hidden at once, and the one already
                // shown stays.
                callback.onCustomViewHidden();
                return;
            }
            video_view.addView(view);
            xCustomView = view;
            // The callback is kept so onHideCustomView can notify the WebView when fullscreen
            // ends.
            xCustomViewCallback = callback;
            video_view.setVisibility(View.VISIBLE);

        }

        @Override
        // 视频播放退出全屏会被调用的
        public void onHideCustomView() {
            if (xCustomView == null)// 不是全屏播放状态
                return;

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Hide the custom view.
            xCustomView.setVisibility(View.GONE);
            // Remove the custom view from its container.
            video_view.removeView(xCustomView);
            xCustomView = null;
            video_view.setVisibility(View.GONE);
            // Notifying the saved callback tells the WebView its custom view has been taken down.
            xCustomViewCallback.onCustomViewHidden();
            video_webview.setVisibility(View.VISIBLE);

        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            //返回一个视频缓冲时的画面
            if (xdefaltvideo == null) {
                // Decoded on the first call and reused afterwards.
                xdefaltvideo = BitmapFactory.decodeResource(getResources(),
                        R.drawable.videoicon);
            }
            return xdefaltvideo;
        }

        @Override
        public View getVideoLoadingProgressView() {
            if (xprogressvideo == null) {
                // Inflated once with no parent and returned again on later calls.
                LayoutInflater inflater = LayoutInflater
                        .from(PmkDetailsActivity.this);
                xprogressvideo = inflater.inflate(R.layout.video_loading_progress,
                        null);
            }
            return xprogressvideo;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            //设置title
            PmkDetailsActivity.this.setTitle(title);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The platform calls this only for configuration changes the activity declares it handles;
        // it only records the orientation.
        Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("webview", "   现在是横屏1");
            islandport = false;

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("webview", "   现在是竖屏1");
            islandport = true;
        }
    }

    /**
     * adverstcall and scrollTO have empty bodies, so carousel callbacks have no effect on this
     * screen.
     */
    @Override
    public void adverstcall(int tag) {

    }

    @Override
    public void scrollTO(int height) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, while the timer is stopped only in onDestroy.
        adverst.startTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adverst.stopTime();
        video_webview.destroy();
        video_webview.clearCache(true);
    }

}
