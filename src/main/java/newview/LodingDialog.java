/*
 * Builder.create assembles the loading panel in Java and returns the dialog unshown. The private
 * constructor leaves create as the only way to build one. The caller shows and dismisses it.
 */
package newview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner over "加载中..." on a dark rounded panel, laid out in code. It cannot
 * be closed by a touch outside; the back key closes it. dismiss() may be called from any thread.
 */
public class LodingDialog extends Dialog {

    private LodingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public LodingDialog create() {
            LodingDialog dialog = new LodingDialog(context);
            // Has to come before setContentView, since a window feature cannot be requested once
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(pad * 2, pad, pad * 2, pad);
            GradientDrawable bg = new GradientDrawable();
            // ARGB black at alpha 0xCC, about 80% opaque.
            bg.setColor(0xCC000000);
            bg.setCornerRadius(8 * density);
            layout.setBackground(bg);

            // Default indeterminate spinner, placed above the text in the vertical column.
            layout.addView(new ProgressBar(context));
            TextView textView = new TextView(context);
            textView.setText("加载中...");
            textView.setTextColor(Color.WHITE);
            textView.setPadding(0, pad / 2, 0, 0);
            layout.addView(textView);

            dialog.setContentView(layout);
            // Clears the default dialog frame so only the rounded dark panel shows.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Only touch-outside is turned off; cancelable keeps its default, which is how the
            // back key still closes it.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
