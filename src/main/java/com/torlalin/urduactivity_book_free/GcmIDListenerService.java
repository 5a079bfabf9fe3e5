/*
 * Reacts to an instance ID token refresh by starting RegistrationIntentService to handle
 * registration again.
 */
package com.torlalin.urduactivity_book_free;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GcmIDListenerService extends InstanceIDListenerService {
    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
