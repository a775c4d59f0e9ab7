/*
 * Shows a paged list of goods with a search box, three mutually exclusive sort toggles, a
 * right-hand filter drawer, a horizontal recommendation strip and a counter badge. All data is
 * fetched through HttpThread jobs on the application pool, and their replies come back to the
 * single handler hand. Each request carries an arg1 tag: 1 reloads the first page, 2 appends the
 * next page, 3 loads the drawer's filter options and 4 sends the one-tap shangjia action. Sort and
 * filter state lives in string fields that update(), onLoad and the drawer requests copy into
 * their query strings, so every UI change first edits those fields and then asks for data again.
 * The page counter is shared by update(), onLoad and the handler, with moreLoading and moreStale
 * marking a next-page request that a first-page reload has overtaken.
 */
package activity;

import adapter.HuoYuanAdapter;
import adapter.HuoYuanShaiXuanAdapter;
import adapter.HyTuiJianAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.HuoYuanInfo;
import bean.HuoYuanLvInfo;
import bean.NetStrInfo;
import bean.ShaiXuanInfo;
import bean.ShaiXuanLvInfo;

import callback.OnRecyclerItemClickListener;
import callback.PullableCall;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import model.HttpModel;

import thread.HttpThread;

import view.MyViewGroup;
import view.PullList;
import view.PullableListView;
import view.SerializableMap;

/**
 * Acts as the click, drawer, scroll-call, list-item, recommendation-item and load-more listener at
 * once, so each callback below is reached through the views wired in initView.
 */
public class HuoYuanActivity extends BaseActivity implements View.OnClickListener,DrawerLayout.DrawerListener,PullableCall,AdapterView.OnItemClickListener,OnRecyclerItemClickListener,PullableListView.OnLoadListener{

    //	搜索区域
    private ImageView hy_search;
    private EditText hy_edt_search;
    private RelativeLayout hy_hotRel,hy_hotRel1;
    private TextView hy_hot_tv,hy_hot_tv1;
    private RelativeLayout hy_newRel,hy_newRel1;
    private TextView hy_new_tv,hy_new_tv1;
    private RelativeLayout hy_priceRel,hy_priceRel1;
    private TextView hy_price_tv,hy_price_tv1;
    private ImageView hy_price_img,hy_price_img1;
    private RelativeLayout hy_xuanRel,hy_xuanRel1;
    private TextView hy_xuan_tv,hy_xuan_tv1;
    private ImageView hy_xuan_img,hy_xuan_img1;

    //	筛选区域
    private MyViewGroup hy_pinlei_group;
    private EditText hy_edt_min,hy_edt_max;
    private MyViewGroup hy_pinpai_group;
    private PullList hy_xuan_list;
    private HuoYuanShaiXuanAdapter ada;
    private Button hy_xuanBtn;
    private TextView hy_clearBtn;
    //	滑动
    private DrawerLayout drawer;

    //	清除搜索框文字
    private RelativeLayout hy_edtRel;
    private ImageView hy_edt_del;
    //	筛选栏
    private LinearLayout hy_styleLin,hy_styleLin1;
    //	返回
    private RelativeLayout hy_backRel;
    //	主体部分上部分
    private LinearLayout hy_topLin;
    private RelativeLayout hy_rel;
    private LinearLayout hy_shangjiaLin;
    private TextView hy_newText;
    private TextView hy_shangjiaBtn;
    private LinearLayout hy_imgLin;
    private TextView hy_moreTv;

    private RecyclerView recycler;
    private HyTuiJianAdapter tuijian;
    private HuoYuanInfo tuiJianInfo;

    //	主体部分下部分Listview
    private PullableListView hy_lv;
    //	直播
    private LinearLayout hy_liveLin;
    private ImageView hy_liveLin_gif;
    //	活动通知
    private RelativeLayout hy_huoDongRel;
    private TextView hy_huoDongRel_title;
    private TextView hy_huoDongRel_value;
    //	listview头部
    private View view;
    //	上架
    private RelativeLayout hy_btnRel;
    private Button hy_num;

    private RelativeLayout parent;

    /**
     * Holds the last goods reply, from either a first-page or a next-page request, and its element
     * 0 carries the data; the pinLei seeding, the shangjia reply and the handler all read that
     * element.
     */
    private List<HuoYuanInfo> list = new ArrayList<>();
    /**
     * Backing list of the goods adapter. It is only cleared and appended to, never reassigned,
     * because the adapter built in the handler keeps this same instance and only needs
     * notifyDataSetChanged.
     */
    private List<HuoYuanLvInfo> allList = new ArrayList<>();
    /**
     * Last filter-options reply, kept even when its err is not 0; clearBtn resets its flags in
     * place, and the drawer buttons and info adapter read the same entry objects.
     */
    private List<ShaiXuanInfo> sx_list = new ArrayList<>();

    /**
     * Page last requested. update() sets it to 1, onLoad adds one before sending, a first-page
     * reply overwrites it with the server's value, and a failed next page steps it back.
     */
    private int page = 1;
    /**
     * Page count from the last first-page reply; a next-page reply whose page is above it ends
     * loading instead of appending.
     */
    private int allpage = 1;
    /**
     * True from onLoad until its reply or its failure is handled.
     */
    private boolean moreLoading = false;
    /**
     * Set by update() when a next page is still loading, so that page's reply is dropped and page,
     * already reset to 1, is not decremented on failure.
     */
    private boolean moreStale = false;
    private HuoYuanAdapter adapter;
    /**
     * Badge count shown on hy_num: taken from each first-page reply, moved by one on the hy_add
     * and hy_del broadcasts, and raised by newNum after a successful shangjia reply.
     */
    private int num = 0;

