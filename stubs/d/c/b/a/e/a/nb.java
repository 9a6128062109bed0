package d.c.b.a.e.a;

// Stand-in for the mobile-ads service (shrunk name kept as the app calls it): an internal handle that
// carries nothing here.
public class nb {
}
