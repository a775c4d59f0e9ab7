/*
 * Shows a paged list of rows whose num values can be edited, and submits the edits as one
 * correction request. initList and LoadCall post page requests to the shared thread pool. Replies
 * come back to the handler tagged by arg1 (1 first page, 2 load-more, 3 correction result), which
 * appends rows to allList and rebuilds the adapter. Edited rows arrive by a broadcast with action
 * panku, are merged into changedList by id, and make the done button visible; pressing it sends
 * changedList. The receiver is registered in initView and unregistered in onDestroy, so those two
 * calls must stay paired.
 */
package activity;

import adapter.PanKuAdapter;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.PkInfo;
import bean.PkLvInfo;

import callback.PullCall;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullToListView1;

public class PanKuActivity extends BaseActivity implements View.OnClickListener,PullCall{

    private RelativeLayout pk_backRel;
    private RelativeLayout pk_rel;
    private PullToListView1 pk_lv;
    private TextView pk_done;
    private PanKuAdapter adapter;
    /**
     * Page count taken from the server's allpage; load-more rows are appended only while page
     * stays at or below it.
     */
    private int total = 0;
    /**
     * Current page: it starts at 0, is overwritten by the server's page on the first reply, is
     * raised before each load-more request and lowered again when that request fails.
     */
    private int page = 0;
    /**
     * List position captured on each load-more reply, so the rebuilt adapter can be scrolled back
     * to where the user was.
     */
    private int firstVisible = 0;
    private List<PkInfo> list = new ArrayList<PkInfo>();
    private List<PkLvInfo> allList = new ArrayList<PkLvInfo>();
    /**
     * Edited rows awaiting submission, holding one entry per id because the receiver replaces
     * matching entries instead of adding.
     */
    private List<PkLvInfo> changedList = new ArrayList<PkLvInfo>();

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_pk);
        pk_backRel = (RelativeLayout) f(R.id.pk_backRel);
        pk_backRel.setOnClickListener(this);
        pk_rel = (RelativeLayout) f(R.id.pk_rel);
        pk_done = (TextView) f(R.id.pk_done);
        pk_done.setOnClickListener(this);
        pk_lv = (PullToListView1) f(R.id.pk_lv);
        pk_lv.setCall(this);
        // Edits reach this screen as broadcasts with action panku; onDestroy unregisters this
        // receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("panku");
        registerReceiver(broad, filter);
    }

    @Override
    protected void initList() {
        super.initList();
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = this;
        // The first request sends page=0, and the reply's page value then becomes the base that
        // LoadCall increments.
        info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page;
        info.hand = hand;
        info.interfaceStr = HttpModel.panKuListUrl;
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));
    }

    /**
     * Replies are routed by arg1 (1 first page, 2 load-more, 3 correction submit), and what 200
     * marks a successful call.
     */
    BaseHandler hand = new BaseHandler() {

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    list = (List<PkInfo>) msg.obj;
                    // err 0 shows the list and hides pk_rel; any other err swaps them, so pk_rel
                    // acts as the empty or error view.
                    if (list.get(0).err == 0) {
                        pk_lv.setVisibility(View.VISIBLE);
                        pk_rel.setVisibility(View.GONE);
                        page = list.get(0).page;
                        total = list.get(0).allpage;
                        allList.addAll(list.get(0).list);
                    }else{
                        pk_lv.setVisibility(View.GONE);
                        pk_rel.setVisibility(View.VISIBLE);
                    }
                }else if(msg.arg1 == 2){
                    pk_lv.complate();
                    // The position is read here so the list can be returned to it after the
                    // adapter is replaced below.
                    firstVisible = pk_lv.getFirstVisiblePosition();
                    list = (List<PkInfo>) msg.obj;
                    // A page that comes back with an error undoes the increment from LoadCall, so
                    // the same page is asked for next time. Example: after page 3 of 3 has loaded,
                    // the next pull sends page=4, and with err 0 that reply only raises the
                    // no-more-data toast.
                    if(list.get(0).err != 0){
                        page--;
                    }else if(page <= total){
                        allList.addAll(list.get(0).list);
                    }else{
                        Toast.makeText(PanKuActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                }else if(msg.arg1 == 3){
                    // This local list shadows the field only inside this branch; the size check
                    // further down reads the field.
                    List<String> list = new ArrayList<String>();
                    list = (List<String>) msg.obj;
                    if(list.get(0).equals("0")){
                        Toast.makeText(PanKuActivity.this, "修正成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(PanKuActivity.this, "修正失败", Toast.LENGTH_SHORT).show();
                    }
                }
                // Every successful reply, including a correction result, builds a new adapter over
                // the whole of allList rather than notifying the old one.
                adapter = new PanKuAdapter(PanKuActivity.this, allList);
                pk_lv.setAdapter(adapter);
                if(list.size() > 0){
                    pk_lv.setSelectionFromTop(firstVisible, 0);
                }

            }else if(msg.arg1 == 2){
                page--;
                pk_lv.complate();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pk_backRel:
                finish();
                break;
            case R.id.pk_done:
                String str = "";
                for (int i = 0; i < changedList.size(); i++) {
                    // Each edit becomes {id:num} followed by a comma, so ids 7 and 9 with nums 3
                    // and 5 give {7:3},{9:5}, which is then wrapped in brackets; with no edits the
                    // request carries str=[].
                    str = str + "{" + changedList.get(i).id + ":" + changedList.get(i).num +"}" +",";
                }
                NetStrInfo info = new NetStrInfo();
                info.arg1 = 3;
                info.ctx = this;
                info.GetPramase = HttpModel.GetPramas(this) + "&str=" + "[" + str + "]";
                info.hand = hand;
                info.interfaceStr = HttpModel.panKuXiuZhengUrl;
                info.netFlag = 2;
                MyApplication.pool.execute(new HttpThread(info));
                break;
        }
    }


    private BroadcastReceiver broad = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is read as a serialized PkLvInfo. Each changedList entry with the same id
            // is replaced, and the row is appended only when none matched.
            if ("panku".equals(intent.getAction())) {
                PkLvInfo info = (PkLvInfo) intent.getSerializableExtra("info");
                boolean isHas = false;
                if(changedList.size() > 0){
                    for(int i = 0;i < changedList.size();i++){
                        PkLvInfo pkLvInfo = changedList.get(i);
                        if(info.id.equals(pkLvInfo.id)){
                            changedList.set(i, info);
                            isHas = true;
                        }
                    }
                }
                if(!isHas){
                    changedList.add(info);
                }
                // The done button is made visible on the first edit that arrives while it is still
                // gone.
                if (pk_done.getVisibility() == View.GONE) {
                    pk_done.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView; without this call the receiver would stay
        // registered after the activity is destroyed.
        unregisterReceiver(broad);
    }

    /**
     * Pull callbacks other than LoadCall are not used by this screen.
     */
    @Override
    public void end(int flag) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void LoadCall() {
        // page is raised before the request; the handler lowers it again when the reply fails or
        // carries an error.
        ++page;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 2;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page;
        info.hand = hand;
        info.interfaceStr = HttpModel.panKuListUrl;
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));
    }

    @Override
    public void onScrol(int flag) {
    }
}
