/*
 * Shows a paged list of rebate records. initList asks for page 1 on the app thread pool, and
 * LoadCall asks for the next page when the pull view calls back. Both requests report to the one
 * handler, which tells them apart by arg1 (1 for the first load, 2 for more). The handler appends
 * each page's rows to allList and leftList, fills the three summary totals on the first load, and
 * rebuilds both list adapters each time. page and total carry the paging state between the handler
 * and LoadCall, and clicking a row opens the detail screen with that row's id.
 */
package activity;

import adapter.RebateAdapter;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.RebateInfo;
import bean.RebateLvInfo;

import callback.PullToLoadScrollLissener;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

import view.PullToLoadScroll;
import view.SyncHorizontalScrollView;

public class RebateActivity extends BaseActivity implements
		PullToLoadScrollLissener, AdapterView.OnItemClickListener {

	private ShareUtils share;
	// 返利记录的返回
	private RelativeLayout rebate_backRel;

	/**
	 * The title row and the content area are a pair, and initView links each one to the other.
	 */
	private SyncHorizontalScrollView title_horsv, content_horsv;
	private ListView left_container_listview, right_container_listview;
	private ArrayAdapter<String> left;
	private RebateAdapter right;
	/**
	 * leftList feeds the left column and allList the right. Both grow one page at a time and are
	 * never cleared.
	 */
	private List<String> leftList = new ArrayList<String>();
	/**
	 * Holds the latest parsed reply and is replaced on every message. Only its first element is
	 * read.
	 */
	private List<RebateInfo> rightList = new ArrayList<RebateInfo>();
	private List<RebateLvInfo> allList = new ArrayList<RebateLvInfo>();
	private PullToLoadScroll rebate_pull;
	// 引入的页面
	private View view;

	private RelativeLayout rebate_rel;
	private TextView rebate_yl, rebate_yjs, rebate_wjs;
	/**
	 * page is the last page asked for. LoadCall raises it before sending, and the handler lowers
	 * it again when a load-more fails. total starts at 1 and then takes the reply's allpage.
	 */
	private int page = 1;
	private int total = 1;

	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_rebate);
		rebate_backRel = (RelativeLayout) f(R.id.rebate_backRel);
		title_horsv = (SyncHorizontalScrollView) f(R.id.title_horsv);
		rebate_rel = (RelativeLayout) f(R.id.rebate_rel);
		rebate_pull = (PullToLoadScroll) f(R.id.rebate_pull);
		rebate_yl = (TextView) f(R.id.rebate_yl);
		rebate_yjs = (TextView) f(R.id.rebate_yjs);
		rebate_wjs = (TextView) f(R.id.rebate_wjs);

		// 引入的view
		view = View.inflate(this, R.layout.view_rebate, null);
		left_container_listview = (ListView) view
				.findViewById(R.id.left_container_listview);
		content_horsv = (SyncHorizontalScrollView) view
				.findViewById(R.id.content_horsv);
		right_container_listview = (ListView) view
				.findViewById(R.id.right_container_listview);

		// 点击监听
		title_horsv.setScrollView(content_horsv);
		// Both lists share one click handler, which indexes allList by position, so a left row
		// stands for the right row at the same position.
		left_container_listview.setOnItemClickListener(this);
		right_container_listview.setOnItemClickListener(this);
		content_horsv.setScrollView(title_horsv);
		rebate_pull.setCall(this);
		rebate_pull.setContentView(view);

		rebate_backRel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		share = new ShareUtils(this);
	}

	@Override
	protected void initList() {
		super.initList();
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = this;
		// page starts at 1, so a first call asks for page 1.
		info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page;
		info.hand = hand;
		info.interfaceStr = HttpModel.rebateUrl;
		info.netFlag = 2;
		MyApplication app = (MyApplication) getApplicationContext();
		app.pool.execute(new HttpThread(info));
	}

	BaseHandler hand = new BaseHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what 200 carries data. Any other what matters only for a load-more, which is
			// handled in the last branch.
			if (msg.what == 200) {
				if (msg.arg1 == 1) {
					rightList = (List<RebateInfo>) msg.obj;
					// An err of 0 hides rebate_rel and shows the list. Any other err does the
					// reverse.
					if (rightList.get(0).err == 0) {
						rebate_rel.setVisibility(View.GONE);
						rebate_pull.setVisibility(View.VISIBLE);
						// The reply's page and allpage replace the local counters, so later loads
						// continue from the page the reply reports.
						page = rightList.get(0).page;
						total = rightList.get(0).allpage;
						allList.addAll(rightList.get(0).list);
						leftList.addAll(rightList.get(0).num);
						rebate_yl.setText(rightList.get(0).yingLin);
						rebate_yjs.setText(rightList.get(0).yiJieSuan);
						rebate_wjs.setText(rightList.get(0).weiJieSuan);
					} else {
						rebate_rel.setVisibility(View.VISIBLE);
						rebate_pull.setVisibility(View.GONE);
					}

				} else if (msg.arg1 == 2) {
					// The loading state ends before the result is checked, so it stops on error,
					// on data and at the end alike.
					rebate_pull.commplate();
					rightList = (List<RebateInfo>) msg.obj;
					// page was raised before the request was sent, so with total 2 a third load
					// has page 3 and only shows the toast. A failed page is asked for again on the
					// next pull.
					if (rightList.get(0).err != 0) {
						page--;
					} else if (page <= total) {
						allList.addAll(rightList.get(0).list);
						leftList.addAll(rightList.get(0).num);
					} else {
						Toast.makeText(RebateActivity.this, "无更多内容", Toast.LENGTH_SHORT).show();
					}
				}
				// Both adapters are rebuilt over the full lists after every data message, and
				// measureLv is then run on each list with its adapter.
				left = new ArrayAdapter<String>(RebateActivity.this,
						R.layout.item_left_rebate, R.id.lr_tv, leftList);
				left_container_listview.setAdapter(left);

				right = new RebateAdapter(allList, RebateActivity.this);
				right_container_listview.setAdapter(right);

				rebate_pull.measureLv(right_container_listview, right);
				rebate_pull.measureLv(left_container_listview, left);
			} else if (msg.arg1 == 2) {
				page--;
				rebate_pull.commplate();
			}
		}

	};

	@Override
	public void onScroll(int Scroll) {

	}

	// 加载更多的时候调用
	@Override
	public void LoadCall() {
		// 获取加载更多的内容
		page++;
		// Because page is raised first, this request asks for the page after the last one loaded.
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 2;
		info.ctx = this;
		info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page;
		info.hand = hand;
		info.interfaceStr = HttpModel.rebateUrl;
		info.netFlag = 2;
		MyApplication app = (MyApplication) getApplicationContext();
		app.pool.execute(new HttpThread(info));
	}

	// 详情
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, RebateDetailsActivity.class);
		// position may come from either list, and allList is used for both.
		intent.putExtra("id", allList.get(position).id);
		startActivity(intent);
	}
}
