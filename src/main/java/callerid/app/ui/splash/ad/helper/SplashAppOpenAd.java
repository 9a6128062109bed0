package callerid.app.ui.splash.ad.helper;

import java.util.Date;

import photo.music.baby.photo.editor.callerid.SplashActivity;

/**
 * Load callback of the splash screen's app-open ad: a loaded ad and its load time are kept on the
 * activity; a failed load leaves it without one.
 */
public class SplashAppOpenAd extends d.c.b.a.a.u.a.a_2 {
    public final SplashActivity activity;

    public SplashAppOpenAd(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAppOpenAdLoaded(d.c.b.a.a.u.a ad) {
        activity.appOpenAd = ad;
        // The load time is kept next to the ad as milliseconds since the epoch.
        activity.adLoadTime = new Date().getTime();
    }

    /**
     * Nothing is stored, so appOpenAd keeps whatever it held before.
     */
    @Override
    public void onAppOpenAdFailedToLoad(int errorCode) {
    }
}
