/*
 * Shows one tab of listings: the tab position and search key come from the fragment arguments,
 * pages are requested over HTTP, and each JSON reply is parsed with Gson and appended to datas,
 * which feeds a GroundItemAdapter. Load-more advances the page until the reported page total is
 * reached, and a failed request steps the page back. Row actions from the adapter arrive in
 * backData and edit datas in place. onResume applies an image and video flag stored through
 * SpUtil, and for position 5 the host GroundingActivity is told once after the first parsed reply.
 */
package fragment;

import activity.GroundingActivity;

import adapter.GroundItemAdapter;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bean.GroundEntity;

import callback.BackDataListener;

import com.example.xyh.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import contract.IContract;

import java.util.ArrayList;
import java.util.List;

import net.HttpHelper;

import newbeas.BaseFragment;
import newbeas.BasePersenter;

import newutils.SpUtil;

/*
* 首页地盘
* */

public class GroundFragment <M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseFragment<M, V, P> implements HttpHelper.HttpListener, OnLoadmoreListener,BackDataListener{

    private RecyclerView recyList;
    private GroundItemAdapter mGroundAdapter;
    /**
     * Page number sent in the query, starting at 1; onLoadmore raises it, Error lowers it while
     * above 1, and setSerchKey resets it to 1.
     */
    private int page=1;
    /**
     * Holds entries from every page loaded so far; this same list is passed to the adapter each
     * time setList is called.
     */
    private List<GroundEntity.InfoBean> datas=new ArrayList<>();
    private RelativeLayout mIvFlag;
    /**
     * Tab position from the arguments, sent as the type parameter and handed to the adapter as a
     * style string.
     */
    private int postion;
    /**
     * Page total from the latest reply; load-more only sends a request while this exceeds page.
     */
    private int mAllPage;
    private SmartRefreshLayout smartRe;
    private String serchKey="";


    /**
     * Keeps the GroundingActivity.isOk() call to one per fragment instance.
     */
    private boolean isOk=true;


    /**
     * Requires arguments to be set, since getArguments() is dereferenced directly; initView runs
     * before doHttp so the adapter is built before any reply is parsed.
     */
    @Override
    public void initData() {
        super.initData();
        Bundle arguments = getArguments();
         postion = arguments.getInt("postion");
         serchKey = arguments.getString("serchKey","");
        initView();
        doHttp(serchKey,postion);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing changes unless isUpdata is true; both that flag and renew (back to 99) are reset
        // at the end so an update is applied once. Only the first entry whose id matches pic_id is
        // changed; renew 1 or 0 sets hasVideo to "1" or "0", and any other value leaves it.
        boolean b = (boolean) SpUtil.getSpData(getActivity(), "isUpdata", false);
        if(b){
            int renew = (int) SpUtil.getSpData(getActivity(), "renew", 99);
            String pic_id = (String) SpUtil.getSpData(getActivity(), "pic_id", "");
            if(pic_id.equals("")){

            }else {
                String pic = (String) SpUtil.getSpData(getActivity(), "pic", "");
                for (int i = 0; i < datas.size(); i++) {
                    if(datas.get(i).getId().equals(pic_id)){
                        datas.get(i).setImg(pic);
                        if(renew==1){
                            datas.get(i).setHasVideo("1");
                        }else if(renew==0){
                            datas.get(i).setHasVideo("0");
                        }
                        break;
                    }
                }
                mGroundAdapter.setList(datas);
                SpUtil.saveData(getActivity(),"pic_id","");
                SpUtil.saveData(getActivity(),"pic","");
            }
            SpUtil.saveData(getActivity(),"isUpdata",false);
            SpUtil.saveData(getActivity(),"renew",99);
        }
    }

    private void initView() {
        smartRe=getView(R.id.smartReff);
        mIvFlag = getView(R.id.myorder_rel);
        smartRe.setEnableRefresh(false);
        smartRe.setOnLoadmoreListener(this);
        recyList =getView(R.id.recy_list);
        mGroundAdapter=new GroundItemAdapter(getActivity());
        mGroundAdapter.setListener(this);
        recyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyList.setAdapter(mGroundAdapter);
    }

