package app.activity.handler;

import d.c.b.a.a.z.b_2;
import d.c.b.a.a.z.c_2;

import photo.music.baby.photo.editor.callerid.ui.activity.PhotoEditActivity;

/**
 * Told when the ads service has initialised for the photo editor; nothing follows.
 */
public class PhotoEditEventListener implements c_2 {
    public final PhotoEditActivity activity;

    public PhotoEditEventListener(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public void a(b_2 initializationStatus) {

    }
}
