/*
 * Drives the user's personal-center screen: it shows the profile header, a grid of order-state
 * shortcuts and a grid of service shortcuts, and it lets the user switch between linked accounts.
 * On start, initData labels the membership level from locally stored values, then requests the
 * user-center data; Success passes the reply to setMessage, which refreshes the header, the stored
 * profile fields, the badges and the server-supplied service items. Tapping the switch row runs
 * updataDianPu on the application's thread pool, and its reply comes back through the handler
 * field as arg1 5. The handler shows an overlay with the account groups. Picking an account
 * (onClick(int), or onItemClick for groups with several accounts) overwrites the stored login
 * fields and may restart MainActivity. The preference store behind share is the state shared by
 * all these paths.
 */
package activity;

import adapter.FormPersonDianAdapter;
import adapter.MaiPersonButtomAdapter;
import adapter.MaiPersonTopEntity;
import adapter.PassportAdapter;
import adapter.PpListAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import bean.NetStrInfo;
import bean.PpInfo;

import callback.OnRecyclerItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.google.gson.Gson;

import contract.IContract;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import net.HttpHelper;

import newbeas.BaseActivity;
import newbeas.BasePersenter;

import newutils.AppStatusBarUtil;
import newutils.SpUtil;

import thread.HttpThread;

import utils.ShareUtils;

import view.MyGridView;

