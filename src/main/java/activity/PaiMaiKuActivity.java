/*
 * Shows the auction box as a paged, searchable list with an item counter. Every request goes
 * through HttpThread on MyApplication.pool and returns to the handler hand. A reply with arg1 1 is
 * a first-page load that replaces allList and the counters; arg1 2 is a load-more that appends to
 * allList. page and searchKey are shared by onResume, the search action and LoadCall, so a search
 * stays in effect across paging and resumes. A "pmk" broadcast bumps the counter and shakes the
 * box button, and tapping a row opens PmkDetailsActivity with that item's id.
 */
package activity;

import adapter.PmkAdapter;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.PmkInfo;
import bean.PmkLvInfo;

import callback.PullCall;

import com.example.xyh.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullToListView1;

/**
 * 拍卖箱
 * **/
public class PaiMaiKuActivity extends BaseActivity implements View.OnClickListener ,PullCall ,AdapterView.OnItemClickListener{
	private RelativeLayout parent ,pmk_backRel ,pmk_btnRel ,pmk_rel;
	private TextView pmk_num ,pmk_b ,pmk_edt_tv ;
	private ImageView pmk_search ;
	private PullToListView1 pmk_lv ;
	private EditText pmk_edt ;
	/**
	 * page is the last page requested and total is the allpage value from the latest successful
	 * first-page reply.
	 */
	private int page = 1 ,total = 1 ;
	/**
	 * Holds the URL-encoded search text and is appended to every request. It starts empty, so the
	 * unfiltered list loads first.
	 */
	private String  searchKey = "" ;
	private PmkAdapter adapter ;
	private List<PmkInfo> list = new ArrayList<>();
	private List<PmkLvInfo> allList = new ArrayList<>();
	/**
	 * firstVisible is the first visible row saved before a load-more, so the list can return to that
	 * row after the adapter is replaced.
	 */
	private int num = 0 ,firstVisible = 0;
	/**
	 * Stays false until the first tap on the search icon reveals the edit box. After that, every
	 * tap runs the search.
	 */
	private boolean flag = false ;
	
