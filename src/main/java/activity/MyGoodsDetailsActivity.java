/*
 * Shows the details of one of the user's goods and lets the user change its stock, delete it, list
 * it for sale or take it off sale. Each server call is a NetStrInfo holding the shared parameters
 * from HttpModel plus goodsId. Each one is tagged with an arg1 code from 1 to 5, run on the
 * application's thread pool as an HttpThread, and given the hand field, which branches on the same
 * code when the reply arrives. A successful detail reply (code 1) replaces the list field and
 * leads to updateUI, which hides every optional row and then shows rows and button labels by the
 * goods state. onClick branches on those same button labels, so the text set in updateUI and the
 * text compared in onClick must match exactly. The listing panel keeps its own state in style,
 * startTime, endTime, keJian and btnFlag, and clearStyle resets it.
 */
package activity;

import adapter.MgdAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.MgdInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import model.HttpModel;

import thread.HttpThread;

import utils.TimeSelector;
import utils.TimeUtil;

import view.MyGridView;

/**
 * 我的商品的详细页面
 */
public class MyGoodsDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Image next to the stock value; clicking it opens the stock dialog, and updateUI shows it
     * only in states 1, 2 and 3.
     */
    private ImageView mgd_kucunImg;
    /**
     * Marker for the all-members choice; it and mgd_keJianImg swap between the same two drawables,
     * driven by the member-id text watcher and the mgd_vipLin click.
     */
    private ImageView mgd_vipImg;
    private LinearLayout mgd_shouChuLin;
    private LinearLayout mgd_styleLin;
    private LinearLayout mgd_startLin;
    private LinearLayout mgd_endLin;
    private LinearLayout mgd_kejianLin;
    private LinearLayout mgd_xiajiaLin;
    private LinearLayout mgd_shangjiaLin;
    private LinearLayout mgd_shenheLin;
    /**
     * Holds mgd_leftBtn and mgd_rightBtn; updateUI shows it in states 2 to 5, while mgd_oneBtn is
     * shown only in state 1.
     */
    private LinearLayout mgd_twoBtnLin;
    private LinearLayout mgd_vipLin;
    /**
     * Grid of the goods images, given a new MgdAdapter on every updateUI.
     */
    private MyGridView mgd_gv;
    private Button mgd_leftBtn;
    private Button mgd_rightBtn;
    /**
     * Single button used in state 1; it opens the take-off-sale confirmation dialog.
     */
    private Button mgd_oneBtn;
    private TextView mgd_title;
    private TextView mgd_value;
    private TextView mgd_state;
    private TextView mgd_reason;
    private TextView mgd_price;
    private TextView mgd_kucun;
    private TextView mgd_shouChu;
    private TextView mgd_style;
    private TextView mgd_start;
    private TextView mgd_end;
    private TextView mgd_kejian;
    private TextView mgd_xiajia;
    private TextView mgd_shangjia;
    private TextView mgd_shenhe;
    private TextView mgd_chuangjian;
    private ImageView mgd_sgImg;
    private ImageView mgd_tuanImg;
    private ImageView mgd_goodsImg;
    private RelativeLayout mgd_backRel;
    private RelativeLayout mgd_reasonRel;
    private RelativeLayout mgd_dialogRel;
    private RelativeLayout mgd_startTimeRel;
    private RelativeLayout mgd_endTimeRel;
    private RelativeLayout mgd_dialogRel_topRel;
    private ImageView mgd_keJianImg;

    /**
     * Detail reply; only element 0 is ever read. It starts empty and is replaced by every code-1
     * reply, before its err is checked.
     */
    private List<MgdInfo> list = new ArrayList<>();
    /**
     * Images handed to the grid adapter: the goods images followed by the cover image, rebuilt on
     * each updateUI.
     */
    private List<String> imgs = new ArrayList<>();
    private MgdAdapter adapter;
    /**
     * 当前显示的对话框（库存／删除／下架）
     */
    private Dialog dia;
    /**
     * Member ids typed for a listing; its text is sent as the id parameter with spaces turned into
     * underscores.
     */
    private EditText mgd_keJian_edt;
    /**
     * 商品id
     */
    private String goodsId;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 可见会员的  id
     */
    private String keJian;
    /**
     * Labels inside the listing panel that show either the picked start and end times or their
     * prompt text.
     */
    private TextView mgd_startTime;
    private TextView mgd_endTime;
    /**
     * 判断mgd_dialogRel是否已经显示
     */
    private boolean btnFlag = false;
    /**
     * 上架类型：1、2、3 分别对应 mgd_sgRel、mgd_tuanRel、mgd_goodsRel，0 为未选择
     */
    private int style = 0;
    /**
     * Category text built in updateUI, one line per category, shown in mgd_shoptype and passed as
     * the type extra to the edit screen; it is null until updateUI has run once.
     */
    private StringBuffer stringContent;
    private TextView mgd_shoptype;
    private Button mgd_sgTv;
    private Button mgd_tuanTv;
    private Button mgd_goodsTv;
    /**
     * Retail price text; its trimmed text is passed as officalPrice to the edit screen.
     */
    private TextView mgd_lingshou;
    /**
     * Row holding the retail price, hidden when officalPrice is null or exactly the text 0.00.
     */
    private LinearLayout z_Ll_lingshou;
    /**
     * Row holding the category text, hidden when the detail has no categories.
     */
    private LinearLayout z_Ll_types;


    @Override
    protected void initView() {
        // The layout is passed to create before the view lookups below, which read views out of
        // it.
        super.initView();
        create(R.layout.activity_mgd);

        mgd_backRel = (RelativeLayout) f(R.id.mgd_backRel);
        mgd_backRel.setOnClickListener(this);

        mgd_reasonRel = (RelativeLayout) f(R.id.mgd_reasonRel);
        mgd_dialogRel = (RelativeLayout) f(R.id.mgd_dialogRel);
        mgd_sgRel = (RelativeLayout) f(R.id.mgd_sgRel);
        mgd_sgRel.setOnClickListener(this);
        mgd_lingshou = (TextView) f(R.id.mgd_lingshou);

        mgd_shoptype = (TextView) f(R.id.mgd_shoptype);
        z_Ll_lingshou = (LinearLayout) f(R.id.z_ll_lingshou);
        z_Ll_types=(LinearLayout)f(R.id.z_ll_types);

        mgd_tuanRel = (RelativeLayout) f(R.id.mgd_tuanRel);
        mgd_tuanRel.setOnClickListener(this);

        mgd_goodsRel = (RelativeLayout) f(R.id.mgd_goodsRel);
        mgd_goodsRel.setOnClickListener(this);

        mgd_startTimeRel = (RelativeLayout) f(R.id.mgd_startTimeRel);
        mgd_startTimeRel.setOnClickListener(this);

        mgd_endTimeRel = (RelativeLayout) f(R.id.mgd_endTimeRel);
        mgd_endTimeRel.setOnClickListener(this);

        mgd_dialogRel_topRel = (RelativeLayout) f(R.id.mgd_dialogRel_topRel);
        mgd_dialogRel_topRel.setOnClickListener(this);

        mgd_state = (TextView) f(R.id.mgd_state);
        mgd_reason = (TextView) f(R.id.mgd_reason);
        mgd_price = (TextView) f(R.id.mgd_price);
        mgd_kucun = (TextView) f(R.id.mgd_kucun);
        mgd_shouChu = (TextView) f(R.id.mgd_shouChu);
        mgd_style = (TextView) f(R.id.mgd_style);
        mgd_start = (TextView) f(R.id.mgd_start);
        mgd_end = (TextView) f(R.id.mgd_end);
        mgd_kejian = (TextView) f(R.id.mgd_kejian);
        mgd_xiajia = (TextView) f(R.id.mgd_xiajia);
        mgd_shangjia = (TextView) f(R.id.mgd_shangjia);
        mgd_shenhe = (TextView) f(R.id.mgd_shenhe);
        mgd_chuangjian = (TextView) f(R.id.mgd_chuangjian);
        mgd_title = (TextView) f(R.id.mgd_title);
        mgd_value = (TextView) f(R.id.mgd_value);
        mgd_startTime = (TextView) f(R.id.mgd_startTime);
        mgd_endTime = (TextView) f(R.id.mgd_endTime);

        mgd_kucunImg = (ImageView) f(R.id.mgd_kucunImg);
        mgd_kucunImg.setOnClickListener(this);
        mgd_sgImg = (ImageView) f(R.id.mgd_sgImg);
        mgd_tuanImg = (ImageView) f(R.id.mgd_tuanImg);
        mgd_goodsImg = (ImageView) f(R.id.mgd_goodsImg);

        mgd_vipImg = (ImageView) f(R.id.mgd_vipImg);
        mgd_keJianImg = (ImageView) f(R.id.mgd_keJianImg);

        mgd_shouChuLin = (LinearLayout) f(R.id.mgd_shouChuLin);
        mgd_styleLin = (LinearLayout) f(R.id.mgd_styleLin);
        mgd_startLin = (LinearLayout) f(R.id.mgd_startLin);
        mgd_endLin = (LinearLayout) f(R.id.mgd_endLin);
        mgd_kejianLin = (LinearLayout) f(R.id.mgd_kejianLin);
        mgd_xiajiaLin = (LinearLayout) f(R.id.mgd_xiajiaLin);
        mgd_shangjiaLin = (LinearLayout) f(R.id.mgd_shangjiaLin);
        mgd_shenheLin = (LinearLayout) f(R.id.mgd_shenheLin);
        mgd_twoBtnLin = (LinearLayout) f(R.id.mgd_twoBtnLin);

        mgd_vipLin = (LinearLayout) f(R.id.mgd_vipLin);
        mgd_vipLin.setOnClickListener(this);

        mgd_kuncunLin = (LinearLayout) f(R.id.mgd_kuncunLin);

        mgd_gv = (MyGridView) f(R.id.mgd_gv);

        mgd_leftBtn = (Button) f(R.id.mgd_leftBtn);
        mgd_leftBtn.setOnClickListener(this);

        mgd_rightBtn = (Button) f(R.id.mgd_rightBtn);
        mgd_rightBtn.setOnClickListener(this);

        mgd_oneBtn = (Button) f(R.id.mgd_oneBtn);
        mgd_oneBtn.setOnClickListener(this);
        mgd_sgTv = (Button) f(R.id.mgd_sgTv);
        mgd_tuanTv = (Button) f(R.id.mgd_tuanTv);
        mgd_goodsTv = (Button) f(R.id.mgd_goodsTv);

        mgd_keJian_edt = (EditText) f(R.id.mgd_keJian_edt);
        // goodsId comes from the id extra; if the extra is absent it stays null, and string
        // concatenation then puts the text null into every request.
        if (getIntent() != null) {
            goodsId = getIntent().getStringExtra("id");
        }

    }

    @Override
    protected void initList() {
        super.initList();

        // The member-id field drives the two marker images: any text gives mgd_keJianImg the
        // drawable that mgd_vipImg has when the field is empty, and the reverse.
        mgd_keJian_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the exact empty string counts as empty, so text made of spaces still marks
                // the member-id choice.
                if (!s.toString().equals("")) {
                    mgd_vipImg.setImageResource(R.drawable.mg_kejian_default_bg);
                    mgd_keJianImg.setImageResource(R.drawable.camera_btn_bg);
                } else {
                    mgd_vipImg.setImageResource(R.drawable.camera_btn_bg);
                    mgd_keJianImg.setImageResource(R.drawable.mg_kejian_default_bg);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing btnFlag makes the next right-button click in state 2 open the panel instead of
        // submitting; the reload also refreshes the page after returning from the edit screen.
        btnFlag = false;
        update();
    }

    /**
     * Requests the detail for goodsId under code 1; the reply reaches handleMessage, which calls
     * updateUI only when the first item's err is 0. Called from onResume and after each successful
     * stock change, listing or delisting.
     */
    private void update() {
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this)
                + "&goodsId=" + goodsId;
        info.hand = hand;
        info.interfaceStr = HttpModel.myGoods_detailsUrl;
        info.netFlag = 2;
        MyApplication my = (MyApplication) getApplicationContext();
        // The request runs on the pool held by MyApplication, so this method returns before any
        // reply arrives.
        my.pool.execute(new HttpThread(info));
    }


    /**
     * Receives the replies of all five request codes, and only msg.what 200 is handled. For codes
     * 2 to 5 msg.obj is a string list that must hold at least one item: a first item of 0 means
     * success, anything else shows a failure toast.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    // The list is replaced before err is checked, so a failed reply still becomes
                    // the data that later clicks read.
                    list = (List<MgdInfo>) msg.obj;
                    if (list.get(0).err == 0) {
                        updateUI();
                    }
                } else if (msg.arg1 == 2) {
                    List<String> info = (List<String>) msg.obj;
                    if (info.get(0).equals("0")) {
                        // dia is whichever dialog was created last, here the stock dialog that
                        // sent this request; it stays open on failure so the user can retry.
                        dia.dismiss();
                        Toast.makeText(MyGoodsDetailsActivity.this, "库存修改成功", Toast.LENGTH_SHORT).show();
                        // goodsId is kept bare, so stripping braces before update() sends it
                        // changes nothing.
                        goodsId = goodsId.replace("{", "");
                        goodsId = goodsId.replace("}", "");
                        update();
                    } else {
                        Toast.makeText(MyGoodsDetailsActivity.this, "库存修改失败", Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.arg1 == 3) {
                    List<String> info = (List<String>) msg.obj;
                    if (info.get(0).equals("0")) {
                        dia.dismiss();
                        Toast.makeText(MyGoodsDetailsActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        // After a successful delete the page closes, since there is no goods left
                        // to show.
                        finish();
                    } else {
                        Toast.makeText(MyGoodsDetailsActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.arg1 == 4) {
                    List<String> info = (List<String>) msg.obj;
                    if (info.get(0).equals("0")) {
                        // On success the panel is hidden, update() reloads with the bare id, and
                        // then the type, times and member ids are cleared.
                        Animation animOut = AnimationUtils.loadAnimation(MyGoodsDetailsActivity.this, R.anim.face_level_out_anim);
                        mgd_dialogRel.startAnimation(animOut);
                        mgd_dialogRel.setVisibility(View.GONE);
                        Toast.makeText(MyGoodsDetailsActivity.this, "上架成功", Toast.LENGTH_SHORT).show();
                        goodsId = goodsId.replace("{", "");
                        goodsId = goodsId.replace("}", "");
                        update();
                        clearStyle();
                        // With btnFlag false the next right-button click opens the panel rather
                        // than submitting.
                        btnFlag = false;
                    }else{
                        Toast.makeText(MyGoodsDetailsActivity.this,"上架失败",Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.arg1 == 5) {
                    List<String> info = (List<String>) msg.obj;
                    if (info.get(0).equals("0")) {
                        // dia is the take-off-sale confirmation here; after it closes, the reload
                        // shows the new state.
                        dia.dismiss();
                        Toast.makeText(MyGoodsDetailsActivity.this, "下架成功", Toast.LENGTH_SHORT).show();
                        goodsId = goodsId.replace("{", "");
                        goodsId = goodsId.replace("}", "");
                        update();
                    }else{
                        Toast.makeText(MyGoodsDetailsActivity.this,"下架失败",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Branches on the clicked view's id; every listener set in initView points to this method.
        switch (view.getId()) {
            case R.id.mgd_backRel:
                finish();
                break;
            case R.id.mgd_kucunImg:
                // Stock dialog: prefilled with the current total, and OK sends the typed number
                // under code 2.
                View kcView = View.inflate(this, R.layout.dialog_kucun, null);
                dia = new AlertDialog.Builder(this).create();
                dia.show();
                // setContentView is called after show(), on the window of the dialog that is
                // already showing.
                dia.getWindow().setContentView(kcView); // 为确认框设置内容,
                // Clearing these two window flags lets the EditText inside the custom content take
                // focus and bring up the keyboard.
                dia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dia.getWindow().setSoftInputMode(6);
                // Touching outside closes the dialog without sending anything.
                dia.setCanceledOnTouchOutside(true);
                Button okBtn = (Button) kcView.findViewById(R.id.dkc_ok);
                Button cancelBtn = (Button) kcView.findViewById(R.id.dkc_cancel);
                final EditText dkc_edit = (EditText) kcView.findViewById(R.id.dkc_edit);
                // Needs list.get(0) to exist; the image that opens this dialog is hidden by
                // updateUI in states 4 and 5.
                dkc_edit.setText(list.get(0).total);
                dkc_edit.setFocusable(true);
                dkc_edit.setFocusableInTouchMode(true);
                dkc_edit.requestFocus();

                // The keyboard is requested 200 ms later on the timer's thread, after the dialog
                // is shown and the field focused; the task cancels its own timer after its one
                // run.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) dkc_edit.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(dkc_edit, 0);
                        timer.cancel();
                    }

                }, 200);
                // Each OK press sends a new request; the dialog stays open until the handler sees
                // success.
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String num = dkc_edit.getText().toString();
                        // Only an empty entry is refused; anything else is sent as typed, so 25
                        // becomes num=25.
                        if (!num.equals("")) {
                            NetStrInfo info = new NetStrInfo();
                            info.arg1 = 2;
                            info.ctx = MyGoodsDetailsActivity.this;
                            info.GetPramase = HttpModel.GetPramas(MyGoodsDetailsActivity.this)
                                    + "&num=" + num
                                    + "&goodsId=" + goodsId;
                            info.hand = hand;
                            info.interfaceStr = HttpModel.myGoods_kuCunUrl;
                            info.netFlag = 2;
                            MyApplication my = (MyApplication) getApplicationContext();
                            my.pool.execute(new HttpThread(info));
                        } else {
                            Toast.makeText(MyGoodsDetailsActivity.this, "请填写完整信息", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Cancel only closes the dialog; nothing is sent.
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dia.dismiss();
                    }
                });
                break;
            // Picks visible to all members: clears keJian and the typed ids, and clearing the text
            // also makes the watcher set these same two drawables.
            case R.id.mgd_vipLin:
                mgd_vipImg.setImageResource(R.drawable.camera_btn_bg);
                mgd_keJianImg.setImageResource(R.drawable.mg_kejian_default_bg);
                keJian = "";
                mgd_keJian_edt.setText("");
                mgd_keJian_edt.clearFocus();
                break;
            case R.id.mgd_leftBtn:
                //删除 或 重新编辑上传
                String leftStr = mgd_leftBtn.getText().toString();
                if (leftStr.equals("删除")) {
                    View inflate = View.inflate(this, R.layout.dialog_mgd_del, null);
                    dia = new AlertDialog.Builder(this).create();
                    dia.show();
                    dia.getWindow().setContentView(inflate); // 为确认框设置内容,
                    dia.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dia.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    dia.setCanceledOnTouchOutside(true);
                    Button dx_ok = (Button) inflate.findViewById(R.id.dx_ok);
                    Button dx_cancel = (Button) inflate.findViewById(R.id.dx_cancel);
                    // OK sends the delete under code 3 with the bare goodsId; on success the
                    // handler closes this page.
                    dx_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            NetStrInfo info = new NetStrInfo();
                            info.arg1 = 3;
                            info.ctx = MyGoodsDetailsActivity.this;
                            info.GetPramase = HttpModel.GetPramas(MyGoodsDetailsActivity.this)
                                    + "&goodsId=" + goodsId;
                            info.hand = hand;
                            info.interfaceStr = HttpModel.myGoodsDetail_delUrl;
                            info.netFlag = 2;
                            MyApplication my = (MyApplication) getApplicationContext();
                            my.pool.execute(new HttpThread(info));
                        }
                    });
                    dx_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dia.dismiss();
                        }
                    });
                } else if (leftStr.equals("重新编辑上传")) {
                    // Opens the edit screen with flag 1 and the loaded detail: images, title,
                    // value, price, total, id, category values, the built category text, cover,
                    // video and retail price, plus selectDate in the bundle.
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(this, MyGoodsEdtActivity.class);
                    intent.putExtra("flag", 1);
                    // The cast throws ClassCastException if the detail's imgs list is not an
                    // ArrayList.
                    intent.putExtra("list", (ArrayList<String>) list.get(0).imgs);
                    intent.putExtra("title", list.get(0).title);
                    intent.putExtra("value", list.get(0).value);
                    intent.putExtra("price", list.get(0).price);
                    intent.putExtra("total", list.get(0).total);
                    intent.putExtra("goodsId", goodsId);
                    intent.putExtra("categoryValue", list.get(0).categoryValue);
                    // stringContent is null until updateUI has run once, so this branch needs a
                    // loaded detail.
                    intent.putExtra("type", stringContent.toString());
                    intent.putExtra("coverImg", list.get(0).coverImg);
                    intent.putExtra("videoUrl", list.get(0).videoUrl);
                    intent.putExtra("officalPrice", mgd_lingshou.getText().toString().trim());
                    // selectDate is declared as an ArrayList, so it can be put into the bundle as
                    // a Serializable.
                    bundle.putSerializable("category", (Serializable) selectDate);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.mgd_rightBtn:
                //重新编辑上传 或 上架
                String rightStr = mgd_rightBtn.getText().toString();
                if (rightStr.equals("重新编辑上传")) {
                    // Builds the same extras as the edit branch of the left button.
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(this, MyGoodsEdtActivity.class);
                    intent.putExtra("flag", 1);
                    intent.putExtra("list", (ArrayList<String>) list.get(0).imgs);
                    intent.putExtra("title", list.get(0).title);
                    intent.putExtra("value", list.get(0).value);
                    intent.putExtra("price", list.get(0).price);
                    intent.putExtra("total", list.get(0).total);
                    intent.putExtra("goodsId", goodsId);
                    intent.putExtra("categoryValue", list.get(0).categoryValue);
                    intent.putExtra("type", stringContent.toString());
                    intent.putExtra("coverImg", list.get(0).coverImg);
                    intent.putExtra("videoUrl", list.get(0).videoUrl);
                    intent.putExtra("officalPrice", mgd_lingshou.getText().toString().trim());
                    bundle.putSerializable("category", (Serializable) selectDate);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // Two-click flow: the first click slides the listing panel in and sets
                    // btnFlag, and the next click submits what the panel holds.
                    if (!btnFlag) {
                        Animation animIn = AnimationUtils.loadAnimation(this, R.anim.gg_in_anim);
                        mgd_dialogRel.startAnimation(animIn);
                        mgd_dialogRel.setVisibility(View.VISIBLE);
                        btnFlag = true;
                    } else {
                        //进行上架
                        if (style != 0) {
                            // Type 3 hides the time rows and clears both times, so the request
                            // carries empty startTime and endTime and no time check is made.
                            if (style == 3) {
                                keJian = mgd_keJian_edt.getText().toString();
                                // Spaces between member ids become underscores, so 12 34 is sent
                                // as 12_34; an empty field sends an empty id, which updateUI later
                                // shows as visible to all members.
                                keJian = keJian.replace(" ", "_");
                                // The id is sent as {id} for this request; goodsId itself
                                // stays bare.
                                String bracedId = "{" + goodsId + "}";
                                NetStrInfo info = new NetStrInfo();
                                info.arg1 = 4;
                                info.ctx = this;
                                // Example: goodsId 42 with type 3 adds
                                // goodsId={42}&style=3&startTime=&endTime=&id= after the shared
                                // parameters.
                                info.GetPramase = HttpModel.GetPramas(this)
                                        + "&goodsId=" + bracedId
                                        + "&style=" + style
                                        + "&startTime=" + startTime
                                        + "&endTime=" + endTime
                                        + "&id=" + keJian;
                                info.hand = hand;
                                info.interfaceStr = HttpModel.myGoods_shangJiaUrl;
                                info.netFlag = 2;
                                MyApplication my = (MyApplication) getApplicationContext();
                                my.pool.execute(new HttpThread(info));
                            } else {
                                // Types 1 and 2 need both times; each picker stores its time with
                                // the space turned into an underscore.
                                if (startTime.equals("") || endTime.equals("")) {
                                    Toast.makeText(this, "请选择开始／结束时间", Toast.LENGTH_SHORT).show();
                                } else {
                                    keJian = mgd_keJian_edt.getText().toString();
                                    keJian = keJian.replace(" ", "_");
                                    String bracedId = "{" + goodsId + "}";
                                    NetStrInfo info = new NetStrInfo();
                                    info.arg1 = 4;
                                    info.ctx = this;
                                    info.GetPramase = HttpModel.GetPramas(this)
                                            + "&goodsId=" + bracedId
                                            + "&style=" + style
                                            + "&startTime=" + startTime
                                            + "&endTime=" + endTime
                                            + "&id=" + keJian;
                                    info.hand = hand;
                                    info.interfaceStr = HttpModel.myGoods_shangJiaUrl;
                                    info.netFlag = 2;
                                    MyApplication my = (MyApplication) getApplicationContext();
                                    my.pool.execute(new HttpThread(info));
                                }
                            }
                        } else {
                            Toast.makeText(this, "请选择一种类型", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            // Take-off-sale confirmation; OK sends code 5 with the id wrapped in braces, so
            // goodsId 42 goes out as {42}.
            case R.id.mgd_oneBtn:
                View viewOne = View.inflate(this, R.layout.dialog_xiajia, null);
                dia = new AlertDialog.Builder(this).create();
                dia.show();
                dia.getWindow().setContentView(viewOne); // 为确认框设置内容,
                // The transparent window background leaves only the inflated layout's own
                // background visible.
                dia.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dia.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                dia.setCanceledOnTouchOutside(true);
                Button dx_ok = (Button) viewOne.findViewById(R.id.dx_ok);
                Button dx_cancel = (Button) viewOne.findViewById(R.id.dx_cancel);
                dx_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        NetStrInfo info = new NetStrInfo();
                        info.arg1 = 5;
                        info.ctx = MyGoodsDetailsActivity.this;
                        info.GetPramase = HttpModel.GetPramas(MyGoodsDetailsActivity.this)
                                + "&goodsId={" + goodsId + "}";
                        info.hand = hand;
                        info.interfaceStr = HttpModel.myGoods_xiaJiaUrl;
                        info.netFlag = 2;
                        MyApplication my = (MyApplication) getApplicationContext();
                        my.pool.execute(new HttpThread(info));
                    }
                });
                dx_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dia.dismiss();
                    }
                });

                break;
            // Tapping the top area closes the listing panel and drops the picked type, times and
            // member ids, so reopening starts from nothing.
            case R.id.mgd_dialogRel_topRel:
                Animation animOut = AnimationUtils.loadAnimation(this, R.anim.face_level_out_anim);
                mgd_dialogRel.startAnimation(animOut);
                mgd_dialogRel.setVisibility(View.GONE);
                btnFlag = false;
                clearStyle();
                break;
            // Type 1 marks this option and unmarks the other two, shows the time rows and clears
            // any earlier times, so a new pair must be picked.
            case R.id.mgd_sgRel:
                style = 1;
                mgd_sgTv.setTextColor(getResources().getColor(R.color.mp_bg));
                mgd_sgTv.setBackgroundResource(R.drawable.bs_huo_bg1);
                mgd_sgImg.setVisibility(View.VISIBLE);
                mgd_tuanTv.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
                mgd_tuanTv.setBackgroundResource(R.drawable.mg_shamgjia_style_default_bg);
                mgd_tuanImg.setVisibility(View.GONE);
                mgd_goodsTv.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
                mgd_goodsTv.setBackgroundResource(R.drawable.mg_shamgjia_style_default_bg);
                mgd_goodsImg.setVisibility(View.GONE);

                mgd_startTimeRel.setVisibility(View.VISIBLE);
                mgd_endTimeRel.setVisibility(View.VISIBLE);
                startTime = "";
                endTime = "";
                mgd_startTime.setText("请选择开始时间");
                mgd_endTime.setText("请选择结束时间");
                break;
            // Type 2 does the same with the second option marked.
            case R.id.mgd_tuanRel:
                style = 2;
                mgd_sgTv.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
                mgd_sgTv.setBackgroundResource(R.drawable.mg_shamgjia_style_default_bg);
                mgd_sgImg.setVisibility(View.GONE);
                mgd_tuanTv.setTextColor(getResources().getColor(R.color.mp_bg));
                mgd_tuanTv.setBackgroundResource(R.drawable.bs_huo_bg1);
                mgd_tuanImg.setVisibility(View.VISIBLE);
                mgd_goodsTv.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
                mgd_goodsTv.setBackgroundResource(R.drawable.mg_shamgjia_style_default_bg);
                mgd_goodsImg.setVisibility(View.GONE);

                mgd_startTimeRel.setVisibility(View.VISIBLE);
                mgd_endTimeRel.setVisibility(View.VISIBLE);
                startTime = "";
                endTime = "";
                mgd_startTime.setText("请选择开始时间");
                mgd_endTime.setText("请选择结束时间");
                break;
            // Type 3 marks the third option and hides the time rows; the times are still cleared,
            // so none are sent.
            case R.id.mgd_goodsRel:
                mgd_sgTv.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
                mgd_sgTv.setBackgroundResource(R.drawable.mg_shamgjia_style_default_bg);
                mgd_sgImg.setVisibility(View.GONE);
                mgd_tuanTv.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
                mgd_tuanTv.setBackgroundResource(R.drawable.mg_shamgjia_style_default_bg);
                mgd_tuanImg.setVisibility(View.GONE);
                mgd_goodsTv.setTextColor(getResources().getColor(R.color.mp_bg));
                mgd_goodsTv.setBackgroundResource(R.drawable.bs_huo_bg1);
                mgd_goodsImg.setVisibility(View.VISIBLE);

                style = 3;
                mgd_startTimeRel.setVisibility(View.GONE);
                mgd_endTimeRel.setVisibility(View.GONE);
                startTime = "";
                endTime = "";
                mgd_startTime.setText("请选择开始时间");
                mgd_endTime.setText("请选择结束时间");
                break;
            case R.id.mgd_startTimeRel:
                TimeSelector timeSelector1 = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        mgd_startTime.setText(time);
                        // The label keeps the picked text as shown, while startTime stores it with
                        // the space between date and time replaced by an underscore, so the value
                        // holds no space when added to the query string.
                        startTime = time.replace(" ", "_");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        try {
                            long ltime = sdf.parse(time).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, getNowTime(), "2020-12-31 23:59:59");
                timeSelector1.show();
                mgd_startTimeRel.clearFocus();
                break;
            case R.id.mgd_endTimeRel:
                TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        mgd_endTime.setText(time);
                        // Same handling as the start picker, stored in endTime.
                        endTime = time.replace(" ", "_");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        try {
                            long ltime = sdf.parse(time).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, getNowTime(), "2020-12-31 23:59:59");
                timeSelector.show();
                mgd_endTimeRel.clearFocus();
                break;
        }
    }

    /**
     * Returns the listing panel to its unpicked state: all three options unmarked, prompt texts
     * restored, style 0, and empty times and member ids. Called when the panel is dismissed and
     * after a successful listing.
     */
    private void clearStyle() {
        mgd_sgTv.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
        mgd_sgTv.setBackgroundResource(R.drawable.mg_shamgjia_style_default_bg);
        mgd_sgImg.setVisibility(View.GONE);
        mgd_tuanTv.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
        mgd_tuanTv.setBackgroundResource(R.drawable.mg_shamgjia_style_default_bg);
        mgd_tuanImg.setVisibility(View.GONE);
        mgd_goodsTv.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
        mgd_goodsTv.setBackgroundResource(R.drawable.mg_shamgjia_style_default_bg);
        mgd_goodsImg.setVisibility(View.GONE);

        mgd_endTime.setText("请选择结束时间");
        mgd_startTime.setText("请选择开始时间");
        style = 0;
        startTime = "";
        endTime = "";
        keJian = "";
        mgd_keJian_edt.setText("");
        mgd_keJian_edt.clearFocus();
    }

    /**
     * Rebuilds the page from list.get(0). It first hides every optional row, the stock image and
     * both button groups, then lets each state turn on only its own rows and set the labels that
     * onClick compares.
     */
    private void updateUI() {
        mgd_reasonRel.setVisibility(View.GONE);
        mgd_shouChuLin.setVisibility(View.GONE);
        mgd_styleLin.setVisibility(View.GONE);
        mgd_startLin.setVisibility(View.GONE);
        mgd_endLin.setVisibility(View.GONE);
        mgd_kejianLin.setVisibility(View.GONE);
        mgd_xiajiaLin.setVisibility(View.GONE);
        mgd_shangjiaLin.setVisibility(View.GONE);
        mgd_shenheLin.setVisibility(View.GONE);
        mgd_kucunImg.setVisibility(View.GONE);
        mgd_oneBtn.setVisibility(View.GONE);
        mgd_twoBtnLin.setVisibility(View.GONE);
        // The retail row is hidden only for null or the exact text 0.00; a value such as 0 or 0.0
        // is still shown.
        if (list.get(0).officalPrice == null || list.get(0).officalPrice.equals("0.00")) {
            z_Ll_lingshou.setVisibility(View.GONE);
        } else {
            z_Ll_lingshou.setVisibility(View.VISIBLE);
            mgd_lingshou.setText(list.get(0).officalPrice);
        }
        stringContent = new StringBuffer();
        if (list.get(0).category == null || list.get(0).category.size() == 0) {
            z_Ll_types.setVisibility(View.GONE);
        } else {
            selectDate.clear();
            List<List<String>> category = list.get(0).category;
            // Each inner list is one category: its first item plus two spaces, the middle items
            // with no separator, and its last item plus one space, which is also added to
            // selectDate. Example: [Color, Red, Blue] gives "Color  RedBlue " and adds Blue; a
            // one-item list adds only its name and nothing to selectDate.
            for (int j = 0; j < category.size(); j++) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < category.get(j).size(); i++) {
                    if (i == 0) {
                        buffer.append(category.get(j).get(i) + "  ");
                    } else if (i == category.get(j).size() - 1) {
                        buffer.append(category.get(j).get(i) + " ");
                        selectDate.add(category.get(j).get(i));
                    } else {
                        buffer.append("" + category.get(j).get(i));
                    }
                }
                stringContent.append(buffer.toString() + "\n");
            }
            mgd_shoptype.setText(stringContent.toString());
        }

        // States: 1 on sale, 2 waiting to be listed, 3 waiting for review, 4 rejected, 5 taken off
        // sale; any other value leaves the state text empty and every optional row hidden.
        String stateStr = "";
        if (list.get(0).state == 1) {
            stateStr = "出售中";
            // The sold-count row is shown only when the count is neither null nor the text 0.
            if (list.get(0).num_shouChu == null || list.get(0).num_shouChu.equals("0"))
                mgd_shouChuLin.setVisibility(View.GONE);
            else mgd_shouChuLin.setVisibility(View.VISIBLE);
            mgd_styleLin.setVisibility(View.VISIBLE);
            // The start and end rows are shown or hidden together, keyed on startTime alone.
            if (list.get(0).startTime == null || list.get(0).startTime.equals("")) {
                mgd_startLin.setVisibility(View.GONE);
                mgd_endLin.setVisibility(View.GONE);
            } else {
                mgd_startLin.setVisibility(View.VISIBLE);
                mgd_endLin.setVisibility(View.VISIBLE);
            }
            mgd_shangjiaLin.setVisibility(View.VISIBLE);
            mgd_shenheLin.setVisibility(View.VISIBLE);
            mgd_kucunImg.setVisibility(View.VISIBLE);
            mgd_oneBtn.setVisibility(View.VISIBLE);
            mgd_kejianLin.setVisibility(View.VISIBLE);

            mgd_shouChu.setText(list.get(0).num_shouChu);
            mgd_style.setText(list.get(0).from);
            mgd_start.setText(list.get(0).startTime);
            mgd_end.setText(list.get(0).endTime);
            // An empty keJianId is shown as visible to all members, otherwise as visible only to
            // those ids.
            if (list.get(0).keJianId.equals(""))
                mgd_kejian.setText("我的所有会员可见");
            else
                mgd_kejian.setText("仅" + list.get(0).keJianId + "可见");

            mgd_shangjia.setText(list.get(0).shangJiaTime);
            mgd_shenhe.setText(list.get(0).shenHeTime);

        } else if (list.get(0).state == 2) {
            stateStr = "待上架";
            mgd_kucunImg.setVisibility(View.VISIBLE);
            mgd_shenheLin.setVisibility(View.VISIBLE);
            mgd_twoBtnLin.setVisibility(View.VISIBLE);
            mgd_shenhe.setText(list.get(0).shenHeTime);
            // State 2: the left button edits and resubmits, the right one opens the listing panel.
            mgd_leftBtn.setText("重新编辑上传");
            mgd_rightBtn.setText("上架");

        } else if (list.get(0).state == 3) {
            stateStr = "待审核";
            mgd_kucunImg.setVisibility(View.VISIBLE);
            mgd_twoBtnLin.setVisibility(View.VISIBLE);
            // States 3 and 4: the left button deletes, the right one edits and resubmits.
            mgd_leftBtn.setText("删除");
            mgd_rightBtn.setText("重新编辑上传");
        } else if (list.get(0).state == 4) {
            stateStr = "被拒审";
            mgd_reasonRel.setVisibility(View.VISIBLE);
            mgd_shenheLin.setVisibility(View.VISIBLE);
            mgd_twoBtnLin.setVisibility(View.VISIBLE);
            mgd_reason.setText("原因：" + list.get(0).reason);
            mgd_shenhe.setText(list.get(0).shenHeTime);
            mgd_leftBtn.setText("删除");
            mgd_rightBtn.setText("重新编辑上传");
        } else if (list.get(0).state == 5) {
            stateStr = "已下架";
            // State 5 shows the same rows as state 1 plus the takedown time, with the two-button
            // group but without the stock image or the single button.
            if (list.get(0).num_shouChu == null || list.get(0).num_shouChu.equals("0"))
                mgd_shouChuLin.setVisibility(View.GONE);
            else mgd_shouChuLin.setVisibility(View.VISIBLE);
            mgd_styleLin.setVisibility(View.VISIBLE);
            if (list.get(0).startTime == null || list.get(0).startTime.equals("")) {
                mgd_startLin.setVisibility(View.GONE);
                mgd_endLin.setVisibility(View.GONE);
            } else {
                mgd_startLin.setVisibility(View.VISIBLE);
                mgd_endLin.setVisibility(View.VISIBLE);
            }
            mgd_kejianLin.setVisibility(View.VISIBLE);
            mgd_xiajiaLin.setVisibility(View.VISIBLE);
            mgd_shangjiaLin.setVisibility(View.VISIBLE);
            mgd_shenheLin.setVisibility(View.VISIBLE);
            mgd_twoBtnLin.setVisibility(View.VISIBLE);

            mgd_shouChu.setText(list.get(0).num_shouChu);
            mgd_style.setText(list.get(0).from);
            mgd_start.setText(list.get(0).startTime);
            mgd_end.setText(list.get(0).endTime);
            if (list.get(0).keJianId.equals(""))
                mgd_kejian.setText("我的所有会员可见");
            else
                mgd_kejian.setText("仅" + list.get(0).keJianId + "可见");

            mgd_xiajia.setText(list.get(0).xiaJiaTime);
            mgd_shangjia.setText(list.get(0).shangJiaTime);
            mgd_shenhe.setText(list.get(0).shenHeTime);
        }
        mgd_state.setText(stateStr);
        mgd_price.setText("¥" + list.get(0).price);
        mgd_kucun.setText(list.get(0).total);
        mgd_chuangjian.setText(list.get(0).chuangJianTime);

        // imgs is emptied and refilled so that repeated reloads do not stack images; the cover
        // goes last unless it equals the empty string, so three images and a cover give four
        // entries.
        imgs.clear();
        imgs.addAll(list.get(0).imgs);
        if (!"".equals(list.get(0).coverImg)) {
            imgs.add(list.get(0).coverImg);
        }
        // A new adapter is built on every reload, with the video URL and cover passed alongside
        // the image list.
        adapter = new MgdAdapter(imgs, this, list.get(0).videoUrl, list.get(0).coverImg);
        mgd_gv.setAdapter(adapter);

        mgd_title.setText(list.get(0).title);
        mgd_value.setText(list.get(0).value);
    }

    /**
     * Supplies the current year, month, day, hour and minutes for getNowTime.
     */
    private TimeUtil time = new TimeUtil();
    /**
     * 重新编辑上传  的时候 传递的各分类已选值
     */
    private List<String> selectDate = new ArrayList();
    /**
     * Option areas for listing types 1, 2 and 3; their clicks set style.
     */
    private RelativeLayout mgd_sgRel;
    private RelativeLayout mgd_tuanRel;
    private RelativeLayout mgd_goodsRel;
    private LinearLayout mgd_kuncunLin;

    /**
     * Builds the current time as year-month-day hour:minutes, padding each one-digit part with a
     * zero: month 3, day 7, hour 9 and minutes 5 become 03, 07, 09 and 05, joined as year-03-07
     * 09:05. The year is used as returned.
     */
    private String getNowTime() {
        String year = time.getYear();
        String month = time.getMonth();
        String day = time.getDay();
        String hour = "" + time.getHour();
        String minutes = "" + time.getMinutes();
        if (month.length() < 2) {
            month = "0" + month;
        }
        if (day.length() < 2) {
            day = "0" + day;
        }
        if (hour.length() < 2) {
            hour = "0" + hour;
        }
        if (minutes.length() < 2) {
            minutes = "0" + minutes;
        }
        return year + "-" + month + "-" + day + " " + hour + ":" + minutes;
    }
}
