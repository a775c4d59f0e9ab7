/*
 * Fetches SMS records once, in initList, from HttpModel.smsUrl through HttpThread. hand then shows
 * them in sms_lv, or shows the empty layout sms_rel when the response's err is not "0". Only what
 * 200 with arg1 1 is handled; other messages go only to BaseHandler.
 */
package activity;

import adapter.SmsAdapter;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.SmsInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

public class SmsActivity extends BaseActivity {
    private List<SmsInfo> list = new ArrayList<>();
    private SmsAdapter adapter;
    private ListView sms_lv;
    private RelativeLayout sms_backRel;
    private RelativeLayout sms_rel;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_sms);

        sms_backRel = (RelativeLayout) f(R.id.sms_backRel);
        sms_backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sms_rel = (RelativeLayout) f(R.id.sms_rel);

        sms_lv = (ListView) f(R.id.sms_lv);
    }

    @Override
    protected void initList() {
        super.initList();
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this);
        info.hand = hand;
        info.interfaceStr = HttpModel.smsUrl;
        info.netFlag = 2;
        ((MyApplication) getApplicationContext()).pool.execute(new HttpThread(info));
    }

    BaseHandler hand = new BaseHandler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                switch (msg.arg1) {
                    case 1:
                        // Only the first element is read; it carries the err string and the record
                        // list.
                        list = (List<SmsInfo>) msg.obj;
                        if (list.get(0).err.equals("0")) {
                            sms_lv.setVisibility(View.VISIBLE);
                            sms_rel.setVisibility(View.GONE);
                            // The adapter is created only on success, so a failed fetch leaves the
                            // list without an adapter.
                            adapter = new SmsAdapter(list.get(0).list, SmsActivity.this);
                            sms_lv.setAdapter(adapter);
                        } else {
                            sms_lv.setVisibility(View.GONE);
                            sms_rel.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        }
    };
}
