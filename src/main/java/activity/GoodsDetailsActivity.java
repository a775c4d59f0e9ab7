/*
 * Shows one product's detail page. initView binds the views, builds one VideoView and sends a
 * detail request on the application's thread pool, and the handler `hand` fills titles, prices,
 * the image strip, the video, the related-goods grid and the HTML description from the first
 * GdInfo of the reply. That single VideoView moves between three FrameLayouts (top banner, small
 * bottom window, full-screen overlay) as the page scrolls or is tapped, and isShowTop,
 * isPlayChange and isTopClick record where it sits. Follow, cart, buy and share actions read the
 * same `list` and send their replies to the same handler. When the product video is a web page, it
 * loads into a separate WebView whose JavaScript bridge can start a download service.
 */
package activity;

import adapter.GdXgAdapter;
import adapter.ItemAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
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

import bean.GdInfo;
import bean.GdLvInfo;
import bean.NetStrInfo;
import bean.SgClassInfo;

import callback.AdversetCallBack;
import callback.BackNumListener;
import callback.IAddShopListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.VideoView;
import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;
import model.WindowModel;

import newutils.SpUtil;

import newview.DisplayUtil;

import service.DownVideoService;

import thread.HttpThread;

import utils.AnimUtils;
import utils.IsNetUtils;
import utils.ShareUtils;

import view.CustomScrollView;
import view.MyGridView;

