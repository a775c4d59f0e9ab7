/*
 * Requests the recycle-bin entries once in initList and shows them when hand receives the reply on
 * the main thread. The reply is a list of GfInfo whose first element carries err and the inner
 * entry list, and only err 0 fills allList. The adapter is rebuilt on every accepted reply.
 */
package activity;

import adapter.SfAdapter;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import base.BaseActivity;
import base.BaseHandler;

import bean.GfInfo;
import bean.GfLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

/**
 * Recycle bin of the flash-sale (Sg) list: the entries from sgHsUrl, each with a button that puts
 * it back (SfAdapter). An error reply shows the empty-state layout instead of the list.
 */
public class SfActivity extends BaseActivity {
	private RelativeLayout sf_backRel;
	private ListView lv;
	private SfAdapter adapter;
	private List<GfInfo> list;
	/**
	 * Starts empty, so an adapter built after an error reply gets an empty list rather than null.
	 */
	private List<GfLvInfo> allList = new ArrayList<GfLvInfo>();
	private RelativeLayout sf_rel;

	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_sf);
		sf_backRel = (RelativeLayout) f(R.id.sf_backRel);
		lv = (ListView) f(R.id.sf_lv);
		sf_rel = (RelativeLayout) f(R.id.sf_rel);
		sf_backRel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initList() {
		super.initList();
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = SfActivity.this;
		info.GetPramase = HttpModel.GetPramas(SfActivity.this);
		info.hand = hand;
		info.interfaceStr = HttpModel.sgHsUrl;
		info.netFlag = 2;
		MyApplication.pool.execute(new HttpThread(info));
	}

	BaseHandler hand = new BaseHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj != null && msg.what == 200 && msg.arg1 == 1) {
				list = (List<GfInfo>) msg.obj;
				// An empty reply list and a nonzero err both count as no data and show the empty
				// layout sf_rel.
				if (list.size() > 0 && list.get(0).err == 0) {
					lv.setVisibility(View.VISIBLE);
					sf_rel.setVisibility(View.GONE);
					// Only the first GfInfo's inner list is shown.
					allList = list.get(0).list;
				} else {
					lv.setVisibility(View.GONE);
					sf_rel.setVisibility(View.VISIBLE);
				}
				adapter = new SfAdapter(allList, SfActivity.this);
				lv.setAdapter(adapter);
			}
		}
	};
}
