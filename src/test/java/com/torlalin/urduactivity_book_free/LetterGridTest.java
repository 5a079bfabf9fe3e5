/*
 * Checks the letter grid for the find-same-letter game. Tiles are located through the
 * RecyclerView's view holders. Tapping an unlocked tile must start MatchSameAlphaActivity with the
 * tile position as "index". Tapping a locked tile must show the promo dialog instead. Unlock state
 * is read per list name, so updating KEY's list for letter 4 unlocks that tile only after the
 * screen resumes, while letter 5 stays locked. A saved "isAlreadyRedeem" flag leaves a tile that
 * is otherwise locked open.
 */
package com.torlalin.urduactivity_book_free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import belvotra.Globals;
import urdu.alpha.newactivities.MatchSameAlphaActivity;
import urdu.alpha.newactivities.PromoDialogActivity;
import urdu.alpha.newactivities.SelectLetter;

@RunWith(RobolectricTestRunner.class)
public class LetterGridTest {
    /**
     * The list name passed as "arrayName". The unlock checks below read and update this same list
     * through Globals.
     */
    static final String KEY = "alphaArrayFindSameAlpha";
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<SelectLetter> grid;

    @Before
    public void setUp() {
        Support.reset();
        // Matches the "activityName" of 1 passed to the grid, because that is the value the hub
        // stores for this game.
        Globals.SELECTED_ACTIVITY = 1;
        grid = Robolectric.buildActivity(SelectLetter.class, new Intent(app, SelectLetter.class)
                .putExtra("activityName", 1).putExtra("arrayName", KEY)).setup();
        // Idling lets the RecyclerView lay out its items, so view holders exist for the positions
        // used below.
        Support.idle();
    }

    @After
    public void tearDown() {
        Globals.SELECTED_ACTIVITY = 1;
    }

    View tile(int position, int id) {
        RecyclerView list = grid.get().findViewById(R.id.recyclerLetter);
        // findViewHolderForAdapterPosition returns null for a position not laid out, which would
        // end here in a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Taps the tile at position; returns the letter index of the game it opened, or -1. */
    int tap(int position) {
        tile(position, R.id.ivLetter).performClick();
        Support.idle();
        // Peeks without removing the intent, so Support.started can still take it when a game did
        // start.
        Intent opened = shadowOf(app).peekNextStartedActivity();
        if (opened == null) return -1;
        return Support.started(MatchSameAlphaActivity.class).getIntent().getIntExtra("index", -1);
    }

    @Test
    public void tilesOpenTheGameAndLockedOnesThePromoUntilTheGameUnlocksThem() {
        assertEquals(View.GONE, tile(3, R.id.rlLock).getVisibility());
        assertEquals(3, tap(3));

        assertEquals(View.VISIBLE, tile(4, R.id.rlLock).getVisibility());
        assertEquals(-1, tap(4));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromoDialogActivity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Opening the promo does not change the grid's saved list, which still holds 36 entries,
        // and the separate "alphaArray" list stays empty.
        assertEquals(36, Globals.getAlphaArray(app, KEY).size());
        assertTrue(Globals.getAlphaArray(app, "alphaArray").isEmpty());

        // a game won on letter 4 unlocks it in its own list
        Globals.updateAlphaArray(app, 4, KEY);
        // The lock overlays are checked again only after a pause and resume, so the grid picks up
        // the change then.
        grid.pause().resume();
        Support.idle();
        assertEquals(View.GONE, tile(4, R.id.rlLock).getVisibility());
        assertEquals(4, tap(4));
        // The update unlocks only letter 4; the tile after it keeps its lock.
        assertEquals(View.VISIBLE, tile(5, R.id.rlLock).getVisibility());
    }

    @Test
    public void aRedeemedCodeLeavesNoLetterLocked() {
        Globals.savePreferences(app, "isAlreadyRedeem", true);
        // Rebuilt after saving the flag, so the new grid reads it, and pointed at another game's
        // list where tile 5 is otherwise untouched.
        grid = Robolectric.buildActivity(SelectLetter.class, new Intent(app, SelectLetter.class)
                .putExtra("activityName", 1).putExtra("arrayName", "alphaArrayHelpAnimal")).setup();
        Support.idle();
        assertEquals(View.GONE, tile(5, R.id.rlLock).getVisibility());
        assertEquals(5, tap(5));
    }
}
