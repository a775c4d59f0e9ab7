package base;

import activity.MyApplication;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Receives the Message that an HttpThread sends for its screen, on the thread that built the
 * handler (the main thread for the screens' fields). what 200 carries the reply in obj; what 201
 * carries a short error text, such as "网络漫游中" or "连接出错", which is shown here. Screens
 * override handleMessage, call super and read the 200 replies themselves.
 */
public class BaseHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 201 && msg.obj != null) {
            Toast.makeText(MyApplication.getAppContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
