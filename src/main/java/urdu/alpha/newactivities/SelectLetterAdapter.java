/*
 * Feeds a RecyclerView grid of letter tiles from a list of SelectLetterObj items and turns taps
 * into navigation. Each bound tile shows its background drawable and, for locked items, a lock
 * overlay. Its click listener reads the shared Globals.SELECTED_ACTIVITY to choose which exercise
 * screen to start with the letter's index. The list reference is held as given, so replacing it
 * must go through updateData for the grid to redraw.
 */
package urdu.alpha.newactivities;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlalin.urduactivity_book_free.R;
import com.torlalin.urduactivity_book_free.RecognizeAlpha_Activity;
import com.torlalin.urduactivity_book_free.RecognizePicture_Activity;

import java.util.ArrayList;

import models.SelectLetterObj;

import belvotra.Globals;

public class SelectLetterAdapter extends RecyclerView.Adapter<SelectLetterAdapter.ViewHolder> {

    Context mContext;
    ArrayList<SelectLetterObj> mValues = new ArrayList<>();

    /**
     * Keeps the caller's list object itself, not a copy, so later changes the caller makes to it
     * are read at the next bind.
     */
    public SelectLetterAdapter(Context mContext, ArrayList<SelectLetterObj> mValues) {
        this.mValues = mValues;
        this.mContext = mContext;
    }

    public void updateData(ArrayList<SelectLetterObj> mValues) {
        this.mValues = mValues;
        // The whole grid is rebound, since no finer change notification is sent.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_letter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // getBgId must return a drawable resource id; it becomes the tile image directly.
        viewHolder.ivLetter.setImageResource(mValues.get(position).getBgId());

        // The lock overlay is set on every bind, which matters because recycled holders would
        // otherwise keep the previous item's visibility.
        viewHolder.rlLock.setVisibility(mValues.get(position).isLocked() ? View.VISIBLE : View.GONE);
        viewHolder.ivLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position captured at bind time is used when clicked; a locked letter opens the
                // promo dialog, else values 1 to 4 each pick a screen, and any other value does nothing.
                if (mValues.get(position).isLocked()) {
                    // The dialog receives the whole list, not just the tapped item.
                    new PromoDialogActivity(mContext, mValues).show();
                } else if (Globals.SELECTED_ACTIVITY == 2) {
                    Intent intent = new Intent(mContext, HelpAnimal.class);
                    // Every branch sends the same "index" extra, the item's getLetterIndex(), not
                    // the adapter position.
                    intent.putExtra("index", mValues.get(position).getLetterIndex());
                    mContext.startActivity(intent);
                } else if (Globals.SELECTED_ACTIVITY == 3) {
                    Intent intent = new Intent(mContext, RecognizeAlpha_Activity.class);
                    intent.putExtra("index", mValues.get(position).getLetterIndex());
                    mContext.startActivity(intent);
                } else if (Globals.SELECTED_ACTIVITY == 4) {
                    Intent intent = new Intent(mContext, RecognizePicture_Activity.class);
                    intent.putExtra("index", mValues.get(position).getLetterIndex());
                    mContext.startActivity(intent);
                } else if (Globals.SELECTED_ACTIVITY == 1) {

                    Intent intent = new Intent(mContext, MatchSameAlphaActivity.class);
                    intent.putExtra("index", mValues.get(position).getLetterIndex());
                    mContext.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Caches the views of one tile; the ivLock image is held as imageView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView, ivLetter;
        public RelativeLayout rlLock;


        public ViewHolder(View itemView) {
            super(itemView);
            ivLetter = (ImageView) itemView.findViewById(R.id.ivLetter);
            imageView = (ImageView) itemView.findViewById(R.id.ivLock);
            rlLock = (RelativeLayout) itemView.findViewById(R.id.rlLock);

        }

        SelectLetterObj item;
    }
}
