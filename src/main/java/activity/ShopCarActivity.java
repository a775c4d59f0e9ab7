/*
 * Shows the shopping cart as a paged list, keeps a running total price and piece count for the
 * selected items, and sends delete, quantity-change and checkout actions. initData wires the views
 * and refresh listeners, subscribes to LiveDataBus events posted under ShoppingFragment's class
 * name, and loads page 1. Server replies come back through Success, routed by request code. The
 * totals in allPrice and allNum are either adjusted step by step from adapter events or rebuilt
 * from datas. datas collects every loaded page and is the list the adapter shows; deletes holds
 * the ids waiting for a delete reply.
 */
package activity;

import adapter.ShoppingCarAdapter;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.ErrorEntity;
import bean.LiveDataEntity;
import bean.ShoppingCarEntity;

import com.example.xyh.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import contract.IContract;

import fragment.ShoppingFragment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import net.HttpHelper;

import newbeas.BaseActivity;
import newbeas.BasePersenter;

import newutils.AppStatusBarUtil;
import newutils.SpUtil;

import utils.LiveDataBus;

/**
 * The generic parameters only satisfy BaseActivity: createView casts the activity itself to V, and
 * createModel and createPersenter return null, so every server call goes through HttpHelper with
 * this activity as the listener.
 */
public class ShopCarActivity<M extends IContract.Model,V extends IContract.View,P extends BasePersenter<M,V>> extends BaseActivity<M,V,P> implements HttpHelper.HttpListener, OnRefreshListener, OnLoadmoreListener, Observer<LiveDataEntity>, View.OnClickListener{
    /**
     * Request codes tell replies apart in Success; GET_CHANGE_NUM has no branch there, so its
     * replies are ignored.
     */
    private static final int GET_CAR_CONTENT = 0x123;
    private static final int GET_DELETE_SHOP = 0x124;
    private static final int GET_CHANGE_NUM = 0x125;

    //页数
    private int page = 1;
    /**
     * Total page count from the last successful list reply; onLoadmore only asks for another page
     * while allPage is greater than page.
     */
    private int allPage = 1;
    /**
     * Piece count shown on the checkout button; each selected line adds its count, not 1, except
     * in the incremental select and deselect cases.
     */
    private int allNum = 0;
    private double allPrice = 0;
    /**
     * Every loaded page, appended in order; doRefreshHttp is the only place it is emptied before a
     * reload.
     */
    private List<ShoppingCarEntity.Info> datas = new ArrayList<>();
    /**
     * Scratch list for one checkout attempt, filled and cleared inside toOrderFormData.
     */
    private List<ShoppingCarEntity.Info> orderList = new ArrayList<>();
    /**
     * Ids sent in the last delete request; delectItem removes them from datas when the server
     * confirms.
     */
    private List<String> deletes = new ArrayList<>();
    /**
     * True means the next tap on the select-all icon selects everything; doRefreshHttp resets it
     * together with the car_no icon.
     */
    private boolean isSelectAllFlag = true;

