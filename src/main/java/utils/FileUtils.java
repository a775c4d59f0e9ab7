package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the app's files. Text goes to the cache dir (it can be rebuilt); pictures go to the
 * app's own Pictures dir on external storage, or the internal files dir when there is none.
 */
public class FileUtils {
	private Context ctx;

	public FileUtils(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Writes content to name + ext in the cache dir, replacing an older file; e.g. ("a.php",
	 * body, ".txt") writes a.php.txt.
	 */
	public void WriteStr(String name, String content, String ext) {
		File file = new File(ctx.getCacheDir(), name + ext);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(content.getBytes("UTF-8"));
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the bitmap under name. A name ending in ".png" is written as PNG, any other as JPEG;
	 * a name with no extension gets ".jpg". Returns the file's path, or null when writing failed.
	 */
	public String WriteBitmap1(String name, Bitmap bitmap) {
		File dir = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = ctx.getFilesDir();
		}
		dir.mkdirs();
		if (!name.contains(".")) {
			name = name + ".jpg";
		}
		Bitmap.CompressFormat format = name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG;
		File file = new File(dir, name);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(format, 100, fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}
}
