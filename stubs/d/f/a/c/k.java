// Stand-in for the boom menu library (shrunk names kept as the app calls them): the simple-circle
// button, with its builder b_2.
package d.f.a.c;

import android.graphics.Rect;

public class k {

    /** Builder of a simple-circle boom button. */
    public static class b_2 {

        /** Button radius in dp. */
        public int n = 40;

        /** Normal colour of the button. */
        public int o0 = 0xFF3F51B5;

        int imageRes;
        Rect imagePadding = new Rect();
        a built;

        /** Normal image resource. */
        public b_2 d(int imageRes) {
            this.imageRes = imageRes;
            if (built != null) {
                built.D();
            }
            return this;
        }

        /** Image padding in pixels. */
        public b_2 c(Rect padding) {
            this.imagePadding = padding == null ? new Rect() : new Rect(padding);
            if (built != null) {
                built.D();
            }
            return this;
        }

        /** The button this builder has built, or null before it was built. */
        public a b() {
            return built;
        }
    }
}
