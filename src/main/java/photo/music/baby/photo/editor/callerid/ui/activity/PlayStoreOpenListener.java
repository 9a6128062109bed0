/*
 * Opens the Play Store page for the app chosen in an AppItemClickListener dialog, building the URL
 * from the packageName of the item at that listener's position.
 */
package photo.music.baby.photo.editor.callerid.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// click listeners
public class PlayStoreOpenListener implements DialogInterface.OnClickListener {

    private final AppItemClickListener listener;

    public PlayStoreOpenListener(AppItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The market: scheme is tried first; if no activity handles it, the
            // ActivityNotFoundException path opens the web URL for the same package.
            listener.adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + listener.adapter.items.get(listener.position).packageName)));
        } catch (ActivityNotFoundException e) {
            listener.adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" +listener.adapter.items.get(listener.position).packageName)));
            dialog.dismiss();
        }
    }
}
