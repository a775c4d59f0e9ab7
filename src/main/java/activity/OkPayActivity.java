/*
 * Payment-success page that lets the user go back, open the order list or follow an advert.
 * initList builds a NetStrInfo request for the advert data and runs it as a HttpThread on the
 * application's pool. The reply comes back through the hand handler, which stores the string list
 * and loads the advert image with Glide. The click handler reads that same list for the advert
 * link, so advert taps before the reply arrives do nothing.
 */
package activity;

import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

public class OkPayActivity extends BaseActivity implements View.OnClickListener{

	private Button ok_orderBtn,ok_againBtn;
	private TextView ok_tv;
	private RelativeLayout ok_backRel;
	private ImageView ok_guanggao;
	private List<String> list = new ArrayList<String>();
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_ok);
		ok_backRel  = (RelativeLayout) f(R.id.ok_backRel);
		ok_backRel.setOnClickListener(this);
		ok_againBtn  = (Button) f(R.id.ok_againBtn);
		ok_againBtn.setOnClickListener(this);
		ok_orderBtn  = (Button) f(R.id.ok_orderBtn);
		ok_orderBtn.setOnClickListener(this);
		ok_tv = (TextView) f(R.id.ok_tv);
		ok_guanggao = (ImageView) f(R.id.ok_guanggao);
        ok_guanggao.setOnClickListener(this);
		ok_tv.setText(Html.fromHtml("·订单进程可在个人中心查看。其中选择<b><tt>上门自提</tt></b>的用户，请在订单详情页中查看您的”提货码“。提货码是您到全国各门店提取货品的唯一凭据，请妥善保存。"));
	}


	@Override
	protected void initList() {
		super.initList();
		NetStrInfo info = new NetStrInfo();
		// Tags this request; the handler acts only on replies with arg1 equal to 1.
		info.arg1 = 1;
        info.ctx = this;
		info.GetPramase = HttpModel.GetPramas(this);
        info.hand = hand;
        info.interfaceStr = HttpModel.okPay_guangGaoUrl;
        info.netFlag = 2;
        MyApplication app = (MyApplication) getApplicationContext();
        app.pool.execute(new HttpThread(info));
	}
    BaseHandler hand = new BaseHandler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		// Code 200 is treated as success, and the isDestroyed check stops the image from
    		// loading into a screen that has already closed.
    		if(msg.what == 200 && !isDestroyed()){
    			if(msg.arg1 == 1){
    				//广告图片更新
    				list = (List<String>) msg.obj;
    				// The list is read by position: index 0 "0" means an image URL sits at index
    				// 1, and index 2 holds the link; e.g. ["0", imageUrl, linkUrl].
    				if(list.get(0).equals("0")){
						RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
						Glide.with(OkPayActivity.this).load(list.get(1)).apply(options).into(ok_guanggao);
    				}
    			}
    		}
    	}
    };
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ok_backRel){
			finish();
		}else if(v.getId() == R.id.ok_againBtn){
			finish();
		}else if(v.getId() == R.id.ok_orderBtn){
			Intent intent = new Intent(this,MyOrderActivity.class);
			// Opens the order list with flag 2 and keeps this page on the stack.
			intent.putExtra("flag", 2);
			startActivity(intent);
		}else if(v.getId() == R.id.ok_guanggao){
			//广告点击事件，广告数据未加载时不处理
			if(list.size() > 2 && !list.get(2).equals("")){
				Intent intent = new Intent(this,WebActivity.class);
				intent.putExtra("url", list.get(2));
				startActivity(intent);
			}
		}
	}

}
