/*
 * Shows a paged list of live and replay entries, filtered either by a category row or by a search
 * key, with a long-press mode for selecting and deleting entries. Every request runs as an
 * HttpThread on the application's pool and reports back to the shared handler `hand`, which
 * branches on msg.arg1: 1 categories, 2 a fresh list, 3 the next page, 4 a delete result. initList
 * asks only for the categories; when they arrive the first category is marked and update() loads
 * the list, so the list waits on that first reply. allList is the one backing list shared by the
 * adapter, select-all, delete and the broadcast receiver, and chooseFlag marks selection mode, in
 * which searching, switching category and opening items are ignored.
 */
package activity;

import adapter.LiveFenLeiAdapter;
import adapter.OnlineListAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.OnlineFeiLeiInfo;
import bean.OnlineFeiLeiLvInfo;
import bean.OnlineListInfo;
import bean.OnlineListLvInfo;

import callback.OnRecyclerItemClickListener;

import com.example.xyh.R;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.DensityUtil;
import utils.ShareUtils;

import view.PullableListView;

@SuppressWarnings("deprecation")
public class OnlineListActivity extends BaseActivity implements View.OnClickListener, PullableListView.OnLoadListener,AdapterView.OnItemClickListener{

	private ImageView ol_searchImg,ol_main,ol_close,ol_allImg,ol_del,ol_top_share;
	private TextView ol_searchTv,ol_huoDongRel_title,ol_huoDongRel_value,ol_top_title;
	private RelativeLayout ol_searchRel,ol_rel,ol_allRel,ol_delRel,ol_hsRel,ol_huoDongRel;
	private LinearLayout ol_deleteLin,ol_lin;
	private PullableListView ol_lv;
	private EditText ol_edt;
	
	/**
	 * URL-encoded search text sent as searchKey; a category tap or the clear button resets it to
	 * empty.
	 */
	private String searchKey = "";
	/**
	 * Value of the chosen category, sent as fenLei; a search sets it to empty so the query is not
	 * also narrowed by category.
	 */
	private String style;
	
	/**
	 * page is set to 0 by update() and raised by onLoad before its request; a successful reply
	 * overwrites it with the server's page, and a failed one lowers it again so the next pull asks
	 * for the same page.
	 */
	private int page = 1,allpage = 0;
	/**
	 * Last parsed list reply; only element 0 is ever read.
	 */
	private List<OnlineListInfo> pageList = new ArrayList<OnlineListInfo>();
	/**
	 * Entries across all loaded pages; an arg1 2 reply empties it and arg1 3 appends, and the same
	 * instance is handed to the adapter, so in-place edits followed by notifyDataSetChanged
	 * refresh the list.
	 */
	private List<OnlineListLvInfo> allList = new ArrayList<OnlineListLvInfo>();
	/**
	 * Parsed category reply; element 0 carries the category list, the notice fields and the share
	 * fields.
	 */
	private List<OnlineFeiLeiInfo> fenLeiList = new ArrayList<OnlineFeiLeiInfo>();
	
	/**
	 * Built in code as a horizontal row and only added to ol_lin once the category reply succeeds.
	 */
	private RecyclerView recycler;
	private LiveFenLeiAdapter fenLeiAdapter;
	
	/**
	 * chooseFlag is true while long-press selection mode is on; allFlag tracks the select-all
	 * toggle and is reset whenever delete is pressed.
	 */
	private boolean chooseFlag = false,allFlag = false;

	private OnlineListAdapter adapter;
	
	private ShareUtils share;
	
