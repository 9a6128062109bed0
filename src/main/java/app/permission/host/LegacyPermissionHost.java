/*
 * Stands in for a permission host on devices where permissions are granted at install time. Any
 * request, plain or with a rationale dialog, throws IllegalStateException, and no permission ever
 * reports a rationale.
 */
package app.permission.host;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Used below API 23, where permissions are not requested at runtime.
 *
 * @param <_T> The type of host.
 */
public class LegacyPermissionHost<_T> extends PermissionHost<_T> {
    public LegacyPermissionHost(_T host) {
        super(host);
    }

    @Override
    public void requestPermissions(int requestCode, String... permissions) {
        // Can't request at runtime on older devices!
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public Context getContext() {
        // Only Activity and Fragment hosts yield a context; any other host type, including null,
        // falls through to the exception.
        if(host instanceof Activity) {
            return (Context) host;
        } else if(host instanceof Fragment) {
            // A fragment gives its activity, which is null while the fragment is detached.
            return ((Fragment) host).getActivity();
        } else {
            throw new IllegalStateException("Unknown host: " + host);
        }
    }

    @Override
    public boolean hasPermission(String permission) {
        // Always false, so shouldShowRationale in PermissionHost returns false for every
        // permission list.
        return false;
    }

    @Override
    public void requestPermissionsWithRationale(String rationaleMessage, String rationaleButton, String negativeButton, final int requestCode, int dialogTheme, String... permissions) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }
}
