package d.c.b.a.e.a;

// Stand-in for the mobile-ads service (shrunk name kept as the app calls it): the client registry: j is
// the instance, b its ad client.
public class pm2 {
    public static final pm2 j = new pm2();
    public final bm2 b = new bm2();
}
