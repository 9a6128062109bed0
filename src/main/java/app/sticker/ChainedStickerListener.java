/*
 * Drawable sticker that doubles as a touch listener: down, move and up each forward to the
 * optional listener field. An icon on a sticker corner can therefore carry a behaviour such as
 * StickerDeleter or StickerMover.
 */
package app.sticker;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import photo.music.baby.photo.editor.callerid.sticker.StickerView;

public class ChainedStickerListener extends DrawableSticker implements StickerTouchListener{

    /**
     * Set after construction; while it is null the three callbacks do nothing.
     */
    public StickerTouchListener listener;

    public float minSize = 30f;
    /**
     * The corner of the current sticker that the icon sits on: 0 top-left, 1 top-right, 2
     * bottom-left, 3 bottom-right.
     */
    public int corner = 0;
    public float touchX, touchY;

    /**
     * The corner uses the 0 to 3 numbering documented on the field.
     */
    public ChainedStickerListener(Drawable drawable, int corner) {
        super(drawable);
        this.corner = corner;
    }

    @Override
    public void onUp(StickerView view, MotionEvent event) {
        if(listener != null)
            listener.onUp(view, event);
    }

    @Override
    public void onMove(StickerView view, MotionEvent event) {
        if(listener != null)
            listener.onMove(view, event);
    }

    @Override
    public void onDown(StickerView view, MotionEvent event) {
        if(listener != null)
            listener.onDown(view, event);
    }
}
