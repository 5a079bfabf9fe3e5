/*
 * Shows an info screen whose buttons open outside pages in a browser, compose a feedback email
 * through a chooser, open this app's store listing, or return to MenuActivity. The back button and
 * the hardware back key both start MenuActivity and finish this screen. onPause pauses the shared
 * background music and the local player. onResume restarts the music only when Globals.isMusic is
 * set, and restarts the local player only when sound is not muted.
 */
package com.torlalin.urduactivity_book_free;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import belvotra.Globals;

public class Info extends BaseActivity implements View.OnClickListener {
	MediaPlayer mediaplayer;
	private Button btnBack, btnFeedBack, btnSuave, btnFaceBook,
			btnMoreApps, btnRate;
	Button btnFb, btntwiter,btng;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);

		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		btnSuave = (Button) findViewById(R.id.btnSuave);
		btnSuave.setOnClickListener(this);

		btnFeedBack = (Button) findViewById(R.id.btnfeedBack);
		btnFeedBack.setOnClickListener(this);

		btnRate = (Button) findViewById(R.id.btnRate);
		btnRate.setOnClickListener(this);

		btnFaceBook = (Button) findViewById(R.id.btnFaceBook);
		btnFaceBook.setOnClickListener(this);

		btnFb = (Button) findViewById(R.id.btnFb);
		btntwiter = (Button) findViewById(R.id.btntwiter);
		

		btnFb.setOnClickListener(this);
		btntwiter.setOnClickListener(this);
		
		showAd();
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnBack:
			// Finishing after starting MenuActivity keeps this screen off the back stack.
			startActivity(new Intent(Info.this, MenuActivity.class));
			finish();
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_right);

			break;

		case R.id.btnSuave:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.developer.example")));
			break;

		case R.id.btnfeedBack:
			// EXTRA_EMAIL takes an array of recipients; the message/rfc822 type asks for apps that
			// handle email messages, and the chooser lets the user pick one under the given title.
			Intent email = new Intent(Intent.ACTION_SEND);
			email.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "info@developer.example" });
			email.putExtra(Intent.EXTRA_SUBJECT, "Comments & Suggestions");
			email.putExtra(Intent.EXTRA_TEXT, "");
			email.setType("message/rfc822");
			startActivity(Intent.createChooser(email,
					"Choose an Email client :"));

			break;

		case R.id.btnRate:

			Intent marketIntent = new Intent(Intent.ACTION_VIEW);
			// The market: scheme needs an app store; without one that handles it, the store page
			// opens on the web instead.
			marketIntent.setData(Uri.parse("market://details?id="+getPackageName()));
			try {
				startActivity(marketIntent);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/details?id="+getPackageName())));
			}
			
			
			break;

		case R.id.btnFaceBook:

			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.publisher.example/")));
			
			
			break;

		case R.id.btnFb:

			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://www.facebook.com/pages/Example-Publisher/100000000000000")));
			
			break;

		
		case R.id.btntwiter:

			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://twitter.com/ExamplePublisher")));

		
			break;

		
		default:

			break;

		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Background music restarts only when Globals.isMusic is set and it is not already
		// playing.
		if(Globals.mediaPlayer !=null)
		{
			if(!Globals.mediaPlayer.isPlaying())
			{
				if(Globals.isMusic)
				{
					Globals.mediaPlayer.start();
				}
			}		
		}
		if(mediaplayer !=null)
		{
			if(!mediaplayer.isPlaying())
			{
				// The local player restarts only when sound is not muted.
				if(!Globals.isMute)
				{
					mediaplayer.start();
				}
			}		
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(Globals.mediaPlayer !=null)
		{
			if(Globals.mediaPlayer.isPlaying())
			{
				Globals.mediaPlayer.pause();
			}		
		}
		if(mediaplayer !=null)
		{
			if(mediaplayer.isPlaying())
			{
				mediaplayer.pause();
			}		
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
	   // The back key does the same as btnBack, without the transition, and returns true to
	   // consume the event; other keys return false without calling super.
	   if(keyCode == KeyEvent.KEYCODE_BACK)
	   {
		   startActivity(new Intent(Info.this, MenuActivity.class));
			finish();
	      return true;
	   }
	   return false;
	}
}
