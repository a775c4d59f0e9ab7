/*
 * Shows a paged list fetched over HTTP. initList asks for page 1 and onLoad asks for the next page
 * when the pullable list wants more; both hand the request to the application's pool, which
 * reports back through hand. The handler replaces or extends allList, swaps to the lhs_rel layout
 * on an error code, and then builds or refreshes the adapter. page and allpage are shared by both
 * request paths and the handler.
 */
package activity;

import adapter.LhsAdapter;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.LhsInfo;
import bean.LhsLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullableListView;

public class LiveHuiShouActivity extends BaseActivity implements PullableListView.OnLoadListener{ 
	private RelativeLayout lhs_backRel; 
	private RelativeLayout lhs_rel;
	private PullableListView lhs_lv;
	private LhsAdapter adapter; 
	private int page=1;
	private int allpage=0;
	private List<LhsInfo> list=new ArrayList<LhsInfo>();
	private List<LhsLvInfo> allList=new ArrayList<LhsLvInfo>();
	/**
	 * Read from the launching intent (default 0) and sent as the video query parameter on every
	 * request.
	 */
	private int video=0;
	
	@Override
	protected void initView() {
		super.initView();
		
		create(R.layout.activity_lhs);
		lhs_backRel=(RelativeLayout) f(R.id.lhs_backRel);
		lhs_rel=(RelativeLayout) f(R.id.lhs_rel);
		lhs_lv=(PullableListView) f(R.id.lhs_lv);
		lhs_lv.setOnLoadListener(this);
		if(getIntent()!=null){
			video=getIntent().getIntExtra("video", 0);
		}
		
		lhs_backRel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				finish();
			}
		});
	}
	
	@Override
	protected void initList() {
		super.initList();
		NetStrInfo info=new NetStrInfo();
		info.arg1=1;
		info.ctx=this;
		info.GetPramase=HttpModel.GetPramas(this)+"&page="+page+"&video="+video;
		info.hand=hand;
		info.interfaceStr=HttpModel.live_huishouUrl;
		info.netFlag=2;
		MyApplication myApp=(MyApplication) getApplicationContext();
		myApp.pool.execute(new HttpThread(info));
	 
	}
	 
	// arg1: 1 = first page loaded, 2 = next page loaded
	BaseHandler hand=new BaseHandler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==200){
				if(msg.arg1==1){
					allList.clear();
					list=(List<LhsInfo>) msg.obj; 
					// Only the first element of the result is read; an err of 0 means success, and
					// page and allpage come from the server.
					if(list.get(0).err==0){
						page=list.get(0).page;
						allpage=list.get(0).allpage;
						allList.addAll(list.get(0).list);
						lhs_lv.setVisibility(View.VISIBLE);
						lhs_rel.setVisibility(View.GONE);
						lhs_lv.setNoMore(false);
					}else{
						lhs_lv.setVisibility(View.GONE);
						lhs_rel.setVisibility(View.VISIBLE);
					}
				
				}else if(msg.arg1==2){
					// page was already raised in onLoad, so with allpage 2 a request for page 3
					// lands in the else branch and the list is marked as having no more.
					if(page<=allpage){
						list.clear();
						list=(List<LhsInfo>) msg.obj;
						allpage=list.get(0).allpage;
						page=list.get(0).page;
						allList.addAll(list.get(0).list);
						lhs_lv.finishLoading();
						
					}else{
						lhs_lv.setNoMore(true);
						Toast.makeText(LiveHuiShouActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
					}
				}
				
				// The first load builds a new adapter over allList; later loads only notify it,
				// because it holds the same allList object that was just extended.
				if(msg.arg1==1){
					adapter=new LhsAdapter(allList, LiveHuiShouActivity.this);
					lhs_lv.setAdapter(adapter); 
				}if(msg.arg1==2){ 
					if(adapter!=null){
						adapter.notifyDataSetChanged();
					}
				} 
			}else if(msg.arg1==2){
				// A failed next-page load undoes the increment from onLoad, so the same page is
				// asked for again next time.
				page=page-1;
				lhs_lv.finishLoading();
			}  
		}
		
	
		
	};

	 
	 
	@Override
	public void onLoad(PullableListView pullableListView) {
		page=page+1;
		NetStrInfo info=new NetStrInfo();
		info.arg1=2;
		info.ctx=this;
		info.GetPramase=HttpModel.GetPramas(this)+"&page="+page+"&video="+video;
		info.hand=hand;
		info.interfaceStr=HttpModel.live_huishouUrl;
		info.netFlag=2;
		MyApplication myApp=(MyApplication) getApplicationContext();
		myApp.pool.execute(new HttpThread(info));
	}
}
