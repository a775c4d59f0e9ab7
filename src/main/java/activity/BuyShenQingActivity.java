/*
 * Shows one ordered item from the intent extras: image, title, price and quantity. Tapping the
 * item opens a detail screen chosen by the `from` code. Both buttons forward every extra to
 * BuyStateActivity with `flag` 2, and they differ only in `style`: 1 or 3. initView reads the
 * extras into fields, and initList then displays them, so initList depends on initView having run
 * first.
 */
package activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;

import view.JustifyTextView;

public class BuyShenQingActivity extends BaseActivity implements View.OnClickListener{

    /**
     * All of these come from string extras, so any missing one is null; `from` falls back to 0.
     */
    private String goodsId,img,title,price,num,orderId,total;
    private int from;
    private RelativeLayout bsq_backRel,bsq_goodsRel;
    private ImageView bsq_img;
    private TextView bsq_price,bsq_num;
    private JustifyTextView bsq_title;
    private LinearLayout bsq_btnLin1,bsq_btnLin2;
    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_bsq);
        bsq_backRel = (RelativeLayout)f(R.id.bsq_backRel);
        bsq_backRel.setOnClickListener(this);
        bsq_goodsRel = (RelativeLayout)f(R.id.bsq_goodsRel);
        bsq_goodsRel.setOnClickListener(this);
        bsq_img = (ImageView)f(R.id.bsq_img);
        bsq_price = (TextView)f(R.id.bsq_price);
        bsq_num = (TextView)f(R.id.bsq_num);
        bsq_title = (JustifyTextView)f(R.id.bsq_title);
        bsq_btnLin1 = (LinearLayout)f(R.id.bsq_btnLin1);
        bsq_btnLin1.setOnClickListener(this);
        bsq_btnLin2 = (LinearLayout)f(R.id.bsq_btnLin2);
        bsq_btnLin2.setOnClickListener(this);
        if(getIntent() != null){
            goodsId = getIntent().getStringExtra("goodsId");
            img = getIntent().getStringExtra("img");
            title = getIntent().getStringExtra("title");
            price = getIntent().getStringExtra("price");
            num = getIntent().getStringExtra("num");
            from = getIntent().getIntExtra("from",0);
            orderId = getIntent().getStringExtra("orderId");
            total = getIntent().getStringExtra("total");
        }
    }

    @Override
    protected void initList() {
        super.initList();
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xyh_default);
        Glide.with(this).load(img).apply(options).into(bsq_img);
        // A non-greedy regex strips HTML tags, so "<b>Tea</b> set" becomes "Tea set". The cleaned
        // title is both displayed and forwarded to BuyStateActivity.
        title = title.replaceAll("<.*?>", "");
        bsq_title.setText(title);
        // Price and quantity are displayed as given, with only a currency sign or an "x" in front
        // and no number formatting.
        bsq_price.setText("¥" + price);
        bsq_num.setText("x" + num);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bsq_backRel:
                finish();
                break;
            case R.id.bsq_goodsRel://进入商品
                // Each group of `from` codes opens its own detail screen; a code outside every
                // group, including the default 0, leaves the tap with no effect.
                if(from == 17 || from ==20 ||from ==26 ||from ==27) {//普通商品
                    Intent intent = new Intent(this, GoodsDetailsActivity.class);
                    intent.putExtra("id", goodsId);
                    startActivity(intent);
                }else if(from ==18 || from ==28) {//商超商品
                    // The screens for these codes and for the auction codes also receive the image
                    // URL, while the others get only the id.
                    Intent intent = new Intent(this, SgDatilsActivity.class);
                    intent.putExtra("id", goodsId);
                    intent.putExtra("img", img);
                    startActivity(intent);
                }else if(from ==19 || from ==29){//拍卖
                    Intent intent = new Intent(this, PmDetailsActivity.class);
                    intent.putExtra("id", goodsId);
                    intent.putExtra("img", img);
                    startActivity(intent);
                }else if(from == 31 || from ==32 ||from ==33) {//团购
                    Intent intent = new Intent(this, TgDetailsActivity.class);
                    intent.putExtra("id", goodsId);
                    startActivity(intent);
                }else if(from == 30) {//众筹
                    Intent intent = new Intent(this, ZhongChouDetailsActivity.class);
                    intent.putExtra("id", goodsId);
                    startActivity(intent);
                }
                break;
            case R.id.bsq_btnLin1:
                // The extras are forwarded unchanged, except `style`, set to 1 here, and `flag`,
                // set to 2.
                Intent intent = new Intent(this,BuyStateActivity.class);
                intent.putExtra("goodsId",goodsId);
                intent.putExtra("img", img);
                intent.putExtra("title", title);
                intent.putExtra("price", price);
                intent.putExtra("total", total);
                intent.putExtra("num", num);
                intent.putExtra("from", from);
                intent.putExtra("orderId", orderId);
                intent.putExtra("style",1);
                intent.putExtra("flag",2);
                startActivity(intent);
                // The screen finishes after starting BuyStateActivity, so back navigation skips
                // it.
                finish();
                break;
            case R.id.bsq_btnLin2:
                Intent intent1 = new Intent(this,BuyStateActivity.class);
                intent1.putExtra("goodsId",goodsId);
                intent1.putExtra("img", img);
                intent1.putExtra("title", title);
                intent1.putExtra("price", price);
                intent1.putExtra("total", total);
                intent1.putExtra("num", num);
                intent1.putExtra("from", from);
                intent1.putExtra("orderId", orderId);
                // This is the only difference from the first button: `style` is 3 instead of 1.
                intent1.putExtra("style",3);
                intent1.putExtra("flag",2);
                startActivity(intent1);
                finish();
                break;
        }
    }
}
