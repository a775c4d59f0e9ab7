/*
 * Plays one video in a LiveVideoPlayer and lets the viewer follow it, open a goods list, reach
 * support or share it. The intent extras read in initView feed the later steps: url goes to the
 * player in onResume, flag decides the host panel, videoId goes into both follow requests, roomId
 * and huiFangId go into the goods request, and the share fields go to ShareActivity and to the
 * handoff. Follow status goes through HttpHelper: the GET_COLLECT_TYPE reply is answered by this
 * activity's Success and the toggle reply by its own listener, and both keep collect in step with
 * the icon. The goods list goes through HttpThread and reports to hand. An online_shop broadcast
 * hands playback to a service and closes the screen.
 */
package activity;

import adapter.LiveGoodsAdapter;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseHandler;

import bean.CollectEntity;
import bean.ErrorEntity;
import bean.LiveGoodsInfo;
import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.google.gson.Gson;

import java.util.List;

import jcvideo.LiveVideoPlayer;

import model.HttpModel;
import model.WindowModel;

import net.HttpHelper;

import newutils.AppStatusBarUtil;

import thread.HttpThread;

import utils.GlideCircleTransform;
import utils.ShareUtils;

import view.CustomTextView;

public class VideoActivity extends BaseActivity implements View.OnClickListener, HttpHelper.HttpListener {

    /**
     * Video address given to the player in onResume and to the service in the handoff.
     */
    private String url;
    private LiveVideoPlayer va_video;
    private String videoId;
    private TextView va_num;
    private RelativeLayout va_goodsRel;
    private RelativeLayout va_rel;
    private RelativeLayout va_upRel;
    private ListView va_lv;
    private CustomTextView va_goodsTv;
    private String roomId;
    private String huiFangId;
    private LiveGoodsAdapter adapter;
    private TextView va_name;
    private TextView va_person;
    private ImageView va_headImg;
    private ImageView va_quit;
    /**
     * 0 hides the host panel; 1 fills it with the head image, name, view count and addNum.
     */
    private int flag = 0;
    private String headImg;
    private String name;
    private String addNum;
    private String seeNum;
    private ImageView va_kefu;
    private ImageView va_share;
    private String shareTitle;
    private String shareImg;
    private String shareValue;
    private String shareId;
    private ShareUtils share;
    private RelativeLayout va_videoRel;
    /**
     * True while the video is shrunk for the goods list; the goods tap sets it and a tap on the
     * video clears it.
     */
    private boolean scaleFlag = false;
    private int seekto;
    private String path;
    private ImageView ivCollect;
    /**
     * Value sent as collect in the next toggle request: 1 while the icon shows not followed, 0
     * while it shows followed. The status reply and each successful toggle keep the two matched.
     */
    private int collect = 0;
    //关注状态查询
    private final static int GET_COLLECT_TYPE = 291;
    /**
     * Request code passed with the follow toggle request; its reply goes to an inline listener,
     * not to Success below.
     */
    private final static int SHOUCANG = 292;

