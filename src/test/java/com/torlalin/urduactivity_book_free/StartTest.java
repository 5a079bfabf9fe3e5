/*
 * Robolectric tests of the launch screen, started from the package's launcher intent. If left to
 * run, it starts device registration, then finishes and opens MenuActivity with the shared media
 * player playing. If paused before its background wait ends, it finishes without starting anything
 * or creating a player. Each test resets the shared sound state and makes sure the local web API
 * is serving before the launch.
 */
package com.torlalin.urduactivity_book_free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import belvotra.Globals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Support.reset();
        Support.startWebApi();
    }

    ActivityController<MainActivity_Free> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms the manifest's launcher entry points at MainActivity_Free before building it
        // from that intent.
        assertEquals(MainActivity_Free.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity_Free.class, launcher).setup();
    }

    @Test
    public void splashRegistersTheDeviceAndOpensTheMenuWithMusic() throws Exception {
        Activity splash = launch().get();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records a started service, so the test creates the service and delivers
        // its start command itself.
        Robolectric.buildService(RegistrationIntentService.class, service).create().startCommand(0, 1);
        // Waits at most ten seconds of real time for registration to store the isRegisterd flag.
        Support.waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isRegisterd", false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isRegisterd", false));

        Support.waitUntil(splash::isFinishing);
        Support.started(MenuActivity.class);
        assertTrue("music", Globals.mediaPlayer.isPlaying());
    }

    @Test
    public void splashLeftBeforeItsTimeOpensNoMenu() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // Background tasks are collected in held instead of running, so the test decides when the
        // splash's wait ends.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<MainActivity_Free> splash = launch().pause();
        held.get(0).run(); // the 3 s wait, over while the splash is paused
        // Lets the wait's result reach the main thread, which happens while the splash is paused.
        Support.idle();
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(Globals.mediaPlayer);
    }
}
