/*
 * Keeps an ordered list of stickers, each drawn through its own matrix over the FrameLayout's
 * children, and one current sticker that gets a white border and corner icons. A touch down near
 * an icon makes it the active icon and passes down, move and up events to it. Before that, the
 * sticker's centre, matrix, and the finger's distance and angle from the centre are saved so the
 * icon can scale or rotate from them. Any other down makes the topmost sticker under the finger
 * current and drags it by translating a copy of its matrix taken at the down. An up within touch
 * slop of the down reports a click, otherwise the end of a drag.
 */
package photo.music.baby.photo.editor.callerid.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.sticker.ChainedStickerListener;
import app.sticker.DrawableSticker;
import app.sticker.Sticker;

/**
 * Layer that draws stickers over its content, lets the user drag the touched sticker and shows
 * corner icons (delete, resize, colour, ...) around the current one.
 */
public class StickerView extends FrameLayout {

    /**
     * The positions are bit flags. placeSticker tests only POSITION_TOP, so any value without that
     * bit centres the sticker vertically.
     */
    public static final int POSITION_CENTER = 1;
    public static final int POSITION_TOP = 1 << 1;

    /**
     * The current sticker gets the border and icons and receives drags. It is null when there is
     * none, and a touch down on empty space sets it back to null.
     */
    public Sticker currentSticker;
    /**
     * List order is draw order: later stickers are drawn on top and are hit first by findSticker.
     */
    public List<Sticker> stickers = new ArrayList<>();
    public OnStickerOperationListener onStickerOperationListener;
    /**
     * midPoint, downMatrix, oldDistance and oldRotation are captured on a down on an icon, before
     * its onDown runs, and stay readable from this view for the icon's handlers.
     */
    public PointF midPoint = new PointF();
    public Matrix downMatrix = new Matrix();
    /**
     * Scratch matrix reused on every drag move rather than allocated each time.
     */
    public Matrix moveMatrix = new Matrix();
    public float oldDistance;
    public float oldRotation;
    /**
     * While locked, touches are refused and neither border nor icons are drawn; stickers still
     * draw.
     */
    public boolean locked;

