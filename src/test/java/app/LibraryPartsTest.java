/*
 * Unit tests for four helper parts: the image pager adapter, the grid spacing decoration, the
 * snack bar click wrapper, and the last-modified comparator together with the media scan client.
 * Each test builds a bare activity with Robolectric and drives the part directly rather than
 * through the app's screens. Where work is posted to the main looper (image loading, the delayed
 * click), TestApp.await runs the looper until the result shows up.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.activity.handler.FileModifiedComparator;
import app.activity.handler.MediaScanClient;
import app.editor.adapter.ImagePagerAdapter;
import app.ui.decoration.GridSpacingDecoration;
import app.ui.decoration.SnackBarClickListener;
import photo.music.baby.photo.editor.callerid.R;
import photo.music.baby.photo.editor.callerid.TestApp;
import photo.music.baby.photo.editor.callerid.gallery.widget.SnackBarView;
import photo.music.baby.photo.editor.callerid.ui.activity.PhotoEditActivity;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void imagePagerShowsOnePagePerImagePath() throws Exception {
        // The adapter needs a real context, and the page it inflates is attached to a container
        // that sits in this activity's window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[]{"one.jpg", "two.jpg"}) {
            paths.add("file://" + TestApp.jpeg(new File(activity.getCacheDir(), name), 30, 20));
        }
        ImagePagerAdapter adapter = new ImagePagerAdapter(activity, paths, null);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        assertEquals(2, adapter.getCount());
        // Position 1 is the second path; instantiateItem adds its page to the container as child 0
        // and returns it as the key object.
        Object page = adapter.instantiateItem(container, 1);
        assertTrue(adapter.isViewFromObject(container.getChildAt(0), page));
        ImageView image = ((View) page).findViewById(R.id.imageView);
        // The picture loads off the calling thread, so the drawable is null until the main looper
        // has run the posted result.
        TestApp.await(() -> image.getDrawable() != null);
        // An intrinsic width of 30 shows the page shows the 30 by 20 two.jpg at its full size.
        assertEquals(30, image.getDrawable().getIntrinsicWidth());
        adapter.destroyItem(container, 1, page);
        // destroyItem must take the page back out of the container, or pages would pile up as the
        // user swipes.
        assertEquals(0, container.getChildCount());
    }

    /**
     * Returns the offsets the decoration gives each of six items in a three-column grid, in
     * adapter order, so two rows of three.
     */
    static List<Rect> offsets(Context context, boolean includeEdge) throws Exception {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 3));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new View(context)) {
                };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 6;
            }
        });
        GridSpacingDecoration decoration = new GridSpacingDecoration(3, 30, includeEdge);
        // Measuring and laying out first makes the RecyclerView create and attach its six
        // children; without it getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);
        List<Rect> rects = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            Rect rect = new Rect();
            // A fresh State is enough here because the offsets in this test depend only on the
            // child's position and column.
            decoration.getItemOffsets(rect, list.getChildAt(i), list, new RecyclerView.State());
            rects.add(rect);
        }
        return rects;
    }

    @Test
    public void gridSpacingSharesTheGapEvenlyInBothEdgeModes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With edges the 30 px gap is shared so every item totals 40 across (30+10, 20+20, 10+30)
        // and neighbours meet at 30 (10+20, 20+10); the first row also gets a top of 30 and every
        // item a bottom of 30.
        assertEquals(Arrays.asList(new Rect(30, 30, 10, 30), new Rect(20, 30, 20, 30), new Rect(10, 30, 30, 30),
                new Rect(30, 0, 10, 30), new Rect(20, 0, 20, 30), new Rect(10, 0, 30, 30)), offsets(activity, true));
        // Without edges each item totals 20 across (0+20, 10+10, 20+0), neighbours still meet at
        // 30 (20+10, 10+20), outer edges get 0, and only the second row gets a top of 30.
        assertEquals(Arrays.asList(new Rect(0, 0, 20, 0), new Rect(10, 0, 10, 0), new Rect(20, 0, 0, 0),
                new Rect(0, 30, 20, 0), new Rect(10, 30, 10, 0), new Rect(20, 30, 0, 0)), offsets(activity, false));
    }

    @Test
    public void snackBarHidesBeforeTheWrappedClickRuns() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SnackBarView snackBar = new SnackBarView(activity);
        activity.setContentView(snackBar);
        // A one-element array lets the lambda record the clicked view, since a lambda can only
        // capture effectively final locals.
        View[] clicked = {null};
        View button = new View(activity);
        new SnackBarClickListener(snackBar, v -> {
            // This check runs inside the wrapped listener, so it fails the test if the snack bar
            // is still visible when that listener is called.
            assertEquals(View.GONE, snackBar.getVisibility());
            clicked[0] = v;
        }).onClick(button);
        // The wrapped click can run later than onClick returns, so the main looper is run until it
        // has been called.
        TestApp.await(() -> clicked[0] != null);
        assertSame(button, clicked[0]);
    }

    @Test
    public void filesSortOldestFirstAndTheMediaScanCoversTheSavedFile() throws Exception {
        // Only created, not set up, so onCreate has not run; the test just needs the context and
        // the mediaScanner field.
        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class).get();
        File[] files = {new File(editor.getCacheDir(), "new"), new File(editor.getCacheDir(), "old"), new File(editor.getCacheDir(), "same")};
        for (File file : files) assertTrue(file.createNewFile());
        // Two files share the newest time so the test can also check that equal times compare as
        // 0.
        files[0].setLastModified(3_000_000_000_000L);
        files[1].setLastModified(1_000_000_000_000L);
        files[2].setLastModified(3_000_000_000_000L);
        // Sorting ascending puts the file with the smallest time, 1,000,000,000,000 ms, first.
        Arrays.sort(files, new FileModifiedComparator(editor));
        assertEquals("old", files[0].getName());
        // After the sort these two are the newest and the same file, both at 3,000,000,000,000 ms.
        assertEquals(0, new FileModifiedComparator(editor).compare(files[1], files[2]));

        List<String> calls = new ArrayList<>();
        // The real scanner is swapped for a subclass that only records calls, so the client's
        // order of calls can be read back.
        editor.mediaScanner = new MediaScannerConnection(editor, null) {
            @Override
            public void scanFile(String path, String mimeType) {
                calls.add("scan " + path);
            }

            @Override
            public void disconnect() {
                calls.add("disconnect");
            }
        };
        MediaScanClient client = new MediaScanClient(editor, "/saved.jpg");
        client.onMediaScannerConnected();
        client.onScanCompleted("/saved.jpg", null);
        // The client must ask for the scan once connected and disconnect only after the scan
        // completes.
        assertEquals(Arrays.asList("scan /saved.jpg", "disconnect"), calls);
    }
}
