package newutils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: to bytes, to the gallery, from a file.
 */
public class BitUtils {
    private static BitUtils instance;

    private BitUtils() {
    }

    public static BitUtils getInstent() {
        if (instance == null) {
            instance = new BitUtils();
        }
        return instance;
    }

    /**
     * The bitmap as JPEG bytes. With needRecycle the bitmap is recycled afterwards and must not
     * be used again.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * Saves the bitmap as a JPEG under DCIM/Camera and asks the media scanner to add it to the
     * gallery. Returns its path, or null when it could not be written.
     */
    public String saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    /**
     * The picture at path, or null when there is no readable picture there.
     */
    public Bitmap getDiskBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
