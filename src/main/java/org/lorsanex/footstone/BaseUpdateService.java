package org.lorsanex.footstone;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started (not bound) service that checks for a new version each time it is started; the
 * subclass asks the server, downloads the package and reports the progress.
 */
public abstract class BaseUpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkUpdate();
        return START_NOT_STICKY;
    }

    public abstract void checkUpdate();

    public abstract void download(String url);

    public abstract void postProgress(String progress);
}
