/*
 * Shows paged search results for a keyword in a RecyclerView, sorted by hot, new or price toggles
 * and filtered through a right-side drawer of category, brand, attribute and price-range options.
 * Requests go through the presenter: doSerchHttp builds the result query and getSelectData fetches
 * the filter options. Replies come back through backSerchData and backSelectData and are parsed
 * with Gson. The applied filter strings, the sort flags and page are shared fields that every
 * request reuses, so load-more repeats the last query with the next page. onResume reads
 * shared-preference flags and either patches one item's image or resets all state and reruns the
 * search for the keyword stored under "serch".
 */
package activity;

import adapter.LeftDrawLayoutDAdapter;
import adapter.LeftPinPaiAdapter;
import adapter.LeftPinleiAdapter;
import adapter.SerchDetailsAdapter;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.BackDataEntity;
import bean.LeftDrawLayoutEntity;
import bean.SerchDetailsEntity;

import callback.BackDataListener;
import callback.BackSelectListener;

import com.example.xyh.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import contract.IContract;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import mvp.model.SerchDetailsActivityModel;
import mvp.persenter.SerchDetailsActivityPersenter;
import mvp.view.SerchDetailsActivityView;

import newbeas.BaseActivity;
import newbeas.BasePersenter;

import newutils.AppStatusBarUtil;
import newutils.SpUtil;

import view.MyGridView;
import view.PullList;

/**
 * Acts as its own MVP view, because createView returns this. It also listens for clicks,
 * load-more, item flag changes from the result adapter and attribute selections from the drawer
 * adapter.
 */
public class SerchDetailsActivity<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseActivity<M, V, P> implements SerchDetailsActivityView, View.OnClickListener, OnLoadmoreListener, BackSelectListener, BackDataListener {
    private TextView mTxtSerch;
    /**
     * Page to request next. It is reset to 1 before each new query, and onLoadmore raises it while
     * it is below mAllPage.
     */
    private int page = 1;
    /**
     * Total page count from the last result response. A value of 0 shows the empty-state view in
     * setMessage.
     */
    private int mAllPage;
    private EditText mEdmin;
    private EditText mEdmax;
    private RelativeLayout mIvFlag;
    private RecyclerView recyList;
    /**
     * Hot sort toggle, 0 or 1. It is sent as the hot parameter.
     */
    private int hot = 0;
    private TextView mTxtHot;
    private int xin = 0;
    private TextView mTxtNew;
    /**
     * Price sort state. Taps cycle it 0 -> 2 -> 1 -> 0, and it is sent as the price query
     * parameter.
     */
    private int jia = 0;
    private ImageView mIvPrice;
    private SmartRefreshLayout mSmartRefresh;
    /**
     * Rows from every loaded page, appended by setMessage. It is cleared before any page-1 request
     * so that pages do not mix.
     */
    private List<SerchDetailsEntity.InfoBean> serchDatas = new ArrayList<>();
    private String serchKey;
    private SerchDetailsAdapter mSerchDetailsAdapter;
    private DrawerLayout mDrawerLayout;
    private LinearLayoutManager linearLayoutManager;
    private MyGridView mGoodPinleisViewGroup;
    /**
     * Index of the chosen category. setLeftMessage reads it to mark that entry selected when the
     * options reload.
     */
    private int pinpeiPrint = 0;
    private MyGridView mGoodPinpaiViewGroup;
    private PullList mPullList;
    private SerchDetailsActivityPersenter mPersenter;
    private LeftPinleiAdapter mLeftPinlei;
    private LeftPinPaiAdapter mLeftPinpai;
    private List<LeftDrawLayoutEntity.PinLeiBean> pinleiEntitys = new ArrayList<>();
    private List<LeftDrawLayoutEntity.PinPaiBean> pinpaiEntitys = new ArrayList<>();
    /**
     * Attribute selections grouped by type, built up by BackData and serialized into info when the
     * filter is confirmed.
     */
    private List<BackDataEntity> backDatas = new ArrayList<>();
    private LeftDrawLayoutDAdapter mLeftDrawAdapter;
    private List<LeftDrawLayoutEntity.InfoBean> infoEntitys = new ArrayList<>();
    private StringBuffer pinpaiBuffer;
    /**
     * The filters last applied (category, brand list, price range, attributes). The sort toggles
     * and load-more resend them unchanged.
     */
    private String pinlei = "";
    private String pinpai = "";
    private String info = "";
    private String price = "";
    private StringBuffer infoBuffer;
    /**
     * Keyword delivered to an existing instance through onNewIntent. initRes uses it only when
     * serchKey is null.
     */
    private String serchKeyTwo;

