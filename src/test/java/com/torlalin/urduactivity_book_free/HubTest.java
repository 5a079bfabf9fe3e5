/*
 * Checks that each button on the activities hub starts the screen it belongs to. Each tap clicks a
 * view, runs pending main-thread work through Support.idle and hands the expected class to
 * Support.started, which returns the started activity. For the four letter-grid games the test
 * also reads the static Globals.SELECTED_ACTIVITY and the "arrayName" extra. tearDown puts that
 * static back to 1 so later tests do not see a game number left by this one.
 */
package com.torlalin.urduactivity_book_free;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belvotra.Globals;
import urdu.alpha.newactivities.ArrangeAlphaActivity;
import urdu.alpha.newactivities.SelectActivityToPlay;
import urdu.alpha.newactivities.SelectLetter;
import urdu.alpha.newactivities.StickersActivity;

@RunWith(RobolectricTestRunner.class)
public class HubTest {
    SelectActivityToPlay hub;

    @Before
    public void setUp() {
        // Support.reset runs before the hub is built, so the hub starts from the reset state.
        Support.reset();
        hub = Robolectric.buildActivity(SelectActivityToPlay.class).setup().get();
    }

    @After
    public void tearDown() {
        // Globals.SELECTED_ACTIVITY is a static that the grid taps below set to 1 through 4, so it
        // is reset here after each test.
        Globals.SELECTED_ACTIVITY = 1;
    }

    /**
     * Clicks the view with the given id, lets queued work run, then returns what Support.started
     * gives for the expected activity class.
     */
    Activity tap(int id, Class<? extends Activity> game) {
        hub.findViewById(id).performClick();
        Support.idle();
        return Support.started(game);
    }

    @Test
    public void eachButtonOpensItsGame() {
        Object[][] games = {
                {R.id.ibHelpAmna, HelpAmna.class}, {R.id.ibCrow, DropAlphabets.class},
                {R.id.ibFindWay, MissingLetter_Activity.class}, {R.id.ibHelpJunaid, Help_Junaid.class},
                {R.id.ibArrangeAlpha, ArrangeAlphaActivity.class}, {R.id.ibMatchwithAlpha, MatchAnimal.class},
                {R.id.play, HomeActivity.class}};
        // Each row pairs a button id with the activity class its tap must start. The unchecked
        // cast holds because every second cell is a Class of an Activity.
        for (Object[] game : games) tap((Integer) game[0], (Class<? extends Activity>) game[1]);

        // Each row is a button id, the game number the tap must store in
        // Globals.SELECTED_ACTIVITY, and the list name passed as "arrayName". For example,
        // ibHelpAnimal must store 2 and pass "alphaArrayHelpAnimal".
        Object[][] grids = {
                {R.id.ibFindSameAlpha, 1, "alphaArrayFindSameAlpha"}, {R.id.ibHelpAnimal, 2, "alphaArrayHelpAnimal"},
                {R.id.ibRecognizeAlpha, 3, "alphaArrayRecognizeAlpha"}, {R.id.ibRecognizePic, 4, "alphaArrayRecognizePic"}};
        for (Object[] grid : grids) {
            Activity letters = tap((Integer) grid[0], SelectLetter.class);
            assertEquals(grid[1], Globals.SELECTED_ACTIVITY);
            assertEquals(grid[2], letters.getIntent().getStringExtra("arrayName"));
        }

        Activity stickers = tap(R.id.btnStickers, StickersActivity.class);
        // The stickers screen is told through a boolean extra to show stickers; its default of
        // false makes the assert fail when the extra is absent.
        assertTrue(stickers.getIntent().getBooleanExtra(Globals.SHOW_STICKERS, false));

        hub.findViewById(R.id.homeback).performClick();
        // The back button starts nothing, so the test only checks that the hub finishes itself.
        assertTrue(hub.isFinishing());
    }
}
