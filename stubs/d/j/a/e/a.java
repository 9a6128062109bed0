// Stand-in for the photo-filter library's ThumbnailItem (shrunk name kept as the app calls it): a name, an image and its filter.
package d.j.a.e;

import android.graphics.Bitmap;

public class a {
    public String a;
    public Bitmap b;
    /** Defaults to an empty filter so an item with no effect ("Normal") passes its image through unchanged. */
    public d.j.a.d.a c = new d.j.a.d.a();
}
