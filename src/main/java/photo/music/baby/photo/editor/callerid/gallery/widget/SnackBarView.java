package photo.music.baby.photo.editor.callerid.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A bar at the bottom of a screen that slides down out of sight when hidden.
 */
public class SnackBarView extends LinearLayout {

    public SnackBarView(Context context) {
        super(context);
    }

    public SnackBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Slides the bar down by its height, hides it and only then runs onHidden.
     */
    public static void hide(SnackBarView snackBar, Runnable onHidden) {
        // Translating by the current height moves the bar just below its laid-out place; a bar not
        // yet laid out has height 0 and does not move. onHidden must not be null.
        snackBar.animate().translationY(snackBar.getHeight()).setDuration(200).withEndAction(() -> {
            snackBar.setVisibility(GONE);
            onHidden.run();
        }).start();
    }
}
