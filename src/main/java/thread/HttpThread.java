/*
 * Runs one network request described by a BaseNetInfo and reports the outcome to that request's
 * handler as message 200 with data or 201 with an error text, copying arg1 across. The constructor
 * may show a loading dialog and, for the two list interfaces, takes the context as a FindCallBack;
 * run then picks POST, GET or bitmap upload from netFlag and dismisses the dialog. Bodies of ten
 * or more characters lose their first and last character, are cached to a .txt file named after
 * the interface, and are parsed by JSONUtils.BuildList or passed as text depending on backdata.
 */
package thread;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import base.BaseNetInfo;

import bean.NetStrInfo;

import callback.FindCallBack;

import model.HttpModel;

import newview.LodingDialog;

import str.BitmapUtils;
import str.GetUtils;
import str.PostUtils;

import utils.FileUtils;
import utils.IsNetUtils;
import utils.JSONUtils;

/*
 * 网络请求线程
 */
public class HttpThread implements Runnable {
	private BaseNetInfo info;
	private JSONUtils utils = new JSONUtils();
	private IsNetUtils isnet;
	private FileUtils fileutils;
	private LodingDialog loadingDialog = null;
	private FindCallBack call;

	public HttpThread(BaseNetInfo info) {
		this.info = info;
		isnet = new IsNetUtils(this.info.ctx);
		fileutils = new FileUtils(this.info.ctx);

		// For sgdlistUrl and pmdListUrl the context must implement FindCallBack, or this cast
		// throws ClassCastException.
		if (this.info.interfaceStr.equals(HttpModel.sgdlistUrl)||this.info.interfaceStr.equals(HttpModel.pmdListUrl)) {
			call = (FindCallBack) this.info.ctx;
		}
		// The single & evaluates every comparison, with the same result as &&; the dialog is
		// created only when the network is up and the interface is none of the four listed.
		if (isnet.IsNet() & !this.info.interfaceStr.equals(HttpModel.sgdlistUrl)&!this.info.interfaceStr.equals(HttpModel.zanUrl)
				&!this.info.interfaceStr.equals(HttpModel.pmk_xuanzeUrl)&!this.info.interfaceStr.equals(HttpModel.live_zanUrl)) {
			if (loadingDialog == null) {

				loadingDialog = new LodingDialog.Builder(info.ctx).create();
			}
			if (info.isShow)
				loadingDialog.show();

		}
	}

	@Override
	public void run() {
		Message msg = info.hand.obtainMessage();
		msg.arg1 = info.arg1;
		// Offline requests stop here with 201 and a fixed text, before any request is made.
		if (!isnet.IsNet()) {
			msg.what = 201;
			msg.obj = "网络漫游中";
			info.hand.sendMessage(msg);
			return;
		}
		String result = null;
		if (info.netFlag == 1) {

			// 请求方式是Post
			result = new PostUtils().PostStr((NetStrInfo) info);
		} else if (info.netFlag == 2) {
			// 请求方式是get
			result = new GetUtils().GetStr((NetStrInfo) info);
		} else if (info.netFlag == 3) {

			((Activity) info.ctx).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new BitmapUtils()
							.setListener(new BitmapUtils.BackDataReqListener() {
								@Override
								public void BackData(String backdata) {
									if (!isContextGone()) {
										loadingDialog.dismiss();
									}
									Message msg = info.hand.obtainMessage();
									msg.arg1 = info.arg1;
									msg.what = 200;

									// backdata 1 builds a list keyed by the interface, 2 passes
									// the raw text, and any other value sends 200 with a null obj.
									if (info.backdata == 1) {
										msg.obj = utils.BuildList(
												info.interfaceStr, backdata);

									} else if (info.backdata == 2) {
										msg.obj = backdata;

									}
									info.hand.sendMessage(msg);

								}
							}).upBit((NetStrInfo) info);
				}
			});
			// The upload's listener sends its own message, so the msg obtained at the top of run
			// is left unsent on this path.
			return;
		}
		// Results under ten characters count as failure, which covers the PostUtils error texts,
		// each only four characters long.
		if (result.length() < 10) {
			if (!info.interfaceStr.equals(HttpModel.sgdlistUrl)&!info.interfaceStr.equals(HttpModel.zanUrl)
					&!info.interfaceStr.equals(HttpModel.pmk_xuanzeUrl)) {
				if (loadingDialog != null && !isContextGone()) {
					loadingDialog.dismiss();
				}
			}
			// call is set here because the constructor cast the context for exactly these two
			// interfaces; failure still sends 200, with msg.obj left null.
			if (info.interfaceStr.equals(HttpModel.sgdlistUrl)||info.interfaceStr.equals(HttpModel.pmdListUrl)) {
				msg.what = 200;
				call.call();
				Log.e("msg.obj", result);
			} else {
				msg.what = 201;
				msg.obj = result;
				Log.e("msg.obj", result);
			}

		} else {
			if (!info.interfaceStr.equals(HttpModel.sgdlistUrl)&!info.interfaceStr.equals(HttpModel.zanUrl)
					&!info.interfaceStr.equals(HttpModel.pmk_xuanzeUrl)) {
				if (loadingDialog != null && !isContextGone()) {
					loadingDialog.dismiss();
				}
			}
			// Drops one character from each end, e.g. a 12-character "xabcdefghijx" becomes
			// "abcdefghij"; the length check above keeps the indexes valid.
			result = result.substring(1, result.length() - 1);
			Log.e("", "result:" + result);
			// The stripped text is cached under the interface name with a .txt suffix before the
			// handler sees it.
			fileutils.WriteStr(info.interfaceStr, result, ".txt");
			msg.what = 200;
			if (info.backdata == 1) {
				msg.obj = utils.BuildList(info.interfaceStr, result);
			} else if (info.backdata == 2) {
				msg.obj = result;
			}
		}
		info.hand.sendMessage(msg);
	}

	/** A destroyed screen has taken its dialog's window with it, so the dialog is not dismissed. */
	private boolean isContextGone() {
		return info.ctx instanceof Activity && ((Activity) info.ctx).isDestroyed();
	}
}
