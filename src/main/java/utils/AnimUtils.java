package utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import callback.IAddShopListener;

/**
 * Add-to-cart animation: the goods image is put on the window's decor view over the add button
 * and flies along a curve to the cart icon. When it lands it is removed and the listener is told.
 */
public class AnimUtils {
    private static final long DURATION = 600;

    private Activity activity;
    private View startView;
    private View endView;
    private ImageView goodsImg;
    private ValueAnimator runningAnim;

    public AnimUtils(Activity activity, View startView, View endView, ImageView goodsImg) {
        this.activity = activity;
        this.startView = startView;
        this.endView = endView;
        this.goodsImg = goodsImg;
    }

    public void addShopCart(final IAddShopListener listener) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        if (runningAnim != null && runningAnim.isStarted()) {
            // Finish a run still in flight first, so its end lands before the image is reused.
            // Ending one that has ended already would start it again and tell its listener twice.
            runningAnim.end();
        }
        // The same image is reused on every call, so take it off the window if a run left it there.
        if (goodsImg.getParent() != null) {
            ((ViewGroup) goodsImg.getParent()).removeView(goodsImg);
        }
        root.addView(goodsImg);

        int size = goodsImg.getLayoutParams().width;
        int[] start = new int[2];
        int[] end = new int[2];
        startView.getLocationInWindow(start);
        endView.getLocationInWindow(end);
        // Centres of the two views, less half the image so the image is centred on them.
        final float startX = start[0] + startView.getWidth() / 2f - size / 2f;
        final float startY = start[1] + startView.getHeight() / 2f - size / 2f;
        final float endX = end[0] + endView.getWidth() / 2f - size / 2f;
        final float endY = end[1] + endView.getHeight() / 2f - size / 2f;
        // The control point sits above the start, so the image rises before it drops to the cart.
        final float ctrlX = (startX + endX) / 2f;
        final float ctrlY = Math.min(startY, endY) - 300;

        goodsImg.setX(startX);
        goodsImg.setY(startY);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                float u = 1 - t;
                // Quadratic Bezier curve from start through the control point to end.
                goodsImg.setX(u * u * startX + 2 * t * u * ctrlX + t * t * endX);
                goodsImg.setY(u * u * startY + 2 * t * u * ctrlY + t * t * endY);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(goodsImg);
                listener.addSucess();
            }
        });
        runningAnim = animator;
        animator.start();
    }
}
