/*
 * Draws a progress ring from two fields, max and progress. The setters store them under the view's
 * lock and call postInvalidate, which works off the UI thread. onDraw reads them under the same
 * lock, so a frame never mixes an old max with a new progress.
 */
package newutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress: a grey ring, a red arc from the top clockwise for the progress, and the percent
 * in the middle. setProgress may be called from any thread.
 */
public class RoundProgressBar extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public synchronized void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        // Clamped only from above; e.g. 150 with max 100 stores 100.
        this.progress = Math.min(progress, max);
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float ringWidth = 4 * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius shrinks by half the stroke so the ring stays inside the view: a 100 px square
        // at density 2 gives a ring width of 8 and a radius of 46.
        float radius = Math.min(cx, cy) - ringWidth / 2;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setColor(Color.RED);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // A start of -90 degrees is the top; a progress of 25 of 100 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // Integer percent, rounded down: 1 of 3 shows 33%.
        String text = (100 * progress / max) + "%";
        // The baseline moves by half of ascent plus descent, so the text is centred vertically on
        // cy.
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
