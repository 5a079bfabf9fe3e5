/*
 * A display-only RecyclerView adapter that shows each drawable id in its list as the image
 * background of one recycler_view_item. Unlike AllStickersAdapter, it sets no tag, no touch
 * listener and no drag handling.
 */
package urdu.alpha.newactivities;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlalin.urduactivity_book_free.R;

import java.util.ArrayList;

public class CollectedStickersAdapter extends RecyclerView.Adapter<CollectedStickersAdapter.ViewHolder> {
    Context mContext;
    ArrayList<Integer> mValues=new ArrayList<>();

    public CollectedStickersAdapter(Context context, ArrayList<Integer> values) {
        // The caller's list is held directly, not copied, so later changes to it show once the
        // adapter is notified.
        mValues = values;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Log.i("", "item : " + String.valueOf(mValues.get(position)));
        // The background is set on every bind, which replaces whatever a recycled holder showed
        // before.
        holder.imageView.setBackgroundResource(mValues.get(position));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        Integer item;
        public TextView textView;
        public ImageView imageView;
        public RelativeLayout relativeLayout;

        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.imageView);
            relativeLayout = (RelativeLayout) v.findViewById(R.id.relativeLayout);
        }
    }
}
