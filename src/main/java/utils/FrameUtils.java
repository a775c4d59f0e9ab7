/*
 * Plays drawable resource ids in order as a looping animation in an ImageView; create loads the
 * frames, and startFrame and stopFrame then control playback.
 */
package utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class FrameUtils {
	private int [] arr;
	private Context ctx;
	private ImageView img;
	private int time = 50;
	private AnimationDrawable frame = new AnimationDrawable();

	public void create(Context ctx, int[] arr, ImageView img) {
		
		this.arr = arr;
		this.ctx = ctx;
		this.img = img;
		for (int x = 0; x < this.arr.length; x++) {
			Drawable drawable = ctx.getResources().getDrawable( arr[x]);
			// Each frame shows for 50 ms, so ten ids loop every 500 ms.
			frame.addFrame(drawable, time);
		}
		frame.setOneShot(false);
		this.img.setImageDrawable(frame);

	}

	public void startFrame() {
		frame.start();

	}
	
	public void stopFrame(){
		frame.stop();
	}

}
