package app.permission.host;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import c.i.d.a;
import c.m.a.e_2;

/**
 * Specialized {@link SupportPermissionHost} for {@link Fragment} sources.
 */
public class FragmentPermissionHost extends SupportPermissionHost<Fragment> {

    public FragmentPermissionHost(Fragment host) {
        super(host);
    }

    @Override
    public void requestPermissions(int requestCode, String... permissions) {
        // A detached fragment has no activity to route the request through, so this fails fast
        // before the cast below.
        if(host.t == null)
            throw new IllegalStateException("Fragment " + host +
                    " not attached to Activity");

        e_2 activity = ((e_2.a)host.t).this$0;

        // A request code of -1 is passed straight through without a fragment index.
        if (requestCode == -1) {
            a.l(activity, permissions, requestCode);
            return;
        }
        e_2.B(requestCode);
        try {
            // The flag is held only for the duration of the call and reset in finally even if the
            // request throws.
            activity.l_2 = true;
            // The fragment's index goes into the upper 16 bits of the request code
            int fragmentIndex = activity.A(host);
            // The index is offset by one so index 0 still sets the upper half, and only the low 16
            // bits of requestCode survive; e.g. index 2, code 5 gives (3 << 16) + 5 = 196613.
            int requestCodeWithFragmentIndex = ((fragmentIndex + 1) << 16) + (requestCode & 0xffff);
            a.l(activity, permissions, requestCodeWithFragmentIndex);
        } finally {
            activity.l_2 = false;
        }
    }

    @Override
    public Context getContext() {
        return host.f();
    }

    @Override
    public boolean hasPermission(String permission) {
        // Returns false for a detached fragment instead of throwing.
        return host.t != null &&
                a.m(((e_2.a)host.t).this$0, permission);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return host.i();
    }
}
