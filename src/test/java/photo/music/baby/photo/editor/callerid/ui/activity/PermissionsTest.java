package photo.music.baby.photo.editor.callerid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.permission.host.ActivityPermissionHost;
import app.permission.host.FrameworkPermissionHost;
import app.permission.host.LegacyPermissionHost;
import app.permission.host.PermissionHost;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    static final String CAMERA = Manifest.permission.CAMERA;

    @Test
    public void aPermanentlyDeniedResultOpensTheSettingsDialog() throws Exception {
        PhotoEditActivity editor = EditorTest.openEditor(EditorTest.picture("permissions.jpg", 60, 40, ExifInterface.ORIENTATION_NORMAL));
        while (shadowOf(editor).getNextStartedActivityForResult() != null) {
            // the editor's own start, by the home screen
        }
        // denied, with a rationale still to show: not for good, so no settings dialog
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        editor.onRequestPermissionsResult(7, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(editor).getNextStartedActivityForResult());

        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
        editor.onRequestPermissionsResult(7, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowActivity.IntentForResult settings = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(16061, settings.requestCode);

        editor.onRequestPermissionsResult(7, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
    }

    @Test
    public void eachHostAnswersThroughItsOwnPath() {
        PhotoEditActivity appCompat = Robolectric.buildActivity(PhotoEditActivity.class).get();
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(plain.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);

        PermissionHost<? extends Activity> support = PermissionHost.forActivity(appCompat);
        assertTrue(support instanceof ActivityPermissionHost);
        assertTrue(support.hasPermission(CAMERA));
        PermissionHost<? extends Activity> framework = PermissionHost.forActivity(plain);
        assertTrue(framework instanceof FrameworkPermissionHost);
        assertTrue(framework.hasPermission(CAMERA));
        framework.requestPermissions(3, CAMERA);
        assertEquals(3, shadowOf(plain).getLastRequestedPermission().requestCode);

        LegacyPermissionHost<Activity> legacy = new LegacyPermissionHost<>(plain);
        assertFalse(legacy.hasPermission(CAMERA));
        assertEquals(plain, legacy.getContext());
        try {
            legacy.requestPermissions(3, CAMERA);
            throw new AssertionError("requested below API 23");
        } catch (IllegalStateException expected) {
        }
    }
}
