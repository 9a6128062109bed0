package app.ui;

/**
 * Marker type for whatever an ItemCallback receives; it has no members.
 */
public interface Item {
}
