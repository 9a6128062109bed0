// Stand-in for the photo-filter library's Filter (shrunk name kept as the app calls it): a named, ordered list of sub-filters.
package d.j.a.d;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class a {
    public List<b_2> a = new ArrayList<>();
    public String b;

    public a() {
    }

    public a(String name) {
        this.b = name;
    }

    /** Applies every sub-filter in order, in place when the bitmap is mutable (an immutable one is first copied). */
    public Bitmap a(Bitmap bitmap) {
        if (bitmap == null) return null;
        if (!bitmap.isMutable()) bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        for (b_2 f : a) bitmap = f.a(bitmap);
        return bitmap;
    }
}
