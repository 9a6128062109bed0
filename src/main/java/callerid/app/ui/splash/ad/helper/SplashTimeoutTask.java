package callerid.app.ui.splash.ad.helper;

import android.content.Intent;

import photo.music.baby.photo.editor.callerid.SplashActivity;
import photo.music.baby.photo.editor.callerid.ui.activity.FirstActivity;

/**
 * Runs when the splash delay ends: shows a loaded app-open ad, then leaves the splash for the home
 * screen.
 */
public class SplashTimeoutTask implements Runnable {
    public final SplashActivity activity;

    public SplashTimeoutTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        if (activity.appOpenAd != null && !activity.isAdShowing) {
            // The flag is set before show, so another run of this task never shows the same ad
            // twice.
            activity.isAdShowing = true;
            activity.appOpenAd.show(activity);
        }
        // The home screen is started whether or not an ad was shown.
        activity.startActivity(new Intent(activity, FirstActivity.class));
        activity.finish();
    }
}
