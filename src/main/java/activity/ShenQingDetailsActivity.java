/*
 * Shows one seller-side after-sales request, loaded by the id passed in the launching intent, and
 * lets the seller refund, send a return address or reject it. Every server call builds a
 * NetStrInfo, runs it as an HttpThread on MyApplication.pool and names hand as the reply target.
 * The arg1 set on each request (1 detail, 2 refund, 3 addresses, 4 send address, 5 reject) matches
 * a branch in hand.handleMessage. The detail reply fills list, and update() redraws the page and
 * relabels the buttons; onClick then reads those labels back to pick an action. After each
 * successful action, updateUI() fetches the detail again so the page is redrawn from fresh data. A
 * rejection with photos first compresses them on a worker thread, and then handler posts the
 * request.
 */
package activity;

import adapter.GridImgAdapter;
import adapter.SqdAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.SellAddressInfo;
import bean.SqdInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;
import utils.TimeUtil;

import view.DownTimerView;
import view.MyGridView;
import view.PullList;

/**
 * 申请详情页面
 */
public class ShenQingDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * State passed in the launching intent, 0 when absent. It is separate from the detail's own
     * state and is read only at the end of update(), where the value 5 hides the countdown row.
     */
    private int state;
    /**
     * Request id from the intent. It is appended as &id= to the detail, refund and address-sending
     * queries, and it is placed second in the rejection form list.
     */
    private String id;
    private RelativeLayout sqd_backRel, sqd_goodsRel, sqd_lvRel;
    private TextView sqd_title, sqd_btn1, sqd_btn2, sqd_kdName_tv, sqd_kdNum_tv;
    private TextView sqd_goodsRel_price, sqd_goodsRel_num;
    private ImageView sqd_img;
    private TextView sqd_style_tv, sqd_reason_tv, sqd_num_tv, sqd_money_tv, sqd_time_tv, sqd_state, sqd_shouHuo_tv, sqd_shouHuo_line;
    private Button sqd_od;
    private MyGridView sqd_reason_gv;
    private PullList sqd_lv;
    private LinearLayout sqd_bottomLin, sqd_timeLin;
    private TextView sqd_kdName_line, sqd_kdNum_line;
    private TextView sqd_orderId_tv;
    /**
     * Return addresses from the last address reply. Only element 0 is used, both for the dialog
     * text and for the edit screen's extras.
     */
    private List<SellAddressInfo> address = new ArrayList<>();
    private DownTimerView sqd_time;
    /**
     * Converts the detail's endTime into the digit string that update() splits into days, hours
     * and minutes.
     */
    private TimeUtil time;
    /**
     * Set by update() from the detail: 1 or 2 while the detail state is 1, and 3 in states 4 and
     * 5. It is sent as the fourth value of the rejection form and keeps its previous value in any
     * other state.
     */
    private int style;
    private TextView sqd_state_text;
    /**
     * Shared by the refund confirmation, return-address and picture-upload dialogs. Each new
     * dialog overwrites the field, so the refund and address replies dismiss whichever of these
     * was created last.
     */
    private Dialog dialog;
    /**
     * Holds only the rejection dialog. It stays open during the upload and is dismissed by the
     * arg1 5 reply on success.
     */
    private Dialog dia;
    /**
     * Cache-file paths of the compressed pictures. The upload thread rebuilds this list, and it is
     * passed to the rejection request as bitList.
     */
    private List<String> bits = new ArrayList<>();
    /**
     * Detail reply from the server. Every reader uses only element 0, so the click handlers and
     * update() need the arg1 1 reply to have arrived first.
     */
    private List<SqdInfo> list = new ArrayList<>();
    private ShareUtils share;
    private MyGridView dialog_nsq_gv;
    /**
     * Local paths of all pictures chosen for a rejection. The list only grows, so pictures picked
     * in an earlier opening of the rejection dialog still count toward the limit of five and are
     * still uploaded.
     */
    private List<String> pic = new ArrayList<>();
    /**
     * Positional form values for the rejection request, rebuilt on each submit. The plain path and
     * the picture path both send this same list, so reordering the adds changes which value lands
     * in each slot.
     */
    private List<String> post = new ArrayList<>();
    private List<String> pickedPics = new ArrayList<>();
    /**
     * Created on the first picture result and wrapped around pic, so later notifyDataSetChanged
     * calls see the grown list.
     */
    private GridImgAdapter ada;
    /**
     * True while the seller is on the address edit screen opened from the address dialog. onResume
     * then requests the addresses again, so the dialog reopens with the edited data.
     */
    private boolean dialogFlag;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_sqd);
        sqd_backRel = (RelativeLayout) f(R.id.sqd_backRel);
        sqd_backRel.setOnClickListener(this);

        sqd_goodsRel = (RelativeLayout) f(R.id.sqd_goodsRel);
        sqd_goodsRel.setOnClickListener(this);

        sqd_lvRel = (RelativeLayout) f(R.id.sqd_lvRel);
        sqd_state = (TextView) f(R.id.sqd_state);

        sqd_goodsRel_price = (TextView) f(R.id.sqd_goodsRel_price);
        sqd_goodsRel_num = (TextView) f(R.id.sqd_goodsRel_num);

        sqd_style_tv = (TextView) f(R.id.sqd_style_tv);
        sqd_shouHuo_tv = (TextView) f(R.id.sqd_shouHuo_tv);
        sqd_shouHuo_line = (TextView) f(R.id.sqd_shouHuo_line);
        sqd_reason_tv = (TextView) f(R.id.sqd_reason_tv);
        sqd_num_tv = (TextView) f(R.id.sqd_num_tv);
        sqd_money_tv = (TextView) f(R.id.sqd_money_tv);
        sqd_time_tv = (TextView) f(R.id.sqd_time_tv);
        sqd_kdName_tv = (TextView) f(R.id.sqd_kdName_tv);
        sqd_kdNum_tv = (TextView) f(R.id.sqd_kdNum_tv);

        sqd_img = (ImageView) f(R.id.sqd_img);
        sqd_title = (TextView) f(R.id.sqd_title);

        sqd_od = (Button) f(R.id.sqd_od);
        sqd_od.setOnClickListener(this);

        sqd_btn2 = (TextView) f(R.id.sqd_btn2);
        sqd_btn2.setOnClickListener(this);

        sqd_btn1 = (TextView) f(R.id.sqd_btn1);
        sqd_btn1.setOnClickListener(this);

        sqd_reason_gv = (MyGridView) f(R.id.sqd_reason_gv);

        sqd_lv = (PullList) f(R.id.sqd_lv);
        sqd_bottomLin = (LinearLayout) f(R.id.sqd_bottomLin);

        sqd_kdName_line = (TextView) f(R.id.sqd_kdName_line);
        sqd_kdNum_line = (TextView) f(R.id.sqd_kdNum_line);

        sqd_orderId_tv = (TextView) f(R.id.sqd_orderId_tv);

        sqd_timeLin = (LinearLayout) f(R.id.sqd_timeLin);
        sqd_time = (DownTimerView) f(R.id.sqd_time);
        sqd_state_text = (TextView) f(R.id.sqd_state_text);
        // Reads stored login values by key, such as userId, VIP, token and isInShop.
        share = new ShareUtils(this);
        time = new TimeUtil();

        // When an extra is missing, id stays null and state stays 0.
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            state = getIntent().getIntExtra("state", 0);
        }
    }

    /**
     * Starts the first detail request. The page stays unfilled until the arg1 1 reply reaches
     * update().
     */
    @Override
    protected void initList() {
        super.initList();
        updateUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set only when the seller left through the address dialog's edit button, so
        // ordinary resumes do not refetch addresses. The reply reopens the address dialog and
        // clears the flag.
        if (dialogFlag) {
            //请求地址
            NetStrInfo net = new NetStrInfo();
            net.arg1 = 3;
            net.ctx = this;
            net.GetPramase = HttpModel.GetPramas(this);
            net.hand = hand;
            net.interfaceStr = HttpModel.sell_addressUrl;
            net.netFlag = 2;
            MyApplication application = (MyApplication) getApplicationContext();
            MyApplication.pool.execute(new HttpThread(net));
        }
    }

    /**
     * Fetches the detail for id. It is called at start and after each successful refund, address
     * send or rejection, so that update() redraws the page with the new state.
     */
    private void updateUI() {
        //请求详情
        NetStrInfo net = new NetStrInfo();
        net.arg1 = 1;
        net.ctx = this;
        // GetPramase supplies the common query parameters; the detail request appends only id.
        net.GetPramase = HttpModel.GetPramas(this) + "&id=" + id;
        net.hand = hand;
        net.interfaceStr = HttpModel.sell_sqDetailsUrl;
        net.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(net));
    }

    @Override
    public void onClick(View v) {
        // Each view registered in initView is routed here by id. btn1 and btn2 change meaning with
        // the detail state, while the back, goods and order views do not.
        switch (v.getId()) {
            case R.id.sqd_backRel:
                finish();
                break;
            case R.id.sqd_goodsRel:
                startGoodsDeatils();
                break;
            case R.id.sqd_od:
                //跳转到订单
                Intent intent = new Intent(this, SellOrderDetailsActivity.class);
                // Uses the detail's id field as the order id, so this works only after the first
                // detail reply has filled list.
                intent.putExtra("orderId", list.get(0).id);
                startActivity(intent);
                break;
            case R.id.sqd_btn1:
                //btn1
                String btns = sqd_btn1.getText().toString();
                // First label, set in state 1 when style is 1 or 2. It asks for confirmation, then
                // sends a refund with style 1.
                if (btns.equals("\u786e\u8ba4\u9000\u6b3e")) {
                    final View fkView = View.inflate(this, R.layout.dialog_fk, null);
                    //在这里展示dialog
                    dialog = new AlertDialog.Builder(this).create();
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // The content is installed on the window after show(), which replaces the
                    // stock AlertDialog layout with dialog_fk. The transparent background leaves
                    // only the inflated layout visible.
                    dialog.getWindow().setContentView(fkView);
                    //              解决键盘弹出不能consumer事件的方法
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    //              点击Dialog以外的区域可以消失
                    dialog.setCanceledOnTouchOutside(true);

                    TextView fkEnter = (TextView) fkView.findViewById(R.id.dialog_fk_enter);
                    TextView fkCancel = (TextView) fkView.findViewById(R.id.dialog_fk_cancel);
                    // The dialog stays open while the request runs. The arg1 2 reply dismisses it
                    // on success and leaves it open with a failure toast otherwise.
                    fkEnter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //确认退款
                            NetStrInfo net = new NetStrInfo();
                            net.arg1 = 2;
                            net.ctx = ShenQingDetailsActivity.this;
                            // Here style is the literal "1", not the style field.
                            net.GetPramase = HttpModel.GetPramas(ShenQingDetailsActivity.this) + "&id=" + id + "&style=" + "1";
                            net.hand = hand;
                            net.interfaceStr = HttpModel.sell_tuiKuanUrl;
                            net.netFlag = 2;
                            MyApplication.pool.execute(new HttpThread(net));
                        }
                    });
                    fkCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } else if (btns.equals("\u540c\u610f\u9000\u6b3e\uff0c\u53d1\u9001\u9000\u8d27\u5730\u5740")) {
                    //地址请求
                    NetStrInfo net = new NetStrInfo();
                    // Second label, used in state 1 for styles other than 1 and 2. No dialog is
                    // shown yet; the address list is requested, and the arg1 3 reply builds the
                    // address dialog.
                    net.arg1 = 3;
                    net.ctx = this;
                    net.GetPramase = HttpModel.GetPramas(this);
                    net.hand = hand;
                    net.interfaceStr = HttpModel.sell_addressUrl;
                    net.netFlag = 2;
                    MyApplication.pool.execute(new HttpThread(net));
                } else if (btns.equals("\u5df2\u6536\u5230\u9000\u8d27\uff0c\u786e\u8ba4\u9000\u6b3e")) {
                    //展开dialog
                    final View fkView = View.inflate(this, R.layout.dialog_fk, null);
                    //在这里展示dialog
                    dialog = new AlertDialog.Builder(this).create();
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.getWindow().setContentView(fkView);
                    //              解决键盘弹出不能consumer事件的方法
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    //              点击Dialog以外的区域可以消失
                    dialog.setCanceledOnTouchOutside(true);

                    TextView fkEnter = (TextView) fkView.findViewById(R.id.dialog_fk_enter);
                    TextView fkCancel = (TextView) fkView.findViewById(R.id.dialog_fk_cancel);
                    fkEnter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //确认退款
                            NetStrInfo net = new NetStrInfo();
                            net.arg1 = 2;
                            net.ctx = ShenQingDetailsActivity.this;
                            // Third label, set in states 4 and 5. It follows the same confirmation
                            // flow as the first label, but the refund request carries style 2.
                            net.GetPramase = HttpModel.GetPramas(ShenQingDetailsActivity.this) + "&id=" + id + "&style=" + "2";
                            net.hand = hand;
                            net.interfaceStr = HttpModel.sell_tuiKuanUrl;
                            net.netFlag = 2;
                            MyApplication.pool.execute(new HttpThread(net));
                        }
                    });
                    fkCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.sqd_btn2:
                //btn2
                final View nsqView = View.inflate(this, R.layout.dialog_nsq, null);
                //在这里展示dialog
                dia = new AlertDialog.Builder(this).create();
                // Rejection dialog, reachable in every state that shows the bottom row. It is kept
                // in dia rather than dialog, because the upload dialog reuses dialog while this
                // one stays open.
                dia.show();
                dia.getWindow().setContentView(nsqView);
                dia.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                //              解决键盘弹出不能consumer事件的方法
                dia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dia.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                //              点击Dialog以外的区域可以消失
                dia.setCanceledOnTouchOutside(true);
                TextView nsqEnter = (TextView) nsqView.findViewById(R.id.dialog_nsq_enter);
                TextView nsqCancel = (TextView) nsqView.findViewById(R.id.dialog_nsq_cancel);

                final EditText dialog_nsq_str = (EditText) nsqView.findViewById(R.id.dialog_nsq_str);

                // Tapping the photo area opens the picture selector. Its result arrives in
                // onActivityResult, which fills dialog_nsq_gv of this dialog.
                LinearLayout layout = (LinearLayout) nsqView.findViewById(R.id.dialog_nsq_photoRel);

                dialog_nsq_gv = (MyGridView) nsqView.findViewById(R.id.dialog_nsq_gv);

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到图片选择
                        Intent intent = new Intent(ShenQingDetailsActivity.this, SelectPictureActivity.class);
                        // Caps the selection at what remains of five. For example, with 2 pictures
                        // already in pic, the selector allows 3 more.
                        intent.putExtra("intent_max_num", 5 - pic.size());
                        startActivityForResult(intent, 0);
                    }
                });
                nsqEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //提交拒绝申请
                        if (!dialog_nsq_str.getText().toString().equals("")) {
                            // Cleared first, so a second submit after a failure does not append a
                            // second set of ten values.
                            post.clear();
                            post.add(share.readXML("userId"));
                            post.add(id);
                            post.add(dialog_nsq_str.getText().toString());
                            post.add(style + "");
                            post.add(MyApplication.device_token);
                            post.add(share.readXML("VIP"));
                            post.add(share.readXML("kf_yu"));
                            post.add(share.readXML("token"));
                            post.add(MyApplication.versionName);
                            post.add(share.readXML("dailijibie"));

                            // With pictures, they are compressed to cache files before the request
                            // is sent. Without pictures, the rejection is sent at once with text
                            // fields only.
                            if (pic != null && pic.size() > 0) {
                                //展示dialog上传图片
                                final View bitView = View.inflate(ShenQingDetailsActivity.this, R.layout.dialog_upbitmap, null);
                                //在这里展示dialog
                                dialog = new AlertDialog.Builder(ShenQingDetailsActivity.this).create();
                                // This progress dialog stays up until handler dismisses it once
                                // all pictures are written.
                                dialog.show();
                                dialog.getWindow().setContentView(bitView);
                                //              点击Dialog以外的区域不会消失
                                dialog.setCanceledOnTouchOutside(false);
                                //开启线程转存图片
                                new Thread() {
                                    @Override
                                    public void run() {
                                        // Runs off the main thread, because decoding and
                                        // compressing full-size images is slow. It touches only
                                        // pic, bits and files, then hands over to handler.
                                        int length = pic.size();
                                        bits.clear();
                                        for (int i = 0; i < length; i++) {
                                            String sp = pic.get(i);
                                            // The cache name is the part after the last '/'. For
                                            // example, /sdcard/DCIM/a.jpg becomes a.jpg in the
                                            // external cache directory.
                                            int j = sp.lastIndexOf("/");
                                            String big = pic.get(i).substring(j + 1);
                                            // Paths that BitmapFactory cannot decode are skipped
                                            // and not added to bits.
                                            Bitmap bitmap = BitmapFactory.decodeFile(pic.get(i));
                                            if (bitmap == null) {
                                                continue;
                                            }
                                            try {
                                                saveMyBitmap(bitmap, big, getExternalCacheDir().getAbsolutePath());
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            // Recorded after the save attempt, in pic order, minus
                                            // the skipped entries.
                                            bits.add(getExternalCacheDir().getAbsolutePath() + "/" + big);
                                        }
                                        // Message 0 carries no data; handler reads bits and post
                                        // directly.
                                        handler.sendEmptyMessage(0);
                                    }
                                }.start();
                            } else {
                                //直接请求拒绝
                                NetStrInfo net = new NetStrInfo();
                                // Uses the same arg1 5 as the picture path, so one reply branch
                                // serves both. Only strList is set here, with no bitList.
                                net.arg1 = 5;
                                net.ctx = ShenQingDetailsActivity.this;
                                net.strList = post;
                                net.hand = hand;
                                net.interfaceStr = HttpModel.sell_juJueUrl;
                                // netFlag 3 goes with the strList form used here, while the
                                // query-style requests in this class use 2 with GetPramase.
                                net.netFlag = 3;
                                MyApplication.pool.execute(new HttpThread(net));
                            }
                        } else {
                            // Shown when the reason text is empty; pictures alone do not allow a
                            // submit.
                            Toast.makeText(ShenQingDetailsActivity.this, "\u8bf7\u586b\u5199\u5b8c\u6574\u4fe1\u606f", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                nsqCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dia.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Receives every reply. Only msg.what 200 is handled, and msg.arg1 names the request, so any
     * other what value is dropped without feedback.
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    //详情请求
                    list = (List<SqdInfo>) msg.obj;

                    if (list.get(0).err == 0) {
                        update();
                    }
                } else if (msg.arg1 == 2) {
                    //退款请求
                    List<String> strList = (List<String>) msg.obj;
                    // Element 0 is the status text, and "0" means success.
                    String str = strList.get(0);
                    if (str.equals("0")) {
                        Toast.makeText(ShenQingDetailsActivity.this, "\u9000\u8d27\u6210\u529f", Toast.LENGTH_SHORT).show();
                        // Closes the confirmation dialog held in dialog and reloads, which
                        // relabels or hides the buttons for the new state.
                        dialog.dismiss();
                        updateUI();
                    } else {
                        Toast.makeText(ShenQingDetailsActivity.this, "\u9000\u8d27\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.arg1 == 3) {
                    //地址请求
                    address = (List<SellAddressInfo>) msg.obj;
                    if (address.get(0).err == 0) {
                        // Cleared before the dialog is built, so a later resume without editing
                        // does not request the addresses again.
                        dialogFlag = false;
                        final View adsView = View.inflate(ShenQingDetailsActivity.this, R.layout.dialog_address, null);
                        //在这里展示dialog
                        dialog = new AlertDialog.Builder(ShenQingDetailsActivity.this).create();
                        dialog.show();
                        dialog.getWindow().setContentView(adsView);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        //              解决键盘弹出不能consumer事件的方法
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        //              点击Dialog以外的区域可以消失
                        dialog.setCanceledOnTouchOutside(true);

                        TextView adsCancel = (TextView) adsView.findViewById(R.id.dialog_ads_cancel);
                        TextView adsEnter = (TextView) adsView.findViewById(R.id.dialog_ads_enter);
                        TextView adsAddress = (TextView) adsView.findViewById(R.id.dialog_ads_address);

                        // Shows the name and phone on one line and the street part below. The
                        // province, city and district are only sent to the server and passed to
                        // the editor.
                        adsAddress.setText(address.get(0).name_th + " " + address.get(0).phone_th + "\n" + address.get(0).address_th);

                        LinearLayout layout = (LinearLayout) adsView.findViewById(R.id.dialod_ads_btn);
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //编辑地址
                                Intent intent = new Intent(ShenQingDetailsActivity.this, SellAddressEditActivity.class);
                                // flag 2 plus the current values open the editor prefilled. This
                                // screen gets no result back from the editor and relies on
                                // onResume instead.
                                intent.putExtra("flag", 2);
                                intent.putExtra("sheng", address.get(0).sheng_th);
                                intent.putExtra("shi", address.get(0).shi_th);
                                intent.putExtra("qu", address.get(0).qu_th);
                                intent.putExtra("name", address.get(0).name_th);
                                intent.putExtra("phone", address.get(0).phone_th);
                                intent.putExtra("address", address.get(0).address_th);
                                startActivity(intent);
                                dialog.dismiss();
                                // Set after dismissing, so the next onResume, on returning from
                                // the editor, reopens the address dialog.
                                dialogFlag = true;
                            }
                        });
                        adsEnter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //发送退货地址给买家
                                String name = address.get(0).name_th;
                                String phone = address.get(0).phone_th;
                                // The full address is province, city, district and street joined
                                // by single spaces.
                                String addresst = address.get(0).sheng_th + " " + address.get(0).shi_th + " "
                                        + address.get(0).qu_th + " " + address.get(0).address_th;
                                try {
                                    // Encoded because the values are concatenated into a query
                                    // string; a space becomes '+' and non-ASCII text becomes %XX
                                    // bytes.
                                    name = URLEncoder.encode(name, "utf-8");
                                    phone = URLEncoder.encode(phone, "utf-8");
                                    addresst = URLEncoder.encode(addresst, "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                NetStrInfo net = new NetStrInfo();
                                net.arg1 = 4;
                                net.ctx = ShenQingDetailsActivity.this;
                                net.GetPramase = HttpModel.GetPramas(ShenQingDetailsActivity.this) + "&id=" + id
                                        + "&name=" + name + "&phone=" + phone + "&address=" + addresst;
                                net.hand = hand;
                                net.interfaceStr = HttpModel.sell_sendAddressUrl;
                                net.netFlag = 2;
                                MyApplication.pool.execute(new HttpThread(net));
                            }
                        });
                    }
                } else if (msg.arg1 == 4) {
                    //发送地址
                    List<String> list = (List<String>) msg.obj;
                    String str = list.get(0);
                    if (str.equals("0")) {
                        dialog.dismiss();
                        updateUI();
                        Toast.makeText(ShenQingDetailsActivity.this, "\u53d1\u9001\u6210\u529f", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ShenQingDetailsActivity.this, "\u53d1\u9001\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    }

                } else if (msg.arg1 == 5) {
                    //拒绝
                    List<String> list = (List<String>) msg.obj;
                    String str = list.get(0);
                    if (str.equals("0")) {
                        dia.dismiss();
                        updateUI();
                        Toast.makeText(ShenQingDetailsActivity.this, "\u63d0\u4ea4\u6210\u529f", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ShenQingDetailsActivity.this, "\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u63d0\u4ea4", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    /**
     * Redraws the page from list.get(0) and is called only from the arg1 1 reply with err 0. The
     * detail's state picks the status text, button labels, style field and countdown. The goods,
     * order, reason and amount rows are filled the same way in every state.
     */
    private void update() {
        //重置底部按钮和倒计时
        sqd_bottomLin.setVisibility(View.GONE);
        sqd_timeLin.setVisibility(View.GONE);
        // The bottom row, the countdown row and the timer's child views are cleared first, so a
        // reload into a state without buttons or countdown does not keep the previous ones.
        sqd_time.removeAllViews();
        String state_text = "";
        if (list.get(0).state == 1) {
            state_text = "\u72b6\u6001\uff1a\u5f85\u5904\u7406";
            sqd_bottomLin.setVisibility(View.VISIBLE);
            sqd_timeLin.setVisibility(View.VISIBLE);
            // Styles 1 and 2 get the refund-only labels and set style to 1; any other style gets
            // the address label and sets style to 2.
            if (list.get(0).style == 1 || list.get(0).style == 2) {
                sqd_btn1.setText("\u786e\u8ba4\u9000\u6b3e");
                sqd_btn2.setText("\u62d2\u7edd\u7533\u8bf7");
                style = 1;
                sqd_state_text.setText("\u5185\u672a\u5904\u7406\uff0c\u5c06\u81ea\u52a8\u4e3a\u4e70\u5bb6\u9000\u6b3e");
            } else {
                sqd_btn1.setText("\u540c\u610f\u9000\u6b3e\uff0c\u53d1\u9001\u9000\u8d27\u5730\u5740");
                sqd_btn2.setText("\u62d2\u7edd\u7533\u8bf7");
                style = 2;
                sqd_state_text.setText("\u5185\u672a\u5904\u7406\uff0c\u5c06\u81ea\u52a8\u540c\u610f\u5e76\u53d1\u9001\u9ed8\u8ba4\u9000\u8d27\u5730\u5740");
            }
            //倒计时
            String time1 = time.getLong1(list.get(0).endTime);
            if (time1 != null) {
                // Pads the string to eight digits: four for days, two for hours and two for
                // minutes. For example, "012345" becomes "00012345", giving day 1, hour 23 and
                // minute 45. A 7-digit string gets one leading zero, and an 8-digit string is used
                // as is.
                if (time1.length() == 6) {
                    time1 = "00" + time1;
                } else if (time1.length() == 7) {
                    time1 = "0" + time1;
                }
                // substring(6) takes everything after the hour digits, which is two characters
                // once the string is padded.
                int day = Integer.valueOf(time1.substring(0, 4).toString());
                int hour = Integer.valueOf(time1.substring(4, 6).toString());
                int min = Integer.valueOf(time1.substring(6).toString());
                sqd_time.setLay(R.layout.time_sqd);
                sqd_time.setTime(day, hour, min);
                sqd_time.start();
            }

        } else if (list.get(0).state == 2 || list.get(0).state == 6) {
            // States 2 and 6 show no action buttons, only the courier rows (when name_kd is
            // non-empty) and a countdown.
            state_text = "\u72b6\u6001\uff1a\u5df2\u62d2\u7edd";
            if (!list.get(0).name_kd.equals("")) {
                sqd_kdName_tv.setVisibility(View.VISIBLE);
                sqd_kdNum_tv.setVisibility(View.VISIBLE);
                sqd_kdName_tv.setText("\u9000\u8d27\u627f\u8fd0\u516c\u53f8\uff1a" + list.get(0).name_kd);
                sqd_kdNum_tv.setText("\u9000\u8d27\u8fd0\u5355\u53f7\u7801\uff1a" + list.get(0).num_kd);
                sqd_kdName_line.setVisibility(View.VISIBLE);
                sqd_kdNum_line.setVisibility(View.VISIBLE);
            }
            sqd_timeLin.setVisibility(View.VISIBLE);
            sqd_state_text.setText("\u5185\u4e70\u5bb6\u672a\u91cd\u65b0\u7533\u8bf7\uff0c\u8ba2\u5355\u81ea\u52a8\u5b8c\u6210");
            //倒计时
            String time1 = time.getLong1(list.get(0).endTime);
            if (time1 != null) {
                if (time1.length() == 6) {
                    time1 = "00" + time1;
                } else if (time1.length() == 7) {
                    time1 = "0" + time1;
                }
                int day = Integer.valueOf(time1.substring(0, 4).toString());
                int hour = Integer.valueOf(time1.substring(4, 6).toString());
                int min = Integer.valueOf(time1.substring(6).toString());
                sqd_time.setLay(R.layout.time_sqd);
                sqd_time.setTime(day, hour, min);
                sqd_time.start();
            }
        } else if (list.get(0).state == 3) {
            // State 3 shows only the status text and, if present, the courier rows, with no
            // countdown or buttons.
            state_text = "\u72b6\u6001\uff1a\u6b63\u5728\u9000\u6b3e";
            if (!list.get(0).name_kd.equals("")) {
                sqd_kdName_tv.setVisibility(View.VISIBLE);
                sqd_kdNum_tv.setVisibility(View.VISIBLE);
                sqd_kdName_tv.setText("\u9000\u8d27\u627f\u8fd0\u516c\u53f8\uff1a" + list.get(0).name_kd);
                sqd_kdNum_tv.setText("\u9000\u8d27\u8fd0\u5355\u53f7\u7801\uff1a" + list.get(0).num_kd);
                sqd_kdName_line.setVisibility(View.VISIBLE);
                sqd_kdNum_line.setVisibility(View.VISIBLE);
            }
        } else if (list.get(0).state == 9) {
            // State 9 uses the same layout as state 3 with its own status text.
            state_text = "\u72b6\u6001\uff1a\u5df2\u9000\u6b3e";
            if (!list.get(0).name_kd.equals("")) {
                sqd_kdName_tv.setVisibility(View.VISIBLE);
                sqd_kdNum_tv.setVisibility(View.VISIBLE);
                sqd_kdName_tv.setText("\u9000\u8d27\u627f\u8fd0\u516c\u53f8\uff1a" + list.get(0).name_kd);
                sqd_kdNum_tv.setText("\u9000\u8d27\u8fd0\u5355\u53f7\u7801\uff1a" + list.get(0).num_kd);
                sqd_kdName_line.setVisibility(View.VISIBLE);
                sqd_kdNum_line.setVisibility(View.VISIBLE);
            }

        } else if (list.get(0).state == 4) {
            // State 4 gets the received-return label, sets style to 3 and shows a countdown, but
            // shows no courier rows.
            state_text = "\u72b6\u6001\uff1a\u5df2\u901a\u8fc7\u7533\u8bf7\uff0c\u5f85\u4e70\u5bb6\u53d1\u8d27";
            sqd_bottomLin.setVisibility(View.VISIBLE);
            sqd_btn1.setText("\u5df2\u6536\u5230\u9000\u8d27\uff0c\u786e\u8ba4\u9000\u6b3e");
            sqd_btn2.setText("\u62d2\u7edd\u7533\u8bf7");
            style = 3;
            sqd_timeLin.setVisibility(View.VISIBLE);
            sqd_state_text.setText("\u5185\u4e70\u5bb6\u672a\u53d1\u8d27\uff0c\u5c06\u81ea\u52a8\u62d2\u7edd\u9000\u6b3e");
            //倒计时
            String time1 = time.getLong1(list.get(0).endTime);
            if (time1 != null) {
                if (time1.length() == 6) {
                    time1 = "00" + time1;
                } else if (time1.length() == 7) {
                    time1 = "0" + time1;
                }
                int day = Integer.valueOf(time1.substring(0, 4).toString());
                int hour = Integer.valueOf(time1.substring(4, 6).toString());
                int min = Integer.valueOf(time1.substring(6).toString());
                sqd_time.setLay(R.layout.time_sqd);
                sqd_time.setTime(day, hour, min);
                sqd_time.start();
            }

        } else if (list.get(0).state == 5) {
            // State 5 shows the courier rows even when name_kd is empty. It also gets the same
            // label, style 3 and countdown as state 4.
            state_text = "\u72b6\u6001\uff1a\u4e70\u5bb6\u5df2\u53d1\u8d27\uff0c\u5f85\u6536\u5230\u9000\u8d27";
            sqd_kdName_tv.setVisibility(View.VISIBLE);
            sqd_kdNum_tv.setVisibility(View.VISIBLE);
            sqd_kdName_line.setVisibility(View.VISIBLE);
            sqd_kdNum_line.setVisibility(View.VISIBLE);
            sqd_kdName_tv.setText("\u9000\u8d27\u627f\u8fd0\u516c\u53f8\uff1a" + list.get(0).name_kd);
            sqd_kdNum_tv.setText("\u9000\u8d27\u8fd0\u5355\u53f7\u7801\uff1a" + list.get(0).num_kd);

            sqd_bottomLin.setVisibility(View.VISIBLE);
            sqd_btn1.setText("\u5df2\u6536\u5230\u9000\u8d27\uff0c\u786e\u8ba4\u9000\u6b3e");
            sqd_btn2.setText("\u62d2\u7edd\u7533\u8bf7");
            style = 3;
            sqd_timeLin.setVisibility(View.VISIBLE);
            sqd_state_text.setText("\u5185\u672a\u5904\u7406\uff0c\u5c06\u81ea\u52a8\u4e3a\u4e70\u5bb6\u9000\u6b3e");
            //倒计时
            String time1 = time.getLong1(list.get(0).endTime);
            if (time1 != null) {
                if (time1.length() == 6) {
                    time1 = "00" + time1;
                } else if (time1.length() == 7) {
                    time1 = "0" + time1;
                }
                int day = Integer.valueOf(time1.substring(0, 4).toString());
                int hour = Integer.valueOf(time1.substring(4, 6).toString());
                int min = Integer.valueOf(time1.substring(6).toString());
                sqd_time.setLay(R.layout.time_sqd);
                sqd_time.setTime(day, hour, min);
                sqd_time.start();
            }

        } else if (list.get(0).state == 7 || list.get(0).state == 8) {
            // States 7 and 8 reuse state 3's status text and courier rows. Any state not matched
            // above leaves the status text empty.
            state_text = "\u72b6\u6001\uff1a\u6b63\u5728\u9000\u6b3e";
            if (!list.get(0).name_kd.equals("")) {
                sqd_kdName_tv.setVisibility(View.VISIBLE);
                sqd_kdNum_tv.setVisibility(View.VISIBLE);
                sqd_kdName_tv.setText("\u9000\u8d27\u627f\u8fd0\u516c\u53f8\uff1a" + list.get(0).name_kd);
                sqd_kdNum_tv.setText("\u9000\u8d27\u8fd0\u5355\u53f7\u7801\uff1a" + list.get(0).num_kd);
                sqd_kdName_line.setVisibility(View.VISIBLE);
                sqd_kdNum_line.setVisibility(View.VISIBLE);
            }
        }

        //交易状态
        sqd_state.setText(state_text);

        // Glide caches both the source and the transformed image on disk, and shows the default
        // drawable until the image loads.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default);
        Glide.with(this).load(list.get(0).img).apply(options).into(sqd_img);
        // Strips HTML-like tags with a non-greedy match, so "<b>Red</b> cup" becomes "Red cup".
        sqd_title.setText(list.get(0).title.replaceAll("\\<.*?>", ""));
        sqd_goodsRel_price.setText("\u00a5" + list.get(0).price);
        sqd_goodsRel_num.setText("x" + list.get(0).num);

        sqd_orderId_tv.setText("\u8ba2\u5355\u53f7\uff1a" + list.get(0).long_orderId);
        // Styles 1 and 2 show the receipt row with different texts, and style 3 hides it. Any
        // other value leaves these rows as they were.
        if (list.get(0).style == 1) {
            sqd_shouHuo_tv.setVisibility(View.VISIBLE);
            sqd_shouHuo_line.setVisibility(View.VISIBLE);
            sqd_shouHuo_tv.setText("\u6536\u8d27\u72b6\u6001\uff1a\u672a\u6536\u8d27");
            sqd_style_tv.setText("\u552e\u540e\u7c7b\u578b\uff1a\u4ec5\u9000\u6b3e");
        } else if (list.get(0).style == 2) {
            sqd_shouHuo_tv.setVisibility(View.VISIBLE);
            sqd_shouHuo_line.setVisibility(View.VISIBLE);
            sqd_shouHuo_tv.setText("\u6536\u8d27\u72b6\u6001\uff1a\u5df2\u6536\u8d27");
            sqd_style_tv.setText("\u552e\u540e\u7c7b\u578b\uff1a\u4ec5\u9000\u6b3e");
        } else if (list.get(0).style == 3) {
            sqd_shouHuo_tv.setVisibility(View.GONE);
            sqd_shouHuo_line.setVisibility(View.GONE);
            sqd_style_tv.setText("\u552e\u540e\u7c7b\u578b\uff1a\u9000\u6b3e\u9000\u8d27");
        }
        sqd_reason_tv.setText(list.get(0).str);
        // The buyer's evidence images get a fresh adapter on each reload, and the grid hides when
        // there are none.
        if (list.get(0).imgs != null && list.get(0).imgs.size() > 0) {
            sqd_reason_gv.setVisibility(View.VISIBLE);
            GridImgAdapter adapter = new GridImgAdapter(list.get(0).imgs, this);
            sqd_reason_gv.setAdapter(adapter);
        } else {
            sqd_reason_gv.setVisibility(View.GONE);
        }

        sqd_num_tv.setText("\u9000\u8d27\u6570\u91cf\uff1a" + list.get(0).num_th);

        // Colors the first five characters, the label set just above, and leaves the count in the
        // view's default color.
        SpannableStringBuilder builder = new SpannableStringBuilder(sqd_num_tv.getText().toString());
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.face_level_black));
        builder.setSpan(blackSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sqd_num_tv.setText(builder);

        sqd_money_tv.setText("\u9000\u6b3e\u91d1\u989d\uff1a\u00a5" + list.get(0).money);

        // Uses the same five-character span; the sixth character and the amount keep the default
        // color.
        SpannableStringBuilder builder1 = new SpannableStringBuilder(sqd_money_tv.getText().toString());
        ForegroundColorSpan blackSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.face_level_black));
        builder1.setSpan(blackSpan1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sqd_money_tv.setText(builder1);

        sqd_time_tv.setText("\u7533\u8bf7\u65f6\u95f4\uff1a" + list.get(0).time);
        // The detail's own entry list feeds SqdAdapter, and the row hides when that list is null
        // or empty.
        if (list.get(0).list != null && list.get(0).list.size() > 0) {
            sqd_lvRel.setVisibility(View.VISIBLE);
            SqdAdapter adapter = new SqdAdapter(this, list.get(0).list);
            sqd_lv.setAdapter(adapter);
        } else {
            sqd_lvRel.setVisibility(View.GONE);
        }
        // Checks the intent's state, not the detail's. It runs last, so it overrides every branch
        // above that showed the countdown row.
        if (state == 5) {
            sqd_timeLin.setVisibility(View.GONE);
        }
    }


    /**
     * Any OK result is treated as a picture pick, because the selector is the only screen started
     * for a result here. The new paths are appended to pic.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            pickedPics = (List<String>) data.getSerializableExtra("intent_selected_picture");
            // 图片选择回调
            pic.addAll(pickedPics);
            // dialog_nsq_gv is the grid of the rejection dialog opened most recently.
            if (pic.size() > 0) {
                dialog_nsq_gv.setVisibility(View.VISIBLE);
                // The adapter is built only once for the whole activity. Later picks attach it
                // to the current dialog's grid and notify it of the change.
                if (ada == null) {
                    ada = new GridImgAdapter(pic, this);
                    dialog_nsq_gv.setAdapter(ada);
                } else {
                    dialog_nsq_gv.setAdapter(ada);
                    ada.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * This writes the bitmap as a JPEG to address/bitName, lowering the quality until it is 1000
     * KB or less or quality 10 is reached. Any existing file with that name is overwritten.
     */
    public void saveMyBitmap(Bitmap mbitmap, String bitName, String address) throws IOException {
        // The caller passes the external cache directory as address and the picked file's own name
        // as bitName.
        File f = new File(address + "/" + bitName);
        Log.e("address", address + "/" + bitName);
        // createNewFile does nothing when the file already exists; FileOutputStream then truncates
        // it.
        f.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //质量压缩方法，把bitmap压缩到输出流中（100表示不压缩，0表示压缩到最小）
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 100 and drops by 30 per pass, so the tried values are 100, 70, 40 and
        // 10, at most four encodings. Size is checked in whole KB by integer division: 1,025,023
        // bytes counts as 1000 and stops, while 1,025,024 bytes counts as 1001 and tries again.
        mbitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //循环判断是否大于1M最终压缩到小于1M
        while (baos.toByteArray().length / 1024 > 1000 && options > 10) {
            Log.e("", "length" + baos.toByteArray().length / 1024);
            Log.e("", "options" + options);
            //清空流
            baos.reset();
            //通过修改质量来进行修改
            options -= 30;
            // The buffer is reset before each re-encode, so only the latest attempt stays in it.
            mbitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        try {
            // Only the final encoding reaches the file.
            fOut.write(baos.toByteArray());
            fOut.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //    图片转存完成后提交拒绝申请
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread that created this Handler, which for this activity field is the
            // main thread, so it can touch the dialogs. It closes the upload dialog, then sends
            // the rejection with post and the cache files.
            dialog.dismiss();
            //请求拒绝
            NetStrInfo net = new NetStrInfo();
            net.arg1 = 5;
            net.bitList = bits;
            net.ctx = ShenQingDetailsActivity.this;
            net.hand = hand;
            net.interfaceStr = HttpModel.sell_juJueUrl;
            net.netFlag = 3;
            net.strList = post;
            MyApplication.pool.execute(new HttpThread(net));
        }
    };

    /**
     * Opens the goods page that matches the order's source id; ids outside the listed sets do
     * nothing.
     */
    private void startGoodsDeatils() {
        String isInShop = share.readXML("isInShop");
        String vipLevel = share.readXML("VIP");
        // For these sources, isInShop and VIP decide the screen. Both stored strings must be
        // numeric, since Integer.parseInt throws NumberFormatException otherwise.
        if (list.get(0).orderSourceid == 17 || list.get(0).orderSourceid == 20 || list.get(0).orderSourceid == 26 || list.get(0).orderSourceid == 27 || list.get(0).orderSourceid == 40) {
            if (Integer.parseInt(isInShop) == 0) {
                Intent intent = new Intent(MyApplication.cxt, GoodsDetailsActivity.class);
                intent.putExtra("id", list.get(0).goodsId);
                intent.putExtra("img", list.get(0).img);
                startActivity(intent);
            } else {
                // Only levels above MyApplication.VIP_SOMMEL go to HuoYuanDetailsActivity; equal
                // or lower levels fall back to GoodsDetailsActivity.
                if (Integer.parseInt(vipLevel) > MyApplication.VIP_SOMMEL) {
                    Intent intent = new Intent(MyApplication.cxt, HuoYuanDetailsActivity.class);
                    intent.putExtra("id", list.get(0).goodsId);
                    intent.putExtra("img", list.get(0).img);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyApplication.cxt, GoodsDetailsActivity.class);
                    intent.putExtra("id", list.get(0).goodsId);
                    intent.putExtra("img", list.get(0).img);
                    startActivity(intent);
                }
            }
        } else if (list.get(0).orderSourceid == 18 || list.get(0).orderSourceid == 28) {
            Intent intent = new Intent(this, SgDatilsActivity.class);
            intent.putExtra("id", list.get(0).goodsId);
            intent.putExtra("img", list.get(0).img);
            startActivity(intent);
        } else if (list.get(0).orderSourceid == 19 || list.get(0).orderSourceid == 29) {
            Intent intent = new Intent(this, PmDetailsActivity.class);
            intent.putExtra("id", list.get(0).goodsId);
            intent.putExtra("img", list.get(0).img);
            startActivity(intent);
        } else if (list.get(0).orderSourceid == 31 || list.get(0).orderSourceid == 32 || list.get(0).orderSourceid == 33) {
            // This branch and the one for source 30 pass only the goods id, without the image.
            Intent intent = new Intent(this, TgDetailsActivity.class);
            intent.putExtra("id", list.get(0).goodsId);
            startActivity(intent);
        } else if (list.get(0).orderSourceid == 30) {
            Intent intent = new Intent(this, ZhongChouDetailsActivity.class);
            intent.putExtra("id", list.get(0).goodsId);
            startActivity(intent);
        }
    }
}
