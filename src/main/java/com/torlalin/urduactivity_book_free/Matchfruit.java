/*
 * Runs a drag-and-drop matching round. Five letter images are shuffled across five row layouts,
 * and each must be dropped onto the layout whose tag equals its own, next to a fruit picture taken
 * from the same random pick. onCreate builds the rows in setData and then scrambles the letters
 * with SwapDrwable. onTouch starts a drag and records the dragged image and its layout, which
 * onDrag reads to swap two images between layouts and score matches in the shared count. When
 * count reaches five a dialog leads on, while buttons, lifecycle callbacks and the back key handle
 * sound, music and navigation.
 */
package com.torlalin.urduactivity_book_free;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import models.Alphabets;

import urdu.alpha.newactivities.SelectActivityToPlay;

import belvotra.Globals;

/**
 * The activity is its own touch, click and drag listener, so the state of the current drag lives
 * in the fields below.
 */
public class Matchfruit extends BaseActivity implements View.OnTouchListener,View.OnClickListener,View.OnDragListener{
    String tag = "";
    /**
     * Number of images matched so far; onDrag opens the end dialog when it reaches 5.
     */
    int count = 0;
    private String TAG = "Fruit";

    /**
     * Index i in this array, arrAlphaRl and arrImages makes up one row: a letter image, its layout
     * and the fruit it belongs beside.
     */
    int[] arrAlpha = {
            R.id.imgkaaf,
            R.id.imgte,
            R.id.imgmim,
            R.id.imgseen,
            R.id.imgaalif,
    };


    /**
     * Row layouts that act as drop targets; setData tags each one with its row index.
     */
    int[] arrAlphaRl = {
            R.id.rlkaaf,
            R.id.rlte,
            R.id.rlmim,
            R.id.rlseen,
            R.id.rlaalif,
    };

    /**
     * Fruit pictures, which are never dragged and only show each row's fruit.
     */
    int[] arrImages = {
            R.id.imgmelon,
            R.id.imggrapes,
            R.id.imgbanana,
            R.id.imgorange,
            R.id.imgapple,
    };

    /**
     * numbers holds a random order of fruit indices from setData; numbers2 holds a permutation of
     * 0..4 used by SwapDrwable.
     */
    ArrayList<Integer> numbers = new ArrayList();
    ArrayList<Integer> numbers2 = new ArrayList();
    private ArrayList<Alphabets> alphabets;

    private Button btnreset,btnPlay,btnnext;
    Button btnhome, btnSound, back,menu;

    Handler ahandler;

    /**
     * The option fields are set in onTouch for the image being dragged; target and swap are filled
     * in onDrag during a drop.
     */
    ImageView iv_tempTarget, iv_tempOption, iv_tempswap;
    private RelativeLayout relativelayout_tempTarget, relativelayout_tempOption, relativelayout_tempswap;

