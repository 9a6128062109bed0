/*
 * Starts the photo editor from either of two sources. A gallery pick hands over a one-item
 * selectedImageList holding the picture's file path. A camera capture hands over the path of a
 * file the camera was asked to write. On create the screen also sets up the banner adView in
 * ad_view_container and the interstitialAd. Back leaves for VideoCallerBackActivity.
 */
package photo.music.baby.photo.editor.callerid.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import app.activity.handler.FirstActivityAdListener;
import app.activity.handler.FirstActivityAdsListener;
import app.activity.handler.FirstActivityCloseListener;
import photo.music.baby.photo.editor.callerid.R;
import photo.music.baby.photo.editor.callerid.model.SelectedImage;
import photo.music.baby.photo.editor.callerid.utils.AppFolders;

/**
 * Home screen: edits a picture picked from the gallery or taken with the camera, opens My
 * Creations, and shows the exit screen on back.
 */
public class FirstActivity extends AppCompatActivity {
    /**
     * The two request codes keep the gallery and camera results apart in onActivityResult.
     */
    public static final int PICK_IMAGE_REQUEST = 101;
    public static final int CAPTURE_IMAGE_REQUEST = 102;

    /**
     * Set when the camera is launched and read when its result comes back.
     */
    public File cameraFile;

    public d.c.b.a.a.m interstitialAd;
    public d.c.b.a.a.h_2 adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        adView = new d.c.b.a.a.h_2(this);
        adView.setAdUnitId(getString(R.string.google_banner_id));
        adView.setAdListener(new FirstActivityAdListener(this));
        adView.getVideoController().setVideoLifecycleCallbacks(new FirstActivityCloseListener(this));
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
        adView.a(new d.c.b.a.a.e_2.a().b());

        interstitialAd = new d.c.b.a.a.m(this);
        interstitialAd.d(getString(R.string.google_full_id));
        interstitialAd.c(new FirstActivityAdsListener(this));
        interstitialAd.b(new d.c.b.a.a.e_2.a().b());

        findViewById(R.id.btn_edit_photo).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE_REQUEST));
        findViewById(R.id.btn_camera).setOnClickListener(v -> {
            // Each capture gets a new file in temp_Compress_image_folder, named by the current
            // time in milliseconds; getFile creates the folder if it is missing.
            cameraFile = AppFolders.getFile(this, getString(R.string.temp_Compress_image_folder), "camera_" + System.currentTimeMillis() + ".jpg");
            // The camera app gets a content URI from the app's FileProvider rather than a file
            // path, and the write grant flag lets it write there.
            Uri output = FileProvider.getUriForFile(this, "photo.music.baby.photo.editor.callerid.fileprovider", cameraFile);
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), CAPTURE_IMAGE_REQUEST);
        });
        findViewById(R.id.btn_my_creations).setOnClickListener(v ->
                startActivity(new Intent(this, VideoCreationActivity.class)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor intent is built first and filled by whichever result matched. Any other
        // request, a cancelled result, or a pick with no data returns before anything starts.
        Intent intent = new Intent(this, PhotoEditActivity.class);
        if (requestCode == CAPTURE_IMAGE_REQUEST && resultCode == RESULT_OK) {
            intent.putExtra("cameraUri", cameraFile.getPath());
        } else if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            SelectedImage selectedImage = new SelectedImage();
            // The picked URI becomes a file path wrapped as the single entry of an ArrayList,
            // which can go into the extra because both the list and SelectedImage are
            // Serializable.
            selectedImage.path = filePath(data.getData());
            ArrayList<SelectedImage> selectedImageList = new ArrayList<>();
            selectedImageList.add(selectedImage);
            intent.putExtra("selectedImageList", selectedImageList);
        } else {
            return;
        }
        // interstitialAd.a() is checked before interstitialAd.f() is called; the editor starts
        // either way.
        if (interstitialAd.a()) {
            interstitialAd.f();
        }
        startActivity(intent);
    }

    /**
     * The file behind a picked picture: the media store's path for it, or the URI's own path.
     */
    public String filePath(Uri uri) {
        // The URI's own path is kept when the query gives no cursor, no row, or a null DATA
        // column.
        String path = uri.getPath();
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    @Override
    public void onBackPressed() {
        // This screen is finished after VideoCallerBackActivity starts, so going back from there
        // does not return here.
        startActivity(new Intent(this, VideoCallerBackActivity.class));
        finish();
    }
}