	BaseHandler hand = new BaseHandler(){

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 200 is the success code; on any other code only a load-more request is rolled back.
			if(msg.what == 200){
				if(msg.arg1 == 1){//分类接口
					fenLeiList = (List<OnlineFeiLeiInfo>) msg.obj;
					if(fenLeiList != null){
						// Only an err of 0 builds the row, and list.get(0) needs at least one
						// category in the reply.
						if(fenLeiList.get(0).err == 0){
							OnlineFeiLeiLvInfo info = fenLeiList.get(0).list.get(0);
							info.flag = true;
							fenLeiList.get(0).list.set(0, info);
							
							fenLeiAdapter = new LiveFenLeiAdapter(fenLeiList.get(0).list, OnlineListActivity.this);
							recycler.setAdapter(fenLeiAdapter);
							// The row is added each time this reply arrives; initList sends the
							// category request once.
							ol_lin.addView(recycler);
							
							// style must be set before update() so the first list request carries
							// the first category.
							style = fenLeiList.get(0).list.get(0).value;
							
							update();
							
							if(fenLeiList.get(0).isTongZhi == 2){
								ol_huoDongRel.setVisibility(View.VISIBLE);
								ol_huoDongRel_title.setText(fenLeiList.get(0).title);
								ol_huoDongRel_value.setText(fenLeiList.get(0).value);
							}else{
								ol_huoDongRel.setVisibility(View.GONE);
							}
							
							fenLeiAdapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
								
								@Override
								public void onClick(int position) {
									// Category taps are ignored during selection mode so the list
									// under the selection is not replaced.
									if(!chooseFlag){
										style = fenLeiList.get(0).list.get(position).value;
										// Clears the search box and key, so a category query never
										// also carries the earlier search.
										if(searchKey != null){
											ol_edt.setText("");
											ol_del.setVisibility(View.GONE);
											searchKey = "";
										}
										update();
									}
								}
							});
						}
					}
				}else if(msg.arg1 == 2){//直播列表接口
					// Emptied before reading the reply, so a failed reply leaves the list empty
					// while ol_rel is shown.
					allList.clear();
					pageList = (List<OnlineListInfo>) msg.obj;
					if(pageList.get(0).err == 0){
						page = pageList.get(0).page;
						allpage = pageList.get(0).allpage;
						allList.addAll(pageList.get(0).list);
						
						ol_lv.setVisibility(View.VISIBLE);
						ol_rel.setVisibility(View.GONE);
						// A new query re-enables load-more, which selection mode or an exhausted
						// earlier query may have turned off.
						ol_lv.setNoMore(false);
					}else{
						ol_lv.setVisibility(View.GONE);
						ol_rel.setVisibility(View.VISIBLE);
					}
				}else if(msg.arg1 == 3){//加载更多
					// Non-zero err: undo onLoad's increment and stop the loading indicator.
					if(((List<OnlineListInfo>) msg.obj).get(0).err != 0){
						page--;
						ol_lv.finishLoading();
					}else if(page <= allpage){
						pageList.clear();
						pageList = (List<OnlineListInfo>) msg.obj;
						allpage = pageList.get(0).allpage;
						page = pageList.get(0).page;
						allList.addAll(pageList.get(0).list);
						ol_lv.finishLoading();
					}else{
						ol_lv.setNoMore(true);
						Toast.makeText(OnlineListActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
					}
				}else if(msg.arg1 == 4){//删除
					// Element 0 equal to "0" means the server removed the entries; any other value
					// leaves selection mode and the list untouched.
					List<String> delList = new ArrayList<String>();
					delList = (List<String>) msg.obj;
					if(delList.get(0).equals("0")){
						// i-- after each removal re-checks the entry that slid into index i; with
						// entries 1 and 2 chosen, removing 1 steps back so the former 2, now at 1,
						// is still seen.
						for(int i=0;i<allList.size();i++){
							if(allList.get(i).chooseFlag){
								allList.remove(i);
								i--;
							}
						}
						Toast.makeText(OnlineListActivity.this, "移除成功！", Toast.LENGTH_SHORT).show();
						
						// Leaves selection mode the same way as the close button, then shows the
						// shortened list.
						ol_deleteLin.setVisibility(View.GONE);
						ol_main.setVisibility(View.VISIBLE);
						ol_lv.setNoMore(false);
						adapter.setlongFlag(false);
						adapter.notifyDataSetChanged();
						ol_edt.setEnabled(true);
						chooseFlag = false;
					}
				}
				// A fresh list gets a new adapter and the old one is released through onDestory
				// first; a next page only needs a refresh because the adapter already holds
				// allList.
				if(msg.arg1 == 2){
					if (adapter != null) adapter.onDestory();
					adapter = new OnlineListAdapter(allList, OnlineListActivity.this);
					ol_lv.setAdapter(adapter);
				}
				if(msg.arg1 == 3){
					if(adapter != null){
						adapter.notifyDataSetChanged();
					}
				}
			}else if(msg.arg1 == 3){
				page--;
				ol_lv.finishLoading();
			}
		}
	};

	
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_ol);
		
		ol_searchImg = (ImageView) f(R.id.ol_searchImg);
		ol_searchImg.setOnClickListener(this);
		
		ol_del = (ImageView) f(R.id.ol_del);
		ol_del.setOnClickListener(this);
		
		ol_top_title = (TextView) f(R.id.ol_top_title);
		ol_searchTv = (TextView) f(R.id.ol_searchTv);
		ol_searchTv.setOnClickListener(this);
		ol_searchRel = (RelativeLayout) f(R.id.ol_searchRel);
		ol_rel = (RelativeLayout) f(R.id.ol_rel);
		
		ol_edt = (EditText) f(R.id.ol_edt);
		
		ol_lv = (PullableListView) f(R.id.ol_lv);
		ol_lv.setOnLoadListener(this);
		ol_lv.setOnItemClickListener(this);
		
		ol_main = (ImageView) f(R.id.ol_main);
		ol_main.setOnClickListener(this);
		ol_close = (ImageView) f(R.id.ol_close);
		ol_close.setOnClickListener(this);
		
		ol_allImg = (ImageView) f(R.id.ol_allImg);
		
		ol_huoDongRel_title = (TextView) f(R.id.ol_huoDongRel_title);
		ol_huoDongRel_value = (TextView) f(R.id.ol_huoDongRel_value);
		
		ol_allRel = (RelativeLayout) f(R.id.ol_allRel);
		ol_allRel.setOnClickListener(this);
		ol_delRel = (RelativeLayout) f(R.id.ol_delRel);
		ol_delRel.setOnClickListener(this);
		ol_hsRel = (RelativeLayout) f(R.id.ol_hsRel);
		ol_hsRel.setOnClickListener(this);
		ol_huoDongRel = (RelativeLayout) f(R.id.ol_huoDongRel);
		ol_huoDongRel.setOnClickListener(this);
		ol_deleteLin = (LinearLayout) f(R.id.ol_deleteLin);
		
		ol_lin = (LinearLayout) f(R.id.ol_lin);
		
		ol_top_share = (ImageView) f(R.id.ol_top_share);
		ol_top_share.setOnClickListener(this);
		
		recycler = new RecyclerView(this);
		// Horizontal layout manager gives a sideways-scrolling strip of category chips inside
		// ol_lin.
		recycler.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recycler.setLayoutManager(mLayoutManager);
		recycler.setHasFixedSize(true);
		recycler.setItemAnimator(new DefaultItemAnimator());
		
		share = new ShareUtils(this);
		
		// Listens for "rush"; on API 33 and up the receiver is not exported, below it is guarded
		// by the app's permission, and onDestroy unregisters it, so the two must stay paired.
		IntentFilter filter = new IntentFilter();
        filter.addAction("rush");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(rushReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(rushReceiver, filter, MyApplication.RECEIVER_PERMISSION, null);
        }
	}
	
	@Override
	protected void initList() {
		super.initList();
		NetStrInfo netInfo = new NetStrInfo();
		netInfo.arg1 = 1;
		netInfo.ctx = this;
		netInfo.GetPramase = HttpModel.GetPramas(this);
		netInfo.hand = hand;
		netInfo.interfaceStr = HttpModel.live_fenLeiListUrl;
		netInfo.netFlag = 2;
		MyApplication myApp = (MyApplication)getApplicationContext();
		myApp.pool.execute(new HttpThread(netInfo));
		
		ol_edt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable str) {
				// The clear icon is shown only while the box holds text.
				if(!str.toString().equals("")){
					ol_del.setVisibility(View.VISIBLE);
				}else{
					ol_del.setVisibility(View.GONE);
				}
			}
		});
		
		// Long-press selection is enabled only when the stored oldVip parses to 11 or more;
		// Integer.parseInt throws on a non-numeric stored value.
		if(!share.readXML("oldVip").equals("")){
        	if(Integer.parseInt(share.readXML("oldVip")) >= 11){
        		ol_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Entering selection mode hides the back icon, turns off load-more so the
						// list does not grow, switches the adapter to its long-press state and
						// locks the search box.
						ol_deleteLin.setVisibility(View.VISIBLE);
						ol_main.setVisibility(View.GONE);
						ol_lv.setNoMore(true);
						adapter.setlongFlag(true);
						adapter.notifyDataSetChanged();
						chooseFlag = true;
						ol_edt.setEnabled(false);
						return true;
					}
				});
        	}
        }
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// Clicks are routed by view id; most actions check chooseFlag first.
		switch (v.getId()) {
		case R.id.ol_searchImg://点击搜索按钮
			if(!chooseFlag){
				ol_top_title.setVisibility(View.GONE);
				ol_searchTv.setVisibility(View.VISIBLE);
				ol_searchRel.setVisibility(View.VISIBLE);
				ol_top_share.setVisibility(View.GONE);
			}
			break;
		// Clears the search, marks only the first category, rebuilds the row's adapter and reloads
		// with that category.
		case R.id.ol_del://点击清空按钮
			if(!chooseFlag){
				ol_del.setVisibility(View.GONE);
				searchKey = "";
				ol_edt.setText("");
				style = fenLeiList.get(0).list.get(0).value;
				for(int i=0;i<fenLeiList.get(0).list.size();i++){
					OnlineFeiLeiLvInfo info = fenLeiList.get(0).list.get(i);
					info.flag = false;
					fenLeiList.get(0).list.set(i, info);
				}
				OnlineFeiLeiLvInfo info = fenLeiList.get(0).list.get(0);
				info.flag = true;
				fenLeiList.get(0).list.set(0, info);
				fenLeiAdapter = new LiveFenLeiAdapter(fenLeiList.get(0).list, OnlineListActivity.this);
				recycler.setAdapter(fenLeiAdapter);
				
				update();
			}
			break;
		// Reads the box and URL-encodes it as UTF-8, so "a b" is sent as "a+b"; empty text sends
		// no request.
		case R.id.ol_searchTv://点击搜索
			if(!chooseFlag){
				searchKey = ol_edt.getText().toString();
				
				try {
					searchKey = URLEncoder.encode(searchKey, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				if(!searchKey.equals("")){
					style = "";
					// The null check covers a search made before the category reply arrived, when
					// no row exists to clear.
					if(fenLeiAdapter != null){
					for(int i=0;i<fenLeiList.get(0).list.size();i++){
						OnlineFeiLeiLvInfo info = fenLeiList.get(0).list.get(i);
						info.flag = false;
						fenLeiList.get(0).list.set(i, info);
					}
					fenLeiAdapter.notifyDataSetChanged();
					}
					
					update();
				}
			}
			break;
		// Returns to MainActivity with flag 2 rather than finishing this screen.
		case R.id.ol_main://点击返回
			Intent intent = new Intent(OnlineListActivity.this,MainActivity.class);
			intent.putExtra("flag", 2);
			startActivity(intent);
			break;
		// Leaves selection mode without deleting; each entry's chooseFlag is kept.
		case R.id.ol_close://关闭删除框
			ol_deleteLin.setVisibility(View.GONE);
			ol_main.setVisibility(View.VISIBLE);
			ol_lv.setNoMore(false);
			adapter.setlongFlag(false);
			adapter.notifyDataSetChanged();
			chooseFlag = false;
			ol_edt.setEnabled(true);
			break;
		case R.id.ol_delRel://删除
			ol_allImg.setImageResource(R.drawable.long_all);
			allFlag = false;
			// The confirm dialog opens only if at least one entry is chosen.
			boolean flag = false;
			for(int i=0;i<allList.size();i++){
				if(allList.get(i).chooseFlag){
					flag = true;
				}
			}
			
			if(flag){

				View delView = View.inflate(this, R.layout.dialog_del, null);
				
				final Dialog delDialog = new AlertDialog.Builder(this).create();
				delDialog.show();
				delDialog.getWindow().setContentView(delView);
				// Dialog is 280dp wide; clearing the focus flags lets its window take focus and
				// input.
				delDialog.getWindow().setLayout(DensityUtil.dip2px(this, 280), WindowManager.LayoutParams.WRAP_CONTENT);
				delDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				delDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				delDialog.setCanceledOnTouchOutside(false);
				Button cancel = (Button) delView.findViewById(R.id.dp_cancel);
				
				Button ok = (Button) delView.findViewById(R.id.dp_ok);
				ok.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String str = "";
						// Chosen ids are joined with a trailing comma, so ids 5 and 7 give
						// liveId=[5,7,].
						for(int i=0;i<allList.size();i++){
							if(allList.get(i).chooseFlag){
								str = str + allList.get(i).id + ",";
							}
						}
						Log.e("str", str);
						NetStrInfo netInfo = new NetStrInfo();
						netInfo.arg1 = 4;
						netInfo.ctx = OnlineListActivity.this;
						netInfo.GetPramase = HttpModel.GetPramas(OnlineListActivity.this)+"&liveId=["+str+"]";
						netInfo.hand = hand;
						netInfo.interfaceStr = HttpModel.live_deleteUrl;
						netInfo.netFlag = 2;
						MyApplication myApp = (MyApplication)getApplicationContext();
						myApp.pool.execute(new HttpThread(netInfo));
						// The list changes only when the arg1 4 reply comes back, not here.
						delDialog.dismiss();
					}
				});
				cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						delDialog.dismiss();
					}
				});
				
			}
			break;
		case R.id.ol_allRel://全选
			// Flips allFlag and sets every entry's chooseFlag to match, swapping the icon between
			// its two states.
			allFlag = !allFlag;
			if(allFlag){
				ol_allImg.setImageResource(R.drawable.long_noall);
				for(int i=0;i<allList.size();i++){
					OnlineListLvInfo info = allList.get(i);
					info.chooseFlag = true;
					allList.set(i, info);
					adapter.notifyDataSetChanged();
				}
			}else{
				ol_allImg.setImageResource(R.drawable.long_all);
				for(int i=0;i<allList.size();i++){
					OnlineListLvInfo info = allList.get(i);
					info.chooseFlag = false;
					allList.set(i, info);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.ol_hsRel://回收站
			Intent intent4 = new Intent(this,LiveHuiShouActivity.class);
			startActivity(intent4);
			break;
		case R.id.ol_huoDongRel://活动
			Intent intent2 = new Intent(this,NewSgActivity.class);
			startActivity(intent2);
			break;
		case R.id.ol_top_share://点击分享
			// Sharing needs the category reply, whose element 0 holds the share title, image, text
			// and id.
			if(fenLeiList != null){
				if(fenLeiList.size() > 0){
					Intent intent3 = new Intent(this,ShareActivity.class);
	    		    intent3.putExtra("title", fenLeiList.get(0).shareTitle);
	    		    intent3.putExtra("img", fenLeiList.get(0).shareImg);
	    		    intent3.putExtra("flag", 1);
	    		    intent3.putExtra("value", fenLeiList.get(0).shareValue);
	    		    
	    		    String shareUrl = HttpModel.shareUrl;
    				String shareId = fenLeiList.get(0).shareId;
    				String userId = share.readXML("userId");
    				MyApplication myApp = (MyApplication)getApplicationContext();
    				String deviceId = myApp.device_token;
    				String kfYu=share.readXML("kf_yu");
    				String vip=share.readXML("VIP");
    				// The share link appends the share id, stored userId, kf_yu and VIP values and
    				// the app's device token as query parameters.
    				intent3.putExtra("url", shareUrl+"section=6&id="+shareId+"&userId="+userId+"&deviceId="+deviceId+"&kf_yu="+kfYu+"&VIP="+vip);
	    		    startActivity(intent3);
				}
			}
			
			break;
		default:
			break;
		}
	}
	
	//加载数据
		private void update(){
			// A new query always starts at page 0 and is sent as arg1 2, so its reply replaces
			// allList.
			page = 0;
			NetStrInfo net = new NetStrInfo();
			net.arg1 = 2;
			net.ctx = this;
			net.GetPramase = HttpModel.GetPramas(this)+"&searchKey="+searchKey+"&fenLei="+style+"&page="+page;
			net.hand = hand;
			net.interfaceStr = HttpModel.live_listUrl;
			net.netFlag = 2;
			MyApplication myApp = (MyApplication) getApplicationContext();
			myApp.pool.execute(new HttpThread(net));
		}

		//加载更多数据
		@Override
		public void onLoad(PullableListView pullableListView) {
			// Raised before sending; the handler lowers it again on a failed reply, and the
			// request is sent as arg1 3 so the reply is appended.
			page++;
			NetStrInfo net = new NetStrInfo();
			net.arg1 = 3;
			net.ctx = this;
			net.GetPramase = HttpModel.GetPramas(this)+"&searchKey="+searchKey+"&fenLei="+style+"&page="+page;
			net.hand = hand;
			net.interfaceStr = HttpModel.live_listUrl;
			net.netFlag = 2;
			MyApplication myApp = (MyApplication) getApplicationContext();
			myApp.pool.execute(new HttpThread(net));
		}
		
	@Override
		protected void onDestroy() {
		// Unregisters the receiver registered in initView and releases the list adapter.
		super.onDestroy();
		unregisterReceiver(rushReceiver);
		if (adapter != null) adapter.onDestory();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps do nothing in selection mode or on entries with state 0.
		if(!chooseFlag){
    		if(allList.get(position).state != 0){
    			// State 1 opens the live player with the stream, room, address and duanKou fields.
    			if(allList.get(position).state == 1){//直播
        			Intent intent = new Intent(this,OnLineActivity.class);
        			intent.putExtra("url", allList.get(position).videoUrl);
        			intent.putExtra("name", allList.get(position).name);
        			intent.putExtra("head", allList.get(position).headImg);
        			intent.putExtra("shareTitle", allList.get(position).shareTitle);
        			intent.putExtra("shareImg", allList.get(position).shareImg);
        			intent.putExtra("shareValue", allList.get(position).shareValue);
        			intent.putExtra("shareId", allList.get(position).shareId);
        			intent.putExtra("roomId", allList.get(position).roomId);
        			intent.putExtra("address", allList.get(position).address);
        			intent.putExtra("duanKou", allList.get(position).duanKou);
        			startActivity(intent);
        		}else{//回放
        			Intent intent = new Intent(this,VideoActivity.class);
        			intent.putExtra("url", allList.get(position).videoUrl);
        			intent.putExtra("name", allList.get(position).name);
        			intent.putExtra("headImg", allList.get(position).headImg);
        			intent.putExtra("shareTitle", allList.get(position).shareTitle);
        			intent.putExtra("shareImg", allList.get(position).shareImg);
        			intent.putExtra("shareValue", allList.get(position).shareValue);
        			intent.putExtra("shareId", allList.get(position).shareId);
        			intent.putExtra("roomId", allList.get(position).roomId);
        			intent.putExtra("huiFangId", allList.get(position).huiFangId);
        			intent.putExtra("addNum", allList.get(position).addNum);
        			intent.putExtra("seeNum", allList.get(position).seeNum);
        			// Any other non-zero state opens the replay player, with flag 1 for state 2
        			// and 0 otherwise.
        			if(allList.get(position).state == 2){
        				intent.putExtra("flag", 1);
        			}else{
        				intent.putExtra("flag", 0);
        			}
        			startActivity(intent);
        			
        			// Reports the viewing as arg1 5; the handler has no branch for that value, so
        			// its reply changes nothing on screen.
        			NetStrInfo netInfo = new NetStrInfo();
        			netInfo.arg1 = 5;
        			netInfo.ctx = this;
        			netInfo.GetPramase = HttpModel.GetPramas(this)+"&id="+allList.get(position).id;
        			netInfo.hand = hand;
        			netInfo.interfaceStr = HttpModel.live_seeVideoUrl;
        			netInfo.netFlag = 2;
        			MyApplication myApp = (MyApplication)getApplicationContext();
        			myApp.pool.execute(new HttpThread(netInfo));
        		}
    		}
		}
	}
	
	/**
	 * 强制上架,并传递列表
	 */
	private BroadcastReceiver rushReceiver = new BroadcastReceiver() {
		
		// On "rush", sets the entry at index p to state 1 and broadcasts the whole list as
		// "ol_state", limited to this package.
		@Override
		public void onReceive(Context context, Intent received) {
			if("rush".equals(received.getAction())){
				Log.e("", "rush");
				int p = received.getIntExtra("p", -1);
				// A missing extra gives -1, which this range check rejects along with any index
				// past the list.
				if(p < 0 || p >= allList.size()){
					return;
				}
				OnlineListLvInfo info = allList.get(p);
				info.state = 1;
				allList.set(p, info);
				
				Intent intent = new Intent();
                intent.setAction("ol_state");
                intent.setPackage(getPackageName());
                // allList is always an ArrayList, since it is only cleared and appended and never
                // reassigned, so the cast to Serializable holds.
                intent.putExtra("list", (Serializable)allList);
                sendBroadcast(intent);
			}
		}
		
	};
}
