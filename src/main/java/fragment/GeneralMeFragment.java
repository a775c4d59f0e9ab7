/*
 * Runs the account page of the app: a profile header, an advert banner, a grid of order-status
 * tiles, a grid of feature tiles and a panel for switching between linked accounts. Each time the
 * page is shown again, it sets a membership label from the stored VIP level and requests the
 * user-center data. Success passes that response to setMessage, which parses it with Gson, saves
 * profile values through ShareUtils and fills the header, banner, tiles and badges. Banner taps
 * read the advert list of the last parsed response, so generaEntity is shared between setMessage
 * and the banner listener. Tapping the account panel loads the linked accounts on a background
 * HttpThread, whose reply reaches the handler. A tap in the account row or list then calls
 * onClick(int) or onItemClick, which write the chosen account's values to storage.
 */
package fragment;

import activity.AddressActivity;
import activity.CrowdFundingNewActivity;
import activity.GoodsDetailsActivity;
import activity.HuiBiActivity;
import activity.HuoYuanDetailsActivity;
import activity.JiFenActivity;
import activity.KeFuQuestionActivity;
import activity.MainActivity;
import activity.ManageActivity;
import activity.MyApplication;
import activity.MyOrderActivity;
import activity.MyTuanActivity;
import activity.NewMainActivity;
import activity.NoticeActivity;
import activity.NowEventActivity;
import activity.OnLineActivity;
import activity.SetActivity;
import activity.SgDatilsActivity;
import activity.SgNewActivity;
import activity.ShouCangActivity;
import activity.TgDetailsActivity;
import activity.TuanGouNewActivity;
import activity.VideoActivity;
import activity.WebActivity;
import activity.ZhongChouDetailsActivity;

import adapter.FormPersonDianAdapter;
import adapter.MaiPersonButtomAdapter;
import adapter.MaiPersonTopEntity;
import adapter.PassportAdapter;
import adapter.PpListAdapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseHandler;

import bean.BannerJumpEntity;
import bean.GeneraEntity;
import bean.LiveDataEntity;
import bean.NetStrInfo;
import bean.PpInfo;

import callback.OnRecyclerItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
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

import utils.LiveDataBus;
import utils.ShareUtils;

import view.MyGridView;

/**
 * The type parameters are only passed on to BaseFragment. The four interfaces let this fragment
 * receive view clicks, HTTP results, taps in the account list and taps in the horizontal account
 * row.
 */
