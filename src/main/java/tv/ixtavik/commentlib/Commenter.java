/*
 * Joins a live comment channel: receives comments over a NATS subject named comment-<channelId>
 * and posts new ones over HTTP. connectToChannel opens the NATS connection on a background thread,
 * and startSubscribe needs that connection first or it returns the NullPointerException text.
 * pubilsh sends at once when a userId is known; otherwise it starts a session, logs in anonymously
 * with the nickname and avatar, stores the returned user id and starts a 20-second keep-alive, and
 * only then sends. close stops the keep-alive and closes the connection.
 */
package tv.ixtavik.commentlib;

import android.os.Handler;
import android.os.Looper;

import io.nats.client.AsyncSubscription;
import io.nats.client.Connection;
import io.nats.client.Nats;

import java.io.IOException;

import model.HttpModel;

import org.json.JSONException;
import org.json.JSONObject;

public class Commenter {

    private static final String startSessionUrl = HttpModel.host("https://ixtavik.tv/user/api/start_session");
    private static final String setUserInfoUrl = HttpModel.host("https://ixtavik.tv/user/api/login_by_anonymous");
    private static final String sendComment = HttpModel.host("https://ixtavik.tv/activity/%d/setcomment");
    private static final String keepAliveUrl = HttpModel.host("https://ixtavik.tv/user/api/keep_alive");

    private static final String serverUrl = HttpModel.host("tcp://messager.mudu.tv:4222");
    private int channelId;
    private String subject;
    private String sendCommentUrl;
    private String user;
    private String avatarUrl;
    private Connection nc;
    private AsyncSubscription subscription;

    private String userId;
    private Handler keepaliveHandler;

