/*
 * Shows a paged friend list fetched from HttpModel.friendUrl, with an optional search term. Each
 * fetch runs through HttpThread on MyApplication.pool and returns to hand. There, arg1 1 means a
 * first page that replaces the list, and arg1 2 means a pull-to-load page that is appended. page
 * and search are shared state: onResume, the search button and the clear icon reset page to 1,
 * onLoad raises it before requesting, and the handler rolls it back when that load fails. allList
 * is the list given to FriendAdapter, so it is refilled in place and the adapter is only notified.
 */
package activity;

import adapter.FriendAdapter;

import android.annotation.TargetApi;
import android.content.Context;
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

import bean.FriendInfo;
import bean.FriendLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullableListView;

public class FriendActivity extends BaseActivity implements View.OnClickListener, PullableListView.OnLoadListener {
	private PullableListView friend_lv;
	private RelativeLayout friend_backRel, friend_rel;
	/**
	 * Holds the parsed reply; only its first element is read.
	 */
	private List<FriendInfo> list = new ArrayList<FriendInfo>();
	private List<FriendLvInfo> allList = new ArrayList<FriendLvInfo>();
	private FriendAdapter adapter;
	/**
	 * Set true once a load asks for a page past allpage. It is passed to the adapter only when the
	 * adapter is created.
	 */
	private boolean flag = false;
	/**
	 * page is the last requested page and allpage the server's total; both start at 1.
	 */
	private int page = 1, allpage = 1;
	private EditText friend_edt;
	private ImageView friend_search, friend_del;
	/**
	 * Holds URL-encoded text once a search runs, because it is appended straight into the query
	 * string.
	 */
	private String search = "";
	private TextView friend_title;
	private LinearLayout friend_searchLin;

	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_friend);
		friend_backRel = (RelativeLayout) f(R.id.friend_backRel);
		friend_backRel.setOnClickListener(this);
		friend_lv = (PullableListView) f(R.id.friend_lv);
		friend_lv.setOnLoadListener(this);
		friend_rel = (RelativeLayout) f(R.id.friend_rel);
		friend_edt = (EditText) f(R.id.friend_edt);
		friend_title = (TextView) f(R.id.friend_title);
		friend_searchLin = (LinearLayout) f(R.id.friend_searchLin);
		friend_search = (ImageView) f(R.id.friend_search);
		friend_search.setOnClickListener(this);
		friend_del = (ImageView) f(R.id.friend_del);
		friend_del.setOnClickListener(this);
	}

	@Override
	protected void initList() {
		friend_edt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon is visible only while the box has text.
				if (!s.toString().equals("")) {
					friend_del.setVisibility(View.VISIBLE);
				} else {
					friend_del.setVisibility(View.GONE);
				}
			}
		});
		super.initList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the screen drops any search and reloads page 1.
		page = 1;
		search = "";
		NetStrInfo info = new NetStrInfo();
		info.hand = hand;
		info.ctx = FriendActivity.this;
		info.netFlag = 2;
		info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&search=" + search;
		info.interfaceStr = HttpModel.friendUrl;
		info.arg1 = 1;
		MyApplication app = ((MyApplication) getApplicationContext());
		MyApplication.pool.execute(new HttpThread(info));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friend_backRel:
			finish();
			break;
		case R.id.friend_search:
			// The first tap only swaps the title for the search bar; later taps search, and an
			// empty box does nothing.
			if (friend_searchLin.getVisibility() == View.GONE) {
				friend_title.setVisibility(View.GONE);
				friend_searchLin.setVisibility(View.VISIBLE);
			} else {
				search = friend_edt.getText().toString();
				if (!search.equals("")) {
					page = 1;
					try {
						// Encoding keeps spaces and non-ASCII text intact in the query; for
						// example, "a b" becomes "a+b".
						search = URLEncoder.encode(search, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					NetStrInfo info = new NetStrInfo();
					info.hand = hand;
					info.ctx = FriendActivity.this;
					info.netFlag = 2;
					info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&search=" + search;
					info.interfaceStr = HttpModel.friendUrl;
					info.arg1 = 1;
					MyApplication app = ((MyApplication) getApplicationContext());
					MyApplication.pool.execute(new HttpThread(info));
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			break;
		case R.id.friend_del:
			// Clearing the box goes back to the unfiltered first page.
			friend_edt.setText("");
			page = 1;
			search = "";
			NetStrInfo info = new NetStrInfo();
			info.hand = hand;
			info.ctx = FriendActivity.this;
			info.netFlag = 2;
			info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&search=" + search;
			info.interfaceStr = HttpModel.friendUrl;
			info.arg1 = 1;
			MyApplication app = ((MyApplication) getApplicationContext());
			MyApplication.pool.execute(new HttpThread(info));
			break;
		default:
			break;
		}

	}

	BaseHandler hand = new BaseHandler() {
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200) {
				if (msg.arg1 == 1) {
					// Cleared in place rather than replaced, because the adapter holds this same
					// list.
					allList.clear();
					flag = false;
					friend_lv.setNoMore(false);
					list = (List<FriendInfo>) msg.obj;
					if (list.get(0).err == 0) {
						friend_lv.setVisibility(View.VISIBLE);
						friend_rel.setVisibility(View.GONE);
						// If allpage is 0, the list stays empty and page and allpage keep their
						// old values.
						if (list.get(0).allpage != 0) {
							page = list.get(0).page;
							allpage = list.get(0).allpage;
							allList.addAll(list.get(0).list);
						}
					} else {
						friend_lv.setVisibility(View.GONE);
						friend_rel.setVisibility(View.VISIBLE);
					}
				} else if (msg.arg1 == 2) {
					list = (List<FriendInfo>) msg.obj;
					// onLoad already raised page, so a failed page is undone and the next pull
					// asks for it again.
					if (list.get(0).err != 0) {
						page--;
						friend_lv.finishLoading();
					} else if (page <= allpage) {
						allList.addAll(list.get(0).list);
						friend_lv.finishLoading();
					} else {
						flag = true;
						Toast.makeText(FriendActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
						friend_lv.setNoMore(true);
					}

				}
				// The adapter is built on the first usable reply; after that, the shared allList
				// only needs a notify.
				if (adapter == null) {
					adapter = new FriendAdapter(allList, FriendActivity.this, flag);
					friend_lv.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else if (msg.arg1 == 2) {
				page--;
				friend_lv.finishLoading();
			} else {
				return;
			}
		}
	};

	@Override
	public void onLoad(PullableListView listView) {
		// page is raised before the request, so the handler compares the requested page with
		// allpage.
		page += 1;
		NetStrInfo info = new NetStrInfo();
		info.hand = hand;
		info.ctx = FriendActivity.this;
		info.netFlag = 2;
		info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page + "&search=" + search;
		info.interfaceStr = HttpModel.friendUrl;
		info.arg1 = 2;
		MyApplication app = ((MyApplication) getApplicationContext());
		MyApplication.pool.execute(new HttpThread(info));
	}

}
