/*
 * Shows a user's performance summary for one of four periods (this period, last month, last three
 * months or this year), with level badges, three value tiles and a detail list. initData binds the
 * views and requests data. Later requests come when the fragment is shown again or a period is
 * picked. update sends the current time code to the server through the application's thread pool
 * and tags each request with a sequence number. Only the newest reply reaches hand, which stores
 * the list and calls updateUI when err is 0. The popup rows and time share the selected period;
 * clear resets the row styling before one row is highlighted again.
 */
package fragment;

import activity.DuDaoListActivty;
import activity.MyApplication;
import activity.RebateActivity;

import adapter.DddAdapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseHandler;

import bean.DuDaoInfo;
import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import contract.IContract;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import newbeas.BaseFragment;
import newbeas.BasePersenter;

import newutils.AppStatusBarUtil;

import thread.HttpThread;

import utils.GlideCircleTransform;
import utils.TimeUtil;

import view.PullList;

public class DataFragment<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseFragment<M, V, P> implements View.OnClickListener {

    /**
     * Supplies the layout inflated for this fragment.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_data;
    }

    /**
     * No model, view or presenter is supplied; all loading goes through update and the handler
     * instead.
     */
    @Override
    public M createModel() {
        return null;
    }

    @Override
    public V createView() {
        return null;
    }

    @Override
    public P createPersenter() {
        return null;
    }

    private RelativeLayout dudao_timeRel, dudao_yingli, dudao_me, dudao_guanlian, dudao_backRel;
    private TextView dudao_time, dudao_name, dudao_level;
    private TextView dudao_jibieTv1, dudao_jibieTv2, dudao_jibieTv3, dudao_jibieTv4;
    private TextView dudao_left_up, dudao_left_down, dudao_left_down_danwei;
    private TextView dudao_center_up, dudao_center_down, dudao_center_down_danwei;
    private TextView dudao_right_up, dudao_right_down, dudao_right_down_danwei;
    private ImageView dudao_head, dudao_img1, dudao_img2, dudao_img3, dudao_img4;
    /**
     * Images the four badge views had when the layout was bound, so every refresh can reset the
     * badges before filling them for the new level.
     */
    private Drawable[] badgeDefaults;
    /**
     * Incremented once per update call; a reply is forwarded only when its captured number still
     * equals this value.
     */
    private int requestSeq;
    private PullList dudao_lv;
    private LinearLayout dudao_timeLin;
    private TextView dudao_time_1, dudao_time_2, dudao_time_3, dudao_time_4;
    private TextView dudao_listTv, dudao_btnName;
    private TextView dudao_shuoming;
    /**
     * Replaced wholesale by the handler with each accepted reply; only element 0 is read.
     */
    private List<DuDaoInfo> list = new ArrayList<DuDaoInfo>();
    private DddAdapter adapter;
    private TextView dudao_tishi;
    private LinearLayout dudao_Lin;
    private TimeUtil ti;
    /**
     * Selected period code, 1 to 4, matching the four popup rows and sent to the server as the
     * time parameter; it starts at 1.
     */
    private int time = 1;

    /**
     * Views must be bound before update runs, because the reply handler writes into them.
     */
    @Override
    public void initData() {
        super.initData();
        initView();
        update();
    }

