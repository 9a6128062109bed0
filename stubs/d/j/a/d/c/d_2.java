// Stand-in for the photo-filter library's SaturationSubFilter (shrunk name kept as the app calls it): blends each pixel with its luminance.
package d.j.a.d.c;

import android.graphics.Bitmap;

import d.j.a.d.b_2;

public class d_2 implements b_2 {
    private final float level;

    /** 1 leaves colours unchanged, 0 gives grey; a negative level counts as 0. */
    public d_2(float level) {
        this.level = Math.max(0f, level);
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            int r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
            float lum = 0.299f * r + 0.587f * g + 0.114f * b;
            px[i] = (p & 0xFF000000) | (mix(lum, r) << 16) | (mix(lum, g) << 8) | mix(lum, b);
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private int mix(float lum, int c) {
        return Math.max(0, Math.min(255, Math.round(lum + level * (c - lum))));
    }
}
