/*
 * Subclass of c_2 bound to a FirstActivity whose n override hands a newly built e_2 value to the
 * activity's interstitialAd; E and u are empty.
 */
package app.activity.handler;

import d.c.b.a.a.c_2;
import d.c.b.a.a.e_2;

import photo.music.baby.photo.editor.callerid.ui.activity.FirstActivity;

public class FirstActivityAdsListener extends c_2 {
    public final FirstActivity activity;

    public FirstActivityAdsListener(FirstActivity firstActivity) {
        this.activity = firstActivity;
    }

    @Override
    public void n() {
        // interstitialAd is read when n runs, so the activity must have set it by then or this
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
