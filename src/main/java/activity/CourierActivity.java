/*
 * Courier request screen: on start it fetches the saved sender name and phone from
 * HttpModel.age_InfoData and fills the form, and on submit sends both fields to
 * HttpModel.ageExInfoSet. Both requests go through HttpHelper with this activity as listener, and
 * Success routes each reply by its request code. Replies may arrive wrapped in parentheses, which
 * are stripped before Gson parses them. The address label mirrors the name field behind a fixed
 * prefix.
 */
package activity;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import bean.ErrorEntity;
import bean.KuaiDiEntity;

import com.example.xyh.R;
import com.google.gson.Gson;

import contract.IContract;

import model.HttpModel;

import net.HttpHelper;

import newbeas.BaseActivity;
import newbeas.BasePersenter;

/**
 * 快递页面
 */

public class CourierActivity<M extends IContract.Model, V extends IContract.View,
        P extends BasePersenter> extends newbeas.BaseActivity<M, V, P> implements View.OnClickListener, HttpHelper.HttpListener {

    private EditText mEditShouAddress;
    private TextView mTxtAddress;
    private EditText mEditFaJianTel;
    /**
     * Request codes that tag the two calls so Success can tell their replies apart; they only need
     * to differ.
     */
    private static final int GET_CONTENT = 273 + 18;
    private static final int GET_UP = 273 + 19;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kuaidi;
    }

    @Override
    public void initData() {
        super.initData();
        // Views are looked up before the request so Success can fill them when the reply arrives.
        initView();
        HttpHelper.getInstents(this).getNotPare(GET_CONTENT, HttpModel.age_InfoData,true).result(this);
    }

    private void initView() {
        mEditShouAddress = (EditText) getView(R.id.et_shoujian);
        // mTxtAddress is assigned further down; the watcher fires only on later edits, by which
        // time it is set.
        mEditShouAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text leaves just the prefix; otherwise the typed text follows it.
                if (s.length() > 0)
                    mTxtAddress.setText("发货地址：北京市 海淀区 " + s.toString());
                else
                    mTxtAddress.setText("发货地址：北京市 海淀区 ");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditFaJianTel = (EditText) getView(R.id.ed_fajian);
        mTxtAddress = (TextView) getView(R.id.txt_address);
        setClick(this, R.id.mge_btn, R.id.mge_backRel);
    }


    /**
     * No model, view or presenter is made; all three factories return null.
     */
    @Override
    public M createModel() {
        return null;
    }

    @Override
    public V createView() {
        return null;
    }

    @Override
    public P createPersenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mge_backRel:
                finish();
                break;
            case R.id.mge_btn:
                // Both fields must be non-blank after trimming. The trimmed text is encoded into
                // the query string.
                if (!mEditFaJianTel.getText().toString().trim().isEmpty() && !mEditShouAddress.getText().toString().trim().isEmpty())
                    HttpHelper.getInstents(this).get(GET_UP, HttpModel.ageExInfoSet + "?tel=" + Uri.encode(mEditFaJianTel.getText().toString().trim()) + "&name=" + Uri.encode(mEditShouAddress.getText().toString().trim()),true).result(this);
                else
                    toase("请输入完整信息", Toast.LENGTH_LONG);
                break;
        }

    }

    @Override
    public void Success(String data, int type) {
        switch (type) {
            case GET_CONTENT:
                // A reply wrapped in "(" and ")" has its first and last characters dropped. For
                // example, ({"err":"0"}) becomes {"err":"0"}.
                if (data.startsWith("(") && data.endsWith(")")) {
                    data = data.substring(1, data.length() - 1);
                    KuaiDiEntity mEntity = new Gson().fromJson(data, KuaiDiEntity.class);
                    // An err of "0" fills both fields and the label; setting the name on
                    // mEditShouAddress also fires the watcher, which writes the same label text.
                    if (mEntity.getErr().equals("0")) {
                        mEditShouAddress.setText(mEntity.getName());
                        mTxtAddress.setText("发货地址：北京市 海淀区 " + mEntity.getName());
                        mEditFaJianTel.setText(mEntity.getTel());
                    } else
                        toase("错误", Toast.LENGTH_LONG);
                } else {
                    KuaiDiEntity mEntity = new Gson().fromJson(data, KuaiDiEntity.class);
                    if (mEntity.getErr().equals("0")) {
                        mEditShouAddress.setText(mEntity.getName());
                        // Like the wrapped branch, this one shows the name with the address
                        // prefix.
                        mTxtAddress.setText("发货地址：北京市 海淀区 " + mEntity.getName());
                        mEditFaJianTel.setText(mEntity.getTel());
                    } else
                        toase("错误", Toast.LENGTH_LONG);
                }
                break;
            case GET_UP:
                if (data.startsWith("(") && data.endsWith(")")) {
                    data = data.substring(1, data.length() - 1);
                    ErrorEntity mEntity = new Gson().fromJson(data, ErrorEntity.class);
                    // An err of "0" closes the screen; any other err keeps it open with the form
                    // intact for another try.
                    if (mEntity.getErr().equals("0")) {
                        toase("提交成功", Toast.LENGTH_LONG);
                        finish();
                    } else
                        toase("提交失败", Toast.LENGTH_LONG);
                } else {
                    ErrorEntity mEntity = new Gson().fromJson(data, ErrorEntity.class);
                    if (mEntity.getErr().equals("0")) {
                        toase("提交成功", Toast.LENGTH_LONG);
                        finish();
                    } else
                        toase("提交失败", Toast.LENGTH_LONG);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Failed requests end here with no message shown.
     */
    @Override
    public void Error(String error) {

    }
}
