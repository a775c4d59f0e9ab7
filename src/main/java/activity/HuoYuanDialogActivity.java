/*
 * A bottom sheet for picking one spec and a quantity of a supply item. initView reads the spec
 * list and the mode from the intent. initList builds one button per spec and selects the first.
 * choose keeps the selection state: the button highlight, picture, stock, name, price and how the
 * buy button looks. onClick first re-reads the count field, then steps the count, or checks it
 * against the chosen spec and either calls the cart endpoint (answered in Success) or passes a
 * one-line order to OrderActivity.
 */
package activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import bean.ErrorEntity;
import bean.HyDialogInfo;
import bean.ShoppingCarEntity;

import com.bumptech.glide.Glide;
import com.example.xyh.R;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import net.HttpHelper;

import newutils.SpUtil;

import view.MyViewGroup;

/**
 * Spec and quantity sheet of a supply (HuoYuan) item: "list" holds its specs (HyDialogInfo),
 * the first one chosen at start. With "isAddCar" true the button adds the choice to the cart
 * (buyCar_Add_Get); otherwise it opens the order screen with it (flag "huoyuan"). Specs that are
 * sold out (style 2) or off the shelf (style 3) cannot be bought.
 */
public class HuoYuanDialogActivity extends BaseActivity implements View.OnClickListener, HttpHelper.HttpListener {

    /**
     * Request code passed to HttpHelper and matched in Success to recognise the add-to-cart reply.
     */
    private static final int GET_BUY_CAR = 292;

