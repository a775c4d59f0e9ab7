/*
 * Shows a static rules screen: initView inflates its layout through the base class's create and
 * makes the back image finish the activity.
 */
package activity;

import android.view.View;

import base.BaseActivity;

import com.example.xyh.R;

public class SgRuleActivity extends BaseActivity{

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_sgrule);
        findViewById(R.id.sgrule_backImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
