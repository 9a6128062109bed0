package d.c.b.a.a.a0.b;

// Stand-in for the mobile-ads service (shrunk name kept as the app calls it): its argument check.
public class o0 {
    public static <T> T g(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
