/*
 * Shows the integer "hb" extra in a text view and closes when the back image is tapped.
 */
package activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import com.example.xyh.R;

public class PmDialog1Activity extends BaseActivity{
	private ImageView pmd1_backImg;
	private TextView pmd1_hb;
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_pmdialog1);
		pmd1_hb=(TextView) f(R.id.pmd1_hb);
		int hb=getIntent().getIntExtra("hb",0);
		// A value of -1 is shown as 0, and a missing extra also defaults to 0.
		if (hb==-1) {
			hb=0;
		}
		pmd1_hb.setText(""+hb);
		pmd1_backImg=(ImageView) f(R.id.pmd1_backImg);
		pmd1_backImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
}
