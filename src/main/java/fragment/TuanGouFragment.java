/*
 * Shows a paged group-buy list in a ListView inside a pull-to-refresh layout, fetching pages
 * through HttpThread on the application's thread pool and applying each reply in the handler hand.
 * update() asks for page 1 and onLoadmore() for the next page, and each tags its request through
 * arg1 so the handler can tell a fresh list from an appended page. allList is the single list the
 * adapter shows, while page and allpage carry the paging state between requests. A first-page
 * reply also fills shareEntity and onShelfCount for callers, picks which banner to show and starts
 * a one-second timer that posts to NewMainActivity through LiveDataBus. initView() has to run
 * before any reply arrives, because the handler uses the views, the timer and the shareEntity it
 * creates.
 */
package fragment;

import activity.MyApplication;
import activity.NewMainActivity;
import activity.NewSgActivity;
import activity.TgDetailsActivity;
import activity.VideoListActivity;

import adapter.NewTuanGouAdapter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.LiveDataEntity;
import bean.NetStrInfo;
import bean.ShareEntity;
import bean.TgInfo;
import bean.TgLvInfo;

import callback.BackNumListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import contract.IContract;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;
import model.WindowModel;

import newbeas.BaseFragment;
import newbeas.BasePersenter;

import thread.HttpThread;

import utils.LiveDataBus;
import utils.ShareUtils;

