// Stand-in for the push-message service: a start intent stands for one incoming message. Its
// "from" extra names the sender and every other extra goes into the data bundle passed to
// onMessageReceived; the service then stops itself.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class GcmListenerService extends Service {

    /** Override to handle a message; does nothing by default. */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Bundle extras = intent != null ? intent.getExtras() : null;
            Bundle data = extras != null ? new Bundle(extras) : new Bundle();
            String from = data.getString("from");
            data.remove("from");
            onMessageReceived(from, data);
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
