/*
 * A drag-and-drop letter game over four pages. setValues builds the current page: of its eight
 * slots, those whose data is a patch drawable become empty drop targets and the rest show letters.
 * It also loads four draggable options, each tagged with its drawable id, and tags the i-th blank
 * with the i-th option's id. onTouch starts a drag carrying the option view. onDrag accepts the
 * drop only when the tags match, then moves the image and counts it. When every blank is filled,
 * the page advances, wrapping back to the first, and setValues runs again after 500 ms.
 */
package urdu.alpha.newactivities;

import android.content.ClipData;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torlalin.urduactivity_book_free.BaseActivity;
import com.torlalin.urduactivity_book_free.R;

import java.util.ArrayList;

import belvotra.Globals;

public class ArrangeAlphaActivity extends BaseActivity implements View.OnDragListener, View.OnTouchListener {
    /**
     * dragCount counts correct drops on the current page. currentPage indexes the rows of both
     * arrDataMissing and arrOptionData.
     */
    private int dragCount, currentPage;
    Button play, btnReplay, btnBack;
    /**
     * stickerCount counts correct drops across all pages in this activity instance and is never
     * reset here.
     */
    private int stickerCount;
    Context context;

    /**
     * These id arrays are index-aligned with the data rows: slot i shows arrDataMissing[page][i],
     * and option i shows arrOptionData[page][i].
     */
    int[] arrRlMissing = {R.id.rlMissing1, R.id.rlMissing2, R.id.rlMissing3, R.id.rlMissing4, R.id.rlMissing5, R.id.rlMissing6, R.id.rlMissing7, R.id.rlMissing8};
    int[] arrIvMissing = {R.id.ivMissing1, R.id.ivMissing2, R.id.ivMissing3, R.id.ivMissing4, R.id.ivMissing5, R.id.ivMissing6, R.id.ivMissing7, R.id.ivMissing8};
    int[] arrRlOption = {R.id.rlOpt1, R.id.rlOpt2, R.id.rlOpt3, R.id.rlOpt4};
    int[] arrIvOption = {R.id.ivOpt1, R.id.ivOpt2, R.id.ivOpt3, R.id.ivOpt4};


    /**
     * Each row has eight entries, one per slot. patch_3 and patch_1 mark blanks, which fall at
     * indices 1, 3, 5 and 7 in every row, giving four blanks to match the four options.
     */
    int[][] arrDataMissing = {

            {R.drawable.a_alpha_1, R.drawable.patch_3, R.drawable.a_alpha_3, R.drawable.patch_3, R.drawable.a_alpha_5, R.drawable.patch_1, R.drawable.a_alpha_7, R.drawable.patch_1},
            {R.drawable.a_alpha_10, R.drawable.patch_3, R.drawable.a_alpha_12, R.drawable.patch_3, R.drawable.a_alpha_14, R.drawable.patch_1, R.drawable.a_alpha_16, R.drawable.patch_1},
            {R.drawable.a_alpha_17, R.drawable.patch_3, R.drawable.a_alpha_19, R.drawable.patch_3, R.drawable.a_alpha_21, R.drawable.patch_1, R.drawable.a_alpha_23, R.drawable.patch_1},
            {R.drawable.a_alpha_25, R.drawable.patch_3, R.drawable.a_alpha_27, R.drawable.patch_3, R.drawable.a_alpha_29, R.drawable.patch_1, R.drawable.a_alpha_31, R.drawable.patch_1}};


    ArrayList<ImageView> arrMissing = new ArrayList<>();


