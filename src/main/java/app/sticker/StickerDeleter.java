/*
 * Touch behaviour that deletes the StickerView's current sticker when the touch lifts; down and
 * move do nothing. On removal it notifies onStickerOperationListener if one is set, clears
 * currentSticker and invalidates the view so it redraws.
 */
package app.sticker;

import android.util.Log;
import android.view.MotionEvent;

import photo.music.baby.photo.editor.callerid.sticker.StickerView;

public class StickerDeleter implements StickerTouchListener {

    @Override
    public void onUp(StickerView view, MotionEvent event) {
        Sticker currentSticker;
        // Read once into a local, so the same object is removed, reported and compared even if the
        // listener changes view.currentSticker.
        currentSticker = view.currentSticker;
        if (view.stickers.contains(currentSticker)) {
            view.stickers.remove(currentSticker);
            if (view.onStickerOperationListener != null) {
                view.onStickerOperationListener.onStickerDeleted(currentSticker);
            }
            // Cleared only if the listener callback has not already set another current sticker.
            if (view.currentSticker == currentSticker) {
                view.currentSticker = null;
            }
            view.invalidate();
        } else {
            // A null current sticker, or one already removed, only reaches this log line.
            Log.d("StickerView",
                    "remove: the sticker is not in this StickerView");
        }
    }

    @Override
    public void onMove(StickerView view, MotionEvent event) {

    }

    @Override
    public void onDown(StickerView view, MotionEvent event) {

    }
}
