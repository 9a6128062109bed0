/*
 * Subclass of c_2 tied to a ShareVideoActivity that overrides u, n and E with empty bodies, so
 * none of these calls changes anything.
 */
package app.activity.handler;

import d.c.b.a.a.c_2;

import photo.music.baby.photo.editor.callerid.ui.activity.ShareVideoActivity;

public class ShareVideoAdsListener extends c_2 {
    public final ShareVideoActivity activity;

    public ShareVideoAdsListener(ShareVideoActivity shareVideoActivity) {
        this.activity = shareVideoActivity;
    }

    @Override
    public void u(int errorCode) {

    }

    @Override
    public void n() {

    }

    @Override
    public void E() {

    }
}
