/*
 * Robolectric tests of rules kept in the app's preferences and static helpers: the trial check run
 * on each launch, saved integer and letter lists with one letter unlocked, the drawing view's
 * stroke history, and the web-service callback for an answer or a failure. Each test starts from
 * Support.reset, so the sound flags and shared player begin the same way. Preferences carry over
 * between launches inside one test, so the order of launches and writes within a test decides what
 * each launch sees.
 */
package com.torlalin.urduactivity_book_free;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import belvotra.Globals;
import belvotra.OnTaskCompleted;
import belvotra.Webservices;
import models.SelectLetterObj;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * The application's default preferences are the store MainActivity_Free reads, so a value
     * written here is seen by the next launch.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() {
        Support.reset();
    }

    /**
     * Runs only create, which is enough for the trial values checked afterwards.
     */
    void launch() {
        Robolectric.buildActivity(MainActivity_Free.class).create();
    }

    void played(long millis) {
        // With the start fixed at 1000, totalTime minus startTime equals millis: played(300000)
        // writes 1000 and 301000, a gap of exactly five minutes.
        prefs.edit().putLong("startTime", 1000).putLong("totalTime", 1000 + millis).commit();
    }

    /**
     * Checks both results of the trial rule together; openPromo reads as false when it was never
     * written.
     */
    void assertTrial(boolean purchased, boolean promo) {
        assertEquals(purchased, Globals.getIsPurchased(app));
        assertEquals(promo, prefs.getBoolean("openPromo", false));
    }

    @Test
    public void launchesCountTheTrialAndOpenThePromoAfterFiveMinutes() {
        // Before the first launch count is 5 and popupCount 4; the launch leaves flag "true",
        // count 0 and popupCount 5.
        prefs.edit().putInt("count", 5).putInt("popupCount", 4).commit();
        launch();
        assertEquals("true", prefs.getString("flag", null));
        assertEquals(0, prefs.getInt("count", -1));
        assertEquals(5, prefs.getInt("popupCount", -1));
        assertTrial(true, false);

        // 299999 ms is one millisecond under five minutes, so the app stays purchased with no
        // promo, count rises to 1 and flag turns "false".
        played(299999);
        launch();
        assertEquals("false", prefs.getString("flag", null));
        assertEquals(1, prefs.getInt("count", -1));
        assertEquals(5, prefs.getInt("popupCount", -1));
        assertTrial(true, false);

        // Exactly 300000 ms reaches the limit: purchased turns false and openPromo true.
        played(300000);
        launch();
        assertTrial(false, true);

        // a code redeemed before the first launch keeps the app purchased
        prefs.edit().clear().putBoolean("isPurchased", true).putInt("popupCount", 5).commit();
        // With isPurchased already true, 600000 ms of play still leaves the app purchased with no
        // promo, and the launch sets isAlreadyRedeem.
        played(600000);
        launch();
        assertTrue(prefs.getBoolean("isAlreadyRedeem", false));
        assertTrial(true, false);
    }

    @Test
    public void savedListsReadBackWholeAndUnlockOneLetterUnderOneKey() {
        // Keys never saved read back as empty lists rather than null.
        assertTrue(Globals.getArray(app, "none").isEmpty());
        assertTrue(Globals.getAlphaArray(app, "none").isEmpty());
        ArrayList<Integer> ints = new ArrayList<>(Arrays.asList(7, 3, 9));
        Globals.setArray(app, ints, "ints");
        assertEquals(ints, Globals.getArray(app, "ints"));

        ArrayList<SelectLetterObj> letters = new ArrayList<>();
        letters.add(new SelectLetterObj(R.drawable.sticker_1, 12, true));
        letters.add(new SelectLetterObj(R.drawable.sticker_2, 4, true));
        letters.add(new SelectLetterObj(R.drawable.sticker_3, 2, false));
        Globals.setAlphaArray(app, letters, "game");
        Globals.setAlphaArray(app, letters, "other");
        // Unlocks the entry whose letter index is 4, the second one.
        Globals.updateAlphaArray(app, 4, "game");
        // Updating a key with no saved list writes nothing, as the assertNull at the end confirms.
        Globals.updateAlphaArray(app, 4, "none");

        ArrayList<SelectLetterObj> game = Globals.getAlphaArray(app, "game");
        assertEquals(3, game.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(letters.get(i).getBgId(), game.get(i).getBgId());
            assertEquals(letters.get(i).getLetterIndex(), game.get(i).getLetterIndex());
            // Expected lock state: the second entry is now unlocked, the first stays locked and
            // the third was saved unlocked.
            assertEquals(i != 1 && letters.get(i).isLocked(), game.get(i).isLocked());
        }
        assertTrue(Globals.getAlphaArray(app, "other").get(1).isLocked());
        assertNull(prefs.getString("none", null));
    }

    AnotherPaintView paint;

    /**
     * A down at x=20, then a move and an up at x=180, gives one horizontal line through x=100, the
     * column inked samples.
     */
    void stroke(int y) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float x = action == MotionEvent.ACTION_DOWN ? 20 : 180;
            paint.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    /** Which of the rows at y = 20, 50, 80 show ink in the middle of the view. */
    String inked() {
        // A new ARGB_8888 bitmap is all zero, so any non-zero pixel at x=100 is ink; the 200 by
        // 100 size matches the layout below.
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        paint.draw(new Canvas(b));
        String rows = "";
        // For example, strokes at 20 and 50 only give "xx-".
        for (int y : new int[] {20, 50, 80}) rows += b.getPixel(100, y) != 0 ? "x" : "-";
        return rows;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void paintViewUndoRedoAndClear() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        paint = new AnotherPaintView(a, null);
        paint.layout(0, 0, 200, 100);
        // Before drawDone is set and clear runs, a stroke leaves no ink.
        stroke(20);
        assertEquals("---", inked());

        paint.drawDone = true;
        paint.clear();
        stroke(20);
        stroke(50);
        assertEquals("xx-", inked());
        // Undo removes the latest stroke, the one at y=50.
        paint.setClickUndo();
        assertEquals("x--", inked());
        paint.onClickRedo();
        assertEquals("xx-", inked());
        // After a fresh stroke, the extra redo changes nothing: all three lines show.
        stroke(80);
        paint.onClickRedo();
        assertEquals("xxx", inked());
        paint.clear();
        assertEquals("---", inked());
    }

    JSONObject answer;
    String answeredFor;
    /**
     * A Boolean rather than a boolean, so null means no failure has been reported yet.
     */
    Boolean failed;

    /**
     * The test polls these fields with Support.waitUntil instead of expecting the callback before
     * getData returns.
     */
    final OnTaskCompleted listener = new OnTaskCompleted() {
        @Override public void onSuccessWebservice(JSONObject json, String url) { answer = json; answeredFor = url; }
        @Override public void onFailureWebservice(boolean status) { failed = true; }
    };

    @Test
    public void webservicesHandBackTheAnswerOrTheFailure() throws Exception {
        Support.startWebApi();
        String action = "http://apps.example/admin/API/appVersion.php?task=getVersion&packageName=";
        Webservices.getData(listener, action, "com.torlalin.urduactivity_book_free");
        Support.waitUntil(() -> answer != null);
        assertEquals(action, answeredFor);
        assertTrue(answer.getBoolean("status"));
        assertTrue(answer.has("appVersion"));
        assertNull(failed);

        int port;
        // Binding port 0 gets a free port; closing it straight away leaves nothing listening
        // there, so the request fails to connect.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Clearing answer first makes the final assertNull show that the failure path set no
        // answer.
        answer = null;
        Webservices.getData(listener, "http://127.0.0.1:" + port + "/admin/API/appVersion.php?task=getVersion", "");
        Support.waitUntil(() -> failed != null);
        assertEquals(Boolean.TRUE, failed);
        assertNull(answer);
    }
}
