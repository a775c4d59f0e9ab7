/*
 * Lets a seller change the price of an order that has already been placed. initView reads the
 * order from the launching Intent (total, quantity, earlier adjustment, discount cap max, entry
 * code from, item list), and initList shows it and watches the price box. A plain amount is a
 * discount subtracted from total and capped at max, while an amount with a leading minus sign is a
 * markup added to total. The watcher previews the new total as the user types, and the button
 * repeats the checks and opens a confirmation dialog. Confirming posts orderId and the signed
 * amount on the app's pool; hand then sets RESULT_OK and closes the screen on success.
 */
package activity;

import adapter.ShoppingOrderAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.ShoppingCarEntity;

import com.example.xyh.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.HttpModel;

import thread.HttpThread;

import view.PullList;

/**
 * @Description: 订单改价（已拍下的订单）
 */
public class OrderPriceActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout op_backRel, op_goodsRel;
    private ImageView op_img;
    private PullList mListView;
    private TextView op_price, op_num, op_title, op_total, op_xg_tv, op_total_xg;
    private EditText op_price_xg;
    private Button op_btn;
    private ShoppingOrderAdapter shoppingAdapter;// 订单列表
    /**
     * total is the order total as a decimal string; both the preview and the submit path parse it
     * with Double.parseDouble, so it must be present and numeric.
     */
    private String orderId, total, price;
    private List<ShoppingCarEntity.Info> orderList;
    /**
     * price_xg holds the adjustment already applied to this order and is read once in initList:
     * "0.00" means none, a leading minus sign means a markup, and anything else means a discount.
     */
    private String goodsId, img, title, num, price_xg;
    /**
     * from is compared against fixed codes in onClick to pick which detail screen the goods row
     * opens; codes not listed there make the row do nothing.
     */
    private int from;//入口
    /**
     * max caps a discount: amounts above it are refused in both the preview and the submit path,
     * but markups are not limited by it. It defaults to 0 when the extra is absent, so then only a
     * zero discount passes.
     */
    private double max;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_op);
        op_backRel = (RelativeLayout) f(R.id.op_backRel);
        op_backRel.setOnClickListener(this);
        op_goodsRel = (RelativeLayout) f(R.id.op_goodsRel);
        op_goodsRel.setOnClickListener(this);
        op_img = (ImageView) f(R.id.op_img);
        mListView = (PullList) f(R.id.pull_list);//宝贝列表
        op_price = (TextView) f(R.id.op_price);
        op_num = (TextView) f(R.id.op_num);
        op_title = (TextView) f(R.id.op_title);
        op_total = (TextView) f(R.id.op_total);
        op_price_xg = (EditText) f(R.id.op_price_xg);
        op_total_xg = (TextView) f(R.id.op_total_xg);
        op_btn = (Button) f(R.id.op_btn);
        op_btn.setOnClickListener(this);
        op_xg_tv = (TextView) f(R.id.op_xg_tv);
        if (getIntent() != null) {
            goodsId = getIntent().getStringExtra("goodsId");
            img = getIntent().getStringExtra("img");
            title = getIntent().getStringExtra("title");
            price = getIntent().getStringExtra("price");
            num = getIntent().getStringExtra("num");
            orderId = getIntent().getStringExtra("orderId");
            total = getIntent().getStringExtra("total");
            from = getIntent().getIntExtra("from", 0);
            max = getIntent().getDoubleExtra("max", 0.00);
            price_xg = getIntent().getStringExtra("price_xg");
            // The unchecked cast assumes the "data" extra was put as a serializable List of
            // ShoppingCarEntity.Info; the list goes straight to the adapter below.
            orderList = (List<ShoppingCarEntity.Info>) getIntent().getSerializableExtra("data");
        }
        shoppingAdapter = new ShoppingOrderAdapter(this);
        mListView.setAdapter(shoppingAdapter);
        shoppingAdapter.setList(orderList);
    }


    @Override
    protected void initList() {
        super.initList();
        op_num.setText("x" + num);
        op_total.setText("拍下总价：" + total + "元");
        // Shows the earlier adjustment, if any: for price_xg "-3.00" the label reads 加价3.00元
        // because substring(1) drops the sign, and for "5.00" it reads 已优惠5.00元.
        if (!price_xg.equals("0.00")) {//已改价
            op_xg_tv.setVisibility(View.VISIBLE);
            if (!price_xg.contains("-")) {//优惠
                op_xg_tv.setText("（已优惠" + price_xg + "元）");
            } else {//加价
                op_xg_tv.setText("（加价" + price_xg.substring(1) + "元）");
            }
        } else {
            op_xg_tv.setVisibility(View.GONE);
        }
        op_price_xg.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-parsed on every edit, so the preview always starts from the original total
                // and never from the last preview.
                double price_total = Double.parseDouble(total);
                if (!s.toString().equals("")) {
                    String price_input = s.toString();//输入的价格
                    // Only text made entirely of letters or CJK characters is rejected here; mixed
                    // text such as "12a" passes and is then caught by the decimal check below.
                    if (!isLetterDigitOrChinese(price_input)) {//验证不是纯字母、汉字
                        if (price_input.contains("¥")) {//去掉输入价格中的¥符号
                            price_input = price_input.replace("¥", "");
                        }
                        // The special-character test runs only for single-character input; longer
                        // input relies on isOnlyPointNumber instead. The early return leaves the
                        // previous preview on screen.
                        if (price_input.length() == 1) { //单个字符不能是特殊符号
                            if (isSpecialChar(price_input, "[ _`~!@#$%^&*()+=|{}\':;\',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\\n|\\r|\\t")) {
                                Toast.makeText(OrderPriceActivity.this, "不能包含特殊字符", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // A minus sign marks a markup, and substring(1) assumes it is the first
                        // character. A lone "-" has nothing to parse, so the preview stays
                        // unchanged until digits follow.
                        if (price_input.contains("-")) {//加价

                            if (price_input.length() > 1) {
                                String price_xg = price_input.substring(1);
                                if (!isOnlyPointNumber(price_xg)) {// 只能输入两位小数
                                    // Removes the character just before the cursor, e.g. typing
                                    // 12.345 at the end leaves 12.34. The delete and setText both
                                    // change the text, so afterTextChanged runs again on the
                                    // shortened value.
                                    s.delete(op_price_xg.getSelectionStart() - 1, op_price_xg.getSelectionEnd());
                                    op_price_xg.setText(s);
                                    Toast.makeText(OrderPriceActivity.this, "最多可输入两位小数哦～", Toast.LENGTH_SHORT).show();
                                } else {
                                    double priceXG = Double.parseDouble(price_xg);
                                    // The double sum is wrapped in a BigDecimal and rounded
                                    // half-up to two places; e.g. total 100 and input -5 gives
                                    // 105.0. The TextView shows the double's string, so no
                                    // trailing zero is padded.
                                    double xg = new BigDecimal(priceXG + price_total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    op_total_xg.setText(xg + "");
                                }

                            }
                        } else {//减价
                            if (!isOnlyPointNumber(price_input)) {// 只能输入两位小数
                                s.delete(op_price_xg.getSelectionStart() - 1, op_price_xg.getSelectionEnd());
                                op_price_xg.setText(s);
                                Toast.makeText(OrderPriceActivity.this, "最多可输入两位小数哦～", Toast.LENGTH_SHORT).show();
                            } else {
                                Double priceXG = Double.valueOf(price_input);
                                // A discount above max is refused with a toast, but the text is
                                // kept and the preview keeps its last value.
                                if (priceXG <= max) {
                                    // e.g. total 100, input 12.5 and max 20 gives 87.5 in the
                                    // preview.
                                    double xg = new BigDecimal(price_total - priceXG).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    op_total_xg.setText(xg + "");
                                } else {
                                    Toast.makeText(OrderPriceActivity.this, "最多可优惠" + max + "元", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }


                    } else {
                        Toast.makeText(OrderPriceActivity.this, "不能包含字母、文字", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * @param str
     * @return 是否是最多两位小数的非负数
     */
    public static boolean isOnlyPointNumber(String str) {
        // Needs one or more digits, an optional point, then up to two digits: 12, 12. and 12.34
        // match, while 12.345, .5 and -1 do not. Callers strip the sign before testing a markup.
        String pattern = "^\\d+\\.?\\d{0,2}$";//最多两位小数，正数
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 判断字符串中是否含有匹配给定正则的特殊字符
     */
    public static boolean isSpecialChar(String param, String strRegexSpecialChar) {
        Pattern p = Pattern.compile(strRegexSpecialChar);
        Matcher m = p.matcher(param);
        // find succeeds if any part of param matches the pattern, not only the whole string.
        return m.find();
    }

    /**
     * 判断字符串是否只由字母、汉字组成
     *
     * @param str
     * @return
     */
    public static boolean isLetterDigitOrChinese(String str) {
        // Needs at least one character, and every character must be an ASCII letter or an
        // ideograph in U+4E00–U+9FA5. Any digit, point or sign makes it false, and null is false.
        String regex = "^[a-zA-Z\u4E00-\u9FA5]+$";
        return str != null && str.matches(regex);
    }


    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 1 is the tag that dialog sets on its request, so only that reply is handled
            // here. msg.obj is taken as a List of strings whose first entry is the result code.
            if (msg.what == 200 && msg.arg1 == 1) {
                List<String> list = (List<String>) msg.obj;
                // Code "0" is success: the caller gets RESULT_OK with an empty Intent, and the
                // dialog and screen close. Any other code leaves the dialog open so the user can
                // retry or cancel.
                if (list.get(0).equals("0")) {
                    //改价成功
                    Toast.makeText(OrderPriceActivity.this, "改价成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    dia.dismiss();
                    finish();
                } else {
                    Toast.makeText(OrderPriceActivity.this, "改价失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.op_backRel:
                finish();
                break;
            case R.id.op_goodsRel:
                // Each group of entry codes opens its own detail screen with the goods id, and the
                // 18/28 and 19/29 screens also get the image. The break inside each if stops after
                // the first match.
                if (from == 17 || from == 20 || from == 26 || from == 27) {
                    Intent i = new Intent(this, GoodsDetailsActivity.class);
                    i.putExtra("id", goodsId);
                    startActivity(i);
                    break;
                }
                if (from == 18 || from == 28) {
                    Intent i = new Intent(this, SgDatilsActivity.class);
                    i.putExtra("id", goodsId);
                    i.putExtra("img", img);
                    startActivity(i);
                    break;
                }
                if (from == 19 || from == 29) {
                    Intent i = new Intent(this, PmDetailsActivity.class);
                    i.putExtra("id", goodsId);
                    i.putExtra("img", img);
                    startActivity(i);
                    break;
                }
                if (from == 31 || from == 32 || from == 33) {
                    Intent i = new Intent(this, TgDetailsActivity.class);
                    i.putExtra("id", goodsId);
                    startActivity(i);
                    break;
                }
                if (from == 30) {
                    Intent i = new Intent(this, ZhongChouDetailsActivity.class);
                    i.putExtra("id", goodsId);
                    startActivity(i);
                    break;
                }
                break;
            case R.id.op_btn:
                // This local price_xg shadows the field of the same name; this path reads only the
                // box's current text.
                final String price_xg = op_price_xg.getText().toString();
                double price_total = Double.parseDouble(total);
                // Empty input does nothing. The checks below mirror the text watcher but never
                // edit the text; they only show a toast or open the dialog.
                if (!price_xg.toString().equals("")) {
                    if (!isLetterDigitOrChinese(price_xg)) {//验证不是纯字母、汉字
                        String price_input = price_xg;
                        if (price_input.contains("¥")) {//去掉输入价格中的¥符号
                            price_input = price_input.replace("¥", "");
                        }
                        // Single-character input is first checked against the special-character
                        // pattern. Apart from that, the single- and multi-character branches run
                        // the same markup and discount logic.
                        if (price_input.length() == 1) { //单个字符不能是特殊符号
                            if (isSpecialChar(price_input, "[ _`~!@#$%^&*()+=|{}\':;\',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\\n|\\r|\\t")) {
                                Toast.makeText(OrderPriceActivity.this, "不能包含特殊字符", Toast.LENGTH_SHORT).show();

                            } else {
                                if (price_input.contains("-")) {//加价
                                    if (price_input.length() > 1) {
                                        String price_type = price_input.substring(1);
                                        if (!isOnlyPointNumber(price_type)) {// 只能输入两位小数
                                            Toast.makeText(OrderPriceActivity.this, "您输入的数字保留在小数点后两位", Toast.LENGTH_SHORT).show();
                                        } else {
                                            double priceXG = Double.parseDouble(price_type);
                                            // Sends the amount with its minus sign restored, e.g.
                                            // input ¥-5 on total 100 calls dialog("-5", 105.0).
                                            dialog("-" + price_type, priceXG + price_total);
                                        }
                                    }
                                } else {//减价
                                    if (!isOnlyPointNumber(price_input)) {// 只能输入两位小数
                                        Toast.makeText(OrderPriceActivity.this, "您输入的数字保留在小数点后两位", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Double priceXG = Double.valueOf(price_input);
                                        if (priceXG <= max) {
                                            // Sends the amount unsigned, e.g. 20 with max 30 on
                                            // total 100 calls dialog("20", 80.0).
                                            dialog(price_input, price_total - priceXG);
                                        } else {
                                            Toast.makeText(this, "最多可优惠" + max + "元", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }

                            }
                        } else {
                            // Same markup handling as the single-character branch above.
                            if (price_input.contains("-")) {//加价
                                if (price_input.length() > 1) {
                                    String price_type = price_input.substring(1);
                                    if (!isOnlyPointNumber(price_type)) {// 只能输入两位小数
                                        Toast.makeText(OrderPriceActivity.this, "您输入的数字保留在小数点后两位", Toast.LENGTH_SHORT).show();
                                    } else {
                                        double priceXG = Double.parseDouble(price_type);
                                        dialog("-" + price_type, priceXG + price_total);
                                    }
                                }
                            } else {//减价
                                if (!isOnlyPointNumber(price_input)) {// 只能输入两位小数
                                    Toast.makeText(OrderPriceActivity.this, "您输入的数字保留在小数点后两位", Toast.LENGTH_SHORT).show();
                                } else {
                                    Double priceXG = Double.valueOf(price_input);
                                    if (priceXG <= max) {
                                        dialog(price_input, price_total - priceXG);
                                    } else {
                                        Toast.makeText(this, "最多可优惠" + max + "元", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }
                        }

                    } else {
                        Toast.makeText(OrderPriceActivity.this, "不能包含字母、文字", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }

    /**
     * Holds the most recently opened confirmation dialog; hand dismisses this one on success.
     */
    private Dialog dia;

    /**
     * 改价确认弹窗
     *
     * @param price 提交的改价金额
     * @param total 改价后的总价
     */
    private void dialog(final String price, double total) {
        View v = View.inflate(this, R.layout.dialog_op, null);
        // show runs before setContentView because AlertDialog installs its own layout when it is
        // first shown, which would replace a view set earlier.
        dia = new AlertDialog.Builder(this).create();
        dia.show();
        dia.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dia.getWindow().setContentView(v);
        // Clearing these flags lets the dialog window take focus and work with the input method,
        // and the soft-input mode keeps the keyboard hidden when the dialog opens.
        dia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dia.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dia.setCanceledOnTouchOutside(true);
        TextView dialog_op_price = v.findViewById(R.id.dialog_op_price);
        TextView dialog_op_cancel = v.findViewById(R.id.dialog_op_cancel);
        TextView dialog_op_enter =  v.findViewById(R.id.dialog_op_enter);

        // BigDecimal.valueOf goes through the double's string form, then the value is rounded
        // half-up and padded to two places, so 87.5 shows as ¥87.50.
        dialog_op_price.setText("¥" + BigDecimal.valueOf(total).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        dialog_op_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetStrInfo mi = new NetStrInfo();
                mi.arg1 = 1;
                mi.ctx = OrderPriceActivity.this;
                // The price string is appended as entered, after ¥ removal, so a markup travels as
                // a negative value such as price=-5.
                mi.GetPramase = HttpModel.GetPramas(OrderPriceActivity.this) + "&orderId=" + orderId + "&price=" + price;
                mi.hand = hand;
                mi.interfaceStr = HttpModel.sell_orderPriceUrl;
                mi.netFlag = 2;
                MyApplication app = (MyApplication) getApplicationContext();
                // The request runs on the application's shared pool, with hand passed along for
                // the reply. Each tap on confirm submits a new request.
                app.pool.execute(new HttpThread(mi));
            }
        });
        dialog_op_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the typed amount and the preview stay as they
                // were.
                dia.dismiss();
            }
        });
    }


}
