/*
 * Handles a tap on an app card from AppListAdapter by showing a themed dialog that names the app
 * at the stored position and asks whether to open it in the Play Store. Yes hands off to
 * PlayStoreOpenListener, which reads this listener's adapter and position. No only dismisses the
 * dialog.
 */
package photo.music.baby.photo.editor.callerid.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import photo.music.baby.photo.editor.callerid.R;

public class AppItemClickListener implements View.OnClickListener {
    public final VideoCallerBackActivity.AppListAdapter adapter;
    /**
     * Index into adapter.items, read when the dialog is built and again when Yes is pressed.
     */
    public final int position;

    public AppItemClickListener(VideoCallerBackActivity.AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(adapter.context, R.style.CustomDialogTheme)
                .setTitle(adapter.items.get(position).name)
                .setMessage("Do you want to open " + adapter.items.get(position).name + " in Google Play Store?")
                .setPositiveButton("Yes", new PlayStoreOpenListener(this))
                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
