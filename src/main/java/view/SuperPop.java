package view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Full-width popup showing one inflated layout, usually shown at the bottom of a screen. Built
 * with new SuperPop.Builder(context).create(...); getRootView() gives the inflated layout.
 */
public class SuperPop extends PopupWindow {

    private View rootView;

    private SuperPop(View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView = contentView;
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
         * @param layoutId         layout shown in the popup
         * @param focusable        true lets the popup take key input (an EditText in it can type,
         *                         back closes it)
         * @param outsideTouchable true closes the popup on a touch outside it
         */
        public SuperPop create(int layoutId, boolean focusable, boolean outsideTouchable) {
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            SuperPop pop = new SuperPop(view);
            pop.setFocusable(focusable);
            pop.setOutsideTouchable(outsideTouchable);
            // A popup needs a background drawable for outside touches to dismiss it.
            pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return pop;
        }
    }
}
