/*
 * Empty marker interface; declaring it adds no methods to a type.
 */
package app.ui.callback;

public interface Selectable {
}