public class NewPersonActivity<M extends IContract.Model, V extends IContract.View, P extends BasePersenter> extends BaseActivity<M, V, P> implements View.OnClickListener, HttpHelper.HttpListener, AdapterView.OnItemClickListener, OnRecyclerItemClickListener {
    private TextView txtName, txtInviteId;
    private TextView mTxtInvite;
    private ImageView ivHeadImg;
    private ShareUtils share;
    /**
     * Request id passed to HttpHelper in initData and checked in Success, so that only this reply
     * is parsed as user-center data.
     */
    private static final int GET_CONTENT = 291;
    private GeneraEntity generaEntity;
    private ArrayList<String> imgUrls;
    private ArrayList<String> titles;
    private ArrayList<BannerJumpEntity> nums;
    private RecyclerView recycler;
    private RelativeLayout person_passportRel;
    private ListView person_passportRel_lv;
    private LinearLayout person_passportRel_lin;
    private PassportAdapter ada;
    /**
     * Account-switch reply set by the handler; only element 0 is used, and its list holds groups
     * whose own list holds accounts.
     */
    private List<PpInfo> pl;
    private PpListAdapter ppada;
    /**
     * Index of the account group the user last opened; onItemClick reads it, so it must be set by
     * onClick(int) before the inner list is shown.
     */
    private int po;
    private LinearLayout mLlPassPort;
    private ScrollView mScrollView;
    private FormPersonDianAdapter dingdanAdapter;
    private MaiPersonButtomAdapter bootmGrlidAdapter;
    private MyGridView mDpGridView, mBootmGrlid;
    /**
     * Holds the five order-state tiles, in the order MyOrderActivity receives as the "flag"
     * position, 0 to 4.
     */
    private List<MaiPersonTopEntity> dingdanEntityList = new ArrayList<>();
    /**
     * Holds the eight fixed service tiles at positions 0 to 7, followed by any items from the
     * server; selectBootm depends on this order.
     */
    private List<MaiPersonTopEntity> bootmEntityList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_person;
    }

    @Override
    public void initData() {
        // Base setup runs first, so the views fetched by getView in initView are available.
        super.initData();

        AppStatusBarUtil.setStatusBarTransparent(this);
        AppStatusBarUtil.setAndroidNativeLightStatusBar(this, true);

        share = new ShareUtils(this);

        // Views must exist before the membership switch below writes to mTxtInvite.
        initView();

        // The stored "VIP" value must be an integer string, because parseInt throws on anything
        // else. Values other than 0, 4, 5 and 6 leave the label unchanged.
        switch (Integer.parseInt(share.readXML("VIP"))){
            case 0:
                mTxtInvite.setText("普通会员");
                break;
            case 4:
                mTxtInvite.setText("专享会员");
                break;
            case 5:
                mTxtInvite.setText("特享会员");
                break;
            case 6:
                mTxtInvite.setText("尊享会员");
                break;
        }

        // This check runs after the switch, so a level above MyApplication.VIP_SOMMEL replaces any
        // label the switch set.
        if (Integer.parseInt(share.readXML("VIP")) > MyApplication.VIP_SOMMEL){
            mTxtInvite.setText("联合发起人");
        }

        // The reply arrives in Success with flag GET_CONTENT, and setMessage then replaces the
        // provisional label with the server's level name.
        HttpHelper.getInstents(this).get(GET_CONTENT, HttpModel.agentUserCenter + "?systemType=android", false).result(NewPersonActivity.this);
    }

    private void initView() {
        ivHeadImg = (ImageView) getView(R.id.iv_head);
        mTxtInvite = (TextView)getView(R.id.txt_invite);
        mScrollView = (ScrollView)getView(R.id.scroll_view);

        // The horizontal list is built in code and is not attached to any layout here; the handler
        // adds it to person_passportRel_lin once account groups arrive.
        recycler = new RecyclerView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        recycler.setLayoutParams(params);
        //创建一个默认的线性LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(new DefaultItemAnimator());

        person_passportRel = (RelativeLayout) getView(R.id.person_passportRel);
        person_passportRel_lv = (ListView) getView(R.id.person_passportRel_lv);
        person_passportRel_lv.setOnItemClickListener(this);
        person_passportRel_lin = (LinearLayout) getView(R.id.person_passportRel_lin);
        txtName = (TextView) getView(R.id.txt_name);
        txtInviteId = (TextView) getView(R.id.txt_invite_id);
        mLlPassPort = (LinearLayout)getView(R.id.person_passportLin);

        setClick(NewPersonActivity.this, R.id.rl_all, R.id.z_iv_zxing,
                R.id.iv_head, R.id.person_passportLin,R.id.txt_fuzhi,R.id.person_main);

        mDpGridView = (MyGridView) getView(R.id.dp_gridview);
        mDpGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is passed on as the order filter for MyOrderActivity; for
                // example, position 1 is the "待发货" tile.
                selectDp(position);
            }
        });

        mBootmGrlid = (MyGridView) getView(R.id.bootm_grid);
        mBootmGrlid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectBootm(position);
            }
        });

        // The fixed tiles must be added before the adapters receive the lists and the item count.
        initLockData();
        dingdanAdapter = new FormPersonDianAdapter(this);
        bootmGrlidAdapter = new MaiPersonButtomAdapter(this);
        mDpGridView.setAdapter(dingdanAdapter);
        mBootmGrlid.setAdapter(bootmGrlidAdapter);
        dingdanAdapter.setList(dingdanEntityList);
        // The count is set before the list, which matches the order setMessage uses when it
        // refreshes the grid.
        bootmGrlidAdapter.setNums(bootmEntityList.size());
        bootmGrlidAdapter.setList(bootmEntityList);
    }

    /**
     * Opens the order list filtered to one state, given as the grid position 0 to 4 in the order
     * initLockData adds them.
     */
    public void selectDp(int position) {
        Intent intent = new Intent(this, MyOrderActivity.class);
        intent.putExtra("flag", position);
        startActivity(intent);
    }

    /**
     * Fills the two tile lists once per activity. setMessage rebuilds the same eight service
     * tiles, so any change here must be repeated there.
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
        // Each case matches one id registered through setClick in initView. Ids that were never
        // registered never reach this switch.
        switch (v.getId()) {
            case R.id.z_iv_zxing://二维码
                startActivity(new Intent(NewPersonActivity.this, ManageActivity.class));
                break;
            case R.id.rl_all://全部订单
                startActivity(new Intent(NewPersonActivity.this, MyOrderActivity.class));
                break;
            case R.id.iv_head://头像
                Intent intent = new Intent(NewPersonActivity.this, SetActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
                break;
            case R.id.z_iv_setting://设置
                startActivity(new Intent(NewPersonActivity.this,SetActivity.class));
                break;
            case R.id.txt_fuzhi://复制
                ClipboardManager cmb = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
                // Copies the stored user id, the same value shown after "邀请码ID:" in the header.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", share.readXML("userId")));
                toase("复制成功", Toast.LENGTH_LONG);
                break;
            case R.id.person_passportLin://切换
                // Only starts the request; the overlay opens later in the handler, and only if the
                // reply has err 0.
                updataDianPu();
                break;
            case R.id.person_main://首页
                Intent intent1 = new Intent(NewPersonActivity.this, MainActivity.class);
                intent1.putExtra("flag", 2);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Fetches the linked-account list on MyApplication's thread pool instead of through
     * HttpHelper.
     */
    private void updataDianPu() {
        NetStrInfo info = new NetStrInfo();
        // arg1 5 is the tag the handler switches on to recognise this reply, so the two values
        // must stay equal.
        info.arg1 = 5;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this);
        // The reply is delivered through this handler.
        info.hand = handler;
        info.interfaceStr = HttpModel.person_passportUrl;
        info.netFlag = 2;
        MyApplication app = (MyApplication) getApplicationContext();
        app.pool.execute(new HttpThread(info));
    }

    /**
     * Positions 0 to 7 are the fixed tiles from initLockData; any higher position is an item the
     * server appended in setMessage.
     */
    public void selectBootm(int position) {
        switch (position) {
            case 0://消费币
                startActivity(new Intent(this, HuiBiActivity.class));
                break;
            case 1://卡券
                startActivity(new Intent(this, JiFenActivity.class));
                break;
            case 2://消息通知
                startActivity(new Intent(this, NoticeActivity.class));
                break;
            case 3://我的团购
                startActivity(new Intent(this, MyTuanActivity.class));
                break;
            case 4://关注
                startActivity(new Intent(this, ShouCangActivity.class));
                break;
            case 5://收货地址
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
                break;
            case 6://客服
                Intent intent2 = new Intent(this,KeFuQuestionActivity.class);
                intent2.putExtra("flag",1);
                // Values above 10 use source "4" with kfSource "1". Exactly 10 and below, or an
                // empty oldVip, use source "2".
                if (!share.readXML("oldVip").equals("") && Integer.parseInt(share.readXML("oldVip")) > 10){
                    intent2.putExtra("laiYuan","4");
                    intent2.putExtra("kfSource","1");
                }else {
                    intent2.putExtra("laiYuan","2");
                }
                startActivity(intent2);
                break;
            case 7://设置
                Intent intent1 = new Intent(this, SetActivity.class);
                intent1.putExtra("flag", 1);
                startActivity(intent1);
                break;
        }

        // Server items open their own URL in WebActivity. For example, with 8 fixed tiles and 2
        // server items, position 8 opens the first server item's url.
        if (position > 7){
            Intent intentIt = new Intent(this,WebActivity.class);
            intentIt.putExtra("url",bootmEntityList.get(position).getUrl());
            startActivity(intentIt);
        }
    }

    @Override
    public void Success(String bean, int flag) {

        // Other flags are ignored, so replies for other request ids do nothing on this screen.
        if (flag == GET_CONTENT) {
            // If the body is wrapped in "(" and ")", the first and last characters are dropped before
            // parsing. For example, "(abc)" becomes "abc".
            if (bean.startsWith("(") && bean.endsWith(")")) {
                setMessage(bean.substring(1, bean.length() - 1));

            } else {
                setMessage(bean);
            }
        }
    }

    /**
     * Writes the server's profile fields to the store that share reads. Other code reads "VIP" and
     * "oldVip" back from there, for example selectBootm and the account-switch callbacks.
     */
    private void updataUserMessage(GeneraEntity generaEntity) {
        share.writeXML("headImg", generaEntity.getInfo().getHeadImg());
        share.writeXML("VIP", generaEntity.getInfo().getVIP());
        share.writeXML("oldVip", generaEntity.getInfo().getOldVIP());
        share.writeXML("daili_level", generaEntity.getInfo().getDaili_level());
        share.writeXML("dailijibie", generaEntity.getInfo().getDailijibie());
        share.writeXML("kf_yu", generaEntity.getInfo().getKf_yu());
        share.writeXML("isInShop", generaEntity.getInfo().getIsInShop());
    }


    public void setMessage(String bean) {
        // Gson fills GeneraEntity from the JSON. Any later call on getInfo() assumes that info is
        // present whenever err is "0".
        generaEntity = new Gson().fromJson(bean, GeneraEntity.class);
        if ("0".equals(generaEntity.getErr())) {
            // These three fields go to SpUtil as well as to share, through updataUserMessage, so
            // both stores hold the same values.
            SpUtil.saveData(this,"kf_yu",generaEntity.getInfo().getKf_yu());
            SpUtil.saveData(this,"VIP",generaEntity.getInfo().getVIP());
            SpUtil.saveData(this,"dailijibie",generaEntity.getInfo().getDailijibie());
            updataUserMessage(generaEntity);
            Glide.with(this)
                    .load(generaEntity.getInfo().getHeadImg())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivHeadImg);
            // The name comes from the local store, not from the reply; an account switch writes it
            // there.
            txtName.setText(share.readXML("name"));
            // Replaces the label that initData derived from the stored VIP value.
            mTxtInvite.setText(generaEntity.getInfo().getVname());
            txtInviteId.setText("邀请码ID:" + share.readXML("userId"));
            txtInviteId.setMovementMethod(LinkMovementMethod.getInstance());
            txtInviteId.setHighlightColor(Color.TRANSPARENT);
            //广告
            if (generaEntity.getInfo().getAdverts().size() > 0) {
                imgUrls = new ArrayList<>();
                titles = new ArrayList<>();
                nums = new ArrayList<>();
                for (int i = 0; i < generaEntity.getInfo().getAdverts().size(); i++) {
                    imgUrls.add(generaEntity.getInfo().getAdverts().get(i).getUrl());
                    nums.add(new BannerJumpEntity(generaEntity.getInfo().getAdverts().get(i).getNum(), generaEntity.getInfo().getAdverts().get(i).getUrl()));
                }
            }

            // A size above 8 means server items were appended by an earlier reply. Resetting to
            // the eight fixed tiles stops them being added twice. For example, 8 fixed plus 3
            // server tiles gives 11, which is cut back to 8 before this reply's items are added.
            if (bootmEntityList.size() > 8){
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

            // Server items are appended after the fixed tiles, so they occupy positions 8 and up,
            // as selectBootm expects.
            if (generaEntity.getInfo().getItem().size() != 0) {
                for (int i = 0; i < generaEntity.getInfo().getItem().size(); i++) {
                    List<GeneraEntity.InfoBean.ItemBean> itemBean = generaEntity.getInfo().getItem();
                    bootmEntityList.add(new MaiPersonTopEntity(itemBean.get(i).getName(), itemBean.get(i).getImg(),itemBean.get(i).getUrl()));
                }
            }

            // The new count and list must both be pushed each time, because the list has just been
            // rebuilt.
            bootmGrlidAdapter.setNums(bootmEntityList.size());
            bootmGrlidAdapter.setList(bootmEntityList);
            bootmGrlidAdapter.setPoint(generaEntity.getInfo().getCardBadge(),generaEntity.getInfo().getMsgBadge());
            // Each order badge arrives as a string and must parse as an integer; the five values
            // follow the order of the five order tiles.
            dingdanAdapter.setPoint(Integer.parseInt(generaEntity.getInfo().getWaitPayBadge()),Integer.parseInt(generaEntity.getInfo().getWaitDeliverBadge()),
                    Integer.parseInt(generaEntity.getInfo().getExpressBadge()),Integer.parseInt(generaEntity.getInfo().getFinishBadge()),Integer.parseInt(
                            generaEntity.getInfo().getAfterSaleBadge()));
        } else {
            toase("错误", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void Error(String bean) {

    }

    //子用户列表点击回掉
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the group index po saved by onClick(int) and the tapped row inside that group; the
        // same nine login fields as in the single-account case are overwritten.
        share.writeXML("userId", pl.get(0).list.get(po).list.get(position).userId);
        share.writeXML("name", pl.get(0).list.get(po).list.get(position).name);
        share.writeXML("headImg", pl.get(0).list.get(po).list.get(position).headImg);
        share.writeXML("passport", pl.get(0).list.get(po).list.get(position).passport);
        share.writeXML("kf_yu", pl.get(0).list.get(po).list.get(position).kf_yu);
        share.writeXML("VIP", pl.get(0).list.get(po).list.get(position).VIP + "");
        share.writeXML("token", pl.get(0).list.get(po).list.get(position).token);
        share.writeXML("dailijibie", pl.get(0).list.get(po).list.get(position).dailijibie +"");
        share.writeXML("oldVip",pl.get(0).list.get(po).list.get(position).oldVip+"");
        // This path slides the overlay out with face_level_out_anim, while the single-account path
        // uses person_passport_out_anim.
        Animation animation = AnimationUtils.loadAnimation(NewPersonActivity.this,
                R.anim.face_level_out_anim);
        person_passportRel.startAnimation(animation);
        person_passportRel.setVisibility(View.GONE);
        // Reads back the oldVip just written. Below 10 clears the task and opens MainActivity with
        // a String "1" flag; at exactly 10 or above, the screen stays open with the new account
        // stored.
        if(Integer.parseInt(share.readXML("oldVip"))<10){
            Intent intent = new Intent(NewPersonActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("flag", "1");
            startActivity(intent);
            finish();
        }
    }

    //切换 列表点击回掉
    @Override
    public void onClick(int poo) {
        // A group with more than one account opens the inner list so the user picks one. A group
        // with exactly one account is switched to at once. For example, a group of 3 shows three
        // rows, while a group of 1 writes its only entry straight away.
        if (pl.get(0).list.get(poo).list.size() > 1) {
            // Saved so that onItemClick can find which group the tapped row belongs to.
            po = poo;
            ppada = new PpListAdapter(NewPersonActivity.this, pl.get(0).list.get(poo).list);
            person_passportRel.setVisibility(View.VISIBLE);
            person_passportRel_lv.setAdapter(ppada);
            // Only group 0 has setFirst(true) on its list adapter.
            if (poo == 0) {
                ppada.setFirst(true);
            } else {
                ppada.setFirst(false);
            }
        } else {
            // Every login field, including the token, is replaced with the single account's
            // values.
            share.writeXML("userId", pl.get(0).list.get(poo).list.get(0).userId);
            share.writeXML("name", pl.get(0).list.get(poo).list.get(0).name);
            share.writeXML("headImg", pl.get(0).list.get(poo).list.get(0).headImg);
            share.writeXML("passport", pl.get(0).list.get(poo).list.get(0).passport);
            share.writeXML("kf_yu", pl.get(0).list.get(poo).list.get(0).kf_yu);
            share.writeXML("VIP", pl.get(0).list.get(poo).list.get(0).VIP + "");
            share.writeXML("token",pl.get(0).list.get(poo).list.get(0).token);
            share.writeXML("dailijibie", pl.get(0).list.get(poo).list.get(0).dailijibie +"");
            share.writeXML("oldVip",pl.get(0).list.get(poo).list.get(0).oldVip+"");
            Animation animation = AnimationUtils.loadAnimation(NewPersonActivity.this,
                    R.anim.person_passport_out_anim);
            person_passportRel.startAnimation(animation);
            person_passportRel.setVisibility(View.GONE);
            // Uses the same rule as onItemClick: oldVip below 10 restarts MainActivity in a fresh
            // task and closes this screen.
            if(Integer.parseInt(share.readXML("oldVip"))<10){
                Intent intent = new Intent(NewPersonActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("flag", "1");
                startActivity(intent);
                finish();
            }
        }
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
    public M createModel() {
        return null;
    }

    /**
     * Runs on the thread that created the handler, so the account-switch reply from HttpThread can
     * update views here.
     */
    BaseHandler handler = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 5:
                    // The reply object is cast to a list of PpInfo, and only element 0 is read.
                    pl = (List<PpInfo>) msg.obj;
                    if (pl.get(0).err == 0) {
                        // The recycler is removed before it is added again, because Android will
                        // not add a view that already has a parent. A second tap on the switch row
                        // relies on this.
                        person_passportRel_lin.removeAllViews();
                        Animation animation = AnimationUtils.loadAnimation(NewPersonActivity.this,
                                R.anim.person_passport_in_anim);
                        person_passportRel.startAnimation(animation);
                        person_passportRel.setVisibility(View.VISIBLE);
                        ada = new PassportAdapter(NewPersonActivity.this, pl.get(0).list);
                        // Account-group taps come back to onClick(int) in this activity.
                        ada.setOnItemClickListener(NewPersonActivity.this);
                        recycler.setAdapter(ada);
                        person_passportRel_lin.addView(recycler);
                    }
                    break;
            }
        }
    };


}
