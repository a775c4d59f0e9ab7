/*
 * Shows one wheel of area names read from the local database for the parent id passed as "index",
 * and returns the picked name to the caller, plus its id for "province" and "city". initView reads
 * the extras and prepares DbUtils; initList then loads the rows, fills the wheel and wires the
 * confirm button. The wheel listener keeps str and index current, and the button sends them back
 * with RESULT_OK.
 */
package activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import base.BaseActivity;

import bean.DbInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import utils.DbUtils;

import view.WheelView;

public class CountryActivity extends BaseActivity {
	private WheelView country_one, country_two, country_three;
	private Button mbtn;
	private DbUtils db;
	private String flag, str = null;
	private List<String> list = new ArrayList<>();
	private List<DbInfo> dbList = new ArrayList<>();
	private double index = 0;

	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_country);
		Intent intent = getIntent();
		index = intent.getDoubleExtra("index", 0);
		flag = intent.getStringExtra("flag"); // 获取Intent中的值
		// 获取组件实例
		country_one = (WheelView) f(R.id.country_one);
		mbtn = (Button) f(R.id.country_btn);
		db = new DbUtils(this);
		db.saveDB();
	}

	@Override
	protected void initList() {
		super.initList();
		Log.e("", index + "");
		// list holds the names of dbList in the same order, so a wheel position maps back to a
		// database row.
		dbList = db.select_Area(index);
		for (int i = 0; i < dbList.size(); i++) {
			DbInfo info = dbList.get(i);
			list.add(info.name);
		}
		country_one.setOffset(2);
		country_one.setItems(list);
		country_one.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				str = item;
				// The selected position is shifted back by 3 and clamped at 0 to find the row; for
				// example selectedIndex 5 reads dbList row 2, and 1 reads row 0.
				int row=selectedIndex-3;
				if(row<0){
					row=0;
				}
				index = Double.parseDouble(dbList.get(row).id);
				Log.e("index", index + "");
			}
		});
		mbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.country_btn:
					// 回传数据到上一个Activity
					if (flag.equals("province")) {
						Intent data = new Intent();
						data.putExtra("str", str);
						data.putExtra("index", index);
						// 设置结果集
						setResult(RESULT_OK, data);
					} else if (flag.equals("city")) {
						Intent data = new Intent();
						data.putExtra("str", str);
						data.putExtra("index", index);
						// 设置结果集
						setResult(RESULT_OK, data);
					} else if (flag.equals("area")) {
						// For "area" only the name is returned, without index.
						Intent data = new Intent();
						data.putExtra("str", str);
						// 设置结果集
						setResult(RESULT_OK, data);
					}
					 
                   finish();
				}
			}
		});
	}
}
