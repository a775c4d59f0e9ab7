/*
 * Shows a pull-to-refresh list of crowdfunding entries with an ad carousel header and an optional
 * live-video entry. initData builds the views, then initList sends an ad request (arg1 1), and
 * update sends a first-page list request (arg1 2) to the shared thread pool. Each request carries
 * the handler hand, whose branches on msg.arg1 line up with those request codes: 1 builds the
 * carousel, 2 replaces the rows and rebuilds the adapter, 3 appends a load-more page, and 4 drops
 * the chosen rows. page and allpage are shared by onLoadmore, onRefresh, the "refresh2" receiver
 * and the handler. A first-page reply also starts a one-second timer that posts an id "2" value on
 * NewMainActivity's LiveDataBus channel.
 */
package fragment;

import activity.MyApplication;
import activity.NewMainActivity;
import activity.SgDatilsActivity;
import activity.VideoListActivity;
import activity.ZhongChouDetailsActivity;

import adapter.CrowdFundingAdapter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import base.BaseHandler;

import bean.LiveDataEntity;
import bean.NetStrInfo;
import bean.NewSgAdvInfo;
import bean.NewSgListInfo;
import bean.NewSgListLvInfo;
import bean.ShareEntity;

import callback.AdversetCallBack;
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

import jcvideo.JCVideoPlayer;

import model.HttpModel;
import model.WindowModel;

import newbeas.BaseFragment;
import newbeas.BasePersenter;

import thread.HttpThread;

import utils.LiveDataBus;
import utils.ShareUtils;

import view.AdverstView2;
import view.RoundImageView;

/**
 * @Description: 众筹
 */
public class CrowdFundingFragment<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseFragment<M, V, P> implements View.OnClickListener, AdversetCallBack, AdapterView.OnItemClickListener, OnLoadmoreListener, OnRefreshListener {

    private ListView newsg_lv;
    private View view;
    private AdverstView2 adverst;
    private LinearLayout newsg_adverst;
    private List<NewSgAdvInfo> adv = new ArrayList<>();
    private List<View> viewList = new ArrayList<>();
    /**
     * Page number sent as "&page=". It starts at 1, is raised by onLoadmore, is reset to 1 by
     * onRefresh and the broadcast, and is overwritten by the page the server reports on success.
     */
    private   int page = 1;
    /**
     * Total page count from the last successful list reply, 0 until one arrives; load-more replies
     * beyond it are dropped.
     */
    private   int allpage = 0;
    /**
     * Made visible when a first-page reply has a nonzero err and hidden when one succeeds.
     */
    private View flagView;

    private SmartRefreshLayout smartRef;
    /**
     * Sent as "&style=" on every list request; nothing here changes it.
     */
    private   int style = 2;

    private BackNumListener listener;
    /**
     * Read from the "postion" argument and handed back with the on-shelf count through listener.
     */
    private int postion;
    private CrowdFundingAdapter adapter;
    private ShareUtils share;
    private int onShelfCount;
    /**
     * A single instance created in initData whose fields are overwritten by each successful
     * first-page reply, so getShareEntity callers see the latest values.
     */
    private ShareEntity shareEntity;
    private int windowHeight;

    private LinearLayout newsg_liveLin;
    private ImageView newsg_liveLin_gif;
    private LiveDataEntity mLiveDataEntity;
    private CountDownTimer mCountDownTimer;

    /**
     * initView must run before initList, because the replies to initList's requests go to the
     * handler, which uses the views, adapter target and timer that initView creates.
     */
    @Override
    public void initData() {
        super.initData();
        windowHeight = WindowModel.height;
        initView();
        initList();
        shareEntity = new ShareEntity();
    }

    /**
     * Optional; while null, the on-shelf count is only stored in onShelfCount.
     */
    public void setListener(BackNumListener listener) {
        this.listener = listener;
    }

    /**
     * Holds 0 until a first-page reply succeeds, then the count from the latest one.
     */
    public int getCount() {
        return onShelfCount;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newsg_fragment;
    }

