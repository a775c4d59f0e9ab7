package view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Photo clipping area: the picture can be dragged with one finger and zoomed with two under a
 * fixed square frame (the full width less 20 dp on each side, centred); clip() returns the part
 * of the picture inside the frame.
 */
public class ClipImageLayout extends RelativeLayout {

    private ZoomImageView zoomImageView;
    private BorderView borderView;
    // Horizontal gap between the frame and the layout's sides, in px.
    private int horizontalPadding;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        zoomImageView = new ZoomImageView(context);
        borderView = new BorderView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(zoomImageView, lp);
        addView(borderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBitmap(Bitmap bitmap) {
        zoomImageView.setImageBitmap(bitmap);
        zoomImageView.fitted = false;
        zoomImageView.requestLayout();
    }

    /**
     * Draws the picture as it is shown and cuts out the square under the frame.
     */
    public Bitmap clip() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        zoomImageView.draw(canvas);
        return Bitmap.createBitmap(bitmap, frameLeft(), frameTop(), frameSize(), frameSize());
    }

    private int frameSize() {
        return getWidth() - 2 * horizontalPadding;
    }

    private int frameLeft() {
        return horizontalPadding;
    }

    private int frameTop() {
        return (getHeight() - frameSize()) / 2;
    }

    /**
     * ImageView moved and scaled through its matrix. On its first layout with a picture the
     * picture is scaled to cover the frame and centred.
     */
    private class ZoomImageView extends ImageView {
        private static final int NONE = 0;
        private static final int DRAG = 1;
        private static final int ZOOM = 2;
        private int mode = NONE;
        private boolean fitted = false;
        private Matrix matrix = new Matrix();
        private Matrix savedMatrix = new Matrix();
        private PointF start = new PointF();
        private PointF mid = new PointF();
        private float startDistance = 1f;

        ZoomImageView(Context context) {
            super(context);
            setScaleType(ScaleType.MATRIX);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (!fitted && getDrawable() != null && getWidth() > 0) {
                fitted = true;
                int dw = getDrawable().getIntrinsicWidth();
                int dh = getDrawable().getIntrinsicHeight();
                // The larger of the two ratios makes the shorter side of the picture fill the
                // frame: a 600x400 picture and a 680 px frame give 1.7.
                float scale = Math.max(frameSize() * 1f / dw, frameSize() * 1f / dh);
                matrix.reset();
                matrix.postScale(scale, scale);
                matrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
                setImageMatrix(matrix);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    savedMatrix.set(matrix);
                    start.set(event.getX(), event.getY());
                    mode = DRAG;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    startDistance = distance(event);
                    if (startDistance > 10f) {
                        savedMatrix.set(matrix);
                        mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                        mode = ZOOM;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == DRAG) {
                        matrix.set(savedMatrix);
                        matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                    } else if (mode == ZOOM && event.getPointerCount() >= 2) {
                        float scale = distance(event) / startDistance;
                        matrix.set(savedMatrix);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                    setImageMatrix(matrix);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    mode = NONE;
                    break;
            }
            return true;
        }

        private float distance(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
    }

    /**
     * Darkens everything outside the frame and draws the frame's white outline.
     */
    private class BorderView extends View {
        private Paint paint = new Paint();

        BorderView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int size = frameSize();
            int left = frameLeft();
            int top = frameTop();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#aa000000"));
            canvas.drawRect(0, 0, getWidth(), top, paint);
            canvas.drawRect(0, top + size, getWidth(), getHeight(), paint);
            canvas.drawRect(0, top, left, top + size, paint);
            canvas.drawRect(left + size, top, getWidth(), top + size, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(2);
            canvas.drawRect(left, top, left + size, top + size, paint);
        }
    }
}
