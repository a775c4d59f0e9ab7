/*
 * Shows a paged list of ongoing activities for the "id" passed in the intent. initView wires the
 * views and requests page 1 under the code REQUET_LIST. Success unwraps a parenthesised body, and
 * setMessage parses it with Gson, sizes the header image, sets the titles and appends the entries
 * to entitys before handing the whole list to the adapter. Load-more raises page up to the
 * server's allpage, and Error rolls page back so the same page can be requested again. A scroll
 * listener switches between two top bars, and both share icons open ShareActivity with the
 * response's share data.
 */
package activity;

import adapter.NowActivityFragmentAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Fade;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.NowActivityEntity;

import com.bumptech.glide.Glide;
import com.example.xyh.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import contract.IContract;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;
import model.WindowModel;

import net.HttpHelper;

import newbeas.BaseActivity;
import newbeas.BasePersenter;

import newutils.AppStatusBarUtil;
import newutils.SpUtil;

import utils.ShareUtils;

/**
 * 正在进行中的活动
 */

public class NowEventActivity<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseActivity<M, V, P> implements HttpHelper.HttpListener, NowActivityFragmentAdapter.BackSelectProntListener, OnLoadmoreListener, View.OnClickListener {
    private NowActivityFragmentAdapter nowActivityFragmentAdapter;
    /**
     * Request code passed to HttpHelper and matched in Success; replies tagged with other codes
     * are ignored.
     */
    private static final int REQUET_LIST = 291;
    /**
     * Current page, 1-based. It is raised before each load-more request and lowered again in
     * Error.
     */
    private int page = 1;
    private LinearLayout linearTop;
    private RecyclerView mRecyViewList;

