package d.c.b.a.e.a;

import android.content.Context;

// Stand-in for the mobile-ads service (shrunk name kept as the app calls it): the factory of an ad
// manager; b() builds one.
public class gm2 {
    public final String adUnitId;

    public gm2(bm2 client, Context context, rl2 adSize, String adUnitId, nb adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public Object b(Context context, boolean remote) {
        return new fn2(adUnitId);
    }
}
