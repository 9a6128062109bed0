// Stand-in for the photo-filter library's SubFilter interface (shrunk name kept as the app calls it): one in-place pixel operation.
package d.j.a.d;

import android.graphics.Bitmap;

public interface b_2 {
    /** Processes the mutable ARGB_8888 bitmap in place and returns that same bitmap. */
    Bitmap a(Bitmap bitmap);
}
