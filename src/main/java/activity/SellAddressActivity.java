/*
 * Fetches the seller's two addresses each time the screen resumes, shows them, and passes the
 * tapped one to the edit screen. onResume starts a GET to sell_addressUrl. The handler keeps the
 * first reply entry in address and fills the shipping (_fh) and return (_th) rows. onClick reads
 * address, so before a successful reply only the flag goes to the editor.
 */
package activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseHandler;

import bean.NetStrInfo;
import bean.SellAddressInfo;

import com.example.xyh.R;

import java.util.List;

import model.HttpModel;

import thread.HttpThread;

/**
 * Shows the seller's default shipping (发货) and return (退货) addresses from sell_addressUrl.
 * Tapping one opens SellAddressEditActivity with its values: flag 1 for the shipping address,
 * flag 2 for the return address. The addresses are fetched again whenever the screen returns.
 */
public class SellAddressActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout sa_backRel, sa_fhRel, sa_thRel;
    private TextView sa_fh_name, sa_fh_phone, sa_fh_address;
    private TextView sa_th_name, sa_th_phone, sa_th_address;
    /**
     * Holds the last SellAddressInfo with err 0; a failed or empty reply leaves the earlier value
     * in place.
     */
    private SellAddressInfo address;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_sell_address);
        sa_backRel = (RelativeLayout) f(R.id.sa_backRel);
        sa_backRel.setOnClickListener(this);
        sa_fhRel = (RelativeLayout) f(R.id.sa_fhRel);
        sa_fhRel.setOnClickListener(this);
        sa_thRel = (RelativeLayout) f(R.id.sa_thRel);
        sa_thRel.setOnClickListener(this);
        sa_fh_name = (TextView) f(R.id.sa_fh_name);
        sa_fh_phone = (TextView) f(R.id.sa_fh_phone);
        sa_fh_address = (TextView) f(R.id.sa_fh_address);
        sa_th_name = (TextView) f(R.id.sa_th_name);
        sa_th_phone = (TextView) f(R.id.sa_th_phone);
        sa_th_address = (TextView) f(R.id.sa_th_address);
    }

    /**
     * The request runs here rather than once at creation, so returning from
     * SellAddressEditActivity shows the saved change.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NetStrInfo info = new NetStrInfo();
        info.arg1 = 1;
        info.ctx = this;
        info.GetPramase = HttpModel.GetPramas(this);
        info.hand = hand;
        info.interfaceStr = HttpModel.sell_addressUrl;
        info.netFlag = 2;
        MyApplication.pool.execute(new HttpThread(info));
    }

    BaseHandler hand = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only a reply with msg.what 200, tagged arg1 1 and carrying an object is handled;
            // anything else leaves the screen as it was.
            if (msg.obj == null || msg.what != 200 || msg.arg1 != 1) {
                return;
            }
            List<SellAddressInfo> list = (List<SellAddressInfo>) msg.obj;
            if (list.size() > 0 && list.get(0).err == 0) {
                address = list.get(0);
                sa_fh_name.setText(address.name_fh);
                sa_fh_phone.setText(address.phone_fh);
                // Province, city, district and street are joined with no separator; for example,
                // "A" + "B" + "C" + "D" gives "ABCD".
                sa_fh_address.setText(address.sheng_fh + address.shi_fh + address.qu_fh + address.address_fh);
                sa_th_name.setText(address.name_th);
                sa_th_phone.setText(address.phone_th);
                sa_th_address.setText(address.sheng_th + address.shi_th + address.qu_th + address.address_th);
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sa_backRel) {
            finish();
        } else if (id == R.id.sa_fhRel) {
            Intent intent = new Intent(this, SellAddressEditActivity.class);
            intent.putExtra("flag", 1);
            // If no reply has loaded yet, address is null and the editor receives the flag alone.
            if (address != null) {
                intent.putExtra("sheng", address.sheng_fh);
                intent.putExtra("shi", address.shi_fh);
                intent.putExtra("qu", address.qu_fh);
                intent.putExtra("name", address.name_fh);
                intent.putExtra("phone", address.phone_fh);
                intent.putExtra("address", address.address_fh);
            }
            startActivity(intent);
        } else if (id == R.id.sa_thRel) {
            Intent intent = new Intent(this, SellAddressEditActivity.class);
            intent.putExtra("flag", 2);
            if (address != null) {
                intent.putExtra("sheng", address.sheng_th);
                intent.putExtra("shi", address.shi_th);
                intent.putExtra("qu", address.qu_th);
                intent.putExtra("name", address.name_th);
                intent.putExtra("phone", address.phone_th);
                intent.putExtra("address", address.address_th);
            }
            startActivity(intent);
        }
    }
}
