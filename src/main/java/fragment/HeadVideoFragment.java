/*
 * Shows a two-column staggered grid of video items fetched page by page from
 * HttpModel.agent_videoList, using the current page and search key. update and onLoad post
 * requests to the application pool through HttpThread, and the replies come back to the
 * BaseHandler hand. hand reads arg1 to tell a first-page load (1) from an appended page (2) or a
 * removal result (3). A successful first page also fills shareEntity, reports the on-shelf count
 * to the listener and broadcasts "videolist" with the share fields. Pulling down, setSearchKey and
 * the "videolist_video" broadcast each restart from page 1, and pulling up asks for the next page.
 * Tapping an item opens one of three activities, chosen by its style.
 */
package fragment;

import activity.MyApplication;
import activity.NewVideoActivity;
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
import android.view.View;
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

import newbeas.BaseFragment;
import newbeas.BasePersenter;

import thread.HttpThread;

import utils.ShareUtils;
import utils.SpaceItemDecoration;

public class HeadVideoFragment<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnRecyclerItemClickListener, OnRecyclerItemLongClickListener {

    /**
     * Holds the last raw reply. Only its first element is read, and that element's list field
     * carries the items.
     */
    private List<VideoListInfo> list = new ArrayList<>();
    /**
     * The rows the grid shows. This list is only cleared and refilled, never reassigned, and it is
     * the list handed to VideoListAdapter when the adapter is created.
     */
    private List<VideoListLvInfo> allList = new ArrayList<>();
    private SmartRefreshLayout vl_swip;
    private RecyclerView vl_recy;
    /**
     * 1-based page of the last request. onLoad raises it before asking, and a failed appended page
     * lowers it again.
     */
    private int page = 1;
    private int allpage = 1;
    private VideoListAdapter adapter;//适配器
    private View view;
    private String searchKey = "";//搜索内容
    /**
     * While true, taps are ignored. It is only set back to false after a successful removal.
     */
    private boolean chooseFlag = false;
    private int shelfCount;
    private ShareEntity shareEntity;
    private int onShelfCount = 0;
    /**
     * Read from the arguments and passed back to the listener with the on-shelf count.
     */
    private int postion;
    private View v;
    private boolean allFlag;
    private ShareUtils share;
    /**
     * Called without a null check when a successful first page arrives, so it must be set before
     * then.
     */
    private BackNumListener listener;


    /**
     * Clears the shown items and requests the first page again, as the search broadcast below does.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        allList.clear();
        // The adapter only exists after the first page-1 reply, so it may still be null here.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        update();
    }

    public void setListener(BackNumListener listener) {
        this.listener = listener;
    }

    /**
     * The on-shelf count from the last successful first page, or 0 until one arrives.
     */
    public int getCount() {
        return onShelfCount;
    }