    /**
     * Option i fills the i-th blank. On page 0, a_alpha_2 goes into slot index 1 and a_alpha_4
     * into index 3, the gaps between a_alpha_1, a_alpha_3 and the other shown letters.
     */
    int[][] arrOptionData = {
            {R.drawable.a_alpha_2, R.drawable.a_alpha_4, R.drawable.a_alpha_6, R.drawable.a_alpha_8},
            {R.drawable.a_alpha_11, R.drawable.a_alpha_13, R.drawable.a_alpha_15, R.drawable.a_alpha_17},
            {R.drawable.a_alpha_18, R.drawable.a_alpha_20, R.drawable.a_alpha_22, R.drawable.a_alpha_24},
            {R.drawable.a_alpha_26, R.drawable.a_alpha_28, R.drawable.a_alpha_30, R.drawable.a_alpha_32}, };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_alpha);
        context = this;
        play = (Button) findViewById(R.id.play);
        btnReplay = (Button) findViewById(R.id.btnReplay);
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
                    playSound(107);
                }
            }
        });

        // The cue plays once on start, and the play button repeats it; both are skipped while
        // muted.
        if (!Globals.isMute) {
            playSound(107);
        }

        btnReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentCallNext(context,ArrangeAlphaActivity.class);
            }
        });
        setValues();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    void setValues(){
        // The list is cleared so blanks from the previous page do not pile up; the option loop
        // below reads its first four entries.
        arrMissing.clear();
        dragCount = 0;
        // The check runs only when a page loads. With four blanks per page, stickerCount reads 4,
        // 8 and then 12 at successive page changes, so StickersActivity first opens on the third
        // page change.
        if (stickerCount > 0)
            if (stickerCount % 3 == 0) {
                intentCallNoFinish(context, StickersActivity.class);
            }
        for (int i = 0; i < arrIvMissing.length; ++i) {
            ImageView ivMissing = (ImageView) findViewById(arrIvMissing[i]);
            // A patch entry only marks a blank: the slot's background is cleared to 0 instead of
            // showing the patch.
            if (arrDataMissing[currentPage][i] == R.drawable.patch_3 || arrDataMissing[currentPage][i] == R.drawable.patch_1) {
                arrMissing.add(ivMissing);
                ivMissing.setBackgroundResource(0);
            } else
                ivMissing.setBackgroundResource(arrDataMissing[currentPage][i]);
        }

        for (int i = 0; i < arrIvOption.length; ++i) {
            ImageView ivOption = (ImageView) findViewById(arrIvOption[i]);
            // This re-registers the touch listener that onDrag removes from an option after a
            // correct drop, so every option can be dragged again on the new page.
            ivOption.setOnTouchListener(this);
            ivOption.setBackgroundResource(arrOptionData[currentPage][i]);
            ivOption.setTag(arrOptionData[currentPage][i]);
            ((RelativeLayout) findViewById(arrRlOption[i])).setBackgroundResource(R.drawable.patch_3);
            // arrMissing must hold at least four entries here, since get(i) runs for every option
            // index.
            if (arrMissing != null && arrMissing.size() > 0) {
                // The matching tag makes this blank accept only option i, because onDrag compares
                // the two tags.
                arrMissing.get(i).setTag(arrOptionData[currentPage][i]);
                arrMissing.get(i).setOnDragListener(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Music resumes only when Globals.isMusic is on, and the effect player only when sound is
        // not muted.
        if (Globals.mediaPlayer != null && !Globals.mediaPlayer.isPlaying() && Globals.isMusic) {
            Globals.mediaPlayer.start();
        }
        if (mediaplayer != null && !mediaplayer.isPlaying() && !Globals.isMute)
            mediaplayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both players pause whatever the settings, so resume can later decide whether they
        // restart.
        if (Globals.mediaPlayer != null && Globals.mediaPlayer.isPlaying()) {
            Globals.mediaPlayer.pause();
        }
        if (mediaplayer != null && mediaplayer.isPlaying())
            mediaplayer.pause();
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // The local state is the option view that onTouch passed to startDrag.
        View view = (View) event.getLocalState();
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_ENDED:

                // Every registered blank gets ACTION_DRAG_ENDED, so the option reappears whatever
                // the drop result. After a correct drop it reappears with no background.
                view.setVisibility(View.VISIBLE);

                break;

            case DragEvent.ACTION_DROP:
                // The tags are compared as strings. A match means the option's drawable id equals
                // the id this blank was tagged with in setValues.
                if (view.getTag().toString().equalsIgnoreCase(v.getTag().toString())) {
                    if(!Globals.isMute){
                        playSound(701);
                    }
                    stickerCount++;
                    String tag = v.getTag().toString();
                    int viewId = Integer.parseInt(view.getTag().toString());
                    // The cast works because setValues stored an Integer drawable id as the tag.
                    v.setBackgroundResource((int) view.getTag());
                    view.setBackgroundResource(0);
                    // The emptied option stops taking touches until setValues sets the next page.
                    view.setOnTouchListener(null);
                    ((RelativeLayout) view.getParent()).setBackgroundResource(0);
                    ++dragCount;
                } else {
                    if(!Globals.isMute){
                        playSound(60);
                    }
                }
                // This is also checked after a wrong drop, but it only passes once every blank on
                // the page has a correct drop.
                if (dragCount == arrMissing.size()) {
                    // With four rows, the last index is 3: pages go 0 to 1 to 2 to 3 and then back
                    // to 0.
                    if (currentPage < arrOptionData.length - 1)
                        currentPage++;
                    else
                        currentPage = 0;
                    Log.d("currentPage", "currentPage :" + currentPage + " arrData legnth: " + arrOptionData.length);

                    // The filled page stays on screen for 500 ms before setValues clears and
                    // reloads the slots.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setValues();
                        }
                    }, 500);

                }
                break;
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps each blank
        // receiving the later drop and end events.
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ClipData data = ClipData.newPlainText("", "");

            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);


            // The view is passed as local state so onDrag can read its tag, clear it and make it
            // visible again.
            view.startDrag(data, shadowBuilder, view, 0);

            // The option stays hidden until ACTION_DRAG_ENDED reaches onDrag.
            view.setVisibility(View.INVISIBLE);
            return true;
        } else {
            return false;
        }
    }

}
