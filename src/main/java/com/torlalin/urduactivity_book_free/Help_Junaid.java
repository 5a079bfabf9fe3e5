/*
 * Runs a drag-and-drop matching round in which eight option images slide leftward across the
 * screen one after another, and the player drags each onto the blank letter slot whose tag matches
 * it. addDatatoList pairs every option with its slot and wires the touch and drag listeners.
 * onTouch starts a drag and stores the option's index in tag, which onDrag reads to judge the
 * drop. mStatusChecker, posted on handler, spaces out the slides built by createAnimation and
 * skips placed options. When count reaches the number of options, the options are hidden, the loop
 * stops and a dialog offers to go on or replay.
 */
package com.torlalin.urduactivity_book_free;

import android.app.Dialog;
import android.content.ClipData;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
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

import models.Alphabets;

import belvotra.Globals;

public class Help_Junaid extends BaseActivity implements View.OnTouchListener,
		View.OnClickListener, View.OnDragListener {

	/**
	 * Number of options placed correctly; each option adds to it once, and reaching
	 * alphabets.size() ends the round.
	 */
	int count = 0;
	/**
	 * Index of the option being dragged, kept as text from its view tag; set on touch and parsed
	 * on drop and at drag end.
	 */
	String tag = "";

	private Button btnPlay;
	private Button btnreset;

	private Button menu;
	private Button next;
	/**
	 * handler carries the slide loop and ahandler the arrow pulse, so each can be cancelled on its
	 * own.
	 */
	Handler handler;
	Handler ahandler;
	float screenWidth, screenHeight;
	/**
	 * Start and end translationX for the slides; set in onWindowFocusChanged, so both stay zero
	 * until the window first gains focus.
	 */
	float optionFromX, optionToX;
	ArrayList<Alphabets> alphabets;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// inIt looks up views, so it must run after the layout is set.
		setContentView(R.layout.activity_help__junaid);
		inIt();
	}

	private void inIt() {

		btnPlay = (Button) findViewById(R.id.play);
		btnPlay.setOnClickListener(this);

		btnreset = (Button) findViewById(R.id.btnreset);
		btnreset.setOnClickListener(this);

		menu = (Button) findViewById(R.id.btnmenu);
		menu.setOnClickListener(this);

		next = (Button) findViewById(R.id.nextAct);
		next.setOnClickListener(null);

		handler = new Handler();
		ahandler = new Handler();

		// Every sound in this class is skipped while Globals.isMute is set; 90 is also the one the
		// play button replays.
		if (!Globals.isMute) {
			playSound(90);
		}
		addDatatoList();

		// The next arrow stays hidden and has no click listener, so the round moves on through the
		// completion dialog.
		next.setVisibility(View.INVISIBLE);
		next.setOnClickListener(null);
		showAd();

		createFullAdd();
	}

	private void addDatatoList() {

		alphabets = new ArrayList<Alphabets>();

		for (int i = 0; i < optionRl.length; i++) {

			Alphabets obj = new Alphabets();

			// options
			obj.rlAlpha = (RelativeLayout) findViewById(optionRl[i]);
			obj.ivAlpha = (ImageView) findViewById(optionAlpha[i]);
			// The option's tag is its own index i, which lets onDrag find both its Alphabets entry
			// and its expected slot number.
			obj.ivAlpha.setTag(i);
			obj.ivAlpha.setOnTouchListener(this);

			// missing Alphabets
			obj.rlMissin = (RelativeLayout) findViewById(missingLetter[i]);
			// Slots are tagged with nummOfmissingImages[i]; that array equals numberOfImages entry
			// for entry and its values are distinct, so option i fits only slot i, e.g. option 1
			// expects 5 and only slot 1 carries 5.
			obj.rlMissin.setTag(nummOfmissingImages[i]);

			obj.ivMissing = (ImageView) findViewById(missingimage[i]);
			obj.ivMissing.setTag(nummOfmissingImages[i]);
			// Only slot containers get a drag listener, so the view passed to onDrag is always a
			// slot.
			obj.rlMissin.setOnDragListener(this);

			alphabets.add(obj);
		}

	}

	/**
	 * All these arrays are read with the same index, so they must keep the same length and order.
	 */
	int[] optionAlpha = { R.id.imgoptdaal, R.id.imgoptkaaf, R.id.imgoptbay,
			R.id.imgoptghayn, R.id.imgoptyai, R.id.imgoptjeem, R.id.imgoptmeem,
			R.id.imgoptseen, };

	int[] numberOfImages = { 2, 5, 0, 4, 7, 1, 6, 3 };

	int[] nummOfmissingImages = { 2, 5, 0, 4, 7, 1, 6, 3 };

	int[] optionRl = { R.id.rloptdaal, R.id.rloptkaaf, R.id.rloptbay,
			R.id.rloptghayn, R.id.rloptyai, R.id.rloptjeem, R.id.rloptmeem,
			R.id.rloptseen };

	int[] missingimage = { R.id.imgdaal, R.id.imgkaaf, R.id.imgbay,
			R.id.imggha, R.id.imgyai, R.id.imgjeem, R.id.imgmeem, R.id.imgseen };

	int[] missingLetter = { R.id.rldaal, R.id.rlkaaf, R.id.rlbay, R.id.rlgha,
			R.id.rlyai, R.id.rljeem, R.id.rlmeem, R.id.rlseen };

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
		case DragEvent.ACTION_DROP:
			View view = (View) event.getLocalState();
			int ids = Integer.parseInt(tag);

			// Compared as strings because the slot's tag holds an Integer.
			if (String.valueOf(numberOfImages[ids]).equals(v.getTag().toString())) {

				try {
					// The dragged image must leave its sliding option container before it can be
					// added to the slot.
					ViewGroup owner = (ViewGroup) view.getParent();
					owner.removeView(view);
				} catch (Exception e) {
					e.printStackTrace();
				}

				RelativeLayout container = (RelativeLayout) v;
				container.addView(view);

				// Five stars of half the starsize dimension in a zigzag; with a size of 40 px they
				// are 20 px wide at left 0, 40, 80, 120, 160, and k = 0, 2, 4 sit 40 px lower.
				for (int k = 0; k < 5; k++) {
					// Add an ImageView dynamically
					ImageView iv = new ImageView(this);
					// setting the resource
					iv.setImageResource(R.drawable.shining_star);

					// create left margin for next view
					int size = (int) getResources().getDimension(R.dimen.starsize);
					int center = size / 2;

					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							center, center);
					if (k % 2 == 0)
						params.topMargin = size;

					params.leftMargin = k * size;
					container.addView(iv, params);

					// Alpha keyframes 1, 0, 0 fade each star out during the 1200 ms and then hold
					// it transparent; the stars stay in the slot.
					ObjectAnimator objAnim1 = ObjectAnimator.ofFloat(iv,
							"alpha", 1f, 0f, 0f);
					objAnim1.setDuration(1200);
					objAnim1.start();

				}

				Alphabets selectedAlphabet = alphabets.get(ids);
				Log.i("selectedAlphabet index", ids + "");
				selectedAlphabet.ivAlpha.setVisibility(View.VISIBLE);

				// Hide the slot's blank image so the placed option shows in its place.
				selectedAlphabet.ivMissing.setVisibility(View.INVISIBLE);
				selectedAlphabet.isUsed = true;
				// The placed option stops taking touches, so it is counted once; the round is
				// over when every option has been placed.
				selectedAlphabet.ivAlpha.setOnTouchListener(null);
				count++;

				if (!Globals.isMute) {
					playSound(701);

				}
			} else {

				if (!Globals.isMute) {
					playSound(60);
				}
			}

			// On a miss the image is still in its option container, so this returns it there; on a
			// hit it shows it in the slot.
			view.setVisibility(View.VISIBLE);

			if (count == alphabets.size()) {

				if (!Globals.isMute) {
					playSound(80);
				}

				// Hide every option container, including the now-empty ones that were sliding.
				for (int i = 0; i < alphabets.size(); i++) {
					alphabets.get(i).rlAlpha.setVisibility(View.GONE);
				}

				stopRepeatingTask();
				openDialog();
			}

			break;
		// Every slot that returned true for DRAG_STARTED receives this event, so the same option
		// may be made visible several times.
		case DragEvent.ACTION_DRAG_ENDED:
			// show the dragged option again once the drag is over
			alphabets.get(Integer.parseInt(tag)).ivAlpha.setVisibility(View.VISIBLE);
			break;

		case DragEvent.ACTION_DRAG_LOCATION:

		}

		// Returning true for every event, DRAG_STARTED included, keeps each slot receiving the
		// rest of the drag.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnmenu:
			onBackPressed();
			break;

		case R.id.play:
			if (!Globals.isMute) {
				playSound(90);
			}
			break;

		case R.id.btnreset:
			// Reset passes this activity's own class to intentCallNext, the same call the dialog's
			// replay button makes.
			intentCallNext(this, Help_Junaid.class);
			break;

		case R.id.nextAct:

			intentCallNextActivity(this, MatchAnimal.class);
			break;
		case R.id.home:
			intentCallHome(this, MenuActivity.class);
			break;
		// Muting pauses the activity's own player; unmuting only clears the flag, and onResume
		// starts the player again.
		case R.id.sound:

			if (!Globals.isMute) {
				Globals.isMute = true;

				if (mediaplayer != null && mediaplayer.isPlaying()) {
					mediaplayer.pause();

				}

			} else {
				Globals.isMute = false;
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Index of the option last given a slide; starting at -1 makes the first step pick index 0.
	 */
	int loop = -1;

	/**
	 * Length of one slide in ms; a sixth of it also spaces the starts of successive slides.
	 */
	private long mAnimationDuration = 7000;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y - 30;
		optionFromX = 0;
		// A negative end beyond the full screen width, so options slide off the left edge; e.g.
		// width 1080, density 3 and a 100 px dimension give -(1080 + 300) = -1380.
		optionToX = -(screenWidth + getResources().getDisplayMetrics().density
				* getResources().getDimension(R.dimen._45sdp));
		Log.i("optionToX", optionToX + "");

		// Stopping first removes pending steps so two chains never run side by side.
		if (hasFocus) {
			stopRepeatingTask();
			startRepeatingTask();
		}
	}

	Runnable mStatusChecker = new Runnable() {
		@Override
		public void run() {

			try {
				// Every option is placed: nothing is left to slide.
				if (count == alphabets.size())
					return;

				// Advance to the next index, wrapping at the list size.
				loop++;
				loop = loop % alphabets.size();

				// Some option is still unused here, so this loop ends.
				while (alphabets.get(loop).isUsed)
					loop = (loop + 1) % alphabets.size();

				// Time since this option's latest slide began.
				long t = System.currentTimeMillis() - alphabets.get(loop).startTime;

				// The option is still sliding, so loop is stepped back to retry the same index
				// after the remaining time.
				if (t < mAnimationDuration) {
					loop--;
					handler.postDelayed(mStatusChecker, mAnimationDuration - t);
					return;
				}
				createAnimation(loop);
				// 7000 / 6 = 1166 ms between starts; with eight unused options one comes round
				// after 9328 ms, past its 7000 ms slide, but with five left after 5830 ms, so the
				// branch above waits.
				handler.postDelayed(mStatusChecker, mAnimationDuration / 6);

			} catch (Exception e) { Log.e("mStatusChecker run", "loop = "+loop + "  exc...  " + e); }

		}
	};

	void startRepeatingTask() {

		// Runs the first step at once on the calling thread; later steps post themselves on
		// handler.
		mStatusChecker.run();
	}

	void stopRepeatingTask() {

		handler.removeCallbacks(mStatusChecker);
	}

	/**
	 * Pulses the next arrow every 2000 ms, matching zoomArrow's 1000 ms shrink and 1000 ms grow;
	 * onStop removes it.
	 */
	Runnable StatusChecker = new Runnable() {
		@Override
		public void run() {
			zoomArrow();
			ahandler.postDelayed(StatusChecker, 2000);
		}

	};

	private void createAnimation(int index) {
		AnimatorSet animator = new AnimatorSet();
		try {

			// Stamped before the slide starts so mStatusChecker can tell whether this option is
			// still moving.
			alphabets.get(index).startTime = System.currentTimeMillis();
			ObjectAnimator animatorFrom = ObjectAnimator.ofFloat(
					alphabets.get(index).rlAlpha, "translationX", optionFromX, optionToX);
			animator.playTogether(animatorFrom);
			animator.setDuration(mAnimationDuration);
			animator.start();

		} catch (Exception e) {
		}
	}

	public void zoomArrow() {

		AnimatorSet largeAnimator = new AnimatorSet();
		largeAnimator
				.playTogether(
						ObjectAnimator.ofFloat(next, "scaleX", 1.0f, 0.5f),
						ObjectAnimator.ofFloat(next, "scaleY", 1.0f, 0.5f));
		largeAnimator.setDuration(1000).start();

		// Added just after start, which still catches this animation's end; the arrow then grows
		// back to full size.
		largeAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {

				AnimatorSet smallAnimator = new AnimatorSet();
				smallAnimator.playTogether(
						ObjectAnimator.ofFloat(next, "scaleX", 0.5f, 1.0f),
						ObjectAnimator.ofFloat(next, "scaleY", 0.5f, 1.0f));
				smallAnimator.setDuration(1000).start();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only a press starts a drag; the view itself is the drag's local state, which onDrag
		// moves on a hit.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ClipData data = ClipData.newPlainText("", "");
			View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
			v.startDrag(data, shadowBuilder, v, 0);
			tag = v.getTag().toString();
			// Hide the original so only the shadow moves; onDrag makes it visible again on drop
			// and at drag end.
			v.setVisibility(View.INVISIBLE);
			return true;
		} else {
			return false;
		}
	}

	private void openDialog() {

		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// Not cancelable, so the dialog closes only through its two buttons.
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);

		Button btnNext = (Button) dialog.findViewById(R.id.btnNext);
		Button btnReplay = (Button) dialog.findViewById(R.id.btnReplay);

		btnNext.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				intentCallNextActivity(Help_Junaid.this, MatchAnimal.class);

				dialog.dismiss();
			}
		});

		btnReplay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				intentCallNext(Help_Junaid.this, Help_Junaid.class);
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	@Override
	protected void onResume() {

		super.onResume();
		// Background music resumes only when Globals.isMusic is on; the activity's own player
		// resumes only when not muted.
		if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying()
				&& Globals.isMusic) {
			Globals.mediaPlayer.start();
		}
		if (mediaplayer != null && !mediaplayer.isPlaying() && !Globals.isMute) {
			mediaplayer.start();
		}

		stopRepeatingTask();
		startRepeatingTask();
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
		stopRepeatingTask();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Removes both loops, including the arrow pulse that onPause leaves running.
		handler.removeCallbacks(mStatusChecker);
		ahandler.removeCallbacks(StatusChecker);
		System.gc();
	}

	@Override
	public void onBackPressed() {
		// With an ad loaded the activity finishes when the ad is closed; otherwise it finishes at
		// once.
		if (interstitial.isLoaded()) {
			interstitial.show();
			interstitial.setAdListener(new AdListener() {
				public void onAdClosed() {
					super.onAdClosed();
					finish();
				}

			});

		} else {
			finish();
		}
	}

}