    //    请求参数
    private String hot = "0";
    /**
     * hot and New are "1" when that sort is on and "0" when off; after any tap at most one of hot,
     * New and price is not "0", because turning one on resets the other two.
     */
    private String New = "0";
    /**
     * price cycles "0" to "1" to "2" and back to "0" on each tap, shown by the default, down and
     * up arrow images.
     */
    private String price = "0";
    /**
     * Bounds typed in the drawer; getShaiXuan fills an empty box with "0" for the minimum and
     * "999999999" for the maximum.
     */
    private String qujian_min = "";
    private String qujian_max = "";
    /**
     * Range sent as quJian, e.g. "[10,999999999]"; it stays empty after a reset until the drawer
     * is closed again.
     */
    private String qujian = "";
    /**
     * URL-encoded search text. It stays in effect across sort and filter changes until the search
     * icon, the delete icon or the shangjia dialog's OK button changes it.
     */
    private String searchKey = "";
    /**
     * Selected pinLei value sent as pinLei; seeded from the goods reply before the drawer opens,
     * then set by rightUI and by the pinLei buttons.
     */
    private String style = "";
    /**
     * Selected pinPai values as the bracketed list getShaiXuan builds from the pinPai map.
     */
    private String pinpai = "";
    /**
     * info selections as the bracketed string getShaiXuan builds from map.
     */
    private String in = "";
    /**
     * info selections keyed by group; the hy_shaixuan broadcast replaces the whole map, and the
     * clear button hands it, emptied, to the info adapter.
     */
    private Map<String,List<String>> map = new HashMap<String,List<String>>();
    /**
     * Selected pinPai values keyed by the button index as a string, so a tap can remove exactly
     * its own entry.
     */
    private Map<String,String> pinPai = new HashMap<String,String>();
    /**
     * Set when any selected pinPai value equals "9999"; while it is true, pinPai taps act only on
     * the item titled "???".
     */
    private boolean pinpaiFlag = false;

