package d.c.b.a.a;

import android.content.Context;

// Stand-in for the mobile-ads service (shrunk name kept as the app calls it): a banner size.
public class f_2 {
    public final int width;
    public final int height;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // an anchored adaptive banner: the given width in dp, 50 dp high
    public static f_2 a(Context context, int width) {
        // Fixed height. The service derives the height from the device.
        return new f_2(width, 50);
    }
}
