package urdu.alpha.newactivities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torlalin.urduactivity_book_free.BaseActivity;
import com.torlalin.urduactivity_book_free.R;

import belvotra.Globals;

public class HelpAnimal extends BaseActivity implements
        View.OnTouchListener, View.OnClickListener {

    // Declaration of class ImageView and buttons.
    Button homeback, play, btnReplay;
    ImageView ivAlpha, ivQues, ivopt;

    // The counts.
    int pageNo;
    int stickerCount;
    int count, alphaCount;

    // Array of all images from pages--Drawables and also the images which we are using for the work.
    int[] arrData = {R.drawable.a_alpha_1, R.drawable.a_alpha_2,
            R.drawable.a_alpha_3, R.drawable.a_alpha_4, R.drawable.a_alpha_5,
            R.drawable.a_alpha_6, R.drawable.a_alpha_7, R.drawable.a_alpha_8,
            R.drawable.a_alpha_9, R.drawable.a_alpha_10,
            R.drawable.a_alpha_11, R.drawable.a_alpha_12,
            R.drawable.a_alpha_13, R.drawable.a_alpha_14,
            R.drawable.a_alpha_15, R.drawable.a_alpha_16,
            R.drawable.a_alpha_17, R.drawable.a_alpha_18,
            R.drawable.a_alpha_19, R.drawable.a_alpha_20,
            R.drawable.a_alpha_21, R.drawable.a_alpha_22,
            R.drawable.a_alpha_23, R.drawable.a_alpha_24,
            R.drawable.a_alpha_25, R.drawable.a_alpha_26,
            R.drawable.a_alpha_27, R.drawable.a_alpha_28,
            R.drawable.a_alpha_29, R.drawable.a_alpha_30,
            R.drawable.a_alpha_31, R.drawable.a_alpha_32,
            R.drawable.a_alpha_33, R.drawable.a_alpha_34,
            R.drawable.a_alpha_35, R.drawable.a_alpha_36};

    int[] arrIvAlpha = {R.id.ivAlpha1, R.id.ivAlpha2, R.id.ivAlpha3,
            R.id.ivAlpha4, R.id.ivAlpha5, R.id.ivAlpha6, R.id.ivAlpha7,
            R.id.ivAlpha8};
    int[] arrRlAlpha = {R.id.rlAlpha1, R.id.rlAlpha2, R.id.rlAlpha3,
            R.id.rlAlpha4, R.id.rlAlpha5, R.id.rlAlpha6, R.id.rlAlpha7,
            R.id.rlAlpha8, R.id.rlAlphaOpt1, R.id.rlAlphaOpt2,
            R.id.rlAlphaOpt3, R.id.rlAlphaOpt4, R.id.rlAlphaOpt5,
            R.id.rlAlphaOpt6};
    RelativeLayout[] rlarrRlAlpha;
    int[] arrIvAlphaOpt = {R.id.ivAlphaOpt1, R.id.ivAlphaOpt2,
            R.id.ivAlphaOpt3, R.id.ivAlphaOpt4, R.id.ivAlphaOpt5,
            R.id.ivAlphaOpt6};
    int[] arrOpt = {R.drawable.a_alpha_9, R.drawable.a_alpha_10,
            R.drawable.a_alpha_19, R.drawable.a_alpha_20,
            R.drawable.a_alpha_32, R.drawable.a_alpha_26};

    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_animal);

        // As soon as this activity begins we are initializing all the resources.
        context = this;
        homeback = (Button) findViewById(R.id.homeback);
        play = (Button) findViewById(R.id.play);
        btnReplay = (Button) findViewById(R.id.btnreset);
        ivQues = (ImageView) findViewById(R.id.ivQues);

        // Setting the OnClick Listener on the buttons.
        homeback.setOnClickListener(this);
        play.setOnClickListener(this);
        btnReplay.setOnClickListener(this);

        // The page no to start with is received along with the intent.
        Bundle extras = getIntent().getExtras();
        // Without extras pageNo stays 0, the first page.
        if (extras != null)
            pageNo = extras.getInt("index");

        if (!Globals.isMute) {
            playSound(104);
        }
        setData(pageNo);

    }


    void setData(int pageNo) {
        // A fresh array each page, sized to the eight slot and six option highlight layouts.
        rlarrRlAlpha = new RelativeLayout[14];
        count = 0;
        Globals.updateAlphaArray(context, pageNo, "alphaArrayHelpAnimal");
        // Every third correct touch opens the sticker screen; stickerCount is never reset, so this
        // repeats at 3, 6, 9.
        if (stickerCount > 0 && (stickerCount % 3) == 0) {
            // This is the line which will manually run the activity for the use of the sticker..
            intentCallNoFinish(context, StickersActivity.class);
        }

        ivQues.setBackgroundResource(arrData[pageNo]);
        // Setting the background image resource to the "ivAlpha" views..
        for (int i = 0; i < arrIvAlpha.length; i++) {
            ivAlpha = (ImageView) findViewById(arrIvAlpha[i]);
            ivAlpha.setTag(i);
            ivAlpha.setBackgroundResource(arrData[pageNo]);
            ivAlpha.setOnTouchListener(this);
        }

        // Option views are tagged after the eight letter slots.
        for (int i = 0; i < arrIvAlphaOpt.length; i++) {
            ivopt = (ImageView) findViewById(arrIvAlphaOpt[i]);
            // Option tags start at 8 so they index rlarrRlAlpha past the slots; onTouch accepts
            // only slot tags, so an option never counts, even while count is 8.
            ivopt.setTag(i + 8);
            ivopt.setBackgroundResource(arrOpt[i]);
            ivopt.setOnTouchListener(this);
        }
        // Clearing the highlight behind every view.
        for (int i = 0; i < arrRlAlpha.length; i++) {
            rlarrRlAlpha[i] = (RelativeLayout) findViewById(arrRlAlpha[i]);
            rlarrRlAlpha[i].setBackgroundResource(0);
        }
    }


    @Override
    public void onBackPressed() {
        // finishing the activity as we are by this method pressing the back key
        super.onBackPressed();
        // finish() follows super.onBackPressed() so the activity closes even if the base class
        // handles back differently.
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.homeback:
                onBackPressed();
                break;

            case R.id.play:
                if (!Globals.isMute) {
                    playSound(104);
                }
                break;

            case R.id.btnreset:
                setData(pageNo);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Background music resumes only when the music setting is on; the effect player only when
        // sound is not muted.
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
        // Both players pause with the activity so sound does not continue off screen.
        if (Globals.mediaPlayer != null && Globals.mediaPlayer.isPlaying()) {
            Globals.mediaPlayer.pause();
        }
        if (mediaplayer != null && mediaplayer.isPlaying()) {
            mediaplayer.pause();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touched view must carry a numeric tag set in setData, or parsing fails.
        final int tag = Integer.parseInt(v.getTag().toString());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Slots must be touched in tag order; only the slot whose tag equals count is
            // accepted, so tags 0..7 are the expected sequence and option views (tags 8..13) never
            // match.
            if (tag == count && tag < arrIvAlpha.length) {
                rlarrRlAlpha[tag].setBackgroundResource(R.color.green);
                stickerCount++;
                // Removing the listener stops a second touch on the same correct slot from
                // advancing count twice.
                v.setOnTouchListener(null);
                count++;
                if (!Globals.isMute) {
                    playSound(701);
                }
                // Once all eight slots are done, pageNo wraps: with 36 drawables, page 35 goes
                // back to 0.
                if (count == arrIvAlpha.length) {
                    if (pageNo < arrData.length - 1) {
                        pageNo++;
                    } else {
                        pageNo = 0;
                    }
                    // The one second delay lets the green highlight and sound play before setData
                    // resets every slot.
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setData(pageNo);
                        }
                    }, 1000);
                }

            } else {
                if (!Globals.isMute) {
                    playSound(60);
                }
                // Wrong touches flash red for one second; the slot keeps its listener so it can be
                // tried again, and keeps its green if it is taken within that second.
                rlarrRlAlpha[tag].setBackgroundResource(R.color.red);
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tag >= count)
                            rlarrRlAlpha[tag].setBackgroundResource(0);
                    }
                }, 1000);
            }

        }
        // Returning false leaves the touch unconsumed, so other handlers on the view still see it.
        return false;
    }

}
