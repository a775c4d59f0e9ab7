package str;

import android.util.Log;

import bean.NetStrInfo;

import java.io.IOException;

import model.HttpModel;

import okhttp3.HttpUrl;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/*
 * 网络请求 (GET)
 */
public class GetUtils {
	/**
	 * GET of HttpModel.HttpUrl + interfaceStr + "?" + GetPramase. Returns the trimmed body on
	 * HTTP 200, otherwise the same short error texts as PostUtils, which HttpThread treats as
	 * failures because they are under 10 characters.
	 */
	public String GetStr(NetStrInfo msg) {
		String result = null;
		// HttpUrl percent-encodes what a URI may not hold, such as spaces and Chinese text in the
		// parameters, and keeps the %XX sequences of values that were already encoded.
		HttpGet httpGet = new HttpGet(HttpUrl.get(HttpModel.HttpUrl + msg.interfaceStr + "?" + msg.GetPramase).uri());
		HttpClient httpClient = new DefaultHttpClient();

		// 60 seconds to connect and 60 seconds per socket read, as in PostUtils.
		httpClient.getParams().setParameter("http.connection.timeout", 60000);
		httpClient.getParams().setParameter("http.socket.timeout", 60000);
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			Log.e("", httpResponse.getStatusLine().getStatusCode() + "");
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
				result = result.trim();
			} else {
				result = "请求失败";
			}
		} catch (ClientProtocolException e) {
			result = "网络异常";
		} catch (IOException e) {
			result = "连接出错";
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
}
