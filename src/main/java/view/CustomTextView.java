/*
 * Shrinks or wraps its text to fit the view's padded area, working in pixel sizes. The starting
 * size comes from the text size set at inflation. Each change of text or view size reruns
 * refitText, which allows more lines or lowers the size a pixel at a time until the text fits,
 * then applies maxLines and the size it found.
 */
package view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

public class CustomTextView extends TextView {
    /**
     * Both bounds are pixel sizes, since they are compared with getTextSize() and applied with
     * COMPLEX_UNIT_PX.
     */
    private static float DEFAULT_MIN_TEXT_SIZE = 15f;
    private static float DEFAULT_MAX_TEXT_SIZE = 50f;

    // Attributes
    private float maxTextSize , minTextSize;

    private TextPaint testPaint;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialise();
    }

    private void initialise() {
        testPaint = new TextPaint();
        testPaint.set(this.getPaint());
        // max size defaults to the initially specified text size unless it is too small
        maxTextSize = this.getTextSize(); //TypedValue.COMPLEX_UNIT_PX
        // With a start of 15 px or less, the fitting loop, which runs only while the size is above
        // the minimum, would never run, so 50 px is used instead.
        if (maxTextSize <= DEFAULT_MIN_TEXT_SIZE) {
            maxTextSize = DEFAULT_MAX_TEXT_SIZE;
        }
        minTextSize = DEFAULT_MIN_TEXT_SIZE;

    }

    // 重新调整字体大小，确定每行能容纳的字数，然后再确定行数
    @SuppressLint("NewApi")
    private void refitText(String text, int textWidth, int textHeight) {
        // Before the first layout the view reports 0 by 0, so text set then is fitted only when
        // onSizeChanged runs.
        if (textWidth > 0 && textHeight > 0) {
            int availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
            int availableHeight = textHeight - this.getPaddingBottom() - this.getPaddingTop();
            float trySize = maxTextSize;
            int numLines = 1, newNumLines = 1, linesLimit = availableWidth;
            float lineSpacingMultiplier = 1.0f, lineSpacingExtra = 0;

            if (Build.VERSION.SDK_INT > 16) {
                lineSpacingMultiplier = this.getLineSpacingMultiplier();
                lineSpacingExtra = this.getLineSpacingExtra();
            }

            testPaint.setTextSize(trySize);
            while (trySize > minTextSize) {
                int width = (int) testPaint.measureText(text);    // 相当于TextView.getPaint().measureText(text)
                int height = round(lineSpacingMultiplier * testPaint.getFontMetricsInt(null) + lineSpacingExtra);
                if (width < linesLimit) break;
                newNumLines = availableHeight / height;
                if (newNumLines > numLines) {   // 可以增加行数而不必把字体变小
                    linesLimit = availableWidth * newNumLines;
                    numLines = newNumLines;
                } else {    // 减小1个像素尝试确定新的字体大小
                    if ((trySize -= 1f) <= minTextSize) {
                        trySize = minTextSize;
                        break;
                    }
                    testPaint.setTextSize(trySize);
                }
            }
            if (numLines >= 2) {
                this.setSingleLine(false);
                this.setMaxLines(numLines);
            }
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        refitText(text.toString(), this.getWidth(), this.getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.e("TagSizeChange","new("+w+","+h+") old("+oldw+oldh+")");
        if (w != oldw || h != oldh) {
            refitText(this.getText().toString(), w, h);
        }
    }

    public static int round(float value) {
        // Rounds half up for non-negative values through 24-bit fixed point: 22.5 becomes
        // 377487360, adding 2^23 and shifting right by 24 gives 23.
        long lx = (long) (value * (1 << 24));
        return (int) ((lx + (1 << 23)) >> 24);
    }
}
