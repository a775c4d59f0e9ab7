/*
 * Shows the user's partner page: a profile header, performance figures, an advert banner and three
 * grids of shortcuts whose contents depend on the stored isInShop and dailijibie values. Each time
 * the fragment becomes visible it requests HttpModel.agentCenter through HttpHelper. Success
 * unwraps the body, and setMessage parses it into a PartnerEntity, writes the user fields into
 * ShareUtils storage, rebuilds the grid lists with initLockData and hands them back to the
 * adapters. Grid taps are resolved by index against those same lists, so selectTop and selectBootm
 * must follow the order in which initLockData adds entries. Two background requests run through
 * HttpThread and return on handler, told apart by arg1: 5 loads passport accounts for switching,
 * and 2 saves the identity chosen in toJumpStatus and then broadcasts refreshes.
 */
package fragment;

import activity.ActionListActivity;
import activity.CloseShopActivity;
import activity.CommonShopManagerActivity;
import activity.CourierActivity;
import activity.CrowdFundingNewActivity;
import activity.DiscountActivity;
import activity.DuDaoActivity;
import activity.EquityActivity;
import activity.GoodsDetailsActivity;
import activity.GuanFangActivity;
import activity.HuoYuanDetailsActivity;
import activity.JiFenActivity;
import activity.LiveActivity;
import activity.MainActivity;
import activity.ManageActivity;
import activity.MyApplication;
import activity.MyGoodsActivity;
import activity.NewMainActivity;
import activity.NowEventActivity;
import activity.OnLineActivity;
import activity.RebateActivity;
import activity.SellListActivity;
import activity.SgDatilsActivity;
import activity.SgNewActivity;
import activity.ShopManagerActivity;
import activity.TgDetailsActivity;
import activity.TuanGouNewActivity;
import activity.VideoActivity;
import activity.VipSetActivity;
import activity.WebActivity;
import activity.ZhongChouDetailsActivity;

import adapter.FormPersonDianAdapter;
import adapter.MaiPersonTopAdapter;
import adapter.MaiPersonTopEntity;
import adapter.PassportAdapter;
import adapter.PpListAdapter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.LiveDataEntity;
import bean.NetStrInfo;
import bean.PartnerEntity;
import bean.PpInfo;

import callback.OnRecyclerItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;

import contract.IContract;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import net.HttpHelper;

import newbeas.BaseFragment;
import newbeas.BasePersenter;

import newutils.SpUtil;

import thread.HttpThread;

import utils.DensityUtil;
import utils.LiveDataBus;
import utils.ShareUtils;

import view.MyGridView;

/**
 * The generic parameters are only passed on to BaseFragment. createPersenter, createModel and
 * createView all return null, so no presenter, model or view object is built and this class does
 * all the work itself.
 */
