/*
 * Tests the exit screen activity, which loads two grids of other apps from a local HTTP server and
 * offers rate, exit and back-home buttons. Each test starts a server over a data folder through
 * TestApp and switches the reported connectivity with TestApp.online. It then builds the activity
 * and uses loaded to wait until a grid's adapter is set, because the lists arrive after setup
 * returns. The first test drives every button and then checks the offline case. The second test
 * writes its own tab-separated list to check that this app is filtered out and that entries are
 * not repeated. Each server is stopped in a finally block, so a failing assertion still stops it.
 */
package photo.music.baby.photo.editor.callerid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import photo.music.baby.photo.editor.callerid.R;
import photo.music.baby.photo.editor.callerid.TestApp;
import photo.music.baby.photo.editor.callerid.model.AppItem;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    /**
     * Polls until the grid with this id has an adapter and then reads it again. Reading at once
     * would return null, because the adapter is only set once the list has arrived.
     */
    static ListAdapter loaded(VideoCallerBackActivity exit, int gridId) throws Exception {
        TestApp.await(() -> ((GridView) exit.findViewById(gridId)).getAdapter() != null);
        return ((GridView) exit.findViewById(gridId)).getAdapter();
    }

    /** Clicks the view and returns the status it asked the JVM to exit with (the exit is refused). */
    @SuppressWarnings("removal")
    static int exitStatusOfClick(android.view.View view) {
        // A one-element array lets the anonymous manager hand the code back. It stays -1 if the
        // click never asks to exit.
        int[] status = {-1};
        // The empty checkPermission lets every other check pass, including the later
        // setSecurityManager(null) call that removes this manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                // Records the code and then throws, so System.exit never finishes and the test JVM
                // keeps running. The SecurityException travels back out of performClick.
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            view.performClick();
        } catch (SecurityException expected) {
        } finally {
            // Removing the manager in finally means later tests run without it, even if the click
            // threw something unexpected.
            System.setSecurityManager(null);
        }
        return status[0];
    }

    @Test
    public void listsLoadAndTheButtonsOpenTheStoreOrHome() throws Exception {
        // The counts of three below assume the app list kept in stubs/server/data.
        HttpServer server = TestApp.startServer(new File("stubs/server/data"));
        try {
            // Connectivity is set before the activity is built, because the offline case below
            // shows its alert during setup.
            TestApp.online(true);
            VideoCallerBackActivity exit = Robolectric.buildActivity(VideoCallerBackActivity.class).setup().get();
            ListAdapter top = loaded(exit, R.id.top_chart_gridlist);
            assertEquals(3, top.getCount());
            assertEquals(3, loaded(exit, R.id.new_release_gridlist).getCount());

            GridView grid = exit.findViewById(R.id.top_chart_gridlist);
            // The card must exist as a laid-out child before it can be clicked, so the test waits
            // for all three rows.
            TestApp.await(() -> grid.getChildCount() == 3);
            AppItem app = (AppItem) top.getItem(0);
            // Clicking the first card opens a confirmation dialog. Its positive button must open
            // the store page for that card's package.
            grid.getChildAt(0).findViewById(R.id.card_view).performClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestApp.await(() -> shadowOf(exit).peekNextStartedActivity() != null);
            assertEquals("market://details?id=" + app.packageName, shadowOf(exit).getNextStartedActivity().getDataString());

            // Rate opens the store page for this app's own package, not for a listed app.
            exit.findViewById(R.id.btnRate).performClick();
            assertEquals("market://details?id=" + exit.getPackageName(), shadowOf(exit).getNextStartedActivity().getDataString());
            // Yes asks the JVM to exit with status 0. The helper intercepts that request, so the
            // test keeps running.
            assertEquals(0, exitStatusOfClick(exit.findViewById(R.id.btnYes)));
            // No must start FirstActivity and finish the exit screen.
            exit.findViewById(R.id.btnNo).performClick();
            Intent home = shadowOf(exit).getNextStartedActivity();
            assertEquals(FirstActivity.class.getName(), home.getComponent().getClassName());
            assertTrue(exit.isFinishing());
        } finally {
            server.stop(0);
        }

        // This runs after the server has stopped. The offline build must show an alert and leave
        // the grid without an adapter.
        TestApp.online(false);
        VideoCallerBackActivity offline = Robolectric.buildActivity(VideoCallerBackActivity.class).setup().get();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals(null, ((GridView) offline.findViewById(R.id.top_chart_gridlist)).getAdapter());
    }

    @Test
    public void eachListShowsAtMostThreeDistinctAppsLeavingOutThisApp() throws Exception {
        // The "new" rows put this app's own package between One and Two, so that list must shrink
        // from three to two. The "top" rows hold four distinct packages, and at most three may be
        // shown.
        File data = new File(RuntimeEnvironment.getApplication().getCacheDir(), "server");
        data.mkdirs();
        Files.write(new File(data, "apps.tsv").toPath(), ("new\tOne\tcom.example.one\ti.png\n"
                + "new\tSelf\tphoto.music.baby.photo.editor.callerid\ti.png\n"
                + "new\tTwo\tcom.example.two\ti.png\n"
                + "top\tA\tcom.example.a\ti.png\ntop\tB\tcom.example.b\ti.png\ntop\tC\tcom.example.c\ti.png\n"
                + "top\tD\tcom.example.d\ti.png\n").getBytes());
        HttpServer server = TestApp.startServer(data);
        try {
            TestApp.online(true);
            // Builds the screen five times, and every build must pass the checks, not only the
            // first.
            for (int run = 0; run < 5; run++) {
                VideoCallerBackActivity exit = Robolectric.buildActivity(VideoCallerBackActivity.class).setup().get();
                ListAdapter fresh = loaded(exit, R.id.new_release_gridlist);
                assertEquals(2, fresh.getCount());
                for (int i = 0; i < fresh.getCount(); i++) {
                    assertFalse(((AppItem) fresh.getItem(i)).packageName.equals(exit.getPackageName()));
                }
                ListAdapter top = loaded(exit, R.id.top_chart_gridlist);
                Set<String> packages = new HashSet<>();
                for (int i = 0; i < top.getCount(); i++) packages.add(((AppItem) top.getItem(i)).packageName);
                assertEquals(3, packages.size());
            }
        } finally {
            server.stop(0);
        }
    }
}
