// Stand-in for the ads SDK entry point: there is no ad network in this build, so set-up does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    /** Accepts the app id and does nothing with it. */
    public static void initialize(Context context, String applicationId) {
    }
}
