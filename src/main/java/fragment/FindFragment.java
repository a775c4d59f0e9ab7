/*
 * Shows three child pages (recommend, video, live) in a ViewPager with a matching custom tab
 * strip, and a filtered goods list that takes over the screen once a filter search returns.
 * initData builds the child fragments and tabs and links tab selection and page selection, so
 * moving one moves the other. Each page change pulls that page's ShareEntity, so the share button
 * sends the visible page's content. getSelectData normalises the filter inputs, stores them and
 * requests page 1 through doSerchHttp, and onLoadmore reuses the stored values for later pages.
 * Success parses each reply into serchDatas and switches the visible body through
 * setShowSelectBody.
 */
package fragment;

import activity.GoodsSelectActivity;
import activity.MyApplication;
import activity.NewMainActivity;
import activity.ShareActivity;

import adapter.GroundVpAdapter;
import adapter.SerchDetailsAdapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.SerchDetailsEntity;
import bean.ShareEntity;

import callback.BackDataListener;
import callback.BackNumListener;

import com.androidkun.xtablayout.XTabLayout;
import com.example.xyh.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import contract.IContract;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import net.HttpHelper;

import newbeas.BaseFragment;
import newbeas.BasePersenter;

import utils.ShareUtils;

/**
 * 发现Fragment
 */
public class FindFragment<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseFragment<M, V, P> implements BackNumListener, ViewPager.OnPageChangeListener, View.OnClickListener, HttpHelper.HttpListener, OnLoadmoreListener, BackDataListener {
    private XTabLayout mXTablayout;
    private ViewPager mViewPage;
    private GroundVpAdapter mFindViewPageAdapter;
    /**
     * Tab titles, in the same order as fragments, since index i is both tab i and pager page i.
     */
    private List<String> tabs = new ArrayList<>();
    private NowFindFragment<M, V, P> mNowFindFragment;
    private HeadVideoFragment<M, V, P> mHeadVideoFragment;
    private HeadLiveFragment<M, V, P> mHeadLiveFragment;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Set by both onTabSelected and onPageSelected, so it follows whichever changed last.
     */
    private int postion = 0;//当前显示页
    private ShareUtils share;
    // 0表示推荐
    // 1表示视频
    // 2表示直播
    private int flag = 0;
    /**
     * Content for the share button; onPageSelected copies it from the visible child page, and
     * NowFindFragment's callback also writes it directly.
     */
    private ShareEntity shareEntity;

