package app.activity.handler;

import d.c.b.a.a.z.b_2;
import d.c.b.a.a.z.c_2;

import photo.music.baby.photo.editor.callerid.ui.activity.ShareVideoActivity;

/**
 * Told when the ads service has initialised for the share screen; nothing follows.
 */
public class ShareVideoListener implements c_2 {
    public final ShareVideoActivity activity;

    public ShareVideoListener(ShareVideoActivity shareVideoActivity) {
        this.activity = shareVideoActivity;
    }

    @Override
    public void a(b_2 initializationStatus) {

    }
}
