package app.activity.handler;

import d.c.b.a.a.s;

import photo.music.baby.photo.editor.callerid.ui.activity.FirstActivity;

/**
 * Video lifecycle callback of the first screen's banner; a(), the video ended, does nothing.
 */
public class FirstActivityCloseListener extends s.a {
    public final FirstActivity activity;

    public FirstActivityCloseListener(FirstActivity firstActivity) {
        this.activity = firstActivity;
    }

    @Override
    public void a() {

    }
}
