package utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageTools {

	/**
	 * Decodes the file scaled down by a power of two until it fits w x h; for example a 2400x1800
	 * picture asked for at 600x600 is decoded at 600x450. Returns null when the file is no
	 * picture.
	 */
	public static Bitmap convertToBitmap(String path, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (opts.outWidth / sample > w || opts.outHeight / sample > h) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * Writes the bitmap to path: PNG when the path ends in ".png", JPEG otherwise. Missing parent
	 * folders are created.
	 */
	public static void savePhotoToSDCard(Bitmap photoBitmap, String path) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG;
		try {
			FileOutputStream fos = new FileOutputStream(file);
			photoBitmap.compress(format, 100, fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
