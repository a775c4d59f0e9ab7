/*
 * Turns each U-Push message into a system notification whose tap and dismissal are both broadcast
 * to NotificationClickReceiver. onMessage parses the "body" extra as JSON into UmengEntity. It
 * takes the title and text from its body part and target and rxrjId from its extra part, then
 * passes them to getNotification. getNotification builds click and delete PendingIntents, creates
 * a high-importance channel on API 26 and up, and posts the notification under an id taken from
 * the current time in seconds. Any exception thrown while parsing or posting is caught and
 * printed.
 */
package service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import bean.UmengEntity;

import com.example.xyh.R;
import com.google.gson.Gson;
import com.umeng.message.UmengBaseIntentService;

import receiver.NotificationClickReceiver;

import utils.Logger;

public class YouMengPushIntentService extends UmengBaseIntentService {//唯一继承的一个接收服务，用于处理U-Push消息

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        try {
            Intent i = new Intent(intent);
            String message = intent.getStringExtra("body");
            Logger.d("tagger1", message);
            // A missing or empty body ends here without a notification.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            Gson gson = new Gson();
            UmengEntity msg = gson.fromJson(message, UmengEntity.class);
            String title = msg.getBody().getTitle();
            String msgs = msg.getBody().getText();
            // Appending "" turns whatever getTarget returns into its string form. That is the form
            // the receiver reads with getStringExtra and parses with Integer.parseInt.
            String target = msg.getExtra().getTarget() + "";// 0跳转首页，1是商哥详情，2是开始的直播 , 3是web 页面
            String rxrjId = msg.getExtra().getRxrjId() + "";
            getNotification(context, title, msgs, target, rxrjId);
        } catch (Exception e) {
            //任何不可预知的错误都会被捕获，并打印异常
            e.printStackTrace();
        }
    }

    /**
     * Here msg is the notification title, and text is its body line.
     */
    public void getNotification(Context context, String msg, String text, String target, String rxrjId) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        // Seconds since the epoch, cast to int, serve as both the PendingIntent request code and
        // the notification id. Two messages posted in the same second share an id, so the later
        // notification replaces the earlier one.
        int requestCode = (int) (System.currentTimeMillis() / 1000);

        //点击通知时执行 receiver下面的NotificationClickReceiver文件内的广播
        Intent clickIntent = new Intent(this, NotificationClickReceiver.class);
        clickIntent.putExtra("title", msg);
        clickIntent.putExtra("msg", text);
        clickIntent.putExtra("target", target);
        clickIntent.putExtra("rxrjid", rxrjId);

        clickIntent.setAction("notification_clicked");//Action describes the general way the extras are interpreted.
        // The receiver cancels the notification whose id equals this value, not the id passed to
        // notify below.
        clickIntent.putExtra(NotificationClickReceiver.TYPE, 0);
        // FLAG_ONE_SHOT lets this broadcast fire only once. The click and delete intents share
        // requestCode but differ in action, so they remain two separate PendingIntents.
        PendingIntent contentIntent = PendingIntent.getBroadcast(this,
                requestCode, clickIntent, PendingIntent.FLAG_ONE_SHOT);

        // 删除通知时发送的广播
        Intent dismissIntent = new Intent(this, NotificationClickReceiver.class);
        dismissIntent.setAction("notification_cancelled");
        dismissIntent.putExtra(NotificationClickReceiver.TYPE, 1);
        PendingIntent deleteIntent = PendingIntent.getBroadcast(this,
                requestCode, dismissIntent, PendingIntent.FLAG_ONE_SHOT);
        // API 26 and up requires a channel, and the builder below must name the same "channel_id".
        if (Build.VERSION.SDK_INT >= 26) {
            //创建 通知渠道
            //NotificationManager.IMPORTANCE_HIGH 代表通知的重要程度，有声音，会弹出提示
            NotificationChannel notificationChannel = new NotificationChannel("channel_id",
                    "channel_name", NotificationManager.IMPORTANCE_HIGH);

            //向通知管理器里面添加创建好的渠道
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(notificationChannel);
            }

            Notification.Builder mBuilder = new Notification.Builder(context, "channel_id");
            //mBuilder将消息显示在 通知栏
            mBuilder.setSmallIcon(R.drawable.icon_180)    // 设置通知的图标
                    .setWhen(System.currentTimeMillis())
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_180))
                    .setContentTitle(msg)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setDeleteIntent(deleteIntent);//删除通知时发送广播
            //发送通知
            mNotificationManager.notify(requestCode, mBuilder.build());
        } else {
            android.app.Notification.Builder mBuilder = new android.app.Notification.Builder(
                    context);
            mBuilder.setSmallIcon(R.drawable.icon_180)    // 设置通知的图标
                    .setWhen(System.currentTimeMillis())

                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.icon_180))
                    .setContentTitle(msg)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setDeleteIntent(deleteIntent);//删除通知时发送广播
            // Builder.build exists only from JELLY_BEAN on; below that this path posts nothing.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                mNotificationManager.notify(requestCode, mBuilder.build());
            }
        }
    }
}
