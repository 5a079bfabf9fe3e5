/*
 * Receives downstream push messages and turns each one into either an in-app screen or a system
 * notification. onMessageReceived reads the "message", "actionURL" and "photo" values from the
 * data bundle and passes them to generateNotification. That method checks
 * MyApplication.isActivityVisible(): when the app is visible it starts FullImage, DummyActivity or
 * MenuActivity directly, otherwise it posts a notification whose tap leads to
 * UsedforNotificationClickHandler. The extras keys "msg", "url" and "photoUrl" are the contract
 * shared with those receiving activities.
 */
package com.torlalin.urduactivity_book_free;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.android.gms.gcm.GcmListenerService;

import java.util.List;

import belvotra.FullImage;

public class GCMIntentService extends GcmListenerService {
    private static final String TAG = "GCMIntentService";

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param bundle Data bundle containing message data as key/value pairs.
     */
    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        String message = bundle.getString("message");

        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);
        // A key missing from the bundle arrives as null. The visible-app branch treats null and
        // empty alike, while the notification branch passes nulls through as extras.
        generateNotification(this, bundle.getString("message"), bundle.getString("actionURL"), bundle.getString("photo"));

        if (from.startsWith("/topics/")) {
            // message received from some topic.
        } else {
            // normal downstream message.
        }
    }

    // Shows the message in the app when it is visible, otherwise posts a notification
    private void generateNotification(Context context, String body,String actionUrl,String photoURL) {
        String title = context.getString(R.string.app_name);
        Log.i("","generateNotification :"+MyApplication.isActivityVisible());
        // When the app is visible, the first non-empty value in the order photo, body, link picks
        // the screen. A photo opens FullImage with the text and link too, a body opens the dialog
        // activity, and a bare link opens the menu flagged as coming from a notification. If all
        // three are empty, nothing is shown.
        if(MyApplication.isActivityVisible())
        {
            if(photoURL!=null&&photoURL.length()>0)
            {
                Intent intent = new Intent(context, FullImage.class);
                intent.putExtra("msg",body);
                intent.putExtra("photoUrl",photoURL);
                intent.putExtra("url",actionUrl);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // service context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            else if(body!=null&&body.length()>0)
            {
                Intent intent = new Intent(context, DummyActivity.class);
                intent.putExtra("msg",body);
                intent.putExtra("url",actionUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            else if(actionUrl!=null&&actionUrl.length()>0)
            {
                Intent intent = new Intent(context, MenuActivity.class);
                intent.putExtra("isFromNotification", true);
                intent.putExtra("url",actionUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        else{
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setContentTitle(title);
            notificationBuilder.setContentText(body);

            Intent notificationIntent = new Intent(context, UsedforNotificationClickHandler.class);
            notificationIntent.putExtra("msg",body);
            notificationIntent.putExtra("url",actionUrl);
            notificationIntent.putExtra("photoUrl",photoURL);
            // Pending intents are matched on action, data and component but not on extras. This
            // time-stamped data gives each message its own pending intent instead of updating the
            // extras of an earlier one.
            notificationIntent.setData(new Uri.Builder().scheme("data").appendQueryParameter("time", String.valueOf(System.currentTimeMillis())).build());

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(notificationIntent);

            PendingIntent pendingIntent = stackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // Alternating off/on durations in milliseconds: a 500 ms delay, then 500 ms on, 500 ms
            // off, and so on.
            long pattern [] = { 500, 500, 500, 500,500 };

            notificationBuilder.setVibrate(pattern);
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The fixed id 0 makes a new message replace any notification posted here before,
            // rather than stacking beside it.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

    /**
     * Returns true on the first running process whose name equals the package name, and false if
     * none does. Only the process name is compared, so a running process says nothing about
     * whether a screen is visible.
     */
    boolean isRunningApp(){
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = manager.getRunningAppProcesses();
        for (int i = 0; i < procInfos.size(); i++) {
            if (procInfos.get(i).processName.equals("com.torlalin.urduactivity_book_free")) {
                Log.i(TAG,"app is runnign");
                return true;
            }
        }
        return false;
    }
}
