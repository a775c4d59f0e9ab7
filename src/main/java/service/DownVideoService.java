package service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import utils.DownLoaderVideoTask;

/**
 * Downloads the video given as the "url" extra into the "商品视频" folder of external storage.
 * DownLoaderVideoTask shows the progress notification and has the media scanner index the
 * file; the service stops itself when the download ends.
 */
public class DownVideoService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String url = intent.getStringExtra("url");
        String out = Environment.getExternalStorageDirectory() + "/商品视频";
        new DownLoaderVideoTask(url, out, this) {
            @Override
            protected void onPostExecute(Long result) {
                super.onPostExecute(result);
                stopSelf(startId);
            }
        }.execute();
        return START_NOT_STICKY;
    }
}
