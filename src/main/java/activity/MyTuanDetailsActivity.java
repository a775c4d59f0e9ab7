/*
 * Shows the details of one group-buy order: it takes tuanzuId and pId from the launching intent,
 * sends one HTTP request, and fills the screen from the first item of the reply list. initList
 * submits the request with the handler hand attached; hand stores the reply in list and calls
 * updateUI only when that item's err is 0. updateUI sets the go code and btnFlag, and onClick
 * reads them to choose what the main button does. A broadcast receiver registered in initView and
 * unregistered in onDestroy can turn btnFlag off later. The scroll listener fades the top image
 * out as the page scrolls.
 */
package activity;

import adapter.TgdAdapter;
import adapter.TpAdapter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseHandler;

import bean.MtdInfo;
import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.DensityUtil;
import utils.GlideCircleTransform;
import utils.ShareUtils;
import utils.TimeUtil;

import view.MyGridView;
import view.MyScrollView;
import view.MyViewGroup;
import view.PullList;
import view.TpCountDownTimerView;

/**
 * 我的拼团详情
 **/
public class MyTuanDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private RelativeLayout mtd_backRel, mtd_goodsRel, mtd_resultRel;
    private ShareUtils share;
    private ImageView mtd_share, mtd_img, mtd_zhongjiang_img, mtd_one_img, mtd_result_img, mtd_scrollImg, mtd_tuanImg;
    private MyViewGroup mtp_imgLin;
    private TpCountDownTimerView mtp_time;
    private TextView mtd_title, mtd_price_qian, mtd_price_hou, mtd_price, mtd_jianTv,
            mtd_personTv, mtd_resultTv, mtd_tuan_str, mtd_name, mtd_phone, mtd_one_time, mtd_one_shuoMing;
    private LinearLayout mtp_imgLin1, mtp_numLin, mtd_kaiJiangLin, mtd_shuoMingLin, mtd_listLin, mtd_one_shuoMingLin, mtp_hotListLin;
    private Button mtd_btn;
    private PullList mtd_lv;
    /**
     * Gate for the main button: onClick acts on mtd_btn only while this is true. updateUI sets it
     * per order state, and the "time_tp" broadcast clears it.
     */
    private boolean btnFlag;
    /**
     * Both come from the launching intent and are sent as query parameters in the detail request
     * and in every share URL.
     */
    private String tuanzuId, pId;
    private TgdAdapter ada;
    /**
     * go picks the main button's action in onClick (1 to 4, set in updateUI). state is read from
     * the intent with a default of 0, while updateUI decides from the state in the reply instead.
     */
    private int go, state;
    private MyGridView mtd_grid;
    private MyScrollView mtd_sc;
    private TpAdapter adapter;
    private TextView mtp_num;
    /**
     * Starts empty so the size checks in onClick fail safely before the reply arrives; hand
     * replaces it with the reply list, and only element 0 is read.
     */
    private List<bean.MtdInfo> list = new ArrayList<bean.MtdInfo>();

    /**
     * Binds the views and click listeners, reads the intent extras and registers the broadcast
     * receiver; onDestroy undoes the registration.
     */
    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_mtd);
        mtd_backRel = (RelativeLayout) f(R.id.mtd_backRel);
        mtd_backRel.setOnClickListener(this);
        mtd_goodsRel = (RelativeLayout) f(R.id.mtd_goodsRel);
        mtd_goodsRel.setOnClickListener(this);
        mtd_resultRel = (RelativeLayout) f(R.id.mtd_resultRel);
        mtd_share = (ImageView) f(R.id.mtd_share);
        mtd_share.setOnClickListener(this);
        mtd_img = (ImageView) f(R.id.mtd_img);
        mtd_one_img = (ImageView) f(R.id.mtd_one_img);
        mtd_result_img = (ImageView) f(R.id.mtd_result_img);
        mtd_tuanImg = (ImageView) f(R.id.mtd_tuanImg);
        mtd_zhongjiang_img = (ImageView) f(R.id.mtd_zhongjiang_img);
        mtd_title = (TextView) f(R.id.mtd_title);
        mtd_price_qian = (TextView) f(R.id.mtd_price_qian);
        mtd_price_hou = (TextView) f(R.id.mtd_price_hou);
        mtd_price = (TextView) f(R.id.mtd_price);
        mtd_jianTv = (TextView) f(R.id.mtd_jianTv);
        mtd_personTv = (TextView) f(R.id.mtd_personTv);
        mtp_num = (TextView) f(R.id.mtp_num);
        mtd_resultTv = (TextView) f(R.id.mtd_resultTv);
        mtd_tuan_str = (TextView) f(R.id.mtd_tuan_str);
        mtd_name = (TextView) f(R.id.mtd_name);
        mtd_phone = (TextView) f(R.id.mtd_phone);
        mtd_one_time = (TextView) f(R.id.mtd_one_time);
        mtd_one_shuoMing = (TextView) f(R.id.mtd_one_shuoMing);
        mtp_time = (TpCountDownTimerView) f(R.id.mtp_time);
        mtp_imgLin1 = (LinearLayout) f(R.id.mtp_imgLin1);
        mtp_imgLin = (MyViewGroup) f(R.id.mtp_imgLin);
        mtp_numLin = (LinearLayout) f(R.id.mtp_numLin);
        mtd_kaiJiangLin = (LinearLayout) f(R.id.mtd_kaiJiangLin);
        mtd_shuoMingLin = (LinearLayout) f(R.id.mtd_shuoMingLin);
        mtd_one_shuoMingLin = (LinearLayout) f(R.id.mtd_one_shuoMingLin);
        mtd_listLin = (LinearLayout) f(R.id.mtd_listLin);
        mtp_hotListLin = (LinearLayout) f(R.id.mtp_hotListLin);
        mtd_btn = (Button) f(R.id.mtd_btn);
        mtd_btn.setOnClickListener(this);
        mtd_lv = (PullList) f(R.id.mtd_lv);
        // The list and grid sit inside the scroll view, so they are kept from taking focus; a
        // focused child could make the scroll view jump to it.
        mtd_lv.setFocusable(false);
        mtd_grid = (MyGridView) f(R.id.mtd_grid);
        mtd_grid.setFocusable(false);
        mtd_grid.setOnItemClickListener(this);
        mtd_scrollImg = (ImageView) f(R.id.mtd_scrollImg);
        mtd_sc = (MyScrollView) f(R.id.mtd_sc);
        // A missing tuanzuId or pId extra leaves the field null, and the request string then
        // carries the text "null" for it. A missing state reads as 0.
        if (getIntent() != null) {
            this.tuanzuId = getIntent().getStringExtra("tuanzuId");
            this.pId = getIntent().getStringExtra("pId");
            this.state = getIntent().getIntExtra("state", 0);
        }
        time = new TimeUtil();
        share = new ShareUtils(MyTuanDetailsActivity.this);
        // Two actions are registered, but broad2 reacts only to "time_tp"; a "time_mtd" broadcast
        // is received and ignored.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("time_tp");
        intentFilter.addAction("time_mtd");
        registerReceiver(broad2, intentFilter);
    }

    @SuppressLint("NewApi")
    @Override
    protected void initList() {
        super.initList();
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = MyTuanDetailsActivity.this;
        // The common parameters from HttpModel come first, then this order's tuanzuId and pId.
        info.GetPramase = HttpModel.GetPramas(MyTuanDetailsActivity.this) + "&tuanzuId=" + tuanzuId +
                "&pId=" + pId;
        info.hand = hand;
        info.interfaceStr = HttpModel.tuanGou_resultUrl;
        info.netFlag = 2;
        MyApplication application = ((MyApplication) this.getApplicationContext());
        MyApplication.pool.execute(new HttpThread(info));
        // Fades mtd_scrollImg as the page scrolls. The listener only lowers alpha or hides the
        // image; it never makes the image visible again, so once hidden it stays hidden even after
        // scrolling back up.
        mtd_sc.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if (getAlphaFloat(mtd_sc.getScrollY()) < 1) {
                    mtd_scrollImg.setAlpha(1 - getAlphaFloat(mtd_sc.getScrollY()));
                } else {
                    mtd_scrollImg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 根据滚动的距离逐渐改变透明度
     *
     * @param y
     * @return
     */
    public float getAlphaFloat(int y) {
        double slideLimit = 500;
        if (y == 0) {
            return 0f;
        } else if (y < 500) {
            double length = y;
            return (float) (length * (1 / slideLimit));
        } else {
            return 1f;
        }
    }

    /**
     * Only replies with what equal to 200 are handled, and of those only arg1 value 1, the same
     * value initList puts on its request.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                switch (msg.arg1) {
                    case 1:
                        list = (List<bean.MtdInfo>) msg.obj;
                        // An err other than 0 leaves the screen as laid out, with go 0 and btnFlag
                        // false, so the main button does nothing.
                        if (list.get(0).err == 0) {
                            updateUI();
                        }
                        break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mtd_backRel:
                finish();
                break;
            case R.id.mtd_goodsRel:
                // Before the reply arrives list is empty, so a tap here does nothing.
                if (list.size() > 0) {
                    Intent i1 = new Intent(MyTuanDetailsActivity.this, TgDetailsActivity.class);
                    i1.putExtra("id", list.get(0).pId);
                    startActivity(i1);
                }
                break;
            case R.id.mtd_share:
                if (list.size() > 0) {
                    Intent shareIntent = new Intent(MyTuanDetailsActivity.this, ShareActivity.class);
                    shareIntent.putExtra("title", list.get(0).shareTitle);
                    shareIntent.putExtra("flag", 1);
                    shareIntent.putExtra("value", list.get(0).shareValue);
                    String url = HttpModel.shareUrl;
                    String id = list.get(0).shareId;
                    String userId = share.readXML("userId");
                    MyApplication application = ((MyApplication) this.getApplicationContext());
                    // The share link is HttpModel.shareUrl with section=10, the reply's shareId,
                    // the stored userId, the device token, the stored kf_yu and VIP values,
                    // tuanzuId and pId appended. The same string is built again for go 2.
                    url += "section=10&id=" + id + "&userId=" + userId + "&deviceId=" + MyApplication.device_token
                            + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP") + "&tuanzuId="
                            + tuanzuId + "&pId=" + pId;
                    shareIntent.putExtra("url", url);
                    // The "img" extra carries shareImg when it is not empty, and otherwise an
                    // empty string.
                    if (!list.get(0).shareImg.equals("")) {
                        shareIntent.putExtra("img", list.get(0).shareImg);
                    } else {
                        shareIntent.putExtra("img", "");
                    }
                    startActivity(shareIntent);
                }
                break;
            case R.id.mtd_btn:
                // go 1 opens the order screen for one item at the group price; go 2 opens sharing;
                // go 3 opens the group-buy list and closes this screen; go 4 reopens the goods'
                // detail screen.
                if (btnFlag) {
                    if (go == 1) {
                        Intent i = new Intent(MyTuanDetailsActivity.this, OrderActivity.class);
                        i.putExtra("id", pId);
                        i.putExtra("title", list.get(0).title);
                        i.putExtra("price", list.get(0).price_tuan);
                        i.putExtra("img", list.get(0).img);
                        i.putExtra("flag", "tuan");
                        i.putExtra("num", "1");
                        i.putExtra("backNum", "");
                        i.putExtra("tuanzuId", tuanzuId);
                        i.putExtra("isOne", list.get(0).isOne);
                        startActivity(i);
                    } else if (go == 2) {
                        if (list.size() > 0) {
                            Intent i = new Intent(MyTuanDetailsActivity.this, ShareActivity.class);
                            i.putExtra("title", list.get(0).shareTitle);
                            i.putExtra("flag", 1);
                            // Unlike the share icon, this path also passes miniprogramPath as
                            // "path".
                            i.putExtra("path", list.get(0).miniprogramPath);
                            i.putExtra("value", list.get(0).shareValue);
                            String url = HttpModel.shareUrl;
                            String id = list.get(0).shareId;
                            String userId = share.readXML("userId");
                            MyApplication application = ((MyApplication) this.getApplicationContext());
                            url += "section=10&id=" + id + "&userId=" + userId + "&deviceId=" + MyApplication.device_token
                                    + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP") + "&tuanzuId="
                                    + tuanzuId + "&pId=" + pId;
                            i.putExtra("url", url);
                            if (!list.get(0).shareImg.equals("")) {
                                i.putExtra("img", list.get(0).shareImg);
                            } else {
                                i.putExtra("img", "");
                            }
                            startActivity(i);
                        }
                    } else if (go == 3) {
                        // finish() runs after the start call, so Back from the list does not come
                        // back to this ended order.
                        startActivity(new Intent(MyTuanDetailsActivity.this, TuanGouActivity.class));
                        finish();
                    } else if (go == 4) {
                        Intent i = new Intent(MyTuanDetailsActivity.this, TgDetailsActivity.class);
                        i.putExtra("id", list.get(0).pId);
                        startActivity(i);
                    }
                }
                break;
        }
    }

    private TimeUtil time;

    /**
     * 网络请求后,更新UI
     */
    private void updateUI() {
        RequestOptions option = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.head_default);
        Glide.with(MyTuanDetailsActivity.this).load(list.get(0).img).apply(option).into(mtd_img);//设置drawable图片
        // isOne 0 shows the normal explanation block; any other value shows the extra icon and the
        // block holding play_time and play.
        if (list.get(0).isOne == 0) {
            mtd_one_img.setVisibility(View.GONE);
            mtd_shuoMingLin.setVisibility(View.VISIBLE);
            mtd_one_shuoMingLin.setVisibility(View.GONE);
        } else {
            mtd_one_img.setVisibility(View.VISIBLE);
            mtd_shuoMingLin.setVisibility(View.GONE);
            mtd_one_shuoMingLin.setVisibility(View.VISIBLE);
            mtd_one_time.setText(list.get(0).play_time);
            mtd_one_shuoMing.setText(list.get(0).play);
        }
        String title = list.get(0).title;
        // Titles longer than 14 characters are cut to the first 14 plus "...", so a 20-character
        // title shows 17 characters.
        if (title.length() > 14) {
            title = title.substring(0, 14) + "...";
        }
        mtd_title.setText(title);
        // The text is split at the point: "12.50" shows "12" large and ".50" separately. A price
        // without a point is shown whole in the large part.
        int point = list.get(0).price_tuan.indexOf(".");
        if (point < 0) {
            point = list.get(0).price_tuan.length();
        }
        mtd_price_qian.setText(list.get(0).price_tuan.substring(0, point));
        mtd_price_hou.setText(list.get(0).price_tuan.substring(point));
        // The list price is shown with a "¥" prefix and struck through beside the group price.
        mtd_price.setText("¥" + list.get(0).price);
        // The strike flag is added to the paint's existing flags.
        mtd_price.getPaint().setFlags(mtd_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // STRIKE_THRU_TEXT_FLAG在这里为中间划线
        mtd_jianTv.setText(list.get(0).tuan_text);
        mtd_personTv.setText("已拼" + list.get(0).person + "件");
        // Running order: the countdown and the count of missing members are shown, and the result
        // area is hidden.
        if (list.get(0).state == 0) {
            mtd_result_img.setVisibility(View.GONE);
            mtp_time.setVisibility(View.VISIBLE);
            // getLong1 turns endTime into a digit string read as two hour digits, two minute
            // digits and the rest as seconds; "013045" gives 1 h 30 min 45 s. A null result starts
            // the countdown from 0, 0, 0.
            String hh = "0", mm = "0", ss = "0", endTime = time.getLong1(list.get(0).endTime);
            int hours = 0, minutes = 0, seconds = 0;
            if (endTime != null) {
                hh = endTime.substring(0, 2).toString();
                mm = endTime.substring(2, 4).toString();
                ss = endTime.substring(4).toString();
                hours = Integer.valueOf(hh + "");
                minutes = Integer.valueOf(mm + "");
                seconds = Integer.valueOf(ss + "");
            }
            mtp_time.setTime(hours, minutes, seconds);
            mtp_time.start();
            mtp_numLin.setVisibility(View.VISIBLE);
            mtd_resultRel.setVisibility(View.GONE);
            // Missing members = num minus the number of head images, never below 0; num 5 with 3
            // heads shows "2". The head-image code further down sets this text again.
            if (list.get(0).num - list.get(0).headImg.size() > 0) {
                mtp_num.setText((list.get(0).num - list.get(0).headImg.size()) + "");
            } else {
                mtp_num.setText("0");
            }
            // isTuan 0 makes the button join the order (go 1); any other value makes it invite
            // others (go 2).
            if (list.get(0).isTuan == 0) {
                mtd_btn.setText("一键拼团");
                go = 1;
            } else {
                mtd_btn.setText("邀请越多成功率越高哦");
                go = 2;
            }
            btnFlag = true;
        } else if (list.get(0).state == 1) {
            mtd_result_img.setVisibility(View.VISIBLE);
            mtd_result_img.setImageResource(R.drawable.mtd_success_img);
            mtp_time.setVisibility(View.GONE);
            mtp_numLin.setVisibility(View.GONE);
            mtd_resultRel.setVisibility(View.VISIBLE);
            if (list.get(0).isOne == 0) {
                mtd_btn.setText("去看看其他团购");
                btnFlag = true;
                go = 3;
                mtd_resultTv.setText("本次拼团已经结束啦！");
            } else {
                if (list.get(0).isTuan == 0) {
                    mtd_btn.setText("去看看其他团购");
                    btnFlag = true;
                    go = 3;
                    mtd_resultTv.setText("本次拼团已经结束啦！");
                } else {
                    // state_one 0 and 1 grey the button and disable it. Any state_one value other
                    // than 0, 1 or 2 changes neither the text nor btnFlag, so the button stays
                    // inactive.
                    if (list.get(0).state_one == 0) {
                        mtd_resultTv.setText("拼团成功啦！等待开奖中");
                        mtd_btn.setText("邀请越多成功率越高哦");
                        mtd_btn.setBackgroundResource(R.drawable.mtd_btn_gary_bg);
                        btnFlag = false;
                    } else if (list.get(0).state_one == 1) {
                        mtd_resultTv.setText("拼团成功啦！正在开奖请耐心等待…");
                        mtd_btn.setText("邀请越多成功率越高哦");
                        mtd_btn.setBackgroundResource(R.drawable.mtd_btn_gary_bg);
                        btnFlag = false;
                    } else if (list.get(0).state_one == 2) {
                        mtd_resultTv.setText("拼团成功啦！已开奖！");
                        mtd_btn.setText("再拼一次，中奖率更高哦");
                        mtd_btn.setBackgroundResource(R.drawable.mtd_btn_bg);
                        go = 3;
                        btnFlag = true;
                        mtd_kaiJiangLin.setVisibility(View.VISIBLE);
                        RequestOptions option1 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.head_default).transform(new GlideCircleTransform(MyTuanDetailsActivity.this));
                        Glide.with(MyTuanDetailsActivity.this).load(list.get(0).head_win).apply(option1).into(mtd_zhongjiang_img);//设置drawable图片
                        mtd_name.setText("用户昵称：" + list.get(0).name_win);
                        mtd_phone.setText(list.get(0).phone_win);
                    }
                }
            }
        } else {
            mtd_result_img.setVisibility(View.VISIBLE);
            mtd_result_img.setImageResource(R.drawable.mtd_fail_img);
            mtp_time.setVisibility(View.GONE);
            mtp_numLin.setVisibility(View.GONE);
            mtd_resultRel.setVisibility(View.VISIBLE);
            mtd_resultTv.setText("本次拼团已经结束啦！");
            mtd_btn.setText("再开一团，邀请越多成功率越高");
            btnFlag = true;
            go = 4;
        }
        // With more head images than num, every head image gets a slot and the missing count is
        // forced to "0". Otherwise num slots are drawn. In both cases the first slot gets its own
        // background.
        if (list.get(0).headImg.size() > list.get(0).num) {
            for (int i = 0; i < list.get(0).headImg.size(); i++) {
                View view1 = View.inflate(MyTuanDetailsActivity.this, R.layout.view_tp_head, null);
                ImageView im = (ImageView) view1.findViewById(R.id.head);
                RelativeLayout rel = (RelativeLayout) view1.findViewById(R.id.rel);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = DensityUtil.dip2px(MyTuanDetailsActivity.this, 8);
                view1.setLayoutParams(params);
                if (i == 0) {
                    rel.setBackgroundResource(R.drawable.view_tp_head_bg);
                } else {
                    rel.setBackgroundResource(R.drawable.view_tp_head_default_bg);
                }
                RequestOptions option1 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.head_default).transform(new GlideCircleTransform(MyTuanDetailsActivity.this));
                Glide.with(MyTuanDetailsActivity.this).load(list.get(0).headImg.get(i)).apply(option1).into(im);//设置drawable图片
                // Six slots or fewer go in the LinearLayout row; more go in mtp_imgLin. The choice
                // is made again for every slot, with the same result each time.
                if (list.get(0).headImg.size() <= 6) {
                    mtp_imgLin.setVisibility(View.GONE);
                    mtp_imgLin1.setVisibility(View.VISIBLE);
                    mtp_imgLin1.addView(view1);
                } else {
                    mtp_imgLin.setVisibility(View.VISIBLE);
                    mtp_imgLin1.setVisibility(View.GONE);
                    mtp_imgLin.addView(view1);
                }
            }
            mtp_num.setText("0");
        } else {
            // num 5 with 3 head images draws five slots: three loaded avatars and two grey
            // placeholders.
            for (int i = 0; i < list.get(0).num; i++) {
                View view1 = View.inflate(MyTuanDetailsActivity.this, R.layout.view_tp_head, null);
                ImageView im = (ImageView) view1.findViewById(R.id.head);
                RelativeLayout rel = (RelativeLayout) view1.findViewById(R.id.rel);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = DensityUtil.dip2px(MyTuanDetailsActivity.this, 8);
                view1.setLayoutParams(params);
                if (i == 0) {
                    rel.setBackgroundResource(R.drawable.view_tp_head_bg);
                } else {
                    rel.setBackgroundResource(R.drawable.view_tp_head_default_bg);
                }
                // Slots past the end of headImg get the grey placeholder instead of a loaded
                // image.
                if (i < list.get(0).headImg.size()) {
                    RequestOptions option1 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.head_default).transform(new GlideCircleTransform(MyTuanDetailsActivity.this));
                    Glide.with(MyTuanDetailsActivity.this).load(list.get(0).headImg.get(i)).apply(option1).into(im);//设置drawable图片
                } else {
                    im.setImageResource(R.drawable.head_gary);
                }
                if (list.get(0).num <= 6) {
                    mtp_imgLin.setVisibility(View.GONE);
                    mtp_imgLin1.setVisibility(View.VISIBLE);
                    mtp_imgLin1.addView(view1);
                } else {
                    mtp_imgLin.setVisibility(View.VISIBLE);
                    mtp_imgLin1.setVisibility(View.GONE);
                    mtp_imgLin.addView(view1);
                }
            }
            // In this branch headImg.size() is at most num, so the count is never negative; num
            // equal to the head count shows "0".
            mtp_num.setText((list.get(0).num - list.get(0).headImg.size()) + "");
        }
        // A null or empty member list hides the whole section instead of showing an empty list.
        if (list.get(0).list == null || list.get(0).list.size() == 0) {
            mtd_listLin.setVisibility(View.GONE);
        } else {
            mtd_listLin.setVisibility(View.VISIBLE);
            ada = new TgdAdapter(MyTuanDetailsActivity.this, list.get(0).list);
            mtd_lv.setAdapter(ada);
        }
        // The hot grid follows the same rule, and its items are what onItemClick indexes.
        if (list.get(0).hot == null||list.get(0).hot.size() == 0) {
            mtp_hotListLin.setVisibility(View.GONE);
        }else{
            mtp_hotListLin.setVisibility(View.VISIBLE);
            adapter = new TpAdapter(list.get(0).hot, MyTuanDetailsActivity.this);
            mtd_grid.setAdapter(adapter);
        }
        // The circular avatar of head_tuan and the str text close the page whatever the state.
        RequestOptions option1 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.head_default).transform(new GlideCircleTransform(MyTuanDetailsActivity.this));
        Glide.with(MyTuanDetailsActivity.this).load(list.get(0).head_tuan).apply(option1).into(mtd_tuanImg);//设置drawable图片
        mtd_tuan_str.setText(list.get(0).str);
    }

    /**
     * On "time_tp" the button turns grey and btnFlag goes false, so later taps on mtd_btn do
     * nothing; go is left unchanged.
     */
    private BroadcastReceiver broad2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("time_tp".equals(intent.getAction())) {
                mtd_btn.setBackgroundResource(R.drawable.mtd_btn_gary_bg);
                btnFlag = false;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(MyTuanDetailsActivity.this, TgDetailsActivity.class);
        i.putExtra("id", list.get(0).hot.get(position).id);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broad2);
    }
}
