/*
 * Marker interface without methods, so implementing it adds no behaviour.
 */
package app.ui.callback;

public interface Resizable {
}
