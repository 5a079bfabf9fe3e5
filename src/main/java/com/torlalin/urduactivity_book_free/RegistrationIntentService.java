/*
 * Gets a GCM instance-ID token on the IntentService worker thread, saves it through Globals,
 * passes it to the backend's device-registration request and subscribes it to each topic in
 * TOPICS. The default shared preferences then get "sentTokenToServer" set to true if every step
 * ran without throwing, or false if any step threw. The response listener separately sets
 * "isRegisterd" when the server reports success. A local "registrationComplete" broadcast follows
 * on both paths, so a waiting screen hears back either way and must read the preference to learn
 * the outcome.
 */
package com.torlalin.urduactivity_book_free;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import belvotra.Globals;
import belvotra.OnTaskCompleted;
import belvotra.Webservices;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    /**
     * Each name is subscribed as "/topics/" plus the name, so "global" becomes "/topics/global".
     */
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super(TAG);
        Log.i("", "RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        SharedPreferences sharedPreferences =

                PreferenceManager.getDefaultSharedPreferences(this);

        String token;

        try {

                InstanceID instanceID = InstanceID.getInstance(this);
                // getToken is a blocking network call; it can only run here because onHandleIntent
                // is off the main thread. An IOException goes straight to the catch below.
                token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), "GCM", null);
                Globals.savePreferences(RegistrationIntentService.this,Globals.GCM_KEY, token);

                OnTaskCompleted listener=new OnTaskCompleted() {
                    @Override
                    public void onSuccessWebservice(JSONObject result, String methodNo) {

                        try {
                            // Only an explicit true "status" marks the device registered. A null
                            // result does nothing, and a reply without the key throws
                            // JSONException, which is printed and also leaves the flag unchanged.
                            if(result!=null && result.getBoolean("status"))
                                Globals.savePreferences(RegistrationIntentService.this,"isRegisterd", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request writes no preference, so "isRegisterd" keeps whatever value
                    // it had before.
                    @Override
                    public void onFailureWebservice(boolean failed) {

                    }
                };
                String URLL= "http://apps-backend.example/admin/API/webServices.php?task=registerDevice&packageName=com.torlalin.urduactivity_book_free&deviceToken=";
                Webservices.getData(listener,URLL,token);

                Log.i(TAG, "GCM Registration Token: " + token);

                sendRegistrationToServer(token);

                // Subscribe to topic channels

                subscribeTopics(token);

                // This means the token, the request call and the subscriptions finished without
                // throwing. It is not the server's reply, which only the listener records.
                sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();

        }
        catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            // Any exception, including an IOException from subscribeTopics, lands here and records
            // false.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }

        // Notify UI that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Subscribing is network I/O, so it throws IOException to the caller instead of handling it,
     * and onHandleIntent's catch marks the attempt failed.
     */
    private void subscribeTopics(String token) throws IOException {

        GcmPubSub pubSub = GcmPubSub.getInstance(this);

        for (String topic : TOPICS) {

            pubSub.subscribe(token, "/topics/" + topic, null);

        }
    }
    private void sendRegistrationToServer(String token) {
    }
}
