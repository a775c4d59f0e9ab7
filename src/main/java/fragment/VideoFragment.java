/*
 * Shows video-list entries from HttpModel.live_videoListUrl, filtered by searchKey, in a
 * two-column staggered grid. The grid sits inside a PullableScrollView, which is wrapped by a
 * SwipeRefreshLayout. First display, swipe-refresh and a "videolist_video" broadcast (which can
 * also set searchKey) each set page to 1 and call update. Reaching the bottom calls onLoad for the
 * next page. Replies return to hand tagged by arg1: 1 replaces allList and the share data, 2
 * appends rows, and 3 removes the rows marked chooseFlag and broadcasts "videolist_long". Tapping
 * a row opens one of three activities, chosen by the row's style.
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
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import base.BaseHandler;

import bean.NetStrInfo;
import bean.ShareEntity;
import bean.VideoListInfo;
import bean.VideoListLvInfo;

import callback.OnRecyclerItemClickListener;
import callback.OnRecyclerItemLongClickListener;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;
import utils.SpaceItemDecoration;

import view.PullableScrollView;

public class VideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, PullableScrollView.OnLoadScrollListener, OnRecyclerItemClickListener, View.OnClickListener, OnRecyclerItemLongClickListener {

    private View view;
    /**
     * Inflated view_videolist layout that holds the RecyclerView; it is placed inside the scroll
     * view with addCenter.
     */
    private View v;
    private SwipeRefreshLayout vl_swip;
    private PullableScrollView vl_sc;
    private RecyclerView vl_recy;
    /**
     * Holds the latest reply; element 0 carries err, the page counts, the rows and the share
     * fields.
     */
    private List<VideoListInfo> list = new ArrayList<VideoListInfo>();
    /**
     * Rows shown in the grid. The adapter is created over this same list, so it is changed in
     * place and then notifyDataSetChanged is called.
     */
    private List<VideoListLvInfo> allList = new ArrayList<VideoListLvInfo>();
    /**
     * Page of the latest request. update sends this value, so callers set it before calling
     * update.
     */
    private int page = 1;
    /**
     * Total page count. It is updated only by first-page replies, not by load-more replies.
     */
    private int allpage = 1;
    private VideoListAdapter adapter;
    /**
     * Filter sent with every request. It is empty when the broadcast carries no searchKey extra.
     */
    private String searchKey = "";
    private boolean allFlag;
    /**
     * While true, taps on rows open nothing. A successful arg1 3 reply sets it back to false.
     */
    private boolean chooseFlag = false;
    private ShareUtils share;
    /**
     * Filled from each successful first-page reply and returned by getShareEntity. The same object
     * is kept and only its fields are overwritten.
     */
    private ShareEntity shareEntity = new ShareEntity();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.frag_video, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initList, because initList uses vl_recy, which initView looks
        // up.
        initView();
        initList();
    }

    private void initView() {
        vl_swip = (SwipeRefreshLayout) view.findViewById(R.id.vl_swip);
        vl_swip.setOnRefreshListener(this);
        vl_sc = (PullableScrollView) view.findViewById(R.id.vl_sc);
        vl_sc.setOnLoadListener(this);
        v = View.inflate(getActivity(), R.layout.view_videolist, null);
        vl_sc.addCenter(v);
        vl_recy = (RecyclerView) v.findViewById(R.id.vl_recy);
        share = new ShareUtils(getActivity());
        IntentFilter filter = new IntentFilter();//创建IntentFilter对象
        filter.addAction("videolist_video");
        // Registered against the activity here and unregistered in onDestroy.
        getActivity().registerReceiver(broad, filter);
    }


    private void initList() {
        // Gap between grid items, taken from the recy_margen dimension and applied by
        // SpaceItemDecoration.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.recy_margen);
        vl_recy.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        // Two columns that scroll vertically.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        vl_recy.setLayoutManager(gridLayoutManager);
        vl_recy.setHasFixedSize(true);
        // The grid's own nested scrolling is turned off, so the outer PullableScrollView does the
        // scrolling.
        vl_recy.setNestedScrollingEnabled(false);
        // The first page is requested only after the layout manager and decoration are set.
        update();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void update() {
        NetStrInfo info = new NetStrInfo();
        info.ctx = getActivity();
        info.netFlag = 2;
        info.interfaceStr = HttpModel.live_videoListUrl;
        info.hand = hand;
        // The video parameter is always 0; page and searchKey come from the fields at the time of
        // the call.
        info.GetPramase = HttpModel.GetPramas(getActivity()) + "&video=" + 0 + "&page=" + page + "&searchKey=" + searchKey;
        info.arg1 = 1;
        MyApplication.getPool().execute(new HttpThread(info));
    }

    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    // allList is cleared before err is checked. A first-page reply with a non-zero
                    // err therefore leaves the grid empty once the adapter is notified below.
                    allList.clear();
                    list = (List<VideoListInfo>) msg.obj;
                    if (list.get(0).err == 0) {
                        page = list.get(0).page;
                        allpage = list.get(0).allpage;
                        allList.addAll(list.get(0).list);
                        // setNoMore(0) clears any earlier end-of-list state for the new first
                        // page.
                        vl_sc.setNoMore(0);
                        shareEntity.miniprogramPath = list.get(0).miniprogramPath;
                        shareEntity.shareId=list.get(0).shareId;
                        shareEntity.shareValue=list.get(0).shareValue;
                        shareEntity.shareImg=list.get(0).shareImg;
                        shareEntity.shareTitle=list.get(0).shareTitle;
                    }
                    // The refresh spinner stops whether err is 0 or not.
                    vl_swip.setRefreshing(false);
                } else if (msg.arg1 == 2) {
                    list = (List<VideoListInfo>) msg.obj;
                    if (list.get(0).err == 0) {
                        // Example: allpage is 4 and onLoad has moved page to 5, so the rows are
                        // not added, the scroll view shows the no-more state and a toast appears.
                        if (allpage >= page) {
                            allList.addAll(list.get(0).list);
                            vl_sc.finishLoading();
                        } else {
                            vl_sc.setNoMore(1);
                            Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-zero err takes back the page++ done in onLoad.
                        page--;
                        vl_sc.finishLoading();
                    }
                } else if (msg.arg1 == 3) {
                    // For arg1 3 the reply is a list of strings, and a first element of "0" means
                    // success. Any other value leaves the rows and the selection mode as they
                    // were.
                    List<String> list = new ArrayList<String>();
                    list = (List<String>) msg.obj;
                    if (list.get(0).equals("0")) {
                        // i is moved back after each removal so that the row shifted into slot i
                        // is checked too. Example: rows A and B are chosen and C is not; A is
                        // removed at 0, B moves to 0 and is removed, and C is then checked at 0
                        // and kept.
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).chooseFlag) {
                                allList.remove(i);
                                i--;
                            }
                        }
                        Toast.makeText(getActivity(), "移除成功！", Toast.LENGTH_SHORT).show();
                        // After removal, swipe-refresh and load-more are turned back on and the
                        // adapter leaves long-press mode. A "videolist_long" broadcast with flag 0
                        // then reports the exit from that mode.
                        vl_swip.setEnabled(true);
                        vl_sc.setNoMore(0);
                        adapter.setlongFlag(false);
                        adapter.notifyDataSetChanged();
                        chooseFlag = false;
                        Intent intent = new Intent();
                        intent.setAction("videolist_long");
                        intent.putExtra("flag", 0);
                        getActivity().sendBroadcast(intent);
                    }
                }
                // The first first-page reply creates the adapter and registers both item listeners
                // on it. Later first-page replies only notify the adapter.
                if (msg.arg1 == 1) {
                    if (adapter == null) {
                        adapter = new VideoListAdapter(getActivity(), allList, 0, false);
                        vl_recy.setAdapter(adapter);
                        adapter.setOnItemClickListener(VideoFragment.this);
                        adapter.setOnItemLongClickListener(VideoFragment.this);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
                // A load-more reply notifies the adapter only if one exists; rows added before
                // that wait for the first adapter.
                if (msg.arg1 == 2) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (msg.arg1 == 2) {
                page--;
                vl_sc.finishLoading();
            }
        }
    };

    @Override
    public void onLoad(PullableScrollView scrollView) {
        // page advances before the reply arrives. A non-zero err or a status other than 200 takes
        // it back in hand.
        page++;
        NetStrInfo info = new NetStrInfo();
        info.ctx = getActivity();
        info.netFlag = 2;
        info.interfaceStr = HttpModel.live_videoListUrl;
        info.hand = hand;
        info.GetPramase = HttpModel.GetPramas(getActivity()) + "&video=" + 0 + "&page=" + page + "&searchKey=" + searchKey;
        info.arg1 = 2;
        MyApplication.getPool().execute(new HttpThread(info));
    }

    private BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if ("videolist_video".equals(arg1.getAction())) {
                String searchKey1 = arg1.getStringExtra("searchKey");
                // page is reset before update because update sends the current page.
                page = 1;
                // A missing searchKey extra clears the filter instead of storing null.
                searchKey = searchKey1 == null ? "" : searchKey1;
                update();
            }
        }
    };

    @Override
    public void onRefresh() {
        page = 1;
        update();
    }
    /**
     * Returns the live object. Until the first successful first-page reply, its fields hold their
     * initial values.
     */
    public ShareEntity getShareEntity(){
        return shareEntity;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broad);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onClick(int position) {
        // Style 0 opens NewVideoActivity with the video id and the current filter. Style 1 opens
        // OnLineActivity with the stream and share fields. Any other style opens VideoActivity
        // with the replay fields and flag 1.
        if (!chooseFlag) {
            if (allList.get(position).style ==0) {
                Intent intent = new Intent(getActivity(), NewVideoActivity.class);
                intent.putExtra("videoId", allList.get(position).videoId);
                intent.putExtra("searchKey", searchKey);
                getActivity().startActivity(intent);
            }else if (allList.get(position).style ==1){//直播
                Intent intent = new Intent(getActivity(), OnLineActivity.class);
                intent.putExtra("url", allList.get(position).url);
                intent.putExtra("name", allList.get(position).name);
                // OnLineActivity receives the head image under the key "head", while VideoActivity
                // below receives it under "headImg".
                intent.putExtra("head", allList.get(position).headImg);
                intent.putExtra("shareTitle", allList.get(position).shareTitle);
                intent.putExtra("shareImg", allList.get(position).shareImg);
                intent.putExtra("shareValue", allList.get(position).shareValue);
                intent.putExtra("shareId", allList.get(position).shareId);
                intent.putExtra("roomId", allList.get(position).roomId);
                intent.putExtra("address", allList.get(position).address);
                intent.putExtra("duanKou", allList.get(position).duanKou);
                intent.putExtra("path", allList.get(position).miniprogramPath);
                getActivity().startActivity(intent);
            }else{
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("url", allList.get(position).url);
                intent.putExtra("name", allList.get(position).name);
                intent.putExtra("headImg", allList.get(position).headImg);
                intent.putExtra("shareTitle", allList.get(position).shareTitle);
                intent.putExtra("shareImg", allList.get(position).shareImg);
                intent.putExtra("shareValue", allList.get(position).shareValue);
                intent.putExtra("shareId", allList.get(position).shareId);
                intent.putExtra("roomId", allList.get(position).roomId);
                intent.putExtra("huiFangId", allList.get(position).huiFangId);
                intent.putExtra("addNum", allList.get(position).addNum);
                // seeNum is sent as a String, made by concatenating it with an empty string.
                intent.putExtra("seeNum", allList.get(position).seeNum+"");
                intent.putExtra("flag", 1);
                intent.putExtra("path", allList.get(position).miniprogramPath);
                getActivity().startActivity(intent);
            }
        }

    }


    @Override
    public void onLong(int position) {


    }
}
