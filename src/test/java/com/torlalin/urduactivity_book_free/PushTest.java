/*
 * Checks how push messages are handled, by starting GCMIntentService with a built intent. When
 * Info is resumed, a message opens its screen at once: a photo opens FullImage, a plain message
 * opens DummyActivity with an alert, and a URL alone opens the menu followed by a view intent.
 * When Info is paused, a notification is posted instead. Its content intent goes to a handler
 * activity that finishes at once and starts FullImage or the menu. The last test serves a red PNG
 * from a local HTTP server and checks that FullImage shows it, shows the message, and opens the
 * link on a tap.
 */
package com.torlalin.urduactivity_book_free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import belvotra.FullImage;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Support.reset();
    }

    @After
    public void tearDown() {
        // Called after each test so an app state left by one test does not carry into the next.
        MyApplication.activityPaused();
    }

    /** Delivers one push message; keys and values alternate. */
    void push(String... data) {
        // Each message claims to come from the "/topics/global" topic.
        Intent message = new Intent(app, GCMIntentService.class).putExtra("from", "/topics/global");
        // Arguments are read in pairs: push("message", "Hello") puts message=Hello. An odd count
        // throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < data.length; i += 2) message.putExtra(data[i], data[i + 1]);
        // The service is created and given one start command with flags 0 and start id 1, as the
        // system would deliver it.
        Robolectric.buildService(GCMIntentService.class, message).create().startCommand(0, 1);
        Support.idle();
    }

    static void assertOpens(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void inFrontAPushOpensItsScreen() {
        // A resumed Info puts the app in the foreground, so pushes open screens instead of posting
        // notifications.
        Robolectric.buildActivity(Info.class).setup();
        // With a photo, a message and a URL together, the photo wins: FullImage opens and gets the
        // photo and the message.
        push("message", "Hello", "photo", "http://x/p.png", "actionURL", "http://x/");
        Intent photo = shadowOf(app).getNextStartedActivity();
        assertOpens(FullImage.class, photo);
        assertEquals("http://x/p.png", photo.getStringExtra("photoUrl"));
        assertEquals("Hello", photo.getStringExtra("msg"));

        push("message", "Hello");
        Support.started(DummyActivity.class);
        assertEquals("Hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        push("actionURL", "http://x/");
        Support.started(MenuActivity.class);
        // Support.started took the menu intent, so the next recorded intent is the view of the
        // action URL.
        assertEquals("http://x/", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** Opens the posted notification through its click handler; returns where it goes. */
    Intent clickNotification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The message is read from the notification posted with id 0.
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("Hello", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent gives the intent wrapped in the notification's PendingIntent, which must
        // target the click handler.
        Intent handler = shadowOf(n.contentIntent).getSavedIntent();
        assertOpens(UsedforNotificationClickHandler.class, handler);
        ActivityController<?> click = Robolectric.buildActivity(UsedforNotificationClickHandler.class, handler).setup();
        // The handler forwards the click and finishes during setup; what it started is read after
        // the pause.
        assertTrue(click.get().isFinishing());
        click.pause(); // gone: the app is in the background again
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void inBackgroundAPushPostsANotificationThatRoutesThroughTheHandler() {
        // Paused right after setup, so the app counts as in the background and pushes post
        // notifications.
        Robolectric.buildActivity(Info.class).setup().pause();
        push("message", "Hello", "photo", "http://x/p.png");
        Intent photo = clickNotification();
        assertOpens(FullImage.class, photo);
        assertEquals("http://x/p.png", photo.getStringExtra("photoUrl"));

        push("message", "Hello", "actionURL", "http://x/");
        Intent menu = clickNotification();
        assertOpens(MenuActivity.class, menu);
        // The menu is told it came from a notification and gets the message text to show.
        assertTrue(menu.getBooleanExtra("isFromNotification", false));
        assertEquals("Hello", menu.getStringExtra("msg"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fullImageShowsThePictureAndMessageAndATapOpensTheLink() throws Exception {
        // An 8 by 8 red PNG is served from a JDK HttpServer on a free loopback port, so the image
        // download really goes over HTTP.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p.png", ex -> {
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream out = ex.getResponseBody()) { out.write(png.toByteArray()); }
        });
        server.start();
        try {
            Intent intent = new Intent(app, FullImage.class).putExtra("msg", "Hello")
                    .putExtra("photoUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/p.png")
                    .putExtra("url", "http://x/");
            FullImage full = Robolectric.buildActivity(FullImage.class, intent).setup().get();
            ImageView image = full.findViewById(R.id.imgFull);
            View progress = full.findViewById(R.id.pb);
            // The download finishes on another thread, so the test waits until the progress view
            // is hidden.
            Support.waitUntil(() -> progress.getVisibility() == View.GONE);
            assertEquals(View.GONE, progress.getVisibility());
            // The centre pixel at 4,4 must be red, so the served PNG is what the image view shows.
            assertEquals(Color.RED, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(4, 4));
            assertEquals("Hello", ((TextView) full.findViewById(R.id.tv)).getText().toString());

            // Tapping the layout opens the "url" extra as an ACTION_VIEW intent.
            full.findViewById(R.id.rl).performClick();
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://x/", view.getDataString());
        } finally {
            // Stops with no delay so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }
}
