/*
 * Shows a paged list of learning items from learnHsUrl, with pull-to-load paging. initList
 * requests the page held in page, and LoadCall advances page and requests the next one. Both
 * replies reach the same handler, split by arg1 (1 for the first load, 2 for load more). Each
 * successful reply appends to allList, replaces the adapter with a new LfAdapter, then scrolls
 * back to the saved first visible row.
 */
package activity;

import adapter.LfAdapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.BaseActivity;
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

import utils.ShareUtils;

import view.PullToListView1;

/**
 * PullCall supplies load-more through LoadCall; onScrol, end and refresh are left empty.
 */
public class LfActivity extends BaseActivity implements PullCall {

    private RelativeLayout lf_backRel;
    private LfAdapter adapter;
    private PullToListView1 lv;
    /**
     * page is the last requested page, and total is the server's page count.
     */
    private int page = 1;
    private int total = 1;
    private List<LfInfo> list = new ArrayList<>();
    private List<LfLvInfo> allList = new ArrayList<>();
    /**
     * Row to scroll back to after the adapter swap; only load-more replies update it.
     */
    private int firstVisible = 0;
    /**
     * Set once a load-more passes the last page, and handed to each later LfAdapter.
     */
    private boolean flag = false;
    private RelativeLayout lf_rel;
    private ShareUtils share;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_lf);
        lf_backRel = (RelativeLayout) f(R.id.lf_backRel);
        lv = (PullToListView1) f(R.id.lf_lv);
        lv.setCall(this);
        lf_rel = (RelativeLayout) f(R.id.lf_rel);
        lf_backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LfActivity.this.finish();
            }
        });
        share = new ShareUtils(this);
    }

    @Override
    protected void initList() {
        super.initList();
        NetStrInfo info;
        info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page;
        info.hand = hand;
        info.interfaceStr = HttpModel.learnHsUrl;
        info.netFlag = 2;
        ((MyApplication) getApplicationContext()).pool.execute(new HttpThread(info));
    }

    BaseHandler hand = new BaseHandler() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The load-more indicator is ended for every load-more reply, before any other check,
            // so failed and empty replies stop it too.
            if (msg.arg1 == 2) {
                lv.complate();
            }
            // A reply without data changes nothing else, page included.
            if (msg.obj == null) {
                return;
            }
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    list = (List<LfInfo>) msg.obj;
                    if (list.get(0).err == 0) {
                        page = list.get(0).page;
                        total = list.get(0).allpage;
                        allList.addAll(list.get(0).list);
                    } else {
                        // A failed first load hides the list and shows lf_rel in its place.
                        lf_rel.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.GONE);
                    }
                } else if (msg.arg1 == 2) {
                    // The scroll position is saved before the adapter is replaced below, so it can
                    // be restored. On the first load firstVisible stays 0.
                    firstVisible = lv.getFirstVisiblePosition();
                    list = (List<LfInfo>) msg.obj;
                    if (list.get(0).err != 0) {
                        page--;
                    } else if (page <= total) {
                        allList.addAll(list.get(0).list);
                    } else {
                        flag = true;
                        Toast.makeText(LfActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                }
                // A new adapter is built on every successful reply, which resets the list to its
                // top; the next lines restore the saved row.
                adapter = new LfAdapter(allList, LfActivity.this, flag);
                lv.setAdapter(adapter);
                if (list.size() > 0)
                    lv.setSelectionFromTop(firstVisible, 0);
            } else if (msg.arg1 == 2) {
                // A non-200 load-more reply rolls page back, so the next pull retries the same
                // page.
                page--;
            }
        }
    };

    @Override
    public void LoadCall() {
        // page is incremented before the request; an err reply or a non-200 reply undoes it.
        page++;
        NetStrInfo info;
        info = new NetStrInfo();
        info.arg1 = 2;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page;
        info.hand = hand;
        info.interfaceStr = HttpModel.learnHsUrl;
        info.netFlag = 2;
        ((MyApplication) getApplicationContext()).pool.execute(new HttpThread(info));
    }

    @Override
    public void onScrol(int top) {

    }

    @Override
    public void end(int v) {

    }

    @Override
    public void refresh() {

    }
}
