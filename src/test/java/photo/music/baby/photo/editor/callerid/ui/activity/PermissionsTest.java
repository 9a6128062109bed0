/*
 * Tests how the editor and the permission host classes ask for permissions. The first test opens
 * the editor and takes the storage request recorded by the shadow activity. It replays denied and
 * granted results while toggling shouldShowRequestPermissionRationale, which decides when a denial
 * counts as permanent and the settings dialog activity is started. The second test checks that a
 * due rationale is shown before any request is made. It also checks that
 * PermissionHost.forActivity picks a host type from the activity's class, and that the legacy host
 * refuses to request.
 */
package photo.music.baby.photo.editor.callerid.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.permission.host.ActivityPermissionHost;
import app.permission.host.FrameworkPermissionHost;
import app.permission.host.LegacyPermissionHost;
import app.permission.host.PermissionHost;
import photo.music.baby.photo.editor.callerid.R;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;
import pub.devrel.easypermissions.RationaleDialogFragmentCompat;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    static final String CAMERA = Manifest.permission.CAMERA;
    static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void aPermanentlyDeniedResultOpensTheSettingsDialog() throws Exception {
        PhotoEditActivity editor = EditorTest.openEditor(EditorTest.picture("permissions.jpg", 60, 40, ExifInterface.ORIENTATION_NORMAL));
        // Drains the starts queued so far, so the null checks below see only what the permission
        // results start.
        while (shadowOf(editor).getNextStartedActivityForResult() != null) {
            // the editor's own start, by the home screen
        }
        // opening the editor asked for both storage permissions
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        // The editor asks for both storage permissions together, READ first.
        assertArrayEquals(new String[]{READ, WRITE}, request.requestedPermissions);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // denied, with a rationale still to show: not for good, so no settings dialog
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        editor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertNull(shadowOf(editor).getNextStartedActivityForResult());

        // Once WRITE no longer wants a rationale, its denial counts as permanent. The same denied
        // result then starts the settings holder activity.
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        editor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        ShadowActivity.IntentForResult settings = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.intent.getComponent().getClassName());
        // The test expects exactly this request code for the settings screen.
        assertEquals(16061, settings.requestCode);

        // A fully granted result starts nothing, even though WRITE's rationale flag is still
        // false.
        editor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
    }

    @Test
    public void eachHostAnswersThroughItsOwnPath() throws Exception {
        // with a rationale due, the editor's request shows it in the AppCompat dialog first
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        PhotoEditActivity appCompat = EditorTest.openEditor(EditorTest.picture("rationale.jpg", 60, 40, ExifInterface.ORIENTATION_NORMAL));
        AlertDialog rationale = (AlertDialog) ((DialogFragment) appCompat.getSupportFragmentManager()
                .findFragmentByTag(RationaleDialogFragmentCompat.TAG)).getDialog();
        assertEquals(appCompat.getString(R.string.rationale_storage),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK", rationale.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", rationale.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // No request has been made yet, because the rationale dialog is still waiting for an
        // answer.
        assertNull(shadowOf(appCompat).getLastRequestedPermission());

        // A plain framework Activity, not an AppCompat one, so that forActivity takes the
        // framework path.
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(plain.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);

        // The AppCompat editor gets an ActivityPermissionHost, and that host reports READ as held.
        PermissionHost<? extends Activity> support = PermissionHost.forActivity(appCompat);
        assertTrue(support instanceof ActivityPermissionHost);
        assertTrue(support.hasPermission(READ));
        PermissionHost<? extends Activity> framework = PermissionHost.forActivity(plain);
        assertTrue(framework instanceof FrameworkPermissionHost);
        assertTrue(framework.hasPermission(CAMERA));
        // The request code passes through unchanged to the activity's request.
        framework.requestPermissions(3, CAMERA);
        assertEquals(3, shadowOf(plain).getLastRequestedPermission().requestCode);

        // The legacy host is built directly. It reports CAMERA as not held and returns the
        // activity as its context.
        LegacyPermissionHost<Activity> legacy = new LegacyPermissionHost<>(plain);
        assertFalse(legacy.hasPermission(CAMERA));
        assertEquals(plain, legacy.getContext());
        try {
            legacy.requestPermissions(3, CAMERA);
            // Reaching this line means requestPermissions returned normally. The legacy host must
            // instead throw IllegalStateException.
            throw new AssertionError("requested below API 23");
        } catch (IllegalStateException expected) {
        }
    }
}
