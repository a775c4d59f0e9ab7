/*
 * Shows a paged list of goods from HttpModel.shoucang_goodsUrl with pull-up loading. initList
 * sends page 1 tagged arg1 1, and onLoad sends later pages tagged arg1 2; both run an HttpThread
 * on the application's thread pool. Replies come back on the handler hand, which appends items to
 * allList, creates the adapter on the first reply and notifies it on later ones. Clicking an item
 * opens its details only when isXiaJia is 0.
 */
package fragment;

import activity.GoodsDetailsActivity;
import activity.MyApplication;

import adapter.FragGfAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.BaseHandler;

import bean.GfInfo;
import bean.GfLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullableListView;

public class GoodsFragment extends Fragment implements PullableListView.OnLoadListener, AdapterView.OnItemClickListener {

    private View view;
    private PullableListView frag_gf_lv;
    /**
     * Last page asked for; onLoad raises it before sending, and the handler lowers it again when
     * that load fails.
     */
    private int page = 1;
    private List<GfInfo> list = new ArrayList<GfInfo>();
    private List<GfLvInfo> allList = new ArrayList<GfLvInfo>();
    private FragGfAdapter adapter;
    /**
     * Total page count, taken from the first reply and used to decide when loading has reached the
     * end.
     */
    private int allpage;
    /**
     * Passed to the adapter when it is built; nothing here changes it from false.
     */
    private boolean flag = false;
    /**
     * Shown instead of the list when the first load reports a non-zero err.
     */
    private RelativeLayout frag_gf_rel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout and requests page 1 right away.
        view = View.inflate(getActivity(), R.layout.frag_gf, null);
        initView();
        initList();
        return view;
    }

    private void initView() {
        frag_gf_lv = (PullableListView) view.findViewById(R.id.frag_gf_lv);
        frag_gf_lv.setOnLoadListener(this);
        frag_gf_lv.setOnItemClickListener(this);
        frag_gf_rel = (RelativeLayout) view.findViewById(R.id.frag_gf_rel);
    }

    private void initList() {
        NetStrInfo n = new NetStrInfo();
        // arg1 1 tells the handler this is the first load, not a load-more.
        n.arg1 = 1;
        n.ctx = getActivity();
        n.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page;
        n.hand = hand;
        n.interfaceStr = HttpModel.shoucang_goodsUrl;
        n.netFlag = 2;
        ((MyApplication) getActivity().getApplicationContext()).pool.execute(new HttpThread(n));
    }

    /**
     * what 200 marks a reply. For arg1 1 with err 0, page and allpage are taken from the reply and
     * the items are added; with any other err the empty view replaces the list.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    list = (List<GfInfo>) msg.obj;
                    if (list.get(0).err == 0) {
                        page = list.get(0).page;
                        allpage = list.get(0).allpae;
                        allList.addAll(list.get(0).list);
                        frag_gf_lv.setNoMore(false);
                    } else {
                        frag_gf_rel.setVisibility(View.VISIBLE);
                        frag_gf_lv.setVisibility(View.GONE);
                    }
                } else if (msg.arg1 == 2) {
                    list = (List<GfInfo>) msg.obj;
                    // A load past the last page shows no-more. E.g. allpage 2: the third load
                    // fails this check. A failed page is asked for again on the next pull.
                    if (list.get(0).err != 0) {
                        page--;
                        frag_gf_lv.finishLoading();
                    } else if (page <= allpage) {
                        allList.addAll(list.get(0).list);
                        frag_gf_lv.finishLoading();
                    } else {
                        frag_gf_lv.setNoMore(true);
                        Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                // The adapter is built on the first reply even when err was non-zero; later
                // replies only notify it.
                if (msg.arg1 == 1) {
                    adapter = new FragGfAdapter(allList, getActivity(), flag);
                    frag_gf_lv.setAdapter(adapter);
                }
                if (msg.arg1 == 2) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (msg.arg1 == 2) {
                page--;
                frag_gf_lv.finishLoading();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (allList.get(arg2).isXiaJia == 0) {
            Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
            intent.putExtra("id", allList.get(arg2).id);
            intent.putExtra("img", allList.get(arg2).img);
            startActivity(intent);
        }
    }

    @Override
    public void onLoad(PullableListView pullableListView) {
        page++;
        NetStrInfo n = new NetStrInfo();
        n.arg1 = 2;
        n.ctx = getActivity();
        n.GetPramase = HttpModel.GetPramas(getActivity()) + "&page=" + page;
        n.hand = hand;
        n.interfaceStr = HttpModel.shoucang_goodsUrl;
        n.netFlag = 2;
        ((MyApplication) getActivity().getApplicationContext()).pool.execute(new HttpThread(n));
    }

}
