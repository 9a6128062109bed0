// Stand-in for the photo-filter library's curve Point (shrunk name kept as the app calls it): one tone-curve knot, x and y in 0..255.
package d.j.a.c;

public class a {
    public float x;
    public float y;

    public a(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
