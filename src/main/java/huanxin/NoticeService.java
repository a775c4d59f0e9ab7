/*
 * Listens for incoming chat messages from the Hyphenate EMClient chat manager and turns them into
 * system notifications from a started background service. onCreate registers the listener and
 * prepares one shared notification builder, and onDestroy unregisters it. For each received
 * message, onMessageReceived picks the conversation id and a summary text, then checks whether the
 * app is in the background or ChatActivity is on top. It then calls showIntentActivityNotify,
 * which reuses the builder with a tap intent that opens ChatActivity. The fields username, value,
 * name and chatType carry each message's data from that loop into the call.
 */
package huanxin;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.example.xyh.R;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class NoticeService extends Service implements EMMessageListener {

    private String value;
    public NotificationManager mNotificationManager;
    /**
     * The starting value is replaced by a random id from 0 to 999 before each notify call, and
     * that id also serves as the PendingIntent request code.
     */
    int notifyId = 100;

    private String name;
    NotificationCompat.Builder mBuilder;
    private String username=null;
    private EMMessage.ChatType chatType = EMMessage.ChatType.Chat;

    public NoticeService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service works only when started.
        return null;
    }
    public void onCreate() {
        super.onCreate();

        // Once registered, the chat manager calls onMessageReceived for new messages, and
        // onDestroy removes the listener again.
        EMClient.getInstance().chatManager().addMessageListener(this);

        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // This must run before any notification is shown, because showIntentActivityNotify reuses
        // mBuilder.
        initNotify();
    }

    @Override
    public void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("","service");
        return super.onStartCommand(intent, flags, startId);
    }

    public boolean isTopActivy(String cmdName){
        ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is read and its top activity's ComponentName.toString() text, which
        // has the form ComponentInfo{package/class}, is compared with cmdName; a null task list
        // gives false.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        String cmpNameTemp=null;
        if(null != runningTaskInfos){
            cmpNameTemp = runningTaskInfos.get(0).topActivity.toString();
            Log.e("cmpNameTemp",cmpNameTemp+"");
        }
        if(null == cmpNameTemp){
            return false;
        }
        return cmpNameTemp.equals(cmdName);
    }



    /**
     * Finds this app's own process, which counts as background when its importance is neither
     * foreground nor visible, or when the keyguard restricts input. A foreground app behind a
     * locked screen therefore returns true, and if the process is not listed, isback stays false.
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        boolean isback = false;
        for (ActivityManager.RunningAppProcessInfo app : list) {
            if (TextUtils.equals(app.processName, context.getPackageName())) {
                boolean notVisible = (app.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) && (app.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
                boolean screenLocked = km.inKeyguardRestrictedInputMode();
                isback = notVisible || screenLocked;
                break;
            }
        }
        return isback;
    }

    @Override
    public void onMessageReceived(final List<EMMessage> list) {
        // One broadcast with action "message" goes out per batch, before any message is handled,
        // whatever the number or types of messages.
        Intent intent=new Intent();
        intent.setAction("message");
        sendBroadcast(intent);

        for(final EMMessage message : list){
            // 判断emmessage的聊天类型（单聊或群聊），获取消息发送人的username
            chatType = message.getChatType();
            if(message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom){
                // For group chats and chat rooms the group id becomes the user id.
                username = message.getTo();
            }else{
                username = message.getFrom();
            }
                // The sender's display name comes from the custom "name" attribute, or an empty
                // string if it is absent, and every summary text below starts with it.
                name=message.getStringAttribute("name","");
                if(message.getType() == EMMessage.Type.TXT){
                    // Text messages with the "myview" flag are shown as links; other text
                    // messages as messages.
                    if(message.getBooleanAttribute("myview",false)==true){
                        value=name+"发来一条链接";
                    }else{
                        EMTextMessageBody textBody=(EMTextMessageBody)message.getBody();

                        value=name+"发来一条消息";
                    }

                } else if(message.getType() == EMMessage.Type.IMAGE){
                    value =name+"发来一张图片";
                } else if(message.getType() == EMMessage.Type.VOICE){
                    value =name+"发来一段语音";
                }
            Log.e("","message");
            Log.e("isBackground",isBackground(this)+"");
              // With the app in the foreground and ChatActivity on top, no notification is shown;
              // in the foreground with another activity on top, or in the background, one is
              // shown.
              if (!isBackground(this))
            {
                if (!isTopActivy("ComponentInfo{com.example.xyh/huanxin.ChatActivity}")) {
                    showIntentActivityNotify(username,value,name);
                    Log.e("isTopActivy",isTopActivy("ComponentInfo{com.example.xyh/huanxin.ChatActivity}")+"");
                }

            }else {
                  showIntentActivityNotify(username,value,name);

            }
        }

    }


    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }

    private void initNotify() {
        // Uses an empty Intent with request code 1 as a placeholder content intent;
        // showIntentActivityNotify replaces it for every notification.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1, new Intent(),
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentIntent(contentIntent)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.icon_180);
    }

    public void showIntentActivityNotify(String username ,String value, String name) {

        // Because the builder is shared across calls, each call overwrites the title, text and
        // content intent left by the previous notification.
        mBuilder.setAutoCancel(true)
                .setContentTitle(name)
                .setContentText(value)
                .setTicker("香友会");



        Intent intentNew = new Intent(NoticeService.this, ChatActivity.class);

        intentNew.putExtra("userId", username);
        // The chat type passed is that of the latest message.
        intentNew.putExtra("chatType", chatType);
        //Activity已在栈顶时不创建新的实例
        intentNew.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Each notification uses its own id as request code, so its PendingIntent keeps the
        // username it was posted for.
        notifyId = new Random().nextInt(1000);
        PendingIntent pendingIntent = PendingIntent.getActivity(NoticeService.this, notifyId,
                intentNew, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);

        Notification notification = mBuilder.build();
        // Assigning defaults after build replaces the DEFAULT_VIBRATE set in initNotify, so the
        // posted notification uses only the default sound.
        notification.defaults = Notification.DEFAULT_SOUND;

            // Posting with the id of a notification that is still shown replaces that
            // notification.
            mNotificationManager.notify(notifyId, notification);

    }
}
