/*
 * Shows one game's letters as a grid and keeps it in step with the saved lock state. onCreate
 * copies the game number and preference key from the intent extras into static fields, loads the
 * saved list for that key through Globals.getAlphaArray, and passes it to setAdapter, which builds
 * and saves a default list when nothing is stored. onResume reloads the same key into the adapter,
 * so an unlock saved while another screen was open appears on return. Leaving the screen shows a
 * loaded interstitial ad first.
 */
package urdu.alpha.newactivities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.torlalin.urduactivity_book_free.BaseActivity;
import com.torlalin.urduactivity_book_free.R;

import java.util.ArrayList;

import models.SelectLetterObj;

import belvotra.Globals;

public class SelectLetter extends BaseActivity {

	Button back;
    /**
     * Static, so a launch without extras reuses the previous launch's values; arrayName stays null
     * if none was ever given.
     */
    public static String arrayName;
	public static int selectedAct=1;
	Context context;
	RecyclerView recyclerLetter;
	SelectLetterAdapter selectLetterAdapter;
    ArrayList<SelectLetterObj> arrData=new ArrayList<>();

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_letter);
		context=SelectLetter.this;
		back=(Button)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();

			}
		});
		recyclerLetter=(RecyclerView)findViewById(R.id.recyclerLetter);
		Bundle extras =getIntent().getExtras();
		if(extras!=null){
			 // A missing activityName defaults to 1.
			 selectedAct = getIntent().getIntExtra("activityName",1);
			 arrayName=extras.getString("arrayName","alphaArray");
			 Log.i("","ACTIVITY_ARRAY : "+arrayName);
		}

		// setAdapter handles a null or empty result by building the default list.
		arrData=Globals.getAlphaArray(context,arrayName);
		setAdapter();
        if (!Globals.isMute)
            playSound(105);
		showAd();
		createFullAdd();
	}

	void setAdapter() {
       if(arrData!=null&&arrData.size()>0) {
		   selectLetterAdapter = new SelectLetterAdapter(context, arrData);
		   recyclerLetter.setAdapter(selectLetterAdapter);
		   // The grid's column width comes from the 45sdp dimension.
		   AutoFitGridLayoutManager autoFitGridLayout = new AutoFitGridLayoutManager(this, (int) getResources().getDimension(com.intuit.sdp.R.dimen._45sdp));
		   recyclerLetter.setLayoutManager(autoFitGridLayout);
	   }else {
           // no saved list yet: build the default one, locking letters past the fourth unless a code was redeemed
           for (int i=0;i<Globals.arrImgs.length;i++){
               // Example: letter index 3 is always open, and index 4 is locked unless the promo
               // dialog has saved isAlreadyRedeem.
               if (Globals.arrLetterIndex[i]>3) {
                   if(Globals.readPreferences(context,"isAlreadyRedeem",false))
                       arrData.add(new SelectLetterObj(Globals.arrImgs[i],Globals.arrLetterIndex[i],false));
                   else
                       arrData.add(new SelectLetterObj(Globals.arrImgs[i],Globals.arrLetterIndex[i],true));
               }else{
                   arrData.add(new SelectLetterObj(Globals.arrImgs[i],Globals.arrLetterIndex[i],false));
               }
           }
           // The new list is saved under the current key, so the reload in onResume finds it.
           Globals.setAlphaArray(context,arrData,arrayName);
           selectLetterAdapter = new SelectLetterAdapter(context, arrData);
           recyclerLetter.setAdapter(selectLetterAdapter);
           AutoFitGridLayoutManager autoFitGridLayout = new AutoFitGridLayoutManager(this, (int) getResources().getDimension(com.intuit.sdp.R.dimen._45sdp));
           recyclerLetter.setLayoutManager(autoFitGridLayout);
       }
	}

    @Override
    public void onBackPressed() {
            // When an ad is loaded, the screen closes only after the ad is dismissed; otherwise it
            // closes at once.
            if (interstitial.isLoaded()) {
                interstitial.show();
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }
                });
            }else {
                finish();
            }
    }

    @Override
	protected void onResume() {
		super.onResume();
		if(Globals.mediaPlayer!=null&&!Globals.mediaPlayer.isPlaying()&& Globals.isMusic){
			Globals.mediaPlayer.start();
		}
		if(mediaplayer!=null&&!mediaplayer.isPlaying()&& !Globals.isMute){
			mediaplayer.start();
		}
         // The adapter is updated only if it exists and the reloaded list is non-empty; otherwise
         // the grid keeps its current data.
         arrData=Globals.getAlphaArray(context,arrayName);
        if(arrData!=null&&arrData.size()>0&&recyclerLetter.getAdapter()!=null){
            selectLetterAdapter.updateData(arrData);
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both players pause whatever the flags, matching onResume, which restarts them.
		if(Globals.mediaPlayer!=null&& Globals.mediaPlayer.isPlaying() ){
			Globals.mediaPlayer.pause();
		}
		if(mediaplayer!=null&&mediaplayer.isPlaying()){
			mediaplayer.pause();
		}
	}
}
