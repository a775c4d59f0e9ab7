/*
 * Lists the user's own group-buy entries page by page in a PullableListView, loading page 1 each
 * time the fragment is marked visible to the user and further pages when the list asks for more.
 * Requests run on the application's thread pool through HttpThread and come back to hand, where
 * arg1 1 fills the list afresh and arg1 2 appends to allList, which is the list the adapter shows.
 * page and allpage carry the paging state between requests, and a "tgd_list" broadcast flags the
 * row at a given position.
 */
package fragment;

import activity.MyApplication;
import activity.MyTuanActivity;

import adapter.MtAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.BaseHandler;

import bean.MtInfo;
import bean.MtLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullableListView;

public class TuanIngFragment extends Fragment implements PullableListView.OnLoadListener {
    private View view;
    private PullableListView ft_lv;
    /**
     * Raised by onLoad before each request and lowered again when that request fails.
     */
    private int page = 1;
    /**
     * Page count from the latest successful reply; 0 until one arrives.
     */
    private int allpage = 0;
    private List<MtInfo> list = new ArrayList<>();
    private MtAdapter adapter;
    private List<MtLvInfo> allList = new ArrayList<>();
    private RelativeLayout ft_noList;

    // arg1: 1 = first page, 2 = next page
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    list = (List<MtInfo>) msg.obj;
                    if (list.get(0).err == 0) {
                        ft_noList.setVisibility(View.GONE);
                        ft_lv.setVisibility(View.VISIBLE);
                        page = list.get(0).page;
                        allpage = list.get(0).allpage;
                        // update() emptied allList before sending the request, so this fills it
                        // afresh.
                        allList.addAll(list.get(0).list);
                    } else {
                        ft_noList.setVisibility(View.VISIBLE);
                        ft_lv.setVisibility(View.GONE);
                    }
                } else if (msg.arg1 == 2) {
                    list = (List<MtInfo>) msg.obj;

                    if (list.get(0).err == 0) {
                        allpage = list.get(0).allpage;
                        // page was already raised by onLoad. With allpage 2, the first load asks
                        // for page 2, which is at most 2, and appends; the next load asks for page
                        // 3 and gets the no-more state instead.
                        if (page <= allpage) {
                            allList.addAll(list.get(0).list);
                            ft_lv.finishLoading();
                        } else {
                            // update() clears this state again with setNoMore(false) once an
                            // adapter exists; finishLoading is not called on this path.
                            ft_lv.setNoMore(true);
                            Toast.makeText(MyApplication.getAppContext(), "无更多数据", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A failed next page rolls page back, so the next pull asks for the same
                        // page.
                        page--;
                        ft_lv.finishLoading();
                    }

                }
                if (msg.arg1 == 2) {
                    if (adapter == null) {
                        adapter = new MtAdapter(getActivity(), allList);
                        ft_lv.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else if (msg.arg1 == 1) {
                    // Each first-page reply swaps in a fresh adapter over the same allList.
                    adapter = new MtAdapter(getActivity(), allList);
                    ft_lv.setAdapter(adapter);
                }
            } else if (msg.arg1 == 2) {
                // A non-200 reply to a next-page request also rolls page back and releases the
                // loading footer.
                page--;
                ft_lv.finishLoading();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field so that initView can look up its children.
        view = View.inflate(getActivity(), R.layout.frag_all, null);
        initView();
        return view;
    }

    private void initView() {

        ft_lv = (PullableListView) view.findViewById(R.id.ft_lv);
        ft_lv.setOnLoadListener(this);
        ft_noList = (RelativeLayout) view.findViewById(R.id.ft_noList);

        IntentFilter filter = new IntentFilter();
        filter.addAction("tgd_list");
        // Unregistered in onDestroy.
        getActivity().registerReceiver(broad2, filter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, the list is reloaded from page 1.
        if (isVisibleToUser) {
            update();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserVisibleHint();
    }

    private void update() {
        // Rows are cleared and the adapter is told at once, so old rows vanish before the new page
        // arrives.
        allList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            ft_lv.setNoMore(false);
        }
        page = 1;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = page;
        // ctx comes from MyTuanActivity's static instance instead of getActivity().
        info.ctx = MyTuanActivity.instance;
        info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page + "&style=1";
        info.hand = hand;
        info.interfaceStr = HttpModel.tuanGou_myUrl;
        info.netFlag = 2;
        MyApplication.getPool().execute(new HttpThread(info));
    }

    @Override
    public void onLoad(PullableListView pullableListView) {
        page++;
        final NetStrInfo info = new NetStrInfo();
        info.arg1 = 2;
        info.ctx = getActivity();
        info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page + "&style=1";
        info.hand = hand;
        info.interfaceStr = HttpModel.tuanGou_myUrl;
        info.netFlag = 2;
        ((MyApplication) getActivity().getApplicationContext()).pool.execute(new HttpThread
                (info));
    }

    private BroadcastReceiver broad2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("tgd_list".equals(intent.getAction())) {
                int position = intent.getIntExtra("position", -1);
                if (allList.size() == 0)
                    return;
                // Positions outside allList are ignored, including the -1 default used when the
                // extra is missing.
                if (position >= 0 && position < allList.size()) {
                    MtLvInfo info = allList.get(position);
                    // Sets the flag on the shown row. A reply's list holds the same objects as
                    // allList, so nothing needs writing back there.
                    info.flag = true;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        getActivity().unregisterReceiver(broad2);
    }
}