    public Commenter(int channelId, String userName) {
        this.channelId = channelId;
        // For channel 42 the subject is "comment-42" and the send URL has 42 in place of %d.
        this.subject = String.format("comment-%d", channelId);
        this.sendCommentUrl = String.format(sendComment, channelId);
        this.user = userName;
        // setUserInfo adds the avatar whenever it is non-null, so an empty string is sent unless
        // setAvatarUrl changes it.
        this.avatarUrl = "";
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void connectToChannel(final IConnectCallback cb)
    {
        // This Handler binds to the calling thread's Looper, so cb runs on that thread; calling
        // from a thread without a Looper throws at this line.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    nc = Nats.connect(serverUrl);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // null tells the callback the connection succeeded; on failure it
                            // receives the exception's text.
                            cb.handle(null);
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.handle(e.toString());
                        }
                    });
                }
            }
        }).start();
    }

    public String startSubscribe(final IMessageCallback callback)
    {
        try {
            // Any earlier subscription is dropped first so repeated calls leave one listener on
            // the subject.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            // callback is invoked straight from the subscription handler with no hop to a Handler,
            // so it runs on whatever thread the library delivers on.
            subscription =  nc.subscribe(subject, message -> {
                callback.handle(new String(message.getData()), new String(message.getSubject()));
            });
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return e.toString();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return e.toString();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return e.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return e.toString();
        }
    }

    public void pubilsh(final String message, final SendComment.Callback callback) {
        // userId stays null until setUserInfo succeeds, so calls made before then each start their
        // own session chain.
        if (userId == null)
        {
            // The send runs only from successCallback, which setUserInfo posts to the main looper
            // once the login returns a user id.
            startSession(new Runnable() {
                @Override
                public void run() {
                    SendComment.sendCommentRequest(sendCommentUrl,message,user,userId,avatarUrl,callback);
                }
            }, callback);
        }
        else {
            SendComment.sendCommentRequest(sendCommentUrl, message, user, userId, avatarUrl, callback);
        }
    }

    public void unsubscribe()
    {
        if (subscription != null)
        {
            try {
                subscription.unsubscribe();
                // The field is cleared only when unsubscribe succeeds; if it throws, the old
                // subscription stays referenced.
                subscription = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isConnected()
    {
        return nc != null && nc.isClosed() == false;
    }

    /**
     * Stops the keep-alive loop and closes the NATS connection.
     */
    public void close()
    {
        // Nulling the handler is the stop signal the keep-alive runnable checks; a run already
        // queued still fires once and then returns.
        keepaliveHandler = null;
        if (nc != null && nc.isClosed() == false) {
            nc.close();
        }
    }

    @Override
    protected void finalize() {
        // Closes a connection still open when the object is garbage collected.
        if (nc != null && nc.isClosed() == false) {
            nc.close();
        }
    }

    private void startSession(final Runnable successCallback, final SendComment.Callback exceptionCallback)
    {
        RequestHttp.getHttpRequest(startSessionUrl, new RequestHttp.httpRequestCallback() {
            @Override
            public void requestSuccess(JSONObject result) {
                try {
                    int code = result.getInt("errcode");
                    // Only errcode 1000 continues the chain; any other value calls neither
                    // callback.
                    if (code == 1000) {
                        setUserInfo(successCallback, exceptionCallback);
                        // keepAlive is called from this callback, so its Handler binds to the
                        // looper that RequestHttp posts callbacks on; it starts as soon as the
                        // login request is issued, without waiting for its answer.
                        keepAlive();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    exceptionCallback.onResponse(e.toString());
                }
            }

            @Override
            public void requestFailed(final Exception e) {
                e.printStackTrace();
                exceptionCallback.onResponse(e.toString());
            }
        });
    }

    private void setUserInfo(final Runnable successCallback, final SendComment.Callback exceptionCallback)
    {
        try {
            JSONObject param = new JSONObject();
            param.put("nick", user);
            if (avatarUrl != null) {
                param.put("avatar", avatarUrl);
            }
            RequestHttp.postHttpRequest(setUserInfoUrl, param, new RequestHttp.httpRequestCallback() {
                @Override
                public void requestSuccess(JSONObject result) {
                    try {
                        Integer code = result.getInt("errcode");
                        if (code == 1000) {
                            // Storing userId before posting successCallback makes later pubilsh
                            // calls skip the session chain.
                            userId = result.getJSONObject("user").getString("id");
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.post(successCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        exceptionCallback.onResponse(e.toString());
                    }
                }

                @Override
                public void requestFailed(Exception e) {
                    e.printStackTrace();
                    exceptionCallback.onResponse(e.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            exceptionCallback.onResponse(e.toString());
        }
    }

    private void keepAlive()
    {
        keepaliveHandler = new Handler();

        JSONObject param = new JSONObject();
        // Channel 42 gives "ACTIVITY.42".
        String page = String.format("ACTIVITY.%d", channelId);
        try {
            param.put("current_page", page);
        } catch (JSONException e) {
        }

        final Runnable keepaliveRun = new Runnable() {
            @Override
            public void run() {
                // close() 之后停止保活
                if (keepaliveHandler == null) {
                    return;
                }
                // Keep-alive results are ignored, so a failed ping does not stop the loop.
                RequestHttp.postHttpRequest(keepAliveUrl, param, new RequestHttp.httpRequestCallback() {
                    @Override
                    public void requestSuccess(JSONObject result) {
                    }

                    @Override
                    public void requestFailed(Exception e) {
                    }
                });

                // Reschedules itself on the same handler every 20000 ms, 20 seconds, until close
                // nulls keepaliveHandler.
                keepaliveHandler.postDelayed(this, 20000);
            }
        };

        // The first ping goes out 20 seconds after the session starts, not immediately.
        keepaliveHandler.postDelayed(keepaliveRun, 20000);
    }

    public interface IMessageCallback
    {
        /**
         * message is the payload decoded with the platform default charset; subject is the subject
         * it arrived on.
         */
        void handle(String message, String subject);
    }

    public interface IConnectCallback
    {
        void handle(String exception);
    }
}
