/*
 * Downloads a URL's body into a file on OkHttp's worker thread and relays progress, success or
 * failure to a listener through a Handler on the context's main looper. get hands out one shared
 * instance, whose single OkHttpClient serves every download. download enqueues the call and
 * returns at once. A failed call, a status outside 200–299 or any IOException while copying ends
 * in onDownloadFailed; a full copy ends in onDownloadSuccess after its progress calls.
 */
package net;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a URL into a file with OkHttp and reports progress, success or failure to a
 * listener on the main thread of the given context.
 */
public class DownloadUtil {
    /**
     * Created on the first call to get; null until then.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
    }

    /**
     * Writes the body of url to the file at savePath, replacing what it held.
     */
    public void download(Context context, String url, final String savePath, final OnDownloadListener listener) {
        // OkHttp runs its callbacks on worker threads, so every listener call is posted through
        // this handler to the main thread.
        final Handler handler = new Handler(context.getMainLooper());
        Request request = new Request.Builder().url(url).build();
        // enqueue is asynchronous, so download returns before any listener call is made.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadFailed();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                FileOutputStream fos = null;
                byte[] buf = new byte[2048];
                int len;
                try {
                    is = response.body().byteStream();
                    // The status is checked before the file is opened, so a bad status reaches the
                    // catch below with fos still null and no file written.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected HTTP status " + response.code());
                    }
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(new File(savePath));
                    long sum = 0;
                    // read returns -1 at the end of the stream; each pass copies up to 2048 bytes.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        // sum is a long, so sum * 100 stays in range for large files; with a total
                        // of 10000 bytes and 5000 read so far, progress is 5000 * 100 / 10000 =
                        // 50.
                        sum += len;
                        // contentLength is -1 when the server does not send it; progress then stays 0.
                        final int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloading(progress);
                            }
                        });
                    }
                    // The file is flushed before success is reported.
                    fos.flush();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess();
                        }
                    });
                } catch (IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFailed();
                        }
                    });
                } finally {
                    // Runs on success and failure alike; a stream that was never opened is still
                    // null and is skipped.
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                }
            }
        });
    }

    /**
     * The file name at the end of a URL: "http://h/a/b.mp4" gives "b.mp4".
     */
    public String getNameFromUrl(String url) {
        // A url with no "/" gives lastIndexOf -1, so the whole url is returned.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Each method runs on the main thread of the context passed to download.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess();

        /**
         * progress is a percentage, 0 to 100.
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
