/*
 * Shows one group-buy product's details and sends the user on to the order, share,
 * customer-service or login screens. Every onResume empties the participant rows and queues a
 * details request for the "id" extra; the reply comes back through hand, which either fills the
 * views through update or closes the screen. Element 0 of list holds everything shown and read by
 * the share and buy clicks, and those clicks do nothing while list is still empty. Single buying
 * steps through flag_zhi: spec panel, then quantity panel, then the order screen. A "tgd_list"
 * broadcast clears one row's flag in allList, and the receiver registered in initView is
 * unregistered in onDestroy.
 */
package activity;

import adapter.TgdAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.TgdInfo;
import bean.TgdLvInfo;

import callback.AdversetCallBack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.GlideCircleTransform;
import utils.ShareUtils;

import view.AdverstView;
import view.PullList;

/**
 * 拼团
 */
public class TgDetailsActivity extends BaseActivity implements View.OnClickListener, AdversetCallBack{
    private RelativeLayout tgd_backRel,tgd_advRel,tgd_videoRel,tgd_bottom_backRel,tgd_kfRel,tgd_zhi_btn,tgd_tuan_btn,tgd_btnRel;
    private ImageView tgd_share,tgd_one;
    private LinearLayout tgd_adverst,tgd_shuoMingLin,tgd_one_shuoMingLin,tgd_listLin,tgd_btnLin,tgd_one_btnLin;
    private TextView tgd_num,tgd_title,tgd_price_qian,tgd_price_hou,tgd_price,tgd_backTv,tgd_jianTv,tgd_personTv;
    private TextView tgd_one_time,tgd_one_shuoMing,tgd_zhi_price,tgd_one_btn,tgd_tuan_price,tgd_btn_tuanNum,tgd_tuan_btn_1;
    private PullList tgd_lv;
    private LinearLayout tgd_kaiJiangLin;
    private TextView tgd_name,tgd_phone,tgd_zhi_btn_1;
    private ImageView tgd_zhongjiang_img;

    private WebView tgd_video,tgd_value;
    /**
     * Image views for the banner, one per product image; cleared and rebuilt on each update so a
     * second reply does not add to the first.
     */
    private List<View> viewList = new ArrayList<>();
    private AdverstView adverst;
    /**
     * The participant rows, shared by reference with TgdAdapter, so clearing it, calling set on it
     * or appending to it changes what the list shows once notifyDataSetChanged runs. onResume
     * empties it and update refills it.
     */
    private List<TgdLvInfo> allList = new ArrayList<>();
    /**
     * Stays null until a reply carries at least one row; update then builds a fresh adapter over
     * allList.
     */
    private TgdAdapter adapter;

    private ShareUtils share;
    /**
     * The latest details reply; only element 0 is ever read. It starts empty, which is what the
     * share and buy clicks test for.
     */
    private List<TgdInfo> list = new ArrayList<>();

