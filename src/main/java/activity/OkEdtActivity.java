/*
 * Screen built from the okedt layout; the back area and the person button both just close it, and
 * the main button's handler does nothing.
 */
package activity;

import android.view.View;

import base.BaseActivity;

import com.example.xyh.R;

public class OkEdtActivity extends BaseActivity{

	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_okedt);
		f(R.id.okedt_backRel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				finish();
			}
		});
		f(R.id.okedt_personBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				finish();
			}
		});
		f(R.id.okedt_mainBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		
	}

}
