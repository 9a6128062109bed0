package d.c.b.a.a.z;

// Stand-in for the mobile-ads service (shrunk name kept as the app calls it): the initialisation status.
public class b_2 {
}
