/*
 * Shows one auction item: initView binds the views and reads the item id, then onResume and the
 * retry icon queue two HTTP requests on the application's pool, and the shared handler hand takes
 * their results by arg1, 1 for the item details and 2 for the bidder list. Each item result
 * replaces list, and only its first element drives setTop (image carousel, video player or web
 * video), getValue (attribute list and HTML description) and getState, which turns productStatus
 * and userChuJiaStatus into labels, countdowns and buttons. The click handlers read that same
 * first element to open the bid, pay, order or share screens, so they depend on an item result
 * having arrived. A WebView with its own clients plays web video and switches orientation for full
 * screen.
 */
package activity;

import adapter.ItemAdapter;
import adapter.PmdAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.PmdInfo;
import bean.PmdLvInfo;

import callback.AdversetCallBack;
import callback.BackNumListener;
import callback.FindCallBack;

import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import jcvideo.JCVideoPlayer;

import model.HttpModel;

import thread.HttpThread;

import utils.IsNetUtils;
import utils.ShareUtils;
import utils.TimeUtil;

import view.AdverstView;
import view.PullList;
import view.RushBuyCountDownTimerView;

/**
 * 描述: 拍卖
 */
public class PmDetailsActivity extends BaseActivity implements
        View.OnClickListener, AdversetCallBack, FindCallBack{
    /**
     * Static reference to the latest created screen; onDestroy clears it only while it still
     * points to this one, so a newer screen's reference survives when an older screen is
     * destroyed.
     */
    public static PmDetailsActivity instance;
    private IsNetUtils is;
    private RelativeLayout pmd_backRel, pmd_netRel;
    private TextView pmd_backTv;
    private ScrollView pmd_mSc;
    private ImageView pmd_videoImg, pmd_netImg;
    private LinearLayout pmd_firstRel1, pmd_firstRel2, pmd_secondRel1,
            pmd_secondRel2;
    private TextView pmd_line;
    private LinearLayout pmd_lvLin, pmd_listLin;
    private PullList pmd_lv;
    private LinearLayout pmd_adverstLin;
    private TextView pmd_state, pmd_num, pmd_startP, pmd_hightP, pmd_NO,
            pmd_price, pmd_cjTime, pmd_timeTv, pmd_note, pmd_note1,
            pmd_person1, pmd_price1, pmd_cjtime1, pmd_person2, pmd_price2,
            pmd_cjtime2;
    private ListView pmd_list;
    private ImageView pmd_share, pmd_vipFlag;
    private RushBuyCountDownTimerView pmd_time, pmd_noLin_time;
    private LinearLayout pmd_YesLin, pmd_result, pmd_btnLin;
    private Button pmd_Btn, pmd_noBtn, pmd_nowBtn, pmd_depositBtn;
    private LinearLayout pmd_notice;
    private TextView pmd_noticeTv, pmd_noticeTv1;
    private TextView pmd_noLin_value, pmd_noLin_title, pmd_noLin_title1;
    private AdverstView adverst;
    private RelativeLayout pmd_VIDEO;
    private ImageView pmd_pauseImg;
    private BitmapUtils bit;
    /**
     * Item id from the launching intent; it is appended as pId to both request parameter strings
     * and passed on to OrderActivity and the share URL.
     */
    private String id = "";
    private String img;
    /**
     * Replaced as a whole by each item response and only element 0 is read; most handlers index it
     * without a size check, so they assume a response has already been stored.
     */
    private List<PmdInfo> list = new ArrayList<PmdInfo>();
    private List<View> viewList = new ArrayList<View>();
    /**
     * True only while getState sees productStatus 1 or 2; pmd_Btn ignores taps unless it is true.
     */
    private boolean flag = false;
    private PmdAdapter adapter;
    /**
     * Set by call(); once true, bidder-list responses hide pmd_lvLin instead of filling pmd_lv.
     */
    private boolean listFlag = false;
    private List<PmdLvInfo> userList = new ArrayList<PmdLvInfo>();
    private TimeUtil time;
    /**
     * Copy of myChuJiaTime from the last item response; the code treats "-1" as no bid by this
     * user, and pmd_Btn acts only in that case.
     */
    private String myTime = "-1";
    private MediaController control;
    private ShareUtils share;
    private JCVideoPlayer pmd_videoplayer;
    private RelativeLayout pmd_videoRel;
    private LinearLayout item_sg_html;
    private WebView video_webview;
    private xWebChromeClient xwebchromeclient;
    private View xCustomView;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private Boolean islandport = true;
    private FrameLayout video_view;

    private TextView video_error;
    private TextView video_refresh;
    private WebView pmd_web;
    private ItemAdapter ada;
    private int firstId;
    /**
     * Read from the intent extra "onIine" with default 0; the value 1 makes onDestroy stop the
     * video_WindowService service.
     */
    private int onLine;
    private GestureDetector gestureScanner;

    /**
     * The views, id and helpers set here are read later by onResume, the handler and the click
     * handlers.
     */
    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_pmd);
        // Published as soon as the layout is set, before any request is made.
        instance = this;
        is = new IsNetUtils(this);
        pmd_mSc = (ScrollView) f(R.id.pmd_mSc);
        pmd_netRel = (RelativeLayout) f(R.id.pmd_netRel);
        pmd_netImg = (ImageView) f(R.id.pmd_netImg);
        pmd_netImg.setOnClickListener(this);
        // Shows either the scroll content or the retry panel depending on is.IsNet(); the
        // pmd_netImg icon in that panel repeats this choice and resends both requests.
        if (is.IsNet()) {
            pmd_mSc.setVisibility(View.VISIBLE);
            pmd_netRel.setVisibility(View.GONE);
        } else {
            pmd_mSc.setVisibility(View.GONE);
            pmd_netRel.setVisibility(View.VISIBLE);
        }
        pmd_backRel = (RelativeLayout) f(R.id.pmd_backRel);
        pmd_backRel.setOnClickListener(this);
        pmd_adverstLin = (LinearLayout) f(R.id.pmd_adverstLin);
        pmd_lv = (PullList) f(R.id.pmd_lv);

        // A 50-pixel empty footer leaves space below the last row of pmd_lv.
        TextView view = new TextView(this);
        view.setHeight(50);
        pmd_lv.addFooterView(view);
        pmd_VIDEO = (RelativeLayout) f(R.id.pmd_VIDEO);
        video_view = (FrameLayout) f(R.id.video_view);
        item_sg_html = (LinearLayout) f(R.id.item_sg_html);
        pmd_videoplayer = (JCVideoPlayer) f(R.id.pmd_videoplayer);
        pmd_videoRel = (RelativeLayout) f(R.id.pmd_videoRel);
        video_webview = (WebView) f(R.id.video_webview);
        video_error = (TextView) f(R.id.video_error);
        video_refresh = (TextView) f(R.id.video_refresh);
        pmd_state = (TextView) f(R.id.pmd_state);
        pmd_timeTv = (TextView) f(R.id.pmd_timeTv);
        pmd_time = (RushBuyCountDownTimerView) f(R.id.pmd_time);
        pmd_num = (TextView) f(R.id.pmd_num);
        pmd_startP = (TextView) f(R.id.pmd_startP);
        pmd_hightP = (TextView) f(R.id.pmd_hightP);
        pmd_NO = (TextView) f(R.id.pmd_NO);
        pmd_YesLin = (LinearLayout) f(R.id.pmd_YesLin);
        pmd_price = (TextView) f(R.id.pmd_price);
        pmd_cjTime = (TextView) f(R.id.pmd_cjTime);
        pmd_result = (LinearLayout) f(R.id.pmd_result);
        pmd_noLin_value = (TextView) f(R.id.pmd_noLin_value);
        pmd_noLin_title = (TextView) f(R.id.pmd_noLin_title);
        pmd_noLin_title1 = (TextView) f(R.id.pmd_noLin_title1);
        pmd_noLin_time = (RushBuyCountDownTimerView) f(R.id.pmd_noLin_time);
        pmd_noBtn = (Button) f(R.id.pmd_noBtn);
        pmd_btnLin = (LinearLayout) f(R.id.pmd_btnLin);
        pmd_nowBtn = (Button) f(R.id.pmd_nowBtn);
        pmd_nowBtn.setOnClickListener(this);
        pmd_depositBtn = (Button) f(R.id.pmd_depositBtn);
        pmd_depositBtn.setOnClickListener(this);
        pmd_note = (TextView) f(R.id.pmd_note);
        pmd_note1 = (TextView) f(R.id.pmd_note1);
        pmd_notice = (LinearLayout) f(R.id.pmd_notice);
        pmd_noticeTv = (TextView) f(R.id.pmd_noticeTv);
        pmd_noticeTv1 = (TextView) f(R.id.pmd_noticeTv1);
        pmd_person1 = (TextView) f(R.id.pmd_person1);
        pmd_price1 = (TextView) f(R.id.pmd_price1);
        pmd_cjtime1 = (TextView) f(R.id.pmd_cjtime1);
        pmd_person2 = (TextView) f(R.id.pmd_person2);
        pmd_price2 = (TextView) f(R.id.pmd_price2);
        pmd_cjtime2 = (TextView) f(R.id.pmd_cjtime2);
        pmd_Btn = (Button) f(R.id.pmd_Btn);
        pmd_Btn.setOnClickListener(this);
        pmd_firstRel1 = (LinearLayout) f(R.id.pmd_firstRel1);
        pmd_firstRel2 = (LinearLayout) f(R.id.pmd_firstRel2);
        pmd_secondRel1 = (LinearLayout) f(R.id.pmd_secondRel1);
        pmd_secondRel2 = (LinearLayout) f(R.id.pmd_secondRel2);
        pmd_line = (TextView) f(R.id.pmd_line);
        pmd_lvLin = (LinearLayout) f(R.id.pmd_lvLin);
        pmd_list = (ListView) f(R.id.pmd_list);
        pmd_backTv = (TextView) f(R.id.pmd_backTv);
        pmd_listLin = (LinearLayout) f(R.id.pmd_listLin);
        pmd_share = (ImageView) f(R.id.pmd_share);
        pmd_share.setOnClickListener(this);
        pmd_vipFlag = (ImageView) f(R.id.pmd_vipFlag);
        pmd_web=(WebView) f(R.id.pmd_web);
        // Three extras come from the launcher: the item id, an image URL that is used only for the
        // share screen, and the "onIine" flag stored in onLine.
        id = getIntent().getStringExtra("id");
        img = getIntent().getStringExtra("img");
        onLine = getIntent().getIntExtra("onIine",0);
        control = new MediaController(this);
        adverst = new AdverstView();
        bit = new BitmapUtils(this);
        time = new TimeUtil();
        share = new ShareUtils(this);
        // measure(0, 0) measures the back bar with unspecified size so its height is known before
        // layout, and the scroll view is then moved down by that height.
        pmd_backRel.measure(0, 0);
        pmd_mSc.smoothScrollTo(0, pmd_backRel.getMeasuredHeight());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the item and bidder list are reloaded each time the screen
        // returns to the front; when is.IsNet() is false nothing is requested and the earlier
        // state stays on screen.
        if (is.IsNet()) {
            NetStrInfo info = new NetStrInfo();
            // The handler branches on msg.arg1 and treats 1 as the item result from pmdUrl and 2
            // as the bidder list from pmdListUrl, matching the arg1 values set on these two
            // requests.
            info.arg1 = 1;
            info.ctx = this;
            // Both requests send the same GetPramas parameters plus "&pId=" and the item id, and
            // use netFlag 2; only interfaceStr and arg1 differ.
            info.GetPramase = HttpModel.GetPramas(this) + "&pId=" + id;
            info.hand = hand;
            info.interfaceStr = HttpModel.pmdUrl;
            info.netFlag = 2;
            ((MyApplication) getApplicationContext()).pool
                    .execute(new HttpThread(info));
            NetStrInfo info1 = new NetStrInfo();
            info1.arg1 = 2;
            info1.ctx = this;
            info1.GetPramase = HttpModel.GetPramas(this) + "&pId=" + id;
            info1.hand = hand;
            info1.interfaceStr = HttpModel.pmdListUrl;
            info1.netFlag = 2;
            ((MyApplication) getApplicationContext()).pool
                    .execute(new HttpThread(info1));
            // The requests run on the pool, so this block still sees the list from the previous
            // response; on the first resume list is empty and the block is skipped, and getState
            // sets the button once the new result arrives.
            if (list.size() > 0
                    && (list.get(0).productStatus == 1 || list.get(0).productStatus == 2)) {
                if (list.get(0).myChuJiaTime.equals("-1")) {
                    pmd_Btn.setBackgroundResource(R.drawable.sg_1);
                    pmd_Btn.setText("立即出价");
                } else {
                    pmd_Btn.setBackgroundResource(R.drawable.sg_3);
                    pmd_Btn.setText("已出价");
                }
            }
        }
    }

    /**
     * Dispatches on the view id; the bid, order and deposit branches read list.get(0) directly,
     * while the share branch checks list.size() first.
     */
    @Override
    public void onClick(View v) {
        // Same rule as onKeyDown: a non-empty application type is cleared and MainActivity opened,
        // otherwise the screen just closes.
        if (v.getId() == R.id.pmd_backRel) {
            if (!((MyApplication) getApplicationContext()).type.equals("")) {
                ((MyApplication) getApplicationContext()).type = "";
                startActivity(new Intent(this, MainActivity.class));
            } else {
                finish();
            }

        } else if (v.getId() == R.id.pmd_Btn) {
            // A bid can start only while the auction is running (flag) and this user has not bid
            // yet (myTime "-1"); any other tap is ignored.
            if (myTime.equals("-1") && flag == true) {
                // An empty stored userId sends the user to LoginActivity first.
                if (share.readXML("userId").length() > 0) {
                    // When userXinYongHuiBi is below huiBiCount, PmDialog1Activity opens with the
                    // user's value; otherwise PmPayActivity receives the item's xianJia, qiJia and
                    // id.
                    if (list.get(0).userXinYongHuiBi < list.get(0).huiBiCount) {
                        // 信用回币不足
                        Intent intent = new Intent(this, PmDialog1Activity.class);
                        intent.putExtra("hb", list.get(0).userXinYongHuiBi);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, PmPayActivity.class);
                        intent.putExtra("xg", list.get(0).xianJia);
                        intent.putExtra("qp", list.get(0).qiJia);
                        intent.putExtra("id", list.get(0).id);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
            }
        } else if (v.getId() == R.id.pmd_nowBtn) {
            // Both order buttons open OrderActivity for one unit of this item with type 2; this
            // one sends finalJia as the price with dj 0, while pmd_depositBtn sends the item's dj
            // value as the price with dj 1.
            Intent intent = new Intent(this, OrderActivity.class);
            intent.putExtra("flag", "pm");
            intent.putExtra("id", id);
            intent.putExtra("num", "1");
            intent.putExtra("backNum", list.get(0).backNum);
            intent.putExtra("type", 2);
            // The order image is the video thumbnail for video items and otherwise the first
            // carousel image, so a non-video item needs a non-empty imgList here.
            if (list.get(0).isVideo == 1) {
                intent.putExtra("img", list.get(0).productVideoImg);
            } else {
                intent.putExtra("img", list.get(0).imgList.get(0));
            }
            intent.putExtra("dj", 0);
            intent.putExtra("price", list.get(0).finalJia + "");
            intent.putExtra("title", list.get(0).productName);
            startActivity(intent);
            ((MyApplication) getApplicationContext()).style = 1;
        } else if (v.getId() == R.id.pmd_depositBtn) {
            Intent intent = new Intent(this, OrderActivity.class);
            intent.putExtra("flag", "pm");
            intent.putExtra("id", id);
            intent.putExtra("num", "1");
            intent.putExtra("backNum", list.get(0).backNum);
            intent.putExtra("type", 2);
            if (list.get(0).isVideo == 1) {
                intent.putExtra("img", list.get(0).productVideoImg);
            } else {
                intent.putExtra("img", list.get(0).imgList.get(0));
            }
            intent.putExtra("price", list.get(0).dj + "");
            intent.putExtra("dj", 1);
            intent.putExtra("title", list.get(0).productName);
            startActivity(intent);
            ((MyApplication) getApplicationContext()).style = 1;
        } else if (v.getId() == R.id.pmd_netImg) {
            // Retry from the offline panel: the visibility choice and both requests repeat
            // onResume, and the button block again uses the list already held.
            if (is.IsNet()) {
                pmd_mSc.setVisibility(View.VISIBLE);
                pmd_netRel.setVisibility(View.GONE);
            } else {
                pmd_mSc.setVisibility(View.GONE);
                pmd_netRel.setVisibility(View.VISIBLE);
            }
            NetStrInfo info = new NetStrInfo();
            info.arg1 = 1;
            info.ctx = this;
            info.GetPramase = HttpModel.GetPramas(this) + "&pId=" + id;
            info.hand = hand;
            info.interfaceStr = HttpModel.pmdUrl;
            info.netFlag = 2;
            ((MyApplication) getApplicationContext()).pool
                    .execute(new HttpThread(info));
            NetStrInfo info1 = new NetStrInfo();
            info1.arg1 = 2;
            info1.ctx = this;
            info1.GetPramase = HttpModel.GetPramas(this) + "&pId=" + id;
            info1.hand = hand;
            info1.interfaceStr = HttpModel.pmdListUrl;
            info1.netFlag = 2;
            ((MyApplication) getApplicationContext()).pool
                    .execute(new HttpThread(info1));
            if (list.size() > 0
                    && (list.get(0).productStatus == 1 || list.get(0).productStatus == 2)) {
                if (list.get(0).myChuJiaTime.equals("-1")) {
                    pmd_Btn.setBackgroundResource(R.drawable.sg_1);
                    pmd_Btn.setText("立即出价");
                } else {
                    pmd_Btn.setBackgroundResource(R.drawable.sg_3);
                    pmd_Btn.setText("已出价");
                }
            }
        } else if (v.getId() == R.id.pmd_share && list.size() > 0) {
            // Sharing needs a loaded item for productName and shareValue; the link carries
            // section=2, the item id, the stored userId, the application's device token, and the
            // stored kf_yu and VIP values.
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("title", list.get(0).productName);
            intent.putExtra("img", img);
            intent.putExtra("flag", 1);
            intent.putExtra("value", list.get(0).shareValue);
            intent.putExtra("url", HttpModel.shareUrl + "section=2&id=" + id
                    + "&userId=" + share.readXML("userId") + "&deviceId="
                    + ((MyApplication) getApplicationContext()).device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP"));
            startActivity(intent);
        }
    }


    /**
     * Shared by both requests; only messages whose what is 200 are acted on, and any other message
     * ends after super.handleMessage.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    // A result whose string form has five characters or fewer counts as no data;
                    // for the item request the old list is then kept and only checked for err 2.
                    if (msg.obj.toString().length() > 5) {
                        // The previous result is emptied and the message object becomes list; an
                        // empty result stops here and leaves the screen as it was drawn before.
                        list.clear();
                        list = (List<PmdInfo>) msg.obj;
                        if (list.size() == 0) {
                            return;
                        }
                        // err 0 draws the item; err 2 closes the screen with the 此商品已下架 toast; any
                        // other err value leaves the screen unchanged.
                        if (list.get(0).err == 0) {
                            if (list.get(0).vipFlag == 0) {
                                pmd_vipFlag.setVisibility(View.GONE);
                            } else if (list.get(0).vipFlag == 1) {
                                pmd_vipFlag.setVisibility(View.VISIBLE);
                                pmd_vipFlag
                                        .setImageResource(R.drawable.vip_zhuanxiang_img);
                            }
                            pmd_num.setText(list.get(0).huiBiCount + "");
                            Log.e("", list.get(0).finalJia + "");
                            // setTop, getValue and getState all read list.get(0), so they must run
                            // after list has been replaced above.
                            setTop(list.get(0).isVideo, list.get(0).isHtml);
                            getValue(list.get(0).productInfo);
                            getState(list.get(0).productStatus);
                            pmd_startP.setText(list.get(0).qiJia);
                            pmd_hightP.setText(list.get(0).xianJia);
                            myTime = list.get(0).myChuJiaTime;
                            // pmd_backTv shows 赚 plus backNum only when the stored VIP value is
                            // set, parses to more than 10 and backNum is non-empty; for example
                            // VIP "12" with backNum "5" shows 赚5, while VIP "10" hides the text.
                            if (!share.readXML("VIP").equals("")) {
                                // 用户是VIP才赠送回币
                                if (Integer.valueOf(share.readXML("VIP")) > 10
                                        && !list.get(0).backNum.equals("")) {
                                    pmd_backTv.setVisibility(View.VISIBLE);
                                    pmd_backTv.setText("赚" + list.get(0).backNum);
                                } else {
                                    pmd_backTv.setVisibility(View.GONE);
                                }
                            } else {
                                pmd_backTv.setVisibility(View.GONE);
                            }
                        } else if (list.get(0).err == 2) {
                            finish();
                            Toast.makeText(PmDetailsActivity.this, "此商品已下架", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Here list is still the previous result, so a short response closes the
                        // screen only if the earlier item had err 2.
                        if (list.size() > 0 && list.get(0).err == 2) {
                            finish();
                            Toast.makeText(PmDetailsActivity.this, "此商品已下架", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (msg.arg1 == 2) {
                    // Until call() sets listFlag, every bidder list longer than five characters
                    // gets a fresh PmdAdapter on pmd_lv; after that the list area is hidden and
                    // results are dropped.
                    if (!listFlag) {
                        if (msg.obj.toString().length() > 5) {
                            userList.clear();
                            userList = (List<PmdLvInfo>) msg.obj;
                            adapter = new PmdAdapter(userList,
                                    PmDetailsActivity.this);
                            pmd_lv.setAdapter(adapter);
                        }
                    } else {
                        pmd_lvLin.setVisibility(View.GONE);
                    }
                }
            }
        };
    };

    /**
     * Rebuilds the top media area from list element 0: isVideo 0 builds the image carousel, and
     * isVideo 1 shows the video area with JCVideoPlayer when isHtml is 0 or the web video for any
     * other isHtml; other isVideo values change nothing.
     */
    private void setTop(int isVideo, int isHtml) {
        if (isVideo == 0) {
            // 图片
            pmd_adverstLin.removeAllViews();
            pmd_VIDEO.setVisibility(View.GONE);
            viewList.clear();
            Bitmap focus = BitmapFactory.decodeResource(getResources(),
                    R.drawable.point);
            Bitmap unFocus = BitmapFactory.decodeResource(getResources(),
                    R.drawable.point_down);
            for (int i = 0; i < list.get(0).imgList.size(); i++) {
                // Each page starts with the placeholder drawable and keeps its image URL in the
                // view tag; imgList is also passed to adverst.create.
                ImageView img = new ImageView(this);
                img.setImageResource(R.drawable.homepage_background);
                img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                img.setTag(list.get(0).imgList.get(i));
                viewList.add(img);
            }

            // Passes the container's current measured height, which is 0 if the container has not
            // been measured yet.
            adverst.create(this, focus, unFocus, viewList,
                    pmd_adverstLin.getMeasuredHeight(), this, list.get(0).imgList);
            pmd_adverstLin.addView(adverst.getView());
        } else if (isVideo == 1) {
            // 视频
            pmd_VIDEO.setVisibility(View.VISIBLE);
            if (isHtml == 0) {
                pmd_videoRel.setVisibility(View.VISIBLE);
                item_sg_html.setVisibility(View.GONE);
                //如何设置占位图的缩放
                JCVideoPlayer.setThumbImageViewScalType(ImageView.ScaleType.FIT_XY);
                pmd_videoplayer.setUp(list.get(0).productVideo,"");
            }else{
                pmd_videoRel.setVisibility(View.GONE);
                item_sg_html.setVisibility(View.VISIBLE);
                // For HTML video, productVideo is loaded as a URL into video_webview after
                // initwidget has configured it.
                getHtml(list.get(0).productVideo);
            }
        }
    }

    /**
     * The attribute area is hidden when the item's l list is empty, though the adapter is still
     * set; the description is wrapped in html and body tags and loaded as UTF-8 HTML with a null
     * base URL, so relative links in productInfo have no base to resolve against.
     */
    private void getValue(String productInfo) {
        if (list.get(0).l.size() == 0) {
            pmd_listLin.setVisibility(View.GONE);
        } else {
            pmd_listLin.setVisibility(View.VISIBLE);
        }
        ada = new ItemAdapter(list.get(0).l, this);
        ada.setListener(new BackNumListener() {
            @Override
            public void BackNumListener(int position, int value) {
            }
        });
        pmd_list.setAdapter(ada);
        // measureLv fixes the list height to the sum of its rows, so every row shows without the
        // list scrolling by itself.
        measureLv(pmd_list, ada);
        String html = "<html><body>" + productInfo + "</body></html>";
        pmd_web.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
    }

    /**
     * Sets flag, the status labels, the countdowns and the result area from productStatus: 0, then
     * 1 or 2, then 3 to 5 take separate branches, and any other value changes nothing.
     */
    private void getState(int productStatus) {
        if (productStatus == 0) {
            // 未开始
            flag = false;
            pmd_result.setVisibility(View.GONE);
            pmd_state.setText("等待开场");
            pmd_timeTv.setText("距开始");
            pmd_time.removeAllViews();
            pmd_time.setLay(R.layout.view_time);
            // The string from time.getLong1 is read as two hour digits, two minute digits and the
            // rest as seconds; for example "021507" sets the countdown to 2 h 15 min 7 s.
            String temp = time.getLong1(list.get(0).kaiPaiTime);
            int h = Integer.valueOf(temp.substring(0, 2).toString());
            int m = Integer.valueOf(temp.substring(2, 4).toString());
            int s = Integer.valueOf(temp.substring(4).toString());
            pmd_time.setTime(h, m, s);
            pmd_time.start();
            // Before the start the button shows the bid label on the sg_3 background, and taps on
            // it do nothing because flag is false.
            pmd_Btn.setBackgroundResource(R.drawable.sg_3);
            pmd_Btn.setText("立即出价");
            pmd_NO.setVisibility(View.VISIBLE);
            pmd_YesLin.setVisibility(View.GONE);
        } else if (productStatus == 1 || productStatus == 2) {
            // 拍卖中
            flag = true;
            pmd_result.setVisibility(View.GONE);
            pmd_state.setText("拍卖中.....");
            pmd_timeTv.setText("距结束");
            pmd_time.removeAllViews();
            pmd_time.setLay(R.layout.view_time);
            // Same split as the not-started branch, but a null result skips setTime while start is
            // still called.
            String temp = time.getLong1(list.get(0).jiePaiTime);
            Log.e("list.get(0).jiePaiTime", list.get(0).jiePaiTime);
            if (temp != null) {
                String h1 = temp.substring(0, 2);
                String m1 = temp.substring(2, 4);
                String s1 = temp.substring(4);
                int h = 0;
                int m = 0;
                int s = 0;
                // A leading 0 is dropped before parsing, e.g. "05" becomes "5" and then 5; "15" is
                // parsed as it stands.
                if (h1.substring(0, 1).equals("0")) {
                    h = Integer.valueOf(h1.substring(1));
                } else {
                    h = Integer.valueOf(h1.substring(0));
                }
                if (m1.substring(0, 1).equals("0")) {
                    m = Integer.valueOf(m1.substring(1));
                } else {
                    m = Integer.valueOf(m1.substring(0));
                }
                if (s1.substring(0, 1).equals("0")) {
                    s = Integer.valueOf(s1.substring(1));
                } else {
                    s = Integer.valueOf(s1.substring(0));
                }
                Log.e("hour", h + "");
                Log.e("min", m + "");
                Log.e("sec", s + "");
                pmd_time.setTime(h, m, s);
            }
            pmd_time.start();
            // The "-1" value of myChuJiaTime decides between the bid button and the user's own bid
            // price and time.
            if (list.get(0).myChuJiaTime.equals("-1")) {
                // 未出价
                pmd_Btn.setBackgroundResource(R.drawable.sg_1);
                pmd_Btn.setText("立即出价");
                pmd_NO.setVisibility(View.VISIBLE);
                pmd_YesLin.setVisibility(View.GONE);
            } else {
                // 已出价
                pmd_Btn.setBackgroundResource(R.drawable.sg_3);
                pmd_Btn.setText("已出价");
                pmd_NO.setVisibility(View.GONE);
                pmd_YesLin.setVisibility(View.VISIBLE);
                pmd_price.setText(list.get(0).myChuJia);
                pmd_cjTime.setText(list.get(0).myChuJiaTime);
            }
        } else if (productStatus == 3 || productStatus == 4
                || productStatus == 5) {
            // 已结束 流拍和成立在下面判断
            flag = false;
            // Ended auctions still show the user's own bid when there is one; the status text and
            // countdown are hidden and the button reads 已闭场.
            if (list.get(0).myChuJiaTime.equals("-1")) {
                // 未出价
                pmd_NO.setVisibility(View.VISIBLE);
                pmd_YesLin.setVisibility(View.GONE);
            } else {
                // 已出价
                pmd_NO.setVisibility(View.GONE);
                pmd_YesLin.setVisibility(View.VISIBLE);
                pmd_price.setText(list.get(0).myChuJia);
                pmd_cjTime.setText(list.get(0).myChuJiaTime);
            }
            pmd_state.setVisibility(View.GONE);
            pmd_timeTv.setVisibility(View.GONE);
            pmd_time.setVisibility(View.GONE);

            pmd_Btn.setBackgroundResource(R.drawable.sg_3);
            pmd_Btn.setText("已闭场");

            pmd_result.setVisibility(View.VISIBLE);
            // Status 3 and 4 fill the first-place row; a secondTime of "-1" hides both
            // second-place rows, otherwise they are filled; status 5 leaves both rows as laid out.
            if (productStatus == 3 || productStatus == 4) {
                // 成立
                pmd_person1.setText(list.get(0).firstName);
                pmd_price1.setText(list.get(0).firstPrice);
                pmd_cjtime1.setText(list.get(0).firstTime);
                if (list.get(0).secondTime.equals("-1")) {
                    // 不显示第二名
                    pmd_secondRel1.setVisibility(View.GONE);
                    pmd_secondRel2.setVisibility(View.GONE);
                } else {
                    // 显示第二名
                    pmd_person2.setText(list.get(0).secondName);
                    pmd_price2.setText(list.get(0).secondPrice);
                    pmd_cjtime2.setText(list.get(0).secondTime);
                }
            }

            // Two outcome groups follow: if the user never bid or userLevel is 3, a not-won
            // message or a recovered notice is shown; otherwise userChuJiaStatus selects this
            // user's own result.
            if (list.get(0).myChuJiaTime.equals("-1")
                    || list.get(0).userLevel == 3) {
                pmd_noLin_title.setText("很遗憾您未拍得该商品~");
                // Values 11 and 10 show finalJia with different wording; 1 and 0 hide the title,
                // line, value and note and put the message on pmd_noBtn; any other value keeps
                // only the title.
                if (list.get(0).userChuJiaStatus == 11) {
                    pmd_noLin_value.setText("等待付款中，最终价：" + list.get(0).finalJia
                            + "元");
                } else if (list.get(0).userChuJiaStatus == 10) {
                    pmd_noLin_value.setText("最终成交价：" + list.get(0).finalJia + "元");
                } else if (list.get(0).userChuJiaStatus == 1) {
                    Log.e("", "userChuJiaStatus");
                    // 图标隐藏
                    pmd_noLin_title.setVisibility(View.GONE);
                    pmd_line.setVisibility(View.GONE);
                    // 价格隐藏
                    pmd_noLin_value.setVisibility(View.GONE);
                    // 底下蓝色按钮
                    pmd_noBtn.setVisibility(View.VISIBLE);
                    pmd_noBtn.setText("付款超时，拍卖公司收回");
                    // 公告隐藏
                    pmd_note.setVisibility(View.GONE);
                } else if (list.get(0).userChuJiaStatus == 0) {
                    // 图标隐藏
                    pmd_noLin_title.setVisibility(View.GONE);
                    pmd_line.setVisibility(View.GONE);
                    // 价格隐藏
                    pmd_noLin_value.setVisibility(View.GONE);
                    // 底下蓝色按钮
                    pmd_noBtn.setVisibility(View.VISIBLE);
                    pmd_noBtn.setText("商品流拍，拍卖公司收回");
                    // 公告隐藏
                    pmd_note.setVisibility(View.GONE);
                }
            } else if (list.get(0).userChuJiaStatus == 1) {
                Log.e("", "userChuJiaStatus");
                // 图标隐藏
                pmd_noLin_title.setVisibility(View.GONE);
                pmd_line.setVisibility(View.GONE);
                // 价格隐藏
                pmd_noLin_value.setVisibility(View.GONE);
                // 底下蓝色按钮
                pmd_noBtn.setVisibility(View.VISIBLE);
                pmd_noBtn.setText("付款超时，拍卖公司收回");
                // 公告隐藏
                pmd_note.setVisibility(View.GONE);
            } else if (list.get(0).userChuJiaStatus == 0) {
                // 图标隐藏
                pmd_noLin_title.setVisibility(View.GONE);
                pmd_line.setVisibility(View.GONE);
                // 价格隐藏
                pmd_noLin_value.setVisibility(View.GONE);
                // 底下蓝色按钮
                pmd_noBtn.setVisibility(View.VISIBLE);
                pmd_noBtn.setText("商品流拍，拍卖公司收回");
                // 公告隐藏
                pmd_note.setVisibility(View.GONE);
            } else {
                // Value 4 marks the top bidder: the title, a payment countdown, finalJia and the
                // button row are shown.
                if (list.get(0).userChuJiaStatus == 4) {
                    pmd_noLin_title.setText("恭喜您获得出价金额第一名！");
                    pmd_noLin_time.setVisibility(View.VISIBLE);
                    pmd_noLin_time.removeAllViews();
                    pmd_noLin_time.setLay(R.layout.view_pmd_time);
                    // The countdown ends 1,800,000 ms (30 minutes) after jiePaiTime, which must
                    // match yyyy-MM-ddHH:mm:ss with no space between date and hour; a parse
                    // failure skips setTime but the timer still starts.
                    SimpleDateFormat fmm = new SimpleDateFormat(
                            "yyyy-MM-ddHH:mm:ss");
                    try {
                        long lll = fmm.parse(list.get(0).jiePaiTime).getTime()
                                + 1800000;
                        long tim = System.currentTimeMillis();
                        // cha is the remaining time in milliseconds, formatted in UTC as minutes
                        // then seconds; for example 754000 ms gives "1234", whose first two
                        // characters (held in sec) become m = 12 and the rest (held in min) become
                        // s = 34.
                        long cha = lll - tim;
                        SimpleDateFormat dis = new SimpleDateFormat("mmss");
                        dis.setTimeZone(TimeZone.getTimeZone("UTC"));
                        String geshi = dis.format(cha);
                        String sec = geshi.substring(0, 2);
                        String min = geshi.substring(2);
                        int m = 0;
                        int s = 0;
                        if (min.substring(0, 1).equals("0")) {
                            s = Integer.valueOf(min.substring(1));
                        } else {
                            s = Integer.valueOf(min.substring(0));
                        }
                        if (sec.substring(0, 1).equals("0")) {
                            m = Integer.valueOf(sec.substring(1));
                        } else {
                            m = Integer.valueOf(sec.substring(0));
                        }
                        pmd_noLin_time.setTime(0, m, s);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    pmd_noLin_time.start();

                    pmd_noLin_value.setText("最终成交价：" + list.get(0).finalJia
                            + "元");
                    // A non-zero dj adds pmd_depositBtn labelled with dj and pmd_note1 to the
                    // shown button row; with dj 0 only the row itself is made visible.
                    if (list.get(0).dj != 0) {
                        pmd_btnLin.setVisibility(View.VISIBLE);
                        pmd_depositBtn.setVisibility(View.VISIBLE);
                        pmd_depositBtn.setText("付定金(￥" + list.get(0).dj + ")");
                        pmd_note1.setVisibility(View.VISIBLE);
                    } else {
                        pmd_btnLin.setVisibility(View.VISIBLE);
                    }
                } else if (list.get(0).userChuJiaStatus == 6) {
                    // 次高
                    pmd_noLin_title.setText("公告");
                    // Values 6 and 8 replace the value and note with the notice block, worded for
                    // the second-highest and third-highest bidder.
                    pmd_noLin_value.setVisibility(View.GONE);
                    pmd_note.setVisibility(View.GONE);
                    pmd_notice.setVisibility(View.VISIBLE);
                    pmd_noticeTv.setText("您作为出价次高者");
                    pmd_noticeTv1.setText("将有机会与出价最高者和出价第三高者进行抢付");
                } else if (list.get(0).userChuJiaStatus == 8) {
                    // 第三高
                    pmd_noLin_title.setText("公告");
                    pmd_noLin_value.setVisibility(View.GONE);
                    pmd_note.setVisibility(View.GONE);
                    pmd_notice.setVisibility(View.VISIBLE);
                    pmd_noticeTv.setText("您作为出价第三高者");
                    pmd_noticeTv1.setText("将有机会与出价最高者和出价次高者进行抢付");
                } else if (list.get(0).userChuJiaStatus == 5) {
                    // 最高无款
                    pmd_noLin_title.setText("由于您未在规定时间内付款");
                    // Values 5, 7 and 9 use the same layout as 4 without the countdown: a second
                    // title line, finalJia and the same dj-based buttons.
                    pmd_noLin_title1.setVisibility(View.VISIBLE);
                    pmd_noLin_title1.setText("该商品现由您与出价次高者和第三高者抢付");
                    pmd_noLin_value.setText("最终成交价：" + list.get(0).finalJia
                            + "元");
                    if (list.get(0).dj != 0) {
                        pmd_btnLin.setVisibility(View.VISIBLE);
                        pmd_depositBtn.setVisibility(View.VISIBLE);
                        pmd_depositBtn.setText("付定金(￥" + list.get(0).dj + ")");
                        pmd_note1.setVisibility(View.VISIBLE);
                    } else {
                        pmd_btnLin.setVisibility(View.VISIBLE);
                    }
                } else if (list.get(0).userChuJiaStatus == 7) {
                    // 次高无款
                    pmd_noLin_title.setText("由于出价最高者未在规定时间内付款");
                    pmd_noLin_title1.setVisibility(View.VISIBLE);
                    pmd_noLin_title1.setText("该商品现由您与出价最高者和第三高者抢付");
                    pmd_noLin_value.setText("最终成交价：" + list.get(0).finalJia
                            + "元");
                    if (list.get(0).dj != 0) {
                        pmd_btnLin.setVisibility(View.VISIBLE);
                        pmd_depositBtn.setVisibility(View.VISIBLE);
                        pmd_depositBtn.setText("付定金(￥" + list.get(0).dj + ")");
                        pmd_note1.setVisibility(View.VISIBLE);
                    } else {
                        pmd_btnLin.setVisibility(View.VISIBLE);
                    }
                } else if (list.get(0).userChuJiaStatus == 9) {
                    // 第三高无款
                    pmd_noLin_title.setText("由于出价最高者未在规定时间内付款");
                    pmd_noLin_title1.setVisibility(View.VISIBLE);
                    pmd_noLin_title1.setText("该商品现由您与出价最高者和次高者抢付");
                    pmd_noLin_value.setText("最终成交价：" + list.get(0).finalJia
                            + "元");
                    if (list.get(0).dj != 0) {
                        pmd_btnLin.setVisibility(View.VISIBLE);
                        pmd_depositBtn.setVisibility(View.VISIBLE);
                        pmd_depositBtn.setText("付定金(￥" + list.get(0).dj + ")");
                        pmd_note1.setVisibility(View.VISIBLE);
                    } else {
                        pmd_btnLin.setVisibility(View.VISIBLE);
                    }
                } else if (list.get(0).userChuJiaStatus == 2) {
                    // Value 2 splits on userfukuanStatus: 0 hides the title and shows the lost
                    // message on pmd_noBtn with the final price; any other value shows the success
                    // title, finalJia and pmd_note1.
                    if (list.get(0).userfukuanStatus == 0) {
                        pmd_noLin_title.setVisibility(View.GONE);
                        pmd_line.setVisibility(View.GONE);
                        pmd_noLin_value.setText("最终成交价：" + list.get(0).finalJia
                                + "元");
                        pmd_noBtn.setVisibility(View.VISIBLE);
                        pmd_noBtn.setText("很遗憾，已被他人抢付");
                    } else {
                        pmd_noLin_title.setText("恭喜您！成功拍得该商品~");
                        pmd_noLin_value.setText("最终成交价：" + list.get(0).finalJia
                                + "元");

                        pmd_note1.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the carousel timer each time the screen becomes visible; stopTime is called in
        // onDestroy.
        adverst.startTime();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onDestroy() {
        super.onDestroy();
        adverst.stopTime();
        // video_webview is destroyed here, so nothing may use it after onDestroy.
        video_webview.clearCache(true);
        video_webview.destroy();
        if (instance == this) {
            instance = null;
        }
        // With onLine 1, the video_WindowService action is stopped through an explicit intent
        // built from the implicit one by createExplicitFromImplicitIntent.
        if(onLine == 1){
            Intent intent = new Intent();
            intent.setAction("video_WindowService");
            stopService(new Intent(createExplicitFromImplicitIntent(PmDetailsActivity.this,intent)));
        }
    }

    @Override
    public void adverstcall(int p) {
    }

    @Override
    public void scrollTO(int y) {

    }

    @Override
    public void call() {
        // FindCallBack hook; from now on bidder-list results are no longer shown, as handled in
        // the arg1 2 branch.
        listFlag = true;
    }

    /**
     * 状态栏高度
     */

    @SuppressWarnings("unused")
    public static int getStatusHeight(Context context) {

        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * Sums the measured heights of all rows with unspecified size, adds one divider between each
     * pair of rows and the top and bottom padding, and fixes the list height to that; for example
     * three rows of 100 px, a 2 px divider and 10 px padding on each side give 300 + 4 + 20 = 324
     * px. The list's layout params must be LinearLayout.LayoutParams for the cast to succeed, and
     * the scroll view is then asked to lay out again.
     */
    public void measureLv(ListView gridview, ListAdapter adapter) {
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is built fresh, with no recycled view and no parent, only to be measured.
            View listItem = adapter.getView(i, null, null);
            // 计算子项View 的宽高
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            Log.e("height", "height" + totalHeight);

        }
        // 按照公式重新设置ListView 的高度
        int totalHeight1 = totalHeight
                + (gridview.getDividerHeight() * (adapter.getCount() - 1))
                + gridview.getPaddingTop() + gridview.getPaddingBottom();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridview
                .getLayoutParams();
        params.height = totalHeight1;
        gridview.setLayoutParams(params);
        pmd_mSc.requestLayout();
    }

    /**
     * Configures video_webview and its clients before loading, so the first load already uses
     * these settings and callbacks.
     */
    private void getHtml(final String url) {
        initwidget(url);
        video_webview.loadUrl(url);
    }

    private onDoubleClick listClick = new onDoubleClick();
    private int count = 0;
    private long firClick;
    private long lastClick;
    /**
     * Counts ACTION_DOWN events on video_view: the first records a time, the second shows a toast
     * if it came within 500 ms and then resets, so taps pair up in twos whatever the gap between
     * pairs. Returning true consumes the event for video_view.
     */
    class onDoubleClick implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    count++;
                    if (count == 1) {
                        firClick = System.currentTimeMillis();
                    } else if (count == 2) {
                        secClick = System.currentTimeMillis();
                        if (secClick - firClick < 500) {
                            Toast.makeText(PmDetailsActivity.this, "双击了屏幕", Toast.LENGTH_LONG).show();
                        }
                        count = 0;
                        firClick = 0;
                        secClick = 0;
                    }
                    break;


                case MotionEvent.ACTION_UP:
                    break;
                default:
                    break;
            }
            return true;
        }
    }
    private long secClick;

    private void initwidget(final String url) {
        // video_view holds the full-screen custom view and also gets the double-tap listener.
        video_view.setOnTouchListener(listClick);
        // Tapping the error text reloads: about:blank replaces the failed page, the url is loaded
        // again, and the refresh text stays up with the WebView hidden until onPageFinished shows
        // it.
        video_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video_webview.loadUrl("about:blank");
                video_webview.loadUrl(url);
                video_error.setVisibility(View.GONE);
                video_refresh.setVisibility(View.VISIBLE);
                video_webview.setVisibility(View.GONE);
            }
        });
        WebSettings settings = video_webview.getSettings();
        settings.setBuiltInZoomControls(true);// 设置支持缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 将图片调整到适合webview的大小
        settings.setUseWideViewPort(true);// 支持内容重新布局
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        // Geolocation data is kept in the private app directory named geolocation.
        settings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());
        settings.setDomStorageEnabled(true);

        // The chrome client handles full-screen video and the page title; the view client keeps
        // navigation inside the WebView and switches between the page and the error text.
        xwebchromeclient = new xWebChromeClient();
        video_webview.setWebChromeClient(xwebchromeclient);
        video_webview.setWebViewClient(new xWebViewClientent());
    }

    public class xWebViewClientent extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
            // Returning false lets the WebView load every URL itself instead of handing it to
            // another app.
            return false;
        }


        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.i("onPageStarted", "错误");
            // On an error the page is hidden and the error text shown, and it stays until a retry
            // tap.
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
            // A finished load shows the page and hides both the error and the refresh texts.
            video_webview.setVisibility(View.VISIBLE);
            video_error.setVisibility(View.GONE);
            video_refresh.setVisibility(View.GONE);

            super.onPageFinished(view, url);
        }
    }

    public class xWebChromeClient extends WebChromeClient {
        private Bitmap xdefaltvideo;
        private View xprogressvideo;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Entering full screen forces landscape and hides the page; if a custom view is
            // already showing, the new one is refused through its callback, otherwise it goes into
            // video_view and its callback is kept for onHideCustomView.
            PmDetailsActivity.this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            PmDetailsActivity.this.video_webview.setVisibility(View.GONE);

            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            video_view.addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
            video_view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            // Acts only while a custom view is showing: portrait is forced back, the view is
            // removed, the saved callback is told, and the page is shown again.
            if (xCustomView == null) {// 不是全屏播放状态
                return;
            }
            PmDetailsActivity.this
                    .setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            video_view.removeView(xCustomView);
            xCustomView = null;
            video_view.setVisibility(View.GONE);
            xCustomViewCallback.onCustomViewHidden();
            video_webview.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Decoded once on the first request and then reused.
            if (xdefaltvideo == null) {
                xdefaltvideo = BitmapFactory.decodeResource(
                        getResources(), R.drawable.videoicon);
            }
            return xdefaltvideo;
        }

        @Override
        public View getVideoLoadingProgressView() {
            // Inflated once without a parent and reused for every later load.
            if (xprogressvideo == null) {

                LayoutInflater inflater = LayoutInflater
                        .from(PmDetailsActivity.this);
                xprogressvideo = inflater.inflate(
                        R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            // The page title becomes the activity title.
            PmDetailsActivity.this.setTitle(title);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the pmd_backRel tap. Returns true for back, which is handled only by the code
        // below. Other keys, such as volume, reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!((MyApplication) getApplicationContext()).type.equals("")) {
                ((MyApplication) getApplicationContext()).type = "";
                startActivity(new Intent(this, MainActivity.class));
            } else {
                finish();
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
