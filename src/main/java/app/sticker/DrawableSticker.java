/*
 * Sticker whose size is the intrinsic size of its Drawable; bounds spans from the origin to that
 * width and height.
 */
package app.sticker;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {

    public Drawable drawable;
    public Rect bounds;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // Computed once, so replacing drawable later leaves bounds at the first size; a drawable
        // with no intrinsic size reports -1, giving a negative rect.
        this.bounds = new Rect(0, 0, getWidth(), getHeight());
    }



    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }
}