    private ImageView ivBack;
    private NowActivityEntity nowActivityEntity;
    private SmartRefreshLayout mSmartRefresh;
    private String id = "";
    private int width;
    private TextView mTxtTop;
    //本身的top
    private RelativeLayout mRlTopBar;
    //跟着滚动的top
    private LinearLayout mRlTopBar2;
    private TextView mTxtTitle2;
    private NestedScrollView mNestScroll;
    /**
     * Collects the entries of every loaded page and is never cleared, so the adapter always
     * receives the full list so far.
     */
    private List<NowActivityEntity.InfoBean> entitys = new ArrayList<>();
    /**
     * Total pages from the latest response. It stays 0 until a page arrives, so load-more before
     * then only shows the end-of-list toast.
     */
    private int mAllPage;
    private ShareUtils share;
    /**
     * Scrolls the NestedScrollView down 200 px each time a message arrives; onLoadmore posts one a
     * second after each request so newly loaded rows come into view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mNestScroll.setScrollY(mNestScroll.getScrollY() + 200);
        }
    };

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        super.initData();
        share =new ShareUtils(this);

        setTranslucentStatus(true);
        AppStatusBarUtil.setStatusBarTransparent(this);
        AppStatusBarUtil.setAndroidNativeLightStatusBar(this,true);
        // Screen width, used in setMessage to derive the header image height.
        width = WindowModel.width;
        getWindow().setEnterTransition(new Fade().setDuration(800));
        getWindow().setExitTransition(new Fade().setDuration(300));
        initView();

    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, 0);
    }

    private void initView() {
        SpUtil.saveData(this, "isJump", true);

        id = getIntent().getStringExtra("id");
        mRecyViewList =  getView(R.id.recy_view);
        // With nested scrolling off, the RecyclerView scrolls together with the NestedScrollView
        // as one page, and paging is driven by SmartRefreshLayout's load-more.
        mRecyViewList.setNestedScrollingEnabled(false);
        mSmartRefresh =  getView(R.id.smartRefresh);
        mNestScroll = getView(R.id.nestScroll);
        // The scroll listener is only installed on API 23+. On older versions mRlTopBar2 keeps the
        // visibility given in the layout.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mNestScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Compares the top bar's drawing rect with the visible window in scroll
                    // coordinates. Example for a 120 px bar: scrollY 119 still overlaps, so the
                    // floating bar is hidden; at scrollY 120 Rect.intersects needs 120 < 120 and
                    // fails, so the floating bar appears.
                    Rect localRect = new Rect();
                    mRlTopBar.getDrawingRect(localRect);
                    Rect localRect2 = new Rect(mNestScroll.getScrollX(), mNestScroll.getScrollY(), mNestScroll.getScrollX() + mNestScroll.getWidth(), mNestScroll.getScrollY() + mNestScroll.getHeight());
                    boolean ret = Rect.intersects(localRect2, localRect);

                    if (ret) {
                        mRlTopBar2.setVisibility(View.GONE);
                    } else {
                        mRlTopBar2.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        linearTop =  getView(R.id.rl_top);
        mRlTopBar = getView(R.id.rl_top_bar);
        mRlTopBar2 = getView(R.id.rl_top_bar2);
        mTxtTitle2 = getView(R.id.top_img2);
        // Pull-to-refresh is off; only load-more at the bottom is used.
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setOnLoadmoreListener(this);
        mTxtTop = getView(R.id.top_img);
        ivBack = getView(R.id.iv_back);
        mRecyViewList.setLayoutManager(new LinearLayoutManager(this));
        nowActivityFragmentAdapter = new NowActivityFragmentAdapter(this);
        nowActivityFragmentAdapter.setListener(this);
        mRecyViewList.setAdapter(nowActivityFragmentAdapter);
        setClick(this, R.id.rl_left, R.id.rl_left2, R.id.iv_share1, R.id.iv_share);
        // First request, for page 1. Its reply arrives in Success or Error.
        HttpHelper.getInstents(this).get(REQUET_LIST, HttpModel.agent_Activity + "?id=" + id + "&page=" + page, false).result(this);
    }


    @Override
    public void Success(String JsonStr, int whichLoad) {
        // A reply counts only when its request code is REQUET_LIST.
        if (whichLoad == REQUET_LIST) {
            // A body that starts with "(" and ends with ")" counts as wrapped, and one character is
            // dropped from each end: "({...})" becomes "{...}".
            if (JsonStr.startsWith("(") && JsonStr.endsWith(")")) {
                setMessage(JsonStr.substring(1, JsonStr.length() - 1));
            } else {
                setMessage(JsonStr);
            }
        }

    }


    /**
     * Parses a response and, only when err is "0", applies it; any other err leaves the screen
     * unchanged. allpage must be an integer string and widthToHeightRatio a float string, or
     * parsing throws.
     */
    public void setMessage(String json) {
        //得到数据
        nowActivityEntity = new Gson().fromJson(json, NowActivityEntity.class);
        if (nowActivityEntity.getErr().equals("0")) {
            mAllPage = Integer.parseInt(nowActivityEntity.getAllpage());
            // The header height follows the image ratio: width 1080 with ratio "1.5" gives 1080 /
            // 1.5 = 720 px. This is reapplied on every page.
            ViewGroup.LayoutParams layoutParams = ivBack.getLayoutParams();
            float radio = Float.parseFloat(nowActivityEntity.getWidthToHeightRatio());
            layoutParams.height = (int) (width / radio);
            ivBack.setLayoutParams(layoutParams);
            Glide.with(this).load(nowActivityEntity.getBack()).into(ivBack);
            //把返回的数据
            mTxtTop.setText(nowActivityEntity.getNavTitle());
            mTxtTitle2.setText(nowActivityEntity.getNavTitle());
            // New entries are appended, with no check for duplicates, so page 2's rows follow page
            // 1's.
            for (int i = 0; i < nowActivityEntity.getInfo().size(); i++) {
                entitys.add(nowActivityEntity.getInfo().get(i));
            }
            // linearTop's measured height is 0 if the layout has not been measured yet.
            nowActivityFragmentAdapter.setInfoBeans(entitys, nowActivityEntity.getWidthToHeightRatio(), linearTop.getMeasuredHeight());

        }
    }

    @Override
    public void Error(String err) {
        // Undoes the increment from onLoadmore; page never drops below 1. Example: if page 3
        // fails, page becomes 2, so the next load-more asks for page 3 again.
        if (page > 1) {
            page--;
        }
        toase(err, Toast.LENGTH_LONG);


    }

