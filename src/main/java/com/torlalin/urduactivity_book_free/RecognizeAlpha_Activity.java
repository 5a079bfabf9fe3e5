/*
 * Runs a picture-matching quiz in which each round shows one target picture and four option
 * images, and the player taps the option that matches. loadData builds myObjects from parallel
 * arrays, one entry per item. setScreen renders item currentpage with picture alphaCount, resets
 * tints, listeners and animation chains, and moves the matching option to a random slot by giving
 * it tag 1 while the other options get tag 2. A correct tap tints the options, plays a sound
 * through onClick, starts a repeating pulse on btnBack and, on finger-up, schedules
 * intentCallForward one second later. intentCallForward steps through the item's pictures, then
 * through the items, and ends in a dialog. Three Handlers drive the pulse and advance Runnables,
 * and setScreen and onStop cancel them, so every move between rounds (buttons, swipes, delayed
 * advance) goes through setScreen.
 */
package com.torlalin.urduactivity_book_free;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Random;

import belvotra.Globals;

public class RecognizeAlpha_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * relativeLayout is the full-screen background that also receives swipes; matchImageLayout is
     * the view that zoom pulses.
     */
    RelativeLayout relativeLayout, matchImageLayout;
    /**
     * imMatchAlphabets keeps tag 1 for good, so an option whose tag is identical to it is the
     * correct one.
     */
    ImageView imMatchAlphabets, imAlphaHeader;
    ImageView imAlphaOption1, imAlphaOption2, imAlphaOption3, imAlphaOption4;
    /**
     * One entry per item, filled once by loadData and indexed by currentpage.
     */
    ArrayList<Match_Alpha_Parent> myObjects = new ArrayList<Match_Alpha_Parent>();
    Button btnBack, btnPlay, btnNext, btnReplay, btnmenu;
    /**
     * Index into myObjects; onCreate replaces the 0 with the "index" intent extra when extras are
     * present.
     */
    int currentpage = 0;

    Context context;
    /**
     * Slot 1 to 4 that holds the correct option in the current round, chosen in setScreen.
     */
    int randomIndex;

    /**
     * handler carries nextcall, ahandler carries StatusChecker and shandler carries
     * mStatusChecker; all are created in onCreate with no looper argument, so their Runnables run
     * on the main thread.
     */
    Handler handler, ahandler;
    boolean isShow;
    Handler shandler;
    int count = 0;
    /**
     * Number of target pulses already started this round; mStatusChecker stops posting once it
     * reaches 2, and setScreen resets it.
     */
    int sound_end = 0;
    /**
     * Number of presses on the correct option this round; while it is nonzero StatusChecker keeps
     * reposting itself, and setScreen sets it back to 0.
     */
    int end = 0;
    Random r;
    ArrayList<Integer> numbers = new ArrayList<Integer>();
    String tag = "Recognize Alpha";
    /**
     * Index into the current item's getArrOption1() array, that is, which picture of the item is
     * shown; it starts at 0 and is reset to 0 whenever the item changes.
     */
    int alphaCount;
    boolean makeRequest = true;

    /**
     * Swipe limits used by onFling: distances in pixels, velocity in pixels per second.
     */
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private GestureDetector gestureDetector;
    View.OnTouchListener gestureListener;

    /**
     * Posted one second after a correct finger-up; after advancing it snaps btnBack back to full
     * size, because the arrow pulse may have left it part-way through a scale.
     */
    Runnable nextcall = new Runnable() {
        @Override
        public void run() {
            intentCallForward();
            stopZoom();
        }
    };

    /**
     * Starting from sound_end 0: the run at 0 s zooms and sets it to 1, the run at 3 s zooms and
     * sets it to 2, and the run at 6 s does nothing, so the target pulses exactly twice per round.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            if (sound_end != 2) {
                zoom();
                shandler.postDelayed(mStatusChecker, 3000);
                sound_end++;
            }
        }
    };

    /**
     * The 2000 ms delay equals zoomArrow's two 1000 ms halves, so each pulse ends as the next
     * begins; the chain ends only when end is 0 at run time or when ahandler's callbacks are
     * removed.
     */
    Runnable StatusChecker = new Runnable() {
        @Override
        public void run() {
            if (end != 0) {
                zoomArrow();
                ahandler.postDelayed(StatusChecker, 2000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.recognize_alpha);
        context = RecognizeAlpha_Activity.this;
        currentpage = 0;
        relativeLayout = findViewById(R.id.relativeLayout1);
        // onClick has no case for this view, so a tap on the background does nothing there; swipes
        // on it are handled by gestureListener, set further down.
        relativeLayout.setOnClickListener(RecognizeAlpha_Activity.this);

        matchImageLayout = findViewById(R.id.imageLayout);
        btnBack = findViewById(R.id.back);
        btnNext = findViewById(R.id.next);
        // btnBack (id back) advances through intentCallForward in onClick, while btnNext (id next)
        // goes to the previous item through intentCallBack.
        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        btnReplay = findViewById(R.id.btnReplay);
        btnReplay.setOnClickListener(this);

        btnPlay = findViewById(R.id.play);
        btnPlay.setOnClickListener(this);

        btnmenu = findViewById(R.id.btnmenu);
        btnmenu.setOnClickListener(this);

        imAlphaHeader = findViewById(R.id.header);

        imMatchAlphabets = findViewById(R.id.pic1);
        imMatchAlphabets.setOnClickListener(this);
        // These starting tags match the randomIndex 1 layout; setScreen reassigns all four option
        // tags every round.
        imMatchAlphabets.setTag(1);

        imAlphaOption1 = findViewById(R.id.picOption1);
        imAlphaOption1.setOnClickListener(this);
        imAlphaOption1.setTag(1);

        imAlphaOption2 = findViewById(R.id.picOption2);
        imAlphaOption2.setOnClickListener(this);
        imAlphaOption2.setTag(2);

        imAlphaOption3 = findViewById(R.id.picOption3);
        imAlphaOption3.setOnClickListener(this);
        imAlphaOption3.setTag(2);

        imAlphaOption4 = findViewById(R.id.picOption4);
        imAlphaOption4.setOnClickListener(this);
        imAlphaOption4.setTag(2);

        // for delaving the action
        handler = new Handler();
        shandler = new Handler();
        ahandler = new Handler();

        // Darkens the button background while it is pressed and clears the tint on release;
        // returning false lets the view go on handling the touch, so its click still fires.
        btnBack.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                return false;
            }
        });

        // Returns true for every event, so the view's own click handling never runs; the sound
        // comes only from the performClick on ACTION_DOWN, which reaches onClick while the click
        // listener is still attached.
        imAlphaOption1.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        ImageView view = (ImageView) v;
                        // setTag(int) autoboxes through Integer.valueOf, which returns the same
                        // cached object for 1 and for 2, so == here compares the tag values.
                        if (imAlphaOption1.getTag() == imMatchAlphabets.getTag()) {

                            // The correct pick turns green and the other three turn red; their
                            // click listeners are removed, so touching them afterwards still tints
                            // them but plays no sound.
                            view.getDrawable().setColorFilter(0x7700FF40, PorterDuff.Mode.SRC_ATOP);

                            imAlphaOption2.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);
                            imAlphaOption3.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);
                            imAlphaOption4.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);

                            imAlphaOption2.setOnClickListener(null);
                            imAlphaOption3.setOnClickListener(null);
                            imAlphaOption4.setOnClickListener(null);
                            // Only the first correct press starts the arrow pulse, so repeated
                            // presses never start a second StatusChecker chain in parallel.
                            end++;
                            if (end == 1) {
                                StatusChecker.run();
                            }
                        } else {
                            // A wrong pick turns only itself red, and the other options stay
                            // playable.
                            view.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);
                        }
                        view.invalidate();
                        // performClick must come before the listener is cleared; in the other
                        // order onClick would not run and no sound would play. Later presses this
                        // round are silent until setScreen reattaches the listener.
                        imAlphaOption1.performClick();
                        imAlphaOption1.setOnClickListener(null);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Advancing happens only on the finger-up of a correct option, one second
                        // later, through nextcall; a second tap replaces the pending advance. A
                        // wrong option leaves the screen as it is.
                        if (imAlphaOption1.getTag() == imMatchAlphabets.getTag()) {
                            handler.removeCallbacks(nextcall);
                            handler.postDelayed(nextcall, 1000);
                        }
                        break;
                }
                return true;
            }
        });

        // Same handling as option 1 for slot 2; here end is counted before the tints are applied,
        // which changes nothing because StatusChecker only posts future pulses.
        imAlphaOption2.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ImageView view = (ImageView) v;
                        if (imAlphaOption2.getTag() == imMatchAlphabets.getTag()) {
                            end++;
                            if (end == 1) {
                                StatusChecker.run();
                            }
                            view.getDrawable().setColorFilter(0x7700FF40, PorterDuff.Mode.SRC_ATOP);

                            imAlphaOption1.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);
                            imAlphaOption3.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);
                            imAlphaOption4.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);

                            imAlphaOption1.setOnClickListener(null);
                            imAlphaOption3.setOnClickListener(null);
                            imAlphaOption4.setOnClickListener(null);
                        } else {
                            view.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);
                        }
                        view.invalidate();
                        imAlphaOption2.performClick();
                        imAlphaOption2.setOnClickListener(null);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (imAlphaOption2.getTag() == imMatchAlphabets.getTag()) {
                            handler.removeCallbacks(nextcall);
                            handler.postDelayed(nextcall, 1000);
                        }
                        break;
                }
                return true;
            }

        });


        // Same handling as option 1, for slot 3.
        imAlphaOption3.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ImageView view = (ImageView) v;
                        if (imAlphaOption3.getTag() == imMatchAlphabets.getTag()) {
                            end++;
                            if (end == 1) {
                                StatusChecker.run();
                            }
                            view.getDrawable().setColorFilter(0x7700FF40, PorterDuff.Mode.SRC_ATOP);
                            imAlphaOption2.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);
                            imAlphaOption1.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);
                            imAlphaOption4.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);

                            imAlphaOption1.setOnClickListener(null);
                            imAlphaOption2.setOnClickListener(null);
                            imAlphaOption4.setOnClickListener(null);
                        } else {
                            view.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);
                        }
                        view.invalidate();
                        imAlphaOption3.performClick();
                        imAlphaOption3.setOnClickListener(null);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (imAlphaOption3.getTag() == imMatchAlphabets.getTag()) {
                            handler.removeCallbacks(nextcall);
                            handler.postDelayed(nextcall, 1000);
                        }
                        break;
                }
                return true;
            }

        });

        // Same handling as option 1, for slot 4.
        imAlphaOption4.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ImageView view = (ImageView) v;
                        if (imAlphaOption4.getTag() == imMatchAlphabets.getTag()) {

                            end++;
                            if (end == 1) {
                                StatusChecker.run();
                            }
                            view.getDrawable().setColorFilter(0x7700FF40, PorterDuff.Mode.SRC_ATOP);
                            imAlphaOption3.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);
                            imAlphaOption2.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);
                            imAlphaOption1.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);

                            imAlphaOption1.setOnClickListener(null);
                            imAlphaOption2.setOnClickListener(null);
                            imAlphaOption3.setOnClickListener(null);
                        } else {
                            view.getDrawable().setColorFilter(0x77F92020, PorterDuff.Mode.SRC_ATOP);
                        }
                        view.invalidate();
                        imAlphaOption4.performClick();
                        imAlphaOption4.setOnClickListener(null);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (imAlphaOption4.getTag() == imMatchAlphabets.getTag()) {
                            handler.removeCallbacks(nextcall);
                            handler.postDelayed(nextcall, 1000);
                        }
                        break;
                }
                return true;
            }

        });

        // Bundle.getInt returns 0 when the key is missing, so a launch without "index" also starts
        // at item 0.
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            currentpage = b.getInt("index");
        }
        // loadData must run before setScreen, because setScreen skips all image, tag and listener
        // setup while myObjects is empty.
        loadData();
        System.out.println("currentpageoncreate" + currentpage);

        // alphaCount is still 0 here, so the first round shows picture 0 of the starting item.
        setScreen(currentpage, alphaCount);

        if (!Globals.isMute) {
            playSound(40);
        }

        // Gesture detection
        gestureDetector = new GestureDetector(this, new MyGestureDetector());
        // Only the background layout feeds the detector; the option views consume their own
        // touches and never reach it.
        gestureListener = new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {

                return gestureDetector.onTouchEvent(event);
            }
        };
        relativeLayout.setOnTouchListener(gestureListener);

        showAd();
        createFullAdd();
    }

    /**
     * The loop length comes from ArrMatchImagesHeader, and every other array is read at the same
     * index, so each must be at least that long or loading throws. Each call appends, so calling
     * it twice would double the items.
     */
    void loadData() {
        for (int i = 0; i < Arrays.ArrMatchImagesHeader.length; i++) {
            Match_Alpha_Parent alphaParent = new Match_Alpha_Parent(Arrays.ArrMatchAlphabets[i],
                    Arrays.ArrMatchAlphaOption1_1[i], Arrays.ArrMatchAlphaOption2[i], Arrays.ArrMatchAlphaOption3[i],
                    Arrays.ArrMatchAlphaOption4[i], Arrays.ArrMatchAlphaHeader[i], Arrays.ArrMatchImagesColor[i]);
            myObjects.add(alphaParent);
        }
    }

    /**
     * Renders one round. index must lie inside myObjects and alphabet inside that item's option-1
     * array, or get() or the array read throws.
     */
    private void setScreen(final int index, final int alphabet) {
        Log.i("testingpage", "Index: " + index + "| alphabet: " + alphabet);

        // On picture 0 of item 0 the control that goes back (btnNext) is hidden; on picture 0 of
        // item 35 the forward control (btnBack) is hidden; in every other case both are shown.
        if ((index == 0) && (alphabet == 0)) {
            btnBack.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.INVISIBLE);
        } else if ((index == 35) && (alphabet == 0)) {
            btnBack.setVisibility(View.INVISIBLE);
            btnNext.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
        }
        Globals.updateAlphaArray(context, index, "alphaArrayRecognizeAlpha");
        if (myObjects.size() > 0) {
            Match_Alpha_Parent obj = myObjects.get(index);
            imMatchAlphabets.setImageResource(obj.getMatchImage());
            // Option 1 always receives the correct picture, the alphabet-th entry of the item's
            // option-1 array, while options 2 to 4 get the item's fixed pictures; the shuffle
            // below then moves the correct one.
            imAlphaOption1.setImageResource(obj.getArrOption1()[alphabet]);
            imAlphaOption2.setImageResource(obj.getOption2());
            imAlphaOption3.setImageResource(obj.getOption3());
            imAlphaOption4.setImageResource(obj.getOption4());
            relativeLayout.setBackgroundResource(obj.getBackground());
            imAlphaHeader.setImageResource(obj.getHeader());

            // Clears the green and red tints left from the previous answer so the new round starts
            // untinted.
            imAlphaOption1.getDrawable().clearColorFilter();
            imAlphaOption1.invalidate();

            imAlphaOption2.getDrawable().clearColorFilter();
            imAlphaOption2.invalidate();

            imAlphaOption3.getDrawable().clearColorFilter();
            imAlphaOption3.invalidate();

            imAlphaOption4.getDrawable().clearColorFilter();
            imAlphaOption4.invalidate();

            // Reattaches the click listeners that the previous answer removed, so the options play
            // sounds again.
            imAlphaOption1.setOnClickListener(this);
            imAlphaOption2.setOnClickListener(this);
            imAlphaOption3.setOnClickListener(this);
            imAlphaOption4.setOnClickListener(this);

            // Pending pulse posts and advances are cancelled and counters reset before
            // startRepeatingTask. Otherwise older chains would keep running alongside the new one.
            handler.removeCallbacks(nextcall);
            ahandler.removeCallbacks(StatusChecker);
            ObjectAnimator.clearAllAnimations();
            end = 0;

            shandler.removeCallbacks(mStatusChecker);
            ObjectAnimator.clearAllAnimations();
            sound_end = 0;
            startRepeatingTask();

            // place the correct option at a random position
            r = new Random();
            // nextInt(4) yields 0 to 3, so randomIndex is 1 to 4 with each slot equally likely.
            randomIndex = (r.nextInt(4) + 1);
            Log.e("random numbers", " " + randomIndex);

            if (randomIndex == 1) {
                imAlphaOption2.setTag(2);
                imAlphaOption1.setTag(1);

                imAlphaOption3.setTag(2);
                imAlphaOption4.setTag(2);
            } else if (randomIndex == 2) {
                // Example: with randomIndex 2, option 2 shows the correct picture and gets tag 1,
                // while option 1 shows option 2's former picture and gets tag 2. Every branch sets
                // all four tags, so no slot keeps a stale 1 from the last round.
                final Drawable first = imAlphaOption1.getDrawable();
                Drawable second = imAlphaOption2.getDrawable();
                imAlphaOption2.setImageDrawable(first);
                imAlphaOption1.setImageDrawable(second);
                imAlphaOption2.setTag(1);
                imAlphaOption1.setTag(2);

                imAlphaOption3.setTag(2);
                imAlphaOption4.setTag(2);

            } else if (randomIndex == 3) {
                final Drawable first = imAlphaOption1.getDrawable();
                Drawable second = imAlphaOption3.getDrawable();
                imAlphaOption3.setImageDrawable(first);
                imAlphaOption1.setImageDrawable(second);
                imAlphaOption3.setTag(1);
                imAlphaOption1.setTag(2);

                imAlphaOption2.setTag(2);
                imAlphaOption4.setTag(2);
            } else if (randomIndex == 4) {
                final Drawable first = imAlphaOption1.getDrawable();
                Drawable second = imAlphaOption4.getDrawable();
                imAlphaOption4.setImageDrawable(first);
                imAlphaOption1.setImageDrawable(second);
                imAlphaOption3.setTag(2);
                imAlphaOption1.setTag(2);
                imAlphaOption2.setTag(2);
                imAlphaOption4.setTag(1);
            }
        }
    }

    /**
     * Runs the first target pulse at once on the calling thread; mStatusChecker schedules the
     * later pulse through shandler.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    /**
     * Shrinks the target to 85% over 1.5 s, and the end listener then runs a second set that grows
     * it back over 1.5 s: 3 s in all, matching mStatusChecker's delay. The listener is added after
     * start(), which still works because the end event arrives later on the same thread.
     */
    public void zoom() {
        AnimatorSet animSetXY = new AnimatorSet();

        ObjectAnimator x = ObjectAnimator.ofFloat(matchImageLayout, "scaleX", 1.0f, .85f);
        ObjectAnimator y = ObjectAnimator.ofFloat(matchImageLayout, "scaleY", 1.0f, .85f);

        animSetXY.playTogether(x, y);
        animSetXY.setDuration(1500).start();

        animSetXY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                AnimatorSet animSetXY = new AnimatorSet();
                ObjectAnimator x = ObjectAnimator.ofFloat(matchImageLayout, "scaleX", .85f, 1.0f);
                ObjectAnimator y = ObjectAnimator.ofFloat(matchImageLayout, "scaleY", .85f, 1.0f);
                animSetXY.playTogether(x, y);
                animSetXY.setDuration(1500).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Same two-phase pulse as zoom, applied to btnBack: up to 125% over 1 s and back down over 1
     * s, matching StatusChecker's 2000 ms delay.
     */
    public void zoomArrow() {
        AnimatorSet animSetXY = new AnimatorSet();

        ObjectAnimator x = ObjectAnimator.ofFloat(btnBack, "scaleX", 1.0f, 1.25f);
        ObjectAnimator y = ObjectAnimator.ofFloat(btnBack, "scaleY", 1.0f, 1.25f);

        animSetXY.playTogether(x, y);
        animSetXY.setDuration(1000).start();

        animSetXY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                AnimatorSet animSetXY = new AnimatorSet();
                ObjectAnimator x = ObjectAnimator.ofFloat(btnBack, "scaleX", 1.25f, 1.0f);
                ObjectAnimator y = ObjectAnimator.ofFloat(btnBack, "scaleY", 1.25f, 1.0f);
                animSetXY.playTogether(x, y);
                animSetXY.setDuration(1000).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Animates btnBack from whatever scale it has now to 1.0 over 5 ms, which in effect snaps it
     * back to its normal size.
     */
    public void stopZoom() {

        AnimatorSet animSetXY = new AnimatorSet();

        ObjectAnimator x = ObjectAnimator.ofFloat(btnBack, "scaleX", btnBack.getScaleX(), 1.0f);
        ObjectAnimator y = ObjectAnimator.ofFloat(btnBack, "scaleY", btnBack.getScaleY(), 1.0f);
        animSetXY.playTogether(x, y);
        animSetXY.setDuration(5).start();

    }

    /**
     * Steps through the pictures of the current item first, then moves to the next item. After the
     * last item it opens the end dialog. For example, with 3 pictures alphaCount goes 0, 1, 2, then
     * the page advances.
     */
    public void intentCallForward() {

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        Match_Alpha_Parent obj = myObjects.get(currentpage);
        int size = obj.getArrOption1().length;

        // Example with 3 pictures on item 4: alphaCount 0 becomes 1, 1 becomes 2, and at 2 the
        // item becomes 5 with alphaCount 0.
        if (alphaCount < (size - 1)) {
            alphaCount++;
        } else {

            // On the last picture of the last item the dialog opens, and the return skips
            // setScreen, so the final round stays on screen behind it.
            if (currentpage < myObjects.size() - 1) {
                alphaCount = 0;
                currentpage++;
            } else {
                openDialog();
                return;
            }

        }
        setScreen(currentpage, alphaCount);
        if (!Globals.isMute) {
            // Sound 40 plays only when the resulting item is above 0, so stepping between pictures
            // of item 0 is silent, while the move from item 0 to item 1 is not.
            if (currentpage > 0)
                playSound(40);
        }

    }

    public void intentCallBack() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        // Does nothing on item 0; otherwise it lands on picture 0 of the previous item, not on
        // that item's last picture.
        if (currentpage > 0 && currentpage <= Arrays.ArrMatchImagesHeader.length) {
            alphaCount = 0;
            currentpage--;
            setScreen(currentpage, alphaCount);
            if (!Globals.isMute) {
                playSound(40);
            }
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The back id advances and the next id goes back; stopZoom follows the backward move
            // to reset the forward control's pulse scale.
            case R.id.back:
                intentCallForward();
                break;
            case R.id.next:
                intentCallBack();
                stopZoom();
                break;
            case R.id.play:
                if (!Globals.isMute) {
                    playSound(40);
                }
                break;
            case R.id.btnReplay:
                // Hands this activity and its own class to intentCallHome.
                intentCallHome(RecognizeAlpha_Activity.this, RecognizeAlpha_Activity.class);
                break;
            case R.id.btnmenu:
                onBackPressed();
                break;
            case R.id.pic1:
                if (Globals.isMute) {

                }
                break;
            case R.id.picOption1:
                // The option cases are reached only through performClick in the touch listeners; a
                // match passes 701 to playSound, a miss passes 60, and both are skipped while
                // muted.
                if (imAlphaOption1.getTag() == imMatchAlphabets.getTag()) {

                    if (!Globals.isMute) {
                        playSound(701);
                    }
                    count = 0;
                } else {
                    if (!Globals.isMute) {
                        playSound(60);
                    }
                }
                break;
            case R.id.picOption2:
                if (imAlphaOption2.getTag() == imMatchAlphabets.getTag()) {
                    if (!Globals.isMute) {
                        playSound(701);
                    }
                    count = 0;
                } else {
                    if (!Globals.isMute) {
                        playSound(60);
                    }
                }
                break;

            case R.id.picOption3:
                if (imAlphaOption3.getTag() == imMatchAlphabets.getTag()) {
                    if (!Globals.isMute) {
                        playSound(701);
                    }
                    count = 0;
                } else {
                    if (!Globals.isMute) {
                        playSound(60);
                    }
                }
                break;

            case R.id.picOption4:
                if (imAlphaOption4.getTag() == imMatchAlphabets.getTag()) {

                    if (!Globals.isMute) {
                        playSound(701);
                    }
                    count = 0;
                } else {
                    if (!Globals.isMute) {
                        playSound(60);
                    }
                }
                break;
            case R.id.sound:
                // Toggles the shared mute flag; when muting it also pauses this screen's player if
                // it is playing, while unmuting starts nothing.
                if (Globals.isMute) {
                    Globals.isMute = false;
                } else {
                    Globals.isMute = true;
                    if (mediaplayer != null) {
                        if (mediaplayer.isPlaying()) {
                            mediaplayer.pause();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Pauses this screen's player and shows the end-of-items dialog, which offers the next
     * activity or a replay.
     */
    private void openDialog() {
        if (mediaplayer != null) {
            if (mediaplayer.isPlaying()) {
                mediaplayer.pause();

            }
        }

        // Fullscreen and translucent over the quiz; because it is not cancelable, Back cannot
        // close it and the player must pick one of its two buttons.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        // The window feature has to be requested before setContentView; Android rejects feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);

        Button btnNext = dialog.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismisses the dialog first, then moves on to MissingLetter_Activity.
                intentCallNextActivity(RecognizeAlpha_Activity.this, MissingLetter_Activity.class);
            }
        });

        Button btnReplayBtn = dialog.findViewById(R.id.btnReplay);
        btnReplayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Replays by passing this same class to intentCallNext.
                intentCallNext(RecognizeAlpha_Activity.this, RecognizeAlpha_Activity.class);
            }
        });
        dialog.show();
    }

    /**
     * Background music (Globals.mediaPlayer) resumes only while isMusic is set, and this screen's
     * player resumes only while not muted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Globals.mediaPlayer != null) {
            if (!Globals.mediaPlayer.isPlaying() && Globals.isMusic) {
                Globals.mediaPlayer.start();
            }
        }
        if (mediaplayer != null) {
            if (!mediaplayer.isPlaying() && !Globals.isMute) {
                mediaplayer.start();
            }
        }
    }

    /**
     * Pauses both players; onResume restarts them under its flag checks.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (Globals.mediaPlayer != null) {
            if (Globals.mediaPlayer.isPlaying()) {
                Globals.mediaPlayer.pause();
            }
        }
        if (mediaplayer != null) {
            if (mediaplayer.isPlaying()) {
                mediaplayer.pause();
            }
        }
    }

    /**
     * Removes every pending post so the pulses and the delayed advance cannot fire while the
     * screen is hidden. onResume does not restart them; the next setScreen does.
     */
    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(nextcall);
        shandler.removeCallbacks(mStatusChecker);
        ahandler.removeCallbacks(StatusChecker);
        System.gc();
    }

    @Override
    public void onBackPressed() {
        // With a loaded interstitial the activity finishes only once the ad is closed; otherwise
        // it finishes at once.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Turns horizontal flings on the background into moves between rounds.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                Log.e("MyGestureDetector", "MyGestureDetector");
                // Flings that drift more than 250 px vertically are ignored. Example: from (400,
                // 300) to (200, 330) at velocityX -900, the drift of 30 passes, and 400 - 200 =
                // 200 > 120 with 900 > 200, so it counts as right-to-left and calls
                // intentCallBack.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;
                // right to left swipe
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    count = 1;
                    intentCallBack();
                    stopZoom();
                }

                else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // A left-to-right fling advances like the forward control, except on the last
                    // item.
                    count = 1;
                    // A rightward swipe on the last item goes back to the first picture of item 0.
                    if (currentpage == Arrays.ArrMatchImagesHeader.length - 1) {
                        currentpage = 0;
                        alphaCount = 0;
                        setScreen(currentpage, alphaCount);
                    } else {
                        intentCallForward();
                        stopZoom();
                    }

                }
            } catch (Exception e) {
            }
            // Always returns false; any exception thrown while handling the fling is caught and
            // dropped, so the state is left wherever the handler stopped.
            return false;
        }

    }
}
