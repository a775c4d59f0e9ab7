/*
 * Builds a personal-center screen with a user header, two icon grids whose click position picks
 * the next screen, an advert banner, an identity dialog and a passport panel. initView wires the
 * views and listeners, and initList fills the grids with fixed entries and then sends the REQ_ALL
 * request. The JSON reply, through Success and setMessage, fills the header, badges, extra grid
 * items and banner, and copies fields into SpUtil and ShareUtils. The identity dialog and the
 * passport button post NetStrInfo jobs to the application's pool with arg1 2 and 5, and the shared
 * handler hand reacts to those two values. Choosing a passport identity writes its fields through
 * ShareUtils, starts one of two main screens chosen by oldVip, and finishes this activity.
 */
package activity;

import adapter.MaiPersonButtomAdapter;
import adapter.MaiPersonTopAdapter;
import adapter.MaiPersonTopEntity;
import adapter.PassportAdapter;
import adapter.PpListAdapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.BannerJumpEntity;
import bean.MaiPersonEntity;
import bean.NetStrInfo;
import bean.PpInfo;

import callback.OnRecyclerItemClickListener;

import com.bumptech.glide.Glide;
import com.example.xyh.R;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import net.HttpHelper;

import newutils.SpUtil;

import thread.HttpThread;

import utils.DensityUtil;
import utils.ShareUtils;

import view.MyGridView;

/**
 * 新的我的的主页
 */
public class MaiPersonActivity extends BaseActivity implements View.OnClickListener, HttpHelper.HttpListener, OnRecyclerItemClickListener, AdapterView.OnItemClickListener {

