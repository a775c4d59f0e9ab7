/*
 * Shows the first entry of a TiHuoInfo list handed over in the launching Intent, compares its
 * amount with its stock, and lets the user continue to BlueToothActivity only when the stock
 * covers the amount. initView inflates the layout, wires the views and reads the list. initList
 * then fills the views from list.get(0), so it depends on the list that initView has already read.
 * The same list is passed on unchanged in the next Intent, together with a flag of 1.
 */
package activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import bean.TiHuoInfo;

import com.example.xyh.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TiHuoActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout th_backRel;
    private TextView th_goods;
    private TextView th_goodsId;
    private TextView th_num;
    private TextView th_total;
    private TextView th_kc;
    private ImageView th_resultImg;
    private Button th_btn;

    /**
     * Replaced by the "list" extra in initView. If that extra is absent, getSerializableExtra
     * returns null and initList leaves every view unfilled.
     */
    private List<TiHuoInfo> list = new ArrayList<>();
    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_th);

        th_backRel = (RelativeLayout) f(R.id.th_backRel);
        th_backRel.setOnClickListener(this);
        th_goods = (TextView) f(R.id.th_goods);
        th_goodsId = (TextView) f(R.id.th_goodsId);
        th_num = (TextView) f(R.id.th_num);
        th_total = (TextView) f(R.id.th_total);
        th_kc = (TextView) f(R.id.th_kc);
        th_resultImg = (ImageView) f(R.id.th_resultImg);
        th_btn = (Button) f(R.id.th_btn);
        th_btn.setOnClickListener(this);

        Intent it = getIntent();
        if(it!=null) {
            list = (List<TiHuoInfo>) it.getSerializableExtra("list");
        }
    }

    @Override
    protected void initList() {
        super.initList();
        if(list!=null) {
            th_goods.setText(list.get(0).title);
            th_goodsId.setText(list.get(0).huoHao);
            th_num.setText(list.get(0).num);
            th_total.setText(list.get(0).total+"元");
            th_kc.setText(list.get(0).kuCun);
            int num = Integer.valueOf(list.get(0).num);
            int kc = Integer.valueOf(list.get(0).kuCun);
            // Enough stock enables the button. For example, num 3 with kuCun 5 gives 5 >= 3, while
            // kuCun 2 takes the else branch and disables the button, so the th_btn case in onClick
            // cannot be reached.
            if(kc>=num) {
                th_resultImg.setImageResource(R.drawable.th_yes_img);
                th_btn.setBackgroundColor(getResources().getColor(R.color.mp_bg));
                th_btn.setEnabled(true);
            } else {
                th_resultImg.setImageResource(R.drawable.th_no_img);
                th_btn.setBackgroundColor(getResources().getColor(R.color.tihuo_btn_bg));
                th_btn.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.th_backRel:
                finish();
                break;
            case R.id.th_btn:
                Intent it = new Intent(TiHuoActivity.this, BlueToothActivity.class);
                it.putExtra("list", (Serializable) list);
                it.putExtra("flag",1);
                startActivity(it);
                // finish() closes this screen, so going back from BlueToothActivity skips it.
                finish();
                break;
        }
    }
}