    private MyViewGroup hyd_group;
    private ImageView hyd_img, hyd_jian, hyd_add;
    private EditText hyd_num;
    private Button hyd_btn;
    private TextView hyd_cancel, hyd_price, hyd_total, hyd_choose;
    private List<HyDialogInfo> list = new ArrayList<>();
    /**
     * Filled in the same order as list, so btnList.get(j) is the button for list.get(j); choose
     * relies on this pairing.
     */
    private List<Button> btnList = new ArrayList<>();
    private boolean isAddCar;
    /**
     * The chosen spec.
     */
    private HyDialogInfo chosen;
    /**
     * The quantity last read from or written to hyd_num; it starts at 1, and Success stores it
     * after a successful add-to-cart.
     */
    private int num = 1;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_hy_dialog);
        hyd_group = (MyViewGroup) f(R.id.hyd_group);
        hyd_img = (ImageView) f(R.id.hyd_img);
        hyd_jian = (ImageView) f(R.id.hyd_jian);
        hyd_jian.setOnClickListener(this);
        hyd_add = (ImageView) f(R.id.hyd_add);
        hyd_add.setOnClickListener(this);
        hyd_num = (EditText) f(R.id.hyd_num);
        hyd_btn = (Button) f(R.id.hyd_btn);
        hyd_btn.setOnClickListener(this);
        hyd_cancel = (TextView) f(R.id.hyd_cancel);
        hyd_cancel.setOnClickListener(this);
        hyd_price = (TextView) f(R.id.hyd_price);
        hyd_total = (TextView) f(R.id.hyd_total);
        hyd_choose = (TextView) f(R.id.hyd_choose);

        // If the extra is missing, list becomes null, and initList returns early in that case.
        list = (List<HyDialogInfo>) getIntent().getSerializableExtra("list");
        isAddCar = getIntent().getBooleanExtra("isAddCar", false);
        hyd_btn.setText(isAddCar ? "加入购物车" : "立即购买");
    }

    @Override
    protected void initList() {
        super.initList();
        // The count is shown before the empty check, so it reads 1 even with no specs; chosen then
        // stays null, and the buy button does nothing.
        hyd_num.setText("" + num);
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            View inflate = View.inflate(this, R.layout.view_class, null);
            final Button btn = (Button) inflate.findViewById(R.id.class_btn);
            // The position stored as the tag is the index the click listener passes to choose.
            btn.setTag(i);
            // A spec with a null or empty size is labelled with its title instead; for example,
            // size "" and title "Red" gives a button reading "Red".
            btn.setText(list.get(i).size == null || list.get(i).size.equals("") ? list.get(i).title : list.get(i).size);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose((Integer) btn.getTag());
                }
            });
            btnList.add(btn);
            hyd_group.addView(inflate);
        }
        // Selecting the first spec here ensures chosen is set before the user can tap the buy
        // button.
        choose(0);
    }

    /**
     * Highlights the button at index, resets every other button, then shows that spec's image,
     * stock and title; index must lie within list.
     */
    private void choose(int index) {
        for (int j = 0; j < btnList.size(); j++) {
            if (j == index) {
                btnList.get(j).setBackgroundResource(R.drawable.class_down);
                btnList.get(j).setTextColor(Color.BLACK);
            } else {
                btnList.get(j).setBackgroundResource(R.drawable.class_up);
                btnList.get(j).setTextColor(getResources().getColor(R.color.class_uptv));
            }
        }
        chosen = list.get(index);
        Glide.with(this).load(chosen.img).into(hyd_img);
        hyd_total.setText("库存" + chosen.total + "件");
        hyd_choose.setText("已选：" + chosen.title);
        // Styles 2 and 3 replace the price with a status text and grey the button; onClick ignores
        // the buy button for both styles, while any other style shows the price and the active
        // colour.
        if (chosen.style == 2) {
            hyd_price.setText("￥已售完");
            hyd_btn.setBackgroundResource(R.drawable.gd_no_btn_bg);
        } else if (chosen.style == 3) {
            hyd_price.setText("￥已下架");
            hyd_btn.setBackgroundResource(R.drawable.gd_no_btn_bg);
        } else {
            hyd_price.setText("￥" + chosen.price);
            hyd_btn.setBackgroundColor(getResources().getColor(R.color.mp_bg));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A count typed by hand is read before every action.
        String typed = hyd_num.getText().toString().trim();
        // An empty field counts as 1; otherwise the typed text is used. Because of this, minus and
        // plus step from what was typed: typed "5" followed by plus gives 6.
        num = typed.equals("") ? 1 : Integer.parseInt(typed);
        if (id == R.id.hyd_cancel) {
            finish();
        } else if (id == R.id.hyd_jian) {
            // Minus stops at 1. A typed 0 stays 0 here and is caught by the num < 1 check when
            // buying.
            if (num > 1) {
                num--;
            }
            hyd_num.setText("" + num);
        } else if (id == R.id.hyd_add) {
            num++;
            hyd_num.setText("" + num);
        } else if (id == R.id.hyd_btn) {
            // With no spec chosen, or a sold-out or off-shelf spec, the tap is dropped without a
            // message.
            if (chosen == null || chosen.style == 2 || chosen.style == 3) {
                return;
            }
            if (num < 1) {
                Toast("请填写购买数量");
                return;
            }
            // Stock arrives as text and is parsed here; for example, total "3" with num 4 shows
            // the over-stock toast and sends nothing.
            if (num > Integer.parseInt(chosen.total)) {
                Toast("已超过库存");
                return;
            }
            if (isAddCar) {
                // The add-to-cart call is a GET with goodsId and num in the query; its reply
                // reaches Success tagged GET_BUY_CAR.
                HttpHelper.getInstents(this).get(GET_BUY_CAR, HttpModel.buyCar_Add_Get + "?goodsId=" + chosen.id + "&num=" + num, false).result(this);
            } else {
                MyApplication.style = 3;
                List<ShoppingCarEntity.Info> orderList = new ArrayList<>();
                // The single order line carries the chosen spec's id, title, image and price, with
                // the count as text; OrderActivity reads it from "data" when flag is "huoyuan".
                ShoppingCarEntity.Info info = new ShoppingCarEntity.Info(chosen.id, chosen.title, chosen.img, chosen.price, num + "");
                orderList.add(info);
                Intent intent = new Intent(this, OrderActivity.class);
                intent.putExtra("data", (Serializable) orderList);
                intent.putExtra("flag", "huoyuan");
                startActivity(intent);
                // The sheet closes once the order screen starts, so going back from the order
                // skips it.
                finish();
            }
        }
    }

    @Override
    public void Success(String result, int requestCode) {
        if (requestCode == GET_BUY_CAR) {
            // The reply may come wrapped in one character at each end.
            if (result.endsWith(")")) {
                result = result.substring(1, result.length() - 1);
            }
            ErrorEntity entity = new Gson().fromJson(result, ErrorEntity.class);
            // err "0" means added: the count is saved under "dialog_num" and the sheet closes. Any
            // other err shows the server's message and leaves the sheet open.
            if (entity.getErr().equals("0")) {
                SpUtil.saveData(this, "dialog_num", num);
                Toast("已加入购物车");
                finish();
            } else {
                Toast(entity.getErrMsg());
            }
        }
    }

    @Override
    public void Error(String error) {
        // A network failure shows its text and leaves the sheet open so the user can try again.
        Toast(error);
    }
}
