// Stand-in for danikula videocache (com.danikula.videocache.HttpProxyCacheServer, not served).
// getProxyUrl fetches a video once, on a background thread, into the cache folder "video-cache"
// (each file named by the MD5 of its URL), and hands back the local file's URI once it is there,
// the URL itself until then. It keeps at most maxCacheFilesCount files, dropping the least
// recently used first.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class HttpProxyCacheServer {

    private final File dir;
    private final int maxCount;
    private final Set<String> fetching = Collections.synchronizedSet(new HashSet<String>());

    private HttpProxyCacheServer(File dir, int maxCount) {
        this.dir = dir;
        this.maxCount = maxCount;
    }

    public String getProxyUrl(final String url) {
        final File file = new File(dir, md5(url));
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        if (fetching.add(url)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        fetch(url, file);
                    } catch (IOException e) {
                        // Not cached: the URL stays in use, and a later call tries again.
                    } finally {
                        fetching.remove(url);
                    }
                }
            });
            thread.setDaemon(true);
            thread.start();
        }
        return url;
    }

    /** Downloads into a part file and renames it when whole, then trims the folder. */
    private void fetch(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            dir.mkdirs();
            File part = new File(dir, file.getName() + ".download");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot keep " + file);
            }
        } finally {
            connection.disconnect();
        }
        trim();
    }

    private synchronized void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        int kept = 0;
        for (File f : files) {
            if (!f.getName().endsWith(".download") && ++kept > maxCount) {
                f.delete();
            }
        }
    }

    private static String md5(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {

        private final File dir;
        private int maxCount = Integer.MAX_VALUE;

        public Builder(Context context) {
            dir = new File(context.getCacheDir(), "video-cache");
        }

        /** Most cached files kept. */
        public Builder maxCacheFilesCount(int count) {
            maxCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(dir, maxCount);
        }
    }
}
