/*
 * Lists font file names, drawing each row's label in that file's typeface from the assets fonts
 * folder, and reports taps to a FontListener. Unlike the other adapters, it keeps no selected
 * position: a tap only passes the bound position on and then rebinds every row.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import photo.music.baby.photo.editor.callerid.R;

public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Names are relative to the assets fonts folder, and the array length is the row count.
     */
    public String[] fonts;
    public FontListener listener;


    public FontAdapter(Context context, String[] fontItems, FontListener listener) {
        this.context = context;
        this.fonts = fontItems;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.font_item, parent, false);
        return new FontViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FontViewHolder fontViewHolder = (FontViewHolder) holder;
        try {
            // The path is "fonts/" plus the name, so "a1.ttf" becomes "fonts/a1.ttf". A new
            // Typeface is built on each bind. Any failure is caught and ignored, which leaves the
            // label with the typeface it already had.
            fontViewHolder.label.setTypeface(Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/" + fonts[position]));
        } catch (Exception e) {
        }

        // Every row is rebound after a choice.
        fontViewHolder.itemView.setOnClickListener(v -> {
            // The callback receives the position captured at bind time and runs before the rebind.
            listener.onFontClick(position);
            notifyDataSetChanged();

        });
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    public interface FontListener {
        void onFontClick(int position);
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public FontViewHolder(View itemView) {
            super(itemView);
            // The binder sets only this TextView's typeface, never its text.
            label = itemView.findViewById(R.id.text);
        }
    }
}
