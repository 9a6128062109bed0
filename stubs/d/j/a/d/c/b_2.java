// Stand-in for the photo-filter library's ColorOverlaySubFilter (shrunk name kept as the app calls it): adds a depth-scaled colour to each pixel.
package d.j.a.d.c;

import android.graphics.Bitmap;

public class b_2 implements d.j.a.d.b_2 {
    private final int[] rLut, gLut, bLut;

    /** Adds depth * red to R, depth * green to G and depth * blue to B, clamped to 0..255. */
    public b_2(int depth, float red, float green, float blue) {
        rLut = shift(Math.round(depth * red));
        gLut = shift(Math.round(depth * green));
        bLut = shift(Math.round(depth * blue));
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
        return e_2.apply(bitmap, rLut, gLut, bLut);
    }

    private static int[] shift(int amount) {
        int[] lut = new int[256];
        for (int v = 0; v < 256; v++) {
            lut[v] = Math.max(0, Math.min(255, v + amount));
        }
        return lut;
    }
}
