/*
 * Lists sell entries of style 2 from the sell list endpoint in a pullable list view. Page 1 is
 * loaded when the activity is created and again on each "sell_ck" broadcast, and later pages are
 * appended when the list is pulled past its end. Requests run as HttpThread tasks on the shared
 * pool and come back through the handler hand, where arg1 1 marks a fresh load and 2 an appended
 * page. A failed fresh load hides the list and shows the fs_noList panel instead.
 */
package fragment;

import activity.MyApplication;

import adapter.SellListAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.BaseHandler;

import bean.NetStrInfo;
import bean.SellListInfo;
import bean.SellListLvInfo;

import callback.PhotoCallBack;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullableListView;

public class SellCkFragment extends Fragment implements PullableListView.OnLoadListener, PhotoCallBack {
    private View view;
    private PullableListView fs_lv;
    private List<SellListLvInfo> allList = new ArrayList<>();
    private List<SellListInfo> list = new ArrayList<>();
    private SellListAdapter adapter;
    /**
     * Both start at 0; update sets page to 1 before the first request.
     */
    private int page, allpage;
    private RelativeLayout fs_noList;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the fresh-load request and for the toasts raised in the handler.
        mContext = getActivity();
        view = View.inflate(getActivity(), R.layout.frag_sell, null);
        initView();
        return view;
    }

    private void initView() {
        fs_lv = (PullableListView) view.findViewById(R.id.fs_lv);
        fs_lv.setOnLoadListener(this);
        fs_noList = (RelativeLayout) view.findViewById(R.id.fs_noList);
        IntentFilter filter = new IntentFilter();
        filter.addAction("sell_ck");
        // Registered when the view is built and unregistered in onDestroy.
        getActivity().registerReceiver(broad, filter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        update();
    }

    private void update() {
        // Old rows are cleared and the adapter notified before the request, so the list empties at
        // once; the no-more state is also reset.
        allList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        fs_lv.setNoMore(false);
        page = 1;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = mContext;
        // style 2 selects which sell entries are listed.
        info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page + "&style=" + 2;
        info.hand = hand;
        info.interfaceStr = HttpModel.sell_listUrl;
        info.netFlag = 2;
        MyApplication.getPool().execute(new HttpThread(info));

    }

    BaseHandler hand = new BaseHandler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    list = (List<SellListInfo>) msg.obj;
                    // Only err 0 fills the list; otherwise the empty-state panel replaces it.
                    if (list.get(0).err == 0) {
                        page = list.get(0).page;
                        allpage = list.get(0).allpage;
                        allList.addAll(list.get(0).list);
                        fs_lv.setVisibility(View.VISIBLE);
                        fs_noList.setVisibility(View.GONE);
                    } else {
                        fs_lv.setVisibility(View.GONE);
                        fs_noList.setVisibility(View.VISIBLE);
                    }
                } else if (msg.arg1 == 2) {
                    // An error response steps page back so the same page is asked for on the next
                    // pull.
                    if (((List<SellListInfo>) msg.obj).get(0).err != 0) {
                        page--;
                        fs_lv.finishLoading();
                    } else if (page <= allpage) {
                        list.clear();
                        list = (List<SellListInfo>) msg.obj;
                        allpage = list.get(0).allpage;
                        page = list.get(0).page;
                        allList.addAll(list.get(0).list);
                        fs_lv.finishLoading();
                    } else {
                        fs_lv.setNoMore(true);
                        Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                }

                if (msg.arg1 == 1) {
                    // Each fresh load builds a new adapter on allList, even after an error, when
                    // allList is empty.
                    adapter = new SellListAdapter(getActivity(), allList);
                    fs_lv.setAdapter(adapter);
                    adapter.setPhoto(SellCkFragment.this);
                }
                if (msg.arg1 == 2) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (msg.arg1 == 2) {
                // A failed page load undoes onLoad's increment and releases the loading state.
                page--;
                fs_lv.finishLoading();
            }
        }


    };

    @Override
    public void onLoad(PullableListView listView) {
        // Raised before the request; the handler lowers it again on failure.
        page++;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 2;
        info.ctx = getActivity();
        info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page + "&style=" + 2;
        info.hand = hand;
        info.interfaceStr = HttpModel.sell_listUrl;
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));

    }

    @Override
    public void address(int mposition) {

    }

    @Override
    public void photo(int mposition) {

    }

    private BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("sell_ck".equals(intent.getAction())) {
                // Any "sell_ck" broadcast reloads from page 1.
                update();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broad);
    }
}
