/*
 * Reports whether a Wi-Fi or mobile network is currently connected, using the context given at
 * construction.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class IsNetUtils {
	private Context ctx;

	public IsNetUtils(Context ctx) {
		this.ctx = ctx;
	}

	public boolean IsNet() {
		ConnectivityManager connMgr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Wi-Fi is checked first; a null result, meaning that network type is absent, falls
		// through to the mobile check.
		if (wifi != null &&wifi.getState() == NetworkInfo.State.CONNECTED) {
			return true;
		}
		NetworkInfo mobile = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobile != null
				&& mobile.getState() == NetworkInfo.State.CONNECTED) {
			return true;
		} 
		return false;
	}
}
