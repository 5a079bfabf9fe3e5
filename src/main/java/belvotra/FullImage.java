/*
 * Shows a full-screen image with an optional caption, all driven by the launching intent's extras.
 * onCreate looks up the views and hands a non-empty photoUrl to Globals.setImage along with the
 * image view and progress bar. It sets a non-empty msg as the caption and, when a url extra is
 * present, makes the layout open that address in a browser. The fromHandler flag read there is
 * kept in a field so that onBackPressed can decide where the user goes next, whether reached from
 * the system back key or the cancel area.
 */
package belvotra;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlalin.urduactivity_book_free.BaseActivity;
import com.torlalin.urduactivity_book_free.MenuActivity;
import com.torlalin.urduactivity_book_free.R;

public class FullImage extends BaseActivity {

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    ImageView iv;
    TextView tv;
    ProgressBar pb;
    RelativeLayout rlCancel, rl;
    DisplayImageOptions options;
    boolean isFromHandler = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_image);
        pb = (ProgressBar) findViewById(R.id.pb);
        rlCancel = (RelativeLayout) findViewById(R.id.rlCancel);
        rl = (RelativeLayout) findViewById(R.id.rl);
        // With no extras at all, iv and tv stay unset and only the cancel handler below is
        // attached.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            final String msg = extras.getString("msg");
            String photoUrl = extras.getString("photoUrl");
            isFromHandler = extras.getBoolean("fromHandler");
            iv = (ImageView) findViewById(R.id.imgFull);
            tv = (TextView) findViewById(R.id.tv);
            if (photoUrl != null && photoUrl.length() > 0) {
                Globals.setImage(this, iv, photoUrl, pb);
            }
            if (msg != null && msg.length() > 0) {
                tv.setText(msg);
            }

            final String url = extras.getString("url");
            // Without a non-empty url no click listener is attached, so taps on the layout do
            // nothing.
            if (url != null && url.length() > 0) {
                rl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intentBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intentBrowser);
                    }
                });
            }

        }

        rlCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isFromHandler) {

            intentCallNext(FullImage.this,
                    MenuActivity.class);
        } else {
            finish();
        }
    }

}
