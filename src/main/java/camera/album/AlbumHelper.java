package camera.album;

import android.content.Context;

/**
 * Album helper of the camera screen: one instance for the app, holding the application context
 * it is initialised with.
 */
public class AlbumHelper {
    private static AlbumHelper instance;

    private Context context;

    private AlbumHelper() {
    }

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }
}
