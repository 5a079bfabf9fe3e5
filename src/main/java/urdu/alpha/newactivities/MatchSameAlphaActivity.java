/*
 * Runs a letter-matching game: one question image and nine option images per page, where every
 * option whose image equals the page's first option counts as a match. setData fills the page from
 * the shared Arrays tables, tags matches 1 and others 0, and sets totalCount to the number of
 * matches. clickListener scores each tap: a match turns green and stops responding, and a wrong
 * tap turns red for a moment. When count reaches totalCount, pageNo moves on (wrapping to 0) and
 * setData redraws the board after a delay. stickerCount carries over across pages.
 */
package urdu.alpha.newactivities;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.torlalin.urduactivity_book_free.Arrays;
import com.torlalin.urduactivity_book_free.BaseActivity;
import com.torlalin.urduactivity_book_free.R;

import belvotra.Globals;

public class MatchSameAlphaActivity extends BaseActivity implements
		View.OnTouchListener {

	// Declaration
	ImageView ivQues;
	/**
	 * ivTemp is the most recently tapped option and ivTemp2 the one tapped before it; on the first
	 * tap both point to the same view.
	 */
	private ImageView ivTemp, ivTemp2;
	Button btnreset, btnBack, play;
	Context context;

	int pageNo;
	/**
	 * setData resets count and totalCount but never stickerCount, so stickerCount keeps growing
	 * across pages.
	 */
	int count, totalCount, stickerCount;

	// Array
	int[] arrIvOpt = { R.id.ivImg1, R.id.ivImg2, R.id.ivImg3, R.id.ivImg4,
			R.id.ivImg5, R.id.ivImg6, R.id.ivImg7, R.id.ivImg8, R.id.ivImg9 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_same_alpha);

		// Back and forth button
		context = this;
		play = (Button) findViewById(R.id.play);
		btnreset = (Button) findViewById(R.id.btnreset);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Globals.isMute) {
					playSound(106);
				}

			}
		});

		btnreset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intentCallNext(context, MatchSameAlphaActivity.class);
			}
		});
		ivQues = (ImageView) findViewById(R.id.ivQues);
		if (!Globals.isMute) {
			playSound(106);
		}
		Bundle extras = getIntent().getExtras();
		// Without extras pageNo keeps its default of 0.
		if (extras != null)
			pageNo = extras.getInt("index");
		setData();
	}

	void setData() {
		Globals.updateAlphaArray(context, pageNo, "alphaArrayFindSameAlpha");
		// Only checked when a page is drawn. For example, a page with three matches leaves
		// stickerCount at 3, so the next page opens StickersActivity first. A total of 4 would not
		// open it.
		if (stickerCount > 0 && (stickerCount % 3) == 0) {
			intentCallNoFinish(context, StickersActivity.class);
		}

		// arrange data
		count = 0;
		totalCount = 0;
		// pageNo indexes both matchSameLetter_arrQues and matchSameLetter_arrOptions, and each
		// options row needs at least nine entries.
		ivQues.setImageResource(Arrays.matchSameLetter_arrQues[pageNo]);

		// The first option is the letter to match; every copy of it counts as correct.
		int correctImg = Arrays.matchSameLetter_arrOptions[pageNo][0];
		for (int i = 0; i < arrIvOpt.length; i++) {
			ImageView ivOpt = (ImageView) findViewById(arrIvOpt[i]);
			ivOpt.setBackgroundResource(Arrays.matchSameLetter_arrOptions[pageNo][i]);
			ivOpt.setOnClickListener(clickListener);
			// Clearing tints left from the previous page before new taps; mutated, so a tint marks
			// this copy alone and not every option drawn from the same image.
			ivOpt.getBackground().mutate().clearColorFilter();
			// Example: for the row A,B,A,C,A,D,E,A,F, positions 0, 2, 4 and 7 are tagged 1 and
			// totalCount becomes 4. Position 0 always matches itself, so totalCount is at least 1.
			if (Arrays.matchSameLetter_arrOptions[pageNo][i] == correctImg) {
				totalCount++;
				ivOpt.setTag(1);
			} else {
				ivOpt.setTag(0);
			}
		}

	}

	// check the answer and move to the next page once all matches are found
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (ivTemp == null) {
				ivTemp = (ImageView) v;
				ivTemp2 = ivTemp;
			} else {
				ivTemp2 = ivTemp;
				ivTemp = (ImageView) v;
			}
			if (v.getTag().toString() != null) {
				if (Integer.parseInt(v.getTag().toString()) == 1) {
					stickerCount++;
					count++;
					if (!Globals.isMute) {
						playSound(701);
					}
					try {
						// A 0x77-alpha green over the letter; removing the click listener keeps a
						// found copy from being counted twice.
						ivTemp.getBackground().setColorFilter(0x7700FF40,
								PorterDuff.Mode.SRC_ATOP);
						ivTemp.setOnClickListener(null);
					} catch (Exception e) {

					}
					// on complete of activity
					if (count == totalCount) {
						// After the last question the game wraps back to the first page.
						if (pageNo < Arrays.matchSameLetter_arrQues.length - 1) {
							pageNo++;
						} else {
							pageNo = 0;
						}
						// The 1.5-second delay keeps the final green tint visible before setData
						// redraws the board.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								setData();
							}
						}, 1500);
					}
				} else {
					if (!Globals.isMute) {
						playSound(60);
					}
					try {
						ivTemp.getBackground().setColorFilter(0x77F92020,
								PorterDuff.Mode.SRC_ATOP);
					} catch (Exception e) {

					}
				}

				// After half a second the previous tapped view's red tint is cleared; found copies
				// keep their green.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// ivTemp2 is read when the runnable runs, not when it is posted, so a tap
						// within the half second can change which view gets cleared.
						if (Integer.parseInt(ivTemp2.getTag().toString()) != 1)
							ivTemp2.getBackground().clearColorFilter();
					}
				}, 500);
			}
		}
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ivTemp2 = null;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (ivTemp == null) {
				ivTemp = (ImageView) v;
				ivTemp2 = ivTemp;
			} else {
				ivTemp2 = ivTemp;
				ivTemp = (ImageView) v;
			}
			// Scores a touch down in the same way clickListener scores a tap, but removes the
			// view's touch listener instead of its click listener.
			if (Integer.parseInt(v.getTag().toString()) == 1) {
				stickerCount++;
				count++;
				if (!Globals.isMute) {
					playSound(701);
				}
				try {
					ivTemp.getBackground().setColorFilter(0x7700FF40,
							PorterDuff.Mode.SRC_ATOP);
					ivTemp.setOnTouchListener(null);
				} catch (Exception e) {

				}
				if (count == totalCount) {
					if (pageNo < Arrays.matchSameLetter_arrQues.length - 1) {
						pageNo++;
					} else {
						pageNo = 0;
					}
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							setData();
						}
					}, 1500);
				}
			} else {
				if (!Globals.isMute) {
					playSound(60);
				}
				try {
					ivTemp.getBackground().setColorFilter(0x77F92020,
							PorterDuff.Mode.SRC_ATOP);
				} catch (Exception e) {

				}
			}
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling, including
		// click detection, still runs.
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shared background music restarts only when music is enabled, and this screen's own
		// player restarts only when sound is not muted.
		if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying()
				&& Globals.isMusic) {
			Globals.mediaPlayer.start();
		}
		if (mediaplayer != null && !mediaplayer.isPlaying()
				&& !Globals.isMute) {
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
}
