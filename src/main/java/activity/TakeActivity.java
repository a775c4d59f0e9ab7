/*
 * Runs a withdrawal screen that converts whole units typed by the user into coins, at 10000 coins
 * per unit. initList asks for the current state (arg1 2), and the handler then shows one of three
 * panels: the request form, the not-enough-coins panel or the already-applied panel. The text
 * watcher keeps amount and amountText current, and the payment buttons set style. The submit
 * button checks these against total before posting a request (arg1 1). A reply of "1" to that
 * request switches to the already-applied panel.
 */
package activity;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import model.HttpModel;

import org.apache.http.message.BasicNameValuePair;

import thread.HttpThread;

import utils.ShareUtils;

import view.ToastCommom;

public class TakeActivity extends BaseActivity implements View.OnClickListener{
	private ShareUtils share;
	private TextView take_name,take_total,take_can,take_num;
	private EditText take_edt,take_msg1,take_msg2;
	private RelativeLayout take_backRel;
	private Button take_btn,take_done_chat;

	private RelativeLayout take_Lin;
	private LinearLayout take_noTakeLin,take_done_Lin;

	private TextView take_no_name,take_no_total,take_done_name;
	private RelativeLayout take_wxRel,take_zfbRel,take_ylRel;
	private ImageView take_wx_zz,take_zfb_zz,take_yl_zz;
	private TextView take_djhb,take_no_djhb,take_done_djhb;

