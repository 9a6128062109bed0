package app.permission.host;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.core.app.ActivityCompat;

/**
 * Specialized {@link SupportPermissionHost} for {@link Fragment} sources.
 */
public class FragmentPermissionHost extends SupportPermissionHost<Fragment> {

    public FragmentPermissionHost(Fragment host) {
        super(host);
    }

    @Override
    public void requestPermissions(int requestCode, String... permissions) {
        // A detached fragment has no activity to route the request through, so this fails fast.
        if(host.getHost() == null)
            throw new IllegalStateException("Fragment " + host +
                    " not attached to Activity");

        // The fragment's activity packs the fragment's index into the upper 16 bits of the code.
        host.requestPermissions(permissions, requestCode);
    }

    @Override
    public Context getContext() {
        return host.getContext();
    }

    @Override
    public boolean hasPermission(String permission) {
        // Returns false for a detached fragment instead of throwing.
        return host.getHost() != null &&
                ActivityCompat.shouldShowRequestPermissionRationale(host.requireActivity(), permission);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return host.getChildFragmentManager();
    }
}