    /**
     * Sort and search controls inside the list header must be looked up through the inflated
     * header view, while their pinned copies, named with suffix 1, are looked up in the activity
     * layout.
     */
    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_hy);

        hy_backRel = (RelativeLayout)f(R.id.hy_backRel);
        hy_backRel.setOnClickListener(this);
        hy_btnRel = (RelativeLayout)f(R.id.hy_btnRel);
        hy_btnRel.setOnClickListener(this);
        hy_num = (Button)f(R.id.hy_num);
        parent = (RelativeLayout)f(R.id.parent);

        hy_liveLin = (LinearLayout)f(R.id.hy_liveLin);
        hy_liveLin.setOnClickListener(this);
        hy_liveLin_gif = (ImageView)f(R.id.hy_liveLin_gif);
        hy_huoDongRel = (RelativeLayout)f(R.id.hy_huoDongRel);
        hy_huoDongRel.setOnClickListener(this);
        hy_huoDongRel_title = (TextView)f(R.id.hy_huoDongRel_title);
        hy_huoDongRel_value = (TextView)f(R.id.hy_huoDongRel_value);

        // Inflated without a parent so it can be attached to the list as a header below.
        view = View.inflate(HuoYuanActivity.this, R.layout.view_hy, null);
        hy_lv = (PullableListView)f(R.id.hy_lv);
        hy_lv.setOnLoadListener(this);
        hy_lv.setCall(this);
        hy_lv.setOnItemClickListener(this);
        // Passing false makes the header unselectable; it still takes list position 0, which is
        // why onItemClick reads allList one index lower.
        hy_lv.addHeaderView(view,null,false);

        hy_search = (ImageView)view.findViewById(R.id.hy_search);
        hy_search.setOnClickListener(this);
        hy_edt_search = (EditText)view.findViewById(R.id.hy_edt_search);
        hy_hotRel = (RelativeLayout)view.findViewById(R.id.hy_hotRel);
        hy_hotRel.setOnClickListener(this);
        hy_newRel = (RelativeLayout)view.findViewById(R.id.hy_newRel);
        hy_newRel.setOnClickListener(this);
        hy_priceRel = (RelativeLayout)view.findViewById(R.id.hy_priceRel);
        hy_priceRel.setOnClickListener(this);
        hy_xuanRel = (RelativeLayout)view.findViewById(R.id.hy_xuanRel);
        hy_xuanRel.setOnClickListener(this);
        // Pinned duplicates of the header sort bar, shown by ableCall while the header is scrolled
        // away; every sort tap recolours both sets so they always look the same.
        hy_hotRel1 = (RelativeLayout)f(R.id.hy_hotRel1);
        hy_hotRel1.setOnClickListener(this);
        hy_newRel1 = (RelativeLayout)f(R.id.hy_newRel1);
        hy_newRel1.setOnClickListener(this);
        hy_priceRel1 = (RelativeLayout)f(R.id.hy_priceRel1);
        hy_priceRel1.setOnClickListener(this);
        hy_xuanRel1 = (RelativeLayout)f(R.id.hy_xuanRel1);
        hy_xuanRel1.setOnClickListener(this);

        hy_hot_tv = (TextView)view.findViewById(R.id.hy_hot_tv);
        hy_new_tv = (TextView)view.findViewById(R.id.hy_new_tv);
        hy_price_tv = (TextView)view.findViewById(R.id.hy_price_tv);
        hy_price_img = (ImageView)view.findViewById(R.id.hy_price_img);
        hy_xuan_tv = (TextView)view.findViewById(R.id.hy_xuan_tv);
        hy_xuan_img = (ImageView)view.findViewById(R.id.hy_xuan_img);
        hy_hot_tv1 = (TextView)f(R.id.hy_hot_tv1);
        hy_new_tv1 = (TextView)f(R.id.hy_new_tv1);
        hy_price_tv1 = (TextView)f(R.id.hy_price_tv1);
        hy_price_img1 = (ImageView)f(R.id.hy_price_img1);
        hy_xuan_tv1 = (TextView)f(R.id.hy_xuan_tv1);
        hy_xuan_img1 = (ImageView)f(R.id.hy_xuan_img1);

        hy_pinlei_group = (MyViewGroup)f(R.id.hy_pinlei_group);
        hy_edt_min = (EditText)f(R.id.hy_edt_min);
        hy_edt_max = (EditText)f(R.id.hy_edt_max);
        hy_pinpai_group = (MyViewGroup)f(R.id.hy_pinpai_group);
        hy_xuan_list = (PullList)f(R.id.hy_xuan_list);
        hy_xuanBtn = (Button)f(R.id.hy_xuanBtn);
        hy_xuanBtn.setOnClickListener(this);
        hy_clearBtn = (TextView)f(R.id.hy_clearBtn);
        hy_clearBtn.setOnClickListener(this);

        // The drawer's open and close callbacks load filter options and apply the chosen filters,
        // so no separate apply step is needed.
        drawer = (DrawerLayout)f(R.id.drawer);
        drawer.setDrawerListener(this);

        hy_edtRel = (RelativeLayout)view.findViewById(R.id.hy_edtRel);
        hy_edt_del = (ImageView)view.findViewById(R.id.hy_edt_del);
        hy_edt_del.setOnClickListener(this);

        hy_styleLin = (LinearLayout)view.findViewById(R.id.hy_styleLin);
        hy_styleLin1 = (LinearLayout)f(R.id.hy_styleLin1);

        hy_topLin = (LinearLayout)view.findViewById(R.id.hy_topLin);
        hy_rel = (RelativeLayout)view.findViewById(R.id.hy_rel);
        hy_shangjiaLin = (LinearLayout)view.findViewById(R.id.hy_shangjiaLin);
        hy_newText = (TextView)view.findViewById(R.id.hy_newText);
        hy_shangjiaBtn = (TextView)view.findViewById(R.id.hy_shangjiaBtn);
        hy_shangjiaBtn.setOnClickListener(this);
        hy_imgLin = (LinearLayout)view.findViewById(R.id.hy_imgLin);
        hy_moreTv = (TextView)view.findViewById(R.id.hy_moreTv);

        IntentFilter filter = new IntentFilter();
        filter.addAction("hy_add");
        filter.addAction("hy_del");
        filter.addAction("hy_shaixuan");
        // On API 33 and above the receiver is registered with RECEIVER_NOT_EXPORTED, below it with a
        // permission only this app holds, so broadcasts from other apps are not delivered. It must
        // stay paired with unregisterReceiver in onDestroy.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(broad,filter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broad,filter,MyApplication.RECEIVER_PERMISSION,null);
        }

        // Built in code, not in a layout, because the handler puts it back into hy_imgLin after
        // clearing that container on each first-page reply.
        recycler = new RecyclerView(this);
        recycler.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayoutManager manger = new LinearLayoutManager(this);
        manger.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(manger);
        recycler.setHasFixedSize(true);

        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any horizontal scroll of the strip hides the hint text, which stays hidden until
                // the next first-page reply shows it again.
                if(dx != 0){
                    hy_moreTv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Starts the first-page load, then keeps the delete icon visible only while the search box has
     * text.
     */
    @Override
    protected void initList() {
        super.initList();

        update();

        hy_edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the icon follows the typed text; searchKey changes only when the search or
                // delete icon is tapped.
                if(!s.toString().equals("")){
                    hy_edt_del.setVisibility(View.VISIBLE);
                }else{
                    hy_edt_del.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sort taps edit the sort fields, recolour both sort bars and reload from page 1; search,
     * delete and the drawer's clear button also reset the filter fields through clearStyle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hy_backRel:
                finish();
                break;
            case R.id.hy_liveLin:
                startActivity(new Intent(HuoYuanActivity.this,VideoListActivity.class));
                break;
            case R.id.hy_btnRel:
                startActivity(new Intent(HuoYuanActivity.this,ZhuanRuHuoYuanActivity.class));
                Log.e("","ZhuanRu");
                break;
            case R.id.hy_huoDongRel:
                startActivity(new Intent(HuoYuanActivity.this,NewSgActivity.class));
                break;
            // Tapping hot while it is off turns it on and resets New and price, e.g. hot "0" with
            // price "2" becomes hot "1" with price "0"; tapping it while on only turns it off.
            case R.id.hy_hotRel:
                if(hot.equals("0")){
                    hot = "1";
                    hy_hot_tv.setTextColor(Color.BLACK);
                    hy_hot_tv1.setTextColor(Color.BLACK);
                    New = "0";
                    hy_new_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_new_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    price = "0";
                    hy_price_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_price_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_price_img.setImageResource(R.drawable.hy_price_default_img);
                    hy_price_img1.setImageResource(R.drawable.hy_price_default_img);
                }else if(hot.equals("1")){
                    hot = "0";
                    hy_hot_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_hot_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                }

                update();
                break;
            // Same toggle as hot, with New and hot swapped.
            case R.id.hy_newRel:
                if(New.equals("0")){
                    New = "1";
                    hy_new_tv.setTextColor(Color.BLACK);
                    hy_new_tv1.setTextColor(Color.BLACK);
                    hot = "0";
                    hy_hot_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_hot_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    price = "0";
                    hy_price_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_price_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_price_img.setImageResource(R.drawable.hy_price_default_img);
                    hy_price_img1.setImageResource(R.drawable.hy_price_default_img);
                }else if(New.equals("1")){
                    New = "0";
                    hy_new_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_new_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                }

                update();
                break;
            // Going from "0" to "1" shows the down arrow and clears hot and New; "1" to "2" swaps
            // in the up arrow; "2" back to "0" restores the default look.
            case R.id.hy_priceRel:
                if(price.equals("0")){
                    price = "1";
                    hy_price_tv.setTextColor(Color.BLACK);
                    hy_price_tv1.setTextColor(Color.BLACK);
                    hy_price_img.setImageResource(R.drawable.hy_price_down_img);
                    hy_price_img1.setImageResource(R.drawable.hy_price_down_img);
                    hot = "0";
                    hy_hot_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_hot_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    New = "0";
                    hy_new_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_new_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                }else if(price.equals("1")){
                    price = "2";
                    hy_price_tv.setTextColor(Color.BLACK);
                    hy_price_tv1.setTextColor(Color.BLACK);
                    hy_price_img.setImageResource(R.drawable.hy_price_up_img);
                    hy_price_img1.setImageResource(R.drawable.hy_price_up_img);
                }else if(price.equals("2")){
                    price = "0";
                    hy_price_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_price_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_price_img.setImageResource(R.drawable.hy_price_default_img);
                    hy_price_img1.setImageResource(R.drawable.hy_price_default_img);
                }

                update();
                break;
            // Seeds style with the pinLei of the latest goods reply, because onDrawerOpened sends
            // style with its filter-options request.
            case R.id.hy_xuanRel:
                style = list.get(0).pinLei;
                drawer.openDrawer(Gravity.RIGHT);
                break;
            // Same handling as the header controls above, repeated for the pinned bar so both
            // behave alike.
            case R.id.hy_hotRel1:
                if(hot.equals("0")){
                    hot = "1";
                    hy_hot_tv.setTextColor(Color.BLACK);
                    hy_hot_tv1.setTextColor(Color.BLACK);
                    New = "0";
                    hy_new_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_new_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    price = "0";
                    hy_price_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_price_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_price_img.setImageResource(R.drawable.hy_price_default_img);
                    hy_price_img1.setImageResource(R.drawable.hy_price_default_img);
                }else if(hot.equals("1")){
                    hot = "0";
                    hy_hot_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_hot_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                }

                update();
                break;
            case R.id.hy_newRel1:
                if(New.equals("0")){
                    New = "1";
                    hy_new_tv.setTextColor(Color.BLACK);
                    hy_new_tv1.setTextColor(Color.BLACK);
                    hot = "0";
                    hy_hot_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_hot_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    price = "0";
                    hy_price_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_price_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_price_img.setImageResource(R.drawable.hy_price_default_img);
                    hy_price_img1.setImageResource(R.drawable.hy_price_default_img);
                }else if(New.equals("1")){
                    New = "0";
                    hy_new_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_new_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                }

                update();
                break;
            case R.id.hy_priceRel1:
                if(price.equals("0")){
                    price = "1";
                    hy_price_tv.setTextColor(Color.BLACK);
                    hy_price_tv1.setTextColor(Color.BLACK);
                    hy_price_img.setImageResource(R.drawable.hy_price_down_img);
                    hy_price_img1.setImageResource(R.drawable.hy_price_down_img);
                    hot = "0";
                    hy_hot_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_hot_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    New = "0";
                    hy_new_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_new_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                }else if(price.equals("1")){
                    price = "2";
                    hy_price_tv.setTextColor(Color.BLACK);
                    hy_price_tv1.setTextColor(Color.BLACK);
                    hy_price_img.setImageResource(R.drawable.hy_price_up_img);
                    hy_price_img1.setImageResource(R.drawable.hy_price_up_img);
                }else if(price.equals("2")){
                    price = "0";
                    hy_price_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_price_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_price_img.setImageResource(R.drawable.hy_price_default_img);
                    hy_price_img1.setImageResource(R.drawable.hy_price_default_img);
                }

                update();
                break;
            case R.id.hy_xuanRel1:
                style = list.get(0).pinLei;
                drawer.openDrawer(Gravity.RIGHT);
                break;
            // A new search drops every filter and sort, greys all four tabs in both bars and
            // reloads page 1.
            case R.id.hy_search:
                searchKey = hy_edt_search.getText().toString();
                try {
                    // Encoded because the text is appended as is to the query string; UTF-8 is a
                    // standard charset, so the catch branch does not run in practice.
                    searchKey = URLEncoder.encode(searchKey,"utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                clearStyle();
                New = "0";
                hot = "0";
                price = "0";
                hy_hot_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_hot_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_new_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_new_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_price_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_price_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_price_img.setImageResource(R.drawable.hy_price_default_img);
                    hy_price_img1.setImageResource(R.drawable.hy_price_default_img);
                hy_xuan_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_xuan_img.setImageResource(R.drawable.hy_xuan_no_img);
                    hy_xuan_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                    hy_xuan_img1.setImageResource(R.drawable.hy_xuan_no_img);
                update();
                break;
            // Clears the search text and filters but keeps the current sort fields, then reloads
            // page 1.
            case R.id.hy_edt_del:
                hy_edt_search.setText("");
                hy_edt_del.setVisibility(View.GONE);
                searchKey = "";
                clearStyle();
                update();
                break;
            // Only closes the drawer; onDrawerClosed then reads the selections and reloads.
            case R.id.hy_xuanBtn:
                drawer.closeDrawer(Gravity.RIGHT);
                break;
            // Resets the drawer selections without reloading; the list changes only when the
            // drawer closes and onDrawerClosed runs.
            case R.id.hy_clearBtn:
                clearBtn();
                clearStyle();
                hy_edt_max.setText("");
                hy_edt_min.setText("");
                // clearStyle has just emptied map, so the info adapter receives the current, now
                // empty map.
                if(ada != null){
                    ada.setMap(map);
                }
                break;
            // Sends the shangjia action with only the base parameters; its reply is handled under
            // arg1 4.
            case R.id.hy_shangjiaBtn:
                NetStrInfo str = new NetStrInfo();
                str.arg1 = 4;
                str.ctx = HuoYuanActivity.this;
                str.GetPramase = HttpModel.GetPramas(HuoYuanActivity.this);
                str.hand = hand;
                str.interfaceStr = HttpModel.yiJianShangJiaUrl;
                str.netFlag = 2;
                MyApplication app = (MyApplication)getApplicationContext();
                app.pool.execute(new HttpThread(str));
                break;
            default:
                break;
        }
    }

    /**
     * Turns the range boxes and both selection maps into the quJian, pinPai and info query values;
     * onDrawerClosed calls it right before update() so the reload uses them.
     */
    public void getShaiXuan() {
        if (!hy_edt_min.getText().toString().equals("")) {
            qujian_min = hy_edt_min.getText().toString();
        } else {
            qujian_min = "0";
        }
        if (!hy_edt_max.getText().toString().equals("")) {
            qujian_max = hy_edt_max.getText().toString();
        } else {
            qujian_max = "999999999";
        }

        // With both boxes empty this gives "[0,999999999]", the value onDrawerClosed treats as no
        // range set.
        qujian = "[" + qujian_min + "," + qujian_max + "]";
        Log.e("", "qujian:" + qujian);

        // Values are joined with a trailing comma, so selections a and b give "[a,b,]"; HashMap
        // iteration decides their order.
        if (pinPai.size() != 0) {
            String result = "";
            Iterator iterator = pinPai.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                result += (String) entry.getValue() + ",";
            }
            pinpai = "[" + result + "]";
        } else {
            pinpai = "";
        }
        Log.e("", "pinpai:" + pinpai);

        Log.e("","map" + map.size());
        // Each group becomes "{key:[v1,v2,]},", so a map from k to x and y gives "[{k:[x,y,]},]";
        // an empty map gives an empty string.
        if(map.size() != 0){
            String result = "";
            String result1 = "";
            for(Map.Entry<String,List<String>> entry : map.entrySet()){
                String s = entry.getKey();
                String result2 = "";
                List<String> list = entry.getValue();
                for(int i = 0; i < list.size(); i++){
                    result2 += list.get(i) + ",";
                }
                result = "{" + s + ":[" + result2 + "]},";
                result1 += result;
            }
            in = "[" + result1 + "]";
        }else{
            in = "";
        }
        Log.e("","in:" + in);
    }

    /**
     * Resets paging and every filter value, including both selection maps, but not the sort
     * fields, searchKey or the drawer widgets, which callers reset as needed.
     */
    public void clearStyle(){
        page = 1;
        qujian_min = "";
        qujian_max = "";
        qujian = "";
        style = "";
        pinpai = "";
        in = "";
        map.clear();
        pinPai.clear();
    }

    /**
     * Requests page 1 with the current search, sort and filter fields; the arg1 1 reply replaces
     * allList.
     */
    private void update(){
        page = 1;
        // If a next page is still loading, marks it stale so its reply neither appends to the new
        // list nor decrements page, which was just set to 1.
        moreStale = moreLoading;
        NetStrInfo str = new NetStrInfo();
        str.arg1 = 1;
        str.ctx = HuoYuanActivity.this;
        // The parameter order matches onLoad, so a next page repeats this query with only page
        // changed.
        str.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&searchKey=" + searchKey + "&pinLei=" + style + "&pinPai=" + pinpai + "&hot=" + hot +
                "&xin=" + New + "&price=" + price + "&quJian=" + qujian + "&info=" + in;
        str.hand = hand;
        str.interfaceStr = HttpModel.huoyuan_goodsUrl;
        str.netFlag = 2;
        MyApplication app = (MyApplication) getApplicationContext();
        app.pool.execute(new HttpThread(str));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        unregisterReceiver(broad);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Loads filter options for the current search and filters each time the drawer opens; the arg1
     * 3 reply rebuilds the drawer in rightUI.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        NetStrInfo strOne = new NetStrInfo();
        strOne.arg1 = 3;
        strOne.ctx = HuoYuanActivity.this;
        strOne.GetPramase = HttpModel.GetPramas(HuoYuanActivity.this) +  "&searchKey=" + searchKey + "&pinLei=" + style + "&pinPai=" + pinpai + "&quJian=" + qujian + "&info=" + in;
        strOne.hand = hand;
        strOne.interfaceStr = HttpModel.huoyuan_shaiXuanUrl;
        strOne.netFlag = 2;
        MyApplication app = (MyApplication)getApplicationContext();
        app.pool.execute(new HttpThread(strOne));
    }

    /**
     * Closing the drawer, by its button or by a gesture, applies the selections and reloads page
     * 1, then colours the filter tab black whenever any filter is set.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        getShaiXuan();
        update();
        // Typing 0 and 999999999 as the bounds also counts as no range, since getShaiXuan yields
        // the same string.
        if (pinpai.equals("") && qujian.equals("[0,999999999]") && in.equals("")) {
            hy_xuan_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
            hy_xuan_img.setImageResource(R.drawable.hy_xuan_no_img);
            hy_xuan_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
            hy_xuan_img1.setImageResource(R.drawable.hy_xuan_no_img);
        } else {
            hy_xuan_tv.setTextColor(Color.BLACK);
            hy_xuan_img.setImageResource(R.drawable.hy_xuan_yes_img);
            hy_xuan_tv1.setTextColor(Color.BLACK);
            hy_xuan_img1.setImageResource(R.drawable.hy_xuan_yes_img);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    /**
     * Messages with what == 200 are handled, and of the others only a failed next page. arg1
     * matches the arg1 set on the request.
     */
    BaseHandler hand = new BaseHandler(){
        // For arg1 1 and 2 the goods adapter is created on first use or notified at the end, after
        // allList has changed.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 200){
                if(msg.arg1 == 1){
                    list = (List<HuoYuanInfo>)msg.obj;
                    // err 0 is a normal first page; err 2 keeps the badge, hint and
                    // recommendations but shows an empty list; any other err only empties the
                    // list.
                    if(list.get(0).err == 0){
                        allList.clear();
                        hy_lv.setVisibility(View.VISIBLE);
                        hy_lv.setNoRel(false);
                        hy_lv.setNoMore(false);
                        hy_moreTv.setVisibility(View.VISIBLE);
                        hy_moreTv.setText(list.get(0).scrollText);
                        num = list.get(0).num;
                        if(num > 0){
                            hy_num.setVisibility(View.VISIBLE);
                        }else{
                            hy_num.setVisibility(View.GONE);
                        }
                        // isTongZhi picks the banner: 0 hides both, 1 shows the live entry with an
                        // animated GIF, 2 shows the notice with its title and value; other values
                        // leave both as they were.
                        if(list.get(0).isTongZhi == 0){
                            hy_liveLin.setVisibility(View.GONE);
                            hy_huoDongRel.setVisibility(View.GONE);
                        }else if(list.get(0).isTongZhi == 1){
                            hy_liveLin.setVisibility(View.VISIBLE);
                            hy_huoDongRel.setVisibility(View.GONE);
                            RequestOptions options = new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL);
                            Glide.with(HuoYuanActivity.this).asGif().load(R.drawable.live_gif).apply(options).into(hy_liveLin_gif);
                        }else if(list.get(0).isTongZhi == 2){
                            hy_liveLin.setVisibility(View.GONE);
                            hy_huoDongRel.setVisibility(View.VISIBLE);
                            hy_huoDongRel_title.setText(list.get(0).title);
                            hy_huoDongRel_value.setText(list.get(0).value);
                        }
                        hy_num.setText(num + "");
                        // page and allpage come from the reply, not the request, so later onLoad
                        // calls continue from the server's page.
                        page = list.get(0).page;
                        allpage = list.get(0).allpage;
                        allList.addAll(list.get(0).list);
                        hy_edt_search.setHint(list.get(0).searchText);
                        // The one-tap row shows only when the reply reports new items, with the
                        // reply's own text.
                        if(list.get(0).newNum != 0){
                            hy_shangjiaLin.setVisibility(View.VISIBLE);
                            hy_newText.setText(list.get(0).newNumText);
                        }else{
                            hy_shangjiaLin.setVisibility(View.GONE);
                        }
                    }else if(list.get(0).err == 2){
                        num = list.get(0).num;
                        if(num > 0){
                            hy_num.setVisibility(View.VISIBLE);
                        }else{
                            hy_num.setVisibility(View.GONE);
                        }
                        hy_moreTv.setVisibility(View.VISIBLE);
                        hy_moreTv.setText(list.get(0).scrollText);
                        hy_num.setText(num + "");
                        hy_lv.setNoRel(true);
                        hy_lv.setNoMore(true);
                        allList.clear();
                        if(adapter != null){
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        hy_lv.setNoRel(true);
                        hy_lv.setNoMore(true);
                        allList.clear();
                        if(adapter != null){
                            adapter.notifyDataSetChanged();
                        }
                    }

                    if(list.get(0).err == 2 || list.get(0).err == 0){
                        // Clearing the container also detaches the recycler from the previous
                        // reply; a view can have only one parent, so it must be detached before
                        // addView puts it back.
                        hy_imgLin.removeAllViews();
                        // tuiJianInfo keeps this reply so strip clicks index into the same tuiJian
                        // list the adapter shows, even after next-page replies replace list.
                        tuiJianInfo = list.get(0);
                        tuijian = new HyTuiJianAdapter(list.get(0).tuiJian,HuoYuanActivity.this);
                        recycler.setAdapter(tuijian);
                        tuijian.setOnItemClickListener(HuoYuanActivity.this);
                        hy_imgLin.addView(recycler);
                    }

                }else if(msg.arg1 == 2 && moreStale){
                    // A next page overtaken by update(): nothing is appended and page keeps the
                    // value update() set.
                    moreLoading = false;
                    moreStale = false;
                    hy_lv.finishLoading();
                }else if(msg.arg1 == 2){
                    moreLoading = false;
                    list = (List<HuoYuanInfo>)msg.obj;
                    // onLoad has already advanced page. With allpage 3, responses for pages 2 and
                    // 3 are appended, and page 4 only marks the end. Nothing from that response is
                    // shown. A failed page is asked for again on the next pull.
                    if(list.get(0).err != 0){
                        page--;
                        hy_lv.finishLoading();
                    }else if(page <= allpage){
                        allList.addAll(list.get(0).list);
                        hy_lv.finishLoading();
                    }else{
                        hy_lv.setNoMore(true);
                        Toast.makeText(HuoYuanActivity.this,"无更多数据",Toast.LENGTH_SHORT).show();
                    }
                }else if(msg.arg1 == 3){
                    sx_list = (List<ShaiXuanInfo>)msg.obj;
                    // Only an err 0 reply rebuilds the drawer; otherwise the old buttons stay
                    // while sx_list already holds the new reply.
                    if(sx_list.get(0).err == 0){
                        rightUI(sx_list);
                    }
                }else if(msg.arg1 == 4){
                    List<String> result = new ArrayList<>();
                    result = (List<String>)msg.obj;
                    // Element 0 is the status and element 1 the dialog text; "0" means success.
                    if(result.get(0).equals("0")){
                        hy_shangjiaLin.setVisibility(View.GONE);
                        // The badge is hidden at zero, so it is shown before the count grows.
                        if(num == 0){
                            hy_num.setVisibility(View.VISIBLE);
                        }
                        // Adds newNum from the latest goods reply, e.g. num 3 and newNum 5 give 8.
                        num = num + list.get(0).newNum;
                        hy_num.setText(num + "");

                        Animation anim = AnimationUtils.loadAnimation(HuoYuanActivity.this, R.anim.pmk_anim);
                        hy_btnRel.clearAnimation();
                        hy_btnRel.startAnimation(anim);

                        // The custom layout is set on the dialog's window after show(), once the
                        // dialog has built its window.
                        View view = View.inflate(HuoYuanActivity.this,R.layout.dialog_shangjia_msg,null);
                        final Dialog dialog = new AlertDialog.Builder(HuoYuanActivity.this).create();
                        dialog.show();
                        dialog.getWindow().setContentView(view);
                        // Clearing these flags lets the dialog window take focus and work with the
                        // soft keyboard.
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
                                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        // Outside taps do not dismiss it; the OK button dismisses it and resets
                        // the screen.
                        dialog.setCanceledOnTouchOutside(false);
                        TextView msg_tv = (TextView)view.findViewById(R.id.msg_tv);
                        Button msg_ok = (Button)view.findViewById(R.id.msg_ok);
                        msg_tv.setText(result.get(1));
                        msg_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // OK resets search, sort and filters to their defaults, greys
                                // every tab and reloads page 1.
                                dialog.dismiss();
                                clearStyle();
                                New = "0";
                                hot = "0";
                                price = "0";
                                searchKey = "";
                                hy_hot_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                                hy_hot_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                                hy_new_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                                hy_new_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                                hy_price_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                                hy_price_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                                hy_price_img.setImageResource(R.drawable.hy_price_default_img);
                                hy_price_img1.setImageResource(R.drawable.hy_price_default_img);
                                hy_xuan_tv.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                                hy_xuan_img.setImageResource(R.drawable.hy_xuan_no_img);
                                hy_xuan_tv1.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                                hy_xuan_img1.setImageResource(R.drawable.hy_xuan_no_img);
                                update();
                            }
                        });
                    }else{
                        Toast.makeText(HuoYuanActivity.this,"上架失败",Toast.LENGTH_SHORT).show();
                    }
                }
                // Created on the first goods reply with allList itself, so later replies only need
                // a notify.
                if(msg.arg1 == 1 || msg.arg1 == 2){
                    if(adapter == null){
                        adapter = new HuoYuanAdapter(allList,HuoYuanActivity.this,hy_num,parent,1);
                        hy_lv.setAdapter(adapter);
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                }
            }else if(msg.arg1 == 2){
                // A failed next page undoes onLoad's increment, e.g. 3 back to 2, unless update()
                // made it stale and has already set page to 1.
                if(!moreStale){
                    page--;
                }
                moreLoading = false;
                moreStale = false;
                hy_lv.finishLoading();
            }
        }
    };

    /**
     * Handles the three actions registered in initView; registered without a handler, it runs on
     * the main thread and can update views directly.
     */
    private BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("hy_add".equals(intent.getAction())){
                // hy_add adds one, shows the badge once the count is positive and pulses the
                // button.
                num = num + 1;
                if(num > 0){
                    hy_num.setVisibility(View.VISIBLE);
                }
                hy_num.setText(num + "");

                Animation anim = AnimationUtils.loadAnimation(HuoYuanActivity.this, R.anim.pmk_anim);
                hy_btnRel.clearAnimation();
                hy_btnRel.startAnimation(anim);
            }else if("hy_del".equals(intent.getAction())){
                // hy_del subtracts one and hides the badge when the count reaches zero.
                num = num - 1;
                if(num == 0){
                    hy_num.setVisibility(View.GONE);
                }
                hy_num.setText(num + "");
            }else if("hy_shaixuan".equals(intent.getAction())){
                Bundle bl = intent.getExtras();
                // Replaces map with the sender's map rather than merging, so the next getShaiXuan
                // encodes exactly this map.
                SerializableMap mp = (SerializableMap)bl.get("map");
                map = mp.getMap();
                Log.e("","map" + map);
            }
        }
    };

    /**
     * Rebuilds the pinLei and pinPai button groups and the info list from a filter-options reply;
     * a group whose list is empty keeps its previous buttons.
     */
    private void rightUI(final List<ShaiXuanInfo> list){
        if(list.get(0).pinLei.size() != 0){
            hy_pinlei_group.removeAllViews();
            final List<Button> buttons = new ArrayList<>();
            for(int i = 0; i < list.get(0).pinLei.size();i++){
                View view = View.inflate(HuoYuanActivity.this, R.layout.view_hy_shaixuan,null);
                final Button hy_xuan_btn = (Button)view.findViewById(R.id.hy_xuan_btn);
                // The tag carries the index so the shared click code can find which entry was
                // tapped.
                hy_xuan_btn.setTag(i);
                if(list.get(0).pinLei.get(i).flag == 0){
                    hy_xuan_btn.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                    hy_xuan_btn.setTextColor(Color.BLACK);
                }else{
                    hy_xuan_btn.setBackgroundResource(R.drawable.hy_shaixuan_btn_down_img);
                    hy_xuan_btn.setTextColor(getResources().getColor(R.color.shaixuan_btn_down));
                    // Each pre-selected pinLei sets style; if several are flagged, the last one
                    // wins.
                    style = list.get(0).pinLei.get(i).value;
                }
                hy_xuan_btn.setText(list.get(0).pinLei.get(i).title);
                hy_pinlei_group.addView(view);
                buttons.add(hy_xuan_btn);

                hy_xuan_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int)v.getTag();

                        // Choosing a pinLei resets all other filters and both range boxes, then
                        // asks for options again with the new style, and that reply redraws the
                        // drawer.
                        clearStyle();
                        hy_edt_max.setText("");
                        hy_edt_min.setText("");

                        Button button;
                        for(int j = 0; j < buttons.size(); j++){
                            button = buttons.get(j);
                            if(index == j){
                                button.setBackgroundResource(R.drawable.hy_shaixuan_btn_down_img);
                                button.setTextColor(getResources().getColor(R.color.shaixuan_btn_down));
                                style = list.get(0).pinLei.get(index).value;
                            }else{
                                button.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                                button.setTextColor(Color.BLACK);
                            }
                        }

                        NetStrInfo str = new NetStrInfo();
                        str.arg1 = 3;
                        str.ctx = HuoYuanActivity.this;
                        str.GetPramase = HttpModel.GetPramas(HuoYuanActivity.this) + "&searchKey=" + searchKey + "&pinLei=" + style +
                                "&pinPai=" + pinpai + "&quJian=" + qujian + "&info=" + in;
                        str.hand = hand;
                        str.interfaceStr = HttpModel.huoyuan_shaiXuanUrl;
                        str.netFlag = 2;
                        MyApplication app = (MyApplication)getApplicationContext();
                        app.pool.execute(new HttpThread(str));

                    }
                });
            }
        }

        if(list.get(0).pinPai.size() != 0){
            final List<Button> buttons = new ArrayList<>();
            hy_pinpai_group.removeAllViews();
            for(int i = 0; i < list.get(0).pinPai.size(); i++){
                View view = View.inflate(HuoYuanActivity.this, R.layout.view_hy_shaixuan,null);
                final Button hy_xuan_btn = (Button)view.findViewById(R.id.hy_xuan_btn);
                hy_xuan_btn.setTag(i);
                if(list.get(0).pinPai.get(i).flag == 0){
                    hy_xuan_btn.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                    hy_xuan_btn.setTextColor(Color.BLACK);
                }else{
                    hy_xuan_btn.setBackgroundResource(R.drawable.hy_shaixuan_btn_down_img);
                    hy_xuan_btn.setTextColor(getResources().getColor(R.color.shaixuan_btn_down));
                    // Flagged pinPai entries are put into pinPai under their index; an entry
                    // already stored under that index is overwritten.
                    pinPai.put(i + "",list.get(0).pinPai.get(i).value);
                }
                hy_xuan_btn.setText(list.get(0).pinPai.get(i).title);
                hy_pinpai_group.addView(view);
                buttons.add(hy_xuan_btn);

                hy_xuan_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        final int index = (int)v.getTag();

                        // shai is the reply's own entry object, so changing its flag also changes
                        // sx_list, which clearBtn later resets.
                        final ShaiXuanLvInfo shai = list.get(0).pinPai.get(index);

                        // 已选品牌中含有 "9999" 时置位 pinpaiFlag
                        Thread thread = new Thread(){
                            @Override
                            public void run() {
                                if(pinPai.size() != 0){
                                    Iterator iterator = pinPai.entrySet().iterator();
                                    while(iterator.hasNext()){
                                        Map.Entry entry = (Map.Entry)iterator.next();
                                        String key = (String) entry.getValue();
                                        if(key.equals("9999")){
                                            pinpaiFlag = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        };
                        // run() executes the check on the calling thread before the branch below,
                        // so pinpaiFlag is current when read; the check itself never sets it back
                        // to false.
                        thread.run();

                        // With no "9999" selection, tapping "???" first clears pinPai and every
                        // other flag, then the tapped item toggles; e.g. with a and b selected,
                        // tapping an unselected "???" leaves only "???" selected.
                        if(pinpaiFlag == false){
                            if(shai.title.equals("???")){
                                pinPai.clear();
                                Button button;
                                for(int j = 0; j < buttons.size(); j++){
                                    button = buttons.get(j);
                                    if(j != index){
                                        list.get(0).pinPai.get(j).flag = 0;
                                    }
                                    button.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                                    button.setTextColor(Color.BLACK);
                                }
                            }
                            if(list.get(0).pinPai.get(index).flag == 0){
                                shai.flag = 1;
                                list.get(0).pinPai.set(index,shai);
                                hy_xuan_btn.setBackgroundResource(R.drawable.hy_shaixuan_btn_down_img);
                                hy_xuan_btn.setTextColor(getResources().getColor(R.color.shaixuan_btn_down));
                                pinPai.put(index + "", list.get(0).pinPai.get(index).value);
                            }else{
                                hy_xuan_btn.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                                hy_xuan_btn.setTextColor(Color.BLACK);
                                pinPai.remove(index + "");
                                shai.flag = 0;
                                list.get(0).pinPai.set(index,shai);
                            }
                        }else{
                            // With a "9999" selection only the "???" item reacts: tapping it
                            // deselects it and clears pinpaiFlag, while taps on other items do
                            // nothing.
                            if(shai.title.equals("???")){
                                hy_xuan_btn.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
                                hy_xuan_btn.setTextColor(Color.BLACK);
                                pinPai.remove(index + "");
                                shai.flag = 0;
                                list.get(0).pinPai.set(index,shai);
                                pinpaiFlag = false;
                            }
                        }

                    }
                });
            }
        }

        // A new info adapter is built for each such reply and replaces ada, which the clear button
        // and setMap use.
        if(list.get(0).info.size() != 0){
            ada = new HuoYuanShaiXuanAdapter(HuoYuanActivity.this,list.get(0).info);
            hy_xuan_list.setAdapter(ada);
        }
        
    }

    /**
     * Each child of hy_pinpai_group must be the view_hy_shaixuan root, a LinearLayout whose first
     * child is the button. The info flags are reset in place inside sx_list, so the existing
     * adapter shows the change once filter options with info entries have loaded.
     */
    private void clearBtn(){
        Button button;
        for(int i = 0; i < hy_pinpai_group.getChildCount(); i++){
            LinearLayout lin = (LinearLayout)hy_pinpai_group.getChildAt(i);
            button = (Button)lin.getChildAt(0);
            button.setBackgroundResource(R.drawable.hy_shaixuan_btn_default_img);
            button.setTextColor(Color.BLACK);
        }

        // The isEmpty check lets clearing run before any filter-options reply has arrived.
        for(int i = 0; !sx_list.isEmpty() && i < sx_list.get(0).pinPai.size(); i++){
            sx_list.get(0).pinPai.get(i).flag = 0;
        }

        ShaiXuanLvInfo info;
        for(int i = 0; !sx_list.isEmpty() && i < sx_list.get(0).info.size(); i++){
            for(int j = 0; j < sx_list.get(0).info.get(i).info.size();j++){
                info = sx_list.get(0).info.get(i).info.get(j);
                info.flag = 0;
                sx_list.get(0).info.get(i).info.set(j,info);
            }
        }

        if(ada != null){
            ada.notifyDataSetChanged();
        }

    }

    /**
     * Called by the list with a state code: 1 shows the pinned sort bar, 2 hides it, 0 reports the
     * scroll offset back.
     */
    @Override
    public void ableCall(int num) {
        if(num == 1){
            hy_styleLin1.setVisibility(View.VISIBLE);
        }else if(num == 2){
            hy_styleLin1.setVisibility(View.GONE);
        }else if(num == 0){
            getScrollY();
        }
    }

    public void getScrollY(){
        View firstVisable = hy_lv.getChildAt(0);
        // No child means nothing is laid out yet, so there is no offset to report.
        if(firstVisable == null){
            return;
        }
        int postion = hy_lv.getFirstVisiblePosition();
        // Estimates the offset as if every row were as tall as the first visible one, e.g.
        // position 3, height 200 and top -50 give 650.
        int y = -firstVisable.getTop() + postion * firstVisable.getHeight();

        // Passes the header's top section height together with the offset back to the list.
        hy_lv.seth1(hy_topLin.getMeasuredHeight(),y);
    }

    /**
     * Requests the next page with the same query as update(); page advances before sending, and
     * the handler steps it back if that page fails.
     */
    @Override
    public void onLoad(PullableListView pullableListView) {
        page++;
        moreLoading = true;
        NetStrInfo str = new NetStrInfo();
        str.arg1 = 2;
        str.ctx = HuoYuanActivity.this;
        str.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&searchKey=" + searchKey + "&pinLei=" + style + "&pinPai=" + pinpai + "&hot=" + hot +
                "&xin=" + New + "&price=" + price + "&quJian=" + qujian + "&info=" + in;
        str.hand = hand;
        str.interfaceStr = HttpModel.huoyuan_goodsUrl;
        str.netFlag = 2;
        MyApplication app = (MyApplication)getApplicationContext();
        app.pool.execute(new HttpThread(str));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen with the id and image of the tapped goods item.
        Intent intent = new Intent(HuoYuanActivity.this,HuoYuanDetailsActivity.class);
        // 减去列表头部
        intent.putExtra("id",allList.get(position - 1).id);
        intent.putExtra("img",allList.get(position - 1).img);
        startActivity(intent);
    }

    @Override
    public void onClick(int position) {
        // tuiJianInfo is set together with the adapter that delivers these taps, so it is present
        // whenever a strip item can be clicked.
        Intent intent = new Intent(HuoYuanActivity.this,TuiJianActivity.class);
        // Recommendation positions index into tuiJian of the first-page response shown in the strip.
        intent.putExtra("id",tuiJianInfo.tuiJian.get(position).tuiJianId);
        startActivity(intent);
    }

}
