package view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Dialog showing one inflated layout. Built with new SuperDialog.Builder(context).create(...);
 * getRootView() gives the inflated layout to look up its views.
 */
public class SuperDialog extends Dialog {

    private View rootView;

    private SuperDialog(Context context) {
        super(context);
    }

    public View getRootView() {
        return rootView;
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @param layoutId    layout shown as the dialog content
         * @param transparent true lets the layout draw its own background: the window background
         *                    is made transparent
         * @param cancelable  false keeps the dialog open on back and on touches outside it, so
         *                    only its own buttons close it
         */
        public SuperDialog create(int layoutId, boolean transparent, boolean cancelable) {
            SuperDialog dialog = new SuperDialog(context);
            dialog.rootView = LayoutInflater.from(context).inflate(layoutId, null);
            dialog.setContentView(dialog.rootView);
            if (transparent && dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