    private SmartRefreshLayout smartLayout;
    private RecyclerView mRecyList;
    private TextView mTxtManager;
    private ImageView mIvSelect;
    private TextView mTxtAountPrice;
    private RelativeLayout rlFlag;
    private TextView mTxtAountNum;
    private ShoppingCarAdapter mShopAdapter;
    /**
     * Running count of removed lines for the life of this activity, saved under "delete_num" after
     * each confirmed delete.
     */
    int deleteNum = 0;
    /**
     * Set when OrderActivity is opened so that the next onResume reloads the cart once.
     */
    private boolean isToOrder = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopcar_layout;
    }

    @Override
    public V createView() {
        return (V) this;
    }

    @Override
    public void initData() {
        super.initData();
        AppStatusBarUtil.setTranslucentStatus(this);
        //init
        smartLayout = (SmartRefreshLayout) getView(R.id.smart_refresh);
        mTxtAountPrice = (TextView) getView(R.id.txt_acount_price);
        rlFlag = (RelativeLayout) getView(R.id.myorder_rel);
        mTxtAountNum = (TextView) getView(R.id.txt_acount_num);
        mTxtAountPrice = (TextView) getView(R.id.txt_acount_price);
        mTxtManager = (TextView) getView(R.id.txt_manager);
        mIvSelect = (ImageView) getView(R.id.iv_select_all);
        //click
        setClick(this,R.id.txt_manager,R.id.iv_back,R.id.iv_select_all,R.id.txt_acount_num);
        //下拉和上拉
        smartLayout.setOnRefreshListener(this);
        smartLayout.setOnLoadmoreListener(this);
        mRecyList = (RecyclerView) getView(R.id.recy_list);
        mRecyList.setLayoutManager(new LinearLayoutManager(this));
        mShopAdapter = new ShoppingCarAdapter(this);
        mShopAdapter.setFlag(0);
        mRecyList.setAdapter(mShopAdapter);
        //接收消息
        LiveDataBus.get()
                .with(ShoppingFragment.class.getName(), LiveDataEntity.class)
                .observe(this,this);
        //首次加载数据
        doRefreshHttp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload runs only after a checkout screen was opened; clearing the flag keeps
        // ordinary resumes from refetching.
        if (isToOrder) doRefreshHttp();
        isToOrder = false;
    }

    /*重置统计并重新加载第一页数据*/
    private void doRefreshHttp() {
        // Everything is reset before page 1 is requested, because toShoppingData appends to datas
        // and would otherwise duplicate the lines already shown.
        allPrice = 0;
        allNum = 0;
        datas.clear();
        orderList.clear();
        deletes.clear();
        mTxtAountNum.setText("去结算(0)");
        mTxtAountPrice.setText("合计：0.00");
        isSelectAllFlag = true;
        mIvSelect.setImageResource(R.drawable.car_no);
        page =1;
        HttpHelper.getInstents(this).get(GET_CAR_CONTENT,HttpModel.buyCar_List_Get+"?page="+page,true)
                .result(this);
    }

    @Override
    public void Success(String s, int requestCode) {
        switch (requestCode){
            case GET_CAR_CONTENT:
                toShoppingData(s);
                break;
            case GET_DELETE_SHOP:
                toDeleteShopData(s);
                break;
        }
    }

    /**
     * Replies starting with "(" and ending with ")" are treated as wrapped: the first and last characters are dropped
     * before parsing, so "(...)" becomes "...". Only the unwrapped branch shows the success toast.
     */
    private void toDeleteShopData(String s) {
        if (s.startsWith("(") && s.endsWith(")")) {
            String substring = s.substring(1, s.length() - 1);
            ErrorEntity errorEntity = new Gson().fromJson(substring, ErrorEntity.class);
            // ErrorEntity carries err as a string, so success is the text "0"; ShoppingCarEntity
            // compares an int instead.
            if (errorEntity.getErr().equals("0")){
                // Lines are removed before the totals are rebuilt, so deleted items drop out of
                // the sum.
                delectItem();
                totalAllData();
            }else {
                toase("删除失败",Toast.LENGTH_LONG);
            }
        } else {
            ErrorEntity errorEntity = new Gson().fromJson(s, ErrorEntity.class);
            if (errorEntity.getErr().equals("0")){
                toase("删除成功",Toast.LENGTH_LONG);
                delectItem();
                totalAllData();
            }else {
                toase("删除失败",Toast.LENGTH_LONG);
            }
        }
    }
    private void toShoppingData(String s) {
        if (s.startsWith("(") && s.endsWith(")")) {
            String substring = s.substring(1, s.length() - 1);
            ShoppingCarEntity shopCar = new Gson().fromJson(substring, ShoppingCarEntity.class);
            if (shopCar.getErr() == 0) {
                allPage = shopCar.getAllpage();
                // An allpage of 0 means the cart is empty, so the empty-state layout rlFlag is
                // shown; only this wrapped branch toggles it.
                if (shopCar.getAllpage() == 0) {
                    rlFlag.setVisibility(View.VISIBLE);
                } else {
                    rlFlag.setVisibility(View.GONE);
                }
                // Items are appended, so a page-3 reply lands after pages 1 and 2 in datas.
                datas.addAll(shopCar.getInfo());
                mShopAdapter.setList(datas);
            } else if (page > 1) {
                // Undoes the increment made in onLoadmore, so the next pull-up asks for the same
                // page again; page 1 is never decremented.
                page--;
            }
        } else {
            ShoppingCarEntity shopCar = new Gson().fromJson(s, ShoppingCarEntity.class);
            if (shopCar.getErr() == 0) {
                allPage = shopCar.getAllpage();
                datas.addAll(shopCar.getInfo());
                mShopAdapter.setList(datas);
            } else if (page > 1) {
                page--;
            }
        }
    }

    /*下拉刷新*/
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        doRefreshHttp();
        smartLayout.finishRefresh();
    }

    /*上拉加载*/
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Example: with allPage 3 and page 2, page becomes 3 and page 3 is requested; at page 3
        // only the "no more data" toast appears.
        if (allPage > page) {
            ++page;
            HttpHelper.getInstents(this).get(GET_CAR_CONTENT, HttpModel.buyCar_List_Get + "?page=" + page,false)
                    .result(this);
        } else {
            toase("没有更多数据了~",Toast.LENGTH_LONG);
        }
        smartLayout.finishLoadmore();
    }

    @Override
    public void Error(String s) {
        // Error carries no request code, so any failed request empties the pending delete ids, and
        // a later delete reply cannot remove stale lines.
        deletes.clear();
        toase("网络请求失败",Toast.LENGTH_LONG);
    }

    /*接收item商品的选择框数据和点击+，—事件*/
    @Override
    public void onChanged(@Nullable LiveDataEntity shoppingCarEntity) {
        switch (shoppingCarEntity.getType()){
            // Select and deselect add or remove one unit price and one piece. The
            // SELECT_TRUE_SHOPPING and SELECT_FALSE_SHOPPING cases use price times count instead.
            case ShoppingCarAdapter.SELECT_ADD_SHOPPING://select 选中
                accountData(0,(ShoppingCarEntity.Info) shoppingCarEntity.getModel());
                break;
            case ShoppingCarAdapter.SELECT_CLOSE_SHOPPING://select 去掉选中
                accountData(1,(ShoppingCarEntity.Info) shoppingCarEntity.getModel());
                break;
            // Sends the new count but does not recompute totals. PUTNUM_FLAG also recomputes when
            // the item is selected. Success has no branch for GET_CHANGE_NUM, so replies to this
            // request leave local state unchanged.
            case ShoppingCarAdapter.CHANGE_NUM:
                // The count is read from the model that the adapter sent, so it is the count after
                // the + or − tap.
                HttpHelper.getInstents(this)
                        .get(GET_CHANGE_NUM,HttpModel.buy_edit_get+"?goodsId="+((ShoppingCarEntity.Info) shoppingCarEntity.getModel()).getId()+"&buyCount="+
                                ((ShoppingCarEntity.Info) shoppingCarEntity.getModel()).getCount(),true)
                        .result(this);
                break;
            case ShoppingCarAdapter.PUTNUM_FLAG:
                //修改数量的监听
                HttpHelper.getInstents(this)
                        .get(GET_CHANGE_NUM,HttpModel.buy_edit_get+"?goodsId="+((ShoppingCarEntity.Info) shoppingCarEntity.getModel()).getId()+"&buyCount="+
                                ((ShoppingCarEntity.Info) shoppingCarEntity.getModel()).getCount(),true)
                        .result(this);
                // Totals are rebuilt from local data right away, without waiting for the server
                // reply.
                putNum((ShoppingCarEntity.Info) shoppingCarEntity.getModel());
                break;
            case ShoppingCarAdapter.SELECT_TRUE_SHOPPING:
                //注册合计点击事件
                accountData(2,(ShoppingCarEntity.Info) shoppingCarEntity.getModel());
                break;
            case ShoppingCarAdapter.SELECT_FALSE_SHOPPING:
                //取消合计点击事件
                accountData(3,(ShoppingCarEntity.Info) shoppingCarEntity.getModel());
                break;
        }
    }

    //修改总价
    private void putNum(ShoppingCarEntity.Info model) {
        if (model.isSelect()){
            totalAllData();
        }
    }

    /**
     * Mode 0 adds one unit and 1 removes one; 2 and 3 add or remove price times count. For
     * example, price "12.50" with count "3" in mode 2 adds 37.5 to allPrice and 3 to allNum.
     * Unlike totalAllData, no mode checks the style.
     */
    private void accountData(int i, ShoppingCarEntity.Info info) {
        switch (i){
            case 0:
                allPrice += Double.parseDouble(info.getPrice());
                allNum++;
                break;
            case 1:
                allPrice -= Double.parseDouble(info.getPrice());
                allNum--;
                break;
            case 2:
                allPrice += Double.parseDouble(info.getPrice())*(double) Integer.parseInt(info.getCount());
                allNum += Integer.parseInt(info.getCount());
                break;
            case 3:
                allPrice -= Double.parseDouble(info.getPrice())*(double) Integer.parseInt(info.getCount());
                allNum -= Integer.parseInt(info.getCount());
                break;
        }
        // BigDecimal.valueOf goes through Double.toString, and HALF_UP to two places turns a
        // drifted sum such as 0.30000000000000004 into 0.30 for display.
        BigDecimal bg = BigDecimal.valueOf(allPrice);
        BigDecimal big = bg.setScale(2, RoundingMode.HALF_UP);
        mTxtAountPrice.setText("合计：" + big);
        mTxtAountNum.setText("去结算(" + allNum + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.txt_manager:
                //管理按钮,现在是删除
                doDeleteHttp();
                break;
            case R.id.txt_acount_num:
                toOrderFormData();
                break;
            case R.id.iv_select_all:
                // When the flag is true, clearOrAddSelect(false) selects every line and the icon
                // switches to car_yes; the other way clears every selection and shows car_no.
                if (isSelectAllFlag){
                    clearOrAddSelect(false);
                    mIvSelect.setImageResource(R.drawable.car_yes);
                }else{
                    clearOrAddSelect(true);
                    mIvSelect.setImageResource(R.drawable.car_no);
                }
                isSelectAllFlag = !isSelectAllFlag;
                break;
        }
    }

    //结算
    private void toOrderFormData() {
        for (ShoppingCarEntity.Info info : datas){
            if (info.isSelect()){
                // Style "2" lines are skipped here just as in the totals, so they can be selected
                // but never reach the order.
                if (info.getStyle().equals("2")){
                    continue;
                }
                orderList.add(info);
            }
        }
        if (orderList.size() == 0){
            toase("您还没有选择商品~",Toast.LENGTH_LONG);
        }else{
            Intent intent = new Intent(this, OrderActivity.class);
            // orderList is an ArrayList, which is Serializable, so it can travel as the "data"
            // extra.
            intent.putExtra("data", (Serializable) orderList);
            intent.putExtra("flag", "huoyuan");
            startActivity(intent);
            isToOrder = true;
        }
        // Cleared on both paths, so each checkout tap rebuilds the list from the current
        // selection.
        orderList.clear();
    }

    //删除接口请求
    private void doDeleteHttp() {
        // Ids and counts are joined with a trailing "|" after each entry, and every count is 0.
        // For example, ids 5 and 9 give goodsId=5|9|&buyCount=0|0| on the same endpoint that
        // quantity changes use. If nothing is selected, the request still goes out with empty
        // values.
        StringBuilder goodsIds = new StringBuilder();
        StringBuilder buyCounts = new StringBuilder();
        deletes.clear();
        for (int i = 0;i<datas.size();i++){
            if (datas.get(i).isSelect()){
                // Recorded so that only the lines sent in this request are removed when the reply
                // says err "0".
                deletes.add(datas.get(i).getId());
                goodsIds.append(datas.get(i).getId()).append("|");
                buyCounts.append(0).append("|");
            }
        }
        HttpHelper.getInstents(this)
                .get(GET_DELETE_SHOP,HttpModel.buy_edit_get+"?goodsId="+goodsIds.toString()+"&buyCount="+buyCounts.toString(),true)
                .result(this);
    }

    /*注册取消删除事件*/
    private void clearOrAddDelete(boolean b) {
        for (int i = 0;i<datas.size();i++){
            if (b){
                if (datas.get(i).isSelect()){
                    datas.get(i).setSelect(false);
                }
            }else{
                datas.get(i).setSelect(true);
            }
        }
        mShopAdapter.notifyDataSetChanged();
    }

    private void delectItem() {
        //删除本地的数据和对应delete记录
        for (int i = datas.size()-1;i>=0;i--){
            for (String   delete : deletes){
                if (datas.get(i).getId().equals(delete)){
                    ++deleteNum;
                    datas.remove(i);
                    break;
                }
            }
        }
        mShopAdapter.setList(datas);
        deletes.clear();
        // The empty-state layout follows what is left locally after the removal.
        if (datas.size() == 0){
            rlFlag.setVisibility(View.VISIBLE);
        }else{
            rlFlag.setVisibility(View.GONE);
        }
        SpUtil.saveData(this,"delete_num",deleteNum);
    }

    //设置统计价格数据
    private void totalAllData() {
        // Rebuilt from scratch over datas, so it also repairs any drift left by the incremental
        // updates in accountData.
        allPrice = 0;
        allNum = 0;
        for (int i = 0;i<datas.size();i++){
            if (datas.get(i).isSelect()){
                if (datas.get(i).getStyle().equals("2")){
                    continue;
                }
                // Price is parsed as a decimal and count as an int, so a line with price "9.90"
                // and count "2" adds 19.8 and 2.
                allPrice += Double.parseDouble(datas.get(i).getPrice())*(double) Integer.parseInt(datas.get(i).getCount());
                allNum += Integer.parseInt(datas.get(i).getCount());
            }
        }

        BigDecimal bg = BigDecimal.valueOf(allPrice);
        BigDecimal big = bg.setScale(2, RoundingMode.HALF_UP);
        mTxtAountPrice.setText("合计：" + big);
        mTxtAountNum.setText("去结算(" + allNum + ")");
    }

    /*全选,反选*/
    private void clearOrAddSelect(boolean b) {
        // Like totalAllData, this sum skips items of style "2".
        allPrice=0;
        allNum=0;
        // With b true every line is deselected and the totals stay 0; with b false every line is
        // selected and the sums are built in the same pass.
        for (int i = 0;i<datas.size();i++){
            if (b){
                if (datas.get(i).isSelect()){
                    datas.get(i).setSelect(false);
                }
            }else{
                datas.get(i).setSelect(true);
                if (!datas.get(i).getStyle().equals("2")){
                    allPrice += Double.parseDouble(datas.get(i).getPrice())*(double) Integer.parseInt(datas.get(i).getCount());
                    allNum += Integer.parseInt(datas.get(i).getCount());
                }
            }
        }
        // The adapter is redrawn before the labels change, so the check marks follow the flags
        // that were just set.
        mShopAdapter.notifyDataSetChanged();
        BigDecimal bg = BigDecimal.valueOf(allPrice);
        BigDecimal big = bg.setScale(2, RoundingMode.HALF_UP);
        mTxtAountPrice.setText("合计：" + big);
        mTxtAountNum.setText("去结算(" + allNum + ")");
    }

    @Override
    public M createModel() {
        return null;
    }

    @Override
    public P createPersenter() {
        return null;
    }
}
