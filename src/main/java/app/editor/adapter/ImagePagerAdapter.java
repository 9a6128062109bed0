package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import photo.music.baby.photo.editor.callerid.R;

/**
 * Pager adapter that shows one image per entry in paths. The constructor configures the shared
 * image loader, which takes effect only the first time.
 */
public class ImagePagerAdapter extends PagerAdapter {

  public LayoutInflater inflater;

  public ArrayList<String> paths;
  public ImageView imageView;

  public ImageLoader imageLoader;


  public ImagePagerAdapter(Context context, ArrayList<String> imagePaths, ImagePagerListener listener) {
    this.paths = imagePaths;
    inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    imageLoader = ImageLoader.getInstance();

    // The loader takes only the first configuration. Later adapters build a configuration that is
    // only logged about and then dropped.
    imageLoader.init(new ImageLoaderConfiguration.Builder(context).build());
  }
  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View itemView = inflater.inflate(R.layout.edit_viewpager_item , container, false);
    imageView = itemView.findViewById(R.id.imageView);

    String imagePath = paths.get(position);
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().build();
    // Loading needs a configured loader, which the constructor supplies. A null or empty path
    // loads nothing.
    imageLoader.displayImage(imagePath, imageView, displayOptions);
    container.addView(itemView);
    return itemView;
  }


  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // The casts here and in isViewFromObject require each page root returned by instantiateItem to
    // be a RelativeLayout.
    container.removeView((RelativeLayout) object);
  }

  @Override
  public int getCount() {
    return paths.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == ((RelativeLayout) object);
  }

  public interface ImagePagerListener {

  }


}
