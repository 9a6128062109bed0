/*
 * Exercises the My Creations screen end to end: pictures saved to the app's folder are paged
 * oldest first, each share entry sends the current file or falls back to a store page or chooser,
 * and deleting removes the file and the page. The screen is always opened the way a user would
 * reach it, by clicking the home screen's button and building the activity from the intent it
 * started.
 */
package photo.music.baby.photo.editor.callerid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import photo.music.baby.photo.editor.callerid.R;
import photo.music.baby.photo.editor.callerid.TestApp;
import photo.music.baby.photo.editor.callerid.utils.AppFolders;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    /** Opens My Creations from the home screen. */
    static VideoCreationActivity open() {
        // Home is set up fully so its button exists and its click can start the next activity.
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        home.findViewById(R.id.btn_my_creations).performClick();
        return Robolectric.buildActivity(VideoCreationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static void sharePiece(VideoCreationActivity creations, int index) {
        // Clicks the menu's first child and then the view for the given index, in that order.
        creations.shareMenu.getChildAt(0).performClick();
        creations.shareMenu.x0.get(index).b().performClick();
    }

    static void delete(VideoCreationActivity creations) throws Exception {
        creations.deleteButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming runs the delete and closes the dialog; waiting for it to close keeps the next
        // step from racing the delete.
        TestApp.await(() -> !ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void savedFilesArePagedOldestFirstSharedAndDeleted() throws Exception {
        // FileProvider keeps paths from an earlier test's storage in a static cache, which would
        // make share URIs point at the wrong folder.
        TestApp.resetFileProvider();
        File folder = AppFolders.getFolder(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        File newer = TestApp.jpeg(new File(folder, "a.jpg"), 20, 20);
        File older = TestApp.jpeg(new File(folder, "b.jpg"), 20, 20);
        // b.jpg is given the earlier time, so it must come first even though its name sorts after
        // a.jpg.
        older.setLastModified(1_000_000_000_000L);
        newer.setLastModified(1_500_000_000_000L);

        VideoCreationActivity creations = open();
        assertEquals(Arrays.asList("file://" + older, "file://" + newer), creations.pagerAdapter.uris);
        assertEquals(older, creations.currentFile);
        creations.viewPager.g.setCurrentItem(1);
        // Turning the page must move currentFile along with it.
        assertEquals(newer, creations.currentFile);

        sharePiece(creations, 0);
        Intent store = shadowOf(creations).getNextStartedActivity();
        // With no Instagram installed, entry 0 opens the store page for it instead of sending the
        // file.
        assertEquals("https://play.google.com/store/apps/details?id=com.instagram.android", store.getDataString());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(creations.getPackageManager()).installPackage(whatsapp);
        sharePiece(creations, 1);
        // Once WhatsApp is installed, entry 1 starts a wrapping intent whose inner intent targets
        // that package and carries videoUri as the stream.
        Intent send = shadowOf(creations).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(creations.videoUri, send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
        sharePiece(creations, 5);
        Intent chooser = shadowOf(creations).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Entry 5 leaves the package unset, so the chooser offers every app that can take the
        // file.
        assertEquals(null, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getPackage());

        delete(creations);
        // The newer file is deleted because page 1 was current; one page then remains and
        // currentFile falls back to the older file.
        assertFalse(newer.exists());
        assertEquals(1, creations.pagerAdapter.getCount());
        assertEquals(older, creations.currentFile);
        delete(creations);
        assertFalse(older.exists());
        // Deleting the last file finishes the screen instead of showing an empty pager.
        assertTrue(creations.isFinishing());

        VideoCreationActivity empty = open();
        // With the folder now empty, a newly opened screen shows the empty placeholder and hides
        // the pager.
        assertEquals(View.VISIBLE, empty.noVideoImage.getVisibility());
        assertEquals(View.GONE, empty.viewPager.getVisibility());
    }
}
