/*
 * Runs a drag-and-drop matching round in which five letter images must each be dropped onto the
 * slot that holds their vegetable picture. onCreate picks five vegetables at random and gives each
 * slot's letter, drop container and picture the same integer tag. SwapDrwable then scrambles the
 * letters across the slots. onTouch starts a drag and stores the dragged letter and its container
 * in fields that onDrag reads when the drop lands. onDrag swaps the two letters between
 * containers, scores and locks any letter that now sits under a matching tag, and after five
 * matches moves on to the next screens. Buttons handle navigation, sound and restart, and the
 * lifecycle methods pause and resume the shared and local media players.
 */
package com.torlalin.urduactivity_book_free;

import android.app.Dialog;
import android.content.ClipData;
import android.graphics.drawable.Drawable;
import android.os.Build;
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

import androidx.annotation.RequiresApi;

import com.google.android.gms.ads.AdListener;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Random;

import models.Alphabets;

import urdu.alpha.newactivities.SelectActivityToPlay;
import urdu.alpha.newactivities.StickersActivity;

import belvotra.Globals;

public class MatchVeg extends BaseActivity implements
        View.OnTouchListener, View.OnClickListener, View.OnDragListener {

    Button next, back, btnhome, btnPlay, btnSound;
    /**
     * Tag of the letter last pressed in onTouch, kept as a string.
     */
    String tag = "";
    /**
     * iv_tempOption is the letter being dragged, set in onTouch; iv_tempTarget and iv_tempswap
     * both end up pointing at the letter that was already in the drop container.
     */
    ImageView iv_tempOption, iv_tempTarget, iv_tempswap;
    private RelativeLayout relativelayout_tempTarget;
    private RelativeLayout relativelayout_tempOption;

    Button menu;
    private RelativeLayout relativelayout_tempswap;
    ArrayList<Alphabets> alphabets;
    private Button btnreset;
    private String TAG = "Vegitable";
    /**
     * The three id arrays are parallel: index i gives slot i's drop container, its letter image
     * and its vegetable picture. i becomes the tag of all three, so a letter matches when its tag
     * equals its container's tag.
     */
    int[] arrAlphaRl = {R.id.rlpay, R.id.rlalif, R.id.rlgaaf, R.id.rlmim, R.id.rltay};
    int[] arrAlpha = {R.id.imgpay, R.id.imgalif, R.id.imggaaf, R.id.imgmim, R.id.imgtay};
    int[] arrImages = {R.id.imgcarrot, R.id.imgtomato, R.id.imgonion, R.id.imgpotato, R.id.imgpeace};
    /**
     * Matched pairs so far; reaching 5, one per slot, ends the round.
     */
    int count = 0;
    /**
     * numbers is a random permutation of every index into Arrays.ArrVeg, and only its first five
     * entries choose the vegetables shown; numbers2 is a permutation of 0..4 used by SwapDrwable.
     */
    ArrayList<Integer> numbers = new ArrayList<Integer>();
    ArrayList<Integer> numbers2 = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_veg);
        Log.e(TAG, "onCreate");
        next = (Button) this.findViewById(R.id.vegnext);
        next.setOnClickListener(this);

        back = (Button) this.findViewById(R.id.vegback);
        back.setOnClickListener(this);
        btnSound = (Button) findViewById(R.id.sound);
        btnSound.setOnClickListener(this);
        btnhome = (Button) this.findViewById(R.id.home);
        btnhome.setOnClickListener(this);
        btnPlay = (Button) findViewById(R.id.play);
        btnPlay.setOnClickListener(this);

        btnreset = (Button) findViewById(R.id.btnreset);
        btnreset.setOnClickListener(this);
        menu = (Button) findViewById(R.id.btnmenu);
        menu.setOnClickListener(this);
        Random rand = new Random();
        // Draws until every index has appeared once, so the list is a full permutation. ArrVeg
        // must hold at least five entries, and vegAlpha at least as many as ArrVeg, because any
        // drawn index is used in both.
        while (numbers.size() < Arrays.ArrVeg.length) {
            int random = rand.nextInt(Arrays.ArrVeg.length);
            if (!numbers.contains(random)) {
                numbers.add(random);
            }
        }

        alphabets = new ArrayList<>();
        for (int i = 0; i < arrAlpha.length; i++) {
            Alphabets alphabet = new Alphabets();
            alphabet.rlAlpha = (RelativeLayout) findViewById(arrAlphaRl[i]);
            alphabet.rlAlpha.setTag(i);
            alphabet.rlAlpha.setOnDragListener(this);
            alphabet.ivAlpha = (ImageView) findViewById(arrAlpha[i]);
            // The letter and the picture in slot i come from the same drawn index, so before
            // shuffling each letter sits on its own vegetable and shares its tag i.
            alphabet.ivAlpha.setBackgroundResource(Arrays.vegAlpha[numbers.get(i)]);
            alphabet.ivAlpha.setTag(i);
            alphabet.ivAlpha.setOnTouchListener(this);

            alphabet.ivMissing = (ImageView) findViewById(arrImages[i]);
            alphabet.ivMissing.setBackgroundResource(Arrays.ArrVeg[numbers.get(i)]);
            alphabet.ivMissing.setTag(i);
            alphabets.add(alphabet);
            // Clears any tint on the letter's drawable, the same kind of color filter that onDrag
            // sets on a match.
            alphabet.ivAlpha.getBackground().clearColorFilter();
            alphabet.ivAlpha.invalidate();

        }
        if (Globals.isMute) {
            btnSound.setBackgroundResource(R.drawable.sound_off);
        } else {
            btnSound.setBackgroundResource(R.drawable.sound);
            playSound(101);
        }
        // Scrambling runs only after all five slots are built, because it reads and writes letters
        // in other slots.
        SwapDrwable();
        showAd();
        createFullAdd();
    }

    /**
     * Shuffles the letter images (background and tag) into a random order.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    void SwapDrwable() {
        for (int i = 0; i < arrAlpha.length; i++) {
            Random rand = new Random();
            // numbers2 is a field, so this loop fills it only on the first pass of the outer loop;
            // later passes find five entries and skip it.
            while (numbers2.size() < arrAlpha.length) {
                int random = rand.nextInt(arrAlpha.length);
                if (!numbers2.contains(random)) {
                    numbers2.add(random);
                }
            }

            // Slot i swaps background and tag with slot numbers2[i], so each letter keeps its tag
            // as it moves. The swaps run in sequence, so a later swap can move a letter again. For
            // example, with numbers2 starting [1, 0], i=0 swaps slots 0 and 1 and i=1 swaps them
            // back, leaving both letters in their own slots.
            Drawable bm = alphabets.get(i).ivAlpha.getBackground();
            int tagVal = (int) alphabets.get(i).ivAlpha.getTag();

            Drawable bm2 = alphabets.get(numbers2.get(i)).ivAlpha.getBackground();
            int tagVal2 = (int) alphabets.get(numbers2.get(i)).ivAlpha.getTag();

            alphabets.get(numbers2.get(i)).ivAlpha.setBackground(bm);
            alphabets.get(numbers2.get(i)).ivAlpha.setTag(tagVal);

            alphabets.get(i).ivAlpha.setBackground(bm2);
            alphabets.get(i).ivAlpha.setTag(tagVal2);
        }
    }


    @Override
    public boolean onDrag(View v, DragEvent event) {

        // The local state is the letter view passed to startDrag in onTouch.
        View view = (View) event.getLocalState();
        int action = event.getAction();
        // Returning true for every action, including ACTION_DRAG_STARTED, keeps each listening
        // container receiving the later drop and end events.
        switch (action) {
            case DragEvent.ACTION_DROP:
                // First moves the dragged letter into the target container, ahead of the swap
                // below.
                try {
                    ((ViewGroup) view.getParent()).removeView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RelativeLayout container = (RelativeLayout) v;


                container.addView(view);
                relativelayout_tempTarget = (RelativeLayout) v;
                // The dragged view was just appended, so child 0 is the letter that was already in
                // the target container. When a letter is dropped on its own container, this is the
                // dragged view itself.
                iv_tempTarget = (ImageView) ((ViewGroup) v).getChildAt(0);
                iv_tempswap = iv_tempTarget;
                relativelayout_tempswap = relativelayout_tempTarget;
                // Swap: the target container keeps only the dragged letter, and the source
                // container recorded in onTouch receives the displaced letter.
                relativelayout_tempswap.removeAllViews();
                relativelayout_tempswap.addView(iv_tempOption);
                relativelayout_tempTarget = relativelayout_tempOption;
                iv_tempOption.setVisibility(View.VISIBLE);
                relativelayout_tempTarget.removeAllViews();
                relativelayout_tempTarget.addView(iv_tempswap);
                iv_tempswap.setVisibility(View.VISIBLE);
                // Tags are Integers autoboxed from ints, and == compares references. This matches
                // here because autoboxing reuses cached instances for small values such as 0 to 4.
                if (v.getTag() == iv_tempOption.getTag()) {
                    // Draws five stars across the container, with every even-numbered one a star
                    // height lower, each fading out over 1200 ms. For example, with size 40 the
                    // stars sit at left 0, 40, 80, 120, 160 and top 40, 0, 40, 0, 40.
                    for (int i = 0; i < 5; i++) {
                        ImageView star = new ImageView(MatchVeg.this);
                        star.setImageResource(R.drawable.shining_star);
                        int size = (int) getResources().getDimension(R.dimen.starsize);
                        RelativeLayout.LayoutParams params =
                                new RelativeLayout.LayoutParams(size, size);

                        if (i % 2 == 0) {
                            params.topMargin = size;
                        }
                        params.leftMargin = size * i;
                        container.addView(star, params);

                        ObjectAnimator anim = ObjectAnimator.ofFloat(star, "alpha",
                                1f, 0f, 0f);
                        anim.setDuration(1200);
                        anim.start();
                    }
                    // A matched letter is tinted and can no longer be dragged, and its container
                    // stops accepting drops, so each slot adds to count only once.
                    iv_tempOption.getBackground().setColorFilter(
                            0x7711c7ee, android.graphics.PorterDuff.Mode.SRC_ATOP);
                    iv_tempOption.setOnTouchListener(null);
                    relativelayout_tempswap.setOnDragListener(null);
                    count += 1;
                    if (!Globals.isMute)
                        playSound(701);
                } else if (!Globals.isMute)
                    playSound(60);

                // The displaced letter may also have landed on its own slot in the source
                // container, so it is checked and locked the same way.
                if (iv_tempswap.getTag() == relativelayout_tempTarget.getTag()) {
                    for (int i = 0; i < 5; i++) {
                        ImageView star = new ImageView(MatchVeg.this);
                        star.setImageResource(R.drawable.shining_star);
                        int size = (int) getResources().getDimension(R.dimen.starsize);
                        RelativeLayout.LayoutParams params =
                                new RelativeLayout.LayoutParams(size, size);

                        if (i % 2 == 0) {
                            params.topMargin = size;
                        }
                        params.leftMargin = size * i;
                        relativelayout_tempTarget.addView(star, params);

                        ObjectAnimator anim = ObjectAnimator.ofFloat(star, "alpha",
                                1f, 0f, 0f);
                        anim.setDuration(1200);
                        anim.start();
                    }
                    iv_tempswap.getBackground().setColorFilter(
                            0x7711c7ee, android.graphics.PorterDuff.Mode.SRC_ATOP);
                    iv_tempswap.setOnTouchListener(null);
                    relativelayout_tempTarget.setOnDragListener(null);

                    // Both tag pairs are equal only when the letter was dropped back on its own
                    // container, where iv_tempswap is the dragged letter and the first check
                    // already counted it. For example, a letter the shuffle left in place, dropped
                    // on itself, adds 1 to count, not 2.
                    if (iv_tempswap.getTag() != iv_tempOption.getTag() || v.getTag() != relativelayout_tempTarget.getTag()) {
                        count += 1;
                        Log.e("2nd count", "Count ++");

                    } else {
                        Log.e("2nd count", "NO Count");
                    }
                    Log.e("2nd count", "" + count);
                }


                view.setVisibility(View.VISIBLE);


                // Five matches means every slot is locked. The extra locking and the tint of
                // iv_tempTarget happen only while sound is on. After 500 ms the round moves on to
                // Matchfruit and opens StickersActivity.
                if (count == 5) {
                    if (!Globals.isMute) {
                        playSound(80);

                        iv_tempOption.setOnTouchListener(null);
                        iv_tempTarget.setOnTouchListener(null);
                        iv_tempswap.setOnTouchListener(null);
                        iv_tempTarget.getBackground().setColorFilter(
                                0x7711c7ee, android.graphics.PorterDuff.Mode.SRC_ATOP);
                    }
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            intentCallNextActivity(MatchVeg.this, Matchfruit.class);
                            intentCallNoFinish(MatchVeg.this, StickersActivity.class);
                        }
                    }, 500);

                }

                break;
            // Drag ended fires whether or not a drop landed, so this restores the letter hidden in
            // onTouch when it was released outside any container.
            case DragEvent.ACTION_DRAG_ENDED:
                for (int i = 0; i < arrAlpha.length; i++) {
                    alphabets.get(i).ivAlpha.setVisibility(View.VISIBLE);
                }
                break;
        }

        return true;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN starts a drag, and other actions return false. The letter is hidden so
        // that only its shadow shows, and the letter and its parent container are saved for the
        // swap in onDrag.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, v, 0);
            tag = v.getTag().toString();
            v.setVisibility(View.INVISIBLE);
            iv_tempOption = (ImageView) v;
            relativelayout_tempOption = (RelativeLayout) v.getParent();
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.vegback:
                intentCallHome(MatchVeg.this, MatchAnimal.class);
                break;
            case R.id.vegnext:
                intentCallNextActivity(MatchVeg.this, Matchfruit.class);
                break;
            // Toggles the shared mute flag. Muting also pauses the inherited mediaplayer, while
            // unmuting does not restart it.
            case R.id.sound:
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
            case R.id.play:
                if (!Globals.isMute)
                    playSound(101);
                break;
            case R.id.home:
                intentCallHome(this, MenuActivity.class);
                break;
            // Restarts the round by launching this activity again, which reruns the random
            // selection and the shuffle in onCreate.
            case R.id.btnreset:
                intentCallNext(MatchVeg.this, MatchVeg.class);
                break;
            case R.id.btnmenu:
                intentCallHome(this, SelectActivityToPlay.class);
                break;
        }
    }


    /**
     * Shows a full-screen translucent dialog that cannot be cancelled, so the user must choose
     * Next, which goes to Matchfruit, or Replay, which relaunches this activity; each button
     * dismisses the dialog.
     */
    private void openDialog() {
        final Dialog dialog = new Dialog(MatchVeg.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        Button next = (Button) dialog.findViewById(R.id.btnNext);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentCallNextActivity(MatchVeg.this, Matchfruit.class);
                dialog.dismiss();
            }
        });

        Button replay = (Button) dialog.findViewById(R.id.btnReplay);
        replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentCallNext(MatchVeg.this, MatchVeg.class);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Background music resumes only when Globals.isMusic is set, and the local sound only when
        // not muted; onPause pauses both.
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying()) {
            if (Globals.isMusic)
                Globals.mediaPlayer.start();
        }
        if (mediaplayer != null && !mediaplayer.isPlaying()) {
            if (!Globals.isMute)
                mediaplayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Globals.mediaPlayer != null && Globals.mediaPlayer.isPlaying()) {
            Globals.mediaPlayer.pause();
        }
        if (mediaplayer != null && mediaplayer.isPlaying()) {
            mediaplayer.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Asks the runtime for a garbage collection when the screen leaves view.
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // When an interstitial is loaded, finishing waits until it is closed; otherwise the
        // activity finishes at once with the same slide transition.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                    overridePendingTransition(
                            R.anim.slide_in_left, R.anim.slide_out_left);
                }
            });
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_left);
        }


    }
}
