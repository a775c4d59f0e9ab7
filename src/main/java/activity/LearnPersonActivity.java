/*
 * Shows one user's learning page: a header with background, avatar, name and intro, above a paged
 * list of learning items. Users whose saved VIP level is at least 11 can also remove items in
 * bulk. initList sends the first page request, onLoad sends later pages and the delete dialog
 * sends a removal request. All three run HttpThread on the application pool and report to the
 * shared handler, which tells them apart by arg1 (1, 2 or 3). The handler appends every page to
 * allList, the one list the adapter shows, and builds the adapter on the first successful reply.
 */
package activity;

import adapter.LearnAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.LearnInfo;
import bean.LearnPersonInfo;
import bean.NetStrInfo;

import callback.LearnCallBack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.DensityUtil;
import utils.GlideCircleTransform;
import utils.ShareUtils;

import view.PullableListView;

/**
 * Acts as its own click, scroll and load-more listener; the LearnCallBack method learn() is left
 * empty.
 */
public class LearnPersonActivity extends BaseActivity implements View.OnClickListener, PullableListView.OnLoadListener, AbsListView.OnScrollListener, LearnCallBack {

    private RelativeLayout lp_topRel;
    private RelativeLayout lp_backRel;
    private ImageView lp_backImg;
    private TextView lp_top_name;
    private ImageView lp_bg;
    private PullableListView lp_lv;
    private View view;
    private ImageView lp_head;
    private TextView lp_name;
    private TextView lp_value;
    /**
     * User whose page is shown, read from the "uid" intent extra and appended to every page
     * request; it stays null when the activity has no intent.
     */
    private String uid;
    private BitmapUtils bit;
    private LearnAdapter adapter;
    private ImageView lp_close;
    private LinearLayout lp_deleteLin;
    private RelativeLayout lp_allRel;
    private ImageView lp_allImg;
    private RelativeLayout lp_delRel;
    private ImageView lp_delImg;
    private RelativeLayout lp_hsRel;
    private ImageView lp_hsImg;
    /**
     * Reads the stored "VIP" value that decides whether delete mode can be entered.
     */
    private ShareUtils share;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_lp);
        lp_bg = (ImageView) f(R.id.lp_bg);
        lp_topRel = (RelativeLayout) f(R.id.lp_topRel);
        lp_backRel = (RelativeLayout) f(R.id.lp_backRel);
        lp_backRel.setOnClickListener(this);
        lp_backImg = (ImageView) f(R.id.lp_backImg);
        lp_close = (ImageView) f(R.id.lp_close);
        lp_close.setOnClickListener(this);
        lp_deleteLin = (LinearLayout) f(R.id.lp_deleteLin);
        lp_allRel = (RelativeLayout) f(R.id.lp_allRel);
        lp_allRel.setOnClickListener(this);
        lp_allImg = (ImageView) f(R.id.lp_allImg);
        lp_delRel = (RelativeLayout) f(R.id.lp_delRel);
        lp_delRel.setOnClickListener(this);
        lp_delImg = (ImageView) f(R.id.lp_delImg);
        lp_hsRel = (RelativeLayout) f(R.id.lp_hsRel);
        lp_hsRel.setOnClickListener(this);
        lp_top_name = (TextView) f(R.id.lp_top_name);
        lp_hsImg = (ImageView) f(R.id.lp_hsImg);
        lp_lv = (PullableListView) f(R.id.lp_lv);
        lp_lv.setOnScrollListener(this);
        lp_lv.setOnLoadListener(this);
        // The profile block is added as a list header, so it scrolls with the items and is row 0
        // of the ListView; onScroll relies on that to tell when the top is reached.
        view = View.inflate(this, R.layout.view_lp, null);
        lp_lv.addHeaderView(view);
        lp_name = view.findViewById(R.id.lp_name);
        lp_value = view.findViewById(R.id.lp_value);
        lp_head = view.findViewById(R.id.lp_head);
        if (getIntent() != null) {
            uid = getIntent().getStringExtra("uid");
        }
        bit = new BitmapUtils(this);
        share = new ShareUtils(this);
    }

    /**
     * page is the current page, as reported by the server or advanced by onLoad; allpage is the
     * server's page count. Both stay 1 until the first reply overwrites them.
     */
    private int page = 1;
    private int allpage = 1;
    /**
     * Holds the latest parsed reply; only element 0 is read, and its name also fills the title bar
     * in onScroll.
     */
    private List<LearnPersonInfo> list = new ArrayList<>();
    /**
     * Every item loaded so far, in page order; the adapter is built on this same list, so
     * additions and removals show after notifyDataSetChanged.
     */
    private List<LearnInfo> allList = new ArrayList<>();

    @Override
    protected void initList() {
        super.initList();
        // The translucent status bar is only requested from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        NetStrInfo info;
        info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this) + "&uid=" + uid + "&page=" + page;
        info.hand = hand;
        info.interfaceStr = HttpModel.learn_geRenListUrl;
        info.netFlag = 2;
        ((MyApplication) getApplicationContext()).pool.execute(new HttpThread(info));

        // Delete mode is only reachable when the saved VIP value is non-empty and parses to 11 or
        // more; otherwise no long-press listener is set.
        if (!share.readXML("VIP").equals("") && Integer.parseInt(share.readXML("VIP")) >= 11) {
            lp_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // A long press on any row shows the delete bar, stops further paging and puts
                    // the adapter into selection mode.
                    lp_deleteLin.setVisibility(View.VISIBLE);
                    lp_lv.setNoMore(true);
                    adapter.setFlag(true);
                    adapter.notifyDataSetChanged();
                    return true;
                }
            });
        }
    }

    /**
     * Handles each HttpThread reply: what 200 means the request succeeded, and arg1 carries the
     * request kind set in its NetStrInfo.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {//获取学习主页数据
                    list = (List<LearnPersonInfo>) msg.obj;
                    // err 0 means the reply is usable; otherwise the header stays empty and
                    // nothing is appended, but the adapter below is still created.
                    if (list.get(0).err == 0) {
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.xyh_default)
                                .transform(new GlideCircleTransform(LearnPersonActivity.this));
                        Glide.with(LearnPersonActivity.this).load(list.get(0).background).apply(options).into(lp_bg);

                        RequestOptions options1 = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.chat_default_head)
                                .transform(new GlideCircleTransform(LearnPersonActivity.this));
                        Glide.with(LearnPersonActivity.this).load(list.get(0).headImg).apply(options1).into(lp_head);

                        lp_name.setText(list.get(0).name);
                        lp_value.setText("简介：" + list.get(0).value);
                        SpannableStringBuilder style = new SpannableStringBuilder(lp_value.getText().toString());
                        // Colors the first three characters, the 简介： label, and leaves the intro
                        // text in the default color.
                        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mp_bg)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        lp_value.setText(style);

                        // The server values replace the local counters, so onLoad continues from
                        // the page the server returned.
                        page = list.get(0).page;
                        allpage = list.get(0).allpage;
                        allList.addAll(list.get(0).list);
                    }
                }else if (msg.arg1 == 2) {//加载更多
                    list = (List<LearnPersonInfo>) msg.obj;
                    if (list.get(0).err == 0) {
                        allpage = list.get(0).allpage;
                        // onLoad has already advanced page, so a page past the last one is not
                        // appended. With allpage 3, the load that sets page to 4 ends paging and
                        // shows the toast, and page stays 4.
                        if (page <= allpage) {
                            allList.addAll(list.get(0).list);
                            lp_lv.finishLoading();
                        } else {
                            lp_lv.setNoMore(true);
                            Toast.makeText(LearnPersonActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // On a failed reply, page is stepped back so the next pull asks for the
                        // same page again.
                        page--;
                        lp_lv.finishLoading();
                    }
                }else if (msg.arg1 == 3) {//删除
                    List<String> listStr = new ArrayList<>();
                    listStr = (List<String>) msg.obj;
                    // The server reports success with "0" as the first string; only then are the
                    // chosen items dropped locally.
                    if (listStr.get(0).equals("0")) {
                        for (int i = 0; i < allList.size(); i++){
                            if (allList.get(i).choose){
                                // After removing index i, the next item shifts into i, so i is
                                // stepped back. With choices at indices 2 and 3, removing 2 moves
                                // the old item 3 to index 2, which is then checked again.
                                allList.remove(i);
                                i--;
                            }
                        }
                        // Leaves delete mode: the bar is hidden, paging is re-enabled, selection
                        // is off and the select-all icon is reset.
                        lp_deleteLin.setVisibility(View.GONE);
                        lp_lv.setNoMore(false);
                        adapter.setFlag(false);
                        allFlag = false;
                        lp_allImg.setImageResource(R.drawable.long_all);
                        Toast.makeText(LearnPersonActivity.this, "移除成功！", Toast.LENGTH_SHORT).show();
                    }
                }

                // The adapter is created once, on the first successful reply of any kind, and is
                // only refreshed after that.
                if (adapter == null) {
                    adapter = new LearnAdapter(allList, LearnPersonActivity.this, true);
                    lp_lv.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else if (msg.arg1 == 2) {
                page--;
                lp_lv.finishLoading();
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lp_backRel) {
            this.finish();
        } else if (v.getId() == R.id.lp_close) {
            // Close leaves delete mode without sending anything; the choose flags stay set on the
            // items.
            allFlag = false;
            lp_allImg.setImageResource(R.drawable.long_all);
            lp_deleteLin.setVisibility(View.GONE);
            lp_lv.setNoMore(false);
            adapter.setFlag(false);
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.lp_allRel) {
            // Select-all toggles: the first press marks every loaded item as chosen and swaps the
            // icon, and the next press clears them.
            allFlag = !allFlag;
            if (allFlag) {
                lp_allImg.setImageResource(R.drawable.long_noall);
                for (int i = 0; i < allList.size(); i++) {
                    LearnInfo info = allList.get(i);
                    info.choose = true;
                    allList.set(i, info);
                    adapter.notifyDataSetChanged();
                }
            } else {
                lp_allImg.setImageResource(R.drawable.long_all);
                for (int i = 0; i < allList.size(); i++) {
                    LearnInfo info = allList.get(i);
                    info.choose = false;
                    allList.set(i, info);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (v.getId() == R.id.lp_delRel) {//删除学习
            // The confirm dialog only opens when at least one item is chosen; otherwise the press
            // does nothing.
            boolean anyChosen = false;
            for (int i = 0; i < allList.size(); i++) {
                if (allList.get(i).choose) {
                    anyChosen = true;
                }
            }
            if (anyChosen) {
                View viewDel = View.inflate(this, R.layout.dialog_del, null);
                final Dialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                dialog.getWindow().setContentView(viewDel);
                // The dialog is 280dp wide, converted to pixels, and as tall as its content.
                dialog.getWindow().setLayout(DensityUtil.dip2px(this, 280), WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // Touches outside the dialog do not dismiss it.
                dialog.setCanceledOnTouchOutside(false);

                Button dp_cancel = viewDel.findViewById(R.id.dp_cancel);
                Button dp_ok = viewDel.findViewById(R.id.dp_ok);
                dp_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the id list with each chosen id followed by a comma, so ids 5 and
                        // 9 give productId=[5,9,].
                        String str = "";
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).choose) {
                                str += allList.get(i).id + ",";
                            }
                        }
                        Log.e("str", str);

                        NetStrInfo info;
                        info = new NetStrInfo();
                        info.arg1 = 3;
                        info.ctx = LearnPersonActivity.this;
                        info.GetPramase = HttpModel.GetPramas(LearnPersonActivity.this) + "&productId=[" + str + "]";
                        // The reply arrives in the handler as arg1 3, which removes the chosen
                        // items only if the server returns "0".
                        info.hand = hand;
                        info.interfaceStr = HttpModel.learnDeleteUrl;
                        info.netFlag = 2;
                        ((MyApplication) getApplicationContext()).pool.execute(new HttpThread(info));
                        dialog.dismiss();
                    }
                });
                dp_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        } else if (v.getId() == R.id.lp_hsRel) {
            ((MyApplication) getApplicationContext()).pageFlag = true;
            // Leaves delete mode before opening LfActivity; the choose flags and select-all state
            // are not reset here.
            lp_deleteLin.setVisibility(View.GONE);
            lp_lv.setNoMore(false);
            adapter.setFlag(false);
            adapter.notifyDataSetChanged();
            this.startActivity(new Intent(this, LfActivity.class));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only row 0 matters here. The header is the first child, and its top at exactly 0 means
        // the list is scrolled fully up. When a later row is first, the bar keeps its last state.
        if (firstVisibleItem == 0) {
            View firstVisibleItemView = lp_lv.getChildAt(0);
            //判断是否到了顶部
            if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                Log.e("ListView", "##### 滚动到顶部 #####");
                // At the top, the bar shows the image background and the back icon with no title.
                // Once scrolled, it turns white with the grey arrow and the user's name.
                lp_topRel.setBackgroundResource(R.drawable.newgoods_top_img);
                lp_backImg.setImageResource(R.drawable.web_back);
                lp_top_name.setVisibility(View.GONE);
            } else {
                lp_topRel.setBackgroundColor(Color.WHITE);
                lp_backImg.setImageResource(R.drawable.gary_arrow);
                lp_top_name.setVisibility(View.VISIBLE);
                // list is empty before the first reply, so the name is only set once data exists.
                if (list.size() != 0)
                    lp_top_name.setText(list.get(0).name);
            }
        }
    }

    @Override
    public void onLoad(PullableListView pullableListView) {
        Log.e("", "onLoad");
        // page is advanced before the request; the handler steps it back if the reply fails.
        page ++;

        NetStrInfo info;
        info = new NetStrInfo();
        info.arg1 = 2;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this) + "&uid=" + uid + "&page=" + page;
        info.hand = hand;
        info.interfaceStr = HttpModel.learn_geRenListUrl;
        info.netFlag = 2;
        ((MyApplication) getApplicationContext()).pool.execute(new HttpThread(info));
    }

    /**
     * Passes the destroy on to the adapter, but only when one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.onDestory();
        }
    }

    /**
     * Required by LearnCallBack; nothing happens here.
     */
    @Override
    public void learn() {

    }

    // 是否全选
    private boolean allFlag = false;
}
