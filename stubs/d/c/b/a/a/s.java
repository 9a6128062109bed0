package d.c.b.a.a;

// Stand-in for the mobile-ads service (shrunk name kept as the app calls it): a banner's video controller
// and its lifecycle callbacks (a() = the video ended); no video ever plays here.
public class s {
    public a callbacks;

    public void setVideoLifecycleCallbacks(a callbacks) {
        this.callbacks = callbacks;
    }

    public static abstract class a {
        public void a() {
        }
    }
}
