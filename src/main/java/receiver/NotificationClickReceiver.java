/*
 * Routes taps on push notifications. Any broadcast that carries a type extra first cancels the
 * notification whose id equals that value. A "notification_clicked" action then opens a screen
 * chosen by the "target" extra and passes "rxrjid" to it as an id or a URL. Target 0, or no target
 * at all, goes through toNewMain, which picks a start screen from two stored values. onReceive
 * sets mContext and share before any routing, so toNewMain works only after onReceive has run.
 */
package receiver;

import activity.MainActivity;
import activity.MyApplication;
import activity.NewMainActivity;
import activity.NowEventActivity;
import activity.SgDatilsActivity;
import activity.WebActivity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import utils.ShareUtils;

public class NotificationClickReceiver extends BroadcastReceiver {
    public static final String TYPE = "type";
    private Context mContext;
    private ShareUtils share;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        share = new ShareUtils(context);
        String action = intent.getAction();
        // -1 is the default when the extra is absent, and in that case no notification is
        // cancelled.
        int type = intent.getIntExtra(TYPE, -1);
        if (type != -1) {
            NotificationManager manager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(type);
        }
        // Only this action opens anything; "notification_cancelled" is accepted but does nothing.
        if (action.equals("notification_clicked")) {
            //处理点击事件
            String target = intent.getStringExtra("target");
            String rxrjid = intent.getStringExtra("rxrjid");
            if (target != null) {
                // The target arrives as text. Integer.parseInt throws on non-numeric text, and
                // numbers outside 0–3 match no case, so nothing opens for them. For example,
                // target "1" with rxrjid "42" opens SgDatilsActivity with extra id "42".
                switch (Integer.parseInt(target)) {
                    case 0:  // 0跳转首页，
                        toNewMain();
                        break;
                    case 1:// 1是商哥详情，
                        Intent intent1 = new Intent(context, SgDatilsActivity.class);
                        intent1.putExtra("id", rxrjid);
                        // The context here is not an activity, so each start below needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        break;
                    case 2:// 2是开始的直播，
                        Intent i = new Intent(context, NowEventActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("id", rxrjid);
                        context.startActivity(i);
                        break;
                    case 3:// 3是web页面呦..
                        Intent intent2 = new Intent(context, WebActivity.class);
                        // For target 3, rxrjid is treated as a web address rather than an id.
                        intent2.putExtra("url", rxrjid);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                        break;
                }
            } else {
                toNewMain();
            }
        }
        if (action.equals("notification_cancelled")) {
            //滑动清除和点击删除事件，不做处理
        }
    }

    /**
     * If stored oldVip, read as an int, exceeds MyApplication.VIP_SOMMEL, this opens
     * NewMainActivity. Otherwise an isInShop value of 2 opens MainActivity with flag 1, and any
     * other value opens NewMainActivity. Both stored values must be numeric strings, because
     * parseInt throws on null or text.
     */
    public void toNewMain() {
        String oldVip = share.readXML("oldVip");
        String isInShop = share.readXML("isInShop");// 是否进过了商店
        if (Integer.parseInt(oldVip) > MyApplication.VIP_SOMMEL) {// 进入首页
            Intent intent3 = new Intent(mContext, NewMainActivity.class);
            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent3);
        } else {
            if (Integer.parseInt(isInShop) == 2) {// 进入商店
                Intent intent3 = new Intent(mContext, MainActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent3.putExtra("flag", 1);
                mContext.startActivity(intent3);
            } else {// 进入首页
                Intent intent3 = new Intent(mContext, NewMainActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent3);
            }
        }
    }
}
