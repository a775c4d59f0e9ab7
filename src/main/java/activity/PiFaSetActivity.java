/*
 * Loads a paged list from HttpModel.piFaSetUrl, with an optional search term, into a PullList
 * inside a pull-to-load scroll view. Every request goes through HttpThread on MyApplication.pool
 * and is answered by one handler. arg1 1 marks a fresh load (the initial one, a search or a
 * clear), and arg1 2 marks the next page asked for by LoadCall. page, allpage, search, allList and
 * flag are shared between the request builders and the handler, which rebuilds the adapter after
 * every successful reply.
 */
package activity;

import adapter.PiFaSetAdapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.PiFaInfo;
import bean.PiFaLvInfo;

import callback.PullToLoadScrollLissener;

import com.example.xyh.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullList;
import view.PullToLoadScroll;

public class PiFaSetActivity extends BaseActivity implements View.OnClickListener,PullToLoadScrollLissener {
	private ImageView pfs_del,pfs_search;
	private PullToLoadScroll pfs_msc;
	private RelativeLayout pfs_backRel;
	private PiFaSetAdapter adapter;
	private EditText pfs_edt;
	private LinearLayout pfs_searchLin;
	private TextView pfs_title;
	private View view1;
	private PullList view_pfs_lv;
	private ImageView view_pfs_img;
	private RelativeLayout view_pfs_rel;
	/**
	 * The latest reply; its first element carries err, page, allpage and the rows.
	 */
	private List<PiFaInfo> list=new ArrayList<PiFaInfo>();
	/**
	 * Rows gathered across all pages loaded since the last fresh load.
	 */
	private List<PiFaLvInfo> allList=new ArrayList<PiFaLvInfo>();
	/**
	 * Set once the server runs out of pages and handed to the adapter. A fresh load clears it.
	 */
	private boolean flag=false;
	/**
	 * firstVisible holds the first visible row saved before an append, so the scroll spot can be
	 * restored.
	 */
	private int page=1,allpage=1,firstVisible=0;
	/**
	 * URL-encoded search term sent as the "search" parameter; empty means no filter.
	 */
	private String search="";
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_pfs);
		pfs_backRel=(RelativeLayout) f(R.id.pfs_backRel);
		pfs_backRel.setOnClickListener(this);
		pfs_edt=(EditText) f(R.id.pfs_edt);
		pfs_title=(TextView) f(R.id.pfs_title);
		pfs_searchLin=(LinearLayout) f(R.id.pfs_searchLin);
		pfs_search=(ImageView) f(R.id.pfs_search);
		pfs_search.setOnClickListener(this);
		pfs_del=(ImageView) f(R.id.pfs_del);
		pfs_del.setOnClickListener(this);
		pfs_msc=(PullToLoadScroll) f(R.id.pfs_msc);
		pfs_msc.setCall(this);
		view1=View.inflate(this,R.layout.view_pfs,null);
		view_pfs_lv=(PullList) view1.findViewById(R.id.view_pfs_lv);
		view_pfs_img=(ImageView) view1.findViewById(R.id.view_pfs_img);
		view_pfs_img.setOnClickListener(this);
		view_pfs_rel=(RelativeLayout) view1.findViewById(R.id.view_pfs_rel);
		pfs_msc.setContentView(view1);
	}
	@Override
	protected void initList() {
		// The clear icon is visible only while the box holds text.
		pfs_edt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable edit) {
				if (!edit.toString().equals("")) {
					pfs_del.setVisibility(View.VISIBLE);
				}else {
					pfs_del.setVisibility(View.GONE);
				}
			}
		});
		// The first load asks for page 1 with an empty search.
		NetStrInfo info=new NetStrInfo();
		info.arg1=1;
		info.ctx=this;
		info.GetPramase=HttpModel.GetPramas(this)+"&page="+page+"&search="+search;
		info.hand=hand;
		info.interfaceStr=HttpModel.piFaSetUrl;
		info.netFlag=2;
		MyApplication.pool.execute(new HttpThread(info));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pfs_backRel:
			finish();
			break;
		case R.id.view_pfs_img:
			Intent it=new Intent(this,WebActivity.class);
			it.putExtra("url",HttpModel.host("http://wx.wholesale.example/api/pifa.php"));
			startActivity(it);
			break;
		case R.id.pfs_search:
			// The first press swaps the title for the search box; a later press sends the typed
			// text.
			if (pfs_searchLin.getVisibility()==View.GONE) {
				pfs_title.setVisibility(View.GONE);
				pfs_searchLin.setVisibility(View.VISIBLE);
			}else {
				String text=pfs_edt.getText().toString();
				// Empty text sends nothing, and search keeps its current value.
				if (!text.equals("")) {
					search=text;
					// A new search starts again from page 1. The term is UTF-8 URL-encoded, e.g. a
					// space becomes "+".
					page=1;
					try {
						search=URLEncoder.encode(search,"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					NetStrInfo info=new NetStrInfo();
					info.arg1=1;
					info.ctx=this;
					info.GetPramase=HttpModel.GetPramas(this)+"&page="+page+"&search="+search;
					info.hand=hand;
					info.interfaceStr=HttpModel.piFaSetUrl;
					info.netFlag=2;
					MyApplication.pool.execute(new HttpThread(info));
					InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Toggles the soft keyboard to hide it after sending.
					manager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);

				}
			}
			break;
		case R.id.pfs_del:
			// Clearing empties the box, resets page and search, and reloads the unfiltered list;
			// it then falls through to default, which only breaks.
			pfs_edt.setText("");
			page=1;
			search="";
			NetStrInfo info=new NetStrInfo();
			info.arg1=1;
			info.ctx=this;
			info.GetPramase=HttpModel.GetPramas(this)+"&page="+page+"&search="+search;
			info.hand=hand;
			info.interfaceStr=HttpModel.piFaSetUrl;
			info.netFlag=2;
			MyApplication.pool.execute(new HttpThread(info));
		default:
			break;
		}
	}
	BaseHandler hand=new BaseHandler() {
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==200) {
				if (msg.arg1==1) {
					// A fresh load drops earlier rows, the end flag and the saved scroll spot.
					allList.clear();
					flag=false;
					firstVisible=0;
					list=(List<PiFaInfo>) msg.obj;
					if (list.get(0).err==0) {
						view_pfs_lv.setVisibility(View.VISIBLE);
						view_pfs_rel.setVisibility(View.GONE);
						// With allpage 0 no rows are added, and page and allpage keep their
						// previous values.
						if (list.get(0).allpage!=0) {
							page=list.get(0).page;
							allpage=list.get(0).allpage;
							allList.addAll(list.get(0).list);
						}
					}else {
						view_pfs_lv.setVisibility(View.GONE);
						view_pfs_rel.setVisibility(View.VISIBLE);
					}
				}else if(msg.arg1==2){
					pfs_msc.commplate();
					// The first visible row is saved before the adapter is replaced, so the list
					// can return to it.
					firstVisible=view_pfs_lv.getFirstVisiblePosition();
					list=(List<PiFaInfo>) msg.obj;
					// LoadCall raised page before the request. Once page passes allpage, nothing
					// is appended and flag is set. A failed page is asked for again.
					if (list.get(0).err!=0) {
						page--;
					}else if (page<=allpage) {
						allList.addAll(list.get(0).list);
					}else {
						flag=true;
						Toast.makeText(PiFaSetActivity.this,"无更多数据",Toast.LENGTH_SHORT).show();
					}
				}
				// The adapter is rebuilt for both kinds of reply and gets flag, so it knows
				// whether the end was reached.
				adapter=new PiFaSetAdapter(allList, PiFaSetActivity.this,flag);
				view_pfs_lv.setAdapter(adapter);
				if (list.size()>0) {
					// Restores the saved row; after a fresh load firstVisible is 0, so the list
					// shows from the top.
					view_pfs_lv.setSelectionFromTop(firstVisible,0);
				}
			}else if(msg.arg1==2){
				// A failed load-more request undoes LoadCall's increment and ends the loading
				// indicator; a failed fresh load changes nothing on screen.
				page--;
				pfs_msc.commplate();
			}
		}
	};

	@Override
	public void LoadCall() {
		// page is raised before the request so the handler can compare it with allpage or roll it
		// back.
		page++;
		NetStrInfo info=new NetStrInfo();
		info.arg1=2;
		info.ctx=this;
		info.GetPramase=HttpModel.GetPramas(this)+"&page="+page+"&search="+search;
		info.hand=hand;
		info.interfaceStr=HttpModel.piFaSetUrl;
		info.netFlag=2;
		MyApplication.pool.execute(new HttpThread(info));
	}

	@Override
	public void onScroll(int scroll) {
		
	}
}
