/*
 * Robolectric tests that play the tap games through their views' own click and touch listeners:
 * matching letters, helping the animal, recognising pictures and letters, and finding missing
 * letters. Most tests first save three locked letters for their game and start the activity at a
 * page index. They then check which sound asset the activity's player last loaded, which drawable
 * is shown, which letters are unlocked in preferences, and which end dialog or next screen
 * appears. Timed steps run by moving the main looper's clock forward, so the delays in the games
 * match the millisecond counts given to later.
 */
package com.torlalin.urduactivity_book_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belvotra.Globals;
import models.SelectLetterObj;
import urdu.alpha.newactivities.HelpAnimal;
import urdu.alpha.newactivities.MatchSameAlphaActivity;
import urdu.alpha.newactivities.StickersActivity;

/** The tap games played through their own listeners: sounds, pages, ends and reached letters. */
@RunWith(RobolectricTestRunner.class)
public class TapGamesTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The four answer views that option searches for the one whose tag matches or differs from the
     * shown picture's tag.
     */
    private static final int[] OPTIONS = {R.id.picOption1, R.id.picOption2, R.id.picOption3, R.id.picOption4};

    @Before
    public void setUp() throws Exception {
        Support.reset();
        // Sounds are read from the packaged assets: name each player's source by its asset.
        Map<Long, String> names = new HashMap<>();
        AssetManager assets = app.getAssets();
        // Offsets are the keys because the transform receives only a descriptor and an offset; if
        // two assets shared an offset, the last name read would win.
        for (String name : assets.list("")) {
            if (name.endsWith(".mp3")) names.put(assets.openFd(name).getStartOffset(), name);
        }
        DataSource.setFileDescriptorTransform((fd, offset) -> names.get(offset));
    }

    @Test
    public void matchSameAlphaFindsEveryCopyThenNextLetterAndStickers() {
        seed("alphaArrayFindSameAlpha");
        // Starting at index 0 unlocks letter 0 straight away.
        MatchSameAlphaActivity a = start(MatchSameAlphaActivity.class, 0);
        assertEquals(List.of(0), unlocked("alphaArrayFindSameAlpha"));
        List<View> right = new ArrayList<>(), wrong = new ArrayList<>();
        // The nine cells are split by background: those showing a_alpha_1, the letter asked for,
        // are the copies to find.
        for (int id : new int[]{R.id.ivImg1, R.id.ivImg2, R.id.ivImg3, R.id.ivImg4, R.id.ivImg5,
                R.id.ivImg6, R.id.ivImg7, R.id.ivImg8, R.id.ivImg9}) {
            View v = a.findViewById(id);
            (res(v.getBackground()) == R.drawable.a_alpha_1 ? right : wrong).add(v);
        }
        // A wrong cell plays 60.
        wrong.get(0).performClick();
        hears("60", a);
        // Each copy is unmarked until it is tapped, and each tap on a copy plays 701.
        for (View v : right) {
            assertNull("a copy not yet found is unmarked", v.getBackground().getColorFilter());
            v.performClick();
            hears("701", a);
        }
        // 1400 ms after the last copy, every copy is still marked, the letter has not changed and
        // no screen has started; at 1500 ms the next letter shows, letter 1 is unlocked and
        // StickersActivity starts.
        later(1400);
        for (View v : right) assertNotNull("a found copy stays marked", v.getBackground().getColorFilter());
        ImageView ques = a.findViewById(R.id.ivQues);
        assertEquals(R.drawable.a_alpha_1, res(ques.getDrawable()));
        assertNull(shadowOf(a).peekNextStartedActivity());
        later(100);
        assertEquals(R.drawable.a_alpha_2, res(ques.getDrawable()));
        assertEquals(List.of(0, 1), unlocked("alphaArrayFindSameAlpha"));
        Support.started(StickersActivity.class);
    }

    @Test
    public void helpAnimalTakesSlotsInOrderAndReplaysTheLetter() {
        seed("alphaArrayHelpAnimal");
        HelpAnimal a = start(HelpAnimal.class, 0);
        int[] slots = {R.id.ivAlpha1, R.id.ivAlpha2, R.id.ivAlpha3, R.id.ivAlpha4,
                R.id.ivAlpha5, R.id.ivAlpha6, R.id.ivAlpha7, R.id.ivAlpha8};
        // Touching slot 2 first is out of order: it plays 60 and turns its frame red, while slot 1
        // turns green.
        touch(a.findViewById(R.id.ivAlpha2), MotionEvent.ACTION_DOWN);
        hears("60", a);
        assertEquals(app.getColor(R.color.red), color(a.findViewById(R.id.rlAlpha2)));
        touch(a.findViewById(R.id.ivAlpha1), MotionEvent.ACTION_DOWN);
        assertEquals(app.getColor(R.color.green), color(a.findViewById(R.id.rlAlpha1)));

        // Reset clears the frame colours but keeps the same letter.
        a.findViewById(R.id.btnreset).performClick();
        assertNull(a.findViewById(R.id.rlAlpha1).getBackground());
        assertEquals(R.drawable.a_alpha_1, res(a.findViewById(R.id.ivQues).getBackground()));
        // Touching all eight slots in order ends on 701 with the last frame green; 1000 ms later
        // the next letter shows, the frames are cleared and letter 1 is unlocked.
        for (int id : slots) {
            touch(a.findViewById(id), MotionEvent.ACTION_DOWN);
        }
        hears("701", a);
        assertEquals(app.getColor(R.color.green), color(a.findViewById(R.id.rlAlpha8)));
        later(1000);
        assertEquals(R.drawable.a_alpha_2, res(a.findViewById(R.id.ivQues).getBackground()));
        assertNull(a.findViewById(R.id.rlAlpha8).getBackground());
        assertEquals(List.of(0, 1), unlocked("alphaArrayHelpAnimal"));
    }

    @Test
    public void recognizePictureMovesOnlyOnTheMatchingLetter() {
        recognize(RecognizePicture_Activity.class, "alphaArrayRecognizePic", R.drawable.pic_1, R.drawable.pic_2, "45");
    }

    @Test
    public void recognizePictureLastPageEndsInDialogToHelpAmna() {
        // A right answer on page 34 leads to a page where the back view shows next_activity and no
        // dialog opens yet; answering that page opens the end dialog, whose Next starts HelpAmna.
        RecognizePicture_Activity a = start(RecognizePicture_Activity.class, 34);
        tap(option(a, true));
        later(1000);
        assertEquals(R.drawable.next_activity, res(a.findViewById(R.id.back).getBackground()));
        assertNull(ShadowDialog.getLatestDialog());
        nextAfterLastPage(a);
        Support.started(HelpAmna.class);
    }

    @Test
    public void recognizeAlphaMovesOnlyOnTheMatchingPicture() {
        RecognizeAlpha_Activity a = recognize(RecognizeAlpha_Activity.class, "alphaArrayRecognizeAlpha", R.drawable.a_alpha_1, R.drawable.a_alpha_2, "40");
        ImageView pic = a.findViewById(R.id.pic1);
        // Tapping the forward arrow before the 1000 ms move turns the page at once; the picture
        // then stays the same over 2000 ms, so the pending move does not turn it a second time.
        tap(option(a, true));
        a.findViewById(R.id.back).performClick(); // the forward arrow, before the answer moves on
        int shown = res(pic.getDrawable());
        assertNotEquals(R.drawable.a_alpha_2, shown);
        later(2000);
        assertEquals(shown, res(pic.getDrawable()));
    }

    @Test
    public void recognizeAlphaLastPageEndsInDialogToMissingLetter() {
        // At index 35 one right answer opens the end dialog, and its Next starts
        // MissingLetter_Activity.
        nextAfterLastPage(start(RecognizeAlpha_Activity.class, 35));
        Support.started(MissingLetter_Activity.class);
    }

    @Test
    public void missingLetterNineRowsThenEndDialog() {
        MissingLetter_Activity a = Robolectric.buildActivity(MissingLetter_Activity.class).setup().get();
        // A wrong choice plays 60 and keeps the same row.
        choice(a, false).performClick();
        hears("60", a);
        // Row r starts at letter 4r. No dialog shows before the row's right answer, and the ninth
        // right answer plays 80 and opens the end dialog.
        for (int r = 0; r < 9; r++) {
            showsRow(a, 4 * r);
            assertNull(ShadowDialog.getLatestDialog());
            choice(a, true).performClick();
        }
        hears("80", a);
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing());
        // Replay starts a new MissingLetter_Activity back at row 0; Next starts Help_Junaid.
        end.findViewById(R.id.btnReplay).performClick();
        showsRow(Support.started(MissingLetter_Activity.class), 0);
        end.findViewById(R.id.btnNext).performClick();
        Support.started(Help_Junaid.class);
    }

    /**
     * A wrong option plays 60 and stays; the right one, tapped twice, plays 701 and, a second later,
     * shows the next page once.
     */
    private <T extends BaseActivity> T recognize(Class<T> cls, String key, int first, int second, String pageSound) {
        seed(key);
        T a = start(cls, 0);
        ImageView pic = a.findViewById(R.id.pic1);
        assertEquals(first, res(pic.getDrawable()));
        tap(option(a, false));
        hears("60", a);
        // Even after 2000 ms, the wrong answer has not moved the page.
        later(2000);
        assertEquals(first, res(pic.getDrawable()));
        // Tapping the right answer twice must still turn the page only once, which the later 2000
        // ms wait checks.
        tap(option(a, true));
        tap(option(a, true));
        hears("701", a);
        // Until the 1000 ms delay passes, the old picture stays.
        assertEquals(first, res(pic.getDrawable()));
        later(1000);
        assertEquals(second, res(pic.getDrawable()));
        hears(pageSound, a);
        later(2000);
        assertEquals(second, res(pic.getDrawable()));
        assertEquals(List.of(0, 1), unlocked(key));
        return a;
    }

    /** Answers the last page right, checks that the end dialog opens, and taps its Next. */
    private static void nextAfterLastPage(Activity a) {
        tap(option(a, true));
        later(1000);
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue("no end dialog after the last page", end != null && end.isShowing());
        end.findViewById(R.id.btnNext).performClick();
    }

    /** The option tagged like the shown picture (the app's match), or one that is not. */
    private static View option(Activity a, boolean match) {
        // Options are compared with the shown picture by tag equality; the search fails with an
        // error when no option fits, so a page without the needed option fails the test.
        Object tag = a.findViewById(R.id.pic1).getTag();
        for (int id : OPTIONS) {
            View v = a.findViewById(id);
            if (tag.equals(v.getTag()) == match) return v;
        }
        throw new AssertionError("no such option");
    }

    /** The row shows the four letters from first on, the missing one as a question mark. */
    private static void showsRow(MissingLetter_Activity a, int first) {
        for (int i = 0; i < 4; i++) {
            // The expected drawable is the question mark at position a.missing and
            // Arrays.ArrLetters[first + i] elsewhere: for row 2, first is 8 and the letters are 8
            // to 11.
            assertEquals(i == a.missing ? R.drawable.question : Arrays.ArrLetters[first + i], res(a.row[i].getDrawable()));
        }
    }

    private static View choice(MissingLetter_Activity a, boolean right) {
        for (ImageView v : a.choice) {
            // A choice is right when its Integer tag, unboxed, equals the missing position.
            if (((Integer) v.getTag() == a.missing) == right) return v;
        }
        throw new AssertionError("no such choice");
    }

    private <T extends Activity> T start(Class<T> cls, int index) {
        // The index extra chooses the page the game starts on.
        return Robolectric.buildActivity(cls, new Intent(app, cls).putExtra("index", index)).setup().get();
    }

    /** Letters 0 to 2 saved as locked under key. */
    private void seed(String key) {
        ArrayList<SelectLetterObj> list = new ArrayList<>();
        // Each entry takes the letter's drawable, its index i and a locked flag of true.
        for (int i = 0; i < 3; i++) list.add(new SelectLetterObj(Arrays.ArrLetters[i], i, true));
        Globals.setAlphaArray(app, list, key);
    }

    private List<Integer> unlocked(String key) {
        List<Integer> open = new ArrayList<>();
        // Collects the letter indexes of unlocked entries in saved order.
        for (SelectLetterObj l : Globals.getAlphaArray(app, key)) if (!l.isLocked()) open.add(l.getLetterIndex());
        return open;
    }

    private static void hears(String sound, BaseActivity a) {
        // Compares the player's last data source with one built from the asset name, which is the
        // form the setUp transform gives it.
        assertEquals(sound + ".mp3 not played", DataSource.toDataSource(sound + ".mp3"), shadowOf(a.mediaplayer).getDataSource());
    }

    private static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN);
        touch(v, MotionEvent.ACTION_UP);
    }

    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        // Idling after each event lets work the listener posts run before the next step.
        Support.idle();
    }

    private static void later(long ms) {
        // Moves the main looper's clock forward by ms and runs every task that falls due, which is
        // what lets the games' delayed steps fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int res(Drawable d) {
        // Robolectric records the resource id each drawable was created from, which lets the tests
        // compare drawables by id.
        return shadowOf(d).getCreatedFromResId();
    }

    private static int color(View v) {
        // The cast works only when the view's background is a plain colour drawable.
        return ((ColorDrawable) v.getBackground()).getColor();
    }
}
