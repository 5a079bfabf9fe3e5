/*
 * Acts as a timed launch screen: onCreate updates launch, popup and purchase flags in preferences
 * and Globals, starts RegistrationIntentService, then runs a task that sleeps three seconds. Back
 * on the main thread the task plays looping music and opens MenuActivity, then finishes either
 * way. The flag field links the two: onPause sets it and onResume clears it, so pausing during the
 * wait skips the music and the menu.
 */
package com.torlalin.urduactivity_book_free;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import belvotra.Globals;

public class MainActivity_Free extends BaseActivity {

    private boolean stop = true;
    Context context;
    Boolean flag;
 String tag="MainActivity_Free";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        setString("openPopup", "true", this.context);
        Globals.savePreferences(context,"isUpdate","true");
        boolean isPurchased = false;
        isPurchased = Globals.getIsPurchased(context);
        // Runs once per install: the purchase state at first launch goes into isAlreadyRedeem, and
        // isSaved stops later launches from overwriting it.
        boolean IS_SAVED=getBolean("isSaved",false,context);
        Log.i(tag,"IS_SAVED:"+IS_SAVED);
        Log.i(tag,"isPurchased:"+isPurchased);
        if(!IS_SAVED)
        {
            setBolean("isAlreadyRedeem", isPurchased,context);
            setBolean("isSaved",true,context);
            Log.i(tag,"After set IS_SAVED:"+getBolean("isSaved",false,context));
        }

        Log.i("MainActivity_Free", "update:" + preferences.getString("isUpdate","false"));
        // count cycles 0 to 5: a launch reading 0..4 stores one more with flag false, and one
        // reading 5 stores 0 with flag true, so flag is true on every sixth launch.
        int count = getInt("count", 0, this.context);
        if (count == 5) {
            setString("flag", "true", this.context);
            setInt("count", 0, this.context);

        } else {
            setInt("count", count + 1, this.context);
            setString("flag", "false", this.context);

        }

        int popupCount = getInt("popupCount", 0, this.context);
        long time = getLong("totalTime", 0, this.context);
        long time2 = getLong("startTime", 0, this.context);

        // Missing times default to 0, giving a zero difference; -1 in either one skips the popup
        // and purchase logic.
        if (time != -1 && time2 != -1) {

            // Times are in milliseconds: totalTime 400000 and startTime 90000 give 310 seconds,
            // past the 300 second threshold.
            long diffSeconds = ((time - time2) / 1000);
            if (diffSeconds >= 5 * 60 && popupCount == 5) {
                boolean is_alreadyReddem = getBolean("isAlreadyRedeem", false, this.context);
                if (!is_alreadyReddem) {
                    Globals.setIsPurchased(false, context);
                    setBolean("openPromo", true, this.context);


                }

            } else {
                // popupCount rises by one per launch up to 5 and then holds there, which the
                // five-minute branch above requires.
                if (popupCount == 5) {
                   setInt("popupCount", popupCount, this.context);
                } else {
                    popupCount++;
                    setInt("popupCount", popupCount, this.context);
                }

                setInt("popupCount", popupCount, this.context);
                boolean is_alreadyReddem = getBolean("isAlreadyRedeem", false, this.context);
                if (!is_alreadyReddem)


                {

                    Globals.setIsPurchased(true, context);
                    setBolean("openPromo", false, this.context);

                }

            }


        }

        flag = false;

        startService(new Intent(this, RegistrationIntentService.class));

                new MyAsyncTask().execute();
    }


    private class MyAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // flag is true only if onPause ran after onResume, so a backgrounded screen just
            // finishes.
            if (!flag) {

                playSound();

                Intent i = new Intent(MainActivity_Free.this,
                        MenuActivity.class);
                startActivity(i);
            }

            finish();


            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_left);
        }

    }

    /**
     * Replaces Globals.mediaPlayer with a new player for the bundled asset and starts it looping
     * at full volume; failures are logged and swallowed, leaving the shared field on an unstarted
     * player.
     */
    public void playSound() {
        try {
            Globals.mediaPlayer = new MediaPlayer();

            AssetFileDescriptor afd;
            AssetManager assetManager = getAssets();

            afd = assetManager.openFd("cool_funny_bounce_music.mp3");
            Globals.mediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            Globals.mediaPlayer.prepare();
            Globals.mediaPlayer.setLooping(true);
            Globals.mediaPlayer.setVolume(1, 1);
            Globals.mediaPlayer.start();
        } catch (Exception e) {
            Log.e("IOException playBeep ", "" + e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes at once; other keys return false without calling the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }



    @Override
    protected void onResume() {
        Log.e("onresume", "aa");
        super.onResume();
        flag = false;

    }

    @Override
    protected void onPause() {
        Log.e("onpause", "aa");
        super.onPause();
        flag = true;



    }
}
