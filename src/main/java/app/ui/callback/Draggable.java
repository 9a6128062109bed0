/*
 * Marker interface with no methods; a type opts in just by implementing it.
 */
package app.ui.callback;

public interface Draggable {
}
