// Stand-in for danikula videocache (com.danikula.videocache.HttpProxyCacheServer, not served).
// There is no caching proxy: getProxyUrl hands back the original URL, which the player streams.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        /** Most cached files kept; nothing is cached here. */
        public Builder maxCacheFilesCount(int count) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
