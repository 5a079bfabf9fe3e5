// Stand-in for topic subscription: with no push server, a subscription is only recorded on the
// device, as a string set in this stand-in's own private preferences file.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class GcmPubSub {
    private static final String PREFS = "stub_gcm_pubsub";
    private static final String TOPICS_KEY = "topics";

    private final Context appContext;

    private GcmPubSub(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context);
    }

    /**
     * extras is ignored here, while the library sends it with the subscription request.
     */
    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        if (registrationToken == null || registrationToken.isEmpty()) {
            throw new IOException("no registration token");
        }
        if (topic == null || !topic.startsWith("/topics/")) {
            throw new IOException("topic must start with /topics/: " + topic);
        }
        synchronized (GcmPubSub.class) {
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // Copy: the set returned by getStringSet must not be modified in place.
            Set<String> topics = new HashSet<String>(prefs.getStringSet(TOPICS_KEY, new HashSet<String>()));
            topics.add(topic);
            if (!prefs.edit().putStringSet(TOPICS_KEY, topics).commit()) {
                throw new IOException("could not store the subscription");
            }
        }
    }
}
