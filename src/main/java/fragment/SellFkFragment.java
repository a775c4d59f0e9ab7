/*
 * Shows a paged list of sell orders fetched from the sell list URL with style=1. Requests run on
 * the application's thread pool and answer through the handler `hand`. `update()` restarts from
 * page 1 with arg1 1, and `onLoad` asks for the next page with arg1 2. The handler branches on
 * `msg.arg1`: a first page builds a new adapter over `allList`, while later pages append to it and
 * refresh. Tapping an item's photo opens `OrderPriceActivity`, and a `RESULT_OK` reply to request
 * 1 reloads the list, as does `onResume` when the application's `fkFlag` is true.
 */
package fragment;

import activity.MyApplication;
import activity.OrderPriceActivity;

import adapter.SellListAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import bean.ShoppingCarEntity;

import callback.PhotoCallBack;

import com.example.xyh.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullableListView;

/**
 * 类名称: SellFkFragment
 */
public class SellFkFragment extends Fragment implements PullableListView.OnLoadListener,PhotoCallBack {
    //声明控件
    private RelativeLayout fs_noList;
    private PullableListView fs_lv;
    /**
     * Accumulates the items of every page loaded since the last reset, and the adapter is built
     * over this same list, so appended rows appear once `notifyDataSetChanged` runs.
     */
    private List<SellListLvInfo> allList = new ArrayList<SellListLvInfo>();
    private SellListAdapter adapter;
    /**
     * The page most recently requested: `onLoad` raises it before sending, and the handler lowers
     * it again on failure so the next pull asks for the same page.
     */
    private int page;
    private int allpage;
    private List<SellListInfo> list = new ArrayList<SellListInfo>();
    private Context mContext;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext=getActivity();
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
        // The first load starts here, after `onCreateView` has found `fs_lv`, which `update` uses.
        update();
    }

    @Override
    public void onResume() {
        super.onResume();
        // One true value of `fkFlag` causes exactly one reload, because the flag is cleared right
        // after.
        if (((MyApplication)getActivity().getApplicationContext()).fkFlag) {
            update();
            ((MyApplication)getActivity().getApplicationContext()).fkFlag = false;
        }
    }

    private void update() {
        // Emptying `allList` and refreshing any existing adapter hides stale rows while page 1 is
        // loading.
        allList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Re-enables load-more in case an earlier run reached the last page.
        fs_lv.setNoMore(false);
        page = 1;
        NetStrInfo strInfo = new NetStrInfo();
        // arg1 1 matches the handler's first-page branch; `onLoad` uses 2 for following pages.
        strInfo.arg1 = 1;
        strInfo.ctx = mContext;
        strInfo.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page + "&style=1";
        strInfo.hand = hand;
        strInfo.interfaceStr = HttpModel.sell_listUrl;
        strInfo.netFlag = 2;
        ((MyApplication) getActivity().getApplicationContext()).getPool().execute(new HttpThread(strInfo));
    }

    /**
     * Handler业务处理
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Of messages whose what is not 200, only a failed next page is handled; otherwise
            // the list keeps its current state.
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    list = (List<SellListInfo>)msg.obj;
                    // Only element 0 of the response is read; err 0 means it carries `page`,
                    // `allpage` and the items.
                    if (list.get(0).err == 0) {
                        page = list.get(0).page;
                        allpage = list.get(0).allpage;
                        allList.addAll(list.get(0).list);
                        fs_lv.setVisibility(View.VISIBLE);
                        fs_noList.setVisibility(View.GONE);
                    } else {
                        // On error the list is hidden and the empty-state layout is shown instead.
                        fs_lv.setVisibility(View.GONE);
                        fs_noList.setVisibility(View.VISIBLE);
                    }
                } else if (msg.arg1 == 2) {
                    // A next page that returns an error steps `page` back and ends the loading
                    // indicator.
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
                        // Marks the list as finished and tells the user there is no more data.
                        fs_lv.setNoMore(true);
                        Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                }
                if (msg.arg1 == 1) {
                    // Each first-page reply, successful or not, replaces the adapter and registers
                    // this fragment as its photo callback.
                    adapter = new SellListAdapter(getActivity(), allList);
                    fs_lv.setAdapter(adapter);
                    adapter.setPhoto(SellFkFragment.this);
                }
                if (msg.arg1 == 2) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (msg.arg1 == 2) {
                page--;
                fs_lv.finishLoading();
            }
        }
    };

    @Override
    public void onLoad(PullableListView view) {
        // The counter is raised before the request so the query string names the new page.
        page++;
        NetStrInfo strInfo = new NetStrInfo();
        strInfo.arg1 = 2;
        strInfo.ctx = mContext;
        strInfo.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page + "&style=1";
        strInfo.hand = hand;
        strInfo.interfaceStr = HttpModel.sell_listUrl;
        strInfo.netFlag = 2;
        MyApplication app = (MyApplication) getActivity().getApplicationContext();
        app.pool.execute(new HttpThread(strInfo));
    }

    @Override
    public void photo(int i) {
        // Copies the goods of the item at position i into `ShoppingCarEntity.Info` objects so they
        // can be passed as one serializable list.
        List<ShoppingCarEntity.Info> adapterlist = new ArrayList<ShoppingCarEntity.Info>();
        ShoppingCarEntity.Info info;
        for (int j = 0; j < allList.get(i).goodsInfos.size(); j++) {
            info = new ShoppingCarEntity.Info(allList.get(i).goodsInfos.get(j).goodsId, allList.get(i).goodsInfos.get(j).title, allList.get(i).goodsInfos.get(j).img, allList.get(i).goodsInfos.get(j).price, allList.get(i).goodsInfos.get(j).num);
            adapterlist.add(info);
        }
        Intent intent = new Intent(getActivity(), OrderPriceActivity.class);
        intent.putExtra("data", (Serializable) adapterlist);
        intent.putExtra("total", allList.get(i).total);
        intent.putExtra("max", allList.get(i).max_price);
        intent.putExtra("num", allList.get(i).num);
        intent.putExtra("orderId", allList.get(i).orderId);
        intent.putExtra("price_xg", allList.get(i).price_xg);
        // Request code 1 is the only code `onActivityResult` reacts to.
        startActivityForResult(intent, 1);
    }

    @Override
    public void address(int i) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Only a `RESULT_OK` reply to request 1 reloads the list from page 1; any other result
        // leaves it unchanged.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    update();
                    break;
            }
        }
    }

}
