package app.activity.handler;

import d.c.b.a.a.z.b_2;
import d.c.b.a.a.z.c_2;

import photo.music.baby.photo.editor.callerid.ui.activity.VideoCreationActivity;

/**
 * Told when the ads service has initialised for the video creation screen; nothing follows.
 */
public class VideoCreationListener implements c_2 {
    public final VideoCreationActivity activity;

    public VideoCreationListener(VideoCreationActivity videoCreationActivity) {
        this.activity = videoCreationActivity;
    }

    @Override
    public void a(b_2 initializationStatus) {

    }
}
