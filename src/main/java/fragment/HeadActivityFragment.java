/*
 * Shows the home screen's recommended-activity list using an MVP trio: createPersenter builds a
 * HeadActivityFragmentPersenter that fetches pages, and replies arrive in backData. There they are
 * parsed with Gson and appended to datas for a HeadActivityAdapter. Load-more advances the page up
 * to the reported total, and each parsed reply also reports its on-shelf count to the listener
 * together with this tab's position. A value posted on the LiveDataBus channel named after this
 * class triggers onUpData, which notifies NewMainActivity, calls the listener's Refresh, scrolls
 * to the top and reloads page one. Adapter callbacks switch the parent HeadFragment's position or
 * list.
 */
package fragment;

import activity.NewMainActivity;

import adapter.HeadActivityAdapter;

import android.arch.lifecycle.Observer;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bean.ActivityEntity;
import bean.BannerEntity;
import bean.LiveDataEntity;

import callback.HeadFragmentBackListener;

import com.example.xyh.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import contract.IContract;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import mvp.model.HeadActivityFragmentModel;
import mvp.persenter.HeadActivityFragmentPersenter;
import mvp.view.HeadActivityFragmentView;

import newbeas.BaseFragment;
import newbeas.BasePersenter;

import newutils.SpUtil;

import utils.LiveDataBus;

/*
* 首页报名项目*/

public class HeadActivityFragment<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseFragment<M, V, P> implements HeadActivityFragmentView, OnLoadmoreListener, HeadActivityAdapter.BackListener, Observer<LiveDataEntity> {

    private RecyclerView recyList;
    private SmartRefreshLayout smartRefresh;
    private List<BannerEntity> list=new ArrayList<>();
    private List<String> imgUrls;
    private List<String> titles;
    private HeadActivityAdapter activityAdapter;
    /**
     * Page sent in the request query, starting at 1; onLoadmore raises it and onUpData resets it
     * to 1.
     */
    private int page=1;
    /**
     * May be null in setMessage, which checks for it, but onUpData calls Refresh on it unchecked,
     * so it must be set before a bus value arrives.
     */
    private HeadFragmentBackListener listener;
    private List<ActivityEntity.InfoBean> datas=new ArrayList<>();
    private RelativeLayout rlFlag;
    private int mAllPage;
    /**
     * Created in createPersenter and used by initData, onUpData and onLoadmore, so it must exist
     * before initData runs.
     */
    private HeadActivityFragmentPersenter<M,V> mPersenter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Reused for every post to NewMainActivity's channel; onUpData sets its id to "3" before
     * posting it.
     */
    private LiveDataEntity mLiveDataEntity;

    public void setListener(HeadFragmentBackListener listener){
        this.listener=listener;
    }
    private static final String TAG = "fragment.HeadActivityFragment";

    @Override
    public M createModel() {
        return (M)new HeadActivityFragmentModel();
    }

    @Override
    public P createPersenter() {
        mPersenter = new HeadActivityFragmentPersenter<M,V>();
        mPersenter.initContext(getActivity());
        return (P)mPersenter;
    }

    /**
     * On-shelf count from the latest reply, returned by getCount; it stays 0 until the first reply
     * is parsed.
     */
    private int onShelfCount;
    private int postion;

    public int getCount(){
        return onShelfCount;
    }
    /**
     * Unlike GroundFragment, no isUpdata flag is checked; a non-empty pic_id alone triggers the
     * update. renew 1 or 0 sets hasVideo, and afterwards pic_id and pic are cleared and renew is
     * set to 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        String pic_id = (String)SpUtil.getSpData(getActivity(), "pic_id", "");
        if(pic_id.equals("")){

        }else {
            int renew = (int) SpUtil.getSpData(getActivity(), "renew", 99);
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
            activityAdapter.setInfoBeans(datas);
            SpUtil.saveData(getActivity(),"pic_id","");
            SpUtil.saveData(getActivity(),"pic","");
            SpUtil.saveData(getActivity(),"renew",0);
        }

    }

    @Override
    public void initData() {
        super.initData();
        IntentFilter filter = new IntentFilter();
        filter.addAction("identity");
        mPersenter.getActivityData(HttpModel.agentMAin_rectmmendList+"?page="+page);
        initView();


        // Registers this fragment, as both lifecycle owner and observer, on the channel keyed by
        // this class's name, so each posted value reaches onChanged.
        mLiveDataEntity = new LiveDataEntity();
        LiveDataBus.get()
                .with(HeadActivityFragment.class.getName(), LiveDataEntity.class)
                .observe(this,  HeadActivityFragment.this);

    }

    /**
     * Scroll state 0 is RecyclerView's idle state, so a trigger that comes during a scroll or
     * fling is ignored. datas is cleared and page reset before the request so the reply replaces
     * the list instead of extending it.
     */
    public void onUpData(){
        if(recyList.getScrollState()!=0){
            return;
        }else {
            //RecyclerView切换回顶部
            mLiveDataEntity.setId("3");
            LiveDataBus.get()
                    .with(NewMainActivity.class.getName())
                    .setValue(mLiveDataEntity);

            listener.Refresh();
            MoveToPosition(mLinearLayoutManager,recyList,0);

            datas.clear();
            page = 1;
            mPersenter.getActivityData(HttpModel.agentMAin_rectmmendList+"?page="+page);
        }
    }

