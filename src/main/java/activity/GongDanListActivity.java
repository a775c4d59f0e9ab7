/*
 * Shows a paged list of work orders and opens the detail screen for a tapped row. initList
 * requests page 1 with tag 1. onLoad advances page and requests the next page with tag 2. hand
 * appends each successful page to allList, the single list bound to the adapter. page and allpage
 * are shared between onLoad and hand: page is raised before the request and stepped back when a
 * load-more reply fails or reports an error.
 */
package activity;

import adapter.GongDanAdapter;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.GongDanInfo;
import bean.GongDanLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullableListView;

/**
 * 工单列表
 */
public class GongDanListActivity extends BaseActivity implements
		PullableListView.OnLoadListener, AdapterView.OnItemClickListener {
	private RelativeLayout gdl_backRel;// 返回
	private RelativeLayout gdl_rel;// 无更多数据
	private PullableListView gdl_lv;// 工单list

	private GongDanAdapter adapter;
	private List<GongDanInfo> list = new ArrayList<GongDanInfo>();
	private List<GongDanLvInfo> allList = new ArrayList<GongDanLvInfo>();
	/**
	 * Page number sent with the next request, starting at 1. allpage is the total page count taken
	 * from each successful reply.
	 */
	private int page = 1;
	private int allpage;

	@Override
	protected void initView() {
		super.initView();

		this.create(R.layout.activity_gdl);
		gdl_backRel = (RelativeLayout) this.f(R.id.gdl_backRel);
		gdl_rel = (RelativeLayout) this.f(R.id.gdl_rel);
		gdl_lv = (PullableListView) this.f(R.id.gdl_lv);
		gdl_lv.setOnLoadListener(this);
		gdl_lv.setOnItemClickListener(this);
		gdl_lv.setMoreColor(this.getResources().getColor(
				R.color.gongdan_more_bg));

	}

	@Override
	protected void initList() {
		super.initList();
		gdl_backRel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = this;
		info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page;
		info.hand = hand;
		info.interfaceStr = HttpModel.gongDan_listUrl;
		info.netFlag = 2;
		MyApplication application = (MyApplication) getApplicationContext();
		application.pool.execute(new HttpThread(info));

	}

	BaseHandler hand = new BaseHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200) {
				if (msg.arg1 == 1) {
					// First-page reply: on success the list replaces the "no more data" panel, and
					// page and allpage are taken from the server. On error only the panel is
					// shown.
					list = (List<GongDanInfo>) msg.obj;
					if (list.get(0).err == 0) {
						gdl_rel.setVisibility(View.GONE);
						gdl_lv.setVisibility(View.VISIBLE);
						page = list.get(0).page;
						allpage = list.get(0).allpage;
						allList.addAll(list.get(0).list);
					} else {
						gdl_rel.setVisibility(View.VISIBLE);
						gdl_lv.setVisibility(View.GONE);
					}

				} else if (msg.arg1 == 2) {
					// Load-more reply. For example, with allpage 3, pulling from page 3 asks for
					// page 4; since 4 > 3, nothing is appended and the list is marked as having no
					// more.
					list = (List<GongDanInfo>) msg.obj;
					if (list.get(0).err == 0) {
						allpage = list.get(0).allpage;
						if (page <= allpage) {
							allList.addAll(list.get(0).list);
							gdl_lv.finishLoading();
						} else {
							gdl_lv.setNoMore(true);
							Toast.makeText(GongDanListActivity.this, "无更多数据",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						// Undoes onLoad's increment so the next pull requests the same page again.
						page--;
						gdl_lv.finishLoading();
					}
				}
				// The adapter is created once over allList. Later pages only append to that same
				// list and notify the adapter.
				if (adapter == null) {
					adapter = new GongDanAdapter(GongDanListActivity.this,
							allList);
					gdl_lv.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else if (msg.arg1 == 2) {
				page--;
				gdl_lv.finishLoading();
			}
		}
	};

	@Override
	public void onLoad(PullableListView pullableListview) {
		page++;
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 2;
		info.ctx = this;
		info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page;
		info.hand = hand;
		info.interfaceStr = HttpModel.gongDan_listUrl;
		info.netFlag = 2;
		MyApplication application = (MyApplication) getApplicationContext();
		application.pool.execute(new HttpThread(info));
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent(GongDanListActivity.this,
				GongDanDetailsActivity.class);
		// The row's id becomes the "id" extra that GongDanDetailsActivity reads to request its
		// details.
		intent.putExtra("id", allList.get(position).id);
		startActivity(intent);
	}
}
