/*
 * Shows the image at the "url" extra full screen through BitmapUtils and closes when the image is
 * tapped.
 */
package activity;

import android.view.View;
import android.widget.ImageView;

import base.BaseActivity;

import com.example.xyh.R;
import com.lidroid.xutils.BitmapUtils;

public class PicActivity extends BaseActivity {
	private ImageView img;
	private String url;
	@Override
	protected void initView() {
		super.initView();
		create(R.layout.activity_pic);
		img=(ImageView) f(R.id.pic_img);
		url=getIntent().getStringExtra("url");
		BitmapUtils bitmapUtils=new BitmapUtils(this);
		bitmapUtils.display(img,url);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
