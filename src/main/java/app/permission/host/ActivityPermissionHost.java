/*
 * Adapts an AppCompatActivity to the permission host contract: requests go through ActivityCompat
 * with the activity itself, the activity also serves as the context, and fragment work uses its
 * support fragment manager.
 */
package app.permission.host;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import androidx.core.app.ActivityCompat;

/**
 * {@link app.permission.host.SupportPermissionHost} for an {@link AppCompatActivity}.
 */
public class ActivityPermissionHost extends SupportPermissionHost<AppCompatActivity> {

    public ActivityPermissionHost(AppCompatActivity host) {
        super(host);
    }

    @Override
    public void requestPermissions(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(host, permissions, requestCode);
    }

    @Override
    public Context getContext() {
        return host;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Returns the system's rationale flag rather than a grant check: it is true only when the
        // permission was denied before and the user can still be asked again.
        return ActivityCompat.shouldShowRequestPermissionRationale(host, permission);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return host.getSupportFragmentManager();
    }
}
