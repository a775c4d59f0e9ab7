/*
 * Shows a notice popup built only from the first GongGaoInfo of the list passed in the "list"
 * extra, and closes it after the server confirms the notice was read. initView picks the layout
 * from its tag: tag 4 shows the image panel, and any other tag shows the background panel with one
 * or two buttons. onClick either loads androidUrl with user parameters into the WebView, or sends
 * a read report for ggid through HttpThread on the application pool. The report's reply comes back
 * to hand, which plays the exit animation on whichever panel initView showed and then finishes.
 * The back key is consumed, so it cannot dismiss the popup.
 */
package activity;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.BaseActivity;
import base.BaseHandler;

import bean.GongGaoInfo;
import bean.NetStrInfo;

import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

/**
 * 公告activity  此为点击自定义dialog的点击事件处理
 */

public class NoticeDialogActivity extends BaseActivity implements View.OnClickListener {
    private ArrayAdapter adapter;
    private BitmapUtils bit;
    private RelativeLayout gg_bgRel;
    private RelativeLayout gg_ggRel;
    private Button gg_left, gg_right,gg_one;
    private ImageView gg_img,gg_delImg;
    private WebView gg_web;
    /**
     * Replaced in initView by the intent extra; every later use reads only element 0, so the extra
     * must be a non-empty list.
     */
    private List<GongGaoInfo> list = new ArrayList<>();
    private ShareUtils share;
    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_gonggao);

        gg_bgRel = (RelativeLayout) f(R.id.gg_bgRel);
        gg_left = (Button) f(R.id.gg_left);
        gg_left.setOnClickListener(this);
        gg_right = (Button) f(R.id.gg_right);
        gg_right.setOnClickListener(this);
        gg_one = (Button) f(R.id.gg_one);
        gg_one.setOnClickListener(this);
        gg_web = (WebView) f(R.id.gg_web);
        gg_ggRel = (RelativeLayout) f(R.id.gg_ggRel);
        gg_img = (ImageView) f(R.id.gg_img);
        gg_img.setOnClickListener(this);
        gg_delImg = (ImageView) f(R.id.gg_delImg);
        gg_delImg.setOnClickListener(this);
        share=new ShareUtils(this);

        list= (List<GongGaoInfo>) getIntent().getSerializableExtra("list");
        bit = new BitmapUtils(this);
        // Tag routing: 4 gives the image panel; 1 and 2 give a single button labelled button2; 3
        // gives left and right buttons labelled button1 and button2. Any other tag shows the
        // background panel with the buttons left as the layout defines them.
        if (list.get(0).tag !=4){
            gg_bgRel.setVisibility(View.VISIBLE);
            gg_ggRel.setVisibility(View.GONE);
            // xiangQing is the image source for whichever panel is shown.
            bit.display(gg_bgRel,list.get(0).xiangQing);
            // Tags 1 and 2 look the same here and differ only in onClick: for tag 1 the single
            // button reports the notice as read, and for tag 2 it opens the web page.
            if (list.get(0).tag==1){
                gg_left.setVisibility(View.GONE);
                gg_right.setVisibility(View.GONE);
                gg_one.setVisibility(View.VISIBLE);
                gg_one.setText(list.get(0).button2);
            }else if (list.get(0).tag==2){
                gg_left.setVisibility(View.GONE);
                gg_right.setVisibility(View.GONE);
                gg_one.setVisibility(View.VISIBLE);
                gg_one.setText(list.get(0).button2);
            }else if (list.get(0).tag==3){
                gg_left.setVisibility(View.VISIBLE);
                gg_right.setVisibility(View.VISIBLE);
                gg_one.setVisibility(View.GONE);
                gg_left.setText(list.get(0).button1);
                gg_right.setText(list.get(0).button2);
            }
        }else{
            gg_bgRel.setVisibility(View.GONE);
            gg_ggRel.setVisibility(View.VISIBLE);
            bit.display(gg_img,list.get(0).xiangQing);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.gg_left){
            // Appends "?userId=…&deviceId=…&kf_yu=…&VIP=…" straight onto androidUrl, so androidUrl
            // must not already carry a query string. The popup stays open afterwards.
            gg_web.loadUrl(list.get(0).androidUrl+"?userId="+share.readXML("userId")+"&deviceId="+((MyApplication)getApplicationContext()).device_token+"&kf_yu="+share.readXML("kf_yu")+"&VIP="+share.readXML("VIP"));

        }else if (view.getId()==R.id.gg_right){
            // Read report for this ggid. arg1 = 1 is what hand checks, together with what == 200,
            // before it closes the popup.
            NetStrInfo info = new NetStrInfo();
            info.arg1 = 1;
            info.ctx = NoticeDialogActivity.this;
            info.GetPramase = HttpModel.GetPramas(NoticeDialogActivity.this)+"&ggid="+list.get(0).ggid;
            info.hand = hand;
            info.interfaceStr = HttpModel.ggReadUrl;
            info.netFlag = 2;
            ((MyApplication)getApplicationContext()).pool.execute(new HttpThread(info));
        }else if (view.getId()==R.id.gg_one){
            // Tag 1 reports the notice as read, which leads to closing. Tag 2, the only other tag
            // that shows gg_one, opens the web page instead.
            if (list.get(0).tag==1){
                NetStrInfo info = new NetStrInfo();
                info.arg1 = 1;
                info.ctx = NoticeDialogActivity.this;
                info.GetPramase = HttpModel.GetPramas(NoticeDialogActivity.this)+"&ggid="+list.get(0).ggid;
                info.hand = hand;
                info.interfaceStr = HttpModel.ggReadUrl;
                info.netFlag = 2;
                ((MyApplication)getApplicationContext()).pool.execute(new HttpThread(info));
            }else{
                gg_web.loadUrl(list.get(0).androidUrl+"?userId="+share.readXML("userId")+"&deviceId="+((MyApplication)getApplicationContext()).device_token+"&kf_yu="+share.readXML("kf_yu")+"&VIP="+share.readXML("VIP"));
            }
        }else if (view.getId()==R.id.gg_img){
            // Opens imgUrl in WebActivity and also sends the read report, so the popup closes
            // behind the web page once the reply arrives.
            Intent intent = new Intent(this,WebActivity.class);
            intent.putExtra("url",list.get(0).imgUrl);
            startActivity(intent);
            NetStrInfo info = new NetStrInfo();
            info.arg1 = 1;
            info.ctx = NoticeDialogActivity.this;
            info.GetPramase = HttpModel.GetPramas(NoticeDialogActivity.this)+"&ggid="+list.get(0).ggid;
            info.hand = hand;
            info.interfaceStr = HttpModel.ggReadUrl;
            info.netFlag = 2;
            ((MyApplication)getApplicationContext()).pool.execute(new HttpThread(info));
        }else if (view.getId()==R.id.gg_delImg){
            // The delete icon only sends the read report; the popup closes later, when hand
            // receives a successful reply.
            NetStrInfo info = new NetStrInfo();
            info.arg1 = 1;
            info.ctx = NoticeDialogActivity.this;
            info.GetPramase = HttpModel.GetPramas(NoticeDialogActivity.this)+"&ggid="+list.get(0).ggid;
            info.hand = hand;
            info.interfaceStr = HttpModel.ggReadUrl;
            info.netFlag = 2;
            ((MyApplication)getApplicationContext()).pool.execute(new HttpThread(info));
        }
    }


    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only a 200 reply to a request with arg1 1 closes the popup; failures leave it on
            // screen so the user can tap again.
            if (msg.what == 200&&msg.arg1 == 1){
                Animation animation = AnimationUtils.loadAnimation(NoticeDialogActivity.this,R.anim.gg_out_anim);
                // Repeats initView's tag-4 test so the animation runs on the panel that is
                // actually visible.
                if (list.get(0).tag ==4){
                    gg_ggRel.startAnimation(animation);
                }else{
                    gg_bgRel.startAnimation(animation);
                }
                // The listener is attached in the same message right after startAnimation, before
                // any frame is drawn, so onAnimationEnd still fires.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        finish();
                        // Zero transitions keep the window from animating again after gg_out_anim
                        // has already played.
                        overridePendingTransition(0,0);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key forces the user to close the popup with one of its own controls.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
