/*
 * Collects a feedback text and a contact and posts them, with HttpModel's common parameters, to
 * the question endpoint on MyApplication's pool. The reply comes back through hand. A first string
 * of "0" shows a success toast and closes the screen; anything else shows a failure toast and
 * keeps the input.
 */
package activity;

import android.annotation.SuppressLint;
import android.os.Message;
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

import org.apache.http.message.BasicNameValuePair;

import thread.HttpThread;

import utils.ShareUtils;

/**
 *
 * @Title: QuesEdtActivity.java
 * @Description: 问题反馈 编辑
 */
public class QuesEdtActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout qe_backRel; // 返回
    private EditText qe_valueEdt; // 反馈内容
    private EditText qe_chatEdt; // 联系方式
    private Button qe_btn; // 提交按钮

    private ShareUtils share;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_qe);

        qe_backRel = (RelativeLayout) f(R.id.qe_backRel);
        qe_backRel.setOnClickListener(this);

        qe_valueEdt = (EditText) f(R.id.qe_valueEdt);
        qe_chatEdt = (EditText) f(R.id.qe_chatEdt);

        qe_btn = (Button) f(R.id.qe_btn);
        qe_btn.setOnClickListener(this);

        share = new ShareUtils(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qe_backRel) {// 返回
            finish();
        } else if (v.getId() == R.id.qe_btn) { // 提交按钮

            // Both fields must be non-empty or the tap is ignored without a message;
            // whitespace-only text counts as non-empty.
            if (qe_valueEdt.getText().toString().length() > 0
                    && qe_chatEdt.getText().toString().length() > 0) {
                List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
                // Common parameters go first, then userTel from the contact field and userQuestion
                // from the feedback field.
                list.addAll(HttpModel.initList(this));
                list.add(new BasicNameValuePair("userTel", qe_chatEdt
                        .getText().toString()));
                list.add(new BasicNameValuePair("userQuestion", qe_valueEdt
                        .getText().toString()));

                NetStrInfo mInfo = new NetStrInfo();
                mInfo.arg1 = 1;
                mInfo.ctx = this;
                mInfo.hand = hand;
                mInfo.interfaceStr = HttpModel.questionUrl;
                // netFlag 1 is paired with PostPramase, unlike the GetPramase query sent with
                // netFlag 2 on the detail page.
                mInfo.netFlag = 1;
                mInfo.PostPramase = list;
                // The request runs off the UI thread, and its reply arrives through hand.
                MyApplication application = (MyApplication) getApplicationContext();
                application.pool.execute(new HttpThread(mInfo));
            }
        }
    }

    @SuppressLint("HandlerLeak")
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only what 200 with arg1 1, the tag set on the request, is handled, and only the
            // reply's first string is checked.
            if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    // The new ArrayList is replaced at once by msg.obj.
                    List<String> list = new ArrayList<String>();
                    list = (List<String>) msg.obj;
                    if (list.get(0).equals("0")) {//0成功 1失败
                        Toast.makeText(QuesEdtActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(QuesEdtActivity.this, "提交失败 ，请重试", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        }
    };
}
