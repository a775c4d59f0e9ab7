/*
 * Shows a bid-limit message built from an extra and closes when the button is pressed.
 */
package activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.BaseActivity;

import com.example.xyh.R;

public class PmDialog2Activity extends BaseActivity {
	private TextView pmd2_money;
	private Button pmd2_Btn;
	private String xg,qpj;
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_pmdialog2);
		pmd2_money=(TextView) f(R.id.pmd2_money);
		Intent it=getIntent();
		xg=it.getStringExtra("xg");
		qpj=it.getStringExtra("qp");
		// "xg" gives the upper-limit message and "qp" the lower-limit one. If both are present the
		// "qp" text wins because it is set last, and with neither the layout's own text stays.
		if (xg!=null) {
			pmd2_money.setText("出价不能高于市场价："+xg+"元");
		}
		if (qpj!=null) {
			pmd2_money.setText("出价不能低于起拍价："+qpj+"元");
		}
		pmd2_Btn=(Button) f(R.id.pmd2_Btn);
		pmd2_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