    @Override
    public M createModel() {
        return (M) new SerchDetailsActivityModel();
    }

    @Override
    public P createPersenter() {
        // Keeps a typed reference so the activity can call getSerchData and getSelectData
        // directly. The context is set before the presenter is handed back.
        mPersenter = new SerchDetailsActivityPersenter();
        mPersenter.initContext(this);
        return (P) mPersenter;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only stores the keyword; it does not start a search.
        serchKeyTwo = intent.getStringExtra("serchKey");
    }

    @Override
    public void initData() {
        super.initData();
        AppStatusBarUtil.setStatusBarColor(this, R.color.f23f08);

        initView();
    }

    /**
     * Scrolls so that item n comes into view. If n is at or before the first visible item, or
     * after the last one, it jumps with scrollToPosition. If n is already visible, it scrolls by
     * that child's top offset so n reaches the top. Example: with items 3 to 8 visible and n = 5,
     * child index 2's top is used.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    /**
     * Drops the category, brand and attribute filters but keeps price. It then requests the
     * current page with allSort "1" and reloads the drawer options for the keyword.
     */
    private void initRes() {
        pinlei = "";
        pinpai = "";
        info = "";
        if (serchKey == null) {
            if (serchKeyTwo != null) {
                serchKey = serchKeyTwo;
            }
        }
        if (serchKey != null) {
            mTxtSerch.setText(serchKey);
            doSerchHttp(page + "", serchKey, "", "", "", "", "", "", "1", "");
        }

        mPersenter.getSelectData(HttpModel.select_filter + "?searchKey=" + Uri.encode(serchKey));
    }

    /**
     * Builds the result query. Text values are passed through Uri.encode; page, hot, xin, price
     * and allSort are appended raw. Example: page "1", key "shoe", allSort "1", rest "" gives
     * "searchKey=shoe&page=1&pinLei=&pinPai=&hot=&xin=&price=&quJian=&allSort=1&info=". Callers
     * pass jia as price and the "[min,max]" range as quJian.
     */
    public void doSerchHttp(String page, String searchKey, String pinLei, String pinPai, String hot, String xin, String price, String quJian, String allSort, String info) {
        StringBuffer url = new StringBuffer();
        url.append("searchKey=" + Uri.encode(searchKey))
                .append("&page=" + page)
                .append("&pinLei=" + Uri.encode(pinLei))
                .append("&pinPai=" + Uri.encode(pinPai))
                .append("&hot=" + hot)
                .append("&xin=" + xin)
                .append("&price=" + price)
                .append("&quJian=" + Uri.encode(quJian))
                .append("&allSort=" + allSort)
                .append("&info=" + Uri.encode(info));
        mPersenter.getSerchData(HttpModel.agent_filterResult+"?" + url.toString());
    }