/**
 * Besides its own clicks, it receives item clicks from the related-goods grid; its two
 * AdversetCallBack methods have empty bodies.
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener, AdversetCallBack, AdapterView.OnItemClickListener {
    /**
     * Set in initView and cleared in onDestroy only while it still points to this object, so
     * destroying an older page does not wipe a newer page's reference.
     */
    public static GoodsDetailsActivity instance;
    /**
     * Holds the latest detail reply; every reader uses element 0 only. Click paths other than
     * share call list.get(0) without checking, so they expect a detail reply to have arrived.
     */
    private List<GdInfo> list = new ArrayList<>();
    private BitmapUtils bit;
    private ListView gd_list;
    private RelativeLayout gd_backRel, gd_VIDEO;
    private TextView gd_title, gd_price, gd_price1, gd_backTv, gd_shouCangNum, gd_bottom_title, gd_bottom_price1, gd_bottom_price,
            gd_bottom_shouCangNum, gd_bottom_backTv, gd_imgtv, gd_bottom_jieyuan_time, gd_jieyuan_time;
    private CustomScrollView gd_sc;
    private WebView video_webview, gd_web;
    private FrameLayout video_view;
    private LinearLayout gd_value, gd_listLin, gd_html, gd_priceLin1, gd_bottom_priceLin1, gd_imgLin, gd_scrollLin, gd_btnLin_1;
    private ImageView gd_Img, gd_flag, gd_bottom_flag, gd_vipFlag, gd_bottom_vip1, gd_vip1, gd_sc_img;
    private TextView txtFree, txtFree2, gd_error, gd_refresh, txtAddCar, txtNowBuyCar, mTxtAllCar;
    private TextView gd_bao, gd_bottom_bao;
    private ItemAdapter ada;
    private ShareUtils share;
    private List<SgClassInfo> itemList = new ArrayList<>();
    private ImageView gd_netImg,ivImgClose;
    private LinearLayout gd_mgList,gd_xgLin;
    private FrameLayout gd_frame;
    private RelativeLayout gd_netRel, gd_videoRel;
    private IsNetUtils is;
    /**
     * True when the page shows the sold text (style 2) or the price-on-request text, false when a
     * price is shown; it is rebuilt on each detail reply.
     */
    private boolean btnFlag = false;
    /**
     * Image URLs of a picture product, cleared and refilled on each detail reply and handed to the
     * share screen as a Serializable extra.
     */
    private List<String> imgList = new ArrayList<>();
    private RelativeLayout mRlAddAcr;
    private RelativeLayout mRlCar;
    private static final int GET_BUY_CAR=292;
    /**
     * Shared with onDoubleClick: it counts ACTION_DOWN events on video_view and is reset to 0
     * after every second press, whether or not it counted as a double tap.
     */
    private int count=0;//点击次数
    /**
     * Time of the last back press that was handled in onKeyDown, compared there against a 2000 ms
     * window.
     */
    private long exitTime = 0;
    private AnimUtils mAnimUtils;
    /**
     * Read from the "onIine" extra, spelled as the launching intent uses it; value 1 makes
     * onDestroy stop the "video_WindowService" service.
     */
    private int onLine;
    private ImageView gd_share;
    /**
     * Product id from the launch intent. Tapping a related item replaces it, so later follow,
     * share, buy and reload requests all use the new product.
     */
    private String produceId, img;
    private GdXgAdapter gdxg;
    private RelativeLayout videoBody;
    private MyGridView gd_myGV;
    public void toase(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Follow state, 0 or 1. The rl_follow click flips it before sending the request, so the arg1
     * == 2 reply sees the already flipped value; a failed reply flips it back.
     */
    private int isShouCang;
    private ImageView gd_pauseImg;
    /**
     * True while the video sits in the bottom window after a scroll. It stops onScrollToEnd from
     * re-attaching the player on every later event, and onScrollToStart or a return to the top
     * clears it.
     */
    private boolean isPlayChange =false;
    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                //商品详情
                if (msg.arg1 == 1) {
                    // Replaces the whole list, so after a related-item reload every click handler
                    // works on the new product.
                    list = (List<GdInfo>) msg.obj;
                    // err "0" redraws the page, "2" closes it, and any other value leaves the
                    // screen as it was.
                    if (list.get(0).err.equals("0")) {
                        // The cart badge is plain text; onChanged and onChangeCarNum parse it back
                        // with Integer.parseInt, so it has to stay a number.
                        mTxtAllCar.setText(""+list.get(0).carNum);
                        txtFree.setText(list.get(0).freeShippingText);
                        txtFree2.setText(list.get(0).freeShippingText);
                        // Cleared before the refill, so a reload for a related product does not
                        // keep the previous product's images.
                        imgList.clear();
                        // isVideo 0 fills the image strip, and the video panel shows only when
                        // shiPin is non-zero. Any other isVideo value always shows the video panel
                        // and never rebuilds the image strip.
                        if(list.get(0).isVideo==0){//图片
                            imgList.addAll(list.get(0).imgList);
                            // setImgMothed receives the img list of the reply, not imgList, and
                            // its item clicks pass that list to PagerActivity.
                            setImgMothed(list.get(0).img);
                            if(list.get(0).shiPin==0){//是否有视频
                                gd_VIDEO.setVisibility(View.GONE);
                            }else{
                                Log.e("","isHtml"+list.get(0).isHtml);
                                gd_VIDEO.setVisibility(View.VISIBLE);
                                // isHtml 0 plays the video in the native VideoView. Any other
                                // value hides the player area and opens productVideo as a page in
                                // video_webview through getHtml.
                                if(list.get(0).isHtml==0){
                                    gd_videoRel.setVisibility(View.VISIBLE);
                                    gd_html.setVisibility(View.GONE);
                                    // URLs containing ".mp4" are rewritten through the
                                    // application's proxy before playback; any other URL goes to
                                    // the player unchanged. The same branch is repeated for video
                                    // products below.
                                    if(list.get(0).productVideo.contains(".mp4")){
                                        String proxyUrl= MyApplication.getProxy(GoodsDetailsActivity.this).getProxyUrl( list.get(0).productVideo);
                                        videoViewGoods.setUrl(proxyUrl);
                                    }else{
                                        videoViewGoods.setUrl( list.get(0).productVideo );
                                    }
                                    // Playback starts as soon as the URL is set. onResume restarts
                                    // it later only while the small bottom window is hidden.
                                    videoViewGoods.start();
                                }else{
                                    gd_videoRel.setVisibility(View.GONE);
                                    gd_html.setVisibility(View.VISIBLE);
                                    getHtml(list.get(0).productVideo);
                                }
                            }
                        }else{
                            gd_VIDEO.setVisibility(View.VISIBLE);
                            if(list.get(0).isHtml==0){
                                gd_videoRel.setVisibility(View.VISIBLE);
                                gd_html.setVisibility(View.GONE);
                                if(list.get(0).productVideo.contains(".mp4")){
                                    String proxyUrl= MyApplication.getProxy(GoodsDetailsActivity.this).getProxyUrl( list.get(0).productVideo);
                                    videoViewGoods.setUrl(proxyUrl);
                                }else{
                                    videoViewGoods.setUrl( list.get(0).productVideo );
                                }
                                videoViewGoods.start();
                            }else{
                                gd_videoRel.setVisibility(View.GONE);
                                gd_html.setVisibility(View.VISIBLE);
                                getHtml(list.get(0).productVideo);
                            }
                        }
                        // byFlag 1 shows both the top and bottom gd_bao badges. Their visibility
                        // is read again further down to decide the activity banner layout.
                        if(list.get(0).byFlag==1){
                            gd_bao.setVisibility(View.VISIBLE);
                            gd_bottom_bao.setVisibility(View.VISIBLE);
                        }else{
                            gd_bao.setVisibility(View.GONE);
                            gd_bottom_bao.setVisibility(View.GONE);
                        }
                        // vipFlag values other than 0 and 1 leave the badge as it was.
                        if(list.get(0).vipFlag==0){
                            gd_vipFlag.setVisibility(View.GONE);
                        }else if(list.get(0).vipFlag==1){
                            gd_vipFlag.setVisibility(View.VISIBLE);
                            gd_vipFlag.setImageResource(R.drawable.vip_zhuanxiang_img);
                        }
                        gd_title.setText(list.get(0).title);
                        gd_shouCangNum.setText(list.get(0).shoucang);
                        gd_bottom_title.setText(list.get(0).title);
                        gd_bottom_shouCangNum.setText(list.get(0).shoucang);
                        // A new GdXgAdapter is built for every reply. With a null or empty xgList,
                        // the grid and its header are hidden, so onItemClick cannot fire.
                        if(list.get(0).xgList!=null && list.get(0).xgList.size()>0){
                            gd_xgLin.setVisibility(View.VISIBLE);
                            gd_myGV.setVisibility(View.VISIBLE);
                            gdxg = new GdXgAdapter(GoodsDetailsActivity.this,list.get(0).xgList);
                            gd_myGV.setAdapter(gdxg);
                            gdxg.notifyDataSetChanged();
                        }else{
                            gd_xgLin.setVisibility(View.GONE);
                            gd_myGV.setVisibility(View.GONE);
                        }
                        // Keeps the server's follow state, so the next rl_follow click toggles
                        // from it.
                        isShouCang=list.get(0).isShouchang;
                        if(list.get(0).isShouchang==0){
                            gd_sc_img.setImageResource(R.drawable.follow_details);
                        }else{
                            gd_sc_img.setImageResource(R.drawable.follow_details_yes);
                        }
                        // Picks the price display by style. Style 1 shows the price to everyone.
                        // Style 2 shows the sold text with its time and greys both buy buttons.
                        // Any other style shows the price only when the stored VIP level is above
                        // 10, and otherwise the ask-for-price text. Example: style 3 with VIP "12"
                        // shows the price, while VIP "5" or "" shows the ask-for-price text.
                        if (list.get(0).style == 1) {
                            btnFlag = false;
                            // A non-empty new_superPrice becomes the main price, with new_price
                            // struck through beside it and the VIP icon shown. An empty one shows
                            // new_price alone and hides that row.
                            if (!list.get(0).new_superPrice.equals("")) {
                                gd_price.setText("¥" + list.get(0).new_superPrice);
                                gd_priceLin1.setVisibility(View.VISIBLE);
                                gd_vip1.setVisibility(View.VISIBLE);
                                gd_price1.setText("￥" + list.get(0).new_price);
                                // OR-ing STRIKE_THRU_TEXT_FLAG into the existing paint flags keeps
                                // the text's other paint settings while drawing a line through the
                                // old price.
                                gd_price1.getPaint().setFlags(gd_price1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                gd_bottom_price.setText("￥" + list.get(0).new_superPrice);
                                gd_bottom_priceLin1.setVisibility(View.VISIBLE);
                                gd_bottom_vip1.setVisibility(View.VISIBLE);
                                gd_bottom_price1.setText("￥" + list.get(0).new_price);
                                gd_bottom_price1.getPaint().setFlags(gd_bottom_price1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            } else {
                                gd_price.setText("¥" + list.get(0).new_price);
                                gd_priceLin1.setVisibility(View.GONE);
                                gd_vip1.setVisibility(View.GONE);
                                gd_bottom_price.setText("¥" + list.get(0).new_price);
                                gd_bottom_priceLin1.setVisibility(View.GONE);
                                gd_bottom_vip1.setVisibility(View.GONE);
                            }
                        } else if (list.get(0).style == 2) {
                            btnFlag = true;
                            gd_price.setText("￥已结缘");
                            gd_priceLin1.setVisibility(View.GONE);
                            gd_vip1.setVisibility(View.GONE);
                            gd_bottom_jieyuan_time.setVisibility(View.VISIBLE);
                            gd_jieyuan_time.setVisibility(View.VISIBLE);
                            gd_bottom_jieyuan_time.setText("结缘时间："+list.get(0).jieYuanTime);
                            gd_jieyuan_time.setText("结缘时间："+list.get(0).jieYuanTime);
                            gd_bottom_price.setText("￥已结缘");
                            gd_bottom_priceLin1.setVisibility(View.GONE);
                            gd_bottom_vip1.setVisibility(View.GONE);
                            // Only the button backgrounds turn grey. The actual refusal is in
                            // toNumActivity, which does nothing for style 2.
                            txtAddCar.setBackgroundResource(R.drawable.shopping_gary_bg);
                            txtNowBuyCar.setBackgroundResource(R.drawable.shopping_gary_bg);
                        } else {
                            // VIP is stored as a string. An empty one counts like a low level, and
                            // a non-empty one has to parse as an integer for Integer.valueOf.
                            if (!share.readXML("VIP").equals("")) {
                                if (Integer.valueOf(share.readXML("VIP")) > 10) {
                                    btnFlag = false;
                                    if (!list.get(0).new_superPrice.equals("")) {
                                        gd_price.setText("¥" + list.get(0).new_superPrice);
                                        gd_priceLin1.setVisibility(View.VISIBLE);
                                        gd_vip1.setVisibility(View.VISIBLE);
                                        gd_price1.setText("￥" + list.get(0).new_price);
                                        gd_price1.getPaint().setFlags(gd_price1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        gd_bottom_price.setText("￥" + list.get(0).new_superPrice);
                                        gd_bottom_priceLin1.setVisibility(View.VISIBLE);
                                        gd_bottom_vip1.setVisibility(View.VISIBLE);
                                        gd_bottom_price1.setText("￥" + list.get(0).new_price);
                                        gd_bottom_price1.getPaint().setFlags(gd_bottom_price1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    } else {
                                        gd_price.setText("¥" + list.get(0).new_price);
                                        gd_priceLin1.setVisibility(View.GONE);
                                        gd_vip1.setVisibility(View.GONE);
                                        gd_bottom_price.setText("¥" + list.get(0).new_price);
                                        gd_bottom_priceLin1.setVisibility(View.GONE);
                                        gd_bottom_vip1.setVisibility(View.GONE);
                                    }
                                } else {
                                    btnFlag = true;
                                    gd_price.setText("￥请询价");
                                    gd_priceLin1.setVisibility(View.GONE);
                                    gd_vip1.setVisibility(View.GONE);
                                    gd_bottom_price.setText("￥请询价");
                                    gd_bottom_priceLin1.setVisibility(View.GONE);
                                    gd_bottom_vip1.setVisibility(View.GONE);
                                }
                            } else {
                                btnFlag = true;
                                gd_price.setText("￥请询价");
                                gd_priceLin1.setVisibility(View.GONE);
                                gd_vip1.setVisibility(View.GONE);
                                gd_bottom_price.setText("￥请询价");
                                gd_bottom_priceLin1.setVisibility(View.GONE);
                                gd_bottom_vip1.setVisibility(View.GONE);
                            }
                        }
                        // Option list of the product, passed as the "list" extra when opening
                        // NumActivity.
                        goods = list.get(0).goods;
                        // An empty marketImg hides the banner row. Otherwise the row shows the
                        // image through BitmapUtils and the title inside 【】.
                        if (list.get(0).marketImg.equals("")) {
                            gd_imgLin.setVisibility(View.GONE);
                        } else {
                            gd_imgLin.setVisibility(View.VISIBLE);
                            bit.display(gd_Img, list.get(0).marketImg);
                            gd_imgtv.setText("【" + list.get(0).imgTitle + "】");
                        }
                        // The earnings label shows only when VIP is above 10, new_backNum is
                        // non-empty and style is not 2. Example: VIP "11", backNum "5" and style 1
                        // show "赚5"; the same data with style 2 hides it.
                        if (!share.readXML("VIP").equals("")) {
                            int vip = Integer.valueOf(share.readXML("VIP"));
                            Log.e("","vip"+vip);
                            Log.e("","new_backNum"+list.get(0).new_backNum);
                            Log.e("","style"+list.get(0).style);
                            if (vip > 10 && !list.get(0).new_backNum.equals("") && list.get(0).style != 2) {
                                gd_backTv.setVisibility(View.VISIBLE);
                                gd_backTv.setText("赚" + list.get(0).new_backNum);
                                gd_bottom_backTv.setVisibility(View.VISIBLE);
                                gd_bottom_backTv.setText("赚" + list.get(0).new_backNum);
                            } else {
                                gd_backTv.setVisibility(View.GONE);
                                gd_bottom_backTv.setVisibility(View.GONE);
                            }
                        } else {
                            gd_backTv.setVisibility(View.GONE);
                            gd_bottom_backTv.setVisibility(View.GONE);
                        }
                        if (list.get(0).l.size() == 0) {
                            gd_listLin.setVisibility(View.GONE);
                        } else {
                            gd_listLin.setVisibility(View.VISIBLE);
                        }
                        // The adapter's row callback is given an empty listener, so row events do
                        // not change anything on this page.
                        ada = new ItemAdapter(list.get(0).l, GoodsDetailsActivity.this);
                        ada.setListener(new BackNumListener() {
                            @Override
                            public void BackNumListener(int id, int s) {
                            }
                        });
                        gd_list.setAdapter(ada);
                        // The ListView sits inside the scroll view, so measureLv fixes its height
                        // to the sum of its rows, letting every row show without inner scrolling.
                        measureLv(gd_list, ada);
                        gd_value.removeAllViews();
                        // The description HTML is wrapped in a bare html/body shell and loaded
                        // with a null base URL and UTF-8 encoding.
                        gd_web.loadDataWithBaseURL(null, "<html><body>" + list.get(0).value + "</body></html>", "text/html", "utf-8", null);
                        // An empty activityId hides both activity banners. Otherwise both show
                        // activityText, and a click opens NowEventActivity with that id.
                        if(list.get(0).activityId.equals("")){
                            rlActivityJumpBody.setVisibility(View.GONE);
                            rlActivityJumpBodyTop.setVisibility(View.GONE);
                        }else{
                            rlActivityJumpBody.setVisibility(View.VISIBLE);
                            rlActivityJumpBodyTop.setVisibility(View.VISIBLE);
                            // When neither the gd_bao badge nor the earnings label is visible,
                            // both price bodies are hidden and the banner texts lose their left
                            // margin, so they start at the edge.
                            if(gd_bao.getVisibility()==View.GONE && gd_backTv.getVisibility()==View.GONE ){
                                mLinearPriceBody1.setVisibility(View.GONE);
                                mLinearPriceBody2.setVisibility(View.GONE);
                                RelativeLayout.LayoutParams layoutParamsBottom = (RelativeLayout.LayoutParams)
                                        txtActivityDes.getLayoutParams();
                                layoutParamsBottom.leftMargin =0 ;
                                txtActivityDes.setLayoutParams(layoutParamsBottom);
                                RelativeLayout.LayoutParams layoutParamsTop = (RelativeLayout.LayoutParams)
                                        txtActivityDesTop.getLayoutParams();
                                layoutParamsTop.leftMargin =0 ;
                                txtActivityDesTop.setLayoutParams(layoutParamsTop);
                            }
                            txtActivityDes.setText(list.get(0).activityText);
                            txtActivityDesTop.setText(list.get(0).activityText);
                        }
                    } else if (list.get(0).err.equals("2")) {
                        finish();
                        Toast.makeText(GoodsDetailsActivity.this, "此商品已下架", Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.arg1 == 2) {
                    // A first element of "0" means success. Since isShouCang was flipped before
                    // sending, the icon and toast follow its new value: 0 shows the unfollow
                    // result, 1 the follow result.
                    List<String> ll = new ArrayList<>();
                    ll = (List<String>) msg.obj;
                    if (ll.get(0).equals("0")) {
                        if(isShouCang==0){
                            gd_sc_img.setImageResource(R.drawable.follow_details);
                            Toast.makeText(GoodsDetailsActivity.this,"取消关注",Toast.LENGTH_SHORT).show();
                        }else{
                            gd_sc_img.setImageResource(R.drawable.follow_details_yes);
                            Toast.makeText(GoodsDetailsActivity.this,"关注成功",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Undoes the flip from the click. Example: it was 0, the click set it to
                        // 1, and a failed reply returns it to 0 so it matches the icon still on
                        // screen.
                        isShouCang = (isShouCang == 0) ? 1 : 0;
                        Toast.makeText(GoodsDetailsActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };
    private String videoUrl;
    private FrameLayout frAllLayout;
    private LinearLayout mLinearPriceBody1;
    private LinearLayout mLinearPriceBody2;
    private RelativeLayout rlVideoBody;
    private FrameLayout frTopLayout;
    private FrameLayout frBottomLayout;
    private View viewLine;
    private LinearLayout layoutVideoTopFlag;
    private ImageView ivFinshAllVideo;
    private VideoView videoViewGoods;
    private StandardVideoController controller;
    private RelativeLayout rlContentBody;
    private RelativeLayout rlActivityJumpBody;
    private TextView txtActivityDes;
    private RelativeLayout rlActivityJumpBodyTop;
    private TextView txtActivityDesTop;

    /**
     * Set when scrolling moves the video into the bottom window. onScrollToEnd then returns it to
     * frTopLayout once viewLine is visible again.
     */
    private boolean isShowTop = false;
    /**
     * Tells finshAllVideoPage where to put the player after full screen: true after a tap on the
     * top panel, false after a tap on the bottom window.
     */
    private boolean isTopClick = true;
    /**
     * Must run before any other handler here, because it creates the player, the controller and
     * the helpers (share, bit, is) that the rest of the class reads.
     */
    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_gd);
        // Unspecified orientation lets xWebChromeClient switch to landscape for full-screen web
        // video and back to portrait afterwards.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        instance = this;
        is = new IsNetUtils(this);
        frTopLayout = (FrameLayout) findViewById(R.id.fr_top);
        frBottomLayout = (FrameLayout) findViewById(R.id.fr_bottom);
        frAllLayout = (FrameLayout) findViewById(R.id.fr_all_view);
        mTxtAllCar = (TextView) findViewById(R.id.txt_car_all);
        mLinearPriceBody1 = (LinearLayout) findViewById(R.id.linear_price);
        mLinearPriceBody2 = (LinearLayout) findViewById(R.id.lin_top_body);
        rlVideoBody = (RelativeLayout) findViewById(R.id.rl_body_all_video);
        // The player is built in code so it can be detached and re-added among frTopLayout,
        // frBottomLayout and frAllLayout. A View can have only one parent, which is why every move
        // first clears all three containers.
        videoViewGoods = new VideoView(this);
        videoViewGoods.setScreenScale(5);
        videoViewGoods.setLooping(true);
        // Only play state 3 does something here: it hides the loading indicator
        // layoutVideoTopFlag. The same value is passed to the controller in showAllVideoView.
        videoViewGoods.setOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                //开始播放后隐藏加载提示
                if(playState==3){
                    layoutVideoTopFlag.setVisibility(View.GONE);
                }
            }
        });
        frTopLayout.addView(videoViewGoods);
        viewLine = f(R.id.view_Line);
        txtAddCar = (TextView) f(R.id.txt_add_car);
        txtNowBuyCar = (TextView) f(R.id.txt_now_buyshop);
        layoutVideoTopFlag = (LinearLayout) f(R.id.app_video_loading);
        ivFinshAllVideo = (ImageView) f(R.id.iv_finsh_all_video);
        ivImgClose = (ImageView) f(R.id.iv_close);
        rlContentBody = (RelativeLayout) f(R.id.rl_content_body);
        videoBody = (RelativeLayout) f(R.id.rl_play_body);
        // Tap on the bottom window: isTopClick false makes the player come back to the bottom
        // container after full screen.
        videoBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTopClick=false;
                showAllVideoView();
            }
        });
        gd_frame = (FrameLayout) f(R.id.gd_frame);
        mRlAddAcr = (RelativeLayout) f(R.id.rl_add_car);
        mRlCar = (RelativeLayout) f(R.id.rl_car);
        gd_netRel = (RelativeLayout) f(R.id.gd_netRel);
        gd_netImg = (ImageView) f(R.id.gd_netImg);
        gd_netImg.setOnClickListener(this);
        gd_backRel = (RelativeLayout) f(R.id.gd_backRel);
        gd_backRel.setOnClickListener(this);
        gd_title = (TextView) f(R.id.gd_title);
        gd_price = (TextView) f(R.id.gd_price);
        video_view = (FrameLayout) f(R.id.gd_view);
        video_webview = (WebView) f(R.id.gd_webview);
        gd_error = (TextView) f(R.id.gd_error);
        gd_refresh = (TextView) f(R.id.gd_refresh);
        gd_value = (LinearLayout) f(R.id.gd_value);
        gd_videoRel = (RelativeLayout) f(R.id.gd_videoRel);
        // Tap on the top panel: isTopClick true makes the player come back to the top container
        // after full screen.
        gd_videoRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTopClick=true;
                showAllVideoView();
            }
        });
        gd_VIDEO = (RelativeLayout) f(R.id.gd_VIDEO);
        // The video panel's height is set to WindowModel.width before any content loads.
        ViewGroup.LayoutParams params = gd_VIDEO.getLayoutParams();
        params.height = WindowModel.width;
        gd_VIDEO.setLayoutParams(params);
        rlActivityJumpBody = (RelativeLayout) f(R.id.rl_jump_activity);
        txtActivityDes = (TextView) f(R.id.txt_jump_activity);
        rlActivityJumpBodyTop = (RelativeLayout) f(R.id.rl_jump_activity_top);
        txtActivityDesTop = (TextView) f(R.id.txt_jump_activity_top);
        gd_html = (LinearLayout) f(R.id.gd_html);
        gd_list = (ListView) f(R.id.gd_list);
        gd_sc = (CustomScrollView) f(R.id.gd_sc);
        gd_backTv = (TextView) f(R.id.gd_backTv);
        gd_listLin = (LinearLayout) f(R.id.gd_listLin);
        gd_share = (ImageView) f(R.id.gd_share);
        gd_imgLin = (LinearLayout) f(R.id.gd_imgLin);
        gd_Img = (ImageView) f(R.id.gd_Img);
        gd_share.setOnClickListener(this);
        gd_price1 = (TextView) f(R.id.gd_price1);
        txtFree2 = (TextView) f(R.id.txt_free_shipping2);
        txtFree = (TextView) f(R.id.txt_free_shipping);
        gd_priceLin1 = (LinearLayout) f(R.id.gd_priceLin1);
        gd_vip1 = (ImageView) f(R.id.gd_vip1);
        gd_flag = (ImageView) f(R.id.gd_flag);
        gd_flag.setOnClickListener(this);
        gd_imgtv = (TextView) f(R.id.gd_imgtv);
        gd_vipFlag = (ImageView) f(R.id.gd_vipFlag);
        gd_mgList = (LinearLayout) f(R.id.gd_mgList);
        gd_shouCangNum = (TextView) f(R.id.gd_shouCangNum);
        gd_bottom_shouCangNum = (TextView) f(R.id.gd_bottom_shouCangNum);
        gd_bottom_title = (TextView) f(R.id.gd_bottom_title);
        gd_bottom_price1 = (TextView) f(R.id.gd_bottom_price1);
        gd_bottom_price = (TextView) f(R.id.gd_bottom_price);
        gd_bottom_backTv = (TextView) f(R.id.gd_bottom_backTv);
        gd_myGV = (MyGridView) f(R.id.gd_myGV);
        gd_myGV.setOnItemClickListener(this);
        gd_scrollLin = (LinearLayout) f(R.id.gd_scrollLin);
        gd_bottom_priceLin1 = (LinearLayout) f(R.id.gd_bottom_priceLin1);
        gd_bottom_flag = (ImageView) f(R.id.gd_bottom_flag);
        gd_bottom_vip1 = (ImageView) f(R.id.gd_bottom_vip1);
        gd_sc_img = (ImageView) f(R.id.gd_sc_img);
        gd_btnLin_1 = (LinearLayout) f(R.id.gd_btnLin_1);
        gd_web = (WebView) f(R.id.gd_web);
        gd_xgLin = (LinearLayout) f(R.id.gd_xgLin);
        gd_bottom_bao = (TextView) f(R.id.gd_bottom_bao);
        gd_bao = (TextView) f(R.id.gd_bao);
        gd_bottom_jieyuan_time = (TextView) f(R.id.gd_bottom_jieyuan_time);
        gd_jieyuan_time = (TextView) f(R.id.gd_jieyuan_time);
        // Registers this activity as the click listener for the ids handled in onClick that were
        // not wired one by one above.
        setOnclick(this, R.id.gd_netRel, R.id.rl_jump_activity,R.id.rl_jump_activity_top, R.id.rl_add_car, R.id.rl_car, R.id.txt_now_buyshop
                , R.id.rl_follow, R.id.rl_kf,R.id.iv_close,R.id.iv_finsh_all_video);
        Intent intent = getIntent();
        // produceId is used raw in every request's query string, and img is read but only stored.
        produceId = intent.getStringExtra("id");
        img = intent.getStringExtra("img");
        onLine = intent.getIntExtra("onIine",0);
        share = new ShareUtils(this);
        bit = new BitmapUtils(this);
        gd_backRel.measure(0, 0);
        gd_sc.setScrollY(0);
        //监听滑动
        gd_sc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gd_sc.getScrollY() == 0) {
                    gd_scrollLin.setVisibility(View.VISIBLE);
                } else {
                    gd_scrollLin.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // CustomScrollView calls these hooks. Whether viewLine lies inside the scroll view's hit
        // rect decides if the player goes back to the top or down to the bottom window.
        gd_sc.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToEnd() {
                Rect scrollBounds = new Rect();
                gd_sc.getHitRect(scrollBounds);
                // Rect变量来判断某个view是否显示在了当前屏幕中  true表示在屏幕中显示 ，false表示在屏幕中不显示
                if (viewLine.getLocalVisibleRect(scrollBounds)) {
                    // 在屏幕中显示了
                    if(isShowTop){
                        //这里停留在底部播放的情况下
                        frTopLayout.removeAllViews();
                        // When the player was in the bottom window, it returns to the top
                        // container. The bottom window is hidden and reset to 125 by 180 dp at 130
                        // dp from the top, with 2 dp content margins, and isShowTop is cleared.
                        frBottomLayout.removeAllViews();
                        frAllLayout.removeAllViews();
                        frTopLayout.addView(videoViewGoods);
                        isPlayChange =false;
                        videoBody.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                                videoBody.getLayoutParams();
                        layoutParams.width = DisplayUtil.dp2px(125);
                        layoutParams.height = DisplayUtil.dp2px(180);
                        layoutParams.topMargin = DisplayUtil.dp2px(130);
                        videoBody.setLayoutParams(layoutParams);
                        RelativeLayout.LayoutParams layoutParamsContent = (RelativeLayout.LayoutParams)
                                rlContentBody.getLayoutParams();
                        layoutParamsContent.setMargins(DisplayUtil.dp2px(2), DisplayUtil.dp2px(2),
                                DisplayUtil.dp2px(2),DisplayUtil.dp2px(2));
                        rlContentBody.setLayoutParams(layoutParamsContent);
                        isShowTop = false;
                    }
                } else {
                    // Moves the player down only once per trip: isPlayChange must be false, the
                    // bottom window hidden and the video panel visible. A product without video
                    // keeps gd_VIDEO GONE, so nothing moves.
                    if(!isPlayChange && videoBody.getVisibility()==View.GONE
                            && gd_VIDEO.getVisibility()==View.VISIBLE){
                        frTopLayout.removeAllViews();
                        frBottomLayout.removeAllViews();
                        frAllLayout.removeAllViews();
                        frBottomLayout.addView(videoViewGoods);
                        isShowTop = true;
                        videoBody.setVisibility(View.VISIBLE);
                        isPlayChange =true;
                    }
                }
            }

            @Override
            public void onScrollToStart() {
                // Reaching the top always resets the page: the header strip shows, the bottom
                // window hides and the player goes back to frTopLayout.
                gd_scrollLin.setVisibility(View.VISIBLE);
                videoBody.setVisibility(View.GONE);
                frTopLayout.removeAllViews();
                frBottomLayout.removeAllViews();
                frAllLayout.removeAllViews();
                frTopLayout.addView(videoViewGoods);
                isPlayChange =false;
            }
        });
        // When is.IsNet() returns false, initView sends nothing. The gd_netImg click sends the
        // same arg1 = 1 request later.
        if (is.IsNet()) {
            NetStrInfo ns = new NetStrInfo();
            ns.arg1 = 1;
            ns.ctx = this;
            ns.GetPramase = HttpModel.GetPramas(this) + "&produceId=" + produceId;
            ns.hand = hand;
            ns.interfaceStr = HttpModel.goodsDetailsUrl;
            ns.netFlag = 2;
            MyApplication app = (MyApplication) getApplicationContext();
            app.pool.execute(new HttpThread(ns));
        }
        // The controller is created hidden and attached only in showAllVideoView.
        // finshAllVideoPage detaches it, so the top and bottom views play without controls.
        controller = new StandardVideoController(this);
        controller.hide();
    }

    /**
     * Opens the full-screen overlay: it attaches the controller with play state 3, shows
     * rlVideoBody and moves the player into frAllLayout. Which container it returns to is decided
     * by isTopClick, which each tap handler sets first.
     */
    private void showAllVideoView() {
        //这里开始显示
        controller.setPlayState(3);
        videoViewGoods.setVideoController(controller);
        rlVideoBody.setVisibility(View.VISIBLE);
        frTopLayout.removeAllViews();
        frBottomLayout.removeAllViews();
        frAllLayout.removeAllViews();
        frAllLayout.addView(videoViewGoods);
    }

    /**
     * Pauses the player with the page. onResume restarts it only while the bottom window is
     * hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(videoViewGoods!=null){
            videoViewGoods.pause();
        }
    }

    /**
     * Applies cart changes stored under "dialog_num" and "delete_num": a non-zero dialog_num runs
     * the add animation with that count, and delete_num is subtracted from the badge. Both keys
     * are then reset to 0, so each change is applied once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int dialogNum = (int) SpUtil.getSpData(this, "dialog_num", 0);
        int deleteNum =(int) SpUtil.getSpData(this, "delete_num", 0);
        if (dialogNum != 0) {
            onChanged(dialogNum);
        }
        if(deleteNum!=0){
            onChangeCarNum(deleteNum);
        }
        SpUtil.saveData(this, "dialog_num", 0);
        SpUtil.saveData(this, "delete_num", 0);
        if(videoBody.getVisibility()==View.GONE){
            videoViewGoods.start();
        }
        gd_btnLin_1.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates one item per image URL and loads it with Glide. A click opens PagerActivity with
     * the whole list, the position and the item's on-screen rect, with no transition. The cast
     * needs the list to be an ArrayList. An empty list adds nothing and leaves gd_frame and
     * gd_netRel as they were.
     */
    private void setImgMothed(final List<String> imgs) {
        gd_mgList.removeAllViews();
        for (int i = 0; i < imgs.size(); i++) {
            View vie = LayoutInflater.from(this).inflate(R.layout.item_gd_img, null);

            final int position = i;
            vie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] location = new int[2];
                    // 获取控件在屏幕中的位置
                    v.getLocationOnScreen(location);
                    Intent intent = new Intent(GoodsDetailsActivity.this, PagerActivity.class);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) imgs);
                    intent.putExtra("position", position);
                    intent.putExtra("left", location[0]).putExtra("top", location[1])
                            .putExtra("width", v.getWidth()).putExtra("height", v.getHeight());
                    startActivity(intent);
                    // 不使用切换动画
                    overridePendingTransition(0, 0);
                }
            });
            ImageView gd_img = (ImageView) vie.findViewById(R.id.item_gd_img_img);
            Glide.with(MyApplication.CONTEXT)
                    .load(imgs.get(i))
                    .into(gd_img);
            gd_mgList.addView(vie);
            // Set on every pass; after the first image, the frame shows and the no-network panel
            // hides.
            gd_frame.setVisibility(View.VISIBLE);
            gd_netRel.setVisibility(View.GONE);
        }
    }
    /**
     * Subtracts i from the badge number. Example: badge "5" and i 2 give "3". The badge text has
     * to parse as an int.
     */
    @SuppressLint("SetTextI18n")
    private void onChangeCarNum(int i) {
        int num= Integer.parseInt(mTxtAllCar.getText().toString());
        int newNum=0;
        newNum=num-i;
        mTxtAllCar.setText(newNum+"");
    }

    /**
     * Releases both WebViews and the player, and drops the static instance. It also clears
     * app.type, which the back button reads to decide between MainActivity and finish.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (video_webview != null) {
            video_webview.destroy();
            video_webview = null;
        }
        if (gd_web != null) {
            gd_web.destroy();
        }
        if (videoViewGoods != null) {
            videoViewGoods.release();
        }
        if (instance == this) {
            instance = null;
        }
        MyApplication app = (MyApplication) getApplicationContext();
        app.type = "";
        // The implicit "video_WindowService" action goes through createExplicitFromImplicitIntent
        // before stopService.
        if(onLine == 1){
            Intent intent = new Intent();
            intent.setAction("video_WindowService");
            stopService(new Intent(createExplicitFromImplicitIntent(this, intent)));
        }
    }

    /**
     * Both AdversetCallBack hooks have empty bodies on this page.
     */
    @Override
    public void adverstcall(int i) {

    }

    @Override
    public void scrollTO(int touchY) {

    }

    /**
     * Closes the full-screen overlay and detaches the controller. The player goes back to the top
     * container after a top-panel tap and to the bottom window after a bottom-window tap.
     */
    private void finshAllVideoPage() {
        rlVideoBody.setVisibility(View.GONE);
        videoViewGoods.setVideoController(null);
        if(isTopClick){
            frTopLayout.removeAllViews();
            frBottomLayout.removeAllViews();
            frAllLayout.removeAllViews();
            frTopLayout.addView(videoViewGoods);
        }else{
            frTopLayout.removeAllViews();
            frBottomLayout.removeAllViews();
            frAllLayout.removeAllViews();
            frBottomLayout.addView(videoViewGoods);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.gd_backRel:
                // A non-empty app.type clears it and starts MainActivity without finishing this
                // page; otherwise the page just finishes.
                MyApplication app = (MyApplication) getApplicationContext();
                if (!app.type.equals("")) {
                    MyApplication app1 = (MyApplication) getApplicationContext();
                    app1.type = "";
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    finish();
                }
                break;
            // Product type 2 and type 1 each open WebActivity on their own page. The page address
            // is built from the stored userId, kf_yu, VIP and token, the device token and the
            // product id. Any other type does nothing.
            case R.id.gd_flag:
                Intent intent2 = new Intent(this, WebActivity.class);
                if(list.get(0).type == 2){
                    String userId = share.readXML("userId");
                    String kf_yu = share.readXML("kf_yu");
                    intent2.putExtra("url", HttpModel.host("http://wx.shop.example/appinfo/weituo.php?userId=")+userId+"&kf_yu="+kf_yu
                            + "&deviceId="+ MyApplication.device_token+"&VIP="+share.readXML("VIP")+"&token="+share.readXML("token")+"&id="+produceId);
                    startActivity(intent2);
                }else if(list.get(0).type == 1){
                    String userId = share.readXML("userId");
                    String kf_yu = share.readXML("kf_yu");
                    intent2.putExtra("url", HttpModel.host("http://wx.shop.example/appinfo/zhimai.php?userId=")+userId+"&kf_yu="+kf_yu
                            + "&deviceId="+ MyApplication.device_token+"&VIP="+share.readXML("VIP")+"&token="+share.readXML("token")+"&id="+produceId);
                    startActivity(intent2);
                }
                break;
            //网络环境
            case R.id.gd_netImg:
                // Shows or hides the no-network panel depending on is.IsNet(), then sends the
                // detail request either way.
                if (is.IsNet()) {
                    gd_frame.setVisibility(View.VISIBLE);
                    gd_netRel.setVisibility(View.GONE);
                } else {
                    gd_frame.setVisibility(View.GONE);
                    gd_netRel.setVisibility(View.VISIBLE);
                }
                NetStrInfo ns = new NetStrInfo();
                ns.arg1 = 1;
                ns.ctx = this;
                ns.GetPramase = HttpModel.GetPramas(this) + "&produceId=" + produceId;
                ns.hand = hand;
                ns.interfaceStr = HttpModel.goodsDetailsUrl;
                ns.netFlag = 2;
                MyApplication app3 = (MyApplication) getApplicationContext();
                app3.pool.execute(new HttpThread(ns));
                break;
            //分享页面
            case R.id.gd_share:
                // The only click path that checks for a missing reply, since it reads img, title
                // and the share fields of element 0.
                if (list.isEmpty()) {
                    break;
                }
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("title", list.get(0).title);
                // img.get(0) needs at least one image URL in the reply.
                intent.putExtra("img", list.get(0).img.get(0));
                intent.putExtra("flag", 2);
                intent.putExtra("path", list.get(0).miniprogramPath);
                intent.putExtra("qrCodeUrl", list.get(0).qrCodeUrl);
                intent.putExtra("imgList", (Serializable) imgList);
                intent.putExtra("str", list.get(0).directShareContent);
                intent.putExtra("value",list.get(0).shareValue);
                String url = HttpModel.shareUrl;
                String id = produceId;
                String userId = share.readXML("userId");
                // The share link adds section=3, the product id, userId, device token, kf_yu and
                // VIP to HttpModel.shareUrl.
                intent.putExtra("url", url + "section=3&id=" + id+ "&userId="+userId
                        + "&deviceId="+ MyApplication.device_token+"&kf_yu="+share.readXML("kf_yu")+"&VIP="+share.readXML("VIP"));
                startActivity(intent);
                break;
            case R.id.rl_add_car:
                toNumActivity(true);
                break;
            case R.id.rl_car:
                startActivity(new Intent(this,ShopCarActivity.class));
                break;
            case R.id.txt_now_buyshop:
                toNumActivity(false);
                break;
            //收藏
            case R.id.rl_follow:
                // Needs a stored userId, otherwise LoginActivity opens. The state is flipped
                // before the request, and the arg1 = 2 reply either confirms it or flips it back.
                if(share!=null && !share.readXML("userId").equals("")){
                    if(isShouCang==0){
                        isShouCang=1;
                    }else if(isShouCang==1){
                        isShouCang=0;
                    }
                    NetStrInfo ns1 = new NetStrInfo();
                    ns1.arg1 = 2;
                    ns1.ctx = this;
                    ns1.GetPramase = HttpModel.GetPramas(this) + "&shouCang=" + isShouCang +"&id="+produceId;
                    ns1.hand = hand;
                    ns1.interfaceStr = HttpModel.goods_shoucangUrl;
                    ns1.netFlag = 2;
                    MyApplication app5 = (MyApplication) getApplicationContext();
                    app5.pool.execute(new HttpThread(ns1));
                }else{
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            //在线客服
            case R.id.rl_kf:
                if(share!=null && !share.readXML("userId").equals("")){
                    Intent intent1 = new Intent(this, KeFuQuestionActivity.class);
                    // The stored oldVip string is parsed as an int: above 10 sends laiYuan "3",
                    // and anything else sends "1".
                    if(Integer.parseInt(share.readXML("oldVip"))>10){
                        intent1.putExtra("laiYuan","3");
                    }else{
                        intent1.putExtra("laiYuan","1");
                    }
                    startActivity(intent1);
                }else{
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            // Both activity banners open the same event page with the activityId of the current
            // reply.
            case R.id.rl_jump_activity:
            case R.id.rl_jump_activity_top:
                Intent i=new Intent(this, NowEventActivity.class);
                i.putExtra("id", list.get(0).activityId);
                startActivity(i);
                break;
            case R.id.iv_close:
                // Only hides the bottom window; the player stays attached to frBottomLayout and
                // isPlayChange stays true.
                videoBody.setVisibility(View.GONE);
                break;
            case R.id.iv_finsh_all_video:
                finshAllVideoPage();
                break;
            default:
                break;
        }
    }

    /**
     * Filled from each detail reply's goods field and sent to NumActivity as its "list" extra.
     */
    private List<GdLvInfo> goods = new ArrayList<>();

    /**
     * Needs a stored userId, otherwise LoginActivity opens. Style 2 products do nothing. A video
     * product sends productVideoImg and any other product sends its first img. isAddCar tells
     * NumActivity whether the tap came from add-to-cart (true) or buy-now (false).
     */
    private void toNumActivity(boolean isAddCar) {
        if (share.readXML("userId").length() > 0) {
            if (list.get(0).style != 2) {
                Intent intent = new Intent(this, NumActivity.class);
                intent.putExtra("backNum", list.get(0).new_backNum);
                if(list.get(0).isVideo==1){
                    intent.putExtra("img", list.get(0).productVideoImg);
                }else{
                    intent.putExtra("img", list.get(0).img.get(0));
                }
                intent.putExtra("list", (Serializable) goods);
                intent.putExtra("id", list.get(0).id);
                intent.putExtra("price", list.get(0).new_price);
                intent.putExtra("title", list.get(0).title);
                intent.putExtra("type", list.get(0).type);
                intent.putExtra("isAddCar", isAddCar);
                startActivity(intent);
                Log.e("","id"+list.get(0).id);
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }


    /**
     * Sums each row's unconstrained measured height, the dividers between rows and the list's
     * vertical padding. Example: three rows of 100 px, a 2 px divider and 10 px padding top and
     * bottom give 300 + 4 + 20 = 324. The cast needs the list's parent to use LinearLayout params.
     */
    public void measureLv(ListView listView, ListAdapter listAdapter) {
        // 1. 初始化一个总高度变量: 总高度 = 所有子项的高度相加
        int totalHeight = 0;
        // 2. 遍历 listAdapter 获取到每个子项的view, 测量出它的高度
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, null);
            // 测量 view 的宽度和高度
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // 将所有子项的高度累加到 totalHeight
            totalHeight += listItem.getMeasuredHeight();
        }
        // 3. 最后加上分隔线的高度
        totalHeight += (listView.getDividerHeight() * (listAdapter.getCount() - 1))
                + listView.getPaddingTop() + listView.getPaddingBottom();
        // 4. 设置布局参数并重新设置 ListView 布局参数
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
        gd_sc.requestLayout();
    }

    /**
     * Reads the internal status_bar_height dimen id by reflection and resolves it to pixels. Any
     * exception is printed and -1 is returned.
     */
    public static int getStatusHeight(Context activity) {
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = activity.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * Records the page's home URL and clears the current page URL, so isOnVideoHost stays false
     * until the first onPageStarted of this load.
     */
    private void getHtml(String url) {
        videoHomeUrl = url;
        videoPageUrl = null;
        initwidget(url);
        video_webview.loadUrl(url);
    }

    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private View xCustomView;
    private xWebChromeClient xwebchromeclient;
    private onDoubleClick listClick = new onDoubleClick();
    /**
     * Volatile because the JavaScript bridge reads these on the WebView's background thread while
     * the WebViewClient writes them on the main thread.
     */
    private volatile String videoHomeUrl;
    private volatile String videoPageUrl;

    private boolean isOnVideoHost() {
        String home = videoHomeUrl;
        String page = videoPageUrl;
        if (home == null || page == null) {
            return false;
        }
        try {
            String homeHost = new URL(home).getHost();
            String pageHost = new URL(page).getHost();
            return homeHost != null && homeHost.length() > 0 && homeHost.equalsIgnoreCase(pageHost);
        } catch (MalformedURLException e) {
            return false;
        }
    }


    /**
     * Runs on every getHtml call, so the error-click listener and clients are set up again with
     * the newest URL.
     */
    private void initwidget(final String url) {
        video_view.setOnTouchListener(listClick);
        gd_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading about:blank first clears the failed page. The WebView stays hidden, with
                // the refresh hint showing, until onPageFinished shows it.
                video_webview.loadUrl("about:blank");
                video_webview.loadUrl(url);
                gd_error.setVisibility(View.GONE);
                gd_refresh.setVisibility(View.VISIBLE);
                video_webview.setVisibility(View.GONE);
            }
        });
        WebSettings webSetting = video_webview.getSettings();
        webSetting.setPluginState(WebSettings.PluginState.ON);
        //设置webview推荐使用的窗口
        webSetting.setUseWideViewPort(true);
        //设置webview加载的页面的模式
        webSetting.setLoadWithOverviewMode(true);
        // 保存界面密码
        webSetting.setSavePassword(true);
        //   保存表单数据
        webSetting.setSaveFormData(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBuiltInZoomControls(true);

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // enable navigator.geolocation
        webSetting.setGeolocationEnabled(true);
        // Location data and DOM storage are kept in the app's private "geolocation" directory and
        // web storage.
        webSetting.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());

        // enable Web Storage: localStorage, sessionStorage
        webSetting.setDomStorageEnabled(true);
        // Pages in video_webview can call window.android_downvideo.downVideo(url), which
        // JsInteration answers only when the page is on the home URL's host.
        video_webview.addJavascriptInterface(new JsInteration(), "android_downvideo");

        // *通过setUserAgentString()修改浏览器的userAgent*
        String userAgent = video_webview.getSettings().getUserAgentString();
        //给userAgent添加一个标识
        userAgent = userAgent.replace("Android", "XYH_RXRJ_USER Android");
        // Inserts a marker in front of "Android" in the default user agent, so pages can recognise
        // this app.
        webSetting.setUserAgentString(userAgent);
        xwebchromeclient = new xWebChromeClient();
        video_webview.setWebChromeClient(xwebchromeclient);
        video_webview.setWebViewClient(new xWebViewClientent());
    }


    /**
     * 处理网页视频全屏播放的 WebChromeClient
     */
    public class xWebChromeClient extends WebChromeClient {
        private Bitmap xdefaltvideo;
        private View xprogressvideo;

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Each page title becomes the activity title.
            GoodsDetailsActivity.this.setTitle(title);
        }

        //全屏播放视频back会触发
        @Override
        public void onHideCustomView() {
            // The null check ignores a hide call that arrives when no full-screen view is showing.
            if (xCustomView == null)
                return;
            //设置屏幕方向为竖屏
            GoodsDetailsActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            //移除全屏视频容器
            video_view.removeView(xCustomView);
            xCustomView = null;
            //设置全屏容器隐藏
            video_view.setVisibility(View.GONE);
            // Tells the WebView the custom view is gone, then shows the WebView again.
            xCustomViewCallback.onCustomViewHidden();
            video_webview.setVisibility(View.VISIBLE);
        }

        //全屏才会被触发的事件
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            //设置屏幕方向为横屏
            GoodsDetailsActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            //隐藏WebView
            video_webview.setVisibility(View.GONE);
            // A second show request while one is already showing is refused at once through its
            // own callback.
            if (xCustomView != null) {
                //这个时候第二次onShowCustomView被触发
                callback.onCustomViewHidden();
                return;
            }
            // 添加全屏播放视频的容器
            video_view.addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
            //设置视频容器为显示
            video_view.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return xdefaltvideo;
        }

        //视频加载时显示的进度视图
        @Override
        public View getVideoLoadingProgressView() {
            // Inflated once and reused for every later loading request.
            if (xprogressvideo == null)
                xprogressvideo = LayoutInflater.from(GoodsDetailsActivity.this).inflate(R.layout.video_loading_progress, null);
            return xprogressvideo;
        }
    }

    /**
     * 处理网页加载状态的 WebViewClient
     */
    public class xWebViewClientent extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.i("onPageStarted", "错误");
            // A load error hides the WebView and the refresh hint and shows gd_error, whose click
            // reloads the page.
            video_webview.setVisibility(View.GONE);
            gd_error.setVisibility(View.VISIBLE);
            gd_refresh.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("onPageStarted", "onPage               Started" + url);
            // Every page start, redirects included, updates the URL that isOnVideoHost compares
            // with the home URL.
            videoPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            Log.i("onPageFinished", "onPageFinished>>>>>>" + url);
            // A finished load shows the WebView and hides both hints.
            video_webview.setVisibility(View.VISIBLE);
            gd_error.setVisibility(View.GONE);
            gd_refresh.setVisibility(View.GONE);
            super.onPageFinished(webView, url);
        }
    }

    private long firClick;
    private long secClick;

    /**
     * A double tap is two ACTION_DOWN events less than 500 ms apart. Example: downs at 1000 and
     * 1300 ms toast; at 1000 and 1700 ms they don't, and the counter starts over either way.
     */
    class onDoubleClick implements View.OnTouchListener {
        //连续点击多次， 判断是否是双击
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //获取到事件
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                count++;
                if (count == 1) { //第一次点击
                    firClick = System.currentTimeMillis();
                } else if (count == 2) {//第二次点击
                    secClick = System.currentTimeMillis();
                    if (secClick - firClick < 500) {//判断第二次点击时间是否在500毫秒内
                        Toast.makeText(GoodsDetailsActivity.this, "双击了屏幕", Toast.LENGTH_LONG).show();
                    }
                    count = 0;
                    firClick = 0;
                    secClick = 0;
                }
            }

            // Returning true consumes every touch on video_view.
            return true;

        }
    }

    /**
     * Its methods run on the WebView's JavaScript thread. downVideo returns early unless
     * isOnVideoHost() holds. It starts DownVideoService with the URL when isServiceWork reports
     * the service is not running, and otherwise only toasts.
     */
    public class JsInteration {
        @JavascriptInterface
        public void downVideo(String str) {
            if (!isOnVideoHost()) {
                return;
            }
            if (!isServiceWork(GoodsDetailsActivity.this, DownVideoService.class.getName())) {
                try {
                    URL u = new URL(str);
                    String s = new File(u.getFile()).getName();
                    new File(Environment.getExternalStorageDirectory() + "/商品视频", s);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                Intent i = new Intent(GoodsDetailsActivity.this, DownVideoService.class);
                i.putExtra("url", str);
                Toast.makeText(GoodsDetailsActivity.this, "开始下载", Toast.LENGTH_LONG).show();
                startService(i);
            }else{
                Toast.makeText(GoodsDetailsActivity.this, "已经正在下载", Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Only logs the new orientation after the base class handles the change.
        Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {  //横屏
            Log.i("webview", "   现在是横屏1");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("webview", "   现在是竖屏1");
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press more than 2000 ms after the last one closes the full-screen video if it is
        // showing, and finishes the page otherwise. A press within 2000 ms finishes at once.
        // Example: a press at 0 s closes full screen, and a press at 1.5 s leaves the page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                if(rlVideoBody.getVisibility() == View.VISIBLE){
                    finshAllVideoPage();
                }else{
                    finish();
                }
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == gd_myGV) {
            // produceId changes even without network, so later actions use the related product.
            // With network, the page reloads and scrolls back to the top.
            produceId = list.get(0).xgList.get(position).id;
            if (is.IsNet()) {
                NetStrInfo ns = new NetStrInfo();
                ns.arg1 = 1;
                ns.ctx = this;
                ns.GetPramase = HttpModel.GetPramas(this) + "&produceId=" + produceId;
                ns.hand = hand;
                ns.interfaceStr = HttpModel.goodsDetailsUrl;
                ns.netFlag = 2;
                MyApplication app = (MyApplication) getApplicationContext();
                app.pool.execute(new HttpThread(ns));
                gd_sc.setScrollY(0);
            }
        }
    }

    /**
     * 动画效果
     */
    public void onChanged(final int data_num) {
        // Makes an 80 by 80 px round thumbnail from the first image and runs the add-to-cart
        // animation from mRlAddAcr to mRlCar. AnimUtils is built once and keeps the thumbnail from
        // its first call.
        ImageView goodImg = new ImageView(GoodsDetailsActivity.this);
        goodImg.setLayoutParams(new ViewGroup.LayoutParams(80, 80));
        Glide.with(MyApplication.CONTEXT)
                .load(list.get(0).imgList.get(0))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(goodImg);
        if (mAnimUtils == null) {
            mAnimUtils = new AnimUtils(this, mRlAddAcr, mRlCar, goodImg);
        }
        mAnimUtils.addShopCart(new IAddShopListener() {
            @Override
            public void addSucess() {
                // On success, a badge below 99 grows by data_num, and a badge of 99 or more is set
                // to "99". Example: 5 and data_num 2 give "7".
                int beforeNum = Integer.parseInt(mTxtAllCar.getText().toString());
                if(beforeNum < 99){
                    int nowNum = beforeNum + data_num;
                    mTxtAllCar.setText(nowNum+"");
                }else{
                    mTxtAllCar.setText("99");
                }
                Toast.makeText(GoodsDetailsActivity.this,"添加了一个商品",Toast.LENGTH_SHORT).show();
            }
        });
    }


}
