/*
 * Contract for a touch on a sticker: each method receives the StickerView and the MotionEvent for
 * one phase of the touch, down, move or up.
 */
package app.sticker;

import android.view.MotionEvent;

import photo.music.baby.photo.editor.callerid.sticker.StickerView;

public interface StickerTouchListener {
    void onUp(StickerView view, MotionEvent event);
    void onMove(StickerView view, MotionEvent event);

    void onDown(StickerView view, MotionEvent event);
}
