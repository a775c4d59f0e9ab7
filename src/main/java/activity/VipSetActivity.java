/*
 * Shows a paged list of member settings with already-set and remaining counts, loaded from
 * HttpModel.VipUrl on the application's thread pool and answered through the handler hand. Every
 * request builds a NetStrInfo with the common parameters plus page and search. Its arg1 tells hand
 * how to treat the reply: 1 replaces the list, 2 appends the next page, and 3 only refreshes the
 * two counts. The fields page, allpage, search, allList, flag and firstVisible are shared by the
 * click listeners, the load-more callback, the broadcast receiver and the handler.
 */
package activity;

import adapter.VipSetAdapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.VipInfo;
import bean.VipLvInfo;

import callback.PullCall;

import com.example.xyh.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

import view.PullToListView1;

public class VipSetActivity extends BaseActivity implements PullCall {
    private RelativeLayout vip_backRel;
    private PullToListView1 vip_lv;
    private RelativeLayout vip_rel;
    private EditText vip_edt;
    private TextView vip_title;
    private TextView vip_yj;
    private TextView vip_sy;
    private LinearLayout vip_searchLin;
    /**
     * Most recent reply. Only its first element is read, and it carries the counts, paging
     * numbers, discount bounds and the rows for one page.
     */
    private List<VipInfo> list = new ArrayList<>();
    /**
     * Rows gathered across pages and handed to the adapter; cleared on each arg1 1 reply.
     */
    private List<VipLvInfo> allList = new ArrayList<>();

    /**
     * Becomes true once a load-more reply arrives past the last page, and is passed to every
     * adapter built afterwards.
     */
    private boolean flag = false;
    private ImageView vip_search;
    private ImageView vip_del;
    /**
     * Page currently requested. LoadCall raises it before sending, and hand lowers it again when
     * that request fails.
     */
    private int page = 1;
    private int allpage = 1;

