package d.c.b.a.e.a;

import java.util.HashSet;
import java.util.Set;

// Stand-in for the mobile-ads service (shrunk name kept as the app calls it): a request's data: d = the
// test device ids.
public class wo2 {
    public final Set<String> d = new HashSet<>();
}
