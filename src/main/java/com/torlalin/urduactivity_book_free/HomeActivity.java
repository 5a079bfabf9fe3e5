/*
 * Runs a paged letter-tracing screen: onCreate builds one Parent per entry of the Arrays tables
 * into myObjects, and setScreen paints the page at currentpage from that list. Buttons and
 * horizontal flings move currentpage through intentCallForward and intentCallBack. Each move
 * clears both drawing views, shows the new page and, unless Globals.isMute is set, plays that
 * page's asset sound via playSound. When a sound completes, end becomes 1 and StatusChecker pulses
 * btnBack every 2000 ms until a page change or a new sound resets end. From the last page, btnBack
 * or a left-to-right fling opens SelectActivityToPlay instead of advancing, and the pen and eraser
 * buttons set the ink of both drawing views.
 */
package com.torlalin.urduactivity_book_free;

import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

import urdu.alpha.newactivities.SelectActivityToPlay;

import belvotra.Globals;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Two drawing views that every pen, eraser and page change updates together; onCreate starts
	 * both with black ink and drawDone set.
	 */
	AnotherPaintView pv1;
	AnotherPaintView pv2;
	RelativeLayout relativeLayout;
	RelativeLayout imDraw;
	RelativeLayout relativeLayout5;
	ImageView imPic;
	ImageView imHeader;
	Button btnBlackPen,btnBluePen, btnPlay, btnBack, btnHome, btnOrangePen, btnNext, btnGreenPen,
			btnYellowPen, btnErase, btnPurplePen, btnInfo, btnSound;
	ImageView imLetter;
	/**
	 * One entry per page, in the order of Arrays.ArrImages; currentpage indexes into it.
	 */
	ArrayList<Parent> myObjects = new ArrayList<Parent>();
	/**
	 * Index of the shown page, from 0 to Arrays.ArrImages.length - 1; after onCreate only
	 * intentCallForward and intentCallBack change it.
	 */
	int currentpage = 0;
	/**
	 * Set to 1 when a page sound completes and back to 0 by setScreen and playSound; while it is
	 * 1, StatusChecker keeps pulsing and onResume does not restart the finished sound.
	 */
	int end = 0;
	Handler ahandler;
	/**
	 * True after the eraser is chosen; setScreen uses it to put both views back to black ink on
	 * the next page change, and any pen button clears it.
	 */
	boolean eraserClick = false;
	/**
	 * Re-posts itself every 2000 ms and pulses the back button while end is non-zero; setScreen,
	 * playSound and onStop remove it, and setScreen and playSound reset end to 0, which also stops
	 * any pending run.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		currentpage = 0;
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
		relativeLayout.setOnClickListener(this);
		btnBack = (Button) findViewById(R.id.back);
		btnBack.setOnClickListener(this);
		btnBlackPen=(Button)findViewById(R.id.pen1);
		btnBlackPen.setOnClickListener(this);
		btnBluePen = (Button) findViewById(R.id.pen2);
		btnBluePen.setOnClickListener(this);
		btnOrangePen = (Button) findViewById(R.id.pen3);
		btnOrangePen.setOnClickListener(this);
		btnGreenPen = (Button) findViewById(R.id.pen4);
		btnGreenPen.setOnClickListener(this);
		btnYellowPen = (Button) findViewById(R.id.pen5);
		btnYellowPen.setOnClickListener(this);
		btnPurplePen = (Button) findViewById(R.id.pen6);
		btnPurplePen.setOnClickListener(this);
		btnErase = (Button) findViewById(R.id.eraser);
		btnErase.setOnClickListener(this);
		btnNext = (Button) findViewById(R.id.next);
		btnNext.setOnClickListener(this);
		btnSound = (Button) findViewById(R.id.sound);
		btnSound.setOnClickListener(this);
		btnHome = (Button) findViewById(R.id.home);
		btnHome.setOnClickListener(this);

		btnPlay = (Button) findViewById(R.id.play);
		btnPlay.setOnClickListener(this);

		imLetter = (ImageView) findViewById(R.id.l1);
		imPic = (ImageView) findViewById(R.id.i1);
		imPic.setOnClickListener(this);
		imHeader = (ImageView) findViewById(R.id.header);
		imHeader.setOnClickListener(this);
		imDraw = (RelativeLayout) findViewById(R.id.relativelayout4);

		relativeLayout5 = (RelativeLayout) findViewById(R.id.relativelayout5);
		pv1 = (AnotherPaintView) findViewById(R.id.drawView_idea1);

		pv2 = (AnotherPaintView) findViewById(R.id.drawView_idea);
		pv1.drawDone = true;
		pv2.drawDone = true;
		pv1.colorChanged(Color.BLACK);
		pv2.colorChanged(Color.BLACK);
		ahandler = new Handler();
		btnBack.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				switch (action) {
				// Darkens the button with a translucent black filter while it is pressed and
				// clears the filter on release; returning false lets the click listener still
				// receive the tap.
				case MotionEvent.ACTION_DOWN:
					v.getBackground().setColorFilter(0x77000000,
							PorterDuff.Mode.SRC_ATOP);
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

		// Same press feedback as btnBack.
		btnNext.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					v.getBackground().setColorFilter(0x77000000,
							PorterDuff.Mode.SRC_ATOP);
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

		// ArrLetters, ArrColor, ArrHeader and ArrBottomImage are read at each index of ArrImages,
		// so each of them must be at least as long as ArrImages.
		for (int i = 0; i < Arrays.ArrImages.length; i++) {
			myObjects.add(new Parent(Arrays.ArrLetters[i], Arrays.ArrImages[i],
					Arrays.ArrColor[i], Arrays.ArrHeader[i],
					Arrays.ArrBottomImage[i]));

		}
		System.out.println("currentpageoncreate" + currentpage);

		// currentpage was just set to 0, so the first page is painted here.
		if (currentpage == 0) {
			setScreen(currentpage);
		}
		if (Globals.isMute) {
			btnSound.setBackgroundResource(R.drawable.sound_off);
			
		} else {
			btnSound.setBackgroundResource(R.drawable.sound);
			// On start the screen plays asset 103.mp3 rather than a page sound such as 0.mp3.
			playSound(103);
		}

		// Flings on the background, the drawing area, relativeLayout5 and the picture go to
		// MyGestureDetector for page changes.
		gestureDetector = new GestureDetector(this, new MyGestureDetector());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		relativeLayout.setOnTouchListener(gestureListener);
		imDraw.setOnTouchListener(gestureListener);
		relativeLayout5.setOnTouchListener(gestureListener);

		imPic.setOnTouchListener(gestureListener);
		createFullAdd();
	}

	/**
	 * The parameter currentpage shadows the field; callers set the field first, so both name the
	 * same page. Nothing happens when myObjects is empty, and an index outside the list throws.
	 */
	private void setScreen(int currentpage) {
		System.out.println("currentpage" + this.currentpage + " index" + currentpage
				+ " myObjects" + myObjects.size());

		if (myObjects.size() > 0) {
			Parent obj = myObjects.get(currentpage);
			System.out.println("obj.getletter " + obj.getLetter());
			imLetter.setImageResource(obj.getLetter());

			imPic.setImageResource(obj.getImage());

			relativeLayout.setBackgroundResource(obj.getColor());
			imDraw.setBackgroundResource(obj.getBottomimage());

			imHeader.setImageResource(obj.getHeader());
			// A new page starts with no pulse: the pending StatusChecker post and all running
			// animations are dropped, and end is reset so StatusChecker would stop even if it ran.
			ahandler.removeCallbacks(StatusChecker);
			ObjectAnimator.clearAllAnimations();
			end = 0;
			// Without this, the eraser ink would carry over to the next page.
			if (eraserClick) {
				pv1.colorChanged(Color.BLACK);				
				pv2.colorChanged(Color.BLACK);
				eraserClick = false;
			}

			// btnNext steps to the previous page, so it is hidden on page 0, where there is none.
			if (this.currentpage == 0) {
				btnNext.setVisibility(Button.INVISIBLE);
			} else {
				btnNext.setVisibility(Button.VISIBLE);
			}

			if (this.currentpage > 0) {
				
			}

		}
	}

	/**
	 * Pulses btnBack once: it grows to 1.25 times its size over 1000 ms, and the end listener
	 * shrinks it back over another 1000 ms, so one pulse spans the 2000 ms that StatusChecker
	 * waits between calls.
	 */
	public void zoomArrow() {
		AnimatorSet grow = new AnimatorSet();
		grow.playTogether(ObjectAnimator.ofFloat(btnBack, "scaleX", 1f, 1.25f),
				ObjectAnimator.ofFloat(btnBack, "scaleY", 1f, 1.25f));
		grow.setDuration(1000).start();

		grow.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator anim) {
			}

			@Override
			public void onAnimationRepeat(Animator anim) {
			}

			@Override
			public void onAnimationEnd(Animator anim) {

				AnimatorSet shrink = new AnimatorSet();
				shrink.playTogether(ObjectAnimator.ofFloat(btnBack, "scaleX",
						1.25f, 1f), ObjectAnimator.ofFloat(btnBack, "scaleY",
						1.25f, 1f));
				shrink.setDuration(1000).start();
			}

			@Override
			public void onAnimationCancel(Animator anim) {
			}
		});
	}

	/**
	 * Snaps btnBack back to normal size in 5 ms from whatever scale a pulse left it at; it is
	 * called after each page change.
	 */
	public void stopZoom() {
		AnimatorSet shrink = new AnimatorSet();
		shrink.playTogether(
				ObjectAnimator.ofFloat(btnBack, "scaleX", btnBack.getScaleX(),
						1f),
				ObjectAnimator.ofFloat(btnBack, "scaleY", btnBack.getScaleY(),
						1f));
		shrink.setDuration(5).start();
	}

	/**
	 * Plays assets/<urlID>.mp3, for example 3 gives "3.mp3", after releasing any previous player.
	 * Failures such as a missing asset are only logged, and the old player is then already
	 * released. The pulse of the sound before stops until this one completes.
	 */
	@Override
	public void playSound(int urlID){
		ahandler.removeCallbacks(StatusChecker);
		end = 0;
		try {
			if (mediaplayer != null) {
				if (mediaplayer.isPlaying()) {
					mediaplayer.stop();
					
				}
			
				mediaplayer.release();
			
			}

			mediaplayer = new MediaPlayer();
			AssetFileDescriptor afd = getAssets().openFd(String.valueOf(urlID) + ".mp3");
			
			mediaplayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
			    afd.getLength());
			
			// setDataSource has already taken the descriptor, so it can be closed before prepare.
			afd.close();
			// prepare loads synchronously on the calling thread, so it returns only once playback
			// can start.
			mediaplayer.prepare();
			mediaplayer.setVolume(1f, 1f);
			mediaplayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							Log.i("Completion Listener", "Song Complete");
							// Marks the sound as finished and starts the pulse at once;
							// StatusChecker then repeats it every 2000 ms.
							end = 1;
							StatusChecker.run();
						}
					});
			mediaplayer.start();

		} catch (Exception e) {
			Log.e("IOException" + " playBeep ", "" + e);
		}

	}

	/**
	 * Moves one page ahead only when currentpage is between 0 and length - 2, so on the last page
	 * it does nothing. Both drawings are cleared first. For example, with 5 pages, going from page
	 * 3 to page 4 reaches length - 1, so btnBack is hidden, and when unmuted the screen plays
	 * 4.mp3.
	 */
	public void intentCallForward() {

		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		if (currentpage >= 0 && currentpage < Arrays.ArrImages.length-1) {

			pv1.clear();
			pv2.clear();
			currentpage++;
			if(currentpage == Arrays.ArrImages.length-1){
				btnBack.setVisibility(Button.GONE);
			}

			setScreen(currentpage);

			if (Globals.isMute) {
				btnSound.setBackgroundResource(R.drawable.sound_off);
				
			} else {
				btnSound.setBackgroundResource(R.drawable.sound);
				
				if (currentpage > 0 ) {
					
					playSound(currentpage);
				}
			}
		}
	}

	/**
	 * Moves one page back only when currentpage is above 0, so on page 0 it does nothing. After
	 * the decrement the page is below the last one, so btnBack, which is hidden on the last page,
	 * comes back. Unlike onCreate, returning to page 0 plays 0.mp3 when unmuted.
	 */
	public void intentCallBack() {

		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		if (currentpage > 0 && currentpage <= Arrays.ArrImages.length) {
				
			pv1.clear();
			pv2.clear();
			currentpage--;
			if(currentpage != Arrays.ArrImages.length-1){
				btnBack.setVisibility(Button.VISIBLE);
			}
			setScreen(currentpage);

			if (Globals.isMute) {
				btnSound.setBackgroundResource(R.drawable.sound_off);
			

			} else {
				btnSound.setBackgroundResource(R.drawable.sound);
			
				playSound(currentpage);
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.home:

			// Leaves through onBackPressed, which may show the interstitial first.
			onBackPressed();
			break;
		// The play button and a tap on the picture both replay the current page's sound, but only
		// when unmuted.
		case R.id.play:
			if (!Globals.isMute) {
				playSound(currentpage);
			}
			break;

		// Toggles Globals.isMute, which other screens share. Muting pauses the page sound, while
		// unmuting only changes the icon and the flag, so sound returns on the next play, tap or
		// page change.
		case R.id.sound:

			if (!Globals.isMute) {
				btnSound.setBackgroundResource(R.drawable.sound_off);
				Globals.isMute = true;
				if (mediaplayer != null) {
					if (mediaplayer.isPlaying()) {
						mediaplayer.pause();
					}
				}

			} else {
				btnSound.setBackgroundResource(R.drawable.sound);
				Globals.isMute = false;
				
			}
			break;
		case R.id.i1:

			if (!Globals.isMute) {
				playSound(currentpage);
			}
			break;
		// btnBack advances a page, or on the last page opens SelectActivityToPlay instead;
		// stopZoom then resets the pulse scale.
		case R.id.back:
			if(currentpage == Arrays.ArrImages.length-1){
				intentCallNextActivity(HomeActivity.this,SelectActivityToPlay.class);
				break;
			}else{
			intentCallForward();
			stopZoom();
			
			break;
			}
		// btnNext goes to the previous page.
		case R.id.next:
			intentCallBack();
			stopZoom();
			
			break;
		// Each pen case highlights its own button with its _1 drawable, resets the other five,
		// sets the same ink in both views and turns eraser mode off.
		case R.id.pen1:
			btnBlackPen.setBackgroundResource(R.drawable.black_1);
			btnBluePen.setBackgroundResource(R.drawable.blue);
			btnOrangePen.setBackgroundResource(R.drawable.orange);
			btnGreenPen.setBackgroundResource(R.drawable.green);
			btnYellowPen.setBackgroundResource(R.drawable.yellow);
			btnPurplePen.setBackgroundResource(R.drawable.purple);
			pv1.colorChanged(Color.parseColor("#000000"));
			pv2.colorChanged(Color.parseColor("#000000"));
			pv1.drawDone = true;
			pv2.drawDone = true;			
			eraserClick = false;
			break;
		case R.id.pen2:
			btnBluePen.setBackgroundResource(R.drawable.blue_1);
			btnBlackPen.setBackgroundResource(R.drawable.black);
			btnOrangePen.setBackgroundResource(R.drawable.orange);
			btnGreenPen.setBackgroundResource(R.drawable.green);
			btnYellowPen.setBackgroundResource(R.drawable.yellow);
			btnPurplePen.setBackgroundResource(R.drawable.purple);
			pv1.colorChanged(Color.parseColor("#00AFE6"));
			pv2.colorChanged(Color.parseColor("#00AFE6"));
			pv1.drawDone = true;
			pv2.drawDone = true;	
			eraserClick = false;
			break;
		case R.id.pen3:
			btnBluePen.setBackgroundResource(R.drawable.blue);
			btnBlackPen.setBackgroundResource(R.drawable.black);
			btnOrangePen.setBackgroundResource(R.drawable.orange_1);
			btnGreenPen.setBackgroundResource(R.drawable.green);
			btnYellowPen.setBackgroundResource(R.drawable.yellow);
			btnPurplePen.setBackgroundResource(R.drawable.purple);
			pv1.colorChanged(Color.parseColor("#F6921E"));
			pv2.colorChanged(Color.parseColor("#F6921E"));
			pv1.drawDone = true;
			pv2.drawDone = true;			
			eraserClick = false;
			break;
		case R.id.pen4:
			btnBluePen.setBackgroundResource(R.drawable.blue);
			btnBlackPen.setBackgroundResource(R.drawable.black);
			btnOrangePen.setBackgroundResource(R.drawable.orange);
			btnGreenPen.setBackgroundResource(R.drawable.green);
			btnYellowPen.setBackgroundResource(R.drawable.yellow);
			btnPurplePen.setBackgroundResource(R.drawable.purple);
			// This second call on btnGreenPen wins, so green ends up highlighted.
			btnGreenPen.setBackgroundResource(R.drawable.green_1);
			pv1.colorChanged(Color.parseColor("#00AC4F"));
			pv2.colorChanged(Color.parseColor("#00AC4F"));
			pv1.drawDone = true;
			pv2.drawDone = true;		
			eraserClick = false;
			break;
		case R.id.pen5:
			btnYellowPen.setBackgroundResource(R.drawable.yellow_1);
			btnBluePen.setBackgroundResource(R.drawable.blue);
			btnBlackPen.setBackgroundResource(R.drawable.black);
			btnOrangePen.setBackgroundResource(R.drawable.orange);
			btnGreenPen.setBackgroundResource(R.drawable.green);
			btnPurplePen.setBackgroundResource(R.drawable.purple);
			pv1.colorChanged(Color.parseColor("#FFD700"));
			pv2.colorChanged(Color.parseColor("#FFD700"));
			pv1.drawDone = true;
			pv2.drawDone = true;			
			eraserClick = false;
			break;
		case R.id.pen6:
			btnBluePen.setBackgroundResource(R.drawable.blue);
			btnBlackPen.setBackgroundResource(R.drawable.black);
			btnOrangePen.setBackgroundResource(R.drawable.orange);
			btnGreenPen.setBackgroundResource(R.drawable.green);
			btnYellowPen.setBackgroundResource(R.drawable.yellow);
			btnPurplePen.setBackgroundResource(R.drawable.purple_1);
			pv1.colorChanged(Color.parseColor("#7F3F97"));
			pv2.colorChanged(Color.parseColor("#7F3F97"));
			pv1.drawDone = true;
			pv2.drawDone = true;			
			eraserClick = false;
			break;
		// Eraser mode paints white on pv1 but transparent on pv2 after setClickUndo, and leaves
		// every pen unhighlighted.
		case R.id.eraser:
			btnYellowPen.setBackgroundResource(R.drawable.yellow);
			btnBluePen.setBackgroundResource(R.drawable.blue);
			btnBlackPen.setBackgroundResource(R.drawable.black);
			btnOrangePen.setBackgroundResource(R.drawable.orange);			
			btnGreenPen.setBackgroundResource(R.drawable.green);
			btnPurplePen.setBackgroundResource(R.drawable.purple);		
			pv1.colorChanged(Color.parseColor("#FFFFFF"));// WHITE
			pv2.setClickUndo();
			pv2.colorChanged(Color.TRANSPARENT);
			eraserClick = true;			
			break;
		}
	}

	private GestureDetector gestureDetector;

	View.OnTouchListener gestureListener;
	/**
	 * Fling limits in pixels and pixels per second: at least 120 px of horizontal travel, at most
	 * 250 px of vertical drift, and more than 200 px/s of horizontal speed.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				Log.e("MyGestureDetector", "MyGestureDetector");
				// A fling that drifts more than 250 px vertically is not a page swipe.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					// A right-to-left fling goes to the previous page; for example, moving from x
					// 400 to x 250 is 150 px, and at 300 px/s it passes both limits.
					intentCallBack();
					stopZoom();
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// A left-to-right fling advances, or on the last page opens
					// SelectActivityToPlay.
					if(currentpage == Arrays.ArrImages.length-1){
						intentCallNextActivity(HomeActivity.this,SelectActivityToPlay.class);
					}else{
					intentCallForward();
					stopZoom();
					}
				}

			} catch (Exception e) {
			}
			// Any exception is swallowed, and every path reports the fling as not consumed.
			return false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The shared background music resumes only if the music setting is on. The page sound
		// resumes only if it is not muted and has not yet completed (end is set on completion).
		if (Globals.mediaPlayer != null) {
			if (!Globals.mediaPlayer.isPlaying()) {
				if (Globals.isMusic) {
					Globals.mediaPlayer.start();
				}
			}
		}
		if (mediaplayer != null) {
			if (!mediaplayer.isPlaying()) {
				if (!Globals.isMute && end == 0) {
					mediaplayer.start();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The shared background music and the page sound are both paused while the screen is
		// hidden; onResume decides whether each one restarts.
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
	@Override
	public void onStop() {
		super.onStop();
		// Stops the pulse from firing while the screen is stopped; end is left as it is, so the
		// pulse does not restart on return.
		ahandler.removeCallbacks(StatusChecker);
        System.gc();
	}
	@Override
	public void onBackPressed() {
		// With an interstitial ready, the screen finishes only after the ad is closed; otherwise
		// it finishes at once, and both paths use the slide-left transition.
		if(interstitial.isLoaded()){
			interstitial.show();
			interstitial.setAdListener(new AdListener() {
	            @Override
	    	public void onAdClosed() {
	            super.onAdClosed();
	            finish();
	            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	        	}
	 		});
		}else{
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		}                
    	
	}
}
