// Stand-in for the UltraViewPager library (shrunk names kept as the app calls them): a scale page
// transformer; pages away from the centre shrink.
package d.i.a.f;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class a implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // ViewPager measures position from the padded left edge; shift it so the centred page is 0.
        if (page.getParent() instanceof ViewPager) {
            ViewPager pager = (ViewPager) page.getParent();
            int client = pager.getMeasuredWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
            if (client > 0) {
                position -= (float) pager.getPaddingLeft() / client;
            }
        }
        float scale = 1f - 0.2f * Math.min(1f, Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f);
    }
}