    private void initView() {
        mTxtSerch = (TextView) getView(R.id.txt_serch);
        mEdmin = (EditText) getView(R.id.newGoods_edt_min);
        mEdmax = (EditText) getView(R.id.newGoods_edt_max);
        mIvFlag = (RelativeLayout) getView(R.id.myorder_rel);
        recyList = (RecyclerView) getView(R.id.recy_list);
        mTxtHot = (TextView) getView(R.id.hy_hot_tv1);
        mTxtNew = (TextView) getView(R.id.hy_new_tv1);
        mIvPrice = (ImageView) getView(R.id.hy_price_img1);
        mSmartRefresh = (SmartRefreshLayout) getView(R.id.smartReff);
        mDrawerLayout = (DrawerLayout) getView(R.id.drawerLayout);
        // Pull-to-refresh is off; only load-more paging is used.
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setOnLoadmoreListener(this);
        // Routes every listed view's taps to onClick.
        setClick(this, R.id.newGoods_clearBtn, R.id.txt_serch, R.id.hy_hotRel1, R.id.hy_newRel1, R.id.hy_priceRel1, R.id.hy_xuanRel1, R.id.rl_left, R.id.newGoods_xuanBtn);

        linearLayoutManager = new LinearLayoutManager(this);

        recyList.setLayoutManager(linearLayoutManager);
        mSerchDetailsAdapter = new SerchDetailsAdapter(this);
        mSerchDetailsAdapter.setListener(this);
        recyList.setAdapter(mSerchDetailsAdapter);


        //拼接多选的品牌
        pinpaiBuffer = new StringBuffer();
        infoBuffer = new StringBuffer();

//初始化品类
        mGoodPinleisViewGroup = (MyGridView) getView(R.id.newGoods_pinlei_group);
        // Records the tapped category's index and value, then refetches the options filtered by
        // that category. The selection highlight is applied when those options arrive in
        // setLeftMessage.
        mGoodPinleisViewGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                pinpeiPrint = i;

                pinlei = pinleiEntitys.get(i).getValue();

                goSetLeftData(pinleiEntitys.get(i).getValue());

            }
        });

        //初始化品牌
        mGoodPinpaiViewGroup = (MyGridView) getView(R.id.newGoods_pinpai_group);
        // Position 0 is an exclusive option: tapping it selects only itself. Any other position
        // toggles itself and clears position 0. Example: tapping 2 and then 3 selects both;
        // tapping 0 then leaves only 0. The choices live in the beans and are read when the filter
        // is confirmed.
        mGoodPinpaiViewGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    for (int j = 0; j < pinpaiEntitys.size(); j++) {
                        if (j == 0) {
                            pinpaiEntitys.get(j).setSelect(true);
                        } else {
                            pinpaiEntitys.get(j).setSelect(false);
                        }
                    }

                } else {

                    pinpaiEntitys.get(0).setSelect(false);

                    if (pinpaiEntitys.get(i).isSelect() == true) {
                        pinpaiEntitys.get(i).setSelect(false);
                    } else {
                        pinpaiEntitys.get(i).setSelect(true);
                    }
                }
                mLeftPinpai.setList(pinpaiEntitys);
            }
        });