    /**
     * Request id passed to HttpHelper in initList; Success acts only on replies whose WHAT equals
     * this value.
     */
    private static final int REQ_ALL = 0x201;
    private RelativeLayout rlId;
    private TextView txtUserName;
    private TextView txtShenfen;
    private TextView txtUserId;
    private ImageView userImage;
    private MyGridView gridTop;//上面的gridview
    private MyGridView gridBottom;//下面的gridview
    private MaiPersonTopAdapter maiPersonTopAdapter;
    private MaiPersonButtomAdapter maiPersonButtomAdapter;
    private XBanner banner;
    private List<String> imgUrls;
    /**
     * Never filled, so setData in setMessage receives an empty list next to the image URLs.
     */
    private List<String> titles;
    private LinearLayout personLayout;
    /**
     * Receives the replies of update() and updataDianPu(), because both pass this handler in their
     * NetStrInfo and tag it with arg1 2 or 5.
     */
    private BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            // arg1 2 is the value update() sets, so this branch handles the identity-dialog reply.
            if (msg.arg1 == 2) {
                List<String> sl = new ArrayList<>();

                sl = (List<String>) msg.obj;

                // Only a first element of "0" changes anything; any other value leaves VIP and the
                // label untouched and shows no toast.
                if (sl.get(0).equals("0")) {
                    // flag is the field, not a value carried in the message, so the branch applies
                    // whichever dialog button was tapped last. For example, tapping per_b4 sets
                    // flag to 7, update sends "&flag=7", and a "0" reply stores VIP "7"'s branch
                    // value "6" with the label 尊享会员.
                    if (flag == 0) {
                        // Restores VIP from oldVip and labels the header with daili_level, both
                        // written earlier by updataUserMessage or a passport choice.
                        String s = share.readXML("oldVip");
                        share.writeXML("VIP", s);
                        txtShenfen.setText(share.readXML("daili_level"));

                    } else if (flag == 3) {
                        //设置为商家
                        share.writeXML("VIP", "7");
                    } else if (flag == 4) {
                        //普通会员
                        share.writeXML("VIP", "0");
                        txtShenfen.setText("  普通会员  ");
                    } else if (flag == 5) {
                        //专享
                        share.writeXML("VIP", "4");
                        txtShenfen.setText("  专享会员  ");
                    } else if (flag == 6) {
                        //特享会员
                        share.writeXML("VIP", "5");
                        txtShenfen.setText("  特享会员  ");
                    } else if (flag == 7) {
                        //尊享
                        share.writeXML("VIP", "6");
                        txtShenfen.setText("  尊享会员  ");
                    }
                    // Shown for any "0" reply, including a flag value that none of the branches
                    // above handles.
                    Toast("保存成功");
                }
            } else if (msg.arg1 == 5) {
                // arg1 5 is the value updataDianPu() sets. The list is kept in a field because
                // onClick(int) and onItemClick read it after this message is handled.
                passportList = (List<PpInfo>) msg.obj;
                //根据err的值来做不同的区分
                if (passportList.get(0).err == 0) {
                    // The same RecyclerView instance is added again on every reply, and a view can
                    // have only one parent, so the container is emptied first.
                    person_passportRel_lin.removeAllViews();
                    //执行动画渐入的效果
                    Animation animation = AnimationUtils.loadAnimation(MaiPersonActivity.this, R.anim.person_passport_in_anim);
                    person_passportRel.startAnimation(animation);
                    person_passportRel.setVisibility(View.VISIBLE);
                    // A fresh adapter is built per reply; its item clicks go to onClick(int)
                    // through this activity.
                    passportAdapter = new PassportAdapter(MaiPersonActivity.this, passportList.get(0).list);
                    passportAdapter.setOnItemClickListener(MaiPersonActivity.this);
                    recycler.setAdapter(passportAdapter);
                    person_passportRel_lin.addView(recycler);
                }
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.layout_mai_personactivity);
        rlId = (RelativeLayout) f(R.id.z_rl_userid);
        txtUserName = (TextView) f(R.id.z_txt_username);
        txtUserId = (TextView) f(R.id.z_txt_userid);
        gridTop = (MyGridView) f(R.id.z_grid_top);
        gridBottom = (MyGridView) findViewById(R.id.z_grid_tobottom);
        person_passportRel = (RelativeLayout) f(R.id.person_passportRel);
        person_passportRel_lin = (LinearLayout) f(R.id.person_passportRel_lin);
        // Both grids forward the raw position; selectTop and selectBottom assume it indexes the
        // lists built in creatTopData and creatButtomData.
        gridBottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectBottom(position);
            }
        });
        gridTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectTop(position);
            }
        });

        // Built in code rather than from the layout so the arg1 5 handler can add it to
        // person_passportRel_lin; the manager lays items out horizontally.
        recycler = new RecyclerView(this);
        // LinearLayout.LayoutParams match the LinearLayout container the handler adds this view
        // to.
        recycler.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(manager);
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(new DefaultItemAnimator());
        person_passportRel_lv = (ListView) f(R.id.person_passportRel_lv);
        // Row clicks go to onItemClick, which reads selectedPassportIndex, so onClick(int) must
        // have opened this list first.
        person_passportRel_lv.setOnItemClickListener(this);
        person_passportRel_lvLin = (LinearLayout) f(R.id.person_passportRel_lvLin);

        userImage = (ImageView) f(R.id.z_iv_user_image);

        banner = (XBanner) f(R.id.xbanner);
        // Positions index nums, which setMessage fills in the same order as the banner images.
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {

                // Unknown num values fall through the empty default and do nothing; only "6" also
                // passes the advert URL.
                switch (nums.get(position).getNum()) {
                    //0不跳
                    case "0":
                        Toast("暂无此活动");
                        break;
                    //1.商城
                    case "1":
                        Intent intentSG = new Intent(MaiPersonActivity.this, NewSgActivity.class);
                        startActivity(intentSG);
                        break;
                    //2.上门团购
                    case "2":
                        Intent intentcomsume = new Intent(MaiPersonActivity.this, TuanGouActivity.class);
                        startActivity(intentcomsume);
                        break;
                    //3.商品
                    case "3":
                        Intent intentgoods = new Intent(MaiPersonActivity.this, NewGoodsActivity.class);
                        startActivity(intentgoods);
                        break;
                    //4.视频
                    case "4":
                        Intent intentvideo = new Intent(MaiPersonActivity.this, VideoListActivity.class);
                        startActivity(intentvideo);
                        break;
                    //5.货源
                    case "5":
                        Intent intenthuoyuan = new Intent(MaiPersonActivity.this, HuoYuanActivity.class);
                        startActivity(intenthuoyuan);
                        break;
                    //6.网页
                    case "6":
                        Intent intentwebview = new Intent(MaiPersonActivity.this, WebActivity.class);
                        intentwebview.putExtra("url", nums.get(position).getUrl());
                        startActivity(intentwebview);
                        break;
                    default:


                }

            }
        });
        txtShenfen = (TextView) f(R.id.z_lh_shenfen);
        personLayout = (LinearLayout) f(R.id.person_passportLin);
        // The handler, the dialog, the passport clicks and updataUserMessage all use share, so it
        // must exist before any reply or click arrives.
        share = new ShareUtils(this);

        //设置透明
        rlId.getBackground().setAlpha(100);
        // These five ids are exactly the ones onClick(View) switches on.
        setOnclick(this, R.id.z_ll_jumpstatus, R.id.person_passportLin, R.id.z_iv_user_image, R.id.z_iv_setting, R.id.z_iv_zxing);
        setTranslucentStatus(true);
        // creatTopData and creatButtomData call setList on these adapters, so initView has to run
        // before initList.
        maiPersonTopAdapter = new MaiPersonTopAdapter(this);
        maiPersonButtomAdapter = new MaiPersonButtomAdapter(this);
        gridTop.setAdapter(maiPersonTopAdapter);
        gridBottom.setAdapter(maiPersonButtomAdapter);
    }

    @Override
    protected void initList() {
        // The fixed grid entries are added before the request so that server items from setMessage
        // are appended after them.
        super.initList();
        //上面初始化数据，
        creatTopData();
        //下面初始化数据
        creatButtomData();
        //联网获取数据
        HttpHelper.getInstents(this).get(REQ_ALL, "get_userCenter_agent.php?systemType=android", true).readCache(true).updateCache(true).result(this);

    }

    /**
     * Twelve fixed entries, indexes 0 to 11, in the order selectBottom's cases expect; reordering
     * them requires changing those cases too.
     */
    private void creatButtomData() {
        maiPersonBottomEntityList.add(new MaiPersonTopEntity(R.drawable.new_dd, "销售订单"));
        maiPersonBottomEntityList.add(new MaiPersonTopEntity(R.drawable.new_my_shop, "我的商品"));
        maiPersonBottomEntityList.add(new MaiPersonTopEntity(R.drawable.new_live, "在线直播"));
        maiPersonBottomEntityList.add(new MaiPersonTopEntity(R.drawable.new_kf, "客服"));
        maiPersonBottomEntityList.add(new MaiPersonTopEntity(R.drawable.new_goodfriden, "好友管理"));
        maiPersonBottomEntityList.add(new MaiPersonTopEntity(R.drawable.new_myvip, "会员级别"));
        maiPersonBottomEntityList.add(new MaiPersonTopEntity(R.drawable.new_vip_send, "VIP让利"));
        maiPersonBottomEntityList.add(new MaiPersonTopEntity(R.drawable.new_prower_, "业务授权"));
        maiPersonBottomEntityList.add(new MaiPersonTopEntity(R.drawable.new_savemanger, "库存"));
        maiPersonBottomEntityList.add(new MaiPersonTopEntity(R.drawable.new_send_s, "扫码配送"));
        maiPersonBottomEntityList.add(new MaiPersonTopEntity(R.drawable.new__myshop_pic, "登陆身份"));
        maiPersonBottomEntityList.add(new MaiPersonTopEntity(R.drawable.new_not_message, "信息屏蔽"));
        maiPersonButtomAdapter.setList(maiPersonBottomEntityList);
    }

    /**
     * Five entries, indexes 0 to 4, matching the cases in selectTop.
     */
    private void creatTopData() {

        maiPersonTopEntityList.add(new MaiPersonTopEntity(R.drawable.new_huibi, "消费币"));
        maiPersonTopEntityList.add(new MaiPersonTopEntity(R.drawable.new_money, "盈利"));
        maiPersonTopEntityList.add(new MaiPersonTopEntity(R.drawable.new_card, "卡卷"));
        maiPersonTopEntityList.add(new MaiPersonTopEntity(R.drawable.new_message, "消息通知"));
        maiPersonTopEntityList.add(new MaiPersonTopEntity(R.drawable.new_hart, "收藏"));
        maiPersonTopAdapter.setList(maiPersonTopEntityList);
    }

    private List<MaiPersonTopEntity> maiPersonTopEntityList = new ArrayList<>();
    /**
     * Shared by creatButtomData, setMessage, which appends server items, and selectBottom, which
     * reads URLs by position.
     */
    private List<MaiPersonTopEntity> maiPersonBottomEntityList = new ArrayList<>();


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.z_ll_jumpstatus:
                toJumpStatus();
                break;
            //点击的是进入店铺的按钮
            case R.id.person_passportLin:
                // The entry is hidden or shown by getIsQieHuan in setMessage.
                updataDianPu();
                break;
            case R.id.z_iv_setting:
                startActivity(new Intent(MaiPersonActivity.this, SetActivity.class));
                break;
            // The avatar and the settings icon open the same screen.
            case R.id.z_iv_user_image:
                startActivity(new Intent(MaiPersonActivity.this, SetActivity.class));
                break;
            case R.id.z_iv_zxing:
                startActivity(new Intent(MaiPersonActivity.this, ManageActivity.class));
                break;
        }
    }

    /**
     * Tags the job with arg1 5, so the reply lands in the handler branch that shows the passport
     * panel.
     */
    private void updataDianPu() {

        NetStrInfo info = new NetStrInfo();
        info.arg1 = 5;
        info.ctx = MaiPersonActivity.this;
        info.GetPramase = HttpModel.GetPramas(MaiPersonActivity.this);
        info.hand = hand;
        info.interfaceStr = HttpModel.person_passportUrl;
        info.netFlag = 2;
        MyApplication myApplication = (MyApplication) getApplicationContext();

        myApplication.pool.execute(new HttpThread(info));
    }

    //跳转身份
    private void toJumpStatus() {
        View v = View.inflate(this, R.layout.dialog_perssion, null);

        final AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout while it is first shown.
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().setContentView(v);
        // Width is 280 passed through DensityUtil.dip2px; height wraps the content.
        alertDialog.getWindow().setLayout(DensityUtil.dip2px(this, 280), LinearLayout.LayoutParams.WRAP_CONTENT);
        final Button btnOne = v.findViewById(R.id.per_b1);
        // The first button shows the stored daili_level text, the same text the flag 0 reply puts
        // in the header.
        btnOne.setText(share.readXML("daili_level"));
        Button btnTwo = v.findViewById(R.id.per_b4);
        Button btnThree = v.findViewById(R.id.per_b5);
        Button btnFour = v.findViewById(R.id.per_b6);
        Button btnFive = v.findViewById(R.id.per_b8);

        TextView txtOne = v.findViewById(R.id.per_t1);
        TextView txtTwo = v.findViewById(R.id.per_t4);
        TextView txtThree = v.findViewById(R.id.per_t5);
        TextView txtFour = v.findViewById(R.id.per_t6);

        String s = share.readXML("oldVip");
        int oldvip = 0;
        if (!s.equals("")) {
            oldvip = Integer.parseInt(share.readXML("oldVip"));
        }
        // Button to flag mapping is per_b1 to 0, per_b4 to 7, per_b5 to 6, per_b6 to 5 and per_b8
        // to 4; each sets flag before update() reads it.
        btnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flag = 0;
                update();
                alertDialog.dismiss();
            }
        });
        btnTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flag = 7;
                update();
                alertDialog.dismiss();
            }
        });
        btnThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flag = 6;
                update();
                alertDialog.dismiss();
            }
        });
        btnFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flag = 5;
                update();
                alertDialog.dismiss();
            }
        });
        btnFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flag = 4;
                update();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Written by the dialog buttons, read by update() to build the query and again by hand when
     * the reply arrives, so a second tap before the reply changes what the handler applies.
     */
    private int flag = 0;

    /**
     * Appends the chosen flag to the common parameters, for example "...&flag=5", and tags the job
     * with arg1 2 for the handler.
     */
    private void update() {
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 2;
        info.ctx = MaiPersonActivity.this;
        info.GetPramase = HttpModel.GetPramas(MaiPersonActivity.this) + "&flag=" + flag;
        info.hand = hand;
        info.interfaceStr = HttpModel.setPerUrl;
        info.netFlag = 2;
        MyApplication myApplication = (MyApplication) getApplicationContext();

        myApplication.pool.execute(new HttpThread(info));

    }

    @Override
    public void Success(String str, int WHAT) {

        // When the body starts with "(", the first and last characters are removed before parsing.
        // For example, "({"err":"0"})" becomes "{"err":"0"}". Only the REQ_ALL request is handled
        // here.
        if (WHAT == REQ_ALL) {
            //先判断是否是有返回的括号

            //如果有转换成JSON
            if (str.startsWith("(")) {
                str = str.substring(1, str.length() - 1);
            }
            // Replies to any other request id are ignored by this method.
            setMessage(str);
        }
    }

    /**
     * Parses the reply with Gson into MaiPersonEntity and applies it to storage, the header, the
     * grids and the banner, in that order.
     */
    private void setMessage(String str) {

        //1.找到首页数据的实体
        final MaiPersonEntity maiPersonEntity = new Gson().fromJson(str, MaiPersonEntity.class);
        //2.如果err是2 提示“请检查网络”
        if ("2".equals(maiPersonEntity.getErr())) {
            Toast("请检查网络");
            return;
        }
        //3.保存信息到SP里面
        SpUtil.saveData(this, "kf_yu", maiPersonEntity.getInfo().getKf_yu());
        SpUtil.saveData(this, "VIP", maiPersonEntity.getInfo().getVIP());

        SpUtil.saveData(this, "dailijibie", maiPersonEntity.getInfo().getDailijibie());

        //4.设置个人数据
        txtShenfen.setText(maiPersonEntity.getInfo().getVname());
        // The user name comes from stored SpUtil data, not from this reply.
        String name = (String) SpUtil.getSpData(this, "name", "");
        txtUserName.setText(name);
        txtUserId.setText("ID号："  + maiPersonEntity.getInfo().getKf_yu());
        Glide.with(this).load(maiPersonEntity.getInfo().getHeadImg()).into(userImage);

        //4.1 设置红点
        maiPersonTopAdapter.setPoint(maiPersonEntity.getInfo().getCardBadge(), maiPersonEntity.getInfo().getMsgBadge());
        //4.2 判断是否有切换按钮
        if (maiPersonEntity.getInfo().getIsQieHuan() == 0) {
            personLayout.setVisibility(View.GONE);
        } else {
            personLayout.setVisibility(View.VISIBLE);
        }
        //4.3 设置数据
        updataUserMessage(maiPersonEntity);
        //5.设置下面的item
        if(maiPersonEntity.getInfo().getItem().size()!=0){
            for(int q=0;q<maiPersonEntity.getInfo().getItem().size();q++){
                maiPersonBottomEntityList.add(new MaiPersonTopEntity(maiPersonEntity.getInfo().getItem().get(q).getName(),maiPersonEntity.getInfo().getItem().get(q).getImg(),maiPersonEntity.getInfo().getItem().get(q).getUrl()));
            }
            // setNums receives the full list size, fixed entries included.
            maiPersonButtomAdapter.setNums(maiPersonBottomEntityList.size());
            maiPersonButtomAdapter.setList(maiPersonBottomEntityList);


        }
        //6.设置轮播图
        if (maiPersonEntity.getInfo().getAdverts().size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            // Rebuilt together so each index in imgUrls matches the same index in nums used by the
            // banner click listener.
            imgUrls = new ArrayList<>();
            titles = new ArrayList<>();
            nums = new ArrayList<>();
            for (int j = 0; j < maiPersonEntity.getInfo().getAdverts().size(); j++) {
                imgUrls.add(maiPersonEntity.getInfo().getAdverts().get(j).getUrl());
                nums.add(new BannerJumpEntity(maiPersonEntity.getInfo().getAdverts().get(j).getNum(), maiPersonEntity.getInfo().getAdverts().get(j).getUrl()));
            }

            banner.setData(imgUrls, titles);


            // Images load from getImg at each position of the captured entity, while imgUrls
            // passed to setData holds the getUrl values.
            banner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    Glide.with(MaiPersonActivity.this).load(maiPersonEntity.getInfo().getAdverts().get(position).getImg()).into((ImageView) view);
                }
            });

        }
    }

    /**
     * Writes through ShareUtils; oldVip and daili_level written here are read later by
     * toJumpStatus, the handler and selectBottom.
     */
    private void updataUserMessage(MaiPersonEntity maiPersonEntity) {
        //1.取出个人信息实体
        MaiPersonEntity.InfoBean info = maiPersonEntity.getInfo();
        share.writeXML("headImg", info.getHeadImg());
        share.writeXML("VIP", info.getVIP());
        share.writeXML("oldVip", info.getOldVIP());
        share.writeXML("daili_level", info.getDaili_level());
        share.writeXML("dailijibie", info.getDailijibie());
        share.writeXML("kf_yu", info.getKf_yu());
    }

    /**
     * Parallel to the banner positions; stays null until a reply with adverts arrives.
     */
    private List<BannerJumpEntity> nums;

    @Override
    public void Error(String str) {
        Toast("错误");
    }

    /**
     * Cases 0 to 4 follow the order of entries in creatTopData.
     */
    public void selectTop(int position) {
        switch (position) {
            case 0:
                //消费币
                startActivity(new Intent(this, HuiBiActivity.class));
                break;
            case 1:
                //盈利
                startActivity(new Intent(this, RebateActivity.class));
                break;
            case 2:
                //卡卷
                startActivity(new Intent(this, JiFenActivity.class));
                break;
            case 3:
                //消息通知
                startActivity(new Intent(this, NoticeActivity.class));
                break;
            case 4:
                //收藏
                startActivity(new Intent(this, ShouCangActivity.class));
                break;
        }

    }

    /**
     * Cases 0 to 11 follow creatButtomData; higher positions are server items handled after the
     * switch.
     */
    public void selectBottom(int position) {
        switch (position) {
            case 0:
                //销售订单
                startActivity(new Intent(this, MyOrderActivity.class));
                break;
            case 1:
                //我的商品
                startActivity(new Intent(this, MyGoodsActivity.class));
                break;
            case 2:
                //在线直播
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //6.0及以上版本需要动态申请相机权限
                    if (checkPermissionAllGranted(new String[]{Manifest.permission.CAMERA})) {
                        //表示这个权限给用户开启了
                        startActivity(new Intent(MaiPersonActivity.this, LiveActivity.class));
                    } else {
                        //表示这个权限没有给用户开启，这时候就动态的申请这个权限
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 10000);
                    }
                } else {
                    //6.0以下版本直接使用
                    startActivity(new Intent(MaiPersonActivity.this, LiveActivity.class));
                }
                break;
            case 3:
                //客服
                Intent intentkf = new Intent(MaiPersonActivity.this, KeFuQuestionActivity.class);
                // An empty oldVip counts as 0. For example, "12" gives 12 > 10, so laiYuan "4" and
                // kfSource "1" are sent; "3" sends only laiYuan "2".
                String oldVipStr = share.readXML("oldVip");
                int oldvip = 0;
                if (!oldVipStr.equals("")) {
                    oldvip = Integer.parseInt(oldVipStr);
                }
                if (oldvip > 10) {
                    intentkf.putExtra("laiYuan", "4");
                    intentkf.putExtra("kfSource", "1");
                } else {
                    intentkf.putExtra("laiYuan", "2");
                }
                startActivity(intentkf);
                break;
            case 4:
                //好友管理
                startActivity(new Intent(MaiPersonActivity.this, FriendActivity.class));
                break;
            case 5:
                //会员级别
                startActivity(new Intent(this, VipSetActivity.class));

                break;
            case 6:
                //VIP让利
                startActivity(new Intent(this, DiscountActivity.class));
                break;
            case 7:
                //业务授权
                Intent intent = new Intent(MaiPersonActivity.this, ShouQuanActivity.class);
                // flag is sent as a String here but as an int in case 9, so each target must read
                // it with the matching type.
                intent.putExtra("flag", "kc");
                startActivity(intent);
                break;
            case 8:
                //库存
                startActivity(new Intent(MaiPersonActivity.this, GoodsManagerActivity.class));
                break;
            case 9:
                //扫码配送
                Intent intentSm = new Intent(MaiPersonActivity.this, ZxingActivity.class);
                intentSm.putExtra("flag", 3);
                startActivity(intentSm);

                break;
            case 10:
                //登陆身份
                toJumpStatus();
                break;
            case 11:
                //信息屏蔽
                startActivity(new Intent(this, MessageActivity.class));
                break;

        }


        // Runs after the switch; positions 0 to 11 never reach this branch, so only appended
        // server items open their URL.
        if (position > 11) {
            //position>11都走网页跳转
            Intent intentWeb = new Intent(MaiPersonActivity.this, WebActivity.class);
            intentWeb.putExtra("url",maiPersonBottomEntityList.get(position).getUrl());
            startActivity(intentWeb);

        }

    }

    /**
     * Returns true only when every permission is granted; an empty array returns true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {  // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request made in selectBottom uses this code.
        if (requestCode == 10000) {
            // This local flag shadows the field, so the dialog's flag is untouched. It starts
            // false when grantResults is empty, as when the request is interrupted.
            boolean flag = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                }
            }
            if (flag) { //同意权限

                startActivity(new Intent(MaiPersonActivity.this, LiveActivity.class));

            } else { //拒绝权限申请
                Toast.makeText(MaiPersonActivity.this, "本功能授权相机权限才能使用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private List<PpInfo> passportList;
    private ShareUtils share;

    private PassportAdapter passportAdapter;
    private RelativeLayout person_passportRel;//身份选择的RelativeLayout
    private LinearLayout person_passportRel_lin;//放置recyclerview的容器
    private RecyclerView recycler;
    /**
     * Called by PassportAdapter with the group position. A group with more than one identity opens
     * the second-level list and records the group; otherwise the group's first identity is stored
     * and applied at once.
     */
    @Override
    public void onClick(final int position) {
        if (passportList.get(0).list.get(position).list.size() > 1) {
            //有多个身份时用listview展示供选择
            selectedPassportIndex = position;
            ppada = new PpListAdapter(MaiPersonActivity.this, passportList.get(0).list.get(position).list);
            person_passportRel_lvLin.setVisibility(View.VISIBLE);
            person_passportRel_lv.setAdapter(ppada);
            //根据position来判断当前点击的哪个父布局
            if (position == 0) {
                // The adapter is told only whether the clicked group is the first one.
                ppada.setFirst(true);
            } else {
                ppada.setFirst(false);
            }
        } else {
            //只有一个身份时直接保存并切换
            share.writeXML("userId", passportList.get(0).list.get(position).list.get(0).userId);
            share.writeXML("name", passportList.get(0).list.get(position).list.get(0).name);
            share.writeXML("headImg", passportList.get(0).list.get(position).list.get(0).headImg);
            share.writeXML("passport", passportList.get(0).list.get(position).list.get(0).passport);
            share.writeXML("kf_yu", passportList.get(0).list.get(position).list.get(0).kf_yu);
            share.writeXML("VIP", passportList.get(0).list.get(position).list.get(0).VIP + "");
            share.writeXML("token", passportList.get(0).list.get(position).list.get(0).token);
            share.writeXML("dailijibie", passportList.get(0).list.get(position).list.get(0).dailijibie + "");
            share.writeXML("oldVip", passportList.get(0).list.get(position).list.get(0).oldVip + "");

            // The panel animates out and is hidden before this activity finishes.
            Animation animation = AnimationUtils.loadAnimation(MaiPersonActivity.this, R.anim.person_passport_out_anim);
            person_passportRel.startAnimation(animation);
            person_passportRel.setVisibility(View.GONE);
            // parseInt reads the oldVip just written from the chosen identity; above 10 opens
            // NewMainActivity, otherwise MainActivity.
            int oldvip = Integer.parseInt(share.readXML("oldVip"));
            if (oldvip > 10) {
                startActivity(new Intent(MaiPersonActivity.this, NewMainActivity.class));
            } else {
                startActivity(new Intent(MaiPersonActivity.this, MainActivity.class));
            }
            // Finishing here keeps this screen from staying behind the newly started main screen.
            finish();
        }
    }
    /**
     * 上次点击的身份分组的位置
     */
    private int selectedPassportIndex;
    private PpListAdapter ppada;//身份信息的选择Adapter
    private ListView person_passportRel_lv;//身份的选择ListView
    private LinearLayout person_passportRel_lvLin;//listview的外容器

    /**
     * i indexes the identity list of the group recorded in selectedPassportIndex, the same list
     * given to ppada.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //点击了二级选择框中的某一行
        share.writeXML("userId", passportList.get(0).list.get(selectedPassportIndex).list.get(i).userId);
        share.writeXML("name", passportList.get(0).list.get(selectedPassportIndex).list.get(i).name);
        share.writeXML("headImg", passportList.get(0).list.get(selectedPassportIndex).list.get(i).headImg);
        share.writeXML("passport", passportList.get(0).list.get(selectedPassportIndex).list.get(i).passport);
        share.writeXML("kf_yu", passportList.get(0).list.get(selectedPassportIndex).list.get(i).kf_yu);
        share.writeXML("VIP", passportList.get(0).list.get(selectedPassportIndex).list.get(i).VIP + "");
        share.writeXML("token", passportList.get(0).list.get(selectedPassportIndex).list.get(i).token);
        share.writeXML("dailijibie", passportList.get(0).list.get(selectedPassportIndex).list.get(i).dailijibie + "");
        share.writeXML("oldVip", passportList.get(0).list.get(selectedPassportIndex).list.get(i).oldVip + "");
        // Uses face_level_out_anim, not the person_passport_out_anim used in onClick(int).
        Animation animation = AnimationUtils.loadAnimation(MaiPersonActivity.this, R.anim.face_level_out_anim);
        person_passportRel.startAnimation(animation);
        person_passportRel.setVisibility(View.GONE);
        int oldvip = Integer.parseInt(share.readXML("oldVip"));
        if (oldvip > 10) {
            startActivity(new Intent(MaiPersonActivity.this, NewMainActivity.class));
        } else {
            startActivity(new Intent(MaiPersonActivity.this, MainActivity.class));
        }

        // As in onClick(int), the main screen is chosen by oldVip and this activity finishes.
        finish();
    }
}
