/*
 * Holds push-registration constants and broadcasts a message string under EXTRA_MESSAGE, with the
 * DISPLAY_MESSAGE_ACTION action, to any receiver registered for that action.
 */
package com.torlalin.urduactivity_book_free;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {
    public static final String SENDER_ID = "YOUR_SENDER_ID";
    public  static final String DEVICETYPE= "android";
    static final String DISPLAY_MESSAGE_ACTION = "com.torlalin.urduactivity_book_free.DISPLAY_MESSAGE";
    static final String EXTRA_MESSAGE = "message";
    static final String TAG = "GCMDemo";

    static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
