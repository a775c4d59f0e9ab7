/*
 * Shows a paged product list with an advert carousel above it, loading both through HttpThread
 * requests whose replies all come back to one handler, keyed by arg1. initData builds the views
 * and the share holder, then initList asks for the adverts and the first page. Pull-to-refresh
 * resets page to 1, load-more increments it, and the handler merges each reply into allList, which
 * backs the adapter. Three broadcast receivers change one row's productStatus or force a reload. A
 * one-second timer, started after each first-page reply with what 200, posts to a LiveDataBus
 * channel named after NewMainActivity.
 */
package fragment;

import activity.MyApplication;
import activity.NewMainActivity;
import activity.SgDatilsActivity;
import activity.VideoListActivity;
import activity.ZhongChouDetailsActivity;

import adapter.NewSgFragmentAdapter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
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

import java.io.Serializable;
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

public class NewSgFragment<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseFragment<M, V, P> implements View.OnClickListener, AdversetCallBack, AdapterView.OnItemClickListener, OnLoadmoreListener, OnRefreshListener {
    private LinearLayout newsg_liveLin, newsg_adverst;
    private ImageView newsg_liveLin_gif;
    private ListView newsg_lv;
    private AdverstView2 adverst;
    /**
     * Latest advert reply. Only element 0 is read, and its advImgs drive both the carousel views
     * and the click data passed to AdverstView2.
     */
    private List<NewSgAdvInfo> adv = new ArrayList<>();
    /**
     * Carousel pages, rebuilt from scratch on every successful advert reply so images from an
     * older reply never stay behind.
     */
    private List<View> viewList = new ArrayList<View>();
    private int windowHeight;
    private View view, flagView;
    private SmartRefreshLayout smartRef;
    /**
     * page is the last page asked for or confirmed by the server, allpage is the page count from
     * the last reply, and postion is this fragment's index read from its arguments and echoed back
     * through BackNumListener.
     */
    private int page = 1, allpage = 0, postion;
    private NewSgFragmentAdapter adapter;
    /**
     * Sent as the style query parameter on every list request. Nothing in this class changes it
     * from 1.
     */
    private int style = 1;
    /**
     * Raw reply of the last list request, while allList accumulates the rows of every page loaded
     * since the last first-page reply.
     */
    private List<NewSgListInfo> list = new ArrayList<>();
    private List<NewSgListLvInfo> allList = new ArrayList<>();
    /**
     * chooseFlag marks selection mode: while it is true, row taps do not open a detail screen, and
     * a removal reply drops the rows whose own chooseFlag is set.
     */
    private boolean chooseFlag = false, allFlag = false;
    /**
     * Shelf count from the last successful first page, 0 until one arrives. The host reads it
     * through getCount.
     */
    private int onShelfcontent = 0;
    private ShareEntity shareEntity;
    private BackNumListener listener;
    private ShareUtils share;
    private CountDownTimer mCountDownTimer;
    private LiveDataEntity mLiveDataEntity;