	/**
	 * what 200 marks a delivered reply. Only element 0 of the returned list is read, for err, num,
	 * page, allpage and the rows.
	 */
	BaseHandler hand = new BaseHandler(){
		@Override
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
			if(msg.what == 200){
				if(msg.arg1 == 1){
					list = (List<PmkInfo>)msg.obj ;
					// err 0 carries rows. err 2 still updates the counter but shows the empty view
					// pmk_rel. Any other err shows the empty view and leaves num unchanged.
					if(list.get(0).err == 0){
						allList.clear();
						firstVisible = 0;
						pmk_lv.setVisibility(View.VISIBLE);
						pmk_rel.setVisibility(View.GONE);
						num = list.get(0).num ;
						pmk_num.setText(num+"");
						page = list.get(0).page ;
						total = list.get(0).allpage ;
						allList.addAll(list.get(0).list) ;
					}else if(list.get(0).err == 2){
						num = list.get(0).num ;
						pmk_num.setText(num+"");
						pmk_lv.setVisibility(View.GONE);
						pmk_rel.setVisibility(View.VISIBLE);
					}else{
						pmk_lv.setVisibility(View.GONE);
						pmk_rel.setVisibility(View.VISIBLE);
					}
					// The box is cleared after each first-page reply, but searchKey keeps the last
					// search.
					pmk_edt.setText("");
				}else if(msg.arg1 == 2){
					pmk_lv.complate();
					// Saved before the adapter is replaced so the reader stays on the same row
					// after new rows are appended.
					firstVisible = pmk_lv.getFirstVisiblePosition();
					list = (List<PmkInfo>)msg.obj ;
					// page was already increased in LoadCall. For example, page 3 with total 2
					// adds nothing and shows the no-more toast. A failed page is asked for again on
					// the next pull.
					if(list.get(0).err != 0){
						page-- ;
					}else if(page <= total){
					   allList.addAll(list.get(0).list) ;
					}else{
						Toast.makeText(PaiMaiKuActivity.this, "无更多数据", Toast.LENGTH_SHORT).show() ;
					}
				}
				
				// A new adapter is built on every reply, which resets scrolling, so row firstVisible is
				// restored afterwards. After a first-page reply firstVisible is 0, so the list opens at
				// the top.
				adapter = new PmkAdapter(PaiMaiKuActivity.this, allList, pmk_num ,parent ,1);
				pmk_lv.setAdapter(adapter) ; 
				//定位到listview第Size行的顶部
				if(list.size() > 0){
					pmk_lv.setSelectionFromTop(firstVisible, 0);
				}
			}else if(msg.arg1 == 2){
				page-- ;
				pmk_lv.complate();
			}
		};
	};
	
	@Override
	protected void initView() {
		super.initView();
		// The layout must be set before any f() lookup. The "pmk" receiver registered below is
		// removed in onDestroy.
		create(R.layout.activity_pmk) ;
		parent = (RelativeLayout)f(R.id.parent) ;
		pmk_backRel = (RelativeLayout)f(R.id.pmk_backRel) ;
		pmk_backRel.setOnClickListener(this) ;
		pmk_btnRel = (RelativeLayout)f(R.id.pmk_btnRel) ;
		pmk_btnRel.setOnClickListener(this) ;
		pmk_num = (TextView)f(R.id.pmk_num) ;
		pmk_b = (TextView)f(R.id.pmk_b) ;
		pmk_b.setOnClickListener(this) ;
		pmk_search = (ImageView)f(R.id.pmk_search) ;
		pmk_search.setOnClickListener(this) ;
		pmk_edt = (EditText)f(R.id.pmk_edt) ;
		pmk_lv = (PullToListView1)f(R.id.pmk_lv) ;
		pmk_lv.setCall(this);
		pmk_lv.setOnItemClickListener(this) ;
		pmk_rel = (RelativeLayout)f(R.id.pmk_rel) ;
		pmk_edt_tv = (TextView)f(R.id.pmk_edt_tv) ;
		
		IntentFilter filter = new IntentFilter() ;
		filter.addAction("pmk") ;
		registerReceiver(broad, filter) ;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		NetStrInfo netInfo =new NetStrInfo();
		netInfo.arg1 = 1 ;
		netInfo.ctx = PaiMaiKuActivity.this ;
		// Runs on every resume from page 1 with searchKey as a first-page load.
		page = 1 ;
		netInfo.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&searchKey=" + searchKey ;
		netInfo.hand = hand ;
		netInfo.interfaceStr = HttpModel.pmkUrl ;
		netInfo.netFlag = 2 ;
		MyApplication app = (MyApplication)getApplicationContext() ;
		MyApplication.pool.execute(new HttpThread(netInfo));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pmk_backRel://后退按钮
			finish() ;
			break;
		case R.id.pmk_b://转入商品按钮
			startActivity(new Intent(PaiMaiKuActivity.this, ZhuanRuGoodsActivity.class));
			break;
		case R.id.pmk_search://搜索按钮
			if(flag){//为true的时候，则搜索
				pmk_edtMethod() ;
			}else{//其它的时候就将“搜索”换成可输入文本框
				flag = true ;
				pmk_edt_tv.setVisibility(View.GONE);
				pmk_edt.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Closes the keyboard, encodes the typed text as UTF-8 and reloads from page 1 with arg1 1, so
	 * the reply replaces the whole list. If encoding throws, searchKey keeps the raw text.
	 */
	private void pmk_edtMethod(){
		pmk_edt.clearFocus() ;
	    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE) ;
		if (imm.isActive()) {  
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
		}
		searchKey = pmk_edt.getText().toString() ;
		try {
			searchKey = URLEncoder.encode(searchKey,"utf-8") ;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		page = 1 ;
		NetStrInfo netInfo =new NetStrInfo();
		netInfo.arg1 = 1 ;
		netInfo.ctx = PaiMaiKuActivity.this ;
		netInfo.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&searchKey=" + searchKey ;
		netInfo.hand = hand ;
		netInfo.interfaceStr = HttpModel.pmkUrl ;
		netInfo.netFlag = 2 ;
		MyApplication app = (MyApplication)getApplicationContext() ;
		MyApplication.pool.execute(new HttpThread(netInfo));
	}
	
	@Override
	public void refresh() {
		
	}

	@Override
	public void end(int resultState) {
		
	}

	@Override
	public void LoadCall() {
		page++ ;
		NetStrInfo netInfo =new NetStrInfo();
		netInfo.arg1 = 2 ;
		netInfo.ctx = PaiMaiKuActivity.this ;
		netInfo.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&searchKey=" + searchKey ;
		netInfo.hand = hand ;
		netInfo.interfaceStr = HttpModel.pmkUrl ;
		netInfo.netFlag = 2 ;
		MyApplication app = (MyApplication)getApplicationContext() ;
		MyApplication.pool.execute(new HttpThread(netInfo));
	}

	private BroadcastReceiver broad = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("pmk".equals(intent.getAction())){
				// This count lives only on screen; the next first-page reply overwrites it with
				// the server's num.
				num++;
				pmk_num.setText(""+num);
				//拍卖箱按钮摇动动画
				Animation anim = AnimationUtils.loadAnimation(PaiMaiKuActivity.this, R.anim.pmk_anim);
				// Clearing first makes a quick second broadcast restart the shake instead of being
				// ignored.
				pmk_btnRel.clearAnimation();
				pmk_btnRel.startAnimation(anim); 
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broad) ;
	}

	@Override
	public void onScrol(int type) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(PaiMaiKuActivity.this, PmkDetailsActivity.class) ;
		// The clicked position indexes allList directly, which is the list the adapter was built
		// from.
		intent.putExtra("id", allList.get(position).id) ;
		startActivity(intent) ;
	}
}
