/*
 * Shows a paged list of order rows fetched from HttpModel.peiHuoDaDanUrl, lets the user pick rows,
 * and hands the chosen rows to BlueToothActivity. initList asks for the first page and onLoad for
 * each next page on MyApplication.pool, and both replies reach the same handler, which tells them
 * apart by arg1 and appends rows to allList. The select-all toggle marks rows in allList, while a
 * "config" broadcast replaces selectedList and the count shown in config_num. The receiver is
 * registered in initView and unregistered in onDestroy, so those two calls must stay paired.
 */
package activity;

import adapter.ConfigAdapter;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.ConfigInfo;
import bean.ConfigLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullableListView;

public class ConfigActivity extends BaseActivity implements View.OnClickListener, PullableListView.OnLoadListener {
	private RelativeLayout config_backRel, config_rel;
	private PullableListView config_lv;
	/**
	 * Last reply from the handler; element 0 carries err, page, allpage and that page's rows.
	 */
	private List<ConfigInfo> list = new ArrayList<>();
	/**
	 * Every row loaded so far, in page order; the adapter is built over this same list, so
	 * notifyDataSetChanged is enough to show appended rows.
	 */
	private List<ConfigLvInfo> allList = new ArrayList<>();
	/**
	 * Rows received with the "config" broadcast; these are sent on when select-all is off.
	 */
	private List<ConfigLvInfo> selectedList = new ArrayList<>();
	/**
	 * page is the last page requested, starting at 0, and total is the server's allpage; the
	 * first-page reply overwrites both.
	 */
	private int total = 0, page = 0;
	private ConfigAdapter adapter;
	private Button config_btn;
	private ImageView config_chooseImg;
	/**
	 * True while select-all is on; it decides which list the confirm button sends.
	 */
	private boolean chooseFlag = false;
	private TextView config_all;
	private TextView config_num;
	/**
	 * Set once the server has no more pages; it reaches the adapter only when the adapter is first
	 * created.
	 */
	private boolean adapterFlag = false;

	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_config);
		config_backRel = (RelativeLayout) f(R.id.config_backRel);
		config_backRel.setOnClickListener(this);
		config_lv = (PullableListView) f(R.id.config_lv);
		config_lv.setOnLoadListener(this);
		config_rel = (RelativeLayout) f(R.id.config_rel);
		config_chooseImg = (ImageView) f(R.id.config_chooseImg);
		config_chooseImg.setOnClickListener(this);
		config_btn = (Button) f(R.id.config_btn);
		config_btn.setOnClickListener(this);
		config_all = (TextView) f(R.id.config_all);
		config_all.setOnClickListener(this);
		config_num = (TextView) f(R.id.config_num);
		IntentFilter filter = new IntentFilter();
		filter.addAction("config");
		registerReceiver(broad, filter);
	}

	@Override
	protected void initList() {
		super.initList();
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = this;
		// arg1 1 marks the reply as the first load; page is still 0 here.
		info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page;
		info.hand = hand;
		info.interfaceStr = HttpModel.peiHuoDaDanUrl;
		info.netFlag = 2;
		MyApplication.pool.execute(new HttpThread(info));
	}

	BaseHandler hand = new BaseHandler() {
		@Override
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200) {
				if (msg.arg1 == 1) {
					list = (List<ConfigInfo>) msg.obj;
					// An err of 0 shows the list and takes page and allpage from the reply; any
					// other err hides the list and shows config_rel instead.
					if (list.get(0).err == 0) {
						config_lv.setVisibility(View.VISIBLE);
						config_rel.setVisibility(View.GONE);
						page = list.get(0).page;
						total = list.get(0).allpage;
						allList.addAll(list.get(0).list);
					} else {
						config_lv.setVisibility(View.GONE);
						config_rel.setVisibility(View.VISIBLE);
					}
				} else if (msg.arg1 == 2) {
					list = (List<ConfigInfo>) msg.obj;
					// onLoad has already incremented page, so this compares the requested page
					// with allpage. For example, if allpage is 3, pages 2 and 3 are appended, and
					// the rows for page 4 are discarded and no-more is set. A failed page is asked
					// for again on the next pull.
					if (list.get(0).err != 0) {
						page--;
						config_lv.finishLoading();
					} else if (page <= total) {
						allList.addAll(list.get(0).list);
						config_lv.finishLoading();
					} else {
						adapterFlag = true;
						Toast.makeText(ConfigActivity.this, "无更多数据", Toast.LENGTH_SHORT)
								.show();
						config_lv.setNoMore(true);
					}
				}
				// The adapter is made on the first successful reply and reused after, and the
				// adapterFlag passed is its value at that moment, since a boolean is copied into
				// the call.
				if (adapter == null) {
					adapter = new ConfigAdapter(ConfigActivity.this, allList,adapterFlag);
					config_lv.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else if (msg.arg1 == 2) {
				page--;
				config_lv.finishLoading();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.config_backRel:
			finish();
			break;
		case R.id.config_btn:
			// config_num holds the current selection count as text, so "0" means there is nothing
			// to send.
			if (!config_num.getText().toString().equals("0")) {
				Intent intent = new Intent(this, BlueToothActivity.class);
				// With select-all on, every loaded row is sent, including rows whose state is not
				// 0 and were left unflagged.
				if (chooseFlag) {
					intent.putExtra("list", (Serializable) allList);
				} else {
					intent.putExtra("list", (Serializable) selectedList);
				}
				startActivity(intent);
			}else{
				Toast.makeText(this, "未选择数据", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.config_all:
		case R.id.config_chooseImg:
			if (!chooseFlag) {
				chooseFlag = !chooseFlag;
				config_chooseImg.setImageResource(R.drawable.config_yes);
				int num = 0;
				// Only rows with state 0 are flagged and counted; for example 5 loaded rows with 2
				// of them at state 1 give a count of 3.
				for (int i = 0; i < allList.size(); i++) {
					ConfigLvInfo info = allList.get(i);
					if (info.state == 0) {
						info.flag = true;
						num++;
						allList.set(i, info);
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				config_num.setText("" + num);
			} else {
				chooseFlag = !chooseFlag;
				config_chooseImg.setImageResource(R.drawable.config_no);
				// Turning select-all off clears the flag on every row, whatever its state.
				for (int i = 0; i < allList.size(); i++) {
					ConfigLvInfo info = allList.get(i);
					info.flag = false;
					allList.set(i, info);
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				config_num.setText("0");
			}

			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broad);
	}

	private BluetoothAdapter bluetoothAdapter = BluetoothAdapter
			.getDefaultAdapter();
	private ArrayList<BluetoothDevice> bondDevices = new ArrayList<BluetoothDevice>();
	private BroadcastReceiver broad = new BroadcastReceiver() {
		Dialog dialog = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A "config" broadcast turns select-all off and takes the list it carries as the new
			// selection, counting the entries whose flag is set. If the extra is absent,
			// selectedList becomes null and config_num keeps its old value.
			if ("config".equals(action)) {
				chooseFlag = false;
				config_chooseImg.setImageResource(R.drawable.config_no);
				selectedList = (List<ConfigLvInfo>) intent
						.getSerializableExtra("list");
				if (selectedList != null) {
					int num = 0;
					for (int i = 0; i < selectedList.size(); i++) {
						if (selectedList.get(i).flag) {
							num++;
						}
					}
					config_num.setText("" + num);
				}
			}
		}
	};

	@Override
	public void onLoad(PullableListView pullableListView) {
		// page is raised before the request; the handler lowers it again if the reply fails.
		page++;
		NetStrInfo info = new NetStrInfo();
		info.arg1 = 2;
		info.ctx = this;
		info.GetPramase = HttpModel.GetPramas(this) + "&page=" + page;
		info.hand = hand;
		info.interfaceStr = HttpModel.peiHuoDaDanUrl;
		info.netFlag = 2;
		MyApplication.pool.execute(new HttpThread(info));
	}
}
