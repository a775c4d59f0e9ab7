package utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.example.xyh.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

/**
 * Downloads one video URL into a directory on a background thread, shows progress in a custom
 * notification and asks the media scanner to index the file when finished. The result is the
 * number of bytes copied, or -1 when the download failed.
 */
public class DownLoaderVideoTask extends AsyncTask<Void, Integer, Long> {

	/**
	 * log TAG
	 */
	private final String TAG = "DownLoaderTask";

	/**
	 * name of video file
	 */
	private String name;

	/**
	 * directory to save video file in
	 */
	private String out;

	/**
	 * url of video
	 */
	private String url;

	/**
	 * context of application
	 */
	private Context mContext;

	/**
	 * file to save video download
	 */
	private File mFile;

	/**
	 * input url networking
	 */
	private URL mUrl;
	private FileUtils fileUtils;
	/**
	 * bytes written so far
	 */
	private int progress = 0;

	/**
	 * output stream that reports written bytes as progress
	 */
	private ProgressReportingOutputStream mOutputStream;

	public NotificationManager mNotificationManager;
	private NotificationCompat.Builder mBuilder;
	int notifyId = 102;
	private ProgressDialog mDialog;

	private long total = 0;
	private long percent = 0;

	private DecimalFormat df = new DecimalFormat("0.00");

