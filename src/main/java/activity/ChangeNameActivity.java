/*
 * Edits one of two names, chosen by the "flag" intent extra: with flag 1 it edits a remark for the
 * id passed in, otherwise the user's own nickname. initView reads the extras and initList fills
 * the title and text field from them. onClick builds a NetStrInfo request and runs an HttpThread
 * on the application's shared pool. The reply comes back through hand, where msg.arg1 tells the
 * nickname reply (1) from the remark reply (2).
 */
package activity;

import android.content.Intent;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import org.apache.http.message.BasicNameValuePair;

import thread.HttpThread;

import utils.ShareUtils;

/**
 * 修改昵称或备注
 *
 */
public class ChangeNameActivity extends BaseActivity implements
        View.OnClickListener {
    private Button cn_btn;
    private RelativeLayout cn_backRel;
    private EditText cn_edt;
    private TextView cn_title;
    private ShareUtils share;
    /**
     * 1 selects remark mode; any other value, including the default 0 when the extra is absent,
     * selects nickname mode.
     */
    private int flag = 0;
    private String id = "";
    private String beizhu = "";

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_cn);
        cn_backRel = (RelativeLayout) f(R.id.cn_backRel);
        cn_backRel.setOnClickListener(this);
        cn_btn = (Button) f(R.id.cn_btn);
        cn_btn.setOnClickListener(this);
        cn_edt = (EditText) f(R.id.cn_edt);
        cn_title = (TextView) f(R.id.cn_title);
        share = new ShareUtils(this);
        Intent intent = getIntent();
        flag = intent.getIntExtra("flag", 0);
        if (flag == 1) {
            beizhu = intent.getStringExtra("");
            id = intent.getStringExtra("");
        }
    }

    @Override
    protected void initList() {
        super.initList();

        // Uses the flag and beizhu values that initView read from the intent.
        if (flag == 1) {
            cn_title.setText("");
            cn_edt.setHint("");

            if (!beizhu.equals("")) {
                cn_edt.setText(beizhu);
            }
        } else {
            cn_title.setText("");
            // Prefills with the nickname stored under "name", which the handler rewrites after a
            // successful save.
            cn_edt.setText(share.readXML("name"));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cn_backRel) {
            finish();
        } else if (view.getId() == R.id.cn_btn) {
            String str = cn_edt.getText().toString();
            // In remark mode the text is URL-encoded because it is appended to a query string, so
            // "a b" is sent as "a+b". If encoding throws, the raw text is sent.
            if (flag == 1) {
                try {
                    str = URLEncoder.encode(str, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                NetStrInfo inf = new NetStrInfo();
                // arg1 2 pairs with the msg.arg1 == 2 branch in hand.
                inf.arg1 = 2;
                inf.ctx = this;
                inf.hand = hand;
                inf.GetPramase = HttpModel.GetPramas(this) + "" + id + "&name="
                        + str;
                inf.interfaceStr = HttpModel.beiZhuSetUrl;
                // netFlag 2 goes with the GetPramase query string, just as netFlag 1 below goes
                // with PostPramase.
                inf.netFlag = 2;
                MyApplication app = (MyApplication) getApplicationContext();
                HttpThread thread = new HttpThread(inf);
                app.pool.execute(thread);

            } else {
                String nick = cn_edt.getText().toString();
                // Only nickname mode rejects empty input here; remark mode sends whatever was
                // typed.
                if (nick.length() > 0) {
                    List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();

                    // The shared parameters from HttpModel.initList go first, and userNickName is
                    // appended after them.
                    valuePairs.addAll(HttpModel.initList(this));
                    valuePairs.add(new BasicNameValuePair("userNickName", nick));

                    NetStrInfo inf = new NetStrInfo();
                    inf.arg1 = 1;
                    inf.ctx = this;
                    inf.hand = hand;
                    inf.interfaceStr = HttpModel.nickUrl;
                    inf.netFlag = 1;
                    inf.PostPramase = valuePairs;
                    MyApplication app = (MyApplication) getApplicationContext();
                    HttpThread thread = new HttpThread(inf);
                    app.pool.execute(thread);
                } else {
                    Toast.makeText(this, "\u6635\u79f0\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Acts only on what == 200. msg.obj is cast to a list of strings whose first element
            // is the status code.
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    List<String> list = new ArrayList<String>();
                    list = (List<String>) msg.obj;
                    String str = list.get(0);
                    // The nickname reply counts "1" as success and saves the typed text under
                    // "name", so the next open prefills the new value. Any other value leaves the
                    // screen open with no message.
                    if (str.equals("1")) {
                        share.writeXML("name", cn_edt.getText().toString());
                        finish();
                        Toast.makeText(ChangeNameActivity.this, "", Toast.LENGTH_SHORT)
                                .show();
                    }

                } else if (msg.arg1 == 2) {
                    List<String> list = new ArrayList<String>();
                    list = (List<String>) msg.obj;
                    String str = list.get(0);
                    // The remark reply counts "0" as success, unlike the nickname reply. Any other
                    // value shows a toast and keeps the screen open.
                    if (str.equals("0")) {
                        finish();
                        Toast.makeText(ChangeNameActivity.this, "", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(ChangeNameActivity.this, "", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        }
    };
}
