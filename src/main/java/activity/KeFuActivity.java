/*
 * Fetches contact details from HttpModel.serviceUrl, sending the kfSource, kefuyue and
 * productSource intent extras as query parameters. The first element of the response fills the
 * phone text, the chat_wx text and the chat_wxImg image. Clicks dial that number, open PicActivity
 * on the image URL, open the help page in QuestionActivity, or move to KeFuListActivity. The list
 * field starts empty and only the handler replaces it, so phone and image taps do nothing until a
 * response has arrived.
 */
package activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseHandler;

import bean.ChatInfo;
import bean.NetStrInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

public class KeFuActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout chat_backRel;
	private TextView chat_wx, chat_phone, chat_office;
	private ImageView chat_wxImg, chat_quesImg, chat_btnImg;
	private List<ChatInfo> list = new ArrayList<>();
	/**
	 * Assigned in initView; the handler reads the stored oldVip value through it.
	 */
	private ShareUtils share;
	private String kfSource = "";
	private String kefuyue = "";
	private String productSource = "";

	BaseHandler hand = new BaseHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200 && msg.arg1 == 1) {
				list = (List<ChatInfo>) msg.obj;
				chat_phone.setText(list.get(0).keFuTel);
				chat_wx.setText(list.get(0).keFuWeiXin);
				RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.drawable.xyh_default);
				Glide.with(KeFuActivity.this).load(list.get(0).keFuErWeiMa).apply(options).into(chat_wxImg);
				// kf_2_img is chosen when stored oldVip is above 10 or the response's isKFShouQuan
				// is 1. For example, oldVip "12" with isKFShouQuan 0 still gives kf_2_img, while
				// "10" with 0 gives kf_1_img.
				if(Integer.valueOf(share.readXML("oldVip")) > 10 || list.get(0).isKFShouQuan == 1){
					chat_btnImg.setImageResource(R.drawable.kf_2_img);
				}else{
					chat_btnImg.setImageResource(R.drawable.kf_1_img);
				}
			}
		}
	};

	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_chat);
		chat_backRel = (RelativeLayout) f(R.id.chat_backRel);
		chat_backRel.setOnClickListener(this);
		chat_phone = (TextView) f(R.id.chat_phone);
		chat_phone.setOnClickListener(this);
		chat_wx = (TextView) f(R.id.chat_wx);
		chat_wxImg = (ImageView) f(R.id.chat_wxImg);
		chat_wxImg.setOnClickListener(this);
		chat_quesImg = (ImageView) f(R.id.chat_quesImg);
		chat_quesImg.setOnClickListener(this);
		chat_btnImg = (ImageView) f(R.id.chat_btnImg);
		chat_btnImg.setOnClickListener(this);
		share = new ShareUtils(KeFuActivity.this);
		kfSource = getIntent().getStringExtra("kfSource");
		kefuyue = getIntent().getStringExtra("kefuyue");
		productSource = getIntent().getStringExtra("productSource");
		// Missing extras become empty strings, so the query built in initList reads "&kfSource="
		// rather than "&kfSource=null".
		if(kfSource == null){
			kfSource = "";
		}
		if(kefuyue == null){
			kefuyue = "";
		}
		if(productSource == null){
			productSource = "";
		}
	}

    @Override
    protected void initList() {
        super.initList();
        if (kfSource != null) {
            NetStrInfo info = new NetStrInfo();
            info.arg1 = 1;
            info.ctx = KeFuActivity.this;
            // The extras are appended to the common parameters from HttpModel.GetPramas, and
            // kefuyue is sent under the name orderke_yu.
            info.GetPramase = HttpModel.GetPramas(KeFuActivity.this) + "&kfSource=" + kfSource
                    + "&orderke_yu=" + kefuyue + "&productSource=" + productSource;
            info.hand = hand;
            info.interfaceStr = HttpModel.serviceUrl;
            info.netFlag = 2;
            MyApplication.pool.execute(new HttpThread(info));
        }
    }

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.chat_backRel) {
			finish();
		} else if (v.getId() == R.id.chat_phone) {
			// Taps are ignored until the handler has filled list, since the number comes from its
			// first element.
			if (list.isEmpty()) {
				return;
			}
			startActivity(
					new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(0).keFuTel)));
		} else if (v.getId() == R.id.chat_wxImg) {
			if (list.isEmpty()) {
				return;
			}
			Intent intent = new Intent(KeFuActivity.this,PicActivity.class);
			intent.putExtra("url", list.get(0).keFuErWeiMa);
			startActivity(intent);
		} else if (v.getId() == R.id.chat_quesImg) {
			Intent intent = new Intent(KeFuActivity.this,QuestionActivity.class);
			// The help address goes through HttpModel.host before it is passed as the url extra,
			// together with from 1.
			intent.putExtra("url", HttpModel.host("http://help.example/api/help.html"));
			intent.putExtra("from", 1);
			startActivity(intent);
		} else if (v.getId() == R.id.chat_btnImg) {
			startActivity(new Intent(KeFuActivity.this, KeFuListActivity.class));
		}

	}

}
