/*
 * Shows a paged list of activity entries under a header image, loaded from the agent_Activity
 * endpoint using the current id and page number. initData registers an "identity" broadcast
 * receiver and builds the views, and building them sends the first page request. Each response
 * reaches Success, which strips an optional parenthesis wrapper and hands the body to setMessage.
 * setMessage sizes the header from the server's width-to-height ratio and appends the entries to
 * the shared entitys list. Load-more and the broadcast both reuse page and entitys, and an upward
 * scroll opens NowEventActivity while isJump allows it.
 */
package fragment;

import activity.NowEventActivity;

import adapter.NowActivityFragmentAdapter;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import bean.NowActivityEntity;

import com.bumptech.glide.Glide;
import com.example.xyh.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import contract.IContract;

import java.util.ArrayList;

import model.WindowModel;

import net.HttpHelper;

import newbeas.BaseFragment;
import newbeas.BasePersenter;

import newutils.SpUtil;

/**
 * A simple {@link Fragment} subclass.
 */
public class NowActivityFragment<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseFragment<M, V, P> implements HttpHelper.HttpListener, NowActivityFragmentAdapter.BackSelectProntListener, OnLoadmoreListener {
    /**
     * Tag
     */
    private static final String TAG = NowEventActivity.class.getName();
    /**
     * 活动列表
     */
    private RecyclerView mRecyViewList;
    private NestedScrollView mNestedScrollView;
    /**
     * 当前第几页
     */
    private int page = 1;
    /**
     * 获取活动列表
     */
    private static final int REQUET_LIST = 291;
    private NowActivityFragmentAdapter nowActivityFragmentAdapter;
    /**
     * 拿到活动Id
     */
    private String id = "";
    /**
     * 头部图片
     */
    private ImageView ivBack;
    /**
     * 活动列表
     */
    private ArrayList<NowActivityEntity.InfoBean> entitys = new ArrayList<>();
    /**
     * Total page count from the last successful response; onLoadmore compares page against it.
     */
    private int mAllPage;
    private SmartRefreshLayout mSmartRefresh;
    /**
     * Screen width copied from WindowModel in initData and used to derive the header image height.
     */
    private int width;
    /**
     * Lets the scroll listener open NowEventActivity once; it is cleared after the launch and
     * reloaded from SpUtil on each resume, defaulting to true.
     */
    private boolean isJump = true;

