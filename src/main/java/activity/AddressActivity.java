/*
 * Lists the user's saved addresses and returns the one they pick to the calling screen, or returns
 * a pickup entry built from a typed name and phone. Each list request is built the same way:
 * resuming the screen, submitting a search and clearing the search each post an HttpThread to the
 * application pool. The request carries the shared searchKey and replies to the handler `hand`.
 * The handler keeps the response in `list`, builds the adapter from the first element's inner rows
 * and stretches the ListView to its full content height inside the ScrollView. The intent extra
 * `flag` set to 1 turns off both ways of picking.
 */
package activity;

import adapter.AddressAdapter;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.AddressInfo;
import bean.AddressLvInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

public class AddressActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private RelativeLayout address_backRel, address_addRel;
	private ListView address_lv;
	private AddressAdapter adapter;
	/**
	 * Holds the response wrapper, not the rows: element 0 carries `err` and the inner row list
	 * that both the adapter and onItemClick read.
	 */
	private List<AddressInfo> list = new ArrayList<>();
	private ScrollView address_msc;
	private LinearLayout address_lin;
	private EditText address_nameEdt, address_phoneEdt, address_edt;
	private ShareUtils share;
	private ImageView address_search_del;
	/**
	 * Stays -1 when the extra is absent, and that keeps selection enabled, since only the value 1
	 * blocks it.
	 */
	private int flag = -1;
	/**
	 * Holds the URL-encoded key of the last search, so onResume reloads the same filtered list
	 * when the user comes back from another screen.
	 */
	private String searchKey="";

	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_address);
		address_backRel = (RelativeLayout) f(R.id.address_backRel);
		address_addRel = (RelativeLayout) f(R.id.address_addRel);
		address_lv = (ListView) f(R.id.address_lv);
		address_lv.setOnItemClickListener(this);
		address_lv.setFocusable(false);
		address_backRel.setOnClickListener(this);
		address_addRel.setOnClickListener(this);
		address_msc = (ScrollView) f(R.id.address_msc);
		address_lin = (LinearLayout) f(R.id.address_lin);
		address_lin.setOnClickListener(this);
		address_nameEdt = (EditText) f(R.id.address_nameEdt);
		address_phoneEdt = (EditText) f(R.id.address_phoneEdt);
		address_edt = (EditText) f(R.id.address_edt);
		address_search_del = (ImageView) f(R.id.address_search_del);
		address_search_del.setOnClickListener(this);
		share = new ShareUtils(this);
		flag = getIntent().getIntExtra("flag", -1);
		address_lin.setVisibility(View.GONE);
	}

	@Override
	protected void initList() {
		super.initList();
		// Shows the clear icon whenever the search field holds text and hides it when the field is
		// empty.
		address_edt.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable edt) {
				if(!edt.toString().equals("")){
					address_search_del.setVisibility(View.VISIBLE);
				}else{
					address_search_del.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
			}});
		address_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action sends a request, but the method returns true
				// for every action, so all of them are consumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchKey = address_edt.getText().toString();
					try {
						// Encodes the key for the query string, so "a b" becomes "a+b". If
						// encoding fails, the raw text is sent instead.
						searchKey = URLEncoder.encode(searchKey,"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// An empty field gives an empty key, so no request is sent and the current
					// list stays on screen.
					if(!searchKey.equals("")) {
						NetStrInfo   info = new NetStrInfo();
						info.arg1 = 1;
						info.ctx = AddressActivity.this;
						info.GetPramase = HttpModel.GetPramas(AddressActivity.this) + "&searchKey=" + searchKey;
						info.hand = hand;
						info.interfaceStr = HttpModel.daUrl;
						info.netFlag = 2;
						((MyApplication) getApplicationContext()).pool
								.execute(new HttpThread(info));
					}

				}
				return true;
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so an address added in AddAddressActivity appears on return,
		// filtered by the current searchKey.
		NetStrInfo   info = new NetStrInfo();
		info.arg1 = 1;
		info.ctx = AddressActivity.this;
		info.GetPramase = HttpModel.GetPramas(AddressActivity.this) + "&searchKey=" + searchKey;
		info.hand = hand;
		info.interfaceStr = HttpModel.daUrl;
		info.netFlag = 2;
		((MyApplication) getApplicationContext()).pool
				.execute(new HttpThread(info));

	}

	BaseHandler hand = new BaseHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Accepts only messages with `what` 200 and `arg1` 1, which matches the `arg1` that
			// every request here sets.
			if (msg.what == 200 && msg.arg1 == 1) {// 请求地址成功
				list = (List<AddressInfo>) msg.obj;
				// `list` is replaced even when `err` is not 0; in that case the adapter and the
				// ListView keep their old rows.
				if (list.get(0).err == 0) {
					adapter = new AddressAdapter(list.get(0).list,AddressActivity.this);
					// measureLv reads the `adapter` field rather than the ListView's adapter, so
					// it can size the list before setAdapter is called.
					measureLv();
					adapter.notifyDataSetChanged();
					address_lv.setAdapter(adapter);
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.address_backRel) {
			// Back returns result code 1 with an empty intent, unlike the RESULT_OK returned when
			// an address is picked.
			setResult(1, new Intent());
			finish();
		} else if (id == R.id.address_addRel) {
			Intent intent = new Intent(AddressActivity.this,
					AddAddressActivity.class);
			intent.putExtra("style", 0);
			startActivity(intent);
		} else if (id == R.id.address_lin) {
			if (flag != 1) {
				// Both name and phone must be non-empty; otherwise only a toast is shown and the
				// screen stays open.
				if (!address_nameEdt.getText().toString().equals("")
						&& !address_phoneEdt.getText().toString().equals("")) {
					AddressLvInfo info = new AddressLvInfo();
					info.shouHuoName = address_nameEdt.getText().toString();
					info.shouHuoTel = address_phoneEdt.getText().toString();
					// Marks the entry as a pickup by putting a fixed pickup label in the province
					// field and setting `style` to 1, instead of a real address.
					info.shouHuoSheng = "上门自提";
					info.style = 1;
					Intent intent = new Intent();
					intent.putExtra("address", info);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Toast.makeText(this, "请输入完整信息", Toast.LENGTH_SHORT).show();
				}
			}
		}else if(id == R.id.address_search_del){
			// Clearing empties the field and the key before reloading, so the request fetches the
			// unfiltered list.
			address_edt.setText("");
			searchKey="";
			address_search_del.setVisibility(View.GONE);

			NetStrInfo   info = new NetStrInfo();
			info.arg1 = 1;
			info.ctx = AddressActivity.this;
			info.GetPramase = HttpModel.GetPramas(AddressActivity.this) + "&searchKey=" + searchKey;
			info.hand = hand;
			info.interfaceStr = HttpModel.daUrl;
			info.netFlag = 2;
			((MyApplication) getApplicationContext()).pool
					.execute(new HttpThread(info));

		}
	}

	/**
	 * Sets the ListView's height to fit every row so that the enclosing ScrollView scrolls the
	 * whole page. For example, 3 rows of 100 px, a 2 px divider and 10 px top and bottom padding
	 * give 300 + 2×2 + 20 = 324 px.
	 */
	private void measureLv() {
		// 把ListView的高度设为所有子项高度之和
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each call inflates a fresh row view with no recycled view and no parent, only so
			// that it can be measured.
			View listItem = adapter.getView(i, null, null); // 计算子项View
															// 的宽高

			listItem.measure(
					android.view.View.MeasureSpec.makeMeasureSpec(0,
							android.view.View.MeasureSpec.UNSPECIFIED),
					android.view.View.MeasureSpec.makeMeasureSpec(0,
							android.view.View.MeasureSpec.UNSPECIFIED));
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		// The cast requires the ListView's parent in the layout to be a LinearLayout; any other
		// parent throws ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) address_lv.getLayoutParams();
		params.height = totalHeight
				+ (address_lv.getDividerHeight() * (adapter.getCount() - 1))
				+ address_lv.getPaddingTop() + address_lv.getPaddingBottom();
		address_lv.setLayoutParams(params);
		address_msc.requestLayout();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (flag != 1) {
			// `position` indexes the inner row list of the first response element, the same list
			// the adapter was built from.
			AddressLvInfo info = list.get(0).list.get(position);
			Intent intent = new Intent();
			intent.putExtra("address", info);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
