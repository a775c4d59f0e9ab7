package newbeas;

import android.content.Context;

import contract.IContract;

import net.HttpHelper;

/**
 * Model of the MVP screens. A subclass sends a request with getString or getNotPare and gets
 * the reply in successString, tagged with its request code, or the error text in failString.
 */
public class BaseModel implements IContract.Model, HttpHelper.HttpListener {

    /**
     * GET of api, a path that already carries its own "?" query; the common parameters are
     * added after it. progress shows the loading dialog, cache shows the stored reply of the
     * same request first and stores the new one. Replies always arrive on the main thread, so
     * backMain needs nothing more.
     */
    public void getString(Context context, String api, int requestCode, boolean progress, boolean cache, boolean backMain) {
        HttpHelper.getInstents(context).get(requestCode, api, progress)
                .readCache(cache).updateCache(cache).result(this);
    }

    /**
     * Like getString, for an api path without parameters of its own.
     */
    public void getNotPare(Context context, String api, int requestCode, boolean progress, boolean cache, boolean backMain) {
        HttpHelper.getInstents(context).getNotPare(requestCode, api, progress)
                .readCache(cache).updateCache(cache).result(this);
    }

    @Override
    public void Success(String json, int requestCode) {
        successString(json, requestCode);
    }

    @Override
    public void Error(String error) {
        failString(error);
    }

    public void successString(String data, int requestCode) {
    }

    public void failString(String msg) {
    }
}
