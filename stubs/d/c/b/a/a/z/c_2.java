package d.c.b.a.a.z;

// Stand-in for the mobile-ads service (shrunk name kept as the app calls it): the listener told when
// initialisation completes.
public interface c_2 {
    void a(b_2 status);
}
