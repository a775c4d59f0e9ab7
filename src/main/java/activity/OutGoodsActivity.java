/*
 * Builds a goods-outbound form: the user picks a date, chooses one of four type buttons, adds
 * goods from a selection screen or a scanner screen, types a note, and submits everything as one
 * HTTP request. Goods returned by the two child activities pile up in allList, which feeds the
 * list adapter and is serialized on submit. The request runs on the application's thread pool and
 * its reply returns through hand, which closes the screen only when the server status is "0". The
 * receiver registered in initView must be unregistered in onDestroy.
 */
package activity;

import adapter.OutGoodsAdapter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.GmLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import view.PullList;

public class OutGoodsActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout og_backRel, og_timeRel;
	private TextView og_done, og_btn1, og_btn2, og_btn3, og_btn4, og_date;
	private ImageView og_add, og_erweima;
	private PullList og_lv;
	private EditText og_noteEdt;
	/**
	 * Tracks which of the four type buttons is highlighted; all start false, so even the first tap
	 * on button 1 repaints the group and reapplies its style.
	 */
	private boolean flag1 = false, flag2 = false, flag3 = false, flag4 = false;
	/**
	 * list holds the most recent raw list received; allList is what is shown and submitted, and
	 * only onActivityResult adds to it.
	 */
	private List<GmLvInfo> list = new ArrayList<GmLvInfo>();
	private List<GmLvInfo> allList = new ArrayList<GmLvInfo>();
	/**
	 * Type code sent as the style parameter, kept in step with the highlighted button (1 to 4); it
	 * starts at 1 before any button is tapped.
	 */
	private int style = 1;
	private OutGoodsAdapter adapter;
	/**
	 * Handles the submit reply; the arg1 check matches the arg1 of 1 set on the request in
	 * onClick.
	 */
	BaseHandler hand = new BaseHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200 && msg.arg1 == 1) {
				List<String> strList;// strList.get(0)是状态
				strList = new ArrayList<String>();
				strList = (List<String>) msg.obj;
				// Status "0" shows a success toast and finishes; any other status shows a failure
				// toast and leaves the form filled so it can be sent again.
				if (strList.get(0).equals("0")) {
					Toast.makeText(OutGoodsActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
					finish();
				}else{
					Toast.makeText(OutGoodsActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	/**
	 * month stays zero-based, as Calendar and DatePickerDialog use it; these fields feed the
	 * initial label, the picker's starting date and onDateSet.
	 */
	private int year, month, day;
	private String monthText, dayText;

	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_og);
		og_backRel = (RelativeLayout) f(R.id.og_backRel);
		og_backRel.setOnClickListener(this);
		og_done = (TextView) f(R.id.og_done);
		og_done.setOnClickListener(this);
		og_timeRel = (RelativeLayout) f(R.id.og_timeRel);
		og_timeRel.setOnClickListener(this);

		og_btn1 = (TextView) f(R.id.og_btn1);
		og_btn1.setOnClickListener(this);
		og_btn2 = (TextView) f(R.id.og_btn2);
		og_btn2.setOnClickListener(this);
		og_btn3 = (TextView) f(R.id.og_btn3);
		og_btn3.setOnClickListener(this);
		og_btn4 = (TextView) f(R.id.og_btn4);
		og_btn4.setOnClickListener(this);

		og_add = (ImageView) f(R.id.og_add);
		og_add.setOnClickListener(this);
		og_erweima = (ImageView) f(R.id.og_erweima);
		og_erweima.setOnClickListener(this);

		og_lv = (PullList) f(R.id.og_lv);
		og_noteEdt = (EditText) f(R.id.og_noteEdt);
		og_date = (TextView) f(R.id.og_date);

		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DATE);
		// Adds one for display and zero-pads to two digits, e.g. month index 2 gives "3" and then
		// "03", and day 9 gives "09".
		monthText = (month + 1) + "";
		dayText = day + "";
		if (monthText.length() == 1) {
			monthText = "0" + monthText;
		}
		if (dayText.length() == 1) {
			dayText = "0" + dayText;
		}
		og_date.setText(year + "-" + monthText + "-" + dayText);

		// Only intents with action "outgoods" reach the receiver; the registration is paired with
		// unregisterReceiver in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("outgoods");
		registerReceiver(broad, filter);
	}

	private BroadcastReceiver broad = new BroadcastReceiver() {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("outgoods".equals(intent.getAction())) {
				// Replaces list only; allList and the adapter are left unchanged.
				list = (List<GmLvInfo>) intent.getSerializableExtra("list");
			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broad);
	}

	@Override
	protected void initList() {
		super.initList();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.og_backRel:
			finish();
			break;
		case R.id.og_done:

			// The note is URL-encoded as UTF-8 because it is appended straight into the query
			// string; if encoding throws, the raw text is sent.
			String note = og_noteEdt.getText().toString();
			try {
				note = URLEncoder.encode(note, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// Checks run in order: a non-empty date label first, then at least one added item;
			// each failure shows its own toast and sends nothing.
			if (!(og_date.getText().toString().equals(""))) {
				if (allList.size() > 0) {
					String goods = "";
					for (int i = 0; i < allList.size(); i++) {
						// Each item becomes "{goodsId:num},", so items with ids 5 and 7 and nums
						// "1" and "2" give "{5:1},{7:2}," and the parameter below becomes
						// "[{5:1},{7:2},]".
						goods += ("{" + allList.get(i).goodsId + ":" + allList.get(i).num + "},");
					}

					NetStrInfo info = new NetStrInfo();
					info.arg1 = 1;
					info.ctx = this;
					// Common parameters from HttpModel come first, followed by time, style, goods
					// and the encoded note.
					info.GetPramase = HttpModel.GetPramas(this) + "&time=" + og_date.getText().toString() + "&style=" + style + "&goods=[" + goods + "]&note=" + note;
					info.hand = hand;
					info.interfaceStr = HttpModel.chuKuGoodsUrl;
					info.netFlag = 2;
					((MyApplication) getApplicationContext()).pool.execute(new HttpThread(info));
				} else {
					Toast.makeText(OutGoodsActivity.this, "请添加商品", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(OutGoodsActivity.this, "请设置时间", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.og_timeRel:
			// The picker opens on the date currently shown, and Datelistener receives the choice.
			new DatePickerDialog(OutGoodsActivity.this, AlertDialog.THEME_HOLO_LIGHT, Datelistener, year, month, day).show();
			break;
		case R.id.og_btn1:
			// Each of the four cases marks its own flag, clears the other three, paints its own
			// button as pressed and the rest as released, and sets style; tapping the
			// already-selected button does nothing.
			if (flag1 == false) {
				flag1 = true;
				flag4 = false;
				flag2 = false;
				flag3 = false;
				og_btn1.setBackgroundResource(R.drawable.og_btn_down_bg);
				og_btn1.setTextColor(Color.WHITE);
				og_btn2.setBackgroundResource(R.drawable.og_btn_up_bg);
				og_btn2.setTextColor(getResources().getColor(R.color.og_btn_up_tv));
				og_btn3.setBackgroundResource(R.drawable.og_btn_up_bg);
				og_btn3.setTextColor(getResources().getColor(R.color.og_btn_up_tv));
				og_btn4.setBackgroundResource(R.drawable.og_btn_up_bg);
				og_btn4.setTextColor(getResources().getColor(R.color.og_btn_up_tv));
				style = 1;
			}
			break;
		case R.id.og_btn2:
			if (flag2 == false) {
				flag2 = true;
				flag1 = false;
				flag4 = false;
				flag3 = false;
				og_btn2.setBackgroundResource(R.drawable.og_btn_down_bg);
				og_btn2.setTextColor(Color.WHITE);
				og_btn1.setBackgroundResource(R.drawable.og_btn_up_bg);
				og_btn1.setTextColor(getResources().getColor(R.color.og_btn_up_tv));
				og_btn3.setBackgroundResource(R.drawable.og_btn_up_bg);
				og_btn3.setTextColor(getResources().getColor(R.color.og_btn_up_tv));
				og_btn4.setBackgroundResource(R.drawable.og_btn_up_bg);
				og_btn4.setTextColor(getResources().getColor(R.color.og_btn_up_tv));
				style = 2;
			}
			break;
		case R.id.og_btn3:
			if (flag3 == false) {
				flag3 = true;
				flag1 = false;
				flag2 = false;
				flag4 = false;
				og_btn3.setBackgroundResource(R.drawable.og_btn_down_bg);
				og_btn3.setTextColor(Color.WHITE);
				og_btn2.setBackgroundResource(R.drawable.og_btn_up_bg);
				og_btn2.setTextColor(getResources().getColor(R.color.og_btn_up_tv));
				og_btn1.setBackgroundResource(R.drawable.og_btn_up_bg);
				og_btn1.setTextColor(getResources().getColor(R.color.og_btn_up_tv));
				og_btn4.setBackgroundResource(R.drawable.og_btn_up_bg);
				og_btn4.setTextColor(getResources().getColor(R.color.og_btn_up_tv));
				style = 3;
			}
			break;
		case R.id.og_btn4:
			if (flag4 == false) {
				flag4 = true;
				flag1 = false;
				flag2 = false;
				flag3 = false;
				og_btn4.setBackgroundResource(R.drawable.og_btn_down_bg);
				og_btn4.setTextColor(Color.WHITE);
				og_btn2.setBackgroundResource(R.drawable.og_btn_up_bg);
				og_btn2.setTextColor(getResources().getColor(R.color.og_btn_up_tv));
				og_btn3.setBackgroundResource(R.drawable.og_btn_up_bg);
				og_btn3.setTextColor(getResources().getColor(R.color.og_btn_up_tv));
				og_btn1.setBackgroundResource(R.drawable.og_btn_up_bg);
				og_btn1.setTextColor(getResources().getColor(R.color.og_btn_up_tv));
				style = 4;
			}
			break;
		// Request code 1 is matched in onActivityResult, and its result is read from the "list"
		// extra.
		case R.id.og_add:
			Intent intent = new Intent(OutGoodsActivity.this, SelectGoodsActivity.class);
			startActivityForResult(intent, 1);
			break;
		// Request code 2 reads its result from the "result" extra; flag 2 is passed to the scanner
		// screen.
		case R.id.og_erweima:
			Intent intent1=new Intent(OutGoodsActivity.this,ZxingActivity.class);
			intent1.putExtra("flag", 2);
			startActivityForResult(intent1, 2);
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK, such as a cancel, are ignored.
		if (resultCode == RESULT_OK) {
			if(requestCode==1){
				// Only entries whose flag is true are kept; each gets num "1" and is appended
				// after the items already in allList.
				list = (List<GmLvInfo>) data.getSerializableExtra("list");
				for (int i = 0; i < list.size(); i++) {
					GmLvInfo g=list.get(i);
					if(g.flag){
						g.num="1";
						allList.add(g);
					}
				}
				if (allList.size() > 0) {
					// The adapter is built over allList on the first non-empty result; later
					// results only call notifyDataSetChanged.
					if (adapter == null) {
						adapter = new OutGoodsAdapter(this, allList);
						og_lv.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
			}else if(requestCode==2){
				// Scanned items are appended exactly as returned, with no flag filter and no num
				// reset.
				list = (List<GmLvInfo>) data.getSerializableExtra("result");
				allList.addAll(list);
				Log.e("", allList.size()+"");
				if (allList.size() > 0) {
					if (adapter == null) {
						adapter = new OutGoodsAdapter(this, allList);
						og_lv.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	// 日期
	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker dp, int myyear, int monthOfYear, int dayOfMonth) {
			// Stores the picked zero-based month with year and day, so the next picker opens
			// there, then rebuilds the label the same way initView does.
			year = myyear;
			month = monthOfYear;
			day = dayOfMonth;
			updateDate();
		}

		private void updateDate() {
			monthText = (month + 1) + "";
			dayText = day + "";
			if (monthText.length() == 1) {
				monthText = "0" + monthText;
			}
			if (dayText.length() == 1) {
				dayText = "0" + dayText;
			}
			og_date.setText(year + "-" + monthText + "-" + dayText);
		}
	};
}
