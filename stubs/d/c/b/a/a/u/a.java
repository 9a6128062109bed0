package d.c.b.a.a.u;

import android.app.Activity;

// Stand-in for the mobile-ads service (shrunk name kept as the app calls it): an app-open ad and its
// load callback. No load ever succeeds, so no instance is handed to the app.
public class a {

    public void show(Activity activity) {
    }

    public static abstract class a_2 {
        public void onAppOpenAdLoaded(a ad) {
        }

        public void onAppOpenAdFailedToLoad(int errorCode) {
        }
    }
}
