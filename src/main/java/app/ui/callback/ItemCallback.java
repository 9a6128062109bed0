/*
 * Single callback that receives the Item that was selected.
 */
package app.ui.callback;

import app.ui.Item;

public interface ItemCallback {
    void onSelected(Item item);
}
