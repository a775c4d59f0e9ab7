/*
 * Lists pages of items from HttpModel.shoucang_xuexiangUrl in a PullToListView1. initList asks for
 * page 1 with arg1 1, and LoadCall, the PullCall callback, asks for the next page with arg1 2.
 * hand merges each reply into allList, builds a new FragLfAdapter every time and restores the
 * scroll position after a load-more. When the first page reports an error, frag_lf_rel is shown in
 * place of the list. Tapping a row opens LearnDetailsActivity with that row's id.
 */
package fragment;

import activity.LearnDetailsActivity;
import activity.MyApplication;

import adapter.FragLfAdapter;

import android.annotation.TargetApi;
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

import bean.LfInfo;
import bean.LfLvInfo;
import bean.NetStrInfo;

import callback.PullCall;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullToListView1;

public class LearnFragment extends Fragment implements PullCall, AdapterView.OnItemClickListener {

    /**
     * 1-based page of the last request. LoadCall raises it, and a failed load-more lowers it
     * again.
     */
    private int page = 1;
    private PullToListView1 frag_lf_lv;
    private int allpage;
    private int firstVisible = 0;
    private FragLfAdapter adapter;
    /**
     * Set once a page past allpage is asked for, and handed to each new adapter. initList clears
     * it.
     */
    private boolean flag = false;
    private RelativeLayout frag_lf_rel;
    private List<LfInfo> list = new ArrayList<>();
    private List<LfLvInfo> allList = new ArrayList<>();
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.frag_lf, null);
        initView();
        initList();
        return view;
    }

    private void initView() {
        frag_lf_lv = (PullToListView1) view.findViewById(R.id.frag_lf_lv);
        frag_lf_lv.setCall(this);
        frag_lf_lv.setOnItemClickListener(this);
        frag_lf_rel = (RelativeLayout) view.findViewById(R.id.frag_lf_rel);
    }

    /**
     * Resets page and flag so that a reload starts fresh.
     */
    private void initList() {
        page = 1;
        flag = false;
        NetStrInfo net = new NetStrInfo();
        net.arg1 = 1;
        net.ctx = getActivity();
        net.GetPramase = HttpModel.GetPramas(getActivity())+"&page="+page;
        net.hand = hand;
        net.interfaceStr = HttpModel.shoucang_xuexiangUrl;
        net.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(net));

    }


    @Override
    public void LoadCall() {
        page++;
        NetStrInfo net = new NetStrInfo();
        net.arg1 = 2;
        net.ctx = getActivity();
        net.GetPramase = HttpModel.GetPramas(getActivity())+"&page="+page;
        net.hand = hand;
        net.interfaceStr = HttpModel.shoucang_xuexiangUrl;
        net.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(net));
    }

    BaseHandler hand = new BaseHandler() {
        @TargetApi(21)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    list = (List<LfInfo>) msg.obj;
                    // Reads the first element without a size check, so an empty reply fails here.
                    if (list.get(0).err == 0) {
                        page = list.get(0).page;
                        allpage = list.get(0).allpage;
                        allList.clear();
                        allList.addAll(list.get(0).list);
                    } else {
                        // A failed first page hides the list and shows the frag_lf_rel view.
                        frag_lf_rel.setVisibility(View.VISIBLE);
                        frag_lf_lv.setVisibility(View.GONE);
                    }
                } else if (msg.arg1 == 2) {
                    // Ends the pull state before the reply is handled, whatever its outcome.
                    frag_lf_lv.complate();
                    // Saved before the adapter is replaced below.
                    firstVisible = frag_lf_lv.getFirstVisiblePosition();
                    list = (List<LfInfo>) msg.obj;
                    // Pages past allpage are not appended. flag then tells the adapter that there
                    // is no more data. A failed page is asked for again on the next pull.
                    if (list.get(0).err != 0) {
                        page--;
                    } else if (page <= allpage) {
                        allList.addAll(list.get(0).list);
                    } else {
                        flag = true;
                        Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                }

                // A new adapter is built on each successful reply so that it receives the current
                // flag.
                adapter = new FragLfAdapter(allList, getActivity(), flag);
                frag_lf_lv.setAdapter(adapter);

                frag_lf_lv.measureLv(frag_lf_lv, adapter);
                if(list.size()>0){
                    // Restores the saved position. firstVisible only changes on load-more, so after
                    // a first page load it stays at 0 and the list sits at the top.
                    frag_lf_lv.setSelectionFromTop(firstVisible,0);
                }
            } else if (msg.arg1 == 2) {
                // A failed LoadCall request undoes its page++ and ends the pull state.
                page--;
                frag_lf_lv.complate();
            }
        }
    };

    @Override
    public void refresh() {
    }

    @Override
    public void end(int limit) {

    }

    @Override
    public void onScrol(int lastVisible) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent(getActivity(), LearnDetailsActivity.class);
        // 列表展示的是所有已加载页的数据
        it.putExtra("id", allList.get(position).id);
        startActivity(it);
    }
}
