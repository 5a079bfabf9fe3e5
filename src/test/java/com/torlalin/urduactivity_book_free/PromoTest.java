/*
 * Checks the promo-code form in two places: the promo dialog opened over a plain activity, and the
 * form the DropAlphabets game shows after all its letters are dropped into the jar. Each form gets
 * the same checks through shared helpers. An empty or malformed email is refused with a toast. A
 * valid email shows a progress dialog and then the code step, and a wrong code is rejected without
 * marking the app purchased or redeemed. A request that cannot connect must close the progress
 * dialog and toast "Invalid Code". Requests go to Support's local web API, and connection failure
 * is forced through the app's static HTTP client.
 */
package com.torlalin.urduactivity_book_free;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;

import belvotra.Globals;
import belvotra.Webservices;
import models.SelectLetterObj;
import urdu.alpha.newactivities.PromoDialogActivity;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The letter list handed to the promo dialog. Its single entry is checked after a failed
     * redemption to show it was not unlocked.
     */
    final ArrayList<SelectLetterObj> letters = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Support.reset();
        Support.startWebApi();
        letters.add(new SelectLetterObj(R.drawable.sticker_1, 4, true));
    }

    Dialog promoDialog() {
        // A bare Activity is enough as the dialog's host. The dialog is shown and the looper idled
        // before it is returned.
        Dialog d = new PromoDialogActivity(Robolectric.buildActivity(Activity.class).setup().get(), letters);
        d.show();
        Support.idle();
        return d;
    }

    /** DropAlphabets' form, as a child meets it: all 36 letters dropped into the jar, then Next. */
    Dialog dropAlphabetsForm() {
        // Not purchased and "openPromo" set, so the game offers the form once the letters are in.
        Globals.setIsPurchased(false, app);
        Globals.savePreferences(app, "openPromo", true);
        DropAlphabets game = Robolectric.buildActivity(DropAlphabets.class).setup().get();
        View jar = game.findViewById(R.id.rljar);
        for (int id : game.images) {
            View letter = game.findViewById(id);
            // A touch down on each letter comes before its drop, which carries the letter as local
            // state. The jar is the drop target.
            letter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            game.onDrag(jar, DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(letter).build());
        }
        Support.idle();
        // The Next button belongs to the dialog shown once the last letter is dropped, and it
        // opens the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNext).performClick();
        Support.idle();
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        return form;
    }

    String heading(Dialog form) {
        return ((TextView) form.findViewById(R.id.tvHeading)).getText().toString();
    }

    /** Types text into the form's field and presses OK; returns the progress dialog, if any shows. */
    Dialog submit(Dialog form, String text) {
        ((EditText) form.findViewById(R.id.txtEmail)).setText(text);
        form.findViewById(R.id.btnok).performClick();
        Support.idle();
        return ShadowDialog.getLatestDialog();
    }

    void refusesBadEmailAndWrongCode(Dialog form) throws Exception {
        submit(form, "");
        assertEquals("Enter Email address", ShadowToast.getTextOfLatestToast());
        // An address with no dot after the at sign counts as invalid, not as empty.
        submit(form, "kid@example");
        assertEquals("Enter Valid Email.", ShadowToast.getTextOfLatestToast());

        Dialog pd = submit(form, "kid@example.com");
        assertTrue(pd instanceof ProgressDialog);
        String codeStep = app.getString(R.string.enter_code);
        // The server answers on another thread, so the test waits until the heading changes to the
        // enter-code text.
        Support.waitUntil(() -> codeStep.equals(heading(form)));
        assertEquals(codeStep, heading(form));
        assertFalse(pd.isShowing());

        submit(form, "WRONG42");
        Support.waitUntil(() -> heading(form).contains("not matched"));
        assertTrue(heading(form), heading(form).contains("Promo code not matched"));
        assertFalse(Globals.getIsPurchased(app));
        // A wrong code must leave both the purchase flag and the redeem preference at false.
        assertFalse(Globals.readPreferences(app, "isAlreadyRedeem", false));
    }

    void failedRequestSaysInvalidCode(Dialog form) throws Exception {
        AsyncHttpClient client = client();
        // Binding port 0 picks a free port, and the socket closes at the end of the block.
        // Pointing the proxy there gives a refused connection.
        try (ServerSocket free = new ServerSocket(0)) {
            client.setProxy("127.0.0.1", free.getLocalPort());
        }
        try {
            Dialog pd = submit(form, "kid@example.com");
            assertTrue(pd instanceof ProgressDialog);
            Support.waitUntil(() -> "Invalid Code".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("Invalid Code", ShadowToast.getTextOfLatestToast());
            assertFalse("progress dialog left open", pd.isShowing());
            assertNotEquals(app.getString(R.string.enter_code), heading(form));
        } finally {
            // The client is a shared static, so the proxy is removed even on failure; otherwise
            // later requests in the same run would fail too.
            client.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }
    }

    /** The app's one HTTP client; its hosts are fixed, so a failure is made by an unreachable proxy. */
    static AsyncHttpClient client() throws Exception {
        // Reads the private static client field of Webservices by reflection, since this is the
        // client every request goes through.
        Field f = Webservices.class.getDeclaredField("client");
        f.setAccessible(true);
        return (AsyncHttpClient) f.get(null);
    }

    @Test
    public void promoDialogRefusesBadEmailAndWrongCode() throws Exception {
        refusesBadEmailAndWrongCode(promoDialog());
        assertTrue(letters.get(0).isLocked());
        // A failed redemption also leaves the find-same-letter list with no entries.
        assertTrue(Globals.getAlphaArray(app, "alphaArrayFindSameAlpha").isEmpty());
    }

    @Test
    public void promoDialogFailedRequest() throws Exception {
        failedRequestSaysInvalidCode(promoDialog());
    }

    @Test
    public void dropAlphabetsFormRefusesBadEmailAndWrongCode() throws Exception {
        refusesBadEmailAndWrongCode(dropAlphabetsForm());
    }

    @Test
    public void dropAlphabetsFormFailedRequest() throws Exception {
        failedRequestSaysInvalidCode(dropAlphabetsForm());
    }
}
