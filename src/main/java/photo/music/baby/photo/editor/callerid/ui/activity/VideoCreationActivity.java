/*
 * Shows the files in the app's creations folder in a horizontal pager, oldest first, with a delete
 * button, a share menu and an ad view in its own container. onCreate builds the views and fills
 * the pager from getVideoUris. It keeps currentFile and videoUri pointing at the page on screen,
 * and the delete dialog and the share menu both act on those two fields. The pager, getVideoPaths
 * and getVideoUris each reread the folder, so their indices line up only because all of them sort
 * the same listing the same way.
 */
package photo.music.baby.photo.editor.callerid.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.activity.handler.VideoCreationListener;
import c.w.z;

import com.nightonke.boommenu.BoomMenuButton;
import com.tmall.ultraviewpager.UltraViewPager;

import d.c.b.a.a.f_2;
import d.f.a.c.g_2;
import d.f.a.c.k;
import d.f.a.l;
import d.f.a.m;
import d.f.a.n.d_2;

import photo.music.baby.photo.editor.callerid.ui.adapter.VideoPagerAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import photo.music.baby.photo.editor.callerid.R;
import photo.music.baby.photo.editor.callerid.utils.AppFolders;

public class VideoCreationActivity extends AppCompatActivity implements VideoPagerAdapter.Listener {

    public UltraViewPager viewPager;
    public VideoPagerAdapter pagerAdapter;

    public FrameLayout adContainer;
    public d.c.b.a.a.h_2 adView;

    public TextView headerText;
    public ImageView deleteButton, noVideoImage;
    public BoomMenuButton shareMenu;
    /**
     * Content URI of the file on the current page, built through the FileProvider authority; the
     * static share methods send it as the stream extra, and it stays null when the folder is
     * empty.
     */
    public Uri videoUri;
    /**
     * File on the current page; the delete dialog removes exactly this file, so it must be kept in
     * step with page changes.
     */
    public File currentFile;
    /**
     * Cursor into shareIconIds that each createShareButtonBuilder call reads and then advances,
     * wrapping back to 0 past the end.
     */
    public int iconIndex = 0;

    public int[] shareIconIds = new int[]{
            R.drawable.ic_share,
            R.drawable.ic_insta,
            R.drawable.ic_whatsapp,
            R.drawable.ic_twitter,
            R.drawable.ic_fb,
            R.drawable.ic_mail
    };

    /**
     * Returns a fresh builder that takes the next icon in turn. For example, with iconIndex at 5
     * the call uses ic_mail and leaves 6, and the next call resets to 0 and uses ic_share.
     */
    public k.b_2 createShareButtonBuilder() {
        k.b_2 builder = new k.b_2();
        builder.n = 20;
        // The wrap check runs before the read, so the array index stays in range even after the
        // cursor has run past the end.
        if (iconIndex >= shareIconIds.length) iconIndex = 0;

        builder.d(shareIconIds[iconIndex++]);

        // apply the color and refresh the already built button, if any
        int color = getResources().getColor(R.color.colorPrimaryDark);
        if (builder.o0 != color) {
            builder.o0 = color;
            d.f.a.c.a boomButton = builder.b();
            if (boomButton != null) {
                boomButton.C0 = color;
                boomButton.D();
            }
        }
        builder.c(new Rect(15, 15, 15, 15));
        return builder;
    }

    @Override
    public void onBackPressed() {
        // Hands the back press to the dispatcher, which falls back to the default finish behaviour
        // when no callback is registered.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_creation);
        z.a0(this, new VideoCreationListener(this));

        adContainer = findViewById(R.id.ad_view_container);
        adView = new d.c.b.a.a.h_2(this);
        adView.setAdUnitId(getString(R.string.google_banner_id));
        adContainer.addView(adView);
        d.c.b.a.a.e_2.a requestBuilder = new d.c.b.a.a.e_2.a();
        requestBuilder.a.d.add("YOUR_TEST_DEVICE_ID");
        d.c.b.a.a.e_2 adRequest = requestBuilder.b();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Width in dp, worked as pixels over density, e.g. 1080 px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);
        f_2 adSize = f_2.a(this, adWidth);
        adView.setAdSize(adSize);
        adView.a(adRequest);
        shareMenu = findViewById(R.id.bmbShare);
        headerText = ((TextView) findViewById(R.id.tv_header));
        noVideoImage = ((ImageView) findViewById(R.id.iv_novideo));

