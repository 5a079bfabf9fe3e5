/*
 * Runs a picture-recognition quiz screen: one target picture is shown with four option pictures,
 * one of which matches it, and the child taps the match. onCreate wires the views and a touch
 * listener for each option, reads the starting page from the intent, builds one MatchParent per
 * page in loadData and calls setScreen. Touching an option tints it and fires its click handler
 * once, for sound and sticker counting. Releasing the correct option schedules intentCallForward,
 * which steps through the page's pictures and then the pages, and opens an end dialog after the
 * last one. Three Handlers drive repeating runnables: a two-pulse zoom of the target, a pulsing
 * back arrow while an answer is correct, and the delayed advance; setScreen and onStop clear them.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Random;

import urdu.alpha.newactivities.StickersActivity;

import belvotra.Globals;

public class RecognizePicture_Activity extends BaseActivity implements OnClickListener{

	Context context;

	/**
	 * One entry per page, filled by loadData. currentpage indexes this list, and alphaCount
	 * indexes the target-picture array inside the current entry.
	 */
	ArrayList<MatchParent> myObjects=new ArrayList<MatchParent>();
	int currentpage=0;
	ImageView imMatchImage,imHeader,imOption1,imOption2,imOption3,imOption4;
	Button btnBack,btnPlay,btnmenu;
	/**
	 * end counts correct picks on the current screen and keeps the arrow pulsing while it is
	 * nonzero. sound_end counts zoom pulses of the target. stickerCount counts correct picks
	 * across all screens.
	 */
	int count=0,sound_end=0,end=0,randomOption,stickerCount=0;
	boolean isShow;
	int alphaCount;
	RelativeLayout matchImageLayout,relativeLayout;
	Handler handler,arrowHandler,soundHandler;

	ArrayList<Integer> numbers = new ArrayList<Integer>();
	Random random;
	String tag="Recognize Picture";
	boolean makeRequest = true;

	/**
	 * Posted 1000 ms after a correct option is released. It advances the quiz, then snaps the back
	 * button to normal size in case the arrow pulse left it enlarged.
	 */
	Runnable nextcall =new Runnable() {
		@SuppressLint("NewApi")
		@Override
		public void run() {
			intentCallForward();
			stopZoom();
		}
	};


	/**
	 * Each run starts one zoom pulse (1500 ms shrink plus 1500 ms grow) and reposts itself 3000 ms
	 * later, so pulses never overlap. After setScreen resets sound_end to 0, it runs with 0 and 1
	 * and stops at 2, giving exactly two pulses per screen.
	 */
	Runnable mStatusChecker = new Runnable(){
		@SuppressLint("NewApi")
		@Override 
		public void run() {
			if(sound_end!=2){
				zoom();
				soundHandler.postDelayed(mStatusChecker, 3000);
				sound_end++;	
			}
		}
	}; 

	/**
	 * Pulses the back button every 2000 ms, which matches zoomArrow's 1000 ms out and 1000 ms
	 * back, for as long as end stays nonzero. setScreen stops it by removing the callback and
	 * zeroing end.
	 */
	Runnable StatusChecker = new Runnable(){
		@Override 
		public void run() {
			if(end!=0){
				zoomArrow();
				arrowHandler.postDelayed(StatusChecker, 2000);
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recognize_picture);
		context=this;

		relativeLayout=(RelativeLayout)findViewById(R.id.relativeLayout1); 
		relativeLayout.setOnClickListener(this);

		matchImageLayout=(RelativeLayout)findViewById(R.id.imageLayout); 

		btnBack=(Button)findViewById(R.id.back);
		btnBack.setOnClickListener(this);
		btnPlay=(Button)findViewById(R.id.play);
		btnPlay.setOnClickListener(this);
		btnmenu=(Button)findViewById(R.id.btnmenu);
		btnmenu.setOnClickListener(this);

		imHeader=(ImageView)findViewById(R.id.header); 
		imHeader.setOnClickListener(this);

		imMatchImage=(ImageView)findViewById(R.id.pic1);
		imMatchImage.setOnClickListener(this);
		// Tags mark the answer. The target always carries 1, setScreen gives 1 to exactly one
		// option and 2 to the other three, and the handlers compare the autoboxed Integer tags
		// with ==.
		imMatchImage.setTag(1);
		imOption1=(ImageView)findViewById(R.id.picOption1);
		imOption1.setOnClickListener(this);
		imOption1.setTag(1);
		imOption2=(ImageView)findViewById(R.id.picOption2);
		imOption2.setOnClickListener(this);
		imOption2.setTag(2);
		imOption3=(ImageView)findViewById(R.id.picOption3);
		imOption3.setOnClickListener(this);
		imOption3.setTag(2);
		imOption4=(ImageView)findViewById(R.id.picOption4);
		imOption4.setOnClickListener(this);
		imOption4.setTag(2);

		handler=new Handler();
		soundHandler=new Handler();
		arrowHandler=new Handler();

		// Darkens the back button's background while it is pressed and clears the tint on release.
		// Returning false lets the normal click still reach onClick.
		btnBack.setOnTouchListener(new OnTouchListener() {@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()  &   MotionEvent.ACTION_MASK) {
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

		imOption1.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("NewApi")
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()  &   MotionEvent.ACTION_MASK) {
				// On press, a correct option gets one tint and the other three get another, and
				// their click listeners are removed so they can no longer count. When end first
				// reaches 1, the arrow pulse starts. A wrong option only tints itself. Because
				// this listener returns true, no framework click is generated, so performClick is
				// the only route into onClick. Nulling the listener right afterwards limits that
				// to once per option per screen, until setScreen restores it.
				case MotionEvent.ACTION_DOWN:
					ImageView iv = (ImageView) v;
					if(imOption1.getTag()==imMatchImage.getTag()){
						iv.getDrawable().setColorFilter(0x77009900, PorterDuff.Mode.SRC_ATOP);
						end++;
						imOption2.getDrawable().setColorFilter(0x77ff2660, PorterDuff.Mode.SRC_ATOP);
						imOption3.getDrawable().setColorFilter(0x77ff2660, PorterDuff.Mode.SRC_ATOP);
						imOption4.getDrawable().setColorFilter(0x77ff2660, PorterDuff.Mode.SRC_ATOP);
						imOption2.setOnClickListener(null);
						imOption3.setOnClickListener(null);
						imOption4.setOnClickListener(null);
						if(end == 1){
							StatusChecker.run(); 								
						}
					}else 
						iv.getDrawable().setColorFilter(0x77ff2660, PorterDuff.Mode.SRC_ATOP);
					iv.invalidate();
					imOption1.performClick();
					imOption1.setOnClickListener(null);
					return true;
				case MotionEvent.ACTION_UP:
					// ACTION_UP on the correct option schedules the move to the next picture after
					// 1000 ms, replacing one still pending; returning true from DOWN is what makes
					// this handler receive the UP.
					if(imOption1.getTag()==imMatchImage.getTag()){
						handler.removeCallbacks(nextcall);
						handler.postDelayed(nextcall,1000);
					}
					return true;

				}
				return true;
			}

		});

		// Same logic as imOption1's listener, with this option as the one pressed and the other
		// three as the ones tinted and disabled; the listeners on options 3 and 4 follow the same
		// pattern.
		imOption2.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("NewApi")
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()  &   MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					ImageView iv = (ImageView) v;
					if(imOption2.getTag()==imMatchImage.getTag()){
						iv.getDrawable().setColorFilter(0x77009900, PorterDuff.Mode.SRC_ATOP);
						end++;
						imOption1.getDrawable().setColorFilter(0x77ff2660, PorterDuff.Mode.SRC_ATOP);
						imOption3.getDrawable().setColorFilter(0x77ff2660, PorterDuff.Mode.SRC_ATOP);
						imOption4.getDrawable().setColorFilter(0x77ff2660, PorterDuff.Mode.SRC_ATOP);
						imOption1.setOnClickListener(null);
						imOption3.setOnClickListener(null);
						imOption4.setOnClickListener(null);
						if(end == 1){
							StatusChecker.run(); 								
						}
					}
					else 
						iv.getDrawable().setColorFilter(0x77ff2660, PorterDuff.Mode.SRC_ATOP);
					iv.invalidate();
					imOption2.performClick();
					imOption2.setOnClickListener(null);
					return true;

				case MotionEvent.ACTION_UP:
					if(imOption2.getTag()==imMatchImage.getTag()){
						handler.removeCallbacks(nextcall);
						handler.postDelayed(nextcall,1000);
					}

					return true;

				}
				return true;
			}
		});

		imOption3.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("NewApi")
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()  &   MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					ImageView iv = (ImageView) v;
					if(imOption3.getTag()==imMatchImage.getTag()){

						iv.getDrawable().setColorFilter(0x77009900, PorterDuff.Mode.SRC_ATOP);
						end++;
						imOption1.getDrawable().setColorFilter(0x77ff2660, PorterDuff.Mode.SRC_ATOP);
						imOption2.getDrawable().setColorFilter(0x77ff2660, PorterDuff.Mode.SRC_ATOP);
						imOption4.getDrawable().setColorFilter(0x77ff2660, PorterDuff.Mode.SRC_ATOP);
						imOption1.setOnClickListener(null);
						imOption2.setOnClickListener(null);
						imOption4.setOnClickListener(null);
						if(end == 1){
							StatusChecker.run(); 								
						}
					}									
					else 
						iv.getDrawable().setColorFilter(0x77ff2660, PorterDuff.Mode.SRC_ATOP);
					iv.invalidate();
					imOption3.performClick();
					imOption3.setOnClickListener(null);
					return true;

				case MotionEvent.ACTION_UP:
					if(imOption3.getTag()==imMatchImage.getTag()){
						handler.removeCallbacks(nextcall);
						handler.postDelayed(nextcall,1000);
					}

					return true;

				}
				return true;
			}
		});

		imOption4.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("NewApi")
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()  &   MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					ImageView iv = (ImageView) v;
					if(imOption4.getTag()==imMatchImage.getTag()){
						iv.getDrawable().setColorFilter(0x77009900, PorterDuff.Mode.SRC_ATOP);
						end++;
						imOption1.getDrawable().setColorFilter(0x77ff2660, PorterDuff.Mode.SRC_ATOP);
						imOption2.getDrawable().setColorFilter(0x77ff2660, PorterDuff.Mode.SRC_ATOP);
						imOption3.getDrawable().setColorFilter(0x77ff2660, PorterDuff.Mode.SRC_ATOP);
						imOption1.setOnClickListener(null);
						imOption2.setOnClickListener(null);
						imOption3.setOnClickListener(null);
						if(end == 1){
							StatusChecker.run(); 								
						}
					}				
					else						
						iv.getDrawable().setColorFilter(0x77ff2660, PorterDuff.Mode.SRC_ATOP);

					iv.invalidate();
					imOption4.performClick();
					imOption4.setOnClickListener(null);
					return true;

				case MotionEvent.ACTION_UP:
					if(imOption4.getTag()==imMatchImage.getTag()){
						handler.removeCallbacks(nextcall);
						handler.postDelayed(nextcall,1000);
					}

					return true;

				}
				return true;
			}
		});

		// The launching intent may pass "index" to start on a later page; without extras the quiz
		// starts at page 0 with alphaCount 0.
		Bundle b=getIntent().getExtras();
		if(b!=null){
			currentpage=b.getInt("index");
		}
		loadData();

		setScreen(currentpage,alphaCount);

		if(!Globals.isMute) playSound(45);
		showAd();
		createFullAdd();

	}

	private void loadData() {

		// The loop bound comes from ArrMatchAlphabets, so every array read here needs at least
		// that many entries, or indexing throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < Arrays.ArrMatchAlphabets.length; i++) {

			myObjects.add(new MatchParent(Arrays.ArrMatchImages2[i], Arrays.ArrMatchImagesOption1[i], Arrays.ArrMatchImagesOption2[i], Arrays.ArrMatchImagesOption3[i], Arrays.ArrMatchImagesOption4[i] ,Arrays.ArrMatchImagesHeader[i] , Arrays.ArrMatchImagesColor[i]));
		}
	}

	private void setScreen(int page, int alphaCount2) {
		Globals.updateAlphaArray(context, page, "alphaArrayRecognizePic");

		// After every third correct pick, the sticker screen opens on top without finishing this
		// one. For example, stickerCount 3 or 6 opens it, and the outer check keeps 0 from doing
		// so.
		if( stickerCount > 0)
			if(stickerCount%3==0){
				intentCallNoFinish(context,StickersActivity.class);

			}
		if(myObjects.size()>0){
			MatchParent obj=myObjects.get(page);

			imMatchImage.setImageResource(obj.getArrMatchImage()[alphaCount2]);
			imOption1.setImageResource(obj.getOption1());
			imOption2.setImageResource(obj.getOption2());
			imOption3.setImageResource(obj.getOption3());
			imOption4.setImageResource(obj.getOption4());
			relativeLayout.setBackgroundResource(obj.getBackground());
			imHeader.setImageResource(obj.getHeader());

			// Tints from the previous screen are cleared and click listeners restored, because the
			// touch handlers removed them. This happens before the drawable swap below, so the
			// swapped drawables carry no filter.
			imOption1.getDrawable().clearColorFilter();
			imOption1.invalidate(); 
			imOption1.setOnClickListener(this);

			imOption2.getDrawable().clearColorFilter();
			imOption2.invalidate(); 
			imOption2.setOnClickListener(this);

			imOption3.getDrawable().clearColorFilter();
			imOption3.invalidate(); 
			imOption3.setOnClickListener(this);

			imOption4.getDrawable().clearColorFilter();
			imOption4.invalidate(); 
			imOption4.setOnClickListener(this);

			// Stops any running arrow and zoom loops and resets their counters before starting a
			// fresh two-pulse zoom, so a new screen never inherits the previous screen's animation
			// state.
			arrowHandler.removeCallbacks(StatusChecker);  
			ObjectAnimator.clearAllAnimations();
			end=0;
			soundHandler.removeCallbacks(mStatusChecker);  
			ObjectAnimator.clearAllAnimations();
			sound_end=0;
			startRepeatingTask();

			// pick which option slot gets the matching picture
			random = new Random();
			randomOption=random.nextInt(4) + 1 ;
			Log.e("random numbers"," "+randomOption);

			// The data places the matching picture in Option1. Slot 1 keeps it; otherwise
			// option1's drawable is swapped with the chosen slot. For example, with randomOption
			// 3, option3 shows the Option1 picture and gets tag 1, and option1 shows the Option3
			// picture and gets tag 2.
			if (randomOption == 1) {
				imOption2.setTag(2);
				imOption1.setTag(1);
				imOption3.setTag(2);
				imOption4.setTag(2);
			}
			else if (randomOption == 2) {

				Drawable d1 = imOption1.getDrawable();
				Drawable d2 = imOption2.getDrawable();
				imOption2.setImageDrawable(d1);
				imOption1.setImageDrawable(d2);

				imOption2.setTag(1);
				imOption1.setTag(2);
				imOption3.setTag(2);
				imOption4.setTag(2);
			}
			else if (randomOption == 3) {

				Drawable d1 = imOption1.getDrawable();
				Drawable d3 = imOption3.getDrawable();
				imOption3.setImageDrawable(d1);
				imOption1.setImageDrawable(d3);

				imOption3.setTag(1);
				imOption1.setTag(2);
				imOption2.setTag(2);
				imOption4.setTag(2);
			}
			else if (randomOption == 4) {

				Drawable d1 = imOption1.getDrawable();
				Drawable d4 = imOption4.getDrawable();
				imOption4.setImageDrawable(d1);
				imOption1.setImageDrawable(d4);

				imOption4.setTag(1);
				imOption1.setTag(2);
				imOption3.setTag(2);
				imOption2.setTag(2);
			}

			// On the last page the back button shows the next-activity image instead of the
			// previous one; onClick sends it to HelpAmna either way.
			if (currentpage == myObjects.size() - 1)
				btnBack.setBackgroundResource(R.drawable.next_activity);
			else
				btnBack.setBackgroundResource(R.drawable.prev);

		}
	}

	/**
	 * Runs the first pulse immediately; later pulses come from the runnable reposting itself on
	 * soundHandler.
	 */
	void startRepeatingTask(){
		mStatusChecker.run(); 
	}

	/**
	 * Shrinks the target layout to 75% over 1500 ms and, when that ends, grows it back over
	 * another 1500 ms, so one pulse lasts 3000 ms.
	 */
	public void zoom(){
		final AnimatorSet firstset = new AnimatorSet();
		firstset.playTogether(
				ObjectAnimator.ofFloat(matchImageLayout, "scaleX", 1f,0.75f),
				ObjectAnimator.ofFloat(matchImageLayout, "scaleY", 1f,0.75f));
		firstset.setDuration(1500).start();
		firstset.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {}
			@Override
			public void onAnimationRepeat(Animator animation) {}
			@Override
			public void onAnimationEnd(Animator animation) {

				final AnimatorSet set = new AnimatorSet();
				set.playTogether(
						ObjectAnimator.ofFloat(matchImageLayout, "scaleX", 0.75f,1f),
						ObjectAnimator.ofFloat(matchImageLayout, "scaleY", 0.75f,1f));
				set.setDuration(1500).start();

			}
			@Override
			public void onAnimationCancel(Animator animation) {}
		});



	}
	/**
	 * Same two-stage pulse applied to the back button, growing to 125% and back, 1000 ms each way.
	 */
	public void zoomArrow(){
		final AnimatorSet firstset = new AnimatorSet();
		firstset.playTogether(
				ObjectAnimator.ofFloat(btnBack, "scaleX", 1f,1.25f),
				ObjectAnimator.ofFloat(btnBack, "scaleY", 1f,1.25f));
		firstset.setDuration(1000).start();
		firstset.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {}
			@Override
			public void onAnimationRepeat(Animator animation) {}
			@Override
			public void onAnimationEnd(Animator animation) {

				final AnimatorSet set = new AnimatorSet();
				set.playTogether(
						ObjectAnimator.ofFloat(btnBack, "scaleX", 1.25f,1f),
						ObjectAnimator.ofFloat(btnBack, "scaleY", 1.25f,1f));
				set.setDuration(1000).start();

			}
			@Override
			public void onAnimationCancel(Animator animation) {}
		});



	}
	/**
	 * Animates from the button's current scale to 1 within 5 ms, so it lands at normal size
	 * wherever a pulse was interrupted.
	 */
	public void stopZoom(){
		final AnimatorSet set = new AnimatorSet();
		set.playTogether(
				ObjectAnimator.ofFloat(btnBack, "scaleX", btnBack.getScaleX(),1f),
				ObjectAnimator.ofFloat(btnBack, "scaleY", btnBack.getScaleY(),1f));
		set.setDuration(5).start();
	}

	public  void intentCallForward(){
		overridePendingTransition(0, 0);
		// Advances through the pictures of the current page first, then to the next page with
		// alphaCount reset to 0; after the last picture of the last page it opens the end dialog.
		if(alphaCount < myObjects.get(currentpage).getArrMatchImage().length -1 ){
			// For example, on a page with three target pictures, successive calls take alphaCount
			// 0→1→2; the next call moves to the following page and resets alphaCount to 0.
			alphaCount++;
		}else if(currentpage < myObjects.size() - 1){
			alphaCount = 0;
			currentpage++;
			if(!Globals.isMute && currentpage>0)playSound(45);
		}else{
			openDialog();
			return;
		}
		setScreen(currentpage,alphaCount);
	}

	@Override
	public void onClick(View v) {
		// The play button replays sound 45 unless muted.
		switch (v.getId()) {
		case R.id.play:
			if(!Globals.isMute) playSound(45);
			break;

		// Toggles the global mute flag. Muting also pauses this screen's mediaplayer if it is
		// playing; unmuting only clears the flag and starts nothing.
		case R.id.sound:
			if(!Globals.isMute){
				Globals.isMute=true;
				if(mediaplayer!=null && mediaplayer.isPlaying()){
					mediaplayer.pause();
				}
			}else{
				Globals.isMute=false;
			}
			break;

		case R.id.back:
			intentCallNextActivity(this, HelpAmna.class);
			break;
		// Reached only through performClick from the touch handler. A correct pick adds to
		// stickerCount and plays sound 701; a wrong one plays sound 60. Each sound plays only when
		// not muted.
		case R.id.picOption1:

			if(imOption1.getTag() == imMatchImage.getTag()){
				stickerCount=stickerCount+1;
				if(!Globals.isMute) playSound(701);

			}else{
				if(!Globals.isMute) playSound(60);
			}
			break;

		case R.id.picOption2:
			if(imOption2.getTag() == imMatchImage.getTag()){
				stickerCount=stickerCount+1;
				if(!Globals.isMute) playSound(701);
			}else{
				if(!Globals.isMute) playSound(60);

			}
			break;
		case R.id.picOption3:		
			if(imOption3.getTag() == imMatchImage.getTag()){		
				stickerCount=stickerCount+1;
				if(!Globals.isMute) playSound(701);
			}else{
				if(!Globals.isMute) playSound(60);
			}
			break;
		case R.id.picOption4:	
			if(imOption4.getTag() == imMatchImage.getTag()){	
				stickerCount=stickerCount+1;
				if(!Globals.isMute) playSound(701);
			}else{
				if(!Globals.isMute) playSound(60);
			}
			break;

		case R.id.btnmenu:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Opened after the last picture of the last page, with this screen's sound paused first. The
	 * dialog is not cancelable, so the child must choose Next, which goes to HelpAmna, or Replay,
	 * which starts this activity again.
	 */
	private void openDialog() {
		final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);
		if(mediaplayer!=null && mediaplayer.isPlaying()){
			mediaplayer.pause();
		}

		((Button) dialog.findViewById(R.id.btnNext)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intentCallNextActivity(RecognizePicture_Activity.this, HelpAmna.class);
				dialog.dismiss();
			}
		});
		((Button) dialog.findViewById(R.id.btnReplay)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intentCallNext(RecognizePicture_Activity.this,RecognizePicture_Activity.class);

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Restarts the global background music only when Globals.isMusic is set, and this screen's own
	 * player only when not muted.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && Globals.isMusic){
			Globals.mediaPlayer.start();
		}
		if(mediaplayer!=null && !mediaplayer.isPlaying() && !Globals.isMute){
			mediaplayer.start();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		if(Globals.mediaPlayer != null && Globals.mediaPlayer.isPlaying()){
			Globals.mediaPlayer.pause();
		}
		if(mediaplayer!=null && mediaplayer.isPlaying()){
			mediaplayer.pause();

		}
	}

	@Override
	public void onBackPressed() {

		// When the interstitial is loaded, it is shown and the activity finishes once the ad
		// closes; otherwise the activity finishes at once.
		if (interstitial.isLoaded()) {	            
			interstitial.show();
			interstitial.setAdListener(new AdListener() {

				@Override
				public void onAdClosed() {
					super.onAdClosed();
					finish();
				}
			});
		}else{
			finish();
		}
	}

	@Override
	public void onStop() {
		// Removes all three pending runnables, so no advance, zoom or arrow pulse fires while the
		// activity is hidden.
		super.onStop();
		handler.removeCallbacks(nextcall);
		soundHandler.removeCallbacks(mStatusChecker);
		arrowHandler.removeCallbacks(StatusChecker);
		System.gc();
	}
}
