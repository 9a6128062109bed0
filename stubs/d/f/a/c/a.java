// Stand-in for the boom menu library (shrunk names kept as the app calls them): the boom button
// view, a filled circle with an image drawn inside.
package d.f.a.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class a extends View {

    /** Normal colour. */
    public int C0;

    private final k.b_2 builder;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable image;
    private int loadedRes;

    /** Builds a button from the builder; the builder remembers it. */
    public a(Context context, k.b_2 builder) {
        super(context);
        this.builder = builder;
        C0 = builder.o0;
        builder.built = this;
        setClickable(true);
        D();
    }

    /** Re-applies colour and image to the look. */
    public void D() {
        paint.setColor(C0);
        if (builder.imageRes != loadedRes || image == null) {
            loadedRes = builder.imageRes;
            image = null;
            if (loadedRes != 0) {
                image = getContext().getResources().getDrawable(loadedRes, null);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int diameter = (int) (2 * builder.n * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(diameter, widthMeasureSpec), resolveSize(diameter, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        if (image != null) {
            Rect padding = builder.imagePadding;
            image.setBounds(padding.left, padding.top, width - padding.right, height - padding.bottom);
            image.draw(canvas);
        }
    }
}