    public void setData(String message, String value) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initList();

    }

    private void initView() {
        // The fragment must be created with arguments. Bundle.getInt gives 0 when the key is
        // absent.
        postion = getArguments().getInt("postion");
        //下拉刷新
        vl_swip = (SmartRefreshLayout) getView(R.id.vl_swip);
        vl_swip.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                update();
                // The request is asynchronous, so the spinner stops before the reply arrives.
                vl_swip.finishRefresh();
            }
        });
        vl_swip.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                onLoad();
                vl_swip.finishLoadmore();
            }
        });
        vl_recy = (RecyclerView) getView(R.id.vl_recy);
        share = new ShareUtils(getActivity());
        // Registered here and unregistered in onDestroy.
        IntentFilter intent = new IntentFilter();
        intent.addAction("videolist_video");
        getActivity().registerReceiver(broad, intent);
    }

    private void initList() {
        int space = this.getResources().getDimensionPixelSize(R.dimen.recy_margen);
        //设置recyclerview间距
        vl_recy.addItemDecoration(new SpaceItemDecoration(space));
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        vl_recy.setLayoutManager(manager);
        //设置recyclerview大小
        vl_recy.setHasFixedSize(true);
        // Fetches the first page as soon as the grid is set up.
        update();
    }

    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, the grid goes back to the top.
        vl_recy.scrollToPosition(0);
    }

    /**
     * 加载数据
     */
    private void update() {
        // With page 1 and an empty search key, the query ends in "&page=1&searchKey=". arg1 1
        // makes hand replace allList rather than append to it.
        NetStrInfo net = new NetStrInfo();
        net.ctx = getActivity();
        net.netFlag = 2;
        net.interfaceStr = HttpModel.agent_videoList;
        net.hand = hand;
        net.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page + "&searchKey=" + searchKey;
        net.arg1 = 1;
        MyApplication.getPool().execute(new HttpThread(net));
    }

    public int getShelfCount() {
        return shelfCount;
    }

    @Override
    public void onRefresh() {
        page = 1;
        update();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_fragment;
    }

    @Override
    public IContract.Model createModel() {
        return null;
    }

    @Override
    public IContract.View createView() {
        return null;
    }

    @Override
    public BasePersenter createPersenter() {
        return null;
    }


    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the fragment is detached is dropped.
            if (getActivity() == null) return;
            //成功网络请求
            if (msg.what == 200) {
                //判断返回数据
                if (msg.arg1 == 1) {
                    allList.clear();
                    list = (List<VideoListInfo>) msg.obj;
                    // An unreadable reply is an empty list and leaves the grid empty, as a failed
                    // one does.
                    if (list.size() > 0 && list.get(0).err == 0) {
                        shareEntity = new ShareEntity();
                        shareEntity.shareId = list.get(0).shareId;
                        shareEntity.shareImg = list.get(0).shareImg;
                        shareEntity.shareTitle = list.get(0).shareTitle;
                        shareEntity.shareValue = list.get(0).shareValue;
                        shareEntity.miniprogramPath = list.get(0).miniprogramPath;
                        // page and allpage are taken from the server, so the next onLoad continues
                        // from the server's page.
                        page = list.get(0).page;
                        allpage = list.get(0).allpage;
                        listener.BackNumListener(postion, list.get(0).onShelfCount);
                        shelfCount = list.get(0).onShelfCount;
                        allList.addAll(list.get(0).list);
                        onShelfCount = list.get(0).onShelfCount;
                        Intent intent = new Intent();
                        intent.setAction("videolist");
                        intent.putExtra("shareId", list.get(0).shareId);
                        intent.putExtra("shareValue", list.get(0).shareValue);
                        intent.putExtra("shareImg", list.get(0).shareImg);
                        intent.putExtra("shareTitle", list.get(0).shareTitle);
                        // setPackage keeps the broadcast inside this app.
                        intent.setPackage(getActivity().getPackageName());
                        getActivity().sendBroadcast(intent);
                    }

                } else if (msg.arg1 == 2) {
                    list = (List<VideoListInfo>) msg.obj;
                    // A failed or unreadable (empty) page takes page back, so it is asked for again.
                    if (list.size() > 0 && list.get(0).err == 0) {
                        // With allpage 3, pages 2 and 3 are appended. Page 4 shows the toast and
                        // adds nothing, and page stays at 4.
                        if (allpage >= page) {
                            allList.addAll(list.get(0).list);
                        } else {
                            Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        page--;
                    }
                } else if (msg.arg1 == 3) {
                    // A removal succeeds when the first returned string is "0".
                    List<String> listStr = new ArrayList<>();
                    listStr = (List<String>) msg.obj;
                    if (listStr.get(0).equals("0")) {
                        // Removes every chosen row. i-- makes the row that shifts into slot i get
                        // checked too: if rows 2 and 3 are chosen, row 2 is removed, the old row 3
                        // moves to slot 2, and slot 2 is checked again.
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).chooseFlag) {
                                allList.remove(i);
                                i--;
                            }
                        }
                        Toast.makeText(getActivity(), "移除成功！", Toast.LENGTH_SHORT).show();
                        vl_swip.setEnabled(true);
                        //设置适配器去掉选框
                        adapter.setlongFlag(false);
                        //刷新列表数据
                        adapter.notifyDataSetChanged();
                        chooseFlag = false;
                        //发送广播，移除成功
                        Intent it = new Intent();
                        // flag 0 tells receivers that choose mode has ended after the removal.
                        it.setAction("videolist_long");
                        it.putExtra("flag", 0);
                        it.setPackage(getActivity().getPackageName());
                        getActivity().sendBroadcast(it);
                    }
                }
                //刷新列表
                if (msg.arg1 == 1) {
                    // The adapter is built on the first page-1 reply, with this fragment as its
                    // click and long-click listener. Later replies only notify it.
                    if (adapter == null) {
                        adapter = new VideoListAdapter(getActivity(), allList, 0, true);
                        vl_recy.setAdapter(adapter);
                        adapter.setOnItemClickListener(HeadVideoFragment.this);
                        adapter.setOnItemLongClickListener(HeadVideoFragment.this);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
                if (msg.arg1 == 2) {
                    // An appended page can arrive before any first-page reply has created the
                    // adapter.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (msg.arg1 == 2) {
                page--;
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broad);
    }

    @Override
    public void onClick(int position) {
        // Rows open nothing while choose mode is on.
        if (!chooseFlag) {//不是选框状态
            // Style 0 opens NewVideoActivity with the id and search key. Style 1 opens
            // OnLineActivity with the live-room fields. Any other style opens VideoActivity with
            // the replay fields and flag 1.
            if (allList.get(position).style == 0) {
                Intent it = new Intent(getActivity(), NewVideoActivity.class);
                it.putExtra("videoId", allList.get(position).videoId);
                it.putExtra("searchKey", searchKey);
                getActivity().startActivity(it);
            } else if (allList.get(position).style == 1) {
                Intent it = new Intent(getActivity(), OnLineActivity.class);
                it.putExtra("url", allList.get(position).url);
                it.putExtra("name", allList.get(position).name);
                // OnLineActivity receives the head image under "head", while VideoActivity
                // receives it under "headImg".
                it.putExtra("head", allList.get(position).headImg);
                it.putExtra("shareTitle", allList.get(position).shareTitle);
                it.putExtra("shareImg", allList.get(position).shareImg);
                it.putExtra("shareValue", allList.get(position).shareValue);
                it.putExtra("shareId", allList.get(position).shareId);
                it.putExtra("roomId", allList.get(position).roomId);
                it.putExtra("address", allList.get(position).address);
                it.putExtra("duanKou", allList.get(position).duanKou);
                getActivity().startActivity(it);
            } else {
                Intent it = new Intent(getActivity(), VideoActivity.class);
                it.putExtra("url", allList.get(position).url);
                it.putExtra("name", allList.get(position).name);
                it.putExtra("headImg", allList.get(position).headImg);
                it.putExtra("shareTitle", allList.get(position).shareTitle);
                it.putExtra("shareImg", allList.get(position).shareImg);
                it.putExtra("shareValue", allList.get(position).shareValue);
                it.putExtra("shareId", allList.get(position).shareId);
                it.putExtra("roomId", allList.get(position).roomId);
                it.putExtra("huiFangId", allList.get(position).huiFangId);
                it.putExtra("addNum", allList.get(position).addNum);
                // seeNum is sent as a String.
                it.putExtra("seeNum", allList.get(position).seeNum + "");
                it.putExtra("flag", 1);
                getActivity().startActivity(it);
            }
        }
    }

    @Override
    public void onLong(int postion) {
    }


    /**
     * page is raised before the request, and arg1 2 makes hand append the reply. If the reply
     * fails, hand lowers page again.
     */
    public void onLoad() {
        page++;
        NetStrInfo net = new NetStrInfo();
        net.ctx = getActivity();
        net.netFlag = 2;
        net.interfaceStr = HttpModel.agent_videoList;
        net.hand = hand;
        net.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page + "&searchKey=" + searchKey;
        net.arg1 = 2;
        MyApplication.getPool().execute(new HttpThread(net));
    }


    private BroadcastReceiver broad = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            //搜索
            if ("videolist_video".equals(intent.getAction())) {
                allList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                String searchStr = intent.getStringExtra("searchKey");

                page = 1;
                // A missing searchKey extra becomes an empty key, which lists everything without a
                // filter.
                searchKey = searchStr == null ? "" : searchStr;
                //请求数据
                update();
            }
        }
    };
}
