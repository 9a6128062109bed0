// Stand-in for the boom menu library (shrunk names kept as the app calls them): the button kind.
package d.f.a;

public enum l {
    SimpleCircle
}
