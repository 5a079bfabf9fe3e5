/*
 * A full-screen translucent Dialog that holds a notification's bundle with "msg" and "url". The
 * constructor only sets the layout. onCreateDialog must be called to build and show an AlertDialog
 * with the message, a "View" button that opens the url and a "Cancel" button. Either button
 * cancels this translucent dialog as well.
 */
package com.torlalin.urduactivity_book_free;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class TransparentActivity extends Dialog {

	Context context;
	/**
	 * Because this is static, every new instance replaces the bundle for all instances, and the
	 * most recently constructed one wins.
	 */
	static Bundle mbundle;
	public TransparentActivity(Context ctx, Bundle bundle) 
	{
		super(ctx, android.R.style.Theme_Translucent_NoTitleBar);
		setContentView(R.layout.activity_transparent);
		
		mbundle=bundle;
		context=ctx;
	}
	
	public void onCreateDialog()
	{
		// With a null bundle, nothing is shown and the translucent dialog stays as it is.
		if(mbundle!=null)
		    {
	     	String msg=mbundle.getString("msg");
	     	final String url=mbundle.getString("url");
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Urdu Activity Book");
            builder.setMessage(msg);

            // The "View" button is added only for a non-null, non-empty url. Otherwise only
            // "Cancel" appears.
            if(url!=null && url.length()>0)
            	{
            	  builder.setPositiveButton("View", new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int which) {
                          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                          context.startActivity(intent);
                          // cancel() closes this translucent Dialog. The AlertDialog closes itself
                          // when one of its buttons is pressed.
                          cancel();
                      }
                  });
            	  
            	}
            
            
            // Set up the buttons
            
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
				public void onClick(DialogInterface dialog, int which) {
                    cancel();
                }
            });

            builder.show();
		    }
	}
	
	

}
