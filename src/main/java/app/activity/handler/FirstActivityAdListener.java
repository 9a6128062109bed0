/*
 * Subclass of c_2 bound to a FirstActivity that overrides only u, with an empty body, so its int
 * argument is dropped.
 */
package app.activity.handler;

import d.c.b.a.a.c_2;

import photo.music.baby.photo.editor.callerid.ui.activity.FirstActivity;

public class FirstActivityAdListener extends c_2 {
    public final FirstActivity activity;

    public FirstActivityAdListener(FirstActivity firstActivity) {
        this.activity = firstActivity;
    }

    @Override
    public void u(int errorCode) {

    }
}
