package app.activity.handler;

import d.c.b.a.a.s;

import photo.music.baby.photo.editor.callerid.ui.activity.FirstActivity;

/**
 * Callback for the first screen whose a() override does nothing.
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