    /**
     * Handles the goods list reply; only what 200 with arg1 1 does anything, and element 0 carries
     * err, total and the rows, so the reply must hold at least one entry.
     */
    BaseHandler hand = new BaseHandler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 200:
                    if (msg.arg1 == 1) {
                        List<LiveGoodsInfo> list = (List<LiveGoodsInfo>) msg.obj;
                        if (list.get(0).err == 0) {
                            va_num.setText("共" + list.get(0).total + "件商品");
                            va_lv.setVisibility(View.VISIBLE);
                            va_rel.setVisibility(View.GONE);

                            // A new adapter is built on each reply, so repeated goods taps replace
                            // the list rather than add to it.
                            adapter = new LiveGoodsAdapter(list.get(0).list, VideoActivity.this, 3);
                            va_lv.setAdapter(adapter);

                        } else {
                            va_lv.setVisibility(View.GONE);
                            va_rel.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_va);

        AppStatusBarUtil.setStatusBarColor(this,R.color.h000);
        ivCollect = (ImageView) f(R.id.iv_collect);
        f(R.id.rl_collect).setOnClickListener(this);
        va_videoRel = (RelativeLayout) f(R.id.va_videoRel);
        va_videoRel.setOnClickListener(this);
        va_rel = (RelativeLayout) f(R.id.va_rel);
        va_upRel = (RelativeLayout) f(R.id.va_upRel);
        va_goodsRel = (RelativeLayout) f(R.id.va_goodsRel);
        va_goodsRel.setOnClickListener(this);
        va_video = (LiveVideoPlayer) f(R.id.va_video);
        va_num = (TextView) f(R.id.va_num);
        va_name = (TextView) f(R.id.va_name);
        va_person = (TextView) f(R.id.va_person);
        va_lv = (ListView) f(R.id.va_lv);
        va_headImg = (ImageView) f(R.id.va_headImg);
        va_quit = (ImageView) f(R.id.va_quit);
        va_quit.setOnClickListener(this);
        va_share = (ImageView) f(R.id.va_share);
        va_share.setOnClickListener(this);
        va_kefu = (ImageView) f(R.id.va_kefu);
        va_kefu.setOnClickListener(this);
        va_goodsTv = (CustomTextView) f(R.id.va_goodsTv);

        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            videoId = getIntent().getStringExtra("videoId");
            roomId = getIntent().getStringExtra("roomId");
            huiFangId = getIntent().getStringExtra("huiFangId");

            shareTitle = getIntent().getStringExtra("shareTitle");
            shareImg = getIntent().getStringExtra("shareImg");
            shareValue = getIntent().getStringExtra("shareValue");
            shareId = getIntent().getStringExtra("shareId");

            addNum = getIntent().getStringExtra("addNum");
            flag = getIntent().getIntExtra("flag", 0);
            headImg = getIntent().getStringExtra("headImg");
            name = getIntent().getStringExtra("name");
            seeNum = getIntent().getStringExtra("seeNum");
            seekto = getIntent().getIntExtra("seekto", 0);
            path = getIntent().getStringExtra("path");
        }

        share = new ShareUtils(VideoActivity.this);

