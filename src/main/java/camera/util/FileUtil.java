package camera.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's folder on external storage (rxrjFile) and its camera sub-folder for taken photos.
 */
public class FileUtil {
    public static final String FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "rxrjFile";
    public static final String PHOTO_FOLDER = FOLDER + File.separator + "camera";

    /**
     * Creates both folders if missing; called once at app start.
     */
    public static void initFolder() {
        new File(PHOTO_FOLDER).mkdirs();
    }

    /**
     * Writes the JPEG bytes to a new file in the photo folder, named by the time; returns its
     * path, or null when it could not be written.
     */
    public static String savePhoto(byte[] jpeg) {
        File dir = new File(PHOTO_FOLDER);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(jpeg);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
