/*
 * Checks the launcher's splash screen timing: the activity resolved from the launcher intent
 * starts the home screen at 8 seconds and finishes itself. Robolectric's main looper is advanced
 * by hand, so no real time passes.
 */
package photo.music.baby.photo.editor.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import photo.music.baby.photo.editor.callerid.ui.activity.FirstActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherActivityOpensHomeAfterEightSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, TestApp.launcherIntent()).setup().get();
        // At 7,900 ms the delay has not run yet, so nothing may have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The extra 100 ms brings the total to exactly 8,000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
