/*
 * Shows performance figures for a chosen period and links to list and rebate screens. initList
 * calls update, which posts a request carrying the period code time to the application's pool.
 * hand receives the reply and, when its err is 0, updateUI copies element 0 into the header, the
 * level icons, three stat blocks and the list adapter. Tapping the period box opens a panel of
 * four choices; picking one highlights it, stores its code in time and requests again. onClick,
 * hand and updateUI share the list and time fields, and both onClick and updateUI set the period
 * label.
 */
package activity;

import adapter.DddAdapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseHandler;

import bean.DuDaoInfo;
import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.GlideCircleTransform;
import utils.TimeUtil;

import view.PullList;

public class DuDaoActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout dudao_backRel;//返回键
    private TextView dudao_btnName;//按钮名称
    private TextView dudao_tishi;//提示信息
    private LinearLayout dudao_Lin;//提示信息
    private TextView dudao_listTv;//列表标题
    private ImageView dudao_head;//头像
    private TextView dudao_name;//名字
    private TextView dudao_level;//级别
    private TextView dudao_jibieTv1;//级别1
    private TextView dudao_jibieTv2;//级别2
    private TextView dudao_jibieTv3;//级别3
    private TextView dudao_jibieTv4;//级别4
    private ImageView dudao_img1;//级别图标
    private ImageView dudao_img2;//级别图标
    private ImageView dudao_img3;//级别图标
    private ImageView dudao_img4;//级别图标
    private TextView dudao_left_up;
    private TextView dudao_center_up;
    private TextView dudao_right_up;
    private TextView dudao_left_down;
    private TextView dudao_left_down_danwei;
    private TextView dudao_center_down;
    private TextView dudao_center_down_danwei;
    private TextView dudao_right_down;
    private TextView dudao_right_down_danwei;
    private TextView dudao_shuoming;//说明
    private PullList dudao_lv;//列表
    private DddAdapter adapter;
    private RelativeLayout dudao_timeRel;//选择时间
    private LinearLayout dudao_timeLin;//选择时间
    private TextView dudao_time_1, dudao_time_2, dudao_time_3, dudao_time_4;//选择时间
    private TextView dudao_time;//选择时间
    /**
     * These three entries open other screens. updateUI shows or hides dudao_me and dudao_guanlian
     * from the reply's flags.
     */
    private RelativeLayout dudao_yingli;//盈利
    private RelativeLayout dudao_me;//我的
    private RelativeLayout dudao_guanlian;//关联
    /**
     * Back row, bound to the dudao_backRel view id that onClick matches.
     */
    private RelativeLayout mRlBack;//返回键
    private TimeUtil timeUtil;

    /**
     * Latest reply, with everything updateUI shows in element 0. It changes only when a reply
     * arrives, so right after a period change it still holds the previous period's data.
     */
    private List<DuDaoInfo> list = new ArrayList<>();
    /**
     * Period code 1 to 4, matching dudao_time_1 to dudao_time_4 and sent as the time parameter.
     */
    private int time = 1;//时间筛选项

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_dudao);

        dudao_timeRel = (RelativeLayout) f(R.id.dudao_timeRel);
        dudao_timeRel.setOnClickListener(this);
        dudao_yingli = (RelativeLayout) f(R.id.dudao_yingli);
        dudao_yingli.setOnClickListener(this);
        dudao_me = (RelativeLayout) f(R.id.dudao_me);
        dudao_me.setOnClickListener(this);
        dudao_guanlian = (RelativeLayout) f(R.id.dudao_guanlian);
        dudao_guanlian.setOnClickListener(this);
        dudao_shuoming = (TextView) f(R.id.dudao_shuoming);
        dudao_shuoming.setOnClickListener(this);


        dudao_time = (TextView) f(R.id.dudao_time);
        dudao_name = (TextView) f(R.id.dudao_name);
        dudao_level = (TextView) f(R.id.dudao_level);

        dudao_jibieTv1 = (TextView) f(R.id.dudao_jibieTv1);
        dudao_jibieTv2 = (TextView) f(R.id.dudao_jibieTv2);
        dudao_jibieTv3 = (TextView) f(R.id.dudao_jibieTv3);
        dudao_jibieTv4 = (TextView) f(R.id.dudao_jibieTv4);

        dudao_left_up = (TextView) f(R.id.dudao_left_up);
        dudao_left_down = (TextView) f(R.id.dudao_left_down);
        dudao_left_down_danwei = (TextView) f(R.id.dudao_left_down_danwei);

        dudao_center_up = (TextView) f(R.id.dudao_center_up);
        dudao_center_down = (TextView) f(R.id.dudao_center_down);
        dudao_center_down_danwei = (TextView) f(R.id.dudao_center_down_danwei);

        dudao_right_up = (TextView) f(R.id.dudao_right_up);
        dudao_right_down = (TextView) f(R.id.dudao_right_down);
        dudao_right_down_danwei = (TextView) f(R.id.dudao_right_down_danwei);

        dudao_head = (ImageView) f(R.id.dudao_head);
        mRlBack = (RelativeLayout) f(R.id.dudao_backRel);
        mRlBack.setOnClickListener(this);

        dudao_img1 = (ImageView) f(R.id.dudao_img1);
        dudao_img2 = (ImageView) f(R.id.dudao_img2);
        dudao_img3 = (ImageView) f(R.id.dudao_img3);
        dudao_img4 = (ImageView) f(R.id.dudao_img4);

        dudao_lv = (PullList) f(R.id.dudao_lv);

        dudao_timeLin = (LinearLayout) f(R.id.dudao_timeLin);

        dudao_time_1 = (TextView) f(R.id.dudao_time_1);
        dudao_time_1.setOnClickListener(this);

        dudao_time_2 = (TextView) f(R.id.dudao_time_2);
        dudao_time_2.setOnClickListener(this);

        dudao_time_3 = (TextView) f(R.id.dudao_time_3);
        dudao_time_3.setOnClickListener(this);

        dudao_time_4 = (TextView) f(R.id.dudao_time_4);
        dudao_time_4.setOnClickListener(this);

        dudao_listTv = (TextView) f(R.id.dudao_listTv);
        dudao_btnName = (TextView) f(R.id.dudao_btnName);
        dudao_tishi = (TextView) f(R.id.dudao_tishi);
        dudao_Lin = (LinearLayout) f(R.id.dudao_Lin);

        timeUtil = new TimeUtil();

    }

    @Override
    protected void initList() {
        super.initList();
        // The first load uses the default period 1.
        update();
    }

    /**
     * Each call sends a new request with the current time, so time must be set before calling.
     * Earlier requests are not cancelled, so whichever reply arrives last decides what is shown.
     */
    private void update() {
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = this;
        // For example, after choosing the third period the query ends with "&time=3".
        info.GetPramase = HttpModel.GetPramas(this) + "&time=" + time;
        info.hand = hand;
        info.interfaceStr = HttpModel.duDao_yeJiUrl;
        info.netFlag = 2;
        MyApplication app = (MyApplication) getApplicationContext();
        app.pool.execute(new HttpThread(info));
    }

    /**
     * Acts only on what 200 with arg1 1. A reply with nonzero err is still stored in list but
     * leaves the screen showing the previous data, and element 0 is read without a size check.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    if (msg.arg1 == 1) {//业绩数据
                        list = (List<DuDaoInfo>) msg.obj;
                        if (list.get(0).err == 0) {
                            updateUI(list);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dudao_backRel:
                finish();
                break;
            case R.id.dudao_guanlian:
                // Same target as the dudao_me case; only the from extra differs, 1 here and 0
                // there.
                Intent intentguan = new Intent(DuDaoActivity.this, DuDaoListActivty.class);
                intentguan.putExtra("from", 1);
                startActivity(intentguan);
                break;
            case R.id.dudao_me:
                Intent intent = new Intent(DuDaoActivity.this, DuDaoListActivty.class);
                intent.putExtra("from", 0);
                startActivity(intent);
                break;
            case R.id.dudao_yingli:
                startActivity(new Intent(DuDaoActivity.this, RebateActivity.class));
                break;
            case R.id.dudao_timeRel:
                // Opens the panel and marks the period stored in time, so the highlight matches
                // the last successful choice, not whatever was shown before.
                dudao_timeLin.setVisibility(View.VISIBLE);
                clear();
                if (time == 1) {
                    dudao_time_1.setBackgroundResource(R.drawable.dudao_time_down);
                    dudao_time_1.setTextColor(getResources().getColor(R.color.mp_bg));
                } else if (time == 2) {
                    dudao_time_2.setBackgroundResource(R.drawable.dudao_time_down);
                    dudao_time_2.setTextColor(getResources().getColor(R.color.mp_bg));
                } else if (time == 3) {
                    dudao_time_3.setBackgroundResource(R.drawable.dudao_time_down);
                    dudao_time_3.setTextColor(getResources().getColor(R.color.mp_bg));
                } else {
                    dudao_time_4.setBackgroundResource(R.drawable.dudao_time_down);
                    dudao_time_4.setTextColor(getResources().getColor(R.color.mp_bg));
                }
                break;
            case R.id.dudao_time_1:
                // Each choice clears all highlights first so only one stays marked, then stores
                // its code and requests before hiding the panel.
                clear();
                dudao_time_1.setBackgroundResource(R.drawable.dudao_time_down);
                dudao_time_1.setTextColor(getResources().getColor(R.color.mp_bg));
                time = 1;
                update();
                dudao_timeLin.setVisibility(View.GONE);
                // The request is still pending, so this label uses the previous reply's date, and
                // updateUI later rewrites it from the new reply because time is 1. The empty check
                // covers a tap before any reply.
                if (!list.isEmpty()) {
                    dudao_time.setText(list.get(0).date);
                }
                break;
            case R.id.dudao_time_2:
                clear();
                dudao_time_2.setBackgroundResource(R.drawable.dudao_time_down);
                dudao_time_2.setTextColor(getResources().getColor(R.color.mp_bg));
                time = 2;
                update();
                dudao_timeLin.setVisibility(View.GONE);
                // Periods 2 to 4 get fixed labels because updateUI writes the date only for period
                // 1.
                dudao_time.setText("上月");
                break;
            case R.id.dudao_time_3:
                clear();
                dudao_time_3.setBackgroundResource(R.drawable.dudao_time_down);
                dudao_time_3.setTextColor(getResources().getColor(R.color.mp_bg));
                time = 3;
                update();
                dudao_timeLin.setVisibility(View.GONE);
                dudao_time.setText("近3个月");
                break;
            case R.id.dudao_time_4:
                clear();
                dudao_time_4.setBackgroundResource(R.drawable.dudao_time_down);
                dudao_time_4.setTextColor(getResources().getColor(R.color.mp_bg));
                time = 4;
                update();
                dudao_timeLin.setVisibility(View.GONE);
                dudao_time.setText("今年");
                break;
        }
    }

    /**
     * Resets all four choices to the unselected background and black text.
     */
    private void clear() {
        dudao_time_1.setBackgroundResource(R.drawable.dudao_time_up);
        dudao_time_1.setTextColor(Color.BLACK);
        dudao_time_2.setBackgroundResource(R.drawable.dudao_time_up);
        dudao_time_2.setTextColor(Color.BLACK);
        dudao_time_3.setBackgroundResource(R.drawable.dudao_time_up);
        dudao_time_3.setTextColor(Color.BLACK);
        dudao_time_4.setBackgroundResource(R.drawable.dudao_time_up);
        dudao_time_4.setTextColor(Color.BLACK);
    }

    /**
     * Expects element 0 to have a str list of at least four entries and non-null text fields. The
     * parameter shadows the field but is the same list hand just stored.
     */
    private void updateUI(List<DuDaoInfo> list) {
        // Only period 1 takes its label from the reply; the other periods keep the fixed labels
        // set in onClick.
        if (time == 1) {
            dudao_time.setText(list.get(0).date);
        }

        // The head image loads through Glide with full disk caching and the GlideCircleTransform,
        // showing the default head until the image is ready.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.head_default)
                .transform(new GlideCircleTransform(this));
        Glide.with(this)
                .load(list.get(0).head)
                .apply(options)
                .into(dudao_head);

        // An empty tiShi hides the whole hint row rather than showing a blank one.
        if (!list.get(0).tiShi.equals("")) {
            dudao_Lin.setVisibility(View.VISIBLE);
            dudao_tishi.setText(list.get(0).tiShi);
        } else {
            dudao_Lin.setVisibility(View.GONE);
        }
        dudao_name.setText(list.get(0).name);
        dudao_level.setText(list.get(0).level);
        dudao_listTv.setText(list.get(0).title);
        dudao_btnName.setText(list.get(0).btnName);

        dudao_jibieTv1.setText(list.get(0).str.get(0));
        dudao_jibieTv2.setText(list.get(0).str.get(1));
        dudao_jibieTv3.setText(list.get(0).str.get(2));
        dudao_jibieTv4.setText(list.get(0).str.get(3));

        // Levels fill cumulatively. levelNum 2 sets img1 and img2 and leaves img3 and img4 unlit.
        // All icons are first cleared, as the layout leaves them.
        dudao_img1.setImageDrawable(null);
        dudao_img2.setImageDrawable(null);
        dudao_img3.setImageDrawable(null);
        dudao_img4.setImageDrawable(null);
        // For example, a levelNum of 0 or less leaves all four icons empty, and 4 or more lights
        // all four.
        if (list.get(0).levelNum > 0) {
            dudao_img1.setImageResource(R.drawable.dudao_jibie_1_img);
            if (list.get(0).levelNum > 1) {
                dudao_img2.setImageResource(R.drawable.dudao_jibie_2_img);
                if (list.get(0).levelNum > 2) {
                    dudao_img3.setImageResource(R.drawable.dudao_jibie_3_img);
                    if (list.get(0).levelNum > 3) {
                        dudao_img4.setImageResource(R.drawable.dudao_jibie_4_img);
                    }
                }
            }
        }

        // Only the last character of each value is split off as its unit: "12.5%" puts "12.5" in
        // dudao_left_down and "%" in the unit view. An empty value makes substring throw
        // StringIndexOutOfBoundsException, since the index becomes -1.
        dudao_left_up.setText(list.get(0).leftTitle);
        String left = list.get(0).leftValue.substring(list.get(0).leftValue.length() - 1);
        dudao_left_down_danwei.setText(left);
        dudao_left_down.setText(list.get(0).leftValue.substring(0, list.get(0).leftValue.length() - 1));

        // Same split as the left block.
        dudao_center_up.setText(list.get(0).centerTitle);
        String center = list.get(0).centerValue.substring(list.get(0).centerValue.length() - 1);
        dudao_center_down_danwei.setText(center);
        dudao_center_down.setText(list.get(0).centerValue.substring(0, list.get(0).centerValue.length() - 1));

        dudao_right_up.setText(list.get(0).rightTitle);
        String right = list.get(0).rightValue.substring(list.get(0).rightValue.length() - 1);
        dudao_right_down_danwei.setText(right);
        dudao_right_down.setText(list.get(0).rightValue.substring(0, list.get(0).rightValue.length() - 1));

        // A new adapter is built on every reply, so the list always shows element 0's own list for
        // the latest period.
        adapter = new DddAdapter(list.get(0).list, DuDaoActivity.this);
        dudao_lv.setAdapter(adapter);

        // For both flags, 0 hides the entry and any other value shows it. Each reply sets
        // visibility explicitly, so an entry can reappear after being hidden.
        if (list.get(0).isDuDao == 0) {
            dudao_me.setVisibility(View.GONE);
        } else {
            dudao_me.setVisibility(View.VISIBLE);
        }
        if (list.get(0).isGuanLian == 0) {
            dudao_guanlian.setVisibility(View.GONE);
        } else {
            dudao_guanlian.setVisibility(View.VISIBLE);
        }

    }
}
