package d.c.b.a.e.a;

// Stand-in for the mobile-ads service (shrunk name kept as the app calls it): an ad size parcel; d() is
// the app-open format.
public class rl2 {
    public static rl2 d() {
        return new rl2();
    }
}
