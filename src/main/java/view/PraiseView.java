package view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.ScaleAnimation;

import com.example.xyh.R;

/**
 * Like ("praise") button: a tap flips it between liked and not liked, shows the matching icon
 * with a short pop animation and tells the OnPraisCheckedListener the new state. setChecked sets
 * the state without telling the listener.
 */
public class PraiseView extends AppCompatImageView {

    private boolean checked = false;
    private OnPraisCheckedListener onPraisCheckedListener;

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        showState();
    }

    public void setOnPraisCheckedListener(OnPraisCheckedListener onPraisCheckedListener) {
        this.onPraisCheckedListener = onPraisCheckedListener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        showState();
    }

    /**
     * The toggle runs here rather than in an OnClickListener, so a click listener set by the
     * screen is still called after it.
     */
    @Override
    public boolean performClick() {
        checked = !checked;
        showState();
        if (checked) {
            ScaleAnimation pop = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            pop.setDuration(150);
            pop.setRepeatCount(1);
            pop.setRepeatMode(ScaleAnimation.REVERSE);
            startAnimation(pop);
        }
        if (onPraisCheckedListener != null) {
            onPraisCheckedListener.onPraisChecked(checked);
        }
        return super.performClick();
    }

    private void showState() {
        setImageResource(checked ? R.drawable.nv_zan_img : R.drawable.nv_default_zan_img);
    }

    public interface OnPraisCheckedListener {
        /**
         * @param isCheck the state after the tap: true when now liked
         */
        void onPraisChecked(boolean isCheck);
    }
}
