/*
 * Drives the home screen: on start it asks the presenter for the tab list and the top banner data,
 * and the parsed replies build the tabs, the pager of child fragments, the banner and the image
 * tiles under it. Tab clicks, pager swipes, the popup grid and child callbacks all steer shared
 * page state: pos, the one-based slot counters such as youxuan and shangou, shareflag and content.
 * Together these decide whether share icons or upload buttons show and what they send. A category
 * filter swaps the tab area for a paged search list fed by the same presenter. App bar expand and
 * collapse are reported to NewMainActivity through LiveDataBus.
 */
package fragment;

import activity.CrowdFundingNewActivity;
import activity.GoodsDetailsActivity;
import activity.GoodsSelectActivity;
import activity.GroundingActivity;
import activity.HuoYuanDetailsActivity;
import activity.JiFenActivity;
import activity.MyApplication;
import activity.NewMainActivity;
import activity.NowEventActivity;
import activity.OnLineActivity;
import activity.SgDatilsActivity;
import activity.SgNewActivity;
import activity.ShareActivity;
import activity.TgDetailsActivity;
import activity.TuanGouNewActivity;
import activity.VideoActivity;
import activity.WebActivity;
import activity.ZhongChouDetailsActivity;

import adapter.HeadFragementPageAdapter;
import adapter.HeadSelectAdapter;
import adapter.SerchDetailsAdapter;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.HeadTopEntity;
import bean.LiveDataEntity;
import bean.SerchDetailsEntity;
import bean.ShareEntity;
import bean.TabEntity;

import callback.BackDataListener;
import callback.BackNumListener;
import callback.HeadFragmentBackListener;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.example.xyh.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.xbanner.XBanner;

import contract.IContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;
import model.WindowModel;

import mvp.model.HeadFragmentModel;
import mvp.persenter.HeadFragmentPerseter;
import mvp.view.HeadFragmentView;

import newbeas.BaseFragment;
import newbeas.BasePersenter;

import newutils.AppBarStateChangeListener;
import newutils.SpUtil;

import utils.LiveDataBus;
import utils.ShareUtils;

import view.MyGridView;

/**
 * Serves as its own view for the presenter (createView returns this) and as the listener for the
 * pager, the two refresh layouts, the search adapter and the child fragments, which report upload
 * counts and refresh requests back here. The generic parameters are only passed through to
 * BaseFragment and the child fragments; the model, view and presenter come from the cast factory
 * methods below.
 */
