package str;

import android.util.Log;

import java.io.IOException;

import model.HttpModel;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts an XML order to the WeChat Pay unified-order service and returns its XML reply, which
 * carries the prepay_id. Blocks, so it runs off the main thread (HuiBiActivity's AsyncTask).
 */
public class XmlUtils {
	/** Unified-order address; HttpModel.host points it at the shop.server setting when set. */
	public static String url = HttpModel.host("https://api.mch.weixin.qq.com/pay/unifiedorder");

	/**
	 * The reply body as bytes, or null when the request fails.
	 */
	public static byte[] getXml(String xml) {
		Request request = new Request.Builder()
				.url(url)
				.post(RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), xml))
				.build();
		try {
			Response response = new OkHttpClient().newCall(request).execute();
			return response.body().bytes();
		} catch (IOException e) {
			Log.e("XmlUtils", "getXml fail, ex = " + e.getMessage());
			return null;
		}
	}
}
