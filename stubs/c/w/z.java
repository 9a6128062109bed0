package c.w;

import android.content.Context;
import android.util.Log;

import d.c.b.a.a.z.b_2;
import d.c.b.a.a.z.c_2;

// Stand-in for the mobile-ads service (shrunk name kept as the app calls it): initialisation, which
// completes at once, and the service's log.
public class z {

    public static void a0(Context context, c_2 listener) {
        if (listener != null) {
            listener.a(new b_2());
        }
    }

    public static void l3(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
