/*
 * Tests the home screen FirstActivity: its edit, my-creations and back actions, and the camera
 * path into the editor. Robolectric's shadow activity records each started intent. The test reads
 * those intents and feeds results back with receiveResult, acting as the gallery or the camera
 * app. The camera test uses EditorTest helpers to write a sideways JPEG through the output uri. It
 * then checks that the editor shows the picture upright and that a cancelled shot starts nothing.
 */
package photo.music.baby.photo.editor.callerid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import photo.music.baby.photo.editor.callerid.R;
import photo.music.baby.photo.editor.callerid.TestApp;
import photo.music.baby.photo.editor.callerid.model.SelectedImage;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void buttonsOpenEditorWithPickedPictureAndMyCreationsAndBackOpensExitScreen() throws Exception {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // TestApp.jpeg writes a 40 by 30 picture into the cache. Its file uri later serves as the
        // picked result.
        File picture = TestApp.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg"), 40, 30);

        home.findViewById(R.id.btn_edit_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returns RESULT_OK with the picture's uri, as a gallery would. The home screen must
        // respond by starting the editor.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the pick as a list of SelectedImage under "selectedImageList". Its first
        // entry must carry the file's path.
        ArrayList<SelectedImage> images = (ArrayList<SelectedImage>) editor.getSerializableExtra("selectedImageList");
        assertEquals(picture.getPath(), images.get(0).path);

        home.findViewById(R.id.btn_my_creations).performClick();
        assertEquals(VideoCreationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Back must open the exit screen and finish the home screen.
        home.onBackPressed();
        assertEquals(VideoCallerBackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void cameraShotOpensEditorUprightAndCancelledShotOpensNothing() throws Exception {
        // Resets TestApp's file provider before the camera button builds its output uri.
        TestApp.resetFileProvider();
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        home.findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is given a content uri, not a file uri, to write into.
        assertEquals("content", output.getScheme());

        // the camera app writes a sideways shot through the uri
        File shot = EditorTest.picture("shot.jpg", 60, 40, ExifInterface.ORIENTATION_ROTATE_90);
        try (OutputStream out = home.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(shot.toPath()));
        }
        // The result intent is null. The home screen must therefore use the uri it created itself
        // to find the shot.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The editor is built from the intent that home started, so its setup reads the shot just
        // as a real launch would.
        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // turned a quarter clockwise: the red left half is now on top
        assertEquals(40, EditorTest.shown(editor).getWidth());
        // A quarter turn of a 60 by 40 picture gives 40 wide and 60 tall. At column 20, row 5 lies
        // in the top half and row 55 in the bottom half.
        assertTrue(EditorTest.isRed(EditorTest.shown(editor).getPixel(20, 5)));
        assertFalse(EditorTest.isRed(EditorTest.shown(editor).getPixel(20, 55)));

        // A second shot is cancelled. The capture intent must remain the last one started.
        home.findViewById(R.id.btn_camera).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // the camera stays the last start: no editor followed it
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home).peekNextStartedActivity().getAction());
    }
}
