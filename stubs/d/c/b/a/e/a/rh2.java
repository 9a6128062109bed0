package d.c.b.a.e.a;

import d.c.b.a.a.u.a;

// Stand-in for the mobile-ads service (shrunk name kept as the app calls it): the app-open load callback's
// carrier.
public class rh2 {
    public final a.a_2 callback;

    public rh2(a.a_2 callback) {
        this.callback = callback;
    }
}
