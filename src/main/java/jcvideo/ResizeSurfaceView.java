package jcvideo;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * This custom SurfaceView manages its own size from the current video size. It does not 'setFixedSize'.
 */
class ResizeSurfaceView extends SurfaceView {
    // special surface view used to show video.
    public ResizeSurfaceView(Context context) {
        super(context);
        SurfaceHolder holder = this.getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
    }

    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceHolder holder = this.getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Read from the shared media manager on every measure; until both are positive, the
        // getDefaultSize result is kept.
        int videoWidth = JCMediaManager.intance().currentVideoWidth;
        int videoHeight = JCMediaManager.intance().currentVideoHeight;

        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            int widthSpecSize = width;
            int heightSpecSize = height;

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // adjust size based on aspect ratio
                if (videoWidth * heightSpecSize < widthSpecSize * videoHeight) {
                    width = heightSpecSize * videoWidth / videoHeight;
                } else if (videoWidth * heightSpecSize > widthSpecSize * videoHeight) {
                    height = widthSpecSize * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                height = width * videoHeight / videoWidth;
                // With an UNSPECIFIED height mode, the computed height is kept even if it is
                // larger than the spec size.
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                width = height * videoWidth / videoHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    width = widthSpecSize;
                }
            } else {
                // no size yet, just adopt the video size
                width = videoWidth;
                height = videoHeight;
                // Height is clamped first, then width, and each clamp rescales the other side. For
                // video 1920x1080 in AT_MOST 1280x1280, the height fits and the width is cut to
                // 1280, giving a height of 1280*1080/1920 = 720.
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = height * videoWidth / videoHeight;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = width * videoHeight / videoWidth;
                }
            }
        }
        setMeasuredDimension(width, height);
    }
}
