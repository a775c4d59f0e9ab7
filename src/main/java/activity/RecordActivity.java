/*
 * Shows a paged, searchable list of records fetched from HttpModel.kuCunChuRuUrl. Every query is a
 * NetStrInfo run on the application's thread pool as an HttpThread, and the reply comes back to
 * the handler hand. arg1 1 marks a fresh query that replaces allList, and arg1 2 marks a load-more
 * that appends to it. The fields search, page, style and total are shared by the query builders,
 * LoadCall and the handler, so a fresh query must set page to 1 before sending. LoadCall relies on
 * search already being URL-encoded.
 */
package activity;

import adapter.RecordAdapter;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.RecordInfo;
import bean.RecordLvInfo;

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
 * 出入库记录
 */

public class RecordActivity extends BaseActivity implements View.OnClickListener,
		PullCall {
	/**
	 * record_rel is shown in place of the list when a fresh query reports an error.
	 */
	private RelativeLayout record_backRel, record_rel;
	private ImageView record_search, record_erweima, record_inImg,
			record_outImg,record_panImg;
	private EditText record_edt;
	private TextView record_inTv, record_outTv, record_panTv;
	private PullToListView1 record_lv;
	/**
	 * After any query this holds the URL-encoded search text, and LoadCall reuses it as it is.
	 */
	private String search = "";// 搜索
	/**
	 * page starts at 0, so the first request from initList asks for page 0, while every later
	 * fresh query sends 1. total is the page count the server reports. style is 0 with no tab
	 * selected, or 1, 2 or 3 for the in, out and pan tabs.
	 */
	private int total = 0, page = 0, firstVisible = 0, style = 0;
	private RecordAdapter adapter;
	/**
	 * Holds the latest reply; its first element carries err, page, allpage and that page's rows.
	 */
	private List<RecordInfo> list = new ArrayList<RecordInfo>();
	/**
	 * Accumulates every row shown and is the data behind each new adapter.
	 */
	private List<RecordLvInfo> allList = new ArrayList<RecordLvInfo>();
	/**
	 * Each flag tells whether its tab is selected, and at most one is true at a time; clicking a
	 * selected tab clears all three.
	 */
	private boolean inFlag = false, outFlag = false, panFlag = false;

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_record);
		record_backRel = (RelativeLayout) f(R.id.record_backRel);
		record_backRel.setOnClickListener(this);
		record_search = (ImageView) f(R.id.record_search);
		record_search.setOnClickListener(this);
		record_erweima = (ImageView) f(R.id.record_erweima);
		record_erweima.setOnClickListener(this);
		record_edt = (EditText) f(R.id.record_edt);
		record_inImg = (ImageView) f(R.id.record_inImg);
		record_outImg = (ImageView) f(R.id.record_outImg);
		record_panImg = (ImageView) f(R.id.record_panImg);
		record_inTv = (TextView) f(R.id.record_inTv);
		record_inTv.setOnClickListener(this);
		record_outTv = (TextView) f(R.id.record_outTv);
		record_outTv.setOnClickListener(this);
		record_panTv = (TextView) f(R.id.record_panTv);
		record_panTv.setOnClickListener(this);
		record_lv = (PullToListView1) f(R.id.record_lv);
		// Registers for the pull-list callbacks, of which only LoadCall does any work.
		record_lv.setCall(this);
		record_rel = (RelativeLayout) f(R.id.record_rel);

	}

	@Override
	protected void initList() {
		super.initList();
		// The initial query sends an empty search, page 0 and style 0, tagged arg1 1 so the
		// handler treats it as a fresh list.
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = RecordActivity.this;
		info.GetPramase = HttpModel.GetPramas(RecordActivity.this)
				+ "&search=" + search + "&page=" + page + "&style=" + style;
		info.hand = hand;
		info.interfaceStr = HttpModel.kuCunChuRuUrl;
		info.netFlag = 2;
		MyApplication app = (MyApplication) getApplicationContext();
		app.pool.execute(new HttpThread(info));
		
		record_edt.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_ENTER) {
					// Enter produces both a down and an up event; sending only on ACTION_DOWN
					// while consuming both keeps one key press to one request.
					if(event.getAction() != KeyEvent.ACTION_DOWN) {
						return true;
					}
					InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(), imm.HIDE_NOT_ALWAYS);
					
					search = record_edt.getText().toString();// 搜索
					
					// A new search starts again from the first page with no tab filter.
					page = 1;
					style = 0;
					try {
						// Encoding keeps spaces and non-ASCII text intact in the query string; for
						// example "a b" becomes "a+b". Every Java platform supports UTF-8, so the
						// catch is not reached.
						search = URLEncoder.encode(search, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					NetStrInfo info = new NetStrInfo();
					info.arg1 = 1;
					info.ctx = RecordActivity.this;
					info.GetPramase = HttpModel.GetPramas(RecordActivity.this)
							+ "&search=" + search + "&page=" + page + "&style=" + style;
					info.hand = hand;
					info.interfaceStr = HttpModel.kuCunChuRuUrl;
					info.netFlag = 2;
					MyApplication app = (MyApplication) getApplicationContext();
					app.pool.execute(new HttpThread(info));
					return true;
				}
				return false;
			}
		});
	}
	

	/**
	 * Both kinds of 200 reply end by rebuilding the adapter over allList and restoring the scroll
	 * row.
	 */
	BaseHandler hand = new BaseHandler() {
		@Override
		@TargetApi(21)
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200) {
				if (msg.arg1 == 1) {
					// A fresh query drops earlier rows even when it fails, so an error leaves an
					// empty adapter behind the error view.
					allList.clear();
					firstVisible = 0;
					list = (List<RecordInfo>) msg.obj;
					// err 0 means success. page and total are then taken from the reply, for
					// example page 1 with allpage 3.
					if(list.get(0).err == 0) {
						record_lv.setVisibility(View.VISIBLE);
						record_rel.setVisibility(View.GONE);
						page = list.get(0).page;
						total = list.get(0).allpage;
						allList.addAll(list.get(0).list);
					}else {
						record_lv.setVisibility(View.GONE);
						record_rel.setVisibility(View.VISIBLE);
					}
					
				} else if (msg.arg1 == 2) {
					// Stops the load-more indicator whether the page succeeded or not.
					record_lv.complate();
					// firstVisible is captured only on load-more, before the adapter is replaced. A fresh
					// query resets firstVisible to 0.
					firstVisible= record_lv.getFirstVisiblePosition();//获取显示的positon
					
					list = (List<RecordInfo>) msg.obj;
					// LoadCall has already incremented page. With total 3, the request for page 4
					// appends nothing and shows the toast. A failed page is asked for again.
					if(list.get(0).err != 0) {
						page--;
					}else if(page <= total) {
						allList.addAll(list.get(0).list);
					}else {
						Toast.makeText(RecordActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
					}
				}
				// A new adapter is built on every reply. The saved row is then selected again
				// below, so an appended page keeps the user where they were, while a fresh query
				// goes back to row 0.
				adapter = new RecordAdapter(RecordActivity.this, allList);
				record_lv.setAdapter(adapter);
				
				if(list.size()>0) {
					// An offset of 0 places row firstVisible flush with the top edge.
					record_lv.setSelectionFromTop(firstVisible,0);
				}
			} else if (msg.arg1 == 2) {
				// A non-200 reply to a load-more undoes LoadCall's increment, so the same page is
				// asked for again next time. A non-200 reply to a fresh query changes nothing.
				page--;
				record_lv.complate();
			}

		};
	};

	@Override
	public void onClick(View v) {
		// Each tab click either selects that tab or, if it was already selected, clears every tab
		// and falls back to style 0. Either way it re-reads and encodes the search box and starts
		// again from page 1.
		switch (v.getId()) {
		case R.id.record_backRel:
			finish();
			break;
			
		case R.id.record_erweima:
			Intent i = new Intent(this, ZxingActivity.class);
			// Request code 1 routes the scanned text back through onActivityResult.
			i.putExtra("flag",1);
			startActivityForResult(i, 1);
			break;
		case R.id.record_inTv:
			// Selecting the in tab switches the other two off, so only one filter applies.
			if(!inFlag) {
				inFlag = true;
				outFlag = false;
				panFlag = false;
				// The down image marks the selected tab and the up image marks the others.
				record_inImg.setImageResource(R.drawable.record_point_down_img);
				record_outImg.setImageResource(R.drawable.record_point_up_img);
				record_panImg.setImageResource(R.drawable.record_point_up_img);
				
				search = record_edt.getText().toString();// 搜索
				
				page = 1;
				// style 1 filters to the in tab's records.
				style = 1;
				try {
					search = URLEncoder.encode(search, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				NetStrInfo info = new NetStrInfo();
				info.arg1 = 1;
				info.ctx = RecordActivity.this;
				info.GetPramase = HttpModel.GetPramas(RecordActivity.this)
						+ "&search=" + search + "&page=" + page + "&style=" + style;
				info.hand = hand;
				info.interfaceStr = HttpModel.kuCunChuRuUrl;
				info.netFlag = 2;
				MyApplication app = (MyApplication) getApplicationContext();
				app.pool.execute(new HttpThread(info));
			}else {
				inFlag = false;
				outFlag = false;
				panFlag = false;
				
				record_inImg.setImageResource(R.drawable.record_point_up_img);
				record_outImg.setImageResource(R.drawable.record_point_up_img);
				record_panImg.setImageResource(R.drawable.record_point_up_img);
				
				search = record_edt.getText().toString();// 搜索
				
				page = 1;
				style = 0;
				try {
					search = URLEncoder.encode(search, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				NetStrInfo info = new NetStrInfo();
				info.arg1 = 1;
				info.ctx = RecordActivity.this;
				info.GetPramase = HttpModel.GetPramas(RecordActivity.this)
						+ "&search=" + search + "&page=" + page + "&style=" + style;
				info.hand = hand;
				info.interfaceStr = HttpModel.kuCunChuRuUrl;
				info.netFlag = 2;
				MyApplication app = (MyApplication) getApplicationContext();
				app.pool.execute(new HttpThread(info));
			}
			
			break;
		case R.id.record_outTv:
			// Same toggle as the in tab, using style 2.
			if(!outFlag) {
				outFlag = true;
				inFlag= false;
				panFlag = false;
				record_inImg.setImageResource(R.drawable.record_point_up_img);
				record_outImg.setImageResource(R.drawable.record_point_down_img);
				record_panImg.setImageResource(R.drawable.record_point_up_img);
				
				search = record_edt.getText().toString();// 搜索
				
				page = 1;
				style = 2;
				try {
					search = URLEncoder.encode(search, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				NetStrInfo info = new NetStrInfo();
				info.arg1 = 1;
				info.ctx = RecordActivity.this;
				info.GetPramase = HttpModel.GetPramas(RecordActivity.this)
						+ "&search=" + search + "&page=" + page + "&style=" + style;
				info.hand = hand;
				info.interfaceStr = HttpModel.kuCunChuRuUrl;
				info.netFlag = 2;
				MyApplication app = (MyApplication) getApplicationContext();
				app.pool.execute(new HttpThread(info));
			}else {
				outFlag = false;
				inFlag= false;
				panFlag = false;
				record_inImg.setImageResource(R.drawable.record_point_up_img);
				record_outImg.setImageResource(R.drawable.record_point_up_img);
				record_panImg.setImageResource(R.drawable.record_point_up_img);
				
				search = record_edt.getText().toString();// 搜索
				
				page = 1;
				style = 0;
				try {
					search = URLEncoder.encode(search, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				NetStrInfo info = new NetStrInfo();
				info.arg1 = 1;
				info.ctx = RecordActivity.this;
				info.GetPramase = HttpModel.GetPramas(RecordActivity.this)
						+ "&search=" + search + "&page=" + page + "&style=" + style;
				info.hand = hand;
				info.interfaceStr = HttpModel.kuCunChuRuUrl;
				info.netFlag = 2;
				MyApplication app = (MyApplication) getApplicationContext();
				app.pool.execute(new HttpThread(info));
			}
			break;
		case R.id.record_panTv:
			// Same toggle as the in tab, using style 3.
			if(!panFlag) {
				panFlag = true;
				inFlag = false;
				outFlag = false;
				record_inImg.setImageResource(R.drawable.record_point_up_img);
				record_outImg.setImageResource(R.drawable.record_point_up_img);
				record_panImg.setImageResource(R.drawable.record_point_down_img);
				
				search = record_edt.getText().toString();// 搜索
				
				page = 1;
				style = 3;
				try {
					search = URLEncoder.encode(search, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				NetStrInfo info = new NetStrInfo();
				info.arg1 = 1;
				info.ctx = RecordActivity.this;
				info.GetPramase = HttpModel.GetPramas(RecordActivity.this)
						+ "&search=" + search + "&page=" + page + "&style=" + style;
				info.hand = hand;
				info.interfaceStr = HttpModel.kuCunChuRuUrl;
				info.netFlag = 2;
				MyApplication app = (MyApplication) getApplicationContext();
				app.pool.execute(new HttpThread(info));
			}else {
				outFlag = false;
				inFlag = false;
				panFlag = false;
				
				record_inImg.setImageResource(R.drawable.record_point_up_img);
				record_outImg.setImageResource(R.drawable.record_point_up_img);
				record_panImg.setImageResource(R.drawable.record_point_up_img);
				
				search = record_edt.getText().toString();// 搜索
				
				page = 1;
				style = 0;
				try {
					search = URLEncoder.encode(search, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				NetStrInfo info = new NetStrInfo();
				info.arg1 = 1;
				info.ctx = RecordActivity.this;
				info.GetPramase = HttpModel.GetPramas(RecordActivity.this)
						+ "&search=" + search + "&page=" + page + "&style=" + style;
				info.hand = hand;
				info.interfaceStr = HttpModel.kuCunChuRuUrl;
				info.netFlag = 2;
				MyApplication app = (MyApplication) getApplicationContext();
				app.pool.execute(new HttpThread(info));
			}
			break;
		case R.id.record_search:
			// The search icon always clears the tab selection, so its query is unfiltered by
			// style.
			search = record_edt.getText().toString();// 搜索
			
			page = 1;
			style = 0;
			inFlag = false;
			outFlag = false;
			panFlag = false;
			record_inImg.setImageResource(R.drawable.record_point_up_img);
			record_outImg.setImageResource(R.drawable.record_point_up_img);
			record_panImg.setImageResource(R.drawable.record_point_up_img);
			try {
				search = URLEncoder.encode(search, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			NetStrInfo info = new NetStrInfo();
			info.arg1 = 1;
			info.ctx = RecordActivity.this;
			info.GetPramase = HttpModel.GetPramas(RecordActivity.this)
					+ "&search=" + search + "&page=" + page + "&style=" + style;
			info.hand = hand;
			info.interfaceStr = HttpModel.kuCunChuRuUrl;
			info.netFlag = 2;
			MyApplication app = (MyApplication) getApplicationContext();
			app.pool.execute(new HttpThread(info));
			break;
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan, or any other non-OK result, leaves the search box unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		
		if (requestCode == 1) {
			// Only fills the box; no query is sent until the user searches.
			record_edt.setText(data
					.getStringExtra("result"));
		}
		
	}
	

	/**
	 * Pull-to-refresh does nothing here, so the list changes only through queries and LoadCall.
	 */
	@Override
	public void refresh() {
		
	}

	@Override
	public void LoadCall() {
		// page is incremented before the request, and the handler rolls it back on failure; for
		// example, page 2 becomes 3 and returns to 2 if the reply fails.
		page += 1;
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 2;
		info.ctx = RecordActivity.this;
		info.GetPramase = HttpModel.GetPramas(RecordActivity.this) +
				"&page=" + page+"&search="+search+"&style="+style;
		info.hand = hand;
		info.interfaceStr = HttpModel.kuCunChuRuUrl;
		info.netFlag = 2;
		MyApplication app = (MyApplication) getApplicationContext();
		app.pool.execute(new HttpThread(info));		
	}

	/**
	 * Not used by this screen.
	 */
	@Override
	public void end(int pos) {
		
	}

	/**
	 * Scroll state changes are ignored here.
	 */
	@Override
	public void onScrol(int state) {

	}
}
