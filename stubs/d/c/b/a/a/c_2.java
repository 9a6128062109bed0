package d.c.b.a.a;

// Stand-in for the mobile-ads service (shrunk name kept as the app calls it): an ad listener: n() closed,
// E() opened, u(int) failed to load with an error code.
public abstract class c_2 {
    public void n() {
    }

    public void E() {
    }

    public void u(int errorCode) {
    }
}
