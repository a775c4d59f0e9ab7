/*
 * Each draw rebuilds a circle path from the view's current size, clips the canvas to it, lets
 * ImageView draw the picture inside and then removes the clip.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView drawn inside a circle whose diameter is the shorter side of the view.
 */
public class CyclerImg extends AppCompatImageView {

    private Path path = new Path();

    public CyclerImg(Context context) {
        this(context, null);
    }

    public CyclerImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // A 200x120 view gives a circle at (100, 60) with radius 60, so the left and right ends
        // are cut off.
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
                Path.Direction.CW);
        // The save and restore pair keeps the clip from affecting anything drawn on this canvas
        // afterwards.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
