/*
 * Shows a business menu whose tiles each open a separate management screen. One click handler
 * routes them all by view id, and the back bar finishes the screen. The scanner tile is the only
 * one that passes an extra: `flag` set to 3, which ZxingActivity receives. The other tiles start
 * their screen with a plain intent.
 */
package activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.BaseActivity;

import com.example.xyh.R;

public class BusinessActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout bus_backRel;
	private LinearLayout bus_kc, bus_saoma, bus_vip, bus_pf, bus_pmk,
			bus_huoyuan;

	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_bus);
		bus_backRel = (RelativeLayout) f(R.id.bus_backRel);
		bus_backRel.setOnClickListener(this);
		bus_kc = (LinearLayout) f(R.id.bus_kc);
		bus_kc.setOnClickListener(this);
		bus_saoma = (LinearLayout) f(R.id.bus_saoma);
		bus_saoma.setOnClickListener(this);
		bus_vip = (LinearLayout) f(R.id.bus_vip);
		bus_vip.setOnClickListener(this);
		bus_pf = (LinearLayout) f(R.id.bus_pf);
		bus_pf.setOnClickListener(this);
		bus_pmk = (LinearLayout) f(R.id.bus_pmk);
		bus_pmk.setOnClickListener(this);
		bus_huoyuan = (LinearLayout) f(R.id.bus_huoyuan);
		bus_huoyuan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the scanner case assigns `intent`, because it is the only case that adds an extra.
		Intent intent;
		switch (v.getId()) {
		case R.id.bus_backRel:
			finish();
			break;
		case R.id.bus_kc:
			startActivity(new Intent(this, GoodsManagerActivity.class));
			break;
		case R.id.bus_saoma:
			intent = new Intent(this, ZxingActivity.class);
			intent.putExtra("flag", 3);
			startActivity(intent);
			break;
		case R.id.bus_vip:
			startActivity(new Intent(this, VipSetActivity.class));
			break;
		case R.id.bus_pf:
			startActivity(new Intent(this, PiFaSetActivity.class));
			break;
		case R.id.bus_pmk:
			startActivity(new Intent(this, PaiMaiKuActivity.class));
			break;
		case R.id.bus_huoyuan:
			startActivity(new Intent(this, HuoYuanActivity.class));
			break;
		default:
			break;
		}
	}

}