    /**
     * Needs fragment arguments; Bundle.getInt gives 0 when "postion" is missing.
     */
    protected void initView() {
        postion = getArguments().getInt("postion");
        flagView = getView(R.id.myorder_rel);
        newsg_lv = (ListView) getView(R.id.newsg_lv);
        smartRef = (SmartRefreshLayout) getView(R.id.smartReff);
        smartRef.setOnLoadmoreListener(this);
        smartRef.setOnRefreshListener(this);
        newsg_lv.setOnItemClickListener(this);
        newsg_liveLin = (LinearLayout) getView(R.id.newsg_liveLin);
        newsg_liveLin.setOnClickListener(this);
        newsg_liveLin_gif = (ImageView) getView(R.id.newsg_liveLin_gif);
        // The header is added as non-selectable, so every list position is one ahead of its index
        // in allList.
        view = View.inflate(getActivity(), R.layout.view_newsg_top, null);
        newsg_adverst = (LinearLayout) view.findViewById(R.id.newsg_adverst);
        newsg_lv.addHeaderView(view, null, false);
        adverst = new AdverstView2();
        share = new ShareUtils(getActivity());
        mLiveDataEntity = new LiveDataEntity();
        // One 1000 ms interval over 1000 ms total, so onTick does nothing and onFinish fires once
        // about a second after each start.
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
        // The receiver is registered on the activity here and unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh2");
        getActivity().registerReceiver(refresh, intentFilter);
    }

    public ShareEntity getShareEntity() {
        return shareEntity;
    }


