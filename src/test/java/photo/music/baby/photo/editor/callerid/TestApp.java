package photo.music.baby.photo.editor.callerid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Helpers shared by the tests: the launcher's intent and screenshots.
 */
public class TestApp {

    /** The intent the launcher sends, resolved against the manifest. */
    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("photo.music.baby.photo.editor.callerid");
        // Null, and so a NullPointerException on the next line, when the manifest declares no
        // launcher activity for this package.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Starts the back-end stand-in over the data folder on a free port and points the app at it. */
    public static HttpServer startServer(File data) throws IOException {
        // Port 0 makes the system pick a free port, so runs do not clash.
        HttpServer server = StubServer.start(0, data);
        System.setProperty("callerid.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /** Online: the active network reaches the internet (validated); offline: no network at all. */
    public static void online(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        } else {
            // Both are cleared, so neither the network list nor the older network info reports a
            // connection.
            shadowOf(manager).clearAllNetworks();
            shadowOf(manager).setActiveNetworkInfo(null);
        }
    }

    /** Each test has its own external storage, but FileProvider keeps the first one's in a static cache. */
    public static void resetFileProvider() throws ReflectiveOperationException {
        // Private field reached by reflection; if FileProvider renames it, this throws
        // NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds: 20 s of looper time and at least 5 s of real time. The sleep gives
        // background threads a turn.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        // Checked once more, so a condition met in the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Writes a JPEG of the given size: its left half red, its right half blue. */
    public static File jpeg(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        // width / 2 rounds down: for a width of 60 the red columns are 0–29, and blue starts at
        // 30.
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(Color.RED);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG shifts colours slightly, so tests compare colours with thresholds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Draws a view (an activity's decor view) into a PNG file. */
    public static void screenshot(View view, File file) throws IOException {
        // The view must be laid out, since a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