public class TuanGouFragment<M extends IContract.Model,V extends IContract.View, P extends BasePersenter>
        extends BaseFragment<M,V,P> implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener, OnLoadmoreListener {
    private SmartRefreshLayout smartReff;
    private ListView tg_lv;
    private TextView tg_hotTv;
    private ImageView tg_time;
    private ImageView tg_hot;
    private TextView tg_timeTv;
    /**
     * Copied from WindowModel in initData and forced onto the list view as its fixed height in
     * initView.
     */
    private int windowHeight;
    /**
     * Read from the "postion" fragment argument and handed back to listener together with the
     * on-shelf count.
     */
    private int postion;
    private BackNumListener listener;
    private List<TgLvInfo> allList = new ArrayList<>();
    private NewTuanGouAdapter adapter;
    /**
     * While true, tapping a row opens nothing; the handler sets it back to false after a removal
     * succeeds.
     */
    private boolean chooseFlag;
    private List<TgInfo> list = new ArrayList<>();
    /**
     * Page last requested or loaded: 1 after update(), raised by onLoadmore() and lowered again
     * when that load fails.
     */
    private int page = 1;
    /**
     * Page count from the latest successful reply; 0 until one arrives.
     */
    private int allpage;
    /**
     * Sent as the style parameter of every request and never changed in this class.
     */
    private int style = 1;
    private RelativeLayout tg_huoDongRel;
    private LinearLayout tg_liveLin;
    private ImageView tg_liveLin_gif;
    private RelativeLayout tg_nolist;
    private ShareUtils share;
    private boolean allFlag;
    private int onShelfCount = 0;
    private TextView tg_huoDongRel_title;
    private TextView tg_huoDongRel_value;
    private LiveDataEntity mLiveDataEntity;
    private ShareEntity shareEntity;
    private CountDownTimer mCountDownTimer;

    // arg1: 1 = first page, 2 = next page, 3 = removal result
    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            // what==200 is handled, and of the others only a failed next page. arg1 tells the
            // cases apart, so update() must send 1, onLoadmore() 2, and removal results 3.
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    // The first element of the reply carries err, the paging numbers, the share
                    // data, the banner fields and the rows themselves.
                    list = (List<TgInfo>) msg.obj;
                    // An empty reply returns here, so the views stay as they are, no adapter is
                    // set and the timer is not started.
                    if(list.size()==0)
                        return;
                    if (list.get(0).err == 0) {
                        // Clearing first makes a refresh replace the shown rows instead of adding
                        // to them.
                        allList.clear();
                        page = list.get(0).page;
                        allpage = list.get(0).allpage;
                        allList.addAll(list.get(0).list);
                        tg_lv.setVisibility(View.VISIBLE);
                        tg_nolist.setVisibility(View.GONE);
                        if (listener != null)
                            listener.BackNumListener(postion, list.get(0).onShelfCount);
                        onShelfCount = list.get(0).onShelfCount;
                        shareEntity.shareTitle = list.get(0).shareTitle;
                        shareEntity.shareValue = list.get(0).shareValue;
                        shareEntity.shareImg = list.get(0).shareImg;
                        shareEntity.shareId = list.get(0).shareId;
                        shareEntity.qrCodeUrl = list.get(0).qrCodeUrl;
                        shareEntity.imgs = list.get(0).imgs;
                        shareEntity.miniprogramPath = list.get(0).miniprogramPath;
                        // isTongZhi picks the banner: 1 shows the animated live strip, 2 shows the
                        // activity banner with this reply's title and value, and any other value
                        // hides both.
                        if(list.get(0).isTongZhi == 1){
                            tg_liveLin.setVisibility(View.VISIBLE);
                            tg_huoDongRel.setVisibility(View.GONE);
                            RequestOptions options = new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.DATA);
                            Glide.with(getActivity()).asGif().load(R.drawable.live_gif).apply(options).into(tg_liveLin_gif);
                        } else if(list.get(0).isTongZhi  == 2) {
                            tg_huoDongRel.setVisibility(View.VISIBLE);
                            tg_liveLin.setVisibility(View.GONE);
                            tg_huoDongRel_title.setText(list.get(0).title);
                            tg_huoDongRel_value.setText(list.get(0).value);
                        } else{
                            tg_huoDongRel.setVisibility(View.GONE);
                            tg_liveLin.setVisibility(View.GONE);
                        }
                    } else {
                        tg_lv.setVisibility(View.GONE);
                        tg_nolist.setVisibility(View.VISIBLE);
                    }
                    // Runs after both the success and the error branch, so every non-empty
                    // first-page reply schedules another post to NewMainActivity one second later.
                    mCountDownTimer.start();
                } else if (msg.arg1 == 2) {
                    // page was already incremented in onLoadmore, so this compares the requested
                    // page with allpage from the previous reply. With allpage 3, the fourth load
                    // shows the toast and appends nothing. A failed or empty page is asked for
                    // again.
                    if (((List<TgInfo>) msg.obj).size() == 0 || ((List<TgInfo>) msg.obj).get(0).err != 0) {
                        page--;
                    } else if (page <= allpage) {
                        // Empties the previous reply's list before list is pointed at the new
                        // reply.
                        list.clear();
                        list = (List<TgInfo>) msg.obj;
                        allpage = list.get(0).allpage;
                        page = list.get(0).page;
                        // Appends after the rows already shown; nothing on this path clears
                        // allList.
                        allList.addAll(list.get(0).list);
                    } else {
                        Toast.makeText(MyApplication.getAppContext(), "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.arg1 == 3) {
                    List<String> listDe = new ArrayList<>();
                    listDe = (List<String>) msg.obj;
                    // Only a reply whose first string is "0" removes rows; any other reply leaves
                    // both the rows and the selection as they are.
                    if (listDe.get(0).equals("0")) {
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).chooseFlag) {
                                // The i-- keeps the index on the row that slid into slot i. With
                                // rows 1 and 2 flagged, row 1 is removed, i drops to 0 and then
                                // rises to 1, which now holds the old row 2, so that row is
                                // removed too.
                                allList.remove(i);
                                i--;
                            }
                        }
                        Toast.makeText(getActivity(), "移除成功！", Toast.LENGTH_SHORT).show();
                        adapter.setlongFlag(false);
                        adapter.notifyDataSetChanged();
                        chooseFlag = false;
                    }
                }
                if (msg.arg1 == 1) {
                    // The adapter is created by the first first-page reply that gets past the
                    // empty check, and it wraps allList itself, so later replies only need
                    // notifyDataSetChanged.
                    if (adapter == null) {
                        adapter = new NewTuanGouAdapter(allList, getActivity());
                        tg_lv.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
                if (msg.arg1 == 2) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (msg.arg1 == 2) {
                // A non-200 reply to a next-page request rolls page back, so the next pull asks
                // for that page again.
                page--;
            }
        }
    };

    /**
     * Set it before the first page arrives to get the count for that reply; every later first-page
     * reply calls it again.
     */
    public void setListener(BackNumListener listener) {
        this.listener = listener;
    }


    @Override
    public void initData() {
        super.initData();
        // Read before initView(), which sizes the list with it.
        windowHeight = WindowModel.height;
        initView();
        initList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tuangou_fragment;
    }

    protected void initView() {


        // getArguments() must carry "postion"; with no arguments bundle this line throws.
        postion = getArguments().getInt("postion");
        tg_hot = (ImageView) getView(R.id.tg_hot);
        smartReff = (SmartRefreshLayout)getView(R.id.smartReff);
        smartReff.setOnRefreshListener(this);
        smartReff.setOnLoadmoreListener(this);
        tg_time = (ImageView) getView(R.id.tg_time);
        tg_hotTv = (TextView) getView(R.id.tg_hotTv);
        tg_timeTv = (TextView) getView(R.id.tg_timeTv);
        tg_lv = (ListView) getView(R.id.tg_lv);
        ViewGroup.LayoutParams layoutParams = tg_lv.getLayoutParams();
        layoutParams.height = windowHeight;
        tg_lv.setLayoutParams(layoutParams);
        tg_lv.setOnItemClickListener(this);
        tg_nolist = (RelativeLayout) getView(R.id.tg_nolist);
        tg_huoDongRel = (RelativeLayout) getView(R.id.tg_huoDongRel);
        tg_huoDongRel.setOnClickListener(this);
        tg_liveLin = (LinearLayout) getView(R.id.tg_liveLin);
        tg_liveLin.setOnClickListener(this);
        tg_huoDongRel_title = (TextView) getView(R.id.tg_huoDongRel_title);
        tg_huoDongRel_value = (TextView) getView(R.id.tg_huoDongRel_value);
        tg_liveLin_gif = (ImageView) getView(R.id.tg_liveLin_gif);

        tg_lv.setScrollingCacheEnabled(true);

        share = new ShareUtils(getActivity());
        mLiveDataEntity = new LiveDataEntity();

        // one second after the first page loads, notify the main activity
        mCountDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                mLiveDataEntity.setId("2");
                LiveDataBus.get().with(NewMainActivity.class.getName()).postValue(mLiveDataEntity);
            }
        };

        // Registered on the activity here and unregistered in onDestroy; a "refresh3" broadcast
        // reloads from page 1 and scrolls the list to the top.
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh3");
        getActivity().registerReceiver(refresh,filter);

        shareEntity = new ShareEntity();
    }

    protected void initList() {
        update();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tg_huoDongRel:
                startActivity(new Intent(getActivity(), NewSgActivity.class));
                break;
            case R.id.tg_liveLin:
                startActivity(new Intent(getActivity(), VideoListActivity.class));
                break;
        }
    }

    /**
     * On-shelf count from the latest successful first-page reply, or 0 if none has arrived yet.
     */
    public int getCount(){
        return onShelfCount;
    }

    /**
     * Filled by each successful first-page reply; until then its fields keep their defaults.
     */
    public ShareEntity getShareEntity(){
        return shareEntity;
    }

    private void update() {
        // info.arg1 takes page, which is 1 here, so the reply lands in the handler's first-page
        // branch.
        page = 1;
        final NetStrInfo info = new NetStrInfo();
        info.arg1 = page;
        info.ctx = getActivity();
        info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page + "&style=" + style;
        info.hand = hand;
        info.isShow = false;
        info.interfaceStr = HttpModel.agent_tgList;
        info.netFlag = 2;
        ((MyApplication) getActivity().getApplicationContext()).pool.execute(new HttpThread
                (info));

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

       // i indexes allList directly, because the adapter shows allList and this class adds no
       // header rows.
       if (!chooseFlag) {
            Intent intent = new Intent(getActivity(), TgDetailsActivity.class);
            intent.putExtra("id", allList.get(i).id);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onUpData() {
        // Posts id "3" to NewMainActivity with setValue, where the timer uses postValue, then
        // starts the refresh animation and asks for page 1.
        mLiveDataEntity.setId("3");
        LiveDataBus.get().with(NewMainActivity.class.getName()).setValue(mLiveDataEntity);
        smartReff.autoRefresh();
        update();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        if(refresh!=null)
            getActivity().unregisterReceiver(refresh);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // finishRefresh runs right after the request is queued, so the spinner stops before the
        // reply arrives.
        page = 1;
        update();
        smartReff.finishRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // page is raised before the request so that the URL carries the next page; the handler
        // rolls it back on failure.
        page++;
        final NetStrInfo info = new NetStrInfo();
        // arg1 2 routes the reply to the handler's next-page branch.
        info.arg1 = 2;
        info.ctx = getActivity();
        info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page + "&style=" + style;
        info.hand = hand;
        info.interfaceStr = HttpModel.agent_tgList;
        info.netFlag = 2;
        ((MyApplication) getActivity().getApplicationContext()).pool.execute(new HttpThread
                (info));
        // As in onRefresh, the footer is released before the reply arrives.
        smartReff.finishLoadmore();
    }

    private BroadcastReceiver refresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onUpData ends in update(), which sets page to 1 as well.
            page = 1;
            onUpData();
            tg_lv.setSelection(0);
        }
    };
    /**
     * No view, presenter or model is handed to BaseFragment; the fragment calls HttpThread
     * directly.
     */
    @Override
    public V createView() {
        return null;
    }

    @Override
    public P createPersenter() {
        return null;
    }

    @Override
    public M createModel() {
        return null;
    }
}
