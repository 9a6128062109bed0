// Stand-in for the boom menu library (shrunk names kept as the app calls them): piece placement.
package d.f.a.n;

public enum d_2 {
    DOT_6_1(6);

    private final int pieces;

    d_2(int pieces) {
        this.pieces = pieces;
    }

    /** Number of pieces (buttons) this placement holds. */
    public int c() {
        return pieces;
    }
}
