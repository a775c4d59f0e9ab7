/*
 * Shows a searchable, paged two-column grid of live and video entries and opens a player screen
 * when one is tapped. Requests go out as HttpThread jobs on the application pool and come back as
 * messages to the handler hand, whose arg1 tells a first-page load (1), a next-page load (2) and a
 * removal result (3) apart. Replies update allList, the one list the adapter draws from, and then
 * notify the adapter. The search key changes through setSearchKey or a "videolist_video"
 * broadcast. Each successful first-page reply sends a "videolist" broadcast with the share data
 * and reports the on-shelf count to the BackNumListener.
 */
package fragment;

import activity.MyApplication;
import activity.OnLineActivity;
import activity.VideoActivity;

import adapter.VideoListAdapter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.Toast;

import base.BaseHandler;

import bean.NetStrInfo;
import bean.ShareEntity;
import bean.VideoListInfo;
import bean.VideoListLvInfo;

import callback.BackNumListener;
import callback.OnRecyclerItemClickListener;
import callback.OnRecyclerItemLongClickListener;

import com.example.xyh.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import contract.IContract;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import net.HttpHelper;

import newbeas.BaseFragment;
import newbeas.BasePersenter;

import thread.HttpThread;

import utils.ShareUtils;
import utils.SpaceItemDecoration;

/**
 * The generic parameters are only passed on to BaseFragment, and the create hooks below return
 * null. The fragment itself answers refresh requests and item taps and long presses from the
 * adapter.
 */
public class HeadLiveFragment<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseFragment<M, V, P> implements SwipeRefreshLayout.OnRefreshListener, OnRecyclerItemClickListener, OnRecyclerItemLongClickListener {

    private RecyclerView vl_recy;
    private VideoListAdapter adapter;
    private SmartRefreshLayout vl_swip;
    /**
     * Latest raw reply. Its first element carries err, page, allpage, the share fields,
     * onShelfCount and that page's items in its nested list.
     */
    private List<VideoListInfo> list = new ArrayList<VideoListInfo>();
    /**
     * Backing list handed to VideoListAdapter, so it is cleared and appended in place, never
     * replaced. Tap positions index into it.
     */
    private List<VideoListLvInfo> allList = new ArrayList<VideoListLvInfo>();
    /**
     * Page last requested or confirmed by the server. It starts at 1 and is moved back when a
     * load-more fails.
     */
    private int page = 1;
    /**
     * Total page count from the last successful first-page reply, used to decide whether a
     * load-more reply is appended.
     */
    private int allpage = 1;
    private String searchKey = "";
    /**
     * While set, item taps do nothing; the removal branch of the handler clears it.
     */
    private boolean chooseFlag = false;
    private boolean allFlag;

    /**
     * Null until the first successful first-page reply.
     */
    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    private ShareEntity shareEntity;
    private int onShelfCount = 0;

    /**
     * Empties the grid at once and restarts from page 1 with the new key, which is concatenated
     * into the query string without escaping.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        page = 1;
        allList.clear();
        // The adapter exists only after the first first-page reply, hence the null check.
        if (adapter != null) adapter.notifyDataSetChanged();
        update();
    }

    private int postion;
    private BackNumListener listener;

    /**
     * Must be set before the first successful first-page reply, which calls the listener directly.
     */
    public void setListener(BackNumListener listener) {
        this.listener = listener;
    }

    /**
     * On-shelf count from the last successful first-page reply; 0 before that.
     */
    public int getCount() {
        return onShelfCount;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are wired first because initList sets up vl_recy and starts the request whose
        // reply attaches the adapter to it.
        initView();
        initList();
    }

