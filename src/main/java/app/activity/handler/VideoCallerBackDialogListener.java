/*
 * Click listener that closes the AlertDialog given at construction, whichever button was pressed;
 * the activity reference is stored but not used.
 */
package app.activity.handler;

import android.app.AlertDialog;
import android.content.DialogInterface;

import photo.music.baby.photo.editor.callerid.ui.activity.VideoCallerBackActivity;

public class VideoCallerBackDialogListener implements DialogInterface.OnClickListener {
    public final VideoCallerBackActivity activity;
    public final AlertDialog dialog;

    public VideoCallerBackDialogListener(VideoCallerBackActivity videoCallerBackActivity, AlertDialog alertDialog) {
        this.activity = videoCallerBackActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Dismisses the stored dialog, not the dialogInterface argument, so it works even if the
        // click came from another dialog.
        dialog.dismiss();
    }
}
