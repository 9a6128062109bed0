// Stand-in for the photo-filter library's VignetteSubFilter (shrunk name kept as the app calls it): darkens towards the corners.
package d.j.a.d.c;

import android.content.Context;
import android.graphics.Bitmap;

import d.j.a.d.b_2;

public class f_2 implements b_2 {
    private final float strength;

    /** alpha 0..255 is the darkening at the very corners; the context is accepted but unused. */
    public f_2(Context context, int alpha) {
        this.strength = Math.max(0, Math.min(255, alpha)) / 255f;
    }

    /**
     * Multiplies R, G and B by 1 - strength * t, where d is the distance from the centre over the
     * half-diagonal and t = clamp((d - 0.5) / 0.5, 0, 1)^2, so the inner half is untouched.
     */
    @Override
    public Bitmap a(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        float cx = (w - 1) / 2f, cy = (h - 1) / 2f;
        float half = (float) Math.sqrt(cx * cx + cy * cy);
        if (half <= 0) return bitmap;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float d = (float) Math.hypot(x - cx, y - cy) / half;
                float t = Math.max(0f, Math.min(1f, (d - 0.5f) / 0.5f));
                float f = 1f - strength * t * t;
                if (f >= 1f) continue;
                int i = y * w + x, p = px[i];
                px[i] = (p & 0xFF000000) | (Math.round(((p >> 16) & 0xFF) * f) << 16)
                        | (Math.round(((p >> 8) & 0xFF) * f) << 8) | Math.round((p & 0xFF) * f);
            }
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
