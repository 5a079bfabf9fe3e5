/*
 * Base activity for the app's screens. onCreate binds the default SharedPreferences into static
 * fields and starts the ads SDK and analytics, and typed helpers read and write single preference
 * keys with a synchronous commit. onStart and onStop record the current timestamp under totalTime,
 * while onPause and onResume report to MyApplication. Subclasses also get asset sound playback,
 * banner and interstitial ads, and navigation helpers that start an activity, finish this one and
 * slide in from the left or right.
 */
package com.torlalin.urduactivity_book_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BaseActivity extends Activity {

    /**
     * Shared across all activities and reassigned by every preference helper to the given
     * context's default preferences.
     */
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    Date sysDate;
    SimpleDateFormat format;
    /**
     * Preference key names; the static ones can be used without an instance.
     */
    public final String count = "count";
    public final String isUpdate = "isUpdate";
    public static final String POPUP_COUNT = "popupCount" ;
    public static final String EMAIL = "email" ;
    public static final String OPEN_PROMO = "openPromo";
    public static final String IS_ALREADY_REDEEM = "isAlreadyRedeem";
    public final String openPopup = "openPopup";

    public static final String IS_TIME_SAVED = "isTimeSave";
    public static final String totalTime = "totalTime";
    public static final String START_TIME = "startTime";
    public static final String IS_SAVED = "isSaved";
    public final String isShow = "flag";
    public MediaPlayer mediaplayer;
    public InterstitialAd interstitial;
    private FirebaseAnalytics mFirebaseAnalytics;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sysDate = new Date();
        format = new SimpleDateFormat("ss");
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        // Commits an editor with no pending changes, so nothing is written here.
        editor.commit();
        MobileAds.initialize(this,
                getString(R.string.app_id));
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    }

    /**
     * Only null or zero length counts as empty; a string of spaces does not.
     */
    public boolean isEmpty(String str) {
        if (str == null || str.length() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * commit writes synchronously and returns once the value is stored, so a following get sees
     * it.
     */
    public static void setString(String key, String value, Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(String key, String defaultValue, Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String params = preferences.getString(key, defaultValue);
        return params;
    }

    public void setInt(String key, int value, Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key, int defaultValue, Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int params = preferences.getInt(key, defaultValue);
        return params;
    }

    public void setLong(String key, long value, Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLong(String key, long defaultValue, Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        long params = preferences.getLong(key, defaultValue);
        return params;
    }

    public void setBolean(String key, boolean value, Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBolean(String key, boolean value, Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean params = preferences.getBoolean(key, value);
        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        long seconds;
        long ts = Calendar.getInstance().getTimeInMillis();
        // The value under totalTime is a timestamp in milliseconds, and -1 means none is stored
        // yet. The sum startTime + (ts - startTime) equals ts, so each start stores the current
        // time: stored 1000 and now 5000 gives 1000 + 4000 = 5000. On the first start, START_TIME
        // and totalTime both get ts.
        long startTime = getLong(totalTime, -1, this);
        if (startTime != -1) {
            seconds = startTime + (ts - startTime);
            setLong(totalTime, seconds, this);
        } else {
            setLong(START_TIME, ts, this);
            setLong(totalTime, ts, this);
        }
        Log.i("", "BaseActivity OnStart");
        Log.i("", "onStart TimeInMillis():" + ts);

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("", "BaseActivity OnStop");
        setSeconds();
    }

    /**
     * Does the same bookkeeping as onStart and stores the current time under totalTime. It returns
     * that time, or -1 when nothing was stored before.
     */
    long setSeconds() {
        long ts = Calendar.getInstance().getTimeInMillis();
        long startTime = getLong(totalTime, -1, this);
        if (startTime != -1) {
            long seconds = startTime + (ts - startTime);
            setLong(totalTime, seconds, this);
            return seconds;
        } else {
            setLong(totalTime, ts, this);
            return startTime;
        }
    }


    /**
     * The int names an asset file, so 12 opens 12.mp3 from the assets folder. Any earlier player
     * is stopped and released first, so only one player holds audio resources. Failures such as a
     * missing asset are caught and logged, leaving the new, unprepared player in mediaplayer.
     */
    public void playSound(final int filename) {
        try {

            if (mediaplayer != null) {
                if (mediaplayer.isPlaying()) {
                    mediaplayer.stop();
                }
                mediaplayer.release();

            }
            mediaplayer = new MediaPlayer();
            AssetFileDescriptor descriptor = getAssets().openFd(filename+".mp3");
            mediaplayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mediaplayer.prepare();
            mediaplayer.setVolume(1f, 1f);
            mediaplayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    mediaplayer.start();
                }
            });
        } catch (Exception e) {
            Log.e("", "IOException playBeep" + e);
        }
    }

    /**
     * Needs a content view holding R.id.adView, because findViewById would otherwise return null.
     * The request is tagged for child-directed treatment, and the listener shows the banner once
     * it loads and removes it from the layout on failure.
     */
    public void showAd() {

        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adView.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Only creates the interstitial in the interstitial field and starts loading it; nothing here
     * shows it.
     */
    public void createFullAdd() {

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.fullAddId));
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
    }
    /**
     * Starts the target and finishes this activity so it leaves the back stack, then applies the
     * left slide animations; the transition must follow startActivity to take effect.
     */
    public void intentCallHome(Context context, Class<?> cal) {
        Intent intent = new Intent(context, cal);
        startActivity(intent);
        this.finish();
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Same as intentCallHome but with the right-side slides; intentCallNext below does exactly the
     * same.
     */
    public void intentCallNextActivity(Context context, Class<?> cal) {
        Intent intent = new Intent(context, cal);
        startActivity(intent);
        this.finish();
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public void intentCallNext(Context context, Class<?> cal) {
        Intent intent = new Intent(context, cal);
        startActivity(intent);
        this.finish();
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Keeps this activity on the back stack and uses the default transition.
     */
    public void intentCallNoFinish(Context context, Class<?> cal) {
        Intent intent = new Intent(context, cal);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to MyApplication; onResume reports the matching resume.
        MyApplication.activityPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.activityResumed();
    }
}
