/*
 * Shows a paged goods catalogue as a list or a grid, sorted by the hot, New or price toggles,
 * narrowed by a search box with tag buttons and by a right-hand filter drawer, under a banner
 * carousel. Each request is a NetStrInfo tagged with an arg1 code and run on MyApplication's pool
 * through HttpThread, and the reply reaches the hand handler, which branches on that code to fill
 * the banner, the goods, the tags or the drawer. Both adapters wrap the one allList, so page
 * loads, selection flags and removals show in whichever view is visible. Query strings are built
 * from shared fields: update resets page to 1, onLoad steps it forward, and onDrawerClosed runs
 * getShaiXuan before update so drawer choices reach the request. Two broadcasts feed in from
 * outside, one setting the shown page number and one replacing the attribute map.
 */
package activity;

import adapter.HuoYuanShaiXuanAdapter;
import adapter.NewGoodsAdapter;
import adapter.NewGoodsGirdAdapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.GoodsInfo;
import bean.GoodsLvInfo;
import bean.HotTagInfo;
import bean.NetStrInfo;
import bean.NewGoodsGuangGaoInfo;
import bean.ShaiXuanInfo;
import bean.ShaiXuanLvInfo;

import callback.AdversetCallBack;
import callback.ScrollViewListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.HttpModel;

import thread.HttpThread;

import utils.DensityUtil;
import utils.ShareUtils;

import view.AdverstView2;
import view.MyGridView;
import view.MyViewGroup;
import view.PullList;
import view.PullableScrollView;
import view.SerializableMap;
import view.XCFlowLayout;

/**
 * The activity implements every callback it registers (clicks, load-more, carousel, scroll, drawer
 * and item clicks), so each listener set in initView points back at this instance and all UI state
 * is shared through the fields below.
 */
