/*
 * Fetches an image and its texts from HttpModel.erweimaUrl, then lets the user enlarge the image
 * or open a share screen. The response is a list of strings: index 0 is a status, 1 the image URL,
 * 2 to 5 the share image, title, text and link, and 6 and 7 the on-screen title and text. The
 * click handlers read the same list, so they have no effect until a response has arrived.
 */
package activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;

import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

public class ManageActivity extends BaseActivity implements View.OnClickListener
{
	private RelativeLayout manage_backRel;
	private TextView manage_title,manage_value;
	private ImageView manage_erweima;
	private Button manage_btn;
	private LinearLayout manage_Lin;
	
	private ShareUtils share;
	private BitmapUtils bit;
	/**
	 * Starts empty and is replaced by the response list.
	 */
	private List<String> list = new ArrayList<String>();
	
	@SuppressWarnings("deprecation")
	protected void initView() 
	{
		super.initView();
		create(R.layout.activity_manage);
		
		manage_backRel = (RelativeLayout) f(R.id.manage_backRel);
		manage_backRel.setOnClickListener(this);
		manage_title = (TextView) f(R.id.manage_title);
		manage_value = (TextView) f(R.id.manage_value);
		manage_erweima = (ImageView) f(R.id.manage_erweima);
		manage_erweima.setOnClickListener(this);
		manage_btn = (Button) f(R.id.manage_btn);
		manage_btn.setOnClickListener(this);
		manage_Lin = (LinearLayout) f(R.id.manage_Lin);
		
		share = new ShareUtils(ManageActivity.this);
		bit = new BitmapUtils(ManageActivity.this);
		
		
	}
	
	protected void initList()
	{
		super.initList();
		
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = ManageActivity.this;
		info.GetPramase = HttpModel.GetPramas(ManageActivity.this);
		info.hand = hand;
		info.interfaceStr = HttpModel.erweimaUrl;
		info.netFlag = 2;
		
		MyApplication app = (MyApplication) getApplicationContext();
		app.pool.execute(new HttpThread(info));
	}
	
	BaseHandler hand = new BaseHandler()
	{
		public void handleMessage(android.os.Message msg) 
		{
			super.handleMessage(msg);
			// Acts only when what is 200, arg1 is 1 and the status is "0". The list then needs at
			// least eight entries, because index 7 is read.
			if(msg.what == 200)
			{
				if(msg.arg1 == 1)
				{
					list = (List<String>) msg.obj;
					if(list.get(0).equals("0"))
					{
						bit.display(manage_erweima, list.get(1));
						manage_title.setText(list.get(6));
						manage_value.setText(list.get(7));
					}
				}
			}
		};
	};

	public void onClick(View v) {
		switch (v.getId()) 
		{
			case R.id.manage_backRel:
				finish();
				break;
				
			case R.id.manage_erweima:
				// Opens PicActivity only when the status is "0" and an image URL is present.
				if(list.size() > 1 && list.get(0).equals("0"))
				{
					Intent intent = new Intent(ManageActivity.this,PicActivity.class);
					intent.putExtra("url", list.get(1));
					startActivity(intent);
				}
				
				break;
				
			case R.id.manage_btn:
				// Needs index 5, the share link, so a list with fewer than six entries does
				// nothing. The status is not checked here.
				if(list.size() <= 5) break;
				Intent intent = new Intent(ManageActivity.this,ShareActivity.class);
				intent.putExtra("title", list.get(3));
				intent.putExtra("value", list.get(4));
				intent.putExtra("img", list.get(2));
				String url = list.get(5);
				String userId = share.readXML("userId");
				MyApplication application = (MyApplication) getApplicationContext();
				String device_token = application.device_token;
				String kf_yu = share.readXML("kf_yu");
				String VIP = share.readXML("VIP");
				// Example: a link "L" becomes "L?userId=U&deviceId=D&kf_yu=K&VIP=V", using the
				// values stored through ShareUtils and the application's device_token.
				url += "?userId=" + userId + "&deviceId=" + device_token + "&kf_yu=" + kf_yu + "&VIP=" + VIP;
				intent.putExtra("url", url);
				
				startActivity(intent);
				
				break;
	
			default:
				break;
		}
	}
	
}
