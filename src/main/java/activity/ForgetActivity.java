/*
 * Lets a user reset a password by phone. The send button asks for a verification code, the submit
 * button posts the phone, new password and code, and the handler hand reads the status code in
 * each reply. A per-number timestamp kept in ShareUtils storage allows one code request per 120
 * seconds, and the reset sends that same timestamp back. Requests run on MyApplication.pool
 * through HttpThread and return to hand, where arg1 tells which request replied. A WebView loaded
 * in initList offers a web page for the same task and can close the screen through a JavaScript
 * bridge.
 */
package activity;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.HttpModel;

import newutils.AppStatusBarUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import thread.HttpThread;

import utils.IsNetUtils;
import utils.ShareUtils;

public class ForgetActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	private RelativeLayout forget_backRel;
	private EditText forget_phoneEdt, forget_verifyEdt, forget_passwordEdt;
	private TextView forget_line1, forget_line2, forget_line3;
	private Button forget_timeBtn, forget_Btn, forget_resgiter, forget_login;
	/**
	 * Set only in onFocusChange, when the password field gains focus while the phone and code
	 * fields have text; the submit button does nothing while it is false.
	 */
	private boolean flag = false;
	private WebView forget_web;

	@Override
	protected void initView() {
		super.initView();
		AppStatusBarUtil.setStatusBarTransparent(this);
		AppStatusBarUtil.setAndroidNativeLightStatusBar(this, true);
		create(R.layout.activity_forget);
		forget_backRel = (RelativeLayout) f(R.id.forget_backRel);
		forget_backRel.setOnClickListener(this);
		forget_phoneEdt = (EditText) f(R.id.forget_phoneEdt);
		forget_phoneEdt.setOnFocusChangeListener(this);
		forget_verifyEdt = (EditText) f(R.id.forget_verifyEdt);
		forget_verifyEdt.setOnFocusChangeListener(this);
		forget_passwordEdt = (EditText) f(R.id.forget_passwordEdt);
		forget_passwordEdt.setOnFocusChangeListener(this);
		forget_line1 = (TextView) f(R.id.forget_line1);
		forget_line2 = (TextView) f(R.id.forget_line2);
		forget_line3 = (TextView) f(R.id.forget_line3);
		forget_timeBtn = (Button) f(R.id.forget_timeBtn);
		forget_timeBtn.setOnClickListener(this);
		forget_Btn = (Button) f(R.id.forget_Btn);
		forget_Btn.setOnClickListener(this);
		forget_web = (WebView) f(R.id.forget_web);
		// share and is are created here and used by onClick, so clicks depend on initView having
		// run.
		share = new ShareUtils(this);
		is = new IsNetUtils(this);

	}

	@Override
	protected void initList() {
		super.initList();
		// Uses forget_web, so it needs initView to have bound the view first.
		forget_web.getSettings().setJavaScriptEnabled(true);
		forget_web.getSettings().setAppCacheEnabled(true);
		forget_web.getSettings().setDomStorageEnabled(true);
		// The page reaches the bridge as window.android_forget; see JavaScriptinterface.
		forget_web.addJavascriptInterface(new JavaScriptinterface(), "android_forget");
		forget_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		String ua = forget_web.getSettings().getUserAgentString();
		// String.replace changes every occurrence, so "Linux; Android 10" becomes "Linux;
		// XYH_RXRJ_USER Android 10".
		forget_web.getSettings().setUserAgentString(ua.replace("Android", "XYH_RXRJ_USER Android"));
		forget_web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}
		});
		forget_web.loadUrl(HttpModel.host("http://h5.service.example/lost_prd_app.php"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_backRel:
			finish();
			break;
		case R.id.forget_timeBtn:
			String phone = forget_phoneEdt.getText().toString();
			// The empty check runs before the network check, so an empty number never reaches
			// IsNet.
			if (phone.length() == 0) {
				Toast.makeText(ForgetActivity.this, "请输入电话号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!is.IsNet()) {
				Toast.makeText(ForgetActivity.this, "网络漫游中", Toast.LENGTH_SHORT).show();
				return;
			}
			// Both keys include the number, so the throttle is tracked per number. Empty values
			// mean no send was recorded, or the handler cleared them after a failed send.
			String time = share.readXML(("forgettime" + phone));
			String phonestr = share.readXML(("forgetphone" + phone));
			long lastSent = 0;
			if (time.length() > 0 && phonestr.length() > 0) {
				lastSent = Long.parseLong(time);
				long elapsed = System.currentTimeMillis() - lastSent;
				// 1000 * 2 * 60 = 120000 ms. Example: last send at 1000000 and now 1060000 gives
				// elapsed 60000, which is below 120000, so a repeat for the same number is
				// refused.
				if (elapsed < 1000 * 2 * 60) {
					if (phonestr.equals(phone)) {
						Toast.makeText(ForgetActivity.this, "120秒内只能发送一次验证码", Toast.LENGTH_SHORT).show();
					} else {
						// The send steps are the same in all three branches. The send time is
						// stored before the request, so a second tap is throttled even before the
						// reply arrives.
						if (phone.length() == 11 && isMobileNO(phone)) {
							long time1 = System.currentTimeMillis();
							share.writeXML("forgettime" + phone, time1 + "");
							share.writeXML("forgetphone" + phone, phone);
							NetStrInfo info = new NetStrInfo();
							info.hand = hand;
							info.ctx = ForgetActivity.this;
							info.netFlag = 2;
							// The time1 stored just above also goes into the query. The reset
							// request later reads it back from storage.
							info.GetPramase = HttpModel.GetPramas(ForgetActivity.this) + "&passport=" + phone + "&time=" + time1;
							info.interfaceStr = HttpModel.verifyUrl;
							// arg1 1 routes the reply to the verification-code branch of hand.
							info.arg1 = 1;
							MyApplication app = ((MyApplication) getApplicationContext());
							MyApplication.pool.execute(new HttpThread(info));
						} else {
							Toast.makeText(ForgetActivity.this, "手机号输入错误", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					if (phone.length() == 11 && isMobileNO(phone)) {
						long time1 = System.currentTimeMillis();
						share.writeXML("forgettime" + phone, time1 + "");
						share.writeXML("forgetphone" + phone, phone);
						NetStrInfo info = new NetStrInfo();
						info.hand = hand;
						info.ctx = ForgetActivity.this;
						info.netFlag = 2;
						info.GetPramase = HttpModel.GetPramas(ForgetActivity.this) + "&passport=" + phone + "&time=" + time1;
						info.interfaceStr = HttpModel.verifyUrl;
						info.arg1 = 1;
						MyApplication app = ((MyApplication) getApplicationContext());
						MyApplication.pool.execute(new HttpThread(info));
					} else {
						Toast.makeText(ForgetActivity.this, "手机号输入错误", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				if (phone.length() == 11 && isMobileNO(phone)) {
					long time1 = System.currentTimeMillis();
					share.writeXML("forgettime" + phone, time1 + "");
					share.writeXML("forgetphone" + phone, phone);
					NetStrInfo info = new NetStrInfo();
					info.hand = hand;
					info.ctx = ForgetActivity.this;
					info.netFlag = 2;
					info.GetPramase = HttpModel.GetPramas(ForgetActivity.this) + "&passport=" + phone + "&time=" + time1;
					info.interfaceStr = HttpModel.verifyUrl;
					info.arg1 = 1;
					MyApplication app = ((MyApplication) getApplicationContext());
					MyApplication.pool.execute(new HttpThread(info));
				} else {
					Toast.makeText(ForgetActivity.this, "手机号输入错误", Toast.LENGTH_SHORT).show();
				}
			}

			break;
		case R.id.forget_Btn:
			// The empty checks below still apply, because flag is not cleared when a field is
			// emptied later.
			if (flag) {
				String phone1 = forget_phoneEdt.getText().toString();
				if (phone1.length() == 0 || forget_passwordEdt.getText().toString().length() == 0 || forget_verifyEdt.getText().toString().length() == 0) {
					return;
				}
				// An invalid number is dropped here without a toast, unlike in the send path.
				if (phone1.length() == 11 && isMobileNO(phone1)) {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.addAll(HttpModel.initList(this));
					param.add(new BasicNameValuePair("passport", phone1));
					param.add(new BasicNameValuePair("password", forget_passwordEdt.getText().toString()));
					param.add(new BasicNameValuePair("verify", forget_verifyEdt.getText().toString()));
					// This is the timestamp stored when the code was requested. It is empty if no
					// send is recorded for this number or the last send failed.
					param.add(new BasicNameValuePair("time", share.readXML(("forgettime" + phone1))));// time
					NetStrInfo info = new NetStrInfo();
					info.hand = hand;
					info.ctx = ForgetActivity.this;
					// Here netFlag 1 goes with PostPramase, while the code request pairs netFlag 2
					// with GetPramase.
					info.netFlag = 1;
					info.PostPramase = param;
					info.interfaceStr = HttpModel.forgetUrl;
					// arg1 2 routes the reply to the reset branch of hand.
					info.arg1 = 2;
					MyApplication app = ((MyApplication) getApplicationContext());
					MyApplication.pool.execute(new HttpThread(info));
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each reply with what 200 carries in obj a list whose first string is a status code. A null
	 * obj or any other what is ignored.
	 */
	BaseHandler hand = new BaseHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj == null) {
				return;
			}
			if (msg.what == 200) {
				if (msg.arg1 == 1) {
					List<String> list = new ArrayList<String>();
					list = (List<String>) msg.obj;
					if (list.get(0).equals("0")) {
						// execToast shows this toast five times, two seconds apart, starting two
						// seconds from now.
						execToast(Toast.makeText(ForgetActivity.this, "验证码已发送，请耐心等候", Toast.LENGTH_SHORT), 5);
					} else if (list.get(0).equals("1")) {
						Toast.makeText(ForgetActivity.this, "验证码发送失败，请重新发送", Toast.LENGTH_SHORT).show();
						// Clearing both keys lifts the 120-second throttle, so the user can ask
						// again at once.
						share.writeXML("forgettime" + forget_phoneEdt.getText().toString(), "");
						share.writeXML("forgetphone" + forget_phoneEdt.getText().toString(), "");
					}
				} else if (msg.arg1 == 2) {
					List<String> list = new ArrayList<String>();
					list = (List<String>) msg.obj;
					// Status 3 means success, so the fields are cleared and the screen closes.
					// Statuses 0, 1 and 2 each show an error toast, and any other code shows
					// nothing.
					if (list.get(0).equals("3")) {
						Toast.makeText(ForgetActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
						forget_phoneEdt.setText("");
						forget_verifyEdt.setText("");
						forget_passwordEdt.setText("");
						finish();
					} else if (list.get(0).equals("0")) {
						Toast.makeText(ForgetActivity.this, "请检查所有数据是否填写", Toast.LENGTH_SHORT).show();
					} else if (list.get(0).equals("1")) {
						Toast.makeText(ForgetActivity.this, "验证码输入错误", Toast.LENGTH_SHORT).show();
					} else if (list.get(0).equals("2")) {
						Toast.makeText(ForgetActivity.this, "该用户不存在", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				return;
			}
		}
	};

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The focused field's underline switches to add_line and goes back to lv_line when focus
		// leaves.
		if (v.getId() == R.id.forget_phoneEdt) {
			if (hasFocus) {
				forget_line1.setBackgroundResource(R.drawable.add_line);
			} else {
				forget_line1.setBackgroundResource(R.drawable.lv_line);
			}
		} else if (v.getId() == R.id.forget_verifyEdt) {
			if (hasFocus) {
				forget_line2.setBackgroundResource(R.drawable.add_line);
			} else {
				forget_line2.setBackgroundResource(R.drawable.lv_line);
			}
		} else if (v.getId() == R.id.forget_passwordEdt) {
			// Only focus on the password field re-evaluates flag and the look of the submit
			// button.
			if (hasFocus) {
				forget_line3.setBackgroundResource(R.drawable.add_line);
				if (forget_phoneEdt.getText().toString().length() > 0 && forget_verifyEdt.getText().toString().length() > 0) {
					forget_Btn.setBackgroundResource(R.drawable.pmr_btn1);
					flag = true;
				} else {
					forget_Btn.setBackgroundResource(R.drawable.add_btnimg);
					flag = false;
				}
			} else {
				forget_line3.setBackgroundResource(R.drawable.lv_line);
			}
		}
	}

	private ShareUtils share;
	private IsNetUtils is;

	/**
	 * The pattern needs 1, any digit, then nine more digits, 11 in all. For example, 13812345678
	 * matches, while the 10-digit 1381234567 does not.
	 */
	public boolean isMobileNO(String mobiles) {
		Pattern p = Pattern.compile("^((1[0-9]))\\d{9}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * Works with execToast as a countdown: it shows the toast and schedules the next call with cnt
	 * one lower, stopping once cnt is below zero.
	 */
	private void showMyToast(final Toast toast, final int cnt) {
		if (cnt < 0) {
			return;
		}
		toast.show();
		execToast(toast, cnt);
	}

	/**
	 * Each call makes a fresh Timer that cancels itself after its one 2000 ms run. Trace for cnt
	 * 5: showMyToast runs with 4, 3, 2, 1 and 0, each showing the toast, and then with -1, which
	 * stops. The toast appears five times, from 2 s to 10 s.
	 */
	private void execToast(final Toast toast, final int cnt) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				timer.cancel();
				showMyToast(toast, cnt - 1);
			}
		}, 2000);
	}


	/**
	 * Forget expects JSON with a "sucess" key, spelled that way, and closes the screen when its
	 * value is "1". Bad JSON or a missing key is logged, and nothing else happens.
	 */
	public class JavaScriptinterface {
		@JavascriptInterface
		public void Forget(String string) {
			Log.e("str", string);
			List<String> strList = new ArrayList<String>();
			try {
				JSONObject obj = new JSONObject(string);
				strList.add(obj.getString("sucess"));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (strList.size() > 0) {
				if (strList.get(0).equals("1")) {
					finish();
				}
			}
		}
	}
}
