/*
 * Builds all of the adapter's item views at once on the first layout after the data changes, then
 * measures and places them in one row. The whole view is scrolled with scrollTo, kept within
 * 0..maxScrollX. Touches go to the children through normal dispatch, then to a GestureDetector
 * that drags, flings through an OverScroller and turns taps into item clicks. Data changes and
 * setAdapter only set dataChanged and request layout; onLayout does the rebuild, and item views
 * are never recycled.
 */
package photo.music.baby.photo.editor.callerid.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * Adapter view that lays every item out left to right in one row, scrolls sideways by dragging
 * or flinging and reports taps through the standard OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /** Set when the item views must be recreated from the adapter on the next layout. */
    private boolean dataChanged = true;
    /**
     * How far the content overhangs the right edge, recomputed on every layout; it is 0 when
     * everything fits.
     */
    private int maxScrollX;
    private OverScroller scroller;
    private GestureDetector gestureDetector;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        // Both a change and an invalidation lead to a full rebuild on the next layout.
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stopping a running fling on touch down lets a new drag or tap take over at once.
                // Returning true is needed for the detector to report the later events.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Once the detector reports scrolling, the parent is told not to intercept the
                // rest of the gesture.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is the old position minus the new one, so a finger moving 12 px left
                // from scrollX 100 gives 112, clamped to maxScrollX.
                scrollToClamped(getScrollX() + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because the scroll offset grows as the finger moves left.
                // The fling is bounded to 0..maxScrollX and advanced frame by frame in
                // computeScroll.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScrollX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The tap point is shifted by the scroll offset into the children's layout
                // coordinates, since children keep their unscrolled positions.
                return clickChildAt(e.getX() + getScrollX(), e.getY() + getScrollY());
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its changes no longer trigger rebuilds here.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // A new adapter stops any fling and returns the scroll to the start.
        scroller.forceFinished(true);
        scrollTo(0, 0);
        dataChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        // Selection is not tracked, so there is never a selected view.
        return null;
    }

    /** Scrolls so the item at position starts at the left edge, as far as scrolling allows. */
    @Override
    public void setSelection(int position) {
        // Every item has a child at its own index, so the position maps straight to a child; an
        // out-of-range position does nothing.
        View child = getChildAt(position);
        if (child != null) {
            scroller.forceFinished(true);
            scrollToClamped(child.getLeft() - getPaddingLeft());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (dataChanged) {
            dataChanged = false;
            // The in-layout variants change children without requesting another layout, which
            // would lead back here.
            removeAllViewsInLayout();
            int count = adapter != null ? adapter.getCount() : 0;
            for (int i = 0; i < count; i++) {
                // A null convertView means each item view is built fresh.
                View child = adapter.getView(i, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // ViewGroup's default layout params are WRAP_CONTENT in both directions.
                    params = generateDefaultLayoutParams();
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        layoutChildren();
    }

    /** Measures every item and places them side by side, centred vertically. */
    private void layoutChildren() {
        int innerWidth = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A fixed width is exact, MATCH_PARENT takes the full inner width, and WRAP_CONTENT is
            // unbounded so the item takes its natural width.
            int widthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : params.width == ViewGroup.LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // A fixed height is exact, MATCH_PARENT fills the inner height, and WRAP_CONTENT may
            // grow up to the inner height.
            int heightSpec = params.height >= 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(innerHeight, params.height == ViewGroup.LayoutParams.MATCH_PARENT
                    ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            child.measure(widthSpec, heightSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // An inner height of 100 and a 60 px child give a top of the top padding plus 20; a
            // child taller than the space sits at the top padding.
            int childTop = getPaddingTop() + Math.max(0, (innerHeight - h) / 2);
            child.layout(x, childTop, x + w, childTop + h);
            x += w;
        }
        // Three 200 px items with 10 px padding each side in a 400 px view end at x = 610, so
        // maxScrollX = 610 + 10 - 400 = 220.
        maxScrollX = Math.max(0, x + getPaddingRight() - getWidth());
        // The current scroll is clamped again so shrunken content does not leave the view scrolled
        // past its end.
        scrollToClamped(getScrollX());
    }

    private void scrollToClamped(int x) {
        scrollTo(Math.max(0, Math.min(maxScrollX, x)), 0);
    }

    /** Reports a click for the item under the point given in content coordinates. */
    private boolean clickChildAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                // The id comes from the adapter when it still covers the index; otherwise the
                // index itself is used.
                long id = adapter != null && i < adapter.getCount() ? adapter.getItemId(i) : i;
                performItemClick(child, i, id);
                return true;
            }
        }
        return false;
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame moves to the scroller's position and schedules another
        // frame.
        if (scroller.computeScrollOffset()) {
            scrollToClamped(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event even when a child consumed it, so dragging works over
        // children. The event counts as handled if either the children or the detector took it.
        boolean handled = super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev) || handled;
    }
}
