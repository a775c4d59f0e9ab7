/*
 * Requests a list from HttpModel.cardUrl on the shared pool from initList. The handler then either
 * shows the returned rows in the ListView or shows the jf_rel panel instead. The list field is
 * replaced by the message object, and its first element carries the err code and the inner rows
 * that are handed to JfAdapter.
 */
package activity;

import adapter.JfAdapter;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import base.BaseActivity;
import base.BaseHandler;

import bean.JfInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

public class JiFenActivity extends BaseActivity {

	private RelativeLayout jf_backRel, jf_rel;
	private ListView jf_lv;
	private List<JfInfo> list = new ArrayList<>();
	private JfAdapter adapter;
	private ShareUtils share = new ShareUtils(this);

	BaseHandler hand = new BaseHandler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// arg1 1 matches the tag set on the request in initList, so this handler ignores any
			// message without both that tag and what 200.
			if (msg.what == 200 && msg.arg1 == 1) {
				list = (List<JfInfo>) msg.obj;
				if (list.get(0).err == 0) {
					jf_rel.setVisibility(View.GONE);
					jf_lv.setVisibility(View.VISIBLE);
					adapter = new JfAdapter(list.get(0).list, JiFenActivity.this);
					jf_lv.setAdapter(adapter);
				} else {
					jf_rel.setVisibility(View.VISIBLE);
					jf_lv.setVisibility(View.GONE);
				}

			}

		}
	};

	@Override
	protected void initView() {
		create(R.layout.activity_jf);
		jf_backRel = (RelativeLayout) f(R.id.jf_backRel);
		jf_rel = (RelativeLayout) f(R.id.jf_rel);
		jf_lv = (ListView) f(R.id.jf_lv);
		jf_backRel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				JiFenActivity.this.finish();
			}
		});
	}

	@Override
	protected void initList() {
		super.initList();
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = JiFenActivity.this;
		info.GetPramase = HttpModel.GetPramas(JiFenActivity.this);
		info.hand = hand;
		info.interfaceStr = HttpModel.cardUrl;
		info.netFlag = 2;
		MyApplication.pool.execute(new HttpThread(info));

	}

}
