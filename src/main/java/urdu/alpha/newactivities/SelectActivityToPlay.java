/*
 * Shows the game menu and starts the chosen game. Four game buttons set Globals.SELECTED_ACTIVITY
 * to a number and call goToSelectActivity, which opens SelectLetter with that number and the
 * preference key of that game's letter list; the other buttons launch their screen directly or
 * finish. onResume and onPause resume and pause both the shared background player in Globals and
 * the inherited mediaplayer, following the music and mute flags.
 */
package urdu.alpha.newactivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.torlalin.urduactivity_book_free.BaseActivity;
import com.torlalin.urduactivity_book_free.DropAlphabets;
import com.torlalin.urduactivity_book_free.HelpAmna;
import com.torlalin.urduactivity_book_free.Help_Junaid;
import com.torlalin.urduactivity_book_free.HomeActivity;
import com.torlalin.urduactivity_book_free.MatchAnimal;
import com.torlalin.urduactivity_book_free.MissingLetter_Activity;
import com.torlalin.urduactivity_book_free.R;

import belvotra.Globals;

public class SelectActivityToPlay extends BaseActivity implements View.OnClickListener {

	Button homeback,play,btnStickers;
	ImageButton ibRecognizePic,ibHelpAnimal,ibFindSameAlpha,ibHelpAmna,ibCrow,ibFindWay,ibHelpJunaid,ibArrangeAlpha,
            ibRecognizeAlpha,ibMatchwithAlpha;
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_to_play);
        // Kept as a field for the intent helpers used in onClick.
        context=SelectActivityToPlay.this;
		homeback = (Button) findViewById(R.id.homeback);
		play = (Button) findViewById(R.id.play);
		btnStickers = (Button) findViewById(R.id.btnStickers);
		homeback.setOnClickListener(this);
		play.setOnClickListener(this);
		btnStickers.setOnClickListener(this);

		ibRecognizePic=(ImageButton) findViewById(R.id.ibRecognizePic);
		ibHelpAnimal=(ImageButton) findViewById(R.id.ibHelpAnimal);
		ibFindSameAlpha=(ImageButton)findViewById(R.id.ibFindSameAlpha);

		ibHelpAmna=(ImageButton)findViewById(R.id.ibHelpAmna);
		ibCrow=(ImageButton)findViewById(R.id.ibCrow);
		ibFindWay=(ImageButton)findViewById(R.id.ibFindWay);

		ibHelpJunaid=(ImageButton)findViewById(R.id.ibHelpJunaid);
		ibArrangeAlpha=(ImageButton)findViewById(R.id.ibArrangeAlpha);
		ibRecognizeAlpha=(ImageButton)findViewById(R.id.ibRecognizeAlpha);

		ibMatchwithAlpha=(ImageButton)findViewById(R.id.ibMatchwithAlpha);

		ibRecognizePic.setOnClickListener(this);
		ibHelpAnimal.setOnClickListener(this);
		ibFindSameAlpha.setOnClickListener(this);

		ibHelpAmna.setOnClickListener(this);
		ibCrow.setOnClickListener(this);
		ibFindWay.setOnClickListener(this);

		ibHelpJunaid.setOnClickListener(this);
		ibArrangeAlpha.setOnClickListener(this);
		ibRecognizeAlpha.setOnClickListener(this);

		ibMatchwithAlpha.setOnClickListener(this);

        // The screen's sound plays only when the global mute flag is off.
        if (!Globals.isMute)
            playSound(99);
        showAd();
	}

    @Override
    protected void onResume() {
        super.onResume();
		// Background music resumes only when music is enabled, and the clip player only when sound
		// is not muted.
		if(Globals.mediaPlayer!=null&& !Globals.mediaPlayer.isPlaying() && Globals.isMusic){
			Globals.mediaPlayer.start();
		}
		if(mediaplayer!=null&&!mediaplayer.isPlaying() && !Globals.isMute){
			mediaplayer.start();
		}
    }

    @Override
	protected void onPause() {
		super.onPause();
		// Both players are paused regardless of the flags, so nothing plays while the screen is
		// hidden.
		if(Globals.mediaPlayer!=null&& Globals.mediaPlayer.isPlaying() ){
			Globals.mediaPlayer.pause();
		}
		if(mediaplayer!=null&&mediaplayer.isPlaying()){
			mediaplayer.pause();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.homeback:
				finish();
				break;
			case R.id.btnStickers:
				// The stickers screen receives the SHOW_STICKERS flag set to true.
				startActivity(new Intent(context, StickersActivity.class).putExtra(Globals.SHOW_STICKERS, true));
				break;

			case R.id.play:
				startActivity(new Intent(SelectActivityToPlay.this,HomeActivity.class));
                // The slide transition applies to the screen started just above.
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
				break;

			case R.id.ibRecognizePic:
				// Each letter-based game passes its own key, so lock state is stored per game;
				// these keys match the ones the promo dialog rewrites on redemption.
				Globals.SELECTED_ACTIVITY=4;
                goToSelectActivity(Globals.SELECTED_ACTIVITY,"alphaArrayRecognizePic");
				break;

			case R.id.ibHelpAnimal:
				Globals.SELECTED_ACTIVITY=2;
                goToSelectActivity(Globals.SELECTED_ACTIVITY,"alphaArrayHelpAnimal");
				break;
			case R.id.ibFindSameAlpha:
				Globals.SELECTED_ACTIVITY=1;
                goToSelectActivity(Globals.SELECTED_ACTIVITY,"alphaArrayFindSameAlpha");
				break;

			case R.id.ibHelpAmna:
                startActivity(new Intent(SelectActivityToPlay.this,HelpAmna.class));
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
				break;
			case R.id.ibCrow:
                startActivity(new Intent(SelectActivityToPlay.this,DropAlphabets.class));
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
				break;
			case R.id.ibFindWay:
				// These three screens are started through the inherited intentCallNoFinish helper
				// instead of startActivity.
				intentCallNoFinish(context, MissingLetter_Activity.class);
				break;

			case R.id.ibHelpJunaid:
				intentCallNoFinish(context, Help_Junaid.class);
				break;
			case R.id.ibArrangeAlpha:
				intentCallNoFinish(context, ArrangeAlphaActivity.class);
				break;

			case R.id.ibRecognizeAlpha:
				Globals.SELECTED_ACTIVITY=3;
                goToSelectActivity(Globals.SELECTED_ACTIVITY,"alphaArrayRecognizeAlpha");
				break;
			case R.id.ibMatchwithAlpha:
                startActivity(new Intent(SelectActivityToPlay.this,MatchAnimal.class));
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
				break;
		}
	}
	/**
	 * SelectLetter.onCreate reads these extras, with defaults of 1 for activityName and
	 * "alphaArray" for arrayName.
	 */
	void goToSelectActivity(int activiyId,String arrayName){
		Intent i=new Intent(this,SelectLetter.class);
		i.putExtra("activityName", activiyId);
		i.putExtra("arrayName",arrayName);
		startActivity(i);
	}

    @Override
    public void onBackPressed() {
        // Back only closes this screen and shows no ad.
        finish();
    }
}
