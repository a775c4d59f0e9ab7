package utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a toast with a custom layout in the middle of the screen. One instance is shared, and a
 * new toast replaces the one still showing.
 */
public class ToastCommom {
	private static ToastCommom toastCommom;
	private Toast toast;

	private ToastCommom() {
	}

	public static ToastCommom createToastConfig() {
		if (toastCommom == null) {
			toastCommom = new ToastCommom();
		}
		return toastCommom;
	}

	/**
	 * Shows the layout as it is.
	 */
	public void ToastShow(Context context, int layoutId) {
		show(context, View.inflate(context, layoutId, null));
	}

	/**
	 * Shows the layout with title in its first TextView and content in its second, in layout
	 * order.
	 */
	public void ToastShow(Context context, int layoutId, String title, String content) {
		View view = View.inflate(context, layoutId, null);
		List<TextView> texts = new ArrayList<>();
		findTexts(view, texts);
		if (texts.size() > 0) {
			texts.get(0).setText(title);
		}
		if (texts.size() > 1) {
			texts.get(1).setText(content);
		}
		show(context, view);
	}

	private void findTexts(View view, List<TextView> texts) {
		if (view instanceof TextView) {
			texts.add((TextView) view);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				findTexts(group.getChildAt(i), texts);
			}
		}
	}

	private void show(Context context, View view) {
		if (toast != null) {
			toast.cancel();
		}
		toast = new Toast(context.getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
}
