package app.editor.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import d.g.a.a.a.b.c.b_2;
import d.g.a.b.h_2;
import d.g.a.b.j;
import d.g.a.b.l;
import d.g.a.c.c_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import photo.music.baby.photo.editor.callerid.R;

/**
 * Pager adapter that shows one image per entry in paths. The constructor configures the shared
 * image loader, which takes effect only the first time.
 */
public class ImagePagerAdapter extends c.z.a.a {

  public LayoutInflater inflater;

  public ArrayList<String> paths;
  public ImageView imageView;

  public d.g.a.b.d_2 imageLoader;


  public ImagePagerAdapter(Context context, ArrayList<String> imagePaths, ImagePagerListener listener) {
    this.paths = imagePaths;
    inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    imageLoader = d.g.a.b.d_2.b();

    // build the loader configuration, filling every option that was not set with its default
    d.g.a.b.e_2.b_2 builder = new d.g.a.b.e_2.b_2(context);
    // Each option left unset gets a default. An option supplied beforehand raises its matching
    // flag (i, j) instead.
    if (builder.g == null) {
      builder.g = d.g.a.b.a.e(builder.k, builder.l, builder.n);
    } else {
      builder.i = true;
    }
    if (builder.h == null) {
      builder.h = d.g.a.b.a.e(builder.k, builder.l, builder.n);
    } else {
      builder.j = true;
    }
    if (builder.s == null) {
      if (builder.t == null) {
        builder.t = new d.g.a.a.a.c.a();
      }
      Context appContext = builder.a;
      d.g.a.a.a.c.a nameGenerator = builder.t;
      long maxSize = builder.p;
      int maxCount = builder.q;
      File cacheDir = d.g.a.b.a.h(appContext, false);
      // Cached images go in a "uil-images" subfolder. If that folder cannot be created, the cache
      // folder itself is used.
      File reserveDir = new File(cacheDir, "uil-images");
      if (!reserveDir.exists() && !reserveDir.mkdir()) {
        reserveDir = cacheDir;
      }
      d.g.a.a.a.a diskCache;
      createCache: {
        // a limited cache is used when a size or file count limit is set
        if (maxSize > 0L || maxCount > 0) {
          File individualDir = d.g.a.b.a.h(appContext, true);
          File imagesDir = new File(individualDir, "uil-images");
          File limitedDir = !imagesDir.exists() && !imagesDir.mkdir() ? individualDir : imagesDir;
          try {
            diskCache = new b_2(limitedDir, reserveDir, nameGenerator, maxSize, maxCount);
            // Leaves the block so the unlimited cache is not created over the limited one.
            break createCache;
          } catch (IOException e) {
            c_2.c(e);
          }
        }
        File unlimitedDir = d.g.a.b.a.h(appContext, true);
        diskCache = new d.g.a.a.a.b.b_2(unlimitedDir, reserveDir, nameGenerator);
      }
      builder.s = diskCache;
    }
    if (builder.r == null) {
      Context appContext = builder.a;
      int cacheSize = builder.o;
      if (cacheSize == 0) {
        // an eighth of the memory available to the app
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = activityManager.getMemoryClass();
        // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP, so large-heap apps size the cache from the
        // large memory class.
        boolean largeHeap = (appContext.getApplicationInfo().flags & 0x100000) != 0;
        // For example, a memory class of 256 gives 256 * 1048576 / 8 = 33554432 bytes, which is 32
        // MB.
        cacheSize = (largeHeap ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
      }
      builder.r = new d.g.a.a.b.b.b_2(cacheSize);
    }
    if (builder.m) {
      builder.r = new d.g.a.a.b.b.a(builder.r, new d.g.a.c.d_2());
    }
    if (builder.u == null) {
      builder.u = new d.g.a.b.p.a(builder.a);
    }
    if (builder.v == null) {
      builder.v = new d.g.a.b.n.a(builder.x);
    }
    if (builder.w == null) {
      builder.w = new d.g.a.b.c_2.b_2().a();
    }
    d.g.a.b.e_2 config = new d.g.a.b.e_2(builder, null);
    // The lock makes only the first configuration stick. Later adapters build a configuration that
    // is only logged about and then dropped.
    synchronized (imageLoader) {
      if (imageLoader.a == null) {
        c_2.a("Initialize ImageLoader with configuration");
        imageLoader.b = new d.g.a.b.g_2(config);
        imageLoader.a = config;
      } else {
        c_2.e("Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
      }
    }

  }
  @Override
  public Object g(ViewGroup container, int position) {
    View itemView = inflater.inflate(R.layout.edit_viewpager_item , container, false);
    imageView = itemView.findViewById(R.id.imageView);
    ImageView bg_img =  itemView.findViewById(R.id.bg_img);

    String imagePath = paths.get(position);
    d.g.a.b.c_2 displayOptions = new d.g.a.b.c_2.b_2().a();
    d.g.a.b.d_2 loader = d.g.a.b.d_2.b();
    d.g.a.b.q.b_2 imageAware = new d.g.a.b.q.b_2(imageView);
    // Loading needs a configured loader, which the constructor supplies.
    if (loader.a == null) {
      throw new IllegalStateException("ImageLoader must be init with configuration before using");
    }
    d.g.a.b.r.b_2 loadingListener = loader.c;
    // A null or empty path loads nothing. It drops any key recorded for this view and shows the
    // empty-image drawable, or nothing if none is set.
    if (TextUtils.isEmpty(imagePath)) {
      loader.b.e.remove(imageAware.b());
      imageAware.d();
      if (displayOptions.e != null || displayOptions.b != 0) {
        Resources resources = loader.a.a_4;
        int emptyImageRes = displayOptions.b;
        imageAware.e(emptyImageRes != 0 ? resources.getDrawable(emptyImageRes) : displayOptions.e);
      } else {
        imageAware.e(null);
      }
      imageAware.d();
    } else {
      d.g.a.b.e_2 configuration = loader.a;
      DisplayMetrics displayMetrics = configuration.a_4.getDisplayMetrics();
      int maxWidth = configuration.b;
      // Target size is the view's own size when positive, else the configured maximum, else the
      // screen size. For example, an unmeasured view with no maximum on a 1080x1920 screen gets
      // the key "path_1080x1920".
      int defaultWidth = maxWidth <= 0 ? displayMetrics.widthPixels : maxWidth;
      int maxHeight = configuration.c;
      int defaultHeight = maxHeight <= 0 ? displayMetrics.heightPixels : maxHeight;
      int viewWidth = imageAware.c();
      int width = viewWidth > 0 ? viewWidth : defaultWidth;
      int viewHeight = imageAware.a();
      int height = viewHeight > 0 ? viewHeight : defaultHeight;
      d.g.a.b.m.e_2 targetSize = new d.g.a.b.m.e_2(width, height);
      // The key includes the size, so one path decoded at two sizes takes two cache entries.
      String memoryCacheKey = new StringBuilder(imagePath).append("_").append(targetSize.a).append("x").append(targetSize.b).toString();
      // Records which key this view now expects. The mapping is per view, so a recycled view
      // replaces its old entry.
      loader.b.e.put(imageAware.b(), memoryCacheKey);
      imageAware.d();
      Bitmap bitmap = loader.a.n.a(memoryCacheKey);
      // A recycled bitmap counts as a cache miss and is loaded again.
      if (bitmap == null || bitmap.isRecycled()) {
        if (displayOptions.d_4 != null || displayOptions.a != 0) {
          Resources resources = loader.a.a_4;
          int loadingImageRes = displayOptions.a;
          imageAware.e(loadingImageRes != 0 ? resources.getDrawable(loadingImageRes) : displayOptions.d_4);
        } else if (displayOptions.g) {
          imageAware.e(null);
        }
        d.g.a.b.g_2 engine = loader.b;
        // A single lock per path is reused, so loads of the same path run one after another.
        ReentrantLock lock = engine.f.get(imagePath);
        if (lock == null) {
          lock = new ReentrantLock();
          engine.f.put(imagePath, lock);
        }
        h_2 loadingInfo = new h_2(imagePath, imageAware, targetSize, memoryCacheKey, displayOptions, loadingListener, null, lock);
        d.g.a.b.g_2 taskEngine = loader.b;
        Handler handler = d.g.a.b.d_2.a(displayOptions);
        j loadTask = new j(taskEngine, loadingInfo, handler);
        // When s is set, the task runs on the calling thread. Otherwise it goes to the executor.
        if (displayOptions.s) {
          loadTask.run();
        } else {
          d.g.a.b.g_2 executorEngine = loader.b;
          executorEngine.d_4.execute(new d.g.a.b.f_2(executorEngine, loadTask));
        }
      } else {
        c_2.a("Load image from memory cache [%s]", memoryCacheKey);
        if (displayOptions.p != null) {
          d.g.a.b.g_2 engine = loader.b;
          ReentrantLock lock = engine.f.get(imagePath);
          if (lock == null) {
            lock = new ReentrantLock();
            engine.f.put(imagePath, lock);
          }
          h_2 loadingInfo = new h_2(imagePath, imageAware, targetSize, memoryCacheKey, displayOptions, loadingListener, null, lock);
          d.g.a.b.g_2 taskEngine = loader.b;
          Handler handler = d.g.a.b.d_2.a(displayOptions);
          l displayTask = new l(taskEngine, bitmap, loadingInfo, handler);
          if (displayOptions.s) {
            displayTask.run();
          } else {
            d.g.a.b.g_2 executorEngine = loader.b;
            executorEngine.a();
            executorEngine.c.execute(displayTask);
          }
        } else {
          // With no p option, a cached bitmap is displayed right away on this thread.
          displayOptions.q.a(bitmap, imageAware);
          imageAware.d();
        }
      }
    }
    container.addView(itemView);
    return itemView;
  }


  @Override
  public void a(ViewGroup container, int position, Object object) {
    // The casts here and in h require each page root returned by g to be a RelativeLayout.
    container.removeView((RelativeLayout) object);
  }

  @Override
  public int c() {
    return paths.size();
  }

  @Override
  public boolean h(View view, Object object) {
    return view == ((RelativeLayout) object);
  }

  public interface ImagePagerListener {

  }


}
