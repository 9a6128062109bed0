/*
 * Shows a row of filter previews. Each item's b is loaded by Glide into the thumbnail and its a
 * becomes the label, and the label at selectedPosition is tinted colorBG while the others are
 * tinted colorWhite. A tap hands the item's c to the hosting PhotoEditActivity, starts that
 * activity's ApplyFilterTask, then moves the selection and rebinds all rows. The listener gets no
 * callback of its own; the adapter reaches the activity only by casting it.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import photo.music.baby.photo.editor.callerid.R;
import photo.music.baby.photo.editor.callerid.ui.activity.PhotoEditActivity;

public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * The list is held by reference, so later changes to it appear only after a notify call.
     */
    public List<d.j.a.e.a> thumbnails;
    public ThumbnailListener listener;
    /**
     * Starts at 0, so the first filter's label is tinted as selected before any tap.
     */
    public int selectedPosition = 0;

    public ThumbnailAdapter(Context context, List<d.j.a.e.a> thumbnailItems, ThumbnailListener listener) {
        this.context = context;
        this.thumbnails = thumbnailItems;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.thumbnail_list_item, parent, false);
        return new ThumbnailViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
        // The item is fetched once and captured by the click lambda together with position. The
        // Glide request below turns off the disk cache, so b is neither written to nor read from
        // Glide's disk cache.
        final d.j.a.e.a thumbnailItem = thumbnails.get(position);
        // load the thumbnail bitmap as a drawable request
        Glide.with(this.context).load(thumbnailItem.b)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into(thumbnailViewHolder.thumbnail);

        thumbnailViewHolder.thumbnail.setOnClickListener(v -> onThumbnailClick(thumbnailItem, position, v));
        thumbnailViewHolder.filterName.setText(thumbnailItem.a);
        // The font asset is loaded on every bind and, unlike in FontAdapter, without a catch, so a
        // missing fonts/a1.ttf makes createFromAsset throw out of onBindViewHolder.
        thumbnailViewHolder.filterName.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/a1.ttf"));
        // For example, with selectedPosition 2, only the third label gets colorBG.
        thumbnailViewHolder.filterName.setTextColor(selectedPosition == position
                ? ContextCompat.getColor(context, R.color.colorBG)
                : ContextCompat.getColor(context, R.color.colorWhite));

    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    /**
     * The interface declares no methods and serves only as the listener field's type;
     * onThumbnailClick casts that field to PhotoEditActivity.
     */
    public interface ThumbnailListener {
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView filterName;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail1);
            filterName = itemView.findViewById(R.id.filter_name);
        }
    }

    /**
     * Sets the activity's selectedFilter from the item first and only then runs ApplyFilterTask. The
     * listener must be a PhotoEditActivity, or the casts throw.
     */
    public void onThumbnailClick(d.j.a.e.a thumbnailItem, int position, View v) {
        ((PhotoEditActivity) this.listener).selectedFilter = thumbnailItem.c;
        ((PhotoEditActivity) listener).new ApplyFilterTask().execute();
        // The selection moves after the task starts, and the full rebind then recolors every
        // label, including the previously selected one.
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