    /**
     * List position saved before the adapter is rebuilt, so the view can scroll back to it; 0
     * after a fresh load.
     */
    private int firstVisible = 0;
    /**
     * Search text as sent, already URL-encoded; empty means no filter.
     */
    private String search = "";
    private ShareUtils share;
    private VipSetAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_vip);
        vip_backRel = (RelativeLayout) f(R.id.vip_backRel);
        vip_lv = (PullToListView1) f(R.id.vip_lv);
        vip_lv.setCall(this);
        vip_rel = (RelativeLayout) f(R.id.vip_rel);
        vip_edt = (EditText) f(R.id.vip_edt);
        vip_title = (TextView) f(R.id.vip_title);
        vip_yj = (TextView) f(R.id.vip_yj);
        vip_sy = (TextView) f(R.id.vip_sy);
        vip_searchLin = (LinearLayout) f(R.id.vip_searchLin);
        vip_search = (ImageView) f(R.id.vip_search);
        vip_del = (ImageView) f(R.id.vip_del);

        // Listens for the vipset action so another screen can ask for fresh counts; unregistered
        // in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("vipset");
        registerReceiver(broad, filter);


        vip_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also hides vip_del, through the watcher added in initList.
                vip_edt.setText("");
                // Resets to page 1 with no filter and replaces the whole list (arg1 1).
                page = 1;
                search = "";
                NetStrInfo net = new NetStrInfo();
                net.arg1 = 1;
                net.ctx = VipSetActivity.this;
                net.GetPramase = HttpModel.GetPramas(VipSetActivity.this) +
                        "&page=" + page +
                        "&search=" + search;
                net.hand = hand;
                net.interfaceStr = HttpModel.VipUrl;
                net.netFlag = 2;
                MyApplication my = (MyApplication) getApplicationContext();
                my.pool.execute(new HttpThread(net));
            }
        });


        vip_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap only opens the search bar in place of the title; a later tap runs
                // the search.
                if (vip_searchLin.getVisibility() == View.GONE) {
                    vip_title.setVisibility(View.GONE);
                    vip_searchLin.setVisibility(View.VISIBLE);
                } else {
                    search = vip_edt.getText().toString();
                    // An empty box sends nothing, so the current list and filter stay.
                    if (!search.equals("")) {
                        page = 1;
                        try {
                            // Encoded so spaces and non-ASCII text survive in the query string; if
                            // encoding fails, the raw text is sent.
                            search = URLEncoder.encode(search, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        NetStrInfo net = new NetStrInfo();
                        net.arg1 = 1;
                        net.ctx = VipSetActivity.this;
                        net.GetPramase = HttpModel.GetPramas(VipSetActivity.this) +
                                "&page=" + page +
                                "&search=" + search;
                        net.hand = hand;
                        net.interfaceStr = HttpModel.VipUrl;
                        net.netFlag = 2;
                        MyApplication my = (MyApplication) getApplicationContext();
                        my.pool.execute(new HttpThread(net));
                        //收起键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });


        vip_backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        share = new ShareUtils(VipSetActivity.this);
    }


    @Override
    protected void initList() {
        // Keeps the clear button visible only while the box holds text.
        vip_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    vip_del.setVisibility(View.VISIBLE);
                } else {
                    vip_del.setVisibility(View.GONE);
                }
            }
        });
        super.initList();
    }

    @Override
    protected void onResume() {
        // Each time the screen comes to the front, this reloads with the current page and search
        // and replaces the list (arg1 1). This is also the first load.
        super.onResume();
        NetStrInfo net = new NetStrInfo();
        net.arg1 = 1;
        net.ctx = VipSetActivity.this;
        net.GetPramase = HttpModel.GetPramas(VipSetActivity.this) +
                "&page=" + page +
                "&search=" + search;
        net.hand = hand;
        net.interfaceStr = HttpModel.VipUrl;
        net.netFlag = 2;
        MyApplication my = (MyApplication) getApplicationContext();
        my.pool.execute(new HttpThread(net));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView.
        unregisterReceiver(broad);
    }

    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies with what 200 are handled here; any other value only matters for a load-more
            // request, further below.
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    // A fresh load starts from an empty list and scrolls from the top.
                    allList.clear();
                    firstVisible = 0;
                    list = (List<VipInfo>) msg.obj;
                    // err 0 shows the list; any other value swaps in vip_rel instead.
                    if (list.get(0).err == 0) {
                        vip_yj.setText(list.get(0).yiJingSet);
                        vip_sy.setText(list.get(0).shengYuSet);
                        vip_lv.setVisibility(View.VISIBLE);
                        vip_rel.setVisibility(View.GONE);
                        // allpage 0 adds no rows, so page and allpage keep their old values and
                        // the list stays empty.
                        if (list.get(0).allpage != 0) {
                            page = list.get(0).page;
                            allpage = list.get(0).allpage;
                            allList.addAll(list.get(0).list);
                        }
                    } else {
                        vip_lv.setVisibility(View.GONE);
                        vip_rel.setVisibility(View.VISIBLE);
                    }
                } else if (msg.arg1 == 2) {
                    // Called on both the success and failure paths of a load-more.
                    vip_lv.complate();
                    // Saved so the rebuilt adapter below can return to where the user was.
                    firstVisible = vip_lv.getFirstVisiblePosition();
                    list = (List<VipInfo>) msg.obj;
                    vip_yj.setText(list.get(0).yiJingSet);
                    vip_sy.setText(list.get(0).shengYuSet);
                    // A failed page undoes LoadCall's increment, so the same page is asked for
                    // next time. Example: with allpage 3 and page 3, page 3 is appended. The next
                    // LoadCall asks for 4, which is above allpage, so flag is set and a toast is
                    // shown while page stays 4.
                    if (list.get(0).err != 0) {
                        page--;
                    } else if (page <= allpage) {
                        allList.addAll(list.get(0).list);
                    } else {
                        flag = true;
                        Toast.makeText(VipSetActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.arg1 == 3) {
                    // Broadcast reply: only the two counts change, and the list and adapter are
                    // left as they are.
                    list = (List<VipInfo>) msg.obj;
                    vip_yj.setText(list.get(0).yiJingSet);
                    vip_sy.setText(list.get(0).shengYuSet);
                }
                // The adapter is rebuilt rather than updated, so its flag and discount bounds
                // follow the latest reply. It is skipped when either bound is missing or empty.
                if (msg.arg1 != 3) {
                    if (list.get(0).minDiscount != null && list.get(0).maxDiscount != null
                            && !"".equals(list.get(0).minDiscount) && !"".equals(list.get(0).maxDiscount)) {
                        // Integer.parseInt throws NumberFormatException if a bound is not a plain
                        // integer.
                        adapter = new VipSetAdapter(allList, VipSetActivity.this, flag,
                                Integer.parseInt(list.get(0).minDiscount),
                                Integer.parseInt(list.get(0).maxDiscount),
                                list.get(0).isSetDaiLi_new);
                        vip_lv.setAdapter(adapter);
                        if (list.size() > 0) {
                            // Setting a new adapter resets the scroll, so the saved position is
                            // restored; after a fresh load it is 0.
                            vip_lv.setSelectionFromTop(firstVisible, 0);
                        }
                    }
                }
            } else if (msg.arg1 == 2) {
                // A load-more that did not come back with what 200 undoes its page increment;
                // failures for arg1 1 and 3 change nothing.
                page--;
                vip_lv.complate();
            }
        }
    };

    @Override
    public void refresh() {

    }

    @Override
    public void LoadCall() {
        // Raised before the request so the query asks for the next page; hand lowers it again on
        // failure.
        page = page + 1;
        NetStrInfo net = new NetStrInfo();
        net.arg1 = 2;
        net.ctx = VipSetActivity.this;
        net.GetPramase = HttpModel.GetPramas(VipSetActivity.this) +
                "&page=" + page +
                "&search=" + search;
        net.hand = hand;
        net.interfaceStr = HttpModel.VipUrl;
        net.netFlag = 2;
        MyApplication my = (MyApplication) getApplicationContext();
        my.pool.execute(new HttpThread(net));
    }

    @Override
    public void onScrol(int firstVisiableItem) {

    }

    @Override
    public void end(int index) {

    }

    private BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("vipset".equals(intent.getAction())) {
                // Resets page and filter, then asks with arg1 3 so only the counts refresh; the
                // text in vip_edt is left as it is.
                page = 1;
                search = "";
                NetStrInfo net = new NetStrInfo();
                net.arg1 = 3;
                net.ctx = VipSetActivity.this;
                net.GetPramase = HttpModel.GetPramas(VipSetActivity.this) +
                        "&page=" + page +
                        "&search=" + search;
                net.hand = hand;
                net.interfaceStr = HttpModel.VipUrl;
                net.netFlag = 2;
                MyApplication my = (MyApplication) getApplicationContext();
                my.pool.execute(new HttpThread(net));
            }
        }
    };
}
