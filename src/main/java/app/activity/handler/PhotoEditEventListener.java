package app.activity.handler;

import d.c.b.a.a.z.b_2;
import d.c.b.a.a.z.c_2;

import photo.music.baby.photo.editor.callerid.ui.activity.PhotoEditActivity;

/**
 * Reward callback for the photo editor; the reward item is ignored.
 */
public class PhotoEditEventListener implements c_2 {
    public final PhotoEditActivity activity;

    public PhotoEditEventListener(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public void a(b_2 rewardItem) {

    }
}
