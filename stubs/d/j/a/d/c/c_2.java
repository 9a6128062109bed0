// Stand-in for the photo-filter library's ContrastSubFilter (shrunk name kept as the app calls it): scales each channel's distance from 128.
package d.j.a.d.c;

import android.graphics.Bitmap;

import d.j.a.d.b_2;

public class c_2 implements b_2 {
    private final int[] lut = new int[256];

    public c_2(float contrast) {
        for (int v = 0; v < 256; v++) {
            lut[v] = Math.max(0, Math.min(255, Math.round((v - 128) * contrast + 128)));
        }
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
        return e_2.apply(bitmap, lut, lut, lut);
    }
}
