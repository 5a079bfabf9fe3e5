/*
 * Checks the info screen's outgoing intents. The tap helper clicks a button, runs pending work,
 * and pops the next activity intent that Robolectric recorded for the application. One test checks
 * that each link sends an ACTION_VIEW intent with its exact URI, that the rate button falls back
 * to the web store page, and that feedback sends a mail chooser. The other checks that both the
 * on-screen back button and the hardware back key return to the menu and finish the info screen.
 */
package com.torlalin.urduactivity_book_free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
    /**
     * Started activities are recorded on this application's shadow, so every tap reads its result
     * from here.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Support.reset();
    }

    Intent tap(Info info, int id) {
        info.findViewById(id).performClick();
        Support.idle();
        // getNextStartedActivity removes the intent it returns, so each tap sees only the intent
        // its own click produced, or null if none was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void linksStartTheirViewMailAndStoreIntents() {
        Info info = Robolectric.buildActivity(Info.class).setup().get();
        // Each row is a button id and the exact data string its ACTION_VIEW intent must carry. The
        // rate row uses a market: URI built from the package name.
        Object[][] links = {
                {R.id.btnSuave, "http://www.developer.example"},
                {R.id.btnFaceBook, "http://www.publisher.example/"},
                {R.id.btnFb, "https://www.facebook.com/pages/Example-Publisher/100000000000000"},
                {R.id.btntwiter, "https://twitter.com/ExamplePublisher"},
                {R.id.btnRate, "market://details?id=" + app.getPackageName()}};
        for (Object[] link : links) {
            Intent view = tap(info, (Integer) link[0]);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link[1], view.getDataString());
        }
        // With no app store on the device, the store page opens on the web.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. The market: intent fails this way, so only the web fallback
        // gets recorded.
        shadowOf(app).checkActivities(true);
        assertEquals(web.getData(), tap(info, R.id.btnRate).getData());
        // Checking is turned off again so the feedback tap below is not refused for having no mail
        // app registered.
        shadowOf(app).checkActivities(false);

        Intent chooser = tap(info, R.id.btnfeedBack);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT. Its type and single
        // recipient are checked.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"info@developer.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void backButtonAndBackKeyReturnToTheMenu() {
        Info info = Robolectric.buildActivity(Info.class).setup().get();
        assertEquals(MenuActivity.class.getName(), tap(info, R.id.btnBack).getComponent().getClassName());
        assertTrue(info.isFinishing());

        info = Robolectric.buildActivity(Info.class).setup().get();
        // onKeyDown returning true means the activity handled the back key itself instead of
        // leaving it to the default handling.
        assertTrue(info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(info.isFinishing());
        // Fails if the key press did not start the menu as well as finish the screen.
        Support.started(MenuActivity.class);
    }
}
