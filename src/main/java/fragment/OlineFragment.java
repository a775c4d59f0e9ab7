/*
 * Shows a two-column staggered grid of video entries that is filled page by page from the live
 * video list endpoint. The grid is refreshed by swiping, extended by scrolling to the bottom of a
 * pullable scroll view, and reloaded with a new search key when a "videolist_live" broadcast
 * arrives. Every request is an HttpThread run on the shared pool that posts its result back to the
 * handler hand, with arg1 telling a fresh load (1) from an appended page (2). The handler keeps
 * page, allpage and allList in step with the responses and copies sharing data into shareEntity.
 * Tapping an item records the view and opens a playback screen chosen by the item's style.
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

import net.HttpHelper;

import thread.HttpThread;

import utils.SpaceItemDecoration;

import view.PullableScrollView;

public class OlineFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, PullableScrollView.OnLoadScrollListener, OnRecyclerItemClickListener, OnRecyclerItemLongClickListener {
    private VideoListAdapter adapter;
    private boolean allFlag;
    /**
     * Holds the latest response wrapper; only its first element is read.
     */
    private List<VideoListInfo> list = new ArrayList<>();
    /**
     * Rows from every loaded page; the adapter is built on this same list object, so changing it
     * and calling notifyDataSetChanged is how the grid updates.
     */
    private List<VideoListLvInfo> allList = new ArrayList<>();
    /**
     * Page last requested: onLoad raises it before sending, and the handler lowers it again when a
     * page load fails.
     */
    private int page = 1;
    private int allpage = 1;
    private SwipeRefreshLayout vl_swip;
    private View v;
    private RecyclerView vl_recy;
    private PullableScrollView vl_sc;
    /**
     * Appended unchanged to every query; empty until a "videolist_live" broadcast sets it.
     */
    private String searchKey = "";
    private View view;
    /**
     * While true, item taps are ignored; it is reset to false after a successful removal.
     */
    private boolean chooseFlag = false;
    private ShareEntity shareEntity=new ShareEntity();
    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler() {
        public void handleMessage(android.os.Message msg2) {
            super.handleMessage(msg2);
            if (msg2.what == 200) {
                if (msg2.arg1 == 1) {
                    // A fresh load drops all old rows first, so only the returned page is shown.
                    allList.clear();
                        list = (List<VideoListInfo>) msg2.obj;
                		// Only err 0 is treated as a good response; the page numbers and share
                		// fields are copied just from that case.
                		if(list.get(0).err==0) {
							page = list.get(0).page;
							allpage = list.get(0).allpage;
							allList.addAll(list.get(0).list);
							vl_sc.setNoMore(0);
							shareEntity.miniprogramPath=list.get(0).miniprogramPath;
							shareEntity.shareId=list.get(0).shareId;
							shareEntity.shareValue=list.get(0).shareValue;
							shareEntity.shareImg=list.get(0).shareImg;
							shareEntity.shareTitle=list.get(0).shareTitle;
						}else{
							vl_sc.setNoMore(2);
						}
                    // The swipe spinner is stopped whether or not err was 0.
                    vl_swip.setRefreshing(false);
                } else if (msg2.arg1 == 2) {
                        list = (List<VideoListInfo>) msg2.obj;
                		if(list.get(0).err==0) {
							// page was already raised by onLoad. Example: allpage 3 and page now 3
							// appends the rows; page now 4 appends nothing and marks the view as
							// having no more.
							if (allpage >= page) {
								allList.addAll(list.get(0).list);
								vl_sc.finishLoading();
							} else {
								vl_sc.setNoMore(1);
								Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
							}
						} else {
							// Step back so the next pull asks for the same page again.
							page--;
							vl_sc.finishLoading();
						}
                } else if (msg2.arg1 == 3) {
                    // The first string "0" means the removal was accepted; every row whose
                    // chooseFlag is set is then dropped, selection mode ends and "videolist_long"
                    // is broadcast with flag 0.
                    List<String> list = new ArrayList<String>();
                    list = (List<String>) msg2.obj;
                    if (list.get(0).equals("0")) {
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).chooseFlag) {
                                allList.remove(i);
                                // Removing shifts the later rows down one, so the index is stepped
                                // back to recheck the row now at i. Example: chosen rows at 1 and
                                // 2: remove 1, i goes to 0 then 1, which is the former row 2.
                                i--;
                            }
                        }
                        Toast.makeText(getActivity(), "移除成功！", Toast.LENGTH_SHORT).show();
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

                if (msg2.arg1 == 1) {
                    // The adapter is created once, on the first fresh load, and wired to this
                    // fragment's click listeners; later loads only notify it because allList stays
                    // the same object.
                    if (adapter == null) {
                        adapter = new VideoListAdapter(getActivity(), allList, 1, false);
                        vl_recy.setAdapter(adapter);
                        adapter.setOnItemClickListener(OlineFragment.this);
                        adapter.setOnItemLongClickListener(OlineFragment.this);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                }
                if (msg2.arg1 == 2) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

            } else if (msg2.arg1 == 2) {
                // A failed page load undoes onLoad's increment and releases the loading state.
                page--;
                vl_sc.finishLoading();
            }
        }



    };

    /**
     * Returns the live object, which stays empty until a fresh load succeeds.
     */
    public ShareEntity getShareEntity() {
        return shareEntity;
    }
    /**
     * Starts the search over at page 1 with the broadcast's key.
     */
    private BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("videolist_live".equals(intent.getAction())) {
                String key = intent.getStringExtra("searchKey");
                page = 1;
                searchKey = key;
                update();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.frag_video, null);

        return view;
    }

    /**
     * Request code passed to HttpHelper for the view-record call.
     */
    private final static int GET_SEED_VIDO = 291;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first: initList uses vl_recy, which initView looks up.
        initView();
        initList();
    }

    private void initView() {
        vl_swip = (SwipeRefreshLayout) view.findViewById(R.id.vl_swip);
        vl_swip.setOnRefreshListener(this);
        vl_sc = (PullableScrollView) view.findViewById(R.id.vl_sc);
        vl_sc.setOnLoadListener(this);
        // The RecyclerView sits inside view_videolist, placed in the scroll view by addCenter, so
        // the scroll view, not the grid, detects the bottom; hence nested scrolling is turned off
        // below.
        v = View.inflate(getActivity(), R.layout.view_videolist, null);
        vl_sc.addCenter(v);
        vl_recy = (RecyclerView) v.findViewById(R.id.vl_recy);
        IntentFilter filter = new IntentFilter();
        filter.addAction("videolist_live");
        // Registered here and unregistered in onDestroy.
        getActivity().registerReceiver(broad, filter);
    }


    private void initList() {
        int size = getResources().getDimensionPixelSize(R.dimen.recy_margen);
        vl_recy.addItemDecoration(new SpaceItemDecoration(size));
        StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        vl_recy.setLayoutManager(layout);
        vl_recy.setHasFixedSize(true);
        vl_recy.setNestedScrollingEnabled(false);
        update();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Always a fresh load with the current page; onRefresh and the broadcast set page to 1 first.
     * Example: page 1 and empty searchKey end the query with "&video=1&page=1&searchKey=".
     */
    private void update() {
        NetStrInfo info = new NetStrInfo();
        info.ctx = getActivity();
        info.netFlag = 2;
        info.interfaceStr = HttpModel.live_videoListUrl;
        info.hand = hand;
        info.GetPramase = HttpModel.GetPramas(getActivity()) + "&video=1&page=" + page + "&searchKey=" + searchKey;
        info.arg1 = 1;
        MyApplication.getPool().execute(new HttpThread(info));
    }

    @Override
    public void onLoad(PullableScrollView scrollView) {
        // Raised before the request so the query asks for the next page; the handler undoes this
        // on failure.
        page++;
        NetStrInfo info = new NetStrInfo();
        info.ctx = getActivity();
        info.netFlag = 2;
        info.interfaceStr = HttpModel.live_videoListUrl;
        info.hand = hand;
        info.GetPramase = HttpModel.GetPramas(getActivity()) + "&video=1&page=" + page + "&searchKey=" + searchKey;
        info.arg1 = 2;
        MyApplication.getPool().execute(new HttpThread(info));

    }

    @Override
    public void onRefresh() {
        page = 1;
        update();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        getActivity().unregisterReceiver(broad);

    }

    @Override
    public void onClick(int position) {
        // Taps do nothing while items are being chosen.
        if (!chooseFlag) {
            // Records the view for this videoId; both callbacks are empty, so the outcome is
            // ignored and the screen opens at once.
            HttpHelper.getInstents(getActivity()).get(GET_SEED_VIDO, HttpModel.live_seeVideoUrl + "?&id=" + allList.get(position).videoId, false).result(new HttpHelper.HttpListener() {
                @Override
                public void Error(String error) {

                }

                @Override
                public void Success(String result, int flag) {

                }
            });
            // Style 0 and every style other than 1 open VideoActivity with identical extras,
            // including flag 1.
            if (allList.get(position).style == 0) {
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("videoId", allList.get(position).videoId);
                intent.putExtra("url", allList.get(position).url);
                intent.putExtra("name", allList.get(position).name);
                intent.putExtra("headImg", allList.get(position).headImg);
                intent.putExtra("shareTitle",allList.get(position).shareTitle);
                intent.putExtra("shareImg",allList.get(position).shareImg);
                intent.putExtra("shareValue",allList.get(position).shareValue);
                intent.putExtra("shareId",allList.get(position).shareId);
                intent.putExtra("roomId",allList.get(position).roomId);
                intent.putExtra("huiFangId",allList.get(position).huiFangId);
                intent.putExtra("addNum",allList.get(position).addNum);
                // seeNum is turned into a String before it is sent.
                intent.putExtra("seeNum",allList.get(position).seeNum+"");
                intent.putExtra("path",allList.get(position).miniprogramPath+"");
                intent.putExtra("flag", 1);
                getActivity().startActivity(intent);
            } else if (allList.get(position).style == 1) {
                // Style 1 opens OnLineActivity with address and duanKou, passes the avatar under
                // "head" rather than "headImg", and sends no flag.
                Intent intent = new Intent(getActivity(), OnLineActivity.class);
                intent.putExtra("url", allList.get(position).url);
                intent.putExtra("name", allList.get(position).name);
                intent.putExtra("head", allList.get(position).headImg);
                intent.putExtra("shareTitle",allList.get(position).shareTitle);
                intent.putExtra("shareImg",allList.get(position).shareImg);
                intent.putExtra("shareValue",allList.get(position).shareValue);
                intent.putExtra("shareId",allList.get(position).shareId);
                intent.putExtra("roomId",allList.get(position).roomId);
                intent.putExtra("address",allList.get(position).address);
                intent.putExtra("duanKou",allList.get(position).duanKou);
                intent.putExtra("path",allList.get(position).miniprogramPath+"");
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("videoId", allList.get(position).videoId);
                intent.putExtra("url", allList.get(position).url);
                intent.putExtra("name", allList.get(position).name);
                intent.putExtra("headImg", allList.get(position).headImg);
                intent.putExtra("shareTitle",allList.get(position).shareTitle);
                intent.putExtra("shareImg",allList.get(position).shareImg);
                intent.putExtra("shareValue",allList.get(position).shareValue);
                intent.putExtra("shareId",allList.get(position).shareId);
                intent.putExtra("roomId",allList.get(position).roomId);
                intent.putExtra("huiFangId",allList.get(position).huiFangId);
                intent.putExtra("addNum",allList.get(position).addNum);
                intent.putExtra("seeNum",allList.get(position).seeNum+"");
                intent.putExtra("path",allList.get(position).miniprogramPath+"");
                intent.putExtra("flag", 1);
                getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void onLong(int position) {

    }
}
