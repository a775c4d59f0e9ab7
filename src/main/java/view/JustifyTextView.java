package view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * TextView that justifies plain text: every wrapped line except the last of a paragraph is
 * stretched to the full width by spreading the spare space evenly between its characters.
 * Styled text (with spans) is drawn as a normal TextView draws it.
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (layout == null || text instanceof Spanned) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        String str = text.toString();
        int left = getTotalPaddingLeft();
        int top = getTotalPaddingTop();
        int contentWidth = getWidth() - left - getTotalPaddingRight();
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            String line = str.substring(layout.getLineStart(i), layout.getLineEnd(i));
            float y = top + layout.getLineBaseline(i);
            // The last line and lines ending a paragraph keep their natural spacing and the
            // alignment the layout gave them.
            if (i == lineCount - 1 || line.endsWith("\n")) {
                if (line.endsWith("\n")) {
                    line = line.substring(0, line.length() - 1);
                }
                canvas.drawText(line, left + layout.getLineLeft(i), y, paint);
                continue;
            }
            float lineWidth = paint.measureText(line);
            int gaps = line.length() - 1;
            // 10 characters measuring 280 px in a 298 px line get 2 px added in each of 9 gaps.
            float extra = gaps > 0 ? (contentWidth - lineWidth) / gaps : 0;
            float x = left;
            for (int j = 0; j < line.length(); j++) {
                String c = String.valueOf(line.charAt(j));
                canvas.drawText(c, x, y, paint);
                x += paint.measureText(c) + extra;
            }
        }
    }
}
