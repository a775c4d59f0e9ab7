/*
 * Result page for an upload, where the flag extra picks the panel to show. A flag of 1 shows the
 * success panel; any other value, including a missing extra, shows the failure panel. Back and
 * retry both only close the page. The chat button opens the customer-service question page,
 * tagging the source by the stored oldVip level read through ShareUtils.
 */
package activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.BaseActivity;

import com.example.xyh.R;

import utils.ShareUtils;

public class OkHbActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout okhb_backRel;
	private LinearLayout okhb_success,okhb_fail;
	private Button okhb_again,okhb_chat;
	private ShareUtils share;
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_okhb);
		okhb_backRel  = (RelativeLayout) f(R.id.okhb_backRel);
		okhb_backRel.setOnClickListener(this);
		okhb_success = (LinearLayout) f(R.id.okhb_success);
		okhb_fail = (LinearLayout) f(R.id.okhb_fail);
		okhb_again = (Button) f(R.id.okhb_again);
		okhb_again.setOnClickListener(this);
		okhb_chat = (Button) f(R.id.okhb_chat);
		okhb_chat.setOnClickListener(this);
		share = new ShareUtils(this);
		
		// Defaults to 0 when the extra is missing, which selects the failure panel.
		int flag = getIntent().getIntExtra("flag",0);
		if(flag == 1){
			okhb_success.setVisibility(View.VISIBLE);
			okhb_fail.setVisibility(View.GONE);
		}else{
			okhb_success.setVisibility(View.GONE);
			okhb_fail.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.okhb_backRel:
				//关闭返回上级页面
				finish();
				break;
			case R.id.okhb_again:
				//重新上传
				finish();
				break;
			case R.id.okhb_chat:
				//oldVip 10以上为超级 否则为普通
				int flag = Integer.parseInt(share.readXML("oldVip"));
				if(flag > 10){
					//超级结缘
					Intent intent = new Intent(this,KeFuQuestionActivity.class);
					intent.putExtra("laiYuan", "4");
					startActivity(intent);
				}else{
					//普通结缘
					Intent intent = new Intent(this,KeFuQuestionActivity.class);
					intent.putExtra("laiYuan", "2");
					startActivity(intent);
				}
				break;
		}
	}


}
