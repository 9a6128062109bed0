package app.permission.host;

import androidx.fragment.app.FragmentManager;

import pub.devrel.easypermissions.RationaleDialogFragmentCompat;

/**
 * {@link PermissionHost} whose host has a support FragmentManager, in which the rationale dialog
 * is shown.
 *
 * @param <_T> The type of host.
 */
public abstract class SupportPermissionHost<_T> extends PermissionHost<_T> {

    public SupportPermissionHost(_T host) {
        super(host);
    }

    /**
     * The manager the rationale dialog is looked up in and added to; it is asked for on each
     * rationale request.
     */
    public abstract FragmentManager getFragmentManager();

    /**
     * Shows the rationale first when the host asks for one for any of the permissions, otherwise
     * requests them directly.
     */
    @Override
    public void requestPermissionsWithRationale(String rationaleMessage, String rationaleButton, String negativeButton, final int requestCode, int dialogTheme, final String... permissions) {
        // No permission needs a rationale, so the request is made directly and no dialog is
        // involved.
        if (!shouldShowRationale(permissions)) {
            requestPermissions(requestCode, permissions);
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        // a rationale already on screen is left as it is
        if (fragmentManager.findFragmentByTag(RationaleDialogFragmentCompat.TAG) == null) {
            // Committed allowing state loss, so it can run after state was saved; such a dialog
            // may not survive recreation.
            RationaleDialogFragmentCompat.newInstance(rationaleMessage, rationaleButton, negativeButton, dialogTheme, requestCode, permissions)
                    .showAllowingStateLoss(fragmentManager, RationaleDialogFragmentCompat.TAG);
        }
    }
}