    /**
     * Each time the fragment becomes visible again, the status bar color is reset and data is
     * reloaded for the currently selected period.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            AppStatusBarUtil.setStatusBarColor(getActivity(), R.color.fff);
            update();
        }
    }

    /**
     * Binds every view once and registers this fragment as the click listener for the popup rows,
     * the period header and the three navigation entries.
     */
    private void initView() {
        dudao_timeRel =  getView(R.id.dudao_timeRel);
        dudao_timeRel.setOnClickListener(this);
        dudao_yingli =  getView(R.id.dudao_yingli);
        dudao_yingli.setOnClickListener(this);
        dudao_me =  getView(R.id.dudao_me);
        dudao_me.setOnClickListener(this);
        dudao_guanlian =  getView(R.id.dudao_guanlian);
        dudao_guanlian.setOnClickListener(this);

        dudao_shuoming =  getView(R.id.dudao_shuoming);
        dudao_shuoming.setOnClickListener(this);

        dudao_time =  getView(R.id.dudao_time);

        dudao_name =  getView(R.id.dudao_name);
        dudao_level =  getView(R.id.dudao_level);

        dudao_jibieTv1 =  getView(R.id.dudao_jibieTv1);
        dudao_jibieTv2 =  getView(R.id.dudao_jibieTv2);
        dudao_jibieTv3 =  getView(R.id.dudao_jibieTv3);
        dudao_jibieTv4 =  getView(R.id.dudao_jibieTv4);

        dudao_left_up =  getView(R.id.dudao_left_up);
        dudao_left_down =  getView(R.id.dudao_left_down);
        dudao_left_down_danwei =  getView(R.id.dudao_left_down_danwei);

        dudao_center_up =  getView(R.id.dudao_center_up);
        dudao_center_down =  getView(R.id.dudao_center_down);
        dudao_center_down_danwei =  getView(R.id.dudao_center_down_danwei);

        dudao_right_up =  getView(R.id.dudao_right_up);
        dudao_right_down =  getView(R.id.dudao_right_down);
        dudao_right_down_danwei =  getView(R.id.dudao_right_down_danwei);

        dudao_head =  getView(R.id.dudao_head);
        dudao_img1 =  getView(R.id.dudao_img1);
        dudao_img2 =  getView(R.id.dudao_img2);
        dudao_img3 =  getView(R.id.dudao_img3);
        dudao_img4 =  getView(R.id.dudao_img4);
        // Captured here, before any reply has changed them, so they hold the layout's original
        // badge images.
        badgeDefaults = new Drawable[]{dudao_img1.getDrawable(), dudao_img2.getDrawable(),
                dudao_img3.getDrawable(), dudao_img4.getDrawable()};

        dudao_lv =  getView(R.id.dudao_lv);

        dudao_timeLin =  getView(R.id.dudao_timeLin);

        dudao_time_1 =  getView(R.id.dudao_time_1);
        dudao_time_1.setOnClickListener(this);
        dudao_time_2 =  getView(R.id.dudao_time_2);
        dudao_time_2.setOnClickListener(this);
        dudao_time_3 =  getView(R.id.dudao_time_3);
        dudao_time_3.setOnClickListener(this);
        dudao_time_4 =  getView(R.id.dudao_time_4);
        dudao_time_4.setOnClickListener(this);

        dudao_listTv =  getView(R.id.dudao_listTv);
        dudao_btnName =  getView(R.id.dudao_btnName);

        dudao_tishi =  getView(R.id.dudao_tishi);
        dudao_Lin =  getView(R.id.dudao_Lin);

        ti = new TimeUtil();
    }

