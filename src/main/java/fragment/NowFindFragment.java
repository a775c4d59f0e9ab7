/*
 * Shows a searchable, paged list of activities from the agentFindList endpoint, backed by the
 * datas list and the page and mAllPage counters. initData builds the views, registers an
 * "identity" receiver and requests page 1. Each successful response is unwrapped in Success and
 * parsed in setTuiJianMessage. That method builds a ShareEntity for the registered
 * BackShareListener and appends the entries to datas. setSerchKey, pull-to-refresh and the
 * broadcast each reset to page 1 with an empty list before requesting, while load-more advances
 * the page and then nudges the scroll view down.
 */
package fragment;

import adapter.HeadActivityAdapter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import bean.ActivityEntity;
import bean.ShareEntity;

import com.example.xyh.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import contract.IContract;

import java.util.ArrayList;
import java.util.List;

import net.HttpHelper;

import newbeas.BaseFragment;
import newbeas.BasePersenter;

/**
 * A simple {@link Fragment} subclass.
 */
public class NowFindFragment<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseFragment<M, V, P> implements HttpHelper.HttpListener, OnLoadmoreListener, OnRefreshListener, HeadActivityAdapter.BackListener {

    /**
     * 活动列表
     */
    private static final int GET_TUI = 291;


    /**
     * 搜索内容
     */
    private String serchKey = "";
    /**
     * 第几页
     */
    private int page = 1;
    /**
     * 总页数
     */
    private int mAllPage;
    private RecyclerView mRecyList;
    /**
     * 展示列表
     */
    private List<ActivityEntity.InfoBean> datas = new ArrayList<>();


    private HeadActivityAdapter headActivityAdapter;
    private SmartRefreshLayout mSmLayout;
    private String tuiJianMessage;
    /**
     * Last parsed response; every request that this fragment sends and that succeeds replaces it.
     */
    private ActivityEntity tuiJianEntity;
    /**
     * Share data from the latest successful response, exposed by getShareEntity; null until the
     * first one arrives.
     */
    private ShareEntity shareEntity;
    /**
     * Must be set through setListener before a successful response arrives, because
     * setTuiJianMessage calls it on every success.
     */
    private BackShareListener listener;

    private NestedScrollView mNestScroll;

    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    public void setSerchKey(String serchKey) {
        this.serchKey = serchKey;

        // Fires at once, starting over from page 1 with an empty list.
        page = 1;
        datas.clear();
        // Uri.encode keeps spaces and reserved characters in the key from breaking the query
        // string.
        HttpHelper.getInstents(getActivity()).get(GET_TUI, model.HttpModel.agentFindList + "?page=" + page + "&searchKey=" + Uri.encode(serchKey), false).result(this);


    }

    public NowFindFragment() {
        // Required empty public constructor
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_now_find;
    }

    @Override
    public void initData() {
        super.initData();
        initView();
        // The initial request carries no searchKey parameter.
        HttpHelper.getInstents(getActivity()).get(GET_TUI, model.HttpModel.agentFindList + "?page=" + page, false).result(this);
    }


    private void initView() {
        mRecyList = (RecyclerView) getView(R.id.vl_recy);
        // The list scrolls as part of the NestedScrollView, which the handler later moves.
        mRecyList.setNestedScrollingEnabled(false);
        mSmLayout = (SmartRefreshLayout) getView(R.id.vl_swip);
        mNestScroll = (NestedScrollView) getView(R.id.nest_scroll);

        mSmLayout.setOnLoadmoreListener(this);
        mSmLayout.setOnRefreshListener(this);
        headActivityAdapter = new HeadActivityAdapter(getActivity());
        headActivityAdapter.setListener(this);
        mRecyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyList.setAdapter(headActivityAdapter);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("identity");
        // Paired with the unregistration in onDestroy.
        getActivity().registerReceiver(broad, intentFilter);
    }

