package app.sticker;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import photo.music.baby.photo.editor.callerid.sticker.StickerView;

/**
 * A drawable sticker that acts as an icon and forwards touch events to whatever listener is set.
 */
public class ChainedStickerListener extends DrawableSticker implements StickerTouchListener{

    /**
     * May be null; every callback checks it and then silently does nothing.
     */
    public StickerTouchListener listener;

    public float minSize = 30f;
    /**
     * Set by the constructor; its meaning lies with the code that reads it.
     */
    public int mode = 0;
    public float touchX, touchY;

    public ChainedStickerListener(Drawable drawable, int mode) {
        super(drawable);
        this.mode = mode;
    }

    @Override
    public void onClick2(StickerView view, MotionEvent event) {
        if(listener != null)
            listener.onClick2(view, event);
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
