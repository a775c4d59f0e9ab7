/*
 * Runs a keyword search against a paged goods endpoint and shows the rows in a pull-to-load list.
 * A search click resets paging, URL-encodes the text and sends page 1 on the application's thread
 * pool. LoadCall sends the next page with the same encoded term. Both requests name hand as their
 * handler, which appends rows to allList, updates page and total, rebuilds the adapter and
 * restores the scroll position. The page, total, search, allList, firstVisible and flag fields are
 * shared between the click, LoadCall and the handler.
 */
package activity;

import adapter.GfAdapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.GfInfo;
import bean.GfLvInfo;
import bean.NetStrInfo;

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

public class SearchActivity extends BaseActivity implements View.OnClickListener, PullCall {
    private EditText search_edt;
    private ImageView search_del;
    private TextView search_search;
    private RelativeLayout search_backRel;
    private PullToListView1 search_lv;
    private RelativeLayout search_rel;
    private ShareUtils share;
    /**
     * Page currently requested or shown, starting at 1. The server reply sets it, LoadCall raises
     * it before each request, and a failed next page lowers it again.
     */
    private int page = 1;
    /**
     * Page count read from the reply's allpae field; the handler compares page against it to spot
     * the end of the data.
     */
    private int total = 1;
    /**
     * URL-encoded term from the last search click. LoadCall reuses it, so later pages keep
     * querying that term even after the text box is edited.
     */
    private String search = "";


    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_search);
        search_backRel = (RelativeLayout) f(R.id.search_backRel);
        search_backRel.setOnClickListener(this);
        search_rel = (RelativeLayout) f(R.id.search_rel);
        search_edt = (EditText) f(R.id.search_edt);
        search_del = (ImageView) f(R.id.search_del);
        search_del.setOnClickListener(this);
        search_lv = (PullToListView1) f(R.id.search_lv);
        // Registers this activity as the list's PullCall, which is how LoadCall and the other
        // callbacks below get invoked.
        search_lv.setCall(this);
        search_search = (TextView) f(R.id.search_search);
        search_search.setOnClickListener(this);
        share = new ShareUtils(this);
    }

    @Override
    protected void initList() {
        super.initList();
        //文字改变删除图标显示
        search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is visible exactly while the box holds text.
                if (!s.toString().equals("")) {
                    search_del.setVisibility(View.VISIBLE);
                } else {
                    search_del.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_backRel) {
            finish();
        } else if (v.getId() == R.id.search_del) {
            //清除控件内容
            search_edt.setText("");
            // Clearing the box also empties the results so list and box agree; adapter is still
            // null until the first reply arrives.
            allList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.search_search) {
            // Resets paging before a new search: rows emptied, page back to 1, scroll target at
            // the top, end-of-data flag off.
            allList.clear();
            page = 1;
            firstVisible = 0;
            flag = false;
            search = search_edt.getText().toString();
            try {
                // Encoding keeps spaces and non-ASCII text valid inside the query string, so "a b"
                // is sent as "a+b". If the encoding throws, the raw text is kept.
                search = URLEncoder.encode(search, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            NetStrInfo netStrInfo = new NetStrInfo();
            // arg1 = 1 marks a new search, the value the handler's first branch tests; LoadCall
            // uses 2.
            netStrInfo.arg1 = 1;
            netStrInfo.ctx = this;
            netStrInfo.GetPramase = HttpModel.GetPramas(this) + "&search=" + search + "&page=" + page;
            netStrInfo.hand = hand;
            netStrInfo.interfaceStr = HttpModel.newGoods_huishouUrl;
            netStrInfo.netFlag = 2;
            MyApplication application = (MyApplication) getApplicationContext();
            application.pool.execute(new HttpThread(netStrInfo));
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state rather than forcing it closed; after
            // typing, the keyboard is normally open, so this hides it.
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Last raw reply. Element 0 carries err, page, allpae and the rows.
     */
    private List<GfInfo> list = new ArrayList<>();
    /**
     * Rows gathered across all loaded pages; it is the list handed to each new GfAdapter.
     */
    private List<GfLvInfo> allList = new ArrayList<>();
    /**
     * Scroll position saved before the adapter is replaced, so loading more does not jump back to
     * the top.
     */
    private int firstVisible = 0;
    private GfAdapter adapter;
    /**
     * Set once paging runs past total and passed to GfAdapter; only a new search clears it.
     */
    private boolean flag = false;
    BaseHandler hand = new BaseHandler() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what == 200 is handled; of the others, only a failed next page.
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    list = (List<GfInfo>) msg.obj;
                    if (list.get(0).err == 0) {
                        //有数据
                        search_rel.setVisibility(View.GONE);
                        search_lv.setVisibility(View.VISIBLE);
                        // The reply decides the current page and the page count, which the
                        // load-more branch later checks.
                        page = list.get(0).page;
                        total = list.get(0).allpae;
                        allList.addAll(list.get(0).list);
                    } else {
                        //无数据显示图
                        search_rel.setVisibility(View.VISIBLE);
                        search_lv.setVisibility(View.GONE);
                    }
                } else if (msg.arg1 == 2) {
                    search_lv.complate();
                    firstVisible = search_lv.getFirstVisiblePosition();
                    list = (List<GfInfo>) msg.obj;
                    // LoadCall bumps page before requesting, so page > total means the request
                    // went past the last page. With total 3, the fourth request's rows are dropped
                    // and the toast shows. A failed page is asked for again.
                    if (list.get(0).err != 0) {
                        page--;
                    } else if (page <= total) {
                        allList.addAll(list.get(0).list);
                    } else {
                        flag = true;
                        Toast.makeText(SearchActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                    }
                }
                // A new adapter is built on every reply. setAdapter resets the scroll, so the
                // saved firstVisible is reapplied right after; for a new search it is 0.
                adapter = new GfAdapter(allList, SearchActivity.this, flag);
                search_lv.setAdapter(adapter);
                if (list.size() > 0) {
                    search_lv.setSelectionFromTop(firstVisible, 0);
                }
            } else if (msg.arg1 == 2) {
                // Undoes LoadCall's increment so the next pull asks for the same page again, and
                // stops the list's loading state.
                page--;
                search_lv.complate();
            }
        }
    };


    @Override
    public void LoadCall() {
        // The page is raised before the request, so after page 2 is shown this asks for page 3,
        // and the handler judges the reply against total.
        page++;
        NetStrInfo netStrInfo = new NetStrInfo();
        netStrInfo.arg1 = 2;
        netStrInfo.ctx = this;
        netStrInfo.GetPramase = HttpModel.GetPramas(this) + "&search=" + search + "&page=" + page;
        netStrInfo.hand = hand;
        netStrInfo.interfaceStr = HttpModel.newGoods_huishouUrl;
        netStrInfo.netFlag = 2;
        MyApplication application = (MyApplication) getApplicationContext();
        application.pool.execute(new HttpThread(netStrInfo));
    }

    /**
     * The other PullCall callbacks need no action on this screen.
     */
    @Override
    public void onScrol(int state) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void end(int scrolly) {

    }
}
