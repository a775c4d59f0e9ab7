/*
 * Progress dialog that the share activity puts into the Umeng library's Config.dialog. It builds
 * its whole content in code as a black, centered column holding a spinner and a white "please
 * wait" label.
 */
package activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ShareProgressDialog extends AlertDialog {
	
	private Context mContext;

	public ShareProgressDialog(Context context) {
		super(context);
		mContext=context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setLayoutParams(params);
		linearLayout.setGravity(Gravity.CENTER);
		// Padding is in raw pixels, not dp.
		linearLayout.setPadding(35, 20, 35, 20);
		linearLayout.setBackgroundColor(Color.BLACK);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		ProgressBar progressBar = new ProgressBar(mContext);
		linearLayout.addView(progressBar);
		
		TextView textView = new TextView(mContext);
		textView.setText("请稍后...");
		textView.setTextColor(Color.WHITE);
		linearLayout.addView(textView);
		
		// Installs the code-built view as the dialog's whole content during onCreate.
		setContentView(linearLayout);
	}

}
