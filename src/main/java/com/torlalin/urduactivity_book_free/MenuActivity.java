/*
 * Runs the app's main menu. onCreate connects every button and layout to one onClick handler and
 * starts a repeating shrink-and-grow pulse on the two start buttons. It may also open a
 * notification link, query the version web service and show a welcome dialog. The reply comes back
 * through onSuccessWebservice or onFailureWebservice, which compare the server's version number
 * with the one read by getVersion and may show the update dialog. The lifecycle methods share the
 * Handler pulse loop, the global music player and the preference flags, so the pulse is stopped in
 * onStop and started again in onRestart.
 */
package com.torlalin.urduactivity_book_free;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ShareCompat;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import urdu.alpha.newactivities.SelectActivityToPlay;

import belvotra.Globals;
import belvotra.OnTaskCompleted;
import belvotra.Webservices;

/**
 * Listens for clicks on all its own buttons and layouts, and implements OnTaskCompleted so the web
 * service replies requested through Webservices.getData(this, ...) are handled here.
 */
public class MenuActivity extends BaseActivity implements
        View.OnClickListener, OnTaskCompleted {
    Button btnShare, btnInfo, btnMusic;
    ImageView btnStart, btnStartActivity;
    static String dialogCount = "dialogCount";
    RelativeLayout rlLearn, rlActivity;
    /**
     * onResume sets this to true, and onPause pauses both players only while it is true.
     */
    private boolean stop = true;
    /**
     * Filled by getVersion in onCreate before any version request is sent, so the reply is always
     * compared against the installed code. It stays 0 if the package lookup fails.
     */
    int versioncode = 0;
    /**
     * Used both to build the version-check URL and to recognise that URL in onSuccessWebservice,
     * so the two strings must stay identical.
     */
    String packageName = "com.torlalin.urduactivity_book_free";
    String tag = "Menu activity";
    Context context;
    /**
     * Created on the main thread before StatusChecker first runs, because the runnable reposts
     * itself through this handler.
     */
    Handler ahandler;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_pg);
        context = this;
        mediaplayer = new MediaPlayer();
        btnShare = (Button) findViewById(R.id.btnShare);
        btnShare.setOnClickListener(this);
        btnStart = (ImageView) findViewById(R.id.btnStart);
        btnStart.setOnClickListener(this);
        btnInfo = (Button) findViewById(R.id.btnInfo);
        btnInfo.setOnClickListener(this);
        btnStartActivity = (ImageView) findViewById(R.id.btnStartActivity);
        btnStartActivity.setOnClickListener(this);
        btnMusic = (Button) findViewById(R.id.btnMusic);
        btnMusic.setOnClickListener(this);
        rlLearn=(RelativeLayout)findViewById(R.id.rlLearn);
        rlActivity=(RelativeLayout)findViewById(R.id.rlActivity);
        rlLearn.setOnClickListener(this);
        rlActivity.setOnClickListener(this);
        ahandler = new Handler();
        Log.i("zoomArrow()","zoomArrow()");
        // This starts the pulsing loop at once. Each run posts itself again, so it keeps going
        // until onStop removes the callback; onRestart starts it again.
        StatusChecker.run();


        // Runs before serverRequest so versioncode is set before any reply can arrive.
        getVersion();

        // When the menu was opened from a notification with a non-empty "url" extra, that link
        // opens at once in a viewer activity.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            if (extras.getBoolean("isFromNotification")) {
                String message = extras.getString("msg");
                String playStoreLink = extras
                        .getString("url");
                if (playStoreLink != null && playStoreLink.length() > 0) {
                    Intent viewIntent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(playStoreLink));
                    startActivity(viewIntent);

                }
            }
        }
        // The version check runs only when the "isUpdate" preference holds the string "true". It
        // is reset to "false" right after the request is sent, so each set flag leads to one
        // check.
        String isUpdate = Globals.readPreferences(this, "isUpdate", "false");
        Log.i(tag, "upate: " + isUpdate);
        if (isUpdate.equals("true")) {
            serverRequest(
                    "http://apps-backend.example/admin/API/appVersion.php?task=getVersion&packageName="
                            + packageName, "");
            Globals.savePreferences(context, "isUpdate", "false");
        }
        // The startup sound is skipped while Globals.isMute is set.
        if (!Globals.isMute) playSound(100);
        // The music icon reflects Globals.isMusic, so it matches the state left by other screens.
        if (Globals.isMusic)
            btnMusic.setBackgroundResource(R.drawable.music);
        else
            btnMusic.setBackgroundResource(R.drawable.music_off);
        // The welcome dialog appears on every create while the inherited preferences hold "flag"
        // as "true"; nothing in this class changes that value.
        if (preferences.getString("flag", "false").equals("true")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Urdu Activity Book");
            builder.setMessage("Welcome to Kids Activity Books by Maple Lane Studio, you can like us on Facebook and Share with your friends.");
            builder.setPositiveButton("Like us on Facebook",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent viewIntent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://www.facebook.com/pages/example-page/000000000000000"));
                            startActivity(viewIntent);
                            dialog.dismiss();

                        }
                    });
            // The neutral button opens the same share sheet as sendOthers.
            builder.setNeutralButton("Invite Your Friends",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendOthers();
                            dialog.dismiss();

                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
            builder.show();
        }

        showAd();
    }

    // Reads the version code of the installed app

    public int getVersion() {
        // Looks up this app's own package info and copies its versionCode into the field. A failed
        // lookup is swallowed and leaves the field unchanged.
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            int version = pInfo.versionCode;
            versioncode = version;
            Log.i(tag, "getVersion versioncode :" + version);
        } catch (PackageManager.NameNotFoundException e1) {
        }

        // Returns the field, so a failed lookup yields the previous value, which is 0 on the first
        // call.
        return versioncode;
    }

    // Calls the web service when a network connection is available

    private boolean serverRequest(String string_url,
                                  String hashmapParams) {
        // Sends the request only when a network is available and returns true in that case.
        // Otherwise it only logs and returns false, and no reply callback is expected.
        if (Webservices.isNetworkAvailable(this)) {
            Webservices.getData(this, string_url,
                    hashmapParams);
            Log.i("", "Webservice called");

            return true;
        } else {
            Log.e("", "Error");

            return false;
        }

    }

    // Dialog for updating the app

    private void updateDialog() {
        // Builds a full-screen translucent dialog from the update_version layout. Back or Cancel
        // closes it.
        final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.update_version);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button btnUpdate = (Button) dialog.findViewById(R.id.btnUpdate);

        btnUpdate.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.torlalin.urduactivity_book_free"));
                // The dialog is not dismissed here, so it is still showing when the user comes
                // back from the store page.
                startActivity(viewIntent);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_right);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(tag, "onStart");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        StatusChecker.run();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This stops the pulse loop while the menu is hidden; onRestart starts it again.
        ahandler.removeCallbacks(StatusChecker);
        // Only a hint to the runtime to collect garbage.
        System.gc();

    }

    // On success of Webservice OnTaskCompleted will hit the block and it has
    // two parameter JsonObject and the name of Url.

    @Override
    public void onSuccessWebservice(JSONObject jsonObject, String whatsMethod) {
        try {
            // Replies whose "status" is false are ignored without any message.
            if (jsonObject.getBoolean("status")) {
                // Replies are routed by comparing the URL they came from with the exact strings
                // used to send them.
                if (whatsMethod
                        .equals("http://apps-backend.example/admin/API/appVersion.php?task=getVersion&packageName="
                                + packageName)) {

                    JSONObject jobj = jsonObject
                            .getJSONObject("appVersion");
                    String verioncodeFromServer = jobj
                            .getString("versionNumber");

                    // A non-numeric "versionNumber" throws NumberFormatException, which the
                    // JSONException catch does not handle.
                    int serverVersioncode = Integer
                            .parseInt(verioncodeFromServer);

                    // For example, an installed code of 5 with a server value of 6 shows the
                    // update dialog. A server value of 5 or 4 clears "isUpdate".
                    if (serverVersioncode > versioncode) {
                        // Showing a dialog for an activity that is finishing can fail with a bad
                        // window token, so the dialog is skipped then.
                        if (!isFinishing())
                            updateDialog();

                    } else {

                        Globals.savePreferences(context, "isUpdate",
                                "false");
                    }

                    // Register Device
                } else if (whatsMethod
                        .equals("http://apps-backend.example/admin/API/webServices.php?task=registerDevice&packageName="
                                + packageName + "&deviceToken=")) {

                    // Saved as a boolean under the key "isRegisterd", unlike the string values
                    // used for "isUpdate".
                    Globals.savePreferences(context, "isRegisterd", true);

                }

            }

        } catch (JSONException e) {
            // A missing key or a wrong type ends handling here, and the exception is only printed.
            e.printStackTrace();
        }
    }

    // On failure of Webservice OnTaskCompleted will hit the block and it has
    // one parameter boolean

    @Override
    public void onFailureWebservice(boolean status) {

        Log.e(tag, "onFailureWebservice");

        // The same toast is shown for any failure the web service layer reports.
        Toast.makeText(this, "Invalid Package name", Toast.LENGTH_SHORT).show();

    }

    // Shares a link to the app on Google Play with friends

    public void sendOthers() {

        // Builds a plain-text share intent. Unlike the share button's chooser, it sets no subject.
        Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                .setText("Learning is lot of fun!  \n  Kids Activity Book is free to download Android App, do have a try and download for your Kids! https://play.google.com/store/apps/details?id=com.torlalin.urduactivity_book_free")
                .setType("text/plain").getIntent();
        // The share sheet is opened with request code 0. The text carries the store link.
        startActivityForResult(shareIntent, 0);
    }

    // Repeats the zoom animation of the start buttons every two seconds.

    Runnable StatusChecker = new Runnable() {
        @Override
        public void run() {

            // Each run starts a pulse that shrinks for 1000 ms and grows back for 1000 ms, filling
            // the 2000 ms gap before the next run.
            zoomArrow();
            ahandler.postDelayed(StatusChecker, 2000);
        }
    };


    /**
     * Shrinks the start buttons with the Nineoldandroids library and
     * scales them back to full size when the animation ends.
     */

    public void zoomArrow() {

        // All four scale animations start together, so both buttons shrink from 1.0 to 0.7 in step
        // over 1000 ms.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(

                ObjectAnimator.ofFloat(btnStart, "scaleX", 1.0f, 0.7f),
                ObjectAnimator.ofFloat(btnStart, "scaleY", 1.0f, 0.7f),
                ObjectAnimator.ofFloat(btnStartActivity, "scaleX", 1.0f, 0.7f),
                ObjectAnimator.ofFloat(btnStartActivity, "scaleY", 1.0f, 0.7f)

        );

        animatorSet.setDuration(1000).start();
        // The listener is attached after start(), but the set runs for 1000 ms after this line, so
        // its end callback still fires.
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // A new set scales both buttons from 0.7 back to 1.0. It finishes just as the next
                // StatusChecker run starts another shrink.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(

                        ObjectAnimator.ofFloat(btnStart, "scaleX", 0.7f, 1.0f),
                        ObjectAnimator.ofFloat(btnStart, "scaleY", 0.7f, 1.0f),
                        ObjectAnimator.ofFloat(btnStartActivity, "scaleX", 0.7f, 1.0f),
                        ObjectAnimator.ofFloat(btnStartActivity, "scaleY", 0.7f, 1.0f)

                );

                animatorSet.setDuration(1000).start();

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });

    }

    @SuppressWarnings("deprecation")
    public void intentCallForward(final Context context, Class<?> cls) {

        // Starts the given activity and finishes this menu, so the menu is no longer on the back
        // stack behind it.
        Intent i1 = new Intent(context, cls);
        startActivity(i1);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View view) {
        // Both start buttons and both layouts open only two screens. btnStart and rlLearn open
        // HomeActivity, and btnStartActivity and rlActivity open SelectActivityToPlay, with the
        // same slide animation and without finishing the menu.
        switch (view.getId()) {

            case R.id.btnMusic:
                // A playing global player is paused and the music flag is cleared, so other
                // screens keep it silent.
                if (Globals.mediaPlayer != null
                        && Globals.mediaPlayer.isPlaying()) {
                    btnMusic.setBackgroundResource(R.drawable.music_off);
                    Globals.mediaPlayer.pause();
                    Globals.isMusic = false;
                } else {
                    btnMusic.setBackgroundResource(R.drawable.music);
                    // When Globals.mediaPlayer is null, only the icon changes and Globals.isMusic
                    // keeps its old value.
                    if (Globals.mediaPlayer != null
                            && !Globals.mediaPlayer.isPlaying()) {
                        Globals.isMusic = true;
                        Globals.mediaPlayer.start();
                    }
                }

                break;
            case R.id.btnInfo:
                intentCallForward(this, Info.class);

                break;

            case R.id.btnShare:
                // Offers the store link through a chooser titled "share", with a subject line,
                // unlike sendOthers.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "Urdu Qaida Activity Book");
                sendIntent
                        .putExtra(
                                Intent.EXTRA_TEXT,
                                "https://play.google.com/store/apps/details?id=com.torlalin.urduactivity_book_free");
                startActivity(Intent.createChooser(sendIntent, "share"));
                break;

            case R.id.btnStart:
                Intent i = new Intent(this, HomeActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;

            case R.id.btnStartActivity:

                Intent io = new Intent(this, SelectActivityToPlay.class);
                startActivity(io);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;



            case R.id.rlActivity:
                Intent io1 = new Intent(this, SelectActivityToPlay.class);
                startActivity(io1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;



            case R.id.rlLearn:
                Intent io2 = new Intent(this, HomeActivity.class);
                startActivity(io2);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Resets the flag so the next onPause pauses the music.
        stop = true;
        // Music that is on in settings but not playing, for example after onPause paused it,
        // starts again here.
        if (Globals.mediaPlayer != null
                && !Globals.mediaPlayer.isPlaying() && Globals.isMusic) {
            btnMusic.setBackgroundResource(R.drawable.music);
            Globals.mediaPlayer.start();
        }
        if (mediaplayer != null && mediaplayer.isPlaying()
                && !Globals.isMute) {
            mediaplayer.start();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both players pause whenever the screen leaves the foreground, including when the menu
        // opens another screen.
        if (stop) {
            if (Globals.mediaPlayer != null
                    && Globals.mediaPlayer.isPlaying()) {
                Globals.mediaPlayer.pause();
            }
            if (mediaplayer != null && mediaplayer.isPlaying()) {
                mediaplayer.pause();
            }
        }

        // With a stored value of 1000 and a current time of 5000, 1000 + (5000 − 1000) gives 5000,
        // so "totalTime" always ends up holding the current time in milliseconds.
        long incTime = Calendar.getInstance().getTimeInMillis();
        long prevTime = getLong("totalTime", -1, this);
        if (prevTime != -1) {
            incTime = prevTime + (incTime - prevTime);
            Log.i("onStop", " incTime:" + incTime);
            setLong("totalTime", incTime, this);
        } else {
            setLong("totalTime", incTime, this);
        }
        Log.i("onStop", "incTime:" + incTime);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the menu and then kills the whole process, so other activities and the
        // global player stop with it. All other keys return false, leaving them to default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            return true;
        } else
            return false;
    }

}
