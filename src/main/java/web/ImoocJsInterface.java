/*
 * Lets page script call closeTheShop, which posts a message so the registered JsBridge's
 * colseTheShop runs on the Handler's thread instead of the script's calling thread.
 */
package web;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

public class ImoocJsInterface {
    public static final String TAG = "ImoocJsInterface";

    private static final int CLICK_CLOSE = 291;

    private JsBridge jsBridge;

    /**
     * Bound to the looper of the thread constructing this object; setJsBridge must run before a
     * close message is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CLICK_CLOSE) {
                jsBridge.colseTheShop();
            }
        }
    };

    public void setJsBridge(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    @JavascriptInterface
    public void closeTheShop() {
        Message m = Message.obtain();
        m.what = CLICK_CLOSE;

        handler.sendMessage(m);
    }
}
