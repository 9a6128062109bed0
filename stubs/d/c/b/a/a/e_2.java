package d.c.b.a.a;

import d.c.b.a.e.a.wo2;

// Stand-in for the mobile-ads service (shrunk name kept as the app calls it): an ad request and its builder.
public class e_2 {
    // ad requests here are never filled
    public static final int ERROR_CODE_NO_FILL = 3;

    public final wo2 a;

    public e_2(a builder) {
        this.a = builder.a;
    }

    public static class a {
        public final wo2 a = new wo2();

        public e_2 b() {
            return new e_2(this);
        }
    }
}
