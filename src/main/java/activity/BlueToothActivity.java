/*
 * Opens the Bluetooth device screen, reading a mode `flag` and a `list` from the launching intent.
 * When a list is present, it hands the start button, both device lists, the search area and the
 * empty-state text to one BluetoothAction. That BluetoothAction then handles clicks on the start
 * button and the search area. This activity itself only handles the back button.
 */
package activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseActivity;

import com.example.xyh.R;

import java.util.List;

import utils.BluetoothAction;

import view.PullList;

public class BlueToothActivity extends BaseActivity implements View.OnClickListener{
	private ImageView blue_start;
	private RelativeLayout blue_backRel;
	private PullList bondDevices, unbondDevices;
	private ScrollView blue_sc;
	private LinearLayout blue_searchLin;
	private TextView blue_nosearch;
    private int flag = 0;
    private List list;

	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_blue);
        Intent intent = getIntent();
        flag = intent.getIntExtra("flag",0);
        // Becomes null when the launching intent has no "list" extra.
        list = (List)intent.getSerializableExtra("list");
		blue_backRel = (RelativeLayout) f(R.id.blue_backRel);
		blue_backRel.setOnClickListener(this);
		blue_start = (ImageView) f(R.id.blue_start);
		bondDevices = (PullList) f(R.id.blue_yeslv);
		unbondDevices = (PullList) f(R.id.blue_nolv);
		blue_sc = (ScrollView) f(R.id.blue_sc);
		blue_searchLin = (LinearLayout) f(R.id.blue_searchLin);
		blue_nosearch = (TextView) f(R.id.blue_nosearch);
        // Without a list no BluetoothAction is created, so the start button and the search area
        // get no click handling.
        if(list != null) {
            Log.e("", "list" + list.size());
            // The same BluetoothAction instance is set as the listener for both the start icon and
            // the search area just below.
            BluetoothAction action = new BluetoothAction(this, unbondDevices, bondDevices, blue_start, blue_searchLin, blue_sc, blue_nosearch, this, list, flag);
            blue_start.setOnClickListener(action);
            blue_searchLin.setOnClickListener(action);
        }
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.blue_backRel){
			finish();
		}
	}
}