    private ImageView tgd_num_jian,tgd_num_add;//减 加图片
    private EditText tgd_edt;//数量
    private RelativeLayout tgd_numREL,tgd_num_backRel;
    /**
     * Product id from the launching intent; onResume appends it to every request and the order
     * screen receives it too.
     */
    private String id;
    /**
     * Quantity for single buying, kept across clicks and rewritten from the text box before each
     * use; starts at 1.
     */
    private int num = 1;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_tgd);

        tgd_backRel = (RelativeLayout) f(R.id.tgd_backRel);
        tgd_backRel.setOnClickListener(this);
        tgd_advRel = (RelativeLayout) f(R.id.tgd_advRel);
        tgd_videoRel = (RelativeLayout) f(R.id.tgd_videoRel);
        tgd_numREL = (RelativeLayout) f(R.id.tgd_numREL);
        tgd_num_backRel = (RelativeLayout) f(R.id.tgd_num_backRel);
        tgd_num_backRel.setOnClickListener(this);
        tgd_bottom_backRel = (RelativeLayout) f(R.id.tgd_bottom_backRel);
        tgd_bottom_backRel.setOnClickListener(this);
        tgd_kfRel = (RelativeLayout) f(R.id.tgd_kfRel);
        tgd_kfRel.setOnClickListener(this);
        tgd_zhi_btn = (RelativeLayout) f(R.id.tgd_zhi_btn);
        tgd_zhi_btn.setOnClickListener(this);
        tgd_tuan_btn = (RelativeLayout) f(R.id.tgd_tuan_btn);
        tgd_tuan_btn.setOnClickListener(this);
        tgd_btnRel = (RelativeLayout) f(R.id.tgd_btnRel);
        tgd_share = (ImageView) f(R.id.tgd_share);
        tgd_share.setOnClickListener(this);
        tgd_one = (ImageView) f(R.id.tgd_one);
        tgd_num_jian = (ImageView) f(R.id.tgd_num_jian);
        tgd_num_jian.setOnClickListener(this);
        tgd_num_add = (ImageView) f(R.id.tgd_num_add);
        tgd_num_add.setOnClickListener(this);
        tgd_adverst = (LinearLayout) f(R.id.tgd_adverst);
        tgd_shuoMingLin = (LinearLayout) f(R.id.tgd_shuoMingLin);
        tgd_one_shuoMingLin = (LinearLayout) f(R.id.tgd_one_shuoMingLin);
        tgd_listLin = (LinearLayout) f(R.id.tgd_listLin);
        tgd_btnLin = (LinearLayout) f(R.id.tgd_btnLin);
        tgd_one_btnLin = (LinearLayout) f(R.id.tgd_one_btnLin);
        tgd_one_btnLin.setOnClickListener(this);

        tgd_video = (WebView) f(R.id.tgd_video);

        tgd_num = (TextView) f(R.id.tgd_num);
        tgd_title = (TextView) f(R.id.tgd_title);
        tgd_price_qian = (TextView) f(R.id.tgd_price_qian);
        tgd_price_hou = (TextView) f(R.id.tgd_price_hou);
        tgd_price = (TextView) f(R.id.tgd_price);

        tgd_backTv = (TextView) f(R.id.tgd_backTv);
        tgd_jianTv = (TextView) f(R.id.tgd_jianTv);
        tgd_personTv = (TextView) f(R.id.tgd_personTv);

        tgd_one_time = (TextView) f(R.id.tgd_one_time);
        tgd_one_shuoMing = (TextView) f(R.id.tgd_one_shuoMing);
        tgd_zhi_price = (TextView) f(R.id.tgd_zhi_price);
        tgd_tuan_price = (TextView) f(R.id.tgd_tuan_price);
        tgd_one_btn = (TextView) f(R.id.tgd_one_btn);

        tgd_tuan_btn_1 = (TextView) f(R.id.tgd_tuan_btn_1);
        tgd_tuan_btn_1.setOnClickListener(this);
        tgd_zhi_btn_1 = (TextView) f(R.id.tgd_zhi_btn_1);
        tgd_zhi_btn_1.setOnClickListener(this);

        tgd_btn_tuanNum = (TextView) f(R.id.tgd_btn_tuanNum);

        tgd_lv = (PullList) f(R.id.tgd_lv);
        tgd_lv.setFocusable(false);
        tgd_value = (WebView) f(R.id.tgd_value);
        tgd_edt = (EditText) f(R.id.tgd_edt);

        tgd_kaiJiangLin = (LinearLayout) f(R.id.tgd_kaiJiangLin);
        tgd_zhongjiang_img = (ImageView) f(R.id.tgd_zhongjiang_img);
        tgd_name = (TextView) f(R.id.tgd_name);
        tgd_phone = (TextView) f(R.id.tgd_phone);

        adverst = new AdverstView();
        share = new ShareUtils(this);

        // id is read once here; each later onResume refetch and each order launch reuses this
        // value.
        if(getIntent() != null){
            id = getIntent().getStringExtra("id");
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("tgd_list");
        // Registered here and unregistered in onDestroy; the two must stay paired, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(broad2,filter);
    }
    /**
     * Moved from 0 to 1 to 2 and back to 0 by tgd_zhi_btn. tgd_zhi_btn_1 moves it from 1 to 2 and
     * otherwise orders. The two close buttons and the group-buy buttons reset it to 0.
     */
    private int flag_zhi=0;//0-未弹出，1-选择规格，2-选择数量

    @Override
    protected void initList() {
        super.initList();
    }

    @Override
    protected void onResume() {
        // Runs on first display and again after every return from the order, share or login
        // screens, so the details are refetched each time.
        super.onResume();
        // update appends rows with addAll, so without this clear each resume would duplicate the
        // participant list; the notify keeps the adapter from holding rows that were just removed.
        allList.clear();
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        NetStrInfo info2 = new NetStrInfo();
        // The reply is expected on hand, and arg1 1 is the tag that handleMessage checks before
        // using msg.obj.
        info2.hand = hand;
        info2.arg1 = 1;
        info2.ctx = this;
        info2.netFlag = 2;
        info2.interfaceStr = HttpModel.tuanGou_detailsUrl;
        // Common parameters from HttpModel with the product id appended, e.g. the id "25" adds
        // "&id=25".
        info2.GetPramase = HttpModel.GetPramas(this)+"&id="+id;
        // The request runs on the shared pool, not on the UI thread; results reach the views only
        // through hand.
        MyApplication.pool.execute(new HttpThread(info2));
    }

    /**
     * Only a what of 200 with arg1 1 is handled, and only while the activity is not destroyed, so
     * a reply that arrives after finish never touches released views.
     */
    BaseHandler hand = new BaseHandler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 200 && msg.arg1 == 1 && !isDestroyed()){
                // msg.obj is cast unchecked to a list of TgdInfo, and get(0) requires the list to
                // have at least one element.
                list = (List<TgdInfo>)msg.obj;
                // An err of 0 shows the product; any other value closes the screen with a toast
                // saying it is off sale.
                if(list.get(0).err == 0){
                    update(list);
                }else{
                    finish();
                    Toast.makeText(TgDetailsActivity.this,"商品已下架",Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private BroadcastReceiver broad2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("tgd_list".equals(intent.getAction())){
                // A missing position extra gives -1, which the range check below ignores.
                int position = intent.getIntExtra("position",-1);
                // allList is non-empty only after update has added rows, and update creates the
                // adapter at that point, so adapter is non-null whenever this branch runs.
                if(allList.size() != 0 && position >= 0 && position < allList.size()){
                    TgdLvInfo info = allList.get(position);
                    info.flag = false;
                    allList.set(position,info);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tgd_backRel://返回

                finish();
                break;
            case R.id.tgd_kfRel://客服
                Intent kf = new Intent(this,KeFuQuestionActivity.class);
                // An empty oldVip sends laiYuan "1"; otherwise it is parsed, e.g. "12" sends "3"
                // and "10" sends "1".
                if(!share.readXML("oldVip").equals("") && Integer.parseInt(share.readXML("oldVip")) > 10){
                    kf.putExtra("laiYuan","3");
                }else{
                    kf.putExtra("laiYuan","1");
                }
                startActivity(kf);
                break;
            case R.id.tgd_share://分享
                // Nothing is shared until the details reply has filled list.
                if(list.size() > 0){
                    Intent intent = new Intent(this,ShareActivity.class);
                    intent.putExtra("title",list.get(0).shareTitle);
                    intent.putExtra("flag",2);
                    intent.putExtra("path",list.get(0).miniprogramPath);
                    intent.putExtra("qrCodeUrl",list.get(0).qrCodeUrl);
                    intent.putExtra("imgList", (Serializable) list.get(0).img);
                    intent.putExtra("str",list.get(0).shareTitle + "——" + list.get(0).shareValue);
                    intent.putExtra("value",list.get(0).shareValue);
                    String shareUrl = HttpModel.shareUrl;
                    String shareId = list.get(0).shareId;
                    String userId = share.readXML("userId");
                    String deviceId = MyApplication.device_token;
                    String kfYu = share.readXML("kf_yu");
                    String vip = share.readXML("VIP");
                    // The link uses shareId from the reply rather than this screen's id, and adds
                    // the stored userId, kf_yu and VIP values and the device token, e.g. shareId
                    // "7" gives shareUrl + "section=9&id=7&userId=..." and so on.
                    intent.putExtra("url",shareUrl + "section=9&id=" + shareId + "&userId=" + userId + "&deviceId=" + deviceId + "&kf_yu=" + kfYu + "&VIP=" + vip);
                    if(!list.get(0).shareImg.equals("")){
                        intent.putExtra("img",list.get(0).shareImg);
                    }else{
                        intent.putExtra("img","");
                    }
                    startActivity(intent);
                }
                break;
            case R.id.tgd_zhi_btn://单购
                // Like sharing, buying does nothing before the details have come back.
                if(list.size() == 0) break;
                // A nonzero guoqi stops every buy path here with a "活动已结束" toast, before any login
                // check or panel change.
                if(list.get(0).guoqi == 0){//判断是否过期
                    // Without a stored userId the login screen opens and flag_zhi stays as it was,
                    // so the panel sequence resumes where it left off.
                    if(share.readXML("userId") != null && !share.readXML("userId").equals("")){
                        // First tap slides in the spec panel, second tap swaps it for the quantity
                        // panel, third tap closes that panel and opens the order.
                        if(flag_zhi == 0){
                            tgd_btnRel.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(this, R.anim.gg_in_anim);
                            tgd_btnRel.startAnimation(animation);
                            flag_zhi = 1;

                        }else if(flag_zhi == 1){
                            tgd_btnRel.setVisibility(View.GONE);
                            Animation animation = AnimationUtils.loadAnimation(this, R.anim.face_level_out_anim);
                            tgd_btnRel.startAnimation(animation);

                            tgd_numREL.setVisibility(View.VISIBLE);
                            Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.gg_in_anim);
                            tgd_numREL.startAnimation(animation1);
                            flag_zhi=2;
                        }else{
                            tgd_numREL.setVisibility(View.GONE);
                            Animation animation = AnimationUtils.loadAnimation(this, R.anim.face_level_out_anim);
                            tgd_numREL.startAnimation(animation);

                            flag_zhi=0;
                            // the count typed in the box is the one ordered, at least 1; a box
                            // holding no whole number keeps the last count
                            try { num = Integer.valueOf(tgd_edt.getText().toString()); } catch (NumberFormatException e) { }
                            if(num < 1){
                                num = 1;
                            }
                            // Single buying orders at the regular price with flag "tuan_zhi";
                            // img.get(0) requires the product to have at least one image.
                            Intent intent = new Intent(this,OrderActivity.class);
                            intent.putExtra("id",id);
                            intent.putExtra("title",list.get(0).title);
                            intent.putExtra("price",list.get(0).price);
                            intent.putExtra("img",list.get(0).img.get(0));
                            intent.putExtra("flag","tuan_zhi");
                            intent.putExtra("num",num + "");
                            intent.putExtra("backNum","");
                            startActivity(intent);
                            MyApplication.style = 4;
                        }

                    }else{
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    }
                }else{
                    Toast.makeText(this,"活动已结束！",Toast.LENGTH_SHORT).show();
                }
                break;
            // Unlike tgd_zhi_btn there is no case for 0: a tap while flag_zhi is 0 or 2 skips the
            // panels and orders the current count at once.
            case R.id.tgd_zhi_btn_1://单购（确定数量）
                if(list.size() == 0) break;
                if(list.get(0).guoqi == 0){//判断是否过期
                    if(share.readXML("userId") != null && !share.readXML("userId").equals("")){
                        // From the spec panel this button only advances to the quantity panel.
                        if(flag_zhi == 1){
                            tgd_btnRel.setVisibility(View.GONE);
                            Animation animation = AnimationUtils.loadAnimation(this, R.anim.face_level_out_anim);
                            tgd_btnRel.startAnimation(animation);

                            tgd_numREL.setVisibility(View.VISIBLE);
                            Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.gg_in_anim);
                            tgd_numREL.startAnimation(animation1);
                            flag_zhi=2;
                        }else{
                            tgd_numREL.setVisibility(View.GONE);
                            Animation animation = AnimationUtils.loadAnimation(this, R.anim.face_level_out_anim);
                            tgd_numREL.startAnimation(animation);

                            flag_zhi=0;
                            // the count typed in the box is the one ordered, at least 1; a box
                            // holding no whole number keeps the last count
                            try { num = Integer.valueOf(tgd_edt.getText().toString()); } catch (NumberFormatException e) { }
                            if(num < 1){
                                num = 1;
                            }
                            Intent intent = new Intent(this,OrderActivity.class);
                            intent.putExtra("id",id);
                            intent.putExtra("title",list.get(0).title);
                            intent.putExtra("price",list.get(0).price);
                            intent.putExtra("img",list.get(0).img.get(0));
                            intent.putExtra("flag","tuan_zhi");
                            intent.putExtra("num",num + "");
                            intent.putExtra("backNum","");
                            startActivity(intent);
                            MyApplication.style = 4;
                        }

                    }else{
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    }
                }else{
                    Toast.makeText(this,"活动已结束！",Toast.LENGTH_SHORT).show();
                }
                break;
            // Closing the spec panel returns the sequence to its start; the next tgd_zhi_btn tap
            // reopens the spec panel.
            case R.id.tgd_bottom_backRel://关闭选择规格
                tgd_btnRel.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.face_level_out_anim);
                tgd_btnRel.startAnimation(animation);
                flag_zhi = 0;
                break;
            // Closing the quantity panel also resets to 0, but num and the text box keep their
            // values for the next attempt.
            case R.id.tgd_num_backRel://关闭选择数量
                tgd_numREL.setVisibility(View.GONE);
                Animation animation12 = AnimationUtils.loadAnimation(this, R.anim.face_level_out_anim);
                tgd_numREL.startAnimation(animation12);
                flag_zhi = 0;
                break;
            case R.id.tgd_num_jian://减
                // The count is reread from the text box before changing it, so a typed value is
                // the base; a box emptied or holding no whole number keeps the last count. Minus is
                // floored at 1: "1" becomes 0, which is clamped back to 1. Plus has no upper bound.
                try { num = Integer.valueOf(tgd_edt.getText().toString()); } catch (NumberFormatException e) { }
                num--;
                if(num < 1){
                    num = 1;
                }
                tgd_edt.setText(num + "");
                break;
            case R.id.tgd_num_add://数量加
                try { num = Integer.valueOf(tgd_edt.getText().toString()); } catch (NumberFormatException e) { }
                num++;
                tgd_edt.setText(num + "");
                break;
            case R.id.tgd_tuan_btn://拼团
            case R.id.tgd_one_btnLin://一键开团
            case R.id.tgd_tuan_btn_1://拼团（确定按钮）
                // All three group-buy buttons share this path, which needs the details loaded, an
                // unexpired activity and a stored userId.
                if(list.size() == 0) break;
                if(list.get(0).guoqi == 0){//判断是否过期
                    if(share.readXML("userId") != null && !share.readXML("userId").equals("")){
                        // Both panels are hidden at once, without the slide-out animation used
                        // elsewhere, and the single-buy sequence is reset.
                        flag_zhi = 0;
                        tgd_numREL.setVisibility(View.GONE);
                        tgd_btnRel.setVisibility(View.GONE);

                        Intent intent = new Intent(this,OrderActivity.class);
                        intent.putExtra("id",id);
                        intent.putExtra("title",list.get(0).title);
                        // Group buying always orders one unit at price_tuan, with an empty
                        // tuanzuId and the reply's isOne passed on.
                        intent.putExtra("price",list.get(0).price_tuan);
                        intent.putExtra("img",list.get(0).img.get(0));
                        intent.putExtra("flag","tuan");
                        intent.putExtra("num","1");
                        intent.putExtra("backNum","");
                        intent.putExtra("tuanzuId","");
                        intent.putExtra("isOne",list.get(0).isOne);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    }
                }else{
                    Toast.makeText(this,"活动已结束！",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //加载商品详情数据
    private void update(List<TgdInfo> list){
        // An empty videoUrl shows the image banner; any other value hides it and loads the video
        // page into tgd_video instead.
        if(list.get(0).videoUrl.equals("")){
            tgd_advRel.setVisibility(View.VISIBLE);
            tgd_videoRel.setVisibility(View.GONE);
            // tgd_one is only updated in the banner branch; when a video is shown it keeps its
            // earlier visibility.
            if(list.get(0).isOne == 0){
                tgd_one.setVisibility(View.GONE);
            }else{
                tgd_one.setVisibility(View.VISIBLE);
            }
            // update runs on every resume, so the old banner view and images are removed before
            // the new ones are built.
            tgd_adverst.removeAllViews();
            viewList.clear();
            Bitmap point = BitmapFactory.decodeResource(getResources(), R.drawable.point);
            Bitmap point_down = BitmapFactory.decodeResource(getResources(), R.drawable.point_down);
            for(int i = 0; i < list.get(0).img.size(); i++){
                ImageView im = new ImageView(this);
                im.setImageResource(R.drawable.homepage_background);
                im.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                im.setScaleType(ImageView.ScaleType.FIT_XY);
                // Each view starts with the placeholder drawable and keeps its image URL as its
                // tag; the same URL list is also handed to adverst.create below.
                im.setTag(list.get(0).img.get(i));
                viewList.add(im);
            }
            adverst.create(this,point,point_down,viewList,tgd_adverst.getMeasuredHeight(),this,list.get(0).img);
            tgd_adverst.addView(adverst.getView());
            // The banner timer started here is stopped in onDestroy.
            adverst.startTime();
        }else{
            tgd_advRel.setVisibility(View.GONE);
            tgd_videoRel.setVisibility(View.VISIBLE);
            getHtml(tgd_video,list.get(0).videoUrl);
        }

        // Shows one less than the group size, e.g. num 3 shows "2", while tgd_btn_tuanNum below
        // shows the full "3人团".
        tgd_num.setText((list.get(0).num - 1) + "");
        tgd_title.setText(list.get(0).title);
        String price = list.get(0).price_tuan;
        // price_tuan is split at the '.', e.g. "99.50" becomes "99" and ".50", which are shown in
        // two text styles. A price without a '.' is shown whole in the first.
        int dotIndex = price.indexOf(".");
        if (dotIndex < 0) {
            dotIndex = price.length();
        }
        tgd_price_qian.setText(price.substring(0,dotIndex));
        tgd_price_hou.setText(price.substring(dotIndex));

        // The regular price is drawn struck through; OR-ing the flag keeps the paint's other
        // flags.
        tgd_price.setText("¥" + list.get(0).price);
        tgd_price.getPaint().setFlags(tgd_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The rebate label appears only when the stored VIP level is above 10 and backNum is
        // non-empty, e.g. VIP "11" with backNum "5" shows "赚5"; an empty VIP hides it without
        // parsing.
        if(share.readXML("VIP").equals("")){
            tgd_backTv.setVisibility(View.GONE);
        }else{
            if(Integer.valueOf(share.readXML("VIP")) > 10){
                if(!list.get(0).backNum.equals("")){
                    tgd_backTv.setVisibility(View.VISIBLE);
                    tgd_backTv.setText("赚" + list.get(0).backNum);
                }else{
                    tgd_backTv.setVisibility(View.GONE);
                }
            }else{
                tgd_backTv.setVisibility(View.GONE);
            }
        }

        tgd_jianTv.setText(list.get(0).tuan_text);

        tgd_personTv.setText("已拼" + list.get(0).person + "件");

        // The winner block needs state 1, state_one 2 and isOne 1 together; every other
        // combination hides it.
        if(list.get(0).state == 1) {
            if (list.get(0).state_one == 2){
                if(list.get(0).isOne == 1){
                    tgd_kaiJiangLin.setVisibility(View.VISIBLE);

                    // The winner's avatar is cached on disk, shows a placeholder while loading and
                    // is cropped round.
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)//磁盘缓存全部
                            .placeholder(R.drawable.xyh_default)//加载成功之前占位图
                            .transform(new GlideCircleTransform(this));//使用圆形
                    Glide.with(this)
                            .load(list.get(0).head_win)
                            .apply(options)
                            .into(tgd_zhongjiang_img);
                    tgd_name.setText("用户昵称：" + list.get(0).name_win);
                    tgd_phone.setText("手机号码：" + list.get(0).phone_win);
                }else{
                    tgd_kaiJiangLin.setVisibility(View.GONE);
                }
            }else{
                tgd_kaiJiangLin.setVisibility(View.GONE);
            }
        }else{
            tgd_kaiJiangLin.setVisibility(View.GONE);
        }


            // isOne 0 shows the separate single-buy and group-buy buttons with their two prices;
            // any other value shows the single one-click group button with the play time and
            // rules.
            if(list.get(0).isOne == 0){//不是一键开团
                tgd_shuoMingLin.setVisibility(View.VISIBLE);
                tgd_one_shuoMingLin.setVisibility(View.GONE);

                tgd_btnLin.setVisibility(View.VISIBLE);
                tgd_one_btnLin.setVisibility(View.GONE);

                tgd_zhi_price.setText("¥" + list.get(0).price);
                tgd_tuan_price.setText("¥" + list.get(0).price_tuan);
                tgd_btn_tuanNum.setText(list.get(0).num + "人团");

                // An expired or state 1 product gets the greyed colour; otherwise the background
                // is left as it is, and no branch here sets any other colour.
                if(list.get(0).guoqi == 1){//过期
                    tgd_zhi_btn.setBackgroundColor(getResources().getColor(R.color.newsg_zc_state1_color));
                    tgd_tuan_btn.setBackgroundColor(getResources().getColor(R.color.newsg_zc_state1_color));
                }else{//没过期
                    if(list.get(0).state == 1){
                        tgd_zhi_btn.setBackgroundColor(getResources().getColor(R.color.newsg_zc_state1_color));
                        tgd_tuan_btn.setBackgroundColor(getResources().getColor(R.color.newsg_zc_state1_color));
                    }
                }
            }else{
                tgd_shuoMingLin.setVisibility(View.GONE);
                tgd_one_shuoMingLin.setVisibility(View.VISIBLE);

                tgd_one_time.setText(list.get(0).play_time);
                tgd_one_shuoMing.setText(list.get(0).play);

                tgd_btnLin.setVisibility(View.GONE);
                tgd_one_btnLin.setVisibility(View.VISIBLE);

                tgd_one_btn.setText("¥" + list.get(0).price_tuan + " 一键开团");

                // Same colour rule as the two-button layout, applied to the one-click button.
                if(list.get(0).guoqi == 1){
                    tgd_one_btnLin.setBackgroundColor(getResources().getColor(R.color.newsg_zc_state1_color));
                }else{//没过期
                    if(list.get(0).state == 1){
                        tgd_one_btnLin.setBackgroundColor(getResources().getColor(R.color.newsg_zc_state1_color));
                    }
                }
            }

        // A null or empty list hides the section and leaves adapter as it was; otherwise the rows
        // are added to the just-cleared allList and a new adapter is attached.
        if(list.get(0).list != null && list.get(0).list.size() != 0){
            tgd_listLin.setVisibility(View.VISIBLE);
            allList.addAll(list.get(0).list);
            adapter = new TgdAdapter(this,allList);
            tgd_lv.setAdapter(adapter);
        }else{
            tgd_listLin.setVisibility(View.GONE);
        }

        // url holds an HTML fragment, which is wrapped in a page and loaded with no base URL.
        String text = "<html><body>"+list.get(0).url+"</body></html>";
        tgd_value.loadDataWithBaseURL(null, text.toString(),"text/html", "utf-8",null);
    }

    /**
     * Required by AdversetCallBack; banner scroll positions need no action on this screen.
     */
    @Override
    public void scrollTO(int position) {

    }
    @Override
    public void adverstcall(int state) {

    }

    /**
     * Settings are applied before loadUrl so the first load already runs with JavaScript, DOM
     * storage and wide viewport enabled.
     */
    private void getHtml(WebView web, String url) {//加载网页
        initwidget(web,url);
        web.loadUrl(url);
    }

    //WebView设置，开启js
    private void initwidget(WebView webView, String url) {
        // Settings are reapplied on every call, which happens on each resume that returns a video
        // URL.
        WebSettings webSettings= webView.getSettings();
        // 设置WebView是否支持使用屏幕控件或手势进行缩放
        webSettings.setBuiltInZoomControls(true);
        // 设置布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Together with load-with-overview mode, this lets the page lay out at its own width and
        // then scale to fit the view.
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // 是否保存密码和表单数据
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        // 是否支持js，默认false
        webSettings.setJavaScriptEnabled(true);
        // 是否支持通过js定位
        webSettings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());
        // 是否开启DOM存储
        webSettings.setDomStorageEnabled(true);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adverst is created in initView, so it is non-null here even when only the video was ever
        // shown.
        adverst.stopTime();
        unregisterReceiver(broad2);
    }
}
