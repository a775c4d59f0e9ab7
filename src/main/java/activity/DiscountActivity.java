/*
 * Edits three discount values, sent as V4, V5 and V6, against a high and a low bound fetched from
 * the server. initList gives each field a warning watcher and then posts a load request to the
 * application's pool; the reply comes back through hand, which fills the fields and the bounds.
 * The done button parses all three fields, checks each lies strictly between low and high, and
 * posts a save request whose result also comes back through hand, closing the screen on success.
 * The watchers, the handler and onClick share the list, high and low fields, so any check made
 * before the load reply arrives uses zero bounds.
 */
package activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.DisInfo;
import bean.NetStrInfo;

import com.example.xyh.R;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

import utils.ShareUtils;

/**
 * 折扣
 */
public class DiscountActivity extends BaseActivity implements View.OnClickListener {
    private ShareUtils share;
    private RelativeLayout dis_backRel;//返回键
    private TextView dis_done;//保存键
    private EditText dis_edt1,dis_edt2,dis_edt3;
    /**
     * Reply of the load request, with the values and bounds in element 0. It stays empty until the
     * reply arrives, which is how the watchers skip their checks before then.
     */
    private List<DisInfo> list = new ArrayList<>();
    /**
     * V4 to V6 hold the raw field text last read by onClick; that text, not the parsed floats,
     * goes into the save query.
     */
    private String V4 = "";
    private String V5 = "";
    private String V6 = "";
    /**
     * Copied from the reply only when its err is 0. Until then both are 0, so onClick refuses
     * every value: for example 5 fails the test 5 < 0.
     */
    private double high = 0;
    private double low = 0;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_dis);
        dis_backRel = (RelativeLayout) f(R.id.dis_backRel);
        dis_backRel.setOnClickListener(this);
        dis_done = (TextView) f(R.id.dis_done);
        dis_done.setOnClickListener(this);
        dis_edt1 = (EditText) f(R.id.dis_edt1);
        dis_edt2 = (EditText) f(R.id.dis_edt2);
        dis_edt3 = (EditText) f(R.id.dis_edt3);

        share = new ShareUtils(this);
    }

    @Override
    protected void initList() {
        super.initList();
        // Warns without blocking or changing the text. An empty field returns early, and text that
        // does not parse yet, such as ".", becomes NaN, which shows no toast.
        dis_edt1.addTextChangedListener(new TextWatcher() {
            String str = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")){
                    return;
                }
                if (list.size() > 0){
                    Log.e("",""+list.size());
                    Log.e("","s"+s.toString());
                    // Strictly greater: with high 9, typing 9 shows nothing and 9.5 warns, while
                    // onClick refuses both.
                    if (number(s) > list.get(0).high){
                        Toast.makeText(DiscountActivity.this, "让利比例不能超过"+list.get(0).high+"折！", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
        // Same check as the first field, applied to the second.
        dis_edt2.addTextChangedListener(new TextWatcher() {
            String str = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")){
                    return;
                }
                if (list.size() > 0){
                    Log.e("",""+list.size());
                    if (number(s) > list.get(0).high){
                        Toast.makeText(DiscountActivity.this, "让利比例不能超过"+list.get(0).high+"折！", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
        // Only this field also checks the lower bound, comparing against the low field copied from
        // the reply.
        dis_edt3.addTextChangedListener(new TextWatcher() {
            String str = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")){
                    return;
                }
                if (list.size() > 0){
                    double value = number(s);
                    if (value > list.get(0).high){
                        Toast.makeText(DiscountActivity.this, "让利比例不能超过"+list.get(0).high+"折！", Toast.LENGTH_SHORT).show();
                    }
                    if (value < low){
                        Toast.makeText(DiscountActivity.this, "让利比例不能低过"+list.get(0).low+"折！", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });

        // Load request: arg1 1 tags the reply so hand takes the branch that fills the fields, and
        // the job is handed to the application's pool.
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this);
        info.hand = hand;
        info.interfaceStr = HttpModel.disUrl;
        info.netFlag = 2;
        MyApplication app = (MyApplication) getApplicationContext();
        app.pool.execute(new HttpThread(info));
    }

    /**
     * The field's number, or NaN while the text is none yet (such as "." or "-"); NaN passes
     * neither bound check.
     */
    private static float number(CharSequence s) {
        try {
            return Float.parseFloat(s.toString());
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }

    /**
     * Only what 200 is acted on, and arg1 tells a load reply (1) from a save reply (2).
     */
    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    if (msg.arg1 == 1) {//获取折扣信息
                        // The list is stored before the setText calls, so the watchers fired by
                        // each setText already see it and check the loaded values against high.
                        // Element 0 is read without a size check, so the reply must hold at least
                        // one entry.
                        list = (List<DisInfo>) msg.obj;
                        if (list.get(0).err == 0){
                            dis_edt1.setText(list.get(0).V4);
                            dis_edt2.setText(list.get(0).V5);
                            dis_edt3.setText(list.get(0).V6);
                            high = list.get(0).high;
                            low = list.get(0).low;
                        }
                    } else if (msg.arg1 == 2) {//保存信息
                        // This local list shadows the field, so a save reply leaves the loaded
                        // values untouched; its first string is the server's result code.
                        List<String> list = new ArrayList<>();
                        list = (List<String>) msg.obj;
                        // Code 0 closes the screen, code 3 means a value above high, and any other
                        // code shows the integer-range hint.
                        if (list.get(0).equals("0")) {
                            finish();
                            Toast.makeText(DiscountActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        } else if (list.get(0).equals("3")){
                            Toast.makeText(DiscountActivity.this, "让利比例不能超过"+high+"折！", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(DiscountActivity.this, "请输入0~100的整数", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dis_backRel){
            finish();
        }else {
            // All three fields must parse. An empty or non-numeric field aborts with the range
            // hint before any request is sent.
            V4 = dis_edt1.getText().toString();
            V5 = dis_edt2.getText().toString();
            V6 = dis_edt3.getText().toString();
            float value4;
            float value5;
            float value6;
            try {
                value4 = Float.parseFloat(V4);
                value5 = Float.parseFloat(V5);
                value6 = Float.parseFloat(V6);
            } catch (NumberFormatException e) {
                // 输入为空或不是数字
                Toast.makeText(this, "请输入大于"+low+"小于"+high+"的数值", Toast.LENGTH_SHORT).show();
                return;
            }
            // Both bounds are exclusive: with low 0 and high 10, the values 0 and 10 are refused,
            // while 0.5 and 9.9 pass.
            if (value4>low&&value4<high&&value5>low&&value5<high&&value6>low&&value6<high){
                NetStrInfo info = new NetStrInfo();
                info.arg1 = 2;
                info.ctx = this;
                // The raw field text is appended as it is to the query, and arg1 2 routes the
                // reply to the save branch.
                info.GetPramase = HttpModel.GetPramas(this) + "&V4=" + V4+"&V5="+V5+"&V6="+V6;
                info.hand = hand;
                info.interfaceStr = HttpModel.setDisUrl;
                info.netFlag = 2;
                MyApplication app = (MyApplication) getApplicationContext();
                app.pool.execute(new HttpThread(info));
            }else {
                Toast.makeText(this, "请输入大于"+low+"小于"+high+"的数值", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
