package hotutils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

/**
 * Applies a downloaded fix dex at start. MainActivity copies the dex into the app's private "odex"
 * dir; here a DexClassLoader is made over it and its dex elements are put ahead of those of the
 * app's own class loader (BaseDexClassLoader.pathList.dexElements), so a patched class is found
 * before the app's. No file, no patch; a class loader that is no BaseDexClassLoader (the JVM's
 * under Robolectric) takes no dex, which is logged.
 */
public class FixDexUtils {
    private static final String TAG = "FixDexUtils";
    private static final String DEX_DIR = "odex";
    private static final String OPT_DIR = "opt_dex";

    public static void loadFixedDex(Context context, String dexName) {
        File dex = new File(context.getDir(DEX_DIR, Context.MODE_PRIVATE), dexName);
        if (!dex.exists()) {
            return;
        }
        // from Android 14 on, a dex file that the app can still write is refused
        dex.setReadOnly();
        ClassLoader appLoader = context.getClassLoader();
        if (!(appLoader instanceof BaseDexClassLoader)) {
            Log.w(TAG, "patch " + dexName + " not applied: the class loader "
                    + appLoader.getClass().getName() + " takes no dex");
            return;
        }
        File optDir = context.getDir(OPT_DIR, Context.MODE_PRIVATE);
        DexClassLoader fixLoader = new DexClassLoader(dex.getAbsolutePath(), optDir.getAbsolutePath(), null, appLoader);
        try {
            Field pathList = BaseDexClassLoader.class.getDeclaredField("pathList");
            pathList.setAccessible(true);
            Object appPath = pathList.get(appLoader);
            Field elements = appPath.getClass().getDeclaredField("dexElements");
            elements.setAccessible(true);
            Object app = elements.get(appPath);
            Object fix = elements.get(pathList.get(fixLoader));
            int fixLen = Array.getLength(fix);
            Object all = Array.newInstance(app.getClass().getComponentType(), fixLen + Array.getLength(app));
            System.arraycopy(fix, 0, all, 0, fixLen);
            System.arraycopy(app, 0, all, fixLen, Array.getLength(app));
            elements.set(appPath, all);
            Log.i(TAG, "patch " + dexName + " applied");
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "patch " + dexName + " not applied", e);
        }
    }
}
