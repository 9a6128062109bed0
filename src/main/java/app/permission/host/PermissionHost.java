package app.permission.host;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Provides an abstraction layer to answer permission requests from either an Activity or Fragment.
 * Answers permission requests using appropriately-compatible methods under the hood.
 *
 * @param <_T> The type of host. Could be either a {@link Fragment} or {@link Activity}.
 */
public abstract class PermissionHost<_T> {
    /**
     * Public and mutable; every subclass reads it directly as the target of its requests.
     */
    public _T host;

    public PermissionHost(_T host) {
        this.host = host;
    }

    /**
     * Factory. Provides the correct host type based upon given parameters.
     *
     * @param activity The activity used to create a host.
     * @return An appropriately-initialized {@link PermissionHost}.
     */
    public static PermissionHost<? extends Activity> forActivity(Activity activity) {
        // Below API 23 (M) permissions are not requested at runtime, so the legacy host is checked
        // first. Otherwise an AppCompatActivity gets the support-based host and any other Activity
        // the framework host.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ?
                new LegacyPermissionHost<>(activity) :
                activity instanceof AppCompatActivity ?
                        new ActivityPermissionHost((AppCompatActivity) activity) :
                        new FrameworkPermissionHost(activity);
    }

    public abstract void requestPermissions(int requestCode, String... permissions);

    public abstract Context getContext();

    public abstract boolean hasPermission(String permission);

    /**
     * True when the host would show a rationale for any of the permissions.
     */
    public boolean shouldShowRationale(String... permissions) {
        for (String permission : permissions) {
            if (hasPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    public abstract void requestPermissionsWithRationale(String rationaleMessage, String rationaleButton, String negativeButton, final int requestCode, int dialogTheme, final String... permissions);
}
