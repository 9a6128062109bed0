/*
 * Base for sized stickers, each holding its own Matrix plus scratch arrays. mapCenter and
 * getCornerPoints turn the size and flip flags into points in sticker space or, through the
 * matrix, on screen. Subclasses supply getWidth and getHeight, which both helpers read on every
 * call.
 */
package app.sticker;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public abstract class Sticker {
    public boolean flippedHorizontally;
    public boolean flippedVertically;

    /**
     * Fixed buffers: 9 floats for a 3x3 matrix, 8 for four x,y points, and 2 for one point.
     */
    public final float[] matrixValues = new float[9];
    public final float[] boundPoints = new float[8];
    public final float[] centerPoints = new float[2];
    public final float[] cornerPoints = new float[8];
    public final float[] mappedPoints = new float[8];
    public final RectF displayRect = new RectF();
    public final Matrix matrix = new Matrix();


    public abstract int getHeight();

    public abstract int getWidth();

    /**
     * pointOutput and pointInput need at least two floats, and the mapped centre replaces
     * pointFPosition; for example a 200x100 sticker translated by (50, 20) maps (100, 50) to (150,
     * 70).
     */
    public void mapCenter(PointF pointFPosition, float[] pointOutput, float[] pointInput) {
        pointFPosition.set(getWidth() * 1.0f / 2, getHeight() * 1.0F / 2);
        pointInput[0] = pointFPosition.x;
        pointInput[1] = pointFPosition.y;
        this.matrix.mapPoints(pointOutput, pointInput);
        pointFPosition.set(pointOutput[0], pointOutput[1]);
    }

    /**
     * Fills dst with four x,y pairs, top-left, top-right, bottom-left, bottom-right of the visible
     * image, and swaps coordinates so flips keep that order; width 200, height 100, flipped only
     * vertically gives 0,100 200,100 0,0 200,0.
     */
    public void getCornerPoints(float[] dst) {
        if (!this.flippedHorizontally) {
            if (!this.flippedVertically) {
                dst[0] = 0.0f;
                dst[1] = 0.0f;
                dst[2] = (float) getWidth();
                dst[3] = 0.0f;
                dst[4] = 0.0f;
                dst[5] = (float) getHeight();
                dst[6] = (float) getWidth();
                dst[7] = (float) getHeight();
                return;
            }
            dst[0] = 0.0f;
            dst[1] = (float) getHeight();
            dst[2] = (float) getWidth();
            dst[3] = (float) getHeight();
            dst[4] = 0.0f;
            dst[5] = 0.0f;
            dst[6] = (float) getWidth();
            dst[7] = 0.0f;
        } else if (!this.flippedVertically) {
            // Horizontal flip only: the x values swap, so the first pair is (width, 0).
            dst[0] = (float) getWidth();
            dst[1] = 0.0f;
            dst[2] = 0.0f;
            dst[3] = 0.0f;
            dst[4] = (float) getWidth();
            dst[5] = (float) getHeight();
            dst[6] = 0.0f;
            dst[7] = (float) getHeight();
        } else {
            // Both flips mirror every point, so the list starts at (width, height).
            dst[0] = (float) getWidth();
            dst[1] = (float) getHeight();
            dst[2] = 0.0f;
            dst[3] = (float) getHeight();
            dst[4] = (float) getWidth();
            dst[5] = 0.0f;
            dst[6] = 0.0f;
            dst[7] = 0.0f;
        }
    }
}
