package utils;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen adaptation by density: the application's density is set so that the screen width is
 * always DESIGN_WIDTH dp, whatever the device. Text keeps the user's font scale, also after the
 * user changes it in the system settings.
 */
public class TouTiaoDensityUtils {
    private static final float DESIGN_WIDTH = 360f;

    private static float sNoncompatDensity;
    private static float sNoncompatScaledDensity;

    public static void setDensity(final Application application) {
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sNoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }
        // For example a 1080 px wide screen gets density 3 and densityDpi 480.
        float targetDensity = appDisplayMetrics.widthPixels / DESIGN_WIDTH;
        float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);
    }
}