	public DownLoaderVideoTask(String url, String out, Context mContext) {

		if (mContext != null) {
			mDialog = new ProgressDialog(mContext);
			this.mContext = mContext;
			this.url = url;
			this.out = out;
			fileUtils = new FileUtils(this.mContext);
			mNotificationManager = (NotificationManager) this.mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			initNotify();
		} else {
			mDialog = null;
		}
		try {
			mUrl = new URL(url);
			name = new File(mUrl.getFile()).getName();
			mFile = new File(out, name);
			Log.d(TAG, "out=" + out + ", name=" + name + ",mUrl.getFile()="
					+ mUrl.getFile());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPreExecute() {
		Log.e("", "onPreExecute");
		super.onPreExecute();
	}

	@Override
	protected Long doInBackground(Void... parmas) {

		return download();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		Log.e("", "values" + values.length);
		super.onProgressUpdate(values);
		if (mDialog == null) {
			return;
		}
		// Two values come only from the first call in download(), as 0 and the content length, and
		// set total. A single value is the running byte count.
		if (values.length > 1) {
			total = values[1].intValue();
		} else {
			Log.e("", "total" + total);
			// Integer percent, e.g. 2,500,000 of 10,000,000 bytes: 2,500,000*100/10,000,000 = 25.
			// An unknown or zero total gives 0.
			percent = total > 0 ? values[0].longValue() * 100 / total : 0;
			Log.e("", "p" + percent);
			showCustomProgressNotify((int) percent, name + "正在下载");
		}

	}

	@Override
	protected void onPostExecute(Long result) {
		
		// A failed download says so, and its broken file is removed instead of scanned.
		if (result < 0) {
			showCustomProgressNotify((int) percent, name + "下载失败");
			mFile.delete();
			return;
		}
		// Reuses the last computed percent and switches the title to the finished label.
		showCustomProgressNotify((int) percent, name + "下载完成");
		
		super.onPostExecute(result);
		// DownVideoService, which runs this task, stops itself with its start id when this ends.
		
		// Built from the same directory and name as mFile, so the scan targets the downloaded
		// file.
		Uri uri = Uri.parse("file://" + out + "/" + name);

		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

		intent.setData(uri);

		mContext.sendBroadcast(intent);
	}

	/**
	 * Returns the bytes copied, or -1 when the connection or the copy failed or the download ended
	 * short of its length.
	 */
	private long download() {
		URLConnection conn = null;
		int bytesCopied = 0;
		try {

			conn = mUrl.openConnection();
			int length = conn.getContentLength();
			if (!mFile.getParentFile().exists()) {
				mFile.getParentFile().mkdirs();
			}
			mOutputStream = new ProgressReportingOutputStream(mFile);
			// Published before any write, so total is set before the first byte count arrives on
			// the UI thread.
			publishProgress(0, length);
			bytesCopied = copy(conn.getInputStream(), mOutputStream);
			// A length of -1 means the server sent no Content-Length, so there is nothing to
			// compare.
			if (bytesCopied != length && length != -1) {
				Log.e(TAG, "Download incomplete bytesCopied=" + bytesCopied
						+ ", length" + length);
				bytesCopied = -1;
			}
			mOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			bytesCopied = -1;
			if (mOutputStream != null) {
				try {
					mOutputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		return bytesCopied;
	}

	/**
	 * Copies in 8 KB chunks and closes both streams in finally. It returns the bytes read before
	 * the end, or -1 on the first error.
	 */
	private int copy(InputStream input, OutputStream output) {
		byte[] buffer = new byte[8 * 1024];
		BufferedInputStream in = new BufferedInputStream(input, 8 * 1024);
		BufferedOutputStream out = new BufferedOutputStream(output, 8 * 1024);
		int count = 0, n = 0;
		try {
			while ((n = in.read(buffer, 0, 8 * 1024)) != -1) {
				out.write(buffer, 0, n);
				count += n;
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			count = -1;
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return count;
	}

	/**
	 * Each chunk flushed by the buffered stream adds to progress and publishes the running total.
	 */
	private final class ProgressReportingOutputStream extends FileOutputStream {

		public ProgressReportingOutputStream(File file)
				throws FileNotFoundException {
			super(file);
		}

		@Override
		public void write(byte[] buffer, int byteOffset, int byteCount)
				throws IOException {
			super.write(buffer, byteOffset, byteCount);
			progress += byteCount;
			publishProgress(progress);
		}

	}

	private boolean IsSDCard() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	public String getGenFile() {
		File file = null;
		file = IsSDCard() ? Environment.getExternalStorageDirectory() : null;
		return file == null ? null : file.toString();
	}

	private void initNotify() {

		mBuilder = new NotificationCompat.Builder(mContext);
		mBuilder.setWhen(System.currentTimeMillis())
				// 点击该通知时更新intent
				.setContentIntent(getDefalutIntent(0))
				// 设置优先级
				.setPriority(Notification.PRIORITY_MAX)
				// 设置该通知可被清除
				.setOngoing(false)
				// 向通知添加振动效果
				.setDefaults(Notification.DEFAULT_VIBRATE)
				// 设置小图标
				.setSmallIcon(R.drawable.icon_108);

	}

	@SuppressWarnings("deprecation")
	private void showCustomProgressNotify(int num, String NAME) {// 参数num为当前进度，名字
		RemoteViews rvHeader = new RemoteViews(mContext.getPackageName(),
				R.layout.view_custom_progress);
		rvHeader.setImageViewResource(R.id.custom_progress_icon,
				R.drawable.icon_180);
		rvHeader.setTextViewText(R.id.tv_custom_progress_title, NAME);
		rvHeader.setProgressBar(R.id.numberbar1, 100, num, false);
		Log.e("", "num" + num);
		mBuilder.setContent(rvHeader).setContentIntent(getDefalutIntent(0))
				.setTicker(NAME);
		Notification notification = mBuilder.build();
		notification.contentView = rvHeader;
		mNotificationManager.notify(notifyId, notification);

	}

	public PendingIntent getDefalutIntent(int flags) {
		return PendingIntent.getActivity(mContext, 1,
				new Intent(), flags);
	}

	/**
	 * Uses the builder's own progress bar rather than the custom layout, under the same id.
	 */
	public void setNotify(int num) {

		mBuilder.setProgress(100, num, false);
		mNotificationManager.notify(notifyId, mBuilder.build());

	}

}
