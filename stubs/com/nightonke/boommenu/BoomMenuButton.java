// Stand-in for the boom menu library (names kept as the app calls them): a round "Share" trigger
// that shows a row of circular buttons built from x0 and reports clicks on them.
package com.nightonke.boommenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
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

    private final ArrayList<a> buttons = new ArrayList<>();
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
        for (a button : buttons) {
            removeView(button);
        }
        buttons.clear();
        shown = false;
        for (int i = 0; i < x0.size(); i++) {
            final int index = i;
            final a button = new a(getContext(), x0.get(i));
            button.setVisibility(GONE);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.f(index, button);
                }
                setShown(false);
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp(6);
            addView(button, params);
            buttons.add(button);
        }
    }

    /** Shows or hides the buttons, telling the listener before and after (c, d to show; a, b to hide). */
    private void setShown(boolean show) {
        if (listener != null) {
            if (show) {
                listener.c();
            } else {
                listener.a();
            }
        }
        for (a button : buttons) {
            button.setVisibility(show ? VISIBLE : GONE);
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
