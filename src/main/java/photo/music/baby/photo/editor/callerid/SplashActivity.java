/*
 * Shows a splash screen that passes z.a0 a callback which only logs. It then requests an app open
 * ad with the ad unit id from resources, using SplashAppOpenAd as the load callback, and schedules
 * SplashTimeoutTask to run eight seconds later. Fields hold an ad, its callback, a load time and a
 * showing flag. The class also exposes three native string methods backed by a bundled library.
 */
package photo.music.baby.photo.editor.callerid;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleObserver;
import c.w.z;

import d.c.b.a.a.a0.b.o0;
import d.c.b.a.a.e_2;
import d.c.b.a.a.z.c_2;
import d.c.b.a.e.a.am2;
import d.c.b.a.e.a.bm2;
import d.c.b.a.e.a.fn2;
import d.c.b.a.e.a.gm2;
import d.c.b.a.e.a.nb;
import d.c.b.a.e.a.pl2;
import d.c.b.a.e.a.pm2;
import d.c.b.a.e.a.rh2;
import d.c.b.a.e.a.rl2;
import d.c.b.a.e.a.wo2;

import callerid.app.ui.splash.ad.helper.SplashAppOpenAd;
import callerid.app.ui.splash.ad.helper.SplashTimeoutTask;

import java.util.Date;

public class SplashActivity extends AppCompatActivity implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public d.c.b.a.a.u.a appOpenAd = null;
    public d.c.b.a.a.u.a.a_2 appOpenAdCallback;
    /**
     * Milliseconds since the epoch, compared against new Date().getTime(); a value of 0 makes any
     * ad count as stale.
     */
    public long adLoadTime = 0;
    public boolean isAdShowing;

    static {
        // Runs once at class initialization, so the native methods below are linked before any
        // call; if the library can't be loaded, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * Implemented in native-lib; returns a String produced there.
     */
    public static native String PhotoCallerTopPopular();

    public static native String PhotoCallerStickerData();

    public static native String PhotoCallerNewReleased();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_activty);

        z.a0(this, new c_2() {
            @Override
            public void a(d.c.b.a.a.z.b_2 initializationStatus) {
                Log.e("Mobile Ads :", "Mobile Ads initialize complete!");
            }
        });


        // Load a new app open ad unless one was loaded within the last four hours
        if (!(appOpenAd != null && new Date().getTime() - adLoadTime < 14400000L)) {
            // A new callback is built for each load and kept in appOpenAdCallback before it is
            // wrapped for the request.
            appOpenAdCallback = new SplashAppOpenAd(this);

            String appOpenAdUnitId = getResources().getString(R.string.google_app_open_id);

            e_2 request = new e_2.a().b();
            o0.g(this, "Context cannot be null.");
            o0.g(appOpenAdUnitId, "adUnitId cannot be null.");
            o0.g(request, "AdRequest cannot be null.");
            wo2 requestData = request.a;
            nb adapterCreator = new nb();
            // A RemoteException from building or configuring the request is passed to z.l3 and not
            // rethrown, so onCreate still reaches the timeout below.
            try {
                rl2 adSize = rl2.d();
                bm2 adClient = pm2.j.b;
                fn2 adManager = (fn2) new gm2(adClient, this, adSize, appOpenAdUnitId, adapterCreator).b(this, false);
                adManager.B6(new am2(1));
                adManager.V3(new rh2(appOpenAdCallback));
                adManager.V4(pl2.a(this, requestData));
            } catch (RemoteException e) {
                z.l3("#007 Could not call remote method.", e);
            }
        }
        // new Handler() binds to the main thread's Looper here. The task runs after 8000 ms
        // whether the ad load was started, failed or was skipped.
        new Handler().postDelayed(new SplashTimeoutTask(this), 8000);
    }

    /**
     * Every ActivityLifecycleCallbacks method has an empty body, so nothing happens when one is
     * invoked.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
