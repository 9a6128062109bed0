package d.c.b.a.e.a;

// Stand-in for the mobile-ads service (shrunk name kept as the app calls it): the app-open orientation.
public class am2 {
    public final int orientation;

    public am2(int orientation) {
        this.orientation = orientation;
    }
}
