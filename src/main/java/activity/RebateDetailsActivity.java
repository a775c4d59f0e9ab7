/*
 * Shows the details of one rebate. initView reads the id passed in the starting Intent, and
 * initList sends it to the rebate details endpoint on the app thread pool. The handler fills the
 * state and total fields and two lists from the first element of the reply. Clicking a goods row
 * opens one of three detail screens, chosen by that row's fromid.
 */
package activity;

import adapter.RdAdapter;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.RdInfo;
import bean.RdLvInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

import view.PullList;

public class RebateDetailsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ShareUtils share;
	// 返利详情的返回
	private RelativeLayout rd_backRel;
	private TextView rd_state, rd_total;
	private PullList rd_lv, rd_goodsLv;
	private ArrayAdapter<String> up;
	// 底下的几个商品
	private RdAdapter down;
	private List<String> upList = new ArrayList<String>();
	private List<RdInfo> list = new ArrayList<RdInfo>();
	private List<RdLvInfo> downList = new ArrayList<RdLvInfo>();
	private ScrollView rd_sc;
	/**
	 * Set from the Intent extra "id" in initView and appended to the request in initList, so
	 * initView has to run first or the query carries the text "null".
	 */
	private String id;

	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_rd);
		rd_backRel = (RelativeLayout) f(R.id.rd_backRel);
		rd_backRel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rd_state = (TextView) f(R.id.rd_state);
		rd_total = (TextView) f(R.id.rd_total);
		rd_lv = (PullList) f(R.id.rd_lv);
		rd_goodsLv = (PullList) f(R.id.rd_goodsLv);
		// Only the goods list reacts to clicks; rd_lv rows are for display.
		rd_goodsLv.setOnItemClickListener(this);
		rd_sc = (ScrollView) f(R.id.rd_sc);
		share = new ShareUtils(this);
		id = getIntent().getStringExtra("id");
	}

	@Override
	protected void initList() {
		super.initList();
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = this;
		info.GetPramase = HttpModel.GetPramas(this) + "&id=" + id;
		info.hand = hand;
		info.interfaceStr = HttpModel.rebateDetailsUrl;
		info.netFlag = 2;
		MyApplication app = (MyApplication) getApplicationContext();
		app.pool.execute(new HttpThread(info));
	}

	BaseHandler hand = new BaseHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200) {
				// Only arg1 1 adds data. upList takes the reply's str strings and downList its
				// goods rows, and both are appended to rather than replaced.
				if (msg.arg1 == 1) {
					list = (List<RdInfo>) msg.obj;
					upList.addAll(list.get(0).str);
					downList.addAll(list.get(0).goods);
					rd_state.setText(list.get(0).state);
					// The yuan sign is appended to total as text, so a total of 12.5 shows as
					// 12.5元.
					rd_total.setText(list.get(0).total + "元");
				}
				// The adapters are rebuilt for any what 200 message, even when arg1 is not 1, and
				// they always wrap the current upList and downList.
				up = new ArrayAdapter<String>(RebateDetailsActivity.this,
						R.layout.item_rd_up, R.id.rdu_tv, upList);
				rd_lv.setAdapter(up);
				down = new RdAdapter(downList, RebateDetailsActivity.this);
				rd_goodsLv.setAdapter(down);
			}
		};
	};

	// 显示详情
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// fromid picks the screen. 17, 20, 26 or 27 open GoodsDetailsActivity with the id. 18 or
		// 28 open SgDatilsActivity and 19 or 29 open PmDetailsActivity, and those two also get
		// img. Any other value opens nothing.
		if (downList.get(position).fromid == 17
				|| downList.get(position).fromid == 20
				|| downList.get(position).fromid == 26
				|| downList.get(position).fromid == 27) {
			Intent intent = new Intent(this, GoodsDetailsActivity.class);
			intent.putExtra("id", downList.get(position).id);
			startActivity(intent);
		} else if (downList.get(position).fromid == 18
				|| downList.get(position).fromid == 28) {
			Intent intent = new Intent(this, SgDatilsActivity.class);
			intent.putExtra("id", downList.get(position).id);
			intent.putExtra("img", downList.get(position).img);
			startActivity(intent);
		} else if (downList.get(position).fromid == 19
				|| downList.get(position).fromid == 29) {
			Intent intent = new Intent(this, PmDetailsActivity.class);
			intent.putExtra("id", downList.get(position).id);
			intent.putExtra("img", downList.get(position).img);
			startActivity(intent);
		}
	}
}
