/*
 * Shows the user's shopping cart as a paged, refreshable RecyclerView with a running total of the
 * selected rows and a checkout button. Cart pages arrive through HttpHelper GET requests whose
 * replies reach Success keyed by request code; a reply wrapped in parentheses is unwrapped before
 * Gson parses it. Row events from the adapter arrive through a LiveDataBus channel named after
 * this class and adjust allPrice and allNum, which are shown rounded to two decimals. Selected
 * rows can be deleted on the server and then dropped from datas, or passed to OrderActivity;
 * returning from there triggers a reload in onResume.
 */
package fragment;

import activity.OrderActivity;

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

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import net.HttpHelper;

import newbeas.BaseFragment;
import newbeas.BasePersenter;

import utils.LiveDataBus;

/**
 * 我的购物车页面
 */

public class ShoppingFragment<M extends IContract.Model,V extends IContract.View,P extends BasePersenter> extends BaseFragment<M,V,P> implements HttpHelper.HttpListener, OnRefreshListener, OnLoadmoreListener, Observer<LiveDataEntity>, View.OnClickListener {
    //智能refreshLayout
    private SmartRefreshLayout smartLayout;
    //总价钱TextView
    private  TextView mTxtAountPrice;
    //合计数量
    private TextView mTxtAountNum;
    //管理
    private TextView mTxtManager;
    //底部布局
    private RelativeLayout mRlcloseBody;
    //数据列表recyclerView
    private RecyclerView mRecyList;
    //适配器
    private ShoppingCarAdapter mShopAdapter;
    //网络请求页
    private int page=1;
    //总页数
    private int allPage=1;
    //request 标识
    private static final int GET_CAR_CONTENT=291;
    //删除标识
    private static final int GET_DELETE_SHOP=292;
    //数量标识
    private static final int GET_CHANGE_NUM=293;
    //空数据布局
    private RelativeLayout rlFlag;
    //总数量标识
    private  int allNum=0;
    //总价标识
    private double allPrice=0.0;
    // 数据集合
    private List<ShoppingCarEntity.Info> datas=new ArrayList<>();
    //结算页面
    private  List<ShoppingCarEntity.Info> orderList=new ArrayList<>();
    //删除集合
    private List<String> deletes=new ArrayList<>();

