// Stand-in for the boom menu library (shrunk names kept as the app calls them): button placement.
package d.f.a.c;

public enum g_2 {
    SC_6_1
}
