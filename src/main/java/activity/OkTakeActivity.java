/*
 * Pickup confirmation page where back closes the page. The button opens the customer-service
 * question page, with laiYuan "4" when the stored oldVip parses above 10 and "2" otherwise.
 */
package activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import base.BaseActivity;

import com.example.xyh.R;

import utils.ShareUtils;

public class OkTakeActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout oktake_backRel;
	private ShareUtils share;
	private Button oktake_btn;
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_oktake);
		share= new ShareUtils(this);
		oktake_backRel = (RelativeLayout) f(R.id.oktake_backRel);
		oktake_backRel.setOnClickListener(this);
		oktake_btn = (Button) f(R.id.oktake_btn);
		oktake_btn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.oktake_backRel){
			finish();
		}else if(v.getId() == R.id.oktake_btn){
			//联系客服
			Intent intent = new Intent(this,KeFuQuestionActivity.class);
			// oldVip must be an integer string for parseInt; e.g. "12" sends "4", while "10" sends
			// "2".
			if(Integer.parseInt(share.readXML("oldVip")) > 10){
				intent.putExtra("laiYuan", "4");
			}else{
				intent.putExtra("laiYuan", "2");
			}
			startActivity(intent);
		}
	}
}
