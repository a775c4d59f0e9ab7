/*
 * Takes a bid for a product. It reads the product id, the upper limit "xg" and the lower limit
 * "qp" from the intent and checks the entered price against them. A price outside that range opens
 * PmDialog2Activity with the limit that was broken. A price inside it is posted to
 * HttpModel.saleUrl, and the handler opens PmResultActivity and finishes once the reply's first
 * string is "1".
 */
package activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import org.apache.http.message.BasicNameValuePair;

import thread.HttpThread;

import utils.ShareUtils;

public class PmPayActivity extends BaseActivity implements View.OnClickListener{
	private ImageView pp_Img; 
	private Button pp_Btn;
	/**
	 * Limit strings kept as given and parsed only when the bid is submitted.
	 */
	private String xianjia = null,id=null,qijia;
	private EditText pp_edt;
	private ShareUtils share;
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_pp);
		Intent it = getIntent();
		xianjia = it.getStringExtra("xg");
		id = it.getStringExtra("id");
		qijia = it.getStringExtra("qp");
		pp_Img = (ImageView) f(R.id.pp_Img);
		pp_Img.setOnClickListener(this);
		pp_Btn = (Button) f(R.id.pp_Btn);
		pp_Btn.setOnClickListener(this);
		pp_edt = (EditText) f(R.id.pp_edt);
		share = new ShareUtils(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pp_Img:
			finish();
			break;
		case R.id.pp_Btn:
			String jiage = pp_edt.getText().toString();
			// An empty box does nothing.
			if (jiage.length() == 0) {
				return;
			}
			// Non-numeric text is rejected; a missing "qp" or "xg" extra makes these parse calls throw.
			double j;
			try {
				j = Double.parseDouble(jiage);
			} catch (NumberFormatException e) {
				return;
			}
			double q = Double.parseDouble(qijia);
			// The upper limit is checked first, then the lower, and both bounds count as valid.
			// E.g. with xg 100 and qp 50, a bid of 120 shows the upper-limit dialog, 30 shows the
			// lower-limit one, and 80 or 100 is posted.
			if (j > Double.parseDouble(xianjia)) {
				Intent it = new Intent(PmPayActivity.this,
						PmDialog2Activity.class);
				it.putExtra("xg", xianjia);
				startActivity(it);
			} else if (j < q) {
				Intent it = new Intent(PmPayActivity.this,
						PmDialog2Activity.class);
				it.putExtra("qp", qijia);
				startActivity(it);
			} else {
				// The post carries the common parameters from HttpModel.initList plus productId
				// and the price exactly as typed, not the parsed double.
				List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
				list.addAll(HttpModel.initList(this));
				list.add(new BasicNameValuePair("productId", id));
				list.add(new BasicNameValuePair("jiaGe", jiage));
				NetStrInfo info = new NetStrInfo();
				info.arg1 = 1;
				info.ctx = this;
				info.hand = hand;
				info.interfaceStr = HttpModel.saleUrl;
				info.netFlag = 1;
				info.PostPramase = list;
				MyApplication.pool.execute(new HttpThread(info));
			}
			break;
		default:
			break;
		}
	}
	BaseHandler hand = new BaseHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200) {
				if (msg.arg1 == 1) {
					List<String> list = new ArrayList<String>();
					list = (List<String>) msg.obj;
					// Any other reply, or a non-200 message, leaves the form open with no message.
					if (list.get(0).equals("1")) {
						Intent it=new Intent(PmPayActivity.this,PmResultActivity.class);
						startActivity(it);
						finish();
					}
				}
			}
		}
	};
}
