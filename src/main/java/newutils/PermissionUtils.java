package newutils;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import utils.PermissionsUtil;

/**
 * Start-up permissions (storage). When all are granted the listener's success runs at once.
 * Otherwise the missing ones are requested with REQUEST_CODE, error runs, and the answer reaches
 * the activity's onRequestPermissionsResult.
 */
public class PermissionUtils {
    public static final int REQUEST_CODE = 123;

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public interface PermissionListener {
        void success();

        void error();
    }

    public static void permission(Activity activity, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (!PermissionsUtil.checkPermissionAllGranted(activity, new String[]{permission})) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.success();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
            listener.error();
        }
    }
}
