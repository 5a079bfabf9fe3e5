// Stand-in for a full-screen ad: with no ad network it never loads, so isLoaded() stays false and
// show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void loadAd(AdRequest request) {
        // Nothing to fetch from; the ad stays unloaded.
    }

    /**
     * Always false; real ads can load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }
}