    @Override
    public void backPront(int pront) {
        Intent intent = new Intent(this, NewMainActivity.class);
        intent.putExtra("pront", pront);
        startActivity(intent);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Example with allpage 3: pages 2 and 3 are requested, and on page 3 the end toast shows.
        // The load-more spinner is stopped at once rather than when the reply arrives.
        if (mAllPage > page) {
            page++;
            HttpHelper.getInstents(this).get(REQUET_LIST, HttpModel.agent_Activity + "?id=" + id + "&page=" + page, false).result(this);
            handler.sendEmptyMessageDelayed(1, 1000);
            mSmartRefresh.finishLoadmore();
        } else {
            toase("已经到底了", Toast.LENGTH_LONG);
            mSmartRefresh.finishLoadmore();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_left2:
                finish();
                break;
            // Does nothing until a response with share info and a non-empty share title has
            // loaded. The iv_share branch builds the same intent.
            case R.id.iv_share1:
                if (null==nowActivityEntity||null==nowActivityEntity.getShareInfo()||nowActivityEntity.getShareInfo().getShareTitle()==null||nowActivityEntity.getShareInfo().getShareTitle().equals("")){
                    return;
                }
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("title", nowActivityEntity.getShareInfo().getShareTitle());
                intent.putExtra("img", nowActivityEntity.getShareInfo().getShareImg());
                intent.putExtra("path", nowActivityEntity.getShareInfo().getMiniprogramPath());
                intent.putExtra("flag", 2);
                intent.putExtra("qrCodeUrl", nowActivityEntity.getShareInfo().getQrCodeUrl());
                intent.putExtra("str", nowActivityEntity.getShareInfo().getShareTitle() + "——" + nowActivityEntity.getShareInfo().getShareValue());
                intent.putExtra("imgList", (Serializable) nowActivityEntity.getShareInfo().getImgs());
                intent.putExtra("value", nowActivityEntity.getShareInfo().getShareValue());
                intent.putExtra("loadQrCodeBack", nowActivityEntity.getShareInfo().getQrCodeBack());
                // Puts "str" again with the same value, overwriting the earlier entry.
                intent.putExtra("str", nowActivityEntity.getShareInfo().getShareTitle() + "——" + nowActivityEntity.getShareInfo().getShareValue());
                // Text is appended straight after shareUrl ("section=15&saleActivityId=…"), so
                // shareUrl must already end with the query separator.
                intent.putExtra("url", HttpModel.shareUrl+"section=15"+"&saleActivityId="+this.id+"&id="+nowActivityEntity.getShareInfo().getShareId()+ "&userId=" + share.readXML("userId") + "&deviceId=" + ((MyApplication) getApplicationContext()).device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP"));
                startActivity(intent);
                break;
            case  R.id.iv_share:
                if (null==nowActivityEntity||null==nowActivityEntity.getShareInfo()||nowActivityEntity.getShareInfo().getShareTitle()==null||nowActivityEntity.getShareInfo().getShareTitle().equals("")){
                    return;
                }
                Intent intent2 = new Intent(this, ShareActivity.class);
                intent2.putExtra("title", nowActivityEntity.getShareInfo().getShareTitle());
                intent2.putExtra("img", nowActivityEntity.getShareInfo().getShareImg());
                intent2.putExtra("path", nowActivityEntity.getShareInfo().getMiniprogramPath());
                intent2.putExtra("flag", 2);
                intent2.putExtra("qrCodeUrl", nowActivityEntity.getShareInfo().getQrCodeUrl());
                intent2.putExtra("str", nowActivityEntity.getShareInfo().getShareTitle() + "——" + nowActivityEntity.getShareInfo().getShareValue());
                intent2.putExtra("imgList", (Serializable) nowActivityEntity.getShareInfo().getImgs());
                intent2.putExtra("value", nowActivityEntity.getShareInfo().getShareValue());
                intent2.putExtra("loadQrCodeBack", nowActivityEntity.getShareInfo().getQrCodeBack());
                intent2.putExtra("str", nowActivityEntity.getShareInfo().getShareTitle() + "——" + nowActivityEntity.getShareInfo().getShareValue());
                intent2.putExtra("url",  HttpModel.shareUrl+"section=15"+"&saleActivityId="+this.id+"&id="+nowActivityEntity.getShareInfo().getShareId()+ "&userId=" + share.readXML("userId") + "&deviceId=" + ((MyApplication) getApplicationContext()).device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP"));
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nowevent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public M createModel() {
        return null;
    }

    @Override
    public V createView() {
        return null;
    }

    @Override
    public P createPersenter() {
        return null;
    }

    /**
     * Reads the status_bar_height resource id from the platform's internal R$dimen class by
     * reflection and converts it to pixels. Any failure is logged and returns -1.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

}
