/*
 * Shows an auction screen with a banner carousel, up to five session tabs with a countdown, and a
 * grid of lots for the chosen session that loads more pages on pull-up. Every network result comes
 * back to the handler hand, keyed by arg1: 1 for the banner and session list, 2 for the first page
 * of a session, 3 for a further page and 4 for the removal of selected lots. The session list must
 * arrive first, because it fills dateList and then picks a default tab through seclet, which sets
 * changTime and requests page one. The tab, paging and removal paths share page, total, changTime
 * and allList. chooseFlag marks a selection mode that a long press enters and that the cancel,
 * all, noall and del broadcasts steer.
 */
package fragment;

import activity.MyApplication;
import activity.NewSgActivity;
import activity.PmDetailsActivity;
import activity.VideoListActivity;

import adapter.PmAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.NetStrInfo;
import bean.PmAdverstInfo;
import bean.PmInfo;
import bean.PmProductInfo;
import bean.PmTimeInfo;

import callback.AdversetCallBack;
import callback.ScrollViewListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.DateUtils;
import utils.ShareUtils;
import utils.TimeUtil;

import view.AdverstView2;
import view.MyGridView;
import view.PullableScrollView;
import view.RushBuyCountDownTimerView;

/**
 * The fragment is its own listener for clicks, grid taps, scroll changes and pull-up loads, so all
 * of these callbacks share the fields below.
 */
