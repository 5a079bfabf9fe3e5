package com.torlalin.urduactivity_book_free;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collections;

import belvotra.Globals;

/**
 * Shows the alphabet four letters at a time, in order, with one letter left out; the child taps
 * the missing one among four choices. After the last row the end dialog leads on to Help_Junaid.
 */
public class MissingLetter_Activity extends BaseActivity implements View.OnClickListener {

	/**
	 * Both arrays are in screen order, left to right. The choices' tags below refer to these
	 * positions.
	 */
	int[] rowIds = { R.id.ivRow1, R.id.ivRow2, R.id.ivRow3, R.id.ivRow4 };
	int[] choiceIds = { R.id.ivChoice1, R.id.ivChoice2, R.id.ivChoice3, R.id.ivChoice4 };
	ImageView[] row = new ImageView[4];
	ImageView[] choice = new ImageView[4];
	RelativeLayout rlStars;
	/** Index of the row's first letter, and the position in the row that is left out. */
	int first = 0, missing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_missing_letter);
		findViewById(R.id.play).setOnClickListener(this);
		findViewById(R.id.btnreset).setOnClickListener(this);
		findViewById(R.id.btnmenu).setOnClickListener(this);
		rlStars = (RelativeLayout) findViewById(R.id.rlStars);
		for (int i = 0; i < 4; i++) {
			row[i] = (ImageView) findViewById(rowIds[i]);
			choice[i] = (ImageView) findViewById(choiceIds[i]);
			choice[i].setOnClickListener(this);
		}
		setRow();
		if (!Globals.isMute) {
			playSound(90);
		}
		showAd();
		createFullAdd();
	}

	/** Shows the four letters from first on, one of them hidden, and the same four shuffled as choices. */
	void setRow() {
		// Picks one of the four positions, 0 to 3, to leave out.
		missing = (int) (Math.random() * 4);
		ArrayList<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < 4; i++) {
			// first goes 0, 4, … 32, and 36 is a multiple of 4, so first + i never passes 35. A
			// letter count that is not a multiple of 4 would overrun the last row.
			row[i].setImageResource(i == missing ? R.drawable.question : Arrays.ArrLetters[first + i]);
			order.add(i);
		}
		Collections.shuffle(order);
		for (int i = 0; i < 4; i++) {
			choice[i].setImageResource(Arrays.ArrLetters[first + order.get(i)]);
			// The tag is the letter's position in the row, which onClick compares with missing.
			choice[i].setTag(order.get(i));
		}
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
			intentCallNext(this, MissingLetter_Activity.class);
			break;
		default:
			// Only the four choices reach this case. A view given a listener without an Integer
			// tag would throw here.
			if ((Integer) v.getTag() == missing) {
				if (!Globals.isMute) {
					playSound(701);
				}
				showStars();
				// A wrong tap leaves first alone, so the same row stays until it is answered.
				first += 4;
				if (first < Arrays.ArrLetters.length) {
					setRow();
				} else {
					if (!Globals.isMute) {
						playSound(80);
					}
					openDialog();
				}
			} else if (!Globals.isMute) {
				playSound(60);
			}
			break;
		}
	}

	/** Five fading stars over the row, as the other games show them. */
	void showStars() {
		// Clears the last stars first, so quick right answers don't pile them up.
		rlStars.removeAllViews();
		int size = (int) getResources().getDimension(R.dimen.starsize);
		for (int k = 0; k < 5; k++) {
			ImageView iv = new ImageView(this);
			iv.setImageResource(R.drawable.shining_star);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
			// The stars sit side by side, each one star-width from the last.
			params.leftMargin = k * size;
			rlStars.addView(iv, params);
			ObjectAnimator objAnim = ObjectAnimator.ofFloat(iv, "alpha", 1f, 0f);
			objAnim.setDuration(1200);
			objAnim.start();
		}
	}

	private void openDialog() {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// The dialog cannot be cancelled, so the child leaves it only through Next or Replay.
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);
		((Button) dialog.findViewById(R.id.btnNext)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				intentCallNextActivity(MissingLetter_Activity.this, Help_Junaid.class);
				dialog.dismiss();
			}
		});
		((Button) dialog.findViewById(R.id.btnReplay)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				intentCallNext(MissingLetter_Activity.this, MissingLetter_Activity.class);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
