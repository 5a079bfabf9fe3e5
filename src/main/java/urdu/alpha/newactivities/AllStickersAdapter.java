/*
 * RecyclerView adapter that shows each drawable id in its list as one recycler_view_item, with the
 * id set as both the image background and the image tag. Every touch on an image goes to the
 * ItemListener. On ACTION_DOWN the touch also starts a drag with the image as its shadow and hides
 * the image. The drag carries null local state, so a drop target can only identify the sticker
 * through whatever the listener recorded. Without a listener, touches are not consumed and no drag
 * starts.
 */
package urdu.alpha.newactivities;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlalin.urduactivity_book_free.R;

import java.util.ArrayList;

public class AllStickersAdapter extends RecyclerView.Adapter<AllStickersAdapter.ViewHolder> {
    Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy, so the
     * caller's later changes show once the adapter is notified.
     */
    ArrayList<Integer> mValues=new ArrayList<>();
    protected ItemListener mListener;

    public AllStickersAdapter(Context context, ArrayList<Integer> values, ItemListener listener) {
        mValues = values;
        mContext = context;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.setData(mValues.get(position));
        Log.i("", "item : " + String.valueOf(mValues.get(position)));
    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener{
        /**
         * Set on each bind and read in onTouch, so a recycled holder reports the sticker it
         * currently shows.
         */
        Integer item;
        public TextView textView;
        public ImageView imageView;
        public RelativeLayout relativeLayout;

        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.imageView);
            imageView.setOnTouchListener(this);
            relativeLayout = (RelativeLayout) v.findViewById(R.id.relativeLayout);
        }

        public void setData(Integer integer) {
            item = integer;
            Log.i("", "item : " + item);
            imageView.setBackgroundResource(item);
            // The tag holds the resource id, so other code can tell which sticker a view shows.
            imageView.setTag(item);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (mListener != null) {

                // This runs for every touch event, not only ACTION_DOWN, so one tap can report the
                // same item several times (down, moves, up).
                mListener.onItemClick(item, v);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    ClipData data = ClipData.newPlainText("", "");

                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                    // startDragAndDrop exists from API 24; older devices use the deprecated
                    // startDrag with the same arguments.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        v.startDragAndDrop(data, shadowBuilder, null, 0);

                    } else {

                        v.startDrag(data, shadowBuilder, null, 0);

                    }

                    // Nothing in this adapter makes the image visible again.
                    v.setVisibility(View.INVISIBLE);
                    return true;
                }
                else {
                    // Returning false for anything but ACTION_DOWN leaves later events unconsumed.
                    return false;
                }
            }
            return false;
        }
    }


    public interface ItemListener {
        void onItemClick(Integer item, View v);
    }
}