    /**
     * Uses request id 1, the only id Success handles; for example page 2, key "a b" and style 3
     * give "agentMain_onShelf_get.php?page=2&searchKey=a%20b&type=3".
     */
    public void doHttp(String serchKey,int style){

        HttpHelper.getInstents(getActivity()).get(1, "agentMain_onShelf_get.php?page="+page+"&searchKey="+Uri.encode(serchKey)+"&type="+style,false).result(this);

    }

    @Override
    public void Success(String message, int flag) {
        if(flag==1){
            // A response that starts with "(" and ends with ")" is treated as wrapped, so its first
            // and last characters are dropped: "(x)" becomes "x".
            if(message.startsWith("(") && message.endsWith(")")){
                setMessage(message.substring(1,message.length()-1));
            }else {
                setMessage(message);
            }

        }
    }

    /**
     * Replies are appended, so results build up across pages; a page total of 0 shows the
     * empty-state view and any other total hides it.
     */
    public void setMessage(String message){
        Gson gson=new Gson();
        GroundEntity groundEntity = gson.fromJson(message, GroundEntity.class);
        mAllPage = groundEntity.getAllpage();
        if(groundEntity.getAllpage()==0){
            mIvFlag.setVisibility(View.VISIBLE);
        }else {
            mIvFlag.setVisibility(View.GONE);
        }
        for (int i = 0; i < groundEntity.getInfo().size(); i++) {
            datas.add(groundEntity.getInfo().get(i));
        }
        //移除重复的数据
        for (int i = 0; i < datas.size(); i++) {
            // Only neighbouring entries are compared. An entry is dropped when the next one has
            // the same id, and the entry that moves into its place is compared again.
            if(i+1<datas.size() && datas.get(i).getId().equals(datas.get(i+1).getId())){
                // Example: ids [7,7,9]; at i=0 the first 7 is removed, i goes to -1 and then 0,
                // and [7,9] is compared again with no match.
                datas.remove(i);
                i--;
            }
        }
        mGroundAdapter.setStyle(postion+"");
        mGroundAdapter.setList(datas);

        if(postion==5&&isOk==true){
            ((GroundingActivity)getActivity()).isOk();
            isOk=false;
        }
    }

    /**
     * Undoes the increment from onLoadmore so the next load-more asks for the same page again; at
     * page 1 nothing changes.
     */
    @Override
    public void Error(String message) {
        if (page > 1) {
            page--;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_ground_fragment;
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: with mAllPage 3 and page 3 only the toast is shown. finishLoadmore runs in both
        // branches, so the loading indicator stops before the reply arrives.
        if(mAllPage>page){
            page++;
            doHttp(serchKey,postion);
        }else {
            toase("已经到底了",Toast.LENGTH_LONG);
        }

        smartRe.finishLoadmore();

    }

    /**
     * No view, model or presenter is supplied; requests go through HttpHelper directly.
     */
    @Override
    public V createView() {
        return null;
    }

    @Override
    public M createModel() {
        return null;
    }

    @Override
    public P createPersenter() {
        return null;
    }

    /**
     * postion is a decimal index into datas, and a non-numeric value throws NumberFormatException.
     * "2" only clears the pin flag and leaves the order, and unknown btnFlag values do nothing.
     */
    @Override
    public void backData(String json, String postion, String btnFlag) {

        switch (btnFlag){
            case "0":   //删除
                datas.remove(Integer.parseInt(postion));
                mGroundAdapter.setList(datas);
                break;
            case "1":   //置顶
                datas.get(Integer.parseInt(postion)).setZhiDing("1");
                // Trace for [A,B,C] with postion 1: add gives [B,A,B,C], the second add gives
                // [B,A,A,B,C], and the two removes leave [B,A,C].
                datas.add(0,datas.get(Integer.parseInt(postion)));
                datas.add(Integer.parseInt(postion)+1,datas.get(1));
                datas.remove(1);
                datas.remove(Integer.parseInt(postion)+1);
                mGroundAdapter.setList(datas);
                break;
            case "2":   //取消置顶
                datas.get(Integer.parseInt(postion)).setZhiDing("0");
                mGroundAdapter.setList(datas);
                break;
        }


    }

    /**
     * Because setMessage appends, datas is cleared first so the first page of the new search is
     * not placed after the old results.
     */
    public void setSerchKey(String serchKey) {
        //重置page为1
        page=1;
        //清空datas
        datas.clear();
        //重新请求刷新
        this.serchKey = serchKey;
        doHttp(serchKey,postion);
    }
}
