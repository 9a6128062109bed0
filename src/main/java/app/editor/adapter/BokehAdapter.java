/*
 * Shows a list of image URLs as tappable thumbnails loaded with Glide, and marks one row as
 * selected. A tap first reports the position to the BokehListener, then stores it in
 * selectedPosition and rebinds every row, so only that row shows its selected icon. Row 0 counts
 * as selected before any tap.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import photo.music.baby.photo.editor.callerid.R;

public class BokehAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<String> items;
    public BokehListener listener;
    /**
     * Starts at 0, so the first item is highlighted from the start; a value outside the list
     * highlights no row.
     */
    public int selectedPosition = 0;


    public BokehAdapter(Context context, List<String> effectItems, BokehListener listener) {
        this.context = context;
        // The list is held by reference and read directly by getItemCount and onBindViewHolder, so
        // changes to it appear only after a notify call.
        this.items = effectItems;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bokeh_effect_list_item, parent, false);
        return new BokehViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BokehViewHolder viewHolder = (BokehViewHolder) holder;
        String imageUrl = items.get(position);
        Glide.with(context).load(imageUrl).into(viewHolder.image);
        // The lambda captures the position this row was bound with.
        viewHolder.image.setOnClickListener(v -> onItemClick(position, v));

        // highlight selected view
        viewHolder.selectedIcon.setVisibility(selectedPosition == position
                ? View.VISIBLE
                : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface BokehListener {
        void onBokehClick(int position);
    }

    public class BokehViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView selectedIcon;

        public BokehViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_bokeh);
            selectedIcon = itemView.findViewById(R.id.iv_bokeh_selected);
        }
    }

    /**
     * Tells the listener which bokeh was tapped and marks that row as the selected one.
     */
    public void onItemClick(int position, View v) {
        // The listener runs before selectedPosition changes, so during the callback the field
        // still holds the previous choice.
        listener.onBokehClick(position);
        selectedPosition = position;
        // Only a rebind hides the old row's icon and shows the new one; setting the field alone
        // changes no visible view.
        notifyDataSetChanged();
    }
}
