// Stand-in for the photo-filter library's ToneCurveSubFilter (shrunk name kept as the app calls it): per-channel curves via 256-entry lookup tables.
package d.j.a.d.c;

import android.graphics.Bitmap;

import d.j.a.d.b_2;

public class e_2 implements b_2 {
    private final int[] rLut = new int[256], gLut = new int[256], bLut = new int[256];

    /** Curves are knot arrays sorted by x; rgb applies to all channels first, then each channel's own; null skips a curve. */
    public e_2(d.j.a.c.a[] rgb, d.j.a.c.a[] red, d.j.a.c.a[] green, d.j.a.c.a[] blue) {
        int[] all = lut(rgb), r = lut(red), g = lut(green), b = lut(blue);
        for (int v = 0; v < 256; v++) {
            int base = all[v];
            rLut[v] = r[base];
            gLut[v] = g[base];
            bLut[v] = b[base];
        }
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
        return apply(bitmap, rLut, gLut, bLut);
    }

    /** Maps each pixel's R, G and B through the three tables, in place; alpha stays. */
    static Bitmap apply(Bitmap bitmap, int[] rLut, int[] gLut, int[] bLut) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            px[i] = (p & 0xFF000000) | (rLut[(p >> 16) & 0xFF] << 16) | (gLut[(p >> 8) & 0xFF] << 8) | bLut[p & 0xFF];
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Piecewise-linear table through the knots, flat before the first and after the last; identity when null or empty. */
    private static int[] lut(d.j.a.c.a[] knots) {
        int[] t = new int[256];
        for (int v = 0; v < 256; v++) {
            float y;
            if (knots == null || knots.length == 0) {
                y = v;
            } else if (v <= knots[0].x) {
                y = knots[0].y;
            } else if (v >= knots[knots.length - 1].x) {
                y = knots[knots.length - 1].y;
            } else {
                int k = 1;
                while (knots[k].x < v) k++;
                d.j.a.c.a p0 = knots[k - 1], p1 = knots[k];
                float dx = p1.x - p0.x;
                y = dx <= 0 ? p1.y : p0.y + (p1.y - p0.y) * (v - p0.x) / dx;
            }
            t[v] = Math.max(0, Math.min(255, Math.round(y)));
        }
        return t;
    }
}
