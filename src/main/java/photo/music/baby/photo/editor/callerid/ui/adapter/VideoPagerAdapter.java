/*
 * Supplies a ViewPager with one Glide-loaded ImageView per string in uris. Pages are added to the
 * container when instantiated and removed when destroyed. The page view itself is the key object,
 * so isViewFromObject only compares identity.
 */
package photo.music.baby.photo.editor.callerid.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Pager over the URIs of the saved creations; each page shows its file, a picture or a video's
 * still.
 */
public class VideoPagerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<String> uris;
    public Listener listener;

    public VideoPagerAdapter(Context context, ArrayList<String> uris, Listener listener) {
        this.context = context;
        this.uris = uris;
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        // A new ImageView is made for every page with no recycling, and Glide ties the load to the
        // context.
        Glide.with(context).load(uris.get(position)).into(page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The count is read from uris directly; after the list changes, notifyDataSetChanged is
        // needed for the pager to see it.
        return uris.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface Listener {
    }
}
