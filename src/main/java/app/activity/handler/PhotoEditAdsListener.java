/*
 * Subclass of c_2 bound to a PhotoEditActivity; its n override hands a newly built e_2 value to b
 * on the activity's interstitialAd, while E and u do nothing.
 */
package app.activity.handler;

import d.c.b.a.a.c_2;
import d.c.b.a.a.e_2;

import photo.music.baby.photo.editor.callerid.ui.activity.PhotoEditActivity;

public class PhotoEditAdsListener extends c_2 {
    public final PhotoEditActivity activity;

    public PhotoEditAdsListener(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public void n() {
        // interstitialAd is read at call time, so it must be set before n is triggered or this
        // throws NullPointerException.
        activity.interstitialAd.b(new e_2.a().b());
    }


    @Override
    public void E() {

    }

    @Override
    public void u(int errorCode) {

    }
}