    private void initView() {
        // Requires an arguments bundle; this value is passed back unchanged with each on-shelf
        // count.
        postion = getArguments().getInt("postion");
        vl_swip = (SmartRefreshLayout) getView(R.id.vl_swip);
        vl_swip.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新
                page = 1;
                update();
                // update() only queues the request, so the indicator stops before the reply
                // arrives and the grid changes later in the handler.
                vl_swip.finishRefresh();
            }
        });
        vl_swip.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                 onLoad();
                 // As with refresh, onLoad only queues the request, so the indicator stops before
                 // the new page is appended.
                 vl_swip.finishLoadmore();
            }
        });
        vl_recy = (RecyclerView) getView(R.id.vl_recy);
        share = new ShareUtils(getActivity());
        IntentFilter myintentFilter = new IntentFilter();
        myintentFilter.addAction("videolist_video");
        // The receiver stays registered until onDestroy, so search broadcasts are handled even
        // while the fragment is paused.
        getActivity().registerReceiver(broad, myintentFilter);
    }

    private void initList() {
        int columnSpace = getResources().getDimensionPixelSize(R.dimen.recy_margen);
        vl_recy.addItemDecoration(new SpaceItemDecoration(columnSpace));
        // Two columns scrolling vertically, with spacing from recy_margen passed to
        // SpaceItemDecoration.
        StaggeredGridLayoutManager layoutmanager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        vl_recy.setLayoutManager(layoutmanager);
        vl_recy.setHasFixedSize(true);
        // First load; the adapter is created only when its reply arrives.
        update();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment jumps the grid back to the first item.
        vl_recy.scrollToPosition(0);
    }

    private void update() {
        NetStrInfo strinfo = new NetStrInfo();
        strinfo.ctx = getActivity();
        strinfo.netFlag = 2;
        strinfo.interfaceStr = HttpModel.agent_LiveList;
        strinfo.hand = hand;
        // The query ends with video=1, the page and the key: page 1 with key abc gives
        // "&video=1&page=1&searchKey=abc", and a null key is sent empty.
        strinfo.GetPramase = HttpModel.GetPramas(getActivity()) + "&video=1&page=" + page + "&searchKey=" + (searchKey == null ? "" : searchKey);
        // Tags the reply so the handler clears allList and refills it rather than appending.
        strinfo.arg1 = 1;
        HttpThread thread = new HttpThread(strinfo);
        MyApplication.getPool().execute(thread);
    }

    @Override
    public void onRefresh() {
        // Same reload as the pull gesture, but it leaves any refresh indicator alone.
        page = 1;
        update();
    }

    private BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("videolist_video".equals(intent.getAction())) {
                String key = intent.getStringExtra("searchKey");
                // Unlike setSearchKey(), this keeps the old items until the first-page reply
                // clears them. The sender has already URL-encoded the key, and some senders
                // leave it out (null), which is sent as an empty key.
                page = 1;
                searchKey = key;
                update();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broad);
    }

    @Override
    public void onLong(int pos) {

    }

    private static final int GET_SEED_VIDO = 0X123;
    @Override
    public void onClick(int pos) {
        // Taps are ignored while chooseFlag is set.
        if (!chooseFlag) {
            // Fire-and-forget request carrying the tapped item's id. Both callbacks are empty, so
            // its outcome never affects the navigation below.
            HttpHelper.getInstents(getActivity()).
                    get(GET_SEED_VIDO, HttpModel.live_seeVideoUrl + "?&id=" + allList.get(pos).videoId, false).result(new HttpHelper.HttpListener() {
                @Override
                public void Success(String data, int id) {

                }

                @Override
                public void Error(String error) {

                }
            });

            // Style 0 and any style other than 1 open VideoActivity with the same extras and flag
            // 1. Style 1 opens OnLineActivity, which takes the head image under "head" and also
            // gets address and duanKou.
            if (allList.get(pos).style == 0) {
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("videoId", allList.get(pos).videoId);
                intent.putExtra("url", allList.get(pos).url);
                intent.putExtra("name", allList.get(pos).name);
                intent.putExtra("headImg", allList.get(pos).headImg);
                intent.putExtra("shareTitle", allList.get(pos).shareTitle);
                intent.putExtra("shareImg", allList.get(pos).shareImg);
                intent.putExtra("shareValue", allList.get(pos).shareValue);
                intent.putExtra("shareId", allList.get(pos).shareId);
                intent.putExtra("roomId", allList.get(pos).roomId);
                intent.putExtra("huiFangId", allList.get(pos).huiFangId);
                intent.putExtra("addNum", allList.get(pos).addNum);
                // Concatenation turns these values into text, and a null miniprogramPath becomes
                // the text "null".
                intent.putExtra("seeNum", "" + allList.get(pos).seeNum);
                intent.putExtra("path", "" + allList.get(pos).miniprogramPath);
                intent.putExtra("flag", 1);
                getActivity().startActivity(intent);
            } else if (allList.get(pos).style == 1) {
                Intent intent = new Intent(getActivity(), OnLineActivity.class);
                intent.putExtra("url", allList.get(pos).url);
                intent.putExtra("name", allList.get(pos).name);
                intent.putExtra("head", allList.get(pos).headImg);
                intent.putExtra("shareTitle", allList.get(pos).shareTitle);
                intent.putExtra("shareImg", allList.get(pos).shareImg);
                intent.putExtra("shareValue", allList.get(pos).shareValue);
                intent.putExtra("shareId", allList.get(pos).shareId);
                intent.putExtra("roomId", allList.get(pos).roomId);
                intent.putExtra("address", allList.get(pos).address);
                intent.putExtra("duanKou", allList.get(pos).duanKou);
                intent.putExtra("path", "" + allList.get(pos).miniprogramPath);
                getActivity().startActivity(intent);
            } else{
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("videoId", allList.get(pos).videoId);
                intent.putExtra("url", allList.get(pos).url);
                intent.putExtra("name", allList.get(pos).name);
                intent.putExtra("headImg", allList.get(pos).headImg);
                intent.putExtra("shareTitle", allList.get(pos).shareTitle);
                intent.putExtra("shareImg", allList.get(pos).shareImg);
                intent.putExtra("shareValue", allList.get(pos).shareValue);
                intent.putExtra("shareId", allList.get(pos).shareId);
                intent.putExtra("roomId", allList.get(pos).roomId);
                intent.putExtra("huiFangId", allList.get(pos).huiFangId);
                intent.putExtra("addNum", allList.get(pos).addNum);
                intent.putExtra("seeNum", "" + allList.get(pos).seeNum);
                intent.putExtra("path", "" + allList.get(pos).miniprogramPath);
                intent.putExtra("flag", 1);
                getActivity().startActivity(intent);
            }
        }
    }

    public void onLoad() {
        // Advances page before asking, so the handler compares the new page with allpage. With
        // allpage 3 and page 3, this asks for page 4, and the reply shows the no-more-data toast
        // instead of appending.
        page++;
        NetStrInfo strinfo = new NetStrInfo();
        strinfo.ctx = getActivity();
        strinfo.netFlag = 2;
        strinfo.interfaceStr = HttpModel.agent_LiveList;
        strinfo.hand = hand;
        strinfo.GetPramase = HttpModel.GetPramas(getActivity()) + "&video=1&page=" + page + "&searchKey=" + (searchKey == null ? "" : searchKey);
        // Tags the reply as an append.
        strinfo.arg1 = 2;
        HttpThread thread = new HttpThread(strinfo);
        MyApplication.getPool().execute(thread);
    }

    private ShareUtils share;

    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies that arrive after the fragment is detached are dropped, since toasts and
            // broadcasts need the activity.
            if (getActivity() == null) return;
            switch (msg.what) {
                case 200:
                    if (msg.arg1 == 1) {
                        // Cleared before err is checked, so a first-page reply with a nonzero err
                        // leaves the grid empty.
                        allList.clear();
                        list = (List<VideoListInfo>) msg.obj;
                        if (list.get(0).err == 0) {
                            shareEntity = new ShareEntity();
                            shareEntity.shareId = list.get(0).shareId;
                            shareEntity.shareImg = list.get(0).shareImg;
                            shareEntity.shareTitle = list.get(0).shareTitle;
                            shareEntity.shareValue = list.get(0).shareValue;
                            shareEntity.miniprogramPath = list.get(0).miniprogramPath;
                            // The server's page replaces the local counter, so later load-mores
                            // continue from it.
                            page = list.get(0).page;
                            allpage = list.get(0).allpage;
                            allList.addAll(list.get(0).list);
                            listener.BackNumListener(postion,list.get(0).onShelfCount);
                            onShelfCount = list.get(0).onShelfCount;
                            // Passes the share fields on to any receiver registered for
                            // "videolist".
                            Intent intent=new Intent();
                            intent.setAction("videolist");
                            intent.putExtra("shareId",list.get(0).shareId);
                            intent.putExtra("shareValue",list.get(0).shareValue);
                            intent.putExtra("shareImg",list.get(0).shareImg);
                            intent.putExtra("shareTitle",list.get(0).shareTitle);
                            getActivity().sendBroadcast(intent);
                        }
                    } else if (msg.arg1 == 2) {
                        list = (List<VideoListInfo>) msg.obj;
                        if (list.get(0).err == 0) {
                            // Appends only while the requested page is within allpage. Past it,
                            // page stays advanced.
                            if (allpage >= page) {
                                allList.addAll(list.get(0).list);
                            } else {
                                Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A failed page is undone so the next pull asks for it again.
                            page--;
                        }
                    } else if (msg.arg1 == 3) {
                        List<String> msgList = new ArrayList<>();
                        msgList = (List<String>) msg.obj;
                        if (msgList.get(0).equals("0")) {
                            // Steps back after each removal so the item shifted into slot i is
                            // checked too. With [a*, b*, c], a is removed at 0, i returns to 0, b
                            // is removed, and [c] remains.
                            for (int i = 0; i < allList.size(); i++) {
                                if (allList.get(i).chooseFlag) {
                                    allList.remove(i);
                                    i--;
                                }
                            }
                            Toast.makeText(getActivity(), "移除成功！", Toast.LENGTH_SHORT).show();
                            // Leaves selection mode: pull is re-enabled, setlongFlag(false) is
                            // passed to the adapter, and "videolist_long" is broadcast with flag
                            // 0.
                            vl_swip.setEnabled(true);
                            adapter.setlongFlag(false);
                            adapter.notifyDataSetChanged();
                            chooseFlag = false;
                            Intent intent=new Intent();
                            intent.setAction("videolist_long");
                            intent.putExtra("flag",0);
                            getActivity().sendBroadcast(intent);
                        }
                    }
                    if (msg.arg1 == 1) {
                        // Built on the first first-page reply, whatever its err, with allList
                        // itself. Later clears and appends then only need a notify, and the
                        // fragment registers as the adapter's click and long-click listener.
                        if (adapter == null) {
                            adapter = new VideoListAdapter(getActivity(), allList, 1,true);
                            vl_recy.setAdapter(adapter);
                            adapter.setOnItemClickListener(HeadLiveFragment.this);
                            adapter.setOnItemLongClickListener(HeadLiveFragment.this);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    if (msg.arg1 == 2) {
                        // A load-more reply that comes before any first-page reply only fills
                        // allList.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    // Only a load-more advances page before its reply arrives, so only it is
                    // rolled back here.
                    if (msg.arg1 == 2) {
                        page--;
                    }
                    break;
            }
        }

    };

    @Override
    public M createModel() {
        // Returns null; requests here go through HttpThread and the handler instead of a model.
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
    protected int getLayoutId() {
        // The layout must contain vl_swip and vl_recy, which initView looks up.
        return R.layout.headlive_fragmnet;
    }

    public void setData(String name, String chooseFlag) {

    }
}
