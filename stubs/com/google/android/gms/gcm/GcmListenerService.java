// Stand-in for Google's push library (play-services-gcm, not served here; its service is not rebuilt):
// the host starts the service with an intent whose extras are one message, and they are handed on.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public abstract void onMessageReceived(String from, Bundle data);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras();
        // Synchronous here for any action; the library calls it on a background thread.
        onMessageReceived(extras.getString("from"), extras);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
