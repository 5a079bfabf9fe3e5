/*
 * Robolectric tests of the sticker screen's collecting rule. Opened without the SHOW_STICKERS
 * extra, a visit accepts one dropped sticker, saves its tag under collectedStickers and refuses
 * later drops with a toast. Opened with the extra, a drop is refused with a different toast and
 * nothing is saved. drag imitates the whole gesture: a touch on a grid sticker, then drag-start
 * and drop events on the drop area that carry that sticker view as local state.
 */
package com.torlalin.urduactivity_book_free;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import belvotra.Globals;
import urdu.alpha.newactivities.StickersActivity;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Support.reset();
    }

    Activity open(Intent intent) {
        Activity a = Robolectric.buildActivity(StickersActivity.class, intent).setup().get();
        // Idling after setup lets posted work finish, such as laying out the grids, before any
        // view is looked up.
        Support.idle();
        return a;
    }

    RecyclerView collected(Activity a) {
        return a.findViewById(R.id.recyclerCollectedStickers);
    }

    /** Drags the sticker at position of the available grid onto the drop area; returns the sticker. */
    View drag(Activity a, int position) {
        RecyclerView all = a.findViewById(R.id.recyclerViewAllStickers);
        // Only positions already laid out have a holder; the tests use positions 0 to 3 only.
        View sticker = all.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageView);
        // The touch starts the app's drag on the sticker, and the local state in each following
        // event is how the drop area learns which view arrived.
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        View drop = a.findViewById(R.id.rlDrop);
        for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP}) {
            drop.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(sticker).build());
        }
        Support.idle();
        return sticker;
    }

    @Test
    public void aRewardVisitKeepsOneDroppedSticker() {
        Activity visit = open(new Intent(app, StickersActivity.class));
        View first = drag(visit, 2);
        assertEquals(1, collected(visit).getChildCount());
        // A second drop in the same visit is refused with a toast, and one sticker stays
        // collected.
        drag(visit, 3);
        assertEquals("Play more activities to collect more stickers.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, collected(visit).getChildCount());

        // A later visit with SHOW_STICKERS shows the saved sticker, and the stored list holds only
        // the first sticker's tag.
        Activity later = open(new Intent(app, StickersActivity.class).putExtra(Globals.SHOW_STICKERS, true));
        assertEquals(1, collected(later).getChildCount());
        assertEquals(Collections.singletonList((Integer) first.getTag()), Globals.getArray(app, "collectedStickers"));
    }

    @Test
    public void aVisitFromTheHubAddsNone() {
        Activity visit = open(new Intent(app, StickersActivity.class).putExtra(Globals.SHOW_STICKERS, true));
        drag(visit, 0);
        assertEquals("Play activities to collect stickers.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, collected(visit).getChildCount());
        // Nothing was written under collectedStickers, so the read falls back to the null default.
        assertNull(Globals.readPreferences(app, "collectedStickers", null));
    }
}
