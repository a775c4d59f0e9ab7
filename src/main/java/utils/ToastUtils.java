package utils;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast; a new message replaces the one still showing instead of queueing behind it.
 */
public class ToastUtils {
	private static Toast toast;

	public static void showToast(Context context, String msg) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		toast.show();
	}
}
