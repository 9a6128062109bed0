/*
 * Wraps a click listener so that a click first hides the given SnackBarView, and only then runs
 * the wrapped listener through the Runnable passed to SnackBarView.hide.
 */
package app.ui.decoration;

import android.view.View;

import photo.music.baby.photo.editor.callerid.gallery.widget.SnackBarView;

public class SnackBarClickListener implements View.OnClickListener {
    public final SnackBarView snackBar;
    public final View.OnClickListener clickListener;

    public SnackBarClickListener(SnackBarView snackBar, View.OnClickListener clickListener) {
        this.snackBar = snackBar;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(final View view) {
        // The clicked view is final so that the deferred Runnable can forward it; when that
        // Runnable runs depends on hide.
        SnackBarView.hide(snackBar, new Runnable() {
            @Override
            public void run() {
                clickListener.onClick(view);
            }
        });
    }
}
