/*
 * Action menu for one contact, whose phone, id and beizhu come from the launching intent. Its
 * buttons open the SMS list, an SMS composer on "smsto:", the dialer on "tel:", or
 * ChangeNameActivity with flag 1. Each action that runs finishes this screen.
 * onRequestPermissionsResult repeats the dial action for request code 2 and the compose action for
 * request code 1, once CALL_PHONE or SEND_SMS is granted.
 */
package activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import base.BaseActivity;

import com.example.xyh.R;

public class SmsSelActivity extends BaseActivity {
    private Button smssel_cancel,smssel_seeSms,smssel_sendSms,smssel_tel,smssel_beiZhu;
    private String phone,id,beizhu;

    @Override
    protected void initView() {
        super.initView();
        create(R.layout.activity_smssel);
        smssel_cancel = (Button) f(R.id.smssel_cancel);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        id = intent.getStringExtra("id");
        beizhu = intent.getStringExtra("beizhu");
        smssel_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        smssel_seeSms = (Button) f(R.id.smssel_seeSms);
        smssel_seeSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmsSelActivity.this, SmsActivity.class);
                startActivity(intent);
                finish();
            }
        });

        smssel_sendSms = (Button) f(R.id.smssel_sendSms);
        smssel_sendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no phone extra the tap does nothing and the menu stays open.
                if (phone!=null) {
                    Uri uri = Uri.parse("smsto:"+phone);
                    // ACTION_SENDTO with "smsto:" opens a composer addressed to the number;
                    // nothing is sent until the user does so there.
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(it);
                    finish();
                }
            }
        });

        smssel_tel = (Button) f(R.id.smssel_tel);
        smssel_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phone!=null) {
                    // ACTION_DIAL only fills in the dialer and places no call.
                    Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(telIntent);
                    finish();
                }
            }
        });

        smssel_beiZhu = (Button) f(R.id.smssel_beiZhu);
        smssel_beiZhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmsSelActivity.this, ChangeNameActivity.class);
                // flag 1, id and beizhu are passed through to ChangeNameActivity unchanged.
                intent.putExtra("flag", 1);
                intent.putExtra("id", id);
                intent.putExtra("beizhu", beizhu);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the current permission state rather than grantResults, and stays silent when the
        // permission is denied.
        if (requestCode == 2) {
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                if (phone!=null) {
                    Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    // Only this path adds FLAG_ACTIVITY_NEW_TASK; the button path above does not.
                    telIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(telIntent);
                    finish();
                }
            }
        } else if (requestCode == 1) {
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                if (phone!=null) {
                    Uri uri = Uri.parse("smsto:"+phone);
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(it);
                    finish();
                }
            }
        }
    }
}
