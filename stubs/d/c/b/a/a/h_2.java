package d.c.b.a.a;

import android.content.Context;
import android.widget.FrameLayout;

// Stand-in for the mobile-ads service (shrunk name kept as the app calls it): a banner view. Every
// request ends unfilled, so it stays empty.
public class h_2 extends FrameLayout {
    public String adUnitId;
    public f_2 adSize;
    public c_2 adListener;
    public final s videoController = new s();

    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(c_2 adListener) {
        this.adListener = adListener;
    }

    public s getVideoController() {
        return videoController;
    }

    public void a(e_2 request) {
        if (adListener != null) {
            // Fails at once. The service reports its load result later.
            adListener.u(e_2.ERROR_CODE_NO_FILL);
        }
    }
}
