/*
 * Runs a drag-and-drop letter game with sixteen letter images in sixteen slot layouts. The player
 * drags the currently pulsing letter onto the slot whose tag equals the letter's own tag. Each
 * image is tagged with its position i, and each slot starts with tag rlTags[i]; a letter counts as
 * placed when the image tag and slot tag at the same position are equal. zoomIn and zoomOut
 * alternate through the two listener classes, and each step calls preZoomTasks, which skips placed
 * letters, makes the next one draggable and opens the end dialog once every letter is placed.
 */
package com.torlalin.urduactivity_book_free;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

import models.Alphabets;

import belvotra.Globals;

@SuppressLint("NewApi")
public class HelpAmna extends BaseActivity implements View.OnTouchListener,View.OnClickListener,View.OnDragListener{
    String tag="";
    /**
     * Zoom in and zoom out chain into each other, so the current letter pulses until it is placed
     * or the activity is destroyed.
     */
    public class ZoomInAnimationListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Stops the pulse chain once the activity is destroyed; otherwise each finished
            // animation would start another one on its views.
            if (!isDestroyed())
                zoomOut();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Mirror of ZoomInAnimationListener: the end of a shrink starts the next grow through zoomIn.
     */
    public class ZoomOutAnimationListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!isDestroyed())
                zoomIn();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
    private RelativeLayout relativelayout_tempTarget,relativelayout_tempOption,relativelayout_tempswap;
    private String TAG="HelpAmnaActivity=";
    Button btnPlay;
    ImageView zoomimage,iv_tempTarget,iv_tempOption,iv_tempswap;
    Animation animzoomout,animzoomin;
    /**
     * imagesArr and rlArr are parallel: position i pairs letter image i with slot layout i, and
     * onCreate wraps each pair in one Alphabets entry.
     */
    int[] imagesArr={R.id.imgalif,R.id.imgpay,R.id.imgsay,R.id.imgchay,R.id.imgha,R.id.imgdaal,R.id.imgra,R.id.imgsheen,R.id.imgsuaad,R.id.imgtua,R.id.imglam,R.id.imghai,R.id.imgqaaf,R.id.imgnoon,R.id.imgwow,R.id.imggaaf};
    int[] rlArr={R.id.rlalif,R.id.rlpay,R.id.rlsay,R.id.rlchay,R.id.rlha,R.id.rldaal,R.id.rlra,R.id.rlsheen,R.id.rlsuaad,R.id.rltua,R.id.rllam,R.id.rlhai,R.id.rlqaaf,R.id.rlnoon,R.id.rlwow,R.id.rlgaaf};
    /**
     * Initial slot tags, which pair positions both ways with no position paired to itself (0↔9,
     * 1↔13, 2↔7, 3↔15, 4↔12, 5↔8, 6↔10, 11↔14). So at start no letter counts as placed.
     */
    int[] rlTags={9,13,7,15,12,8,10,2,5,0,6,14,4,1,11,3};
    int[] locationOfAllLetters={0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35};
    int[] locationOfSelectLetters={};
    private Button btnreset;
    private Button next;
    Button menu;
    /**
     * Holds the pairs in array order; index walks this list to choose the letter that pulses and
     * can be dragged.
     */
    ArrayList<Alphabets> alphabets=new ArrayList<Alphabets>();

    Handler ahandler;
    /**
     * index only grows: by one on each matching drop and through the skip loop in preZoomTasks.
     * Reaching alphabets.size() ends the game.
     */
    private int count=0,index=0;
    /**
     * Position of the letter that pulsed last, or -1 before the first one. preZoomTasks uses it to
     * reset that letter's scale once index has moved past it.
     */
    int lastIndex=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_amna);
        btnPlay=(Button)findViewById(R.id.play);
        btnPlay.setOnClickListener(this);

        btnreset = (Button) findViewById(R.id.btnreset);
        btnreset.setOnClickListener(this);

        next = (Button) findViewById(R.id.nextAct);
        next.setOnClickListener(this);
        next.setVisibility(View.INVISIBLE);
        menu = (Button) findViewById(R.id.btnmenu);
        menu.setOnClickListener(this);
        ahandler = new Handler();
        for(int i=0;i<imagesArr.length;i++)
        {
            Alphabets alpha=new Alphabets();
             alpha.ivAlpha=(ImageView) findViewById(imagesArr[i]);
            // The image tag is the letter's own position and never changes afterwards; only slot
            // tags are rewritten.
            alpha.ivAlpha.setTag(String.valueOf(i));
             alpha.rlAlpha=(RelativeLayout)findViewById(rlArr[i]);
            // Example: position 0 gets slot tag "9", so letter "0" belongs on the slot tagged "0",
            // which is position 9.
            alpha.rlAlpha.setTag(String.valueOf(rlTags[i]));
            alpha.rlAlpha.setOnDragListener(this);
            alphabets.add(alpha);
        }
        // Starts the pulse loop. No slot starts with a tag equal to its position, so preZoomTasks
        // leaves index at 0 here.
        zoomIn();
        if(!Globals.isMute)
        {
            playSound(102);
        }
        showAd();
        createFullAdd();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The drag starts at once on ACTION_DOWN. The touched view is passed as local state so
        // onDrag can get it back from the drop event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

            v.clearAnimation();
            v.startDrag(data, shadowBuilder, v, 0);
            tag=v.getTag().toString();
            // The original stays hidden while its shadow moves; DRAG_ENDED and the drop branch
            // make it visible again.
            v.setVisibility(View.INVISIBLE);
            // These record the dragged image and the slot it came from, which the drop branch
            // needs for the swap.
            iv_tempOption=(ImageView)v;
            relativelayout_tempOption=(RelativeLayout)v.getParent();
            return true;
        } else {
            return false;
        }
    }



    @SuppressWarnings("deprecation")
    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        switch (action) {

            case DragEvent.ACTION_DRAG_STARTED:
                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // DRAG_ENDED reaches every slot that accepted the drag, so the image reappears
                // after any drop, matched or not, and after a release outside all slots.
                iv_tempOption.setVisibility(View.VISIBLE);
                break;
            case DragEvent.ACTION_DROP:
                // Handle the dragged view being dropped over a target view
                View view = (View) event.getLocalState();

                // Match rule: the target slot's current tag must equal the dragged image's tag,
                // e.g. image "0" dropped on the slot tagged "0".
                if (String.valueOf(v.getTag()).equals(String.valueOf(iv_tempOption.getTag()))) {
                    try {
                    ViewGroup owner = (ViewGroup) view.getParent();
                    if(owner!=null) {
                        owner.removeView(view);
                    }
                    } catch (Exception e) {
                    }
                    final RelativeLayout container = (RelativeLayout) v;
                    container.addView(view);

                    // Swap the dropped letter with the one already in the target
                    relativelayout_tempTarget=container;
                    // Child 0 is the image already in the target, because the dropped image was
                    // just appended after it. The following steps leave the dropped image in the
                    // target and move the old one into the slot the drag came from.
                    iv_tempTarget=(ImageView)((ViewGroup)v).getChildAt(0);
                    iv_tempswap=iv_tempTarget;
                    relativelayout_tempswap=relativelayout_tempTarget;
                    relativelayout_tempswap.removeAllViews();
                    relativelayout_tempswap.addView(iv_tempOption);
                    relativelayout_tempTarget=relativelayout_tempOption;

                    relativelayout_tempOption.removeAllViews();
                    iv_tempOption.setVisibility(View.VISIBLE);
                    relativelayout_tempOption.addView(iv_tempswap);
                    relativelayout_tempOption=relativelayout_tempswap;

                    iv_tempswap.setVisibility(View.VISIBLE);
                    Log.d(TAG,"   "+v.getTag()+"   "+iv_tempOption.getTag());
                    for (int i = 0; i < 5; i++) {
                        ImageView starImage = new ImageView(this);

                        starImage.setImageResource(R.drawable.shining_star);
                        int size = (int) getResources().getDimension(R.dimen.starsize);

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                        // The even-star top margin carries into the next setMargins call, so star
                        // i sits at x = i*size, with even stars one size lower. For size s the
                        // stars land at (0,s), (s,0), (2s,s), (3s,0), (4s,s).
                        if (i % 2 == 0)
                            params.setMargins(params.leftMargin, size, params.rightMargin, params.bottomMargin);
                        params.setMargins(params.leftMargin + i * size, params.topMargin, params.rightMargin, params.bottomMargin);
                        container.addView(starImage, params);
                        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(starImage, "alpha", 1f, 0f, 0f);
                        fadeOut.setDuration(1500).start();
                    }
                    // rlTags pairs positions both ways, so id3 always equals id1: for id1 = 0, id2
                    // = rlTags[0] = 9 and id3 = rlTags[9] = 0.
                    final int id1 = Integer.parseInt(v.getTag().toString());
                    final int id2 = rlTags[id1];
                    final int id3 = rlTags[id2];
                    Log.d(TAG,"id="+id1+"   "+id2+"  "+id3);
                    // The placed letter can no longer be dragged and takes its background from
                    // Arrays.ArrAlpha at its own position.
                    iv_tempOption.setOnTouchListener(null);
                    iv_tempOption.setBackgroundResource(Arrays.ArrAlpha[Integer.parseInt(String.valueOf(v.getTag()))]);

                    relativelayout_tempswap.setOnDragListener(null);

                    Log.d(TAG,"   "+count+"    "+index);
                    // Retagging both paired positions with their own numbers marks both letters as
                    // placed for preZoomTasks, whatever views the slots now hold. This is how one
                    // drop places two letters.
                    alphabets.get(id3).rlAlpha.setTag(""+id3);
                    alphabets.get(id2).rlAlpha.setTag(""+id2);
                    count++;
                    // Moving index forward shifts the pulse to the next letter at the next
                    // animation step.
                    index++;
                    Log.i(TAG+"onDrag"," matched");
                    Log.d(TAG,"   "+count+"    "+index);
                    if(!Globals.isMute)
                    {
                        playSound(701);
                    }
                } else {
                    // A drop on a slot that does not match changes no state; only the sound plays.
                    if(!Globals.isMute)
                    {
                        playSound(60);
                    }
                }
                view.setVisibility(View.VISIBLE);
                break;
        }

        return true;

    }

    public void zoomOut() {
        preZoomTasks();
        // Once every letter is placed, no animation starts, so no listener calls back and the
        // pulse chain ends.
        if (index >= alphabets.size() ) {
            return ;
        }

        AnimatorSet scaleup = new AnimatorSet();
        zoomimage=alphabets.get(index).ivAlpha;
        // Shrinks the current letter to half size over 1500 ms; the listener then grows it back
        // through zoomIn, giving a 3000 ms pulse.
        ObjectAnimator xSale = ObjectAnimator.ofFloat(zoomimage, "scaleX", 1f, 0.5f);
        ObjectAnimator ySale = ObjectAnimator.ofFloat(zoomimage, "scaleY", 1f, 0.5f);
        scaleup.playTogether(xSale, ySale);
        scaleup.setDuration(1500).start();
        scaleup.addListener(new ZoomOutAnimationListener());
    }

    public void zoomIn() {
        preZoomTasks();
        if (index>=alphabets.size() ) {
            return ;
        }
        AnimatorSet scaleup = new AnimatorSet();
        zoomimage=alphabets.get(index).ivAlpha;
        ObjectAnimator xSale = ObjectAnimator.ofFloat(zoomimage, "scaleX", 0.5f, 1f);
        ObjectAnimator ySale = ObjectAnimator.ofFloat(zoomimage, "scaleY", 0.5f, 1f);
        scaleup.playTogether(xSale, ySale);
        scaleup.setDuration(1500).start();
        scaleup.addListener(new ZoomInAnimationListener());
    }

    public void preZoomTasks(){

        if (index < alphabets.size()) {
            Log.d(TAG,"preZoomTasks="+index+"   "+alphabets.get(index).ivAlpha.getTag()+"   "+alphabets.get(index).rlAlpha.getTag()+"   "+
                    (index < alphabets.size() && Integer.parseInt(alphabets.get(index).ivAlpha.getTag().toString()) == Integer.parseInt(alphabets.get(index).rlAlpha.getTag().toString())));
        }
        // Skip letters that are already in their place
        while ((index < alphabets.size() && Integer.parseInt(alphabets.get(index).ivAlpha.getTag().toString()) == Integer.parseInt(alphabets.get(index).rlAlpha.getTag().toString()))
                ) {
            Log.d(TAG,"preZoomTasksWhile="+index);
            index++;

        }
        Log.d(TAG,"preZoomTasks="+index);
        // When index has moved past the letter that pulsed last, that letter is animated back to
        // full size so it is not left half-shrunk.
        if(lastIndex>-1&&lastIndex<index) {
            stopZoom(lastIndex);
        }
        // Reaching the end of the list means every letter is in place: the finish sound plays and
        // the dialog opens. Each drop places two letters, so the drops alone never reach the list size.
        if(index==alphabets.size()) {
            if(!Globals.isMute)
            {
                playSound(80);
            }
            openDialog();
        }
        lastIndex=index;
        // When index equals alphabets.size(), get throws IndexOutOfBoundsException and the catch
        // absorbs it, so no letter gets the touch listener.
        try{
        alphabets.get(index).ivAlpha.setOnTouchListener(this);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void stopZoom(int nindex){
        // Animates from the letter's current scale back to 1 over 1500 ms, so the reset is smooth
        // at whatever point the pulse was stopped.
        AnimatorSet scaleup = new AnimatorSet();
        zoomimage=alphabets.get(nindex).ivAlpha;

        final ImageView ivReset = zoomimage;
        ObjectAnimator xScale = ObjectAnimator.ofFloat(ivReset, "scaleX", ivReset.getScaleX(), 1);
        ObjectAnimator yScale = ObjectAnimator.ofFloat(ivReset, "scaleY", ivReset.getScaleY(), 1);

        scaleup.playTogether(xScale, yScale);
        scaleup.setDuration(1500).start();
    }



    /**
     * One pulse of the next button: it shrinks to half over 1000 ms, then the end listener grows
     * it back over another 1000 ms. Together these fill the 2000 ms period that StatusChecker
     * reposts with.
     */
    public void zoomArrow() {
        AnimatorSet scaleup = new AnimatorSet();

        ObjectAnimator xScale = ObjectAnimator.ofFloat(next, "scaleX", 1, 0.5f);
        ObjectAnimator yScale = ObjectAnimator.ofFloat(next, "scaleY", 1, 0.5f);

        scaleup.playTogether(xScale, yScale);
        scaleup.setDuration(1000).start();
        scaleup.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                AnimatorSet scaleup = new AnimatorSet();

                ObjectAnimator xScale = ObjectAnimator.ofFloat(next, "scaleX", 0.5f, 1);
                ObjectAnimator yScale = ObjectAnimator.ofFloat(next, "scaleY", 0.5f, 1);

                scaleup.playTogether(xScale, yScale);
                scaleup.setDuration(1000).start();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextAct:
                Intent intent=new Intent(HelpAmna.this,DropAlphabets.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case R.id.home:
                intentCallHome(this,MenuActivity.class);
                break;
            case R.id.btnreset:
                intentCallNext(this,HelpAmna.class);
                break;
            case R.id.play:
                if(!Globals.isMute)
                {
                    playSound(102);
                }
                break;
            case R.id.sound:
                if(!Globals.isMute){
                    // Muting pauses the activity's player at once. Unmuting only clears the flag,
                    // and onResume restarts that player later.
                    Globals.isMute=true;
                    if(mediaplayer!=null&&mediaplayer.isPlaying()){
                        mediaplayer.pause();
                    }
                }
                else{
                    Globals.isMute=false;
                }
                break;
            case R.id.btnmenu:
                finish();
                break;


        }
    }

    private void openDialog() {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Not cancellable, so the finished board can be left only through Next or Replay.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        Button btnNext = (Button) dialog.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentCallNextActivity(HelpAmna.this, DropAlphabets.class);
                dialog.dismiss();
            }
        });

        Button btnReplay = (Button) dialog.findViewById(R.id.btnReplay);
        btnReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentCallNext(HelpAmna.this, HelpAmna.class);
                dialog.dismiss();
            }
        });

        dialog.show();

    }
    protected void onResume() {
        super.onResume();
        // Globals.mediaPlayer resumes only when Globals.isMusic is set, and the activity's own
        // mediaplayer only when sound is not muted. onPause pauses both whatever the flags.
        if (Globals.mediaPlayer!=null&&!Globals.mediaPlayer.isPlaying()&&Globals.isMusic) {
            Globals.mediaPlayer.start();

        }
        if (mediaplayer!=null&&!mediaplayer.isPlaying()&&!Globals.isMute) {
            mediaplayer.start();
        }

    }

    protected void onPause() {
        super.onPause();
        if (Globals.mediaPlayer!=null&&Globals.mediaPlayer.isPlaying()) {
            Globals.mediaPlayer.pause();
        }
        if (mediaplayer!=null&&mediaplayer.isPlaying()) {
            mediaplayer.pause();
        }
    }
    Runnable StatusChecker = new Runnable() {
        @Override
        public void run() {
            zoomArrow();

            // Reposting itself every 2000 ms keeps the arrow pulsing until onStop removes the
            // callback.
            ahandler.postDelayed(StatusChecker, 2000);
        }
    };
    @Override
    public void onStop()
    {
        super.onStop();
        ahandler.removeCallbacks(StatusChecker);
        System.gc();
    }
    @Override
    public void onBackPressed() {
        // When an interstitial is ready, finishing waits until the ad closes; otherwise the
        // activity finishes at once. The same slide transition plays either way.
        if(interstitial.isLoaded())
        {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            });
        }
        else
        {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }

    }
}
