/*
 * Downloads one image over HTTP on a background thread and saves it through FileUtils under the
 * last path segment of its URL. getPicture stores the URL and starts the runnable, which reads the
 * whole body into picByte, sets name, and then sends message 1 to handle. handle decodes the bytes
 * into a Bitmap and passes it to WriteBitmap1, so the decoding and writing run on the looper of
 * the thread that built this object. uri, name and picByte are fields shared by every download
 * started from one instance.
 */
package str;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import utils.FileUtils;

public class NormalLoadPictrue {
	private Context ctx;
	private FileUtils file;
	private int p = 1;
	 private String uri;
	 private String name;
	private byte[] picByte;
	private boolean flag = false;

	public NormalLoadPictrue(Context ctx) {
		file = new FileUtils(ctx);
		this.ctx = ctx;
	}

	/*
	 * 开启网络线程
	 */
	public void getPicture(String picUrl) {
		uri = picUrl;
		new Thread(runnable).start();
	}

	@SuppressLint("HandlerLeak")
	Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (picByte != null) {
					Bitmap bitmap = BitmapFactory.decodeByteArray(picByte, 0,
							picByte.length);
					file.WriteBitmap1(name, bitmap);
				}
				break;
			default:
				break;
			}
		}
	};
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			try {
				int x = uri.lastIndexOf("/");
				// Everything after the last '/' becomes the file name, e.g. "img/a.png" gives
				// "a.png"; with no '/' lastIndexOf is -1 and the whole string is used.
				name = uri.substring(x+1);
				URL url = new URL(uri);
				// 获取连接对象
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				try {
				// 设置连接的请求方式
				urlConnection.setRequestMethod("GET");
				// 设置读取超时的时间
				urlConnection.setReadTimeout(10000);// 10秒读取不到数据就结束连接
				// 如果请求码等于200，表示服务器端成功响应客户端请求，并且服务器把数据返回了
				if (urlConnection.getResponseCode() == 200) {
					InputStream inputStream = urlConnection.getInputStream();
					try {
					// 声明一个字节输出流 用于 获取 整个图片的二进制数据
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

					// 每次从 inputStream 读取长度为 1024的bytes 数组
					byte[] buff = new byte[1024];
					// 用于保存实际读取的长度
					int len = 0;

					// 如果没有读取到文件末尾 就继续读取
					while ((len = inputStream.read(buff)) != -1) {
						// 将 buff 中的二进制数据写入到
						// outputStream 输出流中去，长度为 len
						outputStream.write(buff, 0, len);
					}
					// 获取 整个图片的 byte[]数组
					picByte = outputStream.toByteArray();
					outputStream.close();
					} finally {
						inputStream.close();
					}
					// 通知主线程将byte[] 转换成Bitmap 并保存
					Message msg = new Message();
					msg.what = 1;
					handle.sendMessage(msg);
				}
				} finally {
					// disconnect sits in finally so the connection is released on read errors too.
					urlConnection.disconnect();
				}
			} catch (IOException e) {
				// MalformedURLException is also an IOException, so a bad URL is only printed here
				// and handle is never told.
				e.printStackTrace();
			}
		}
	};
}
