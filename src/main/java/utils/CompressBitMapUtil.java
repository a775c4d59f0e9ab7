package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks local pictures before upload while a dialog is shown. Paths containing "http" are
 * already uploaded and pass through unchanged. Each local picture is decoded at most MAX_SIDE px
 * on its long side and saved as a JPEG in the cache dir; the listener gets the new paths in the
 * same order, on the main thread, after the dialog closes.
 */
public class CompressBitMapUtil {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private Context context;
    private AlertDialog dialog;
    private BackPicListtener listtener;
    private Handler handler = new Handler(Looper.getMainLooper());

    private CompressBitMapUtil(Context context) {
        this.context = context;
    }

    /**
     * A new helper per call, so each caller keeps its own dialog and listener.
     */
    public static CompressBitMapUtil getInstance(Context context) {
        return new CompressBitMapUtil(context);
    }

    public CompressBitMapUtil creatAlert(int layoutId) {
        View view = View.inflate(context, layoutId, null);
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Set after show(), which installs the AlertDialog's own layout.
        dialog.getWindow().setContentView(view);
        return this;
    }

    public CompressBitMapUtil setListtener(BackPicListtener listtener) {
        this.listtener = listtener;
        return this;
    }

    public void compressPic(final List<String> paths) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> result = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    String path = paths.get(i);
                    if (path.contains("http")) {
                        result.add(path);
                    } else {
                        result.add(compress(path, i));
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        listtener.backPicList(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the compressed file's path, or the original path when it cannot be read or written.
     */
    private String compress(String path, int index) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    public interface BackPicListtener {
        void backPicList(List<String> strPath);
    }
}
