/*
 * Tests the editor's sticker features: categories and pack downloads from a local HTTP server, the
 * offline fallback from saved preferences and stored packs, feeling stickers in the emoji layer,
 * touch gestures on placed stickers, and pack unzipping. @Before starts a server over
 * stubs/server/data for every test and @After stops it. Each test therefore sets its own online
 * state with TestApp.online, and a test may stop the server early. The helpers touch, corner and
 * centre turn sticker geometry into screen points for synthetic MotionEvents. The unzip helper
 * builds an archive and runs the editor's unpack task on it directly.
 */
package photo.music.baby.photo.editor.callerid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.sticker.DrawableSticker;
import app.sticker.Sticker;
import photo.music.baby.photo.editor.callerid.R;
import photo.music.baby.photo.editor.callerid.TestApp;
import photo.music.baby.photo.editor.callerid.sticker.StickerView;
import photo.music.baby.photo.editor.callerid.utils.AppFolders;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = TestApp.startServer(new File("stubs/server/data"));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Each call opens a fresh editor on a 60 by 40 upright picture. The feeling test calls it
     * twice to get an online editor and then an offline one.
     */
    static PhotoEditActivity editor() throws Exception {
        return EditorTest.openEditor(EditorTest.picture("stickers.jpg", 60, 40, ExifInterface.ORIENTATION_NORMAL));
    }

    @Test
    public void categoriesBecomeTabsAndADownloadedPackAddsItsStickers() throws Exception {
        TestApp.online(true);
        PhotoEditActivity editor = editor();
        editor.findViewById(R.id.iv_sticker).performClick();
        // The stub server offers two categories, Animal and Flower. The editor also saves them as
        // a JSON array under "SetSticker" for later offline use.
        TestApp.await(() -> editor.stickerTabs.getTabCount() == 2);
        assertEquals("Animal", editor.stickerTabs.getTabAt(0).getText());
        assertEquals("[\"Animal\",\"Flower\"]", editor.userPrefs.getString("SetSticker", ""));
        // The arrow is visible because the Animal pack is not on storage yet.
        assertEquals(View.VISIBLE, editor.downloadArrowButton.getVisibility());

        // Accepting the download dialog fetches and unpacks the pack. The list then fills with its
        // three stickers and the arrow hides.
        editor.downloadArrowButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> editor.stickerListView.getAdapter() != null && editor.stickerListView.getAdapter().getCount() == 3);
        assertEquals(View.GONE, editor.downloadArrowButton.getVisibility());
        File pack = new File(AppFolders.getFolderPath(editor.getString(R.string.download_sticker_folder_name)), "animalanimal");
        // File.list gives no fixed order, so the names are sorted before they are compared.
        assertEquals(Arrays.asList("cat.png", "dog.png", "fish.png"), Arrays.asList(pack.list()).stream().sorted().collect(java.util.stream.Collectors.toList()));

        TestApp.await(() -> editor.stickerListView.getChildCount() == 3);
        // Tapping the second sticker places exactly one sticker on the photo.
        editor.stickerListView.performItemClick(editor.stickerListView.getChildAt(1), 1, 0);
        assertEquals(1, editor.stickerView.getStickerCount());
    }

    @Test
    public void aFailedListRequestClosesTheProgressDialog() throws Exception {
        TestApp.online(true);
        PhotoEditActivity editor = editor();
        // Stopping the server after the editor is open makes both list requests fail. Each
        // progress dialog must still close.
        server.stop(0);
        editor.findViewById(R.id.iv_sticker).performClick();
        TestApp.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        editor.findViewById(R.id.iv_sticker_feeling).performClick();
        TestApp.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineTheSavedCategoriesAndStoredPacksAreShownElseAnAlert() throws Exception {
        // Offline with nothing saved, the sticker panel stays hidden and an alert is shown
        // instead.
        TestApp.online(false);
        PhotoEditActivity editor = editor();
        editor.findViewById(R.id.iv_sticker).performClick();
        assertEquals(View.GONE, editor.stickerPanel.getVisibility());
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        ShadowAlertDialog.getLatestDialog().dismiss();

        // Saves both categories and stores two of the Animal stickers. Offline, the tabs then come
        // from preferences, the list comes from the files, and no progress dialog shows.
        editor.userPrefs.edit().putString("SetSticker", "[\"Animal\",\"Flower\"]").apply();
        File pack = new File(AppFolders.getFolderPath(editor.getString(R.string.download_sticker_folder_name)), "animalanimal");
        pack.mkdirs();
        for (String name : new String[]{"cat.png", "dog.png"}) {
            Files.copy(new File("stubs/server/data/Stickers/animal", name).toPath(), new File(pack, name).toPath());
        }
        editor.findViewById(R.id.iv_sticker).performClick();
        assertEquals(2, editor.offlineStickerTabs.getTabCount());
        assertEquals(2, editor.stickerOfflineListView.getAdapter().getCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TestApp.await(() -> editor.stickerOfflineListView.getChildCount() == 2);
        editor.stickerOfflineListView.performItemClick(editor.stickerOfflineListView.getChildAt(0), 0, 0);
        assertEquals(1, editor.stickerView.getStickerCount());

        // a saved category whose pack is not on storage offers the download
        editor.offlineStickerTabs.getTabAt(1).select();
        // Flower is saved but has no folder on storage, so switching to it shows the download
        // arrow.
        assertEquals(View.VISIBLE, editor.downloadArrowButton.getVisibility());
    }

    @Test
    public void feelingStickersDownloadOnTapIntoTheEmojiLayerAndStayUsableOffline() throws Exception {
        TestApp.online(true);
        PhotoEditActivity editor = editor();
        // Online, the feeling panel lists three items from the server.
        editor.findViewById(R.id.iv_sticker_feeling).performClick();
        TestApp.await(() -> editor.feelingListView.getAdapter() != null && editor.feelingListView.getChildCount() == 3);
        assertEquals(View.VISIBLE, editor.feelingPanel.getVisibility());

        editor.feelingListView.performItemClick(editor.feelingListView.getChildAt(0), 0, 0);
        // A tap downloads the image into the temp feeling folder, here as emoji_0.png, and adds it
        // to the emoji layer.
        TestApp.await(() -> editor.emojiStickerView.getStickerCount() == 1);
        File folder = new File(AppFolders.getFolderPath(editor.getString(R.string.temp_feeing_folder)));
        assertTrue(new File(folder, "emoji_0.png").exists());
        Sticker first = editor.emojiStickerView.getCurrentSticker();
        // A second tap replaces the feeling sticker rather than adding another. The count stays at
        // 1 while the current sticker changes.
        editor.feelingListView.performItemClick(editor.feelingListView.getChildAt(1), 1, 0);
        TestApp.await(() -> editor.emojiStickerView.getCurrentSticker() != first);
        assertEquals(1, editor.emojiStickerView.getStickerCount());

        TestApp.online(false);
        PhotoEditActivity offline = editor();
        offline.findViewById(R.id.iv_sticker_feeling).performClick();
        // The offline editor lists two entries from storage, matching the two taps above, and a
        // tap places one sticker.
        assertEquals(2, offline.feelingOfflineListView.getAdapter().getCount());
        TestApp.await(() -> offline.feelingOfflineListView.getChildCount() == 2);
        offline.feelingOfflineListView.performItemClick(offline.feelingOfflineListView.getChildAt(1), 1, 0);
        assertEquals(1, offline.emojiStickerView.getStickerCount());
    }

    static void touch(View view, int action, float x, float y) {
        // Uses the current uptime as both the down and event time, with no meta state. The event
        // is recycled once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The sticker's corner (0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right) on screen. */
    static float[] corner(Sticker sticker, int corner) {
        // getCornerPoints fills four x,y pairs in the sticker's own space, and mapPoints moves
        // them in place to screen space. For example, corner 3 reads points[6] and points[7].
        float[] points = new float[8];
        sticker.getCornerPoints(points);
        sticker.matrix.mapPoints(points);
        return new float[]{points[corner * 2], points[corner * 2 + 1]};
    }

    static float[] centre(Sticker sticker) {
        // Takes the centre in sticker space and maps it through the same matrix, so it follows
        // drags and resizes.
        float[] point = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        sticker.matrix.mapPoints(point);
        return point;
    }

    @Test
    public void stickersDragResizeTakeTheColourBarAndDelete() throws Exception {
        PhotoEditActivity editor = editor();
        StickerView view = editor.stickerView;
        Drawable drawable = new BitmapDrawable(editor.getResources(), android.graphics.BitmapFactory.decodeFile("stubs/server/data/Stickers/animal/cat.png"));
        view.addSticker(new DrawableSticker(drawable), StickerView.POSITION_CENTER);
        Sticker sticker = view.getCurrentSticker();

        // Dragging from the centre by 20 right and 10 down must move the centre by the same
        // amount, within half a pixel.
        float[] c = centre(sticker);
        touch(view, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(view, MotionEvent.ACTION_MOVE, c[0] + 20, c[1] + 10);
        touch(view, MotionEvent.ACTION_UP, c[0] + 20, c[1] + 10);
        assertEquals(c[0] + 20, centre(sticker)[0], 0.5);
        assertEquals(c[1] + 10, centre(sticker)[1], 0.5);

        // Before any resize the top edge is level, so its width is just the difference of the x
        // values.
        float width = corner(sticker, 1)[0] - corner(sticker, 0)[0];
        float[] resize = corner(sticker, 3);
        // Dragging the bottom-right handle 30 outward each way scales the sticker. The top edge is
        // measured with hypot in case it turned, and it must grow past 1.2 times the old width.
        touch(view, MotionEvent.ACTION_DOWN, resize[0], resize[1]);
        touch(view, MotionEvent.ACTION_MOVE, resize[0] + 30, resize[1] + 30);
        touch(view, MotionEvent.ACTION_UP, resize[0] + 30, resize[1] + 30);
        assertTrue(Math.hypot(corner(sticker, 1)[0] - corner(sticker, 0)[0], corner(sticker, 1)[1] - corner(sticker, 0)[1]) > width * 1.2);

        // A tap on the bottom-left corner opens the colour panel rather than moving the sticker.
        float[] colour = corner(sticker, 2);
        touch(view, MotionEvent.ACTION_DOWN, colour[0], colour[1]);
        touch(view, MotionEvent.ACTION_UP, colour[0], colour[1]);
        assertEquals(View.VISIBLE, editor.stickerColorPanel.getVisibility());
        // The seek bar has no width until it is laid out. A touch a third of the way along must
        // then set a colour filter on the current sticker's drawable.
        TestApp.await(() -> editor.stickerColorSeekBar.getWidth() > 0);
        touch(editor.stickerColorSeekBar, MotionEvent.ACTION_DOWN, editor.stickerColorSeekBar.getWidth() / 3f, editor.stickerColorSeekBar.getHeight() / 2f);
        assertTrue(((DrawableSticker) view.getCurrentSticker()).drawable.getColorFilter() != null);

        // A tap on the top-left corner deletes the sticker, leaving none.
        float[] delete = corner(view.getCurrentSticker(), 0);
        touch(view, MotionEvent.ACTION_DOWN, delete[0], delete[1]);
        touch(view, MotionEvent.ACTION_UP, delete[0], delete[1]);
        assertEquals(0, view.getStickerCount());
    }

    @Test
    public void unpackingKeepsToTheStickerFolderAndSaysWhenNothingWasUnpacked() throws Exception {
        PhotoEditActivity editor = editor();
        File folder = AppFolders.getFolder(editor, editor.getString(R.string.download_sticker_folder_name));
        // an archive without its folder entry unpacks nothing, and the editor says so
        unzip(editor, folder, "flat", "flat/a.png");
        // The editor reports the empty unpack with an AppCompat alert, and the sticker list keeps
        // no adapter.
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals(null, editor.stickerListView.getAdapter());

        // The archive has its folder entry, an entry whose path climbs out with "..", and a normal
        // file. Only ok.png may land under evilevil, nothing may appear beside the download
        // folder, and the list shows one sticker.
        unzip(editor, folder, "evil", "evil/", "evil/../../escaped.png", "evil/ok.png");
        TestApp.await(() -> editor.stickerListView.getAdapter() != null);
        assertTrue(new File(folder, "evilevil/ok.png").exists());
        assertFalse(new File(folder.getParentFile(), "escaped.png").exists());
        assertEquals(1, editor.stickerListView.getAdapter().getCount());
    }

    /** Writes the pack's archive with these entries into the download folder and unpacks it. */
    static void unzip(PhotoEditActivity editor, File folder, String pack, String... names) throws Exception {
        // The archive is written into the download folder as the pack name plus ".zip".
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, pack + ".zip")))) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                // Entries ending in "/" are directories and get no bytes. Every other entry gets
                // three bytes.
                zip.write(name.endsWith("/") ? new byte[0] : new byte[]{1, 2, 3});
                zip.closeEntry();
            }
        }
        // Sets the editor fields for this pack before running the unpack task on it.
        editor.stickerPackName = pack + ".zip";
        editor.stickerPackFolder = pack;
        editor.progressDialog = new d.e.a.e_2(editor);
        editor.new StickerPackUnzipTask().execute();
    }
}
