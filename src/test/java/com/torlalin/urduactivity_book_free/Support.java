package com.torlalin.urduactivity_book_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import belvotra.Globals;
import webapi.WebApi;

/** What the tests share: the web API stand-in, the app's static state, the looper and started screens. */
final class Support {

    /** The versions file that the web API stand-in reads on each request. */
    static final Path VERSIONS = Paths.get(System.getProperty("java.io.tmpdir"), "webapi-versions.properties");

    /** Starts the web API stand-in on port 80 once, publishing version 1, the app's own. */
    static void startWebApi() throws IOException {
        // Written before the start attempt, so a server already running picks up version 1 too.
        publishVersion(1);
        // A BindException means an earlier test class holds the port; its server is reused.
        try {
            WebApi.start(80, VERSIONS);
        } catch (BindException alreadyRunning) {
            // started by an earlier test class
        }
    }

    static void publishVersion(int version) throws IOException {
        // Replaces the whole file: publishVersion(2) leaves the single line
        // com.torlalin.urduactivity_book_free=2.
        Files.write(VERSIONS, ("com.torlalin.urduactivity_book_free=" + version + "\n").getBytes());
    }

    /** Sound and music back at their start state, and every placeholder sound playable. */
    static void reset() {
        Globals.isMute = false;
        Globals.isMusic = true;
        // A static; it outlives a single test.
        Globals.mediaPlayer = null;
        // Every source lasts 1000 ms and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds of real time. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            idle();
            Thread.sleep(50);
        }
        // Never fails by itself after ten seconds; callers assert the condition afterwards.
        idle();
    }

    /** The activity that the app started last, checked to be of cls and built from its intent. */
    static <T extends Activity> T started(Class<T> cls) {
        // Consumes the intent, so the next call sees another or null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
