// Stand-in for the boom menu library (names kept as the app calls them): a round "Share" trigger
// that shows the circular buttons built from x0 in a grid over the screen, above the trigger, and
// reports clicks on them.
package com.nightonke.boommenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import d.f.a.c.a;
import d.f.a.c.g_2;
import d.f.a.c.k;
import d.f.a.l;
import d.f.a.m;
import d.f.a.n.d_2;

public class BoomMenuButton extends LinearLayout {

    /** The button builders. */
    public ArrayList<k.b_2> x0 = new ArrayList<>();

    private final GridLayout grid;
    private final FrameLayout overlay;
    /**
     * The button kind, piece placement and button placement are only stored here, and the grid
     * lays out every button alike whatever they hold, whereas the library arranges its buttons and
     * pieces by them.
     */
    private l buttonEnum = l.SimpleCircle;
    private d_2 piecePlaceEnum = d_2.DOT_6_1;
    private g_2 buttonPlaceEnum = g_2.SC_6_1;
    private m listener;
    private boolean shown;

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = dp(56);
        Trigger trigger = new Trigger(context);
        trigger.setOnClickListener(v -> setShown(!shown));
        addView(trigger, new LayoutParams(size, size));
        grid = new GridLayout(context);
        grid.setColumnCount(3);
        overlay = new FrameLayout(context);
        overlay.addView(grid, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setButtonEnum(l buttonEnum) {
        this.buttonEnum = buttonEnum;
    }

    public void setPiecePlaceEnum(d_2 piecePlaceEnum) {
        this.piecePlaceEnum = piecePlaceEnum;
    }

    public d_2 getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void setButtonPlaceEnum(g_2 buttonPlaceEnum) {
        this.buttonPlaceEnum = buttonPlaceEnum;
    }

    public void setOnBoomListener(m listener) {
        this.listener = listener;
    }

    /** Rebuilds the buttons from x0 (hidden until the trigger is clicked). */
    public void x() {
        grid.removeAllViews();
        for (int i = 0; i < x0.size(); i++) {
            final int index = i;
            final a button = new a(getContext(), x0.get(i));
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.f(index, button);
                }
                setShown(false);
            });
            grid.addView(button);
        }
    }

    /**
     * Shows or hides the buttons, telling the listener before and after (c, d to show; a, b to
     * hide). Shown, they fill up to three columns over the activity's content, just above the
     * trigger; the space around them lets touches through.
     */
    private void setShown(boolean show) {
        // Showing and hiding happen at once with no boom animation, so each will and did pair of
        // listener calls runs back to back, unlike the library, which makes the did call only
        // after its animation ends.
        if (listener != null) {
            if (show) {
                listener.c();
            } else {
                listener.a();
            }
        }
        ViewGroup content = getRootView().findViewById(android.R.id.content);
        if (show) {
            int gap = dp(8);
            int side = Math.min(dp(80), (content.getWidth() - 4 * gap) / 3);
            for (int i = 0; i < grid.getChildCount(); i++) {
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = side;
                params.height = side;
                params.setMargins(gap / 2, gap / 2, gap / 2, gap / 2);
                grid.getChildAt(i).setLayoutParams(params);
            }
            int[] contentAt = new int[2];
            int[] triggerAt = new int[2];
            content.getLocationInWindow(contentAt);
            getLocationInWindow(triggerAt);
            ((FrameLayout.LayoutParams) grid.getLayoutParams()).bottomMargin = content.getHeight() - (triggerAt[1] - contentAt[1]) + gap;
            // Touches on the space around the buttons pass through, and the listener's e() is
            // never called, whereas the library reports a click on its background there.
            content.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        shown = show;
        if (listener != null) {
            if (show) {
                listener.d();
            } else {
                listener.b();
            }
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** The round trigger with a label. */
    private static class Trigger extends View {
        private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

        Trigger(Context context) {
            super(context);
            circle.setColor(0xFFE91E63);
            text.setColor(Color.WHITE);
            text.setTextAlign(Paint.Align.CENTER);
            text.setFakeBoldText(true);
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float radius = Math.min(cx, cy);
            canvas.drawCircle(cx, cy, radius, circle);
            text.setTextSize(radius * 0.5f);
            canvas.drawText("Share", cx, cy - (text.ascent() + text.descent()) / 2f, text);
        }
    }
}
