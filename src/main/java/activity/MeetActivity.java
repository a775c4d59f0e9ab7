/*
 * Collects a booking (name, phone, time, optional note) for the item whose id arrives in the
 * launching intent, and submits it on the shared pool. The button handler checks the fields,
 * builds the parameter list on top of HttpModel.initList and hands it to HttpThread with tag 1.
 * The reply comes back through the hand field, where a first element of "0" closes the screen.
 */
package activity;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import thread.HttpThread;

import utils.ShareUtils;

public class MeetActivity extends BaseActivity{
	private EditText meet_name,meet_phone,meet_time,meet_note;
	private Button meet_btn;
	private RelativeLayout meet_backRel;
	private ShareUtils share;
	private  int id=0;
	@Override
	protected void initView() {
		create(R.layout.activity_meet);
		share = new ShareUtils(this);
		// A missing "id" extra yields 0, which the submit check treats like an empty field, so no
		// request is sent without an id.
		id= getIntent().getIntExtra("id",0);
		meet_name=(EditText)f(R.id.meet_name);
		meet_phone=(EditText)f(R.id.meet_phone);
		meet_time=(EditText)f(R.id.meet_time);
		meet_note=(EditText)f(R.id.meet_note);
		meet_backRel=(RelativeLayout)f(R.id.meet_backRel);
		meet_backRel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		meet_btn=(Button)f(R.id.meet_btn);
		meet_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only name, phone and time must be non-empty; the note may be blank and is then
				// sent as an empty value.
				if(meet_name.getText().toString().equals("")||
						meet_phone.getText().toString().equals("")||
						meet_time.getText().toString().equals("")||
						id==0){
					Toast.makeText(MeetActivity.this,"请填写完整信息",Toast.LENGTH_SHORT).show();
				}else{
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					list.addAll(HttpModel.initList(MeetActivity.this));
					list.add(new BasicNameValuePair("id",id+""));
					Log.e("","id"+id);
					list.add(new BasicNameValuePair("name",meet_name.getText().toString()));
					Log.e("","meet_name"+meet_name.getText().toString());
					list.add(new BasicNameValuePair("phone",meet_phone.getText().toString()));
					Log.e("","meet_phone"+meet_phone.getText().toString());
					list.add(new BasicNameValuePair("time",meet_time.getText().toString()));
					Log.e("","meet_time"+meet_time.getText().toString());
					list.add(new BasicNameValuePair("note",meet_note.getText().toString()));
					Log.e("","meet_note"+meet_note.getText().toString());

					NetStrInfo si = new NetStrInfo();
					// arg1 1 is echoed back in the reply message, so handleMessage reacts only to
					// this request's result.
					si.arg1 = 1;
					si.ctx = MeetActivity.this;
					// hand is set by a field initializer, so it already exists when initView runs
					// and the thread has a handler to post to.
					si.hand = hand;
					si.interfaceStr = HttpModel.meetUrl;
					si.netFlag = 1;
					si.PostPramase = list;
					MyApplication app = (MyApplication)getApplicationContext();
					app.getPool().execute(new HttpThread(si));

				}
			}
		});
	}


	BaseHandler hand = new BaseHandler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200) {
				if (msg.arg1 == 1){
					List<String> Mallist=new ArrayList<String>();
					// The reply is a list of strings whose first entry is the status: "0" shows
					// the success toast and finishes, any other value shows the failure toast and
					// keeps the form open.
					Mallist = (List<String>) msg.obj;
					String err=Mallist.get(0);
					if (err.equals("0")){
						Toast.makeText(MeetActivity.this,"预约成功", Toast.LENGTH_SHORT).show();
						finish();
					}else {
						Toast.makeText(MeetActivity.this,"预约失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	};
}
