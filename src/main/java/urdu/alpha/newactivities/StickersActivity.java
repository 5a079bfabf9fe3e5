/*
 * Shows a sticker board: a grid of available stickers, a drop area that accepts drags, and a grid
 * of stickers already collected, with both lists stored through Globals under preference keys.
 * onCreate loads or seeds the two lists and attaches their adapters. The view passed to
 * onItemClick is remembered, and the drag listener on the drop area later uses that view's numeric
 * tag as the sticker id. Each instance of the screen accepts at most one new sticker, and none
 * when started with the SHOW_STICKERS extra set. Background music in Globals.mediaPlayer follows
 * the screen's resume and pause.
 */
package urdu.alpha.newactivities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torlalin.urduactivity_book_free.BaseActivity;
import com.torlalin.urduactivity_book_free.R;

import java.util.ArrayList;

import belvotra.Globals;

public class StickersActivity extends BaseActivity implements View.OnClickListener, AllStickersAdapter.ItemListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers);
        context = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The flag is read only when extras exist; otherwise showOnly keeps its false default
            // and a drop may collect a sticker.
            showOnly = getIntent().getBooleanExtra(Globals.SHOW_STICKERS, false);
        }

        rlDrop = (RelativeLayout) findViewById(R.id.rlDrop);
        recyclerViewAllStickers = (RecyclerView) findViewById(R.id.recyclerViewAllStickers);
        recyclerCollectedStickers = (RecyclerView) findViewById(R.id.recyclerCollectedStickers);
        rlDrop.setOnDragListener(onDragListener);
        home = (Button) findViewById(androidx.appcompat.R.id.home);
        home.setOnClickListener(this);

        allStickers = Globals.readPreferences(context, "allStickers", null);
        collectedStickers = Globals.readPreferences(context, "collectedStickers", null);

        arrAvailableStickers = Globals.getArray(context, "allStickers");
        // On first run, or when the stored list cannot be read back, every drawable in arrStickers
        // is listed as available and saved under "allStickers".
        if (allStickers == null || arrAvailableStickers == null) {
            for (int i = 0; i < arrStickers.length; i++) {
                arrAvailableStickers.add(arrStickers[i]);
            }
            Globals.setArray(context, arrAvailableStickers, "allStickers");
        } else {
            arrAvailableStickers = Globals.getArray(context, "allStickers");
        }

        // Without a stored "collectedStickers" value the collected grid starts from the empty list
        // created with the field.
        if (collectedStickers != null) {
            arrCollectedStickers = Globals.getArray(context, "collectedStickers");
        }

        collectedStickersAdapter = new CollectedStickersAdapter(context, arrCollectedStickers);
        recyclerCollectedStickers.setAdapter(collectedStickersAdapter);
        // Both grids get the _40sdp dimension converted to pixels by getDimension.
        AutoFitGridLayoutManager manager = new AutoFitGridLayoutManager(this, (int) getResources().getDimension(com.intuit.sdp.R.dimen._40sdp));
        recyclerCollectedStickers.setLayoutManager(manager);

        Log.i("", "item size: " + arrAvailableStickers.size());

        allStickersAdapter = new AllStickersAdapter(context, arrAvailableStickers,this);
        AutoFitGridLayoutManager manager1 = new AutoFitGridLayoutManager(this, (int) getResources().getDimension(com.intuit.sdp.R.dimen._40sdp));
        recyclerViewAllStickers.setLayoutManager(manager1);
        recyclerViewAllStickers.setAdapter(allStickersAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Globals.mediaPlayer != null) {
            // Playback resumes only when the player is idle and the Globals.isMusic setting is on.
            if (!Globals.mediaPlayer.isPlaying()) {
                if (Globals.isMusic) {
                    Globals.mediaPlayer.start();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Globals.mediaPlayer != null) {
            if (Globals.mediaPlayer.isPlaying()) {
                Globals.mediaPlayer.pause();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == androidx.appcompat.R.id.home) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onItemClick(Integer stickerSrc, View view) {
        // The view's tag must hold a decimal integer string, or parseInt throws here and again at
        // drop time.
        Log.i("", "item tag:" + Integer.parseInt(view.getTag().toString()));
        // This view is the one the drag listener later restores and reads, so it must be set
        // before any drag reaches rlDrop.
        myDargView = view;
    }

    Context context;
    View myDargView;
    boolean showOnly = false;
    RecyclerView recyclerViewAllStickers, recyclerCollectedStickers;
    AllStickersAdapter allStickersAdapter;
    CollectedStickersAdapter collectedStickersAdapter;
    Button home;
    RelativeLayout rlDrop;
    String allStickers, collectedStickers;
    ArrayList<Integer> arrCollectedStickers = new ArrayList<>(), arrAvailableStickers = new ArrayList<>();

    int[] arrStickers = new int[]{R.drawable.sticker_1,
            R.drawable.sticker_2,
            R.drawable.sticker_3,
            R.drawable.sticker_4,
            R.drawable.sticker_5,
            R.drawable.sticker_6,
            R.drawable.sticker_7,
            R.drawable.sticker_8,
            R.drawable.sticker_9,
            R.drawable.sticker_10,
            R.drawable.sticker_11,
            R.drawable.sticker_12,
            R.drawable.sticker_13,
            R.drawable.sticker_14,
            R.drawable.sticker_15,
            R.drawable.sticker_16,
            R.drawable.sticker_17,
            R.drawable.sticker_18,
            R.drawable.sticker_19,
            R.drawable.sticker_20,
            R.drawable.sticker_21,
            R.drawable.sticker_22,
            R.drawable.sticker_23};
    /**
     * Counts stickers collected during this instance only; it is never saved, so a recreated
     * screen allows one more drop.
     */
    int myStickerCount = 0;
    View.OnDragListener onDragListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {
            int action = dragEvent.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    // Every drag end, dropped or not, makes the remembered sticker view visible
                    // again.
                    myDargView.setVisibility(View.VISIBLE);
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:
                    if (!showOnly) {
                        if (myStickerCount == 0) {
                            arrCollectedStickers.add(Integer.parseInt(myDargView.getTag().toString()));
                            collectedStickersAdapter.notifyDataSetChanged();
                            // The saved list is written right after the adapter refresh, so the
                            // stored and shown lists match.
                            Globals.setArray(context, arrCollectedStickers, "collectedStickers");
                            myStickerCount = 1;
                        } else {
                            Toast.makeText(context, "Play more activities to collect more stickers.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Play activities to collect stickers.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }

            // Returning true for every event, including ACTION_DRAG_STARTED, keeps rlDrop
            // receiving the later events of each drag, ACTION_DROP among them.
            return true;
        }
    };
}
