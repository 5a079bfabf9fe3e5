/*
 * Checks the main menu: where its buttons lead, the music toggle, and the update dialog. The
 * navigation test keeps the ActivityController so it can send the menu through stop and restart as
 * if returning from the learn pages. It then checks that the pulsing callback is queued again on
 * its handler. The music test puts a started player in the shared Globals.mediaPlayer before the
 * menu is built. The update test runs the menu against Support's local web API, first with the
 * same version and then with a newer one published.
 */
package com.torlalin.urduactivity_book_free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import belvotra.Globals;
import urdu.alpha.newactivities.SelectActivityToPlay;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Support.reset();
    }

    MenuActivity menu() {
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    void tap(MenuActivity menu, int id) {
        menu.findViewById(id).performClick();
        Support.idle();
    }

    @Test
    public void buttonsOpenLearnActivitiesAndInfo() {
        // The controller is kept so the lifecycle can be driven by hand after the first tap.
        ActivityController<MenuActivity> screen = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = screen.get();
        tap(menu, R.id.btnStart);
        Support.started(HomeActivity.class);
        screen.pause().stop().restart().start().resume(); // back from the learn pages
        // hasCallbacks is true only while StatusChecker is still queued on ahandler, so it shows
        // the pulse was rescheduled on resume.
        assertTrue("the start buttons pulse again", menu.ahandler.hasCallbacks(menu.StatusChecker));
        tap(menu, R.id.btnStartActivity);
        Support.started(SelectActivityToPlay.class);
        tap(menu, R.id.btnInfo);
        Support.started(Info.class);
        // Of the three buttons, only the info tap is followed by a check that the menu finished.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void musicButtonPausesAndResumesTheMusic() throws Exception {
        // A real player is prepared and started so the menu finds music already playing in the
        // shared static and can pause it.
        Globals.mediaPlayer = new MediaPlayer();
        Globals.mediaPlayer.setDataSource("cool_funny_bounce_music.mp3");
        Globals.mediaPlayer.prepare();
        Globals.mediaPlayer.setLooping(true); // as the splash starts it
        Globals.mediaPlayer.start();
        MenuActivity menu = menu();
        View music = menu.findViewById(R.id.btnMusic);

        tap(menu, R.id.btnMusic);
        assertFalse(Globals.mediaPlayer.isPlaying());
        assertFalse(Globals.isMusic);
        // The button's background drawable changes with the state: music_off while paused, music
        // while playing.
        assertEquals(R.drawable.music_off, shadowOf(music.getBackground()).getCreatedFromResId());

        tap(menu, R.id.btnMusic);
        assertTrue(Globals.mediaPlayer.isPlaying());
        assertTrue(Globals.isMusic);
        assertEquals(R.drawable.music, shadowOf(music.getBackground()).getCreatedFromResId());
    }

    @Test
    public void updateDialogShowsOnlyForANewerVersion() throws Exception {
        // Support.startWebApi starts the local web API that the version check talks to.
        Support.startWebApi();
        try {
            // Stored as the string "true" before each menu is built; the version check runs
            // against the web API once this is saved.
            Globals.savePreferences(app, "isUpdate", "true");
            menu();
            // The answer arrives on another thread, so the test polls for the "response" log
            // before counting.
            Support.waitUntil(() -> !ShadowLog.getLogsForTag("response").isEmpty());
            // One response and no dialog: the request went out, but a matching version shows
            // nothing.
            assertEquals(1, ShadowLog.getLogsForTag("response").size());
            assertNull("same version", ShadowDialog.getLatestDialog());

            // Makes the web API report a newer version for the second menu.
            Support.publishVersion(2);
            Globals.savePreferences(app, "isUpdate", "true");
            menu();
            Support.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertNotNull(dialog.findViewById(R.id.btnUpdate));
        } finally {
            // Put back to 1 even on failure, so a later test sees the same version again.
            Support.publishVersion(1);
        }
    }
}
