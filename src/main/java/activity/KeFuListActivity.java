/*
 * Shows contacts fetched from HttpModel.kf_listUrl and caches each entry's head and name in
 * ShareUtils under keys built from its kf_id. A tapped entry opens ChatActivity with the user id
 * "rxrj" plus that kf_id. Product details from the starting intent are forwarded to the chat only
 * when type is nonzero. Before the request is sent, the stored oldVip and isKFShouQuan values
 * decide whether the kfl_image and kfl_weixin buttons are shown; these lead to the help page and
 * to KeFuActivity.
 */
package activity;

import adapter.KeFuAdapter;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import base.BaseActivity;
import base.BaseHandler;

import bean.KflInfo;
import bean.NetStrInfo;

import com.example.xyh.R;
import com.hyphenate.chat.EMMessage;

import huanxin.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

public class KeFuListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private RelativeLayout kfl_backRel, kfl_rel;
	private ImageView kfl_weixin, kfl_image;
	private ListView kfl_lv;
	private List<KflInfo> list = new ArrayList<>();
	private KeFuAdapter adapter;
	/**
	 * Zero, the default when the extra is absent, means no product details were passed, and the
	 * five strings below then stay null.
	 */
	private int type;
	private String title, money, imgurl, goodsId, from;
	private ShareUtils share;

	BaseHandler hand = new BaseHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200 && msg.arg1 == 1) {
				list = (List<KflInfo>) msg.obj;
				if (list.get(0).err == 0) {
					kfl_lv.setVisibility(View.VISIBLE);
					kfl_rel.setVisibility(View.GONE);
					adapter = new KeFuAdapter(list.get(0).list, KeFuListActivity.this);
					kfl_lv.setAdapter(adapter);
					for (int i = 0; i < list.get(0).list.size(); i++) {
						// Keys join a prefix with kf_id. For example, kf_id 7 is stored as
						// "headrxrj7" and "namerxrj7", matching the "rxrj7" user id sent to
						// ChatActivity for that entry.
						share.writeXML("headrxrj" + list.get(0).list.get(i).kf_id, list.get(0).list.get(i).head);
						share.writeXML("namerxrj" + list.get(0).list.get(i).kf_id, list.get(0).list.get(i).name);
					}
				} else {
					kfl_lv.setVisibility(View.GONE);
					kfl_rel.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_kfl);
		kfl_backRel = (RelativeLayout) f(R.id.kfl_backRel);
		kfl_rel = (RelativeLayout) f(R.id.kfl_rel);
		kfl_lv = (ListView) f(R.id.kfl_lv);
		kfl_lv.setOnItemClickListener(this);
		kfl_image = (ImageView) f(R.id.kfl_image);
		kfl_weixin = (ImageView) f(R.id.kfl_weixin);
		// 参数：type,title,money,imgurl,goodsId,from
		if (getIntent() != null) {
			type = getIntent().getIntExtra("type", 0);
			if (type != 0) {
				title = getIntent().getStringExtra("title");
				money = getIntent().getStringExtra("money");
				imgurl = getIntent().getStringExtra("imgurl");
				goodsId = getIntent().getStringExtra("goodsId");
				from = getIntent().getStringExtra("from");
			}
		}
		share = new ShareUtils(this);
	}

	@Override
	protected void initList() {
		super.initList();
		// Both buttons are shown only when oldVip is at most 10 and isKFShouQuan reads "0". Any
		// other isKFShouQuan value at that level leaves their layout visibility as it was.
		if (Integer.valueOf(share.readXML("oldVip")) <= 10) {
			if (share.readXML("isKFShouQuan").equals("0")) {
				kfl_image.setVisibility(View.VISIBLE);
				kfl_weixin.setVisibility(View.VISIBLE);
			} else if (share.readXML("isKFShouQuan").equals("1")) {
				kfl_image.setVisibility(View.GONE);
				kfl_weixin.setVisibility(View.GONE);
			}
		} else {
			kfl_image.setVisibility(View.GONE);
			kfl_weixin.setVisibility(View.GONE);
		}
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = this;
		info.GetPramase = HttpModel.GetPramas(this);
		info.hand = hand;
		info.interfaceStr = HttpModel.kf_listUrl;
		info.netFlag = 2;
		// The request is queued only after the button visibility is set, and the click listeners
		// are attached after that.
		MyApplication.pool.execute(new HttpThread(info));

		kfl_backRel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		kfl_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(KeFuListActivity.this, QuestionActivity.class);
				intent.putExtra("url", HttpModel.host("http://help.example/api/help.html"));
				intent.putExtra("from", 1);
				startActivity(intent);
			}
		});

		kfl_weixin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(KeFuListActivity.this, KeFuActivity.class));
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the inner list of the first response element, the same list given to
		// KeFuAdapter. The tapped entry's name and head go under the fixed keys kf_name and
		// kf_head, overwriting the previous choice.
		share.writeXML("kf_name", list.get(0).list.get(position).name);
		share.writeXML("kf_head", list.get(0).list.get(position).head);
		Intent intent = new Intent(KeFuListActivity.this, ChatActivity.class);
		intent.putExtra("userId", "rxrj" + list.get(0).list.get(position).kf_id);
		intent.putExtra("chatType", EMMessage.ChatType.Chat);
		// type is forwarded as 1 whatever nonzero value was received, along with the five product
		// strings.
		if (type != 0) {
			intent.putExtra("title", title);
			intent.putExtra("money", money);
			intent.putExtra("goodsId", goodsId);
			intent.putExtra("from", from);
			intent.putExtra("imgurl", imgurl);
			intent.putExtra("type", 1);
		}
		startActivity(intent);
	}

}
