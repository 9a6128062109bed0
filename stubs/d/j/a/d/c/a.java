// Stand-in for the photo-filter library's BrightnessSubFilter (shrunk name kept as the app calls it): adds a constant to R, G and B.
package d.j.a.d.c;

public class a extends b_2 {

    public a(int brightness) {
        super(brightness, 1f, 1f, 1f);
    }
}
