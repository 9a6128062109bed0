/*
 * Touch behaviour that scales and rotates the current sticker around view.midPoint while a finger
 * moves, then reports the end of the zoom on lift. It relies on values the StickerView prepared at
 * touch-down: downMatrix, oldDistance and oldRotation.
 */
package app.sticker;

import android.view.MotionEvent;

import photo.music.baby.photo.editor.callerid.sticker.StickerView;

public class StickerMover implements StickerTouchListener {

    @Override
    public void onMove(StickerView view, MotionEvent event) {

        if (view.currentSticker != null) {
            // The scale factor is the ratio of new to old distance; for example oldDistance 100
            // and newDistance 150 give 1.5 on both axes, and oldDistance 0 gives an infinite or
            // NaN factor.
            float newDistance = view.calculateDistance(view.midPoint.x, view.midPoint.y, event.getX(), event.getY());
            float newAngle = view.calculateRotation(view.midPoint.x, view.midPoint.y, event.getX(), event.getY());

            // scale and rotate the current sticker around the mid point
            view.moveMatrix.set(view.downMatrix);
            view.moveMatrix.postScale(newDistance / view.oldDistance, newDistance / view.oldDistance, view.midPoint.x, view.midPoint.y);
            view.moveMatrix.postRotate(newAngle - view.oldRotation, view.midPoint.x, view.midPoint.y);

            // Only this copy into the sticker's matrix changes the sticker; no redraw is requested
            // here.
            view.currentSticker.matrix.set(view.moveMatrix);
        }

    }

    @Override
    public void onUp(StickerView view, MotionEvent event) {
        // Fires even when no sticker is current, passing the value of getCurrentSticker, which may
        // be null.
        if(view.getOnStickerOperationListener() != null)
            view.getOnStickerOperationListener().onStickerZoomFinished(view.getCurrentSticker());
    }

    @Override
    public void onDown(StickerView view, MotionEvent event) {

    }
}
