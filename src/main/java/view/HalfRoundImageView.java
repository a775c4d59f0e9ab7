package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * ImageView with only its two top corners rounded (radius 8 dp), for card images that sit on top
 * of a text block.
 */
public class HalfRoundImageView extends AppCompatImageView {

    private float radius;
    private Path path = new Path();
    private RectF rect = new RectF();

    public HalfRoundImageView(Context context) {
        this(context, null);
    }

    public HalfRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // Corner radii go clockwise from the top left as x,y pairs; the bottom two stay square.
        float[] radii = {radius, radius, radius, radius, 0, 0, 0, 0};
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
