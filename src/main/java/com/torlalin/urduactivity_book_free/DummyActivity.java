/*
 * Hosts a single alert dialog built from the launching intent's "msg" and "url" extras;
 * GCMIntentService starts it this way when a text message arrives while the app is visible.
 * onCreate stores the extras and showAlertDialog builds and shows the dialog. The View, Close,
 * cancel and back-key paths each call finish(), so the activity lasts only as long as its dialog.
 */
package com.torlalin.urduactivity_book_free;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

public class DummyActivity extends BaseActivity {
    Bundle bundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent carries no extras, in which case showAlertDialog builds nothing and
        // no dialog appears.
        bundle = getIntent().getExtras();
        showAlertDialog();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    void showAlertDialog(){
        if(bundle!=null) {
            final String msg = bundle.getString("msg");
            final String url = bundle.getString("url");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Urdu Activity Book");
            builder.setMessage(msg);
            // The View button is added only for a non-empty url, so a message without a link
            // offers just Close.
            if(url!=null&&url.length()>0)
            {
                builder.setPositiveButton("View", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                        dialog.dismiss();
                        finish();
                    }
                });
            }
            builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });

            // show() creates and displays the dialog in one call, so the cancel and key listeners
            // below are attached to the live dialog it returns.
            AlertDialog alert = builder.show();
            alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The back key dismisses the dialog and finishes the activity, so backing out
                    // does not leave an empty screen behind.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        finish();
                    }
                    return false;
                }
            });
        }
    }
}