public class HeadFragment<M extends IContract.Model, V extends IContract.View, P extends BasePersenter>
        extends BaseFragment<M, V, P>
        implements HeadFragmentView, View.OnClickListener, OnLoadmoreListener, BackDataListener
        , ViewPager.OnPageChangeListener, BackNumListener, OnRefreshListener, HeadFragmentBackListener {
    /**
     * Taken from the background of ivHeadLoad in initView, so that view's background must be an
     * AnimationDrawable or the cast throws ClassCastException; it is started when a pull is
     * allowed and stopped in onRefresh.
     */
    private AnimationDrawable animationDrawable;//动画的帧动画
    /**
     * 布局
     */
    private ImageView ivHeadLoad;//下拉刷新的图片动画
    /**
     * Grid inside the category popup; it shows the tab entries in tab order, so its item index is
     * used directly as a tab position.
     */
    private MyGridView mSelectGrv;//选择的gridView
    private XTabLayout mTopTablayout;//顶部XTabLayout
    private LinearLayout mLlSelectBody;
    private RecyclerView mRecyView;
    private RelativeLayout tabBody;//除去选择之外的RelativeLayout
    private RelativeLayout mRlSelectBody;//封装选择控件的RelativeLayout
    private SmartRefreshLayout smartLayoutref;//外部刷新布局
    private RelativeLayout rlBody;

    private ImageView ivHeadSele;

    /**
     * Shown when a search reply has an error or zero pages, and hidden again when the search body
     * is closed.
     */
    private RelativeLayout mIvFlag;//数据加载失败的自定义控件
    private LiveDataEntity liveDataEntity;//发送事件给主页面

    /**
     * Inner refresh layout around the search list: its own pull-to-refresh is turned off and it
     * only loads further pages, while smartLayoutref handles the whole-page pull.
     */
    private SmartRefreshLayout smartRef;
    private Toolbar toolBar;
    /**
     * scrollToTop sets the offset of this bar's behavior directly, and banAppBarScroll changes the
     * scroll flags of its first child.
     */
    private AppBarLayout appBar;
    private CollapsingToolbarLayout collToll;
    private CoordinatorLayout mCoordin;//滑动的布局本体
    private ImageView mIvTop1;
    private ImageView mIvTop2;
    private ImageView mIvTop3;
    private ImageView mIvTop4;
    private ImageView mIvTop5;
    private TextView mTxtContent;
    private ImageView ivImg;
    private RelativeLayout mRlUpShop;
    /**
     * Has two possible parents: mLinearTop normally and mRlSelectBody while the search list is
     * shown; setShowSelectBody moves it between them.
     */
    private LinearLayout topLayout;//搜索状态显示的布局
    private TextView mTxtContent2;
    private ImageView ivImg2;
    private RelativeLayout mRlUpShop2;
    private RelativeLayout mRlTopBar;//封装顶部搜索布局的布局
    private XBanner mTopBanner;
    private LinearLayout mLinearTop;//搜索状态的时候，隐藏上方TabLayout而显示顶部的布局  上架等状态的布局
    private LinearLayout linearBar1;//顶部状态栏的布局
    private View viewLine;//分割线

    /**
     * mBottomViewPage切换界面相关
     */
    private ViewPager mBottomViewPage;//底部的ViewPage
    private LinearLayoutManager linearLayoutManager;
    /**
     * Typed references to the child pages built by setMessage. Each stays null when the tab reply
     * holds no tab of that type, and getContent and onPageSelected reach the children's counts and
     * share data through these fields.
     */
    private NewSgFragment<M, V, P> newSgFragment;//上架
    private TuanGouFragment<M, V, P> tuanGouFragment;//团购
    private CrowdFundingFragment<M, V, P> crowFundingFragment;//众筹
    private HeadActivityFragment<M, V, P> headActivityFragment;//精选
    private HeadFragementPageAdapter headFragementPageAdapter;
    private HeadLiveFragment<M, V, P> liveFragment;//直播
    private HeadLiveFragment mHeadInFragmentNest;
    private HeadVideoFragment<M, V, P> videoFragment;//视频

    /**
     * Presenter和M层
     */
    private HeadFragmentPerseter mHeadFragementPersenter;

    /**
     * 用户权限
     */
    private ShareUtils share;
    /**
     * Raw strings from ShareUtils; every check runs them through Integer.parseInt, so a stored
     * value that is not a number throws NumberFormatException where it is read. onHiddenChanged
     * reads both again each time the fragment is shown.
     */
    private String vip;
    private String isInShop;

    /**
     * 适配器
     */
    private HeadSelectAdapter mSelectAdapter;//品类选着的适配器
    private SerchDetailsAdapter mSerchDetailsAdapter;//分类搜索结果的适配器
    private PopupWindow popw;

    /**
     * 容器集合
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds one title per tab, jump tabs included, while fragments holds only page-backed entries,
     * so titles.size() is the tab count and fragments.size() the page count. For tab types [3, 5,
     * 1] there are three titles but two fragments.
     */
    private List<String> titles = new ArrayList<>();//tab的title名称
    private List<String> jiaos = new ArrayList<>();//角标的link
    private List<SerchDetailsEntity.InfoBean> serchDatas = new ArrayList<>();//分类点击获取的集合
    /**
     * For each type 5 tab, the page count at the moment it was parsed, which is the number of
     * page-backed tabs that come before it.
     */
    private List<Integer> huodong = new ArrayList<>();

    /***
     * 刷新表格相关的变量
     */
    private int page = 1;//设置初始化的page
    /**
     * Total result pages from the last successful search reply; onLoadmore asks for another page
     * only while page is below this value.
     */
    private int mAllPage;//存储总页数
    /**
     * youxuan, shangou, zhouchou, tuangou, selectPrestion and selectLive each hold
     * fragments.size() right after their page was added, so that page's pager index is the value
     * minus one and 0 means no such tab. With no such tab, the check pos == value - 1 compares
     * against -1 and never matches.
     */
    private int selectPrestion = 0;//存储video的表示
    private int youxuan = 0;//存储优选页的标识
    private int shangou = 0;//存储商购的标识
    private int zhouchou = 0;//存储众筹的标识
    private int tuangou = 0;//存储团购的标识
    private int selectLive = 0;
    /**
     * Changes what the filter does: setShowSelectBody acts only at 0, and getSelectData sends the
     * filters to the HTTP search at 0, to videoFragment at 1 and to liveFragment at 2.
     */
    private int flag = 0;//存储tab公共控件点击的事件类型 zhibo shiting 1 2
    /**
     * Upload count of the current page, set by getContent on a page change and by BackNumListener;
     * onHiddenChanged shows the count labels only when it is not 0.
     */
    private int content;//存储上传数量的content数量
    private int windowHeight;
    /**
     * These six fields hold the filter values last built by getSelectData, so that onLoadmore can
     * ask for later pages of the same search.
     */
    private String pinlei;
    private String pinpai;
    private String szong;
    private String sxin;
    private String sprice;
    private String info;

    /**
     * True while the search layout is switched in by setShowSelectBody, so setHeight(true) runs
     * only on the first show and is undone on hide.
     */
    private boolean serchFlag = false;//是否点击的serch
    private TabEntity tabEntity;//tab bean
    private ArrayList<String> imgUrls;//存储轮播的图片
    private ArrayList<String> bannerTitles;//存储轮播的文字
    private HeadTopEntity headTopEntity;//存储XBanner的bean

    /**
     * 切换界面相关
     */
    private int postion = 0;
    /**
     * Row holding the two bottom tiles; setTopMessage hides it and takes its measured height off
     * the collapsing header when the reply has no bottom entries.
     */
    private LinearLayout linearTop;
    private ShareEntity shareEntity;//只享实体累
    /**
     * Chosen by onPageSelected: 0 for the youxuan page, 1 for shangou, 2 for zhouchou and 3 for
     * tuangou, while any other page keeps the previous value. onClick uses it to pick the share
     * URL section and whether shareEntity fields are sent.
     */
    private int shareflag = 0;//分享类型
    /**
     * Pager index of the current page. Only onPageSelected updates it, and onResume restores the
     * pager and tab strip to it; it starts at 0.
     */
    private int pos = 0;//记录滑动的pos
    /**
     * Counts tabs backed by a pager page (every type except "5"). onTabSelected only moves the
     * pager for tab positions below this count. Tab position and pager index name the same page
     * only while every type "5" tab comes after all page-backed tabs.
     */
    private int tabNotJumpCount = 0;//记录tab不跳转界面的数量

    /**
     * Supplies the model for BaseFragment; the unchecked cast assumes HeadFragmentModel fits
     * whatever M the type arguments name.
     */
    @Override
    public M createModel() {
        return (M) new HeadFragmentModel();
    }

    /***
     * 隐藏或显示fragment时触发  显示则未Flase  隐藏则为 true
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on every show and hide. When shown, it rereads the stored isInShop and VIP values
        // and redoes the button choice for the current page; the user-update check at the end runs
        // in both cases.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            /***
             * 获取用户的权限
             */
            isInShop = share.readXML("isInShop");
            vip = share.readXML("VIP");
            /***
             * 显示分享和上传数量等，需要判断isInShop  1 显示   0不显示
             * 且VIP等级符合权限
             */
            if (Integer.parseInt(isInShop) == 1) {//是否有权限
                // With shop rights, only the youxuan page can show upload buttons, and only for a
                // VIP level at or above MyApplication.VIP_SOMMEL; every other page gets the share
                // icons.
                if (pos == youxuan - 1) {//只享的Fragment
                    if (Integer.parseInt(vip) < MyApplication.VIP_SOMMEL) {
                        mRlUpShop.setVisibility(View.GONE);
                        mRlUpShop2.setVisibility(View.GONE);
                        mTxtContent.setVisibility(View.GONE);
                        mTxtContent2.setVisibility(View.GONE);
                        ivImg.setVisibility(View.VISIBLE);
                        ivImg2.setVisibility(View.VISIBLE);
                    } else {
                        mRlUpShop.setVisibility(View.VISIBLE);
                        mRlUpShop2.setVisibility(View.VISIBLE);
                        /**
                         * 需要判断上传数量
                         */
                        if (content != 0) {
                            mTxtContent.setVisibility(View.VISIBLE);
                            mTxtContent2.setVisibility(View.VISIBLE);
                        } else {
                            mTxtContent.setVisibility(View.GONE);
                            mTxtContent2.setVisibility(View.GONE);
                        }
                        ivImg.setVisibility(View.GONE);
                        ivImg2.setVisibility(View.GONE);
                    }
                } else {//不是的话，都是分享按钮
                    mRlUpShop.setVisibility(View.GONE);
                    mRlUpShop2.setVisibility(View.GONE);
                    mTxtContent.setVisibility(View.GONE);
                    mTxtContent2.setVisibility(View.GONE);
                    ivImg.setVisibility(View.VISIBLE);
                    ivImg2.setVisibility(View.VISIBLE);
                }
            } else if (Integer.parseInt(isInShop) == 0) {//没有权限 分享按钮
                mRlUpShop.setVisibility(View.GONE);
                mRlUpShop2.setVisibility(View.GONE);
                mTxtContent.setVisibility(View.GONE);
                mTxtContent2.setVisibility(View.GONE);
                ivImg.setVisibility(View.VISIBLE);
                ivImg2.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(vip) < MyApplication.VIP_SOMMEL) {//VIP权限不够  分享按钮
                mRlUpShop.setVisibility(View.GONE);
                mRlUpShop2.setVisibility(View.GONE);
                mTxtContent.setVisibility(View.GONE);
                mTxtContent2.setVisibility(View.GONE);
                ivImg.setVisibility(View.VISIBLE);
                ivImg2.setVisibility(View.VISIBLE);
            } else {
                mRlUpShop.setVisibility(View.VISIBLE);
                mRlUpShop2.setVisibility(View.VISIBLE);
                if (content != 0) {
                    mTxtContent.setVisibility(View.VISIBLE);
                    mTxtContent2.setVisibility(View.VISIBLE);
                } else {
                    mTxtContent.setVisibility(View.GONE);
                    mTxtContent2.setVisibility(View.GONE);
                }
                ivImg.setVisibility(View.GONE);
                ivImg2.setVisibility(View.GONE);
            }
        }

        /**
         * 更新用户信息
         */
        if ((boolean) SpUtil.getSpData(getActivity(), "isUpdataUser", false)) {
            ((NewMainActivity) getActivity()).refranshAllPage();
            // The stored flag is cleared after NewMainActivity is asked to reload, so one update
            // request causes one reload; the cast requires the host activity to be
            // NewMainActivity.
            SpUtil.saveData(getActivity(), "isUpdataUser", false);
        }
    }

    /***
     * 让首页Fragment跳到置顶刷新
     */
    public void smartRefresh() {
        // Expands the app bar first so the refresh header is in view. The header animation is
        // started through post so that it runs from the view's message queue, and autoRefresh then
        // puts the outer layout into the refreshing state, which leads to onRefresh.
        scrollToTop(true);
        ivHeadLoad.post(new Runnable() {
            @Override
            public void run() {
                //顶部imageView加载动画
                animationDrawable.start();
            }
        });
        //让SmartRefreshLayout变成刷新状态
        smartLayoutref.autoRefresh();
    }

    /**
     * The presenter is also kept in mHeadFragementPersenter, because initData, doSerchHttp and
     * onRefresh call its concrete request methods; initContext receives the activity, so the
     * fragment must be attached here.
     */
    @Override
    public P createPersenter() {
        mHeadFragementPersenter = new HeadFragmentPerseter();
        mHeadFragementPersenter.initContext(getActivity());
        return (P) mHeadFragementPersenter;
    }

    /**
     * Order matters here. share and the stored rights must be read before initView, which parses
     * isInShop and vip, and the views must exist before the two requests whose replies fill them.
     */
    @Override
    public void initData() {
        super.initData();
        /**
         * 获取用户的权限
         */
        share = new ShareUtils(getActivity());
        isInShop = share.readXML("isInShop");
        vip = share.readXML("VIP");

        /**
         * 获取手机屏幕高度
         */
        windowHeight = WindowModel.height;

        initView();
        // The tab list reply comes back through getSelectDate into setMessage, and the banner
        // reply through getTopData into setTopMessage.
        mHeadFragementPersenter.getSelectData(HttpModel.select_category);
        mHeadFragementPersenter.getTopData(HttpModel.agentMainRec);

        /***
         * 倒计时一秒后通知主页面，并结束刷新状态
         */
        mCountDownTimer = new CountDownTimer(1000, 1000) {
            // A single 1000 ms interval, so onTick has nothing to do and onFinish runs once, one
            // second after start.
            @Override
            public void onTick(long ms) {
            }

            @Override
            public void onFinish() {
                // Sends id 1 to NewMainActivity after the delay. Clearing isRefresh here lets the
                // app bar listener report the expanded state again.
                liveDataEntity.setId("1");
                LiveDataBus.get().with(NewMainActivity.class.getName()).postValue(liveDataEntity);//消息事件通知主页面改变颜色
                isRefresh = false;
            }
        };
    }

    /**
     * Only getTopData starts this timer, and only for a reply wrapped in parentheses; after a
     * refresh whose reply is not wrapped, isRefresh stays set until the timer next fires.
     */
    private CountDownTimer mCountDownTimer;//刷新后通知主页面的计时器

    /**
     * 是否正在刷新整个首页
     */
    private boolean isRefresh = false;

    /***
     * 滑动状态栏
     */
    public void scrollToTop(boolean toTop) {
        // Moves the app bar by setting the AppBarLayout.Behavior offset directly; with any other
        // behavior nothing happens. true sets offset 0, fully expanded. false sets the negative of
        // the bar's measured height plus the collapsing layout's height, for example 700 and 500
        // give -1200, pushing the bar upward past its own height.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (toTop) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            } else {
                ViewGroup.LayoutParams lp = collToll.getLayoutParams();
                appBarLayoutBehavior.setTopAndBottomOffset(-(appBar.getMeasuredHeight() + lp.height));
            }
        }
    }

    /***
     * 让AppBar滑动的方法
     * @param scroll 布尔类型
     */
    private void banAppBarScroll(boolean scroll) {
        //AppBar的第一个子布局
        View mAppBarChildAt = appBar.getChildAt(0);
        // Works on the app bar's first child. true gives it SCROLL plus EXIT_UNTIL_COLLAPSED and
        // reassigns the params so the layout picks them up; false sets its flags to 0, so that
        // child no longer scrolls with the content.
        AppBarLayout.LayoutParams mAppBarChildAtLayoutParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        if (scroll) {
            mAppBarChildAtLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            mAppBarChildAt.setLayoutParams(mAppBarChildAtLayoutParams);
        } else {
            mAppBarChildAtLayoutParams.setScrollFlags(0);
        }
    }

    /***
     * 根据滑动的pos  来获取现在所处的tab的type类型
     * @return
     */
    public int getPageType() {
        // Maps the current pager index to a page type by comparing it with each one-based slot
        // minus one. The first match wins, and any other page, including web, video and live,
        // returns 99. With youxuan 1 and shangou 2, pos 1 gives 1.
        if (pos == youxuan - 1) {
            return 0;
        } else if (pos == shangou - 1) {
            return 1;
        } else if (pos == zhouchou - 1) {
            return 2;
        } else if (pos == tuangou - 1) {
            return 3;
        } else {
            return 99;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Binds every view and listener, and must run after isInShop and vip are read. Some views
        // used inside listeners, such as ivHeadSele and mBottomViewPage, are assigned further
        // down; this works because the listeners read those fields only when they fire.
        viewLine = getView(R.id.iv_line);
        //动画中的imageView，下拉刷新
        ivHeadLoad = getView(R.id.iv_img);
        //包含选着的布局
        mRlSelectBody = getView(R.id.rl_select_body);
        //下拉刷新的动画的处理
        animationDrawable = (AnimationDrawable) ivHeadLoad.getBackground();
        //外层的下拉刷新框架
        smartLayoutref = getView(R.id.smart_refresh);
        //设置上拉加载的是否自动执行
        smartLayoutref.setEnableAutoLoadmore(false);
        //滑动监听，开始动画
        smartLayoutref.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            // The outer layout queries this while the user pulls. Each query posts an animation
            // start and always allows the pull; canLoadmore always refuses, which leaves paging to
            // smartRef.
            @Override
            public boolean canRefresh(View content) {
                ivHeadLoad.post(new Runnable() {
                    @Override
                    public void run() {
                        animationDrawable.start();
                    }
                });
                return true;//true表示下拉刷新生效
            }

            @Override
            public boolean canLoadmore(View content) {
                return false;//true表示  上拉加载生效
            }
        });
        smartLayoutref.setOnRefreshListener(this);
        /***
         *设置上架上传照片的界面右上角的上传数量相关设置
         */
        mRlUpShop = getView(R.id.rl_up);//右上角上传图片数量的布局
        mTxtContent = getView(R.id.txt_content);
        ivImg = getView(R.id.iv_share);
        topLayout = getView(R.id.top_layout);//搜索的布局
        //展示搜索等 上架  品类  品牌等布局
        mLinearTop = getView(R.id.linear_tab);
        //上传的按钮
        mRlUpShop2 = getView(R.id.rl_up2);
        mTxtContent2 = getView(R.id.txt_content2);
        ivImg2 = getView(R.id.iv_share2);
        //顶部的一些布局
        mRlTopBar = getView(R.id.rl_top_bar);
        mTopBanner = getView(R.id.top_banner);
        mCoordin = getView(R.id.coordinator);

        /***
         * 根据权限来展示  上架  团购的上传图片按钮分享按钮
         */
        if (Integer.parseInt(isInShop) == 0) {//没有权限显示分享
            mRlUpShop.setVisibility(View.GONE);
            mRlUpShop2.setVisibility(View.GONE);
            mTxtContent.setVisibility(View.GONE);
            mTxtContent2.setVisibility(View.GONE);
            ivImg.setVisibility(View.VISIBLE);
            ivImg2.setVisibility(View.VISIBLE);
        } else if (Integer.parseInt(vip) < MyApplication.VIP_SOMMEL) {
            mRlUpShop.setVisibility(View.GONE);
            mRlUpShop2.setVisibility(View.GONE);
            mTxtContent.setVisibility(View.GONE);
            mTxtContent2.setVisibility(View.GONE);
            ivImg.setVisibility(View.VISIBLE);
            ivImg2.setVisibility(View.VISIBLE);
        } else {
            mRlUpShop.setVisibility(View.VISIBLE);
            mRlUpShop2.setVisibility(View.VISIBLE);
            mTxtContent.setVisibility(View.VISIBLE);
            mTxtContent2.setVisibility(View.VISIBLE);
            ivImg.setVisibility(View.GONE);
            ivImg2.setVisibility(View.GONE);
        }
        //顶部独立布局
        smartRef = getView(R.id.smartReff);
        linearBar1 = getView(R.id.top_bar1);
        tabBody = getView(R.id.rl_head_body);
        mIvTop1 = getView(R.id.iv_top1);
        mIvTop2 = getView(R.id.iv_top2);
        mIvTop3 = getView(R.id.iv_top3);
        mIvTop4 = getView(R.id.iv_top_4);
        mIvTop5 = getView(R.id.iv_top_5);
        //加载数据失败
        mIvFlag = getView(R.id.myorder_rel);


        toolBar = getView(R.id.toolBar);
        linearTop = getView(R.id.linear_top);

        collToll = getView(R.id.toolbar_layout);
        appBar = getView(R.id.appbar);
        // setOutlineProvider exists only from API 21. Removing the app bar's outline drops its
        // shadow, while the collapsing layout keeps a bounds outline.
        if (Build.VERSION.SDK_INT >= 21) {
            appBar.setOutlineProvider(null);//这一句话清除背景重影
            collToll.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
        //发送事件给主页面
        liveDataEntity = new LiveDataEntity();
        // AppBarStateChangeListener reports EXPANDED, COLLAPSED or an in-between state. Expanded
        // and collapsed swap the icon resources and the divider, and tell NewMainActivity id 1 or
        // id 2 through LiveDataBus.
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (state == State.EXPANDED) {
                    //展开状态
                    toolBar.setBackgroundDrawable(null);
                    collToll.setStatusBarScrim(null);
                    ivHeadSele.setImageResource(R.drawable.bai_select);
                    ivImg.setImageResource(R.drawable.write_share);
                    viewLine.setVisibility(View.VISIBLE);
                    // During a whole-page refresh the expand caused by smartRefresh is not
                    // reported; the countdown timer sends id 1 instead, after the banner reply.
                    if (!isRefresh) {
                        liveDataEntity.setId("1");
                        LiveDataBus.get().with(NewMainActivity.class.getName()).setValue(liveDataEntity);//消息事件通知主页面改变颜色
                    }
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    viewLine.setVisibility(View.GONE);
                    ivHeadSele.setImageResource(R.drawable.red_select);
                    collToll.setStatusBarScrimColor(Color.WHITE);
                    toolBar.setBackgroundColor(getActivity().getResources().getColor(R.color.fff));
                    ivImg.setImageResource(R.drawable.share);
                    liveDataEntity.setId("2");
                    LiveDataBus.get().with(NewMainActivity.class.getName()).setValue(liveDataEntity);//消息事件通知主页面改变颜色
                } else {
                    //中间状态
                    toolBar.setBackgroundDrawable(null);
                }
            }
        });

        ivHeadSele = getView(R.id.iv_select);

        mRecyView = getView(R.id.recy_head_list);
        mRecyView.setHasFixedSize(false);

        smartRef.setEnableRefresh(false);
        smartRef.setOnLoadmoreListener(this);//加载更多监听
        mTopTablayout = getView(R.id.top_tablayout);
        mLlSelectBody = getView(R.id.rl_select);
        // The search area starts hidden; setShowSelectBody switches between it and tabBody.
        mLlSelectBody.setVisibility(View.GONE);
        //分类搜索的适配器
        mSerchDetailsAdapter = new SerchDetailsAdapter(getActivity());
        mSerchDetailsAdapter.setListener(this);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyView.setLayoutManager(linearLayoutManager);
        mRecyView.setAdapter(mSerchDetailsAdapter);
        // Tab k is looked up as info entry k of tabEntity. This holds while every entry has a type
        // from 1 to 8, since setMessage adds a title, and so a tab, only for those types.
        mTopTablayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Tab positions below tabNotJumpCount are treated as pager indices. Any other
                // position is a jump tab, handled below by opening an activity instead of paging.
                if (tab.getPosition() < tabNotJumpCount) {
                    mBottomViewPage.setCurrentItem(tab.getPosition());
                }
                if (tab.getCustomView() != null) {
                    //判断是不是活动界面,如果是就跳转,不处理颜色
                    String ac = tabEntity.getInfo().get(tab.getPosition()).getNum();
                    // A type 5 tab opens NowEventActivity with its value as id and a scene
                    // transition, which needs API 21, hence the NewApi suppression. It changes
                    // neither postion nor the tab style.
                    if (ac.equals("5")) {
                        Intent intent = new Intent(getActivity(), NowEventActivity.class);
                        intent.putExtra("id", tabEntity.getInfo().get(tab.getPosition()).getValue());
                        getActivity().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                    } else {
                        // A page-backed tab is marked checked for the popup grid and stored in
                        // postion, which the popup's dismiss handler reselects. It then gets the
                        // selected look: bold, 16 sp, ff4e00 color.
                        tabEntity.getInfo().get(tab.getPosition()).setCheck(true);
                        postion = tab.getPosition();
                        TextView customView;
                        customView = tab.getCustomView().findViewById(R.id.txt);
                        customView.getPaint().setFakeBoldText(true);//加粗
                        customView.setTextSize(16);
                        customView.setTextColor(getActivity().getResources().getColor(R.color.ff4e00));
                    }
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                // The old tab keeps its selected look while the refresh image is enabled, shown
                // and clickable. Otherwise it is unchecked and reset to 15 sp in the h000 color,
                // still bold.
                if (ivHeadLoad.isEnabled() && ivHeadLoad.isShown() && ivHeadLoad.isClickable()) {
                } else {
                    //检测刷新的控件是否关闭,如果关闭了再做处理
                    if (tab != null && tab.getCustomView() != null) {
                        tabEntity.getInfo().get(tab.getPosition()).setCheck(false);
                        TextView customView;
                        customView = tab.getCustomView().findViewById(R.id.txt);
                        customView.getPaint().setFakeBoldText(true);//加粗
                        customView.setTextSize(15);
                        customView.setTextColor(getActivity().getResources().getColor(R.color.h000));
                    }
                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        //设置mBottomViewPage默认的模式
        mBottomViewPage = getView(R.id.bottom_vp);
        // Page changes go to onPageSelected. The limit of 1 set here is raised in setMessage once
        // the page count is known.
        mBottomViewPage.addOnPageChangeListener(this);
        mBottomViewPage.setOffscreenPageLimit(1);
        //设置本类为点击事件监听器
        setClick(this, R.id.rl_search2, R.id.rl_up2, R.id.iv_share, R.id.rl_show, R.id.rl_left, R.id.iv_share2,
                R.id.rl_left2, R.id.rl_search, R.id.rl_up, R.id.iv_top1, R.id.iv_top2, R.id.iv_top3, R.id.iv_top_4, R.id.iv_top_5);
        // Created empty; setMessage gives it the fragments and titles once the tab reply arrives.
        // getChildFragmentManager makes this fragment the owner of the pages.
        headFragementPageAdapter = new HeadFragementPageAdapter(getChildFragmentManager());

        mSelectAdapter = new HeadSelectAdapter(getActivity());
        mBottomViewPage.setAdapter(headFragementPageAdapter);
        // Must follow the creation of mSelectAdapter, which initPop attaches to the popup grid.
        initPop();
    }


    /**
     * 初始化popupWindow
     */
    private void initPop() {
        // Builds a popup the size of the whole display. It takes focus, and an outside touch or
        // either close view dismisses it. Its grid lists the tab entries in tab order, so a grid
        // index is a tab position.
        WindowManager wm = this.getActivity().getWindowManager();
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_select_pinlei, null, false);
        //显示隐藏区域
        popView.findViewById(R.id.dele_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popw.dismiss();
            }
        });
        popView.findViewById(R.id.dele_all_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popw.dismiss();
            }
        });
        //初始化gridView
        mSelectGrv = popView.findViewById(R.id.gv_select);
        mSelectGrv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the chosen index in postion and marks it checked. The dismiss handler
                // then selects that tab, and the tab listener moves the pager.
                postion = i;
                upTabData(i);
                popw.dismiss();
            }
        });
        mSelectGrv.setAdapter(mSelectAdapter);

        /**
         * 窗口的宽度
         * 参数
         */
        popw = new PopupWindow(popView, screenWidth, screenHeight, true);
        popw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @SuppressLint("NewApi")
            @Override
            public void onDismiss() {
                // Runs on every dismiss, including the close views and outside touches, and
                // reselects the tab held in postion.
                mTopTablayout.getTabAt(postion).select();
            }
        });
        //设置动画样式
        popw.setAnimationStyle(R.style.pop_animation);
        //在点击外部时可取消显示
        popw.setOutsideTouchable(true);
        //设置窗口是否可获取焦点
        popw.setFocusable(true);
    }


    /**
     * 更新选定的状态
     */
    private void upTabData(int position) {
        // Single choice: marks position checked and every other entry unchecked, then redraws the
        // grid. With four entries and position 2, entries 0, 1 and 3 end up unchecked.
        tabEntity.getInfo().get(position).setCheck(true);
        for (int k = 0; k < tabEntity.getInfo().size(); k++) {
            if (position != k) {
                tabEntity.getInfo().get(k).setCheck(false);
            }
        }
        mSelectAdapter.notifyDataSetChanged();
    }

    /**
     * 点击事情的监听
     */
    @Override
    public void onClick(View view) {
        // Both share icons and the five tiles read headTopEntity, so they work only after
        // setTopMessage has parsed a banner reply; a tile click also needs its list to hold the
        // clicked index.
        switch (view.getId()) {
            // Takes the title, image and value from the banner reply's share info for every page.
            // Only the path and the URL section change with shareflag: 0 gives section 0 with the
            // banner's mini-program path, while 1, 2 and 3 give sections 5, 17 and 8 with
            // shareEntity's path but still the banner's share id. A null or empty banner share
            // title stops here.
            case R.id.iv_share: {
                if (headTopEntity.getShareInfo().getShareTitle() == null || headTopEntity.getShareInfo().getShareTitle().equals("")) {
                    break;
                }
                Intent intent = new Intent(getActivity(), ShareActivity.class);
                intent.putExtra("title", headTopEntity.getShareInfo().getShareTitle());
                intent.putExtra("img", headTopEntity.getShareInfo().getShareImg());
                intent.putExtra("flag", 1);
                intent.putExtra("value", headTopEntity.getShareInfo().getShareValue());
                switch (shareflag) {
                    case 0:
                        intent.putExtra("path", headTopEntity.getShareInfo().getMiniprogramPath());
                        // The URL appends section, id, userId, deviceId, kf_yu and VIP as query
                        // pairs to HttpModel.shareUrl, reading the user fields from ShareUtils at
                        // click time.
                        intent.putExtra("url", HttpModel.shareUrl + "section=0&id=" + headTopEntity.getShareInfo().getShareId() + "&userId=" + share.readXML("userId") + "&deviceId=" + MyApplication.device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP"));
                        break;
                    case 1:
                        intent.putExtra("path", shareEntity.miniprogramPath);
                        intent.putExtra("url", HttpModel.shareUrl + "section=5&id=" + headTopEntity.getShareInfo().getShareId() + "&userId=" + share.readXML("userId") + "&deviceId=" + MyApplication.device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP"));
                        break;
                    case 2:
                        intent.putExtra("path", shareEntity.miniprogramPath);
                        intent.putExtra("url", HttpModel.shareUrl + "section=17&id=" + headTopEntity.getShareInfo().getShareId() + "&userId=" + share.readXML("userId") + "&deviceId=" + MyApplication.device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP"));
                        break;
                    case 3:
                        intent.putExtra("path", shareEntity.miniprogramPath);
                        intent.putExtra("url", HttpModel.shareUrl + "section=8&id=" + headTopEntity.getShareInfo().getShareId() + "&userId=" + share.readXML("userId") + "&deviceId=" + MyApplication.device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP"));
                        break;
                }
                startActivity(intent);
                break;
            }
            // Unlike iv_share, pages 1 to 3 share shareEntity in full: flag 2, its QR code URL,
            // its image list and a text made of title and value joined by a double dash. The
            // empty-title check in each case leaves only the inner switch.
            case R.id.iv_share2:
                switch (shareflag) {
                    case 0:
                        if (headTopEntity.getShareInfo().getShareTitle() == null || headTopEntity.getShareInfo().getShareTitle().equals("")) {
                            break;
                        }
                        Intent intent = new Intent(getActivity(), ShareActivity.class);
                        intent.putExtra("title", headTopEntity.getShareInfo().getShareTitle());
                        intent.putExtra("img", headTopEntity.getShareInfo().getShareImg());
                        intent.putExtra("path", headTopEntity.getShareInfo().getMiniprogramPath());
                        intent.putExtra("flag", 1);
                        intent.putExtra("value", headTopEntity.getShareInfo().getShareValue());
                        intent.putExtra("url", HttpModel.shareUrl + "section=0&id=" + headTopEntity.getShareInfo().getShareId() + "&userId=" + share.readXML("userId") + "&deviceId=" + MyApplication.device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP"));
                        startActivity(intent);
                        break;
                    case 1:
                        if (shareEntity.shareTitle == null || shareEntity.shareTitle.equals("")) {
                            break;
                        }

                        Intent intent1 = new Intent(getActivity(), ShareActivity.class);
                        intent1.putExtra("title", shareEntity.shareTitle);
                        intent1.putExtra("img", shareEntity.shareImg);
                        intent1.putExtra("value", shareEntity.shareValue);
                        intent1.putExtra("path", shareEntity.miniprogramPath);
                        intent1.putExtra("flag", 2);
                        intent1.putExtra("qrCodeUrl", shareEntity.qrCodeUrl);
                        intent1.putExtra("str", shareEntity.shareTitle + "——" + shareEntity.shareValue);
                        // The extra takes a Serializable, so shareEntity.imgs must be a
                        // serializable List implementation such as ArrayList, or the cast throws
                        // ClassCastException.
                        intent1.putExtra("imgList", (Serializable) shareEntity.imgs);
                        intent1.putExtra("url", HttpModel.shareUrl + "section=5&id=" + shareEntity.shareId + "&userId=" + share.readXML("userId") + "&deviceId=" + MyApplication.device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP"));
                        startActivity(intent1);
                        break;
                    case 2:
                        if (shareEntity.shareTitle == null || shareEntity.shareTitle.equals("")) {
                            break;
                        }

                        Intent intent2 = new Intent(getActivity(), ShareActivity.class);
                        intent2.putExtra("title", shareEntity.shareTitle);
                        intent2.putExtra("img", shareEntity.shareImg);
                        intent2.putExtra("value", shareEntity.shareValue);
                        intent2.putExtra("flag", 2);
                        intent2.putExtra("path", shareEntity.miniprogramPath);
                        intent2.putExtra("qrCodeUrl", shareEntity.qrCodeUrl);
                        intent2.putExtra("str", shareEntity.shareTitle + "——" + shareEntity.shareValue);
                        intent2.putExtra("imgList", (Serializable) shareEntity.imgs);
                        intent2.putExtra("url", HttpModel.shareUrl + "section=17&id=" + shareEntity.shareId + "&userId=" + share.readXML("userId") + "&deviceId=" + MyApplication.device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP"));
                        startActivity(intent2);
                        break;
                    case 3:
                        if (shareEntity.shareTitle == null || shareEntity.shareTitle.equals("")) {
                            break;
                        }

                        Intent intent3 = new Intent(getActivity(), ShareActivity.class);
                        intent3.putExtra("title", shareEntity.shareTitle);
                        intent3.putExtra("img", shareEntity.shareImg);
                        intent3.putExtra("value", shareEntity.shareValue);
                        intent3.putExtra("path", shareEntity.miniprogramPath);
                        intent3.putExtra("flag", 2);
                        intent3.putExtra("qrCodeUrl", shareEntity.qrCodeUrl);
                        intent3.putExtra("str", shareEntity.shareTitle + "——" + shareEntity.shareValue);
                        intent3.putExtra("imgList", (Serializable) shareEntity.imgs);
                        intent3.putExtra("url", HttpModel.shareUrl + "section=8&id=" + shareEntity.shareId + "&userId=" + share.readXML("userId") + "&deviceId=" + MyApplication.device_token + "&kf_yu=" + share.readXML("kf_yu") + "&VIP=" + share.readXML("VIP"));
                        startActivity(intent3);
                        break;

                }
                break;
            case R.id.iv_top1:
                // The three upper tiles map to top entries 0 to 2 and the two lower ones to bottom
                // entries 0 and 1; each passes its entry's jump type and index to the matching
                // router.
                toJumpTopActivityMothed(headTopEntity.getInfo().getTop().get(0).getJumpType(), 0);
                break;

            case R.id.iv_top2:
                toJumpTopActivityMothed(headTopEntity.getInfo().getTop().get(1).getJumpType(), 1);
                break;

            case R.id.iv_top3:
                toJumpTopActivityMothed(headTopEntity.getInfo().getTop().get(2).getJumpType(), 2);
                break;

            case R.id.iv_top_4:
                toJumpBottomActivityMothed(headTopEntity.getInfo().getBottom().get(0).getJumpType(), 0);
                break;

            case R.id.iv_top_5:
                toJumpBottomActivityMothed(headTopEntity.getInfo().getBottom().get(1).getJumpType(), 1);
                break;

            // Both left buttons open the drawer of NewMainActivity, and both search buttons open
            // GoodsSelectActivity.
            case R.id.rl_left:
                ((NewMainActivity) getActivity()).showLeftDrawLayoyt();
                break;

            case R.id.rl_left2:
                ((NewMainActivity) getActivity()).showLeftDrawLayoyt();
                break;

            case R.id.rl_search:
                startActivity(new Intent(getActivity(), GoodsSelectActivity.class));
                break;

            case R.id.rl_search2:
                startActivity(new Intent(getActivity(), GoodsSelectActivity.class));
                break;

            // Loads the current tab entries into the grid, once they are parsed, before showing
            // the popup under the toolbar; the checks set by upTabData and onTabSelected mark the
            // active tab.
            case R.id.rl_show:
                if (tabEntity != null) {
                    mSelectAdapter.setList(tabEntity.getInfo());
                }
                popw.showAsDropDown(toolBar);
                break;

            // Tells GroundingActivity which page the upload is for: 1 youxuan, 2 shangou, 4
            // zhouchou, 3 tuangou, 5 video, 6 live. The first match wins, and on a web page none
            // matches, so no type extra is sent. With youxuan 1 and tuangou 3, pos 2 sends 3.
            case R.id.rl_up:
                Intent intent4 = new Intent(getActivity(), GroundingActivity.class);
                if (pos == youxuan - 1) {//表示当前是只享页面
                    intent4.putExtra("type", 1);
                } else if (pos == shangou - 1) {
                    intent4.putExtra("type", 2);
                } else if (pos == zhouchou - 1) {
                    intent4.putExtra("type", 4);
                } else if (pos == tuangou - 1) {
                    intent4.putExtra("type", 3);
                } else if (pos == selectPrestion - 1) {
                    intent4.putExtra("type", 5);
                } else if (pos == selectLive - 1) {
                    intent4.putExtra("type", 6);
                }
                startActivity(intent4);

                break;

            // Same page-to-type mapping as rl_up, for the second upload button.
            case R.id.rl_up2:
                Intent intent5 = new Intent(getActivity(), GroundingActivity.class);
                if (pos == youxuan - 1) {//表示当前是只享页面
                    intent5.putExtra("type", 1);
                } else if (pos == shangou - 1) {
                    intent5.putExtra("type", 2);
                } else if (pos == zhouchou - 1) {
                    intent5.putExtra("type", 4);
                } else if (pos == tuangou - 1) {
                    intent5.putExtra("type", 3);
                } else if (pos == selectPrestion - 1) {
                    intent5.putExtra("type", 5);
                } else if (pos == selectLive - 1) {
                    intent5.putExtra("type", 6);
                }
                startActivity(intent5);
                break;
        }
    }

    /**
     * P层的获取数据回调
     * 获取分类选择的数据json
     */
    @Override
    public void getSelectDate(String result) {
        // A response that starts with "(" and ends with ")" is treated as wrapped, and its first
        // and last characters are cut off. For example, "({...})" becomes "{...}". An unwrapped
        // body is passed on unchanged.
        if (result.startsWith("(") && result.endsWith(")")) {
            setMessage(result.substring(1, result.length() - 1));
        } else {
            setMessage(result);
        }
    }

    /***
     * 获取分类选着点击后的数据
     * @param result
     */
    @Override
    public void getSerchDate(String result) {
        // Same unwrapping as getSelectDate; the filtered search results go to setSerchMessage.
        if (result.startsWith("(") && result.endsWith(")")) {
            setSerchMessage(result.substring(1, result.length() - 1));
        } else {
            setSerchMessage(result);
        }
    }

    /**
     * Only a wrapped reply starts mCountDownTimer, so the delayed id 1 event and the reset of
     * isRefresh follow a parenthesised banner reply only.
     */
    @Override
    public void getTopData(String result) {
        if (result.startsWith("(") && result.endsWith(")")) {
            setTopMessage(result.substring(1, result.length() - 1));
            mCountDownTimer.start();
        } else {
            setTopMessage(result);
        }
    }

    /**
     * 根据RecyCleView的position和类型，来设置RecyCleView的滚动位置
     *
     * @param manager
     * @param mRecyclerView
     * @param n
     */
    private static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        //获取可视的第一个view
        int firstItem = manager.findFirstVisibleItemPosition();
        //获取可视的最后一个view
        int lastItem = manager.findLastVisibleItemPosition();
        //如果是小于当前的，则使用scrollToPosition，直接滚动到指定位置
        if (n <= firstItem) {
            // Three cases by visible range. A target at or above the first visible row, or beyond
            // the last, is brought in with scrollToPosition; a visible target is scrolled by its
            // child's top so that it lands at the top. With an empty list both positions are -1,
            // so n = 0 falls to the last branch.
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            //如果在可视范围内则使用scrollY滚动指定的距离
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            // getChildAt counts attached children, hence n - firstItem: with first 3, last 8 and n
            // 5 it reads child 2.
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    /**
     * 解析tab数据，根据类型创建各个Fragment并生成tab
     */
    public void setMessage(String message) {
        // Parses the tab reply. The first entry is marked checked before err is tested, so the
        // reply needs at least one entry. Each known type adds a title and an icon URL, every type
        // but 5 also adds a page and raises tabNotJumpCount, and types outside 1 to 8 add nothing.
        tabEntity = new Gson().fromJson(message, TabEntity.class);
        tabEntity.getInfo().get(0).setCheck(true);
        if (tabEntity.getErr().equals("0")) {
            // For types [3, 1, 5, 2] the pages are HeadActivityFragment, NewSgFragment and
            // TuanGouFragment. That gives youxuan 1, shangou 2, tuangou 3, huodong [2],
            // tabNotJumpCount 3 and four titles, with tab 2 as the jump tab and tab 3 unable to
            // move the pager.
            for (int i = 0; i < tabEntity.getInfo().size(); i++) {
                switch (tabEntity.getInfo().get(i).getNum()) {

                    case "1"://上架类别
                        newSgFragment = new NewSgFragment();
                        newSgFragment.setListener(this);
                        titles.add(tabEntity.getInfo().get(i).getTitle());
                        fragments.add(newSgFragment);
                        jiaos.add(tabEntity.getInfo().get(i).getIconUrl());
                        // The slot counter is the page count after adding, which is this page's
                        // index plus one.
                        shangou = fragments.size();
                        tabNotJumpCount++;
                        break;

                    case "2"://团购类别
                        tuanGouFragment = new TuanGouFragment();
                        tuanGouFragment.setListener(this);
                        titles.add(tabEntity.getInfo().get(i).getTitle());
                        fragments.add(tuanGouFragment);
                        jiaos.add(tabEntity.getInfo().get(i).getIconUrl());
                        tuangou = fragments.size();
                        tabNotJumpCount++;
                        break;

                    case "3"://优选精选
                        headActivityFragment = new HeadActivityFragment();
                        headActivityFragment.setListener(this);
                        titles.add(tabEntity.getInfo().get(i).getTitle());
                        fragments.add(headActivityFragment);
                        jiaos.add(tabEntity.getInfo().get(i).getIconUrl());
                        youxuan = fragments.size();
                        tabNotJumpCount++;
                        break;

                    case "4"://直播
                        titles.add(tabEntity.getInfo().get(i).getTitle());
                        liveFragment = new HeadLiveFragment();
                        liveFragment.setListener(this);
                        fragments.add(liveFragment);
                        jiaos.add(tabEntity.getInfo().get(i).getIconUrl());
                        selectLive = fragments.size();
                        tabNotJumpCount++;
                        break;

                    case "5"://跳转
                        titles.add(tabEntity.getInfo().get(i).getTitle());
                        jiaos.add(tabEntity.getInfo().get(i).getIconUrl());
                        // Records how many pages come before this jump tab; no page is added and
                        // tabNotJumpCount does not grow.
                        huodong.add(fragments.size());
                        break;

                    case "6"://web
                        // A web page gets its URL through its arguments and has no slot counter,
                        // so getPageType returns 99 and getContent returns 0 for it, and rl_up
                        // sends no type.
                        WebFragment webFragment = new WebFragment();
                        Bundle bu = new Bundle();
                        String url = tabEntity.getInfo().get(i).getUrl();
                        bu.putString("url", url);
                        webFragment.setArguments(bu);
                        titles.add(tabEntity.getInfo().get(i).getTitle());
                        jiaos.add(tabEntity.getInfo().get(i).getIconUrl());
                        fragments.add(webFragment);
                        tabNotJumpCount++;
                        break;

                    case "7"://众筹
                        crowFundingFragment = new CrowdFundingFragment();
                        crowFundingFragment.setListener(this);
                        titles.add(tabEntity.getInfo().get(i).getTitle());
                        fragments.add(crowFundingFragment);
                        jiaos.add(tabEntity.getInfo().get(i).getIconUrl());
                        zhouchou = fragments.size();
                        tabNotJumpCount++;
                        break;

                    case "8"://试听
                        titles.add(tabEntity.getInfo().get(i).getTitle());
                        videoFragment = new HeadVideoFragment();
                        videoFragment.setListener(this);
                        fragments.add(videoFragment);
                        jiaos.add(tabEntity.getInfo().get(i).getIconUrl());
                        selectPrestion = fragments.size();
                        tabNotJumpCount++;
                        break;
                }
            }
            // A limit above the page count keeps every page attached instead of only the
            // neighbours of the current one.
            mBottomViewPage.setOffscreenPageLimit(fragments.size() + 1);
            headFragementPageAdapter.setFragments(fragments, titles);

            int size = titles.size();
            for (int k = 0; k < size; k++) {
                // One tab per title, each with the layout_test custom view. Tab k reads info entry
                // k for its badge, which matches only while no entry of an unknown type was
                // skipped.
                XTabLayout.Tab mTab = mTopTablayout.newTab().setCustomView(R.layout.layout_test);
                mTopTablayout.addTab(mTab);
                XTabLayout.Tab mTabs = mTopTablayout.getTabAt(k);
                // Tab 0 gets the selected look at build time; its size 15 differs from the 16 that
                // onTabSelected gives later.
                if (k == 0) {
                    TextView customView;
                    customView = mTabs.getCustomView().findViewById(R.id.txt);
                    customView.setSelected(true);
                    customView.setTextSize(15);
                    customView.setTextColor(getActivity().getResources().getColor(R.color.ff4e00));
                }
                TextView txtTitle = mTabs.getCustomView().findViewById(R.id.txt);
                ImageView ivJiaoImage = mTabs.getCustomView().findViewById(R.id.iv_jiao_image);
                TextView txtNum = mTabs.getCustomView().findViewById(R.id.txt_num);

                // The b and tt tags make Html.fromHtml render the title bold in a monospace face.
                String num = "<b><tt>" + titles.get(k) + "</tt></b>";
                txtTitle.setText(Html.fromHtml(num));

                // The badge shows the entry's flag text; an empty string hides it.
                if (!"".equals(tabEntity.getInfo().get(k).getFlag())){
                    txtNum.setVisibility(View.VISIBLE);
                    txtNum.setText(tabEntity.getInfo().get(k).getFlag());
                }else{
                    txtNum.setVisibility(View.GONE);
                }

                // An icon URL of "0" or empty hides the corner image; any other value is loaded
                // into it by Glide.
                if (jiaos.get(k).equals("0") || jiaos.get(k).equals("")) {
                    ivJiaoImage.setVisibility(View.GONE);
                } else {
                    ivJiaoImage.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(jiaos.get(k)).into(ivJiaoImage);
                }
            }

            //判断点开首页的时候flag的flog
            if (tabEntity.getInfo().get(0).getNum().equals("8")) {
                // Only the first tab's type sets flag: type 8 gives 1 and type 4 gives 2, and the
                // value is passed to NewMainActivity. Any other first type leaves flag at 0.
                flag = 1;
                ((NewMainActivity) getActivity()).setFlage(flag);
            } else if (tabEntity.getInfo().get(0).getNum().equals("4")) {
                flag = 2;
                ((NewMainActivity) getActivity()).setFlage(flag);
            }
        }
    }

    /**
     * 获取上传数量
     *
     * @param mFragment
     * @return
     */
    public int getContent(Fragment mFragment) {
        // Identifies the typed child by equals against each stored reference and returns that
        // child's count; a web page or any other fragment gives 0. A null reference for a missing
        // type never matches.
        if (mFragment.equals(headActivityFragment)) {
            return headActivityFragment.getCount();
        } else if (mFragment.equals(newSgFragment)) {
            return newSgFragment.getCount();
        } else if (mFragment.equals(tuanGouFragment)) {
            return tuanGouFragment.getCount();
        } else if (mFragment.equals(crowFundingFragment)) {
            return crowFundingFragment.getCount();
        } else if (mFragment.equals(liveFragment)) {
            return liveFragment.getCount();
        } else if (mFragment.equals(videoFragment)) {
            return videoFragment.getCount();
        }
        return 0;
    }


    /**
     * 设置mLlSelectBody是否显示
     */
    public void setShowSelectBody(boolean isShow) {
        // Does nothing unless flag is 0. Showing moves topLayout out of mLinearTop and into the
        // search body, because a view may have only one parent; hiding puts it back at index 0 of
        // mLinearTop and resets page, results and the error view.
        if (flag == 0) {
            if (isShow) {
                //把搜索布局移到选择布局中
                mLinearTop.removeView(topLayout);
                mRlSelectBody.removeAllViews();
                mRlSelectBody.addView(topLayout);
                // serchFlag keeps setHeight(true) from running again on a repeated show.
                if (!serchFlag) {
                    setHeight(true);
                    serchFlag = true;
                }
                smartLayoutref.setEnableNestedScroll(true);
                mLlSelectBody.setVisibility(View.VISIBLE);

                tabBody.setVisibility(View.GONE);
                // Brings the result list back to its first row; see MoveToPosition.
                MoveToPosition(linearLayoutManager, mRecyView, 0);
            } else {
                mRlSelectBody.removeAllViews();
                mLinearTop.addView(topLayout, 0);
                page = 1;
                serchFlag = false;
                setHeight(false);
                smartLayoutref.setEnableNestedScroll(true);
                mLlSelectBody.setVisibility(View.GONE);
                tabBody.setVisibility(View.VISIBLE);

                 /*数据加載失敗的自定義view*/
                mIvFlag.setVisibility(View.GONE);
                serchDatas.clear();
                mSerchDetailsAdapter.setList(serchDatas);
            }
        }
    }

    /***
     * 获取SelectBody布局的可见状态
     * @return
     */
    public boolean getSelectBodyIsShow() {
        return mLlSelectBody.getVisibility() == View.VISIBLE;

    }

    /**
     * Starts a new filtered search: results are cleared, page goes back to 1, the filters are
     * saved for onLoadmore and flag picks the target. Category, brand and info of "[]", hot true,
     * new false and price 0 give pinlei "1", pinpai "", szong "1", sxin "", sprice "" and info "".
     */
    public void getSelectData(String strCat, String strBrand, String strNum, boolean isHot,
                              boolean isNew, int price) {
        serchDatas.clear();
        page = 1;
        // An empty-list category "[]" becomes empty, like brand and info. An empty category is
        // then forced to "1".
        String strNums = (strCat.equals("[]")) ? "" : strCat;
        String isHots = (isHot) ? "1" : "";
        String isNews = (isNew) ? "1" : "";
        // A price of 0 means no price filter; any other value is sent as its decimal text.
        String prices = (price == 0) ? "" : price + "";
        String brand = (strBrand.equals("[]")) ? "" : strBrand;
        String nums = (strNum.equals("[]")) ? "" : strNum;
        strNums = (strNums.equals("")) ? "1" : strNums;

        pinlei = strNums;
        pinpai = brand;
        szong = isHots;
        sxin = isNews;
        sprice = prices;
        info = nums;

        // Only flag 0 queries the server here; flags 1 and 2 pass category and info to the video
        // or live child, which must then exist.
        if (flag == 0) {
            doSerchHttp(page + "", "", strNums, brand, isHots, isNews, prices, "", "1", nums);
        } else if (flag == 1) {
            videoFragment.setData(strNums, nums);
        } else if (flag == 2) {
            liveFragment.setData(strNums, nums);
        }
    }

    /**
     * Joins the ten values into a query string in a fixed order, sending arer as quJian and sords
     * as allSort; values are not URL-encoded here. Page 2 with pinlei "1" and sords "1" gives
     * searchKey=&page=2&pinLei=1&pinPai=&hot=&xin=&price=&quJian=&allSort=1&info=.
     */
    public void doSerchHttp(String page, String searchKey, String pinlei, String pinpai, String hot, String xin, String price, String arer, String sords, String info) {
        StringBuffer sb = new StringBuffer();
        sb.append("searchKey=").append(searchKey).append("&page=").append(page)
                .append("&pinLei=").append(pinlei).append("&pinPai=").append(pinpai)
                .append("&hot=").append(hot).append("&xin=").append(xin).append
                ("&price=").append(price).append("&quJian=").append(arer).append("" +
                "&allSort=").append(sords).append("&info=").append(info);
        mHeadFragementPersenter.getSerchData(HttpModel.agent_filterResult + "?" + sb.toString());
    }

    /**
     * On err 0, appends the reply's items to serchDatas rather than replacing them, so pages pile
     * up until getSelectData or setShowSelectBody clears the list; an allpage of 0 shows the empty
     * view. Any other err shows the same view and leaves the list as it was.
     */
    public void setSerchMessage(String message) {
        SerchDetailsEntity serchDetailsEntity = new Gson().fromJson(message, SerchDetailsEntity.class);
        if (serchDetailsEntity.getErr() == 0) {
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
        } else {
            mIvFlag.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 设置右上角的布局状态
     * 设置LinearLayout布局和CollapsingToolBarLayout布局的显示隐藏状态
     * 1.CollapsingToolBarLayout布局显示且AppBar滑动状态为EXPANDED（展开）,不需要滑动
     * 2.CollapsingToolBarLayout布局显示且AppBar滑动状态为CollapsingToolBarLayout,需要滑动
     * 3.两个都不显示，AppBar不需要滑动
     *
     * @param isShowTopLayout
     */
    public void setHeight(boolean isShowTopLayout) {
        // true shows the search bar and hides the collapsing header with app bar scrolling off;
        // false restores the header and scrolling. The divider is hidden in both cases, and the
        // expanded-state listener shows it again.
        if (isShowTopLayout) {
            topLayout.setVisibility(View.VISIBLE);
            collToll.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            banAppBarScroll(false);
        } else {
            topLayout.setVisibility(View.GONE);
            collToll.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
            banAppBarScroll(true);
        }
    }

    /**
     * Returns the pager and the tab strip to pos; the tab at index pos is the page at pos only
     * while jump tabs come after all pages. The tab count check keeps getTabAt from running before
     * the tab reply has built any tabs.
     */
    @Override
    public void onResume() {
        super.onResume();
        SpUtil.saveData(getActivity(), "desc", false);
        //恢复到之前选中的页面
        mBottomViewPage.setCurrentItem(pos);
        if (mTopTablayout.getTabCount() != 0) {
            mTopTablayout.getTabAt(pos).select();
        }

        //更新产品的图片和视频状态
        if ((boolean) SpUtil.getSpData(getActivity(), "isUpdata", false)) {
            // Applies an edit made elsewhere to the search list. The first item whose id equals
            // pic_id gets the new image, and renew 1 or 0 sets hasVideo to "1" or "0"; the default
            // 99, or any other value, leaves hasVideo alone. isUpdata is cleared only when pic_id
            // is not empty.
            int renw = (int) SpUtil.getSpData(getActivity(), "renew", 99);
            String pi = (String) SpUtil.getSpData(getActivity(), "pic_id", "");
            if (!pi.equals("")) {
                String pics = (String) SpUtil.getSpData(getActivity(), "pic", "");
                for (int i = 0; i < serchDatas.size(); i++) {
                    if (serchDatas.get(i).getId().equals(pi)) {
                        serchDatas.get(i).setImg(pics);
                        if (renw == 1) {
                            serchDatas.get(i).setHasVideo("1");
                        } else if (renw == 0) {
                            serchDatas.get(i).setHasVideo("0");
                        }
                        break;
                    }
                }
                mSerchDetailsAdapter.setList(serchDatas);
                SpUtil.saveData(getActivity(), "isUpdata", false);
            }
        }
    }

    /**
     * 加载更多的数据
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Asks for the next page with the saved filters while page is below mAllPage: page 2 of 3
        // asks for 3, while at 3 of 3 a toast is shown. page is raised before the request and the
        // footer is closed at once, before any reply arrives.
        if (mAllPage > page) {
            page++;
            doSerchHttp(page + "", "", pinlei,
                    pinpai, szong, sxin, sprice, "", "1", info);
        } else {
            toase("已经到底了", Toast.LENGTH_LONG);
        }
        smartRef.finishLoadmore();
    }

    /**
     * 根据返回码更新列表项的flag
     *
     * @param msg
     * @param position
     * @param resultCode
     */
    @Override
    public void backData(String msg, String position, String resultCode) {
        // position is the list index as text, so a non-numeric value throws NumberFormatException.
        // Result code 0 or 1 is stored as the item's flag and the list redrawn; other codes are
        // ignored.
        switch (resultCode) {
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

    /**
     * 0 switches NewMainActivity to its find tab and 1 to its live tab; other values do nothing.
     */
    public void changProstion(int position) {
        switch (position) {

            case 0:
                //发现
                ((NewMainActivity) getActivity()).toFindFragment(0);
                break;

            case 1:
                //直播
                ((NewMainActivity) getActivity()).toFindFragment(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Each page change restores the collapsing header with scrolling on, moves the app bar to the
     * offset of scrollToTop(false), then updates the tab and the buttons. The order is rights,
     * then share source, then upload count, and the count block can override the rights block.
     */
    @Override
    public void onPageSelected(int position) {
        pos = position;
        banAppBarScroll(true);
        topLayout.setVisibility(View.GONE);
        collToll.setVisibility(View.VISIBLE);
        scrollToTop(false);
        ((NewMainActivity) getActivity()).setFlage(flag);
        // Keeps the tab strip in step with swipes by selecting the tab at the same index.
        mTopTablayout.getTabAt(position).select();
        /**
         * 根据权限来展示  上架  团购的上传图片按钮分享按钮
         */
        if (Integer.parseInt(isInShop) == 1) {//有权限
            // Only a shop-rights value of 1 is handled here; for other values the buttons keep
            // their earlier state until the count block below.
            if (position == youxuan - 1) {//只享的fragment
                if (Integer.parseInt(vip) < MyApplication.VIP_SOMMEL) {
                    mRlUpShop.setVisibility(View.GONE);
                    mRlUpShop2.setVisibility(View.GONE);
                    mTxtContent.setVisibility(View.GONE);
                    mTxtContent2.setVisibility(View.GONE);
                    ivImg.setVisibility(View.VISIBLE);
                    ivImg2.setVisibility(View.VISIBLE);
                } else {
                    mRlUpShop.setVisibility(View.VISIBLE);
                    mRlUpShop2.setVisibility(View.VISIBLE);
                    mTxtContent.setVisibility(View.VISIBLE);
                    mTxtContent2.setVisibility(View.VISIBLE);
                    ivImg.setVisibility(View.GONE);
                    ivImg2.setVisibility(View.GONE);
                }
            } else {//不是的话，都是分享按钮
                mRlUpShop.setVisibility(View.GONE);
                mRlUpShop2.setVisibility(View.GONE);
                mTxtContent.setVisibility(View.GONE);
                mTxtContent2.setVisibility(View.GONE);
                ivImg.setVisibility(View.VISIBLE);
                ivImg2.setVisibility(View.VISIBLE);
            }
        }

        // Other pages keep the previous shareflag and shareEntity; for the four listed pages the
        // matching child field must not be null.
        if (position == youxuan - 1) {
            shareflag = 0;
        } else if (position == shangou - 1) {
            shareEntity = newSgFragment.getShareEntity();
            shareflag = 1;
        } else if (position == zhouchou - 1) {
            shareEntity = crowFundingFragment.getShareEntity();
            shareflag = 2;
        } else if (position == tuangou - 1) {
            shareEntity = tuanGouFragment.getShareEntity();
            shareflag = 3;
        }

        // fragments.get(position) needs position below the page count, which holds because the
        // pager only reports its own pages.
        content = getContent(fragments.get(position));

        // Runs last: with a count above 0 the VIP level alone decides the upload buttons, so a
        // page that got share icons above still shows upload buttons at a high enough VIP; ivImg
        // and ivImg2 are not changed here. A count of 0 only hides the labels.
        if (content == 0) {
            mTxtContent2.setVisibility(View.GONE);
            mTxtContent.setVisibility(View.GONE);
        } else {
            if (Integer.parseInt(share.readXML("VIP")) < MyApplication.VIP_SOMMEL) {
                mTxtContent2.setVisibility(View.GONE);
                mTxtContent.setVisibility(View.GONE);
                mRlUpShop.setVisibility(View.GONE);
                mRlUpShop2.setVisibility(View.GONE);
                mTxtContent.setText(content + "");
                mTxtContent2.setText(content + "");
            } else {
                mRlUpShop.setVisibility(View.VISIBLE);
                mRlUpShop2.setVisibility(View.VISIBLE);
                mTxtContent2.setVisibility(View.VISIBLE);
                mTxtContent.setVisibility(View.VISIBLE);
                mTxtContent.setText(content + "");
                mTxtContent2.setText(content + "");
            }
        }
    }

    /***
     * 上架   众筹   团购  只算上传数一处
     * @param flag
     * @param number
     */
    @Override
    public void BackNumListener(int flag, int number) {
        // The parameter flag hides the field of the same name. Only argument 0 updates content and
        // the count labels, and other values are ignored; the labels follow the number, but the
        // upload buttons are left as they are.
        if (flag == 0) {
            content = number;
            if (number == 0) {
                mTxtContent.setVisibility(View.GONE);
                mTxtContent2.setVisibility(View.GONE);
            } else {
                mTxtContent2.setVisibility(View.VISIBLE);
                mTxtContent.setVisibility(View.VISIBLE);
                mTxtContent.setText(number + "");
                mTxtContent2.setText(number + "");
            }
        }
    }

    /**
     * Marks a whole-page refresh before starting it, so the app bar's expanded state is not
     * reported until the countdown timer fires.
     */
    @Override
    public void Refresh() {
        /***
         * 刷新整个首页面
         */
        isRefresh = true;
        smartRefresh();
    }

    /**
     * 1 to 4 move the pager to the shangou, zhouchou, tuangou or youxuan page by slot minus one; a
     * missing page gives -1, which ViewPager clamps to the first page. 5, 6 and 10 switch
     * NewMainActivity's tabs, and any other value is ignored.
     */
    public void selectList(int Li) {
        /***
         * 设置各个页面的跳转
         */
        switch (Li) {
            case 1:
                mBottomViewPage.setCurrentItem(shangou - 1);
                break;
            case 2:
                //众筹
                mBottomViewPage.setCurrentItem(zhouchou - 1);
                break;

            case 3:
                //团购
                mBottomViewPage.setCurrentItem(tuangou - 1);
                break;

            case 4:
                //优选
                mBottomViewPage.setCurrentItem(youxuan - 1);
                break;

            case 5:
                //发现
                ((NewMainActivity) getActivity()).toFindFragment(0);
                break;

            case 6:
                //直播
                ((NewMainActivity) getActivity()).toFindFragment(1);
                break;

            case 10:
                ((NewMainActivity) getActivity()).toMeFragment();
                break;
        }
    }

    /***
     * 获取XBanner的链接等
     * @param message
     */
    public void setTopMessage(String message) {
        // Parses the banner reply and, on err 0, fills the banner, sizes the header and loads the
        // tiles. The banner receives imgUrls with the tab titles list as its second argument. The
        // first banner entry must exist, since its ratio is read without a guard.
        headTopEntity = new Gson().fromJson(message, HeadTopEntity.class);
        if (headTopEntity.getErr() == 0) {
            imgUrls = new ArrayList<>();
            bannerTitles = new ArrayList<>();
            for (int i = 0; i < headTopEntity.getInfo().getBanner().size(); i++) {
                imgUrls.add(headTopEntity.getInfo().getBanner().get(i).getImg());
            }
            // The click listener reads headTopEntity when a click happens, so a later reply's
            // banners are the ones routed.
            mTopBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                    toJumpBannerMothed(headTopEntity.getInfo().getBanner().get(position).getJumpType(), position);
                }
            });
            mTopBanner.setData(imgUrls, titles);
            if (headTopEntity.getInfo().getBanner().get(0).getWidthToHeightRatio() != null) {
                ViewGroup.LayoutParams lpss = mTopBanner.getLayoutParams();
                //根据宽高比计算高度
                double wids = WindowModel.width / Double.parseDouble(headTopEntity.getInfo().getBanner().get(0).getWidthToHeightRatio());
                lpss.height = (int) wids;
                mTopBanner.setLayoutParams(lpss);
                ViewGroup.LayoutParams lpss1 = collToll.getLayoutParams();
                lpss1.height = mTopBanner.getLayoutParams().height + mIvTop1.getLayoutParams().height;
                collToll.setLayoutParams(lpss1);
            }
            mTopBanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    Glide.with(getActivity()).load(headTopEntity.getInfo().getBanner().get(position).getImg()).into((ImageView) view);
                }
            });
            // A non-empty top list must hold at least three entries and a non-empty bottom list at
            // least two, since fixed indexes are read; an empty list hides its views instead.
            if (headTopEntity.getInfo().getTop().size() != 0) {
                Glide.with(HeadFragment.this).load(headTopEntity.getInfo().getTop().get(0).getImg()).into(mIvTop1);
                Glide.with(HeadFragment.this).load(headTopEntity.getInfo().getTop().get(1).getImg()).into(mIvTop2);
                Glide.with(HeadFragment.this).load(headTopEntity.getInfo().getTop().get(2).getImg()).into(mIvTop3);
            } else {
                mIvTop1.setVisibility(View.GONE);
                mIvTop2.setVisibility(View.GONE);
                mIvTop3.setVisibility(View.GONE);
            }
            if (headTopEntity.getInfo().getBottom().size() != 0) {
                Glide.with(HeadFragment.this).load(headTopEntity.getInfo().getBottom().get(0).getImg()).into(mIvTop4);
                Glide.with(HeadFragment.this).load(headTopEntity.getInfo().getBottom().get(1).getImg()).into(mIvTop5);
            } else {
                //没有下方的小方块时,AppbarLayout的总体高度需要减去它的高度
                ViewGroup.LayoutParams lpss = collToll.getLayoutParams();
                // Without bottom tiles the header shrinks by the row's measured height, so 600 and
                // 150 give 450; a row that has not been measured yet reports 0.
                lpss.height = lpss.height - linearTop.getMeasuredHeight();
                collToll.setLayoutParams(lpss);
                viewLine.setVisibility(View.GONE);
                linearTop.setVisibility(View.GONE);
            }
        }
    }

    /***
     * banner的跳转逻辑
     * @param type
     * @param position
     */
    private void toJumpBannerMothed(String type, int position) {
        // Routes a banner click by its jump type string. 1 and 7 open SgNewActivity, 2 and 8
        // CrowdFundingNewActivity, and 3 and 9 TuanGouNewActivity, each with the entry id as
        // saleActivityId. 5 and 6 switch NewMainActivity to its find or live tab and 10 to its me
        // tab. Types not listed, such as 4, do nothing.
        switch (type) {
            case "1":
                Intent intent1 = new Intent(getActivity(), SgNewActivity.class);
                intent1.putExtra("saleActivityId", headTopEntity.getInfo().getBanner().get(position).getId());
                startActivity(intent1);
                break;
            case "2":
                Intent intent2 = new Intent(getActivity(), CrowdFundingNewActivity.class);
                intent2.putExtra("saleActivityId", headTopEntity.getInfo().getBanner().get(position).getId());
                startActivity(intent2);
                break;
            case "3":
                Intent intent3 = new Intent(getActivity(), TuanGouNewActivity.class);
                intent3.putExtra("saleActivityId", headTopEntity.getInfo().getBanner().get(position).getId());
                startActivity(intent3);
                break;
            case "5":
                //发现
                ((NewMainActivity) getActivity()).toFindFragment(0);
                break;
            case "6":
                //直播
                ((NewMainActivity) getActivity()).toFindFragment(1);
                break;
            case "7":
                Intent intent = new Intent(getActivity(), SgNewActivity.class);
                intent.putExtra("saleActivityId", headTopEntity.getInfo().getBanner().get(position).getId());
                startActivity(intent);
                break;
            case "8":
                Intent intent22 = new Intent(getActivity(), CrowdFundingNewActivity.class);
                intent22.putExtra("saleActivityId", headTopEntity.getInfo().getBanner().get(position).getId());
                startActivity(intent22);
                break;
            case "9":
                Intent intent32 = new Intent(getActivity(), TuanGouNewActivity.class);
                intent32.putExtra("saleActivityId", headTopEntity.getInfo().getBanner().get(position).getId());
                startActivity(intent32);
                break;
            case "10":
                ((NewMainActivity) getActivity()).toMeFragment();
                break;
            case "11":
                // 11 to 13 open the matching detail screens with the entry id.
                Intent intent42 = new Intent(getActivity(), SgDatilsActivity.class);
                intent42.putExtra("id", headTopEntity.getInfo().getBanner().get(position).getId());
                startActivity(intent42);
                break;
            case "12":
                Intent intent4 = new Intent(getActivity(), ZhongChouDetailsActivity.class);
                intent4.putExtra("id", headTopEntity.getInfo().getBanner().get(position).getId());
                startActivity(intent4);
                break;
            case "13":
                Intent intent412 = new Intent(getActivity(), TgDetailsActivity.class);
                intent412.putExtra("id", headTopEntity.getInfo().getBanner().get(position).getId());
                startActivity(intent412);
                break;
            case "14":
                // Type 14 reads VIP again into a local that hides the field. Without shop rights
                // it opens GoodsDetailsActivity. With rights, only a VIP strictly above VIP_SOMMEL
                // opens HuoYuanDetailsActivity, so a level equal to VIP_SOMMEL gets
                // GoodsDetailsActivity even though the upload checks treat that level as enough.
                String vip = share.readXML("VIP");
                if (Integer.parseInt(isInShop) == 0) {
                    Intent intent414 = new Intent(getActivity(), GoodsDetailsActivity.class);
                    intent414.putExtra("id", headTopEntity.getInfo().getBanner().get(position).getId());
                    intent414.putExtra("img", headTopEntity.getInfo().getBanner().get(position).getImg());
                    startActivity(intent414);
                } else {
                    if (Integer.parseInt(vip) > MyApplication.VIP_SOMMEL) {
                        Intent intent414 = new Intent(getActivity(), HuoYuanDetailsActivity.class);
                        intent414.putExtra("id", headTopEntity.getInfo().getBanner().get(position).getId());
                        intent414.putExtra("img", headTopEntity.getInfo().getBanner().get(position).getImg());
                        startActivity(intent414);
                    } else {
                        Intent intent414 = new Intent(getActivity(), GoodsDetailsActivity.class);
                        intent414.putExtra("id", headTopEntity.getInfo().getBanner().get(position).getId());
                        intent414.putExtra("img", headTopEntity.getInfo().getBanner().get(position).getImg());
                        startActivity(intent414);
                    }
                }
                break;
            case "15":
                // 15 and 16 copy the entry's live info into VideoActivity or OnLineActivity
                // extras; seeNum is sent as text, and the head image key is headImg for the first
                // and head for the second.
                Intent intent5 = new Intent(getActivity(), VideoActivity.class);
                intent5.putExtra("url", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getUrl());
                intent5.putExtra("name", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getName());
                intent5.putExtra("headImg", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getHeadImg());
                intent5.putExtra("shareTitle", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getShareTitle());
                intent5.putExtra("shareImg", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getShareImg());
                intent5.putExtra("shareValue", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getShareValue());
                intent5.putExtra("shareId", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getShareId());
                intent5.putExtra("roomId", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getRoomId());
                intent5.putExtra("huiFangId", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getHuiFangId());
                intent5.putExtra("addNum", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getAddNum());
                intent5.putExtra("seeNum", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getSeeNum() + "");
                intent5.putExtra("flag", 1);
                startActivity(intent5);
                break;
            case "16":
                Intent intent51 = new Intent(getActivity(), OnLineActivity.class);
                intent51.putExtra("url", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getUrl());
                intent51.putExtra("name", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getName());
                intent51.putExtra("head", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getHeadImg());
                intent51.putExtra("shareTitle", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getShareTitle());
                intent51.putExtra("shareImg", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getShareImg());
                intent51.putExtra("shareValue", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getShareValue());
                intent51.putExtra("shareId", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getShareId());
                intent51.putExtra("roomId", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getRoomId());
                intent51.putExtra("address", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getAddress());
                intent51.putExtra("duanKou", headTopEntity.getInfo().getBanner().get(position).getLiveInfo().getDuanKou());
                startActivity(intent51);
                break;
            case "17":
                // 17 opens the entry URL in WebActivity, 18 opens NowEventActivity with the id,
                // and 19 opens JiFenActivity.
                Intent intent52 = new Intent(getActivity(), WebActivity.class);
                intent52.putExtra("url", headTopEntity.getInfo().getBanner().get(position).getUrl());
                startActivity(intent52);
                break;
            case "18":
                Intent intent7 = new Intent(getActivity(), NowEventActivity.class);
                intent7.putExtra("id", headTopEntity.getInfo().getBanner().get(position).getId());
                startActivity(intent7);
                break;
            case "19":
                startActivity(new Intent(getActivity(), JiFenActivity.class));
                break;
        }
    }

    /***
     * banner下方底部两张图片的跳转逻辑  具体逻辑和上面的逻辑一样
     * @param type
     * @param position
     */
    private void toJumpBottomActivityMothed(String type, int position) {
        // Same routing as the banner, for bottom entries, except that type 14 checks only the VIP
        // level and not shop rights.
        switch (type) {
            case "1":
                Intent intent1 = new Intent(getActivity(), SgNewActivity.class);
                intent1.putExtra("saleActivityId", headTopEntity.getInfo().getBottom().get(position).getId());
                startActivity(intent1);
                break;
            case "2":
                Intent intent2 = new Intent(getActivity(), CrowdFundingNewActivity.class);
                intent2.putExtra("saleActivityId", headTopEntity.getInfo().getBottom().get(position).getId());
                startActivity(intent2);
                break;
            case "3":
                Intent intent3 = new Intent(getActivity(), TuanGouNewActivity.class);
                intent3.putExtra("saleActivityId", headTopEntity.getInfo().getBottom().get(position).getId());
                startActivity(intent3);
                break;
            case "5":
                ((NewMainActivity) getActivity()).toFindFragment(0);
                break;
            case "6":
                ((NewMainActivity) getActivity()).toFindFragment(1);
                break;
            case "7":
                Intent intent = new Intent(getActivity(), SgNewActivity.class);
                intent.putExtra("saleActivityId", headTopEntity.getInfo().getBottom().get(position).getId());
                startActivity(intent);
                break;
            case "8":
                Intent intent22 = new Intent(getActivity(), CrowdFundingNewActivity.class);
                intent22.putExtra("saleActivityId", headTopEntity.getInfo().getBottom().get(position).getId());
                startActivity(intent22);
                break;
            case "9":
                Intent intent32 = new Intent(getActivity(), TuanGouNewActivity.class);
                intent32.putExtra("saleActivityId", headTopEntity.getInfo().getBottom().get(position).getId());
                startActivity(intent32);
                break;
            case "10":
                ((NewMainActivity) getActivity()).toMeFragment();
                break;
            case "11":
                Intent intent42 = new Intent(getActivity(), SgDatilsActivity.class);
                intent42.putExtra("id", headTopEntity.getInfo().getBottom().get(position).getId());
                startActivity(intent42);
                break;
            case "12":
                Intent intent4 = new Intent(getActivity(), ZhongChouDetailsActivity.class);
                intent4.putExtra("id", headTopEntity.getInfo().getBottom().get(position).getId());
                startActivity(intent4);
                break;
            case "13":
                Intent intent412 = new Intent(getActivity(), TgDetailsActivity.class);
                intent412.putExtra("id", headTopEntity.getInfo().getBottom().get(position).getId());
                startActivity(intent412);
                break;
            case "14":
                if (Integer.parseInt(share.readXML("VIP")) > MyApplication.VIP_SOMMEL) {
                    Intent intent414 = new Intent(getActivity(), HuoYuanDetailsActivity.class);
                    intent414.putExtra("id", headTopEntity.getInfo().getBottom().get(position).getId());
                    intent414.putExtra("img", headTopEntity.getInfo().getBottom().get(position).getImg());
                    startActivity(intent414);
                } else {
                    Intent intent414 = new Intent(getActivity(), GoodsDetailsActivity.class);
                    intent414.putExtra("id", headTopEntity.getInfo().getBottom().get(position).getId());
                    intent414.putExtra("img", headTopEntity.getInfo().getBottom().get(position).getImg());
                    startActivity(intent414);
                }
                break;
            case "15":
                Intent intent5 = new Intent(getActivity(), VideoActivity.class);
                intent5.putExtra("url", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getUrl());
                intent5.putExtra("name", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getName());
                intent5.putExtra("headImg", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getHeadImg());
                intent5.putExtra("shareTitle", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getShareTitle());
                intent5.putExtra("shareImg", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getShareImg());
                intent5.putExtra("shareValue", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getShareValue());
                intent5.putExtra("shareId", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getShareId());
                intent5.putExtra("roomId", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getRoomId());
                intent5.putExtra("huiFangId", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getHuiFangId());
                intent5.putExtra("addNum", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getAddNum());
                intent5.putExtra("seeNum", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getSeeNum() + "");
                intent5.putExtra("flag", 1);
                startActivity(intent5);
                break;
            case "16":
                Intent intent51 = new Intent(getActivity(), OnLineActivity.class);
                intent51.putExtra("url", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getUrl());
                intent51.putExtra("name", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getName());
                intent51.putExtra("head", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getHeadImg());
                intent51.putExtra("shareTitle", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getShareTitle());
                intent51.putExtra("shareImg", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getShareImg());
                intent51.putExtra("shareValue", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getShareValue());
                intent51.putExtra("shareId", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getShareId());
                intent51.putExtra("roomId", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getRoomId());
                intent51.putExtra("address", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getAddress());
                intent51.putExtra("duanKou", headTopEntity.getInfo().getBottom().get(position).getLiveInfo().getDuanKou());
                startActivity(intent51);
                break;
            case "17":
                Intent intent52 = new Intent(getActivity(), WebActivity.class);
                intent52.putExtra("url", headTopEntity.getInfo().getBottom().get(position).getUrl());
                startActivity(intent52);
                break;
            case "18":
                Intent intent7 = new Intent(getActivity(), NowEventActivity.class);
                intent7.putExtra("id", headTopEntity.getInfo().getBottom().get(position).getId());
                startActivity(intent7);
                break;
            case "19":
                startActivity(new Intent(getActivity(), JiFenActivity.class));
                break;
        }
    }

    /***
     * banner下方顶部三张图片的跳转逻辑
     * @param type
     * @param position
     */
    private void toJumpTopActivityMothed(String type, int position) {
        // Same routing as the banner, for top entries; type 14 also skips the shop-rights check
        // here.
        switch (type) {
            case "1":
                Intent intent1 = new Intent(getActivity(), SgNewActivity.class);
                intent1.putExtra("saleActivityId", headTopEntity.getInfo().getTop().get(position).getId());
                startActivity(intent1);
                break;
            case "2":
                Intent intent2 = new Intent(getActivity(), CrowdFundingNewActivity.class);
                intent2.putExtra("saleActivityId", headTopEntity.getInfo().getTop().get(position).getId());
                startActivity(intent2);
                break;
            case "3":
                Intent intent3 = new Intent(getActivity(), TuanGouNewActivity.class);
                intent3.putExtra("saleActivityId", headTopEntity.getInfo().getTop().get(position).getId());
                startActivity(intent3);
                break;
            case "5":
                ((NewMainActivity) getActivity()).toFindFragment(0);
                break;
            case "6":
                ((NewMainActivity) getActivity()).toFindFragment(1);
                break;
            case "7":
                Intent intent = new Intent(getActivity(), SgNewActivity.class);
                intent.putExtra("saleActivityId", headTopEntity.getInfo().getTop().get(position).getId());
                startActivity(intent);
                break;
            case "8":
                Intent intent22 = new Intent(getActivity(), CrowdFundingNewActivity.class);
                intent22.putExtra("saleActivityId", headTopEntity.getInfo().getTop().get(position).getId());
                startActivity(intent22);
                break;
            case "9":
                Intent intent32 = new Intent(getActivity(), TuanGouNewActivity.class);
                intent32.putExtra("saleActivityId", headTopEntity.getInfo().getTop().get(position).getId());
                startActivity(intent32);
                break;
            case "10":
                ((NewMainActivity) getActivity()).toMeFragment();
                break;
            case "11":
                Intent intent42 = new Intent(getActivity(), SgDatilsActivity.class);
                intent42.putExtra("id", headTopEntity.getInfo().getTop().get(position).getId());
                startActivity(intent42);
                break;
            case "12":
                Intent intent4 = new Intent(getActivity(), ZhongChouDetailsActivity.class);
                intent4.putExtra("id", headTopEntity.getInfo().getTop().get(position).getId());
                startActivity(intent4);
                break;
            case "13":
                Intent intent412 = new Intent(getActivity(), TgDetailsActivity.class);
                intent412.putExtra("id", headTopEntity.getInfo().getTop().get(position).getId());
                startActivity(intent412);
                break;
            case "14":
                if (Integer.parseInt(share.readXML("VIP")) > MyApplication.VIP_SOMMEL) {
                    Intent intent414 = new Intent(getActivity(), HuoYuanDetailsActivity.class);
                    intent414.putExtra("id", headTopEntity.getInfo().getTop().get(position).getId());
                    intent414.putExtra("img", headTopEntity.getInfo().getTop().get(position).getImg());
                    startActivity(intent414);
                } else {
                    Intent intent414 = new Intent(getActivity(), GoodsDetailsActivity.class);
                    intent414.putExtra("id", headTopEntity.getInfo().getTop().get(position).getId());
                    intent414.putExtra("img", headTopEntity.getInfo().getTop().get(position).getImg());
                    startActivity(intent414);
                }
                break;
            case "15":
                Intent intent5 = new Intent(getActivity(), VideoActivity.class);
                intent5.putExtra("url", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getUrl());
                intent5.putExtra("name", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getName());
                intent5.putExtra("headImg", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getHeadImg());
                intent5.putExtra("shareTitle", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getShareTitle());
                intent5.putExtra("shareImg", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getShareImg());
                intent5.putExtra("shareValue", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getShareValue());
                intent5.putExtra("shareId", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getShareId());
                intent5.putExtra("roomId", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getRoomId());
                intent5.putExtra("huiFangId", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getHuiFangId());
                intent5.putExtra("addNum", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getAddNum());
                intent5.putExtra("seeNum", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getSeeNum() + "");
                intent5.putExtra("flag", 1);
                startActivity(intent5);
                break;
            case "16":
                Intent intent51 = new Intent(getActivity(), OnLineActivity.class);
                intent51.putExtra("url", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getUrl());
                intent51.putExtra("name", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getName());
                intent51.putExtra("head", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getHeadImg());
                intent51.putExtra("shareTitle", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getShareTitle());
                intent51.putExtra("shareImg", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getShareImg());
                intent51.putExtra("shareValue", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getShareValue());
                intent51.putExtra("shareId", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getShareId());
                intent51.putExtra("roomId", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getRoomId());
                intent51.putExtra("address", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getAddress());
                intent51.putExtra("duanKou", headTopEntity.getInfo().getTop().get(position).getLiveInfo().getDuanKou());
                startActivity(intent51);
                break;
            case "17":
                Intent intent52 = new Intent(getActivity(), WebActivity.class);
                intent52.putExtra("url", headTopEntity.getInfo().getTop().get(position).getUrl());
                startActivity(intent52);
                break;
            case "18":
                Intent intent7 = new Intent(getActivity(), NowEventActivity.class);
                intent7.putExtra("id", headTopEntity.getInfo().getTop().get(position).getId());
                startActivity(intent7);
                break;
            case "19":
                startActivity(new Intent(getActivity(), JiFenActivity.class));
                break;
        }
    }

    /**
     * BaseFragment inflates this layout, so every id bound in initView must exist in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_head;
    }

    /**
     * 刷新整个页面
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads only the banner data; the tab list is not fetched again. The header is finished
        // and the animation stopped right after the request is sent, not when its reply arrives.
        mHeadFragementPersenter.getTopData(HttpModel.agentMainRec);
        smartLayoutref.finishRefresh();
        animationDrawable.stop();
    }

    /**
     * The fragment is its own view, so presenter callbacks such as getTopData land on this
     * instance.
     */
    @Override
    public V createView() {
        return (V) this;
    }

}
