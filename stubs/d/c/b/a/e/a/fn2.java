package d.c.b.a.e.a;

import android.os.RemoteException;

import d.c.b.a.a.e_2;

// Stand-in for the mobile-ads service (shrunk name kept as the app calls it): an ad manager. A load
// ends unfilled and tells the load callback so.
public class fn2 {
    public final String adUnitId;
    public rh2 loadCallback;

    public fn2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void B6(am2 orientation) throws RemoteException {
    }

    public void V3(rh2 loadCallback) throws RemoteException {
        this.loadCallback = loadCallback;
    }

    public void V4(pl2 request) throws RemoteException {
        if (loadCallback != null) {
            loadCallback.callback.onAppOpenAdFailedToLoad(e_2.ERROR_CODE_NO_FILL);
        }
    }
}
