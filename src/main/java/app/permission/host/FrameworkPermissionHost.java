/*
 * Adapts a plain Activity to PermissionHost. Permission requests go through ActivityCompat using
 * the Activity itself. When a rationale is wanted, a RationaleDialogFragment is shown in the
 * Activity's framework FragmentManager under RationaleDialogFragment.TAG.
 */
package app.permission.host;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import pub.devrel.easypermissions.RationaleDialogFragment;

/**
 * {@link PermissionHost} for a plain {@link Activity}; the rationale is shown in the framework's
 * FragmentManager.
 */
public class FrameworkPermissionHost extends PermissionHost<Activity> {

    public FrameworkPermissionHost(Activity host) {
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
        return ActivityCompat.shouldShowRequestPermissionRationale(host, permission);
    }

    @Override
    public void requestPermissionsWithRationale(String rationaleMessage, String rationaleButton, String negativeButton, final int requestCode, int dialogTheme, final String... permissions) {
        // When shouldShowRationale gives false for the given permissions, the request is made at
        // once and no dialog appears.
        if (!shouldShowRationale(permissions)) {
            requestPermissions(requestCode, permissions);
            return;
        }
        FragmentManager fragmentManager = host.getFragmentManager();
        // The tag lookup keeps a second dialog from stacking on one already shown. In that case
        // the call does nothing and no request is made. showAllowingStateLoss lets the dialog be
        // committed even after the Activity has saved its state.
        if (fragmentManager.findFragmentByTag(RationaleDialogFragment.TAG) == null) {
            RationaleDialogFragment.newInstance(rationaleButton, negativeButton, rationaleMessage, dialogTheme, requestCode, permissions)
                    .showAllowingStateLoss(fragmentManager, RationaleDialogFragment.TAG);
        }
    }
}
