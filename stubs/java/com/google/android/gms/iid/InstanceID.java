// Stand-in for the instance-id client: no server issues tokens here, so a token is made on the
// device (a random UUID) and kept in a private preferences file of this stand-in, so the same
// sender and scope always get the same token back.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    private static final String PREFS = "stub_instance_id";

    private final Context appContext;

    private InstanceID(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    /**
     * options is ignored here, while the library sends it with the token request.
     */
    public String getToken(String authorizedEntity, String scope, Bundle options) throws IOException {
        String key = "token|" + (authorizedEntity == null ? "" : authorizedEntity)
                + "|" + (scope == null ? "" : scope);
        synchronized (InstanceID.class) {
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String token = prefs.getString(key, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                if (!prefs.edit().putString(key, token).commit()) {
                    throw new IOException("could not store the instance token");
                }
            }
            return token;
        }
    }
}
