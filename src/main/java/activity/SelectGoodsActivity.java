/*
 * Shows a paged, searchable list of goods from the server and lets the user pick items to hand
 * back to the activity that started this one. Each request is a NetStrInfo run by HttpThread on
 * the shared pool. arg1 is 1 for a new search and 2 for the next page, and the handler uses it to
 * decide whether to replace or extend allList before rebuilding the adapter. page and total follow
 * the server's paging, chooseFlag holds the select-all state, and chosenList holds the selection
 * reported by the "selgo" broadcast. The OK button returns one of the two lists as the "list"
 * extra.
 */
package activity;

import adapter.SelgoAdapter;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.GmInfo;
import bean.GmLvInfo;
import bean.NetStrInfo;

import callback.PullCall;

import com.example.xyh.R;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullToListView1;

public class SelectGoodsActivity extends BaseActivity implements View.OnClickListener,PullCall{

	private RelativeLayout selgo_backRel,//返回
							selgo_rel;//底部布局
	private ImageView selgo_search,//搜索
						selgo_erweima,//二维码
						selgo_chooseImg;//全选
	private EditText selgo_edt;//搜索框
	private PullToListView1 selgo_lv;//下拉控件
	private TextView selgo_all,//全选
					 selgo_num;//多少件
	private Button selgo_btn;//确定
	
