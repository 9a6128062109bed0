package photo.music.baby.photo.editor.callerid.utils;

import android.app.Activity;

import java.util.List;

import app.permission.host.PermissionHost;
import pub.devrel.easypermissions.EasyPermissions;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit services and answers the editor's permission calls.
 */
public class ApiHelper {

    /**
     * A service of the given interface against baseUrl (which ends in '/'), reading JSON with Gson.
     */
    public static <T> T create(Class<T> service, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    /**
     * True when one of perms was denied for good: its host would show no rationale for it.
     */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
        PermissionHost<? extends Activity> host = PermissionHost.forActivity(activity);
        for (String perm : perms) {
            if (!host.hasPermission(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hands a permission result to the receivers' granted and denied callbacks.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }
}
