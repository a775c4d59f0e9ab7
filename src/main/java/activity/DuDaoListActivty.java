/*
 * Shows a paged list of 独岛 entries fetched from one of two endpoints, chosen by the "from" extra,
 * and lets the user request a partner upgrade for a row. initList sends the first page request
 * with arg1 1, and onLoad sends each further page with arg1 2. Both are run on the application
 * pool, and their parsed results arrive in the handler, which appends them to allList. The adapter
 * wraps allList and is built on the first response. Upgrade requests go through HttpHelper, and
 * their replies come back to Success or Error on this activity.
 */
package activity;

import adapter.DuDaoListAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.DuDaoListInfo;
import bean.DuDaoListLvInfo;
import bean.ErrorEntity;
import bean.NetStrInfo;

import com.example.xyh.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import net.HttpHelper;

import thread.HttpThread;

import view.PullableListView;
import view.SuperPop;

/**
 * 独岛列表界面
 * 
 *
 */
public class DuDaoListActivty extends BaseActivity implements
		PullableListView.OnLoadListener, AdapterView.OnItemClickListener,
		DuDaoListAdapter.DuDaoUpPartnerListener,HttpHelper.HttpListener {

	private RelativeLayout ddl_backRel;
	private RelativeLayout ddl_rel;// 加载失败时显示
	private PullableListView ddl_lv;
	private TextView ddl_name;
	/**
	 * Holds the last parsed response; only element 0 is ever read, as the wrapper carrying err,
	 * title, paging and the rows.
	 */
	private List<DuDaoListInfo> list = new ArrayList<DuDaoListInfo>();
	/**
	 * Rows accumulated across all pages; the adapter is built over this same list, so
	 * notifyDataSetChanged shows appended rows without rebuilding it.
	 */
	private List<DuDaoListLvInfo> allList = new ArrayList<DuDaoListLvInfo>();
	/**
	 * onLoad increments this before sending, and the handler decrements it on failure so the next
	 * pull retries the same page.
	 */
	private int page = 1;// 当前页
	private DuDaoListAdapter adapter;
	private int allpage;
	private int from;//跳页的来源，0表示独岛 ，1表示关联独岛
	private SuperPop upPartnerPop;
	private final int GET_UP_PARTNER=291;
	/**
	 * Set by upPartner; Success uses it to find which row to mark as upgraded.
	 */
	private int partnerPostion=0;
	/**
	 * Read by the popup click listener at click time, so the listener created once still sends the
	 * most recent uid.
	 */
	private String partnerId="";

	@SuppressLint("HandlerLeak")
	BaseHandler hand = new BaseHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 matches the info.arg1 of the request: 1 for the first page, 2 for a load-more
			// page.
			if (msg.what == 200) {
				if (msg.arg1 == 1) {
					list = (List<DuDaoListInfo>) msg.obj;
					if (list.get(0).err == 0) {// 网络访问成功
						ddl_name.setText(list.get(0).title);
						ddl_rel.setVisibility(View.GONE);
						ddl_lv.setVisibility(View.VISIBLE);
						// The server's page and allpage replace the local counters after the first
						// load.
						page = list.get(0).page;
						allpage = list.get(0).allpage;

						allList.addAll(list.get(0).list);
					} else {// 网络访问失败
						ddl_rel.setVisibility(View.VISIBLE);
						ddl_lv.setVisibility(View.GONE);
					}
				} else if (msg.arg1 == 2) {
					list = (List<DuDaoListInfo>) msg.obj;
					if (list.get(0).err == 0) {// 网络访问成功
						
						allpage = list.get(0).allpage;
						// page was already incremented by onLoad, so with allpage 3 a pull at page
						// 3 moves page to 4, and that response's rows are dropped and the list is
						// marked as having no more.
						if(page<=allpage){
							allList.addAll(list.get(0).list);
							ddl_lv.finishLoading();					
						}else{
							ddl_lv.setNoMore(true);
							Toast.makeText(DuDaoListActivty.this, "无更多数据", Toast.LENGTH_SHORT).show();
						}
					
					} else {// 网络访问失败
						page--;
						ddl_lv.finishLoading();
					}
				}
				// The third adapter argument is true only when from is 0 and the first response's
				// isUpgradeAgent is not "0"; it is decided once, on the first response.
				if (adapter == null) {
					
					if(from==0){
						if(list.get(0).isUpgradeAgent.equals("0")){
							adapter = new DuDaoListAdapter(allList,
									DuDaoListActivty.this,false);
						}else{
							adapter = new DuDaoListAdapter(allList,
									DuDaoListActivty.this,true);
						}
					}else{
						adapter = new DuDaoListAdapter(allList,
								DuDaoListActivty.this,false);
					}
					
					adapter.setListener(DuDaoListActivty.this);
					ddl_lv.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		};
	};

	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_ddl);
		ddl_backRel = (RelativeLayout) f(R.id.ddl_backRel);
		ddl_rel = (RelativeLayout) f(R.id.ddl_rel);
		ddl_name = (TextView) f(R.id.ddl_name);
		ddl_lv = (PullableListView) f(R.id.ddl_lv);
		ddl_lv.setOnLoadListener(this);
		ddl_lv.setOnItemClickListener(this);

		if (getIntent() != null) {
			from = getIntent().getIntExtra("from", 0);
		}

	}

	@Override
	protected void initList() {
		super.initList();
		ddl_backRel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = this;
		// The first request always asks for page 1, the initial value of page.
		info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page;
		info.hand = hand;
		if(from==0){
			info.interfaceStr = HttpModel.duDao_list_getUrl;
		}else if(from==1){
			info.interfaceStr = HttpModel.duDao_guanLian_listUrl;
		}
		info.netFlag = 2;
		MyApplication app = (MyApplication) getApplicationContext();
		app.pool.execute(new HttpThread(info));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(DuDaoListActivty.this,
				DuDaoDetailsActivity.class);
		// position indexes allList directly, so list rows and allList entries must stay in the
		// same order.
		intent.putExtra("uid", allList.get(position).uid);
		intent.putExtra("from", from);
		startActivity(intent);
	}

	@Override
	public void onLoad(PullableListView pullLv) {

		page++;
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 2;
		info.ctx = this;
		info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page;
		info.hand = hand;
		if(from==0){
			info.interfaceStr = HttpModel.duDao_list_getUrl;
		}else if(from==1){
			info.interfaceStr = HttpModel.duDao_guanLian_listUrl;
		}
		info.netFlag = 2;
		MyApplication app = (MyApplication) getApplicationContext();
		app.pool.execute(new HttpThread(info));
	}

	/*升级*/
	@Override
	public void upPartner(String uid, int p) {
		partnerPostion=p;
		partnerId=uid;
		if(upPartnerPop==null){
			// The popup is built once and reused on later calls; its confirm button sends the
			// upgrade request and then dismisses it.
			upPartnerPop=new SuperPop.Builder(this).create(R.layout.pop_uppartner, true, true);
			upPartnerPop.getRootView().findViewById(R.id.txt_sure).setOnClickListener(v->{
				
				/*申请升级*/
				HttpHelper.getInstents(this).get(GET_UP_PARTNER, HttpModel.partner_upgrade_get+"?partnerId="+partnerId, true).result(this);
				upPartnerPop.dismiss();
			});
		}
		
		upPartnerPop.showAtLocation((View) findViewById(R.id.linear_body), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);	
	}
	@Override
	public void Success(String result, int flag) {
		// Strips one pair of wrapping parentheses, e.g. "({...})" becomes "{...}", before Gson
		// parses it.
		if(result.startsWith("(") && result.endsWith(")")){
			result=result.substring(1, result.length()-1);
		}
		ErrorEntity e= new Gson().fromJson(result, ErrorEntity.class);
		if(e.getErr().equals("0")){
			// On err "0" only the row saved by upPartner is relabelled locally; the list is not
			// reloaded.
			allList.get(partnerPostion).level="高级合伙人";
			adapter.notifyDataSetChanged();
			Toast("升级成功");
		}else{
			Toast("升级失败");
		}
	}
	@Override
	public void Error(String msg) {
		Toast(msg);
	}

}