        // createFromAsset throws a RuntimeException if the font asset is missing, which would stop
        // onCreate here.
        Typeface fontText = Typeface.createFromAsset(getAssets(), "fonts/a1.ttf");
        headerText.setTypeface(fontText);

        viewPager = (UltraViewPager) findViewById(R.id.ultraViewPager);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);

        viewPager.setScrollMode(UltraViewPager.c_2.HORIZONTAL);
        pagerAdapter = new VideoPagerAdapter(this, getVideoUris(), this);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setMultiScreen(0.7f);
        viewPager.setItemRatio(0.5);
        viewPager.setRatio(0.8f);
        viewPager.setMaxHeight(1000);
        viewPager.setAutoMeasureHeight(true);
        viewPager.g.setPageTransformer(false, new d.i.a.f.a());

        shareMenu.setButtonEnum(l.SimpleCircle);
        shareMenu.setPiecePlaceEnum(d_2.DOT_6_1);
        shareMenu.setButtonPlaceEnum(g_2.SC_6_1);

        // This first builder is built and then cleared, but it still advances iconIndex, so the
        // loop starts at ic_insta. If the loop runs six times, the icons come out insta, whatsapp,
        // twitter, fb, mail, share, which is the order the index switch in the listener below
        // relies on.
        shareMenu.x0.add(createShareButtonBuilder());
        shareMenu.x();


        shareMenu.x0.clear();
        // Adds one builder per piece reported by the piece-place setting, calling x() after each
        // add.
        for (int i = 0; i < shareMenu.getPiecePlaceEnum().c(); i++) {
            shareMenu.x0.add(createShareButtonBuilder());
            shareMenu.x();
        }
        // The listener is attached only when the folder holds at least one file, so with no videos
        // a tap on a share button does nothing.
        if (getVideoPaths() != null && getVideoPaths().size() != 0) {
            shareMenu.setOnBoomListener(new m() {
                @Override
                public void a() {
                }

                @Override
                public void b() {
                }

                @Override
                public void c() {
                }

                @Override
                public void d() {
                }

                @Override
                public void e() {
                }

                @Override
                public void f(int index, d.f.a.c.a boomButton) {
                    // The index is the button position: cases 0 to 4 target one app each by
                    // package name, 5 opens the general chooser, and anything else is ignored.
                    switch (index) {
                        case 0:
                            shareToApp(VideoCreationActivity.this, "com.instagram.android");
                            return;
                        case 1:
                            shareToApp(VideoCreationActivity.this, "com.whatsapp");
                            return;
                        case 2:
                            shareToApp(VideoCreationActivity.this, "com.twitter.android");
                            return;
                        case 3:
                            shareToApp(VideoCreationActivity.this, "com.facebook.katana");
                            return;
                        case 4:
                            shareToApp(VideoCreationActivity.this, "com.google.android.gm");
                            return;
                        case 5:
                            shareVideo(VideoCreationActivity.this);
                            return;
                        default:
                            return;
                    }
                }
            });
        }
        if (getVideoPaths() != null && getVideoPaths().size() != 0) {
            viewPager.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            // Starts on entry 0, which is the oldest file because the listing is sorted by
            // ascending modification time.
            videoUri = FileProvider.getUriForFile(getApplicationContext(), "photo.music.baby.photo.editor.callerid.fileprovider", new File(getVideoPaths().get(0)));
            currentFile = new File(getVideoPaths().get(0));
        } else {
            noVideoImage.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeps the delete and share targets on the visible page by reading the same index
                // from a fresh sorted listing of the folder.
                currentFile = new File(getVideoPaths().get(position));
                videoUri = FileProvider.getUriForFile(getApplicationContext(), "photo.music.baby.photo.editor.callerid.fileprovider", new File(getVideoPaths().get(position)));
            }
        });
        deleteButton.setOnClickListener(view -> {
            AlertDialog.Builder alertDialogbuilder = new AlertDialog.Builder(this);
            alertDialogbuilder.setMessage("Are you sure you want to delete this memory?");
            alertDialogbuilder.setNegativeButton("NO", (dialog, which) -> dialog.dismiss());
            // On YES the file is removed and the media scanner is told about the path, so its
            // index can drop the entry; then the pager is rebuilt from the folder.
            alertDialogbuilder.setPositiveButton("YES", (dialog, which) -> {
                deleteVideoFile(currentFile);
                MediaScannerConnection.scanFile(this, new String[]{currentFile.toString()}, null,
                        (path, uri1) -> {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri1);
                        });
                // The folder is reread after the deletion. An empty result closes the activity;
                // otherwise the targets reset to the oldest remaining file and a new adapter
                // replaces the old one.
                if (getVideoUris() != null && getVideoUris().size() != 0) {
                    videoUri = FileProvider.getUriForFile(getApplicationContext(), "photo.music.baby.photo.editor.callerid.fileprovider", new File(getVideoPaths().get(0)));
                    currentFile = new File(getVideoPaths().get(0));
                    pagerAdapter = new VideoPagerAdapter(this, getVideoUris(), this);
                    viewPager.setAdapter(pagerAdapter);
                    noVideoImage.setVisibility(View.GONE);
                } else {
                    finish();
                }
                dialog.dismiss();

            });
            alertDialogbuilder.show();
        });
    }

    /**
     * Sends the current video to one app picked by package name, or opens that package's store
     * page when it is missing. getPackageInfo throws NameNotFoundException for a package that is
     * not installed, and that is the only way appInstalled becomes false.
     */
    public static void shareToApp(VideoCreationActivity videoActivity, String packageName) {
        PackageManager pm = videoActivity.getPackageManager();
        boolean appInstalled = true;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }


        if (appInstalled) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    " Created By Photo, Music & Video Caller ID "
                            + "https://play.google.com/store/apps/details?id=photo.music.baby.photo.editor.callerid");
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoActivity.videoUri);
            // Setting the package limits the chooser to that single app.
            shareIntent.setPackage(packageName);
            videoActivity.startActivity(Intent.createChooser(shareIntent, "Share"));

        } else {
            // app is not installed, open its Play Store page
            String appPackageName = "https://play.google.com/store/apps/details?id=" + packageName;
            final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(appPackageName));
            videoActivity.startActivity(intent);
        }
    }

    /**
     * Same send as shareToApp but with no package set, so the chooser lists every app that accepts
     * video.
     */
    public static void shareVideo(VideoCreationActivity videoActivity) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                " Created By Photo, Music & Video Caller ID https://play.google.com/store/apps/details?id=photo.music.baby.photo.editor.callerid");
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoActivity.videoUri);
        videoActivity.startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    /**
     * Tries up to three ways to remove the file and moves on only while it still exists. First
     * comes a plain delete, then a delete on the canonical path, which resolves symlinks and
     * relative parts. Last comes Context.deleteFile by name, which only reaches the app's private
     * files directory. No result is returned, so callers cannot tell whether the file survived.
     */
    public final void deleteVideoFile(File file) {
        file.delete();
        if (file.exists()) {
            try {
                file.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file.exists()) {
                getApplicationContext().deleteFile(file.getName());
            }
        }
    }

    public ArrayList<String> getVideoUris() {
        File creationsFolder = AppFolders.getFolder(getApplicationContext(), getString(R.string.app_name));
        File[] files = creationsFolder.listFiles();
        if (files != null) {
            Arrays.sort(files, (o1, o2) -> {
                long firstModified = o1.lastModified();
                long secondModified = o2.lastModified();
                return Long.compare(firstModified, secondModified);
            });
            ArrayList<String> listFile = new ArrayList<>();
            int length = files.length;
            for (int j = 0; j < length; j++)
                listFile.add("file://" + files[j]);
            return listFile;
        }
        return null;
    }

    /**
     * Same listing and ordering as getVideoUris but with plain paths, so index i in both lists
     * names the same file while the folder is unchanged.
     */
    public ArrayList<String> getVideoPaths() {
        File creationsFolder = AppFolders.getFolder(getApplicationContext(), getString(R.string.app_name));
        File[] files = creationsFolder.listFiles();
        if (files != null) {
            Arrays.sort(files, (o1, o2) -> {
                long firstModified = o1.lastModified();
                long secondModified = o2.lastModified();
                return Long.compare(firstModified, secondModified);
            });
            ArrayList<String> listFile = new ArrayList<>();
            for (File file : files) {
                listFile.add(file.toString());
            }
            return listFile;
        }
        return null;
    }


    /**
     * These lifecycle overrides only call through to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