        // Registered here for the online_shop action only and unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("online_shop");
        registerReceiver(broad, intentFilter);

    }


    @Override
    protected void initList() {
        super.initList();

        // Values other than 0 and 1 leave va_upRel as the layout sets it.
        if (flag == 0) {
            va_upRel.setVisibility(View.GONE);
        } else if (flag == 1) {
            va_upRel.setVisibility(View.VISIBLE);

            // The head image is cached on disk, shows head_default until it loads and is passed
            // through GlideCircleTransform.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.head_default)
                    .transform(new GlideCircleTransform(VideoActivity.this));
            Glide.with(this)
                    .load(headImg)
                    .apply(options)
                    .into(va_headImg);

            va_name.setText(name);
            // E.g. seeNum "35" is shown as "35人看过".
            va_person.setText(seeNum + "人看过");
            va_goodsTv.setText(addNum);
        }
        // Asks for the current follow status of videoId; the reply reaches Success with
        // GET_COLLECT_TYPE and sets the icon and collect, and a toggle tapped before it returns
        // sends the initial collect of 0.
        HttpHelper.getInstents(VideoActivity.this).get(GET_COLLECT_TYPE, HttpModel.ageLivePlat + "?id=" + videoId, false).result(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // setUp runs on each resume, so the player is given url again whenever the screen comes
        // back.
        va_video.setUp(url, null, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.va_videoRel:
                // A tap on the video only does something while it is shrunk. With
                // WindowModel.height 1920 the height runs from 768 to 1920 px, and the hidden
                // controls come back.
                if (scaleFlag) {
                    scaleValueAnimator(0.4f, 1.0f, 0.4f, 1.0f);
                    va_video.setBottomVisib(View.VISIBLE);
                    va_upRel.setVisibility(View.VISIBLE);
                    va_share.setVisibility(View.VISIBLE);
                    scaleFlag = false;
                }
                break;

            case R.id.rl_collect:
                // The query carries the current collect value, e.g. with videoId 12 and collect 1
                // it ends ?id=12&collect=1&flag=1.
                String liveType = "1";
                String collectUrl = HttpModel.agent_collect_get + "?id=" + videoId + "&collect=" + collect + "&flag=" + liveType;

                HttpHelper.getInstents(VideoActivity.this).get(SHOUCANG, collectUrl, false).result(new HttpHelper.HttpListener() {
                    @Override
                    public void Success(String result, int requestCode) {

                        // A reply that starts with "(" and ends with ")" is taken to be wrapped
                        // in one character at each end, which is cut off before parsing, so
                        // "({...})" becomes "{...}". Both branches then apply the same toggle.
                        if (result.startsWith("(") && result.endsWith(")")) {
                            String resultVal = result.substring(1, result.length() - 1);
                            Gson gson = new Gson();
                            ErrorEntity entity = gson.fromJson(resultVal, ErrorEntity.class);
                            // When err is "0" the toggle flips collect and the icon: having sent 0
                            // it shows the not-followed icon and an unfollow toast, and having
                            // sent 1 it shows the followed icon and a success toast. Any other err
                            // changes nothing.
                            if (entity.getErr().equals("0")) {
                                if (collect == 0) {
                                    collect = 1;
                                    ivCollect.setImageResource(R.drawable.video_collect_no);
                                    Toast("取消关注");
                                } else {
                                    collect = 0;
                                    ivCollect.setImageResource(R.drawable.video_collect_yes);
                                    Toast("关注成功");
                                }
                            }
                        } else {
                            Gson gson = new Gson();
                            ErrorEntity entity = gson.fromJson(result, ErrorEntity.class);
                            if (entity.getErr().equals("0")) {
                                if (collect == 0) {
                                    collect = 1;
                                    ivCollect.setImageResource(R.drawable.video_collect_no);
                                    Toast("取消关注");
                                } else {
                                    collect = 0;
                                    ivCollect.setImageResource(R.drawable.video_collect_yes);
                                    Toast("关注成功");
                                }
                            }
                        }
                    }

                    @Override
                    public void Error(String message) {
                        Toast("关注失败");
                    }
                });
                break;


            case R.id.va_goodsRel:
                // Shrinks the video height to 40% and hides the controls over it, then fetches the
                // goods for roomId and huiFangId, which hand shows when the reply arrives.
                scaleValueAnimator(1.0f, 0.4f, 1.0f, 0.4f);
                va_video.setBottomVisib(View.GONE);
                va_upRel.setVisibility(View.GONE);
                va_share.setVisibility(View.GONE);
                scaleFlag = true;

                NetStrInfo info = new NetStrInfo();
                info.arg1 = 1;
                info.ctx = VideoActivity.this;
                info.GetPramase = HttpModel.GetPramas(this) + "&roomId=" + roomId + "&huiFangId=" + huiFangId;
                info.hand = hand;
                info.interfaceStr = HttpModel.live_addGoods_listUrl;
                info.netFlag = 2;
                MyApplication.pool.execute(new HttpThread(info));
                break;

            case R.id.va_quit:
                finish();
                break;

            case R.id.va_kefu:
                // A stored non-empty userId counts as logged in; without one the login screen
                // opens instead.
                if (share.readXML("userId") != null && !share.readXML("userId").equals("")) {
                    Intent intent = new Intent(VideoActivity.this, KeFuQuestionActivity.class);
                    // oldVip must hold an integer here, since parseInt throws on anything else; a
                    // value above 10 sends laiYuan 3 and any other sends 1, e.g. 11 gives 3 and 10
                    // gives 1.
                    if (Integer.parseInt(share.readXML("oldVip")) > 10) {
                        intent.putExtra("laiYuan", "3");
                    } else {
                        intent.putExtra("laiYuan", "1");
                    }
                    startActivity(intent);
                } else {
                    startActivity(new Intent(VideoActivity.this, LoginActivity.class));
                }
                break;

            case R.id.va_share:
                Intent it = new Intent(VideoActivity.this, ShareActivity.class);
                it.putExtra("title", shareTitle);
                it.putExtra("img", shareImg);
                it.putExtra("path", path);
                it.putExtra("flag", 1);
                it.putExtra("value", shareValue);
                // The share link carries section 4, the share id, user and device data, and
                // videoId as pid; a stored value that is null appears as the text null.
                String shareUrl = HttpModel.shareUrl + "section=" + 4 + "&" + "id=" + shareId + "&userId=" + share.readXML("userId") +
                        "&deviceId=" + ((MyApplication) getApplicationContext()).device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP" + "=" + share.readXML("VIP")
                        + "&pid=" + videoId;

                it.putExtra("url", shareUrl);
                startActivity(it);
                break;
        }
    }

    /**
     * 缩放动画.
     */
    @SuppressLint("NewApi")
    public void scaleValueAnimator(float scaleXfrom, float scaleXTo, float scaleYFrom, float scaleYTo) {
        // Both X and Y values are animated, but the update uses only scaleY: the height becomes
        // WindowModel.height times scaleY while the width stays WindowModel.width. With a height
        // of 1920, a frame at scaleY 0.7 sets 1344 px.
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", scaleXfrom, scaleXTo);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", scaleYFrom, scaleYTo);

        ValueAnimator textValueAnimator = ValueAnimator.ofPropertyValuesHolder(scaleXHolder, scaleYHolder);
        textValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scaleX = (float) animation.getAnimatedValue("scaleX");
                float scaleY = (float) animation.getAnimatedValue("scaleY");
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) va_video.getLayoutParams();
                lp.height = (int) (WindowModel.height * scaleY);
                lp.width = WindowModel.width;
                va_video.setLayoutParams(lp);
            }
        });
        // The animation runs for 500 ms from the from values to the to values.
        textValueAnimator.setDuration(500);
        textValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        textValueAnimator.setTarget(va_video);
        textValueAnimator.start();
    }


    private BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Hands playback to the service behind the video_WindowService action, with the extras
            // this screen was opened with plus seekto taken from the player's current time, then
            // closes this screen.
            if ("online_shop".equals(action)) {
                Intent inten = new Intent();
                inten.setAction("video_WindowService");

                inten.putExtra("flag", 0);
                inten.putExtra("url", url);
                inten.putExtra("name", name);
                inten.putExtra("head", headImg);
                inten.putExtra("shareTitle", shareTitle);
                inten.putExtra("shareImg", shareImg);
                inten.putExtra("shareValue", shareValue);
                inten.putExtra("shareId", shareId);
                inten.putExtra("roomId", roomId);
                inten.putExtra("huiFangId", huiFangId);
                inten.putExtra("addNum", addNum);
                inten.putExtra("seeNum", seeNum);

                inten.putExtra("seekto", va_video.getCurrentTime());

                // The action-only intent goes through createExplicitFromImplicitIntent before
                // startService, because Android 5.0 and later reject implicit service intents.
                startService(createExplicitFromImplicitIntent(VideoActivity.this, inten));
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 释放所有
        if (va_video != null) {
            // releaseAllVideos is a static call on LiveVideoPlayer; va_video is only checked for
            // null before it.
            LiveVideoPlayer.releaseAllVideos();
        }
        // Pairs with registerReceiver in initView; broad is set when the activity is built, so it
        // is unregistered on every destroy.
        if (broad != null) {
            unregisterReceiver(broad);
        }
    }

    @Override
    public void Success(String result, int requestCode) {
        if (requestCode == GET_COLLECT_TYPE) {
            if (result.startsWith("(") && result.endsWith(")")) {
                String resultVal = result.substring(1, result.length() - 1);
                Gson gson = new Gson();
                CollectEntity entity = gson.fromJson(resultVal, CollectEntity.class);
                if (entity.getErr().equals("0")) {
                    // collectFlag "0" shows the not-followed icon and sets collect to 1, so the
                    // next tap follows; any other flag shows the followed icon and sets collect to
                    // 0.
                    if (entity.getCollectFlag().equals("0")) {
                        ivCollect.setImageResource(R.drawable.video_collect_no);
                        collect = 1;
                    } else {
                        ivCollect.setImageResource(R.drawable.video_collect_yes);
                        collect = 0;
                    }
                }
            } else {
                Gson gson = new Gson();
                CollectEntity entity = gson.fromJson(result, CollectEntity.class);
                if (entity.getErr().equals("0")) {
                    if (entity.getCollectFlag().equals("0")) {
                        ivCollect.setImageResource(R.drawable.video_collect_no);
                        collect = 1;
                    } else {
                        ivCollect.setImageResource(R.drawable.video_collect_yes);
                        collect = 0;
                    }
                }
            }
        }
    }

    @Override
    public void Error(String message) {
        Toast(message);
    }

}