    //全选
    private ImageView mIvSelect;
    //是否是全选
    private  boolean isSelectAllFlag =true;
    //是否去结算布局
    private  boolean isToOrder=false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_layout;
    }

    /**
     * Wires views and listeners once. The adapter gets flag 1, and this fragment observes the bus
     * with itself as the lifecycle owner, so LiveData delivers events only while the fragment is
     * active.
     */
    @Override
    public void initData() {
        super.initData();
        smartLayout = (SmartRefreshLayout) getView(R.id.smart_refresh);
        mTxtAountPrice = (TextView) getView(R.id.txt_acount_price);
        rlFlag= (RelativeLayout) getView(R.id.myorder_rel);
        mTxtAountNum = (TextView) getView(R.id.txt_acount_num);
        mRlcloseBody = (RelativeLayout) getView(R.id.rl_bottom);
        mTxtAountPrice = (TextView) getView(R.id.txt_acount_price);
        mTxtManager = (TextView) getView(R.id.txt_manager);
        mIvSelect = (ImageView) getView(R.id.iv_select_all);
        setClick(this,R.id.txt_manager,R.id.iv_select_all,R.id.txt_acount_num);

        smartLayout.setOnRefreshListener(this);
        smartLayout.setOnLoadmoreListener(this);

        mRecyList = (RecyclerView) getView(R.id.recy_list);
        mRecyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mShopAdapter = new ShoppingCarAdapter(getActivity());
        mShopAdapter.setFlag(1);
        mRecyList.setAdapter(mShopAdapter);
        LiveDataBus.get().with(ShoppingFragment.class.getName(),LiveDataEntity.class).observe(this,this);
    }

    /**
     * The cart reloads each time the fragment is shown again through show/hide.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden)
            doRefreshHttp();
    }

    /**
     * isToOrder is set only when checkout opens OrderActivity, so returning from it reloads the
     * cart once and other resumes do not.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(isToOrder)
            doRefreshHttp();
        isToOrder=false;
    }

    /**
     * Resets every total, list and selection state to match an empty cart before asking for page
     * 1, because toShoppingData appends to datas rather than replacing it. isSelectAllFlag goes
     * back to true, meaning the next select-all tap selects every row.
     */
    private void doRefreshHttp() {
        allPrice=0.0;
        allNum=0;
        datas.clear();
        orderList.clear();
        deletes.clear();
        mTxtAountNum.setText("去结算(0)");
        mTxtAountPrice.setText("合计：0.00");
        isSelectAllFlag =true;
        mIvSelect.setImageResource(R.drawable.car_no);
        page=1;
        HttpHelper.getInstents(getActivity()).get(GET_CAR_CONTENT,HttpModel.buyCar_List_Get+
                "?page="+page,false).result(this);
    }

    @Override
    public void Success(String result, int requestCode) {
        switch (requestCode){
            case GET_CAR_CONTENT:
                toShoppingData(result);
                break;
            case GET_DELETE_SHOP:
                toDeleteShopData(result);
                break;
            default:
        }
    }

    private void toDeleteShopData(String result) {
        // A body wrapped in "(" and ")" has its first and last character stripped before parsing. For
        // example ({"err":"0"}) becomes {"err":"0"}.
        if(result.startsWith("(") && result.endsWith(")")){
            String substring = result.substring(1, result.length() - 1);
            ErrorEntity errorEntity = new Gson().fromJson(substring, ErrorEntity.class);
            // Only err "0" counts as success; then the ids queued in deletes are removed locally
            // and the totals are recomputed from the rows still selected.
            if(errorEntity.getErr().equals("0")){
                toase("删除成功",Toast.LENGTH_LONG);
                delectItem();
                totalAllData();
            }else{
                toase("删除失败",Toast.LENGTH_LONG);
            }
        }else{
            ErrorEntity errorEntity = new Gson().fromJson(result, ErrorEntity.class);
            if(errorEntity.getErr().equals("0")){
                toase("删除成功",Toast.LENGTH_LONG);
                delectItem();
                totalAllData();
            }else{
                toase("删除失败",Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Each parsed page is appended to datas and the whole list is handed back to the adapter, so a
     * refresh must clear datas first.
     */
    private void toShoppingData(String result) {
        if(result.startsWith("(") && result.endsWith(")")){
            String substring = result.substring(1, result.length() - 1);
            ShoppingCarEntity shoppingCarEntity = new Gson().fromJson(substring, ShoppingCarEntity.class);
            if(shoppingCarEntity.getErr()==0){
                allPage=shoppingCarEntity.getAllpage();
                // allpage 0 from the server shows the empty-state layout, and the bottom bar is
                // hidden while datas has no rows.
                if(shoppingCarEntity.getAllpage()==0){
                    rlFlag.setVisibility(View.VISIBLE);
                }else{
                    rlFlag.setVisibility(View.GONE);
                }
                datas.addAll(shoppingCarEntity.getInfo());
                mShopAdapter.setList(datas);
                if(datas.size()==0){//没有数据
                    mRlcloseBody.setVisibility(View.GONE);
                }else{//有数据
                    mRlcloseBody.setVisibility(View.VISIBLE);
                }
            }
        }else{
            ShoppingCarEntity shoppingCarEntity = new Gson().fromJson(result, ShoppingCarEntity.class);
            if(shoppingCarEntity.getErr()==0){
                allPage=shoppingCarEntity.getAllpage();
                datas.addAll(shoppingCarEntity.getInfo());
                mShopAdapter.setList(datas);
            }
        }
    }

    /**
     * A failed request reported here clears the pending delete ids, so a failed delete leaves the
     * rows in place and the next delete starts from an empty list.
     */
    @Override
    public void Error(String error) {
        deletes.clear();
        toase("网络请求失败",Toast.LENGTH_LONG);
    }

    @Override
    public M createModel() {
        return null;
    }

    @Override
    public V createView() {
        return (V) this;
    }

    @Override
    public P createPersenter() {
        return null;
    }

    /**
     * The refresh indicator closes as soon as the request is queued, not when its reply arrives.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        doRefreshHttp();
        smartLayout.finishRefresh();
    }

    /**
     * Asks for the next page only while page is below allPage; with allPage 3 and page 3, it shows
     * the no-more toast and sends nothing.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if(allPage>page){
            page++;
            HttpHelper.getInstents(getActivity()).get(GET_CAR_CONTENT,HttpModel.buyCar_List_Get+
                    "?page="+page,false).result(this);
        }else{
            toase("没有更多数据了~",Toast.LENGTH_LONG);
        }
        smartLayout.finishLoadmore();
    }

    @Override
    public void onChanged(@Nullable LiveDataEntity liveData) {
        // SELECT_CLOSE_SHOPPING/SELECT_ADD_SHOPPING remove or add one unit price and one piece,
        // ignoring count. SELECT_TRUE_SHOPPING/SELECT_FALSE_SHOPPING move price × count.
        // CHANGE_NUM and PUTNUM_FLAG send the item's new count to the server, whose reply Success
        // ignores.
        // PUTNUM_FLAG also recomputes totals when the item is selected.
        switch (liveData.getType()){
            case ShoppingCarAdapter.SELECT_CLOSE_SHOPPING://减
                accountData(1,(ShoppingCarEntity.Info) liveData.getModel());
                break;
            case ShoppingCarAdapter.SELECT_ADD_SHOPPING://加
                accountData(0,(ShoppingCarEntity.Info) liveData.getModel());
                break;
            case ShoppingCarAdapter.SELECT_TRUE_SHOPPING://加个数
                accountData(2,(ShoppingCarEntity.Info) liveData.getModel());
                break;
            case ShoppingCarAdapter.SELECT_FALSE_SHOPPING://减个数
                accountData(3,(ShoppingCarEntity.Info) liveData.getModel());
                break;
            case ShoppingCarAdapter.CHANGE_NUM://加修改个数
                HttpHelper.getInstents(getActivity()).get(GET_CHANGE_NUM,HttpModel.buy_edit_get+
                        "?goodsId="+((ShoppingCarEntity.Info) liveData.getModel()).getId()+"&buyCount="+((ShoppingCarEntity.Info) liveData.getModel()).getCount(),true).result(this);

                break;
            case ShoppingCarAdapter.PUTNUM_FLAG://减修改个数
                HttpHelper.getInstents(getActivity()).get(GET_CHANGE_NUM,HttpModel.buy_edit_get+
                        "?goodsId="+((ShoppingCarEntity.Info) liveData.getModel()).getId()+"&buyCount="+((ShoppingCarEntity.Info) liveData.getModel()).getCount(),true).result(this);
                putNum((ShoppingCarEntity.Info) liveData.getModel());
                break;
        }
    }

    /**
     * Totals change only if the edited row is selected, since unselected rows are not counted in
     * allPrice and allNum.
     */
    private void putNum(ShoppingCarEntity.Info model) {
        if(model.isSelect()){
            totalAllData();
        }
    }

    //把总价和总数量返回页面
    private void accountData(int type, ShoppingCarEntity.Info model) {
        // Adjusts allPrice and allNum in place rather than rescanning datas. For example, with a
        // total of 10.00 and 2 pieces, type 2 on a row priced 2.50 with count 3 gives 17.50 and 5.
        switch (type){
            case 0://添加一种
                allPrice+=Double.parseDouble(model.getPrice());
                allNum++;
                break;
            case 1://删掉一种
                allPrice-=Double.parseDouble(model.getPrice());
                allNum--;
                break;
            case 2://加原有的一种个数
                allPrice+=Double.parseDouble(model.getPrice())*Integer.parseInt(model.getCount());
                allNum+=Integer.parseInt(model.getCount());
                break;
            case 3://减原有的一种个数
                allPrice-=Double.parseDouble(model.getPrice())*Integer.parseInt(model.getCount());
                allNum-=Integer.parseInt(model.getCount());
                break;
        }
        // isSelectAllFlag holds the action of the next select-all tap. It is false when every row
        // is selected, so that tap clears, and true otherwise; an empty datas counts as all
        // selected.
        if(isSelectAll()){
            isSelectAllFlag=false;
            mIvSelect.setImageResource(R.drawable.car_yes);
        }else{
            isSelectAllFlag =true;
            mIvSelect.setImageResource(R.drawable.car_no);
        }
        // BigDecimal.valueOf takes the double's shortest decimal form, and HALF_UP to two places
        // turns 17.505 into 17.51. The rounding is for display only; allPrice itself is not
        // rounded.
        BigDecimal bigDecimal = BigDecimal.valueOf(allPrice);
        BigDecimal decimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        mTxtAountPrice.setText("合计："+decimal);
        mTxtAountNum.setText("去结算("+allNum+")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The manage button deletes every selected row in one request.
            case R.id.txt_manager://管理
                doDeleteHttp();
                break;
            case R.id.iv_select_all://全选
                // When the flag is true, every row is selected and the icon becomes car_yes;
                // otherwise every selection is cleared. The flag then flips so the next tap does
                // the opposite.
                if(isSelectAllFlag){
                    clearOrAddSelect(false);
                    mIvSelect.setImageResource(R.drawable.car_yes);
                }else{
                    clearOrAddSelect(true);
                    mIvSelect.setImageResource(R.drawable.car_no);
                }
                isSelectAllFlag =!isSelectAllFlag;
                break;
            case R.id.txt_acount_num://结算
                toOrderFormData();
                break;
        }

    }

    /**
     * Collects selected rows whose style is not "2", the same rows totalAllData counts, and passes
     * them as a Serializable extra with flag huoyuan. orderList is emptied after each attempt so
     * the next checkout starts empty.
     */
    private void toOrderFormData() {
        for (ShoppingCarEntity.Info info:datas){
            if(info.isSelect()){
                if(!info.getStyle().equals("2"))
                orderList.add(info);
            }
        }
        if(orderList.size()==0){
            toase("您还没有选择商品~",Toast.LENGTH_LONG);
        }else{
            Intent intent=new Intent(getActivity(), OrderActivity.class);
            intent.putExtra("data", (Serializable) orderList);
            intent.putExtra("flag","huoyuan");
            startActivity(intent);
            isToOrder=true;
        }
        orderList.clear();
    }

    //删除网络请求
    private void doDeleteHttp() {
        // Sends one request for all selected rows, joining ids and counts with a trailing "|". For
        // example, rows a and b give goodsId=a|b| and buyCount=0|0|, so each row gets a count of
        // 0. With nothing selected, the request still goes out with both values empty.
        StringBuilder deleteIds=new StringBuilder();
        StringBuilder deleteNums=new StringBuilder();
        for(int i=0;i<datas.size();i++){
            if(datas.get(i).isSelect()){
                // Ids are also queued in deletes so delectItem knows which rows to drop once the
                // server confirms.
                deletes.add(datas.get(i).getId());
                deleteIds.append(datas.get(i).getId()).append("|");//删除的id
                deleteNums.append(0).append("|");//删除的数量0
            }
        }

        HttpHelper.getInstents(getActivity()).get(GET_DELETE_SHOP,HttpModel.buy_edit_get+
                "?goodsId="+ deleteIds.toString()+"&buyCount="+deleteNums.toString(),true)
                .result(this);
    }
    //管理（添加或删除） false添加 true删除
    private void clearOrAddDelete(boolean flag) {

        // flag true deselects every row and flag false selects every row; neither changes the
        // totals.
        for(int i=0;i<datas.size();i++){
            if(flag){
                if(datas.get(i).isSelect()){
                    datas.get(i).setSelect(false);
                }
            }else{
                datas.get(i).setSelect(true);
            }
        }
        mShopAdapter.notifyDataSetChanged();
    }
    //移除shopAdapter中数据 并更改状态
    private void delectItem() {
        // Walks datas from the end so that remove(i) does not shift rows still to be checked;
        // break stops at the first matching id for that row.
        for(int i=datas.size()-1;i>=0;i--){
            for (String s:deletes){
                if(datas.get(i).getId().equals(s)){
                    datas.remove(i);
                    break;
                }
            }

        }
        mShopAdapter.setList(datas);
        deletes.clear();
        // With no rows left, the bottom bar hides and the empty-state layout shows; otherwise the
        // reverse.
        if(datas.size()==0){//没有数据
            mRlcloseBody.setVisibility(View.GONE);
            rlFlag.setVisibility(View.VISIBLE);
        }else{//有数据
            mRlcloseBody.setVisibility(View.VISIBLE);
            rlFlag.setVisibility(View.GONE);
        }
    }

    //重新计算总价数量
    private void totalAllData() {
        // Rebuilds both totals from scratch over selected rows, skipping style "2". For example,
        // selected rows 2.50×3 and 4.00×1 give 11.50 and 4.
        allPrice=0.0;
        allNum=0;
        for(int i=0;i<datas.size();i++){
            if(datas.get(i).isSelect()){
                if(!datas.get(i).getStyle().equals("2")){
                    allPrice+=Double.parseDouble(datas.get(i).getPrice())*Integer.parseInt(datas.get(i).getCount());
                    allNum+=Integer.parseInt(datas.get(i).getCount());
                }
            }
        }
        BigDecimal bigDecimal = BigDecimal.valueOf(allPrice);
        BigDecimal decimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        mTxtAountPrice.setText("合计："+decimal);
        mTxtAountNum.setText("去结算("+allNum+")");
    }

    //全选和全清 false 添加 true删除
    private void clearOrAddSelect(boolean flag) {
        // flag true clears every selection and leaves the totals at 0. flag false selects every
        // row and sums price × count over those whose style is not "2".
        allPrice=0.0;
        allNum=0;
        for(int i=0;i<datas.size();i++){
            if(flag){
                if(datas.get(i).isSelect()){
                    datas.get(i).setSelect(false);
                }
            }else{
                datas.get(i).setSelect(true);
                if(!datas.get(i).getStyle().equals("2")){
                    allPrice+=Double.parseDouble(datas.get(i).getPrice())*Integer.parseInt(datas.get(i).getCount());
                    allNum+=Integer.parseInt(datas.get(i).getCount());
                }
            }
        }
        mShopAdapter.notifyDataSetChanged();
        BigDecimal bigDecimal = BigDecimal.valueOf(allPrice);
        BigDecimal decimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        mTxtAountPrice.setText("合计："+decimal);
        mTxtAountNum.setText("去结算("+allNum+")");
    }

    //判断是否全被选中了
    public boolean isSelectAll(){
        // Returns true only when no row is unselected, which includes an empty list.
        boolean flag=true;
        for(int i=0;i<datas.size();i++){
            if(!datas.get(i).isSelect()){
                flag=false;
            }
        }
        return flag;
    }
}
