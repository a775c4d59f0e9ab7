/*
 * Asks the user for a yes or no on the order passed in the orderId extra, then moves on to
 * PermissionActivity. Yes sends orderId with from=1 to the server and leaves only after a reply of
 * "0". No leaves at once without sending a request. The back key is swallowed, so the two buttons
 * are the only way off this screen.
 */
package activity;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

public class PeiHuoNoticeActivity extends BaseActivity{

    private Button phn_yesBtn;
    private Button phn_noBtn;
    private String orderId = "";

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_phn);
        // A missing extra gives null, which string concatenation sends as the text null.
        orderId = getIntent().getStringExtra("orderId");
        phn_yesBtn = (Button) f(R.id.phn_yesBtn);
        phn_yesBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NetStrInfo info = new NetStrInfo();
                info.arg1 = 1;
                info.ctx = PeiHuoNoticeActivity.this;
                info.GetPramase = HttpModel.GetPramas(PeiHuoNoticeActivity.this) + "&orderId=" + orderId + "&from=1";
                info.hand = hand;
                info.interfaceStr = HttpModel.peiHuoTongZhiUrl;
                info.netFlag = 2;
                // The screen stays open until the handler gets the reply, and a failure keeps it
                // open for another try.
                MyApplication.pool.execute(new HttpThread(info));
            }
        });

        phn_noBtn = (Button) f(R.id.phn_noBtn);
        phn_noBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This opens the same next screen as a successful reply, without contacting the
                // server.
                Intent intent = new Intent(PeiHuoNoticeActivity.this,PermissionActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    BaseHandler hand = new BaseHandler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                List<String> list = new ArrayList<String>();
                if (msg.arg1 == 1) {
                    list = (List<String>) msg.obj;
                    // "0" means success; any other first element is shown to the user as an error
                    // code.
                    if (list.get(0).equals("0")) {
                        Toast.makeText(PeiHuoNoticeActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(PeiHuoNoticeActivity.this,PermissionActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        Toast.makeText(PeiHuoNoticeActivity.this, "操作错误，错误代码："+list.get(0), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so super never sees it and the activity is
        // not closed; all other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
