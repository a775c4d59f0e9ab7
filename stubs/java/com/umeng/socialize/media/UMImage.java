package com.umeng.socialize.media;

import android.content.Context;

// Stand-in for the Umeng share SDK's UMImage (not served): the picture of a share, given by URL
// or by drawable resource id.
public class UMImage {

    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
