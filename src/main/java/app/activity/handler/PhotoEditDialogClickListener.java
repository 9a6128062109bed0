/*
 * Handles a click on a photo editor dialog by choosing between the online sticker tabs and the
 * plain sticker icon, depending on connectivity, then dismissing the dialog.
 */
package app.activity.handler;

import android.content.DialogInterface;
import android.view.View;

import photo.music.baby.photo.editor.callerid.R;
import photo.music.baby.photo.editor.callerid.ui.activity.PhotoEditActivity;

public class PhotoEditDialogClickListener implements DialogInterface.OnClickListener {
    public final PhotoEditActivity activity;

    public PhotoEditDialogClickListener(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both checks must pass; the pressed button (which) is not examined, so every button takes
        // the same path.
        if (activity.isConnected(activity) && PhotoEditActivity.hasInternetCapability(activity)) {
            activity.offlineStickerTabs.setVisibility(View.GONE);
            activity.stickerTabs.setVisibility(View.VISIBLE);
            activity.loadStickerCategories();
        } else {
            // Offline, only the sticker button's image is reset; tab visibility is left as it was.
            activity.stickerButton.setImageResource(R.drawable.ic_stickers);
        }
        // Runs on both branches, so the dialog always closes.
        dialog.dismiss();
    }
}