public class PmFragment extends Fragment implements View.OnClickListener, AdversetCallBack, AdapterView.OnItemClickListener,
        ScrollViewListener, PullableScrollView.OnLoadScrollListener {


    private PullableScrollView pull;
    private LinearLayout view_pm_liveLin, view_pm_State1;
    private ImageView view_pm_liveLin_gif;
    private RelativeLayout view_pm_huoDongRel;
    private TextView view_pm_huoDongRel_title, view_pm_huoDongRel_value;
    private RelativeLayout view_pm_Rel1, view_pm_Rel2, view_pm_Rel3, view_pm_Rel4;
    /**
     * time sits inside the scrolling content and time1 in the outer layout; getDate gives both the
     * same values, so the pinned copy matches the one in the list.
     */
    private RushBuyCountDownTimerView time, time1;
    private TextView view_pm_tiemTv, view_pm_tiemTv1;
    private RelativeLayout view_pm_rel1, view_pm_rel2, view_pm_rel3, view_pm_rel4, view_pm_rel5;
    private TextView view_pm_date1, view_pm_date2, view_pm_date3, view_pm_date4, view_pm_date5;
    private TextView view_pm_state1, view_pm_state2, view_pm_state3, view_pm_state4, view_pm_state5;
    private MyGridView gv;
    private TimeUtil timeUtil;
    /**
     * Holds the banner response; element 0 carries the banner entries, the session list, the
     * notice mode and its texts, and getDate reads sessions from it by tab index.
     */
    private List<PmAdverstInfo> adverstList = new ArrayList<>();
    private List<PmTimeInfo> timeList = new ArrayList<>();
    /**
     * Session keys in server order, one per session; index i is what tab i+1 sends as changTime,
     * and the list's size decides which tabs can be clicked.
     */
    private List<String> dateList = new ArrayList<>();
    private ShareUtils share;
    private DateUtils dateUtils;
    private LinearLayout frag_pm_parent;
    private AdverstView2 adverst;
    private LinearLayout view_pm_adverst;
    private HorizontalScrollView view_pm_hsc;
    private LinearLayout view_pm_State2;
    private View view, center, state;
    /**
     * The last page requested for the current session, starting at 1; onLoad raises it before
     * sending a request, and the handler lowers it again when that request fails.
     */
    private int page = 1;
    /**
     * Page count from the latest page response; it stays 0 until one arrives, so before the first
     * page onLoad's test total >= page (0 >= 1) fails and nothing is sent.
     */
    private int total = 0;
    /**
     * Key of the selected session; it stays null until a tab with a session is chosen, and seclet
     * sends no request while it is null.
     */
    private String changTime = null;
    private List<PmInfo> pmList = new ArrayList<>();
    /**
     * Every lot shown in the grid, gathered across the pages of one session; a tab choice clears
     * it and a successful removal prunes it.
     */
    private List<PmProductInfo> allList = new ArrayList<>();
    private PmAdapter adapter;
    /**
     * Placeholder image views for the carousel; each one carries its banner image address as a
     * tag.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * True while the grid is in selection mode; it blocks tab switches and opening the detail
     * screen, and it is reset by the cancel broadcast or by a successful removal.
     */
    private boolean chooseFlag = false;

    /**
     * Builds the views and then sends the banner request; initView must run first because initList
     * uses share, gv and pull.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.frag_pm, null);
        initView();
        initList();
        return view;
    }

    /**
     * Looks up views in two layouts: view is the fragment's root, and center is a second layout
     * that holds the tabs, the carousel and the grid and becomes the pull view's scrolling
     * content.
     */
    private void initView() {
        pull = (PullableScrollView) view.findViewById(R.id.frag_pm_SC);
        frag_pm_parent = (LinearLayout) view.findViewById(R.id.frag_pm_parent);

        view_pm_liveLin = (LinearLayout) view.findViewById(R.id.view_pm_liveLin);
        view_pm_liveLin.setOnClickListener(this);
        view_pm_liveLin_gif = (ImageView) view.findViewById(R.id.view_pm_liveLin_gif);
        view_pm_huoDongRel = (RelativeLayout) view.findViewById(R.id.view_pm_huoDongRel);
        view_pm_huoDongRel.setOnClickListener(this);
        view_pm_huoDongRel_title = (TextView) view.findViewById(R.id.view_pm_huoDongRel_title);
        view_pm_huoDongRel_value = (TextView) view.findViewById(R.id.view_pm_huoDongRel_value);

        center = View.inflate(getActivity(), R.layout.view_pm, null);

        view_pm_rel1 = (RelativeLayout) center.findViewById(R.id.view_pm_rel1);
        view_pm_rel2 = (RelativeLayout) center.findViewById(R.id.view_pm_rel2);
        view_pm_rel3 = (RelativeLayout) center.findViewById(R.id.view_pm_rel3);
        view_pm_rel4 = (RelativeLayout) center.findViewById(R.id.view_pm_rel4);
        view_pm_rel5 = (RelativeLayout) center.findViewById(R.id.view_pm_rel5);
        view_pm_rel1.setOnClickListener(this);
        view_pm_rel2.setOnClickListener(this);
        view_pm_rel3.setOnClickListener(this);
        view_pm_rel4.setOnClickListener(this);
        view_pm_rel5.setOnClickListener(this);
        view_pm_date1 = (TextView) center.findViewById(R.id.view_pm_date1);
        view_pm_date2 = (TextView) center.findViewById(R.id.view_pm_date2);
        view_pm_date3 = (TextView) center.findViewById(R.id.view_pm_date3);
        view_pm_date4 = (TextView) center.findViewById(R.id.view_pm_date4);
        view_pm_date5 = (TextView) center.findViewById(R.id.view_pm_date5);
        view_pm_state1 = (TextView) center.findViewById(R.id.view_pm_state1);
        view_pm_state2 = (TextView) center.findViewById(R.id.view_pm_state2);
        view_pm_state3 = (TextView) center.findViewById(R.id.view_pm_state3);
        view_pm_state4 = (TextView) center.findViewById(R.id.view_pm_state4);
        view_pm_state5 = (TextView) center.findViewById(R.id.view_pm_state5);
        gv = (MyGridView) center.findViewById(R.id.view_pm_gv);
        gv.setOnItemClickListener(this);
        view_pm_adverst = (LinearLayout) center.findViewById(R.id.view_pm_adverst);
        view_pm_hsc = (HorizontalScrollView) center.findViewById(R.id.view_pm_hsc);
        view_pm_State1 = (LinearLayout) center.findViewById(R.id.view_pm_State1);

        // These views come from the root, not from center; together they form the state bar that
        // onScrollChanged shows at the top once the content has scrolled far enough.
        view_pm_State2 = (LinearLayout) view.findViewById(R.id.view_pm_State2);
        view_pm_Rel3 = (RelativeLayout) view.findViewById(R.id.view_pm_Rel3);
        view_pm_Rel4 = (RelativeLayout) view.findViewById(R.id.view_pm_Rel4);
        view_pm_tiemTv1 = (TextView) view.findViewById(R.id.view_pm_tiemTv1);
        time1 = (RushBuyCountDownTimerView) view.findViewById(R.id.view_pm_time1);
        time1.setLay(R.layout.view_countdowntimer);

        // The in-list twins of the rows and countdown above; getDate switches both sets together.
        view_pm_Rel1 = (RelativeLayout) center.findViewById(R.id.view_pm_Rel1);
        view_pm_Rel2 = (RelativeLayout) center.findViewById(R.id.view_pm_Rel2);
        view_pm_tiemTv = (TextView) center.findViewById(R.id.view_pm_tiemTv);
        time = (RushBuyCountDownTimerView) center.findViewById(R.id.view_pm_time);
        time.setLay(R.layout.view_countdowntimer);

        // Placing center in the pull view makes it scroll; the two listeners that follow route
        // pull-up loads to onLoad and scroll moves to onScrollChanged.
        pull.addCenter(center);
        pull.setOnLoadListener(this);
        pull.setScrollViewListener(this);

        timeUtil = new TimeUtil();
        dateUtils = new DateUtils();
        share = new ShareUtils(getActivity());

        gv.setFocusable(false);
        adverst = new AdverstView2();

        // The receiver is registered with the activity here and unregistered in onDestroy; its
        // four actions let broadcasts from outside the fragment drive selection mode.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cancel");
        intentFilter.addAction("all");
        intentFilter.addAction("noall");
        intentFilter.addAction("del");
        getActivity().registerReceiver(pmReceiver, intentFilter);
    }

    /**
     * Sends the banner request tagged arg1 1 on the application's shared thread pool; the reply
     * reaches hand, which fills the carousel and the tabs.
     */
    private void initList() {
        NetStrInfo netStrInfo = new NetStrInfo();
        netStrInfo.arg1 = 1;
        netStrInfo.ctx = getActivity();
        netStrInfo.GetPramase = HttpModel.GetPramas(getActivity());
        netStrInfo.hand = hand;
        netStrInfo.interfaceStr = HttpModel.pm_adverstUrl;
        netStrInfo.netFlag = 2;
        ((MyApplication) getActivity().getApplicationContext()).pool.execute(new HttpThread(netStrInfo));

        //长按事件
        if (!share.readXML("VIP").equals("") && Integer.parseInt(share.readXML("VIP")) >= 11) {
            // The long press is offered only when the stored VIP value parses to 11 or more; it
            // broadcasts long, sets the pull view's no-more state to 1 as the last-page case does,
            // and switches the adapter and chooseFlag into selection mode.
            gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.setAction("long");
                    getActivity().sendBroadcast(intent);
                    pull.setNoMore(1);
                    adapter.setFlag(true);
                    adapter.notifyDataSetChanged();
                    chooseFlag = true;
                    return true;
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes what the banner reply and initView started: the carousel timer is stopped and the
        // receiver is unregistered.
        adverst.stopTime();
        getActivity().unregisterReceiver(pmReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_pm_rel1:
                // Tab clicks are ignored in selection mode, because a tab switch clears allList
                // and would drop the current selection. A tab with no session is ignored too.
                if (!chooseFlag && dateList.size() > 0) {
                    clearStyle();
                    seclet(v.getId());
                }
                break;
            case R.id.view_pm_rel2:
                // Each later tab needs one more session: tab 2 needs at least two keys in dateList
                // and tab 5 at least five, so seclet never reads past the list.
                if (!chooseFlag && dateList.size() > 1) {
                    clearStyle();
                    seclet(v.getId());
                }
                break;
            case R.id.view_pm_rel3:
                if (!chooseFlag && dateList.size() > 2) {
                    clearStyle();
                    seclet(v.getId());
                }
                break;
            case R.id.view_pm_rel4:
                if (!chooseFlag && dateList.size() > 3) {
                    clearStyle();
                    seclet(v.getId());
                }
                break;
            case R.id.view_pm_rel5:
                if (!chooseFlag && dateList.size() > 4) {
                    clearStyle();
                    seclet(v.getId());
                }
                break;

            // The notice row and the live row each open their own screen; which of them is visible
            // is decided by isTongZhi in the banner reply.
            case R.id.view_pm_huoDongRel:
                Intent intent = new Intent(getActivity(), NewSgActivity.class);
                startActivity(intent);
                break;
            case R.id.view_pm_liveLin:
                Intent intent1 = new Intent(getActivity(), VideoListActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Resets all five tab labels to black, so that seclet can then highlight just the chosen tab.
     */
    private void clearStyle() {
        view_pm_date1.setTextColor(Color.BLACK);
        view_pm_date2.setTextColor(Color.BLACK);
        view_pm_date3.setTextColor(Color.BLACK);
        view_pm_date4.setTextColor(Color.BLACK);
        view_pm_date5.setTextColor(Color.BLACK);
        view_pm_state1.setTextColor(Color.BLACK);
        view_pm_state2.setTextColor(Color.BLACK);
        view_pm_state3.setTextColor(Color.BLACK);
        view_pm_state4.setTextColor(Color.BLACK);
        view_pm_state5.setTextColor(Color.BLACK);
    }

    /**
     * Highlights the chosen tab, sets the countdown for its session and takes its key into
     * changTime; when there is a key it clears allList and requests page one of that session with
     * arg1 2.
     */
    private void seclet(int id) {
        // A tab switch always restarts paging, so the next onLoad after it asks for page 2.
        page = 1;
        switch (id) {
            case R.id.view_pm_rel1:
                view_pm_date1.setTextColor(getResources().getColor(R.color.pm_down));
                view_pm_state1.setTextColor(getResources().getColor(R.color.pm_down));
                getDate(0);
                // Only emptiness is checked here; the tab guards in onClick and the default choice
                // in hand ensure the index exists.
                if (dateList.size() > 0) {
                    changTime = dateList.get(0);
                }
                break;
            case R.id.view_pm_rel2:
                view_pm_date2.setTextColor(getResources().getColor(R.color.pm_down));
                view_pm_state2.setTextColor(getResources().getColor(R.color.pm_down));
                getDate(1);
                if (dateList.size() > 0) {
                    changTime = dateList.get(1);
                }
                break;
            case R.id.view_pm_rel3:
                view_pm_date3.setTextColor(getResources().getColor(R.color.pm_down));
                view_pm_state3.setTextColor(getResources().getColor(R.color.pm_down));
                getDate(2);
                if (dateList.size() > 0) {
                    changTime = dateList.get(2);
                }
                break;
            case R.id.view_pm_rel4:
                view_pm_date4.setTextColor(getResources().getColor(R.color.pm_down));
                view_pm_state4.setTextColor(getResources().getColor(R.color.pm_down));
                getDate(3);
                if (dateList.size() > 0) {
                    changTime = dateList.get(3);
                }
                break;
            case R.id.view_pm_rel5:
                view_pm_date5.setTextColor(getResources().getColor(R.color.pm_down));
                view_pm_state5.setTextColor(getResources().getColor(R.color.pm_down));
                getDate(4);
                if (dateList.size() > 0) {
                    changTime = dateList.get(4);
                }
                break;
            default:
                break;
        }
        // With no session key the grid keeps its current lots and no request is sent.
        if (changTime != null) {
            // Cleared before the request so that the first page replaces the previous session's
            // lots instead of extending them.
            allList.clear();
            NetStrInfo netStrInfo = new NetStrInfo();
            netStrInfo.arg1 = 2;
            netStrInfo.ctx = getActivity();
            // For example, with session key K the query gets "&changTime=K&page=1" appended.
            netStrInfo.GetPramase = HttpModel.GetPramas(getActivity()) + "&changTime=" + changTime + "&page=" + page;
            netStrInfo.hand = hand;
            netStrInfo.interfaceStr = HttpModel.pmUrl;
            netStrInfo.netFlag = 2;
            ((MyApplication) getActivity().getApplicationContext()).pool.execute(new HttpThread(netStrInfo));
        }
    }


    /**
     * Status 200 is handled, and of the others only a failed next page, which steps page back and
     * ends the footer's loading. arg1 echoes the value set on the NetStrInfo of the request.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply can arrive after the fragment has left its activity; getActivity then
            // returns null and the message is dropped before any view is touched.
            if (getActivity() == null) return;
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    if (msg.obj == null) {
                        return;
                    }
                    // Only element 0 of the reply is used, so it must exist; each of its banner
                    // entries gets a placeholder view, and the carousel is built from these views,
                    // the two indicator bitmaps and the measured height of its container.
                    adverstList = (List<PmAdverstInfo>) msg.obj;
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.point);
                    Bitmap bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.point_down);
                    for (int i = 0; i < adverstList.get(0).adverst.size(); i++) {
                        ImageView imageView = new ImageView(getActivity());
                        imageView.setImageResource(R.drawable.homepage_background);
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setTag(adverstList.get(0).adverst.get(i).img);
                        viewList.add(imageView);
                    }
                    adverst.create(getActivity(), bm, bm1, viewList, view_pm_adverst.getMeasuredHeight(), PmFragment.this, adverstList.get(0).adverst);
                    view_pm_adverst.addView(adverst.getView());
                    adverst.startTime();
                    Log.e("", "view_pm_adverst" + view_pm_adverst.getMeasuredWidth());
                    // Up to five sessions fill the tab labels, but every session is appended to
                    // dateList. For example, with three sessions tabs 1 to 3 get labels, dateList
                    // holds three keys, tabs 4 and 5 stay unclickable, and tab 2 is selected.
                    timeList = adverstList.get(0).list;
                    if (timeList != null) {
                        for (int i = 0; i < timeList.size(); i++) {
                            if (i == 0) {
                                // changStatus is a numeric string; state turns it into a label,
                                // and date turns changTime into a short day text.
                                view_pm_state1.setText(state(Integer.valueOf(timeList.get(0).changStatus)));
                                view_pm_date1.setText(date(timeList.get(0).changTime));
                            } else if (i == 1) {
                                view_pm_state2.setText(state(Integer.valueOf(timeList.get(1).changStatus)));
                                view_pm_date2.setText(date(timeList.get(1).changTime));
                            } else if (i == 2) {
                                view_pm_state3.setText(state(Integer.valueOf(timeList.get(2).changStatus)));
                                view_pm_date3.setText(date(timeList.get(2).changTime));
                            } else if (i == 3) {
                                view_pm_state4.setText(state(Integer.valueOf(timeList.get(3).changStatus)));
                                view_pm_date4.setText(date(timeList.get(3).changTime));
                            } else if (i == 4) {
                                view_pm_state5.setText(state(Integer.valueOf(timeList.get(4).changStatus)));
                                view_pm_date5.setText(date(timeList.get(4).changTime));
                            }
                            dateList.add(timeList.get(i).changTime);
                        }
                        // With more than one session the second tab is selected by default,
                        // otherwise the first, and none when there is no session.
                        if (timeList.size() > 1) {
                            seclet(view_pm_rel2.getId());
                        } else if (timeList.size() > 0) {
                            seclet(view_pm_rel1.getId());
                        }
                    }
                    // isTongZhi chooses the extra row: 0 hides both rows, 1 shows the live row
                    // with an animated image loaded by Glide, and 2 shows the notice row with its
                    // title and value; any other value leaves both rows as they were.
                    if (adverstList.get(0).isTongZhi == 0) {
                        view_pm_liveLin.setVisibility(View.GONE);
                        view_pm_huoDongRel.setVisibility(View.GONE);
                    } else if (adverstList.get(0).isTongZhi == 1) {
                        view_pm_liveLin.setVisibility(View.VISIBLE);
                        view_pm_huoDongRel.setVisibility(View.GONE);
                        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                        Glide.with(getActivity())
                                .asGif()
                                .load(R.drawable.live_gif)
                                .apply(options)
                                .into(view_pm_liveLin_gif);
                    } else if (adverstList.get(0).isTongZhi == 2) {
                        view_pm_liveLin.setVisibility(View.GONE);
                        view_pm_huoDongRel.setVisibility(View.VISIBLE);
                        view_pm_huoDongRel_title.setText(adverstList.get(0).title);
                        view_pm_huoDongRel_value.setText(adverstList.get(0).value);
                    }
                } else if (msg.arg1 == 2) {
                    // First page of a session: page and total come from element 0 of the reply,
                    // its lots are added to the list that seclet cleared, and the pull view's
                    // no-more state is reset to 0.
                    pmList = (List<PmInfo>) msg.obj;
                    Log.e("", pmList.size() + "");
                    page = pmList.get(0).page;
                    total = pmList.get(0).allpage;
                    allList.addAll(pmList.get(0).list);
                    pull.setNoMore(0);
                } else if (msg.arg1 == 3) {
                    // onLoad raised page before this request, so page above total means the
                    // fetched page is past the end. For example, with total 3 and page 3 loaded, a
                    // pull asks for page 4; here 4 > 3 shows a toast, broadcasts xianshi and sets
                    // the no-more state, and the return skips the adapter rebuild below.
                    if (page > total) {
                        Toast.makeText(getActivity(), "无更多页", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setAction("xianshi");
                        getActivity().sendBroadcast(intent);
                        pull.setNoMore(1);
                        return;
                    }
                    // Later pages keep page as onLoad raised it, refresh total from the reply and
                    // append their lots.
                    pmList.clear();
                    pmList = (List<PmInfo>) msg.obj;
                    total = pmList.get(0).allpage;
                    allList.addAll(pmList.get(0).list);
                    pull.finishLoading();
                } else if (msg.arg1 == 4) {
                    //取消关注
                    List<String> strList = new ArrayList<>();
                    strList = (List<String>) msg.obj;
                    // A first string of "0" means the removal succeeded; any other answer leaves
                    // the selection and the list as they are.
                    if (strList.get(0).equals("0")) {
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).flag) {
                                // Stepping i back after each removal keeps the loop from skipping
                                // the element that slides into slot i.
                                allList.remove(i);
                                i--;
                            }
                        }
                        Toast.makeText(getActivity(), "移除成功！", Toast.LENGTH_SHORT).show();
                        pull.setNoMore(0);
                        // Leaves selection mode in both the adapter and this fragment, then
                        // broadcasts delete.
                        adapter.setFlag(false);
                        chooseFlag = false;
                        Intent intent = new Intent();
                        intent.setAction("delete");
                        getActivity().sendBroadcast(intent);
                    }
                }
                // Every 200 reply that gets this far builds a new adapter over allList with the
                // current changTime and page, sets it on the grid and broadcasts yincang; this
                // includes a banner reply and a failed removal.
                adapter = new PmAdapter(getActivity(), allList, changTime, page);
                adapter.notifyDataSetChanged();
                gv.setAdapter(adapter);
                Intent intent = new Intent();
                intent.setAction("yincang");
                getActivity().sendBroadcast(intent);
            } else if (msg.arg1 == 3) {
                // A failed next page undoes onLoad's increment, so the next pull asks for the same
                // page again.
                page--;
                pull.finishLoading();
            }
        }
    };

    /**
     * Maps a session status to its label: 0 ended, 1 in progress and 2 preview; any other value
     * returns null.
     */
    private String state(int i) {
        String string = null;
        switch (i) {
            case 0:
                string = "已结束";
                break;
            case 1:
                string = "进行中";
                break;
            case 2:
                string = "预展中";
                break;
        }
        return string;
    }

    /**
     * The parameter is a session index into element 0's list, not a result page. Status 0 shows
     * Rel2 and Rel4 and hides the countdown rows, status 1 counts down to endTime, status 2 counts
     * down to kaiChangTime, and any other status leaves the rows unchanged.
     */
    private void getDate(int page) {
        if (adverstList.get(0).list.get(page).changStatus.equals("0")) {
            view_pm_Rel3.setVisibility(View.GONE);
            view_pm_Rel4.setVisibility(View.VISIBLE);
            view_pm_Rel1.setVisibility(View.GONE);
            view_pm_Rel2.setVisibility(View.VISIBLE);
        } else if (adverstList.get(0).list.get(page).changStatus.equals("1")) {
            view_pm_Rel3.setVisibility(View.VISIBLE);
            view_pm_Rel4.setVisibility(View.GONE);
            view_pm_tiemTv1.setText("距此场结束");
            view_pm_Rel1.setVisibility(View.VISIBLE);
            view_pm_Rel2.setVisibility(View.GONE);
            view_pm_tiemTv.setText("距此场结束");
            // getLong1 yields either null or a string whose parts parse as integers: the first two
            // characters, the next two and the rest become the three countdown values, so "013005"
            // gives 1, 30 and 5, and null gives 0, 0 and 0.
            String longTime = timeUtil.getLong1(adverstList.get(0).list.get(page).endTime);
            int time3 = 0, time4 = 0, time5 = 0;
            if (longTime != null) {
                time3 = Integer.parseInt(longTime.substring(0, 2));
                time4 = Integer.parseInt(longTime.substring(2, 4));
                time5 = Integer.parseInt(longTime.substring(4));
            }
            // Both countdowns are restarted with the same values, so the pinned bar and the
            // in-list bar stay in step.
            time1.setTime(time3, time4, time5);
            time1.start();
            time.setTime(time3, time4, time5);
            time.start();

        } else if (adverstList.get(0).list.get(page).changStatus.equals("2")) {
            view_pm_Rel3.setVisibility(View.VISIBLE);
            view_pm_Rel4.setVisibility(View.GONE);
            view_pm_tiemTv1.setText("距开场");
            view_pm_Rel1.setVisibility(View.VISIBLE);
            view_pm_Rel2.setVisibility(View.GONE);
            view_pm_tiemTv.setText("距开场");
            String time2 = timeUtil.getLong1(adverstList.get(0).list.get(page).kaiChangTime);
            int time3 = 0, time4 = 0, time5 = 0;
            if (time2 != null) {
                time3 = Integer.parseInt(time2.substring(0, 2));
                time4 = Integer.parseInt(time2.substring(2, 4));
                time5 = Integer.parseInt(time2.substring(4));
            }
            time1.setTime(time3, time4, time5);
            time1.start();
            time.setTime(time3, time4, time5);
            time.start();
        }
    }

    /**
     * Expects the month at positions 5 and 6 and the day from position 8 to the end, as in a
     * yyyy-MM-dd value. Month and day are compared as MMdd with now and with 24 hours from now in
     * the device's time zone; a match gives the today or tomorrow auction label, and anything else
     * gives the month and day with the Chinese month and day signs.
     */
    private String date(String time) {
        String month = time.substring(5, 7);
        String day = time.substring(8);
        SimpleDateFormat df = new SimpleDateFormat("MMdd");
        String format = df.format(new Date(System.currentTimeMillis()));
        String format1 = df.format(new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000));
        if ((month + day).equals(format)) {
            return "今日拍卖";
        } else if ((month + day).equals(format1)) {
            return "明日拍卖";
        } else {
            return month + "月" + day + "日";
        }
    }


    /**
     * Color callback from the carousel; nothing here reacts to it.
     */
    @Override
    public void adverstcall(int color) {
    }


    /**
     * Outside selection mode a grid tap opens the detail screen with the lot's id and image
     * address; in selection mode the tap does nothing here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!chooseFlag) {
            String productId = allList.get(position).id;
            Intent intent = new Intent(getActivity(), PmDetailsActivity.class);
            intent.putExtra("id", productId);
            intent.putExtra("img", allList.get(position).productImgUrl);
            startActivity(intent);
        }
    }

    /**
     * While page has not passed total, raises page and requests that page of the current changTime
     * with arg1 3. For example, page 1 with total 3 asks for page 2; once page is 4 and total is
     * 3, further pulls send nothing.
     */
    @Override
    public void onLoad(PullableScrollView view) {
        if (total >= page) {
            page = page + 1;
            NetStrInfo netStrInfo = new NetStrInfo();
            netStrInfo.arg1 = 3;
            netStrInfo.ctx = getActivity();
            netStrInfo.GetPramase = HttpModel.GetPramas(getActivity()) + "&changTime=" + changTime + "&page=" + page;
            netStrInfo.hand = hand;
            netStrInfo.interfaceStr = HttpModel.pmUrl;
            netStrInfo.netFlag = 2;
            ((MyApplication) getActivity().getApplicationContext()).pool.execute(new HttpThread(netStrInfo));
        }
    }

    /**
     * The top state bar appears once the scroll passes the combined height of view_pm_hsc and the
     * carousel container; the position is read from pull rather than from the y argument.
     */
    @Override
    public void onScrollChanged(View scrollView, int x, int y, int oldX, int oldY) {
        if (pull.getScrollY() >= view_pm_hsc.getHeight() + view_pm_adverst.getHeight()) {
            view_pm_State2.setVisibility(View.VISIBLE);
        } else {
            view_pm_State2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStop() {

    }

    @Override
    public void scrollTO(int y) {
    }

    /**
     * Lets broadcasts steer selection mode: cancel leaves it, all and noall set or clear every
     * lot's flag, and del asks for confirmation before removing the flagged lots.
     */
    private BroadcastReceiver pmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cancel".equals(intent.getAction())) {
                pull.setNoMore(0);
                adapter.setFlag(false);
                adapter.notifyDataSetChanged();
                chooseFlag = false;
            } else if ("all".equals(intent.getAction())) {
                // Flags are set on the objects already held in allList, and the adapter is
                // refreshed after each item.
                for (int i = 0; i < allList.size(); i++) {
                    PmProductInfo info = allList.get(i);
                    info.flag = true;
                    allList.set(i, info);
                    adapter.notifyDataSetChanged();
                }
            } else if ("noall".equals(intent.getAction())) {
                for (int i = 0; i < allList.size(); i++) {
                    PmProductInfo info = allList.get(i);
                    info.flag = false;
                    allList.set(i, info);
                    adapter.notifyDataSetChanged();
                }
            } else if ("del".equals(intent.getAction())) {
                // If no lot is flagged, the del broadcast does nothing.
                boolean hasFlagged = false;
                for (int i = 0; i < allList.size(); i++) {
                    if (allList.get(i).flag) {
                        hasFlagged = true;
                    }
                }
                if (hasFlagged) {
                    View dialogView = View.inflate(getActivity(), R.layout.dialog_del, null);
                    final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
                    dialog.show();
                    dialog.getWindow().setContentView(dialogView);
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    dialog.setCanceledOnTouchOutside(false);
                    Button cancel = (Button) dialogView.findViewById(R.id.dp_cancel);
                    Button ok = (Button) dialogView.findViewById(R.id.dp_ok);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The ids are sent as a comma-ended list in brackets; for example,
                            // lots 7 and 9 give "&productId=[7,9,]", and the answer comes back to
                            // hand with arg1 4.
                            String str = "";
                            for (int i = 0; i < allList.size(); i++) {
                                if (allList.get(i).flag) {
                                    str += allList.get(i).id + ",";
                                }
                            }
                            Log.e("str", str);
                            NetStrInfo netStrInfo = new NetStrInfo();
                            netStrInfo.arg1 = 4;
                            netStrInfo.ctx = getActivity();
                            netStrInfo.hand = hand;
                            netStrInfo.interfaceStr = HttpModel.noInterestUrl;
                            netStrInfo.netFlag = 2;
                            netStrInfo.GetPramase = HttpModel.GetPramas(getActivity()) + "&productId=[" + str + "]";
                            ((MyApplication) getActivity().getApplicationContext()).pool.execute(new HttpThread(netStrInfo));
                            dialog.dismiss();
                        }
                    });
                    // Cancelling only closes the dialog; the selection and the flags stay as they
                    // were.
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        }
    };

}
