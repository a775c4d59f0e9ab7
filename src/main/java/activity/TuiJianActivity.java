/*
 * Shows a paged list of recommended items for the topic id passed in the intent, and opens a
 * detail screen for a tapped row. initList asks for the first page with arg1 1, and LoadCall asks
 * for each further page with arg1 2. Both run an HttpThread on the shared pool and report back
 * through hand, which uses arg1 to tell the two apart. allList gathers the rows of every page
 * received, and both the adapter and item taps read from it, while page and allpage track how far
 * paging has gone.
 */
package activity;

import adapter.HuoYuanAdapter;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.HuoYuanLvInfo;
import bean.NetStrInfo;
import bean.TuiJianInfo;

import callback.PullCall;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullToListView1;

public class TuiJianActivity extends BaseActivity implements PullCall, AdapterView.OnItemClickListener {

    private PullToListView1 tj_lv;
    /**
     * Last reply from the server; element 0 carries err, page, allpage and that page's rows.
     */
    private List<TuiJianInfo> list = new ArrayList<>();
    private List<HuoYuanLvInfo> allList = new ArrayList<>();
    private RelativeLayout tj_rel;
    private RelativeLayout tj_backRel;
    private HuoYuanAdapter adapter;
    private int firstVisible;
    /**
     * Page number sent in the next request; it starts at 1 and LoadCall raises it before building
     * the query.
     */
    private int page = 1;
    /**
     * Page count taken from the first reply; it stays 0 until a reply with a non-zero allpage
     * arrives, and while it is 0 no later page is appended.
     */
    private int allpage = 0;
    private String id;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_tuijian);
        tj_backRel = (RelativeLayout) f(R.id.tj_backRel);
        tj_rel = (RelativeLayout) f(R.id.tj_rel);
        tj_lv = (PullToListView1) f(R.id.tj_lv);
        tj_lv.setCall(this);
        tj_lv.setOnItemClickListener(this);
        // Without an intent id stays null, and the query then carries zhuTiId=null.
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }
    }

    @Override
    protected void initList() {
        super.initList();
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = TuiJianActivity.this;
        // Query for the first page, e.g. ...&zhuTiId=7&page=1, since page is still 1 here.
        info.GetPramase = HttpModel.GetPramas(TuiJianActivity.this) + "&zhuTiId=" + id + "&page=" + page;
        info.hand = hand;
        info.interfaceStr = HttpModel.huoyuan_tuiJianUrl;
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));

        tj_backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    BaseHandler hand = new BaseHandler() {

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 200:
                    if (msg.arg1 == 1){
                        list = (List<TuiJianInfo>) msg.obj;

                        // Element 0 is read without a size check, so every reply must hold at
                        // least one entry.
                        if (list.get(0).err == 0){
                            tj_lv.setVisibility(View.VISIBLE);
                            tj_rel.setVisibility(View.GONE);

                            // An allpage of 0 means no pages: the list is shown but nothing is
                            // added and page keeps its value.
                            if (list.get(0).allpage != 0){
                                page = list.get(0).page;
                                allpage = list.get(0).allpage;
                                allList.addAll(list.get(0).list);
                            }
                        }else {
                            tj_lv.setVisibility(View.GONE);
                            tj_rel.setVisibility(View.VISIBLE);
                        }
                    }else if (msg.arg1 == 2){

                        tj_lv.complate();
                        // Remembers the first visible row so the rebuilt adapter can scroll back
                        // to it. On the first load firstVisible is still 0, so the list opens at
                        // the top.
                        firstVisible = tj_lv.getFirstVisiblePosition();
                        list = (List<TuiJianInfo>) msg.obj;
                        // LoadCall has already raised page, so with allpage 3 the replies for
                        // pages 2 and 3 are appended and the reply for page 4 only shows a
                        // no-more-data toast.
                        if (page <= allpage){
                            allList.addAll(list.get(0).list);
                        }else {
                            Toast.makeText(TuiJianActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // The adapter is rebuilt from allList after every 200 reply, including a
                    // failed first load, when allList is still empty.
                    adapter = new HuoYuanAdapter(allList,TuiJianActivity.this,null,null,3);
                    tj_lv.setAdapter(adapter);

                    // The scroll position is restored only when the reply holds entries.
                    if (list.size() > 0){
                        tj_lv.setSelectionFromTop(firstVisible,0);
                    }

                    break;
                default:
                    // Any other what code undoes the page++ from LoadCall, so the same page is
                    // asked for on the next load, and ends the pull-up state; a failed first load
                    // changes nothing.
                    if (msg.arg1 == 2){
                        page--;
                        tj_lv.complate();
                    }
                    break;
            }
        }
    };

    @Override
    public void LoadCall() {
        page++;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 2;
        info.ctx = TuiJianActivity.this;
        info.GetPramase = HttpModel.GetPramas(TuiJianActivity.this) + "&zhuTiId=" + id + "&page=" + page;
        info.hand = hand;
        info.interfaceStr = HttpModel.huoyuan_tuiJianUrl;
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));
    }


    @Override
    public void refresh() {

    }

    @Override
    public void end(int bottom) {

    }

    @Override
    public void onScrol(int top) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(TuiJianActivity.this,HuoYuanDetailsActivity.class);
        intent.putExtra("id",allList.get(position).id);
        startActivity(intent);
    }
}
