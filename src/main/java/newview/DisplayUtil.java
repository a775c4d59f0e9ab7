package newview;

import android.content.res.Resources;

/**
 * dp to px with the screen's density, for code that has no Context at hand.
 */
public class DisplayUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