//初始化所有组装的边缘数据
        mPullList = (PullList) getView(R.id.newGoods_xuan_list);

        mDrawerLayout = (DrawerLayout) getView(R.id.drawerLayout);

        mLeftPinlei = new LeftPinleiAdapter(this);
        mLeftPinpai = new LeftPinPaiAdapter(this);
        mLeftDrawAdapter = new LeftDrawLayoutDAdapter(this);

        // Attribute taps in the drawer list come back through BackData.
        mLeftDrawAdapter.setListener(this);


        mGoodPinleisViewGroup.setAdapter(mLeftPinlei);
        mGoodPinpaiViewGroup.setAdapter(mLeftPinpai);
        mPullList.setAdapter(mLeftDrawAdapter);

    }

    @Override
    public void backSerchData(String data) {
        // A response wrapped in parentheses has one character cut off on each side before
        // parsing. For example, "({...})" becomes "{...}".
        if (data.startsWith("(") && data.endsWith(")")) {
            setMessage(data.substring(1, data.length() - 1));
        } else {
            setMessage(data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When "isUpdata" is set, the row whose id equals "pic_id" gets the image "pic". The keys
        // are then cleared so the patch runs once.
        boolean isUpdata = (boolean) SpUtil.getSpData(this,"isUpdata",false);
        if(isUpdata){
            String pic_id = (String) SpUtil.getSpData(this,"pic_id","");
            if(!pic_id.equals("")){
                String pic = (String) SpUtil.getSpData(this,"pic","");
                for (int i = 0; i < serchDatas.size(); i++) {
                    if(serchDatas.get(i).getId().equals(pic_id)){
                        serchDatas.get(i).setImg(pic);
                    }
                }
                mSerchDetailsAdapter.setList(serchDatas);
                SpUtil.saveData(this,"pic_id","");
                SpUtil.saveData(this,"pic","");
            }
            SpUtil.saveData(this,"isUpdata",false);
        }else {
            // With "desc" false, scroll, paging, lists, sort toggles and their visuals are reset,
            // and the search reruns for the "serch" keyword. "desc" is cleared afterward, so a
            // true value skips only one reset.
            boolean order = (boolean) SpUtil.getSpData(this, "desc", false);
            if (!order) {
                MoveToPosition(linearLayoutManager, recyList, 0);
                page = 1;
                serchKey = (String) SpUtil.getSpData(this, "serch", "");
                serchDatas.clear();
                pinleiEntitys.clear();
                pinpaiEntitys.clear();
                infoEntitys.clear();
                hot = 0;
                xin = 0;
                jia = 0;
                mTxtHot.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                mTxtNew.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                mIvPrice.setImageResource(R.drawable.hy_price_default_img);

                initRes();
            }
            SpUtil.saveData(this,"desc",false);

        }

    }

    @Override
    public void backSelectData(String data) {
        if (data.startsWith("(") && data.endsWith(")")) {
            setLeftMessage(data.substring(1, data.length() - 1));
        } else {
            setLeftMessage(data);
        }
    }

    /**
     * Appends the page's rows rather than replacing them, so callers must clear serchDatas before
     * a page-1 request.
     */
    public void setMessage(String json) {
        SerchDetailsEntity mSerchDetailsEntity = new Gson().fromJson(json, SerchDetailsEntity.class);
        mAllPage = mSerchDetailsEntity.getAllpage();
        if (mSerchDetailsEntity.getAllpage() == 0) {
            mIvFlag.setVisibility(View.VISIBLE);
        } else {
            mIvFlag.setVisibility(View.GONE);
        }

        for (int i = 0; i < mSerchDetailsEntity.getInfo().size(); i++) {
            serchDatas.add(mSerchDetailsEntity.getInfo().get(i));

        }
        mSerchDetailsAdapter.setList(serchDatas);
    }

    @SuppressLint({"ResourceAsColor", "NewApi"})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hy_hotRel1:
                // Toggles hot between 0 and 1 and requests page 1 sorted by hot alone, with xin
                // and price empty. The new and price toggles and their visuals are then reset.
                page = 1;
                serchDatas.clear();
                if (hot == 0) {
                    hot = 1;
                    mTxtHot.setTextColor(getResources().getColor(R.color.h000));
                } else if (hot == 1) {
                    hot = 0;
                    mTxtHot.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                }
                doSerchHttp(page + "", serchKey, pinlei, pinpai, hot + "", "", "", price, "", info);
                xin = 0;
                jia = 0;
                mIvPrice.setImageResource(R.drawable.hy_price_default_img);
                mTxtNew.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                serchDatas.clear();
                MoveToPosition(linearLayoutManager, recyList, 0);
                break;
            // Same as the hot branch but for xin; hot and jia are reset afterward.
            case R.id.hy_newRel1:
                page = 1;
                serchDatas.clear();
                if (xin == 0) {
                    xin = 1;
                    mTxtNew.setTextColor(getResources().getColor(R.color.h000));
                } else if (xin == 1) {
                    xin = 0;
                    mTxtNew.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                }
                doSerchHttp(page + "", serchKey, pinlei, pinpai, "", xin + "", "", price, "", info);
                hot = 0;
                jia = 0;
                mIvPrice.setImageResource(R.drawable.hy_price_default_img);
                mTxtHot.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                serchDatas.clear();
                MoveToPosition(linearLayoutManager, recyList, 0);
                break;
            case R.id.hy_priceRel1:
                page = 1;
                serchDatas.clear();
                // The price icon follows the state: 2 shows the up image, 1 the down image, 0 the
                // default.
                if (jia == 0) {
                    jia = 2;
                    mIvPrice.setImageResource(R.drawable.hy_price_up_img);
                } else if (jia == 1) {
                    jia = 0;
                    mIvPrice.setImageResource(R.drawable.hy_price_default_img);
                } else if (jia == 2) {
                    jia = 1;
                    mIvPrice.setImageResource(R.drawable.hy_price_down_img);
                }
                doSerchHttp(page + "", serchKey, pinlei, pinpai, "", "", jia + "", price, "", info);
                // Only the hot and new colours are reset here; the hot and xin values are left as
                // they were.
                mTxtHot.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                mTxtNew.setTextColor(getResources().getColor(R.color.hy_shaixuan_default_color));
                serchDatas.clear();
                MoveToPosition(linearLayoutManager, recyList, 0);
                break;
            case R.id.hy_xuanRel1:
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            // Clears the price inputs, attribute selections and brand filter, and sets the
            // category back to "1" at index 0. It then reloads the options so the first category
            // shows as selected. No search is run until the filter is confirmed.
            case R.id.newGoods_clearBtn:

                mEdmin.setText("");
                mEdmax.setText("");
                infoEntitys.clear();
                backDatas.clear();
                info = "";
                pinpai = "";
                pinpeiPrint = 0;
                pinlei = "1";
                mPersenter.getSelectData(HttpModel.select_filter + "?searchKey=" + Uri.encode(serchKey));
                break;
            case R.id.newGoods_xuanBtn:
                mDrawerLayout.closeDrawers();


                // The brand string is rebuilt from the selection flags on each confirm. Example:
                // brands "3" and "7" selected give "3,7,", which becomes "[3,7,]" with the
                // trailing comma kept.
                pinpaiBuffer.setLength(0);

                for (LeftDrawLayoutEntity.PinPaiBean p : pinpaiEntitys) {
                    if (p.isSelect()) {
                        pinpaiBuffer.append(p.getValue() + ",");
                    }
                }


                // Each attribute group becomes "{type:[v1,v2,]},". Example: type "c" with value
                // "5" gives info "[{c:[5,]},]". infoBuffer is emptied only at the end of this
                // branch.
                for (int i = 0; i < backDatas.size(); i++) {
                    infoBuffer.append("{" + backDatas.get(i).type + ":" + "[");
                    for (int j = 0; j < backDatas.get(i).datas.size(); j++) {
                        infoBuffer.append(backDatas.get(i).datas.get(j) + ",");
                    }
                    infoBuffer.append("]}" + ",");
                }

                serchDatas.clear();

                page = 1;
                serchKey = mTxtSerch.getText().toString().trim();
                String pinpai1 = "";
                if (pinpaiBuffer.toString().equals("")) {
                    pinpai1 = "";
                } else {
                    pinpai1 = pinpaiBuffer.toString();
                    pinpai1 = "[" + pinpai1 + "]";
                }

                String info1 = "";
                if (infoBuffer.toString().equals("")) {
                    info1 = "";
                } else {
                    info1 = infoBuffer.toString();
                    info1 = "[" + info1 + "]";
                }
                String pinnei = "";
                String pin = "";
                String price = "";
                String allmax = "";
                // Empty bounds become "0". If both are "0", no range is sent; otherwise the range
                // is "[min,max]". Example: min "10" and an empty max give "[10,0]".
                if (mEdmin.getText().toString().trim().equals("")) {
                    pin = "0";
                } else {
                    pin = mEdmin.getText().toString().trim();
                }

                if (mEdmax.getText().toString().trim().equals("")) {
                    allmax = "0";
                } else {
                    allmax = mEdmax.getText().toString().trim();

                }
                if (allmax.equals("0") && pin.equals("0")) {
                    price = "";
                } else {
                    price = "[" + pin + "," + allmax + "]";
                }
                // An empty category is replaced by "1".
                if (pinlei.equals("")) {
                    pinnei = "1";
                } else {
                    pinnei = pinlei;
                }
                // Stored in the fields so that the sort toggles and load-more reuse these filters.
                pinlei=pinnei;
                pinpai = pinpai1;
                this.price = price;
                info = info1;
                // Sends the current sort flags, then sets hot, xin and jia to 1. Later load-more
                // requests therefore send 1 for each, and the next tap on hot or new toggles from
                // 1 to 0.
                doSerchHttp(page + "", serchKey, pinnei, pinpai1, hot + "", xin + "", jia + "", price, "", info1);
                hot = 1;
                xin = 1;
                jia = 1;
                infoBuffer.setLength(0);
                MoveToPosition(linearLayoutManager, recyList, 0);
                break;
            case R.id.rl_left:
                finish();
                break;
            case R.id.txt_serch:
                //开启跳转动画
                Intent intent = new Intent(this, GoodsSelectActivity
                        .class);
                // Passes the current keyword under "content" and opens the search screen with a
                // shared-element transition.
                intent.putExtra("content", mTxtSerch.getText().toString().trim());
                startActivity(intent, ActivityOptions
                        .makeSceneTransitionAnimation(this).toBundle());
                break;
            default:
                break;
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (mAllPage > page) {
            page++;
            doSerchHttp(page + "", serchKey, pinlei, pinpai, hot + "", xin + "", jia + "", price, "", info);
        } else {

            toase("已经到底了", Toast.LENGTH_LONG);
        }
        mSmartRefresh.finishLoadmore();
    }


    /**
     * The category value is appended unencoded, while the keyword is encoded.
     */
    private void goSetLeftData(String value) {
        mPersenter.getSelectData(HttpModel.select_filter + "?pinLei=" + value + "&searchKey=" + Uri.encode(serchKey));
    }


    @Override
    public void BackData(boolean isDelete, String type, String accessId) {
        if (isDelete == false) {
            if (backDatas.size() == 0) {
                BackDataEntity mBackDataEntity = new BackDataEntity();
                mBackDataEntity.type = type;
                mBackDataEntity.datas.add(accessId);
                backDatas.add(mBackDataEntity);
            } else {
                for (int i = 0; i < backDatas.size(); i++) {
                    if (type.equals(backDatas.get(i).type)) {
                        for (int j = 0; j < backDatas.get(i).datas.size(); j++) {
                            if (accessId.equals(backDatas.get(i).datas.get(j))) {
                                deleteOr();
                                return;
                            }
                        }
                        backDatas.get(i).datas.add(accessId);
                    }
                }
                deleteOr();
                // Adding "9999" replaces all groups with a single group holding only it. Any other
                // value that had no group of its type gets a new group.
                if (accessId.equals("9999")) {
                    backDatas.clear();
                    BackDataEntity mBackDataEntity = new BackDataEntity();
                    mBackDataEntity.type = type;
                    mBackDataEntity.datas.add(accessId);
                    backDatas.add(mBackDataEntity);
                } else {
                    for (int i = 0; i < backDatas.size(); i++) {
                        if (type.equals(backDatas.get(i).type)) {
                            deleteOr();
                            return;
                        }
                    }
                    BackDataEntity mBackDataEntity = new BackDataEntity();
                    mBackDataEntity.type = type;
                    mBackDataEntity.datas.add(accessId);
                    backDatas.add(mBackDataEntity);
                }
            }
        } else if (isDelete) {
            if (backDatas.size() > 0) {
                for (int i = 0; i < backDatas.size(); i++) {
                    if (type.equals(backDatas.get(i).type)) {
                        for (int j = 0; j < backDatas.get(i).datas.size(); j++) {

                            if (accessId.equals(backDatas.get(i).datas.get(j))) {
                                backDatas.get(i).datas.remove(j);
                            }

                        }
                        if (backDatas.get(i).datas.size() == 0) {
                            backDatas.remove(i);
                        }
                    }

                }
            }
        }
    }

    /**
     * Removes "9999" values from the groups. Groups left empty are kept.
     */
    private void deleteOr() {
        for (int i = 0; i < backDatas.size(); i++) {
            for (int j = 0; j < backDatas.get(i).datas.size(); j++) {
                if (backDatas.get(i).datas.get(j).equals("9999")) {
                    backDatas.get(i).datas.remove(j);
                }
            }
        }

    }


    /**
     * Replaces all three option lists with the parsed ones. Only the category at pinpeiPrint is
     * marked selected; brand selection comes from the response as parsed.
     */
    public void setLeftMessage(String json) {
        LeftDrawLayoutEntity mLeftDrawLayoutEntity = new Gson().fromJson(json, LeftDrawLayoutEntity.class);
        pinpaiEntitys = mLeftDrawLayoutEntity.getPinPai();
        pinleiEntitys = mLeftDrawLayoutEntity.getPinLei();
        infoEntitys = mLeftDrawLayoutEntity.getInfo();
        for (int i = 0; i < pinleiEntitys.size(); i++) {
            if (pinpeiPrint == i) {
                pinleiEntitys.get(i).setSelect(true);
            } else {
                pinleiEntitys.get(i).setSelect(false);
            }
        }
        mLeftPinlei.setList(pinleiEntitys);
        mLeftPinpai.setList(pinpaiEntitys);
        mLeftDrawAdapter.setList(infoEntitys);
    }

    @Override
    public void backData(String key, String position, String flag) {
        switch (flag) {
            case "0":
                serchDatas.get(Integer.parseInt(position)).setFlag("0");
                mSerchDetailsAdapter.setList(serchDatas);
                break;
            case "1":
                serchDatas.get(Integer.parseInt(position)).setFlag("1");
                mSerchDetailsAdapter.setList(serchDatas);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the stored keyword, so onResume in a later instance reads an empty keyword unless
        // it is saved again.
        SpUtil.saveData(this, "serch", "");

        super.onDestroy();
    }

    @Override
    public V createView() {
        return (V) this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_serch_details;
    }
}
