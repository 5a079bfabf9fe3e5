/*
 * Runs a matching round in which five letter images are dragged between slots until each sits with
 * its animal picture. onCreate picks a random set of animals with their letters and tags every
 * letter, slot and picture with its index, and SwapDrwable then shuffles the letter images between
 * slots. onTouch starts a drag and records the dragged image and its container in fields that
 * onDrag reads on the drop. There the two containers swap images, and each image landing in its
 * own slot is tinted, locked and counted. At five matches the activity hands off to MatchVeg and
 * StickersActivity.
 */
package com.torlalin.urduactivity_book_free;

import android.app.Dialog;
import android.content.ClipData;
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
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Random;

import models.Alphabets;

import urdu.alpha.newactivities.StickersActivity;

import belvotra.Globals;

public class MatchAnimal extends BaseActivity implements View.OnTouchListener,
        View.OnClickListener, View.OnDragListener {

    String tag = "";
    private String TAG = "Animal";
    /**
     * Correct placements so far; reaching 5 ends the round.
     */
    private int count = 0;
    /**
     * The three id arrays are parallel: entry i of each belongs to the same Alphabets record and
     * index i.
     */
    int[] arrAlpha = {R.id.imggaaf, R.id.imgpay, R.id.imghai, R.id.imgza,
            R.id.imgseen};
    int[] arrAlphaRl = {R.id.rlgaaf, R.id.rlpay, R.id.rlhai, R.id.rlza,
            R.id.rlseen};
    int[] arrImages = {R.id.imgsnake, R.id.imgzebra, R.id.imgpanda,
            R.id.imgelephant, R.id.imgcow};
    /**
     * numbers holds a random permutation of animal indexes, and numbers2 holds a random
     * permutation of 0..4 used by SwapDrwable.
     */
    ArrayList<Integer> numbers = new ArrayList<Integer>();
    ArrayList<Integer> numbers2 = new ArrayList<Integer>();
    private RelativeLayout relativelayout_tempOption, relativelayout_tempTarget,
            relativelayout_tempswap;
    ArrayList<Alphabets> alphabets;
    private Button menu, btnreset;
    ImageView iv_tempOption, iv_tempTarget, iv_tempswap;

    Button btnPlay, btnnext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_animal);

        Random rand = new Random();
        // Rejection sampling fills numbers with every index of Arrays.ArrAnimals in random order;
        // only the first five are used, so that array and Arrays.animalAlpha need at least five
        // matching entries.
        while (numbers.size() < Arrays.ArrAnimals.length) {
            int random = rand.nextInt(Arrays.ArrAnimals.length);
            if (!numbers.contains(random)) {
                numbers.add(random);
            }
        }

        alphabets = new ArrayList<>();

        for (int i = 0; i < arrAlpha.length; i++) {
            Alphabets temp;
            temp = new Alphabets();
            temp.rlAlpha = (RelativeLayout) findViewById(arrAlphaRl[i]);
            temp.ivAlpha = (ImageView) findViewById(arrAlpha[i]);
            temp.ivAlpha.setBackgroundResource(Arrays.animalAlpha[numbers
                    .get(i)]);
            // The letter, its slot and the animal picture all share tag i, which is how onDrag
            // recognises a correct drop.
            temp.ivAlpha.setTag(i);
            temp.ivAlpha.setOnTouchListener(this);

            temp.ivMissing = (ImageView) findViewById(arrImages[i]);
            temp.ivMissing.setBackgroundResource(Arrays.ArrAnimals[numbers
                    .get(i)]);
            temp.ivMissing.setTag(i);
            temp.rlAlpha.setTag(i);
            temp.rlAlpha.setOnDragListener(this);

            alphabets.add(temp);
            temp.ivAlpha.getBackground().clearColorFilter();
            temp.ivAlpha.invalidate();
        }

        btnnext = (Button) findViewById(R.id.animalnext);
        btnnext.setOnClickListener(this);



        btnPlay = (Button) findViewById(R.id.play);
        btnPlay.setOnClickListener(this);

        btnreset = (Button) findViewById(R.id.btnreset);
        btnreset.setOnClickListener(this);

        menu = (Button) findViewById(R.id.btnmenu);
        menu.setOnClickListener(this);

        if (!Globals.isMute)
            playSound(101);

        SwapDrwable();

        showAd();
        createFullAdd();
    }

    /**
     * The while loop fills numbers2 only on the first pass; each pass then swaps background and
     * tag between letter i and letter numbers2[i], so tags move with their images. With numbers2 =
     * [2, 0, ...], pass 0 swaps letters 0 and 2 and pass 1 swaps letters 1 and 0; because swaps
     * repeat, a letter can end up back in its own slot.
     */
    void SwapDrwable() {
        for (int i = 0; i < arrAlpha.length; i++) {
            // fill numbers2 with a random order of the option indexes
            Random rand = new Random();
            while (numbers2.size() < arrAlpha.length) {
                int random = rand.nextInt(arrAlpha.length);
                if (!numbers2.contains(random)) {
                    numbers2.add(random);
                }
            }
            Drawable d = alphabets.get(i).ivAlpha.getBackground();
            int tag = (Integer) alphabets.get(i).ivAlpha.getTag();

            Drawable dd = alphabets.get(numbers2.get(i)).ivAlpha
                    .getBackground();
            int ddtag = (Integer) alphabets.get(numbers2.get(i)).ivAlpha
                    .getTag();

            alphabets.get(numbers2.get(i)).ivAlpha.setBackgroundDrawable(d);
            alphabets.get(numbers2.get(i)).ivAlpha.setTag(tag);

            alphabets.get(i).ivAlpha.setBackgroundDrawable(dd);
            alphabets.get(i).ivAlpha.setTag(ddtag);
        }

    }

    @Override
    public boolean onDrag(View view, DragEvent event) {

        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                Log.i(TAG + "onDrag", "ACTION_DROP");
                // Dropped, reassign View to ViewGroup
                View view2 = (View) event.getLocalState();
                try {
                    ViewGroup owner = (ViewGroup) view2.getParent();
                    owner.removeView(view2); // remove the dragged view
                } catch (Exception e) {

                    e.printStackTrace();
                }
                RelativeLayout container = (RelativeLayout) view; // cast the view into ViewGroup (RelativeLayout)

                container.addView(view2);// Add the dragged view

                relativelayout_tempTarget = (RelativeLayout) view;
                // addView appended the dragged image, so child 0 is the image the slot already
                // held, or the dragged one itself when it was dropped back onto its own slot.
                iv_tempTarget = (ImageView) ((ViewGroup) view).getChildAt(0);

                // The next steps swap the two containers' contents: the target ends up holding
                // only the dragged image, and the source slot only the target's former image.
                iv_tempswap = iv_tempTarget;
                relativelayout_tempswap = relativelayout_tempTarget;

                relativelayout_tempswap.removeAllViews();
                relativelayout_tempswap.addView(iv_tempOption);

                // From here relativelayout_tempTarget refers to the source container, not the drop
                // target.
                relativelayout_tempTarget = relativelayout_tempOption;
                iv_tempOption.setVisibility(View.VISIBLE);
                relativelayout_tempTarget.removeAllViews();
                relativelayout_tempTarget.addView(iv_tempswap);

                iv_tempswap.setVisibility(View.VISIBLE);

                // Tags are Integers boxed from 0..4, which Java caches, so == compares the same
                // instances; equality means the letter landed on its own animal's slot.
                if (view.getTag() == iv_tempOption.getTag()) {
                    for (int i = 0; i < 5; i++) {
                        ImageView imageView = new ImageView(MatchAnimal.this);
                        imageView.setImageResource(R.drawable.shining_star);

                        int starSize = (int) getResources().getDimension(
                                R.dimen.starsize);

                        RelativeLayout.LayoutParams layoutParams = new
                                RelativeLayout.LayoutParams(
                                starSize, starSize);
                        // Five stars zigzag along the slot: with a 20 px star size they sit at x
                        // 0, 20, 40, 60, 80 and y 20, 0, 20, 0, 20, each fading out over 1200 ms.
                        if (i % 2 == 0) {
                            layoutParams.topMargin = starSize;
                        }
                        layoutParams.leftMargin = i * starSize;
                        container.addView(imageView, layoutParams);
                        ObjectAnimator.ofFloat(imageView, "alpha", 1f,
                                0f, 0f).setDuration(1200).start();
                    }
                    // A translucent green SRC_ATOP tint marks the match; removing the touch and
                    // drop listeners locks the letter and the slot so they can't be matched again.
                    iv_tempOption.getBackground().setColorFilter(0x7700FF40,
                            PorterDuff.Mode.SRC_ATOP);
                    iv_tempOption.setOnTouchListener(null);

                    relativelayout_tempswap.setOnDragListener(null);
                    count = count + 1;
                    Log.e("1st count", count + "");
                    if (!Globals.isMute)
                        playSound(701);
                } else {
                    // A wrong drop clears any tint and plays a different sound id.
                    iv_tempOption.getBackground().clearColorFilter();
                    iv_tempOption.invalidate();
                    if (!Globals.isMute)
                        playSound(60);
                }

                // Checks the image moved back into the source slot the same way, since one swap
                // can complete a second match.
                if (iv_tempswap.getTag() == relativelayout_tempTarget.getTag()) {
                    for (int i = 0; i < 5; i++) {
                        ImageView imageView = new ImageView(MatchAnimal.this);
                        imageView.setImageResource(R.drawable.shining_star);

                        int starSize = (int) getResources().getDimension(
                                R.dimen.starsize);
                        RelativeLayout.LayoutParams layoutParams = new
                                RelativeLayout.LayoutParams(
                                starSize, starSize);
                        if (i % 2 == 0) {
                            layoutParams.topMargin = starSize;
                        }
                        layoutParams.leftMargin = i * starSize;
                        relativelayout_tempTarget.addView(imageView, layoutParams);
                        ObjectAnimator.ofFloat(imageView, "alpha", 1f,
                                0f, 0f).setDuration(1200).start();
                    }
                    iv_tempswap.getBackground().setColorFilter(0x7700FF40,
                            PorterDuff.Mode.SRC_ATOP);
                    iv_tempswap.setOnTouchListener(null);

                    relativelayout_tempTarget.setOnDragListener(null);
                    // When the letter was dropped onto its own slot, both checks saw the same
                    // image and slot, so the second count is skipped to avoid counting one match
                    // twice.
                    if (iv_tempswap.getTag() == iv_tempOption.getTag()
                            && view.getTag() == relativelayout_tempTarget
                            .getTag()) {

                        Log.e("2nd count", "NO Count");
                    } else
                        count = count + 1;
                }
                view2.setVisibility(View.VISIBLE); // Make visible the dropped view

                // Five counted matches means every slot holds its letter; the finishing sound, the
                // extra listener removal and the tint run only when sound is on.
                if (count == 5) {
                    if (!Globals.isMute) {
                        playSound(80);
                        iv_tempOption.setOnTouchListener(null);
                        iv_tempTarget.setOnTouchListener(null);
                        iv_tempswap.setOnTouchListener(null);
                        iv_tempTarget.getBackground().setColorFilter(
                                0x7700FF40, PorterDuff.Mode.SRC_ATOP);
                    }

                    // The hand-off to MatchVeg and StickersActivity runs on the main thread 500 ms
                    // after the last drop.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            intentCallNextActivity(MatchAnimal.this,
                                    MatchVeg.class);
                            intentCallNoFinish(MatchAnimal.this,
                                    StickersActivity.class);

                        }
                    }, 500);
                }

                break;
            case DragEvent.ACTION_DRAG_ENDED:
                Log.i(TAG + "onDrag", "ACTION_DRAG_ENDED");
                Log.e("Tag acTION_DRAG_ENDED ", tag);

                // Every slot with a listener gets this event, and each makes all letters visible
                // again, restoring the one onTouch hid when the drop missed; the case then falls
                // into default.
                for (int i = 0; i < arrAlpha.length; i++) {
                    alphabets.get(i).ivAlpha.setVisibility(View.VISIBLE);

                }
            default:
                break;
        }
        // Returning true for every event, ACTION_DRAG_STARTED included, keeps each slot with a
        // listener receiving the later drop and end events.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On touch-down the view itself becomes the drag's local state and is hidden, so only the
        // shadow moves; the image and its container are kept for the swap in onDrag.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ClipData data = ClipData.newPlainText("", "");
            // create the drag shadow
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // start the drag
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
            case R.id.animalnext:

                intentCallNextActivity(this, MatchVeg.class);

                break;

            case R.id.home:

                intentCallHome(this, MenuActivity.class);

                break;

            case R.id.btnreset:
                intentCallNext(this, MatchAnimal.class);

                break;

            case R.id.btnmenu:
                finish();
                break;

            // Muting also pauses the effects player if it is playing; unmuting only clears the
            // flag, leaving playback to the next sound.
            case R.id.sound:
                if (!Globals.isMute) {
                    Globals.isMute = true;
                    if (mediaplayer != null && mediaplayer.isPlaying())
                        mediaplayer.pause();
                } else {
                    Globals.isMute = false;
                }
                break;
            case R.id.play:
                if (!Globals.isMute) {

                    playSound(101);
                }
                break;

        }
    }

    /**
     * Builds a full-screen translucent dialog that can't be cancelled, so only its buttons close
     * it: Next opens StickersActivity and MatchVeg, and Replay passes MatchAnimal to
     * intentCallNext.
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
                intentCallNoFinish(MatchAnimal.this, StickersActivity.class);
                intentCallNextActivity(MatchAnimal.this, MatchVeg.class);
                dialog.dismiss();

            }
        });
        Button btnReplay = (Button) dialog.findViewById(R.id.btnReplay);
        btnReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentCallNext(MatchAnimal.this, MatchAnimal.class);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Resumes the shared background music when Globals.isMusic is set and the effects player when
     * not muted; onPause pauses both without those checks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && Globals.isMusic) {
            Globals.mediaPlayer.start();
        }
        if (mediaplayer != null && !mediaplayer.isPlaying() && !Globals.isMute) {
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onBackPressed() {
        // With a loaded interstitial, finishing waits for the ad to close; otherwise the screen
        // finishes at once, with the same slide animation either way.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            });
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }
}
