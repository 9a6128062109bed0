package d.c.b.a.e.a;

import android.content.Context;

// Stand-in for the mobile-ads service (shrunk name kept as the app calls it): a request parcel.
public class pl2 {
    public final wo2 data;

    public pl2(wo2 data) {
        this.data = data;
    }

    public static pl2 a(Context context, wo2 data) {
        return new pl2(data);
    }
}
