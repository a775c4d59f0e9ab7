package tv.ixtavik.commentlib;

import android.os.Handler;
import android.os.Looper;

/**
 * Sends one comment over HTTP on a worker thread with RequestHttp.sendCommentRequest, and hands
 * the reply body (or the error text) to the callback on the main thread.
 */
public class SendComment {

    public static void sendCommentRequest(final String url, final String message, final String user,
                                          final String userId, final String avatarUrl,
                                          final Callback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String response = RequestHttp.sendCommentRequest(url, message, user, userId, avatarUrl);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(response);
                    }
                });
            }
        }).start();
    }

    public interface Callback {
        /**
         * @param response the server's reply body, or the exception text when the send failed
         */
        void onResponse(String response);
    }
}
