/*
 * Loads and saves per-category notification settings: four categories, each with an "office" and
 * an "other" switch held as 0/1 ints, plus a free-text field. initList requests the current values
 * with tag 1, and the handler copies them into the int flags, the text fields and the switch
 * backgrounds. Tapping a switch only flips its local flag and drawable. The done button encodes
 * the texts and sends every flag and text in one query with tag 2, and a reply status of 0 closes
 * the screen.
 */
package activity;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.MessageInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

/**
 * 消息提醒设置
 * */
public class MessageActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout msg_backRel;
	private TextView msg_done,msg_sg_office,msg_sg_other,msg_tg_office,msg_tg_other,
	msg_goods_office,msg_goods_other,msg_learn_office,msg_learn_other;
	/**
	 * These are the defaults until the server answers: every office switch on (1), every other
	 * switch off (0). A value of 1 is drawn with msg_down and 0 with msg_up, both in the handler
	 * and in onClick.
	 */
	private int sg_office=1,sg_other=0,tg_office=1,tg_other=0,
			goods_office=1,goods_other=0,learn_office=1,learn_other=0;
	private EditText msg_sg_edt,msg_tg_edt,msg_goods_edt,msg_learn_edt;
	private ShareUtils share;
	/**
	 * The reply list replaces this list as a whole, and only its first entry is read.
	 */
	private List<MessageInfo> list = new ArrayList<MessageInfo>();

	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_message);
		msg_backRel=(RelativeLayout)f(R.id.msg_backRel);
		msg_backRel.setOnClickListener(this);
		msg_done=(TextView)f(R.id.msg_done);
		msg_done.setOnClickListener(this);
		msg_sg_office=(TextView)f(R.id.msg_sg_office);
		msg_sg_office.setOnClickListener(this);
		msg_sg_other=(TextView)f(R.id.msg_sg_other);
		msg_sg_other.setOnClickListener(this);
		msg_tg_office=(TextView)f(R.id.msg_tg_office);
		msg_tg_office.setOnClickListener(this);
		msg_tg_other=(TextView)f(R.id.msg_tg_other);
		msg_tg_other.setOnClickListener(this);
		msg_goods_office=(TextView)f(R.id.msg_goods_office);
		msg_goods_office.setOnClickListener(this);
		msg_goods_other=(TextView)f(R.id.msg_goods_other);
		msg_goods_other.setOnClickListener(this);
		msg_learn_office=(TextView)f(R.id.msg_learn_office);
		msg_learn_office.setOnClickListener(this);
		msg_learn_other=(TextView)f(R.id.msg_learn_other);
		msg_learn_other.setOnClickListener(this);
		msg_sg_edt=(EditText)f(R.id.msg_sg_edt);
		msg_tg_edt=(EditText)f(R.id.msg_tg_edt);
		msg_goods_edt=(EditText)f(R.id.msg_goods_edt);
		msg_learn_edt=(EditText)f(R.id.msg_learn_edt);

		share = new ShareUtils(this);

	}
	@Override
	protected void initList() {
		super.initList();
		NetStrInfo si = new NetStrInfo();
		// Tag 1 marks this as the load request, so the handler applies the settings reply rather
		// than the save reply.
		si.arg1 = 1;
		si.ctx = this;
		si.GetPramase = HttpModel.GetPramas(this);
		si.hand = hand;
		si.interfaceStr = HttpModel.messageUrl;
		// This screen uses netFlag 2 with GetPramase for both load and save, unlike the booking
		// screen, which passes a parameter list with netFlag 1.
		si.netFlag = 2;
		MyApplication app = (MyApplication)getApplicationContext();
		app.getPool().execute(new HttpThread(si));
	}
	BaseHandler hand = new BaseHandler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A null payload is ignored for both tags, so a call that returns nothing changes
			// neither the settings nor the screen.
			if (msg.obj == null)
				return;
			if (msg.what == 200){
				if (msg.arg1 == 1){
					list=(List<MessageInfo>) msg.obj;
					// Values are applied only when err is 0; otherwise the defaults stay, and
					// saving will send those defaults.
					if (list.get(0).err==0){
						sg_office=list.get(0).sg_office;
						sg_other=list.get(0).sg_other;
						// Server fields named tuan_* feed the tg_* flags and views.
						tg_office=list.get(0).tuan_office;
						tg_other=list.get(0).tuan_other ;
						goods_office=list.get(0).goods_office;
						goods_other=list.get(0).goods_other ;
						learn_office=list.get(0).learn_office;
						learn_other=list.get(0).learn_other;
						// An empty text from the server leaves whatever the EditText already holds
						// instead of clearing it.
						if (!list.get(0).sg_onlyReceive.equals("")){
							msg_sg_edt.setText(list.get(0).sg_onlyReceive);
						}
						if (!list.get(0).tuan_onlyReceive.equals("")){
							msg_tg_edt.setText(list.get(0).tuan_onlyReceive);
						}
						if (!list.get(0).goods_onlyReceive.equals("")){
							msg_goods_edt.setText(list.get(0).goods_onlyReceive);
						}
						if (!list.get(0).learn_onlyReceive.equals("")){
							msg_learn_edt.setText(list.get(0).learn_onlyReceive);
						}
						// Backgrounds are redrawn from the loaded flags, and any value other than
						// 1 shows as msg_up. For example, a loaded 2 is drawn as msg_up, and a
						// later tap takes the else branch and stores 0, so the first tap keeps
						// msg_up.
						if (sg_office==1){
							msg_sg_office.setBackgroundResource(R.drawable.msg_down);
						}else {
							msg_sg_office.setBackgroundResource(R.drawable.msg_up);
						}
						if (sg_other==1){
							msg_sg_other.setBackgroundResource(R.drawable.msg_down);
						}else {
							msg_sg_other.setBackgroundResource(R.drawable.msg_up);
						}
						if (tg_office==1){
							msg_tg_office.setBackgroundResource(R.drawable.msg_down);
						}else {
							msg_tg_office.setBackgroundResource(R.drawable.msg_up);
						}
						if (tg_other==1){
							msg_tg_other.setBackgroundResource(R.drawable.msg_down);
						}else {
							msg_tg_other.setBackgroundResource(R.drawable.msg_up);
						}
						if (goods_office==1){
							msg_goods_office.setBackgroundResource(R.drawable.msg_down);
						}else {
							msg_goods_office.setBackgroundResource(R.drawable.msg_up);
						}
						if (goods_other==1){
							msg_goods_other.setBackgroundResource(R.drawable.msg_down);
						}else {
							msg_goods_other.setBackgroundResource(R.drawable.msg_up);
						}
						if (learn_office==1){
							msg_learn_office.setBackgroundResource(R.drawable.msg_down);
						}else {
							msg_learn_office.setBackgroundResource(R.drawable.msg_up);
						}
						if (learn_other==1){
							msg_learn_other.setBackgroundResource(R.drawable.msg_down);
						}else {
							msg_learn_other.setBackgroundResource(R.drawable.msg_up);
						}
					}

				}else if (msg.arg1 == 2){
					List<Integer> MapLis=new ArrayList<Integer>();
					MapLis=(List<Integer>) msg.obj;
					// Status 0 closes the screen and shows the toast; any other status leaves the
					// screen open with no message.
					if (MapLis.get(0).intValue()==0){
						finish();
						Toast.makeText(MessageActivity.this,"保存成功！",Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Switch taps change only local state; nothing reaches the server until msg_done is
		// tapped.
		switch (v.getId()){
			case R.id.msg_backRel:
				finish();
				break;
			case R.id.msg_done:
				//保存
					String sg_onlyReceive=msg_sg_edt.getText().toString();
					try {
						// Encoding stops spaces, & and = in the text from splitting the query
						// string; for example "a b&c" becomes "a+b%26c". If encoding throws, the
						// raw text is sent.
						sg_onlyReceive=URLEncoder.encode(sg_onlyReceive,"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					String tuan_onlyReceive=msg_tg_edt.getText().toString();
					try {
						tuan_onlyReceive=URLEncoder.encode(tuan_onlyReceive,"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					String goods_onlyReceive=msg_goods_edt.getText().toString();
					try {
						goods_onlyReceive=URLEncoder.encode(goods_onlyReceive,"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					String learn_onlyReceive=msg_learn_edt.getText().toString();
					try {
						learn_onlyReceive=URLEncoder.encode(learn_onlyReceive,"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					NetStrInfo si = new NetStrInfo();
					si.arg1 = 2;
					si.ctx = this;
					// Every flag is sent on each save, not just the changed ones, so the server
					// receives the full state. The keys are appended with & after the GetPramas
					// string, and the tg flags go out under the tuan_* names that the load reply
					// uses.
					si.GetPramase = HttpModel.GetPramas(this)+
							"&sg_office="+sg_office+"&sg_other="+sg_other+"&tuan_office="+
							tg_office+"&tuan_other="+tg_other+"&goods_office="+goods_office+
							"&goods_other="+goods_other+"&learn_office="+learn_office+
							"&learn_other="+learn_other+"&sg_onlyReceive="+sg_onlyReceive+
							"&tuan_onlyReceive="+tuan_onlyReceive+"&goods_onlyReceive="+goods_onlyReceive+
							"&learn_onlyReceive="+learn_onlyReceive;
					si.hand = hand;
					si.interfaceStr = HttpModel.setMessageUrl;
					si.netFlag = 2;
					MyApplication app = (MyApplication)getApplicationContext();
					app.getPool().execute(new HttpThread(si));

				break;
			case R.id.msg_sg_office:
				// Each switch case flips its flag between 0 and 1 and swaps the drawable to match;
				// the same pattern repeats for all eight switches.
				if (sg_office==0){
					msg_sg_office.setBackgroundResource(R.drawable.msg_down);
					sg_office=1;
				}else {
					msg_sg_office.setBackgroundResource(R.drawable.msg_up);
					sg_office=0;
				}
				break;
			case R.id.msg_sg_other:
				if (sg_other==0){
					msg_sg_other.setBackgroundResource(R.drawable.msg_down);
					sg_other=1;
				}else {
					msg_sg_other.setBackgroundResource(R.drawable.msg_up);
					sg_other=0;
				}
				break;
			case R.id.msg_tg_office:
				if (tg_office==0){
					msg_tg_office.setBackgroundResource(R.drawable.msg_down);
					tg_office=1;
				}else {
					msg_tg_office.setBackgroundResource(R.drawable.msg_up);
					tg_office=0;
				}
				break;
			case R.id.msg_tg_other:
				if (tg_other==0){
					msg_tg_other.setBackgroundResource(R.drawable.msg_down);
					tg_other=1;
				}else {
					msg_tg_other.setBackgroundResource(R.drawable.msg_up);
					tg_other=0;
				}
				break;
			case R.id.msg_goods_office:
				if (goods_office==0){
					msg_goods_office.setBackgroundResource(R.drawable.msg_down);
					goods_office=1;
				}else {
					msg_goods_office.setBackgroundResource(R.drawable.msg_up);
					goods_office=0;
				}
				break;
			case R.id.msg_goods_other:
				if (goods_other==0){
					msg_goods_other.setBackgroundResource(R.drawable.msg_down);
					goods_other=1;
				}else {
					msg_goods_other.setBackgroundResource(R.drawable.msg_up);
					goods_other=0;
				}
				break;
			case R.id.msg_learn_office:
				if (learn_office==0){
					msg_learn_office.setBackgroundResource(R.drawable.msg_down);
					learn_office=1;
				}else {
					msg_learn_office.setBackgroundResource(R.drawable.msg_up);
					learn_office=0;
				}
				break;
			case R.id.msg_learn_other:
				if (learn_other==0){
					msg_learn_other.setBackgroundResource(R.drawable.msg_down);
					learn_other=1;
				}else {
					msg_learn_other.setBackgroundResource(R.drawable.msg_up);
					learn_other=0;
				}
				break;
		}
	}
}