    // arg1: 1 = adverts, 2 = first page, 3 = next page, 4 = removal result
    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies can arrive after the fragment is detached, and every branch below needs the
            // activity for views, resources or toasts.
            if (getActivity() == null) return;
            // Only what 200 counts as a delivered reply. Any other value falls through to the
            // final else, which only rolls back a load-more.
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    adv = (List<NewSgAdvInfo>) msg.obj;
                    // Every response keeps its status and metadata on element 0, and err 0 means
                    // success. An unreadable reply is an empty list and keeps the ads shown.
                    if (adv.size() > 0 && adv.get(0).err == 0) {
                        // Two indicator bitmaps for the carousel dots, one per state, decoded once
                        // per reply and handed to AdverstView2.
                        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(),
                                R.drawable.point);
                        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(),
                                R.drawable.point_down);
                        Log.e("advList", "" + adv.get(0).advImgs.size());
                        viewList.clear();
                        for (int i = 0; i < adv.get(0).advImgs.size(); i++) {
                            RoundImageView img = new RoundImageView(getActivity());
                            img.setType(RoundImageView.TYPE_ROUND);
                            img.setBorderRadius(15);
                            img.setImageResource(R.drawable.homepage_background);
                            img.setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                            img.setScaleType(ImageView.ScaleType.FIT_XY);
                            // The tag carries the remote image address. Each view starts with a
                            // local placeholder and the tag is what AdverstView2 gets to load the
                            // real image.
                            img.setTag(adv.get(0).advImgs.get(i).img);
                            viewList.add(img);

                        }
                        // Removing the old carousel before adding the new one keeps repeated
                        // replies, for example after each refresh, from stacking carousels.
                        newsg_adverst.removeAllViews();
                        // measure(0,0) measures with unspecified specs, so the container reports
                        // its own layout height before it has been laid out. That height sizes the
                        // carousel.
                        newsg_adverst.measure(0,0);
                        adverst.create(getActivity(),
                                bitmap1,
                                bitmap2,
                                viewList,
                                newsg_adverst.getMeasuredHeight(),
                                NewSgFragment.this,
                                adv.get(0).advImgs);
                        newsg_adverst.addView(adverst.getView());
                        adverst.startTime();
                        // isTongZhi 1 shows the live entry with its animated image, and any other
                        // value hides it, so each advert reply decides the entry again.
                        if (adv.get(0).isTongZhi == 1) {
                            newsg_liveLin.setVisibility(View.VISIBLE);
                            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                            Glide.with(getActivity()).asGif().load(R.drawable.live_gif).apply(options).into(newsg_liveLin_gif);
                        } else {
                            newsg_liveLin.setVisibility(View.GONE);
                        }

                    }
                } else if (msg.arg1 == 2) {
                    // The list is cleared before err is checked, so a failed or unreadable (empty)
                    // first-page load leaves it empty behind flagView. The adapter below is still
                    // rebuilt over that empty list.
                    allList.clear();
                    list = (List<NewSgListInfo>) msg.obj;
                    if (list.size() > 0 && list.get(0).err == 0) {
                        // The server's page replaces the local one, so later load-more requests
                        // continue from what was actually returned.
                        page = list.get(0).page;
                        flagView.setVisibility(View.GONE);
                        if (listener != null) {
                            // Tells the host the shelf count for this fragment's index, for
                            // example postion 0 with onShelfCount 12.
                            listener.BackNumListener(postion, list.get(0).onShelfCount);
                        }
                        onShelfcontent = list.get(0).onShelfCount;
                        // The share fields are copied into the same ShareEntity instance, so a
                        // caller that kept the object from getShareEntity sees the new values.
                        shareEntity.shareTitle = list.get(0).shareTitle;
                        shareEntity.shareValue = list.get(0).shareValue;
                        shareEntity.shareImg = list.get(0).shareImg;
                        shareEntity.shareId = list.get(0).shareId;
                        shareEntity.qrCodeUrl = list.get(0).qrCodeUrl;
                        shareEntity.imgs = list.get(0).imgs;
                        shareEntity.miniprogramPath = list.get(0).miniprogramPath;
                        allpage = list.get(0).allpage;
                        allList.addAll(list.get(0).list);
                    } else {
                        flagView.setVisibility(View.VISIBLE);

                    }
                    // Started on success and failure alike. onFinish fires after one second.
                    mCountDownTimer.start();
                } else if (msg.arg1 == 3) {
                    // page is incremented in onLoadmore before the request, so this compares the
                    // requested page with the last known allpage. With allpage 3 and page 3
                    // loaded, the next load-more asks for page 4, 4 <= 3 fails, and the response
                    // is dropped with a toast. A failed or unreadable (empty) page is asked for
                    // again.
                    if (((List<NewSgListInfo>) msg.obj).size() == 0 || ((List<NewSgListInfo>) msg.obj).get(0).err != 0) {
                        // A failed page is taken back, so the next load-more asks for the same
                        // page number again.
                        page--;
                    } else if (page <= allpage) {

                        // Clears the previous reply list, not allList. The rows already merged
                        // stay in place.
                        list.clear();
                        list = (List<NewSgListInfo>) msg.obj;
                        allpage = list.get(0).allpage;
                        page = list.get(0).page;
                        allList.addAll(list.get(0).list);
                    } else {
                        Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.arg1 == 4) {
                    List<String> delList = new ArrayList<>();
                    delList = (List<String>) msg.obj;
                    // A first element "0" means the removal succeeded. Any other value leaves the
                    // rows and selection mode unchanged.
                    if (delList.get(0).equals("0")) {
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).chooseFlag) {
                                allList.remove(i);
                                // Stepping back after a removal is needed because the next row has
                                // shifted into index i and would otherwise be skipped.
                                i--;
                            }
                        }
                        Toast.makeText(getActivity(), "移除成功！", Toast.LENGTH_SHORT).show();
                        // Leaves selection mode in the adapter as well as in this fragment, so the
                        // checkboxes and the tap handling agree.
                        adapter.setlongFlag(false);
                        adapter.notifyDataSetChanged();
                        chooseFlag = false;


                    }
                }
                if (msg.arg1 == 2) {
                    // A new adapter for each first-page reply, even an empty one, replaces
                    // whatever rows were shown before a refresh.
                    adapter = new NewSgFragmentAdapter(getActivity(), allList);
                    newsg_lv.setAdapter(adapter);
                    adapter.setl(newsg_lv);
                } else if (msg.arg1 == 3) {
                    // A load-more reply can arrive before any first-page reply has built an
                    // adapter. allList has still grown, and the next first-page reply clears it
                    // anyway.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        adapter.setl(newsg_lv);
                    }
                }
            } else if (msg.arg1 == 3) {
                // A load-more that did not come back with what 200 also gives its page number
                // back.
                page--;
            }
        }
    };
    private BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("rush".equals(intent.getAction())) {
                Log.e("", "rush");
                int p = intent.getIntExtra("p", -1);
                // A missing extra gives -1, and an index from an older, longer list can exceed the
                // current one. Both are ignored.
                if (p < 0 || p >= allList.size()) {
                    return;
                }
                NewSgListLvInfo lvinfo = allList.get(p);
                lvinfo.productStatus = "1";
                allList.set(p, lvinfo);
                Intent intent1 = new Intent();
                intent1.setAction("sg_state");
                // Sends the whole updated list, not just the changed row, so receivers of sg_state
                // can replace their copy wholesale.
                intent1.putExtra("list", (Serializable) allList);
                getActivity().sendBroadcast(intent1);
            }
        }
    };
    private BroadcastReceiver broad1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("rush1".equals(intent.getAction())) {
                int p = intent.getIntExtra("p", -1);
                Log.e("", "rush1");
                if (p < 0 || p >= allList.size()) {
                    return;
                }
                NewSgListLvInfo lvinfo = allList.get(p);
                // Same flow as the rush receiver, but it marks the row with status "4" instead of
                // "1".
                lvinfo.productStatus = "4";
                allList.set(p, lvinfo);
                Intent intent1 = new Intent();
                intent1.setAction("sg_state");
                intent1.putExtra("list", (Serializable) allList);
                getActivity().sendBroadcast(intent1);
            }
        }
    };
    private BroadcastReceiver refresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Resets paging before reloading so the reply is treated as page one and the list is
            // rebuilt, then scrolls back to the top.
            page = 1;
            onUpData();
            newsg_lv.setSelection(0);
        }
    };

    @Override
    public void initData() {
        super.initData();
        windowHeight = WindowModel.height;
        // Created before initList because the first-page reply writes into it without a null
        // check.
        shareEntity = new ShareEntity();
        // initView must run before initList. The replies touch the list, the carousel container,
        // flagView and the timer, all of which are created there.
        initView();
        initList();
    }

    public void setListener(BackNumListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void initView() {
        // Throws if the fragment was created without arguments, because getArguments() would
        // return null.
        postion = getArguments().getInt("postion");
        newsg_lv = (ListView) getView(R.id.newsg_lv);
        flagView = getView(R.id.myorder_rel);
        smartRef = (SmartRefreshLayout) getView(R.id.smartReff);
        smartRef.setOnLoadmoreListener(this);
        smartRef.setOnRefreshListener(this);
        newsg_lv.setOnItemClickListener(this);
        newsg_liveLin = (LinearLayout) getView(R.id.newsg_liveLin);
        newsg_liveLin.setOnClickListener(this);
        newsg_liveLin_gif = (ImageView) getView(R.id.newsg_liveLin_gif);
        view = View.inflate(getActivity(), R.layout.view_newsg_top, null);
        newsg_adverst = (LinearLayout) view.findViewById(R.id.newsg_adverst);
        // Added with isSelectable false, so the header is not clickable but still takes list
        // position 0. onItemClick subtracts one to reach allList.
        newsg_lv.addHeaderView(view, null, false);
        adverst = new AdverstView2();
        share = new ShareUtils(getActivity());
        mLiveDataEntity = new LiveDataEntity();

        // A single one-second interval: onTick does nothing, and onFinish posts id "2" with
        // postValue, which is also usable off the main thread.
        mCountDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                mLiveDataEntity.setId("2");
                LiveDataBus.get().with(NewMainActivity.class.getName()).postValue(mLiveDataEntity);
            }
        };
        IntentFilter intfilterrush = new IntentFilter();
        intfilterrush.addAction("rush");
        // From API 33 the receiver is registered as not exported. Older versions protect it with
        // the app's permission string instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(broad, intfilterrush, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(broad, intfilterrush, MyApplication.RECEIVER_PERMISSION, null);
        }
        IntentFilter intfilterrush1 = new IntentFilter();
        intfilterrush1.addAction("rush1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(broad1, intfilterrush1, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(broad1, intfilterrush1, MyApplication.RECEIVER_PERMISSION, null);
        }
        IntentFilter intRefresh = new IntentFilter();
        intRefresh.addAction("refresh1");
        // Registered without a flag or permission, unlike the two receivers above.
        getActivity().registerReceiver(refresh, intRefresh);
    }

    protected void initList() {
        NetStrInfo info = new NetStrInfo();
        // The advert request uses arg1 1, and update() then asks for the current page with arg1 2.
        // The two replies can arrive in either order because each branch touches different views.
        info.arg1 = 1;
        info.isShow = false;
        info.ctx = getActivity();
        info.GetPramase = HttpModel.GetPramas(getActivity());
        info.interfaceStr = HttpModel.newSg_guangGaoUrl;
        info.hand = hand;
        info.netFlag = 2;
        ((MyApplication) getActivity().getApplicationContext()).pool.execute(new HttpThread(info));
        update();
    }

    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    public int getCount() {
        return onShelfcontent;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.newsg_fragment;
    }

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

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.newsg_liveLin) {
            startActivity(new Intent(getActivity(), VideoListActivity.class));
        }
    }

    private void update() {
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 2;
        info.isShow = false;
        info.ctx = getActivity();
        // The page is read when the request is built, so callers set it first. Both the refresh
        // receiver and onRefresh reset it to 1.
        info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page + "&style=" + style;
        info.interfaceStr = HttpModel.agent_sgList;
        info.hand = hand;
        info.netFlag = 2;
        ((MyApplication) getActivity().getApplicationContext()).pool.execute(new HttpThread(info));
    }

    @Override
    public void adverstcall(int p) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // position 0 is the list header
        if (!allList.get(i - 1).productStatus.equals("3")) {
            if (!chooseFlag) {
                if (allList.get(i - 1).style == 1) {
                    Intent intent = new Intent(getActivity(), SgDatilsActivity.class);
                    intent.putExtra("id", allList.get(i - 1).id);
                    startActivity(intent);
                } else if (allList.get(i - 1).style == 2) {
                    Intent intent = new Intent(getActivity(), ZhongChouDetailsActivity.class);
                    intent.putExtra("id", allList.get(i - 1).id);
                    startActivity(intent);
                }
            }
        }
    }


    @Override
    public void onPause() {
        if (adapter != null) {
            // Pauses the adapter's web content and releases every video player when the fragment
            // leaves the screen.
            adapter.puaseWeb();
        }
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the carousel timer and unregisters all three receivers so the activity does not
        // keep this fragment alive through them.
        adverst.stopTime();
        if (broad != null) {
            getActivity().unregisterReceiver(broad);
        }
        if (broad1 != null) {
            getActivity().unregisterReceiver(broad1);
        }
        if (refresh != null) {
            getActivity().unregisterReceiver(refresh);
        }
        if (adapter != null) {
            adapter.onDestory();
        }
    }

    public void onUpData() {

        mLiveDataEntity.setId("3");
        // setValue delivers id "3" synchronously on the main thread, before the refresh starts,
        // unlike the posted id "2" from the timer.
        LiveDataBus.get().with(NewMainActivity.class.getName()).setValue(mLiveDataEntity);
        // Starts the refresh indicator. initList then reloads the adverts and the current page,
        // which the refresh receiver has already set to 1.
        smartRef.autoRefresh();
        initList();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Incremented before the request so the handler can compare it with allpage. A failed
        // reply decrements it again.
        page++;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 3;
        info.ctx = getActivity();
        info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page + "&style=" + style;
        info.interfaceStr = HttpModel.agent_sgList;
        info.hand = hand;
        info.netFlag = 2;
        ((MyApplication) getActivity().getApplicationContext()).pool.execute(new HttpThread(info));
        // Closes the load-more indicator at once, without waiting for the reply. New rows appear
        // later when the handler notifies the adapter.
        smartRef.finishLoadmore();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refreshing always restarts at page 1, and the indicator closes right away while the
        // reply rebuilds the adapter.
        page = 1;
        update();
        smartRef.finishRefresh();
    }


    @Override
    public void scrollTO(int height) {

    }
}
