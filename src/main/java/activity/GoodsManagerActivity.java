/*
 * Shows a paged, searchable list fetched from HttpModel.dangQianKuCunUrl, with a scanner entry and
 * links to other screens. Every request goes through the shared HttpThread pool to hand: arg1 1
 * replaces allList and resets paging from the reply, while arg1 2 appends the next page fetched by
 * the list's pull-to-load. page, total and search are shared across these calls; search is stored
 * URL-encoded, and page is raised in onLoad before the reply arrives and lowered again if it
 * fails. onResume requests the list again each time the screen becomes visible.
 */
package activity;

import adapter.GmAdapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.GmInfo;
import bean.GmLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullableListView;

public class GoodsManagerActivity extends BaseActivity implements View.OnClickListener, PullableListView.OnLoadListener {

    /** 返回按钮 */
    private RelativeLayout gm_backRel;
    /** 二维码 */
    private ImageView gm_erweimaImg;
    /** 搜索框 */
    private EditText gm_search;
    /** 搜索按钮 */
    private ImageView gm_searchImg;
    /** 立即盘库 */
    private LinearLayout gm_now;
    /** 参数配置 */
    private LinearLayout gm_config;
    /** 更多盘点 */
    private LinearLayout gm_invent;
    /** 出库 */
    private LinearLayout gm_out;
    /** 记录 */
    private LinearLayout gm_record;
    /** listview */
    private PullableListView gm_lv;
    /** 没有数据显示的relative */
    private RelativeLayout gm_rel;
    /** 总页数 */
    private int total = 0;
    /** 当前页数 */
    private int page = 0;
    /** 接收数据集合对象 */
    private List<GmInfo> list = new ArrayList<GmInfo>();
    /**
     * Rows shown by GmAdapter; the adapter holds this same list object, so it is only cleared and
     * appended, never replaced.
     */
    private List<GmLvInfo> allList = new ArrayList<GmLvInfo>();
    private GmAdapter adapter;
    /**
     * Search text as last sent, already URL-encoded; onResume and onLoad reuse it so later pages
     * keep the same filter.
     */
    private String search = "";

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_gm);
        // 返回按钮
        gm_backRel = (RelativeLayout) f(R.id.gm_backRel);
        gm_backRel.setOnClickListener(this);
        // 二维码
        gm_erweimaImg = (ImageView) f(R.id.gm_erweimaImg);
        gm_erweimaImg.setOnClickListener(this);
        // 搜索框
        gm_search = (EditText) f(R.id.gm_search);
        // 搜索按钮
        gm_searchImg = (ImageView) f(R.id.gm_searchImg);
        gm_searchImg.setOnClickListener(this);
        // 立即盘库
        gm_now = (LinearLayout) f(R.id.gm_now);
        gm_now.setOnClickListener(this);
        // 参数配置
        gm_config = (LinearLayout) f(R.id.gm_config);
        gm_config.setOnClickListener(this);
        // 更多盘点
        gm_invent = (LinearLayout) f(R.id.gm_invent);
        gm_invent.setOnClickListener(this);
        // 出库
        gm_out = (LinearLayout) f(R.id.gm_out);
        gm_out.setOnClickListener(this);
        // 记录
        gm_record = (LinearLayout) f(R.id.gm_record);
        gm_record.setOnClickListener(this);
        // listview
        gm_lv = (PullableListView) f(R.id.gm_lv);
        gm_lv.setOnLoadListener(this);
        // 没有数据显示的relative
        gm_rel = (RelativeLayout) f(R.id.gm_rel);

    }

    @Override
    protected void initList() {
        super.initList();
        gm_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        // Enter produces a down and an up event; only the down event searches, and
                        // the up event is consumed so it is not passed on.
                        if (event.getAction() != KeyEvent.ACTION_DOWN) {
                            return true;
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(GoodsManagerActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        search = gm_search.getText().toString();
                        // A new search restarts at page 1; the reply's page and allpage then
                        // replace page and total.
                        page = 1;
                        try {
                            // Encoded before concatenation because the text goes into the query
                            // string; UTF-8 is a charset every Java platform must support.
                            search = URLEncoder.encode(search,"utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        NetStrInfo info = new NetStrInfo();
                        // arg1 1 marks a fresh listing, which hand uses to replace rather than
                        // append rows.
                        info.arg1 = 1;
                        info.ctx = GoodsManagerActivity.this;
                        info.GetPramase = HttpModel.GetPramas(GoodsManagerActivity.this) + "&search=" + search + "&page=" + page;
                        info.hand = hand;
                        info.interfaceStr = HttpModel.dangQianKuCunUrl;
                        info.netFlag = 2;
                        MyApplication app = (MyApplication) getApplicationContext();
                        app.pool.execute(new HttpThread(info));
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries again with the current page and search each time the screen returns to the
        // front, so the list reflects changes made while another screen was on top; page is 0
        // until the first reply sets it.
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = GoodsManagerActivity.this;
        info.GetPramase = HttpModel.GetPramas(GoodsManagerActivity.this) + "&search=" + search + "&page=" + page;
        info.hand = hand;
        info.interfaceStr = HttpModel.dangQianKuCunUrl;
        info.netFlag = 2;
        MyApplication app = (MyApplication) getApplicationContext();
        app.pool.execute(new HttpThread(info));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gm_backRel:
                // 返回
                finish();
                break;
            case R.id.gm_erweimaImg:
                // 二维码
                Intent it = new Intent(GoodsManagerActivity.this, ZxingActivity.class);
                it.putExtra("flag",1);
                // Request code 1 is what onActivityResult checks before taking the scanned text.
                startActivityForResult(it, 1);
                break;
            case R.id.gm_searchImg:
                // 搜索
                search = gm_search.getText().toString();
                page = 1;
                try {
                    search = URLEncoder.encode(search,"utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                NetStrInfo info = new NetStrInfo();
                info.arg1 = 1;
                info.ctx = GoodsManagerActivity.this;
                info.GetPramase = HttpModel.GetPramas(GoodsManagerActivity.this) + "&search=" + search + "&page=" + page;
                info.hand = hand;
                info.interfaceStr = HttpModel.dangQianKuCunUrl;
                info.netFlag = 2;
                MyApplication app = (MyApplication) getApplicationContext();
                app.pool.execute(new HttpThread(info));
                break;
            case R.id.gm_config:
                // 参数配置
                Intent itt = new Intent(GoodsManagerActivity.this, ConfigActivity.class);
                startActivity(itt);
                break;
            case R.id.gm_invent:
                // 更多盘点
                Intent itb = new Intent(GoodsManagerActivity.this, PanKuActivity.class);
                startActivity(itb);
                break;
            case R.id.gm_out:
                // 出库
                Intent itg = new Intent(GoodsManagerActivity.this, OutGoodsActivity.class);
                startActivity(itg);
                break;
            case R.id.gm_record:
                // 记录
                Intent ith = new Intent(GoodsManagerActivity.this, RecordActivity.class);
                startActivity(ith);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // The scan result only fills the search box; the search itself waits for Enter or the
            // search icon.
            gm_search.setText(data.getStringExtra("result"));
        }
    }

    /**
     * Receives replies for both request kinds; msg.obj is a list whose first GmInfo carries err,
     * page, allpage and the rows.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {

                if (msg.arg1 == 1) {
                    // Cleared before err is checked, so a failed fresh query leaves the list empty
                    // behind the no-data view; setNoMore(false) lets pull-to-load run again after
                    // an earlier end of data.
                    allList.clear();
                    gm_lv.setNoMore(false);
                    list = (List<GmInfo>) msg.obj;
                    if (list.get(0).err == 0) {
                        gm_lv.setVisibility(View.VISIBLE);
                        gm_rel.setVisibility(View.GONE);
                        page = list.get(0).page;
                        total = list.get(0).allpage;
                        allList.addAll(list.get(0).list);
                    } else {
                        gm_lv.setVisibility(View.GONE);
                        gm_rel.setVisibility(View.VISIBLE);
                    }
                } else if (msg.arg1 == 2) {
                    list = (List<GmInfo>) msg.obj;
                    // page was already raised in onLoad, and total comes from the last arg1 1
                    // reply. With total 3, pages 2 and 3 are appended; the request for page 4 ends
                    // paging and shows the no-more message. A failed page is asked for again on
                    // the next pull.
                    if (list.get(0).err != 0) {
                        page--;
                        gm_lv.finishLoading();
                    } else if (page <= total) {
                        allList.addAll(list.get(0).list);
                        gm_lv.finishLoading();
                    } else {
                        page = total;
                        gm_lv.setNoMore(true);
                        Toast.makeText(GoodsManagerActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                    }

                }

                // The adapter is created on the first reply and afterwards only notified, which
                // works because allList keeps its identity.
                if (adapter == null) {
                    adapter = new GmAdapter(GoodsManagerActivity.this, allList);
                    gm_lv.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

            } else if (msg.arg1 == 2) {
                page--;
                gm_lv.finishLoading();
            }
        }
    };

    @Override
    public void onLoad(PullableListView pullableListView) {
        // Raised before sending so the request names the next page; hand lowers it again on
        // failure or sets it back to total at the end. Example: after page 1 of 3, a pull asks for
        // page 2.
        page++;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 2;
        info.ctx = GoodsManagerActivity.this;
        info.GetPramase = HttpModel.GetPramas(GoodsManagerActivity.this) + "&page=" + page + "&search=" + search;
        info.hand = hand;
        info.interfaceStr = HttpModel.dangQianKuCunUrl;
        info.netFlag = 2;
        MyApplication app = (MyApplication) getApplicationContext();
        app.pool.execute(new HttpThread(info));
    }
}
