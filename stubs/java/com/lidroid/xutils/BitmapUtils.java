// Stand-in for xUtils' BitmapUtils (com.lidroid.xutils.BitmapUtils, not served). display() loads
// an image from a URL or a file path through Glide: into an ImageView as its picture, into any
// other view as its background, showing the default loading image until it arrives.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class BitmapUtils {

    private final Context context;
    private int loadingImage;

    public BitmapUtils(Context context) {
        // The application context: a load that outlives its screen must not fail.
        this.context = context.getApplicationContext();
    }

    /** Image resource shown while a picture loads. */
    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    /** Turning pictures upright by their EXIF orientation; Glide always does so. */
    public BitmapUtils configDefaultAutoRotation(boolean autoRotation) {
        return this;
    }

    public <T extends View> void display(T container, String uri) {
        RequestOptions options = new RequestOptions();
        if (loadingImage != 0) {
            options = options.placeholder(loadingImage);
        }
        // A custom target keeps its request under its own tag id, so callers may still setTag() the view.
        Glide.with(context).load(uri).apply(options).into(new CustomViewTarget<View, Drawable>(container) {
            @Override
            protected void onResourceLoading(Drawable placeholder) {
                if (placeholder != null) {
                    show(view, placeholder);
                }
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                show(view, resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
                show(view, placeholder);
            }
        });
    }

    private static void show(View view, Drawable d) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(d);
        } else {
            view.setBackground(d);
        }
    }
}
