/*
 * Sends small JSON HTTP requests for the comment client and keeps a session cookie and token
 * between them. postHttpRequest and getHttpRequest both go through sendHttpRequest, which on
 * status 200 captures Set-Cookie values into the static sessionId and token fields before parsing
 * the body as one JSON object. synthetizeCookie rebuilds a Cookie header from those fields for
 * every later request, so this state is shared by all users of the class in the process.
 * sendCommentRequest blocks the calling thread and returns the raw body or an exception text
 * instead of using a callback.
 */
package tv.ixtavik.commentlib;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHttp {
    /**
     * Created when the class is first loaded and bound to that thread's Looper, so every posted
     * callback runs there; first loading the class on a thread without a Looper makes this
     * initializer throw.
     */
    private static final Handler handler = new Handler();

    /**
     * volatile because request threads write these fields and other threads read them to build the
     * next Cookie header.
     */
    private static volatile String sessionId;
    private static volatile String token;

    public static String sendCommentRequest(String reqURL, String content, String authorName, String authorId, String avatarURL)
    {
        try {
            URL url = new URL(reqURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            JSONObject param = new JSONObject();
            param.put("message", content);

            conn.setRequestMethod("POST");
            conn.setConnectTimeout(5000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            // The length counts bytes in the default charset, the same encoding the
            // OutputStreamWriter below uses, so the header matches the body sent.
            conn.setRequestProperty("Content-Length", String.valueOf(param.toString().getBytes().length));
            // The Cookie header is set only once a session id has been captured.
            if (synthetizeCookie() != null) {
                conn.setRequestProperty("Cookie", synthetizeCookie());
            }
            OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
            out.write(param.toString());
            out.close();

            // getInputStream throws for error statuses such as 404, so such a failure is returned
            // as the exception's text.
            InputStream is = conn.getInputStream();
            return getStringFromInputStream(is);

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return e.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return e.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return e.toString();
        }
    }

    public static void postHttpRequest(String reqURL, JSONObject param, httpRequestCallback rc)
    {
        sendHttpRequest(true, reqURL, param, rc);
    }

    public static void getHttpRequest(String reqURL, httpRequestCallback rc)
    {
        sendHttpRequest(false, reqURL, null, rc);
    }

    /**
     * Runs on a new thread and posts the outcome to the static handler. A non-200 code reaches
     * requestFailed as an IOException.
     */
    private static void sendHttpRequest(final boolean post, final String reqURL, final JSONObject param, final httpRequestCallback callback)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(reqURL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    conn.setRequestMethod(post ? "POST" : "GET");
                    conn.setConnectTimeout(5000);
                    if (synthetizeCookie() != null) {
                        conn.setRequestProperty("Cookie", synthetizeCookie());
                    }
                    if (post) {
                        conn.setRequestProperty("Content-Type", "application/json");
                        conn.setDoOutput(true);
                        // Both this length and the writer below use the default charset, so the
                        // declared length matches the bytes written.
                        conn.setRequestProperty("Content-Length", String.valueOf(param.toString().getBytes().length));
                    }
                    if (post && param != null) {
                        OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
                        out.write(param.toString());
                        out.close();
                    }

                    // Only 200 counts as success; other 2xx codes such as 201 go to requestFailed.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // Cookies are taken only from successful responses, so a failed request
                        // never changes the stored session or token.
                        internalGetSessionId(conn);
                        internalGetToken(conn);

                        InputStream is = conn.getInputStream();
                        String inputStr = getStringFromInputStream(is);

                        // The body must be a JSON object; an array or non-JSON text raises
                        // JSONException and goes to requestFailed.
                        final JSONObject result = new JSONObject(inputStr);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.requestSuccess(result);
                            }
                        });
                    } else {
                        // The error body is discarded; the failure carries only the code, e.g.
                        // "HTTP 500".
                        InputStream es = conn.getErrorStream();
                        if (es != null) {
                            es.close();
                        }
                        final IOException e = new IOException("HTTP " + conn.getResponseCode());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.requestFailed(e);
                            }
                        });
                    }
                } catch (final MalformedURLException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.requestFailed(e);
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.requestFailed(e);
                        }
                    });
                } catch (final JSONException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.requestFailed(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Reads to the end in 1024-byte chunks, closes the input, and decodes with the platform
     * default charset through ByteArrayOutputStream.toString().
     */
    private static String getStringFromInputStream(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = is.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        is.close();
        String text = baos.toString();
        baos.close();
        return text;
    }

    private static void internalGetSessionId(HttpURLConnection conn)
    {
        // The status line appears under a null key, which the loop skips.
        Map<String, List<String>> headFields = conn.getHeaderFields();
        for (String key : headFields.keySet()) {
            if (key == null)
                continue;

            // The header name is matched case-sensitively, so only a key spelled exactly
            // "Set-Cookie" is read.
            if (key.equals("Set-Cookie")) {
                List<String> values = headFields.get(key);
                // Each Set-Cookie value is cut at its first ';' so attributes are dropped. A value
                // is kept only if it starts with the session prefix, and only the first Set-Cookie
                // key is examined.
                for (String value : values) {
                    String cookie = value.split(";", 2)[0].trim();
                    if (cookie.startsWith("MUDUTVSESSIONID")) {
                        sessionId = cookie;
                    }
                }

                break;
            }
        }
    }

    private static void internalGetToken(HttpURLConnection conn)
    {
        Map<String, List<String>> headFields = conn.getHeaderFields();
        for (String key : headFields.keySet()) {
            if (key == null)
                continue;

            // Unlike internalGetSessionId there is no break, so every key equal to Set-Cookie is
            // scanned.
            if (key.equals("Set-Cookie")) {
                List<String> values = headFields.get(key);
                // Each getter tests every value on its own, so one response may set both the
                // session and the token.
                for (String value : values) {
                    String cookie = value.split(";", 2)[0].trim();
                    if (cookie.startsWith("Token")) {
                        // A later matching value overwrites an earlier one, so the last Token
                        // cookie in the response wins.
                        token = cookie;
                    }
                }

            }
        }
    }

    /**
     * The token is appended only after a session id: session s and token t give "s;t", session
     * alone gives "s", and a token alone or nothing gives null.
     */
    private static String synthetizeCookie()
    {
        StringBuilder builder = new StringBuilder();
        if (sessionId != null) {
            builder.append(sessionId);
            builder.toString();
        }

        if (builder.length() != 0 && token != null) {
            builder.append(";");
            builder.toString();

            builder.append(token);
            builder.toString();
        }

        String cookie = null;
        if (builder.length() > 0) {
            cookie = builder.toString();
        }
        return cookie;
    }

    /**
     * Package-private, so only classes in this package can implement it; both methods run on the
     * static handler's thread.
     */
    interface httpRequestCallback
    {
        void requestSuccess(JSONObject result);
        void requestFailed(final Exception e);
    }
}
