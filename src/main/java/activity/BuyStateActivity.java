/*
 * Shows one order's after-sale refund request and lets the buyer either fill in a new request or
 * follow one already made. The flag extra picks the mode: 1 fetches the request's status through
 * an HttpThread on the application pool, and 2 shows the application form. Network answers come
 * back to hand, where the tag arg1 tells a submit answer (1) from a status answer (2). A
 * successful submit triggers a fresh status fetch, and update then lays out the screen from the
 * first BsInfo. When pictures are attached, a background thread compresses them into the cache,
 * and handler then sends the upload together with submitParams. Submit buttons are gated by
 * btnFlag.
 */
package activity;

import adapter.GridImgAdapter;
import adapter.SqdAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.BsInfo;
import bean.NetStrInfo;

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
import view.JustifyTextView;
import view.MyGridView;
import view.PullList;

/**
 * Every view registered with setOnClickListener(this) in initView is dispatched through onClick.
 */
public class BuyStateActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout bs_backRel,bs_goodsRel,bs_huoRel,bs_huo_1,
            bs_huo_2,bs_fail_gvRel,bs_lvRel,bs_lvRel_1,bs_textRel;
    private LinearLayout bs_tiJiaoLin,bs_detailsLin,bs_kdLin,
            bs_bottom_btnLin,bs_timeLin,bs_edt_numLin,bs_kd_btnLin;
    private ImageView bs_img,bs_huo_img_1,bs_huo_img_2,
            bs_photo,bs_state_img;
    private TextView bs_text,bs_price,bs_num,bs_state_tv,bs_state_time,bs_success_tv,
            bs_fail_tv,bs_fail_default,bs_style_tv,bs_shouHuo_tv,bs_shouHuo_line,
            bs_reason_tv,bs_num_tv,bs_money_tv,bs_time_tv,bs_kdName_tv,bs_kdNum_tv,bs_adddress_tv,
        bs_huo_btn_1,bs_huo_btn_2,bs_text_1,bs_text_2,bs_text_3,bs_time_tv_1;
    private JustifyTextView bs_title;
    private EditText bs_reason,bs_edt_num,bs_edt_price,bs_kdName_edt,bs_kdNum_edt;
    private Button bs_tiJiaoBtn,bs_kd_tiJiaoBtn,bs_kefu,bs_againBtn;
    private MyGridView bs_gv,bs_fail_gv,bs_reason_gv;
    private FrameLayout bs_stateFrag;

    /**
     * style is the after-sale type. The form's two choices set 2 and 1, submit sends a count only
     * for 3, and getDetails shows 1 and 2 as refund only (not received, received) and anything
     * else as refund with return. from picks which detail screen the goods row opens. An orderType
     * of 7 hides the apply-again button.
     */
    private int style,flag,from,orderType;
    /**
     * Order data copied from the launching intent. total is the paid amount, which caps the refund
     * on submit. title has its tags stripped only in the flag 2 path.
     */
    private String goodsId,img,title,price,num,total,orderId;

    /**
     * Cache paths of the compressed copies of the chosen pictures, rebuilt on each submit that has
     * pictures and sent as bitList.
     */
    private List<String> bits=new ArrayList<>();

    /**
     * Form values for the refund submit in a fixed order, shared between onClick and handler when
     * pictures must be compressed first.
     */
    private List<String> submitParams=new ArrayList<>();
    /**
     * Latest status answer; update and getDetails read only element 0.
     */
    private List<BsInfo> list=new ArrayList<>();

    /**
     * Every picture path chosen so far, grown by each picker result and limited to 5 through
     * intent_max_num.
     */
    private List<String> pic=new ArrayList<>();

    /**
     * Built on the first picker result that leaves pic non-empty; later results only notify it.
     */
    private GridImgAdapter adapter;
    /**
     * Progress dialog shown while pictures compress; handler dismisses it before uploading.
     */
    private Dialog dialog;
    private ShareUtils share=new ShareUtils(this);
    /**
     * True once a submit has been dispatched, so repeat taps do nothing. Cleared in onResume and
     * when the server answers the submit.
     */
    private boolean btnFlag;
    private TextView bs_photo_tv,bs_kdName_line,bs_kdNum_line,bs_orderId_tv;
    /**
     * Only the most recent batch returned by the picker; the running total lives in pic.
     */
    private List<String> picked=new ArrayList<>();
    private PullList bs_lv,bs_lv_1;
    /**
     * Turns a BsInfo endTime into the digit string that update splits into a countdown.
     */
    private TimeUtil timeUtil;
    /**
     * bs_time is the countdown for states 1, 4 and 5, and bs_time_1 the one for rejection states 2
     * and 6.
     */
    private DownTimerView bs_time,bs_time_1;
    @Override
    protected void initView() {
        // Binds every view, reads the order extras and registers the timeout receiver. initList
        // relies on flag, orderId, style and the other values set here.
        super.initView();
        create(R.layout.activity_bs);
        bs_backRel=(RelativeLayout)f(R.id.bs_backRel);
        bs_backRel.setOnClickListener(this);
        bs_goodsRel=(RelativeLayout)f(R.id.bs_goodsRel);
        bs_goodsRel.setOnClickListener(this);
        bs_huoRel=(RelativeLayout)f(R.id.bs_huoRel);
        bs_huo_1=(RelativeLayout)f(R.id.bs_huo_1);
        bs_huo_1.setOnClickListener(this);
        bs_huo_2=(RelativeLayout)f(R.id.bs_huo_2);
        bs_huo_2.setOnClickListener(this);
        bs_fail_gvRel=(RelativeLayout)f(R.id.bs_fail_gvRel);
        bs_tiJiaoLin=(LinearLayout)f(R.id.bs_tiJiaoLin);
        bs_detailsLin=(LinearLayout)f(R.id.bs_detailsLin);
        bs_kdLin=(LinearLayout)f(R.id.bs_kdLin);
        bs_bottom_btnLin=(LinearLayout)f(R.id.bs_bottom_btnLin);
        bs_img=(ImageView)f(R.id.bs_img);
        bs_huo_img_1=(ImageView)f(R.id.bs_huo_img_1);
        bs_huo_img_2=(ImageView)f(R.id.bs_huo_img_2);
        bs_photo=(ImageView)f(R.id.bs_photo);
        bs_photo.setOnClickListener(this);
        bs_state_img=(ImageView)f(R.id.bs_state_img);
        bs_text=(TextView)f(R.id.bs_text);
        bs_price=(TextView)f(R.id.bs_price);
        bs_num=(TextView)f(R.id.bs_num);
        bs_state_tv=(TextView)f(R.id.bs_state_tv);
        bs_success_tv=(TextView)f(R.id.bs_success_tv);
        bs_fail_tv=(TextView)f(R.id.bs_fail_tv);
        bs_fail_default=(TextView)f(R.id.bs_fail_default);
        bs_state_time=(TextView)f(R.id.bs_state_time);
        bs_style_tv=(TextView)f(R.id.bs_style_tv);
        bs_shouHuo_tv=(TextView)f(R.id.bs_shouHuo_tv);
        bs_shouHuo_line=(TextView)f(R.id.bs_shouHuo_line);
        bs_reason_tv=(TextView)f(R.id.bs_reason_tv);
        bs_num_tv=(TextView)f(R.id.bs_num_tv);
        bs_money_tv=(TextView)f(R.id.bs_money_tv);
        bs_time_tv=(TextView)f(R.id.bs_time_tv);
        bs_kdName_tv=(TextView)f(R.id.bs_kdName_tv);
        bs_kdNum_tv=(TextView)f(R.id.bs_kdNum_tv);
        bs_adddress_tv=(TextView)f(R.id.bs_adddress_tv);
        bs_title=(JustifyTextView) f(R.id.bs_title);
        bs_huo_btn_1=(TextView)f(R.id.bs_huo_btn_1);
        bs_huo_btn_2=(TextView)f(R.id.bs_huo_btn_2);
        bs_tiJiaoBtn=(Button)f(R.id.bs_tiJiaoBtn);
        bs_tiJiaoBtn.setOnClickListener(this);
        bs_kd_tiJiaoBtn=(Button)f(R.id.bs_kd_tiJiaoBtn);
        bs_kd_tiJiaoBtn.setOnClickListener(this);
        bs_kefu=(Button)f(R.id.bs_kefu);
        bs_kefu.setOnClickListener(this);
        bs_againBtn=(Button)f(R.id.bs_againBtn);
        bs_againBtn.setOnClickListener(this);
        bs_reason=(EditText)f(R.id.bs_reason);
        bs_edt_num=(EditText)f(R.id.bs_edt_num);
        bs_edt_price=(EditText)f(R.id.bs_edt_price);
        bs_kdName_edt=(EditText)f(R.id.bs_kdName_edt);
        bs_kdNum_edt=(EditText)f(R.id.bs_kdNum_edt);
        bs_gv=(MyGridView)f(R.id.bs_gv);
        bs_fail_gv=(MyGridView)f(R.id.bs_fail_gv);
        bs_reason_gv=(MyGridView)f(R.id.bs_reason_gv);
        bs_stateFrag=(FrameLayout)f(R.id.bs_stateFrag);
        bs_edt_numLin=(LinearLayout)f(R.id.bs_edt_numLin);
        bs_photo_tv=(TextView)f(R.id.bs_photo_tv);
        bs_photo_tv.setOnClickListener(this);
        bs_kdName_line=(TextView)f(R.id.bs_kdName_line);
        bs_kdNum_line=(TextView)f(R.id.bs_kdNum_line);
        bs_orderId_tv=(TextView)f(R.id.bs_orderId_tv);
        bs_lv=(PullList)f(R.id.bs_lv);
        bs_lvRel=(RelativeLayout)f(R.id.bs_lvRel);
        bs_lv_1=(PullList)f(R.id.bs_lv_1);
        bs_lvRel_1=(RelativeLayout)f(R.id.bs_lvRel_1);
        bs_textRel=(RelativeLayout)f(R.id.bs_textRel);
        bs_timeLin=(LinearLayout)f(R.id.bs_timeLin);
        bs_text_1=(TextView)f(R.id.bs_text_1);
        bs_time=(DownTimerView)f(R.id.bs_time);
        bs_time_1=(DownTimerView)f(R.id.bs_time_1);
        bs_text_2=(TextView)f(R.id.bs_text_2);
        bs_text_3=(TextView)f(R.id.bs_text_3);
        bs_kd_btnLin=(LinearLayout)f(R.id.bs_kd_btnLin);
        bs_time_tv_1=(TextView)f(R.id.bs_time_tv_1);
        // Missing int extras default to 0 for from, style and flag, and orderType defaults to -1,
        // so the apply-again button stays visible unless 7 is passed.
        if(getIntent()!=null){
            goodsId=getIntent().getStringExtra("goodsId");
            img=getIntent().getStringExtra("img");
            title=getIntent().getStringExtra("title");
            price=getIntent().getStringExtra("price");
            num=getIntent().getStringExtra("num");
            from=getIntent().getIntExtra("from",0);
            orderId=getIntent().getStringExtra("orderId");
            style=getIntent().getIntExtra("style",0);
            flag=getIntent().getIntExtra("flag",0);
            total=getIntent().getStringExtra("total");
            orderType=getIntent().getIntExtra("orderType",-1);
        }
        timeUtil=new TimeUtil();
        // The receiver registered here is unregistered in onDestroy. The two must stay paired or
        // the activity leaks or the unregister throws.
        IntentFilter filter=new IntentFilter();
        filter.addAction("time_buyer");
        registerReceiver(broad,filter);

    }

    @Override
    protected void initList() {
        // Chooses the mode from flag. Any flag other than 1 or 2 leaves the layout as inflated and
        // starts no request.
        super.initList();
        // Status mode: only orderId is added to the shared query parameters. arg1 2 is the tag
        // that hand treats as a status answer leading to update.
        if(flag==1){
            NetStrInfo strInfo=new NetStrInfo();
            strInfo.arg1=2;
            strInfo.ctx=BuyStateActivity.this;
            strInfo.GetPramase=HttpModel.GetPramas(this)+"&orderId="+orderId;
            strInfo.hand=hand;
            strInfo.interfaceStr=HttpModel.buy_stateUrl;
            strInfo.netFlag=2;
            MyApplication myApp=(MyApplication)getApplicationContext();
            myApp.pool.execute(new HttpThread(strInfo));
        }else if(flag==2){
            bs_tiJiaoLin.setVisibility(View.VISIBLE);
            bs_stateFrag.setVisibility(View.GONE);
            RequestOptions options=new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).
                    placeholder(R.drawable.xyh_default);
            Glide.with(this).load(img).apply(options).into(bs_img);
            // Deletes each tag, such as <b> or </b>. flag 2 needs a non-null "title" extra or this
            // line throws.
            title=title.replaceAll("<.*?>","");
            bs_title.setText(title);
            bs_price.setText("¥"+price);
            bs_num.setText("x"+num);
            bs_edt_num.setText(num);
            // The ¥ sign put here is stripped again before parsing on submit.
            bs_edt_price.setText("¥"+total);
            // style 1 shows the received / not-received choice and hides the count row, and style
            // 3 hides the choice. Any other style keeps the layout's own visibility.
            if(style==1){
                bs_huoRel.setVisibility(View.VISIBLE);
                bs_edt_numLin.setVisibility(View.GONE);
            }else if(style==3){
                bs_huoRel.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onResume() {
        // Clearing the gate here means coming back from the picture picker or any other screen
        // re-enables submit, even when an earlier request has not answered yet.
        super.onResume();
        btnFlag=false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bs_backRel:
                finish();
                break;
            // Picks style 2 and swaps the highlight to the first choice. bs_huo_2 does the mirror
            // image with style 1.
            case R.id.bs_huo_1:
                style=2;
                bs_huo_btn_1.setBackgroundResource(R.drawable.bs_huo_bg1);
                bs_huo_btn_1.setTextColor(getResources().getColor(R.color.mp_bg));
                bs_huo_img_1.setVisibility(View.VISIBLE);
                bs_huo_btn_2.setBackgroundResource(R.drawable.bs_huo_bg2);
                bs_huo_btn_2.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
                bs_huo_img_2.setVisibility(View.GONE);
                Log.e("","bs_huo_1");
                break;
            case R.id.bs_photo_tv:
            case R.id.bs_photo:
                Intent intent=new Intent(this,SelectPictureActivity.class);
                // Lets the picker return only the remaining slots of 5: with 2 pictures already
                // chosen it gets 3.
                intent.putExtra("intent_max_num", 5-pic.size());
                startActivityForResult(intent,0);
                break;
            case R.id.bs_goodsRel:
                // The from code selects the detail screen for the goods. A from outside the listed
                // values makes the row do nothing.
                if(from==17||from==20||from==26||from==27){
                    //普通
                    Intent intent1=new Intent(this, GoodsDetailsActivity.class);
                    intent1.putExtra("id",goodsId);
                    startActivity(intent1);
                }else if(from==18||from==28){
                    Intent intent1=new Intent(this, SgDatilsActivity.class);
                    intent1.putExtra("id",goodsId);
                    intent1.putExtra("img",img);
                    startActivity(intent1);
                }else if(from==19||from==29){
                    //拍卖
                    Intent intent1=new Intent(this, PmDetailsActivity.class);
                    intent1.putExtra("id",goodsId);
                    intent1.putExtra("img",img);
                    startActivity(intent1);
                }else if(from==30){
                    //众筹
                    Intent intent1=new Intent(this, ZhongChouDetailsActivity.class);
                    intent1.putExtra("id",goodsId);
                    startActivity(intent1);
                }else if(from==31||from==32||from==33){
                    //团购
                    Intent intent2=new Intent(this,TgDetailsActivity.class);
                    intent2.putExtra("id",goodsId);
                    startActivity(intent2);
                }
                break;
            case R.id.bs_huo_2:
                style=1;
                bs_huo_btn_2.setBackgroundResource(R.drawable.bs_huo_bg1);
                bs_huo_btn_2.setTextColor(getResources().getColor(R.color.mp_bg));
                bs_huo_img_2.setVisibility(View.VISIBLE);
                bs_huo_btn_1.setBackgroundResource(R.drawable.bs_huo_bg2);
                bs_huo_btn_1.setTextColor(getResources().getColor(R.color.loginview_baseline_color));
                bs_huo_img_1.setVisibility(View.GONE);
                break;
            case R.id.bs_tiJiaoBtn:
                // While btnFlag is true, further taps are ignored until the server answers or
                // onResume runs.
                if(!btnFlag) {
                    String reason = bs_reason.getText().toString();
                    String edtNum = bs_edt_num.getText().toString();
                    String money = bs_edt_price.getText().toString();
                    // This emptiness test runs before the ¥ sign is stripped, so a field holding
                    // only "¥" passes here, becomes "" below and is caught by the parse.
                    if (money.equals("")) {
                        Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The refund cap comes from the total extra.
                    double mon_all = Double.parseDouble(total);
                    // Drops the leading ¥ that initList added. For example, "¥30.5" becomes
                    // "30.5".
                    if (money.contains("¥")){
                        money=money.substring(1);
                    }
                    double mon;
                    try {
                        mon = Double.parseDouble(money);
                    } catch (NumberFormatException e) {
                        Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!reason.equals("")) {
                        // For example, with total "50" a refund of 30 passes and a refund of 60
                        // shows the over-amount toast. Equal amounts are allowed.
                        if (mon <= mon_all) {
                                // A fresh list on each attempt keeps values from an earlier
                                // rejected or failed submit from piling up.
                                submitParams=new ArrayList<>();
                                submitParams.add(share.readXML("userId"));
                                submitParams.add(orderId);
                                submitParams.add(reason);
                                submitParams.add(style + "");
                            // The count field is sent only for style 3, and every other style
                            // sends "0" in that slot so the positions of the later values never
                            // shift.
                            if(style==3){
                                submitParams.add(edtNum);
                            }else{
                                submitParams.add("0");
                            }
                                submitParams.add(money);
                                submitParams.add(MyApplication.device_token);
                                submitParams.add(share.readXML("VIP"));
                                submitParams.add(share.readXML("kf_yu"));
                                submitParams.add(share.readXML("token"));
                                submitParams.add(MyApplication.versionName);//版本号
                                submitParams.add(share.readXML("dailijibie"));
                            // With pictures, the upload waits for compression on a worker thread,
                            // which ends by messaging handler. Without them, the form goes
                            // straight to the pool with no bitList.
                            if(pic!=null&&pic.size()>0){
                                View dialogView=View.inflate(this,R.layout.dialog_upbitmap,null);
                                dialog=new AlertDialog.Builder(this).create();
                                dialog.show();
                                dialog.getWindow().setContentView(dialogView);
                                dialog.setCanceledOnTouchOutside(false);

                                // Reset before the worker starts so it holds only the copies made
                                // for this submit.
                                bits=new ArrayList<>();
                                Thread thread = new Thread() {
                                    @Override
                                    public void run() {
                                        int size=pic.size();
                                        for (int i=0;i<size;i++){
                                            String name_img;
                                            int start=pic.get(i).lastIndexOf("/");
                                            // The cache copy is named by the index and the picked
                                            // file's name, so two pictures with the same name get
                                            // their own cache files.
                                            name_img=i+"_"+pic.get(i).substring(start+1);
                                            // A file that cannot be decoded is skipped, so the
                                            // upload goes ahead with fewer pictures instead of
                                            // failing.
                                            Bitmap photo= BitmapFactory.decodeFile(pic.get(i));
                                            if(photo==null){
                                                continue;
                                            }
                                            try {
                                                saveMyBitmap(photo,name_img,getExternalCacheDir().getAbsolutePath());
                                                // The cache path is recorded only after saveMyBitmap
                                                // returns without an exception, so bits never lists
                                                // a file that failed to save.
                                                bits.add(getExternalCacheDir().getAbsolutePath()+"/"+name_img);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Sent after the loop whatever happened to each picture,
                                        // so handler uploads even when bits is empty.
                                        handler.sendEmptyMessage(0);
                                    }
                                };
                                thread.start();
                            }else{
                                NetStrInfo strInfo = new NetStrInfo();
                                strInfo.arg1 = 1;
                                strInfo.ctx = this;
                                strInfo.hand = hand;
                                strInfo.interfaceStr = HttpModel.buy_tiJiaoUrl;
                                strInfo.netFlag = 3;
                                strInfo.strList = submitParams;
                                MyApplication myApp = (MyApplication) getApplicationContext();
                                myApp.pool.execute(new HttpThread(strInfo));
                                Toast.makeText(this,"上传中",Toast.LENGTH_SHORT).show();
                            }
                            // Set in both branches once a request is under way. It is cleared by
                            // hand's arg1 1 answer or by onResume.
                            btnFlag=true;
                        } else {
                            Toast.makeText(this, "退款金额不得超出付款金额！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请填写申请理由", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.bs_kd_tiJiaoBtn:
                // Shipping details for a return. Both values are URL-encoded before going into the
                // query string; encoding an empty string gives an empty string, so the emptiness
                // check after encoding still catches blank fields.
                String name=bs_kdName_edt.getText().toString();
                String kdNum=bs_kdNum_edt.getText().toString();
                try {
                    name= URLEncoder.encode(name,"utf-8");
                    kdNum=URLEncoder.encode(kdNum,"utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if(!name.equals("")&&!kdNum.equals("")){
                    NetStrInfo strInfo=new NetStrInfo();
                    // Uses the same tag 1 as the refund submit, so a "0" answer here also triggers
                    // a status refetch and a redraw. Unlike refund submit, this button is not
                    // gated by btnFlag.
                    strInfo.arg1=1;
                    strInfo.ctx=BuyStateActivity.this;
                    strInfo.GetPramase= HttpModel.GetPramas(this)+"&orderId="+orderId+"&name="+name+"&num="+kdNum;
                    strInfo.hand=hand;
                    strInfo.interfaceStr=HttpModel.buy_kdUrl;
                    strInfo.netFlag=2;
                    MyApplication myApp=(MyApplication)getApplicationContext();
                    myApp.pool.execute(new HttpThread(strInfo));
                }else{
                    Toast.makeText(this,"请填写完整信息",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bs_kefu:
                Intent intent2=new Intent(BuyStateActivity.this,KeFuQuestionActivity.class);
                //判断是否是尊贵会员
                if(Integer.parseInt(share.readXML("oldVip"))>10){
                    //是
                    intent2.putExtra("laiYuan","4");
                }else{
                    intent2.putExtra("laiYuan","2");
                }
                startActivity(intent2);
                break;
            case R.id.bs_againBtn:
                // Closes this screen and opens a new application with the same order extras. flag,
                // style and orderType are not passed on.
                finish();
                Intent intent3=new Intent(BuyStateActivity.this,BuyShenQingActivity.class);
                intent3.putExtra("goodsId",goodsId);
                intent3.putExtra("img",img);
                intent3.putExtra("title",title);
                intent3.putExtra("price",price);
                intent3.putExtra("total",total);
                intent3.putExtra("num",num);
                intent3.putExtra("from",from);
                intent3.putExtra("orderId",orderId);
                startActivity(intent3);
                break;
        }
    }

    /**
     * Redraws the status view from list element 0. It first hides every optional block, then each
     * state branch shows only its own blocks. A state outside 1 to 9 therefore leaves only the
     * empty status frame.
     */
    private void update(){
        //没有文字的先隐藏
        bs_tiJiaoLin.setVisibility(View.GONE);
        bs_stateFrag.setVisibility(View.VISIBLE);
        bs_textRel.setVisibility(View.GONE);
        bs_text.setVisibility(View.GONE);
        bs_text_1.setVisibility(View.GONE);
        bs_text_2.setVisibility(View.GONE);
        bs_text_3.setVisibility(View.GONE);
        bs_time.setVisibility(View.GONE);
        bs_success_tv.setVisibility(View.GONE);
        bs_fail_tv.setVisibility(View.GONE);
        bs_fail_gvRel.setVisibility(View.GONE);
        bs_fail_default.setVisibility(View.GONE);
        bs_detailsLin.setVisibility(View.GONE);
        bs_kdLin.setVisibility(View.GONE);
        bs_bottom_btnLin.setVisibility(View.GONE);
        bs_timeLin.setVisibility(View.GONE);
        bs_kd_btnLin.setVisibility(View.GONE);
        // State 1: request submitted and waiting for the merchant, with a countdown and an
        // explanation that depends on the refund type.
        if(list.get(0).state==1){
            //申请发起,判断退款类型
            bs_state_img.setImageResource(R.drawable.bs_state_1_img);
            bs_state_tv.setText("申请已提交，请等待处理");
            //有文字的话显示
            bs_textRel.setVisibility(View.VISIBLE);
            bs_text.setVisibility(View.VISIBLE);
            bs_text_1.setVisibility(View.VISIBLE);
            bs_text_2.setVisibility(View.VISIBLE);
            bs_text_3.setVisibility(View.VISIBLE);
            bs_time.setVisibility(View.VISIBLE);
            if(list.get(0).style==1||list.get(0).style==2){
                //仅退款
                SpannableString spannable = new SpannableString("商家同意退款：款项将原路返还至您的支付账户；\n" +
                        "商家拒绝：可与客服协商一致后，重新提交申请；");
                //设置粗体
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, "商家同意退款".length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The second heading starts at 23, right after the 22 characters of the first line
                // and its newline, so the bold covers exactly its four characters.
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 23, 23+"商家拒绝".length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bs_text.setText(spannable);
                bs_text_2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                bs_text_2.setText("商家未处理：");
                bs_text_1.setText("内未处理自动退款。");
                bs_text_3.setText("如果商家长时间未处理或协商出现问题，可联系平台官方客服介入解决。");
            }else{
                //有退货
                SpannableString spannable = new SpannableString("商家同意退货：请您在7天内按照商家给出的地址退货，并填写您寄出的退货的快递单号；\n" +
                        "商家同意退款：款项将原路返还至您的支付账户；\n" +
                        "商家拒绝：可与客服协商一致后，重新提交申请；");
                //设置粗体和颜色
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, "商家同意退货".length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Offsets are into the three-line text: 10 to 11 colors the single digit, and 25
                // to 39 colors the clause about entering the tracking number, stopping before its
                // semicolon.
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mp_bg)), 10, 11,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mp_bg)), 25, 39,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Both bold spans start at a newline (40 and 63) and cover it plus the following
                // heading: 41 to 46 and 64 to 67.
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 40, 47,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 63, 68,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bs_text.setText(spannable);
                bs_text_2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                bs_text_2.setText("商家未处理：");
                bs_text_1.setText("内未处理自动退款。");
                bs_text_3.setText("如果商家长时间未处理或协商出现问题，可联系平台官方客服介入解决。");
            }
            // Pads the digit string to 8 characters read as 4 hour digits, 2 minute digits and 2
            // second digits. For example, "123045" becomes "00123045", giving 12 h 30 min 45 s.
            // Any other length is split as it stands.
            String ss = timeUtil.getLong1(list.get(0).endTime);
            if(ss != null) {
                if(ss.length() == 6)
                    ss = "00"+ss;
                else if(ss.length() == 7)
                    ss = "0"+ss;

                int hours = Integer.valueOf(ss.substring(0, 4).toString());
                int minutes = Integer.valueOf(ss.substring(4, 6).toString());
                int seconds = Integer.valueOf(ss.substring(6).toString());
                bs_time.setLay(R.layout.time_buy);
                bs_time.setTime(hours, minutes, seconds);

                bs_time.start();
            }
            bs_state_time.setText("状态更新时间："+list.get(0).state_time);
            getDetails();
        }else if(list.get(0).state==2||list.get(0).state==6){
            //审核未通过
            bs_state_img.setImageResource(R.drawable.bs_state_3_img);
            bs_state_tv.setText("抱歉！您的退款申请被拒绝了");
            bs_fail_tv.setVisibility(View.VISIBLE);
            bs_fail_default.setVisibility(View.VISIBLE);
            SpannableString spannableString=new SpannableString("拒绝理由："+list.get(0).jj_str);
            // Bolds the four-character label, leaving the colon and the server's reason plain.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),0,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bs_fail_tv.setText(spannableString);
            if(list.get(0).sell_imgs!=null&&list.get(0).sell_imgs.size()>0){
                bs_fail_gvRel.setVisibility(View.VISIBLE);
                GridImgAdapter adapter2=new GridImgAdapter(list.get(0).sell_imgs,this);
                bs_fail_gv.setAdapter(adapter2);

            }else{
                bs_fail_gvRel.setVisibility(View.GONE);
            }
            bs_timeLin.setVisibility(View.VISIBLE);
            String ss = timeUtil.getLong1(list.get(0).endTime);
            if(ss != null) {
                if(ss.length() == 6)
                    ss = "00"+ss;
                else if(ss.length() == 7)
                    ss = "0"+ss;

                int hours = Integer.valueOf(ss.substring(0, 4).toString());
                int minutes = Integer.valueOf(ss.substring(4, 6).toString());
                int seconds = Integer.valueOf(ss.substring(6).toString());
                bs_time_1.setLay(R.layout.time_buy);
                bs_time_1.setTime(hours, minutes, seconds);
                // bs_time_1 also receives the state, which bs_time never does.
                bs_time_1.setState(list.get(0).state);
                bs_time_1.start();
                bs_time_tv_1.setText("内您未重新申请，订单将自动完成");
            }
            bs_state_time.setText("状态更新时间："+list.get(0).state_time);
            getDetails();
            // Return shipping lines appear only when the server sent a non-empty carrier name;
            // name_kd must not be null here.
            if(!list.get(0).name_kd.equals("")){
                bs_kdName_tv.setVisibility(View.VISIBLE);
                bs_kdNum_tv.setVisibility(View.VISIBLE);
                bs_kdName_tv.setText("退货承运公司："+list.get(0).name_kd);
                bs_kdNum_tv.setText("退货运单号码："+list.get(0).num_kd);
                bs_kdName_line.setVisibility(View.VISIBLE);
                bs_kdNum_line.setVisibility(View.VISIBLE);
            }else{
                bs_kdName_tv.setVisibility(View.GONE);
                bs_kdNum_tv.setVisibility(View.GONE);
                bs_kdName_line.setVisibility(View.GONE);
                bs_kdNum_line.setVisibility(View.GONE);
            }
            // orderType 7 hides the apply-again button, and every other value, including the
            // default -1, shows it.
            if(orderType!=7) {
                bs_againBtn.setVisibility(View.VISIBLE);
            }else{
                bs_againBtn.setVisibility(View.GONE);
            }
        }else if(list.get(0).state==3||list.get(0).state==7||list.get(0).state==8){
            bs_state_img.setImageResource(R.drawable.bs_state_1_img);
            bs_state_tv.setText("您的退款申请已通过！退款中");
            bs_textRel.setVisibility(View.VISIBLE);
            bs_text.setVisibility(View.VISIBLE);
            bs_text.setText("商家已为您退款，款项会原路返还至您的支付账户中，请耐心等待钱款到账。");
            bs_state_time.setText("状态更新时间："+list.get(0).state_time);
            getDetails();
            if(!list.get(0).name_kd.equals("")){
                bs_kdName_tv.setVisibility(View.VISIBLE);
                bs_kdNum_tv.setVisibility(View.VISIBLE);
                bs_kdName_tv.setText("退货承运公司："+list.get(0).name_kd);
                bs_kdNum_tv.setText("退货运单号码："+list.get(0).num_kd);
                bs_kdName_line.setVisibility(View.VISIBLE);
                bs_kdNum_line.setVisibility(View.VISIBLE);
            }else{
                bs_kdName_tv.setVisibility(View.GONE);
                bs_kdNum_tv.setVisibility(View.GONE);
                bs_kdName_line.setVisibility(View.GONE);
                bs_kdNum_line.setVisibility(View.GONE);
            }
        }else if(list.get(0).state==4){
            bs_state_img.setImageResource(R.drawable.bs_state_1_img);
            bs_state_tv.setText("商家已同意申请，请补全信息");
            bs_textRel.setVisibility(View.VISIBLE);
            bs_text_2.setVisibility(View.VISIBLE);
            bs_text_3.setVisibility(View.VISIBLE);
            bs_time.setVisibility(View.VISIBLE);
            SpannableString spannable = new SpannableString("内按照商家给出的地址退货，并在下方填写您寄出的退货的快递单号，商家收到退货后，退款即原路返还至您的支付账户中。");
            // 14 to 30 colors the sixteen characters asking the buyer to enter the return tracking
            // number below.
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mp_bg)), 14, 30,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Reset to normal because states 1 and 5 set bold on this same view, and update can
            // run again on this view after a resubmit.
            bs_text_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            bs_text_2.setText("商家已同意您的退款退货申请，您需在");
            bs_text_3.setText(spannable);
            String ss = timeUtil.getLong1(list.get(0).endTime);
            if(ss != null) {
                if(ss.length() == 6)
                    ss = "00"+ss;
                else if(ss.length() == 7)
                    ss = "0"+ss;

                int hours = Integer.valueOf(ss.substring(0, 4).toString());
                int minutes = Integer.valueOf(ss.substring(4, 6).toString());
                int seconds = Integer.valueOf(ss.substring(6).toString());
                bs_time.setLay(R.layout.time_buy);
                bs_time.setTime(hours, minutes, seconds);
                bs_time.start();
            }
            bs_state_time.setText("状态更新时间："+list.get(0).state_time);
            bs_kdLin.setVisibility(View.VISIBLE);
            bs_kd_btnLin.setVisibility(View.VISIBLE);
            // Return address as name and phone on one line and the address on the next.
            bs_adddress_tv.setText(list.get(0).name+list.get(0).phone+"\n"+list.get(0).address);
            if(list.get(0).list!=null&&list.get(0).list.size()>0){
                bs_lvRel_1.setVisibility(View.VISIBLE);
                SqdAdapter sqdAdapter=new SqdAdapter(this,list.get(0).list);
                bs_lv_1.setAdapter(sqdAdapter);
            }else{
                bs_lvRel_1.setVisibility(View.GONE);
            }
        }else if(list.get(0).state==5){
            bs_state_img.setImageResource(R.drawable.bs_state_1_img);
            bs_state_tv.setText("已提交快递信息，等待商家收货后退款");
            bs_textRel.setVisibility(View.VISIBLE);
            bs_text.setVisibility(View.VISIBLE);
            bs_text_1.setVisibility(View.VISIBLE);
            bs_text_2.setVisibility(View.VISIBLE);
            bs_text_3.setVisibility(View.VISIBLE);
            bs_time.setVisibility(View.VISIBLE);
                SpannableString spannable = new SpannableString("商家同意退款：款项将原路返还至您的支付账户；\n" +
                        "商家拒绝：可与客服协商一致后，重新提交申请；");
                //设置粗体
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, "商家同意退款".length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 23, 23+"商家拒绝".length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bs_text.setText(spannable);
                bs_text_2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                bs_text_2.setText("商家未处理：");
                bs_text_1.setText("内未处理自动退款。");
                bs_text_3.setText("如果商家长时间未处理或协商出现问题，可联系平台官方客服介入解决。");
            String ss = timeUtil.getLong1(list.get(0).endTime);
            if(ss != null) {
                if(ss.length() == 6)
                    ss = "00"+ss;
                else if(ss.length() == 7)
                    ss = "0"+ss;

                int hours = Integer.valueOf(ss.substring(0, 4).toString());
                int minutes = Integer.valueOf(ss.substring(4, 6).toString());
                int seconds = Integer.valueOf(ss.substring(6).toString());
                bs_time.setLay(R.layout.time_buy);
                bs_time.setTime(hours, minutes, seconds);
                bs_time.start();
            }
            bs_state_time.setText("状态更新时间："+list.get(0).state_time);
            getDetails();
            bs_kdName_tv.setVisibility(View.VISIBLE);
            bs_kdNum_tv.setVisibility(View.VISIBLE);
            bs_kdName_line.setVisibility(View.VISIBLE);
            bs_kdNum_line.setVisibility(View.VISIBLE);
            bs_kdName_tv.setText("退货承运公司："+list.get(0).name_kd);
            bs_kdNum_tv.setText("退货运单号码："+list.get(0).num_kd);
        }else if(list.get(0).state==9){
            bs_state_img.setImageResource(R.drawable.bs_state_2_img);
            bs_state_tv.setText("退款成功！");
            bs_success_tv.setVisibility(View.VISIBLE);
            bs_success_tv.setText("退款已到账，退款金额："+list.get(0).money);
            SpannableStringBuilder style = new SpannableStringBuilder(bs_success_tv.getText().toString());
            // Colors characters 0 to 11, the eleven-character prefix through its colon, so the
            // amount after it keeps the view's own color.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.loginview_baseline_color)),0,11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bs_success_tv.setText(style);
            bs_state_time.setText("状态更新时间："+list.get(0).state_time);
            getDetails();
            // Only visibility depends on the carrier name. The texts are filled either way.
            if(list.get(0).name_kd.equals("")){
                bs_kdName_tv.setVisibility(View.GONE);
                bs_kdNum_tv.setVisibility(View.GONE);
                bs_kdName_line.setVisibility(View.GONE);
                bs_kdNum_line.setVisibility(View.GONE);
            }else{
                bs_kdName_tv.setVisibility(View.VISIBLE);
                bs_kdNum_tv.setVisibility(View.VISIBLE);
                bs_kdName_line.setVisibility(View.VISIBLE);
                bs_kdNum_line.setVisibility(View.VISIBLE);
            }
            bs_kdName_tv.setText("退货承运公司："+list.get(0).name_kd);
            bs_kdNum_tv.setText("退货运单号码："+list.get(0).num_kd);
        }

    }
    /**
     * Fills the request details block shared by states 1 to 3, 5 to 9 and shows the bottom
     * buttons. It reads the same list element 0 as update.
     */
    private void getDetails(){
        //显示申请详情
        bs_detailsLin.setVisibility(View.VISIBLE);
        bs_bottom_btnLin.setVisibility(View.VISIBLE);
        // Styles 1 and 2 are refund only and show the receipt line. Every other style, including
        // 3, is shown as refund with return and hides it.
        if(list.get(0).style==1||list.get(0).style==2){
            bs_shouHuo_tv.setVisibility(View.VISIBLE);
            bs_shouHuo_line.setVisibility(View.VISIBLE);
            bs_style_tv.setText("售后类型：仅退款");
            if(list.get(0).style==1){
                bs_shouHuo_tv.setText("收货状态：未收货");
            }else if(list.get(0).style==2){
                bs_shouHuo_tv.setText("收货状态：已收货");
            }
        }else{
            bs_shouHuo_tv.setVisibility(View.GONE);
            bs_shouHuo_line.setVisibility(View.GONE);
            bs_style_tv.setText("售后类型：退款退货");
        }
        bs_reason_tv.setText(list.get(0).str);
        // The buyer's own pictures get a fresh adapter on every redraw; the grid hides when there
        // are none.
        if(list.get(0).buy_imgs!=null&&list.get(0).buy_imgs.size()>0){
            bs_reason_gv.setVisibility(View.VISIBLE);
            GridImgAdapter adapter2=new GridImgAdapter(list.get(0).buy_imgs,this);
            bs_reason_gv.setAdapter(adapter2);

        }else{
            bs_reason_gv.setVisibility(View.GONE);
        }
        bs_num_tv.setText("退货数量："+list.get(0).num);
        bs_money_tv.setText("退款金额：￥"+list.get(0).money);
        bs_time_tv.setText("申请时间："+list.get(0).time);
        bs_orderId_tv.setText("订单号："+list.get(0).long_orderId);
        // The optional per-item list under the details has the same show-or-hide rule as the state
        // 4 list.
        if(list.get(0).list!=null&&list.get(0).list.size()>0){
            bs_lvRel.setVisibility(View.VISIBLE);
            SqdAdapter sqdAdapter=new SqdAdapter(this,list.get(0).list);
            bs_lv.setAdapter(sqdAdapter);
        }else{
            bs_lvRel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted, and only RESULT_OK changes anything. The picker must
        // return its list under intent_selected_picture, or the addAll below fails.
        if(resultCode== Activity.RESULT_OK){
            picked=(List<String>)data.getSerializableExtra("intent_selected_picture");
            // Appends rather than replaces, so pictures from several picker trips accumulate in
            // pic.
            pic.addAll(picked);
            if(pic.size()>0){
                bs_gv.setVisibility(View.VISIBLE);
                if(adapter==null){
                    adapter=new GridImgAdapter(pic,this);
                    bs_gv.setAdapter(adapter);
                }else{
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Writes the bitmap as JPEG. Quality starts at 100 and drops by 30 while the output exceeds
     * 1000 KiB (at least 1,025,024 bytes), giving 100, 70, 40, 10, and stops at 10.
     */
    public void saveMyBitmap(Bitmap mBitmap, String bitName,String path) throws IOException {
        File f = new File(path+"/"+bitName);
        Log.e("address",path+"/"+bitName);
        // Creates the file if absent. The stream opened next truncates an existing file of the
        // same name, so a resubmit overwrites that name's cache copy.
        f.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options=100;

        // The first pass always uses quality 100; the loop only steps down while the result stays
        // above the size limit.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        while (baos.toByteArray().length/1024>1000&&options>10){
            Log.e("","length"+baos.toByteArray().length/1024);
            Log.e("","options"+options);
            // compress appends to the stream, so the buffer is cleared before each retry or the
            // sizes would add up.
            baos.reset();
            options-=30;
            mBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        try {
            // Only the final, smallest-allowed pass is written. A write failure is logged, and the
            // close below still runs in its own try.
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

    /**
     * Receives network answers whose what is 200. arg1 1 is the answer to a refund or shipping
     * submit, and arg1 2 is a status list.
     */
    BaseHandler hand=new BaseHandler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==200){
                if(msg.arg1==1){
                    // A first element of "0" counts as success and starts a status fetch tagged 2,
                    // which redraws the screen. Any other value re-enables the button and asks the
                    // buyer to resubmit.
                    if(((List<String>)msg.obj).get(0).equals("0")){
                        btnFlag=false;
                        NetStrInfo strInfo=new NetStrInfo();
                        strInfo.arg1=2;
                        strInfo.ctx=BuyStateActivity.this;
                        strInfo.GetPramase=HttpModel.GetPramas(BuyStateActivity.this)+"&orderId="+orderId;
                        strInfo.hand=hand;
                        strInfo.interfaceStr=HttpModel.buy_stateUrl;
                        strInfo.netFlag=2;
                        MyApplication myApp=(MyApplication)getApplicationContext();
                        myApp.pool.execute(new HttpThread(strInfo));
                    }else{
                        btnFlag=false;
                        Toast.makeText(BuyStateActivity.this,"提交失败，请重新提交",Toast.LENGTH_SHORT).show();
                    }
                }else if(msg.arg1==2){
                    // Replaces the shared list. update runs only when element 0 reports err 0, so
                    // an error answer leaves the previous drawing on screen.
                    list=(List<BsInfo>)msg.obj;
                    if(list.get(0).err==0){
                        update();
                    }
                }
            }
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so its handleMessage runs
     * there and can touch the dialog. It is reached only from the picture-compression worker.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // dialog was created in onClick just before the worker started, so it is set whenever
            // this runs.
            dialog.dismiss();
            NetStrInfo strInfo = new NetStrInfo();
            strInfo.arg1 = 1;
            // Sends the compressed cache copies along with the same submitParams, under tag 1 like
            // the upload without pictures.
            strInfo.bitList = bits;
            strInfo.ctx = BuyStateActivity.this;
            strInfo.hand = hand;
            strInfo.interfaceStr = HttpModel.buy_tiJiaoUrl;
            strInfo.netFlag = 3;
            strInfo.strList = submitParams;
            MyApplication myApp= (MyApplication) BuyStateActivity.this.getApplicationContext();
            myApp.pool.execute(new HttpThread(strInfo));
        }
    };
    /**
     * On the time_buyer broadcast, replaces the rejection countdown with the expired notice and
     * hides bs_time_1, whatever state is currently shown.
     */
    private BroadcastReceiver broad=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("time_buyer".equals(intent.getAction())){
                bs_time_tv_1.setText("已超过售后服务有效期，订单已自动完成");
                bs_time_1.setVisibility(View.GONE);
            }
        }
    };
    @Override
    protected void onDestroy() {
        // Undoes the registration made in initView.
        super.onDestroy();
        unregisterReceiver(broad);
    }
}
