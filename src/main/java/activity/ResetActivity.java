/*
 * Changes the user's password. It checks the three fields locally, then posts the old and new
 * passwords, along with the common parameters from HttpModel.initList, to HttpModel.resetUrl on
 * the application's thread pool. The handler reads the first string of the reply: "1" shows
 * success and closes the screen, "2" reports a wrong old password, and any other value shows
 * nothing. The submit button is gated by btnFlag, which only onFocusChange sets, when the
 * confirmation field gains focus.
 */
package activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import org.apache.http.message.BasicNameValuePair;

import thread.HttpThread;

import utils.ShareUtils;

/**
 * 修改密码
 */
public class ResetActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {
	private RelativeLayout reset_backRel;
	private Button reset_btn;
	private EditText reset_old, reset_new, reset_again;
	private TextView reset_line1, reset_line2, reset_line3;
	/**
	 * Set only when the confirmation field gains focus. It is true if the old and new fields are
	 * non-empty at that moment and false otherwise, and the submit path checks it first.
	 */
	private boolean btnFlag = false;
	private ShareUtils share;

	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_reset);
		reset_backRel = (RelativeLayout) f(R.id.reset_backRel);
		reset_backRel.setOnClickListener(this);
		reset_old = (EditText) f(R.id.reset_old);
		reset_old.setOnFocusChangeListener(this);
		reset_new = (EditText) f(R.id.reset_new);
		reset_new.setOnFocusChangeListener(this);
		reset_again = (EditText) f(R.id.reset_again);
		reset_again.setOnFocusChangeListener(this);
		reset_btn = (Button) f(R.id.reset_btn);
		reset_line1 = (TextView) f(R.id.reset_line1);
		reset_line2 = (TextView) f(R.id.reset_line2);
		reset_line3 = (TextView) f(R.id.reset_line3);
		reset_btn.setOnClickListener(this);
		share = new ShareUtils(ResetActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_backRel:
			finish();
			break;
		// Only reset_backRel and reset_btn have this listener, so the default branch handles the
		// submit button.
		default:
			if (!btnFlag) {
				return;
			}
			// The fields are checked again because btnFlag is only updated on focus, and the user
			// can clear a field afterwards.
			if (reset_old.getText().toString().length() <= 0
					|| reset_again.getText().toString().length() <= 0
					|| reset_new.getText().toString().length() <= 0) {
				return;
			}

			// The confirmation must match the new password, and the new one must differ from the
			// old. For example, old "a", new "b", again "b" passes both checks.
			if (!reset_new.getText().toString()
					.equals(reset_again.getText().toString())) {
				Toast.makeText(ResetActivity.this, "两次密码输入不一致",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (reset_old.getText().toString()
					.equals(reset_new.getText().toString())) {
				Toast.makeText(ResetActivity.this, "新密码与旧密码不能相同",
						Toast.LENGTH_SHORT).show();
				return;
			}

			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.addAll(HttpModel.initList(ResetActivity.this));
			// The passwords are sent as plain form fields on top of the common parameters.
			list.add(new BasicNameValuePair("userOriginalPwd", reset_old
					.getText().toString()));

			list.add(new BasicNameValuePair("userNewPwd", reset_new.getText()
					.toString()));

			NetStrInfo info = new NetStrInfo();
			info.arg1 = 1;
			info.ctx = this;
			info.hand = hand;
			info.interfaceStr = HttpModel.resetUrl;
			// netFlag 1 is paired with PostPramase here, where the record screen pairs 2 with
			// GetPramase.
			info.netFlag = 1;
			info.PostPramase = list;

			MyApplication app = (MyApplication) getApplicationContext();
			app.pool.execute(new HttpThread(info));

			break;
		}
	}

	BaseHandler hand = new BaseHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply with no payload is ignored.
			if (msg.obj == null) {
				return;
			}
			if (msg.what == 200) {
				if (msg.arg1 == 1) {
					List<String> list = new ArrayList<String>();
					list = (List<String>) msg.obj;
					// "1" closes the screen after the toast. "2" keeps the screen open so the old
					// password can be re-entered.
					if (list.get(0).equals("1")) {
						Toast.makeText(ResetActivity.this, "密码修改成功",
								Toast.LENGTH_SHORT).show();
						finish();
					} else if (list.get(0).equals("2")) {
						Toast.makeText(ResetActivity.this, "输入的旧密码不正确",
								Toast.LENGTH_SHORT).show();
					}

				}
			}

		};
	};

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == R.id.reset_old) {
			if (hasFocus) {
				// Each field's underline is highlighted while that field has focus.
				reset_line1.setBackgroundResource(R.drawable.add_line);
			} else {
				reset_line1.setBackgroundResource(R.drawable.lv_line);
			}
		} else if (v.getId() == R.id.reset_new) {
			if (hasFocus) {
				reset_line2.setBackgroundResource(R.drawable.add_line);
			} else {
				reset_line2.setBackgroundResource(R.drawable.lv_line);
			}
		} else if (v.getId() == R.id.reset_again) {
			if (hasFocus) {
				reset_line3.setBackgroundResource(R.drawable.add_line);
				// Entering the confirmation field enables the button only when both earlier fields
				// hold text; otherwise it is shown disabled.
				if (reset_old.getText().toString().length() <= 0
						|| reset_new.getText().toString().length() <= 0) {
					reset_btn.setBackgroundResource(R.drawable.add_btnimg);
					btnFlag = false;
				} else {
					reset_btn.setBackgroundResource(R.drawable.pmr_btn1);
					btnFlag = true;
				}
			} else {
				reset_line3.setBackgroundResource(R.drawable.lv_line);
			}
		}
	}
}
