package photo.music.baby.photo.editor.callerid.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import app.activity.handler.ShareVideoAdsListener;
import app.activity.handler.ShareVideoListener;
import c.w.z;
import photo.music.baby.photo.editor.callerid.R;

/**
 * Shows the picture the editor saved ("imagePath") and shares it with another app.
 */
public class ShareVideoActivity extends AppCompatActivity {
    public String imagePath;
    public d.c.b.a.a.m interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_video);
        z.a0(this, new ShareVideoListener(this));

        interstitialAd = new d.c.b.a.a.m(this);
        interstitialAd.d(getString(R.string.google_full_id));
        interstitialAd.c(new ShareVideoAdsListener(this));
        interstitialAd.b(new d.c.b.a.a.e_2.a().b());

        imagePath = getIntent().getStringExtra("imagePath");
        ((ImageView) findViewById(R.id.iv_saved_image)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.btn_share).setOnClickListener(v -> {
            // The file goes out as a content URI with a read grant, so the receiving app can open
            // it without access to the file path.
            Uri imageUri = FileProvider.getUriForFile(this, "photo.music.baby.photo.editor.callerid.fileprovider", new File(imagePath));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser, titled Share, lists the apps each time rather than using a remembered
            // default.
            startActivity(Intent.createChooser(shareIntent, "Share"));
        });
    }
}
