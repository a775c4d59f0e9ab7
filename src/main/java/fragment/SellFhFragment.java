/*
 * Lists sell entries of style 3 in a pullable list view, with the same handler and paging rules as
 * the style 2 list. In the code here update is called only from onActivityCreated, so page 1 is
 * fetched when the activity is created and later pages are appended as the list is pulled past its
 * end. Requests run as HttpThread tasks on the shared pool and report back through hand, where
 * arg1 1 is a fresh load and 2 an appended page.
 */
package fragment;

import activity.MyApplication;

import adapter.SellListAdapter;

import android.content.Context;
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

public class SellFhFragment extends Fragment implements PullableListView.OnLoadListener, PhotoCallBack {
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
        mContext = getActivity();
        view = View.inflate(getActivity(), R.layout.frag_sell, null);
        initView();
        return view;
    }

    private void initView() {
        fs_lv = (PullableListView) view.findViewById(R.id.fs_lv);
        fs_lv.setOnLoadListener(this);
        fs_noList = (RelativeLayout) view.findViewById(R.id.fs_noList);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        update();
    }

    private void update() {
        // Rows are cleared but the adapter is not notified here; a new adapter is set when the
        // response arrives.
        allList.clear();
        page = 1;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = mContext;
        // style 3 selects which sell entries are listed.
        info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page + "&style=" + 3;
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
                    // Only err 0 fills the list; otherwise fs_noList is shown in its place.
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
                    // An error response steps page back so the next pull repeats the same page.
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
                    // A new adapter is built on allList for every fresh load.
                    adapter = new SellListAdapter(getActivity(), allList);
                    fs_lv.setAdapter(adapter);
                    adapter.setPhoto(SellFhFragment.this);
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
        // Raised before the request so the query asks for the next page.
        page++;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 2;
        info.ctx = getActivity();
        info.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page + "&style=" + 3;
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

}
