/*
 * Drives the photo editor through its real entry path: the home screen's pick button, a faked
 * gallery result, and the intent home then starts. Each test writes a small two-coloured JPEG (red
 * left half, blue right half) and then reads pixels of the bitmap the editor shows to check what a
 * tool did, such as rotation, flip, filters and adjustments. The picture's size and that red half
 * are what most assertions rest on. Other tests cover scaling in compressImage, the bokeh overlay,
 * text stickers, saving and sharing, and the back button. Work the editor posts to the main looper
 * is waited for with TestApp.await.
 */
package photo.music.baby.photo.editor.callerid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.editor.adapter.BokehAdapter;
import app.editor.adapter.FontAdapter;
import app.editor.adapter.ThumbnailAdapter;
import photo.music.baby.photo.editor.callerid.R;
import photo.music.baby.photo.editor.callerid.TestApp;
import photo.music.baby.photo.editor.callerid.utils.AppFolders;
import photo.music.baby.photo.editor.callerid.utils.WarmthFilter;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /** Picks the picture on the home screen and opens the editor with what the home screen sends. */
    static PhotoEditActivity openEditor(File picture) {
        // Home must be set up so its button exists and can start the pick for a result.
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        home.findViewById(R.id.btn_edit_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // The pick is answered as if the gallery returned the file's URI; home then starts the
        // editor, and that intent is used below.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return Robolectric.buildActivity(PhotoEditActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static File picture(String name, int width, int height, int exifOrientation) throws Exception {
        File file = TestApp.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), width, height);
        // The orientation tag is written after the JPEG is saved, so the pixels stay as drawn and
        // only the tag says how to turn them.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
        exif.saveAttributes();
        return file;
    }

    static Bitmap shown(PhotoEditActivity editor) {
        return ((BitmapDrawable) editor.photoView.getDrawable()).getBitmap();
    }

    static boolean isRed(int color) {
        // Loose bounds, because JPEG compression shifts pure red by a few levels at each channel.
        return Color.red(color) > 200 && Color.green(color) < 60 && Color.blue(color) < 60;
    }

    static View item(RecyclerView list, int position) throws Exception {
        // Scrolling first makes the list bind the item; only then does a view holder exist for
        // that position, after the looper has run a layout pass.
        list.scrollToPosition(position);
        TestApp.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void opensPickedPictureUpright() throws Exception {
        // The 60 by 40 picture is tagged ORIENTATION_ROTATE_90, so upright it must show as 40 by
        // 60.
        PhotoEditActivity editor = openEditor(picture("turned.jpg", 60, 40, ExifInterface.ORIENTATION_ROTATE_90));
        // turned a quarter clockwise: the red left half is now on top
        assertEquals(40, shown(editor).getWidth());
        assertEquals(60, shown(editor).getHeight());
        assertTrue(isRed(shown(editor).getPixel(20, 5)));
        assertFalse(isRed(shown(editor).getPixel(20, 55)));

        // a file that is no picture closes the editor with a word
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        // Three bytes that are no image, so decoding fails.
        java.nio.file.Files.write(broken.toPath(), new byte[]{1, 2, 3});
        assertTrue(openEditor(broken).isFinishing());
        assertEquals("This picture could not be opened.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void compressImageFitsLargePicturesIntoTheBoxKeepingTheirShape() throws Exception {
        PhotoEditActivity editor = openEditor(picture("small.jpg", 60, 40, ExifInterface.ORIENTATION_NORMAL));
        // 5224 by 100 comes back as 2612 by 50, exactly half on each side, so the shape is kept.
        Bitmap wide = BitmapFactory.decodeFile(editor.compressImage(picture("wide.jpg", 5224, 100, 0).getPath()));
        assertEquals(2612, wide.getWidth());
        assertEquals(50, wide.getHeight());
        // nearly square and just too tall: its width is the side that limits it
        Bitmap square = BitmapFactory.decodeFile(editor.compressImage(picture("square.jpg", 2650, 2820, 0).getPath()));
        assertEquals(2612, square.getWidth());
        // Scaling by 2612/2650, about 0.9857, turns 2820 into about 2779.6, and 2779 is expected,
        // so the height is rounded down.
        assertEquals(2779, square.getHeight());
        Bitmap small = BitmapFactory.decodeFile(editor.compressImage(picture("small2.jpg", 60, 40, 0).getPath()));
        // A picture that already fits comes back at its own size and is not enlarged.
        assertEquals(60, small.getWidth());
    }

    @Test
    public void effectListShowsEveryFilterAndATapAppliesIt() throws Exception {
        PhotoEditActivity editor = openEditor(picture("filter.jpg", 60, 40, 0));
        editor.findViewById(R.id.iv_effect).performClick();
        assertEquals(View.VISIBLE, editor.effectLayout.getVisibility());
        assertEquals("Normal", editor.filterThumbnails.get(0).a);
        // The list holds 29 entries, and the first of them is Normal.
        assertEquals(29, editor.effectAdapter.getItemCount());

        // The filter's position is found by its label, so the test does not depend on where it
        // sits in the list.
        int adele = 0;
        while (!editor.getString(R.string.adele).equals(editor.filterThumbnails.get(adele).a)) adele++;
        ((ThumbnailAdapter.ThumbnailViewHolder) editor.effectRecycler.getChildViewHolder(item(editor.effectRecycler, adele))).thumbnail.performClick();
        TestApp.await(() -> !isRed(shown(editor).getPixel(5, 20)));
        int pixel = shown(editor).getPixel(5, 20);
        // Red, green and blue within 2 of each other means the red pixel was turned grey.
        assertEquals(Color.red(pixel), Color.green(pixel), 2);
        assertEquals(Color.green(pixel), Color.blue(pixel), 2);

        ((ThumbnailAdapter.ThumbnailViewHolder) editor.effectRecycler.getChildViewHolder(item(editor.effectRecycler, 0))).thumbnail.performClick();
        // Tapping Normal again must bring back the original red, so filters are applied to the
        // picture as it was, not stacked on the last result.
        TestApp.await(() -> isRed(shown(editor).getPixel(5, 20)));
    }

    @Test
    public void warmthRaisesRedAndLowersBlue() {
        Bitmap grey = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(100, 100, 250));
        int warmed = new WarmthFilter(3f).a(grey).getPixel(0, 0);
        // Starting from 100, 100, 250, red rises by 15 to 115, blue falls by 15 to 235, and green
        // stays at 100.
        assertEquals(Color.rgb(115, 100, 235), warmed);
    }

    @Test
    public void releasingAnAdjustBarAppliesAllThreeValues() throws Exception {
        PhotoEditActivity editor = openEditor(picture("adjust.jpg", 60, 40, 0));
        editor.findViewById(R.id.iv_adjust).performClick();
        assertEquals(View.VISIBLE, editor.adjustPanel.getVisibility());
        // Setting progress alone does not apply anything; the image changes only when
        // onStopTrackingTouch is called below.
        editor.brightnessSeekBar.setProgress(150);
        editor.saturationSeekBar.setProgress(0);
        // turned a quarter first: the adjusted picture is the new base, and the next tap turns it one more
        editor.findViewById(R.id.iv_rotate).performClick();
        editor.onStopTrackingTouch(editor.saturationSeekBar);
        TestApp.await(() -> !isRed(shown(editor).getPixel(5, 20)));
        // previewBitmap is read as the picture before the adjustment, and the expected grey is
        // worked out from its pixel.
        int before = editor.previewBitmap.getPixel(5, 20);
        // brightness +50 first, then contrast 1.0, then saturation 0: the brightened pixel's grey
        double grey = 0.299 * Math.min(255, Color.red(before) + 50) + 0.587 * Math.min(255, Color.green(before) + 50)
                + 0.114 * Math.min(255, Color.blue(before) + 50);
        int pixel = shown(editor).getPixel(5, 20);
        // The Rec. 601 weights 0.299, 0.587 and 0.114 give the grey that saturation 0 leaves, and
        // red and blue must both match it within 1.
        assertEquals(grey, Color.red(pixel), 1);
        assertEquals(grey, Color.blue(pixel), 1);
        editor.findViewById(R.id.iv_rotate).performClick();
        assertEquals(60, shown(editor).getWidth());
    }

    @Test
    public void bokehOverlayShowsClearsAndTakesTheBarsAlpha() throws Exception {
        PhotoEditActivity editor = openEditor(picture("bokeh.jpg", 60, 40, 0));
        editor.findViewById(R.id.iv_bokeh).performClick();
        // The list holds one entry for each file in the bokeh assets folder.
        assertEquals(editor.getAssets().list("bokeh").length, editor.bokehAdapter.getItemCount());
        ((BokehAdapter.BokehViewHolder) editor.bokehRecycler.getChildViewHolder(item(editor.bokehRecycler, 1))).image.performClick();
        // Entry 1 loads an overlay bitmap; entry 0 clears it, so the overlay then holds no
        // BitmapDrawable.
        TestApp.await(() -> editor.bokehEffectImage.getDrawable() instanceof BitmapDrawable);
        ((BokehAdapter.BokehViewHolder) editor.bokehRecycler.getChildViewHolder(item(editor.bokehRecycler, 0))).image.performClick();
        TestApp.await(() -> !(editor.bokehEffectImage.getDrawable() instanceof BitmapDrawable));

        editor.bokehSeekBar.setProgress(100);
        // setProgress does not call onStopTrackingTouch, so the test calls the registered listener
        // itself to apply the value.
        shadowOf(editor.bokehSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(editor.bokehSeekBar);
        // A progress of 100 becomes an image alpha of 100, with no scaling between them.
        assertEquals(100, editor.bokehEffectImage.getImageAlpha());
    }

    @Test
    public void flipMirrorsAndRotationsTurnAQuarterEachAfterAFilter() throws Exception {
        PhotoEditActivity editor = openEditor(picture("flip.jpg", 60, 40, 0));
        editor.findViewById(R.id.iv_flip).performClick();
        // After the flip the red half sits on the right: x 5 is no longer red and x 55 is.
        assertFalse(isRed(shown(editor).getPixel(5, 20)));
        assertTrue(isRed(shown(editor).getPixel(55, 20)));

        editor.findViewById(R.id.iv_rotate).performClick();
        assertEquals(40, shown(editor).getWidth());
        for (int i = 0; i < 3; i++) editor.findViewById(R.id.iv_rotate).performClick();
        // Four quarter turns in all bring the 60 by 40 picture back to 60 wide, still flipped.
        assertEquals(60, shown(editor).getWidth());
        assertTrue(isRed(shown(editor).getPixel(55, 20)));

        // a filter makes the turned picture the new base: the next tap turns it one more quarter
        editor.findViewById(R.id.iv_rotate).performClick();
        editor.findViewById(R.id.iv_effect).performClick();
        // Kept so the wait below can tell when the filter has swapped in a new bitmap.
        Bitmap turned = shown(editor);
        ((ThumbnailAdapter.ThumbnailViewHolder) editor.effectRecycler.getChildViewHolder(item(editor.effectRecycler, 0))).thumbnail.performClick();
        TestApp.await(() -> shown(editor) != turned);
        editor.findViewById(R.id.iv_rotate).performClick();
        assertEquals(60, shown(editor).getWidth());
        // One turn before the filter and one after make a half turn of the flipped picture, which
        // moves the red half back to the left.
        assertTrue(isRed(shown(editor).getPixel(5, 20)));
    }

    @Test
    public void addTextTabsSwitchPanelsAndDoneAddsTheTextAsASticker() throws Exception {
        PhotoEditActivity editor = openEditor(picture("text.jpg", 60, 40, 0));
        editor.findViewById(R.id.iv_addText).performClick();
        assertEquals(View.VISIBLE, editor.addTextInputLayout.getVisibility());

        editor.addTextTabs.getTabAt(1).select();
        // Each tab shows its own panel and hides the others: tab 1 shows the colour panel, tab 2
        // the font panel, and tab 0 the gradient panel.
        assertEquals(View.GONE, editor.gradientLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.textColorLayout.getVisibility());
        editor.addTextTabs.getTabAt(2).select();
        assertEquals(View.VISIBLE, editor.fontLayout.getVisibility());
        // The list holds one entry for each file in the fonts assets folder.
        assertEquals(editor.getAssets().list("fonts").length, editor.fontAdapter.getItemCount());
        FontAdapter.FontViewHolder font = (FontAdapter.FontViewHolder) editor.fontRecycler.getChildViewHolder(item(editor.fontRecycler, 1));
        font.itemView.performClick();
        // Picking a font gives the input box the same typeface as that entry's label.
        assertEquals(font.label.getTypeface(), editor.addTextEditText.getTypeface());
        editor.addTextTabs.getTabAt(0).select();
        assertEquals(View.VISIBLE, editor.gradientLayout.getVisibility());
        assertEquals(View.GONE, editor.fontLayout.getVisibility());

        editor.findViewById(R.id.tv_add_done).performClick();
        // Done with an empty input adds no sticker.
        assertEquals(0, editor.stickerView.getStickerCount());
        editor.findViewById(R.id.iv_addText).performClick();
        editor.addTextEditText.setText("Hello");
        // The text is turned into a sticker from the laid-out input, so the test waits until the
        // box has a width.
        TestApp.await(() -> editor.addTextEditText.getWidth() > 0);
        editor.findViewById(R.id.tv_add_done).performClick();
        assertEquals(1, editor.stickerView.getStickerCount());
        assertEquals(View.GONE, editor.addTextInputLayout.getVisibility());

        // a one-line text is shorter than an icon: its corners' icons overlap, the nearest one acts
        float[] colour = StickersTest.corner(editor.stickerView.getCurrentSticker(), 2);
        StickersTest.touch(editor.stickerView, MotionEvent.ACTION_DOWN, colour[0], colour[1]);
        StickersTest.touch(editor.stickerView, MotionEvent.ACTION_UP, colour[0], colour[1]);
        assertEquals(View.VISIBLE, editor.stickerColorPanel.getVisibility());
        assertEquals(1, editor.stickerView.getStickerCount());
        // Corner 0 removes the sticker.
        float[] delete = StickersTest.corner(editor.stickerView.getCurrentSticker(), 0);
        StickersTest.touch(editor.stickerView, MotionEvent.ACTION_DOWN, delete[0], delete[1]);
        StickersTest.touch(editor.stickerView, MotionEvent.ACTION_UP, delete[0], delete[1]);
        assertEquals(0, editor.stickerView.getStickerCount());
    }

    @Test
    public void saveWritesTheRenderedPictureAndTheShareScreenSendsIt() throws Exception {
        // FileProvider caches the first test's storage paths, which would make the share URI below
        // point elsewhere.
        TestApp.resetFileProvider();
        PhotoEditActivity editor = openEditor(picture("save.jpg", 60, 40, 0));
        editor.findViewById(R.id.iv_save).performClick();
        // Saving runs in the background and ends by finishing the editor, so the test waits for
        // that before reading the started intent.
        TestApp.await(editor::isFinishing);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("imagePath"));
        // The saved file must land in the app's own folder, the one My Creations lists.
        assertEquals(AppFolders.getFolder(editor, editor.getString(R.string.app_name)), saved.getParentFile());
        Bitmap rendered = BitmapFactory.decodeFile(saved.getPath());
        // The saved picture is rendered from bgMainLayout, so its width matches that layout's
        // width.
        assertEquals(editor.bgMainLayout.getWidth(), rendered.getWidth());
        assertNotNull(editor.mediaScanner);

        ShareVideoActivity shareScreen = Robolectric.buildActivity(ShareVideoActivity.class, share).setup().get();
        Bitmap image = ((BitmapDrawable) ((android.widget.ImageView) shareScreen.findViewById(R.id.iv_saved_image)).getDrawable()).getBitmap();
        assertEquals(rendered.getWidth(), image.getWidth());
        shareScreen.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(shareScreen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("photo.music.baby.photo.editor.callerid.fileprovider", stream.getAuthority());
    }

    @Test
    public void backClosesTheOpenPanelElseAsksBeforeDiscarding() throws Exception {
        PhotoEditActivity editor = openEditor(picture("back.jpg", 60, 40, 0));
        editor.findViewById(R.id.iv_effect).performClick();
        // With a panel open, back only closes that panel and leaves the editor running.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.effectLayout.getVisibility());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button closes the dialog and leaves the editor open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> !dialog.isShowing());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.await(editor::isFinishing);
    }
}
