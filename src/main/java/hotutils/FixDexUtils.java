package hotutils;

import android.content.Context;

import java.io.File;

import dalvik.system.DexClassLoader;

/**
 * Loads a downloaded fix dex. MainActivity copies the dex into the app's private "odex" dir; here
 * a DexClassLoader (parent: the app's class loader) is made over it when the file is there, and
 * kept for loading its classes. No file, no loader.
 */
public class FixDexUtils {
    private static final String DEX_DIR = "odex";
    private static final String OPT_DIR = "opt_dex";

    private static DexClassLoader fixClassLoader;

    public static void loadFixedDex(Context context, String dexName) {
        File dex = new File(context.getDir(DEX_DIR, Context.MODE_PRIVATE), dexName);
        if (!dex.exists()) {
            return;
        }
        File optDir = context.getDir(OPT_DIR, Context.MODE_PRIVATE);
        fixClassLoader = new DexClassLoader(dex.getAbsolutePath(), optDir.getAbsolutePath(), null,
                context.getClassLoader());
    }
}
