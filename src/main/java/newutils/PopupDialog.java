/*
 * Builds the confirm dialog entirely in Java. create stacks a title, a message and a row of two
 * equal buttons on one panel, wires each button to its listener and to optional dismissal, then
 * sizes the window and applies the cancel flags. button styles both buttons alike. The dialog is
 * returned unshown, so the caller calls show().
 */
package newutils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirm dialog with a title, a message and two buttons (cancel on the left, confirm on the
 * right), laid out in code. The three flags are: cancelable with the back key, cancelable by a
 * touch outside, and closing after either button's listener has run.
 */
public class PopupDialog extends Dialog {

    /**
     * Private, so create is the only way to get a configured instance.
     */
    private PopupDialog(Context context) {
        super(context);
    }

    public static PopupDialog create(Context context, String title, String message,
                                     String okText, final View.OnClickListener okListener,
                                     String cancelText, final View.OnClickListener cancelListener,
                                     boolean cancelable, boolean cancelOnTouchOutside, final boolean dismissOnClick) {
        final PopupDialog dialog = new PopupDialog(context);
        // Must run before setContentView below, because a window feature cannot be requested once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Padding in px from dp: at density 3, pad is 48 px and each button's vertical padding is
        // 36 px.
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Rounded white panel; the window's own background is cleared further down so these
        // corners show.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setTextSize(17);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(pad, pad, pad, pad / 2);
        root.addView(titleTv);

        TextView messageTv = new TextView(context);
        messageTv.setText(message);
        messageTv.setTextSize(15);
        messageTv.setTextColor(Color.DKGRAY);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setPadding(pad, 0, pad, pad);
        root.addView(messageTv);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelTv = button(context, cancelText, Color.DKGRAY, pad);
        TextView okTv = button(context, okText, Color.RED, pad);
        // Zero width with weight 1 splits the row into two equal halves, cancel on the left and
        // confirm on the right.
        buttons.addView(cancelTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(okTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners are called directly, so each must be non-null; the listener runs
                // before dismissal, while the dialog is still showing.
                okListener.onClick(v);
                if (dismissOnClick) {
                    dialog.dismiss();
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With dismissOnClick false, closing is left to the listener or the caller.
                cancelListener.onClick(v);
                if (dismissOnClick) {
                    dialog.dismiss();
                }
            }
        });

        // A fixed 280 dp wide, e.g. 840 px at density 3; the height follows the content.
        dialog.setContentView(root, new ViewGroup.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }

    /**
     * Shared style for both buttons; only the text and colour differ, dark grey for cancel and red
     * for confirm.
     */
    private static TextView button(Context context, String text, int color, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, pad * 3 / 4, 0, pad * 3 / 4);
        return tv;
    }
}
