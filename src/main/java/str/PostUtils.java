/*
 * Sends one form-encoded POST to HttpModel.HttpUrl plus the request's interface path and returns
 * the response body as text. A status 200 body is returned trimmed; any other status or a caught
 * exception becomes a short fixed Chinese error text instead of being thrown, so callers can tell
 * failure from data only by the content.
 */
package str;

import android.util.Log;

import bean.NetStrInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import model.HttpModel;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/*
 * 网络请求
 */
public class PostUtils {
	public String PostStr(NetStrInfo msg) {
		String result = null;
		HttpPost httpPost = new HttpPost(HttpModel.HttpUrl + msg.interfaceStr);
		HttpClient httpClient = new DefaultHttpClient();
		
		// Connect and read timeouts are both 60000 ms, one minute each.
		httpClient.getParams().setParameter("http.connection.timeout", 60000);
		httpClient.getParams().setParameter("http.socket.timeout", 60000);
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(msg.PostPramase,
					"utf-8"));		
			
			HttpResponse httpResponse = httpClient.execute(httpPost);
			Log.e("", "response");
			Log.e("", httpResponse.getStatusLine().getStatusCode() + "");
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
				result = result.trim();
			} else {
				result = "请求失败";
			}
		} catch (UnsupportedEncodingException e) {
			result = "转码错误";
		} catch (ClientProtocolException e) {
			result = "网络异常";
		} catch (IOException e) {
			result = "连接出错";
		} finally {
			// A new client is made per call, so its connection manager is shut down in finally on
			// every path.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
}
