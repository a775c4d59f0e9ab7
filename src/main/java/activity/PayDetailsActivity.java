/*
 * Shows a paged list of rows together with a total in pd_xfhb. initList requests page 1 and onLoad
 * requests each further page, both through the shared thread pool. Replies return to the handler
 * tagged by arg1 (1 first page, 2 load-more). The first reply creates the adapter over allList.
 * Later replies append to allList and notify that same adapter, so allList must stay the same list
 * object.
 */
package activity;

import adapter.PayDetailsAdapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.PayDetailsInfo;
import bean.PdLvInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

import view.PullableListView;

public class PayDetailsActivity extends BaseActivity implements View.OnClickListener,PullableListView.OnLoadListener{

	private RelativeLayout pd_backRel;
	private PullableListView pd_lv;
	private List<PayDetailsInfo> list = new ArrayList<PayDetailsInfo>();
	private List<PdLvInfo> allList = new ArrayList<PdLvInfo>();
	private ShareUtils share;
	private PayDetailsAdapter adapter;
	private int page = 1;
	private int total = 1;
	/**
	 * Set once the server reports a page past the last one; it is read only when the adapter is
	 * created.
	 */
	private boolean flag = false;
	private TextView pd_xfhb;
	
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_pd);
		pd_backRel = (RelativeLayout) f(R.id.pd_backRel);
		pd_backRel.setOnClickListener(this);
		pd_xfhb = (TextView) f(R.id.pd_xfhb);
		pd_lv = (PullableListView) f(R.id.pd_lv);
		pd_lv.setOnLoadListener(this);
		share = new ShareUtils(this);
	}
	
	
	@Override
	protected void initList() {
		super.initList();
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = this;
		info.GetPramase = HttpModel.GetPramas(this)+"&page="+page;
		info.hand = hand;
		info.interfaceStr = HttpModel.payDetailsUrl;
		info.netFlag = 2;
		MyApplication.pool.execute(new HttpThread(info));
	}
	
	BaseHandler hand = new BaseHandler() {
		
		@Override
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages without a payload are dropped before any status check, including failed
			// load-more replies.
			if(msg.obj == null){
				return;
			}
			if(msg.what == 200){
				if(msg.arg1 == 1){
					list = (List<PayDetailsInfo>) msg.obj;
					total = list.get(0).allpage;
					pd_xfhb.setText(list.get(0).totalXiaoFeiHB);
					// total 0 means there are no pages, so no rows are added and page keeps its
					// starting value.
					if(total != 0){
						Log.e("", "list.get(0).totalXiaoFeiHB"+list.get(0).totalXiaoFeiHB);
						page = list.get(0).page;
						allList.addAll(list.get(0).list);
					}
				}else if(msg.arg1 == 2){
					list.clear();
					list = (List<PayDetailsInfo>) msg.obj;
					total = list.get(0).allpage;
					// Example: with allpage 3, the loads for pages 2 and 3 append rows; the load
					// for page 4 sets flag, shows the no-more toast and switches the list to its
					// no-more state.
					if(page <= total){
						allList.addAll(list.get(0).list);
						pd_lv.finishLoading();
					}else{
						flag = true;
						Toast.makeText(PayDetailsActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
						pd_lv.setNoMore(true);
					}
					
				}
				if(msg.arg1 == 1){
					// flag is passed by value, so later changes to the field do not reach this
					// adapter.
					adapter = new PayDetailsAdapter(allList, PayDetailsActivity.this, flag);
					pd_lv.setAdapter(adapter);
				}
				if(msg.arg1 == 2){
					if(adapter != null){
						adapter.notifyDataSetChanged();
					}
				}
			}else if(msg.arg1 == 2){
				// Undoes the increment from onLoad so the failed page is requested again next
				// time.
				page--;
				pd_lv.finishLoading();
			}
		}
	};

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pd_backRel:
			finish();
			break;
		default:
			break;
		}
	}


	@Override
	public void onLoad(PullableListView listView) {
		// page is raised before the request and lowered by the handler only on a non-200 reply.
		page++;
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 2;
		info.ctx = this;
		info.GetPramase = HttpModel.GetPramas(this)+"&page="+page;
		info.hand = hand;
		info.interfaceStr = HttpModel.payDetailsUrl;
		info.netFlag = 2;
		MyApplication.pool.execute(new HttpThread(info));
		
	}
}
