package com.torlalin.urduactivity_book_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import belvotra.Globals;
import urdu.alpha.newactivities.ArrangeAlphaActivity;
import urdu.alpha.newactivities.SelectActivityToPlay;
import urdu.alpha.newactivities.StickersActivity;

/** The drag-and-drop games played to their end, right and wrong drops, through their own listeners. */
@RunWith(RobolectricTestRunner.class)
public class DragGamesTest {

    @Before
    public void setUp() {
        Support.reset();
        // The placeholder sounds are the same bytes: tell them apart by their place in the APK.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
    }

    @After
    public void tearDown() {
        // Clears the transform so it does not carry into other test classes.
        DataSource.reset();
    }

    /** Picks the view up as a finger does; false when the game does not let it be dragged. */
    static boolean drag(View v) {
        // A bare ACTION_DOWN at (0, 0). The return value is whether the view's touch handling took
        // it.
        return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /** Drops v on the slot through the drag listener the slot registered, then ends the drag. */
    static void drop(View slot, View v) {
        // Reads the listener from View's private fields. If the slot registered none, l is null
        // and onDrag throws.
        View.OnDragListener l = ReflectionHelpers.getField(
                ReflectionHelpers.getField(slot, "mListenerInfo"), "mOnDragListener");
        for (int action : new int[] {DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            // The drop comes first, then the end of the drag, as in a real drag.
            l.onDrag(slot, DragEvent.obtain(action, 0, 0, 0, 0, 0, v, null, null, null, null, false));
        }
        // Runs what the listener posted, so the game's response can be checked right away.
        Support.idle();
    }

    /** Opened once and kept: closing them fails on Java 17 under Robolectric. */
    static final Map<Integer, AssetFileDescriptor> SOUNDS = new HashMap<>();

    /** The game's sound player was last given asset sound.mp3. */
    static void heard(BaseActivity a, int sound) throws IOException {
        // Each sound is opened only once and never closed; see SOUNDS.
        if (!SOUNDS.containsKey(sound)) {
            SOUNDS.put(sound, a.getAssets().openFd(sound + ".mp3"));
        }
        // The sound is known by its file's start offset, which setUp's transform builds into the
        // data source.
        assertEquals("sound " + sound, DataSource.toDataSource("asset@" + SOUNDS.get(sound).getStartOffset()),
                shadowOf(a.mediaplayer).getDataSource());
    }

    static int res(View v) {
        // 0 stands for no background, which the tests read as an empty cell.
        return v.getBackground() == null ? 0 : shadowOf(v.getBackground()).getCreatedFromResId();
    }

    static void wait(int millis) {
        // Moves the main looper's clock on, running every delayed post due within millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The end dialog (layout dialog) is up. */
    static Dialog endDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Replay is shown only in the end dialog, which tells it apart from other dialogs such as
        // the promo form.
        assertTrue(d.findViewById(R.id.btnReplay).isShown());
        return d;
    }

    static void next(Dialog d) {
        d.findViewById(R.id.btnNext).performClick();
        Support.idle();
    }

    /** The letters HelpAmna's slots show, in screen order: rows top to bottom, each left to right. */
    static List<Integer> board(HelpAmna a) {
        TreeMap<Integer, Integer> shown = new TreeMap<>();
        for (int id : a.rlArr) {
            int[] at = new int[2];
            ViewGroup slot = a.findViewById(id);
            slot.getLocationOnScreen(at);
            // The key y * 10000 + x sorts by row, then column, while x stays under 10000. For
            // example, (120, 300) gives 3000120.
            shown.put(at[1] * 10000 + at[0], res(slot.getChildAt(0)));
        }
        return new ArrayList<>(shown.values());
    }

    @Test
    public void helpAmnaSwapsEachPulsingLetterIntoItsSlotThenOffersDropAlphabets() throws Exception {
        // Clears animations left by earlier tests, so the count below sees only this screen's.
        ValueAnimator.clearAllAnimations();
        Robolectric.buildActivity(HelpAmna.class).setup().destroy(); // left before any letter is placed
        // Waits long enough that a pulse started by the screen would be due.
        wait(3100);
        assertEquals("the pulse stops with the screen", 0, ValueAnimator.getCurrentAnimationsCount());

        HelpAmna a = Robolectric.buildActivity(HelpAmna.class).setup().get();
        View[] letters = new View[16];
        ViewGroup[] slots = new ViewGroup[16];
        for (int k = 0; k < 16; k++) {
            letters[k] = a.findViewById(a.imagesArr[k]);
            slots[k] = a.findViewById(a.rlArr[k]);
        }
        List<Integer> alif = new ArrayList<>();
        for (int letter : Arrays.ArrAlpha) alif.add(letter);
        assertNotEquals(alif, board(a)); // starts scrambled
        assertTrue(drag(letters[0]));
        drop(slots[0], letters[0]);
        heard(a, 60);
        assertSame(slots[0], letters[0].getParent());

        int moves = 0;
        for (int k = 0; k < 16; k++) {
            // A slot's tag is the index of the letter that belongs there, as a string.
            if (slots[k].getTag().equals("" + k)) {
                continue; // put in place by an earlier swap: the game skips it
            }
            wait(1600); // the next letter pulses
            // Each waiting letter must be draggable once its pulse starts.
            assertTrue("letter " + k + " pulses", drag(letters[k]));
            ViewGroup target = null;
            for (ViewGroup s : slots) {
                if (s.getTag().equals("" + k)) target = s;
            }
            ViewGroup from = (ViewGroup) letters[k].getParent();
            View other = target.getChildAt(0);
            drop(target, letters[k]);
            // Eight swaps in all; the eighth (moves = 7) plays the finish sound instead.
            if (moves < 7) heard(a, 701); // the last swap's sound gives way to the finish sound
            assertSame(target, letters[k].getParent());
            assertSame(from, other.getParent());
            moves++;
        }
        assertEquals(8, moves); // each swap settles two letters
        assertEquals(alif, board(a));
        wait(1600);
        heard(a, 80);
        wait(3000);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        next(endDialog());
        Support.started(DropAlphabets.class);
    }

    @Test
    public void dropAlphabetsJarTakesLettersInOrderAndItsEndHonoursThePurchase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Globals.savePreferences(app, "openPromo", true); // as the splash leaves it once the trial is over
        ActivityController<DropAlphabets> screen = Robolectric.buildActivity(DropAlphabets.class).setup();
        DropAlphabets a = screen.get();
        View jar = a.findViewById(R.id.rljar);
        View second = a.findViewById(a.images[1]);
        assertTrue(drag(second));
        drop(jar, second);
        heard(a, 60);
        // A wrong drop leaves the letter on the board.
        assertTrue(second.isShown());

        // Letters are dropped in index order, from images[0] to images[35].
        for (int i = 0; i < 36; i++) {
            View letter = a.findViewById(a.images[i]);
            assertTrue(drag(letter));
            drop(jar, letter);
            // Only the 36th letter (i == 35) plays the finish sound.
            heard(a, i == 35 ? 80 : 701);
            assertNull(letter.getParent());
        }
        Dialog end = endDialog();
        next(end); // not purchased: the promo form
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        assertEquals("Enter Email", ((EditText) promo.findViewById(R.id.txtEmail)).getHint().toString());
        // While the promo form is up, no other screen is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        Globals.setIsPurchased(true, app);
        // The same end dialog is pressed again, now with the purchase saved.
        next(end);
        Support.started(RecognizeAlpha_Activity.class);
        screen.pause().stop().destroy();
        assertFalse("the letter pulse stops with the screen", a.ahandler.hasCallbacks(a.zoomAlphabetR));
    }

    @Test
    public void helpJunaidTakesEachOptionOnlyInItsOwnSlotThenOffersMatchAnimal() throws Exception {
        ActivityController<Help_Junaid> screen = Robolectric.buildActivity(Help_Junaid.class).setup();
        Help_Junaid a = screen.get();
        View first = a.findViewById(a.optionAlpha[0]);
        assertTrue(drag(first));
        // Option 0 goes into slot 1, a wrong slot.
        drop(a.findViewById(a.missingLetter[1]), first);
        heard(a, 60);
        // The option goes back to its own holder.
        assertSame(a.findViewById(a.optionRl[0]), first.getParent());

        for (int i = 0; i < 8; i++) {
            View option = a.findViewById(a.optionAlpha[i]);
            View slot = a.findViewById(a.missingLetter[i]);
            assertTrue(drag(option));
            drop(slot, option);
            heard(a, i == 7 ? 80 : 701);
            assertSame(slot, option.getParent());
            // Placing an option hides that slot's placeholder image.
            assertEquals(View.INVISIBLE, a.findViewById(a.missingimage[i]).getVisibility());
            if (i == 0) { // a placed option counts once: the round goes on
                for (int again = 0; again < 7; again++) {
                    // A placed option may refuse the drag; if it is taken, it is dropped again in
                    // the same slot.
                    if (drag(option)) drop(slot, option);
                }
                assertNull(ShadowDialog.getLatestDialog());
            }
        }
        screen.pause().resume(); // with every option placed, nothing is left to slide
        next(endDialog());
        Support.started(MatchAnimal.class);
    }

    /** The number n of the letter picture a_alpha_n that v shows. */
    static int letterNo(View v) {
        // "a_alpha_" is 8 characters, so for example "a_alpha_12" gives 12.
        return Integer.parseInt(v.getResources().getResourceEntryName(res(v)).substring(8));
    }

    @Test
    public void arrangeAlphaFillsTheBlanksInOrderPageByPage() throws Exception {
        ArrangeAlphaActivity a = Robolectric.buildActivity(ArrangeAlphaActivity.class).setup().get();
        View[] cells = new View[8];
        View[] options = new View[4];
        for (int j = 0; j < 8; j++) {
            // The cells ivMissing1 to ivMissing8 and the options ivOpt1 to ivOpt4 are looked up by
            // name.
            cells[j] = a.findViewById(a.getResources().getIdentifier("ivMissing" + (j + 1), "id", a.getPackageName()));
            if (j < 4) options[j] = a.findViewById(a.getResources().getIdentifier("ivOpt" + (j + 1), "id", a.getPackageName()));
        }
        int firstOption = res(options[0]);
        assertTrue(drag(options[1]));
        drop(cells[1], options[1]);
        heard(a, 60);
        assertEquals(0, res(cells[1]));

        for (int page = 0; page < 4; page++) {
            for (int i = 0; i < 4; i++) {
                int letter = res(options[i]);
                assertTrue(drag(options[i]));
                // The blanks are cells 1, 3, 5 and 7, and option i belongs in cell 2i + 1.
                drop(cells[2 * i + 1], options[i]);
                heard(a, 701);
                assertEquals(letter, res(cells[2 * i + 1]));
                assertEquals(0, res(options[i]));
                if (i == 0) { // an emptied option counts once: the page stays until every blank is filled
                    for (int again = 0; again < 3; again++) {
                        if (drag(options[0])) drop(cells[1], options[0]);
                    }
                    wait(500);
                    assertEquals(letter, res(cells[1]));
                }
            }
            for (int j = 1; j < 8; j++) {
                // A finished page shows eight letters in a row: cell j holds cell 0's letter plus
                // j.
                assertEquals(letterNo(cells[0]) + j, letterNo(cells[j]));
            }
            wait(500);
            // The third page (page == 2) ends with 12 letters placed, which opens the stickers
            // screen.
            if (page == 2) {
                Support.started(StickersActivity.class); // 12 letters placed
            } else {
                assertNull(shadowOf(a.getApplication()).getNextStartedActivity());
            }
        }
        // After four pages the game starts again from its first page.
        assertEquals(0, res(cells[1])); // back to the first page
        assertEquals(firstOption, res(options[0]));
    }

    /** Each picture's first letter, as the number n of its letter picture a_alpha_n. */
    static final String FIRST_LETTERS = "snake18 zebra16 panda3 elephant34 cow29 carrot29 tomato4 onion3 "
            + "potato1 peas31 melon4 grapes1 banana28 orange31 apple18";

    /**
     * Puts beside each picture the letter the game tagged for it, after one wrong drop; checks the
     * letter shown there is the picture's first letter.
     */
    static void match(BaseActivity a, int[] slotIds, int[] letterIds, int[] pictureIds) throws IOException {
        View[] letters = new View[5];
        for (int i = 0; i < 5; i++) {
            // A letter's tag is the position of its picture, so letters[t] belongs in slot t.
            letters[(Integer) a.findViewById(letterIds[i]).getTag()] = a.findViewById(letterIds[i]);
        }
        assertTrue(drag(letters[0]));
        // Letter 0 goes into slot 1, a wrong slot.
        drop(a.findViewById(slotIds[1]), letters[0]);
        heard(a, 60);

        boolean dropped = false;
        for (int t = 0; t < 5; t++) {
            ViewGroup slot = a.findViewById(slotIds[t]);
            // A letter that is already matched refuses the drag and is left where it is.
            if (drag(letters[t])) { // not yet matched
                // The previous drop's sound is checked only now. The last drop plays the finish
                // sound, checked after the loop.
                if (dropped) heard(a, 701); // the game went on after the last drop
                drop(slot, letters[t]);
                dropped = true;
            }
            assertSame(slot, letters[t].getParent());
            String picture = a.getResources().getResourceEntryName(res(a.findViewById(pictureIds[t])));
            // For example, "animal_snake" becomes "snake", and "snake(\d+)" finds 18 in
            // FIRST_LETTERS.
            Matcher first = Pattern.compile(picture.substring(picture.indexOf('_') + 1) + "(\\d+)").matcher(FIRST_LETTERS);
            assertTrue(picture, first.find());
            assertEquals(picture, Integer.parseInt(first.group(1)), letterNo(letters[t]));
        }
        heard(a, 80);
    }

    @Test
    public void matchAnimalVegAndFruitEachLeadToTheNext() throws Exception {
        MatchAnimal animal = Robolectric.buildActivity(MatchAnimal.class).setup().get();
        match(animal, animal.arrAlphaRl, animal.arrAlpha, animal.arrImages);
        // Gives the delayed start time to run before the started screens are checked.
        wait(500);
        Support.started(StickersActivity.class);
        MatchVeg veg = Support.started(MatchVeg.class);
        // MatchAnimal finishes once it has handed on to MatchVeg.
        assertTrue(animal.isFinishing());

        match(veg, veg.arrAlphaRl, veg.arrAlpha, veg.arrImages);
        wait(500);
        Support.started(StickersActivity.class);
        Matchfruit fruit = Support.started(Matchfruit.class);

        match(fruit, fruit.arrAlphaRl, fruit.arrAlpha, fruit.arrImages);
        next(endDialog());
        Support.started(SelectActivityToPlay.class);
    }
}
