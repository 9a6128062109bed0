package photo.music.baby.photo.editor.callerid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

/**
 * The README's start command (mvn -Pstart test): starts the back-end stand-in on port 8080, launches
 * the app as the launcher does, lets each screen's timers run and follows every screen it opens,
 * writing a PNG of each to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Fixed port 8080; the data folder is resolved against the working directory.
        HttpServer server = StubServer.start(8080, new File("stubs/server/data"));
        try {
            Intent intent = TestApp.launcherIntent();
            // Each pass builds the screen the previous one started, and the count orders the PNG
            // names.
            for (int screen = 1; intent != null && intent.getComponent() != null; screen++) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                File png = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
                TestApp.screenshot(activity.getWindow().getDecorView(), png);
                System.out.println("screen " + screen + ": " + activity.getClass().getName() + " -> " + png);
                // Ten seconds of looper time lets timers such as the splash's eight-second one
                // fire.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                // Null once a screen opens nothing, which ends the loop.
                intent = shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            // In finally, so the port is freed even when a screen throws.
            server.stop(0);
        }
    }
}