    /**
     * The four period rows share one pattern: clear all rows, highlight the tapped one, store its
     * code, reload, close the popup and set the header label.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dudao_time_1:
                clear();
                dudao_time_1.setBackgroundResource(R.drawable.dudao_time_down);
                dudao_time_1.setTextColor(getResources().getColor(R.color.mp_bg));

                time = 1;
                update();
                dudao_timeLin.setVisibility(View.GONE);
                // before the first response arrives the list is still empty
                if (!list.isEmpty()) {
                    // Period 1 has no fixed label; its header shows the date from the last reply,
                    // and updateUI rewrites it when the new reply arrives.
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
                // Periods 2 to 4 use fixed labels, so the header changes at once, before the reply
                // arrives.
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
            // Toggles the period popup; on opening, the highlight is rebuilt from time, so the row
            // shown as selected always matches the period last requested.
            case R.id.dudao_timeRel:
                if (dudao_timeLin.getVisibility() == View.VISIBLE) {
                    dudao_timeLin.setVisibility(View.GONE);
                } else {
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
                }
                break;
            case R.id.dudao_yingli:
                startActivity(new Intent(getActivity(), RebateActivity.class));
                break;
            case R.id.dudao_me:
                Intent intent2 = new Intent(getActivity(), DuDaoListActivty.class);
                // The from extra picks which list the target activity shows: 0 for this entry, 1
                // for the linked entry below.
                intent2.putExtra("from", 0);
                startActivity(intent2);
                break;
            case R.id.dudao_guanlian:
                Intent intent = new Intent(getActivity(), DuDaoListActivty.class);
                intent.putExtra("from", 1);
                startActivity(intent);
                break;
        }
    }


    /**
     * Fills the whole screen from element 0 of the reply. It needs a non-empty list, at least four
     * entries in str and non-empty tile values, because each index or substring call below throws
     * otherwise.
     */
    private void updateUI(List<DuDaoInfo> list) {
        // The date label is applied only for period 1; the other periods keep the fixed label set
        // in onClick.
        if (time == 1) {
            dudao_time.setText(list.get(0).date);
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xyh_default).transform(new GlideCircleTransform(getActivity()));
        Glide.with(this).load(list.get(0).head).apply(options).into(dudao_head);

        // An empty tip hides the tip row; any other text shows it.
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
        // Each of the four level labels takes one entry of str in order.
        dudao_jibieTv1.setText(list.get(0).str.get(0));
        dudao_jibieTv2.setText(list.get(0).str.get(1));
        dudao_jibieTv3.setText(list.get(0).str.get(2));
        dudao_jibieTv4.setText(list.get(0).str.get(3));

        // Badges fill cumulatively: levelNum 2 sets img1 and img2, and 0 or less sets none. All
        // four are first restored to their initial images.
        dudao_img1.setImageDrawable(badgeDefaults[0]);
        dudao_img2.setImageDrawable(badgeDefaults[1]);
        dudao_img3.setImageDrawable(badgeDefaults[2]);
        dudao_img4.setImageDrawable(badgeDefaults[3]);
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

        // the last character of each value is its unit
        dudao_left_up.setText(list.get(0).leftTitle);
        String leftUnit = list.get(0).leftValue.substring(list.get(0).leftValue.length() - 1);
        dudao_left_down_danwei.setText(leftUnit);
        dudao_left_down.setText(list.get(0).leftValue.substring(0, list.get(0).leftValue.length() - 1));

        dudao_center_up.setText(list.get(0).centerTitle);
        String centerUnit = list.get(0).centerValue.substring(list.get(0).centerValue.length() - 1);
        dudao_center_down_danwei.setText(centerUnit);
        dudao_center_down.setText(list.get(0).centerValue.substring(0, list.get(0).centerValue.length() - 1));

        dudao_right_up.setText(list.get(0).rightTitle);
        String rightUnit = list.get(0).rightValue.substring(list.get(0).rightValue.length() - 1);
        dudao_right_down_danwei.setText(rightUnit);
        dudao_right_down.setText(list.get(0).rightValue.substring(0, list.get(0).rightValue.length() - 1));
        // A new adapter is built on each reply, so the list always shows only the latest period's
        // rows.
        adapter = new DddAdapter(list.get(0).list, getActivity());
        dudao_lv.setAdapter(adapter);

        // A flag of 0 hides the matching navigation entry, and any other value shows it; the same
        // rule applies to isGuanLian below.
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

    /**
     * Receives only replies that update has let through as current. It acts on what 200 with arg1
     * 1, the tag update sets, and redraws only when element 0 reports err 0.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    // The stored list is also what onClick reads for the period 1 label.
                    list = (List<DuDaoInfo>) msg.obj;
                    if (list.get(0).err == 0) {
                        updateUI(list);
                    }
                }
            }
        }
    };

    /**
     * Starts a background request for the selected period. The query is the common parameters from
     * HttpModel plus "&time=" and the period code, for example "&time=3".
     */
    private void update() {
        NetStrInfo netStrInfo = new NetStrInfo();
        // Set to 1, the only arg1 value hand acts on.
        netStrInfo.arg1 = 1;
        netStrInfo.isShow = false;
        netStrInfo.ctx = getActivity();
        netStrInfo.GetPramase = HttpModel.GetPramas(getActivity()) + "&time=" + time;
        // Example: picking period 2 and then period 3 quickly makes requests 1 and 2, and
        // requestSeq becomes 2. A late reply to request 1 fails the check below and is not passed
        // to hand, so it cannot overwrite period 3's data.
        final int seq = ++requestSeq;
        netStrInfo.hand = new BaseHandler() {
            @Override
            public void handleMessage(Message msg) {
                if (seq == requestSeq) {
                    hand.handleMessage(msg);
                } else {
                    // A stale reply gets only the base handler's default handling and never
                    // touches the stored list or the views.
                    super.handleMessage(msg);
                }
            }
        };
        netStrInfo.interfaceStr = HttpModel.duDao_yeJiUrl;
        netStrInfo.netFlag = 2;
        ((MyApplication) getActivity().getApplicationContext()).pool.execute(new HttpThread(netStrInfo));
    }

    /**
     * Puts all four period rows back in the unselected style. Callers then highlight exactly one
     * row, so at most one appears selected.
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

}
