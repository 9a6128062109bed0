// Stand-in for the colour seek bar library (names kept as the app calls them): a horizontal
// palette gradient bar with a round thumb that reports the colour under the touch.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private static final int[] PALETTE = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private float fraction = 0f;
    private int color = PALETTE[0];
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes go only to View here; the library reads its own attributes, such as the
     * colour seeds and the maximum position, from them.
     */
    public ColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbPaint.setStyle(Paint.Style.FILL);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float radius = thumbRadius();
        float barHeight = Math.max(2f, h / 6f);
        bar.set(getPaddingLeft() + radius, h / 2f - barHeight / 2f,
                w - getPaddingRight() - radius, h / 2f + barHeight / 2f);
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, PALETTE, null, Shader.TileMode.CLAMP));
    }

    private float thumbRadius() {
        return Math.max(4f, getHeight() / 4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float corner = bar.height() / 2f;
        canvas.drawRoundRect(bar, corner, corner, barPaint);
        float cx = bar.left + fraction * bar.width();
        float radius = thumbRadius();
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, bar.centerY(), radius, thumbPaint);
        thumbPaint.setColor(color);
        canvas.drawCircle(cx, bar.centerY(), radius * 0.75f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            fraction = fractionAt(event.getX());
            color = colorAt(event.getX());
            invalidate();
            if (listener != null) {
                // The alpha position is always 255 because there is no alpha bar, and the colour
                // position is the fraction scaled to 0..100, so a touch halfway along the bar
                // sends 50.
                listener.onColorChangeListener((int) (fraction * 100), 255, color);
            }
            return true;
        }
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || super.onTouchEvent(event);
    }

    /** Fraction 0..1 along the bar for the given x, clamped to the bar. */
    private float fractionAt(float x) {
        if (bar.width() <= 0) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (x - bar.left) / bar.width()));
    }

    /** Opaque colour of the bar at the given x. */
    private int colorAt(float x) {
        return colorAtFraction(fractionAt(x));
    }

    private static int colorAtFraction(float f) {
        float position = f * (PALETTE.length - 1);
        int i = Math.min((int) position, PALETTE.length - 2);
        float t = position - i;
        int from = PALETTE[i];
        int to = PALETTE[i + 1];
        return Color.rgb(mix(Color.red(from), Color.red(to), t),
                mix(Color.green(from), Color.green(to), t),
                mix(Color.blue(from), Color.blue(to), t));
    }

    private static int mix(int a, int b, float t) {
        return Math.round(a + (b - a) * t);
    }
}
