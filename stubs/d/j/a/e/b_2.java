// Stand-in for the photo-filter library's ThumbnailsManager (shrunk name kept as the app calls it): shared to-do and done thumbnail lists.
package d.j.a.e;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    public static List<d.j.a.e.a> a = new ArrayList<>();
    public static List<d.j.a.e.a> b = new ArrayList<>();

    public static void a() {
        a.clear();
        b.clear();
    }
}
