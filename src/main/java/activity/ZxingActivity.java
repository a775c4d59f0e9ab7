/*
 * Reads the typed code on the button tap and routes it by the flag read in initView. Flag 1 and
 * web addresses are handled at once, and every other case sends one request through request().
 * Each request carries a tag as arg1 (2 for flag 2, 3 for flag 3, 1 for goods details), and hand,
 * on the main thread, uses that arg1 to decide how to cast and read msg.obj. A successful lookup
 * either returns a result to the caller or opens the next screen and closes this one. A failed
 * lookup leaves the screen open with a toast so the code can be typed again.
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

import bean.GmLvInfo;
import bean.NetStrInfo;
import bean.TiHuoInfo;

import com.example.xyh.R;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import thread.HttpThread;

/**
 * Code entry screen standing in for the camera scanner: the code is typed into a text box. What
 * happens with it depends on the "flag" extra:
 * 1 - the text goes back as the "result" extra (RESULT_OK);
 * 2 - the barcode is looked up (tiaoXingMaUrl) and the goods go back as a list of GmLvInfo under
 *     "result" (RESULT_OK);
 * 3 - the pick-up code is looked up (saoMa_tiHuoUrl) and TiHuoActivity opens with it;
 * otherwise - a web address opens in WebActivity, any other code is looked up
 *     (saoMa_goodsDetailsUrl) and the goods' detail screen opens.
 */
public class ZxingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout zx_backRel;
    private TextView zx_title;
    private EditText zx_edt;
    private Button zx_btn;
    private int flag = 0;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_zxing);
        zx_backRel = (RelativeLayout) f(R.id.zx_backRel);
        zx_backRel.setOnClickListener(this);
        zx_title = (TextView) f(R.id.zx_title);
        zx_edt = (EditText) f(R.id.zx_edt);
        zx_btn = (Button) f(R.id.zx_btn);
        zx_btn.setOnClickListener(this);
        // A missing extra gives 0, which falls into the general scan case in both initList and
        // onClick.
        flag = getIntent().getIntExtra("flag", 0);
    }

    @Override
    protected void initList() {
        super.initList();
        if (flag == 2) {
            zx_title.setText("扫描商品条形码");
            zx_edt.setHint("请输入条形码");
        } else if (flag == 3) {
            zx_title.setText("扫码配送");
            zx_edt.setHint("请输入提货码");
        } else {
            zx_title.setText("扫一扫");
            zx_edt.setHint("请输入二维码内容");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.zx_backRel) {
            finish();
        } else if (id == R.id.zx_btn) {
            // The code is trimmed first, so input of only spaces counts as empty.
            String code = zx_edt.getText().toString().trim();
            if (code.equals("")) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            if (flag == 1) {
                Intent data = new Intent();
                data.putExtra("result", code);
                setResult(RESULT_OK, data);
                finish();
            } else if (flag == 2) {
                // Each lookup uses its own parameter name, and the encoded code follows the shared
                // parameters from GetPramas.
                request(2, HttpModel.tiaoXingMaUrl, "&tiaoXingMa=" + encode(code));
            } else if (flag == 3) {
                request(3, HttpModel.saoMa_tiHuoUrl, "&tiHuoMa=" + encode(code));
            } else if (code.startsWith("http")) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", code);
                startActivity(intent);
                finish();
            } else {
                request(1, HttpModel.saoMa_goodsDetailsUrl, "&code=" + encode(code));
            }
        }
    }

    private String encode(String s) {
        try {
            // Encoding keeps spaces, & and = in the typed code from breaking the query string. For
            // example, "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * arg1 is the tag that hand's branches test, so it must match the branch that can read the
     * reply from this url.
     */
    private void request(int arg1, String url, String params) {
        NetStrInfo info = new NetStrInfo();
        info.arg1 = arg1;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this) + params;
        info.hand = hand;
        info.interfaceStr = url;
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));
    }

    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message other than a 200 with a reply ends here with the failure toast,
            // including a 201 whose text super has already shown.
            if (msg.what != 200 || msg.obj == null) {
                Toast.makeText(ZxingActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
                return;
            }
            if (msg.arg1 == 1) {
                // [err, type, id, img]: type names the kind of goods, as in FirstActivity's links.
                List<String> list = (List<String>) msg.obj;
                // A screen opens only for err "0" with a known type. An unknown type leaves intent
                // null and falls through to the not-found toast.
                if (list.get(0).equals("0")) {
                    String type = list.get(1);
                    Intent intent = null;
                    if (type.equals("goods")) {
                        intent = new Intent(ZxingActivity.this, GoodsDetailsActivity.class);
                        // The goods and pm screens also get the image from index 3, while the sg
                        // screen gets only the id.
                        intent.putExtra("img", list.get(3));
                    } else if (type.equals("sg")) {
                        intent = new Intent(ZxingActivity.this, SgDatilsActivity.class);
                    } else if (type.equals("pm")) {
                        intent = new Intent(ZxingActivity.this, PmDetailsActivity.class);
                        intent.putExtra("img", list.get(3));
                    }
                    if (intent != null) {
                        intent.putExtra("id", list.get(2));
                        startActivity(intent);
                        finish();
                        // return skips the not-found toast below, which every other path through
                        // this branch reaches.
                        return;
                    }
                }
                Toast.makeText(ZxingActivity.this, "未找到该商品", Toast.LENGTH_SHORT).show();
            } else if (msg.arg1 == 2) {
                List<GmLvInfo> list = (List<GmLvInfo>) msg.obj;
                if (list.get(0).err == 0) {
                    // The reply is copied into an ArrayList, which is Serializable, so putExtra
                    // stores the list for the caller to read under result.
                    ArrayList<GmLvInfo> result = new ArrayList<>(list);
                    Intent data = new Intent();
                    data.putExtra("result", result);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    Toast.makeText(ZxingActivity.this, "未找到该商品", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.arg1 == 3) {
                List<TiHuoInfo> list = (List<TiHuoInfo>) msg.obj;
                if (list.get(0).err == 0) {
                    Intent intent = new Intent(ZxingActivity.this, TiHuoActivity.class);
                    // The whole reply list goes to TiHuoActivity under the list extra, cast to
                    // Serializable for putExtra.
                    intent.putExtra("list", (Serializable) list);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(ZxingActivity.this, "提货码无效", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
