// Stand-in for the boom menu library (shrunk names kept as the app calls them): the boom listener.
package d.f.a;

public interface m {

    /** Buttons will hide. */
    void a();

    /** Buttons did hide. */
    void b();

    /** Buttons will show. */
    void c();

    /** Buttons did show. */
    void d();

    /** Background clicked. */
    void e();

    /** Button at index (in builder order) clicked. */
    void f(int index, d.f.a.c.a boomButton);
}
