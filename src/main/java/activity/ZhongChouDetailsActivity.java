/*
 * Shows one funding project's details: it requests the project by its id, fills in the image or
 * video, the raised and target amounts, a progress bar, a status label with a countdown and an
 * HTML description, and offers a slide-in list of support options and a share screen. initView
 * binds the views, reads the intent extras and registers a receiver; initList then starts the
 * request on the application's thread pool, and the handler passes the first parsed record to
 * updateUI, which calls getState. Clicks and broadcasts all read element 0 of the shared list, so
 * each returns early while the response is still missing. Shared fields carry the countdown values
 * and whether the options panel is open, and onDestroy undoes the registration.
 */
package activity;

import adapter.NewSgDetailsAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.NewSgDetailsInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;
import utils.TimeUtil;

import view.ZhongChouDownTimerView;

public class ZhongChouDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initView to the most recently created screen; onDestroy clears it only while it still
     * refers to that same screen, so a newer screen's reference survives an older one's
     * destruction.
     */
    public static ZhongChouDetailsActivity instance;
    private RelativeLayout zcd_backRel,zcd_videoRel;
    private ImageView zcd_img,zcd_share;
    private WebView zcd_video,zcd_value;
    private TextView zcd_state,zcd_btn,zcd_title,zcd_person,zcd_timeTv,zcd_price_qi;
    private TextView zcd_barNum,zcd_mubiao,zcd_renchou;
    private ProgressBar zcd_bar;
    private ZhongChouDownTimerView zcd_time;
    /**
     * Replaced by the handler with the parsed response; only element 0 is ever read, and an empty
     * list is the "not loaded yet" signal used by the click and broadcast guards.
     */
    private List<NewSgDetailsInfo> list = new ArrayList<>();
    private String id;
    private double progress;
    private ListView zcd_lv;
    private NewSgDetailsAdapter adapter;
    private RelativeLayout zcd_lvRel,zcd_REL;
    private ShareUtils share;
    private TimeUtil timeUtil;
    /**
     * Hours, minutes and seconds for the countdown, written by getState and the "rush" broadcast;
     * when the time string is null the previous values, starting at 0, are reused.
     */
    private int hour = 0,min = 0,sec = 0;
    /**
     * True while the support-options panel is shown; the button toggles it and a tap on zcd_REL
     * always closes the panel.
     */
    private boolean btnFlag = false;
    /**
     * Read from the "onIine" extra; a value of 1 makes onDestroy stop the window service.
     */
    private int onLine;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_zcd);

        instance = this;

        zcd_backRel = (RelativeLayout) f(R.id.zcd_backRel);
        zcd_backRel.setOnClickListener(this);

        zcd_img = (ImageView) f(R.id.zcd_img);
        zcd_img.setOnClickListener(this);
        zcd_video = (WebView) f(R.id.zcd_video);
        zcd_value = (WebView) f(R.id.zcd_value);
        zcd_state = (TextView) f(R.id.zcd_state);

        zcd_btn = (TextView) f(R.id.zcd_btn);
        zcd_btn.setOnClickListener(this);
        zcd_title = (TextView) f(R.id.zcd_title);
        zcd_person = (TextView) f(R.id.zcd_person);
        zcd_barNum = (TextView) f(R.id.zcd_barNum);
        zcd_mubiao = (TextView) f(R.id.zcd_mubiao);
        zcd_renchou = (TextView) f(R.id.zcd_renchou);
        zcd_timeTv = (TextView) f(R.id.zcd_timeTv);
        zcd_price_qi = (TextView) f(R.id.zcd_price_qi);

        zcd_bar = (ProgressBar) f(R.id.zcd_bar);

        zcd_time = (ZhongChouDownTimerView) f(R.id.zcd_time);

        zcd_lvRel = (RelativeLayout) f(R.id.zcd_lvRel);
        zcd_lv = (ListView) f(R.id.zcd_lv);
        zcd_REL = (RelativeLayout) f(R.id.zcd_REL);
        zcd_REL.setOnClickListener(this);
        zcd_share = (ImageView) f(R.id.zcd_share);
        zcd_share.setOnClickListener(this);
        zcd_videoRel = (RelativeLayout) f(R.id.zcd_videoRel);

        share = new ShareUtils(this);
        // The project id read here is appended to the request in initList, so it must be set
        // before initList runs.
        if(getIntent()!=null){
            id = getIntent().getStringExtra("id");
            onLine = getIntent().getIntExtra("onIine",0);
        }
        timeUtil = new TimeUtil();

        IntentFilter filter = new IntentFilter();
        filter.addAction("rush");
        filter.addAction("rush1");
        // From API 33 the receiver is registered as not exported; older versions instead require
        // senders to hold the application's permission string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broad, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broad, filter, MyApplication.RECEIVER_PERMISSION, null);
        }
    }

    @Override
    protected void initList() {
        super.initList();

        NetStrInfo info  = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = this;
        // The shared parameters from HttpModel are extended with this project's id.
        info.GetPramase = HttpModel.GetPramas(ZhongChouDetailsActivity.this)+"&id="+id;
        info.hand = hand;
        // arg1 = 1 marks this request so the handler can recognise its reply by checking msg.arg1
        // == 1.
        info.interfaceStr = HttpModel.newSg_zhongChouDetailsUrl;
        info.netFlag = 2;
        ((MyApplication) getApplicationContext()).pool.execute(new HttpThread(info));
    }

    BaseHandler hand = new BaseHandler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only code 200 with tag 1 is handled; any other message is passed to the base handler
            // and otherwise ignored.
            if (msg.what == 200){
                if (msg.arg1==1){
                    list = (List<NewSgDetailsInfo>) msg.obj;
                    // An err of 0 in the first record means the project can be shown; any other
                    // value closes the screen and shows a toast saying the item has been taken off
                    // sale.
                    if (list.get(0).err == 0){
                        updateUI(list.get(0));
                    }else{
                        finish();
                        Toast.makeText(ZhongChouDetailsActivity.this,"商品已下架",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.zcd_backRel:
                finish();
                break;
            // Passes the image's on-screen bounds so PagerActivity can animate from this position.
            // The default transition is switched off below. Nothing happens until the detail
            // response has arrived, since list.get(0) is read.
            case R.id.zcd_img: {
                if (this.list.isEmpty()) break;
                int[] location = new int[2];//获取当前控件的在屏幕中的位置 x,y
                zcd_img.getLocationOnScreen(location);
                List<String> list=new ArrayList<>();
                list.add(this.list.get(0).img);
                Intent intent=new Intent(this,PagerActivity.class);
                intent.putStringArrayListExtra("list", (ArrayList<String>) list);
                intent.putExtra("position",0);
                intent.putExtra("left",location[0]).putExtra("top",location[1])
                        .putExtra("width", zcd_img.getWidth()).putExtra("height", zcd_img.getHeight());
                startActivity(intent);
                overridePendingTransition(0,0);
                break;
            }
            // Toggles the support-options panel. The adapter is built once from the first record's
            // inner list and afterwards only refreshed, then told the current state (0, 1 or 2;
            // any other value leaves its state unchanged) and the project id.
            case R.id.zcd_btn:
                if (list.isEmpty()) break;
                if (!btnFlag){
                    zcd_lvRel.setVisibility(View.VISIBLE);
                    if (adapter==null){
                        adapter = new NewSgDetailsAdapter(ZhongChouDetailsActivity.this,list.get(0).list);
                        zcd_lv.setAdapter(adapter);
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.gg_in_anim);//设置动画
                    zcd_lvRel.startAnimation(animation);
                    if (list.get(0).state==0){
                        adapter.setState(0);
                    }else if (list.get(0).state==1){
                        adapter.setState(1);
                    }else if (list.get(0).state==2){
                        adapter.setState(2);
                    }
                    adapter.setzhongChouId(id);
                    btnFlag = true;
                }else{
                    btnFlag = false;
                    zcd_lvRel.setVisibility(View.GONE);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.face_level_out_anim);//添加动画
                    zcd_lvRel.startAnimation(animation);
                }
                break;
            // A tap on the panel's backdrop closes it the same way the second button press does
            // and resets btnFlag so the next button press reopens it.
            case R.id.zcd_REL:
                btnFlag = false;
                zcd_lvRel.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.face_level_out_anim);//添加动画
                zcd_lvRel.startAnimation(animation);
                break;
            // Forwards the share text, images, mini-program path and QR code to ShareActivity;
            // nothing happens before the response has loaded.
            case R.id.zcd_share:
                if (list.size()>0){
                    Intent intentShare = new Intent(ZhongChouDetailsActivity.this,ShareActivity.class);
                    intentShare.putExtra("title",list.get(0).shareTitle);
                    intentShare.putExtra("flag",2);
                    intentShare.putExtra("path",list.get(0).miniprogramPath);
                    intentShare.putExtra("qrCodeUrl",list.get(0).qrCodeUrl);
                    intentShare.putExtra("imgList",(Serializable)(list.get(0).shareImgs));
                    intentShare.putExtra("str",list.get(0).title+"——"+list.get(0).shareValue);//内容
                    intentShare.putExtra("value",list.get(0).shareValue);
                    String shareUrl = HttpModel.shareUrl;
                    String shareId = list.get(0).shareId;
                    String userId = share.readXML("userId");
                    // The share link adds section 7 and the record's shareId to
                    // HttpModel.shareUrl, plus the user id, the device token and the stored kf_yu
                    // and VIP values.
                    intentShare.putExtra("url",shareUrl+"section=7"+"&id="+shareId+"&userId="+userId
                            +"&deviceId="+((MyApplication)getApplicationContext()).device_token+"&kf_yu="+share.readXML("kf_yu")+"&VIP="+share.readXML("VIP"));
                    // The "img" extra is always present: the record's shareImg when it is not
                    // empty, otherwise an empty string.
                    if (!list.get(0).shareImg.equals("")){
                        intentShare.putExtra("img",list.get(0).shareImg);
                    }else{
                        intentShare.putExtra("img","");
                    }
                    startActivity(intentShare);
                }
                break;
        }
    }

    /**
     * Switches the status while the screen is open: "rush" turns a preview into a running project
     * and counts down to endTime, and "rush1" marks it ended.
     */
    private BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (list.isEmpty()) return;
            if("rush".equals(intent.getAction())) {

                zcd_state.setText("进行中");
                zcd_state.setBackgroundColor(getResources().getColor(R.color.select_color));
                zcd_timeTv.setText("距结束");

                String str = timeUtil.getLong1(list.get(0).endTime);

                if (str!=null){
                    // Pads the time string to eight characters so the fixed slices below line up.
                    // For example "123456" becomes "00123456", giving hour 0012 = 12, minute 34
                    // and second 56.
                    if (str.length() == 6){
                        str = "00"+str;
                    }else if (str.length() == 7){
                        str = "0"+str;
                    }
                    hour = Integer.valueOf(str.substring(0, 4).toString());
                    min = Integer.valueOf(str.substring(4,6).toString());
                    sec = Integer.valueOf(str.substring(6).toString());
                }

                zcd_time.setTime(hour,min,sec);
                zcd_time.start();
                zcd_time.setPo(0);
                // The countdown view is handed the record's previous state before the next line
                // sets the state to 1, so the order of these two lines matters.
                zcd_time.setState(list.get(0).state+"");
                list.get(0).state = 1;

            }else if ("rush1".equals(intent.getAction())){
                zcd_state.setText("已结束");
                zcd_state.setBackgroundColor(getResources().getColor(R.color.newsg_zc_state1_color));
                // Only the label and the stored state change here; the countdown view is not
                // touched. The new state matters when the options panel is opened next.
                list.get(0).state = 2;
            }
        }
    };

    private void updateUI(NewSgDetailsInfo info) {

        // An empty videoUrl shows the picture through Glide with disk caching and a placeholder;
        // otherwise the video WebView is shown and the image is hidden.
        if (info.videoUrl.equals("")){
            zcd_videoRel.setVisibility(View.GONE);
            zcd_img.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.xyh_default);//图片加载出来前，显示的图片
            Glide.with(this).load(info.img).apply(options).into(zcd_img);
        }else{
            zcd_videoRel.setVisibility(View.VISIBLE);
            zcd_img.setVisibility(View.GONE);
            getHtml(zcd_video, info.videoUrl);
        }

        zcd_title.setText(info.title);
        zcd_person.setText("支持人数："+info.person+"人");
        // The percentage is raised divided by target, rounded to three places, times 100. For
        // example 250 and 1000 give 0.25, then 25.0, so the bar shows 25 and the label "25%". If
        // either amount is an empty string, the progress is 0.
        if (!info.price_muBiao.equals("") && !info.price_renChou.equals("")){
            progress = div(Double.valueOf(info.price_renChou), Double.valueOf(info.price_muBiao), 3)*100;
        }else{
            progress = 0;
        }
        // The cast drops the fraction for the bar, while the label keeps up to two decimals
        // through the "##.##" pattern.
        zcd_bar.setProgress((int)progress);
        NumberFormat df = new DecimalFormat("##.##");
        zcd_barNum.setText(df.format(progress)+"%");
        zcd_mubiao.setText(info.price_muBiao+"元");
        zcd_renchou.setText(info.price_renChou+"元");

        getState(info);

        StringBuilder sb = new StringBuilder();
        // valueUrl is treated as HTML markup, not fetched as an address: it is wrapped in a body
        // and loaded as data with no base URL.
        sb.append("<html><body>").append(info.valueUrl).append("</body></html>");
        zcd_value.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8",null);

        zcd_price_qi.setText("¥"+info.price_qiShi+"元起");

        // The button label shows how many support options the record carries.
        zcd_btn.setText("支持项目（"+info.list.size()+"）");
    }

    private void getHtml(WebView webview, String url) {
        initwidget(webview,url);
        webview.loadUrl(url);
    }

    /**
     * Only the video WebView gets these settings: JavaScript, DOM storage, geolocation backed by a
     * private app directory, and a wide viewport with overview mode so the page is scaled to fit
     * the screen width. The url parameter is not read here.
     */
    private void initwidget(WebView webView, String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);//显示放大缩小按钮
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSettings.setDomStorageEnabled(true);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double v1,double v2,int scale){
        if(scale<0){
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounding is half up, applied at the given scale. Both values go through Double.toString
        // so the quotient is taken from their shortest decimal form rather than the exact binary
        // expansion. A zero divisor throws ArithmeticException.
        return b1.divide(b2,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Sets the status label and countdown from data.state, but reads the times from list element
     * 0, so data must be that element. State 0 counts down to kaiChangTime and state 1 to endTime,
     * both using the same eight-character slicing as the "rush" broadcast.
     */
    private void getState(NewSgDetailsInfo data) {
        if (data.state==0){
            zcd_state.setText("预展中");
            zcd_state.setBackgroundColor(getResources().getColor(R.color.newsg_zc_state_color));
            zcd_timeTv.setText("距开始");
            String str = timeUtil.getLong1(list.get(0).kaiChangTime);//开始时间(预展中)

            if (str!=null){
                if (str.length() == 6){
                    str = "00"+str;
                }else if (str.length() == 7){
                    str = "0"+str;
                }
                hour = Integer.valueOf(str.substring(0, 4).toString());
                min = Integer.valueOf(str.substring(4,6).toString());
                sec = Integer.valueOf(str.substring(6).toString());
            }

        }else if (data.state==1){
            zcd_state.setText("进行中");
            zcd_state.setBackgroundColor(getResources().getColor(R.color.select_color));
            zcd_timeTv.setText("距结束");
            String str = timeUtil.getLong1(list.get(0).endTime);//结束时间(进行中)

            if (str!=null){
                if (str.length() == 6){
                    str = "00"+str;
                }else if (str.length() == 7){
                    str = "0"+str;
                }
                hour = Integer.valueOf(str.substring(0, 4).toString());
                min = Integer.valueOf(str.substring(4,6).toString());
                sec = Integer.valueOf(str.substring(6).toString());
            }
        }else if (data.state==2){
            zcd_state.setText("已结束");
            zcd_state.setBackgroundColor(getResources().getColor(R.color.newsg_zc_state1_color));
        }
        // Every state except 2 starts the countdown, including values other than 0 and 1, which
        // keep whatever hour, min and sec were left from before.
        if (data.state!=2){
            zcd_time.setTime(hour,min,sec);
            zcd_time.start();
            zcd_time.setPo(0);
            zcd_time.setState(data.state+"");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this screen.
        if (instance == this) {
            instance = null;
        }
        // The receiver registered in initView is removed here; without this call it would stay
        // registered after the screen is gone.
        unregisterReceiver(broad);
        if (onLine==1){
            Intent intentCloseWindow=new Intent();
            intentCloseWindow.setAction("video_WindowService");
            // The implicit "video_WindowService" intent is first turned into an explicit one by
            // createExplicitFromImplicitIntent, and that result is passed to stopService.
            Intent intentCloseWindowV5=createExplicitFromImplicitIntent(this,intentCloseWindow);
            stopService(new Intent(intentCloseWindowV5));
        }
    }

}
