/*
 * Keeps a stack of ActivityControllers whose top is the screen on show. open() builds the activity
 * an intent names and pushes it. settle() idles the main looper, runs each started service, opens
 * each started activity and pops finished screens, restarting the one below. run() waits for the
 * splash screen to hand over, then for each tap name finds the view in a showing dialog or else on
 * the front screen, clicks it and settles. It finally draws the front screen's decor view into a
 * PNG.
 */
package com.torlalin.urduactivity_book_free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Runs the app as a device would: starts the launcher activity, builds each activity the app
 * starts and runs each service it starts, applies the taps given as -Dtaps=id,id,... and saves the
 * last screen as target/screen.png. Not part of the default test run: mvn test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /**
     * Pushed and popped at the head, so peek() is always the front screen. It is empty only before
     * the first open().
     */
    final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    Application app;

    @Test
    public void run() throws Exception {
        // Every data source reports a 1000 ms duration with no preparation delay, so any sound the
        // app loads can be prepared and played under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app = RuntimeEnvironment.getApplication();
        // Starts from the intent a device launcher would use for this package.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The splash hands over after three seconds of real time.
        long until = System.currentTimeMillis() + 5000;
        // Settling every 100 ms lets the splash's delayed hand-over run. The five-second limit
        // stops the wait if the hand-over never comes, and the loop ends as soon as another screen
        // is on top.
        while (front() instanceof MainActivity_Free && System.currentTimeMillis() < until) {
            settle();
            Thread.sleep(100);
        }
        String taps = System.getProperty("taps", "");
        for (String name : taps.split(",")) {
            if (name.trim().isEmpty()) continue;
            // getIdentifier returns 0 for an unknown name, so a mistyped tap finds no view and
            // ends in the exception below.
            int id = app.getResources().getIdentifier(name.trim(), "id", app.getPackageName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog is searched first because it covers the screen. A stale, dismissed
            // dialog is ignored.
            View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view == null) view = front().findViewById(id);
            if (view == null) throw new IllegalArgumentException("no view " + name + " on " + front().getClass().getSimpleName());
            System.out.println("tap: " + name);
            view.performClick();
            settle();
        }
        Activity last = front();
        View decor = last.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. The NATIVE graphics mode on the class
        // lets draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must already exist, as it does in a Maven build, or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: target/screen.png (" + last.getClass().getSimpleName() + ")");
    }

    Activity front() {
        // Throws NullPointerException if nothing has been opened yet.
        return screens.peek().get();
    }

    /** Lets the app run, then starts what it asked for, until nothing more is pending. */
    void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Services are drained before activities, so a service that starts an activity still has
        // that activity opened in this same pass.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
        // Each opened activity may have started more activities during setup; the loop keeps
        // draining until the queue is empty.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null) {
                System.out.println("intent: " + intent); // for another app (browser, store, share)
            } else {
                open(intent);
            }
        }
        // The bottom screen is never popped. Each finished top screen is torn down and the one
        // beneath it is brought back to resumed, repeating while several finish at once.
        while (screens.size() > 1 && front().isFinishing()) {
            screens.pop().pause().stop().destroy();
            screens.peek().restart().resume();
            System.out.println("screen: " + front().getClass().getName());
        }
        // A second idle runs work that the newly opened or restarted screens posted while they
        // came up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void open(Intent intent) throws Exception {
        // Throws if the intent names no component. settle() only calls this for intents that name
        // one.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> previous = screens.peek();
        // Pausing the old screen before the new one is set up, and stopping it afterwards, follows
        // the order Android uses when one activity starts another.
        if (previous != null) previous.pause();
        screens.push(Robolectric.buildActivity(cls, intent).setup());
        if (previous != null) {
            previous.stop();
            // A screen that finished itself while starting the next one, like a splash, is removed
            // from the stack at once instead of waiting for settle().
            if (previous.get().isFinishing()) {
                screens.remove(previous);
                previous.destroy();
            }
        }
        System.out.println("screen: " + cls.getName());
    }
}
