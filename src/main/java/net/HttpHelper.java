package net;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import model.HttpModel;

import newview.LodingDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp requests to HttpModel.HttpUrl + path, built as a chain:
 * getInstents(ctx).get(code, path, showDialog).readCache(..).updateCache(..).result(listener).
 * The common parameters of HttpModel.GetPramas are added to every request. The reply text, or
 * an error text, reaches the listener on the main thread, with the request code it was sent
 * with.
 */
public class HttpHelper {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** SharedPreferences file of the cached replies, keyed by URL and form fields. */
    private static final String CACHE_NAME = "http_cache";

    private Context context;
    private int requestCode;
    private String url;
    private FormBody body;
    private boolean showDialog;
    private boolean readCache;
    private boolean updateCache;

    private HttpHelper(Context context) {
        this.context = context;
    }

    /**
     * A new request on behalf of this context; its dialog is shown on it.
     */
    public static HttpHelper getInstents(Context context) {
        return new HttpHelper(context);
    }

    /**
     * GET of a path that carries its own "?" query, such as "x.php?page=1".
     */
    public HttpHelper get(int requestCode, String path, boolean showDialog) {
        this.requestCode = requestCode;
        this.url = HttpModel.HttpUrl + path + "&" + HttpModel.GetPramas(context);
        this.showDialog = showDialog;
        return this;
    }

    /**
     * GET of a path without parameters of its own, such as "x.php".
     */
    public HttpHelper getNotPare(int requestCode, String path, boolean showDialog) {
        this.requestCode = requestCode;
        this.url = HttpModel.HttpUrl + path + "?" + HttpModel.GetPramas(context);
        this.showDialog = showDialog;
        return this;
    }

    /**
     * POST of these form fields to path; the common parameters are added as form fields too.
     */
    public HttpHelper post(int requestCode, FormBody body, String path, boolean showDialog) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < body.size(); i++) {
            builder.add(body.name(i), body.value(i));
        }
        for (String pair : HttpModel.GetPramas(context).split("&")) {
            int eq = pair.indexOf('=');
            builder.add(pair.substring(0, eq), pair.substring(eq + 1));
        }
        this.requestCode = requestCode;
        this.url = HttpModel.HttpUrl + path;
        this.body = builder.build();
        this.showDialog = showDialog;
        return this;
    }

    /**
     * true: the stored reply of the same request, if any, goes to the listener first.
     */
    public HttpHelper readCache(boolean readCache) {
        this.readCache = readCache;
        return this;
    }

    /**
     * true: a successful reply is stored for readCache.
     */
    public HttpHelper updateCache(boolean updateCache) {
        this.updateCache = updateCache;
        return this;
    }

    /**
     * Sends the request. Call on the main thread when the dialog is shown.
     */
    public void result(final HttpListener listener) {
        final String cacheKey = cacheKey();
        final SharedPreferences cache = context.getApplicationContext()
                .getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        if (readCache) {
            String cached = cache.getString(cacheKey, null);
            if (cached != null) {
                listener.Success(cached, requestCode);
            }
        }
        final LodingDialog dialog;
        if (showDialog) {
            dialog = new LodingDialog.Builder(context).create();
            dialog.show();
        } else {
            dialog = null;
        }
        // As in GetUtils: what a URI may not hold, such as the "|" of the cart's id lists, is
        // percent-encoded.
        Request.Builder request = new Request.Builder().url(HttpUrl.get(HttpUrl.get(url).uri()));
        if (body != null) {
            request.post(body);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(dialog, listener, null, "连接出错");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    response.close();
                    deliver(dialog, listener, null, "请求失败");
                    return;
                }
                String json = response.body().string().trim();
                if (updateCache) {
                    cache.edit().putString(cacheKey, json).apply();
                }
                deliver(dialog, listener, json, null);
            }
        });
    }

    private void deliver(final LodingDialog dialog, final HttpListener listener, final String json, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    if (isContextGone()) {
                        return;
                    }
                    dialog.dismiss();
                }
                if (json != null) {
                    listener.Success(json, requestCode);
                } else {
                    listener.Error(error);
                }
            }
        });
    }

    private boolean isContextGone() {
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

    private String cacheKey() {
        StringBuilder key = new StringBuilder(url);
        if (body != null) {
            for (int i = 0; i < body.size(); i++) {
                key.append('&').append(body.name(i)).append('=').append(body.value(i));
            }
        }
        return key.toString();
    }

    /**
     * Gets the reply of a request made with result.
     */
    public interface HttpListener {
        /**
         * The reply text and the request code it was sent with.
         */
        void Success(String json, int requestCode);

        /**
         * A short error text: "连接出错" when the server could not be reached, "请求失败" when it
         * did not answer 200.
         */
        void Error(String error);
    }
}