    private void initView() {
        // Requires arguments holding "postion"; a missing bundle throws NullPointerException here.
        postion = getArguments().getInt("postion");
        recyList =getView(R.id.recy_list);
        smartRefresh=getView(R.id.smartReff);
        rlFlag=getView(R.id.myorder_rel);
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setOnLoadmoreListener(HeadActivityFragment.this);
        activityAdapter=new HeadActivityAdapter(getActivity());
        activityAdapter.setListener(this);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyList.setHasFixedSize(true);
        recyList.setLayoutManager(mLinearLayoutManager);
        recyList.setAdapter(activityAdapter);
    }

    @Override
    public void backData(String message) {

        // As in GroundFragment, a reply wrapped in "(" and ")" has its first and last characters stripped
        // before parsing.
        if(message.startsWith("(") && message.endsWith(")")){
            setMessage(message.substring(1,message.length()-1));
        }else {
            setMessage(message);
        }
    }

    /**
     * The count is sent to the listener before the list is updated. Entries are appended without
     * removing duplicates, and a page total of 0 shows the empty-state view.
     */
    public void setMessage(String message){
        Gson gson=new Gson();
        ActivityEntity activityEntity = gson.fromJson(message, ActivityEntity.class);
        mAllPage = activityEntity.getAllpage();
        if(listener!=null) {
            listener.BackNumListener(postion, activityEntity.getOnShelfCount());
        }
        onShelfCount = activityEntity.getOnShelfCount();

        if(activityEntity.getAllpage()==0){
            rlFlag.setVisibility(View.VISIBLE);
        }else {
            rlFlag.setVisibility(View.GONE);
        }
        for (int i = 0; i < activityEntity.getInfo().size(); i++) {
            datas.add(activityEntity.getInfo().get(i));
        }
        activityAdapter.setInfoBeans(datas);

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: mAllPage 4 and page 2 request page 3. finishLoadmore is called in both
        // branches, so the indicator stops before the reply arrives.
        if(mAllPage>page){
            page++;
            mPersenter.getActivityData(HttpModel.agentMAin_rectmmendList+"?page="+page);
        }else {
            toase("已经到底了",Toast.LENGTH_LONG);
        }
        smartRefresh.finishLoadmore();
    }

    /**
     * The parent fragment must be a HeadFragment; any other parent throws ClassCastException, and
     * so does backType.
     */
    @Override
    public void back() {
        //  切换到我的界面
        ((HeadFragment)getParentFragment()).changProstion(0);
    }

    @Override
    public void backType(int type) {
        //切换列表
        ((HeadFragment) getParentFragment()).selectList(type);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    public V createView() {
        // This fragment serves as its own view, so the presenter delivers replies to backData.
        return (V) HeadActivityFragment.this;
    }

    /**
     *
     * @param manager   LinearLayoutManager对象
     * @param position  要置顶的item的位置
     * 使置顶指定item
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView itemView, int position) {
        // getChildAt takes an index among attached children, so position - firstItem selects the
        // row on screen; example: first 2, last 6, position 4 gives child 2, and scrolling by its
        // top brings it to the top edge. Targets outside the visible range use scrollToPosition,
        // which scrolls only until the item is in view.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();

        if (position <= firstItem) {
            itemView.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = itemView.getChildAt(position - firstItem).getTop();
            itemView.scrollBy(0, top);
        } else {
            itemView.scrollToPosition(position);
        }
    }

    @Override
    public void onChanged(@Nullable LiveDataEntity liveDataEntity) {
        // The posted value is not read; any value on the channel starts a reload.
        onUpData();
    }
}
