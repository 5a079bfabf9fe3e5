/*
 * Routes a notification tap to a screen chosen from the launch extras, then finishes so it leaves
 * no screen of its own behind. A non-empty "photoUrl" opens FullImage with the message, photo, url
 * and a fromHandler flag. Failing that, a non-empty "msg" opens MenuActivity marked
 * isFromNotification with the message and url. Otherwise a plain MenuActivity opens.
 */
package com.torlalin.urduactivity_book_free;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import belvotra.FullImage;

public class UsedforNotificationClickHandler extends BaseActivity {

    private Context context=UsedforNotificationClickHandler.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("","in UsedforNotificationClickHandler");

		 // The launching intent must carry an extras bundle. Any of the three keys may be missing
		 // and then reads as null.
		 String message=getIntent().getExtras().getString("msg");
		 String url=getIntent().getExtras().getString("url");
		 String photoUrl=getIntent().getExtras().getString("photoUrl");
		// A photo takes priority: a tap with both photoUrl and msg goes to FullImage, not the
		// menu.
		if(photoUrl!=null && photoUrl.length()>0)
		{
			Intent intent = new Intent(UsedforNotificationClickHandler.this, FullImage.class);
			intent.putExtra("msg", message);
			intent.putExtra("photoUrl", photoUrl);
			intent.putExtra("url", url);
			intent.putExtra("fromHandler", true);
			startActivity(intent);
			finish();
		}
		else if(message!=null && message.length()>0)
			{
			  Intent intent = new Intent(UsedforNotificationClickHandler.this, MenuActivity.class);
					intent.putExtra("isFromNotification", true);
					intent.putExtra("msg", message);
					intent.putExtra("url", url);
					startActivity(intent); 	
					finish();
			}
		else
			{
			  Intent intent = new Intent(UsedforNotificationClickHandler.this, MenuActivity.class);
               startActivity(intent);
			   finish();
			}
				 		

    }

    /**
     * Routing runs only in onCreate, so an intent delivered here is stored but does not trigger a
     * new route.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After clicking the notification, the activity UsedforNotificationClickHandler invoked.
        // We should set the intent value to getIntent
        setIntent(intent);
    }
}