    @Override
    public void Success(String json, int requet) {
        if (requet == GET_TUI) {
            // A body such as ({...}) is reduced to {...} before parsing.
            if (json.startsWith("(") && json.endsWith(")")) {
                setTuiJianMessage(json.substring(1, json.length() - 1));
            } else {
                setTuiJianMessage(json);
            }
        }

    }

    public void setTuiJianMessage(String message) {
        tuiJianEntity = new Gson().fromJson(message, ActivityEntity.class);
        // err is compared as a number here; a non-zero value leaves datas, mAllPage and
        // shareEntity as they were.
        if (tuiJianEntity.getErr() == 0) {
            shareEntity = new ShareEntity();
            shareEntity.shareId = tuiJianEntity.getShareInfo().getShareId();
            shareEntity.shareImg = tuiJianEntity.getShareInfo().getShareImg();
            shareEntity.shareTitle = tuiJianEntity.getShareInfo().getShareTitle();
            shareEntity.shareValue = tuiJianEntity.getShareInfo().getShareValue();
            shareEntity.miniprogramPath = tuiJianEntity.getShareInfo().getMiniprogramPath();
            // The listener gets a fresh ShareEntity on each successful page, including load-more
            // pages.
            listener.backShareEntity(shareEntity);


            mAllPage = (tuiJianEntity.getAllpage());
            // New entries are appended, and the adapter receives the whole accumulated list.
            for (int i = 0; i < tuiJianEntity.getInfo().size(); i++) {
                datas.add(tuiJianEntity.getInfo().get(i));
            }
            headActivityAdapter.setInfoBeans(datas);
        }
    }

    @Override
    public void Error(String error) {
        // Rolls back the onLoadmore increment so the same page is asked for again next time; no
        // message is shown to the user.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public M createModel() {
        return null;
    }

    @Override
    public P createPersenter() {
        return null;
    }

    @Override
    public V createView() {
        return null;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With mAllPage 4 and page 4, no request is sent and the end-of-list toast appears.
        if (mAllPage > page) {
            page++;
            // Later pages are requested with the current search key.
            HttpHelper.getInstents(getActivity()).get(GET_TUI, model.HttpModel.agentFindList + "?page=" + page + "&searchKey=" + Uri.encode(serchKey),
                    false).result(this);
            // One second after the request is sent, the handler scrolls the view down; the delay
            // is fixed and does not wait for the response.
            handler.sendEmptyMessageDelayed(1,1000);
        } else {
            toase("已经到底了", Toast.LENGTH_LONG);
        }
        mSmLayout.finishLoadmore();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Adds 200 pixels to the current offset, for example from 1200 to 1400; the message
            // code is not inspected.
            mNestScroll.setScrollY(mNestScroll.getScrollY()+200);
        }
    };

    @Override
    public void backType(int type) {
    }

    public interface BackShareListener {
        void backShareEntity(ShareEntity shareEntity);
    }

    public void setListener(BackShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        datas.clear();
        // Like initData and onUpData, this request omits searchKey, while setSerchKey and
        // onLoadmore include it.
        HttpHelper.getInstents(getActivity()).get(GET_TUI, model.HttpModel.agentFindList + "?page=" + page,
                false).result(this);
        // The refresh indicator closes at once rather than when the response arrives.
        mSmLayout.finishRefresh();

    }

    private BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("identity".equals(intent.getAction())) {
                onUpData();
            }
        }
    };

    /**
     * 获取广播
     */
    public void onUpData() {
        // Restarting at page 1 with an empty list keeps old and new results from mixing.
        page = 1;
        datas.clear();
        HttpHelper.getInstents(getActivity()).get(GET_TUI, model.HttpModel.agentFindList + "?page=" + page,
                false).result(this);

    }

    @Override
    public void back() {
        // The parent fragment must be a FindFragment; the callback is passed on as setJump(0).
        FindFragment findFragment = (FindFragment) getParentFragment();
        findFragment.setJump(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broad != null) {
            // Pairs with the registration in initView.
            getActivity().unregisterReceiver(broad);

        }
    }
}