    /**
     * Runs the results of every request in this class; only what == 200 is treated as a usable
     * reply.
     */
    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply can arrive after the fragment has left its activity; getActivity() is then
            // null and the reply is dropped.
            if (getActivity() == null) return;
            if (msg.what == 200) {
                if (msg.arg1 == 1) {// 广告
                    adv = (List<NewSgAdvInfo>) msg.obj;
                    // An unreadable reply is an empty list and keeps the ads shown.
                    if (adv.size() > 0 && adv.get(0).err == 0) {
                        Bitmap bitmap = BitmapFactory.decodeResource(
                                getResources(), R.drawable.point);
                        Bitmap bitmapDown = BitmapFactory.decodeResource(
                                getResources(), R.drawable.point_down);
                        Log.e("advList", adv.get(0).advImgs.size() + "");
                        // Clearing first keeps a repeated ad reply from stacking the previous
                        // slides.
                        viewList.clear();
                        for (int i = 0; i < adv.get(0).advImgs.size(); i++) {
                            RoundImageView view = new RoundImageView(getActivity());
                            view.setType(RoundImageView.TYPE_ROUND);
                            view.setBorderRadius(15);
                            view.setImageResource(R.drawable.homepage_background);
                            view.setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                            view.setScaleType(ImageView.ScaleType.FIT_XY);
                            // Each slide carries its entry's img as the view tag, in the same
                            // order as advImgs, which is also passed to the carousel.
                            view.setTag(adv.get(0).advImgs.get(i).img);
                            viewList.add(view);
                        }
                        newsg_adverst.removeAllViews();
                        // Measuring with 0 specs (UNSPECIFIED) yields the container's natural
                        // height, which sizes the carousel.
                        newsg_adverst.measure(0, 0);
                        adverst.create(getActivity(), bitmap,
                                bitmapDown, viewList,
                                newsg_adverst.getMeasuredHeight(), CrowdFundingFragment.this, adv.get(0).advImgs);
                        newsg_adverst.addView(adverst.getView());
                        // The carousel timer keeps running until onDestroy stops it.
                        adverst.startTime();
                        // isTongZhi 1 shows the live entry with an animated gif; any other value
                        // hides it.
                        if (adv.get(0).isTongZhi == 1) {
                            newsg_liveLin.setVisibility(View.VISIBLE);
                            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);

                            Glide.with(getActivity()).asGif().load(R.drawable.live_gif).apply(options).into(newsg_liveLin_gif);
                        } else {
                            newsg_liveLin.setVisibility(View.GONE);
                        }
                    }
                } else if (msg.arg1 == 2) {
                    // allList is emptied before the size check, so an empty response leaves it
                    // empty, tells the adapter and returns before the adapter is rebuilt or the
                    // timer starts.
                    allList.clear();
                    list = (List<NewSgListInfo>) msg.obj;
                    if (list.size() == 0) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    // err 0 marks success; a nonzero err keeps allList empty and shows flagView
                    // instead.
                    if (list.get(0).err == 0) {
                        page = list.get(0).page;
                        allpage = list.get(0).allpage;
                        flagView.setVisibility(View.GONE);
                        allList.addAll(list.get(0).list);

                        if (listener != null) {
                            // The listener gets the new count before onShelfCount is updated.
                            listener.BackNumListener(postion,list.get(0).onShelfCount);
                        }
                        onShelfCount=list.get(0).onShelfCount;

                        shareEntity.shareTitle=list.get(0).shareTitle;
                        shareEntity.shareValue=list.get(0).shareValue;
                        shareEntity.shareImg=list.get(0).shareImg;
                        shareEntity.shareId=list.get(0).shareId;
                        shareEntity.qrCodeUrl=list.get(0).qrCodeUrl;
                        shareEntity.imgs=list.get(0).imgs;
                        shareEntity.miniprogramPath=list.get(0).miniprogramPath;
                    } else {
                        flagView.setVisibility(View.VISIBLE);
                    }
                    // Starts after both success and err replies but not after an empty one, which
                    // returned above. Example: page 1 succeeds, and about a second later id "2" is
                    // posted.
                    mCountDownTimer.start();
                } else if (msg.arg1 == 3) {
                    // page was already incremented in onLoadmore. A failed or unreadable (empty)
                    // reply takes it back.
                    // Example: allpage 3 and page 3 loaded; load-more makes page 4, 4 > 3, so the
                    // response is dropped and the toast shows.
                    if (((List<NewSgListInfo>) msg.obj).size() == 0 || ((List<NewSgListInfo>) msg.obj).get(0).err != 0) {
                        page--;
                    } else if (page <= allpage) {
                        // The previous reply's list object is emptied before the field is pointed
                        // at the new one.
                        list.clear();
                        list = (List<NewSgListInfo>) msg.obj;
                        allpage = list.get(0).allpage;
                        page = list.get(0).page;
                        // Rows are appended in place, so the existing adapter only needs
                        // notifyDataSetChanged below.
                        allList.addAll(list.get(0).list);
                    } else {
                        Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.arg1 == 4) {
                    List<String> flags = new ArrayList<>();
                    flags = (List<String>) msg.obj;

                    // A first flag of "0" confirms the removal; any other value leaves rows and
                    // selection mode untouched.
                    if (flags.get(0).equals("0")) {
                        for (int j = 0; j < allList.size(); j++) {
                            if (allList.get(j).chooseFlag == true) {
                                allList.remove(j);
                                // Stepping j back re-checks the slot the next row shifted into.
                                // Example: [a*, b*, c] removes a at 0, j returns to 0, removes b,
                                // then keeps c.
                                j--;
                            }
                        }
                        Toast.makeText(getActivity(), "移除成功！", Toast.LENGTH_SHORT)
                                .show();
                        adapter.setlongFlag(false);
                        adapter.notifyDataSetChanged();
                        chooseFlag = false;
                    }
                }

                // A first-page reply (err or success) always gets a fresh adapter over allList,
                // while load-more only refreshes the existing one if it exists.
                if (msg.arg1 == 2) {
                    adapter = new CrowdFundingAdapter(getActivity(), allList);
                    newsg_lv.setAdapter(adapter);
                    adapter.setl(newsg_lv);
                } else if (msg.arg1 == 3) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        adapter.setl(newsg_lv);
                    }
                }
            } else if (msg.arg1 == 3) {
                // Any non-200 reply to a load-more takes back its page increment; other request
                // codes are ignored.
                page--;
            }
        }

        ;
    };
    /**
     * Last raw list reply; its first element carries paging, counts and share data.
     */
    private List<NewSgListInfo> list = new ArrayList<>();
    /**
     * Rows shown by the adapter: replaced by arg1 2, appended by arg1 3 and filtered by arg1 4.
     */
    private List<NewSgListLvInfo> allList = new ArrayList<>();
    /**
     * While true, row taps are ignored; a confirmed removal sets it back to false.
     */
    private boolean chooseFlag = false;
    private boolean allFlag = false;

    /**
     * Requests the current page, normally 1, with arg1 2, so its reply replaces allList rather
     * than appending.
     */
    private void update() {

        NetStrInfo netsg = new NetStrInfo();
        netsg.arg1 = 2;
        netsg.isShow = false;
        netsg.ctx = getActivity();
        netsg.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page
                + "&style=" + style;
        netsg.interfaceStr = HttpModel.agent_zcList;
        netsg.hand = hand;
        netsg.netFlag = 2;

        MyApplication application = (MyApplication) getActivity()
                .getApplicationContext();
        MyApplication.pool.execute(new HttpThread(netsg));

    }

    /**
     * Sends the ad request and then the list request; both run on the pool, so their replies can
     * arrive in either order.
     */
    protected void initList() {
        NetStrInfo netsg = new NetStrInfo();
        netsg.arg1 = 1;
        netsg.isShow = false;
        netsg.ctx = getActivity();
        netsg.GetPramase = HttpModel.GetPramas(getActivity());
        netsg.interfaceStr = HttpModel.newZc_listUrl;
        netsg.hand = hand;
        netsg.netFlag = 2;
        MyApplication application = (MyApplication) getActivity()
                .getApplicationContext();
        MyApplication.pool.execute(new HttpThread(netsg));
        update();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newsg_liveLin:
                startActivity(new Intent(getActivity(), VideoListActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position - 1 skips the list header view
        if (!allList.get(position - 1).productStatus.equals("3") && chooseFlag == false) {
            if (allList.get(position - 1).style == 1) {
                Intent intnet = new Intent(getActivity(), SgDatilsActivity.class);
                intnet.putExtra("id", allList.get(position - 1).id);
                startActivity(intnet);
            } else if (allList.get(position - 1).style == 2) {
                Intent intnet = new Intent(getActivity(),
                        ZhongChouDetailsActivity.class);
                intnet.putExtra("id", allList.get(position - 1).id);
                startActivity(intnet);
            }
        }
    }

    @Override
    public void adverstcall(int flag) {

    }

    // 销毁广告时间
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the carousel timer started for each ad reply, then releases the receiver
        // registered in initView.
        adverst.stopTime();
        if (refresh != null) {
            getActivity().unregisterReceiver(refresh);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pauses the adapter's web content, then releases every JCVideoPlayer video when the
        // fragment leaves the foreground.
        if (adapter != null) {
            adapter.puaseWeb();
        }
        super.onPause();
        //记得在onPause中暂停
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * On a "refresh2" broadcast it posts id "3" right away with setValue, starts the refresh
     * animation, resets to page 1, reloads ads and the first page, and scrolls back to the top.
     */
    private BroadcastReceiver refresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mLiveDataEntity.setId("3");
            LiveDataBus.get().with(NewMainActivity.class.getName()).setValue(mLiveDataEntity);
            smartRef.autoRefresh();
            page = 1;
            onUpData();
            newsg_lv.setSelection(0);
        }
    };

    /**
     * Reloads both ads and the current page; it does not reset page itself, so callers set page
     * first as the receiver does.
     */
    public void onUpData() {
        initList();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is raised before the reply arrives; the handler lowers it again on an empty,
        // failed or non-200 reply.
        page++;
        NetStrInfo netsg = new NetStrInfo();
        netsg.arg1 = 3;
        netsg.ctx = getActivity();
        netsg.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page
                + "&style=" + style;
        netsg.interfaceStr = HttpModel.agent_zcList;
        netsg.hand = hand;
        netsg.netFlag = 2;
        MyApplication application = (MyApplication) getActivity()
                .getApplicationContext();
        MyApplication.pool.execute(new HttpThread(netsg));
        // The load-more indicator is closed at once instead of waiting for the reply.
        smartRef.finishLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads the list from page 1 only; the ad carousel is not requested again.
        page = 1;
        update();
        smartRef.finishRefresh();
    }

    @Override
    public void scrollTO(int positon) {

    }

    /**
     * The presenter, view and model hooks of BaseFragment all return null here.
     */
    @Override
    public P createPersenter() {
        return null;
    }

    @Override
    public V createView() {
        return null;
    }

    @Override
    public M createModel() {
        return null;
    }
}