@SuppressWarnings("deprecation") public class NewGoodsActivity extends BaseActivity implements OnClickListener,
        PullableScrollView.OnLoadScrollListener, AdversetCallBack, ScrollViewListener, DrawerLayout.DrawerListener,
        AdapterView.OnItemClickListener
{
    private PullableScrollView newGoods_sc;
    private LinearLayout newGoods_adverst;
    private AdverstView2 adverst;
    private MyGridView newGoods_grid;
    private NewGoodsGirdAdapter girdada;
    private XCFlowLayout newGoods_hot;
    private ShareUtils share;
    private View view;
    /**
     * Page of the last goods request; update sets it to 1, onLoad adds 1 before asking, and the
     * handler takes 1 off again when a next-page request fails, so the following load asks for the
     * same page.
     */
    private int page = 1;
    /**
     * Total page count from the latest goods reply; shown as the denominator of the page indicator
     * and compared with page to detect the end of the data.
     */
    private int allpage = 1;
    private int num = 0;
    /**
     * Sort flags sent as the hot, xin and price query parameters; hot and New are "0" or "1", and
     * switching one on resets the other two to "0", so at most one sort is active.
     */
    private String hot = "0";
    private String New = "0";
    /**
     * Cycles "0" to "1" to "2" and back on each price click, with the arrow icon going from
     * default to down to up.
     */
    private String price = "0";
    
    /**
     * The three qujian strings are rebuilt by getShaiXuan from the min and max inputs; clearStyle
     * empties them, so before the drawer first closes the request sends an empty quJian.
     */
    private String qujian_min = "";
    private String qujian_max = "";
    private String qujian = "";
    /**
     * Holds the URL-encoded search text, not the raw text; it is sent unchanged in every goods and
     * filter query.
     */
    private String searchKey = "";
    /**
     * Sent as pinLei; taken from the first goods reply before the drawer opens, or from the
     * selected pinLei button in the drawer.
     */
    private String style = "";
    /**
     * Bracketed, comma-joined values of the pinPai map, or empty when nothing is selected; built
     * only in getShaiXuan.
     */
    private String pinpai = "";
    /**
     * Bracketed encoding of the attribute map built by getShaiXuan, or empty when the map is
     * empty.
     */
    private String in = "";
    /**
     * Banner reply; element 0 holds the top image, its url, the carousel items and the isTongZhi
     * switch, and the top image click reads its url.
     */
    private List<NewGoodsGuangGaoInfo> guangGao = new ArrayList<NewGoodsGuangGaoInfo>();
    private ImageView newGoods_topImg;
    private PullList newGoods_lv;
    /**
     * Raw goods reply; only element 0 is read, for err, page, allpage, pinLei and the item list.
     */
    private List<GoodsInfo> list = new ArrayList<GoodsInfo>();
    /**
     * Backing list for both NewGoodsAdapter and NewGoodsGirdAdapter; it is cleared and refilled in
     * place, never reassigned, so an adapter built on it sees new items after
     * notifyDataSetChanged. Each item's flag marks it as selected for pin or removal.
     */
    private List<GoodsLvInfo> allList = new ArrayList<GoodsLvInfo>();
    private NewGoodsAdapter adapter;
    private RelativeLayout newGoods_topRel;
    private TextView newGoods_hot_tv, newGoods_new_tv, newGoods_price_tv, newGoods_xuan_tv;
    private ImageView newGoods_price_img, newGoods_xuan_img, newGoods_del;
    /**
     * Carousel pages built in guangGao, each ImageView tagged with its image URL and handed to
     * AdverstView2.
     */
    private List<View> viewList = new ArrayList<View>();
    /**
     * Views ending in 1 belong to the activity layout's sticky sort bar (newGoods_styleLin1);
     * those without come from the view_newgoods layout inside the scroll view. Both bars share the
     * same flags, so every sort click recolours both copies.
     */
    private RelativeLayout newGoods_hotRel, newGoods_newRel, newGoods_priceRel, newGoods_xuanRel, newGoods_hotRel1, newGoods_newRel1, newGoods_priceRel1,
            newGoods_xuanRel1;
    private RelativeLayout newGoods_rel;
    private LinearLayout newGoods_styleLin, newGoods_goodsLin, newGoods_styleLin1;
    private MyViewGroup newGoods_pinlei_group, newGoods_pinpai_group;
    private EditText newGoods_edt_min, newGoods_edt_max, newGoods_edt;
    private TextView newGoods_hot_tv1, newGoods_new_tv1, newGoods_price_tv1, newGoods_xuan_tv1, newGoods_titleTv, newGoods_clearBtn;
    private ImageView newGoods_price_img1, newGoods_xuan_img1, newGoods_changeImg;
    private Button newGoods_xuanBtn, newgoods_showPage;
    private DrawerLayout drawer;
    private PullList newGoods_xuan_list;
    /**
     * Page number shown in the indicator; estimated from the scroll offset in onScrollChanged or
     * set from the newgoods_page broadcast.
     */
    private int page_show = 1;
    private HuoYuanShaiXuanAdapter ada;
    private ImageView newgoods_liveLin_gif, newgoods_main;
    private LinearLayout newGoods_changeLin, newGoods_edtLin, newgoods_liveLin, newGoods_hotLin;
    private RelativeLayout newgoods_huoDongRel, newGoods_searchRel, newGoods_backRel;
    private TextView newgoods_huoDongRel_title, newgoods_huoDongRel_value, newGoods_search;
    /**
     * Select-all toggle for the newGoods_allRel click; flipped before use, so the first click
     * selects every item.
     */
    private boolean allFlag = false;
    /**
     * Order matters here: the layout is set first, then every view is looked up, listeners are
     * attached, and the receiver is registered, which onDestroy later unregisters.
     */
    @Override protected void initView()
    {
        super.initView();
        // The activity layout must be in place before any lookup below, or the lookups cannot
        // return the views.
        create(R.layout.activity_newgoods);
        drawer = (DrawerLayout) f(R.id.drawer);
        // Drawer callbacks drive the filter flow: opening fetches the options, closing rebuilds
        // the filter strings and reloads page 1.
        drawer.setDrawerListener(this);
        newGoods_sc = (PullableScrollView) f(R.id.newGoods_sc);
        newGoods_sc.setOnLoadListener(this);
        newGoods_sc.setScrollViewListener(this);

        newGoods_topRel = (RelativeLayout) f(R.id.newGoods_topRel);
        newGoods_searchRel = (RelativeLayout) f(R.id.newGoods_searchRel);
        newGoods_goodsLin = (LinearLayout) f(R.id.newGoods_goodsLin);
        newGoods_titleTv = (TextView) f(R.id.newGoods_titleTv);

        newGoods_backRel = (RelativeLayout) f(R.id.newGoods_backRel);
        newGoods_backRel.setOnClickListener(this);
        newGoods_changeLin = (LinearLayout) f(R.id.newGoods_changeLin);
        newGoods_edtLin = (LinearLayout) f(R.id.newGoods_edtLin);
        newGoods_changeImg = (ImageView) f(R.id.newGoods_changeImg);
        newGoods_changeImg.setOnClickListener(this);
        newGoods_search = (TextView) f(R.id.newGoods_search);
        newGoods_search.setOnClickListener(this);
        newGoods_edt = (EditText) f(R.id.newGoods_edt);
        newGoods_del = (ImageView) f(R.id.newGoods_del);
        newGoods_del.setOnClickListener(this);

        newGoods_hotLin = (LinearLayout) f(R.id.newGoods_hotLin);
        newGoods_hot = (XCFlowLayout) f(R.id.newGoods_hot);
        newGoods_pinlei_group = (MyViewGroup) f(R.id.newGoods_pinlei_group);
        newGoods_edt_min = (EditText) f(R.id.newGoods_edt_min);
        newGoods_edt_max = (EditText) f(R.id.newGoods_edt_max);
        newGoods_pinpai_group = (MyViewGroup) f(R.id.newGoods_pinpai_group);
        newGoods_xuan_list = (PullList) f(R.id.newGoods_xuan_list);
        newGoods_clearBtn = (TextView) f(R.id.newGoods_clearBtn);
        newGoods_clearBtn.setOnClickListener(this);
        newGoods_xuanBtn = (Button) f(R.id.newGoods_xuanBtn);
        newGoods_xuanBtn.setOnClickListener(this);

        newgoods_showPage = (Button) f(R.id.newgoods_showPage);

        newgoods_main = (ImageView) f(R.id.newgoods_main);
        newgoods_main.setOnClickListener(this);

        newGoods_styleLin1 = (LinearLayout) f(R.id.newGoods_styleLin1);
        newGoods_hotRel1 = (RelativeLayout) f(R.id.newGoods_hotRel1);
        newGoods_hotRel1.setOnClickListener(this);
        newGoods_hot_tv1 = (TextView) f(R.id.newGoods_hot_tv1);
        newGoods_newRel1 = (RelativeLayout) f(R.id.newGoods_newRel1);
        newGoods_newRel1.setOnClickListener(this);
        newGoods_new_tv1 = (TextView) f(R.id.newGoods_new_tv1);
        newGoods_priceRel1 = (RelativeLayout) f(R.id.newGoods_priceRel1);
        newGoods_priceRel1.setOnClickListener(this);
        newGoods_price_tv1 = (TextView) f(R.id.newGoods_price_tv1);
        newGoods_price_img1 = (ImageView) f(R.id.newGoods_price_img1);
        newGoods_xuanRel1 = (RelativeLayout) f(R.id.newGoods_xuanRel1);
        newGoods_xuanRel1.setOnClickListener(this);
        newGoods_xuan_tv1 = (TextView) f(R.id.newGoods_xuan_tv1);
        newGoods_xuan_img1 = (ImageView) f(R.id.newGoods_xuan_img1);

        newgoods_liveLin = (LinearLayout) f(R.id.newgoods_liveLin);
        newgoods_liveLin.setOnClickListener(this);
        newgoods_liveLin_gif = (ImageView) f(R.id.newgoods_liveLin_gif);

        newgoods_huoDongRel = (RelativeLayout) f(R.id.newgoods_huoDongRel);
        newgoods_huoDongRel.setOnClickListener(this);
        newgoods_huoDongRel_title = (TextView) f(R.id.newgoods_huoDongRel_title);
        newgoods_huoDongRel_value = (TextView) f(R.id.newgoods_huoDongRel_value);

        // The header, sort bar, banner and both goods views sit in a separate layout placed in the
        // scroll view, so they are found through view.findViewById rather than on the activity.
        view = View.inflate(this, R.layout.view_newgoods, null);
        newGoods_sc.addCenter(view);
        newGoods_adverst = (LinearLayout) view.findViewById(R.id.newGoods_adverst);
        newGoods_topImg = (ImageView) view.findViewById(R.id.newGoods_topImg);
        newGoods_topImg.setOnClickListener(this);
        newGoods_styleLin = (LinearLayout) view.findViewById(R.id.newGoods_styleLin);
        newGoods_hotRel = (RelativeLayout) view.findViewById(R.id.newGoods_hotRel);
        newGoods_hotRel.setOnClickListener(this);
        newGoods_hot_tv = (TextView) view.findViewById(R.id.newGoods_hot_tv);
        newGoods_newRel = (RelativeLayout) view.findViewById(R.id.newGoods_newRel);
        newGoods_newRel.setOnClickListener(this);
        newGoods_new_tv = (TextView) view.findViewById(R.id.newGoods_new_tv);
        newGoods_priceRel = (RelativeLayout) view.findViewById(R.id.newGoods_priceRel);
        newGoods_priceRel.setOnClickListener(this);
        newGoods_price_tv = (TextView) view.findViewById(R.id.newGoods_price_tv);
        newGoods_price_img = (ImageView) view.findViewById(R.id.newGoods_price_img);
        newGoods_xuanRel = (RelativeLayout) view.findViewById(R.id.newGoods_xuanRel);
        newGoods_xuanRel.setOnClickListener(this);
        newGoods_xuan_tv = (TextView) view.findViewById(R.id.newGoods_xuan_tv);
        newGoods_xuan_img = (ImageView) view.findViewById(R.id.newGoods_xuan_img);
        newGoods_lv = (PullList) view.findViewById(R.id.newGoods_lv);
        newGoods_lv.setOnItemClickListener(this);
        newGoods_grid = (MyGridView) view.findViewById(R.id.newGoods_grid);
        newGoods_grid.setOnItemClickListener(this);
        newGoods_rel = (RelativeLayout) view.findViewById(R.id.newGoods_rel);
        // The carousel object exists from here, but it has no pages and no view until the banner
        // reply reaches guangGao.
        adverst = new AdverstView2();

        // Listens for newgoods_page (page indicator) and hy_shaixuan (attribute map); the same
        // receiver is unregistered in onDestroy, so the pair must stay matched.
        IntentFilter filter = new IntentFilter();
        filter.addAction("newgoods_page");
        filter.addAction("hy_shaixuan");
        registerReceiver(broad, filter);

        share = new ShareUtils(this);

        // Made translucent here and again in initList on KITKAT and later.
        setTranslucentStatus(true);
    }

    /**
     * Starts the two first requests, the banner (arg1 1) and page 1 of the goods through update,
     * then wires the search box.
     */
    @Override protected void initList()
    {
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            setTranslucentStatus(true);
        }
        newGoods_searchRel.setBackgroundResource(R.drawable.newgoods_top_img);
        newGoods_edtLin.setBackgroundResource(R.drawable.newgoods_search_bg);
        super.initList();
        // arg1 is the code the handler branches on when the reply comes back, and hand is where
        // that reply is delivered; GetPramase carries the query built by HttpModel.GetPramas.
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this);
        info.hand = hand;
        info.interfaceStr = HttpModel.newGoods_guangGaoUrl;
        info.netFlag = 2;
        MyApplication myApp = (MyApplication) getApplicationContext();
        myApp.pool.execute(new HttpThread(info));
        // Page 1 of the goods, with every filter at its empty or "0" default.
        update();
        // Gaining focus puts the top bar into search mode and fetches the hot tags (arg1 4) each
        // time; losing focus restores the title and the list/grid switch but leaves the search
        // text as it is.
        newGoods_edt.setOnFocusChangeListener(new OnFocusChangeListener()
        {

            @Override public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    newGoods_searchRel.setBackgroundColor(getResources().getColor(R.color.mp_bg));
                    newGoods_edtLin.setBackgroundResource(R.drawable.search_bg);
                    newGoods_changeImg.setVisibility(View.GONE);
                    newGoods_search.setVisibility(View.VISIBLE);
                    newGoods_titleTv.setVisibility(View.GONE);
                    newGoods_backRel.setVisibility(View.VISIBLE);
                    newGoods_hotLin.setVisibility(View.VISIBLE);
                    NetStrInfo i = new NetStrInfo();
                    i.arg1 = 4;
                    i.ctx = NewGoodsActivity.this;
                    i.GetPramase = HttpModel.GetPramas(NewGoodsActivity.this);
                    i.hand = hand;
                    i.interfaceStr = HttpModel.hotTagUrl;
                    i.netFlag = 2;
                    MyApplication myApp = (MyApplication) getApplicationContext();
                    myApp.pool.execute(new HttpThread(i));
                }
                else
                {
                    newGoods_changeImg.setVisibility(View.VISIBLE);
                    newGoods_search.setVisibility(View.GONE);
                    newGoods_titleTv.setVisibility(View.VISIBLE);
                    newGoods_backRel.setVisibility(View.GONE);
                    newGoods_hotLin.setVisibility(View.GONE);
                }
            }
        });
        // Only afterTextChanged does anything: the clear icon shows for non-empty text and hides
        // for empty text; the hint is set to the same value in both branches.
        newGoods_edt.addTextChangedListener(new TextWatcher()
        {

            @Override public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {

            }

            @Override public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {

            }

            @Override public void afterTextChanged(Editable arg0)
            {
                if (!arg0.toString().equals(""))
                {
                    newGoods_del.setVisibility(View.VISIBLE);
                    newGoods_edt.setHint("搜索");
                }
                else
                {
                    newGoods_del.setVisibility(View.GONE);
                    newGoods_edt.setHint("搜索");
                }
            }
        });
    }

    /**
     * Disables every control and locks the drawer closed; Btn undoes each of these steps, so the
     * two must list the same views.
     */
    private void NoBtn()
    {
        newGoods_edt.setEnabled(false);
        newGoods_changeImg.setEnabled(false);
        adverst.setBtnFlag(true);
        newGoods_topImg.setEnabled(false);
        newGoods_hotRel.setEnabled(false);
        newGoods_newRel.setEnabled(false);
        newGoods_priceRel.setEnabled(false);
        newGoods_xuanRel.setEnabled(false);
        newGoods_hotRel1.setEnabled(false);
        newGoods_newRel1.setEnabled(false);
        newGoods_priceRel1.setEnabled(false);
        newGoods_xuanRel1.setEnabled(false);
        newGoods_lv.setEnabled(false);
        newGoods_grid.setEnabled(false);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Re-enables every control NoBtn disabled and unlocks the drawer; called after a pin or
     * removal reply and when selection mode is left.
     */
    private void Btn()
    {
        newGoods_edt.setEnabled(true);
        newGoods_changeImg.setEnabled(true);
        adverst.setBtnFlag(false);
        newGoods_topImg.setEnabled(true);
        newGoods_hotRel.setEnabled(true);
        newGoods_newRel.setEnabled(true);
        newGoods_priceRel.setEnabled(true);
        newGoods_xuanRel.setEnabled(true);
        newGoods_hotRel1.setEnabled(true);
        newGoods_newRel1.setEnabled(true);
        newGoods_priceRel1.setEnabled(true);
        newGoods_xuanRel1.setEnabled(true);
        newGoods_lv.setEnabled(true);
        newGoods_grid.setEnabled(true);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Passed as info.hand in every request, so all replies land in handleMessage below.
     */
    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler()
    {
        // Replies are dispatched on arg1, which echoes the arg1 of the request: 1 banner, 2 first
        // page, 3 next page, 4 hot tags, 5 filter options, 6 pin to top, 7 removal. what == 200
        // is handled; of the others, only a failed next page.
        @Override public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 200)
            {

                // The banner is drawn only when element 0 reports err 0; the list is kept either
                // way, and the top image click reads it.
                if (msg.arg1 == 1)
                {
                    guangGao = (List<NewGoodsGuangGaoInfo>) msg.obj;
                    if (guangGao.get(0).err == 0)
                    {
                        guangGao(guangGao);
                    }
                }
                else if (msg.arg1 == 2)
                {
                    // allList is emptied before the err check, so a failed first page leaves no
                    // items and shows newGoods_rel in their place.
                    list = (List<GoodsInfo>) msg.obj;
                    allList.clear();
                    if (list.get(0).err == 0)
                    {
                        newGoods_rel.setVisibility(View.GONE);
                        // changeFlag true means grid mode and false means list mode, so only the
                        // visible view is shown again.
                        if (!changeFlag)
                        {
                            newGoods_lv.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            newGoods_grid.setVisibility(View.VISIBLE);
                        }
                        // The reply's own page and allpage replace the local ones, and
                        // setNoMore(0) resets the footer after an earlier end or error state.
                        page = list.get(0).page;
                        allpage = list.get(0).allpage;
                        allList.addAll(list.get(0).list);
                        newGoods_sc.setNoMore(0);
                    }
                    else
                    {
                        newGoods_rel.setVisibility(View.VISIBLE);
                        newGoods_sc.setNoMore(2);
                        newGoods_lv.setVisibility(View.GONE);
                        newGoods_grid.setVisibility(View.GONE);
                    }
                }
                else if (msg.arg1 == 3)
                {
                    // Next page: items are appended only while page is at most allpage. Example:
                    // allpage 3 and a fourth onLoad sets page to 4, so the reply is discarded,
                    // setNoMore(1) is called and the toast shows; page stays at 4.
                    list = (List<GoodsInfo>) msg.obj;
                    if (list.get(0).err == 0)
                    {
                        allpage = list.get(0).allpage;
                        if (page <= allpage)
                        {
                            allList.addAll(list.get(0).list);
                            newGoods_sc.finishLoading();
                        }
                        else
                        {
                            newGoods_sc.setNoMore(1);
                            Toast.makeText(NewGoodsActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        // Rolls page back so the next onLoad asks again for the page that failed,
                        // for example 3 back to 2, then 3 again.
                        page--;
                        newGoods_sc.finishLoading();
                    }
                }
                else if (msg.arg1 == 4)
                {
                    // The hot-tag reply carries err as a String, so it is compared with "0" rather
                    // than 0 as in the other replies.
                    List<HotTagInfo> hot = new ArrayList<HotTagInfo>();
                    hot = (List<HotTagInfo>) msg.obj;
                    if (hot.get(0).err.equals("0"))
                    {
                        getHot(hot);
                    }
                }
                else if (msg.arg1 == 5)
                {
                    // Kept in the field so clearBtn can later reset the attribute flags of this
                    // reply.
                    sx_list = (List<ShaiXuanInfo>) msg.obj;
                    if (sx_list.get(0).err == 0)
                    {
                        rightUI(sx_list);
                    }
                }
                else if (msg.arg1 == 6)
                {
                    // Pin reply: a first element of "0" means success; selection mode is left,
                    // every flag is cleared, controls are re-enabled and page 1 is reloaded so
                    // pinned items appear in their new order.
                    List<String> list = new ArrayList<String>();
                    list = (List<String>) msg.obj;
                    if (list.get(0).equals("0"))
                    {
                        newgoods_main.setVisibility(View.VISIBLE);
                        newGoods_sc.setNoMore(0);
                        if (!changeFlag)
                        {
                            adapter.notifyDataSetChanged();
                            adapter.setFlag(false);
                        }
                        else
                        {
                            girdada.notifyDataSetChanged();
                            girdada.setFlag(false);
                        }
                        // Clears every item's selection flag so the next pin or removal starts
                        // with nothing selected.
                        for (int i = 0; i < allList.size(); i++)
                        {
                            GoodsLvInfo info = allList.get(i);
                            info.flag = false;
                            allList.set(i, info);
                        }
                        Btn();
                        update();
                        Toast.makeText(NewGoodsActivity.this, "置顶成功！", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (msg.arg1 == 7)
                {
                    List<String> list2 = new ArrayList<String>();
                    list2 = (List<String>) msg.obj;
                    if (list2.get(0).equals("0"))
                    {
                        // Removal reply: flagged items are dropped locally rather than reloaded.
                        // The i-- keeps the loop on the same index after a remove, because the
                        // next item shifts into it; with flags [T, T, F] both flagged items go and
                        // the third stays.
                        for (int i = 0; i < allList.size(); i++)
                        {
                            if (allList.get(i).flag)
                            {
                                allList.remove(i);
                                i--;
                            }
                        }
                        newgoods_main.setVisibility(View.VISIBLE);
                        newGoods_sc.setNoMore(0);
                        if (!changeFlag)
                        {
                            adapter.notifyDataSetChanged();
                            adapter.setFlag(false);
                        }
                        else
                        {
                            girdada.notifyDataSetChanged();
                            girdada.setFlag(false);
                        }
                        for (int i = 0; i < allList.size(); i++)
                        {
                            GoodsLvInfo info = allList.get(i);
                            info.flag = false;
                            allList.set(i, info);
                        }
                        Btn();
                        Toast.makeText(NewGoodsActivity.this, "移除成功！", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs for both first and next pages, even when err was not 0. List mode gets a
                // new NewGoodsAdapter each time; grid mode builds its adapter once and then only
                // notifies it, which works because it wraps the same allList.
                if (msg.arg1 == 2 || msg.arg1 == 3)
                {
                    if (!changeFlag)
                    {
                        adapter = new NewGoodsAdapter(allList, NewGoodsActivity.this);
                        newGoods_lv.setAdapter(adapter);
                    }
                    else
                    {
                        if (girdada == null)
                        {
                            girdada = new NewGoodsGirdAdapter(allList, NewGoodsActivity.this);
                            newGoods_grid.setAdapter(girdada);
                        }
                        else
                        {
                            girdada.notifyDataSetChanged();
                        }
                    }

                }
            }
            else if (msg.arg1 == 3)
            {
                page--;
                newGoods_sc.finishLoading();
            }
        }
    };
    /**
     * Starts true, so the first goods reply shows the grid; the newGoods_changeImg click flips it
     * and swaps adapters.
     */
    private boolean changeFlag = true;
    /**
     * Runs on broadcasts sent elsewhere in the app; the two actions match the filter registered in
     * initView.
     */
    private BroadcastReceiver broad = new BroadcastReceiver()
    {

        @Override public void onReceive(Context arg0, Intent arg1)
        {
            if ("newgoods_page".equals(arg1.getAction()))
            {
                // Takes the page extra, 1 when absent, and pairs it with the current allpage, for
                // example "2/5".
                page_show = arg1.getIntExtra("page", 1);
                newgoods_showPage.setText(page_show + "/" + allpage);
            }
            else if ("hy_shaixuan".equals(arg1.getAction()))
            {
                // Replaces map with the one carried in the bundle under "map" instead of merging
                // into it; getShaiXuan reads it when the drawer closes.
                Bundle bd = arg1.getExtras();
                SerializableMap smap = (SerializableMap) bd.get("map");
                map = smap.getMap();
                Log.e("", "map" + map);
            }
        }
    };
    /**
     * Attribute key to selected values; filled by the hy_shaixuan broadcast, emptied by clearStyle
     * and turned into in by getShaiXuan.
     */
    private Map<String, List<String>> map = new HashMap<String, List<String>>();
    /**
     * Selected pinPai values keyed by button index as a string, for example "3"; put and remove
     * use the same index + "" form so the keys match.
     */
    private Map<String, String> pinPai = new HashMap<String, String>();
    /**
     * Holds the latest filter-options reply. clearBtn walks its attribute entries once that reply
     * has arrived.
     */
    private List<ShaiXuanInfo> sx_list = new ArrayList<ShaiXuanInfo>();

    @Override public void onClick(View v)
    {
        switch (v.getId())
        {
            // Leaves search mode without searching: restores the top bar drawables and the title,
            // drops focus and hides the soft keyboard when the input method is active.
            case R.id.newGoods_backRel: // 返回键
                newGoods_searchRel.setBackgroundResource(R.drawable.newgoods_top_img);
                newGoods_edtLin.setBackgroundResource(R.drawable.newgoods_search_bg);
                newGoods_changeImg.setVisibility(View.VISIBLE);
                newGoods_search.setVisibility(View.GONE);
                newGoods_titleTv.setVisibility(View.VISIBLE);
                newGoods_backRel.setVisibility(View.GONE);
                newGoods_hotLin.setVisibility(View.GONE);
                newGoods_edt.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive())
                {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            // Searches the typed text: resets all drawer filters, sort flags and their colours and
            // icons, then reloads page 1.
            case R.id.newGoods_search: // 搜索
                searchKey = newGoods_edt.getText().toString();
                // UTF-8 is a charset every Java platform must support, so the catch is not reached
                // in practice; if it were, the raw text would be sent.
                try
                {
                    searchKey = URLEncoder.encode(searchKey, "utf-8");
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
                newGoods_changeImg.setVisibility(View.VISIBLE);
                newGoods_search.setVisibility(View.GONE);
                newGoods_titleTv.setVisibility(View.VISIBLE);
                newGoods_backRel.setVisibility(View.GONE);
                newGoods_hotLin.setVisibility(View.GONE);
                newGoods_edt.clearFocus();
                clearStyle();
                New = "0";
                hot = "0";
                price = "0";
                newGoods_hot_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                newGoods_hot_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                newGoods_new_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                newGoods_new_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                newGoods_price_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                newGoods_price_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                newGoods_price_img.setImageResource(R.drawable.hy_price_default_img);
                newGoods_price_img1.setImageResource(R.drawable.hy_price_default_img);
                newGoods_xuan_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                newGoods_xuan_img.setImageResource(R.drawable.hy_xuan_no_img);
                newGoods_xuan_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                newGoods_xuan_img1.setImageResource(R.drawable.hy_xuan_no_img);
                update();
                break;
            // Clears the search text and the drawer filters but keeps the sort flags, unlike a
            // search, and reloads page 1.
            case R.id.newGoods_del: // 清空搜索关键字
                searchKey = "";
                newGoods_del.setVisibility(View.GONE);
                newGoods_edt.setText("");
                newGoods_edt.clearFocus();
                clearStyle();
                update();
                break;

            // Opens the banner reply's url in WebActivity; the image is only visible when the
            // banner reply had a non-empty img.
            case R.id.newGoods_topImg: // 广告图片
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", guangGao.get(0).url);
                startActivity(intent);
                break;
            // The sticky-bar copy reads list.get(0) with no size check; style must be set before
            // the drawer opens because onDrawerOpened sends it in the filter request.
            case R.id.newGoods_xuanRel1: // 筛选
                style = list.get(0).pinLei;
                drawer.openDrawer(Gravity.RIGHT);// 打开侧边栏
                break;
            // Copies style from the latest goods reply when one is present, then opens the drawer.
            case R.id.newGoods_xuanRel: // 筛选
                if (list != null & list.size() > 0)
                {
                    style = list.get(0).pinLei;
                }
                drawer.openDrawer(Gravity.RIGHT);// 打开侧边栏
                break;
            // Closing the drawer fires onDrawerClosed, which applies the drawer choices and
            // reloads.
            case R.id.newGoods_xuanBtn: // 关闭右侧筛选框
                drawer.closeDrawer(Gravity.RIGHT);// 关闭抽拉栏
                break;
            // Resets the drawer: brand buttons and attribute flags back to unselected, all filter
            // fields and maps emptied, price inputs blanked; the attribute adapter is handed map,
            // which clearStyle has just emptied.
            case R.id.newGoods_clearBtn: // 清零
                clearBtn();
                clearStyle();
                newGoods_edt_max.setText("");
                newGoods_edt_min.setText("");
                if (ada != null)
                {
                    ada.setMap(map);
                }
                break;

            // Flips between list and grid and builds a fresh adapter over allList for the one now
            // shown, so items and their flags carry across the switch.
            case R.id.newGoods_changeImg: // 改变列表或网格
                changeFlag = !changeFlag;
                if (!changeFlag)
                {
                    newGoods_changeImg.setImageResource(R.drawable.grid_img);
                    newGoods_lv.setVisibility(View.VISIBLE);
                    newGoods_grid.setVisibility(View.GONE);
                    adapter = new NewGoodsAdapter(allList, this);
                    newGoods_lv.setAdapter(adapter);
                }
                else
                {
                    newGoods_changeImg.setImageResource(R.drawable.list_img);
                    newGoods_lv.setVisibility(View.GONE);
                    newGoods_grid.setVisibility(View.VISIBLE);
                    girdada = new NewGoodsGirdAdapter(allList, this);
                    newGoods_grid.setAdapter(girdada);
                }
                break;
            // Hot toggles between "0" and "1"; switching it on clears New and price in both sort
            // bars, switching it off touches only hot. Either way page 1 is reloaded.
            case R.id.newGoods_hotRel1: // 热销
                if (hot.equals("0"))
                {
                    hot = "1";
                    New = "0";
                    price = "0";
                    newGoods_hot_tv.setTextColor(Color.BLACK);
                    newGoods_hot_tv1.setTextColor(Color.BLACK);
                    newGoods_new_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_new_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_price_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_price_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_price_img.setImageResource(R.drawable.hy_price_default_img);
                    newGoods_price_img1.setImageResource(R.drawable.hy_price_default_img);
                }
                else if (hot.equals("1"))
                {
                    hot = "0";
                    newGoods_hot_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_hot_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                }
                update();
                break;
            // Same as the sticky-bar hot button; both copies update both bars so they never
            // disagree.
            case R.id.newGoods_hotRel: // 热销
                if (hot.equals("0"))
                {
                    hot = "1";
                    New = "0";
                    price = "0";
                    newGoods_hot_tv.setTextColor(Color.BLACK);
                    newGoods_hot_tv1.setTextColor(Color.BLACK);
                    newGoods_new_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_new_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_price_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_price_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_price_img.setImageResource(R.drawable.hy_price_default_img);
                    newGoods_price_img1.setImageResource(R.drawable.hy_price_default_img);
                }
                else if (hot.equals("1"))
                {
                    hot = "0";
                    newGoods_hot_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_hot_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                }
                update();
                break;
            // New works like hot: switching on clears hot and price, switching off clears only
            // New, then page 1 is reloaded.
            case R.id.newGoods_newRel1: // 新品
                if (New.equals("0"))
                {
                    New = "1";
                    newGoods_new_tv.setTextColor(Color.BLACK);
                    newGoods_new_tv1.setTextColor(Color.BLACK);
                    hot = "0";
                    newGoods_hot_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_hot_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    price = "0";
                    newGoods_price_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_price_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_price_img.setImageResource(R.drawable.hy_price_default_img);
                    newGoods_price_img1.setImageResource(R.drawable.hy_price_default_img);
                }
                else if (New.equals("1"))
                {
                    New = "0";
                    newGoods_new_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_new_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                }
                update();
                break;
            case R.id.newGoods_newRel: // 新品
                if (New.equals("0"))
                {
                    New = "1";
                    newGoods_new_tv.setTextColor(Color.BLACK);
                    newGoods_new_tv1.setTextColor(Color.BLACK);
                    hot = "0";
                    newGoods_hot_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_hot_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    price = "0";
                    newGoods_price_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_price_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_price_img.setImageResource(R.drawable.hy_price_default_img);
                    newGoods_price_img1.setImageResource(R.drawable.hy_price_default_img);
                }
                else if (New.equals("1"))
                {
                    New = "0";
                    newGoods_new_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_new_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                }
                update();
                break;
            // Price steps 0 to 1 (down icon) to 2 (up icon) to 0 (default icon); only the step
            // from 0 clears hot and New, since they are already "0" at step 1.
            case R.id.newGoods_priceRel1: // 价格
                if (price.equals("0"))
                {
                    price = "1";
                    newGoods_price_tv.setTextColor(Color.BLACK);
                    newGoods_price_tv1.setTextColor(Color.BLACK);
                    newGoods_price_img.setImageResource(R.drawable.hy_price_down_img);
                    newGoods_price_img1.setImageResource(R.drawable.hy_price_down_img);
                    hot = "0";
                    newGoods_hot_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_hot_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    New = "0";
                    newGoods_new_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_new_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                }
                else if (price.equals("1"))
                {
                    price = "2";
                    newGoods_price_tv.setTextColor(Color.BLACK);
                    newGoods_price_tv1.setTextColor(Color.BLACK);
                    newGoods_price_img.setImageResource(R.drawable.hy_price_up_img);
                    newGoods_price_img1.setImageResource(R.drawable.hy_price_up_img);
                }
                else if (price.equals("2"))
                {
                    price = "0";
                    newGoods_price_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_price_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_price_img.setImageResource(R.drawable.hy_price_default_img);
                    newGoods_price_img1.setImageResource(R.drawable.hy_price_default_img);
                }
                update();
                break;
            case R.id.newGoods_priceRel: // 价格
                if (price.equals("0"))
                {
                    price = "1";
                    newGoods_price_tv.setTextColor(Color.BLACK);
                    newGoods_price_tv1.setTextColor(Color.BLACK);
                    newGoods_price_img.setImageResource(R.drawable.hy_price_down_img);
                    newGoods_price_img1.setImageResource(R.drawable.hy_price_down_img);
                    hot = "0";
                    newGoods_hot_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_hot_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    New = "0";
                    newGoods_new_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_new_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                }
                else if (price.equals("1"))
                {
                    price = "2";
                    newGoods_price_tv.setTextColor(Color.BLACK);
                    newGoods_price_tv1.setTextColor(Color.BLACK);
                    newGoods_price_img.setImageResource(R.drawable.hy_price_up_img);
                    newGoods_price_img1.setImageResource(R.drawable.hy_price_up_img);
                }
                else if (price.equals("2"))
                {
                    price = "0";
                    newGoods_price_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_price_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_price_img.setImageResource(R.drawable.hy_price_default_img);
                    newGoods_price_img1.setImageResource(R.drawable.hy_price_default_img);
                }
                update();
                break;
            // Leaves selection mode without acting: shows the home button, resets the footer,
            // tells the visible adapter to stop selection, re-enables controls and clears every
            // flag.
            case R.id.newGoods_close:
                newgoods_main.setVisibility(View.VISIBLE);
                newGoods_sc.setNoMore(0);
                if (!changeFlag)
                {
                    adapter.notifyDataSetChanged();
                    adapter.setFlag(false);
                }
                else
                {
                    girdada.notifyDataSetChanged();
                    girdada.setFlag(false);
                }
                Btn();
                for (int i = 0; i < allList.size(); i++)
                {
                    GoodsLvInfo info = allList.get(i);
                    info.flag = false;
                    allList.set(i, info);
                }
                break;
            // Leaves selection mode in the same way as newGoods_close, then opens GfActivity.
            case R.id.newGoods_hsRel:
                newgoods_main.setVisibility(View.VISIBLE);
                newGoods_sc.setNoMore(0);
                if (!changeFlag)
                {
                    adapter.notifyDataSetChanged();
                    adapter.setFlag(false);
                }
                else
                {
                    girdada.notifyDataSetChanged();
                    girdada.setFlag(false);
                }
                for (int i = 0; i < allList.size(); i++)
                {
                    GoodsLvInfo info = allList.get(i);
                    info.flag = false;
                    allList.set(i, info);
                }
                Btn();
                startActivity(new Intent(this, GfActivity.class));
                break;
            case R.id.newgoods_huoDongRel: // 活动
                startActivity(new Intent(this, NewSgActivity.class));
                break;
            case R.id.newgoods_liveLin: // 直播
                startActivity(new Intent(this, VideoListActivity.class));
                break;

            // Opens MainActivity with the extra flag set to 2.
            case R.id.newgoods_main: // 返回首页
            {
                Intent i = new Intent(this, MainActivity.class);
                i.putExtra("flag", 2);
                startActivity(i);
                break;
            }
            // Sets every item's flag to the new allFlag value and notifies the visible adapter;
            // the notify sits inside the loop, so it runs once per item.
            case R.id.newGoods_allRel:
                allFlag = !allFlag;
                if (allFlag)
                {
                    for (int i = 0; i < allList.size(); i++)
                    {
                        GoodsLvInfo info = allList.get(i);
                        info.flag = true;
                        allList.set(i, info);
                        if (!changeFlag)
                        {
                            adapter.notifyDataSetChanged();
                        }
                        else
                        {
                            girdada.notifyDataSetChanged();
                        }
                    }
                }
                else
                {
                    for (int i = 0; i < allList.size(); i++)
                    {
                        GoodsLvInfo info = allList.get(i);
                        info.flag = false;
                        allList.set(i, info);
                        if (!changeFlag)
                        {
                            adapter.notifyDataSetChanged();
                        }
                        else
                        {
                            girdada.notifyDataSetChanged();
                        }
                    }
                }
                break;
            // Removal asks first: the dialog opens only when at least one item is flagged, and its
            // OK button sends the request.
            case R.id.newGoods_delRel:
                boolean flag = false;
                for (int i = 0; i < allList.size(); i++)
                {
                    if (allList.get(i).flag)
                    {
                        flag = true;
                    }
                }
                if (flag)
                {
                    final View view = View.inflate(this, R.layout.dialog_del, null);
                    final Dialog dialog = new AlertDialog.Builder(this).create();
                    dialog.show();
                    dialog.getWindow().setContentView(view);
                    // Width is 280 dp converted to pixels by DensityUtil.dip2px, height wraps the
                    // content; the content view is set on the window after show().
                    dialog.getWindow().setLayout(DensityUtil.dip2px(this, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    dialog.setCanceledOnTouchOutside(false);
                    Button cancel = (Button) view.findViewById(R.id.dp_cancel);
                    Button ok = (Button) view.findViewById(R.id.dp_ok);
                    // Builds the id list with a trailing comma: ids 5 and 8 give
                    // "&productId=[5,8,]". The request uses arg1 7, and the handler drops the
                    // flagged items once the reply reports "0".
                    ok.setOnClickListener(new OnClickListener()
                    {

                        @Override public void onClick(View arg0)
                        {
                            String str = "";
                            for (int i = 0; i < allList.size(); i++)
                            {
                                if (allList.get(i).flag)
                                {
                                    str += allList.get(i).goodsId + ",";
                                }
                            }
                            Log.e("str", str);
                            NetStrInfo info = new NetStrInfo();
                            info.arg1 = 7;
                            info.ctx = NewGoodsActivity.this;
                            info.GetPramase = HttpModel.GetPramas(NewGoodsActivity.this) + "&productId" + "=" + "[" + str + "]";
                            info.hand = hand;
                            info.interfaceStr = HttpModel.newGoods_deleteUrl;
                            info.netFlag = 2;
                            MyApplication myApp = (MyApplication) getApplicationContext();
                            myApp.pool.execute(new HttpThread(info));
                            dialog.dismiss();
                        }
                    });
                    // Cancel only closes the dialog; the flags stay set.
                    cancel.setOnClickListener(new OnClickListener()
                    {

                        @Override public void onClick(View v)
                        {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            // Pins the flagged items without a dialog, using the same id string as removal but
            // arg1 6 and the pin URL; nothing is sent when no item is flagged.
            case R.id.newGoods_upRel:
                boolean flag2 = false;
                for (int i = 0; i < allList.size(); i++)
                {
                    if (allList.get(i).flag)
                    {
                        flag2 = true;
                    }
                }
                if (flag2)
                {
                    String str = "";
                    for (int i = 0; i < allList.size(); i++)
                    {
                        if (allList.get(i).flag)
                        {
                            str += allList.get(i).goodsId + ",";
                        }
                    }
                    Log.e("str", str);
                    NetStrInfo info = new NetStrInfo();
                    info.arg1 = 6;
                    info.ctx = this;
                    info.GetPramase = HttpModel.GetPramas(this) + "&productId" + "=" + "[" + str + "]";
                    info.hand = hand;
                    info.interfaceStr = HttpModel.newGoods_getUpUrl;
                    info.netFlag = 2;
                    MyApplication myApp = (MyApplication) getApplicationContext();
                    myApp.pool.execute(new HttpThread(info));
                }

                break;
            default:
                break;
        }

    }

    /**
     * Requests page 1 with every current filter; the reply (arg1 2) replaces allList. Any change
     * to sort, search or drawer filters goes through here.
     */
    private void update()
    {
        page = 1;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 2;
        info.ctx = this;
        // Values are joined as they are: searchKey is already encoded, while pinpai, quJian and
        // info keep their brackets. With nothing set the tail reads
        // "&page=1&searchKey=&pinLei=&pinPai=&hot=0&xin=0&price=0&quJian=&info=".
        info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&searchKey=" + searchKey + "&pinLei=" + style + "&pinPai=" + pinpai + "&hot=" + hot + "&xin=" + New + "&price=" + price + "&quJian=" + qujian + "&info=" + in;
        info.hand = hand;
        info.interfaceStr = HttpModel.newGoodsUrl;
        info.netFlag = 2;
        MyApplication myApp = (MyApplication) getApplicationContext();
        myApp.pool.execute(new HttpThread(info));
    }

    /**
     * Load-more callback from the scroll view; the reply (arg1 3) appends to allList, or rolls
     * page back on failure.
     */
    @Override public void onLoad(PullableScrollView sc)
    {
        // page is raised before the request, so the query asks for the next page; the handler
        // relies on this when it compares page with allpage.
        page += 1;
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 3;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&searchKey=" + searchKey + "&pinLei=" + style + "&pinPai=" + pinpai + "&hot=" + hot + "&xin=" + New + "&price=" + price + "&quJian=" + qujian + "&info=" + in;
        info.hand = hand;
        info.interfaceStr = HttpModel.newGoodsUrl;
        info.netFlag = 2;
        MyApplication myApp = (MyApplication) getApplicationContext();
        myApp.pool.execute(new HttpThread(info));
        Log.e("", "page" + page);
    }

    /**
     * Fills the header from element 0 of the banner reply: the top image, the carousel pages and
     * the live or activity entry chosen by isTongZhi.
     */
    private void guangGao(List<NewGoodsGuangGaoInfo> list)
    {

        // The top image is shown only for a non-empty img and loaded with Glide, which caches both
        // the source and the transformed image on disk with ALL.
        if (!list.get(0).img.equals(""))
        {
            newGoods_topImg.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this).load(list.get(0).img).apply(options).into(newGoods_topImg);
        }
        else
        {
            newGoods_topImg.setVisibility(View.GONE);
        }
        Bitmap point = BitmapFactory.decodeResource(getResources(), R.drawable.point);
        Bitmap point_d = BitmapFactory.decodeResource(getResources(), R.drawable.point_down);
        ImageView img;
        // One placeholder ImageView per carousel item, its tag holding the item's image URL for
        // AdverstView2 to use.
        for (int i = 0; i < list.get(0).list.size(); i++)
        {
            img = new ImageView(this);
            img.setImageResource(R.drawable.homepage_background);
            img.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            img.setScaleType(ScaleType.FIT_XY);
            img.setTag(list.get(0).list.get(i).img);
            viewList.add(img);
        }
        // Passes the two dot bitmaps, the pages, the container's current height and this activity
        // as the callback, then adds the carousel view and starts its timer, which onDestroy
        // stops.
        adverst.create(this, point, point_d, viewList, newGoods_adverst.getHeight(), this, list.get(0).list);
        newGoods_adverst.addView(adverst.getView());
        adverst.startTime();
        // isTongZhi 0 hides both entries, 1 shows the live entry with its GIF (source data cached
        // on disk), 2 shows the activity entry with the reply's title and value; other values
        // leave both as the layout set them.
        if (list.get(0).isTongZhi == 0)
        {
            newgoods_liveLin.setVisibility(View.GONE);
            newgoods_huoDongRel.setVisibility(View.GONE);
        }
        else if (list.get(0).isTongZhi == 1)
        {
            newgoods_liveLin.setVisibility(View.VISIBLE);
            newgoods_huoDongRel.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(this).asGif().load(R.drawable.live_gif).apply(options).into(newgoods_liveLin_gif);
        }
        else if (list.get(0).isTongZhi == 2)
        {

            newgoods_liveLin.setVisibility(View.GONE);
            newgoods_huoDongRel.setVisibility(View.VISIBLE);
            newgoods_huoDongRel_title.setText(list.get(0).title);
            newgoods_huoDongRel_value.setText(list.get(0).value);
        }

    }

    /**
     * Carousel callback; nothing is done with the position here.
     */
    @Override public void adverstcall(int postion)
    {

    }

    /**
     * Stops the carousel timer started in guangGao and unregisters the receiver from initView.
     */
    @Override protected void onDestroy()
    {
        super.onDestroy();
        adverst.stopTime();
        unregisterReceiver(broad);
    }

    /**
     * Runs on every scroll: estimates the visible page, shows the page indicator, toggles the
     * sticky sort bar and switches the top bar background.
     */
    @SuppressLint("NewApi") @Override public void onScrollChanged(View scrollView, int l, int t, int oldl, int oldt)
    {
        if (!changeFlag)
        {
            View item = newGoods_lv.getChildAt(0);
            if (item != null)
            {
                int itemheight = 0;
                // The first child is measured with unspecified specs to get its height, then
                // treated as 10 rows per page in list mode and 5 in grid mode. Example: rows of
                // 200 px and scrollY 4500 give 4500 / 2000 + 1 = 3 in list mode and 4500 / 1000 +
                // 1 = 5 in grid mode.
                item.measure(0, 0);
                itemheight = item.getMeasuredHeight();
                page_show = newGoods_sc.getScrollY() / (itemheight * 10) + 1;
            }
        }
        else
        {
            View item = newGoods_grid.getChildAt(0);
            if (item != null)
            {
                int itemheight = 0;
                item.measure(0, 0);
                itemheight = item.getMeasuredHeight();
                page_show = newGoods_sc.getScrollY() / (itemheight * 5) + 1;
            }
        }

        // The indicator is shown here on every scroll and hidden again in onScrollStop.
        newgoods_showPage.setVisibility(View.VISIBLE);
        newgoods_showPage.setText(page_show + "/" + allpage);

        // The threshold is the banner plus top image height minus the search bar height, for
        // example 400 + 300 - 120 = 580; at or past it the sticky sort bar takes over from the one
        // scrolled out of view.
        if (newGoods_sc.getScrollY() >= (newGoods_adverst.getHeight() + newGoods_topImg.getHeight() - newGoods_searchRel.getHeight()))
        {
            newGoods_styleLin1.setVisibility(View.VISIBLE);
        }
        else
        {
            newGoods_styleLin1.setVisibility(View.GONE);

        }
        // All three values are ints, so the division is integer and alp is 0 below the threshold
        // and 1 or more at or past it; the background therefore switches at the same point the
        // sticky bar appears.
        float alp = newGoods_sc.getScrollY() / (newGoods_adverst.getHeight() + newGoods_topImg.getHeight() - newGoods_searchRel.getHeight());
        if (alp >= 1.0f)
        {
            newGoods_searchRel.setBackgroundColor(getResources().getColor(R.color.mp_bg));
            newGoods_edtLin.setBackgroundResource(R.drawable.search_bg);
        }
        else
        {
            newGoods_searchRel.setBackgroundResource(R.drawable.newgoods_top_img);
            newGoods_edtLin.setBackgroundResource(R.drawable.newgoods_search_bg);
        }
    }

    /**
     * Hides the page indicator that onScrollChanged showed.
     */
    @Override public void onScrollStop()
    {
        newgoods_showPage.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the hot-tag buttons from the reply, replacing any from an earlier focus.
     */
    private void getHot(List<HotTagInfo> hotTagInfo)
    {
        newGoods_hot.removeAllViews();
        // One MarginLayoutParams with 25 px left and top margins is shared by every tag button.
        MarginLayoutParams layoutParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 25;
        layoutParams.topMargin = 25;
        for (int i = 0; i < hotTagInfo.get(0).list.size(); i++)
        {
            final Button btn = new Button(this);
            btn.setBackgroundResource(R.drawable.tag_bg);
            btn.setText(hotTagInfo.get(0).list.get(i));
            btn.setTextColor(getResources().getColor(R.color.search_tv));
            btn.setTextSize(15f);
            btn.setPadding(25, 18, 25, 15);
            newGoods_hot.addView(btn, layoutParams);
            // A tag click acts like a search for the tag text: encodes it, resets drawer filters
            // and sorts with their colours and icons, reloads page 1, leaves search mode, puts the
            // text in the box and hides the keyboard.
            btn.setOnClickListener(new OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    searchKey = btn.getText().toString();
                    try
                    {
                        searchKey = URLEncoder.encode(searchKey, "utf-8");
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                    }
                    clearStyle();
                    New = "0";
                    hot = "0";
                    price = "0";
                    newGoods_hot_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_hot_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_new_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_new_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_price_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_price_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_price_img.setImageResource(R.drawable.hy_price_default_img);
                    newGoods_price_img1.setImageResource(R.drawable.hy_price_default_img);
                    newGoods_xuan_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_xuan_img.setImageResource(R.drawable.hy_xuan_no_img);
                    newGoods_xuan_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_xuan_img1.setImageResource(R.drawable.hy_xuan_no_img);
                    update();
                    newGoods_changeImg.setVisibility(View.VISIBLE);
                    newGoods_search.setVisibility(View.GONE);
                    newGoods_titleTv.setVisibility(View.VISIBLE);
                    newGoods_backRel.setVisibility(View.GONE);
                    newGoods_hotLin.setVisibility(View.GONE);
                    newGoods_edt.setText(btn.getText().toString());
                    newGoods_edt.clearFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive())
                    {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            });
        }
    }

    /**
     * getShaiXuan must run before update so the request carries the drawer choices; then the
     * filter button is highlighted unless every choice is at its default.
     */
    @Override public void onDrawerClosed(View drawerView)
    {
        getShaiXuan();
        update();
        // Defaults are an empty pinpai, qujian exactly "[0,999999999]" (both price inputs empty)
        // and an empty in. Example: min empty and max 500 give "[0,500]", so the button is
        // highlighted.
        if (pinpai.equals(""))
        {
            if (qujian.equals("[0,999999999]"))
            {
                if (in.equals(""))
                {
                    newGoods_xuan_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_xuan_img.setImageResource(R.drawable.hy_xuan_no_img);
                    newGoods_xuan_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    newGoods_xuan_img1.setImageResource(R.drawable.hy_xuan_no_img);
                }
                else
                {
                    newGoods_xuan_tv.setTextColor(Color.BLACK);
                    newGoods_xuan_img.setImageResource(R.drawable.hy_xuan_yes_img);
                    newGoods_xuan_tv1.setTextColor(Color.BLACK);
                    newGoods_xuan_img1.setImageResource(R.drawable.hy_xuan_yes_img);
                }
            }
            else
            {
                newGoods_xuan_tv.setTextColor(Color.BLACK);
                newGoods_xuan_img.setImageResource(R.drawable.hy_xuan_yes_img);
                newGoods_xuan_tv1.setTextColor(Color.BLACK);
                newGoods_xuan_img1.setImageResource(R.drawable.hy_xuan_yes_img);
            }
        }
        else
        {
            newGoods_xuan_tv.setTextColor(Color.BLACK);
            newGoods_xuan_img.setImageResource(R.drawable.hy_xuan_yes_img);
            newGoods_xuan_tv1.setTextColor(Color.BLACK);
            newGoods_xuan_img1.setImageResource(R.drawable.hy_xuan_yes_img);
        }
    }

    /**
     * Fetches the drawer options (arg1 5) for the current filters; the reply builds the drawer in
     * rightUI.
     */
    @Override public void onDrawerOpened(View drawerView)
    {
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 5;
        info.ctx = this;
        // Unlike update, this query carries no page or sort flags, only the search and drawer
        // filters.
        info.GetPramase = HttpModel.GetPramas(this) + "&searchKey=" + searchKey + "&pinLei=" + style + "&pinPai=" + pinpai + "&quJian=" + qujian + "&info=" + in;
        info.hand = hand;
        info.interfaceStr = HttpModel.newGoods_fenLeiUrl;
        info.netFlag = 2;
        MyApplication myApp = (MyApplication) getApplicationContext();
        myApp.pool.execute(new HttpThread(info));

    }

    @Override public void onDrawerSlide(View drawerView, float slideOffset)
    {

    }

    @Override public void onDrawerStateChanged(int newState)
    {

    }

    public void getShaiXuan()
    {
        // 区间
        if (!newGoods_edt_min.getText().toString().equals(""))
        {
            // An empty min becomes "0" and an empty max "999999999", so qujian is set to a
            // bracketed pair on every call, for example "[0,999999999]".
            qujian_min = newGoods_edt_min.getText().toString();
        }
        else
        {
            qujian_min = "0";
        }
        if (!newGoods_edt_max.getText().toString().equals(""))
        {
            qujian_max = newGoods_edt_max.getText().toString();
        }
        else
        {
            qujian_max = "999999999";
        }
        // Min and max are joined as typed, with no number check or ordering.
        qujian = "[" + qujian_min + "," + qujian_max + "]";
        Log.e("", "qujian:" + qujian);
        // 品牌
        if (pinPai.size() != 0)
        {
            // Joins the selected values with a trailing comma in HashMap iteration order, so
            // values 12 and 40 give "[12,40,]" or "[40,12,]".
            String str = "";
            for (Map.Entry<String, String> entry : pinPai.entrySet())
            {
                str += entry.getValue() + ",";
            }
            pinpai = "[" + str + "]";
        }
        else
        {
            pinpai = "";
        }
        Log.e("", "pinpai:" + pinpai);
        Log.e("", "map" + map.size());

        // 内置属性
        if (map.size() != 0)
        {
            // Each key becomes {key:[values,]} and the groups are joined with a trailing comma; a
            // key a with values x and y gives in = "[{a:[x,y,]},]". Keys and values are not quoted
            // or encoded.
            String str1 = "";
            for (Map.Entry<String, List<String>> entry : map.entrySet())
            {
                String t = entry.getKey();
                String str = "";
                List<String> vList = entry.getValue();
                for (int i = 0; i < vList.size(); i++)
                {
                    str += vList.get(i) + ",";
                }
                str1 += "{" + t + ":[" + str + "]},";
            }
            in = "[" + str1 + "]";
        }
        else
        {
            in = "";
        }
        Log.e("", "in:" + in);

    }

    /**
     * Builds the drawer from element 0 of the options reply: single-choice pinLei buttons,
     * multi-choice pinPai buttons and the attribute list adapter. Each group is rebuilt only when
     * the reply has entries, so an empty group keeps the previous buttons.
     */
    private void rightUI(final List<ShaiXuanInfo> list)
    {
        if (list.get(0).pinLei.size() != 0)
        {
            newGoods_pinlei_group.removeAllViews();
            final List<Button> pinLeiBtns = new ArrayList<Button>();
            for (int i = 0; i < list.get(0).pinLei.size(); i++)
            {
                View view = View.inflate(this, R.layout.view_hy_shaixuan, null);
                Button xuan_btn = (Button) view.findViewById(R.id.hy_xuan_btn);
                xuan_btn.setTag(i);

                // A flag of 1 in the reply marks the option as already selected, and its value
                // becomes style, so the server's choice is taken over.
                if (list.get(0).pinLei.get(i).flag == 0) // 0 未选中 1 已选中
                {
                    xuan_btn.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                    xuan_btn.setTextColor(Color.BLACK);
                }
                else
                {
                    xuan_btn.setBackgroundResource(R.drawable.hy_shaixuan_btn_down_img);
                    xuan_btn.setTextColor(getResources().getColor(R.color.shaixuan_btn_down));
                    style = list.get(0).pinLei.get(i).value;
                }
                xuan_btn.setText(list.get(0).pinLei.get(i).title);
                newGoods_pinlei_group.addView(view);
                pinLeiBtns.add(xuan_btn);
                // A pinLei click clears every other filter, marks only the tapped button, sets
                // style, and asks for the options again, whose reply runs rightUI to rebuild the
                // drawer.
                xuan_btn.setOnClickListener(new OnClickListener()
                {

                    @Override public void onClick(View v)
                    {
                        int index = (Integer) v.getTag();
                        // clearStyle also empties pinpai, qujian and in, so the new options
                        // request is filtered by style and search text only.
                        clearStyle();
                        newGoods_edt_max.setText("");
                        newGoods_edt_min.setText("");
                        for (int i = 0; i < pinLeiBtns.size(); i++)
                        {
                            Button btn = pinLeiBtns.get(i);
                            if (index == i)
                            {
                                btn.setBackgroundResource(R.drawable.hy_shaixuan_btn_down_img);
                                btn.setTextColor(getResources().getColor(R.color.shaixuan_btn_down));
                                style = list.get(0).pinLei.get(index).value;
                            }
                            else
                            {
                                btn.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                                btn.setTextColor(Color.BLACK);
                            }
                        }
                        NetStrInfo info = new NetStrInfo();
                        info.arg1 = 5;
                        info.ctx = NewGoodsActivity.this;
                        info.GetPramase = HttpModel.GetPramas(NewGoodsActivity.this) + "&searchKey=" + searchKey + "&pinLei=" + style + "&pinPai=" + pinpai + "&quJian=" + qujian + "&info=" + in;
                        info.hand = hand;
                        info.interfaceStr = HttpModel.newGoods_fenLeiUrl;
                        info.netFlag = 2;
                        MyApplication myApp = (MyApplication) getApplicationContext();
                        myApp.pool.execute(new HttpThread(info));
                    }
                });
            }
        }
        // Options flagged 1 in the reply are put into pinPai under their index so they count as
        // selected without a click.
        if (list.get(0).pinPai.size() != 0)
        {
            final List<Button> pinPaiBtns = new ArrayList<Button>();
            newGoods_pinpai_group.removeAllViews();
            for (int i = 0; i < list.get(0).pinPai.size(); i++)
            {
                View view = View.inflate(this, R.layout.view_hy_shaixuan, null);
                final Button xuan_btn = (Button) view.findViewById(R.id.hy_xuan_btn);
                xuan_btn.setTag(i);
                if (list.get(0).pinPai.get(i).flag == 0) // 0 未选中 1 已选中
                {
                    xuan_btn.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                    xuan_btn.setTextColor(Color.BLACK);
                }
                else
                {
                    xuan_btn.setBackgroundResource(R.drawable.hy_shaixuan_btn_down_img);
                    xuan_btn.setTextColor(getResources().getColor(R.color.shaixuan_btn_down));
                    pinPai.put(i + "", list.get(0).pinPai.get(i).value);
                }
                xuan_btn.setText(list.get(0).pinPai.get(i).title);
                newGoods_pinpai_group.addView(view);
                pinPaiBtns.add(xuan_btn);
                // The button's tag holds its index in the reply's pinPai list, and that index is
                // also its key in the pinPai map.
                xuan_btn.setOnClickListener(new OnClickListener()
                {
                    @Override public void onClick(View v)
                    {
                        int index = (Integer) v.getTag();
                        // Thread.run() is called directly, so the scan for a selected value equal
                        // to "9999" runs on this thread and sets pinpaiFlag before the check below
                        // reads it. While such a value is selected, only a click on the button
                        // titled 全部 changes anything: it deselects that button and clears
                        // pinpaiFlag.
                        final ShaiXuanLvInfo info = list.get(0).pinPai.get(index);

                        // 检查已选品牌里是否含有 "9999"
                        new Thread()
                        {
                            public void run()
                            {
                                if (pinPai.size() != 0)
                                {
                                    for (Map.Entry<String, String> entry : pinPai.entrySet())
                                    {
                                        String value = entry.getValue();
                                        if (value.equals("9999"))
                                        {
                                            pinpaiFlag = true;
                                            break;
                                        }

                                    }
                                }
                            }
                        }.run();
                        if (pinpaiFlag)
                        {
                            if (info.title.equals("全部"))
                            {
                                xuan_btn.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                                xuan_btn.setTextColor(Color.BLACK);
                                pinPai.remove(index + "");
                                info.flag = 0;
                                list.get(0).pinPai.set(index, info);
                                pinpaiFlag = false;
                            }
                        }
                        else
                        {
                            // With no "9999" value selected, a click on the button titled 全部 first
                            // empties pinPai and resets every button's look; then the tapped
                            // option is toggled between flag 0 and 1, with its value put into or
                            // removed from pinPai.
                            if (info.title.equals("全部"))
                            {
                                pinPai.clear();
                                for (int i = 0; i < pinPaiBtns.size(); i++)
                                {
                                    Button btn = pinPaiBtns.get(i);
                                    btn.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                                    btn.setTextColor(Color.BLACK);
                                }
                            }
                            if (list.get(0).pinPai.get(index).flag == 0) // 0 未选中 1 已选中
                            {
                                info.flag = 1;
                                list.get(0).pinPai.set(index, info);
                                xuan_btn.setBackgroundResource(R.drawable.hy_shaixuan_btn_down_img);
                                xuan_btn.setTextColor(getResources().getColor(R.color.shaixuan_btn_down));
                                pinPai.put(index + "", list.get(0).pinPai.get(index).value);
                            }
                            else
                            {
                                xuan_btn.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                                xuan_btn.setTextColor(Color.BLACK);
                                pinPai.remove(index + "");
                                info.flag = 0;
                                list.get(0).pinPai.set(index, info);
                            }

                        }
                    }
                });
            }
        }
        // A new attribute adapter is built from the reply on each options reply; clearBtn later
        // resets the same entries through sx_list.
        ada = new HuoYuanShaiXuanAdapter(this, list.get(0).info);
        newGoods_xuan_list.setAdapter(ada);

    }

    /**
     * Set by the "9999" scan in a brand click and cleared only when the button titled 全部 is
     * deselected.
     */
    private boolean pinpaiFlag = false;

    // 清空筛选条件
    public void clearStyle()
    {
        // Resets page and every drawer filter string and map; searchKey and the sort flags are
        // untouched, and callers update buttons and inputs themselves.
        page = 1;
        qujian_min = "";
        qujian_max = "";
        qujian = "";
        style = "";
        pinpai = "";
        in = "";
        // Empties the map objects in place, so an adapter given map through setMap sees it empty.
        map.clear();
        pinPai.clear();
    }

    /**
     * Resets only the look of the pinPai buttons and the flags of the attribute options; the
     * pinLei buttons keep their state.
     */
    private void clearBtn()
    {
        for (int i = 0; i < newGoods_pinpai_group.getChildCount(); i++)
        {
            // Each child is the LinearLayout root inflated from view_hy_shaixuan in rightUI, with
            // the button as its first child.
            LinearLayout lin = (LinearLayout) newGoods_pinpai_group.getChildAt(i);
            Button btn = (Button) lin.getChildAt(0);
            btn.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
            btn.setTextColor(Color.BLACK);
        }
        // The isEmpty check skips the reset before any options reply has arrived; each option flag
        // is set to 0 in place in sx_list.
        for (int i = 0; !sx_list.isEmpty() && i < sx_list.get(0).info.size(); i++)
        {
            for (int j = 0; j < sx_list.get(0).info.get(i).info.size(); j++)
            {
                ShaiXuanLvInfo info = sx_list.get(0).info.get(i).info.get(j);
                info.flag = 0;
                sx_list.get(0).info.get(i).info.set(j, info);
            }
        }

        // The attribute adapter exists only after the first options reply, so it is notified only
        // when set.
        if (ada != null)
        {
            ada.notifyDataSetChanged();
        }

    }

    /**
     * The position indexes allList directly, which backs both the list and the grid, so one
     * handler serves both views; the detail screen gets the item's image and id.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        intent.putExtra("img", allList.get(position).goodsImg);
        intent.putExtra("id", allList.get(position).goodsId);
        startActivity(intent);
    }

    /**
     * ScrollViewListener callback; nothing happens here.
     */
    @Override public void scrollTO(int to)
    {

    }
}
