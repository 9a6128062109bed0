// Stand-in for the UltraViewPager library (names kept as the app calls them): a RelativeLayout
// wrapping an AndroidX ViewPager with multi-screen paging and ratio-based height.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPager extends RelativeLayout {

    /** Scroll mode. */
    public enum c_2 {
        HORIZONTAL,
        VERTICAL
    }

    /** The wrapped pager. */
    public ViewPager g;

    private c_2 scrollMode = c_2.HORIZONTAL;
    private float multiScreen = 1f;
    private double itemRatio = Double.NaN;
    private float ratio = Float.NaN;
    private int maxHeight = -1;
    private boolean autoMeasureHeight;
    private ViewPager.OnPageChangeListener pageListener;

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        g = new ViewPager(context);
        g.setId(generateViewId());
        addView(g, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The mode is only stored, so the pager always scrolls horizontally, whereas the library makes
     * paging vertical for VERTICAL.
     */
    public void setScrollMode(c_2 mode) {
        scrollMode = mode;
    }

    public void setAdapter(PagerAdapter adapter) {
        g.setAdapter(adapter);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageListener != null) {
            g.removeOnPageChangeListener(pageListener);
        }
        pageListener = listener;
        if (listener != null) {
            g.addOnPageChangeListener(listener);
        }
    }

    /** Each page takes this fraction of the width. */
    public void setMultiScreen(float ratio) {
        multiScreen = ratio <= 0f || ratio > 1f ? 1f : ratio;
        g.setClipToPadding(multiScreen >= 1f);
        requestLayout();
    }

    /** Item height / width, used for the height when auto-measuring. */
    public void setItemRatio(double ratio) {
        itemRatio = ratio;
        requestLayout();
    }

    /** View height = width * ratio. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    /** Caps the height (px). */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    public void setAutoMeasureHeight(boolean auto) {
        autoMeasureHeight = auto;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int pad = multiScreen < 1f ? (int) (width * (1f - multiScreen) / 2f) : 0;
        if (g.getPaddingLeft() != pad || g.getPaddingRight() != pad) {
            g.setPadding(pad, 0, pad, 0);
        }
        int height = -1;
        if (width > 0 && ratio > 0) {
            height = (int) (width * ratio);
        } else if (width > 0 && autoMeasureHeight && itemRatio > 0) {
            height = (int) (width * multiScreen * itemRatio);
        }
        if (height >= 0) {
            if (maxHeight > 0) {
                height = Math.min(height, maxHeight);
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
