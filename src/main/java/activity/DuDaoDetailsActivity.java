/*
 * Shows a detail page for the uid passed in the launching Intent. It requests data from
 * HttpModel.duDao_detailsUrl for a chosen time range, then fills the header, three value panels
 * and a PullList from the first item of the reply. initList relies on the views and TimeUtil
 * created in initView; it sets the default range label and sends the first request through
 * update(). The range buttons in onClick change the shared field time and call update() again, so
 * each request carries the range currently selected. Replies come back through hand, which calls
 * updateUI only when the first item reports err 0.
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

import bean.DddLvInfo;
import bean.DuDaoDetailsInfo;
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

/**
 * 毒导 -- 详情页面
 */
public class DuDaoDetailsActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout ddd_backRel, ddd_timeRel, ddd_order,ddd_see;
    private TextView ddd_title, ddd_time, ddd_name, ddd_level, ddd_login, ddd_left_up, ddd_left_down, ddd_center_up, ddd_center_down, ddd_right_up,
            ddd_right_down, ddd_left_down_danwei, ddd_center_down_danwei, ddd_right_down_danwei, ddd_time_1, ddd_time_2, ddd_time_3, ddd_time_4;
    private ImageView ddd_head;
    private PullList ddd_lv;
    private LinearLayout ddd_timeLin;
    private TextView ddd_listTv;

    /**
     * Read from the "uid" extra; sent with every request and passed on as "id" or "jiLu_id" to the
     * activities opened from this page.
     */
    private String uid;
    private TimeUtil ti;

    /**
     * Holds the latest reply list; updateUI reads only its first element.
     */
    private List<DuDaoDetailsInfo> list = new ArrayList<>();
    private List<DddLvInfo> allList = new ArrayList<>();
    /**
     * Range code sent as the time parameter. 1 is the default, and 2, 3 and 4 are set by the
     * matching panel buttons; onClick also uses it to decide which button to highlight.
     */
    private int time = 1;
    private DddAdapter adapter;
    /**
     * Any value other than 0 or 1 makes the order button do nothing.
     */
    private int from;//0 跳转毒导订单  1 跳转关联订单

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_ddd);

        ddd_backRel = (RelativeLayout) f(R.id.ddd_backRel);
        ddd_backRel.setOnClickListener(this);

        ddd_timeRel = (RelativeLayout) f(R.id.ddd_timeRel);
        ddd_timeRel.setOnClickListener(this);

        ddd_title = (TextView) f(R.id.ddd_title);
        ddd_time = (TextView) f(R.id.ddd_time);
        ddd_name = (TextView) f(R.id.ddd_name);
        ddd_level = (TextView) f(R.id.ddd_level);
        ddd_login = (TextView) f(R.id.ddd_login);
        ddd_left_up = (TextView) f(R.id.ddd_left_up);
        ddd_left_down = (TextView) f(R.id.ddd_left_down);
        ddd_left_down_danwei = (TextView) f(R.id.ddd_left_down_danwei);
        ddd_center_up = (TextView) f(R.id.ddd_center_up);
        ddd_center_down = (TextView) f(R.id.ddd_center_down);
        ddd_center_down_danwei = (TextView) f(R.id.ddd_center_down_danwei);
        ddd_right_up = (TextView) f(R.id.ddd_right_up);
        ddd_right_down = (TextView) f(R.id.ddd_right_down);
        ddd_right_down_danwei = (TextView) f(R.id.ddd_right_down_danwei);
        ddd_time_1 = (TextView) f(R.id.ddd_time_1);
        ddd_time_1.setOnClickListener(this);
        ddd_time_2 = (TextView) f(R.id.ddd_time_2);
        ddd_time_2.setOnClickListener(this);
        ddd_time_3 = (TextView) f(R.id.ddd_time_3);
        ddd_time_3.setOnClickListener(this);
        ddd_time_4 = (TextView) f(R.id.ddd_time_4);
        ddd_time_4.setOnClickListener(this);

        ddd_head = (ImageView) f(R.id.ddd_head);

        ddd_lv = (PullList) f(R.id.ddd_lv);

        ddd_timeLin = (LinearLayout) f(R.id.ddd_timeLin);

        ddd_listTv = (TextView) f(R.id.ddd_listTv);

        ddd_order = (RelativeLayout) f(R.id.ddd_order);
        ddd_order.setOnClickListener(this);
        ddd_see = (RelativeLayout) f(R.id.ddd_see);
        ddd_see.setOnClickListener(this);

        // Extras are read only when an Intent is present; otherwise uid stays null and from stays
        // 0.
        if (getIntent() != null) {
            uid = getIntent().getStringExtra("uid");
            from = getIntent().getIntExtra("from",0);
        }

        ti = new TimeUtil();
    }

    @Override
    protected void initList() {
        super.initList();
        // Label for range 1, built from TimeUtil's current year and month; update() then fetches
        // that range.
        ddd_time.setText(ti.getYear() + "/" + ti.getMonth() + "/01-昨天");
        update();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ddd_backRel:
                finish();
                break;
            // Opens the range panel, resets all four buttons with clear(), then highlights the one
            // matching time; any value other than 1, 2 or 3 highlights the fourth.
            case R.id.ddd_timeRel:
                ddd_timeLin.setVisibility(View.VISIBLE);
                clear();
                if (time == 1) {
                    ddd_time_1.setBackgroundResource(R.drawable.dudao_time_down);
                    ddd_time_1.setTextColor(getResources().getColor(R.color.mp_bg));
                } else if (time == 2) {
                    ddd_time_2.setBackgroundResource(R.drawable.dudao_time_down);
                    ddd_time_2.setTextColor(getResources().getColor(R.color.mp_bg));
                } else if (time == 3) {
                    ddd_time_3.setBackgroundResource(R.drawable.dudao_time_down);
                    ddd_time_3.setTextColor(getResources().getColor(R.color.mp_bg));
                } else {
                    ddd_time_4.setBackgroundResource(R.drawable.dudao_time_down);
                    ddd_time_4.setTextColor(getResources().getColor(R.color.mp_bg));
                }
                break;
            // Each range button follows the same order: reset all buttons, highlight itself, and
            // store its code in time before update() so the request carries the new range; then it
            // hides the panel and relabels.
            case R.id.ddd_time_1:
                clear();
                ddd_time_1.setBackgroundResource(R.drawable.dudao_time_down);
                ddd_time_1.setTextColor(getResources().getColor(R.color.mp_bg));
                time = 1;
                update();
                ddd_timeLin.setVisibility(View.GONE);
                ddd_time.setText(ti.getYear() + "/" + ti.getMonth() + "/01-昨天");
                break;
            case R.id.ddd_time_2:
                clear();
                ddd_time_2.setBackgroundResource(R.drawable.dudao_time_down);
                ddd_time_2.setTextColor(getResources().getColor(R.color.mp_bg));
                time = 2;
                update();
                ddd_timeLin.setVisibility(View.GONE);
                ddd_time.setText("上月");
                break;
            case R.id.ddd_time_3:
                clear();
                ddd_time_3.setBackgroundResource(R.drawable.dudao_time_down);
                ddd_time_3.setTextColor(getResources().getColor(R.color.mp_bg));
                time = 3;
                update();
                ddd_timeLin.setVisibility(View.GONE);
                ddd_time.setText("近3个月");
                break;
            case R.id.ddd_time_4:
                clear();
                ddd_time_4.setBackgroundResource(R.drawable.dudao_time_down);
                ddd_time_4.setTextColor(getResources().getColor(R.color.mp_bg));
                time = 4;
                update();
                ddd_timeLin.setVisibility(View.GONE);
                ddd_time.setText("今年");
                break;
            // from picks the order screen; both screens receive uid under the "id" extra.
            case R.id.ddd_order:
                if (from == 0) {
                    intent = new Intent(DuDaoDetailsActivity.this, DuDaoOrderActivity.class);
                    intent.putExtra("id", uid);
                    startActivity(intent);
                } else if (from == 1) {
                    intent = new Intent(DuDaoDetailsActivity.this, DuDaoGuanLianOrderActivity.class);
                    intent.putExtra("id", uid);
                    startActivity(intent);
                }
                break;

            // The same uid is handed to the login record screen, but under the "jiLu_id" extra.
            case R.id.ddd_see:
                intent = new Intent(DuDaoDetailsActivity.this, LoginRecordActivity.class);
                intent.putExtra("jiLu_id", uid);
                startActivity(intent);
                break;

        }
    }

    /**
     * Fills every view from list.get(0) alone, so the reply must hold at least one item. Each of
     * leftValue, centerValue and rightValue is split at its last character: for "35%" the "%" goes
     * to the unit view and "35" to the value view.
     */
    private void updateUI(List<DuDaoDetailsInfo> list) {

        ddd_title.setText(list.get(0).title);
        // The head image is loaded by Glide with full disk caching, a placeholder while loading,
        // and GlideCircleTransform applied.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default)
                .transform(new GlideCircleTransform(this));
        Glide.with(this)
                .load(list.get(0).head)
                .apply(options)
                .into(ddd_head);
        ddd_listTv.setText(list.get(0).title2);
        ddd_name.setText(list.get(0).name);
        ddd_level.setText(list.get(0).level);
        ddd_login.setText("最近登录：" + list.get(0).time);

        ddd_left_up.setText(list.get(0).leftTitle);
        String leftUnit = list.get(0).leftValue.substring(list.get(0).leftValue.length() - 1);
        ddd_left_down_danwei.setText(leftUnit);
        ddd_left_down.setText(list.get(0).leftValue.substring(0, list.get(0).leftValue.length() - 1));

        ddd_center_up.setText(list.get(0).centerTitle);
        String centerUnit = list.get(0).centerValue.substring(list.get(0).centerValue.length() - 1);
        ddd_center_down_danwei.setText(centerUnit);
        ddd_center_down.setText(list.get(0).centerValue.substring(0, list.get(0).centerValue.length() - 1));

        ddd_right_up.setText(list.get(0).rightTitle);
        String rightUnit = list.get(0).rightValue.substring(list.get(0).rightValue.length() - 1);
        ddd_right_down_danwei.setText(rightUnit);
        ddd_right_down.setText(list.get(0).rightValue.substring(0, list.get(0).rightValue.length() - 1));

        // A new DddAdapter is built on every reply, so the PullList shows only the rows of the
        // latest range.
        adapter = new DddAdapter(list.get(0).list, DuDaoDetailsActivity.this);
        ddd_lv.setAdapter(adapter);
    }

    /**
     * Acts only on messages with what 200 and arg1 1, the tag update() sets; others pass to
     * BaseHandler and nothing more. The reply object is cast to the item list type unchecked.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    list = (List<DuDaoDetailsInfo>) msg.obj;
                    if (list.get(0).err == 0) {
                        updateUI(list);
                    }
                }
            }
        }
    };


    /**
     * Builds the request for the current uid and time on top of HttpModel.GetPramas and tags it
     * with arg1 1 so hand recognises the reply. It then runs the request on MyApplication.pool
     * rather than the calling thread.
     */
    private void update() {
        NetStrInfo netStrInfo = new NetStrInfo();
        netStrInfo.arg1 = 1;
        netStrInfo.ctx = this;
        netStrInfo.GetPramase = HttpModel.GetPramas(this) + "&uid=" + uid + "&time=" + time;
        netStrInfo.hand = hand;
        netStrInfo.interfaceStr = HttpModel.duDao_detailsUrl;
        netStrInfo.netFlag = 2;

        MyApplication.pool.execute(new HttpThread(netStrInfo));
    }

    /**
     * Resets all four range buttons to the unselected background and black text; every caller then
     * highlights one button.
     */
    private void clear(){
        ddd_time_1.setBackgroundResource(R.drawable.dudao_time_up);
        ddd_time_1.setTextColor(Color.BLACK);
        ddd_time_2.setBackgroundResource(R.drawable.dudao_time_up);
        ddd_time_2.setTextColor(Color.BLACK);
        ddd_time_3.setBackgroundResource(R.drawable.dudao_time_up);
        ddd_time_3.setTextColor(Color.BLACK);
        ddd_time_4.setBackgroundResource(R.drawable.dudao_time_up);
        ddd_time_4.setTextColor(Color.BLACK);
    }
}