    public NowActivityFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_now_fragment;
    }


    @Override


    public void onResume() {
        super.onResume();
        isJump = (boolean) SpUtil.getSpData(getActivity(), "isJump", true);
        // Offset 50 is the value the scroll listener ignores as an old position, so this
        // programmatic scroll does not itself open the activity.
        mNestedScrollView.setScrollY(50);
    }

    @Override
    public void initData() {
        super.initData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("identity");
        // Unregistered in onDestroy; on an "identity" broadcast the receiver resets and reloads
        // the list.
        getActivity().registerReceiver(broad, intentFilter);
        width = WindowModel.width;
        // Runs after width is set because the first response, requested inside initView, uses
        // width to size the header.
        initView();

    }


    private void initView() {
        mRecyViewList = (RecyclerView) getView(R.id.recy_view);
        mNestedScrollView = (NestedScrollView) getView(R.id.nestScroll);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A change that starts from 50 (set in onResume) or from 0 is skipped, so only a
                // later scroll with a growing offset launches the activity.
                if (oldScrollY != 50) {
                    if (oldScrollY == 0) {
                        return;
                    }
                    //手指上滑
                    if (scrollY > oldScrollY) {
                        if (isJump) {
                            Intent intent = new Intent(getActivity(), NowEventActivity.class);
                            intent.putExtra("id", id);
                            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity()
                            );
                            getActivity().startActivity(intent, options.toBundle());
                            isJump = false;
                        }
                    }
                }
            }
        });
        // The RecyclerView scrolls as part of the NestedScrollView rather than on its own.
        mRecyViewList.setNestedScrollingEnabled(false);
        mSmartRefresh = (SmartRefreshLayout) getView(R.id.smartRefresh);
        // Only pull-up loading is used here; pull-down refresh stays off.
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setOnLoadmoreListener(this);
        ivBack = (ImageView) getView(R.id.iv_back);
        mRecyViewList.setHasFixedSize(true);
        mRecyViewList.setLayoutManager(new LinearLayoutManager(getActivity()));
        nowActivityFragmentAdapter = new NowActivityFragmentAdapter(
                getActivity());
        nowActivityFragmentAdapter.setListener(this);
        mRecyViewList.setAdapter(nowActivityFragmentAdapter);
        HttpHelper.getInstents(getActivity()).get(REQUET_LIST, model.HttpModel.agent_Activity + "?id=" + id + "&page=" + page,
                false).result(this);
    }

    @Override
    public void Success(String json, int requet) {
        if (requet == REQUET_LIST) {
            // A body wrapped in parentheses, such as ({...}), is cut down to the inner {...}
            // before Gson parses it.
            if (json.startsWith("(") && json.endsWith(")")) {
                setMessage(json.substring(1, json.length() - 1));
            } else {
                setMessage(json);
            }
        }
    }

    /**
     * 解析数据
     *
     * @param json
     */
    public void setMessage(String json) {
        NowActivityEntity nowActivityEntity = new Gson().fromJson(json, NowActivityEntity.class);
        // err is compared as the string "0"; any other value leaves the header, mAllPage and the
        // list unchanged.
        if (nowActivityEntity.getErr().equals("0")) {
            mAllPage = Integer.parseInt(nowActivityEntity.getAllpage());
            ViewGroup.LayoutParams linearParams = ivBack.getLayoutParams();
            float aDouble = Float.parseFloat(nowActivityEntity.getWidthToHeightRatio());
            // Height is screen width divided by the ratio; for example, width 1080 and ratio "2.0"
            // give a header 540 pixels tall.
            linearParams.height = (int) (width / aDouble);
            ivBack.setLayoutParams(linearParams);
            Glide.with(getActivity()).load(nowActivityEntity.getBack()).into(ivBack);

            // Entries are appended and the adapter gets the whole accumulated list, so pages stack
            // in the order their responses arrive.
            for (int i = 0; i < nowActivityEntity.getInfo().size(); i++) {
                entitys.add(nowActivityEntity.getInfo().get(i));
            }
            nowActivityFragmentAdapter.setInfoBeans(entitys, nowActivityEntity.getWidthToHeightRatio());
        }
    }


    @Override
    public void Error(String error) {
        // Undoes the increment made in onLoadmore so the next load-more asks for the same page
        // again; page 1 is never decremented.
        if (page > 1) {
            page--;
        }
        toase(error, Toast.LENGTH_LONG);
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
    public void backPront(int pront) {
        // The parent fragment must be a HeadFragment; the selected position is forwarded to its
        // selectList.
        HeadFragment headFragment = (HeadFragment) getParentFragment();
        headFragment.selectList(pront);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With mAllPage 3, pages 1 and 2 each request the next page, while at page 3 the
        // end-of-list toast is shown.
        if (mAllPage > page) {
            page++;
            HttpHelper.getInstents(getActivity()).get(REQUET_LIST, model.HttpModel.agent_Activity + "?id=" + id + "&page=" + page,
                    false).result(this);
        } else {
            toase("已经到底了", Toast.LENGTH_LONG);
        }
        // The loading indicator closes at once, without waiting for the response.
        mSmartRefresh.finishLoadmore();
    }

    /**
     * 拿到Id
     *
     * @param Id
     */
    public void setId(String Id) {
        // Only requests built after this call use the new id.
        id = Id;

    }

    private BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("identity".equals(intent.getAction())) {
                onUpDdata();
            }
        }
    };

    /**
     * 获取广播
     */
    public void onUpDdata() {
        // Restarting at page 1 with an empty list keeps old and new results from mixing.
        page = 1;
        entitys.clear();
        HttpHelper.getInstents(getActivity()).get(REQUET_LIST, model.HttpModel.agent_Activity + "?id=" + id + "&page=" + page,
                false).result(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broad != null) {
            getActivity().unregisterReceiver(broad);

        }
    }
}