public class GeneralMeFragment<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseFragment<M, V, P> implements View.OnClickListener, HttpHelper.HttpListener, AdapterView.OnItemClickListener, OnRecyclerItemClickListener {
    /**
     * Request code that onHiddenChanged sends with the user-center request; Success handles only
     * responses that carry this code.
     */
    private static final int GET_CONTENT = 291;
    private XBanner banner;
    private ArrayList<String> imgUrls;
    private ArrayList<String> titles;
    private ImageView ivHeadImg;
    private ScrollView mScrollView;
    private TextView mTxtInvite;
    /**
     * Set by the handler from a reply tagged arg1 5. Element 0 holds the error code and the
     * account groups, and onClick(int) and onItemClick both index into that element.
     */
    private List<PpInfo> passportList;
    /**
     * Last parsed user-center response. The banner's click listener and image loader index its
     * advert list by position, so they match the list the banner was built from until the next
     * response replaces it.
     */
    private GeneraEntity generaEntity;
    /**
     * Five fixed order-status tiles; a tile's index is the value selectDp sends to the order
     * screen.
     */
    private List<MaiPersonTopEntity> dingdanEntityList = new ArrayList<>();
    /**
     * The first eight entries are fixed feature tiles; server-defined tiles are appended from
     * index 8 on by setMessage.
     */
    private List<MaiPersonTopEntity> bootmEntityList = new ArrayList<>();
    private MyGridView mBootmGrlid;
    private FormPersonDianAdapter dingdanAdapter;
    private MaiPersonButtomAdapter bootmGrlidAdapter;
    private MyGridView mDpGridView;
    private ShareUtils share;
    private LinearLayout mLlPassPort;
    private RecyclerView recycler;
    private PassportAdapter passportAdapter;
    private RelativeLayout person_passportRel;
    private ListView person_passportRel_lv;
    private LinearLayout person_passportRel_lin;
    private TextView txtName;
    private TextView txtInviteId;
    private Intent newZCIntent;
    private Intent newSgIntent;
    private Intent activityIntent;
    private Intent liveIntent;
    private Intent newTuanGouIntent;
    private LiveDataEntity mLiveDataEntity;
    private PpListAdapter passportListAdapter;
    /**
     * Index of the account group whose sub-list is open in the list; onClick(int) sets it and
     * onItemClick reads it, so a group must be opened before an account in it is picked.
     */
    private int flag;
    private ArrayList<BannerJumpEntity> nums;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the page becomes visible again, so the label and the data are refreshed
        // on every return to this page.
        if (!hidden) {
            ((NewMainActivity) getActivity()).onWindowFocusChanged(true);
            // The stored level is parsed each time, so an empty or non-numeric value throws
            // NumberFormatException. Level 0 and levels 4, 5 and 6 get their own labels; any other
            // level leaves the previous text in place.
            if(Integer.parseInt(share.readXML("VIP"))==0){
                mTxtInvite.setText("普通会员");
            }else {
                switch (Integer.parseInt(share.readXML("VIP"))) {
                    case 4:
                        mTxtInvite.setText("专享会员");
                        break;
                    case 5:
                        mTxtInvite.setText("特享会员");
                        break;
                    case 6:
                        mTxtInvite.setText("尊享会员");
                        break;
                        default:
                            break;
                }
            }

            // This check comes after the switch, so for levels above VIP_SOMMEL the stored level
            // name replaces whatever label the switch chose.
            if (Integer.parseInt(share.readXML("VIP"))>MyApplication.VIP_SOMMEL){
                mTxtInvite.setText(share.readXML("daili_level"));

            }
            // The reply arrives later through Success, and setMessage then sets the label to the
            // response's vname. The labels set above are therefore shown only until the response
            // is parsed.
            HttpHelper.getInstents(getActivity()).get(GET_CONTENT, HttpModel.agentUserCenter + "?systemType=android", false).result(this);
            mScrollView.scrollTo(0,0);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Created first because initView's listeners and onHiddenChanged read stored values
        // through it.
        share = new ShareUtils(getActivity());
        initView();
        activityIntent = new Intent();
        activityIntent.setAction("identity");
        liveIntent = new Intent("videolist_video");
        newSgIntent = new Intent("refresh1");
        newZCIntent = new Intent("refresh2");
        newTuanGouIntent = new Intent("refresh3");
        mLiveDataEntity = new LiveDataEntity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_general;
    }

