/*
 * Shows a print screen built from the "list", "flag" and "deviceAddress" extras. It attaches a
 * PrintDataAction to the print button, passing the address, the status TextView, the list, the
 * button and flag. The back area finishes the activity, and onDestroy calls
 * PrintDataService.disconnect() before the base teardown.
 */
package activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.example.xyh.R;

import java.util.List;

import utils.PrintDataAction;
import utils.PrintDataService;

public class PrintDataActivity extends BaseActivity {

    private Context context = null;
    private List list;
    private int flag = 0;
    private String deviceAddress = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);

        Intent intent = getIntent();
        if (intent != null) {
            list = (List) intent.getSerializableExtra("list");
            // flag stays 0 when the extra is absent.
            flag = intent.getIntExtra("flag", 0);
            deviceAddress = intent.getStringExtra("deviceAddress");
        }
        initListener();

    }

    private void initListener() {
        TextView tv = (TextView) findViewById(R.id.print_tv);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.print_backRel);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button btn = (Button) findViewById(R.id.print_btn);

        // The button gets a listener only when the address is non-null and non-empty and a list
        // arrived; otherwise tapping it does nothing.
        if (deviceAddress != null && !deviceAddress.equals("") && list != null) {
            Log.e("", "deviceAddress"+deviceAddress);
            Log.e("", "list"+list.size());
            btn.setOnClickListener(new PrintDataAction(this, deviceAddress, tv, list, btn, this, flag));
        }


    }

    @Override
    protected void onDestroy() {
        PrintDataService.disconnect();
        super.onDestroy();
    }
}
