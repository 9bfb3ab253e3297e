package com.norrovex.body.network;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.ResultReceiver;

import com.norrovex.body.App;

/**
 * Started by App on every launch. No server address or request appears anywhere in the app's
 * code, so this service makes no network call: it tells the optional
 * "dbInitialLoadCompletionListener" receiver that the database is open, then stops itself.
 */
public class SyncService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ResultReceiver receiver = intent == null ? null
                : (ResultReceiver) intent.getParcelableExtra("dbInitialLoadCompletionListener");
        if (receiver != null && App.getDaoSession() != null) {
            receiver.send(0, null);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
