package d.c.b.a.a;

import android.content.Context;

// Stand-in for the mobile-ads service (shrunk name kept as the app calls it): an interstitial ad. Every
// request ends unfilled, so it is never loaded and never shown.
public class m {
    public String adUnitId;
    public c_2 adListener;

    public m(Context context) {
    }

    public void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void c(c_2 adListener) {
        this.adListener = adListener;
    }

    public void b(e_2 request) {
        if (adListener != null) {
            adListener.u(e_2.ERROR_CODE_NO_FILL);
        }
    }

    public boolean a() {
        return false;
    }

    public void f() {
    }
}