    private void initView() {
        ivHeadImg = (ImageView) getView(R.id.iv_head);
        banner = (XBanner) getView(R.id.xbanner);
        mTxtInvite = (TextView) getView(R.id.txt_invite);
        mScrollView = (ScrollView) getView(R.id.scroll_view);
        // Each tap reads the advert at the tapped position from generaEntity. This works because
        // setMessage builds the banner data from that same list.
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Routes on the advert's num string. Codes 1 to 4 call backJumpToHead with the
                // same number, codes 5 and 6 call toFindFragment with 1 and 2, and a code with no
                // case, such as "10", does nothing.
                switch (generaEntity.getInfo().getAdverts().get(position).getNum()) {
                    //活动类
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
                        // Codes 7, 8 and 9 open list screens and pass the advert id as
                        // saleActivityId. Codes 11, 12 and 13 open detail screens and pass the
                        // same id as "id".
                        Intent newSgIntent = new Intent(getActivity(), SgNewActivity.class);
                        newSgIntent.putExtra("saleActivityId", generaEntity.getInfo().getAdverts().get(position).getId());
                        startActivity(newSgIntent);
                        break;
                    case "8":
                        Intent newTgIntent = new Intent(getActivity(), TuanGouNewActivity.class);
                        newTgIntent.putExtra("saleActivityId", generaEntity.getInfo().getAdverts().get(position).getId());
                        startActivity(newTgIntent);
                        break;
                    case "9":
                        Intent newZcIntent = new Intent(getActivity(), CrowdFundingNewActivity.class);
                        newZcIntent.putExtra("saleActivityId", generaEntity.getInfo().getAdverts().get(position).getId());
                        startActivity(newZcIntent);
                        break;
                    case "11":
                        Intent sgDetailIntent = new Intent(getActivity(), SgDatilsActivity.class);
                        sgDetailIntent.putExtra("id", generaEntity.getInfo().getAdverts().get(position).getId());
                        startActivity(sgDetailIntent);
                        break;
                    case "12":
                        Intent zcDetailIntent = new Intent(getActivity(), ZhongChouDetailsActivity.class);
                        zcDetailIntent.putExtra("id", generaEntity.getInfo().getAdverts().get(position).getId());
                        startActivity(zcDetailIntent);
                        break;
                    case "13":
                        Intent tgDetailIntent = new Intent(getActivity(), TgDetailsActivity.class);
                        tgDetailIntent.putExtra("id", generaEntity.getInfo().getAdverts().get(position).getId());
                        startActivity(tgDetailIntent);
                        break;
                    case "14":

                        // Code 14 chooses a goods screen: a stored isInShop of 0 opens
                        // GoodsDetailsActivity whatever the level. Otherwise a level above
                        // VIP_SOMMEL opens HuoYuanDetailsActivity, and any lower level opens
                        // GoodsDetailsActivity. Every branch passes the advert's id and img.
                        String v = share.readXML("VIP");
                        //isInShop ==0 普通店；
                        //VIP > VIP_SOMMEL 代理店   其余为专享店
                        if (Integer.parseInt(share.readXML("isInShop")) == 0) {
                            Intent dointent = new Intent(getActivity(), GoodsDetailsActivity.class);
                            dointent.putExtra("id", generaEntity.getInfo().getAdverts().get(position).getId());
                            dointent.putExtra("img", generaEntity.getInfo().getAdverts().get(position).getImg());
                            startActivity(dointent);
                        } else {
                            if (Integer.parseInt(v) > MyApplication.VIP_SOMMEL) {
                                Intent hoint = new Intent(getActivity(), HuoYuanDetailsActivity.class);
                                hoint.putExtra("id", generaEntity.getInfo().getAdverts().get(position).getId());
                                hoint.putExtra("img", generaEntity.getInfo().getAdverts().get(position).getImg());
                                startActivity(hoint);
                            } else {
                                Intent dointent2 = new Intent(getActivity(), GoodsDetailsActivity.class);
                                dointent2.putExtra("id", generaEntity.getInfo().getAdverts().get(position).getId());
                                dointent2.putExtra("img", generaEntity.getInfo().getAdverts().get(position).getImg());
                                startActivity(dointent2);
                            }
                        }

                        break;
                    case "15":
                        // Code 15 passes the advert's room, playback and sharing fields to the
                        // video screen. seeNum is concatenated with "" so it is sent as a String,
                        // and flag is fixed at 1.
                        Intent videoI = new Intent(getActivity(), VideoActivity.class);
                        videoI.putExtra("url", generaEntity.getInfo().getAdverts().get(position).getUrl());
                        videoI.putExtra("name", generaEntity.getInfo().getAdverts().get(position).getName());
                        videoI.putExtra("headImg", generaEntity.getInfo().getAdverts().get(position).getHeadImg());
                        videoI.putExtra("shareTitle", generaEntity.getInfo().getAdverts().get(position).getShareTitle());
                        videoI.putExtra("shareImg", generaEntity.getInfo().getAdverts().get(position).getShareImg());
                        videoI.putExtra("shareValue", generaEntity.getInfo().getAdverts().get(position).getShareValue());
                        videoI.putExtra("shareId", generaEntity.getInfo().getAdverts().get(position).getShareId());
                        videoI.putExtra("roomId", generaEntity.getInfo().getAdverts().get(position).getRoomId());
                        videoI.putExtra("huiFangId", generaEntity.getInfo().getAdverts().get(position).getHuiFangId());
                        videoI.putExtra("addNum", generaEntity.getInfo().getAdverts().get(position).getAddNum());
                        videoI.putExtra("seeNum", generaEntity.getInfo().getAdverts().get(position).getSeeNum() + "");
                        videoI.putExtra("flag", 1);
                        startActivity(videoI);
                        break;
                    case "16":
                        // Code 16 passes the same kind of room and sharing fields, plus address
                        // and duanKou, with the head image under the key "head" rather than
                        // "headImg".
                        Intent onlineI = new Intent(getActivity(), OnLineActivity.class);
                        onlineI.putExtra("url", generaEntity.getInfo().getAdverts().get(position).getUrl());
                        onlineI.putExtra("name", generaEntity.getInfo().getAdverts().get(position).getName());
                        onlineI.putExtra("head", generaEntity.getInfo().getAdverts().get(position).getHeadImg());
                        onlineI.putExtra("shareTitle", generaEntity.getInfo().getAdverts().get(position).getShareTitle());
                        onlineI.putExtra("shareImg", generaEntity.getInfo().getAdverts().get(position).getShareImg());
                        onlineI.putExtra("shareValue", generaEntity.getInfo().getAdverts().get(position).getShareValue());
                        onlineI.putExtra("shareId", generaEntity.getInfo().getAdverts().get(position).getShareId());
                        onlineI.putExtra("roomId", generaEntity.getInfo().getAdverts().get(position).getRoomId());
                        onlineI.putExtra("address", generaEntity.getInfo().getAdverts().get(position).getAddress());
                        onlineI.putExtra("duanKou", generaEntity.getInfo().getAdverts().get(position).getDuanKou());
                        startActivity(onlineI);
                        break;
                    case "17":
                        // Code 17 opens the advert url in a web screen, code 18 passes the advert
                        // id to the event screen and code 19 opens the points screen with no
                        // extras.
                        Intent webI = new Intent(getActivity(), WebActivity.class);
                        webI.putExtra("url", generaEntity.getInfo().getAdverts().get(position).getUrl());
                        getActivity().startActivity(webI);
                        break;
                    case "18":
                        Intent eventi = new Intent(getActivity(), NowEventActivity.class);
                        eventi.putExtra("id", generaEntity.getInfo().getAdverts().get(position).getId());
                        getActivity().startActivity(eventi);
                        break;
                    case "19":
                        Intent jifen = new Intent(getActivity(), JiFenActivity.class);
                        getActivity().startActivity(jifen);
                        break;

                    default:
                        break;
                }
            }
        });

        // Built in code rather than inflated, with a horizontal layout. The handler adds this one
        // instance to the account container each time the account list loads.
        recycler = new RecyclerView(getActivity());
        recycler.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(new DefaultItemAnimator());

        person_passportRel = (RelativeLayout) getView(R.id.person_passportRel);
        person_passportRel_lv = (ListView) getView(R.id.person_passportRel_lv);
        // Taps in the account list go to this fragment's onItemClick, which picks an account from
        // the group chosen earlier.
        person_passportRel_lv.setOnItemClickListener(this);

        person_passportRel_lin = (LinearLayout) getView(R.id.person_passportRel_lin);
        txtName = (TextView) getView(R.id.txt_name);
        txtInviteId = (TextView) getView(R.id.txt_invite_id);

        mLlPassPort = (LinearLayout) getView(R.id.person_passportLin);

        // Registers this fragment for five ids; onClick tells them apart by view id.
        setClick(this, R.id.rl_all, R.id.z_iv_zxing, R.id.iv_head, R.id.person_passportLin, R.id.txt_fuzhi);
        mDpGridView = (MyGridView) getView(R.id.dp_gridview);

        mDpGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped index goes straight to selectDp as the order tab.
                selectDp(position);
            }
        });

        //底部
        mBootmGrlid = (MyGridView) getView(R.id.bootm_grid);
        mBootmGrlid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectBootm(position);
            }
        });

        // Fills both tile lists before the adapters are created. The order grid is given its list
        // just below, but the bottom grid adapter gets its list only in setMessage.
        initLockData();


        dingdanAdapter = new FormPersonDianAdapter(getActivity());
        bootmGrlidAdapter = new MaiPersonButtomAdapter(getActivity());
        mDpGridView.setAdapter(dingdanAdapter);
        mBootmGrlid.setAdapter(bootmGrlidAdapter);
        dingdanAdapter.setList(dingdanEntityList);
    }

    /**
     * Sends the tile index as flag. For example, tapping 已发货, the third tile, sends 2.
     */
    public void selectDp(int position) {
        Intent intent = new Intent(getActivity(), MyOrderActivity.class);
        intent.putExtra("flag", position);
        startActivity(intent);
    }

    /**
     * Called once from initView. setMessage repeats the same eight bottom tiles when it rebuilds
     * them, and selectBootm's case numbers follow this order, so all three must be changed
     * together.
     */
    private void initLockData() {
        dingdanEntityList.add(new MaiPersonTopEntity(R.drawable.daifukuan, "待付款"));
        dingdanEntityList.add(new MaiPersonTopEntity(R.drawable.daifahuo, "待发货"));
        dingdanEntityList.add(new MaiPersonTopEntity(R.drawable.yifahuo, "已发货"));
        dingdanEntityList.add(new MaiPersonTopEntity(R.drawable.yiwancheng, "已完成"));
        dingdanEntityList.add(new MaiPersonTopEntity(R.drawable.souhou, "售后"));
        bootmEntityList.add(new MaiPersonTopEntity(R.drawable.new_huibi, "消费币"));
        bootmEntityList.add(new MaiPersonTopEntity(R.drawable.new_card, "卡券"));
        bootmEntityList.add(new MaiPersonTopEntity(R.drawable.new_message, "消息通知"));
        bootmEntityList.add(new MaiPersonTopEntity(R.drawable.over_team, "我的团购"));
        bootmEntityList.add(new MaiPersonTopEntity(R.drawable.new_hart, "关注"));
        bootmEntityList.add(new MaiPersonTopEntity(R.drawable.dizhi, "收货地址"));
        bootmEntityList.add(new MaiPersonTopEntity(R.drawable.kefu, "帮助客服"));
        bootmEntityList.add(new MaiPersonTopEntity(R.drawable.set_img, "设置"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                Intent setIntent = new Intent(getActivity(), SetActivity.class);
                setIntent.putExtra("flag", 1);
                startActivity(setIntent);
                break;
            case R.id.z_iv_zxing:
                startActivity(new Intent(getActivity(), ManageActivity.class));
                break;
            case R.id.person_passportLin:
                // Starts loading the linked accounts; the panel appears only when the handler
                // receives a reply with err 0.
                updataDianPu();
                break;
            case R.id.rl_all:
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.z_iv_setting:
                Intent intent = new Intent(getActivity(), SetActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_fuzhi:
                // Copies the stored userId, the same value shown in the invite-code line, as plain
                // text.
                ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", share.readXML("userId"));
                clip.setPrimaryClip(mClipData);
                toase("复制成功", Toast.LENGTH_LONG);
                break;

        }
    }

    /**
     * Fills the request description for HttpThread. arg1 5 tags the reply so the handler can
     * recognise it, hand is the handler the reply is sent to, and the thread runs on the
     * application's pool instead of the UI thread.
     */
    private void updataDianPu() {
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 5;
        info.ctx = getActivity();
        info.GetPramase = HttpModel.GetPramas(getActivity());
        info.hand = handler;
        info.interfaceStr = HttpModel.person_passportUrl;
        info.netFlag = 2;
        ((MyApplication) getActivity().getApplicationContext()).pool.execute(new HttpThread(info));
    }

    /**
     * Positions 0 to 7 map to the fixed tiles in initLockData order. Higher positions are server
     * tiles handled after the switch.
     */
    public void selectBootm(int position) {
        switch (position) {
            case 0://消费币
                startActivity(new Intent(getActivity(), HuiBiActivity.class));
                break;
            case 1://卡券
                startActivity(new Intent(getActivity(), JiFenActivity.class));
                break;
            case 2://通知
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            case 3://我的团购
                startActivity(new Intent(getActivity(), MyTuanActivity.class));
                break;
            case 4://关注
                startActivity(new Intent(getActivity(), ShouCangActivity.class));
                break;
            case 5://收货地址
                Intent intent = new Intent(getActivity(), AddressActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
                break;
            case 6://帮助客服
                Intent kefuIntent = new Intent(getActivity(), KeFuQuestionActivity.class);
                kefuIntent.putExtra("flag", 1);
                // Above 10 sends source 4 plus kfSource, while 10 or less, or an empty oldVip,
                // sends source 2.
                if (!share.readXML("oldVip").equals("") && Integer.parseInt(share.readXML("oldVip"))>10){
                    kefuIntent.putExtra("laiYuan","4");
                    kefuIntent.putExtra("kfSource","1");
                }else {
                    kefuIntent.putExtra("laiYuan","2");
                }
                startActivity(kefuIntent);
                break;
            case 7://设置
                Intent setIntent = new Intent(getActivity(), SetActivity.class);
                setIntent.putExtra("flag", 1);
                startActivity(setIntent);
                break;
            default:
                break;
        }
        // Server tiles start at index 8. For example, with 8 fixed tiles and 3 server tiles there
        // are 11 tiles, and position 9 opens the url of the second server tile.
        if (position > 7) {
            Intent web = new Intent(getActivity(), WebActivity.class);
            web.putExtra("url", bootmEntityList.get(position).getUrl());
            startActivity(web);
        }
    }


    @SuppressLint("HandlerLeak")
    BaseHandler handler = new BaseHandler() {
        @Override
        public void handleMessage(Message m) {
            super.handleMessage(m);
            if (m.arg1 == 5) {
                // The message object must be a List<PpInfo> with at least one element, because
                // element 0 is read at once.
                passportList = (List<PpInfo>) m.obj;
                if (passportList.get(0).err == 0) {
                    // Detaches the recycler added by the last load. A view that still has a parent
                    // cannot be added again, so addView below would throw IllegalStateException
                    // without this step.
                    person_passportRel_lin.removeAllViews();
                    Animation animi = AnimationUtils.loadAnimation(getActivity(), R.anim.person_passport_in_anim);
                    person_passportRel.startAnimation(animi);
                    person_passportRel.setVisibility(View.VISIBLE);
                    passportAdapter = new PassportAdapter(getActivity(), passportList.get(0).list);
                    // Taps on a group in the row go to onClick(int).
                    passportAdapter.setOnItemClickListener(GeneralMeFragment.this);
                    recycler.setAdapter(passportAdapter);
                    person_passportRel_lin.addView(recycler);
                }
            }
        }
    };

    @Override
    public void Success(String json, int requestCode) {
        // Responses with any other request code are ignored.
        if (requestCode == GET_CONTENT) {
            // A body wrapped in "(" and ")" has its first and last character dropped, so a
            // wrapped body like "({...})" becomes "{...}". Any other body is parsed as it is.
            if (json.startsWith("(") && json.endsWith(")")) {
                setMessage(json.substring(1, json.length() - 1));
            } else {
                setMessage(json);
            }
        }
    }

    @Override
    public void Error(String error) {

    }

    public void setMessage(String json) {
        Gson gson = new Gson();
        generaEntity = gson.fromJson(json, GeneraEntity.class);
        // The error code is compared as the string "0"; any other value shows the toast and leaves
        // the page unchanged.
        if ("0".equals(generaEntity.getErr())) {
            // Stores this response's levels and shop type first, so later reads, such as banner
            // code 14 or the next onHiddenChanged, see the new values.
            updataUserMessage(generaEntity);
            // Loads the head image cropped to a circle.
            Glide.with(getActivity()).load(generaEntity.getInfo().getHeadImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHeadImg);
            txtName.setText(share.readXML("name"));
            mTxtInvite.setText(generaEntity.getInfo().getVname());
            txtInviteId.setText("邀请码ID:" + share.readXML("userId"));
            // Makes any link spans in the invite text clickable, and the transparent highlight
            // hides the tap colour.
            txtInviteId.setMovementMethod(LinkMovementMethod.getInstance());
            txtInviteId.setHighlightColor(Color.TRANSPARENT);
            // With no adverts the banner is hidden. A later response with adverts shows it again.
            if (generaEntity.getInfo().getAdverts().size() > 0) {
                banner.setVisibility(View.VISIBLE);
                imgUrls = new ArrayList<>();
                titles = new ArrayList<>();
                nums = new ArrayList<>();
                // The image list stores each advert's url, but the loader draws each slide from
                // the advert's img field by position. The list therefore sets the number of
                // slides, not which image each slide shows.
                for (int j = 0; j < generaEntity.getInfo().getAdverts().size(); j++) {
                    imgUrls.add(generaEntity.getInfo().getAdverts().get(j).getUrl());
                    nums.add(new BannerJumpEntity(generaEntity.getInfo().getAdverts().get(j).getNum(), generaEntity.getInfo().getAdverts().get(j).getUrl()));
                }
                banner.setData(imgUrls, titles);
                banner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        Glide.with(getActivity())
                                .load(generaEntity.getInfo().getAdverts().get(position).getImg())
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(25)))
                                .into((ImageView) view);
                    }
                });

            } else {
                banner.setVisibility(View.GONE);
            }

            // Each response appends its server tiles to this list, so a second response would add
            // them a second time. When the list has more than the eight fixed tiles, it is cleared
            // and rebuilt from those eight. If the last response added no tiles, the size is
            // exactly 8 and no rebuild is needed.
            if (bootmEntityList.size() > 8) {
                //我的界面底部区域
                bootmEntityList.clear();
                bootmEntityList.add(new MaiPersonTopEntity(R.drawable.new_huibi, "消费币"));
                bootmEntityList.add(new MaiPersonTopEntity(R.drawable.new_card, "卡券"));
                bootmEntityList.add(new MaiPersonTopEntity(R.drawable.new_message, "消息通知"));
                bootmEntityList.add(new MaiPersonTopEntity(R.drawable.over_team, "我的团购"));
                bootmEntityList.add(new MaiPersonTopEntity(R.drawable.new_hart, "关注"));
                bootmEntityList.add(new MaiPersonTopEntity(R.drawable.dizhi, "收货地址"));
                bootmEntityList.add(new MaiPersonTopEntity(R.drawable.kefu, "帮助客服"));
                bootmEntityList.add(new MaiPersonTopEntity(R.drawable.set_img, "设置"));
            }
            if (generaEntity.getInfo().getItem().size() != 0) {
                for (int i = 0; i < generaEntity.getInfo().getItem().size(); i++) {
                    List<GeneraEntity.InfoBean.ItemBean> item = generaEntity.getInfo().getItem();
                    bootmEntityList.add(new MaiPersonTopEntity(item.get(i).getName(), item.get(i).getImg(), item.get(i).getUrl()));
                }
            }
            // The tile count is set before the list, and then the card and message badges are set.
            bootmGrlidAdapter.setNums(bootmEntityList.size());
            bootmGrlidAdapter.setList(bootmEntityList);
            bootmGrlidAdapter.setPoint(generaEntity.getInfo().getCardBadge(),generaEntity.getInfo().getMsgBadge());
            // The five badge strings follow the tile order: waiting for payment, waiting for
            // delivery, shipped, finished and after-sale. Each must parse as an int, or parseInt
            // throws NumberFormatException.
            dingdanAdapter.setPoint(Integer.parseInt(generaEntity.getInfo().getWaitPayBadge()), Integer.parseInt(generaEntity.getInfo().getWaitDeliverBadge()), Integer.parseInt(generaEntity.getInfo().getExpressBadge()),
                    Integer.parseInt(generaEntity.getInfo().getFinishBadge()), Integer.parseInt(generaEntity.getInfo().getAfterSaleBadge()));
        } else {
            toase("错误", Toast.LENGTH_LONG);
        }
    }

    /*
        更新用户信息
     */
    private void updataUserMessage(GeneraEntity entity) {
        // Reads the stored values before overwriting them, because the comparison needs the values
        // from the previous response.
        GeneraEntity.InfoBean info = entity.getInfo();
        //更新用户数据，对比上一次的信息
        String lDaiJiBie = share.readXML("dailijibie");
        String lOldVIP = share.readXML("oldVip");
        // A change in either value sets isUpdataUser to true. This method never sets it back to
        // false.
        if (!info.getDailijibie().equals(lDaiJiBie) || !info.getOldVIP().equals(lOldVIP)) {
            SpUtil.saveData(getActivity(), "isUpdataUser", true);
        }

        share.writeXML("headImg", info.getHeadImg()); // 头像
        share.writeXML("VIP", info.getVIP()); //vip 等级
        share.writeXML("oldVip", info.getOldVIP()); //旧 vip 等级
        share.writeXML("daili_level", info.getDaili_level());//等级名字
        share.writeXML("dailijibie", info.getDailijibie()); //代理级别
        share.writeXML("kf_yu", info.getKf_yu());//客服余额
        share.writeXML("isInShop", info.getIsInShop());//店铺类型
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // flag selects the group opened earlier in onClick(int), and position selects the account
        // within it. The same nine values are written as in the single-account branch of
        // onClick(int).
        share.writeXML("userId", passportList.get(0).list.get(flag).list.get(position).userId);
        share.writeXML("name", passportList.get(0).list.get(flag).list.get(position).name);
        share.writeXML("headImg", passportList.get(0).list.get(flag).list.get(position).headImg);
        share.writeXML("passport", passportList.get(0).list.get(flag).list.get(position).passport);
        share.writeXML("kf_yu", passportList.get(0).list.get(flag).list.get(position).kf_yu);
        share.writeXML("VIP", passportList.get(0).list.get(flag).list.get(position).VIP + "");
        share.writeXML("token", passportList.get(0).list.get(flag).list.get(position).token);
        share.writeXML("dailijibie", passportList.get(0).list.get(flag).list.get(position).dailijibie+""); //代理级别
        share.writeXML("oldVip", passportList.get(0).list.get(flag).list.get(position).oldVip+""); //旧 vip 等级

        Animation animi = AnimationUtils.loadAnimation(getActivity(), R.anim.face_level_out_anim);
        person_passportRel.startAnimation(animi);
        person_passportRel.setVisibility(View.GONE);
        // An oldVip below 10 restarts MainActivity. CLEAR_TASK together with NEW_TASK empties the
        // back stack, so MainActivity becomes the root, and this activity finishes. At 10 or
        // above, the panel only closes and the page stays, even though the stored account has
        // changed.
        if (Integer.parseInt(share.readXML("oldVip")) < 10) {
            Intent i = new Intent(getActivity(), MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("flag", "1");
            startActivity(i);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(int position) {
        // A group with more than one account opens its accounts in the list and remembers the
        // group in flag. A group with one account is selected at once.
        if (passportList.get(0).list.get(position).list.size() > 1) {
            flag = position;
            passportListAdapter = new PpListAdapter(getActivity(), passportList.get(0).list.get(position).list);
            person_passportRel.setVisibility(View.VISIBLE);
            person_passportRel_lv.setAdapter(passportListAdapter);
            // Only the first group's list adapter is marked with setFirst(true).
            if (position == 0) {
                passportListAdapter.setFirst(true);
            } else {
                passportListAdapter.setFirst(false);
            }
        } else {
            // Writes the same nine values as onItemClick for the group's single account, but
            // closes the panel with a different exit animation.
            share.writeXML("userId", passportList.get(0).list.get(position).list.get(0).userId);
            share.writeXML("name", passportList.get(0).list.get(position).list.get(0).name);
            share.writeXML("headImg", passportList.get(0).list.get(position).list.get(0).headImg);
            share.writeXML("passport", passportList.get(0).list.get(position).list.get(0).passport);
            share.writeXML("kf_yu", passportList.get(0).list.get(position).list.get(0).kf_yu);
            share.writeXML("VIP", passportList.get(0).list.get(position).list.get(0).VIP + "");
            share.writeXML("token", passportList.get(0).list.get(position).list.get(0).token);
            share.writeXML("dailijibie", passportList.get(0).list.get(position).list.get(0).dailijibie+""); //代理级别
            share.writeXML("oldVip", passportList.get(0).list.get(position).list.get(0).oldVip+""); //旧 vip 等级
            Animation animi = AnimationUtils.loadAnimation(getActivity(), R.anim.person_passport_out_anim);
            person_passportRel.startAnimation(animi);
            person_passportRel.setVisibility(View.GONE);

            // Uses the same oldVip threshold as onItemClick: for example, an oldVip of 9 restarts
            // MainActivity, while 10 leaves the page open.
            if (Integer.parseInt(share.readXML("oldVip")) < 10) {
                Intent intent4 = new Intent(getActivity(), MainActivity.class);
                intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent4.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent4.putExtra("flag", "1");
                startActivity(intent4);
                getActivity().finish();
            }
        }
    }

    private void sendBrod() {
        //点击身份下标之后发送一个身份的广播
        getActivity().sendBroadcast(activityIntent);
        //点击身份下标之后发送一个身份开播的广播
        getActivity().sendBroadcast(liveIntent);
        //点击身份下标之后发送一个身份秒杀的广播
        getActivity().sendBroadcast(newSgIntent);
        //点击身份下标之后发送一个身份团购的广播
        getActivity().sendBroadcast(newTuanGouIntent);
        //点击身份下标之后发送一个身份众筹的广播
        getActivity().sendBroadcast(newZCIntent);

        //发送LiveData
        LiveDataBus.get().with(HeadActivityFragment.class.getName()).setValue(mLiveDataEntity);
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
}
