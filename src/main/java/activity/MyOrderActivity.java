/*
 * A paged list of my orders filtered by six state tabs. selectTab resets the page and the list and
 * asks for page 1; onLoad asks for the next page while pages remain. Both go through request,
 * which packs the kind of request and the current tab generation into arg1. hand uses that to drop
 * replies that arrive after a tab change. Accepted pages are appended to allList, which the
 * adapter renders, and hand switches between the list and the empty view.
 */
package activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseHandler;

import bean.MyOrderInfo;
import bean.MyOrderLvInfo;
import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullableListView;

/**
 * My orders (myOrderUrl), page by page, under six tabs: 全部, 待付款, 待发货, 已发货, 已完成, 售后.
 * The "flag" extra 0 to 4 opens the tab 待付款 to 售后 (the order of the person screens' grid);
 * without it 全部 opens. The tab goes to the server as "state" (0 all, 1 to 5 as the tabs).
 * Tapping an order opens OrderDetailsActivity.
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener,
        PullableListView.OnLoadListener, AdapterView.OnItemClickListener {

    private RelativeLayout mo_backRel, mo_rel;
    private PullableListView mo_lv;
    /**
     * A tab's index is also the state value sent to the server.
     */
    private TextView[] tabs = new TextView[6];
    private int state = 0;
    /**
     * page is the last page requested and allpage the total reported by the server; onLoad stops
     * once page reaches allpage.
     */
    private int page = 1;
    private int allpage = 1;
    /**
     * Tab generation, raised on every tab selection so replies for an earlier tab can be
     * recognised and dropped.
     */
    private int tabSeq = 0;
    private List<MyOrderLvInfo> allList = new ArrayList<>();
    private MyAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_myorder);
        mo_backRel = (RelativeLayout) f(R.id.mo_backRel);
        mo_backRel.setOnClickListener(this);
        mo_rel = (RelativeLayout) f(R.id.mo_rel);
        mo_lv = (PullableListView) f(R.id.mo_lv);
        mo_lv.setOnLoadListener(this);
        mo_lv.setOnItemClickListener(this);
        tabs[0] = (TextView) f(R.id.mo_tab0);
        tabs[1] = (TextView) f(R.id.mo_tab1);
        tabs[2] = (TextView) f(R.id.mo_tab2);
        tabs[3] = (TextView) f(R.id.mo_tab3);
        tabs[4] = (TextView) f(R.id.mo_tab4);
        tabs[5] = (TextView) f(R.id.mo_tab5);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // A missing flag gives -1 + 1 = 0, the 全部 tab; flag 0 gives state 1, 待付款.
        state = getIntent().getIntExtra("flag", -1) + 1;
        // The adapter is attached here, before initList, because selectTab calls
        // notifyDataSetChanged on it.
        adapter = new MyAdapter();
        mo_lv.setAdapter(adapter);
    }

    @Override
    protected void initList() {
        super.initList();
        selectTab(state);
    }

    private void selectTab(int index) {
        state = index;
        // From here on, replies still pending for the previous tab carry an old generation and are
        // ignored.
        tabSeq++;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.mp_bg : R.color.sell_tv_color));
        }
        page = 1;
        allList.clear();
        adapter.notifyDataSetChanged();
        // Clears the end-of-list mark so loading more works again for the newly selected tab.
        mo_lv.setNoMore(false);
        request(1);
    }

    private void request(int arg1) {
        NetStrInfo info = new NetStrInfo();
        // arg1 = kind + tabSeq * 10, where kind 1 is a first page and 2 is a further page. After
        // three tab selections a load-more gives 2 + 30 = 32; hand reads the kind as 32 % 10 = 2
        // and the generation as 32 / 10 = 3. This works only while the kind stays below 10.
        info.arg1 = arg1 + tabSeq * 10;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this) + "&pager=" + page + "&type=0&state=" + state;
        info.hand = hand;
        info.interfaceStr = HttpModel.myOrderUrl;
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mo_backRel) {
            finish();
            return;
        }
        // Every tab is compared, so tapping the tab already shown reloads it from page 1.
        for (int i = 0; i < tabs.length; i++) {
            if (id == tabs[i].getId()) {
                selectTab(i);
            }
        }
    }

    @Override
    public void onLoad(PullableListView listView) {
        // With no pages left, the list is marked finished and no request is made.
        if (page >= allpage) {
            mo_lv.setNoMore(true);
            return;
        }
        // page moves forward before the request; hand moves it back if that page fails.
        page++;
        request(2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on rows past the end of allList are ignored.
        if (position < allList.size()) {
            Intent intent = new Intent(this, OrderDetailsActivity.class);
            intent.putExtra("orderId", allList.get(position).orderId);
            startActivity(intent);
        }
    }

    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading indicator stops for every load-more reply, stale ones included, so it
            // does not keep spinning after a tab change.
            if (msg.arg1 % 10 == 2) {
                mo_lv.finishLoading();
            }
            // Drops replies whose generation is not the current tab's.
            if (msg.arg1 / 10 != tabSeq) {
                return;
            }
            if (msg.what != 200 || msg.obj == null) {
                // A failed load-more undoes its page++, so the next pull asks for the same page
                // again.
                if (msg.arg1 % 10 == 2) {
                    page--;
                }
                return;
            }
            List<MyOrderInfo> list = (List<MyOrderInfo>) msg.obj;
            if (list.size() == 0) {
                return;
            }
            MyOrderInfo info = list.get(0);
            // A page is taken only when success is "1" and allpage is positive. page is then set
            // from the reply rather than kept from the local count.
            if (info.sucess.equals("1") && info.allpage > 0) {
                allpage = info.allpage;
                page = info.page;
                allList.addAll(info.list);
            } else if (msg.arg1 % 10 == 2) {
                page--;
            }
            // The empty view shows whenever allList is still empty after a reply, for example on a
            // tab with no orders.
            mo_rel.setVisibility(allList.size() == 0 ? View.VISIBLE : View.GONE);
            mo_lv.setVisibility(allList.size() == 0 ? View.GONE : View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * orderType: 0 cancelled, 1 paid, 2 unpaid, 3 paid, 4 refunded, 5 sent.
     */
    private String stateText(int orderType) {
        // Codes 1 and 3 both read as paid; any code not listed shows an empty text.
        switch (orderType) {
            case 0:
                return "已取消";
            case 1:
            case 3:
                return "已付款";
            case 2:
                return "待付款";
            case 4:
                return "退款";
            case 5:
                return "已发货";
            default:
                return "";
        }
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return allList.size();
        }

        @Override
        public Object getItem(int position) {
            return allList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated anew, without reusing convertView.
            View view = View.inflate(MyOrderActivity.this, R.layout.item_myorder, null);
            ImageView img = (ImageView) view.findViewById(R.id.item_mo_img);
            TextView title = (TextView) view.findViewById(R.id.item_mo_title);
            TextView num = (TextView) view.findViewById(R.id.item_mo_num);
            TextView total = (TextView) view.findViewById(R.id.item_mo_total);
            TextView stateTv = (TextView) view.findViewById(R.id.item_mo_state);
            TextView time = (TextView) view.findViewById(R.id.item_mo_time);
            MyOrderLvInfo info = allList.get(position);
            Glide.with(MyOrderActivity.this).load(info.productImg).into(img);
            title.setText(info.productName);
            // For example, orderBuyCount 2 reads 共2件.
            num.setText("共" + info.orderBuyCount + "件");
            total.setText("￥" + info.totalMoney);
            stateTv.setText(stateText(info.orderType));
            time.setText(info.orderTime);
            return view;
        }
    }
}
