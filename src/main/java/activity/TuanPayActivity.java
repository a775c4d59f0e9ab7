/*
 * Shows the state of one group purchase: three seconds after setup it requests the group's
 * details, then fills a countdown, a row of member avatars, a rules block, a grid of related goods
 * and a main button, all from the first entry of the reply. The list field is the shared state
 * here: hand replaces it with the reply, and every click, share and grid handler after that reads
 * list.get(0). A "time_tp" broadcast greys out the main button and disables it. Otherwise the
 * button opens the group's detail screen, opens a separate share screen, or slides in an in-page
 * share panel. A successful share from that panel can send the leader's message to a second
 * endpoint.
 */
package activity;

import adapter.TpAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.TpInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.DensityUtil;
import utils.GlideCircleTransform;
import utils.ShareUtils;
import utils.TimeUtil;

import view.MyGridView;
import view.MyViewGroup;
import view.TpCountDownTimerView;

public class TuanPayActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public RelativeLayout tp_backRel;
    public RelativeLayout tp_goodsRel;
    private ScrollView tp_sc;
    private TpCountDownTimerView tp_time;
    private MyViewGroup tp_imgLin;
    private LinearLayout tp_imgLin1;
    private LinearLayout tp_shuoMingLin;
    private LinearLayout tp_one_shuoMingLin;
    private LinearLayout tp_listLin;
    private LinearLayout tp_failLin;
    private TextView tp_num;
    private TextView tp_title;
    private TextView tp_one_time;
    private TextView tp_one_shuoMing;
    private Button tp_btn;
    private Button tp_kf_btn;
    private Button tp_my_btn;
    public RelativeLayout tp_wait;
    private MyGridView tp_grid;

    private TpAdapter adapter;

    /**
     * Starts true. broad2 sets it false when the countdown broadcast arrives, and from then on
     * tp_btn clicks do nothing; nothing in this class sets it back.
     */
    private boolean btnFlag=true;

    private TimeUtil time;
    private ShareUtils share;

    /**
     * Starts empty and is replaced as a whole by the reply in hand. Only entry 0 is read anywhere,
     * so that one entry carries the data for the whole screen.
     */
    private List<TpInfo> list = new ArrayList<>();
    private List<View> viewList = new ArrayList<>();

    /**
     * Any message, whatever its what value, triggers one detail request; initList posts the only
     * one. The request is tagged arg1 1 so that hand can recognise the reply, and it names hand as
     * the reply target.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            NetStrInfo info = new NetStrInfo();
            info.arg1 = 1;
            info.ctx = TuanPayActivity.this;
            String par = HttpModel.GetPramas(TuanPayActivity.this);
            MyApplication app = (MyApplication) getApplicationContext();
            // The group id is read from the application object, so it must be set there before
            // this screen starts.
            info.GetPramase = par + "&id=" + app.order_tuan;
            info.hand = hand;
            info.interfaceStr = HttpModel.tuanGou_okPayUrl;
            info.netFlag = 2;
            info.isShow=true;
            MyApplication myapp = (MyApplication) getApplicationContext();
            // The request runs on the application's shared pool, off the main thread.
            myapp.pool.execute(new HttpThread(info));
        }
    };

    /**
     * BaseHandler sees every message first. This handler then acts only on a status-200 reply
     * tagged arg1 1, and only while the activity is not destroyed.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200 && msg.arg1 == 1 && !isDestroyed()) {
                // The reply object is cast to a TpInfo list without a check. An err of 0 in its
                // first entry shows the scroll view and fills it; any other value shows tp_failLin
                // instead. The wait view is hidden in both cases.
                list = (List<TpInfo>) msg.obj;
                if (list.get(0).err == 0) {
                    tp_wait.setVisibility(View.GONE);
                    tp_sc.setVisibility(View.VISIBLE);
                    tp_failLin.setVisibility(View.GONE);
                    update(list);
                } else {
                    tp_wait.setVisibility(View.GONE);
                    tp_sc.setVisibility(View.GONE);
                    tp_failLin.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    public RelativeLayout tp_share_backRel;

    private ImageView tp_share_wx;
    private ImageView tp_share_wxc;
    private ImageView tp_share_qq;
    private ImageView tp_share_qqzone;
    private ImageView tp_share_wb;
    public RelativeLayout tp_shareRel;
    private EditText tp_share_edt;

    @Override
    protected void initView() {
        super.initView();
        // The layout must be set before any f lookup, because every view below comes from it.
        create(R.layout.activity_tp);
        tp_backRel = (RelativeLayout) f(R.id.tp_backRel);
        tp_backRel.setOnClickListener(this);
        tp_goodsRel = (RelativeLayout) f(R.id.tp_goodsRel);
        tp_goodsRel.setOnClickListener(this);
        tp_wait = (RelativeLayout) f(R.id.tp_wait);
        tp_shareRel = (RelativeLayout) f(R.id.tp_shareRel);
        tp_share_backRel = (RelativeLayout) f(R.id.tp_share_backRel);
        tp_share_backRel.setOnClickListener(this);
        tp_sc = (ScrollView) f(R.id.tp_sc);
        tp_time = (TpCountDownTimerView) f(R.id.tp_time);
        tp_imgLin = (MyViewGroup) f(R.id.tp_imgLin);
        tp_shuoMingLin = (LinearLayout) f(R.id.tp_shuoMingLin);
        tp_one_shuoMingLin = (LinearLayout) f(R.id.tp_one_shuoMingLin);
        tp_listLin = (LinearLayout) f(R.id.tp_listLin);
        tp_failLin = (LinearLayout) f(R.id.tp_failLin);
        tp_imgLin1 = (LinearLayout) f(R.id.tp_imgLin1);
        tp_num = (TextView) f(R.id.tp_num);
        tp_title = (TextView) f(R.id.tp_title);
        tp_one_time = (TextView) f(R.id.tp_one_time);
        tp_one_shuoMing = (TextView) f(R.id.tp_one_shuoMing);
        tp_btn = (Button) f(R.id.tp_btn);
        tp_btn.setOnClickListener(this);
        tp_kf_btn = (Button) f(R.id.tp_kf_btn);
        tp_kf_btn.setOnClickListener(this);
        tp_my_btn = (Button) f(R.id.tp_my_btn);
        tp_my_btn.setOnClickListener(this);

        tp_grid = (MyGridView) f(R.id.tp_grid);
        tp_grid.setOnItemClickListener(this);

        tp_share_edt= (EditText) f(R.id.tp_share_edt);
        tp_share_wb= (ImageView) f(R.id.tp_share_wb);
        tp_share_wb.setOnClickListener(this);
        tp_share_wx= (ImageView) f(R.id.tp_share_wx);
        tp_share_wx.setOnClickListener(this);
        tp_share_wxc= (ImageView) f(R.id.tp_share_wxc);
        tp_share_wxc.setOnClickListener(this);
        tp_share_qq= (ImageView) f(R.id.tp_share_qq);
        tp_share_qq.setOnClickListener(this);
        tp_share_qqzone= (ImageView) f(R.id.tp_share_qqzone);
        tp_share_qqzone.setOnClickListener(this);

        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregistering a receiver that was never registered throws.
        IntentFilter filter = new IntentFilter();
        filter.addAction("time_tp");
        registerReceiver(broad2, filter);

        time = new TimeUtil();
        share=new ShareUtils(this);
    }

    /**
     * Reacts only to the "time_tp" action. It swaps the button to its grey background and clears
     * btnFlag, so later taps on tp_btn are ignored.
     */
    private BroadcastReceiver broad2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("time_tp".equals(action)) {
                tp_btn.setBackgroundResource(R.drawable.tp_btn_gary_bg);
                btnFlag=false;
            }
        }
    };

    @Override
    protected void initList() {
        super.initList();
        // The 3000 ms delay is the only thing that starts the first detail request.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The list.get(0) reads below assume the detail reply has already been stored by hand.
        switch (v.getId()) {
            case R.id.tp_backRel:
                finish();
                break;
            case R.id.tp_goodsRel:
                intent = new Intent(this, TgDetailsActivity.class);
                intent.putExtra("id", list.get(0).pId);
                startActivity(intent);
                break;
            case R.id.tp_btn:
                if (btnFlag) {
                    // The branch depends on the label that update set. The view label opens the
                    // group's detail screen, passing its tuanzuId and pId.
                    if (tp_btn.getText().toString().equals("查看团购")) {
                        intent = new Intent(this, MyTuanDetailsActivity.class);
                        intent.putExtra("tuanzuId", list.get(0).tuanzuId);
                        intent.putExtra("pId", list.get(0).pId);
                        startActivity(intent);
                    } else {
                        // When isTuanZhang is 0, the user goes to a separate share screen.
                        // Otherwise the in-page panel slides in with its message field shown.
                        if (list.get(0).isTuanZhang==0) {
                            if (list.size() > 0) {
                                intent = new Intent(this, ShareActivity.class);
                                intent.putExtra("title", list.get(0).shareTitle);
                                intent.putExtra("flag", 1);
                                intent.putExtra("path", list.get(0).miniprogramPath);
                                intent.putExtra("value", list.get(0).shareValue);
                                String url = HttpModel.shareUrl;
                                String id = list.get(0).shareId;
                                String userId = share.readXML("userId");
                                MyApplication app = (MyApplication) getApplicationContext();
                                // The link joins the share base URL with section 10, the share id,
                                // the user id, the device token, three stored settings and the
                                // group ids. For example, shareId 7 and userId 3 give
                                // "...section=10&id=7&userId=3&deviceId=...".
                                intent.putExtra("url", url+"section="+ 10 + "&id=" + id + "&userId=" + userId + "&deviceId=" + app.device_token+"&kf_yu="+ share.readXML("kf_yu")+"&VIP="+ share.readXML("VIP")+"&tuanzuId="+ list.get(0).tuanzuId+"&pId="+list.get(0).pId);
                                // Both branches put an img extra, so ShareActivity always receives
                                // one, even when it is empty.
                                if (!list.get(0).shareImg.equals("")) {
                                    intent.putExtra("img", list.get(0).shareImg);
                                } else {
                                    intent.putExtra("img", "");
                                }
                                startActivity(intent);
                            }
                        }else {
                            tp_share_edt.setVisibility(View.VISIBLE);
                            tp_shareRel.setVisibility(View.VISIBLE);
                            Animation niu = AnimationUtils.loadAnimation(this, R.anim.gg_in_anim);
                            tp_shareRel.startAnimation(niu);
                        }
                    }
                }
                break;
            case R.id.tp_kf_btn:
                intent=new Intent(this,KeFuQuestionActivity.class);
                // The stored oldVip value picks the source code sent to the help screen: "12"
                // gives laiYuan "4", while "10" or lower gives "2".
                if (Integer.parseInt(share.readXML("oldVip"))>10){
                    intent.putExtra("laiYuan","4");
                }else {
                    intent.putExtra("laiYuan","2");
                }
                startActivity(intent);
                break;
            case R.id.tp_my_btn:
                intent = new Intent(this, MyTuanActivity.class);
                startActivity(intent);
                break;
            case R.id.tp_share_backRel:
                // The panel is hidden first and the exit animation then plays on it.
                tp_shareRel.setVisibility(View.GONE);
                Animation warn = AnimationUtils.loadAnimation(this, R.anim.face_level_out_anim);
                tp_shareRel.startAnimation(warn);
                break;
            case R.id.tp_share_wb:
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.tp_share_wx:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tp_share_wxc:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tp_share_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.tp_share_qqzone:
                share(SHARE_MEDIA.QZONE);
                break;
        }
    }

    private void update(List<TpInfo> list) {
        // 倒计时
        String timeStr = time.getLong1(list.get(0).endTime);
        int hour=0,minute=0,second=0;
        if (timeStr!=null) {
            String hourStr = timeStr.substring(0, 2).toString();
            String minuteStr = timeStr.substring(2, 4).toString();
            String secondStr = timeStr.substring(4).toString();

            hour=Integer.valueOf(hourStr);
            minute=Integer.valueOf(minuteStr);
            second=Integer.valueOf(secondStr);
        }
        tp_time.setTime(hour,minute,second);
        tp_time.start();

        // When more people have joined than the group size (img longer than num), one avatar is
        // drawn per member and the remaining count shows 0.
        if (list.get(0).img.size() > list.get(0).num) { // 当前人数超过总人数
            for (int k = 0; k < list.get(0).img.size(); k++) {
                View view = View.inflate(this, R.layout.view_tp_head, null);
                ImageView head = (ImageView) view.findViewById(R.id.head);
                RelativeLayout rel = (RelativeLayout) view.findViewById(R.id.rel);
                LinearLayout.LayoutParams lin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin = DensityUtil.dip2px(this, 8);
                lin.setMargins(0, 0, margin, 0);
                view.setLayoutParams(lin);
                // Only the first slot gets the highlighted background; every other slot gets the
                // default one.
                if (k == 0) {
                    rel.setBackgroundResource(R.drawable.view_tp_head_bg);
                } else {
                    rel.setBackgroundResource(R.drawable.view_tp_head_default_bg);
                }

                // 圆形图片
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.head_default)
                        .transform(new GlideCircleTransform(this));
                Glide.with(this).load(list.get(0).img.get(k)).apply(requestOptions).into(head);

                // Six heads or fewer go into the plain row tp_imgLin1; more go into tp_imgLin.
                // Only the chosen container is left visible.
                if (list.get(0).img.size() <= 6) {
                    tp_imgLin.setVisibility(View.GONE);
                    tp_imgLin1.setVisibility(View.VISIBLE);
                    tp_imgLin1.addView(view);
                } else {
                    tp_imgLin.setVisibility(View.VISIBLE);
                    tp_imgLin1.setVisibility(View.GONE);
                    tp_imgLin.addView(view);
                }
            }
            tp_num.setText("0");
        } else {
            // Otherwise exactly num slots are drawn, whether filled or empty.
            for (int j = 0; j < list.get(0).num; j++) { // 当前人数没有超过总人数
                View view = View.inflate(this, R.layout.view_tp_head, null);

                ImageView head = (ImageView) view.findViewById(R.id.head);
                RelativeLayout rel = (RelativeLayout) view.findViewById(R.id.rel);
                LinearLayout.LayoutParams lin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin = DensityUtil.dip2px(this, 8);
                lin.setMargins(0, 0, margin, 0);
                view.setLayoutParams(lin);
                if (j == 0) {
                    rel.setBackgroundResource(R.drawable.view_tp_head_bg);
                } else {
                    rel.setBackgroundResource(R.drawable.view_tp_head_default_bg);
                }

                // The first img.size() slots load member photos as circles; the rest show the grey
                // placeholder.
                if (j < list.get(0).img.size()) {
                    // 圆形图片
                    RequestOptions requestOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.head_default)
                            .transform(new GlideCircleTransform(this));
                    Glide.with(this).load(list.get(0).img.get(j)).apply(requestOptions).into(head);

                } else {
                    head.setImageResource(R.drawable.head_gary);
                }
                if (list.get(0).num <= 6) {
                    tp_imgLin.setVisibility(View.GONE);
                    tp_imgLin1.setVisibility(View.VISIBLE);
                    tp_imgLin1.addView(view);
                } else {
                    tp_imgLin.setVisibility(View.VISIBLE);
                    tp_imgLin1.setVisibility(View.GONE);
                    tp_imgLin.addView(view);
                }
            }
            // Shows how many places are still open. For example, num 5 with 3 photos gives five
            // slots, three photos, two grey slots and the text "2".
            tp_num.setText((list.get(0).num - list.get(0).img.size()) + "");
        }

        tp_title.setText(list.get(0).title);

        // isOne 0 shows the general rules block. Any other value shows the single-purchase block
        // with its time and description text.
        if (list.get(0).isOne == 0) {
            tp_shuoMingLin.setVisibility(View.VISIBLE);
            tp_one_shuoMingLin.setVisibility(View.GONE);
        } else {
            tp_shuoMingLin.setVisibility(View.GONE);
            tp_one_shuoMingLin.setVisibility(View.VISIBLE);
            tp_one_time.setText(list.get(0).play_time);
            tp_one_shuoMing.setText(list.get(0).play);
        }

        // The grid and its section appear only when the first entry carries a non-empty goods
        // list; a null or empty list hides the section.
        if (list.get(0).list != null&&list.get(0).list.size()!=0) {
            tp_listLin.setVisibility(View.VISIBLE);
            adapter = new TpAdapter(list.get(0).list, this);
            tp_grid.setAdapter(adapter);
        } else {
            tp_listLin.setVisibility(View.GONE);
        }

        // For a leader (isTuanZhang 1), the share panel slides in as soon as the data is shown,
        // without waiting for a button tap.
        if (list.get(0).isTuanZhang==1){
            tp_shareRel.setVisibility(View.VISIBLE);
            Animation niu = AnimationUtils.loadAnimation(this, R.anim.gg_in_anim);
            tp_shareRel.startAnimation(niu);
        }

        // A full or over-full group (img at least num) gets the label that onClick treats as "open
        // details". Any other label leads to the share branches.
        if (list.get(0).img.size() >= list.get(0).num) {
            tp_btn.setText("查看团购");
        } else {
            tp_btn.setText("立即邀友拼团");
        }
    }

    /**
     * Unregisters the receiver registered in initView. It also drops any pending delayed request
     * and queued reply, and a reply still in flight is ignored once the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broad2 != null) {
            unregisterReceiver(broad2);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (hand != null) {
            hand.removeCallbacksAndMessages(null);
            hand = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, TgDetailsActivity.class);
        // The position indexes the same list that was given to TpAdapter in update, so grid
        // positions match list entries.
        intent.putExtra("id", list.get(0).list.get(position).id);
        startActivity(intent);
    }

    private void share(SHARE_MEDIA plat) {
        // The share image comes from shareImg. For WEIXIN_CIRCLE the title is shareValue followed
        // by shareTitle; every other platform uses shareValue alone as the title.
        UMImage image = new UMImage(this,list.get(0).shareImg);
        String value = list.get(0).shareValue;
        if (plat==SHARE_MEDIA.WEIXIN_CIRCLE){
            value=list.get(0).shareValue+list.get(0).shareTitle;
        }
        MyApplication app = (MyApplication) getApplicationContext();
        // umShareListener receives the result. The target URL is built in the same form as the one
        // passed to ShareActivity in onClick.
        new ShareAction(this).setPlatform(plat).setCallback(umShareListener)
                .withText(list.get(0).shareTitle)
                .withTitle(value).withMedia(image)
                .withTargetUrl(HttpModel.shareUrl+"section="+ 10 + "&id=" + list.get(0).shareId + "&userId=" + share.readXML("userId") + "&deviceId=" + app.device_token+"&kf_yu="+ share.readXML("kf_yu")+"&VIP="+ share.readXML("VIP")+"&tuanzuId="+ list.get(0).tuanzuId+"&pId="+list.get(0).pId).share();
    }

    /**
     * After a successful share for a group that is not full, the button gets a third label,
     * matching neither label checked on tp_btn. Later clicks then take the invite branch.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (list.get(0).img.size() < list.get(0).num) {
                tp_btn.setText("邀请越多成功率越高哦");
            }
            // On success the panel is hidden whatever the group state is, and a toast names the
            // platform.
            tp_shareRel.setVisibility(View.GONE);
            Animation niu = AnimationUtils.loadAnimation(TuanPayActivity.this, R.anim.face_level_out_anim);
            tp_shareRel.startAnimation(niu);

            // Only a leader's share posts the panel message, tagged arg1 2 and sent to the
            // recommendation endpoint on the shared pool.
            if (list.get(0).isTuanZhang==1){
                String content=tp_share_edt.getText().toString();
                // An empty message field falls back to a fixed default text, so the post never
                // sends an empty str.
                if (content.equals("")){
                    content="朋友！一起拼团享优惠吧！";
                }
                NetStrInfo info = new NetStrInfo();
                info.arg1 = 2;
                info.ctx = TuanPayActivity.this;
                // Uri.encode percent-encodes the message, so spaces, "&" or "=" in it cannot break
                // the query string.
                info.GetPramase = HttpModel.GetPramas(TuanPayActivity.this)+"&tuanzuId="+list.get(0).tuanzuId+"&str="+Uri.encode(content);
                info.hand = hand;
                info.interfaceStr = HttpModel.tuanGou_tuiJianUrl;
                info.netFlag = 2;
                MyApplication myapp = (MyApplication) getApplicationContext();
                myapp.pool.execute(new HttpThread(info));
            }
            Log.d("plat", "platform" + platform);
            Toast.makeText(TuanPayActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors and cancels only show a toast. The panel stays open, so the user can pick
            // another platform.
            Toast.makeText(TuanPayActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(TuanPayActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the share library, so that a share finished in another
        // app can reach umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