    private final List<ChainedStickerListener> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Platform distance in pixels under which a down-to-up movement still counts as a click.
     */
    private final int touchSlop;
    private ChainedStickerListener activeIcon;
    private boolean dragging;
    private float downX, downY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAlpha(200);
        borderPaint.setStrokeWidth(2f);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);
    }

    /**
     * The entries are copied into this view's own list, so later changes to the caller's list have
     * no effect here.
     */
    public void setIcons(List<ChainedStickerListener> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    /**
     * Straight-line distance computed in double; (0,0) and (3,4) give 5.
     */
    public float calculateDistance(float x1, float y1, float x2, float y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** Angle in degrees of the vector from (x2, y2) to (x1, y1). */
    public float calculateRotation(float x1, float y1, float x2, float y2) {
        // Results run from -180 to 180; from (0,0) to (0,10), atan2(10,0) gives 90.
        return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
    }

    /**
     * Adds the sticker fitted to half of the view's smaller side, at the centre (POSITION_CENTER) or
     * at the top (POSITION_TOP); it becomes the current sticker.
     */
    public void addSticker(Sticker sticker, int position) {
        // Placement uses the view's size as laid out at the time of the call. The listener hears
        // onStickerAdded after the sticker is already in the list and current.
        placeSticker(sticker, position);
        stickers.add(sticker);
        currentSticker = sticker;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Puts sticker in place of the current sticker (or the last one when none is current). With
     * needStayState it keeps the old transform and displayed width, otherwise it is re-centred.
     */
    public boolean replaceSticker(Sticker sticker, boolean needStayState) {
        if (stickers.isEmpty() || sticker == null) {
            return false;
        }
        // If currentSticker is no longer in the list, indexOf gives -1 and the last sticker is the
        // one replaced.
        int index = currentSticker != null ? stickers.indexOf(currentSticker) : -1;
        if (index < 0) {
            index = stickers.size() - 1;
        }
        Sticker old = stickers.get(index);
        if (needStayState) {
            // The scale makes the new sticker as wide on screen as the old one: old width 200 and
            // new width 100 give 2. A new width of 0 keeps the scale at 1.
            float scale = sticker.getWidth() > 0 ? (float) old.getWidth() / sticker.getWidth() : 1f;
            sticker.matrix.set(old.matrix);
            // Pre-operations act in the sticker's own space before the old matrix: it is scaled
            // first, then shifted down by half the height difference so both share a centre line.
            // Old height 100 and new height 40 at scale 2 give a shift of (100-80)/2 = 10.
            sticker.matrix.preTranslate(0f, (old.getHeight() - sticker.getHeight() * scale) / 2f);
            sticker.matrix.preScale(scale, scale);
        } else {
            // Without needStayState, the old position, rotation and size are dropped.
            placeSticker(sticker, POSITION_CENTER);
        }
        // The new sticker takes the old one's slot, so draw order is kept; no listener is told.
        stickers.set(index, sticker);
        currentSticker = sticker;
        invalidate();
        return true;
    }

    public void replaceCurrentSticker(Sticker sticker) {
        replaceSticker(sticker, true);
    }

    /** Sets the sticker's matrix for the position in the view as it is laid out now. */
    private void placeSticker(Sticker sticker, int position) {
        int viewW = getWidth(), viewH = getHeight();
        int w = sticker.getWidth(), h = sticker.getHeight();
        // The sticker's longer side is fitted to half the view's shorter side. A 1080x1920 view
        // and a 400x200 sticker give 540/400 = 1.35. A non-positive sticker size keeps the scale
        // at 1.
        float scale = w > 0 && h > 0 ? Math.min(viewW, viewH) / 2f / Math.max(w, h) : 1f;
        // With the numbers above, x = (1080-540)/2 = 270, and y = (1920-270)/2 = 825 unless
        // POSITION_TOP puts it at 0.
        float x = (viewW - Math.max(w, 0) * scale) / 2f;
        float y = (position & POSITION_TOP) != 0 ? 0f : (viewH - Math.max(h, 0) * scale) / 2f;
        sticker.matrix.reset();
        // The matrix is reset, scaled about the origin, then translated, so the offsets are in
        // view pixels.
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate(x, y);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so stickers appear over them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            // Only DrawableSticker entries are drawn here; other Sticker types are still
            // hit-tested and counted.
            if (sticker instanceof DrawableSticker) {
                DrawableSticker drawableSticker = (DrawableSticker) sticker;
                canvas.save();
                // Each matrix is applied between save and restore so it does not carry over to the
                // next sticker or the border.
                canvas.concat(sticker.matrix);
                drawableSticker.drawable.setBounds(drawableSticker.bounds);
                drawableSticker.drawable.draw(canvas);
                canvas.restore();
            }
        }
        if (locked || currentSticker == null) {
            return;
        }
        // The four lines join top-left to top-right, top-left to bottom-left, top-right to
        // bottom-right and bottom-left to bottom-right, so the border follows a rotated sticker.
        float[] p = updateIconPositions();
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[4], p[5], p[6], p[7], borderPaint);
        for (ChainedStickerListener icon : icons) {
            Drawable drawable = icon.drawable;
            if (drawable == null) {
                continue;
            }
            // An icon with no intrinsic size is drawn as 60 by 60, centred on its corner point
            // through its own matrix.
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 60;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 60;
            icon.matrix.reset();
            icon.matrix.postTranslate(icon.touchX - w / 2f, icon.touchY - h / 2f);
            canvas.save();
            canvas.concat(icon.matrix);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Maps the current sticker's corners and stores each icon's centre on the corner matching
     * its corner; returns the mapped corners (top-left, top-right, bottom-left, bottom-right).
     */
    private float[] updateIconPositions() {
        Sticker sticker = currentSticker;
        // Corners are filled in the sticker's own coordinates and mapped through its matrix into
        // view coordinates, reusing the sticker's arrays.
        sticker.getCornerPoints(sticker.boundPoints);
        sticker.matrix.mapPoints(sticker.mappedPoints, sticker.boundPoints);
        for (ChainedStickerListener icon : icons) {
            // The corner index is clamped to 0..3, so out-of-range values land on the first or
            // last corner; corner 2 reads mappedPoints[4] and [5].
            int corner = Math.max(0, Math.min(3, icon.corner));
            icon.touchX = sticker.mappedPoints[corner * 2];
            icon.touchY = sticker.mappedPoints[corner * 2 + 1];
        }
        return sticker.mappedPoints;
    }

    /**
     * Picks the closest icon whose circle holds the point; the radius is half the intrinsic width,
     * or 30 when that is unknown. Positions are recomputed first because otherwise only drawing
     * updates them.
     */
    private ChainedStickerListener findIcon(float x, float y) {
        updateIconPositions();
        ChainedStickerListener nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for (ChainedStickerListener icon : icons) {
            float radius = icon.drawable != null && icon.drawable.getIntrinsicWidth() > 0
                    ? icon.drawable.getIntrinsicWidth() / 2f : 30f;
            float distance = calculateDistance(icon.touchX, icon.touchY, x, y);
            if (distance <= radius && distance < nearestDistance) {
                nearest = icon;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    /** Topmost sticker whose transformed area contains the point, or null. */
    private Sticker findSticker(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = new float[2];
        // The walk runs from the end of the list so the sticker drawn on top wins where several
        // overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            // A matrix that cannot be inverted, such as one with scale 0, leaves that sticker
            // unhittable, so it is skipped.
            if (!sticker.matrix.invert(inverse)) {
                continue;
            }
            point[0] = x;
            point[1] = y;
            inverse.mapPoints(point);
            // The point is tested in the sticker's own space, which accounts for rotation and
            // scaling; points on the edges count as inside.
            if (point[0] >= 0 && point[0] <= sticker.getWidth()
                    && point[1] >= 0 && point[1] <= sticker.getHeight()) {
                return sticker;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while locked lets the touch go to the parent or views below.
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                // Icons are checked before stickers, so a touch on an icon that lies over another
                // sticker goes to the icon.
                activeIcon = currentSticker != null ? findIcon(x, y) : null;
                if (activeIcon != null) {
                    // The centre, and the finger's distance and angle from it, are captured before
                    // onDown as the baseline for later moves.
                    currentSticker.mapCenter(midPoint, currentSticker.centerPoints, new float[2]);
                    downMatrix.set(currentSticker.matrix);
                    oldDistance = calculateDistance(midPoint.x, midPoint.y, x, y);
                    oldRotation = calculateRotation(midPoint.x, midPoint.y, x, y);
                    activeIcon.onDown(this, event);
                    invalidate();
                    return true;
                }
                // A down on empty space clears the current sticker, hiding the border and icons,
                // and returns false so the rest of the gesture is not delivered here.
                currentSticker = findSticker(x, y);
                invalidate();
                if (currentSticker == null) {
                    return false;
                }
                // The matrix at the down is the base for every move, so each move applies the
                // total offset from the down point instead of summing small steps.
                downMatrix.set(currentSticker.matrix);
                downX = x;
                downY = y;
                dragging = true;
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerTouchedDown(currentSticker);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (activeIcon != null) {
                    activeIcon.onMove(this, event);
                } else if (dragging && currentSticker != null) {
                    moveMatrix.set(downMatrix);
                    // A finger going from (100,100) to (130,90) shifts the sticker by (30,-10)
                    // from where it was at the down.
                    moveMatrix.postTranslate(x - downX, y - downY);
                    currentSticker.matrix.set(moveMatrix);
                } else {
                    return false;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (activeIcon != null) {
                    ChainedStickerListener icon = activeIcon;
                    activeIcon = null;
                    icon.onUp(this, event);
                } else if (dragging && currentSticker != null && onStickerOperationListener != null) {
                    // The test uses the straight-line distance from down to up, so a drag that
                    // returns near its start also counts as a click.
                    if (calculateDistance(downX, downY, x, y) < touchSlop) {
                        onStickerOperationListener.onStickerClicked(currentSticker);
                    } else {
                        onStickerOperationListener.onStickerDragFinished(currentSticker);
                    }
                }
                dragging = false;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the gesture without telling any icon or listener.
                activeIcon = null;
                dragging = false;
                invalidate();
                return true;
            default:
                // Other actions, such as a second pointer going down or up, are claimed only while
                // a gesture is under way.
                return activeIcon != null || dragging;
        }
    }
}