public class FragmentPartner<M extends IContract.Model, V extends IContract.View,
        P extends BasePersenter> extends BaseFragment<M, V, P> implements View.OnClickListener,
        HttpHelper.HttpListener, OnRecyclerItemClickListener, AdapterView.OnItemClickListener {
    private TextView txtName, txtInVite, txtInviteId, txtTuiJian, txtXiaoFei, txtZhiShu;
    private RecyclerView recycler;
    /**
     * There are three grids: top shortcuts, order-status entries and bottom services. Each one is
     * given the matching adapter and entity list in initView.
     */
    private MyGridView mTopGridView, mDpGridView, mBootmGrlid;
    private MaiPersonTopAdapter topGrlidAdapter, bootmGrlidAdapter;
    private ImageView ivHeadImg;
    private ScrollView mScroll;
    private XBanner banner;
    private LinearLayout mLlPassPort;
    /**
     * These lists are created once and kept for the fragment's life. initLockData clears and
     * refills them in place, and setList is then called again with the same instances so the
     * adapters show the new contents.
     */
    private List<MaiPersonTopEntity> topEntityList = new ArrayList<MaiPersonTopEntity>();
    private List<MaiPersonTopEntity> dingdanEntityList = new ArrayList<MaiPersonTopEntity>();
    private List<MaiPersonTopEntity> bootmEntityList = new ArrayList<MaiPersonTopEntity>();
    /**
     * imgUrls is rebuilt on every successful reply and only its size and order matter to the
     * banner. titles is created empty and passed alongside it.
     */
    private ArrayList<String> imgUrls;
    private ArrayList<String> titles;

    private ShareUtils share;
    /**
     * These broadcast intents are built once in initData and sent together by sendBrod after each
     * identity-save reply.
     */
    private Intent activityIntent, liveIntent, newSgIntent, newTuanGouIntent, newZCIntent;
    private FormPersonDianAdapter dingdanAdapter;
    /**
     * Holds the last parsed agentCenter reply. The banner click listener and the banner image
     * loader both read adverts from it by position, so banner pages must come from this same
     * object.
     */
    private PartnerEntity partnerEntity;

    /**
     * Holds the identity choice from the toJumpStatus dialog. update sends it as the flag
     * parameter, and the handler reads it again when the reply arrives to decide which VIP value
     * to store, so it holds the last button pressed.
     */
    private int flag = 0;

    /**
     * Request code given to HttpHelper and checked again in Success, so only the agentCenter reply
     * is parsed by setMessage.
     */
    private static final int GET_CONTENT = 0x123;

    /**
     * This overlay is used for passport switching. It is shown by the arg1 5 reply and again when
     * a multi-account group is picked, and tapping the overlay itself hides it through onClick.
     */
    private RelativeLayout person_passportRel;
    private ListView person_passportRel_lv;

    private PassportAdapter passportAdapter;

    /**
     * Holds the reply to the passport request. Element 0 carries err and the list of groups, and
     * each group holds one or more accounts whose fields are copied into storage on selection.
     */
    private List<PpInfo> passportList;

    private LinearLayout person_passportRel_lin;
    /**
     * Holds the index of the group opened in onClick(int). onItemClick uses it to find the chosen
     * account, so a list tap is only meaningful after a group tap has set it.
     */
    private int selectedGroup;
    private PpListAdapter ppada;
    /**
     * Posted through LiveDataBus by sendBrod. It is created at the end of initData, before any
     * save reply can call sendBrod.
     */
    private LiveDataEntity mLiveDataEntity;

    /**
     * This runs when the fragment is shown or hidden among its siblings. On show, it casts the
     * host to NewMainActivity, so the fragment only works inside that activity, and it re-requests
     * agentCenter with systemType=android. The reply comes back to Success through result(this)
     * and refreshes every part of the page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((NewMainActivity) getActivity()).onWindowFocusChanged(false);
            HttpHelper.getInstents(getActivity())
                    .get(GET_CONTENT, HttpModel.agentCenter + "?systemType=android", false)
                    .result(this);

            //刷新界面使之滚动到顶部
            mScroll.scrollTo(0, 0);
        }
    }

    /**
     * Decides whether the bottom grid ends with the identity entry. setMessage sets it from
     * getIsChangeLevel before it calls initLockData. The default of true keeps the entry in the
     * list until the first reply says otherwise.
     */
    private boolean isShowCard = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partner;
    }


    @Override
    public P createPersenter() {
        return null;
    }

    @Override
    public M createModel() {
        return null;
    }

    @Override
    public V createView() {
        return null;
    }

    /**
     * Builds the broadcast intents, registers broad for the partner action against the host
     * activity, and then finds the views. Because the receiver is registered on the activity,
     * onDestroy unregisters it from getActivity as well.
     */
    @Override
    public void initData() {
        super.initData();
        share = new ShareUtils(getActivity());
        activityIntent = new Intent();
        activityIntent.setAction("identity");
        //广播去刷新直播界面
        liveIntent = new Intent("videolist_video");

        newSgIntent = new Intent("refresh1");
        newZCIntent = new Intent("refresh2");
        newTuanGouIntent = new Intent("refresh3");
        // A partner broadcast makes broad rebuild the grids from stored values alone, with no
        // network request.
        IntentFilter filter = new IntentFilter();
        filter.addAction("partner");
        getActivity().registerReceiver(broad, filter);
        initView();
        mLiveDataEntity = new LiveDataEntity();
    }

    /**
     * Finds the views and wires up the clicks. The grid adapters are attached to still-empty
     * lists, which are filled when the first agentCenter reply reaches setMessage.
     */
    private void initView() {
        ivHeadImg = getView(R.id.iv_head);

        // The RecyclerView is built in code with a horizontal LinearLayoutManager and is never
        // placed in the layout here. The passport reply adds it to person_passportRel_lin each
        // time it arrives.
        recycler = new RecyclerView(getActivity());
        recycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(manager);
        //性能的改进
        recycler.setHasFixedSize(true);
        //动画效果(增加或者删除的效果)
        recycler.setItemAnimator(new DefaultItemAnimator());

        txtName = getView(R.id.txt_name);
        mScroll =getView(R.id.scroll_view);
        banner = getView(R.id.xbanner);
        // A banner tap looks up the advert at the tapped position in partnerEntity and branches on
        // its num string. Values 1 to 4 call backJumpToHead and 5 to 6 call toFindFragment on
        // NewMainActivity. The other listed values open a screen with fields from that advert, and
        // a num not listed does nothing.
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                //处理跳转
                switch (partnerEntity.getInfo().getAdverts().get(position).getNum()) {
                    case "1":
                        ((NewMainActivity) getActivity()).backJumpToHead(1);
                        break;
                    case "2":
                        ((NewMainActivity) getActivity()).backJumpToHead(2);
                        break;
                    case "3":
                        ((NewMainActivity) getActivity()).backJumpToHead(3);
                        break;
                    case "4":
                        ((NewMainActivity) getActivity()).backJumpToHead(4);
                        break;
                    case "5":
                        ((NewMainActivity) getActivity()).toFindFragment(1);
                        break;
                    case "6":
                        ((NewMainActivity) getActivity()).toFindFragment(2);
                        break;
                    case "7":
                        // The sale pages for 7, 8 and 9 receive the advert id under
                        // saleActivityId. The detail pages for 11, 12, 13 and 18 receive it under
                        // id.
                        Intent intent7 = new Intent(getActivity(), SgNewActivity.class);
                        intent7.putExtra("saleActivityId", partnerEntity.getInfo().getAdverts().get(position).getId());
                        startActivity(intent7);
                        break;
                    case "8":
                        // 团购
                        Intent intent8 = new Intent(getActivity(), TuanGouNewActivity.class);
                        intent8.putExtra("saleActivityId", partnerEntity.getInfo().getAdverts().get(position).getId());
                        startActivity(intent8);
                        break;
                    case "9":
                        // 众筹
                        Intent intent9 = new Intent(getActivity(), CrowdFundingNewActivity.class);
                        intent9.putExtra("saleActivityId", partnerEntity.getInfo().getAdverts().get(position).getId());
                        startActivity(intent9);
                        break;
                    case "11":
                        Intent intent1 = new Intent(getActivity(), SgDatilsActivity.class);
                        intent1.putExtra("id", partnerEntity.getInfo().getAdverts().get(position).getId());
                        startActivity(intent1);
                        break;
                    case "12":
                        //众筹详情
                        Intent intent2 = new Intent(getActivity(), ZhongChouDetailsActivity.class);
                        intent2.putExtra("id", partnerEntity.getInfo().getAdverts().get(position).getId());
                        startActivity(intent2);
                        break;
                    case "13":
                        //团购详情
                        Intent intent3 = new Intent(getActivity(), TgDetailsActivity.class);
                        intent3.putExtra("id", partnerEntity.getInfo().getAdverts().get(position).getId());
                        startActivity(intent3);
                        break;
                    case "14":
                        //商品详情
                        String vipLevel = share.readXML("VIP");
                        if (Integer.parseInt(share.readXML("isInShop")) == 0) {
                            //非店铺
                            Intent intent4 = new Intent(getActivity(), GoodsDetailsActivity.class);
                            intent4.putExtra("id", partnerEntity.getInfo().getAdverts().get(position).getId());
                            intent4.putExtra("img", partnerEntity.getInfo().getAdverts().get(position).getImg());
                            startActivity(intent4);
                        } else {
                            if (Integer.parseInt(vipLevel) > MyApplication.VIP_SOMMEL) {
                                //货源
                                Intent intent5 = new Intent(getActivity(), HuoYuanDetailsActivity.class);
                                intent5.putExtra("id", partnerEntity.getInfo().getAdverts().get(position).getId());
                                intent5.putExtra("img", partnerEntity.getInfo().getAdverts().get(position).getImg());
                                startActivity(intent5);
                            } else {
                                Intent intent4 = new Intent(getActivity(), GoodsDetailsActivity.class);
                                intent4.putExtra("id", partnerEntity.getInfo().getAdverts().get(position).getId());
                                intent4.putExtra("img", partnerEntity.getInfo().getAdverts().get(position).getImg());
                                startActivity(intent4);
                            }
                        }
                        break;
                    case "15":
                        //视频
                        Intent intent11 = new Intent(getActivity(), VideoActivity.class);
                        intent11.putExtra("url", partnerEntity.getInfo().getAdverts().get(position).getUrl());
                        intent11.putExtra("name", partnerEntity.getInfo().getAdverts().get(position).getName());
                        intent11.putExtra("headImg", partnerEntity.getInfo().getAdverts().get(position).getHeadImg());
                        intent11.putExtra("shareTitle", partnerEntity.getInfo().getAdverts().get(position).getShareTitle());
                        intent11.putExtra("shareImg", partnerEntity.getInfo().getAdverts().get(position).getShareImg());
                        intent11.putExtra("shareValue", partnerEntity.getInfo().getAdverts().get(position).getShareValue());
                        intent11.putExtra("shareId", partnerEntity.getInfo().getAdverts().get(position).getShareId());
                        intent11.putExtra("roomId", partnerEntity.getInfo().getAdverts().get(position).getRoomId());
                        intent11.putExtra("huiFangId", partnerEntity.getInfo().getAdverts().get(position).getHuiFangId());
                        intent11.putExtra("addNum", partnerEntity.getInfo().getAdverts().get(position).getAddNum());
                        // Concatenating with an empty string makes seeNum a String extra whatever
                        // its getter type is, so the receiving screen must read it as a string.
                        intent11.putExtra("seeNum", "" + partnerEntity.getInfo().getAdverts().get(position).getSeeNum());
                        intent11.putExtra("flag", 1);
                        startActivity(intent11);
                        break;
                    case "16":
                        //直播
                        Intent intent12 = new Intent(getActivity(), OnLineActivity.class);
                        intent12.putExtra("url", partnerEntity.getInfo().getAdverts().get(position).getUrl());
                        intent12.putExtra("name", partnerEntity.getInfo().getAdverts().get(position).getName());
                        intent12.putExtra("head", partnerEntity.getInfo().getAdverts().get(position).getHeadImg());
                        intent12.putExtra("shareTitle", partnerEntity.getInfo().getAdverts().get(position).getShareTitle());
                        intent12.putExtra("shareImg", partnerEntity.getInfo().getAdverts().get(position).getShareImg());
                        intent12.putExtra("shareValue", partnerEntity.getInfo().getAdverts().get(position).getShareValue());
                        intent12.putExtra("shareId", partnerEntity.getInfo().getAdverts().get(position).getShareId());
                        intent12.putExtra("roomId", partnerEntity.getInfo().getAdverts().get(position).getRoomId());
                        intent12.putExtra("address", partnerEntity.getInfo().getAdverts().get(position).getAddress());
                        intent12.putExtra("duanKou", partnerEntity.getInfo().getAdverts().get(position).getDuanKou());
                        startActivity(intent12);
                        break;
                    case "17":
                        //网页
                        Intent intent6 = new Intent(getActivity(), WebActivity.class);
                        intent6.putExtra("url", partnerEntity.getInfo().getAdverts().get(position).getUrl());
                        getActivity().startActivity(intent6);
                        break;
                    case "18":
                        //当前活动
                        Intent intent = new Intent(getActivity(), NowEventActivity.class);
                        intent.putExtra("id", partnerEntity.getInfo().getAdverts().get(position).getId());
                        getActivity().startActivity(intent);
                        break;
                    case "19":
                        Intent intent15 = new Intent(getActivity(), JiFenActivity.class);
                        getActivity().startActivity(intent15);
                        break;
                }
            }
        });
        txtInVite = getView(R.id.txt_invite);
        mLlPassPort = getView(R.id.person_passportLin);
        txtInviteId = getView(R.id.txt_invite_id);

        person_passportRel = (RelativeLayout) getView(R.id.person_passportRel);
        person_passportRel_lv = (ListView) getView(R.id.person_passportRel_lv);
        // Taps on the account list inside the overlay come back to this fragment's onItemClick,
        // which relies on selectedGroup.
        person_passportRel_lv.setOnItemClickListener(this);

        person_passportRel_lin = (LinearLayout) getView(R.id.person_passportRel_lin);

        txtTuiJian = (TextView) getView(R.id.txt_tuijian1);
        txtXiaoFei = (TextView) getView(R.id.txt_xiaofei1);
        txtZhiShu = (TextView) getView(R.id.txt_zhishu1);
        // One click handler serves these fixed views, and onClick switches on the view id.
        setClick(this, R.id.rl_dingd, R.id.y_rl_all, R.id.person_passportLin,
                R.id.person_passportRel, R.id.txt_fuzhi);
        // Each grid reports only the tapped index. The select methods turn that index into a
        // screen using the same isInShop branches that initLockData used to build the list.
        mTopGridView = (MyGridView) getView(R.id.top_grid_view);
        mTopGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectTop(i);
            }
        });
        mDpGridView = (MyGridView) getView(R.id.dp_gridview);
        mDpGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectDp(i);
            }
        });
        mBootmGrlid = (MyGridView) getView(R.id.bootm_grid);
        mBootmGrlid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectBootm(i);
            }
        });

        setClick(this, R.id.iv_serweima);

        //顶部
        topGrlidAdapter = new MaiPersonTopAdapter(getActivity());
        // Only the top adapter is given setBigImg with 10, so the bottom grid keeps the adapter's
        // default image handling.
        topGrlidAdapter.setBigImg(10);
        //订单
        dingdanAdapter = new FormPersonDianAdapter(getActivity());

        //底部
        bootmGrlidAdapter = new MaiPersonTopAdapter(getActivity());
        mTopGridView.setAdapter(topGrlidAdapter);
        mDpGridView.setAdapter(dingdanAdapter);
        mBootmGrlid.setAdapter(bootmGrlidAdapter);

        // The adapters now hold these list instances. Later refills happen in place and are shown
        // by calling setList again.
        topGrlidAdapter.setList(topEntityList);
        dingdanAdapter.setList(dingdanEntityList);
        bootmGrlidAdapter.setList(bootmEntityList);
    }

    /**
     * Fills the three grid lists from stored isInShop (2, 1 or 0), dailijibie and isShowCard. Each
     * entry's index is exactly what selectTop, selectDp or selectBootm receives, so adding or
     * moving an entry here must be matched there. A stored isInShop outside 0 to 2 leaves the top
     * and bottom lists empty, and a non-numeric one makes parseInt throw.
     */
    private void initLockData() {
        share.readXML("oldVip");
        String shopLevel = share.readXML("isInShop");
        topEntityList.clear();
        // Example: with isInShop 2, index 0 is the shop entry, which selectTop maps to
        // MainActivity after it saves newPersonage.
        if (Integer.parseInt(shopLevel) == 2) {
            //我的店铺  我的盈利  我的商品  好友管理
            topEntityList.add(new MaiPersonTopEntity(R.drawable.dianpu, "我的店铺"));
            topEntityList.add(new MaiPersonTopEntity(R.drawable.new_money, "我的盈利"));
            topEntityList.add(new MaiPersonTopEntity(R.drawable.new_my_shop, "我的商品"));
            topEntityList.add(new MaiPersonTopEntity(R.drawable.new_goodfriden, "好友管理"));
        } else if (Integer.parseInt(shopLevel) == 1) {
            //是店铺
            //我的商品 我的盈利 好友管理 我的权益
            topEntityList.add(new MaiPersonTopEntity(R.drawable.new_my_shop, "我的商品"));
            topEntityList.add(new MaiPersonTopEntity(R.drawable.new_money, "我的盈利"));
            topEntityList.add(new MaiPersonTopEntity(R.drawable.new_goodfriden, "好友管理"));
            topEntityList.add(new MaiPersonTopEntity(R.drawable.qianyi, "我的权益"));
        } else if (Integer.parseInt(shopLevel) == 0) {
            //不是店铺
            //我的盈利 好友管理 会员折扣 在线直播
            topEntityList.add(new MaiPersonTopEntity(R.drawable.new_money, "我的盈利"));
            topEntityList.add(new MaiPersonTopEntity(R.drawable.new_goodfriden, "好友管理"));
            topEntityList.add(new MaiPersonTopEntity(R.drawable.top_vip, "会员折扣"));
            topEntityList.add(new MaiPersonTopEntity(R.drawable.new_live, "在线直播"));
        }

        // The order list is the same at every level: five statuses whose index selectDp passes to
        // SellListActivity as flag. setMessage gives dingdanAdapter.setPoint the five badge counts
        // in this same order.
        dingdanEntityList.clear();
        dingdanEntityList.add(new MaiPersonTopEntity(R.drawable.daifukuan, "待付款"));
        dingdanEntityList.add(new MaiPersonTopEntity(R.drawable.dianchuku, "待出库"));
        dingdanEntityList.add(new MaiPersonTopEntity(R.drawable.daifahuo, "待发货"));
        dingdanEntityList.add(new MaiPersonTopEntity(R.drawable.yifahuo, "已发货"));
        dingdanEntityList.add(new MaiPersonTopEntity(R.drawable.souhou, "退款/售后"));

        bootmEntityList.clear();
        // Example: isInShop 1 with dailijibie 1 and isShowCard true gives six bottom entries, so
        // the identity entry sits at index 5, which is where selectBootm calls toJumpStatus. With
        // isShowCard false there are five entries and index 5 is never tapped.
        if (Integer.parseInt(shopLevel) == 2) {
            bootmEntityList.add(new MaiPersonTopEntity(R.drawable.zaixianzhibo, "在线直播"));
            bootmEntityList.add(new MaiPersonTopEntity(R.drawable.vip_zhekou, "会员折扣"));
            bootmEntityList.add(new MaiPersonTopEntity(R.drawable.close_shop, "店铺等级"));
            bootmEntityList.add(new MaiPersonTopEntity(R.drawable.quanyi_1, "我的权益"));
            bootmEntityList.add(new MaiPersonTopEntity(R.drawable.dian_manage, "店铺管理"));
            bootmEntityList.add(new MaiPersonTopEntity(R.drawable.kuaidi, "快递代发"));
            if (isShowCard)
                bootmEntityList.add(new MaiPersonTopEntity(R.drawable.login_crad, "登录身份"));
        } else if (Integer.parseInt(shopLevel) == 1) {
            if (Integer.parseInt(share.readXML("dailijibie")) == 1) {
                //在线直播  官方合作人  店铺管理  会员折扣  快递代发  登录身份
                bootmEntityList.add(new MaiPersonTopEntity(R.drawable.zaixianzhibo, "在线直播"));
                bootmEntityList.add(new MaiPersonTopEntity(R.drawable.officeas_up, "官方合作人"));
                bootmEntityList.add(new MaiPersonTopEntity(R.drawable.dian_manage, "店铺管理"));
                bootmEntityList.add(new MaiPersonTopEntity(R.drawable.vip_zhekou, "会员折扣"));
                bootmEntityList.add(new MaiPersonTopEntity(R.drawable.kuaidi, "快递代发"));
                if (isShowCard)
                    bootmEntityList.add(new MaiPersonTopEntity(R.drawable.login_crad, "登录身份"));
            } else {
                //在线直播 店铺管理  会员折扣  快递代发  登录身份
                bootmEntityList.add(new MaiPersonTopEntity(R.drawable.zaixianzhibo, "在线直播"));
                bootmEntityList.add(new MaiPersonTopEntity(R.drawable.dian_manage, "店铺管理"));
                bootmEntityList.add(new MaiPersonTopEntity(R.drawable.vip_zhekou, "会员折扣"));
                bootmEntityList.add(new MaiPersonTopEntity(R.drawable.kuaidi, "快递代发"));
                if (isShowCard)
                    bootmEntityList.add(new MaiPersonTopEntity(R.drawable.login_crad, "登录身份"));
            }
        } else if (Integer.parseInt(shopLevel) == 0) {
            //不是店铺
            bootmEntityList.add(new MaiPersonTopEntity(R.drawable.dian_manage, "店铺管理"));
            bootmEntityList.add(new MaiPersonTopEntity(R.drawable.kuaidi, "快递代发"));
            if (isShowCard)
                bootmEntityList.add(new MaiPersonTopEntity(R.drawable.login_crad, "登录身份"));
        }
    }


    /**
     * Dispatch for the views registered through setClick. The passport row starts the account
     * request, a tap on the overlay background hides it, the order row and y_rl_all open their
     * lists, and iv_serweima opens ManageActivity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.person_passportLin:
                updataDianPu();
                break;
            case R.id.person_passportRel:
                person_passportRel.setVisibility(View.GONE);
                break;
            case R.id.rl_dingd:
                startActivity(new Intent(getActivity(), SellListActivity.class));
                break;
            case R.id.txt_fuzhi:
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The stored userId is copied as plain text under the label Label, and the toast
                // confirms it whether or not a userId was stored.
                cm.setPrimaryClip(ClipData.newPlainText("Label", share.readXML("userId")));
                toase("复制成功", Toast.LENGTH_LONG);
                break;
            case R.id.y_rl_all:
                startActivity(new Intent(getActivity(), DuDaoActivity.class));
                break;
            case R.id.iv_serweima:
                Intent intent = new Intent(getActivity(), ManageActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Receives HttpThread replies, routed by arg1: 5 is the passport list queued by updataDianPu,
     * and 2 is the save result queued by update. Both branches cast msg.obj without checks, so
     * each reply must carry exactly the list type its branch expects.
     */
    BaseHandler handler = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 5) {
                passportList = (List<PpInfo>) msg.obj;
                // err 0 opens the overlay with the enter animation and shows the groups in the
                // horizontal recycler. Any other err leaves the overlay unchanged and shows
                // nothing.
                if (passportList.get(0).err == 0) {
                    // The recycler is the single instance built in initView. Clearing the
                    // container first means it can be added again on the next reply, because a
                    // View can have only one parent.
                    person_passportRel_lin.removeAllViews();

                    Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.person_passport_in_anim);
                    person_passportRel.startAnimation(anim);

                    person_passportRel.setVisibility(View.VISIBLE);
                    passportAdapter = new PassportAdapter(getActivity(), passportList.get(0).list);
                    passportAdapter.setOnItemClickListener(FragmentPartner.this);
                    recycler.setAdapter(passportAdapter);
                    person_passportRel_lin.addView(recycler);
                }
            } else if (msg.arg1 == 2) {
                List<String> list = new ArrayList<String>();
                list = ((List<String>) msg.obj);
                // A first element of "0" counts as saved, and flag then decides what VIP value is
                // stored and what label is shown. Flag 0 restores oldVip and daili_level, 3 writes
                // 7, 4 writes 0, 5 writes 4, 6 writes 5 and 7 writes 6. Example: button b4 sets
                // flag 7, so a successful reply stores VIP 6.
                if (list.get(0).equals("0")) {
                    if (flag == 0) {
                        String oldVip = share.readXML("oldVip");
                        share.writeXML("VIP", oldVip);
                        txtInVite.setText(share.readXML("daili_level"));
                    } else if (flag == 3) {
                        share.writeXML("VIP", "7");
                    } else if (flag == 4) {
                        share.writeXML("VIP", "0");
                        txtInVite.setText("  普通会员  ");
                    } else if (flag == 5) {
                        share.writeXML("VIP", "4");
                        txtInVite.setText("  专享会员  ");
                    } else if (flag == 6) {
                        share.writeXML("VIP", "5");
                        txtInVite.setText("  特享会员  ");
                    } else if (flag == 7) {
                        share.writeXML("VIP", "6");
                        txtInVite.setText("  尊享会员  ");
                    }
                    toase("保存成功", Toast.LENGTH_LONG);
                }
                // sendBrod runs whether or not the save succeeded, so the listening screens
                // refresh in both cases.
                sendBrod();
            }
        }
    };

    /**
     * Registered in initData for the partner action. It rebuilds the grids from stored values
     * only, so they reflect whatever isInShop, dailijibie and isShowCard hold at that moment.
     */
    private BroadcastReceiver broad = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("partner".equals(intent.getAction())) {
                initLockData();
                //重新创建布局adapter
                topGrlidAdapter.setList(topEntityList);
                dingdanAdapter.setList(dingdanEntityList);
                bootmGrlidAdapter.setList(bootmEntityList);
            }
        }
    };

    /**
     * Queues the passport request on the application's thread pool. arg1 5 is the value the
     * handler tests to send this reply to the overlay branch, and netFlag and the common
     * parameters come from HttpModel.
     */
    private void updataDianPu() {
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 5;
        info.ctx = getActivity();
        info.GetPramase = HttpModel.GetPramas(getActivity());
        info.hand = handler;
        info.interfaceStr = HttpModel.person_passportUrl;
        info.netFlag = 2;

        MyApplication app = (MyApplication) getActivity().getApplicationContext();
        app.pool.execute(new HttpThread(info));
    }

    /**
     * Tells other screens that the identity changed. It sends five broadcasts in a fixed order
     * (identity, videolist_video, refresh1, refresh3, refresh2) and then sets a LiveDataBus value
     * under HeadActivityFragment's class name. It relies on initData having created every intent
     * and mLiveDataEntity.
     */
    private void sendBrod() {
        getActivity().sendBroadcast(activityIntent);
        getActivity().sendBroadcast(liveIntent);
        getActivity().sendBroadcast(newSgIntent);
        getActivity().sendBroadcast(newTuanGouIntent);
        getActivity().sendBroadcast(newZCIntent);
        LiveDataBus.get().with(HeadActivityFragment.class.getName()).setValue(mLiveDataEntity);
    }

    /**
     * The receiver is unregistered from the activity it was registered on, which relies on
     * getActivity still returning that activity during onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broad != null)
            getActivity().unregisterReceiver(broad);
    }

    /**
     * Maps a top-grid index to a screen using the same isInShop branches as initLockData. Example:
     * with isInShop 1, index 3 opens EquityActivity. With isInShop 0, index 3 is the live entry
     * and goes through the camera permission check. Any value other than 2 or 1 falls through to
     * the last table.
     */
    public void selectTop(int position) {
        String shopLevel = share.readXML("isInShop");
        if (Integer.parseInt(shopLevel) == 2) {
            //我的店铺  我的盈利  我的商品  好友管理
            switch (position) {
                case 0:
                    if (Integer.parseInt(shopLevel) == 2) {
                        SpUtil.saveData(getActivity(), "newPersonage", true);
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity(), ActionListActivity.class);
                        intent.putExtra("activityId", "9777" + share.readXML("kf_yu"));
                        startActivity(intent);
                    }
                    break;
                case 1:
                    //跳转到我的盈利
                    Intent intent1 = new Intent(getActivity(), RebateActivity.class);
                    startActivity(intent1);
                    break;
                case 2:
                    Intent intent2 = new Intent(getActivity(), MyGoodsActivity.class);
                    startActivity(intent2);
                    break;
                case 3:
                    Intent intent3 = new Intent(getActivity(), VipSetActivity.class);
                    startActivity(intent3);
                    break;
            }
        } else if (Integer.parseInt(shopLevel) == 1) {
            //我的商品 我的盈利 好友管理 我的权益
            switch (position) {
                case 0:
                    Intent intent2 = new Intent(getActivity(), MyGoodsActivity.class);
                    startActivity(intent2);
                    break;
                case 1:
                    //跳转到我的盈利
                    Intent intent3 = new Intent(getActivity(), RebateActivity.class);
                    startActivity(intent3);
                    break;
                case 2:
                    Intent intent4 = new Intent(getActivity(), VipSetActivity.class);
                    startActivity(intent4);
                    break;
                case 3:
                    Intent intent5 = new Intent(getActivity(), EquityActivity.class);
                    startActivity(intent5);
                    break;
            }
        } else {
            //我的盈利 好友管理 会员折扣 在线直播
            switch (position) {
                case 0:
                    //跳转到我的盈利
                    Intent intent3 = new Intent(getActivity(), RebateActivity.class);
                    startActivity(intent3);
                    break;
                case 1:
                    Intent intent4 = new Intent(getActivity(), VipSetActivity.class);
                    startActivity(intent4);
                    break;
                case 2:
                    Intent intent = new Intent(getActivity(), DiscountActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    // From API 23 onward the camera is a runtime permission. If it is already
                    // granted, LiveActivity opens at once. Otherwise it is requested with code
                    // 10000, and onRequestPermissionsResult opens LiveActivity once the user
                    // grants it. Older versions open it directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checkPermissionAllGranted(new String[]{Manifest.permission.CAMERA})) {
                            Intent intent1 = new Intent(getActivity(), LiveActivity.class);
                            startActivity(intent1);
                        } else {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 10000);
                        }
                    } else {
                        Intent intent1 = new Intent(getActivity(), LiveActivity.class);
                        startActivity(intent1);
                    }
                    break;
            }
        }
    }
    /**
     * The order-grid index goes straight to SellListActivity as flag, from 0 to 4 in the order of
     * dingdanEntityList.
     */
    public void selectDp(int pos) {
        Intent intent = new Intent(getActivity(), SellListActivity.class);
        intent.putExtra("flag", pos);
        startActivity(intent);
    }
    /**
     * Saves the chosen identity. arg1 2 sends the reply to the handler's save branch, and flag is
     * appended to the common parameters; for example, flag 5 adds &flag=5 to the string from
     * GetPramas.
     */
    private void update() {
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 2;
        info.ctx = getActivity();
        info.GetPramase = HttpModel.GetPramas(getActivity()) + "&flag=" + flag;
        info.hand = handler;
        info.interfaceStr = HttpModel.setPerUrl;
        info.netFlag = 2;

        MyApplication app = (MyApplication) getActivity().getApplicationContext();
        app.pool.execute(new HttpThread(info));
    }

    /**
     * Shows the identity dialog. b1 is labelled with the stored daili_level and sends flag 0,
     * while b4, b5, b6 and b8 send 7, 6, 5 and 4. Each button sets the shared flag, calls update
     * and closes the dialog, and the handler reads flag again when the reply arrives.
     */
    private void toJumpStatus() {
        View view = View.inflate(getActivity(), R.layout.dialog_perssion, null);
        final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        // The width is 280 dp converted to pixels through DensityUtil and the height wraps the
        // content. The custom view replaces the dialog's content only after show().
        dialog.getWindow().setLayout(DensityUtil.dip2px(getActivity(), 280), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(view);
        Button b1 = (Button) view.findViewById(R.id.per_b1);
        b1.setText(share.readXML("daili_level"));
        Button b4 = (Button) view.findViewById(R.id.per_b4);
        Button b5 = (Button) view.findViewById(R.id.per_b5);
        Button b6 = (Button) view.findViewById(R.id.per_b6);
        Button b8 = (Button) view.findViewById(R.id.per_b8);
        TextView text1 = (TextView) view.findViewById(R.id.per_t1);
        TextView text4 = (TextView) view.findViewById(R.id.per_t4);
        TextView text5 = (TextView) view.findViewById(R.id.per_t5);
        TextView text6 = (TextView) view.findViewById(R.id.per_t6);

        String oldVip = share.readXML("oldVip");

        if (!oldVip.equals("")) {
            int vip = Integer.parseInt(share.readXML("oldVip"));
        }
        b1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flag = 0;
                update();
                dialog.dismiss();
            }
        });
        b4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flag = 7;
                update();
                dialog.dismiss();
            }
        });
        b5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flag = 6;
                update();
                dialog.dismiss();
            }
        });
        b6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flag = 5;
                update();
                dialog.dismiss();
            }
        });
        b8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flag = 4;
                update();
                dialog.dismiss();
            }
        });
    }


    /**
     * Maps bottom-grid indices using the same isInShop branches as initLockData, with dailijibie
     * also checked when isInShop is 1. The identity action sits at the last index of each table
     * (6, 5, 4 or 2), which matches a tapped entry only when isShowCard added that entry.
     */
    public void selectBootm(int position) {
        String shopLevel = share.readXML("isInShop");
        if (Integer.parseInt(shopLevel) == 2) {
            //在线直播 会员折扣 店铺等级  我的权益 店铺管理 快递代发 登陆身份
            switch (position) {
                case 0:
                    // The live entry here uses the same camera-permission path, request code
                    // 10000, as the live entry in selectTop.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checkPermissionAllGranted(new String[]{Manifest.permission.CAMERA})) {
                            Intent intent1 = new Intent(getActivity(), LiveActivity.class);
                            startActivity(intent1);
                        } else {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 10000);
                        }
                    } else {
                        Intent intent1 = new Intent(getActivity(), LiveActivity.class);
                        startActivity(intent1);
                    }
                    break;
                case 1:
                    //会员折扣
                    Intent intent = new Intent(getActivity(), DiscountActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    //店铺等级
                    Intent intent1 = new Intent(getActivity(), CloseShopActivity.class);
                    startActivity(intent1);
                    break;
                case 3:
                    //我的权益
                    Intent intent2 = new Intent(getActivity(), EquityActivity.class);
                    startActivity(intent2);
                    break;
                case 4:
                    Intent intent5 = new Intent(getActivity(), ShopManagerActivity.class);
                    startActivity(intent5);
                    break;
                case 5:
                    Intent intent6 = new Intent(getActivity(), CourierActivity.class);
                    startActivity(intent6);
                    break;
                case 6:
                    toJumpStatus();
                    break;
            }
        } else if (Integer.parseInt(shopLevel) == 1) {
            // This reads dailijibie again, so the index table matches the one used when the list
            // was built only if the stored value has not changed since the last rebuild.
            if (Integer.parseInt(share.readXML("dailijibie")) == 1) {
                switch (position) {
                    case 0:
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (checkPermissionAllGranted(new String[]{Manifest.permission.CAMERA})) {
                                Intent intent = new Intent(getActivity(), LiveActivity.class);
                                startActivity(intent);
                            } else {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 10000);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), LiveActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        // 官方合作人
                        Intent intent1 = new Intent(getActivity(), GuanFangActivity.class);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(getActivity(), ShopManagerActivity.class);
                        startActivity(intent2);
                        break;
                    case 3:
                        //会员折扣
                        Intent intent3 = new Intent(getActivity(), DiscountActivity.class);
                        startActivity(intent3);
                        break;
                    case 4:
                        Intent intent4 = new Intent(getActivity(), CourierActivity.class);
                        startActivity(intent4);
                        break;
                    case 5:
                        toJumpStatus();
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (checkPermissionAllGranted(new String[]{Manifest.permission.CAMERA})) {
                                Intent intent = new Intent(getActivity(), LiveActivity.class);
                                startActivity(intent);
                            } else {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 10000);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), LiveActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        Intent intent2 = new Intent(getActivity(), ShopManagerActivity.class);
                        startActivity(intent2);
                        break;
                    case 2:
                        //会员折扣
                        Intent intent3 = new Intent(getActivity(), DiscountActivity.class);
                        startActivity(intent3);
                        break;
                    case 3:
                        Intent intent4 = new Intent(getActivity(), CourierActivity.class);
                        startActivity(intent4);
                        break;
                    case 4:
                        toJumpStatus();
                        break;
                }
            }

        } else if (Integer.parseInt(shopLevel) == 0) {
            switch (position) {
                case 0:
                    Intent intent2 = new Intent(getActivity(), CommonShopManagerActivity.class);
                    startActivity(intent2);
                    break;
                case 1:
                    Intent intent = new Intent(getActivity(), CourierActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    toJumpStatus();
                    break;
            }
        }
    }


    /**
     * Returns true only when every listed permission is granted. It stops at the first missing
     * one, and an empty array returns true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Nothing is done here, so the page keeps its last content when this callback is called.
     */
    @Override
    public void Error(String error) {

    }

    /**
     * Only responses to GET_CONTENT are handled. If the body starts with "(" and ends with ")", the
     * first and last characters are dropped before parsing; for example "({...})" becomes "{...}".
     * Otherwise the body is parsed as it is.
     */
    @Override
    public void Success(String result, int requestCode) {
        // Replies to any other request code are dropped without parsing.
        if (requestCode == GET_CONTENT) {
            //去掉包裹 JSON 的首尾字符
            if (result.startsWith("(") && result.endsWith(")")) {
                setMessage(result.substring(1, result.length() - 1));
            } else {
                setMessage(result);
            }
        }
    }

    /**
     * 更新用户信息
     *
     * @param partnerEntity
     */
    private void updataUserMessage(PartnerEntity partnerEntity) {
        PartnerEntity.InfoBean info = partnerEntity.getInfo();
        String daili = share.readXML("dailijibie");
        String oldVip = share.readXML("oldVip");
        if (!info.getDailijibie().equals(daili) || !info.getOldVIP().equals(oldVip)) {
            //会员更新
            SpUtil.saveData(getActivity(), "isUpdataUser", true);
        }
        share.writeXML("headImg", info.getHeadImg());
        share.writeXML("VIP", info.getVIP());
        share.writeXML("oldVip", info.getOldVIP());
        share.writeXML("daili_level", info.getDaili_level());
        share.writeXML("dailijibie", info.getDailijibie());
        share.writeXML("kf_yu", info.getKf_yu());
        // isInShop is written here so that initLockData, called later in setMessage, builds the
        // grids for the level in this reply.
        share.writeXML("isInShop", info.getIsInShop());
    }

    /**
     * Parses an agentCenter body with Gson. partnerEntity is replaced before err is checked. On
     * err "0" it stores the user fields and fills the header, figures, switch row, badges and
     * banner, then rebuilds the grids. Any other err only shows a toast.
     */
    public void setMessage(String result) {
        partnerEntity = new Gson().fromJson(result, PartnerEntity.class);
        String baseCode = partnerEntity.getErr();
        if ("0".equals(baseCode)) {
            //更新用户信息
            updataUserMessage(partnerEntity);
            Glide.with(getActivity()).load(partnerEntity.getInfo().getHeadImg())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHeadImg);
            // The name and invite id come from storage rather than from this reply, so they show
            // whatever the last login or account switch wrote.
            txtName.setText(share.readXML("name"));
            //设置登陆状态
            txtInVite.setText(partnerEntity.getInfo().getVname());
            String name = share.readXML("userId");
            txtInviteId.setText("邀请码ID:" + name);
            // Each figure is wrapped in a coloured, bold, enlarged font tag and followed by its
            // unit, and Html.fromHtml turns that markup into styled text.
            txtTuiJian.setText(Html.fromHtml("<font color='#f33b10' ><strong><big 'size = 18'>" + partnerEntity.getInfo().getPerformance().getNewCount() + "</big></strong></font>名"));
            txtXiaoFei.setText(Html.fromHtml("<font color='#f33b10' ><strong><big 'size = 18'>" + partnerEntity.getInfo().getPerformance().getAmount() + "</big></strong></font>元"));
            txtZhiShu.setText(Html.fromHtml("<font color='#f33b10' ><strong><big 'size = 18'>" + partnerEntity.getInfo().getPerformance().getOrderNum() + "</big></strong></font>个"));

            //设置切换功能
            if (partnerEntity.getInfo().getIsQieHuan() == 1) {
                mLlPassPort.setVisibility(View.VISIBLE);
            } else {
                mLlPassPort.setVisibility(View.GONE);
            }
            //订单红点
            dingdanAdapter.setPoint(Integer.parseInt(partnerEntity.getInfo().getWaitPayBadge()), Integer.parseInt(partnerEntity.getInfo().getWaitPickBadge()),
                    Integer.parseInt(partnerEntity.getInfo().getWaitDeliverBadge()), Integer.parseInt(partnerEntity.getInfo().getExpressBadge()),
                    Integer.parseInt(partnerEntity.getInfo().getAfterSaleBadge()));

            // The banner is filled only when adverts exist, and an empty list hides it. imgUrls
            // and titles are rebuilt each time so pages from an earlier reply are not kept.
            if (partnerEntity.getInfo().getAdverts().size() > 0) {
                banner.setVisibility(View.VISIBLE);
                imgUrls = new ArrayList<>();
                titles = new ArrayList<>();
                for (int i = 0; i < partnerEntity.getInfo().getAdverts().size(); i++) {
                    // The list given to setData sets the number of pages. loadBanner then loads
                    // each page's picture from getImg of the advert at that position.
                    imgUrls.add(partnerEntity.getInfo().getAdverts().get(i).getUrl());
                }
                banner.setData(imgUrls, titles);
                banner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        Glide.with(getActivity()).load(partnerEntity.getInfo().getAdverts().get(position).getImg()).into((ImageView) view);
                    }
                });
            } else {
                banner.setVisibility(View.GONE);
            }

            //是否显示登陆身份
            isShowCard = partnerEntity.getInfo().getIsChangeLevel() != 0;

            //更新界面 adapter
            initLockData();
            //重新创建布局adapter
            topGrlidAdapter.setList(topEntityList);
            dingdanAdapter.setList(dingdanEntityList);
            bootmGrlidAdapter.setList(bootmEntityList);
        } else {
            toase("错误", Toast.LENGTH_LONG);
        }
    }

    /**
     * Handles the camera request sent with code 10000 from selectTop and selectBootm. If every
     * result is granted, LiveActivity opens; otherwise a toast asks for the camera permission. An
     * empty grantResults array leaves isAllGranted true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10000) {
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            if (isAllGranted) {
                Intent intent1 = new Intent(getActivity(), LiveActivity.class);
                startActivity(intent1);
            } else {
                Toast.makeText(getActivity(), "本功能授权相机权限才能使用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called by PassportAdapter with a group index. A group with more than one account fills the
     * overlay list and waits for onItemClick, while a group with exactly one account is switched
     * to at once. Example: for groups of sizes 3 and 1, tapping index 0 shows three accounts with
     * setFirst(true), and tapping index 1 switches straight to the single account.
     */
    @Override
    public void onClick(int position) {
        if (passportList.get(0).list.get(position).list.size() > 1) {
            selectedGroup = position;
            ppada = new PpListAdapter(getActivity(), passportList.get(0).list.get(selectedGroup).list);
            person_passportRel.setVisibility(View.VISIBLE);
            person_passportRel_lv.setAdapter(ppada);
            if (position == 0) {
                ppada.setFirst(true);
            } else {
                ppada.setFirst(false);
            }
        } else {
            // The account's userId, name, headImg, passport, kf_yu, VIP, token, dailijibie and
            // oldVip replace the stored values, with the numeric fields turned into strings.
            share.writeXML("userId", passportList.get(0).list.get(position).list.get(0).userId);
            share.writeXML("name", passportList.get(0).list.get(position).list.get(0).name);
            share.writeXML("headImg", passportList.get(0).list.get(position).list.get(0).headImg);
            share.writeXML("passport", passportList.get(0).list.get(position).list.get(0).passport);
            share.writeXML("kf_yu", passportList.get(0).list.get(position).list.get(0).kf_yu);
            share.writeXML("VIP", passportList.get(0).list.get(position).list.get(0).VIP + "");
            share.writeXML("token", passportList.get(0).list.get(position).list.get(0).token);
            share.writeXML("dailijibie", passportList.get(0).list.get(position).list.get(0).dailijibie + "");
            share.writeXML("oldVip", passportList.get(0).list.get(position).list.get(0).oldVip + "");

            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.person_passport_out_anim);
            person_passportRel.startAnimation(anim);
            person_passportRel.setVisibility(View.GONE);
            // Only when the new oldVip is below 10 does the app restart MainActivity in a cleared
            // new task with flag "1" and finish the current activity. Otherwise the new values are
            // stored and the page stays as it was.
            if (Integer.parseInt(share.readXML("oldVip")) < 10) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("flag", "1");
                startActivity(intent);
                getActivity().finish();
            }
        }
    }

    /**
     * Picks an account from the group chosen in onClick(int), using selectedGroup for the group
     * and position for the account. It stores the same fields and applies the same below-10
     * restart, but hides the overlay with a different exit animation.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        share.writeXML("userId", passportList.get(0).list.get(selectedGroup).list.get(position).userId);
        share.writeXML("name", passportList.get(0).list.get(selectedGroup).list.get(position).name);
        share.writeXML("headImg", passportList.get(0).list.get(selectedGroup).list.get(position).headImg);
        share.writeXML("passport", passportList.get(0).list.get(selectedGroup).list.get(position).passport);
        share.writeXML("kf_yu", passportList.get(0).list.get(selectedGroup).list.get(position).kf_yu);
        share.writeXML("VIP", passportList.get(0).list.get(selectedGroup).list.get(position).VIP + "");
        share.writeXML("token", passportList.get(0).list.get(selectedGroup).list.get(position).token);
        share.writeXML("dailijibie", passportList.get(0).list.get(selectedGroup).list.get(position).dailijibie + "");
        share.writeXML("oldVip", passportList.get(0).list.get(selectedGroup).list.get(position).oldVip + "");

        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.face_level_out_anim);
        person_passportRel.startAnimation(anim);
        person_passportRel.setVisibility(View.GONE);
        if (Integer.parseInt(share.readXML("oldVip")) < 10) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("flag", "1");
            startActivity(intent);
            getActivity().finish();
        }

    }

}
