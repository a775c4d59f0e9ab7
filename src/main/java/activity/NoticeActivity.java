/*
 * Shows system notices in a list that loads more on pull: initList asks for page 1 and LoadCall
 * for each next page, both on MyApplication.pool, with replies handled by hand. Each successful
 * reply appends its rows to allList, after which the adapter is rebuilt and the list scrolls near
 * the new rows. A failed next page lowers page so it is asked for again. A failed first page shows
 * notice_rel in place of the list.
 */
package activity;

import adapter.NoticeAdapter;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.NoticeInfo;
import bean.NoticeLvInfo;

import callback.PullCall;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

import view.PullToListView;

/*系统消息
 */
public class NoticeActivity extends BaseActivity implements View.OnClickListener,PullCall{
    private RelativeLayout notice_backRel;//返回
    private RelativeLayout notice_rel;
    private ImageView notice_big;
    private TextView notice_time;
    private TextView notice_title;
    private PullToListView lv;

    private List<NoticeInfo> list = new ArrayList<NoticeInfo>();
    private List<NoticeLvInfo> allList = new ArrayList<NoticeLvInfo>();
    private NoticeAdapter adapter;
    /**
     * Last page requested; LoadCall raises it before sending and failed loads lower it.
     */
    private int page = 1;
    /**
     * Page count from the last successful reply.
     */
    private int total = 1;
    private ShareUtils share;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_notice);
        notice_backRel = (RelativeLayout) f(R.id.notice_backRel);
        notice_backRel.setOnClickListener(this);
        notice_rel = (RelativeLayout) f(R.id.notice_rel);
        notice_big = (ImageView) f(R.id.notice_big);
        notice_time = (TextView) f(R.id.notice_time);
        notice_title = (TextView) f(R.id.notice_title);

        lv = (PullToListView) f(R.id.notice_lv);
        lv.setCall(this);
        share = new ShareUtils(this);
    }

    @Override
    protected void initList() {
        super.initList();
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page;
        info.hand = hand;
        info.interfaceStr = HttpModel.noticeUrl;
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Integer.valueOf(share.readXML("oldVip"));
    }

    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {//第一页数据
                    list = (List<NoticeInfo>) msg.obj;
                    // Rows and paging are taken only from a successful reply with at least one
                    // page; a success with zero pages changes no visibility.
                    if (list.get(0).sucess==1) {
                        if(list.get(0).allpage > 0) {
                            total = list.get(0).allpage;
                            page = list.get(0).page;
                            allList.addAll(list.get(0).list);
                            notice_rel.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        notice_rel.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.GONE);
                    }
                } else if (msg.arg1 == 2) {//加载更多
                    list.clear();
                    list = (List<NoticeInfo>) msg.obj;
                    // A reply past the last page adds nothing and shows a toast, a failed one
                    // rolls page back, and a success with zero pages leaves page raised.
                    if (list.get(0).sucess==1&&list.get(0).allpage > 0) {
                        total = list.get(0).allpage;
                        if (page <= total) {
                            allList.addAll(list.get(0).list);
                        } else {
                            Toast.makeText(NoticeActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                        }
                    } else if (list.get(0).sucess != 1) {
                        page--;
                    }
                    // complate ends the pull-to-load state whatever the outcome.
                    lv.complate();
                }

                // The adapter is rebuilt and measured after every 200 reply, including failed
                // ones.
                adapter = new NoticeAdapter(allList, NoticeActivity.this,lv);
                lv.setAdapter(adapter);
                lv.measureLv(lv, adapter);
                if (list.size() > 0 && list.get(0).list != null) {
                    // Selects the row at getCount() - 2 - new rows; with a count of 32 and 10 new
                    // rows that is position 20.
                    lv.setSelection(lv.getCount() - 2 - list.get(0).list.size());
                    Log.e("", "learn_msc.getCount()" + lv.getCount());
                }
            } else if (msg.arg1 == 2) {
                // A request that failed outright also rolls page back, so the next pull retries
                // it.
                page--;
                lv.complate();
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.notice_backRel:
                finish();
                break;
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void LoadCall() {
        // Raises page first, so the request asks for the page after the last one requested.
        page++;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 2;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page;
        info.hand = hand;
        info.interfaceStr = HttpModel.noticeUrl;
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));
    }

    @Override
    public void end(int end) {

    }

    @Override
    public void onScrol(int end) {

    }
}
