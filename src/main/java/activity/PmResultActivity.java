/*
 * Shows the auction result screen. The back area closes it, and the two buttons each open
 * PaiMaiActivity, differing only in the int extra "flag" they send: 1 to continue bidding, 2 to
 * view the user's lots.
 */
package activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import base.BaseActivity;

import com.example.xyh.R;

/**
 *
 * @Title: PmResultActivity.java
 * @Description: 竞拍结果页面
 */
public class PmResultActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout pmr_backImg; //返回按钮

    private Button pmr_seeBtn; //我的拍品


    private Button pmr_ContinueBtn; //继续拍

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_pmr);

        pmr_backImg = (RelativeLayout) f(R.id.pmr_backImg);
        pmr_backImg.setOnClickListener(this);

        pmr_ContinueBtn = (Button) f(R.id.pmr_ContinueBtn);
        pmr_ContinueBtn.setOnClickListener(this);

        pmr_seeBtn = (Button) f(R.id.pmr_seeBtn);
        pmr_seeBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id. Neither button finishes this activity, so pressing back
        // from PaiMaiActivity returns here.
        if (v.getId() == R.id.pmr_backImg) {//返回按钮
            finish();
        } else if (v.getId() == R.id.pmr_ContinueBtn) { //继续拍
            Intent intent = new Intent(PmResultActivity.this, PaiMaiActivity.class);
            intent.putExtra("flag", 1);
            startActivity(intent);

        } else if (v.getId() == R.id.pmr_seeBtn) { //查看拍品

            Intent intent = new Intent(PmResultActivity.this, PaiMaiActivity.class);
            intent.putExtra("flag", 2);
            startActivity(intent);

        }
    }
}