    /**
     * Each run starts a zoom and reposts itself 2000 ms later, matching the two 1000 ms halves of
     * zoomArrow, until onStop removes the callback.
     */
    Runnable StatusChecker = new Runnable() {
        @Override
        public void run() {
            zoomArrow();
            ahandler.postDelayed(StatusChecker, 2000);
        }
    };

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchfruit);


        back = (Button) findViewById(R.id.fruitback);
        back.setOnClickListener(this);

        btnSound = (Button) findViewById(R.id.sound);
        btnSound.setOnClickListener(this);

        btnhome = (Button) findViewById(R.id.home);
        btnhome.setOnClickListener(this);

        btnPlay = (Button) findViewById(R.id.play);
        btnPlay.setOnClickListener(this);

        btnreset = (Button) findViewById(R.id.btnreset);
        btnreset.setOnClickListener(this);

        menu = (Button) findViewById(R.id.btnmenu);
        menu.setOnClickListener(this);

        btnnext= (Button) findViewById(R.id.nextAct);
        btnnext.setOnClickListener(null);

        ahandler = new Handler();


        // The sound icon follows the shared mute flag, and intro sound 101 plays only when
        // unmuted.
        if (Globals.isMute) {
            btnSound.setBackgroundResource(R.drawable.sound_off);
        } else {
            btnSound.setBackgroundResource(R.drawable.sound);
            playSound(101);
        }

        // setData must run first because SwapDrwable reads the alphabets list it builds.
        setData();
        SwapDrwable();

        showAd();
        createFullAdd();

    }

    /**
     * Draws random indices until every fruit index appears once, giving a permutation of which
     * only the first five are used, so ArrFruits and fruitAlpha need at least five entries.
     * Example: if numbers starts with 3, row 0 shows letter fruitAlpha[3] beside fruit
     * ArrFruits[3].
     */
    private void setData() {

        Random rgen = new Random();
        while (numbers.size() < Arrays.ArrFruits.length) {
            int random = rgen.nextInt(Arrays.ArrFruits.length);
            if (!numbers.contains(random)) {
                numbers.add(random);
            }
        }


        alphabets = new ArrayList<>();
        for (int index = 0; index < arrAlpha.length; index++) {
            Alphabets al = new Alphabets();
            al.rlAlpha = (RelativeLayout) findViewById(arrAlphaRl[index]);
            // The layout and its letter get the same index tag, so equal tags later mean a letter
            // sits in its own row.
            al.rlAlpha.setTag(index);
            al.ivAlpha = (ImageView) findViewById(arrAlpha[index]);
            al.ivAlpha.setBackgroundResource(Arrays.fruitAlpha[numbers.get(index)]);
            al.ivAlpha.setTag(index);
            al.ivAlpha.setOnTouchListener(this);
            al.ivMissing = (ImageView) findViewById(arrImages[index]);
            al.ivMissing.setBackgroundResource(Arrays.ArrFruits[numbers.get(index)]);
            al.ivMissing.setTag(index);
            // Only layouts receive drops; letters become drag sources through onTouch.
            al.rlAlpha.setOnDragListener(this);
            alphabets.add(al);
            // Clears any color filter on the letter's background so every letter starts untinted;
            // onDrag tints matched ones.
            al.ivAlpha.getBackground().clearColorFilter();
            al.ivAlpha.invalidate();

        }
    }

    /**
     * numbers2 is filled on the first pass only, because later passes find it full. Each position
     * i then trades background and tag with position numbers2[i], so a tag always travels with its
     * picture and still names the row it belongs to. Example: if numbers2[0] is 2, rows 0 and 2
     * swap, and row 0 then holds tag 2. When numbers2[i] equals i, that letter stays in its own
     * row.
     */
    void SwapDrwable() {
        for (int i = 0; i < arrAlpha.length; i++) {

            Random rgen = new Random();
            while (numbers2.size() < arrAlpha.length) {
                int random = rgen.nextInt(arrAlpha.length);
                if (!numbers2.contains(random)) {
                    numbers2.add(random);
                }
            }

            Drawable temp1 = alphabets.get(i).ivAlpha.getBackground();
            int tempAlpha1 = (int) alphabets.get(i).ivAlpha.getTag();

            Drawable temp2 = alphabets.get(numbers2.get(i)).ivAlpha.getBackground();
            int tempAlpha2 = (int) alphabets.get(numbers2.get(i)).ivAlpha.getTag();

            alphabets.get(numbers2.get(i)).ivAlpha.setBackground(temp1);
            alphabets.get(numbers2.get(i)).ivAlpha.setTag(tempAlpha1);

            alphabets.get(i).ivAlpha.setBackground(temp2);
            alphabets.get(i).ivAlpha.setTag(tempAlpha2);

        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {

        int action = dragEvent.getAction();

        switch (action) {

            case DragEvent.ACTION_DROP:


                // The local state is the view that onTouch passed to startDrag, the same view as
                // iv_tempOption.
                View v = (View) dragEvent.getLocalState();
                // The dragged view must be detached from its parent, because addView throws for a
                // view that still has one.
                try {
                    ViewGroup vgv = (ViewGroup) v.getParent();
                    vgv.removeView(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // v is appended after the existing image, so child 0 fetched below is the image
                // that was already in the target. When a letter is dropped back on its own layout,
                // child 0 is v itself.
                RelativeLayout container = (RelativeLayout) view;
                container.addView(v);

                relativelayout_tempTarget = container;
                iv_tempTarget = (ImageView) ((ViewGroup) view).getChildAt(0);
                iv_tempswap = iv_tempTarget;
                relativelayout_tempswap = relativelayout_tempTarget;
                // The target is emptied and given the dragged image, then the dragged image's old
                // layout receives the former occupant.
                relativelayout_tempswap.removeAllViews();
                relativelayout_tempswap.addView(iv_tempOption);

                // swap: the image that was in the target goes back to the dragged item's layout
                relativelayout_tempTarget = relativelayout_tempOption;
                iv_tempOption.setVisibility(View.VISIBLE);
                // From here on, relativelayout_tempTarget names the dragged image's old layout,
                // not the drop target.
                relativelayout_tempTarget.removeAllViews();
                relativelayout_tempTarget.addView(iv_tempswap);

                iv_tempswap.setVisibility(View.VISIBLE);


                // Dragged item matches the drop target
                if (view.getTag() == iv_tempOption.getTag()) {

                    // Adds five stars that fade from opaque to clear over 1200 ms in a zig-zag:
                    // each sits size*i from the left, and even i drop one star size down. For
                    // example, i=2 sits two sizes right and one down.
                    for (int i = 0; i < 5; i++) {
                        ImageView ivStar = new ImageView(this);
                        ivStar.setImageResource(R.drawable.shining_star);
                        int size = (int) (getResources().getDimension(R.dimen.starsize));
                        RelativeLayout.LayoutParams params =
                                new RelativeLayout.LayoutParams(size, size);
                        if (i % 2 == 0) {
                            params.topMargin = size;
                        }
                        params.leftMargin = size * i;
                        container.addView(ivStar, params);
                        ObjectAnimator.ofFloat(ivStar, "alpha", 1f, 0f, 0f).setDuration(1200).start();
                    }

                    // The tint marks the match, and removing the touch and drag listeners locks
                    // this image and layout so neither can be moved or dropped on again.
                    iv_tempOption.getBackground().setColorFilter(0x7711C7EE, PorterDuff.Mode.SRC_ATOP);
                    iv_tempOption.setOnTouchListener(null);
                    relativelayout_tempswap.setOnDragListener(null);
                    Log.i(TAG + "onDrag", " matched");
                    count++;
                    Log.i(TAG + "iv_tempOption cOUNT", ",,,,,,," + count);

                    if (!Globals.isMute) {
                        // Sound 701 plays on a match and 60 on a miss.
                        playSound(701);
                    }
                } else {
                    if (!Globals.isMute) {
                        playSound(60);
                    }
                }

                // Swapped-back item matches its new layout
                if (iv_tempswap.getTag() == relativelayout_tempTarget.getTag()) {
                    // Same celebration and lock for the image that was pushed back into the
                    // dragged image's old layout.
                    for (int i = 0; i < 5; i++) {
                        ImageView ivStar = new ImageView(this);
                        ivStar.setImageResource(R.drawable.shining_star);
                        int size = (int) (getResources().getDimension(R.dimen.starsize));
                        RelativeLayout.LayoutParams params =
                                new RelativeLayout.LayoutParams(size, size);
                        if (i % 2 == 0) {
                            params.topMargin = size;
                        }
                        params.leftMargin = size * i;
                        relativelayout_tempTarget.addView(ivStar, params);
                        ObjectAnimator.ofFloat(ivStar, "alpha", 1f, 0f, 0f).setDuration(1200).start();
                    }

                    iv_tempswap.getBackground().setColorFilter(0x7711C7EE, PorterDuff.Mode.SRC_ATOP);
                    iv_tempswap.setOnTouchListener(null);
                    relativelayout_tempTarget.setOnDragListener(null);
                    // If the letter was dropped onto its own layout, both checks see the same view
                    // and layout. Example: a letter tagged 2 taken from and dropped on layout 2
                    // already scored in the first check, so it is not counted again.
                    if (iv_tempswap.getTag() == iv_tempOption.getTag()
                            && view.getTag() == relativelayout_tempTarget.getTag()) {
                        Log.e("2nd count", "NO Count");
                    } else {
                        count++;
                    }

                }
                // Undoes the hiding done in onTouch.
                v.setVisibility(View.VISIBLE);

                // All five items matched
                if (count == 5) {
                    // The final sound, listener removal and tint happen only when unmuted, but the
                    // dialog opens either way.
                    if (!Globals.isMute) {
                        playSound(80);
                        iv_tempOption.setOnTouchListener(null);
                        iv_tempTarget.setOnTouchListener(null);
                        iv_tempswap.setOnTouchListener(null);
                        iv_tempTarget.getBackground().setColorFilter(0x7711C7EE, PorterDuff.Mode.SRC_ATOP);
                    }
                    openDialog();
                }
                break;

            // Restores every letter's visibility, including one dropped outside any layout, which
            // onTouch had hidden.
            case DragEvent.ACTION_DRAG_ENDED:
                Log.i(TAG + "onDrag", "ACTION_DRAG_ENDED");
                for (int i = 0; i < arrAlpha.length; i++) {
                    alphabets.get(i).ivAlpha.setVisibility(View.VISIBLE);
                }


                break;
        }
        // Returning true for every event, including the drag start, keeps each layout receiving
        // the later events such as the drop.
        return true;
    }

    @SuppressLint("LongLogTag")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only a press starts a drag; any other touch returns false.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    view);
            // The view is both the shadow and the local state, and it is hidden so only the shadow
            // appears to move.
            view.startDrag(data, shadowBuilder, view, 0);
            tag = view.getTag().toString();
            view.setVisibility(View.INVISIBLE);

            iv_tempOption = (ImageView) view;
            // Each letter is a child of one of the row layouts, so its parent is taken as that
            // layout.
            relativelayout_tempOption = (RelativeLayout) view.getParent();
            Log.e("relativelayout_tempOption1", "" + relativelayout_tempOption.getId());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scales the next button down to half size over 1000 ms, then back to full over another 1000
     * ms when the first set ends.
     */
    public void zoomArrow() {

        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(ObjectAnimator.ofFloat(btnnext, "scaleX", 1f, 0.5f),
                ObjectAnimator.ofFloat(btnnext, "scaleY", 1f, 0.5f));
        animatorSet1.setDuration(1000).start();
        animatorSet1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.playTogether(ObjectAnimator.ofFloat(btnnext, "scaleX", 0.5f, 1f),
                        ObjectAnimator.ofFloat(btnnext, "scaleY", 0.5f, 1f));
                animatorSet2.setDuration(1000).start();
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
     * The full-screen dialog cannot be cancelled, so the player must pick one of its buttons to
     * leave.
     */
    private void openDialog() {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);

        Button btnNext = (Button) dialog.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentCallNextActivity(Matchfruit.this, SelectActivityToPlay.class);
                dialog.dismiss();
            }
        });

        Button btnReplay = (Button) dialog.findViewById(R.id.btnReplay);
        btnReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay opens MatchAnimal, not this activity.
                intentCallNext(Matchfruit.this, MatchAnimal.class);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Back, home, menu and next navigate through the base class helpers, play repeats sound
        // 101, and reset restarts this activity.
        switch (view.getId()){
            case R.id.fruitback:
                intentCallHome(Matchfruit.this, MatchVeg.class);
                break;

            case R.id.home:
                intentCallHome(Matchfruit.this, MenuActivity.class);
                break;

            case R.id.play:
                if (!Globals.isMute) {
                    playSound(101);
                }
                break;
            case R.id.sound:
                // Toggles the shared mute flag, and muting also pauses any sound that is currently
                // playing.
                if (!Globals.isMute) {
                    btnSound.setBackgroundResource(R.drawable.sound_off);
                    Globals.isMute = true;
                    if (mediaplayer != null && mediaplayer.isPlaying()) {
                        mediaplayer.pause();
                    }
                } else {
                    btnSound.setBackgroundResource(R.drawable.sound);
                    Globals.isMute = false;
                }
                break;

            case R.id.btnmenu:
                intentCallHome(Matchfruit.this, MenuActivity.class);
                break;

            case R.id.nextAct:
                intentCallHome(Matchfruit.this, SelectActivityToPlay.class);
                break;

            case R.id.btnreset:
                intentCallNext(Matchfruit.this, Matchfruit.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Background music resumes only when the music flag is set, and effect sound only when
        // unmuted.
        if(Globals.mediaPlayer!=null && ! Globals.mediaPlayer.isPlaying() && Globals.isMusic){
            Globals.mediaPlayer.start();
        }
        if (mediaplayer != null && !mediaplayer.isPlaying() && ! Globals.isMute) {
            mediaplayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both players pause whenever the activity leaves the foreground.
        if(Globals.mediaPlayer!=null && Globals.mediaPlayer.isPlaying()){
            Globals.mediaPlayer.pause();
        }

        if (mediaplayer != null && mediaplayer.isPlaying()){
            mediaplayer.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the repeating arrow animation once the activity is no longer visible.
        ahandler.removeCallbacks(StatusChecker);
        System.gc();
    }

    @Override
    public void onBackPressed() {
        // A loaded interstitial is shown first, and navigation waits for it to close; otherwise
        // the player goes straight to the activity picker with the same slide transition.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(Matchfruit.this, SelectActivityToPlay.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            });
        } else {
            startActivity(new Intent(this, SelectActivityToPlay.class));
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }

}