	private ToastCommom to;
	/**
	 * Kept current by the text watcher and reset to 0 when the field is emptied.
	 */
	private int amount = 0;//输入的提现额
	/**
	 * Holds the last non-empty text and is not cleared when the field empties; onClick uses it
	 * only for the null and pattern checks.
	 */
	private String amountText=null;//输入的提现额
	/**
	 * Filled from the state reply and used as the upper bound for a request.
	 */
	private int total = 0;//惠币总额
	private int djhb = 0;//冻结惠币
	/**
	 * 0 means no method has been picked yet, which blocks submission.
	 */
	private int style = 0;//收款方式 1--微信  2--支付宝  3--银联
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_take);

		to = ToastCommom.createToastConfig();
		share=new ShareUtils(TakeActivity.this);
		take_backRel=(RelativeLayout) f(R.id.take_backRel);
		take_backRel.setOnClickListener(this);
		take_name=(TextView) f(R.id.take_name);
		take_total=(TextView) f(R.id.take_total);
		take_can=(TextView) f(R.id.take_can);
		take_edt=(EditText) f(R.id.take_edt);
		take_msg1=(EditText) f(R.id.take_msg1);//姓名
		take_msg2=(EditText) f(R.id.take_msg2);//账号
		take_num=(TextView) f(R.id.take_num);
		take_btn=(Button) f(R.id.take_btn);
		take_btn.setOnClickListener(this);
		take_done_chat=(Button) f(R.id.take_done_chat);
		take_done_chat.setOnClickListener(this);

		take_Lin=(RelativeLayout) f(R.id.take_Lin);
		take_noTakeLin=(LinearLayout) f(R.id.take_noTakeLin);
		take_done_Lin=(LinearLayout) f(R.id.take_done_Lin);
		take_no_name=(TextView) f(R.id.take_no_name);
		take_no_total=(TextView) f(R.id.take_no_total);
		take_done_name=(TextView) f(R.id.take_done_name);
		take_djhb= (TextView) f(R.id.take_djhb);
		take_no_djhb=(TextView) f(R.id.take_no_djhb);
		take_done_djhb=(TextView) f(R.id.take_done_djhb);

		take_wxRel=(RelativeLayout) f(R.id.take_wxRel);
		take_wxRel.setOnClickListener(this);
		take_zfbRel=(RelativeLayout) f(R.id.take_zfbRel);
		take_zfbRel.setOnClickListener(this);
		take_ylRel=(RelativeLayout) f(R.id.take_ylRel);
		take_ylRel.setOnClickListener(this);
		take_wx_zz=(ImageView) f(R.id.take_wx_zz);
		take_zfb_zz=(ImageView) f(R.id.take_zfb_zz);
		take_yl_zz=(ImageView) f(R.id.take_yl_zz);

		take_edt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals("")) {
					// Integer.valueOf throws on text that is not a plain int, for example a lone
					// "-" or a value beyond the int range.
					amount = Integer.valueOf(s.toString());
					amountText=s.toString().toString();
				} else {
					amount=0;
				}


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// From 9 characters on, the field is disabled. Below that, the preview multiplies
				// as a long, so for example 3 shows "30000消费币".
				if(amountText.length()>=9){
					take_edt.setEnabled(false);
					take_edt.setClickable(false);
				}else{
					take_edt.setEnabled(true);
					take_edt.setClickable(true);
					take_num.setText(amount*10000L + "消费币");
				}

			}
		});
	}
	@Override
	protected void initList() {
		super.initList();
		NetStrInfo info=new NetStrInfo();
		// arg1 2 marks the state request, which the handler's second branch reads.
		info.arg1=2;
		info.ctx=TakeActivity.this;
		info.GetPramase=HttpModel.GetPramas(TakeActivity.this);
		info.hand=hand;
		info.interfaceStr=HttpModel.takeStateUrl;
		info.netFlag=2;
		MyApplication.pool.execute(new HttpThread(info));
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.take_backRel){
			finish();
		}else if(v.getId()==R.id.take_btn){
			// Returns silently until something has been typed at least once.
			if(amountText==null){
				return;
			}
			// isInteger also accepts a leading sign, so "-5" passes here; it then gives -50000,
			// fails num>0 and shows the over-limit toast.
			if (!isInteger(amountText)) {// 输入格式错误
				to.ToastShow(TakeActivity.this, null);
				return;
			}
			String msg1=take_msg1.getText().toString();
			String msg2=take_msg2.getText().toString();

			// An empty field or exactly "0" does nothing and shows no toast. "00" parses to 0 and
			// reaches the over-limit toast.
			if(take_edt.getText().toString().length() > 0){
				if(!take_edt.getText().toString().equals("0")){
					if(take_msg1.getText().toString().length()>0&&take_msg2.getText().toString().length()>0){
						if(style!=0){
							// Converts units to coins, for example 2 becomes 20000, which must be
							// above 0 and not exceed total.
							long num=Long.parseLong(take_edt.getText().toString())*10000L;
							// With total 35000, typing 3 gives 30000 and is sent, while 4 gives
							// 40000 and is refused.
							if(num>0&&num<=total){//提现金额不超过总惠币时才可以提交申请
								List<BasicNameValuePair>list=new ArrayList<BasicNameValuePair>();
								list.addAll(HttpModel.initList(TakeActivity.this));
								// The base parameters come from HttpModel.initList, and the four
								// fields are added after them: the coin amount, the account
								// (msg2), the payee name (msg1) and the style code.
								list.add(new BasicNameValuePair("huibi",""+num));
								list.add(new BasicNameValuePair("message",msg2));
								list.add(new BasicNameValuePair("name",msg1));
								list.add(new BasicNameValuePair("style",""+style));
								Log.e("userId", share.readXML("userId"));
								Log.e("huibi", ""+num);
								NetStrInfo info=new NetStrInfo();
								info.arg1=1;
								info.ctx=TakeActivity.this;
								info.hand=hand;
								info.interfaceStr=HttpModel.takeUrl;
								// netFlag 1 goes with PostPramase here, while the requests in
								// initList use netFlag 2 with GetPramase.
								info.netFlag=1;
								info.PostPramase=list;
								MyApplication.pool.execute(new HttpThread(info));
							}else{
								Toast.makeText(TakeActivity.this, "不能超过最大提现值", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(TakeActivity.this, "请选择收款方式", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(TakeActivity.this, "请填写收款人姓名和收款账户信息", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}else if(v.getId()==R.id.take_done_chat){
			Intent it=new Intent(TakeActivity.this, KeFuQuestionActivity.class);
			// oldVip above 10 sends "4" as laiYuan, otherwise "2"; the stored value must parse as
			// an int.
			if(Integer.parseInt(share.readXML("oldVip"))>10){
				it.putExtra("laiYuan", "4");
			}else{
				it.putExtra("laiYuan", "2");
			}
			startActivity(it);
		}else if(v.getId()==R.id.take_wxRel){
			// Each payment button hides its own overlay and shows the other two, so the single
			// hidden overlay marks the current style.
			style=1;
			take_wx_zz.setVisibility(View.GONE);
			take_zfb_zz.setVisibility(View.VISIBLE);
			take_yl_zz.setVisibility(View.VISIBLE);
		}else if(v.getId()==R.id.take_zfbRel){
			style=2;
			take_wx_zz.setVisibility(View.VISIBLE);
			take_zfb_zz.setVisibility(View.GONE);
			take_yl_zz.setVisibility(View.VISIBLE);
		}else if(v.getId()==R.id.take_ylRel){
			style=3;
			take_wx_zz.setVisibility(View.VISIBLE);
			take_zfb_zz.setVisibility(View.VISIBLE);
			take_yl_zz.setVisibility(View.GONE);
		}
	}
	BaseHandler hand=new BaseHandler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==200){
				if(msg.arg1==1){
					List<String>list=new ArrayList<String>();
					list=(List<String>) msg.obj;
					// The first element "1" means the withdrawal was accepted, so the form is
					// swapped for the already-applied panel.
					if(list.get(0).equals("1")){
						take_Lin.setVisibility(View.GONE);
						take_done_Lin.setVisibility(View.VISIBLE);
						take_done_name.setText(share.readXML("name"));
					}else{
						Toast.makeText(TakeActivity.this, "提现失败，请再试一次", Toast.LENGTH_SHORT).show();
					}
				}else if(msg.arg1==2){
					List<String>list=new ArrayList<String>();
					list=(List<String>) msg.obj;
					// The reply is read by position: element 0 is the coin total, element 1 is the
					// applied flag and element 2 is the frozen amount. A flag other than "0" or
					// "1" leaves the panels unchanged.
					if(list.get(1).equals("0")){//是否申请过
						total=Integer.parseInt(list.get(0));
						djhb=Integer.parseInt(list.get(2));
						// The frozen-coin line is shown on all three panels, or hidden on all
						// three, so whichever panel is visible stays consistent.
						if(djhb > 0){
							//如果存在冻结消费币，分别显示
							take_djhb.setVisibility(View.VISIBLE);
							take_no_djhb.setVisibility(View.VISIBLE);
							take_done_djhb.setVisibility(View.VISIBLE);
							take_djhb.setText("冻结消费币：" + djhb);
							take_no_djhb.setText("冻结消费币：" + djhb);
							take_done_djhb.setText("冻结消费币：" + djhb);
						}else{
							//如果不存在冻结消费币
							take_djhb.setVisibility(View.GONE);
							take_no_djhb.setVisibility(View.GONE);
							take_done_djhb.setVisibility(View.GONE);
						}

						// 10000 coins is one unit, the smallest amount that can be requested.
						if(total>=10000){//当前惠币达到10000以上，可申请
							take_Lin.setVisibility(View.VISIBLE);
							take_noTakeLin.setVisibility(View.GONE);
							take_done_Lin.setVisibility(View.GONE);
							take_name.setText(share.readXML("name"));
							take_total.setText(""+total);
							if(total/10000>0){
								// The shown limit is the whole units followed by "00", so a total
								// of 35000 gives 3 and displays "300".
								take_can.setText((total/10000) + "00");	
							}else{
								take_can.setText("0");
							}
						}else{//当前惠币小于10000，不可申请
							take_Lin.setVisibility(View.GONE);
							take_noTakeLin.setVisibility(View.VISIBLE);
							take_done_Lin.setVisibility(View.GONE);
							take_no_name.setText(share.readXML("name"));
							take_no_total.setText(""+total);

						}
					}else if(list.get(1).equals("1")){//申请过
						take_Lin.setVisibility(View.GONE);
						take_noTakeLin.setVisibility(View.GONE);
						take_done_Lin.setVisibility(View.VISIBLE);
						take_done_name.setText(share.readXML("name"));

						//如果存在冻结消费币，分别显示
						djhb=Integer.parseInt(list.get(2));
						if(djhb > 0){
							take_done_djhb.setVisibility(View.VISIBLE);
							take_done_djhb.setText("冻结消费币：" + djhb);
						}else{
							//如果不存在冻结消费币
							take_done_djhb.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	};
	//判断是否为整数
    public static boolean isInteger(String str) {
       // Matches an optional sign followed by zero or more digits, so "", "+" and "-" also match.
       Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");  
       return pattern.matcher(str).matches();  
    }
}
