/*
 * Builds a screen for switching the user's level and for reaching business tools. Views are bound
 * and a 'setmain' receiver is registered in initView. initList then picks which sections to show
 * from the stored oldVip value and asks the server for the current level. Every request runs as an
 * HttpThread on the application pool, and each reply returns to the single handler, which tells
 * the four request kinds apart by arg1: 1 loads the level, 2 saves it, 3 loads the home list and 4
 * saves it. The shared flag field carries the chosen level from the dialog into update() and back
 * into the handler.
 */
package activity;

import adapter.MainAdapter;
import adapter.YeWuAdapter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.PersonAdvInfo;
import bean.SetMainInfo;
import bean.SetMainLvInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.DensityUtil;
import utils.ShareUtils;

import view.MyGridView;
import view.PullList;

/**
 * 权限
 */
public class PermissionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    private RelativeLayout per_backRel;//返回
    private RelativeLayout per_message;//消息
    private RelativeLayout per_firend;//好友
    private RelativeLayout per_rebate;//折扣
    private RelativeLayout per_perREL;//权限
    private RelativeLayout per_dis;//优惠券业务
    private RelativeLayout per_goodsManager;    //商品库管理
    private RelativeLayout per_shouQuan;       //库存
    private RelativeLayout per_gongdan;//满返功能
    private RelativeLayout per_fc;//分成
    private ImageView per_yw_img;//业务上下图标
    private ImageView per_login_img;//权限上下图标
    private TextView per_perTv;//权限父标题
    private MyGridView per_yewu;  //业务
    private TextView per_main_edt;
    private PullList per_lv;//主页列表


    private MainAdapter ada;
    private LinearLayout per_yewuLin;//业务的线性布局
    private YeWuAdapter adapter;
    private ScrollView per_sc;
    private LinearLayout per_zdlLin;//在代理下的显示布局
    private LinearLayout per_zdl_sellLin;//在代理下的订单显示布局
    private LinearLayout per_zdl_ylLin;//在代理下的优惠券显示布局
    private LinearLayout per_zdl_pyLin;//在代理下的朋友显示布局

    /**
     * Level code: -1 until the server answers. It is set from the load reply or from a dialog
     * button (0 for the agent level, 4 to 7 for member tiers) and read again when the save reply
     * arrives to choose what is stored under VIP.
     */
    private int flag = -1;//权限修改的标志
    /**
     * Grid entries for the business section. getList fills them only in the oldVip-above-10
     * branch, and their order fixes the positions handled in onItemClick.
     */
    private List<PersonAdvInfo> list = new ArrayList<>();
    private boolean btnFlag = false;//商品管理的按钮标识
    private boolean edtFlag = false;//表头编辑按钮
    private ShareUtils share;
    /**
     * Last home-list reply from the server; element 0 holds the error code and the entries shown
     * while editing.
     */
    private List<SetMainInfo> lists = new ArrayList<>();
    /**
     * Entries whose order is saved. Each 'setmain' broadcast replaces them, and when they are
     * empty at save time they are taken from lists.
     */
    private List<SetMainLvInfo> mainList = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_permission);
        per_backRel = (RelativeLayout) f(R.id.per_backRel);
        per_backRel.setOnClickListener(this);
        per_message = (RelativeLayout) f(R.id.per_message);
        per_message.setOnClickListener(this);
        per_firend = (RelativeLayout) f(R.id.per_firend);
        per_firend.setOnClickListener(this);
        per_rebate = (RelativeLayout) f(R.id.per_rebate);
        per_rebate.setOnClickListener(this);
        per_perREL = (RelativeLayout) f(R.id.per_perREL);
        per_perREL.setOnClickListener(this);
        per_dis = (RelativeLayout) f(R.id.per_dis);
        per_dis.setOnClickListener(this);
        per_goodsManager = (RelativeLayout) f(R.id.per_goodsManager);
        per_goodsManager.setOnClickListener(this);
        per_shouQuan = (RelativeLayout) f(R.id.per_shouQuan);
        per_shouQuan.setOnClickListener(this);
        per_gongdan = (RelativeLayout) f(R.id.per_gongdan);
        per_gongdan.setOnClickListener(this);
        per_fc = (RelativeLayout) f(R.id.per_fc);
        per_fc.setOnClickListener(this);
        per_yw_img = (ImageView) f(R.id.per_yw_img);
        per_login_img = (ImageView) f(R.id.per_login_img);
        per_perTv = (TextView) f(R.id.per_perTv);
        per_yewu = (MyGridView) f(R.id.per_yewu);
        per_yewu.setOnItemClickListener(this);
        per_yewuLin = (LinearLayout) f(R.id.per_yewuLin);
        per_main_edt = (TextView) f(R.id.per_main_edt);
        per_main_edt.setOnClickListener(this);
        per_lv = (PullList) f(R.id.per_lv);
        per_sc = (ScrollView) f(R.id.per_sc);
        per_zdlLin= (LinearLayout) f(R.id.per_zdlLin);
        per_zdl_sellLin = (LinearLayout) f(R.id.per_zdl_sellLin);
        per_zdl_sellLin.setOnClickListener(this);
        per_zdl_ylLin = (LinearLayout) f(R.id.per_zdl_ylLin);
        per_zdl_ylLin.setOnClickListener(this);
        per_zdl_pyLin = (LinearLayout) f(R.id.per_zdl_pyLin);
        per_zdl_pyLin.setOnClickListener(this);
        share = new ShareUtils(this);
        // Only the custom 'setmain' action is received. From API 33 the receiver is marked not
        // exported, so only this app's broadcasts reach it; earlier versions instead limit senders
        // to holders of MyApplication.RECEIVER_PERMISSION.
        IntentFilter filter = new IntentFilter();
        filter.addAction("setmain");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(broad, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broad, filter, MyApplication.RECEIVER_PERMISSION, null);
        }
    }

    @Override
    protected void initList() {
        super.initList();
        // An empty oldVip leaves every section at its layout default. A value above 10, such as
        // 12, shows the full scroll view with the message, coupon, business and stock entries. A
        // value of 10 or less, such as 3, hides that view and shows only the order, coupon and
        // friend shortcuts.
        if(!share.readXML("oldVip").equals("")) {
            if (Integer.parseInt(share.readXML("oldVip")) > 10) {
                per_sc.setVisibility(View.VISIBLE);
                per_zdlLin.setVisibility(View.GONE);
                per_message.setVisibility(View.VISIBLE);//消息
                per_dis.setVisibility(View.VISIBLE);//优惠券管理
                per_yewuLin.setVisibility(View.VISIBLE);//业务管理
                per_shouQuan.setVisibility(View.VISIBLE);//库存
                getList();
                adapter = new YeWuAdapter(list, this);
                per_yewu.setAdapter(adapter);
                // A ColorDrawable of 0 is fully transparent, so tapping a grid cell draws no
                // selection highlight.
                per_yewu.setSelector(new ColorDrawable(0));
            }else {
                per_sc.setVisibility(View.GONE);
                per_zdlLin.setVisibility(View.VISIBLE);
            }
        }

        // The current level is requested in every branch; arg1 1 routes the reply to the first
        // case of the handler.
        NetStrInfo netStrInfo = new NetStrInfo();
        netStrInfo.ctx = this;
        netStrInfo.GetPramase = HttpModel.GetPramas(this);
        netStrInfo.interfaceStr = HttpModel.permissionUrl;
        netStrInfo.netFlag = 2;
        netStrInfo.arg1 = 1;
        netStrInfo.hand = hand;
        MyApplication app = (MyApplication) getApplicationContext();
        app.pool.execute(new HttpThread(netStrInfo));
    }

    /**
     * Handles each HttpThread reply. Only what 200 is acted on, and arg1 echoes the arg1 set on
     * the NetStrInfo to pick the case. Replies are untyped lists whose element 0 is a status: an
     * int 0 for request 1, and the string "0" for requests 2 and 4.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    List<Object> arrlist = new ArrayList<>();
                    arrlist = (List<Object>) msg.obj;
                    // Element 1 is the level code; codes other than 0 and 4 to 7 are stored in
                    // flag but leave the label unchanged.
                    if ((int) arrlist.get(0) == 0) {
                        flag = (int) arrlist.get(1);
                        if (flag == 0) {
                            per_perTv.setText("（当前：" + share.readXML("daili_level") + "）");//代理
                        } else if (flag == 4) {
                            per_perTv.setText("（当前：普通会员）");//会员
                        } else if (flag == 5) {
                            per_perTv.setText("（当前：专享会员）");//会员
                        } else if (flag == 6) {
                            per_perTv.setText("（当前：特享会员）");//会员
                        } else if (flag == 7) {
                            per_perTv.setText("（当前：尊享会员）");//会员
                        }
                    }

                } else if (msg.arg1 == 2) {
                    List<Object> arrlist2 = new ArrayList<>();
                    arrlist2 = (List<Object>) msg.obj;
                    // On success the stored VIP value is derived from flag, the level that was
                    // just sent. For example, pressing b5 sets flag 6, so VIP becomes "5" and the
                    // matching label is shown. Code 0 restores the saved oldVip.
                    if (((String) arrlist2.get(0)).equals("0")) {
                        if (flag == 0) {
                            String oldVip = share.readXML("oldVip");
                            share.writeXML("VIP", oldVip);
                            per_perTv.setText("（当前：" + share.readXML("daili_level") + "）");//代理
                        } else if (flag == 3) {
                            share.writeXML("VIP", "7");
                        } else if (flag == 4) {
                            share.writeXML("VIP", "0");
                            per_perTv.setText("（当前：普通会员）");//会员
                        } else if (flag == 5) {
                            share.writeXML("VIP", "4");
                            per_perTv.setText("（当前：专享会员）");//会员
                        } else if (flag == 6) {
                            share.writeXML("VIP", "5");
                            per_perTv.setText("（当前：特享会员）");//会员
                        } else if (flag == 7) {
                            share.writeXML("VIP", "6");
                            per_perTv.setText("（当前：尊享会员）");//会员
                        }
                        // Dismissing the dialog from a button does not run its cancel listener, so
                        // the arrow stays down until it is reset here after a successful save.
                        per_login_img.setImageResource(R.drawable.per_up_img);
                        Toast.makeText(PermissionActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    }

                }else if(msg.arg1 == 3){
                    // Enters edit mode: the button switches to its done text and the list shows
                    // the entries from element 0. A nonzero err leaves the screen unchanged.
                    lists = (List<SetMainInfo>) msg.obj;
                    if(lists.get(0).err == 0){
                        per_main_edt.setText("完成");
                        per_lv.setVisibility(View.VISIBLE);
                        edtFlag = true;
                        ada = new MainAdapter(lists.get(0).list,PermissionActivity.this);
                        per_lv.setAdapter(ada);
                    }

                }else if(msg.arg1 == 4){
                    List<Object> arrlist5 = new ArrayList<>();
                    arrlist5 = (List<Object>) msg.obj;
                    // Edit mode ends only after the server accepts the order. On failure edtFlag
                    // stays true, so the next press sends the save again.
                    if(((String) arrlist5.get(0)).equals("0")){
                        per_main_edt.setText("编辑");
                        per_lv.setVisibility(View.GONE);
                        edtFlag = false;
                        Toast.makeText(PermissionActivity.this,"设置成功",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(PermissionActivity.this,"设置失败",Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.per_backRel:
                finish();
                break;
            case R.id.per_message:
                startActivity(new Intent(PermissionActivity.this, MessageActivity.class));
                break;
            case R.id.per_firend:
                startActivity(new Intent(PermissionActivity.this, FriendActivity.class));
                break;
            case R.id.per_rebate:
                startActivity(new Intent(PermissionActivity.this, RebateActivity.class));
                break;
            case R.id.per_dis:
                startActivity(new Intent(PermissionActivity.this, DiscountActivity.class));
                break;
            case R.id.per_shouQuan:
                //库存
                Intent intent = new Intent(PermissionActivity.this, ShouQuanActivity.class);
                intent.putExtra("flag",  "kc");
                startActivity(intent);
                break;
            case R.id.per_goodsManager:
                //商品库管理
                if(!btnFlag){
                    per_yewu.setVisibility(View.VISIBLE);
                    per_yw_img.setImageResource(R.drawable.per_down_img);

                    if (adapter == null) {
                        adapter = new YeWuAdapter(list,this);
                        per_yewu.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();//刷新功能1
                    }
                }else {
                    per_yewu.setVisibility(View.GONE);
                    per_yw_img.setImageResource(R.drawable.per_up_img);

                }
                btnFlag=!btnFlag;

                break;
            case R.id.per_perREL:
                per_login_img.setImageResource(R.drawable.per_down_img);
                // The dialog is shown before its window gets the custom view because AlertDialog
                // installs its own content when first shown. The width is 280dp converted to
                // pixels.
                final View view = View.inflate(this, R.layout.dialog_perssion, null);
                final Dialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setLayout(DensityUtil.dip2px(this, 280), LinearLayout.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setContentView(view);

                Button b1 = (Button) view.findViewById(R.id.per_b1);
                // The agent button is labelled with the stored daili_level text, the same text the
                // handler shows for code 0.
                b1.setText(share.readXML("daili_level"));
                Button b4 = (Button) view.findViewById(R.id.per_b4);
                Button b5 = (Button) view.findViewById(R.id.per_b5);
                Button b6 = (Button) view.findViewById(R.id.per_b6);
                Button b8 = (Button) view.findViewById(R.id.per_b8);

                TextView t1 = (TextView) view.findViewById(R.id.per_t1);
                TextView t4 = (TextView) view.findViewById(R.id.per_t4);
                TextView t5 = (TextView) view.findViewById(R.id.per_t5);
                TextView t6 = (TextView) view.findViewById(R.id.per_t6);


                if(!share.readXML("oldVip").equals("")) {
                    Integer.parseInt(share.readXML("oldVip"));
                }

                // Each button stores its level code in flag before update() reads it into the
                // request: b1 sets 0, b4 sets 7, b5 sets 6, b6 sets 5 and b8 sets 4.
                b1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        flag = 0;
                        update();
                        dialog.dismiss();
                    }
                });
                b4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        flag = 7;
                        update();
                        dialog.dismiss();
                    }
                });
                b5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        flag = 6;
                        update();
                        dialog.dismiss();
                    }
                });
                b6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        flag = 5;
                        update();
                        dialog.dismiss();
                    }
                });
                b8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        flag = 4;
                        update();
                        dialog.dismiss();
                    }
                });
                // Cancelling by back or an outside touch sends nothing and only turns the arrow
                // back up.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        per_login_img.setImageResource(R.drawable.per_up_img);
                    }
                });
                break;
            case R.id.per_gongdan:
                startActivity(new Intent(PermissionActivity.this, GongaDanActivity.class));
                break;
            case R.id.per_fc:
                startActivity(new Intent(PermissionActivity.this, PercentActivity.class));
                break;
            case R.id.per_main_edt:
                // The first press loads the home list (reply case 3). Once edtFlag is true, the
                // next press saves the list instead.
                if(!edtFlag){
                    //查看主页列表
                    NetStrInfo net = new NetStrInfo();
                    net.ctx = this;
                    net.GetPramase = HttpModel.GetPramas(this);
                    net.interfaceStr = HttpModel.main_showUrl;
                    net.netFlag = 2;
                    net.arg1 = 3;
                    net.hand = hand;
                    MyApplication app1 = (MyApplication) getApplicationContext();
                    app1.pool.execute(new HttpThread(net));
                }else {
                    // When no 'setmain' broadcast has supplied a list, the server list is saved in
                    // the order it was received.
                    if(mainList == null || mainList.size()<=0){
                        mainList = lists.get(0).list;
                    }
                    // Numbering counts every entry, checked or not, so each number is the entry's
                    // position in the list starting at 1.
                    for(int i=0;i<mainList.size();i++){
                        SetMainLvInfo info = mainList.get(i);
                        info.num = i+1;
                        mainList.set(i,info);
                    }
                    // Only checked entries are sent, as bianhao:num pairs with a trailing comma.
                    // For entries with bianhao 12 checked, 7 unchecked and 3 checked, this gives
                    // {12:1,3:3,}.
                    String str = "";
                    for(int i=0;i<mainList.size();i++){
                        SetMainLvInfo info = mainList.get(i);
                        if (info.flag){
                            str += info.bianhao+":"+info.num+",";
                        }
                    }


                    if(!str.equals("")){
                        Log.e("","str"+str);
                        str = "{"+str+"}";
                        //设置主页列表
                        NetStrInfo net1 = new NetStrInfo();
                        net1.ctx = this;
                        // The braced string goes out as the str parameter, appended after the
                        // common query from GetPramas; the reply returns as case 4.
                        net1.GetPramase = HttpModel.GetPramas(this)+"&str="+str;
                        net1.interfaceStr = HttpModel.main_setUrl;
                        net1.netFlag = 2;
                        net1.arg1 = 4;
                        net1.hand = hand;
                        MyApplication app1 = (MyApplication) getApplicationContext();
                        app1.pool.execute(new HttpThread(net1));
                    }else {
                        Toast.makeText(PermissionActivity.this,"至少选择一项",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.per_zdl_sellLin:
                //订单
                startActivity(new Intent(PermissionActivity.this,SellListActivity.class));
                break;
            case R.id.per_zdl_pyLin:
                //朋友
                startActivity(new Intent(PermissionActivity.this, FriendActivity.class));
                break;
            case R.id.per_zdl_ylLin:
                //优惠券
                startActivity(new Intent(PermissionActivity.this,RebateActivity.class));
                break;
        }
    }
    /**
     * Appends seven grid entries, all flagged true, so each call adds seven more. Their order must
     * match the position checks in onItemClick.
     */
    private void getList() {

        PersonAdvInfo info = new PersonAdvInfo();
        info.flag = true;
        info.name = "商品库管理";
        info.Img = R.drawable.bus_hy_img;
        list.add(info);

        PersonAdvInfo info1 = new PersonAdvInfo();
        info1.flag = true;
        info1.name = "库存管理";
        info1.Img = R.drawable.bus_kc_img;
        list.add(info1);

        PersonAdvInfo info2 = new PersonAdvInfo();
        info2.flag = true;
        info2.name = "扫码配货";
        info2.Img = R.drawable.bus_saoma_img;
        list.add(info2);

        PersonAdvInfo info3 = new PersonAdvInfo();
        info3.flag = true;
        info3.name = "在线直播";
        info3.Img = R.drawable.per_live_img;
        list.add(info3);

        PersonAdvInfo info4 = new PersonAdvInfo();
        info4.flag = true;
        info4.name = "会员级别";
        info4.Img = R.drawable.bus_vip_img;
        list.add(info4);

        PersonAdvInfo info5 = new PersonAdvInfo();
        info5.flag = true;
        info5.name = "销售订单";
        info5.Img = R.drawable.per_sell_img;
        list.add(info5);

        PersonAdvInfo info6 = new PersonAdvInfo();
        info6.flag = true;
        info6.name = "我的商品";
        info6.Img = R.drawable.per_mygoods_img;
        list.add(info6);
    }

    /**
     * Positions follow getList: 0 goods library, 1 stock, 2 scan with flag 3, 3 live video, 4
     * member levels, 5 sales orders, 6 own goods. Position 0 opens HuoYuanActivity and position 1
     * opens GoodsManagerActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (position == 1) {
            startActivity(new Intent(PermissionActivity.this, GoodsManagerActivity.class));
        } else if(position == 0){
            startActivity(new Intent(PermissionActivity.this, HuoYuanActivity.class));
        }else if(position == 2){
            Intent intent = new Intent(PermissionActivity.this, ZxingActivity.class);
            intent.putExtra("flag", 3);
            startActivity(intent);
        }else if(position == 3){
            if (Build.VERSION.SDK_INT >= 23) { //判断手机版本大于23，开启权限提示框
                if (checkPermissionAllGranted(new String[]{Manifest.permission.CAMERA}) //判断是否有权限
                        ) {
                    //已有权限，直接进入直播
                    startActivity(new Intent(PermissionActivity.this, LiveActivity.class));
                } else { //在android6.0之后,用户授权变成运行时授权,每次必须用户主动同意才能授权
                    // Request code 10000 ties this request to the matching case in
                    // onRequestPermissionsResult, which opens the live screen once permission is
                    // granted.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 10000);
                }
            } else { //6.0之前的手机直接授权
                startActivity(new Intent(PermissionActivity.this, LiveActivity.class));
            }
        }else if(position == 4){
            startActivity(new Intent(PermissionActivity.this, VipSetActivity.class));
        }else if(position == 5){
            startActivity(new Intent(PermissionActivity.this,SellListActivity.class));
        }else if(position == 6){
            startActivity(new Intent(PermissionActivity.this,MyGoodsActivity.class));
        }
    }
    /**
     * Returns false at the first permission that is not granted; an empty array yields true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) { //循环遍历用户传进来的权限是否得到权限
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 就直接返回false
                return false;
            }
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10000:  //相机权限申请
                //grantResults数组赋值了dialog选项结果。 如果用户点击允许，赋值为grantREsult。granted,否则赋值为DENIED
                boolean granted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    granted = grantResult == PackageManager.PERMISSION_GRANTED;
                    if (!granted) {
                        break;
                    }
                }
                if (granted) {
                    startActivity(new Intent(PermissionActivity.this, LiveActivity.class));
                } else {
                    Toast.makeText(this, "本功能授权相机权限才能使用", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Sends the level held in flag to setPerUrl. The reply returns as case 2, which reads flag
     * again, so flag must not change before that reply arrives.
     */
    private void update() {
        NetStrInfo netStrInfo = new NetStrInfo();
        netStrInfo.ctx = this;
        netStrInfo.GetPramase = HttpModel.GetPramas(this) + "&flag=" + flag;
        netStrInfo.interfaceStr = HttpModel.setPerUrl;
        netStrInfo.netFlag = 2;
        netStrInfo.arg1 = 2;
        netStrInfo.hand = hand;
        MyApplication app = (MyApplication) getApplicationContext();
        app.pool.execute(new HttpThread(netStrInfo));
    }


    /**
     * Keeps the list from the latest 'setmain' broadcast, so a save sends that order rather than
     * the server's.
     */
    private BroadcastReceiver broad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                if("setmain".equals(intent.getAction())){
                    mainList = (List<SetMainLvInfo>) intent.getSerializableExtra("list");
                }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; without it the registered receiver would keep a
        // reference to the destroyed activity.
        unregisterReceiver(broad);
    }
}
