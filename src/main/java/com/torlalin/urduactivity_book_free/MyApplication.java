package com.torlalin.urduactivity_book_free;

import android.app.Application;

/**
 * The application named in the manifest; it tracks whether one of the app's activities is in the
 * foreground, so a push can be shown in the app or as a notification.
 */
public class MyApplication extends Application {

    /**
     * Set only by activityResumed and activityPaused; false until the first resume.
     */
    private static boolean activityVisible;

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }
}
