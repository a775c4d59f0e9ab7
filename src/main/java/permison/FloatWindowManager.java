package permison;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import service.SuspensionWindowService;

/**
 * Floating window over other apps. Without the overlay permission (Android 6.0 and later) the
 * system page to grant it is opened; with it, the floating window service is started.
 */
public class FloatWindowManager {
    private static FloatWindowManager instance;

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public void applyOrShowFloatWindow(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            context.startService(new Intent(context, SuspensionWindowService.class));
        }
    }
}