	private String search="";//搜索关键字
    /**
     * page starts at 0, so the first request asks for page 0; a successful reply then overwrites
     * page and total with the server's page and allpage values.
     */
    private int total=0,page=0,firstVisible=0;//页数
    private List<GmInfo> list=new ArrayList<GmInfo>();
    private List<GmLvInfo> allList=new ArrayList<GmLvInfo>();
    /**
     * Set only by the "selgo" broadcast and null until one arrives, so OK without select-all sends
     * no list until then.
     */
    private List<GmLvInfo> chosenList;
    private SelgoAdapter adapter;
    private boolean chooseFlag=false;//是否全选
	
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_selgo);
		selgo_backRel=(RelativeLayout)f(R.id.selgo_backRel);
		selgo_backRel.setOnClickListener(this);
		selgo_search=(ImageView)f(R.id.selgo_search);
		selgo_search.setOnClickListener(this);
		selgo_erweima=(ImageView)f(R.id.selgo_erweima);
		selgo_erweima.setOnClickListener(this);
		selgo_edt=(EditText)f(R.id.selgo_edt);
		selgo_lv=(PullToListView1)f(R.id.selgo_lv);
		selgo_lv.setCall(this);
		selgo_rel=(RelativeLayout)f(R.id.selgo_rel);
		selgo_chooseImg=(ImageView)f(R.id.selgo_chooseImg);
		selgo_chooseImg.setOnClickListener(this);
		selgo_all=(TextView)f(R.id.selgo_all);
		selgo_all.setOnClickListener(this);
		selgo_btn=(Button)f(R.id.selgo_btn);
		selgo_btn.setOnClickListener(this);
		selgo_num=(TextView)f(R.id.selgo_num);
		IntentFilter filter=new IntentFilter();
		filter.addAction("selgo");
		// This registration is paired with unregisterReceiver in onDestroy.
		registerReceiver(broad, filter);
	}
	
	private BroadcastReceiver broad=new BroadcastReceiver(){

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// The broadcast replaces any select-all state with the rows' own flags. For example, 5
			// rows with 2 flagged show "2". If the extra is null, the counter keeps its old text.
			if("selgo".equals(arg1.getAction())){//选择商品广播
				selgo_chooseImg.setImageResource(R.drawable.config_no);
				chooseFlag=false;
				chosenList=(List<GmLvInfo>)arg1.getSerializableExtra("list");
				if(chosenList!=null){
					int chosen=0;
					for (int i = 0; i < chosenList.size(); i++) {
						if(chosenList.get(i).flag){
							chosen++;
						}
					}
					selgo_num.setText(""+chosen);	
				}
			}
		}
	};
	
	@Override
	protected void initList() {
		super.initList();
		//网络
    	NetStrInfo info=new NetStrInfo();
    	info.arg1=1;
    	info.ctx=this;
    	// search is still "" here, so the first load is unfiltered.
    	info.GetPramase=HttpModel.GetPramas(this)+"&search="+search+"&page="+page;
    	info.hand=hand;
    	info.interfaceStr=HttpModel.xuanZeGoodsUrl;
    	info.netFlag=2;
    	MyApplication.pool.execute(new HttpThread(info));
    	selgo_edt.setOnKeyListener(new View.OnKeyListener() {
			
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {  
					// Enter key-up is consumed, so only key-down starts a search.
					if (event.getAction() != KeyEvent.ACTION_DOWN) {
						return true;
					}
					//隐藏软键盘
			        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
			        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);    
					search=selgo_edt.getText().toString();
					page=1;
					try {
						// On encoding failure, search keeps the raw typed text.
						search=URLEncoder.encode(search, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					//网络
			    	NetStrInfo info=new NetStrInfo();
			    	info.arg1=1;
			    	info.ctx=SelectGoodsActivity.this;
			    	info.GetPramase=HttpModel.GetPramas(SelectGoodsActivity.this)+"&search="+search+"&page="+page;
			    	info.hand=hand;
			    	info.interfaceStr=HttpModel.xuanZeGoodsUrl;
			    	info.netFlag=2;
			    	MyApplication.pool.execute(new HttpThread(info));
					return true;
				}
				return false;
			}
		});
	}
	
	BaseHandler hand=new BaseHandler(){
		@Override
		@TargetApi(21)
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 200 marks a successful reply; arg1 tells which request it answers.
			if(msg.what==200){
				if(msg.arg1==1){//请求数据
					// A new search drops the old rows and clears select-all, because the count no
					// longer matches what is listed.
					allList.clear();
					firstVisible=0;
					if(chooseFlag){
						chooseFlag=false;
						selgo_chooseImg.setImageResource(R.drawable.config_no);
						selgo_num.setText("0");
					}
					list=(List<GmInfo>)msg.obj;
        			// Only the first GmInfo is read; a non-zero err hides the list and shows
        			// selgo_rel instead.
        			if(list.get(0).err==0){
        				selgo_lv.setVisibility(View.VISIBLE);
        				selgo_rel.setVisibility(View.GONE);
        				page=list.get(0).page;
        				total=list.get(0).allpage;
        				allList.addAll(list.get(0).list);
        			}else{
        				selgo_lv.setVisibility(View.GONE);
        				selgo_rel.setVisibility(View.VISIBLE);
        			}
				}else if(msg.arg1==2){//请求更多
					selgo_lv.complate();
					// Saved so the position can be restored after the adapter is rebuilt below.
					firstVisible=selgo_lv.getFirstVisiblePosition();//获取listview的位置
					list=(List<GmInfo>)msg.obj;
					// LoadCall has already advanced page, so with total 3 a fourth load makes page
					// 4, nothing is appended and the no-more-data toast shows. A failed page is
					// asked for again.
					if(list.get(0).err!=0){
						page--;
					}else if(page<=total){
						allList.addAll(list.get(0).list);
					}else{
						Toast.makeText(SelectGoodsActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
					}	
				}
				// A new adapter is built on every successful reply, which resets the scroll;
				// setSelectionFromTop puts it back.
				adapter=new SelgoAdapter(SelectGoodsActivity.this,allList);
        		selgo_lv.setAdapter(adapter);
        		if(list.size()>0){
        			selgo_lv.setSelectionFromTop(firstVisible, 0);//到指定位置
        		}
			}else if(msg.arg1==2){
				page--;
				selgo_lv.complate();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selgo_backRel:
			finish();
			break;
		case R.id.selgo_search:
			search=selgo_edt.getText().toString();
			page=1;
			try {
				search=URLEncoder.encode(search, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			//网络
	    	NetStrInfo info=new NetStrInfo();
	    	info.arg1=1;
	    	info.ctx=SelectGoodsActivity.this;
	    	info.GetPramase=HttpModel.GetPramas(SelectGoodsActivity.this)+"&search="+search+"&page="+page;
	    	info.hand=hand;
	    	info.interfaceStr=HttpModel.xuanZeGoodsUrl;
	    	info.netFlag=2;
	    	MyApplication.pool.execute(new HttpThread(info));
			break;
		case R.id.selgo_erweima:
			Intent intent=new Intent(this,ZxingActivity.class);
			intent.putExtra("flag", 1);
			startActivityForResult(intent, 1);
			break;
		case R.id.selgo_chooseImg:
		case R.id.selgo_all:
			// Select-all flags every loaded row, so the count is simply allList.size(). Rows
			// loaded later by paging are not flagged.
			if(!chooseFlag){//全选	
				chooseFlag=!chooseFlag;
				selgo_chooseImg.setImageResource(R.drawable.config_yes);
				int chosen=0;
				for (int i = 0; i < allList.size(); i++) {
					GmLvInfo info1=allList.get(i);
					info1.flag=true;
					chosen++;
					allList.set(i, info1);
				}
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				selgo_num.setText(""+chosen);
			}else{//取消全选
				chooseFlag=!chooseFlag;
				selgo_chooseImg.setImageResource(R.drawable.config_no);
				for (int i = 0; i < allList.size(); i++) {
					GmLvInfo info1=allList.get(i);
					info1.flag=false;
					allList.set(i, info1);
				}
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				selgo_num.setText("0");
			}		
			break;
		case R.id.selgo_btn:
			// The displayed count decides whether anything is chosen; "0" blocks returning.
			if(!selgo_num.getText().toString().equals("0")){
				Intent intent1=new Intent();
				// With select-all, every loaded row is returned; otherwise the list from the last
				// broadcast is returned.
				if(chooseFlag){
					intent1.putExtra("list", (Serializable)allList);
				}else{
					if(chosenList!=null){
						intent1.putExtra("list", (Serializable)chosenList);
					}
				}
				setResult(RESULT_OK, intent1);
				finish();
			}else{
				Toast.makeText(this, "未选择数据", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			// Request code 1 is the scanner started with flag 1. Its text only fills the search
			// box; no search runs until the user triggers one.
			if(requestCode==1){
				selgo_edt.setText(data.getStringExtra("result"));
			}
		}
	}

	@Override
	public void end(int flag) {
		
	}

	@Override
	public void onScrol(int fag) {
		
	}

	/**
	 * Left empty, so pull-down refresh does not reload data.
	 */
	@Override
	public void refresh() {
		
	}

	@Override
	public void LoadCall() {
		
		// page is advanced before the request, e.g. from 2 to 3 when total is 3. The handler
		// decrements it again if the reply fails.
		page=page+1;
		NetStrInfo info=new NetStrInfo();
    	info.arg1=2;
    	info.ctx=this;
    	// search is the URL-encoded keyword from the last search, so paging keeps the same filter.
    	info.GetPramase=HttpModel.GetPramas(this)+"&page="+page+"&search="+search;
    	info.hand=hand;
    	info.interfaceStr=HttpModel.xuanZeGoodsUrl;
    	info.netFlag=2;
    	MyApplication.pool.execute(new HttpThread(info));
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broad);
	}
}