    //筛选刷新控件
    private SmartRefreshLayout smartRef;
    private RecyclerView mRecyView;
    private SerchDetailsAdapter mSerchDetailsAdapter;
    /**
     * Empty-result view, shown when a filter reply reports zero total pages.
     */
    private RelativeLayout mIvFlag;
    /**
     * Results collected across all loaded filter pages; cleared when a new filter starts or when
     * the main body is shown again.
     */
    private List<SerchDetailsEntity.InfoBean> serchDatas = new ArrayList<>();
    private LinearLayout mLlMainBody;
    private RelativeLayout mRlSelectBody;
    /**
     * Current filter result page: reset to 1 for each new filter, raised by onLoadmore, and
     * lowered by Error when a later page fails.
     */
    private int page = 1;
    /**
     * Request tag given to HttpHelper and matched in Success to route the reply; the pager adapter
     * also receives it.
     */
    private static final int GET_SELECT = 0x123;
    private int mAllPage;//总页数
    /**
     * Filter values from the last getSelectData call, kept so onLoadmore asks for further pages of
     * the same query.
     */
    private String pinlei;
    private String pinpai;
    private String szong;
    private String sxin;
    private String sprice;
    private String info;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void initData() {
        // Fragments and tabs are added before the adapter receives them, and initView must run
        // before the pager and tab strip are used, because it looks them up.
        super.initData();
        tabs.add("推荐");
        tabs.add("视频");
        tabs.add("直播");
        share = new ShareUtils(getActivity());
        mNowFindFragment = new NowFindFragment<>();
        // Only the recommend page pushes its share content through a callback; the video and live
        // pages report through BackNumListener, which does nothing here, so their content is read
        // in onPageSelected.
        mNowFindFragment.setListener(new NowFindFragment.BackShareListener() {
            @Override
            public void backShareEntity(ShareEntity shareEntity) {
                FindFragment.this.shareEntity = shareEntity;
            }
        });
        mHeadVideoFragment = new HeadVideoFragment<>();
        mHeadVideoFragment.setListener(this);
        mHeadLiveFragment = new HeadLiveFragment<>();
        mHeadLiveFragment.setListener(this);
        fragments.add(mNowFindFragment);
        fragments.add(mHeadVideoFragment);
        fragments.add(mHeadLiveFragment);
        initView();
        // A limit of 3 keeps all three pages alive while switching, so no child is rebuilt.
        mViewPage.setOffscreenPageLimit(3);
        mFindViewPageAdapter = new GroundVpAdapter(getChildFragmentManager());
        mViewPage.setAdapter(mFindViewPageAdapter);
        mFindViewPageAdapter.setData(fragments, tabs, GET_SELECT);
        // Tabs are built by hand from a custom layout rather than from the pager; tab 0 is styled
        // as selected here because no selection event has styled it yet.
        for (int i = 0; i < 3; i++) {
            XTabLayout.Tab tab = mXTablayout.newTab().setCustomView(R.layout.layout_test);
            mXTablayout.addTab(tab);
            mXTablayout.getTabCount();
            XTabLayout.Tab tabAt = mXTablayout.getTabAt(i);
            if (i == 0) {
                TextView txt = (TextView) tabAt.getCustomView().findViewById(R.id.txt);
                txt.setSelected(true);
                txt.setTextSize(15);
                txt.setTextColor(getActivity().getResources().getColor(R.color.ff4e00));
            }
            TextView txt = (TextView) tabAt.getCustomView().findViewById(R.id.txt);
            // Each title is wrapped in bold and teletype HTML tags before it is shown.
            txt.setText(Html.fromHtml("<b>" + "<tt>" + tabs.get(i) + "</tt>" + "</b>"));
        }
        // Selecting a tab moves the pager, which triggers onPageSelected, which selects the same
        // tab again; onTabReselected is empty, so the exchange stops there.
        mXTablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                mViewPage.setCurrentItem(tab.getPosition());
                if (tab != null && null != tab.getCustomView()) {
                    postion = tab.getPosition();
                    TextView txt = (TextView) tab.getCustomView().findViewById(R.id.txt);
                    //true 加粗  false 去掉
                    txt.getPaint().setFakeBoldText(true);
                    txt.setTextSize(16);
                    txt.setTextColor(getActivity().getResources().getColor(R.color.ff4e00));
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView txt = (TextView) tab.getCustomView().findViewById(R.id.txt);
                    //true 加粗  false 去掉
                    txt.getPaint().setFakeBoldText(true);
                    txt.setTextSize(15);
                    txt.setTextColor(getActivity().getResources().getColor(R.color.h000));
                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    /**
     * Looks up the views and wires listeners; pull-down refresh is off, so the filter list can
     * only load more at its bottom, and clicks on the drawer, share and search views all go to
     * onClick.
     */
    private void initView() {
        mXTablayout = getView(R.id.top_tablayout);
        mViewPage = getView(R.id.vp_pager);
        smartRef = getView(R.id.smartReff);
        mRecyView = getView(R.id.recy_head_list);
        mIvFlag = getView(R.id.myorder_rel);
        mLlMainBody = getView(R.id.main_body);
        mRlSelectBody = getView(R.id.rl_select);
        mViewPage.addOnPageChangeListener(this);
        smartRef.setEnableRefresh(false);
        smartRef.setOnLoadmoreListener(this);
        mSerchDetailsAdapter = new SerchDetailsAdapter(getActivity());
        mSerchDetailsAdapter.setListener(this);
        mRecyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyView.setAdapter(mSerchDetailsAdapter);
        setClick(this, R.id.rl_up,R.id.txt_serch,R.id.rl_left);
    }

    @Override
    public void onPageSelected(int postion) {
        this.postion = postion;
        flag = postion;
        mXTablayout.getTabAt(postion).select();
        switch (postion) {
            case 0:
                //当前页面为推荐页面
                shareEntity = mNowFindFragment.getShareEntity();
                break;
            case 1:
                //当前页面为视频页面
                shareEntity = mHeadVideoFragment.getShareEntity();
                break;
            case 2:
                //当前页面为直播页面
                shareEntity = mHeadLiveFragment.getShareEntity();
                break;
        }
    }

    @Override
    public void BackNumListener(int l, int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Maps an outside index to a pager page: 0 opens the video page (1), 1 opens the live page
     * (2), and any other value does nothing.
     */
    public void setJump(int index) {
        switch (index) {
            case 0:
                mViewPage.setCurrentItem(1);
                break;
            case 1:
                mViewPage.setCurrentItem(2);
                break;
            default:
                break;
        }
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_left:
                ((NewMainActivity)getActivity()).showLeftDrawLayoyt();
                break;
            case R.id.rl_up:
                // Sharing starts only when an entity exists and its title is non-empty; the url is
                // set only for flag 0, 1 or 2, each with its own section value, and all three
                // append the share id, the stored userId, kf_yu and VIP values, and the
                // application's device token.
                if(null!=shareEntity){
                    if (shareEntity.shareTitle != null && !shareEntity.shareTitle.equals("")) {
                        Intent intent = new Intent(getActivity(), ShareActivity.class);
                        intent.putExtra("title", shareEntity.shareTitle);
                        intent.putExtra("img", shareEntity.shareImg);
                        intent.putExtra("path", shareEntity.miniprogramPath);
                        intent.putExtra("flag", 1);
                        intent.putExtra("value", shareEntity.shareValue);
                        if (flag == 0) {
                            String shareUrl = HttpModel.shareUrl;
                            String id = shareEntity.shareId;
                            String userId = share.readXML("userId");
                            String deviceId = ((MyApplication) getActivity().getApplicationContext()).device_token;
                            String kf_yu = share.readXML("kf_yu");
                            String vip = share.readXML("VIP");
                            intent.putExtra("url", shareUrl + "section=16&id=" + id + "&userId=" + userId + "&deviceId=" + deviceId + "&kf_yu=" + kf_yu + "&VIP=" + vip);
                        } else if (flag == 1) {
                            String shareUrl = HttpModel.shareUrl;
                            String id = shareEntity.shareId;
                            String userId = share.readXML("userId");
                            String deviceId = ((MyApplication) getActivity().getApplicationContext()).device_token;
                            String kf_yu = share.readXML("kf_yu");
                            String vip = share.readXML("VIP");
                            intent.putExtra("url", shareUrl + "section=11&id=" + id + "&userId=" + userId + "&deviceId=" + deviceId + "&kf_yu=" + kf_yu + "&VIP=" + vip);
                        } else if (flag == 2) {
                            String shareUrl = HttpModel.shareUrl;
                            String id = shareEntity.shareId;
                            String userId = share.readXML("userId");
                            String deviceId = ((MyApplication) getActivity().getApplicationContext()).device_token;
                            String kf_yu = share.readXML("kf_yu");
                            String vip = share.readXML("VIP");
                            intent.putExtra("url", shareUrl + "section=6&id=" + id + "&userId=" + userId + "&deviceId=" + deviceId + "&kf_yu=" + kf_yu + "&VIP=" + vip);
                        }
                        startActivity(intent);
                    }
                }
                break;
            case R.id.txt_serch:
                // The search text opens GoodsSelectActivity, where filters are chosen.
                Intent intent=new Intent(getActivity(),GoodsSelectActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Starts a new filter search: empty category becomes "1", brand or detail of "[]" becomes
     * empty, the booleans become "1" or empty, and juli 0 becomes empty. E.g. lei "", pai "[]",
     * pri true, xin false, juli 3 gives pl "1", pp "", xl "1", sx "", jg "3". The keyword and
     * range are always empty and allSort is always "1".
     */
    public void getSelectData(String lei, String pai, String detail, boolean pri, boolean xin, int juli) {
        serchDatas.clear();
        this.page = 1;
        String pl = "1";
        //品类
        if (lei.equals("")) {
            pl = "1";
        } else {
            pl = lei;
        }
        //搜索关键字
        String kw = "";
        //品牌
        String pp = pai;
        if (pai.equals("[]")) {
            pp = "";
        }
        //销量总
        String xl = "";
        if (pri) {
            xl = "1";
        }
        //上新
        String sx = "";
        if (xin) {
            sx = "1";
        }
        //价格
        String jg = "";
        if (juli == 0) {
            jg = "";
        } else {
            jg = juli + "";
        }
        String qj = "";

        String dt = detail;
        if (detail.equals("[]")) {
            dt = "";
        }
        if (pl.equals("")) {
            pl = "1";
        }
        pinlei = pl;
        pinpai = pp;
        szong = xl;
        sxin = sx;
        sprice = jg;
        info = dt;
        doSerchHttp(page + "", kw, pl, pp, xl, sx, jg, qj, "1", dt);
    }

    /**
     * Appends the parameters in a fixed order and sends a GET tagged GET_SELECT; the reply comes
     * back to this fragment's Success or Error.
     */
    public void doSerchHttp(String page, String kw, String pl, String pp, String xl, String sx, String jg, String qj, String sd, String dt) {
        StringBuffer sb = new StringBuffer();
        String GetPramase = sb.append("searchKey=" + kw).append("&page=" + page)
                .append("&pinLei=" + pl).append("&pinPai=" + pp).append("&hot=" + xl)
                .append("&xin=" + sx).append("&price=" + jg).append("&quJian=" + qj)
                .append("&allSort=" + sd).append("&info=" + dt).toString();
        HttpHelper.getInstents(getActivity())
                .get(GET_SELECT, HttpModel.agent_filterResult + "?" + GetPramase, false)
                .result(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((NewMainActivity) getActivity()).onWindowFocusChanged(false);
        }
    }

    @Override
    public void Error(String ex) {
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void Success(String result, int AType) {
        switch (AType) {
            case GET_SELECT:
                // A reply wrapped in "(" and ")" has its first and last characters stripped before parsing,
                // e.g. "({...})" becomes "{...}".
                if (result.startsWith("(") && result.endsWith(")")) {
                    String str = result.substring(1, result.length() - 1);
                    setSerchMessage(str);
                } else {
                    setSerchMessage(result);
                }
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (mAllPage > page) {
            this.page += 1;
            doSerchHttp(page + "", "", pinlei, pinpai, szong, sxin, sprice, "", "1", info);
        } else {
            toase("已经到底了", Toast.LENGTH_LONG);
        }
        smartRef.finishLoadmore();
    }

    @Override
    public void backData(String backData, String resultStr, String flag) {
        switch (flag) {
            case "0":
                serchDatas.get(Integer.parseInt(resultStr)).setFlag("0");
                mSerchDetailsAdapter.setList(serchDatas);
                break;
            case "1":
                serchDatas.get(Integer.parseInt(resultStr)).setFlag("1");
                mSerchDetailsAdapter.setList(serchDatas);
                break;
        }
    }

    /**
     * Parses with Gson; with err 0 it shows the filter body, stores the total page count, shows
     * the empty view when that count is 0 and appends this page's items, so pages build up. A
     * non-zero err changes nothing.
     */
    public void setSerchMessage(String json) {
        SerchDetailsEntity serchDetailsEntity = new Gson().fromJson(json, SerchDetailsEntity.class);
        if (serchDetailsEntity.getErr() == 0) {
            setShowSelectBody(true);
            mAllPage = serchDetailsEntity.getAllpage();
            if (serchDetailsEntity.getAllpage() == 0) {
                mIvFlag.setVisibility(View.VISIBLE);
            } else {
                mIvFlag.setVisibility(View.GONE);
            }
            for (int i = 0; i < serchDetailsEntity.getInfo().size(); i++) {
                serchDatas.add(serchDetailsEntity.getInfo().get(i));
            }
            mSerchDetailsAdapter.setList(serchDatas);
        }
    }

    /**
     * true 显示选择后的界面
     * false 显示主界面
     *
     * @param isShow
     */
    public void setShowSelectBody(boolean isShow) {
        if (isShow) {
            mRlSelectBody.setVisibility(View.VISIBLE);
            mLlMainBody.setVisibility(View.GONE);
        } else {
            // Returning to the main body also drops the collected results and sets page to 0.
            mRlSelectBody.setVisibility(View.GONE);
            mLlMainBody.setVisibility(View.VISIBLE);
            serchDatas.clear();
            page = 0;
            mSerchDetailsAdapter.setList(serchDatas);
        }
    }

    public boolean getSelectBodyIsShow() {
        // Reports whether the filter result body is the one showing.
        if (mRlSelectBody.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }
}
