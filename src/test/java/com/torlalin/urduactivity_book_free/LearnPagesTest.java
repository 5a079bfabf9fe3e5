/*
 * Drives the learn pages of HomeActivity. Taps switch pages and pens, and synthetic touch strokes
 * draw on the drawing view or swipe the picture. assertPage compares the resource ids behind the
 * letter and picture images with the entries at the same index in Arrays.ArrLetters and
 * Arrays.ArrImages. The tests cover paging both ways, keeping each stroke's pen colour, and that a
 * swipe on the last page finishes the screen and opens the activities hub.
 */
package com.torlalin.urduactivity_book_free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import urdu.alpha.newactivities.SelectActivityToPlay;

@RunWith(RobolectricTestRunner.class)
public class LearnPagesTest {
    HomeActivity home;

    @Before
    public void setUp() {
        Support.reset();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    void tap(int id) {
        home.findViewById(id).performClick();
        Support.idle();
    }

    void assertPage(int page) {
        ImageView letter = home.findViewById(R.id.l1), picture = home.findViewById(R.id.i1);
        // getCreatedFromResId gives the resource id the drawable was loaded from, so the check
        // needs no pixel comparison.
        assertEquals(Arrays.ArrLetters[page], shadowOf(letter.getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.ArrImages[page], shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    /** A finger moving from (x1, y1) to (x2, y2) in 100 ms. */
    static void stroke(View v, float x1, float y1, float x2, float y2) {
        // The times run 0, 50 and 100 ms with a midpoint move, so the view sees a down, two moves
        // and an up. For 10,20 to 100,20 the middle event is at 55,20.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, x2, y2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x2, y2, 0));
        Support.idle();
    }

    @Test
    public void pagingForwardAndBackChangesLetterAndPicture() {
        assertPage(0);
        tap(R.id.back); // the arrow that moves forward
        assertPage(1);
        // The arrow named next steps back one page.
        tap(R.id.next);
        assertPage(0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachStrokeKeepsThePenColourItWasDrawnWith() {
        View paper = home.findViewById(R.id.drawView_idea1);
        tap(R.id.pen3);
        stroke(paper, 10, 20, 100, 20);
        tap(R.id.pen2);
        stroke(paper, 10, 80, 100, 80);

        // Drawing the view into a bitmap only gives real pixels in NATIVE graphics mode, which is
        // set on this test alone.
        Bitmap drawn = Bitmap.createBitmap(paper.getWidth(), paper.getHeight(), Bitmap.Config.ARGB_8888);
        paper.draw(new Canvas(drawn));
        // Point 50,20 lies on the first stroke, from x 10 to 100 at y 20, drawn after pen3. Point
        // 50,80 lies on the second, drawn after pen2.
        assertEquals(0xFFF6921E, drawn.getPixel(50, 20)); // orange
        assertEquals(0xFF00AFE6, drawn.getPixel(50, 80)); // blue
    }

    @Test
    public void swipeOnTheLastPageOpensTheActivitiesHub() {
        // From page 0, ArrImages.length - 1 forward taps land on the last page.
        for (int i = 1; i < Arrays.ArrImages.length; i++) tap(R.id.back);
        assertPage(Arrays.ArrImages.length - 1);
        // A rightward swipe of 290 px across the picture, at a constant height.
        stroke(home.findViewById(R.id.i1), 10, 40, 300, 40);
        assertTrue(home.isFinishing());
        Support.started(SelectActivityToPlay.class);
    }
}
