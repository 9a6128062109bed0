/*
 * Runs the photo editing screen: it loads one picked or camera picture, scales it to fit within
 * 2612 by 2816 pixels with its EXIF rotation applied, and keeps several working bitmaps for flip,
 * rotate, colour adjustment and filter effects shown in a ZoomageView. Stickers, feeling images
 * and text go onto two StickerView layers; sticker packs and feeling images are fetched through
 * Retrofit, saved under external storage folders and listed again from disk when offline.
 * AsyncTasks do the downloads, zip unpacking, filtering and final capture, sharing the
 * progressDialog field with the network calls. The tool panels are mutually exclusive: opening one
 * hides the others and resets the other toolbar icons.
 */
package photo.music.baby.photo.editor.callerid.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.handler.*;
import app.editor.adapter.BokehAdapter;
import app.editor.adapter.FontAdapter;
import app.editor.adapter.ThumbnailAdapter;
import c.w.z;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jsibbold.zoomage.ZoomageView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import d.e.a.e_2;

import okhttp3.ResponseBody;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import photo.music.baby.photo.editor.callerid.R;
import photo.music.baby.photo.editor.callerid.SplashActivity;
import photo.music.baby.photo.editor.callerid.bean.StickerCategory.StickerCategoryBean;
import photo.music.baby.photo.editor.callerid.bean.StickerFeelingBean.StickerFeelingBean;
import photo.music.baby.photo.editor.callerid.model.SelectedImage;
import app.permission.host.PermissionHost;
import app.sticker.ChainedStickerListener;
import app.sticker.DrawableSticker;
import app.sticker.Sticker;
import app.sticker.StickerDeleter;
import app.sticker.StickerMover;
import photo.music.baby.photo.editor.callerid.sticker.StickerView;
import photo.music.baby.photo.editor.callerid.utils.ApiHelper;
import photo.music.baby.photo.editor.callerid.utils.AppFolders;
import photo.music.baby.photo.editor.callerid.utils.RetrofitInterface;
import photo.music.baby.photo.editor.callerid.utils.WarmthFilter;
import photo.music.baby.photo.editor.callerid.view.HorizontalListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoEditActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, View.OnClickListener,
        ThumbnailAdapter.ThumbnailListener, FontAdapter.FontListener, SeekBar.OnSeekBarChangeListener, BokehAdapter.BokehListener {
    /**
     * Read by the online feeling list click handler, which takes the link of the post at the
     * clicked position; it has to be filled before online feeling items can be tapped.
     */
    public StickerFeelingBean feelingBean;
    public FeelingAdapter feelingAdapter;
    public SeekBar brightnessSeekBar;
    public StickerListAdapter stickerAdapter;
    public SeekBar contrastSeekBar;
    public StickerAdapter animalAdapter;
    public SeekBar saturationSeekBar;
    /**
     * File paths behind the online sticker list. The stickerListView click handler decodes
     * stickerPaths.get(position), so it must stay in step with the list the shown adapter was
     * built from. Tab selection and the unzip task each replace it with a new list.
     */
    public ArrayList<String> stickerPaths;
    /**
     * Category names restored from the SetSticker preference for the offline tabs; showStickerTab
     * maps an offline tab position to the name at the same index.
     */
    public ArrayList<String> savedCategories;
    /**
     * Must hold the running StickerPackDownloadTask, because that task reports its progress
     * through this field instead of through itself.
     */
    public StickerPackDownloadTask downloadTask;
    public TabLayout offlineStickerTabs;
    public RelativeLayout stickerLayout;
    /**
     * Zip file name used by both the download task, which writes it, and the unzip task, which
     * reads it from the sticker folder.
     */
    public String stickerPackName;
    public Button downloadArrowButton;
    /**
     * Folder under the sticker folder that the unzip task writes entries beneath.
     */
    public String stickerPackFolder;
    public ImageView bokehEffectImage;
    /**
     * Directory found while unpacking a sticker zip; reset to null at the start of each unpack and
     * tested by the unzip task's onPostExecute to choose between listing stickers and an error
     * message.
     */
    public File unpackedDir;
    public ImageView logoImage;
    public TabLayout stickerTabs;
    public StickerView stickerView;
    public RecyclerView effectRecycler;
    public StickerView emojiStickerView;
    public RecyclerView bokehRecycler;
    /**
     * Names under the fonts asset folder, filled in onCreate; FontAdapter shows them and
     * onFontClick indexes them by position, so a failed listing leaves both working with null.
     */
    public String[] fontAssetNames;
    public MediaScannerConnection mediaScanner;
    public TabLayout addTextTabs;
    /**
     * Filter run by ApplyFilterTask; it has to be set before that task starts.
     */
    public d.j.a.d.a selectedFilter;
    public ImageView saveButton;
    public AssetManager assetManager;
    public ImageView effectButton;
    public FontAdapter fontAdapter;
    public ImageView addTextButton;
    public RecyclerView fontRecycler;
    public ImageView adjustButton;
    public ImageView bokehButton;
    public ArrayList<SelectedImage> selectedImages;
    public ImageView stickerButton;
    public File selectedImageFile;
    public ImageView feelingButton;
    public BokehAdapter bokehAdapter;
    public ImageView flipButton;
    /**
     * Folder name taken from the second-to-last path segment of the last item StickerAdapter
     * rendered; the offline sticker click reads it to find the files on disk.
     */
    public String currentPackFolder;
    public ImageView rotateButton;
    /**
     * Preferences file USER; holds the JSON list of sticker categories under the key SetSticker.
     */
    public SharedPreferences userPrefs;
    public SeekBar bokehSeekBar;
    /**
     * Latest e_2 created by a network call or task. Each creation replaces the previous reference,
     * and every completion path calls a() on whichever instance the field holds at that moment.
     */
    public e_2 progressDialog;
    public FrameLayout bgMainLayout;
    public ColorSeekBar stickerColorSeekBar;
    public FrameLayout effectLayout;
    /**
     * File name the FeelingDownloadTask writes into the feeling folder.
     */
    public String feelingFileName;
    public FrameLayout bokehLayout;
    /**
     * Must hold the running FeelingDownloadTask, because that task reports progress through this
     * field.
     */
    public FeelingDownloadTask feelingDownloadTask;
    public FrameLayout stickerPanel;
    /**
     * File the last feeling download wrote; the completion step decodes it.
     */
    public File feelingFile;
    public FrameLayout feelingPanel;
    /**
     * Decoded result of compressImage; if it is still null after both loading attempts in
     * onCreate, the activity ends.
     */
    public Bitmap originalBitmap;
    public FrameLayout adjustPanel;
    /**
     * Bitmap each rotate tap starts from; angles are measured from it, not from the image on
     * screen. Flip and both effect tasks reset it together with rotationStep.
     */
    public Bitmap rotateBaseBitmap;
    public FrameLayout addTextInputLayout;
    public FrameLayout stickerColorPanel;
    /**
     * Working copy that follows every flip and rotation; ApplyAdjustTask and ApplyFilterTask copy
     * it as their starting point, so effects are computed from the geometry-only image rather than
     * from an earlier effect.
     */
    public Bitmap previewBitmap;
    public LinearLayout historyLayout;
    /**
     * Base from which rotate taps derive previewBitmap, kept in step with rotateBaseBitmap.
     */
    public Bitmap previewBitmapCopy;
    public HorizontalScrollView optionsScrollView;
    public d.c.b.a.a.m interstitialAd;
    public TextView addTextDoneButton;
    public FrameLayout adContainer;
    public ColorSeekBar gradientFirstSeekBar;
    public d.c.b.a.a.h_2 bannerAd;
    public ColorSeekBar gradientSecondSeekBar;
    public ColorSeekBar textColorSeekBar;
    public LinearLayout gradientLayout;
    public FrameLayout textColorLayout;
    public FrameLayout fontLayout;
    /**
     * Start and end colours of the text gradient. Both begin as 0, a fully transparent colour,
     * until their own bar is moved once.
     */
    public int gradientFirstColor;
    public int gradientSecondColor;
    public ZoomageView photoView;
    /**
     * Colour pair last built by a text colour bar; the single colour bar stores the same colour
     * twice so a flat fill still goes through a shader.
     */
    public int[] gradientColors;
    public ImageView historyIcon;
    /**
     * Backing list of effectAdapter; loadEffectThumbnails clears and refills it and then notifies
     * the adapter.
     */
    public List<d.j.a.e.a> filterThumbnails;
    public TextView photoDateText;
    /**
     * Adapter for the effects strip, built once in onCreate and attached again each time the
     * effects panel opens.
     */
    public ThumbnailAdapter effectAdapter;
    public TextView headerText;
    /**
     * Bitmap put on photoView after flip and rotate, and overwritten by the two effect tasks.
     */
    public Bitmap editedBitmap;
    public HorizontalListView feelingListView;
    /**
     * Fresh copy of previewBitmap made by ApplyFilterTask before its filter runs.
     */
    public Bitmap filteredBitmap;
    public HorizontalListView feelingOfflineListView;
    /**
     * Result of the last colour adjustment, or a copy taken after the last filter.
     */
    public Bitmap adjustedBitmap;
    public HorizontalListView stickerListView;
    public EditText addTextEditText;
    public HorizontalListView stickerOfflineListView;
    public StickerCategoryBean stickerCategories;
    /**
     * Brightness offset from -100 to 100: the seek bar runs 0 to 200 and is shifted down by 100,
     * so the start position 100 means unchanged.
     */
    public int brightnessValue = 0;
    /**
     * Saturation factor, seek bar progress times 0.1, so 0 to 3.0 with 1.0 at the start position
     * 10.
     */
    public float saturationValue = 1.0f;
    /**
     * Contrast factor, (progress + 10) times 0.1, giving 1.0 at progress 0 and 3.0 at the maximum
     * 20.
     */
    public float contrastFloat = 1.0f;
    public boolean isLegacyPath = false;
    /**
     * Quarter-turn counter from 1 to 4; the next rotate tap applies 90 times this value to
     * rotateBaseBitmap, then advances, wrapping 4 back to 1.
     */
    public int rotationStep = 1;

    static {
        // Loads libNativeImageProcessor.so when the class is first initialised; if the library is
        // missing, UnsatisfiedLinkError is thrown before any activity code runs.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Starts an asynchronous download of one sticker zip, for example pack.zip, from the Stickers/
     * path under the base URL given by SplashActivity.PhotoCallerStickerData(). The new e_2 goes
     * into progressDialog, the field the download and unzip tasks of this class later call d() and
     * a() on.
     */
    public static void downloadStickerPack(PhotoEditActivity activity, String zipFileName) {
        e_2 progress = new e_2(activity);
        progress.e(e_2.c_2.SPIN_INDETERMINATE);
        progress.d("Loading..");
        progress.b(false);
        progress.f = 2;
        progress.c(0.0f);
        progress.f();
        activity.progressDialog = progress;

        String baseUrl = SplashActivity.PhotoCallerStickerData();
        RetrofitInterface retrofitInterface = ApiHelper.create(RetrofitInterface.class, baseUrl + "Stickers/");
        retrofitInterface.DownloadStickerZip(zipFileName).enqueue(new PhotoEditResponseCallback(activity));
    }

    //Load sticker categories
    public void loadStickerCategories() {
        // Both checks must pass: isConnected looks for any connected network,
        // hasInternetCapability for a validated active one. Otherwise no request is made and the
        // user only sees a message.
        if (isConnected(this) && hasInternetCapability(this)) {
            e_2 progress = new e_2(this);
            progress.e(e_2.c_2.SPIN_INDETERMINATE);
            progress.d("Please wait..");
            progress.b(false);
            progress.f = 2;
            progress.c(0.0f);
            progress.f();
            progressDialog = progress;

            String baseUrl = SplashActivity.PhotoCallerStickerData();
            RetrofitInterface retrofitInterface = ApiHelper.create(RetrofitInterface.class, baseUrl);
            // The endpoint path is relative to the base URL; the body is parsed into
            // StickerCategoryBean, whose posts each carry a category name and a zip link.
            final Call<StickerCategoryBean> call = retrofitInterface.getStickerCategory("API/baby_stickers_category.php");
            call.enqueue(new Callback<StickerCategoryBean>() {
                @Override
                public void onResponse(Call<StickerCategoryBean> call, Response<StickerCategoryBean> response) {
                    // The dialog is closed on success and on an error response; a network failure
                    // closes it too.
                    progressDialog.a();
                    // On an error status the body is not read, and the tabs and saved categories
                    // stay as they were.
                    if (response.isSuccessful()) {
                        stickerCategories = response.body();
                        ArrayList<String> categoryList = new ArrayList<>();
                        for (int i = 0; i < stickerCategories.getPosts().size(); i++) {
                            categoryList.add(stickerCategories.getPosts().get(i).getCategory());
                        }

                        // serializes the category names to JSON
                        Gson gson = new Gson();
                        String categoryJson = gson.toJson(categoryList);
                        // The saved JSON is what loadSavedStickerCategories reads to rebuild
                        // offline tabs when there is no connection later; apply() writes it in the
                        // background.
                        SharedPreferences.Editor editor = userPrefs.edit();
                        editor.putString("SetSticker", categoryJson);
                        editor.apply();

                        // Clearing first keeps repeated opens of the sticker panel from stacking
                        // duplicate tabs.
                        stickerTabs.removeAllTabs();

                        for (int i = 0; i < categoryList.size(); i++) {
                            TabLayout.Tab tab = stickerTabs.newTab();
                            tab.setText(categoryList.get(i));
                            // addTab selects only the first tab added, while the count is still 0;
                            // that selection fires the stickerTabs listener set in onCreate and
                            // loads the first category's stickers straight away.
                            stickerTabs.addTab(tab, stickerTabs.getTabCount() == 0);
                            stickerTabs.setTabTextColors(getResources().getColor(R.color.colorWhite), getResources().getColor(R.color.colorBG));
                        }
                    }
                }

                @Override
                public void onFailure(Call<StickerCategoryBean> call, Throwable t) {
                    progressDialog.a();
                    Log.e("error", "onFailure: ", t);
                }
            });
        } else {
            showMessage("Please connect to wifi or mobile data.");
        }
    }

    /**
     * Decodes the image at filePath scaled to fit 2612 wide by 2816 high, applies its EXIF
     * rotation and writes the result as a new JPEG in the temp compress folder, returning that
     * file's path. A bounds-only pass reads the size, the target size and a sample factor follow,
     * then come the real decode, the exact scale onto a canvas, the rotation and the save.
     */
    public String compressImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        // 0.9275568 is 2612 / 2816, the shape of the bounding box. Images narrower than that are
        // limited by height: 3000 wide by 4000 high has ratio 0.75, so width becomes (int)(2816 /
        // 4000 * 3000) = 2112 and height 2816.
        float imgRatio = (float) actualWidth / actualHeight;
        float height = actualHeight;
        if (height > 2816.0f || actualWidth > 2612.0f) {
            if (imgRatio < 0.9275568f) {
                actualWidth = (int) (2816.0f / height * actualWidth);
                actualHeight = 2816;
            } else {
                // Wider images are limited by width: 4000 wide by 3000 high has ratio 1.333, so
                // height becomes (int)(2612 / 4000 * 3000) = 1959 and width 2612. A ratio exactly
                // equal to the box takes the whole box, 2612 by 2816.
                if (imgRatio > 0.9275568f) {
                    actualHeight = (int) (2612.0f / actualWidth * height);
                } else {
                    actualHeight = 2816;
                }
                actualWidth = 2612;
            }
        }

        int sourceHeight = options.outHeight;
        int sourceWidth = options.outWidth;
        int inSampleSize;
        if (sourceHeight <= actualHeight && sourceWidth <= actualWidth) {
            inSampleSize = 1;
        } else {
            // The factor takes the smaller of the two rounded ratios, so the decoded image is not
            // much smaller than the target on either side. For 4000 by 3000 into 2612 by 1959,
            // both ratios are 1.53 and round to 2.
            inSampleSize = Math.round((float) sourceHeight / actualHeight);
            int widthRatio = Math.round((float) sourceWidth / actualWidth);
            if (inSampleSize >= widthRatio) {
                inSampleSize = widthRatio;
            }
        }
        float totalPixels = sourceWidth * sourceHeight;
        float totalReqPixelsCap = actualWidth * actualHeight * 2;
        // Raises the factor until the decoded pixel count is at most twice the target's. In the
        // example 12,000,000 / (2 * 2) = 3,000,000 is under 2612 * 1959 * 2 = 10,233,816, so the
        // factor stays 2 and the decode gives 2000 by 1500.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        options.inSampleSize = inSampleSize;
        int orientation = 0;
        options.inJustDecodeBounds = false;
        // inPurgeable and inInputShareable are ignored from Android 5.0 on; the 16 KB array is the
        // scratch buffer BitmapFactory uses while decoding.
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16384];
        try {
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        Bitmap scaledBitmap;
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            scaledBitmap = null;
        }

        float targetWidth = actualWidth;
        // After the real decode, options.outWidth and outHeight hold the sampled size, so these
        // ratios stretch the decoded bitmap onto the target: 2612 / 2000 = 1.306 and 1959 / 1500 =
        // 1.306 in the example.
        float ratioX = targetWidth / options.outWidth;
        float targetHeight = actualHeight;
        float ratioY = targetHeight / options.outHeight;
        float middleX = targetWidth / 2.0f;
        float middleY = targetHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // Scaling is centred on the target's middle and the bitmap is drawn centred there, so
        // after scaling it covers the target exactly. In the example it is drawn at 1306 - 1000 =
        // 306 and 979.5 - 750 = 229.5, and scaling 306 about 1306 by 1.306 lands on 0.
        // FILTER_BITMAP_FLAG smooths the stretch.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        try {
            ExifInterface exif = new ExifInterface(filePath);
            // an unreadable value keeps the default orientation
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, orientation);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix rotationMatrix = new Matrix();
            // Only the three pure rotations are handled; normal, flipped or transposed
            // orientations keep the identity matrix, and createBitmap then yields an unrotated
            // image.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotationMatrix.postRotate(90.0f);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotationMatrix.postRotate(180.0f);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotationMatrix.postRotate(270.0f);
                Log.d("EXIF", "Exif: " + orientation);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), rotationMatrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The output goes to the temp compress folder, which SaveImageTask deletes after the final
        // save; the current time in milliseconds names the file.
        File folder = AppFolders.getFolder(this, getString(R.string.temp_Compress_image_folder));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String fileName = folder.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        try {
            FileOutputStream out = new FileOutputStream(fileName);
            // Quality 100 keeps the re-encode as close to the scaled bitmap as JPEG allows; a
            // failed write is only logged and the path is returned anyway.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows the app settings dialog when a permission was denied permanently.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // All four texts start null and TextUtils.isEmpty treats null as empty, so each one
            // takes the library or platform default string below.
            String rationale = null, title = null, positiveButtonText = null, negativeButtonText = null;

            if (TextUtils.isEmpty(rationale)) {
                rationale = getString(pub.devrel.easypermissions.R.string.rationale_ask_again);
            }
            if (TextUtils.isEmpty(title)) {
                title = getString(pub.devrel.easypermissions.R.string.title_settings_dialog);
            }
            if (TextUtils.isEmpty(positiveButtonText)) {
                positiveButtonText = getString(android.R.string.ok);
            }
            if (TextUtils.isEmpty(negativeButtonText)) {
                negativeButtonText = getString(android.R.string.cancel);
            }

            // The same code is tested in onActivityResult, so the return from the settings screen
            // is recognised.
            new AppSettingsDialog.Builder(this).setRationale(rationale).setTitle(title).setPositiveButton(positiveButtonText)
                    .setNegativeButton(negativeButtonText).setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build().show();
        }
    }

    @Override
    public void onBokehClick(int position) {
        // Position 0 clears the overlay with the transparent drawable; every other position loads
        // the asset URI at that index. The adapter shows the same listing, so the first file in
        // the bokeh asset folder works as the "none" slot and is never loaded here.
        if (position == 0) {
            bokehEffectImage.setImageDrawable(getResources().getDrawable(R.drawable.sticker_transparent_background));
        } else {
            Glide.with(this)
                    .load(listBokehAssets("bokeh").get(position))
                    .into(bokehEffectImage);
        }
    }

    @Override
    public void onBackPressed() {
        // Each press closes only the first open layer in this order: text input, effects, bokeh,
        // stickers, feelings, adjust, sticker colour, fonts. The discard dialog appears only when
        // all of them are closed.
        if (addTextInputLayout.getVisibility() == View.VISIBLE) {
            addTextInputLayout.setVisibility(View.GONE);
        } else if (effectLayout.getVisibility() == View.VISIBLE) {
            effectLayout.setVisibility(View.GONE);
            effectButton.setImageResource(R.drawable.ic_filter_effects);
        } else if (bokehLayout.getVisibility() == View.VISIBLE) {
            bokehLayout.setVisibility(View.GONE);
            bokehButton.setImageResource(R.drawable.ic_bookeh_effect);
        } else if (stickerPanel.getVisibility() == View.VISIBLE) {
            stickerPanel.setVisibility(View.GONE);
            stickerButton.setImageResource(R.drawable.ic_stickers);
        } else if (feelingPanel.getVisibility() == View.VISIBLE) {
            feelingPanel.setVisibility(View.GONE);
            feelingButton.setImageResource(R.drawable.ic_feelings);
        } else if (adjustPanel.getVisibility() == View.VISIBLE) {
            adjustPanel.setVisibility(View.GONE);
            adjustButton.setImageResource(R.drawable.ic_photo_effect);
        } else if (stickerColorPanel.getVisibility() == View.VISIBLE) {
            stickerColorPanel.setVisibility(View.GONE);
        } else if (fontLayout.getVisibility() == View.VISIBLE) {
            fontLayout.setVisibility(View.GONE);
        } else {
            final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            dialog.setCancelable(false);
            dialog.setTitle("Discard Changes?");
            // The positive button reads No and only dismisses; the negative button Yes finishes
            // without saving. The dialog is not cancelable, so a tap outside it does nothing.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "No", (dialogInterface, which) -> dialog.dismiss());
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Yes", (dialogInterface, which) -> {
                dialog.dismiss();
                finish();
            });
            dialog.show();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        // Panel buttons share one pattern: a tap on a closed panel shows it, hides the others and
        // sets only its own icon to the pressed image; a tap on an open panel breaks out of the
        // switch to the close-all code after it. Every return skips that code.
        switch (v.getId()) {
            case R.id.iv_addText:
                // A second tap on Add Text while its input is open closes the other panels but
                // keeps the input open.
                if (addTextInputLayout.getVisibility() == View.VISIBLE) {
                    effectLayout.setVisibility(View.GONE);
                    bokehLayout.setVisibility(View.GONE);
                    stickerPanel.setVisibility(View.GONE);
                    feelingPanel.setVisibility(View.GONE);
                    stickerColorPanel.setVisibility(View.GONE);
                    adjustPanel.setVisibility(View.GONE);
                    effectButton.setImageResource(R.drawable.ic_filter_effects);
                    bokehButton.setImageResource(R.drawable.ic_bookeh_effect);
                    stickerButton.setImageResource(R.drawable.ic_stickers);
                    feelingButton.setImageResource(R.drawable.ic_feelings);
                    adjustButton.setImageResource(R.drawable.ic_photo_effect);
                    return;
                }
                effectButton.setImageResource(R.drawable.ic_filter_effects);
                bokehButton.setImageResource(R.drawable.ic_bookeh_effect);
                stickerButton.setImageResource(R.drawable.ic_stickers);
                feelingButton.setImageResource(R.drawable.ic_feelings);
                adjustButton.setImageResource(R.drawable.ic_photo_effect);

                effectLayout.setVisibility(View.GONE);
                bokehLayout.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);
                feelingPanel.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                stickerColorPanel.setVisibility(View.GONE);

                // The box is emptied each time it opens, so text from an earlier sticker does not
                // carry over.
                addTextInputLayout.setVisibility(View.VISIBLE);
                addTextEditText.setText("");
                addTextEditText.setFocusable(true);
                return;

            case R.id.iv_adjust:
                if (adjustPanel.getVisibility() == View.VISIBLE) {
                    break;
                }
                effectButton.setImageResource(R.drawable.ic_filter_effects);
                bokehButton.setImageResource(R.drawable.ic_bookeh_effect);
                stickerButton.setImageResource(R.drawable.ic_stickers);
                feelingButton.setImageResource(R.drawable.ic_feelings);
                adjustButton.setImageResource(R.drawable.ic_photo_effect_press);

                adjustPanel.setVisibility(View.VISIBLE);
                stickerColorPanel.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                bokehLayout.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);
                feelingPanel.setVisibility(View.GONE);
                return;

            case R.id.iv_bokeh: {
                if (bokehLayout.getVisibility() == View.VISIBLE) {
                    break;
                }
                effectButton.setImageResource(R.drawable.ic_filter_effects);
                bokehButton.setImageResource(R.drawable.ic_bookeh_effect_press);
                stickerButton.setImageResource(R.drawable.ic_stickers);
                feelingButton.setImageResource(R.drawable.ic_feelings);
                adjustButton.setImageResource(R.drawable.ic_photo_effect);

                effectLayout.setVisibility(View.GONE);
                bokehLayout.setVisibility(View.VISIBLE);
                stickerPanel.setVisibility(View.GONE);
                feelingPanel.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                stickerColorPanel.setVisibility(View.GONE);

                // The layout manager, animator and adapter are set again on every open; the
                // adapter itself was built once in onCreate.
                LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                bokehRecycler.setLayoutManager(llm);
                bokehRecycler.setItemAnimator(new DefaultItemAnimator());
                bokehRecycler.setAdapter(bokehAdapter);
                return;
            }

            case R.id.iv_effect: {
                if (effectLayout.getVisibility() == View.VISIBLE) {
                    break;
                }
                effectButton.setImageResource(R.drawable.ic_filter_effects_press);
                bokehButton.setImageResource(R.drawable.ic_bookeh_effect);
                stickerButton.setImageResource(R.drawable.ic_stickers);
                feelingButton.setImageResource(R.drawable.ic_feelings);
                adjustButton.setImageResource(R.drawable.ic_photo_effect);

                effectLayout.setVisibility(View.VISIBLE);
                bokehLayout.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);
                feelingPanel.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                stickerColorPanel.setVisibility(View.GONE);

                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                effectRecycler.setLayoutManager(layoutManager);
                effectRecycler.setItemAnimator(new DefaultItemAnimator());
                effectRecycler.setAdapter(effectAdapter);
                return;
            }

            case R.id.iv_flip: {
                // preScale(-1, 1) mirrors left to right. Both working bitmaps are flipped so later
                // effect tasks start from the flipped preview; the flipped images become the new
                // rotation bases and rotationStep returns to 1, so the next rotate turns them 90
                // degrees.
                Matrix horizontalFlip = new Matrix();
                horizontalFlip.preScale(-1.0f, 1.0f);
                this.editedBitmap = Bitmap.createBitmap(this.editedBitmap, 0, 0, this.editedBitmap.getWidth(), this
                        .editedBitmap.getHeight(), horizontalFlip, true);
                this.previewBitmap = Bitmap.createBitmap(this.previewBitmap, 0, 0, this.previewBitmap.getWidth(), this
                        .previewBitmap.getHeight(), horizontalFlip, true);
                this.photoView.setImageBitmap(this.editedBitmap);
                this.rotateBaseBitmap = this.editedBitmap;
                this.previewBitmapCopy = this.previewBitmap;
                this.rotationStep = 1;
                return;
            }

            case R.id.iv_rotate: {
                // Angles are absolute from rotateBaseBitmap: steps 1 to 4 give 90, 180, 270 and
                // 360 degrees. Three taps show 270; the fourth builds a 360-degree copy with the
                // base's orientation and resets the step to 1. Since each result is computed from
                // the base, repeated taps never resample an already rotated image.
                if (this.rotationStep == 1) {
                    this.editedBitmap = rotateBitmap(this.rotateBaseBitmap, 90.0f);
                    this.previewBitmap = rotateBitmap(this.previewBitmapCopy, 90.0f);
                    this.photoView.setImageBitmap(this.editedBitmap);
                    this.rotationStep = 2;
                } else if (this.rotationStep == 2) {
                    this.editedBitmap = rotateBitmap(this.rotateBaseBitmap, 180.0f);
                    this.previewBitmap = rotateBitmap(this.previewBitmapCopy, 180.0f);
                    this.photoView.setImageBitmap(this.editedBitmap);
                    this.rotationStep = 3;
                } else if (this.rotationStep == 3) {
                    this.editedBitmap = rotateBitmap(this.rotateBaseBitmap, 270.0f);
                    this.previewBitmap = rotateBitmap(this.previewBitmapCopy, 270.0f);
                    this.photoView.setImageBitmap(this.editedBitmap);
                    this.rotationStep = 4;
                } else if (this.rotationStep == 4) {
                    this.editedBitmap = rotateBitmap(this.rotateBaseBitmap, 360.0f);
                    this.previewBitmap = rotateBitmap(this.previewBitmapCopy, 360.0f);
                    this.photoView.setImageBitmap(this.editedBitmap);
                    this.rotationStep = 1;
                }
                return;
            }

            case R.id.iv_save: {
                // While the text input is open, Save acts as Done: it closes the box and the
                // keyboard without adding a sticker or saving.
                if (addTextInputLayout.getVisibility() == View.VISIBLE) {
                    addTextInputLayout.setVisibility(View.GONE);
                    hideKeyboard(this);
                    return;
                }

                effectButton.setImageResource(R.drawable.ic_filter_effects);
                bokehButton.setImageResource(R.drawable.ic_bookeh_effect);
                stickerButton.setImageResource(R.drawable.ic_stickers);
                feelingButton.setImageResource(R.drawable.ic_feelings);
                adjustButton.setImageResource(R.drawable.ic_photo_effect);

                effectLayout.setVisibility(View.GONE);
                bokehLayout.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);
                feelingPanel.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                stickerColorPanel.setVisibility(View.GONE);

                // Both sticker layers are set locked and redrawn before the capture in
                // SaveImageTask; onResume sets only stickerView back to unlocked.
                stickerView.locked = true;
                stickerView.invalidate();
                emojiStickerView.locked = true;
                emojiStickerView.invalidate();

                // Moving the bars back to their start positions fires onProgressChanged, which
                // resets brightnessValue to 0, contrastFloat to 1.0 and saturationValue to 1.0.
                // setProgress does not fire onStopTrackingTouch, so no adjust task starts here.
                brightnessSeekBar.setProgress(100);
                contrastSeekBar.setProgress(0);
                saturationSeekBar.setProgress(10);

                // The capture runs in SaveImageTask, which opens the share screen and finishes
                // this activity when done.
                SaveImageTask imageTask = new SaveImageTask();
                imageTask.execute();
                return;
            }

            case R.id.iv_sticker: {
                if (stickerPanel.getVisibility() == View.VISIBLE) {
                    break;
                }

                effectButton.setImageResource(R.drawable.ic_filter_effects);
                bokehButton.setImageResource(R.drawable.ic_bookeh_effect);
                stickerButton.setImageResource(R.drawable.ic_stickers_press);
                feelingButton.setImageResource(R.drawable.ic_feelings);
                adjustButton.setImageResource(R.drawable.ic_photo_effect);

                stickerPanel.setVisibility(View.VISIBLE);
                feelingPanel.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                stickerColorPanel.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                bokehLayout.setVisibility(View.GONE);

                // Online, the live tabs show and the category list is fetched again on every open.
                // Offline, the tabs come from the names saved by the last successful fetch.
                if (isConnected(this) && hasInternetCapability(this)) {
                    offlineStickerTabs.setVisibility(View.GONE);
                    stickerTabs.setVisibility(View.VISIBLE);
                    loadStickerCategories();
                    return;
                }
                offlineStickerTabs.setVisibility(View.VISIBLE);
                stickerTabs.setVisibility(View.GONE);
                // Adding the first offline tab selects it, which runs showStickerTab for position
                // 0 before the animal check below.
                if (loadSavedStickerCategories().size() != 0) {
                    stickerTabs.setVisibility(View.GONE);
                    offlineStickerTabs.setVisibility(View.VISIBLE);
                    savedCategories.clear();
                    savedCategories.addAll(loadSavedStickerCategories());

                    offlineStickerTabs.removeAllTabs();
                    for (int i = 0; i < savedCategories.size(); i++) {
                        TabLayout.Tab tab = offlineStickerTabs.newTab();
                        tab.setText(savedCategories.get(i));
                        offlineStickerTabs.addTab(tab, offlineStickerTabs.getTabCount() == 0);
                        offlineStickerTabs.setTabTextColors(getResources().getColor(R.color.colorWhite), getResources().getColor(R.color.colorBG));
                    }

                    // The doubled animal folder is checked as the default offline content; when it
                    // has no files, the panel stays open and only the message appears.
                    if (listStickerFiles("animal", false).size() != 0) {
                        stickerListView.setVisibility(View.GONE);
                        stickerOfflineListView.setVisibility(View.VISIBLE);
                        downloadArrowButton.setVisibility(View.GONE);

                        animalAdapter = new StickerAdapter(this, listStickerFiles("animal", false));
                        stickerOfflineListView.setAdapter(animalAdapter);
                        stickerPanel.setVisibility(View.VISIBLE);
                        return;
                    }
                    showMessage("Please connect to wifi or mobile data and try again.");
                    return;
                }

                // No saved categories means no fetch has ever succeeded: the panel and both tab
                // rows are hidden and a dialog explains.
                stickerPanel.setVisibility(View.GONE);
                stickerTabs.setVisibility(View.GONE);
                offlineStickerTabs.setVisibility(View.GONE);
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setMessage("Connect to wifi or mobile data to get more stickers.");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new PhotoEditDialogClickListener(this));
                alertDialog.show();
                return;
            }

            case R.id.iv_sticker_feeling:
                if (feelingPanel.getVisibility() == View.VISIBLE) {
                    break;
                }

                effectButton.setImageResource(R.drawable.ic_filter_effects);
                bokehButton.setImageResource(R.drawable.ic_bookeh_effect);
                stickerButton.setImageResource(R.drawable.ic_stickers);
                feelingButton.setImageResource(R.drawable.ic_feelings_press);
                adjustButton.setImageResource(R.drawable.ic_photo_effect);

                stickerPanel.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                stickerColorPanel.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                bokehLayout.setVisibility(View.GONE);

                // Online, the feeling list is fetched through StickerFeelingCallback; feelingPanel
                // is not made visible on this path.
                if (isConnected(this) && hasInternetCapability(this)) {
                    e_2 progress = new e_2(this);
                    progress.e(e_2.c_2.SPIN_INDETERMINATE);
                    progress.d("Please wait..");
                    progress.b(false);
                    progress.f = 2;
                    progress.c(0.0f);
                    progress.f();
                    progressDialog = progress;

                    String baseUrl = SplashActivity.PhotoCallerStickerData();
                    RetrofitInterface retrofitInterface = ApiHelper.create(RetrofitInterface.class, baseUrl);
                    retrofitInterface.getStickerFeelingImages("API/feelings_stickers.php").enqueue(new StickerFeelingCallback(this));
                    return;
                }
                feelingPanel.setVisibility(View.GONE);
                // Offline, the panel lists the images already saved in the feeling folder, or a
                // message appears when there are none.
                if (listFeelingFiles().size() != 0) {
                    feelingAdapter = new FeelingAdapter(this, listFeelingFiles());
                    feelingOfflineListView.setAdapter(feelingAdapter);
                    feelingPanel.setVisibility(View.VISIBLE);
                    feelingOfflineListView.setVisibility(View.VISIBLE);
                    feelingListView.setVisibility(View.GONE);
                    return;
                }
                showMessage("Please connect to wifi or mobile data.");
                return;

            case R.id.tv_add_done: {
                hideKeyboard(this);

                // An empty text only closes the input; otherwise addTextSticker renders the edit
                // box into a sticker on stickerView.
                if (String.valueOf(addTextEditText.getText()).equals("")) {
                    addTextInputLayout.setVisibility(View.GONE);
                    return;
                }
                addTextInputLayout.setVisibility(View.GONE);
                addTextSticker(stickerView);
                return;
            }

            default:
                return;
        }

        // A second tap on an open panel closes all panels.
        effectLayout.setVisibility(View.GONE);
        bokehLayout.setVisibility(View.GONE);
        stickerPanel.setVisibility(View.GONE);
        feelingPanel.setVisibility(View.GONE);
        adjustPanel.setVisibility(View.GONE);
        stickerColorPanel.setVisibility(View.GONE);
        effectButton.setImageResource(R.drawable.ic_filter_effects);
        bokehButton.setImageResource(R.drawable.ic_bookeh_effect);
        stickerButton.setImageResource(R.drawable.ic_stickers);
        feelingButton.setImageResource(R.drawable.ic_feelings);
        adjustButton.setImageResource(R.drawable.ic_photo_effect);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);
        // SOFT_INPUT_ADJUST_PAN pans the window so the focused text box stays above the keyboard
        // instead of the layout being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // the picked picture is read and the edits are written to external storage
        String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The request uses code 124; permanent denials reach onPermissionsDenied through
        // EasyPermissions, which opens the settings dialog. The rest of onCreate runs without
        // waiting for the answer.
        if (!EasyPermissions.hasPermissions(this, storagePermissions)) {
            PermissionHost.forActivity(this).requestPermissionsWithRationale(getString(R.string.rationale_storage),
                    getString(android.R.string.ok), getString(android.R.string.cancel), 124, 0, storagePermissions);
        }

        z.a0(PhotoEditActivity.this, new PhotoEditEventListener(this));
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        bannerAd = new d.c.b.a.a.h_2(this);
        bannerAd.setAdUnitId(getString(R.string.google_banner_id));
        adContainer.addView(bannerAd);
        d.c.b.a.a.e_2.a adRequestBuilder = new d.c.b.a.a.e_2.a();
        // registers a test device on the request
        adRequestBuilder.a.d.add("TEST_DEVICE_ID_PLACEHOLDER");
        d.c.b.a.a.e_2 adRequest = adRequestBuilder.b();

        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Ad width in dp is pixels divided by density, for example 1080 px at density 3.0 gives
        // 360, which is passed to d.c.b.a.a.f_2.a with this activity.
        int adWidth = (int) (widthPixels / density);
        d.c.b.a.a.f_2 adSize = d.c.b.a.a.f_2
                .a(this, adWidth);
        bannerAd.setAdSize(adSize);

        // Load the ads
        bannerAd.a(adRequest);
        interstitialAd = new d.c.b.a.a.m(this);
        interstitialAd.d(getString(R.string.google_full_id));
        interstitialAd.c(new PhotoEditAdsListener(this));

        interstitialAd.b(new d.c.b.a.a.e_2.a().b());
        userPrefs = getSharedPreferences("USER", MODE_PRIVATE);
        savedCategories = new ArrayList<>();

        brightnessSeekBar = (SeekBar) findViewById(R.id.seekbar_brightness);
        contrastSeekBar = (SeekBar) findViewById(R.id.seekbar_contrast);
        saturationSeekBar = (SeekBar) findViewById(R.id.seekbar_saturation);
        // Ranges: brightness 0 to 200 starting at 100, contrast 0 to 20 starting at 0, saturation
        // 0 to 30 starting at 10. onProgressChanged maps these starts to the neutral values 0, 1.0
        // and 1.0.
        brightnessSeekBar.setMax(200);
        brightnessSeekBar.setProgress(100);
        contrastSeekBar.setMax(20);
        contrastSeekBar.setProgress(0);
        saturationSeekBar.setMax(30);
        saturationSeekBar.setProgress(10);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        contrastSeekBar.setOnSeekBarChangeListener(this);
        saturationSeekBar.setOnSeekBarChangeListener(this);

        stickerCategories = new StickerCategoryBean();

        feelingListView = (HorizontalListView) findViewById(R.id.listStickerFeeling);
        feelingOfflineListView = (HorizontalListView) findViewById(R.id.listStickerFeeling_offline);
        stickerListView = (HorizontalListView) findViewById(R.id.listSticker);
        offlineStickerTabs = (TabLayout) findViewById(R.id.tabs_sticker_offline);
        stickerTabs = (TabLayout) findViewById(R.id.tabs_sticker);
        stickerOfflineListView = (HorizontalListView) findViewById(R.id.listSticker_offline);
        stickerLayout = (RelativeLayout) findViewById(R.id.rl_sticker);

        downloadArrowButton = (Button) findViewById(R.id.iv_StickerDownloadArrow);
        // The download arrow stays hidden until a tab finds its pack missing on disk.
        downloadArrowButton.setVisibility(View.GONE);

        addTextDoneButton = (TextView) findViewById(R.id.tv_add_done);
        bokehEffectImage = (ImageView) findViewById(R.id.iv_bokeh_effect);

        stickerView = (StickerView) findViewById(R.id.stickerView);
        emojiStickerView = (StickerView) findViewById(R.id.stickerViewEmoji);
        addTextEditText = (EditText) findViewById(R.id.edit_addtext);
        addTextTabs = (TabLayout) findViewById(R.id.tab_addText);
        fontRecycler = (RecyclerView) findViewById(R.id.rv_font);
        logoImage = (ImageView) findViewById(R.id.iv_logo);
        historyIcon = (ImageView) findViewById(R.id.iv_history_icon);
        saveButton = (ImageView) findViewById(R.id.iv_save);
        photoView = (ZoomageView) findViewById(R.id.photoView);
        effectRecycler = (RecyclerView) findViewById(R.id.rv_effect);
        bokehRecycler = (RecyclerView) findViewById(R.id.rv_bokeh);
        bgMainLayout = (FrameLayout) findViewById(R.id.fm_bgmain);
        effectLayout = (FrameLayout) findViewById(R.id.fm_effect);
        bokehLayout = (FrameLayout) findViewById(R.id.fm_bokeh);
        stickerPanel = (FrameLayout) findViewById(R.id.fm_sticker);
        feelingPanel = (FrameLayout) findViewById(R.id.fm_sticker_feeling);
        adjustPanel = (FrameLayout) findViewById(R.id.fm_adjust);
        addTextInputLayout = (FrameLayout) findViewById(R.id.fm_addtextinput);
        stickerColorPanel = (FrameLayout) findViewById(R.id.fm_stickerColor);
        historyLayout = (LinearLayout) findViewById(R.id.ll_history);
        optionsScrollView = (HorizontalScrollView) findViewById(R.id.ll_option);
        effectButton = (ImageView) findViewById(R.id.iv_effect);
        addTextButton = (ImageView) findViewById(R.id.iv_addText);
        adjustButton = (ImageView) findViewById(R.id.iv_adjust);
        bokehButton = (ImageView) findViewById(R.id.iv_bokeh);
        stickerButton = (ImageView) findViewById(R.id.iv_sticker);
        feelingButton = (ImageView) findViewById(R.id.iv_sticker_feeling);
        flipButton = (ImageView) findViewById(R.id.iv_flip);
        rotateButton = (ImageView) findViewById(R.id.iv_rotate);
        bokehSeekBar = (SeekBar) findViewById(R.id.sk_bokehEffect);
        stickerColorSeekBar = (ColorSeekBar) findViewById(R.id.sk_stickerColor);
        photoDateText = (TextView) findViewById(R.id.tv_photodate);
        // Toolbar and save button stay hidden until a picture has loaded; historyLayout is used
        // only offscreen by the capture methods and remains INVISIBLE.
        optionsScrollView.setVisibility(View.GONE);
        historyLayout.setVisibility(View.INVISIBLE);
        saveButton.setVisibility(View.GONE);

        gradientFirstSeekBar = (ColorSeekBar) findViewById(R.id.colorSeekBarFirstGradient_addText);
        gradientSecondSeekBar = (ColorSeekBar) findViewById(R.id.colorSeekBarSecondGradient_addText);
        textColorSeekBar = (ColorSeekBar) findViewById(R.id.colorSeekBar_addText);
        gradientLayout = (LinearLayout) findViewById(R.id.linear_layout_gradient_addText);
        textColorLayout = (FrameLayout) findViewById(R.id.linear_layout_color_addText);
        fontLayout = (FrameLayout) findViewById(R.id.fm_font_addText);
        headerText = (TextView) findViewById(R.id.tv_header);

        saveButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        bokehButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        feelingButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        addTextButton.setOnClickListener(this);
        adjustButton.setOnClickListener(this);

        addTextDoneButton.setOnClickListener(this);

        // Typefaces load from the app's assets; a missing file makes createFromAsset throw, which
        // stops onCreate.
        addTextDoneButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/a1.ttf"));
        addTextEditText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/a1.ttf"));
        headerText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/a1.ttf"));
        photoDateText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bold.otf"));

        try {
            // Gallery path: only the first picked image is used. When the extra is absent, size()
            // throws a NullPointerException that the catch below swallows, leaving originalBitmap
            // null for the camera path to fill.
            selectedImages = (ArrayList<SelectedImage>)
                    getIntent().getSerializableExtra("selectedImageList");
            selectedImages.size();

            selectedImageFile = new File(selectedImages.get(0).path);

            Uri imageUri = Uri.parse(selectedImages.get(0).path);
            String imagePath;
            Cursor cursor = getContentResolver()
                    .query(imageUri, null, null, null, null);
            if (cursor == null) {
                imagePath = imageUri.getPath();
            } else {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                imagePath = cursor.getString(idx);
                cursor.close();
            }

            File file = new File(imagePath);

            String compressImagePaths = compressImage(selectedImageFile.toString());

            originalBitmap = BitmapFactory.decodeFile(compressImagePaths);
            this.photoView.setImageBitmap(originalBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A cameraUri extra holds a file path; when both extras are present the camera image
            // replaces the gallery one.
            if (this.getIntent().hasExtra("cameraUri")) {
                String compressImagePath = compressImage(this.getIntent().getStringExtra("cameraUri"));
                this.originalBitmap = BitmapFactory.decodeFile(compressImagePath);
                this.photoView.setRotation(0.0f);
                this.photoView.setImageBitmap(originalBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If both attempts failed, the activity ends before any working bitmap or listener is set
        // up, so nothing below runs on a null image.
        if (originalBitmap == null) {
            Toast.makeText(this, "This picture could not be opened.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Two independent mutable copies: editedBitmap goes on screen and previewBitmap is the
        // source for effects. rotateBaseBitmap and previewBitmapCopy refer to these same objects,
        // while filteredBitmap and adjustedBitmap get copies of their own.
        editedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        previewBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        rotateBaseBitmap = editedBitmap;
        previewBitmapCopy = previewBitmap;
        filteredBitmap = previewBitmap.copy(Bitmap.Config.ARGB_8888, true);
        adjustedBitmap = previewBitmap.copy(Bitmap.Config.ARGB_8888, true);
        optionsScrollView.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.INVISIBLE);

        saveButton.setVisibility(View.VISIBLE);

        setupStickerIcons(stickerView);
        setupStickerIcons(emojiStickerView);

        assetManager = getAssets();
        try {
            // A failed listing leaves fontAssetNames null, which FontAdapter and onFontClick then
            // receive.
            fontAssetNames = assetManager.list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }

        filterThumbnails = new ArrayList<>();
        effectAdapter = new ThumbnailAdapter(this, filterThumbnails, this);
        effectRecycler.setAdapter(effectAdapter);

        // The same asset listing backs the adapter and onBokehClick, so positions match.
        ArrayList<String> bokehList = listBokehAssets("bokeh");
        bokehAdapter = new BokehAdapter(this, bokehList, this);
        bokehRecycler.setAdapter(bokehAdapter);

        // Thumbnails are built from a bundled sample image, not from the loaded photo.
        loadEffectThumbnails(BitmapFactory.decodeResource(getResources(), R.drawable.thumb_effect));

        gradientLayout.setVisibility(View.VISIBLE);
        textColorLayout.setVisibility(View.GONE);
        fontLayout.setVisibility(View.GONE);

        // The single colour bar uses a two-stop gradient of one colour. While the paint has a
        // shader, the shader paints the text, so each colour bar must install a new shader;
        // setTextColor alone would leave the old gradient showing.
        textColorSeekBar.setOnColorChangeListener((colorBarPosition, alphaBarPosition, color) -> {
            gradientColors = new int[]{color, color};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, gradientColors);
            gradientDrawable.setCornerRadius(0f);
            float[] positions = {0f, 1.0f};
            Shader.TileMode tileMode = Shader.TileMode.MIRROR;
            // The gradient runs from (2, 0) to (0, 48) in the text's pixel space, and MIRROR
            // repeats it back and forth beyond that span, so text taller than 48 px shows
            // repeating bands.
            LinearGradient linearGradient = new LinearGradient(2f, 0f, 0f, 48f, gradientColors, positions, tileMode);
            addTextEditText.getPaint().setShader(linearGradient);
            addTextEditText.setTextColor(textColorSeekBar.getColor());
        });

        gradientFirstSeekBar.setOnColorChangeListener((colorBarPosition, alphaBarPosition, color) -> {
            gradientFirstColor = color;
            // The first bar sets only the start colour; the end keeps its last value, which is 0,
            // transparent, until the second bar has moved.
            gradientColors = new int[]{gradientFirstColor, gradientSecondColor};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, gradientColors);
            gradientDrawable.setCornerRadius(0f);
            float[] positions = {0f, 1.0f};
            Shader.TileMode tileMode = Shader.TileMode.MIRROR;
            LinearGradient linearGradient = new LinearGradient(2f, 0f, 0f, 48f, gradientColors, positions, tileMode);
            addTextEditText.getPaint().setShader(linearGradient);
            addTextEditText.setTextColor(gradientSecondSeekBar.getColor());
            addTextEditText.setTextColor(gradientFirstSeekBar.getColor());
        });

        gradientSecondSeekBar.setOnColorChangeListener((colorBarPosition, alphaBarPosition, color) -> {
            gradientSecondColor = color;
            gradientColors = new int[]{gradientFirstColor, gradientSecondColor};
            float[] positions = {0f, 1.0f};
            Shader.TileMode tileMode = Shader.TileMode.MIRROR;
            LinearGradient linearGradient = new LinearGradient(2f, 0f, 0f, 48f, gradientColors, positions, tileMode);
            addTextEditText.getPaint().setShader(linearGradient);
            addTextEditText.setTextColor(gradientSecondSeekBar.getColor());
            addTextEditText.setTextColor(gradientFirstSeekBar.getColor());
        });

        addTextTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the gradient bars, tab 1 the single colour bar and tab 2 the font
                // list. Tabs 0 and 1 fall through to hide the font list, any other position
                // returns unchanged, and the font adapter is rebuilt on each visit to tab 2.
                if (tab.getPosition() == 0) {
                    gradientLayout.setVisibility(View.VISIBLE);
                    textColorLayout.setVisibility(View.GONE);
                } else if (tab.getPosition() == 1) {
                    gradientLayout.setVisibility(View.GONE);
                    textColorLayout.setVisibility(View.VISIBLE);
                } else {
                    if (tab.getPosition() == 2) {
                        gradientLayout.setVisibility(View.GONE);
                        textColorLayout.setVisibility(View.GONE);
                        fontLayout.setVisibility(View.VISIBLE);

                        fontAdapter = new FontAdapter(PhotoEditActivity.this, fontAssetNames, PhotoEditActivity.this);
                        LinearLayoutManager llm = new LinearLayoutManager(PhotoEditActivity.this, LinearLayoutManager.HORIZONTAL, false);
                        fontRecycler.setLayoutManager(llm);
                        fontRecycler.setAdapter(fontAdapter);
                    }
                    return;
                }
                fontLayout.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        // Bokeh opacity spans 0 to 255 and starts fully opaque; the value is applied only when the
        // finger lifts, so 128 shows the overlay about half transparent.
        bokehSeekBar.setMax(255);
        bokehSeekBar.setProgress(255);
        bokehSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                PhotoEditActivity.this.bokehEffectImage.setAlpha(seekBar.getProgress());
            }
        });

        // Online list: the click position indexes stickerPaths, which must be the list the current
        // StickerListAdapter was built from.
        stickerListView.setOnItemClickListener((parent, view, position, id) -> {
            Bitmap sticker = BitmapFactory.decodeFile(stickerPaths.get(position));
            Drawable imgDrawable = new BitmapDrawable(getResources(), sticker);
            stickerView.addSticker(new DrawableSticker(imgDrawable), StickerView.POSITION_CENTER);
        });

        stickerOfflineListView.setOnItemClickListener((parent, view, position, id) -> {
            List<String> stickerList = listStickerFiles(currentPackFolder, true);

            Bitmap sticker = BitmapFactory.decodeFile(stickerList.get(position));
            Drawable imgDrawable = new BitmapDrawable(getResources(), sticker);
            stickerView.addSticker(new DrawableSticker(imgDrawable), StickerView.POSITION_CENTER);
        });

        offlineStickerTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab row scrolls back to its start before the matching saved category is
                // shown; reselecting a tab reloads it as well.
                offlineStickerTabs.scrollTo(0, 0);
                showStickerTab(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                showStickerTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        //Show related sticker from selected tab
        stickerTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab change starts a fresh stickerPaths; only the downloaded-pack branch
                // fills it.
                stickerPaths = new ArrayList<>();
                stickerTabs.scrollTo(0, 0);

                // Tab 0 first shows the saved animal pack; the loop below then also handles index
                // 0 from the fetched categories, and its visibility settings take over.
                if (tab.getPosition() == 0) {
                    stickerOfflineListView.setVisibility(View.GONE);
                    stickerListView.setVisibility(View.VISIBLE);

                    stickerAdapter = new StickerListAdapter
                            (PhotoEditActivity.this, listStickerFiles("animal", false));
                    stickerListView.setAdapter(stickerAdapter);
                    stickerPanel.setVisibility(View.VISIBLE);
                }

                for (int i = 0; i < stickerCategories.getPosts().size(); i++) {
                    if (tab.getPosition() == i) {
                        stickerListView.setVisibility(View.GONE);
                        stickerOfflineListView.setVisibility(View.GONE);

                        // The pack folder is the link's last segment cut at its first dot, so a
                        // link ending in pack.zip gives pack; on disk the folder is looked up as
                        // packpack, the doubled name listStickerFiles also uses.
                        final String[] linkParts = stickerCategories.getPosts().get(i).getLink().split("/");
                        String packFolder = linkParts[linkParts.length - 1]
                                .substring(0, linkParts[linkParts.length - 1].indexOf("."));

                        File pngImages = new File(AppFolders.getFolderPath(getString(R.string.download_sticker_folder_name))
                                + File.separator + packFolder + packFolder);

                        if (!pngImages.exists()) {
                            downloadArrowButton.setVisibility(View.VISIBLE);
                            stickerListView.setVisibility(View.GONE);
                            stickerOfflineListView.setVisibility(View.GONE);

                            // The arrow's click listener is replaced on each selection of a
                            // missing pack, so it always downloads the pack of the latest such
                            // tab; the full file name, for example pack.zip, is passed on.
                            downloadArrowButton.setOnClickListener(view -> {
                                AlertDialog alertDialog = new AlertDialog.Builder(PhotoEditActivity.this)
                                        .create();
                                alertDialog.setMessage("Do you want to download this sticker pack?");
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Download", (dialogInterface, which) -> {
                                    if (isConnected(PhotoEditActivity.this) && hasInternetCapability(PhotoEditActivity.this)) {
                                        downloadStickerPack(PhotoEditActivity.this,
                                                linkParts[linkParts.length - 1]);
                                        dialogInterface.dismiss();
                                    } else {
                                        showMessage("Please connect to wifi or mobile data to download this sticker pack.");
                                    }
                                });
                                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                                        (dialogInterface, which) -> dialogInterface.dismiss());
                                alertDialog.show();
                            });
                        } else {
                            // The pack exists: its files are added to stickerPaths in directory
                            // order, unsorted, and shown in the online list.
                            final File[] stickerList = new File(AppFolders.getFolderPath(getString(R.string
                                    .download_sticker_folder_name) + File.separator + packFolder + packFolder))
                                    .listFiles();
                            for (int k = 0; k < stickerList.length; k++) {
                                stickerPaths.add(String.valueOf(stickerList[k]));
                            }

                            stickerAdapter = new StickerListAdapter
                                    (PhotoEditActivity.this, stickerPaths);
                            stickerListView.setAdapter(stickerAdapter);
                            stickerListView.setVisibility(View.VISIBLE);
                            stickerPanel.setVisibility(View.VISIBLE);
                            downloadArrowButton.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        feelingListView.setOnItemClickListener((parent, view, position, id) -> {
            // Feeling images are cached as emoji_<position>.png in the feeling folder, so position
            // 3 maps to emoji_3.png. A cached file is placed at once; otherwise the image is
            // fetched by the link of the post at that position, with emoji_<position> handed to
            // PhotoSaveCallback.
            File file = new File(AppFolders.getFolderPath(getString(R.string.temp_feeing_folder)) + File.separator + "emoji_" + position + ".png");
            if (!file.exists()) {
                if (isConnected(this) && hasInternetCapability(this)) {
                    final String[] linkParts = feelingBean.getPosts().get(position).getLink().split("/");
                    final String feelingName = linkParts[linkParts.length - 1];

                    String fileName = "emoji_" + position;
                    e_2 progress = new e_2(this);
                    progress.e(e_2.c_2.SPIN_INDETERMINATE);
                    progress.d("Please wait..");
                    progress.b(false);
                    progress.f = 2;
                    progress.c(0.0f);
                    progress.f();
                    progressDialog = progress;

                    String baseUrl = SplashActivity.PhotoCallerStickerData();
                    RetrofitInterface retrofitInterface = ApiHelper.create(RetrofitInterface.class, baseUrl + "Feelings/");
                    retrofitInterface.DownloadStickerFeeling(feelingName).enqueue(new PhotoSaveCallback(this, fileName));
                } else {
                    showMessage("Please connect to wifi or mobile data to download this sticker pack.");
                }
            } else {
                // emojiStickerView holds one feeling at a time: an existing one is replaced,
                // otherwise the new one is added at the top. The image is first framed in the
                // history layout by captureStickerBitmap.
                if (emojiStickerView.getStickerCount() != 0) {
                    Bitmap sticker = BitmapFactory.decodeFile(String
                            .valueOf(file));
                    Drawable imgDrawable = new BitmapDrawable(getResources(), captureStickerBitmap(sticker));
                    emojiStickerView.replaceSticker(new DrawableSticker(imgDrawable), true);
                } else {
                    Bitmap sticker = BitmapFactory.decodeFile(String
                            .valueOf(file));
                    Drawable imgDrawable = new BitmapDrawable(getResources(), captureStickerBitmap(sticker));
                    emojiStickerView.addSticker(new DrawableSticker(imgDrawable), StickerView.POSITION_TOP);
                }
            }
        });

        feelingOfflineListView.setOnItemClickListener((parent, view, position, id) -> {
            // The offline click lists the feeling folder again and sorts it with
            // FileModifiedComparator, while the adapter's list from listFeelingFiles uses
            // lastModified order, so positions match only when both orders agree.
            File[] savedSticker = new File(Environment.getExternalStorageDirectory(), getString(R.string.temp_feeing_folder)).listFiles();

            ArrayList<String> savedStickerArray = new ArrayList<>();

            if (savedSticker != null && savedSticker.length != 0) {
                Arrays.sort(savedSticker, new FileModifiedComparator(PhotoEditActivity.this));
                savedStickerArray = new ArrayList<>();
                if (isLegacyPath) {
                    for (File aSavedSticker : savedSticker) {
                        savedStickerArray.add(String.valueOf(aSavedSticker));
                    }
                } else {
                    for (File aSavedSticker : savedSticker) {
                        savedStickerArray.add(String.valueOf(aSavedSticker));
                    }
                }
            }

            if (emojiStickerView.getStickerCount() != 0) {
                Bitmap sticker = BitmapFactory.decodeFile(savedStickerArray.get(position));
                Drawable imgDrawable = new BitmapDrawable(getResources(), captureStickerBitmap(sticker));
                emojiStickerView.replaceSticker(new DrawableSticker(imgDrawable), true);
            } else {
                Bitmap sticker = BitmapFactory.decodeFile(savedStickerArray.get(position));
                Drawable imgDrawable = new BitmapDrawable(getResources(), captureStickerBitmap(sticker));
                emojiStickerView.addSticker(new DrawableSticker(imgDrawable), StickerView.POSITION_TOP);
            }
        });

        // Adding a sticker on either layer hides the sticker colour panel; the other callbacks do
        // nothing.
        emojiStickerView.onStickerOperationListener = new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
                PhotoEditActivity.this.stickerColorPanel.setVisibility(View.GONE);
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
            }
        };

        stickerView.onStickerOperationListener = new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
                PhotoEditActivity.this.stickerColorPanel.setVisibility(View.GONE);
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
            }
        };
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only stores the mapped value; the image is recomputed when the finger lifts, in
        // onStopTrackingTouch. Brightness 150 gives 50, contrast 5 gives (5 + 10) * 0.1 = 1.5,
        // saturation 25 gives 2.5.
        if (seekBar.getId() == R.id.seekbar_brightness) {
            brightnessValue = progress - 100;
        }
        if (seekBar.getId() == R.id.seekbar_contrast) {
            progress += 10;
            contrastFloat = progress * 0.1f;
        }
        if (seekBar.getId() == R.id.seekbar_saturation) {
            saturationValue = progress * 0.1f;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the main sticker layer is unlocked again; emojiStickerView keeps whatever state it
        // had.
        stickerView.locked = false;
        stickerView.invalidate();
    }

    /**
     * Builds the effects strip: Normal plus 28 named filters, each entry holding the same 200 by
     * 200 source image. The entries collect in the static list d.j.a.e.b_2.a after d.j.a.e.b_2.a()
     * is called, then each is scaled to the thumbnail_size dimension, passed through its c.a(),
     * moved into d.j.a.e.b_2.b and finally added to filterThumbnails.
     */
    public void loadEffectThumbnails(Bitmap bitmap) {
        Bitmap thumbnailSource;
        // A null argument falls back to the bundled sample; if that also fails to decode, the
        // method returns before clearing anything, so the strip keeps its old entries.
        if (bitmap == null) {
            thumbnailSource = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_effect);
        } else {
            // Scaling ignores aspect ratio, so every source is square: a 400 by 300 image becomes
            // 200 by 200.
            thumbnailSource = Bitmap.createScaledBitmap(bitmap, 200, 200, false);
        }

        if (thumbnailSource == null) {
            return;
        }

        d.j.a.e.b_2.a();

        filterThumbnails.clear();

        d.j.a.e.a normal = new d.j.a.e.a();
        normal.b = thumbnailSource;
        normal.a = "Normal";

        d.j.a.e.b_2.a.add(normal);

        ArrayList<d.j.a.d.a> list = new ArrayList<>();

        // Each filter receives the arrays these variables hold when it is created. Later lines
        // assign new arrays to the same variables instead of changing the old ones, so earlier
        // filters keep their own values.
        d.j.a.c.a[] lutRed = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(80, 43), new d.j.a.c.a(149, 102), new d.j.a.c.a(201, 173), new d.j.a.c.a(255, 255)};
        d.j.a.c.a[] lutGreen = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(125, 147), new d.j.a.c.a(177, 199), new d.j.a.c.a(213, 228), new d.j.a.c.a(255, 255)};
        d.j.a.c.a[] lutBlue = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(57, 76), new d.j.a.c.a(103, 130), new d.j.a.c.a(167, 192), new d.j.a.c.a(211, 229), new d.j.a.c.a(255, 255)};
        d.j.a.c.a[] lutLuminance = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(38, 62), new d.j.a.c.a(75, 112), new d.j.a.c.a(116, 158), new d.j.a.c.a(171, 204), new d.j.a.c.a(212, 233), new d.j.a.c.a(255, 255)};

        d.j.a.d.a struck = new d.j.a.d.a();
        struck.b = getString(R.string.struck);
        struck.a.add(new d.j.a.d.c.e_2(lutRed, lutGreen, lutBlue, lutLuminance));

        list.add(struck);

        lutRed = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(56, 68), new d.j.a.c.a(196, 206), new d.j.a.c.a(255, 255)};
        lutGreen = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(46, 77), new d.j.a.c.a(160, 200), new d.j.a.c.a(255, 255)};
        lutBlue = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(33, 86), new d.j.a.c.a(126, 220), new d.j.a.c.a(255, 255)};

        d.j.a.d.a clarendon = new d.j.a.d.a(getString(R.string.clarendon));
        clarendon.a.add(new d.j.a.d.c.c_2(1.5f));
        clarendon.a.add(new d.j.a.d.c.a(-10));
        clarendon.a.add(new d.j.a.d.c.e_2(null, lutRed, lutGreen, lutBlue));
        list.add(clarendon);

        d.j.a.d.a oldMan = new d.j.a.d.a(getString(R.string.oldman));
        oldMan.a.add(new d.j.a.d.c.a(30));
        oldMan.a.add(new d.j.a.d.c.d_2(0.8f));
        oldMan.a.add(new d.j.a.d.c.c_2(1.3f));
        oldMan.a.add(new d.j.a.d.c.f_2(this, 100));
        oldMan.a.add(new d.j.a.d.c.b_2(100, 0.2f, 0.2f, 0.1f));
        list.add(oldMan);

        d.j.a.d.a mars = new d.j.a.d.a(getString(R.string.mars));
        mars.a.add(new d.j.a.d.c.c_2(1.5f));
        mars.a.add(new d.j.a.d.c.a(10));
        list.add(mars);

        lutRed = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(39, 70), new d.j.a.c.a(150, 200), new d.j.a.c.a(255, 255)};
        lutGreen = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(45, 64), new d.j.a.c.a(170, 190), new d.j.a.c.a(255, 255)};

        d.j.a.d.a rise = new d.j.a.d.a(getString(R.string.rise));
        rise.a.add(new d.j.a.d.c.c_2(1.9f));
        rise.a.add(new d.j.a.d.c.a(60));
        rise.a.add(new d.j.a.d.c.f_2(this, 200));
        rise.a.add(new d.j.a.d.c.e_2(null, lutGreen, null, lutRed));
        list.add(rise);

        lutRed = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(39, 70), new d.j.a.c.a(150, 200), new d.j.a.c.a(255, 255)};
        lutGreen = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(45, 64), new d.j.a.c.a(170, 190), new d.j.a.c.a(255, 255)};

        d.j.a.d.a april = new d.j.a.d.a(getString(R.string.april));
        april.a.add(new d.j.a.d.c.c_2(1.5f));
        april.a.add(new d.j.a.d.c.a(5));
        april.a.add(new d.j.a.d.c.f_2(this, 150));
        april.a.add(new d.j.a.d.c.e_2(null, lutGreen, null, lutRed));
        list.add(april);

        lutRed = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(11, 40), new d.j.a.c.a(36, 99), new d.j.a.c.a(86, 151), new d.j.a.c.a(167, 209), new d.j.a.c.a(255, 255)};

        d.j.a.d.a amazon = new d.j.a.d.a(getString(R.string.amazon));
        amazon.a.add(new d.j.a.d.c.c_2(1.2f));
        amazon.a.add(new d.j.a.d.c.e_2(null, null, null, lutRed));
        list.add(amazon);

        lutRed = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(34, 6), new d.j.a.c.a(69, 23), new d.j.a.c.a(100, 58), new d.j.a.c.a(150, 154), new d.j.a.c.a(176, 196), new d.j.a.c.a(207, 233), new d.j.a.c.a(255, 255)};

        // Filters made with the no-argument constructor get their label by setting b directly; the
        // loop at the end copies b into each thumbnail's a.
        d.j.a.d.a starlit = new d.j.a.d.a();
        starlit.b = getString(R.string.starlit);
        starlit.a.add(new d.j.a.d.c.e_2(lutRed, null, null, null));
        list.add(starlit);

        lutRed = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(174, 109), new d.j.a.c.a(255, 255)};
        lutGreen = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(70, 114), new d.j.a.c.a(157, 145), new d.j.a.c.a(255, 255)};
        lutBlue = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(109, 138), new d.j.a.c.a(255, 255)};
        lutLuminance = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(113, 152), new d.j.a.c.a(255, 255)};

        d.j.a.d.a whisper = new d.j.a.d.a();
        whisper.b = getString(R.string.whisper);
        whisper.a.add(new d.j.a.d.c.c_2(1.5f));
        whisper.a.add(new d.j.a.d.c.e_2(lutRed, lutGreen, lutBlue, lutLuminance));
        list.add(whisper);

        lutRed = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(165, 114), new d.j.a.c.a(255, 255)};
        d.j.a.d.a lime = new d.j.a.d.a();
        lime.b = getString(R.string.lime);
        lime.a.add(new d.j.a.d.c.e_2(null, null, null, lutRed));
        list.add(lime);

        lutRed = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(113, 142), new d.j.a.c.a(255, 255)};

        d.j.a.d.a haan = new d.j.a.d.a(getString(R.string.haan));
        haan.a.add(new d.j.a.d.c.c_2(1.3f));
        haan.a.add(new d.j.a.d.c.a(60));
        haan.a.add(new d.j.a.d.c.f_2(this, 200));
        haan.a.add(new d.j.a.d.c.e_2(null, null, lutRed, null));
        list.add(haan);

        lutRed = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(86, 34), new d.j.a.c.a(117, 41), new d.j.a.c.a(146, 80), new d.j.a.c.a(170, 151), new d.j.a.c.a(200, 214), new d.j.a.c.a(225, 242), new d.j.a.c.a(255, 255)};

        d.j.a.d.a blueMess = new d.j.a.d.a();
        blueMess.b = getString(R.string.bluemess);
        blueMess.a.add(new d.j.a.d.c.e_2(null, lutRed, null, null));
        blueMess.a.add(new d.j.a.d.c.a(30));
        blueMess.a.add(new d.j.a.d.c.c_2(1.0f));
        list.add(blueMess);

        d.j.a.d.a adele = new d.j.a.d.a(getString(R.string.adele));
        adele.a.add(new d.j.a.d.c.d_2(-100));
        list.add(adele);

        d.j.a.d.a cruz = new d.j.a.d.a(getString(R.string.cruz));
        cruz.a.add(new d.j.a.d.c.d_2(-100));
        cruz.a.add(new d.j.a.d.c.c_2(1.3f));
        cruz.a.add(new d.j.a.d.c.a(20));
        list.add(cruz);

        d.j.a.d.a metropolis = new d.j.a.d.a(getString(R.string.metropolis));
        metropolis.a.add(new d.j.a.d.c.d_2(-1));
        metropolis.a.add(new d.j.a.d.c.c_2(1.7f));
        metropolis.a.add(new d.j.a.d.c.a(70));
        list.add(metropolis);

        d.j.a.d.a audrey = new d.j.a.d.a(getString(R.string.audrey));
        lutGreen = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(124, 138), new d.j.a.c.a(255, 255)};

        audrey.a.add(new d.j.a.d.c.d_2(-100));
        audrey.a.add(new d.j.a.d.c.c_2(1.3f));
        audrey.a.add(new d.j.a.d.c.a(20));
        audrey.a.add(new d.j.a.d.c.e_2(null, lutGreen, null, null));
        list.add(audrey);

        d.j.a.d.a audreyTouch = new d.j.a.d.a(getString(R.string.audreycopy));
        lutGreen = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(124, 138), new d.j.a.c.a(255, 255)};
        audreyTouch.a.add(new d.j.a.d.c.d_2(-80));
        audreyTouch.a.add(new d.j.a.d.c.c_2(0.8f));
        audreyTouch.a.add(new d.j.a.d.c.a(50));
        audreyTouch.a.add(new d.j.a.d.c.e_2(null, lutGreen, null, null));
        list.add(audreyTouch);

        d.j.a.d.a oldManTouch = new d.j.a.d.a(getString(R.string.oldmancopy));
        oldManTouch.a.add(new d.j.a.d.c.a(30));
        oldManTouch.a.add(new d.j.a.d.c.d_2(0.8f));
        oldManTouch.a.add(new d.j.a.d.c.c_2(1.3f));
        oldManTouch.a.add(new d.j.a.d.c.f_2(this, 100));
        oldManTouch.a.add(new d.j.a.d.c.b_2(100, 0.4f, 0.4f, 0.2f));
        list.add(oldManTouch);

        lutRed = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(39, 70), new d.j.a.c.a(150, 200), new d.j.a.c.a(255, 255)};
        lutGreen = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(45, 64), new d.j.a.c.a(170, 190), new d.j.a.c.a(255, 255)};

        d.j.a.d.a aprilTouch = new d.j.a.d.a(getString(R.string.aprilcopy));
        aprilTouch.a.add(new d.j.a.d.c.c_2(0.8f));
        aprilTouch.a.add(new d.j.a.d.c.a(4));
        aprilTouch.a.add(new d.j.a.d.c.f_2(this, 100));
        aprilTouch.a.add(new WarmthFilter(3f));

        aprilTouch.a.add(new d.j.a.d.c.e_2(null, lutGreen, null, lutRed));
        list.add(aprilTouch);

        lutRed = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(11, 40), new d.j.a.c.a(36, 99), new d.j.a.c.a(86, 151), new d.j.a.c.a(167, 209), new d.j.a.c.a(255, 255)};

        d.j.a.d.a amazonTouch = new d.j.a.d.a(getString(R.string.amazoncopy));
        amazonTouch.a.add(new d.j.a.d.c.c_2(0.7f));
        amazonTouch.a.add(new d.j.a.d.c.a(1));
        amazonTouch.a.add(new d.j.a.d.c.e_2(null, null, null, lutRed));
        list.add(amazonTouch);

        lutRed = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(11, 40), new d.j.a.c.a(36, 99), new d.j.a.c.a(86, 151), new d.j.a.c.a(167, 209), new d.j.a.c.a(255, 255)};

        d.j.a.d.a amazonTouch1 = new d.j.a.d.a(getString(R.string.amazoncopy1));
        amazonTouch1.a.add(new d.j.a.d.c.c_2(1.5f));
        amazonTouch1.a.add(new d.j.a.d.c.a(10));
        amazonTouch1.a.add(new d.j.a.d.c.e_2(null, null, null, lutRed));
        list.add(amazonTouch1);

        lutRed = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(110, 110), new d.j.a.c.a(120, 110), new d.j.a.c.a(130, 130), new d.j.a.c.a(140, 140), new d.j.a.c.a(255, 255)};

        d.j.a.d.a limeTouch = new d.j.a.d.a();
        limeTouch.b = getString(R.string.limecopy);
        limeTouch.a.add(new d.j.a.d.c.e_2(null, null, null, lutRed));
        list.add(limeTouch);

        lutRed = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(34, 6), new d.j.a.c.a(69, 23), new d.j.a.c.a(100, 58), new d.j.a.c.a(150, 154), new d.j.a.c.a(176, 196), new d.j.a.c.a(207, 233), new d.j.a.c.a(255, 255)};
        lutGreen = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(57, 76), new d.j.a.c.a(103, 130), new d.j.a.c.a(167, 192), new d.j.a.c.a(211, 229), new d.j.a.c.a(255, 255)};

        d.j.a.d.a starLitTouch = new d.j.a.d.a();
        starLitTouch.b = getString(R.string.starlitcopy);
        starLitTouch.a.add(new d.j.a.d.c.e_2(lutRed, null, lutGreen, null));
        list.add(starLitTouch);

        lutRed = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(5, 34), new d.j.a.c.a(25, 41), new d.j.a.c.a(55, 80), new d.j.a.c.a(105, 151), new d.j.a.c.a(125, 214), new d.j.a.c.a(155, 242), new d.j.a.c.a(200, 255)};

        d.j.a.d.a blueMessTouch = new d.j.a.d.a();
        blueMessTouch.b = getString(R.string.bluemesscopy);
        blueMessTouch.a.add(new d.j.a.d.c.e_2(null, lutRed, null, null));
        blueMessTouch.a.add(new d.j.a.d.c.a(50));
        blueMessTouch.a.add(new d.j.a.d.c.c_2(0.8f));
        list.add(blueMessTouch);

        lutBlue = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(57, 76), new d.j.a.c.a(103, 130), new d.j.a.c.a(167, 192), new d.j.a.c.a(211, 229), new d.j.a.c.a(255, 255)};

        d.j.a.d.a blueMessTouch2 = new d.j.a.d.a();
        blueMessTouch2.b = getString(R.string.bluemesscopy1);
        blueMessTouch2.a.add(new d.j.a.d.c.e_2(null, null, lutBlue, null));
        blueMessTouch2.a.add(new d.j.a.d.c.a(5));
        blueMessTouch2.a.add(new d.j.a.d.c.c_2(0.7f));
        list.add(blueMessTouch2);

        lutBlue = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(57, 76), new d.j.a.c.a(103, 130), new d.j.a.c.a(167, 192), new d.j.a.c.a(211, 229), new d.j.a.c.a(255, 255)};

        d.j.a.d.a blueMessTouch3 = new d.j.a.d.a();
        blueMessTouch3.b = getString(R.string.bluemesscopy2);
        blueMessTouch3.a.add(new d.j.a.d.c.e_2(null, null, lutBlue, null));
        blueMessTouch3.a.add(new d.j.a.d.c.a(10));
        blueMessTouch3.a.add(new d.j.a.d.c.c_2(1.0f));
        list.add(blueMessTouch3);

        d.j.a.d.a cruzTouch = new d.j.a.d.a(getString(R.string.cruzcopy));
        cruzTouch.a.add(new d.j.a.d.c.d_2(1f));
        cruzTouch.a.add(new d.j.a.d.c.c_2(2.0f));
        cruzTouch.a.add(new d.j.a.d.c.a(4));
        list.add(cruzTouch);

        lutRed = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(56, 68), new d.j.a.c.a(196, 206), new d.j.a.c.a(255, 255)};
        lutGreen = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(46, 77), new d.j.a.c.a(160, 200), new d.j.a.c.a(255, 255)};
        lutBlue = new d.j.a.c.a[]{new d.j.a.c.a(0, 0), new d.j.a.c.a(33, 86), new d.j.a.c.a(126, 220), new d.j.a.c.a(255, 255)};

        d.j.a.d.a clarendonTouch = new d.j.a.d.a(getString(R.string.clarendoncopy));
        clarendonTouch.a.add(new d.j.a.d.c.c_2(3.5f));
        clarendonTouch.a.add(new d.j.a.d.c.a(-1));
        clarendonTouch.a.add(new d.j.a.d.c.e_2(null, lutRed, lutGreen, lutBlue));
        list.add(clarendonTouch);

        // Every filter gets an entry with the same source bitmap; the label comes from filter.b
        // and the filter is kept in c for the pass below.
        for (d.j.a.d.a filter : list) {
            d.j.a.e.a thumb = new d.j.a.e.a();
            thumb.b = thumbnailSource;
            thumb.c = filter;
            thumb.a = filter.b;

            d.j.a.e.b_2.a.add(thumb);
        }

        List<d.j.a.e.a> filters = filterThumbnails;

        for (d.j.a.e.a f : d.j.a.e.b_2.a) {
            // getDimension returns pixels for the current screen, truncated to int here; 80dp at
            // density 2.0 gives 160 by 160.
            float thumbnailSize = getResources().getDimension(R.dimen.thumbnail_size);
            f.b = Bitmap.createScaledBitmap(f.b, (int) thumbnailSize, (int) thumbnailSize, false);
            f.b = f.c.a(f.b);
            d.j.a.e.b_2.b.add(f);
        }
        // filterThumbnails is the list effectAdapter displays, so adding here and notifying shows
        // the results.
        filters.addAll(d.j.a.e.b_2.b);

        // runOnUiThread runs the refresh immediately when already on the main thread, as when
        // called from onCreate, and posts it otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                effectAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the category names stored by loadStickerCategories, or an empty list when nothing
     * was stored; the anonymous TypeToken subclass keeps the List<String> type available to Gson
     * at runtime.
     */
    public List<String> loadSavedStickerCategories() {
        List<String> outputs = new ArrayList<>();
        Gson gson = new Gson();

        String savedCategories = userPrefs.getString("SetSticker", "");

        if (!savedCategories.isEmpty()) {
            // parses the stored JSON array of category names
            Type type = new TypeToken<List<String>>() {
            }.getType();
            return gson.fromJson(savedCategories, type);
        }

        return outputs;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the folder named after the app and returns its
     * path, or an empty string on failure, which SaveImageTask passes on unchanged.
     */
    public String saveBitmapToFile(Bitmap bitmap) {
        Calendar c = Calendar.getInstance();
        // The file name joins month, day, year, hour, minute and second, each padded to a fixed
        // width so that no two times give the same digits. Calendar.MONTH counts from 0.
        String timeStamp = String.format(Locale.US, "%02d%02d%04d%02d%02d%02d", c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.YEAR), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));

        File imagePath = AppFolders.getFile(PhotoEditActivity.this, getString(R.string.app_name), timeStamp + ".jpg");

        try {
            FileOutputStream out = new FileOutputStream(imagePath);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

                String path = imagePath.toString();
                // A media scan is started for the new path so the picture shows up in galleries;
                // connect() returns at once and MediaScanClient is given the path to work with
                // once connected.
                mediaScanner = new MediaScannerConnection(PhotoEditActivity.this, new MediaScanClient(PhotoEditActivity.this, path));
                mediaScanner.connect();

                return imagePath.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Maps an offline tab to the saved category at the same index, lowercased to form the folder
     * name, so Animal reads the doubled folder animalanimal. Found files fill the offline list; an
     * empty folder shows the download arrow and a dialog whose OK switches to online tabs and
     * refetches when a connection exists.
     */
    public void showStickerTab(TabLayout.Tab tab) {
        for (int i = 0; i < savedCategories.size(); i++) {
            if (tab.getPosition() == i) {
                stickerListView.setVisibility(View.GONE);
                stickerOfflineListView.setVisibility(View.VISIBLE);
                stickerPanel.setVisibility(View.VISIBLE);
                if (listStickerFiles(savedCategories.get(i).toLowerCase(), false).size() != 0) {
                    downloadArrowButton.setVisibility(View.GONE);
                    animalAdapter = new StickerAdapter(PhotoEditActivity.this,
                            listStickerFiles(savedCategories.get(i).toLowerCase(), false));
                    stickerOfflineListView.setAdapter(animalAdapter);
                } else {
                    downloadArrowButton.setVisibility(View.VISIBLE);
                    stickerOfflineListView.setVisibility(View.GONE);
                    AlertDialog alertDialog = new AlertDialog.Builder(PhotoEditActivity.this).create();
                    alertDialog.setMessage("Please connect to wifi or mobile data and try again.");

                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialogInterface, i1) -> {
                        if (isConnected(this) && hasInternetCapability(this)) {
                            dialogInterface.dismiss();
                            offlineStickerTabs.setVisibility(View.GONE);
                            stickerTabs.setVisibility(View.VISIBLE);
                            stickerOfflineListView.setVisibility(View.GONE);
                            loadStickerCategories();
                        } else {
                            dialogInterface.dismiss();
                        }
                    });
                    alertDialog.show();

                    downloadArrowButton.setOnClickListener(view -> {
                        AlertDialog alertDialog1 = new AlertDialog.Builder(PhotoEditActivity.this).create();
                        alertDialog1.setMessage("Do you want to download this sticker pack?");

                        // In offline mode the Download button only shows a message; no download
                        // starts from here.
                        alertDialog1.setButton(AlertDialog.BUTTON_POSITIVE, "Download", (dialogInterface, i1) ->
                                showMessage("Please connect to wifi or monile data to download this sticker pack."));
                        alertDialog1.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", (dialogInterface, i1) -> dialogInterface.dismiss());
                        alertDialog1.show();
                    });
                }
            }
        }
    }

    /**
     * Each call builds three new icons, so the two sticker views never share icon objects: delete
     * with StickerDeleter, resize with StickerMover and colour with StickerTouchListener, which
     * opens the colour panel.
     */
    public void setupStickerIcons(StickerView stickerView) {
        ChainedStickerListener stickerIcon = new ChainedStickerListener(ContextCompat.getDrawable(this, R.drawable.ic_delete), 0);
        stickerIcon.listener = new StickerDeleter();

        ChainedStickerListener stickerIcon2 = new ChainedStickerListener(ContextCompat.getDrawable(this, R.drawable.ic_resize), 3);
        stickerIcon2.listener = new StickerMover();

        ChainedStickerListener stickerIcon3 = new ChainedStickerListener(ContextCompat.getDrawable(this, R.drawable.ic_color), 2);
        stickerIcon3.listener = new StickerTouchListener();

        stickerView.setIcons(Arrays.asList(stickerIcon, stickerIcon2, stickerIcon3));
    }

    /**
     * Shows a one-button dialog with the message as its title.
     */
    public void showMessage(String message) {
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
        dialog.setTitle(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialogInterface, which) -> dialogInterface.dismiss());
        dialog.show();
    }

    //Rotation function
    public static Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        // Rotates about the origin and lets createBitmap fit the result; for 90 or 270 degrees
        // width and height swap, so 2612 by 1959 becomes 1959 by 2612.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Needs API 23 for getActiveNetwork. True only when the active network is validated, meaning
     * the system confirmed it reaches the internet; no active network, a missing service or any
     * exception gives false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasInternetCapability(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Frames the sticker through the offscreen history layout: the image goes into historyIcon,
     * the layout is measured with raw specs 150 and 50, laid out at the origin and drawn into a
     * new bitmap of its measured size. Raw ints carry no mode bits, so both specs are UNSPECIFIED
     * and the layout takes its natural size.
     */
    public Bitmap captureStickerBitmap(Bitmap sticker) {
        historyLayout.getDrawingCache(true);
        Bitmap bitmap;
        Canvas canvas;
        if (historyLayout.getMeasuredHeight() <= 0) {
            historyIcon.setImageBitmap(sticker);
            historyLayout.measure(150, 50);
            bitmap = Bitmap.createBitmap(historyLayout.getMeasuredWidth(), historyLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        } else {
            if (historyLayout.getMeasuredHeight() == 0) {
                Toast.makeText(this, "hhhh", Toast.LENGTH_SHORT).show();
                return null;
            }
            historyIcon.setImageBitmap(sticker);
            historyLayout.measure(150, 50);
            bitmap = Bitmap.createBitmap(historyLayout.getMeasuredWidth(), historyLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        historyLayout.layout(0, 0, historyLayout.getMeasuredWidth(), historyLayout.getMeasuredHeight());
        historyLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Same rendering as captureStickerBitmap, but it recolours photoDateText instead of changing
     * the icon, so the emoji layer keeps its last picture and gains the new text colour.
     */
    public Bitmap captureTextBitmap(int color) {
        historyLayout.getDrawingCache(true);
        Bitmap bitmap;
        Canvas canvas;
        if (historyLayout.getMeasuredHeight() <= 0) {
            photoDateText.setTextColor(color);
            historyLayout.measure(150, 50);
            bitmap = Bitmap.createBitmap(historyLayout.getMeasuredWidth(), historyLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        } else {
            if (historyLayout.getMeasuredHeight() == 0) {
                Toast.makeText(this, "hhhh", Toast.LENGTH_SHORT).show();
                return null;
            }
            photoDateText.setTextColor(color);
            historyLayout.measure(150, 50);
            bitmap = Bitmap.createBitmap(historyLayout.getMeasuredWidth(), historyLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        historyLayout.layout(0, 0, historyLayout.getMeasuredWidth(), historyLayout.getMeasuredHeight());
        historyLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Turns the edit box's drawing cache, with its current typeface and shader, into a centred
     * sticker on the given view.
     */
    public void addTextSticker(StickerView stickerView) {
        addTextEditText.setDrawingCacheEnabled(true);
        Bitmap viewBitmap = Bitmap.createBitmap(addTextEditText.getDrawingCache());
        Drawable imgDrawable = new BitmapDrawable(getResources(), viewBitmap);
        stickerView.addSticker(new DrawableSticker(imgDrawable), StickerView.POSITION_CENTER);
    }

    /**
     * Children are deleted before their directory because File.delete fails on a directory that is
     * not empty; failed deletes are ignored.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        fileOrDirectory.delete();
    }

    public final ArrayList<String> listBokehAssets(String folder) {
        AssetManager assets = getResources().getAssets();
        String[] names = new String[0];
        ArrayList<String> list = new ArrayList<>();
        try {
            names = assets.list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (names != null) {
            for (int i = 0; i < names.length; i++) {
                list.add("file:///android_asset/" + folder + "/" + names[i]);
            }
        }
        return list;
    }

    public ArrayList<String> listFeelingFiles() {
        File[] savedSticker = new File(Environment.getExternalStorageDirectory(), getString(R.string.temp_feeing_folder)).listFiles();
        ArrayList<String> savedStickerArray = new ArrayList<>();
        if (savedSticker != null && savedSticker.length != 0) {
            Arrays.sort(savedSticker, new Comparator<File>() {
                @Override
                public int compare(File file, File file1) {
                    long lastModified = file.lastModified();
                    long lastModified1 = file1.lastModified();
                    // A three-way comparison of the longs, rather than subtracting them, so large
                    // timestamps cannot overflow an int result.
                    return lastModified < lastModified1 ? -1 : lastModified == lastModified1 ? 0 : 1;
                }
            });
            savedStickerArray = new ArrayList<>();
            if (isLegacyPath) {
                for (File aSavedSticker : savedSticker) {
                    savedStickerArray.add(String.valueOf(aSavedSticker));
                }
            } else {
                for (File aSavedSticker : savedSticker) {
                    savedStickerArray.add("file://" + aSavedSticker);
                }
            }
        }
        return savedStickerArray;
    }

    public ArrayList<String> listStickerFiles(String folderName, boolean plainPaths) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.download_sticker_folder_name));
        String separator = File.separator;
        String folderPath = plainPaths ? builder.append(separator).append(folderName).toString()
                : builder.append(separator).append(folderName).append(folderName).toString();
        File[] savedSticker = new File(externalStorageDirectory, folderPath).listFiles();
        ArrayList<String> savedStickerArray = new ArrayList<>();
        if (savedSticker != null && savedSticker.length != 0) {
            Arrays.sort(savedSticker, new Comparator<File>() {
                @Override
                public int compare(File file, File file1) {
                    long lastModified = file.lastModified();
                    long lastModified1 = file1.lastModified();
                    return lastModified < lastModified1 ? -1 : lastModified == lastModified1 ? 0 : 1;
                }
            });
            savedStickerArray = new ArrayList<>();
            if (plainPaths) {
                for (File aSavedSticker : savedSticker) {
                    savedStickerArray.add(String.valueOf(aSavedSticker));
                }
            } else {
                for (File aSavedSticker : savedSticker) {
                    savedStickerArray.add("file:///" + aSavedSticker);
                }
            }
        }
        return savedStickerArray;
    }

    public void hideKeyboard(Activity activity) {
        // The content view supplies the window token, so the keyboard closes whichever view holds
        // focus.
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when any network reports CONNECTED; it does not test internet reachability, and every
     * caller here pairs it with hasInternetCapability.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager != null) {
            NetworkInfo[] infos = manager.getAllNetworkInfo();
            if (infos != null) {
                for (NetworkInfo info : infos) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The settings screen opened by onPermissionsDenied returns with this code; the result is
        // only acknowledged with a toast.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            Toast.makeText(this, "AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE",
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press closes the effects, bokeh, adjust and sticker colour panels before normal
        // key handling; the sticker and feeling panels and the text input stay open.
        effectLayout.setVisibility(View.GONE);
        bokehLayout.setVisibility(View.GONE);
        adjustPanel.setVisibility(View.GONE);
        stickerColorPanel.setVisibility(View.GONE);
        effectButton.setImageResource(R.drawable.ic_filter_effects);
        bokehButton.setImageResource(R.drawable.ic_bookeh_effect);
        adjustButton.setImageResource(R.drawable.ic_photo_effect);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Each release of a bar starts a new adjust task that works from previewBitmap with all
        // three current values.
        ApplyAdjustTask task = new ApplyAdjustTask();
        task.execute();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity receives only touches no view consumed; such a touch closes the same panels
        // as onKeyDown.
        effectLayout.setVisibility(View.GONE);
        bokehLayout.setVisibility(View.GONE);
        adjustPanel.setVisibility(View.GONE);
        stickerColorPanel.setVisibility(View.GONE);
        effectButton.setImageResource(R.drawable.ic_filter_effects);
        bokehButton.setImageResource(R.drawable.ic_bookeh_effect);
        adjustButton.setImageResource(R.drawable.ic_photo_effect);
        return super.onTouchEvent(event);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onFontClick(int position) {
        // The position indexes fontAssetNames as listed by the font adapter; only the edit box
        // gets the face, and addTextSticker captures it from there.
        Typeface typeface = Typeface.createFromAsset(assetManager, "fonts/" +
                fontAssetNames[position]);
        addTextEditText.setTypeface(typeface);
    }

    /**
     * Streams a feeling image from the response body to feelingFileName in the feeling folder,
     * reporting (bytes so far, total) pairs. The pair (100, 100) marks completion and (-1, -1)
     * failure; progress goes through the feelingDownloadTask field, which must hold this running
     * task.
     */
    public class FeelingDownloadTask extends AsyncTask<ResponseBody, Pair<Integer, Long>, String> {
        public FeelingDownloadTask() {
        }

        @Override
        public String doInBackground(ResponseBody... body) {
            InputStream input = null;
            OutputStream output = null;
            try {
                File file = AppFolders.getFile(PhotoEditActivity.this, getString(R.string.temp_feeing_folder), feelingFileName);
                try {
                    input = body[0].byteStream();
                    output = new FileOutputStream(file);
                    // feelingFile is set before copying so onProgressUpdate can decode it when the
                    // completion pair arrives.
                    feelingFile = file;
                    Log.d("PhotoEditActivity", "saveToDiskStrickerFeling: " + file);
                    byte data[] = new byte[4096];
                    int count;
                    int progress = 0;
                    // contentLength is -1 when the server sends no length; onProgressUpdate then
                    // skips the percentage text.
                    long fileSize = body[0].contentLength();
                    Log.d("PhotoEditActivity", "File Size=" + fileSize);
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                        progress += count;
                        feelingDownloadTask.updateProgress(new Pair<Integer, Long>(progress, fileSize));
                        Log.d("PhotoEditActivity", "Progress: " + progress + "/" + fileSize + " >>>> " + (float) progress / fileSize);
                    }
                    output.flush();
                    Log.d("PhotoEditActivity", file.getParent());
                    feelingDownloadTask.updateProgress(new Pair<Integer, Long>(100, 100L));
                } catch (IOException e) {
                    e.printStackTrace();
                    feelingDownloadTask.updateProgress(new Pair<Integer, Long>(-1, -1L));
                    Log.d("PhotoEditActivity", "Failed to save the file!");
                    return null;
                } finally {
                    // Both streams are closed here whatever happened; a failure while closing
                    // falls to the outer catch.
                    if (input != null) input.close();
                    if (output != null) output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("PhotoEditActivity", "Failed to save the file!");
                return null;
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Pair<Integer, Long>... progress) {
            Log.d("API123", progress[0].second + " ");

            // The completion pair puts the downloaded image on the emoji layer, replacing any
            // existing one, then calls a() on progressDialog and refreshes feelingAdapter, which
            // must be set by then.
            if (progress[0].first == 100) {
                if (emojiStickerView.getStickerCount() != 0) {
                    Bitmap sticker = BitmapFactory.decodeFile(String
                            .valueOf(feelingFile));
                    Drawable imgDrawable = new BitmapDrawable(getResources(), captureStickerBitmap(sticker));
                    emojiStickerView.replaceSticker(new DrawableSticker(imgDrawable), true);
                } else {
                    Bitmap sticker = BitmapFactory.decodeFile(String
                            .valueOf(feelingFile));
                    Drawable imgDrawable = new BitmapDrawable(getResources(), captureStickerBitmap(sticker));
                    emojiStickerView.addSticker(new DrawableSticker(imgDrawable), StickerView.POSITION_TOP);
                }
                progressDialog.a();
                feelingAdapter.notifyDataSetChanged();
            }
            if (progress[0].second > 0) {
                // Percentage of received bytes: 2048 of 8192 gives 25.
                int currentProgress = (int) ((double) progress[0].first / (double) progress[0].second * 100);
                progressDialog.d("Downloafing.." + currentProgress + "%");
            }

            if (progress[0].first == -1) {
                progressDialog.a();
                Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
            }
        }

        public void updateProgress(Pair<Integer, Long> progress) {
            publishProgress(progress);
        }

        @Override
        public void onPostExecute(String result) {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Handles the colour icon on a sticker: on release it opens the colour panel and binds the
     * colour bar to the sticker view that was touched.
     */
    public class StickerTouchListener implements app.sticker.StickerTouchListener {
        public StickerTouchListener() {
        }

        @Override
        public void onUp(StickerView stickerView, MotionEvent event) {
            effectLayout.setVisibility(View.GONE);
            bokehLayout.setVisibility(View.GONE);
            stickerPanel.setVisibility(View.GONE);
            feelingPanel.setVisibility(View.GONE);
            adjustPanel.setVisibility(View.GONE);
            stickerColorPanel.setVisibility(View.VISIBLE);
            effectButton.setImageResource(R.drawable.ic_filter_effects);
            bokehButton.setImageResource(R.drawable.ic_bookeh_effect);
            stickerButton.setImageResource(R.drawable.ic_stickers);
            feelingButton.setImageResource(R.drawable.ic_feelings);
            adjustButton.setImageResource(R.drawable.ic_photo_effect);

            // The listener is rebound on each release and captures the view from this touch, so
            // colours go to whichever layer was touched last. On stickerView the current sticker's
            // drawable is tinted with SRC_ATOP, which keeps transparent areas and recolours the
            // rest; on emojiStickerView the history layout is rendered again with the new text
            // colour.
            stickerColorSeekBar.setOnColorChangeListener((colorBarPosition, alphaBarPosition, color) -> {
                if (stickerView == PhotoEditActivity.this.stickerView) {
                    if (PhotoEditActivity.this.stickerView.getStickerCount() != 0
                            && PhotoEditActivity.this.stickerView.getCurrentSticker() != null) {
                        Drawable drawable = ((DrawableSticker) PhotoEditActivity.this.stickerView.getCurrentSticker()).drawable;
                        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                        PhotoEditActivity.this.stickerView.replaceCurrentSticker(new DrawableSticker(drawable));
                    }
                } else if (stickerView == PhotoEditActivity.this.emojiStickerView) {
                    if (emojiStickerView.getStickerCount() != 0) {
                        Drawable imgDrawable = new BitmapDrawable(getResources(), captureTextBitmap(color));
                        emojiStickerView.replaceSticker(new DrawableSticker(imgDrawable), true);
                    } else {
                        Drawable imgDrawable = new BitmapDrawable(getResources(), captureTextBitmap(color));
                        emojiStickerView.addSticker(new DrawableSticker(imgDrawable), StickerView.POSITION_TOP);
                    }
                }
            });
        }

        @Override
        public void onDown(StickerView stickerView, MotionEvent event) {
        }

        @Override
        public void onMove(StickerView stickerView, MotionEvent event) {
        }
    }

    /**
     * Unpacks the downloaded zip stickerPackName from the sticker folder into stickerPackFolder
     * beneath it, records the pack directory in unpackedDir, then lists its files into the online
     * sticker list.
     */
    public class StickerPackUnzipTask extends AsyncTask<Void, Integer, Void> {
        public StickerPackUnzipTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            String targetZipFilePath = AppFolders.getFolderPath(getString(R.string.download_sticker_folder_name)) + File.separator + stickerPackName;
            File unzipBase = AppFolders.getFolder(PhotoEditActivity.this, getString(R.string.download_sticker_folder_name));
            // No separator is added between unzipLocation and an entry name: with folder pack and
            // entry pack/a.png the file lands in packpack/a.png, the doubled folder name the tab
            // handlers look for.
            String unzipLocation = unzipBase + File.separator + stickerPackFolder;
            unpackedDir = null;
            // try-with-resources closes both streams on every exit; a zip that cannot be opened
            // leaves unpackedDir null for onPostExecute.
            try (FileInputStream fin = new FileInputStream(targetZipFilePath);
                 ZipInputStream zin = new ZipInputStream(new BufferedInputStream(fin))) {
                byte[] buffer = new byte[1024];
                while (true) {
                    ZipEntry ze = zin.getNextEntry();
                    if (ze == null) {
                        break;
                    }
                    String name = ze.getName();
                    // Entries whose resolved path falls outside the sticker folder, such as names
                    // containing ../, are skipped.
                    if (!isInsideFolder(unzipBase, new File(unzipLocation + name))) {
                        zin.closeEntry();
                        continue;
                    }
                    if (!ze.isDirectory()) {
                        // Each file entry is copied in 1 KB chunks; try-with-resources closes the
                        // output even when a write fails.
                        try (FileOutputStream fout = new FileOutputStream(unzipLocation + name)) {
                            int length;
                            while ((length = zin.read(buffer)) != -1) {
                                fout.write(buffer, 0, length);
                            }
                        }
                        zin.closeEntry();
                        continue;
                    }
                    File unzipFolder = new File(unzipLocation + name);
                    unpackedDir = new File(unzipFolder.getAbsolutePath());
                    // stops unpacking once the pack folder already exists
                    if (new File(unzipFolder.getAbsolutePath()).exists()) {
                        break;
                    }
                    // mkdirs also creates any missing parents, so later entries can be written
                    // inside.
                    unzipFolder.mkdirs();
                }
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("PhotoEditActivity", "mUnpackZipFile: ", e);
            }
            return null;
        }

        /**
         * Compares canonical paths, which resolve .. and symbolic links, and appends a separator
         * to the base so a sibling such as /data/Stickers2 does not count as inside
         * /data/Stickers.
         */
        private boolean isInsideFolder(File base, File target) throws IOException {
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return target.getCanonicalPath().startsWith(basePath);
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            progressDialog.a();
            // unpackedDir is set during unpacking; it stays null when the archive could not be read
            // or held no folder. The stickers listed are the contents of that directory.
            if (unpackedDir == null) {
                showMessage("This sticker pack could not be unpacked. Please try again.");
                return;
            }
            stickerPaths = new ArrayList<>();
            File savedSticker[] = unpackedDir.listFiles();

            // listFiles returns files in no defined order, so the stickers may show in any order.
            for (int i = 0; i < savedSticker.length; i++) {
                stickerPaths.add(String.valueOf(savedSticker[i]));
            }
            stickerAdapter = new StickerListAdapter(PhotoEditActivity.this, stickerPaths);
            stickerListView.setAdapter(stickerAdapter);
            stickerListView.setVisibility(View.VISIBLE);
            downloadArrowButton.setVisibility(View.GONE);

            if (interstitialAd.a()) {
                interstitialAd.f();
            }
        }

        @Override
        public void onPreExecute() {
            // Reuses the e_2 already held in progressDialog and only changes its text.
            progressDialog.d("processing..");
        }
    }

    /**
     * Same streaming and progress pairs as FeelingDownloadTask, writing the zip to stickerPackName
     * in the sticker folder; progress goes through the downloadTask field, which must hold this
     * running task.
     */
    public class StickerPackDownloadTask extends AsyncTask<ResponseBody, Pair<Integer, Long>, String> {
        public StickerPackDownloadTask() {
        }

        @Override
        public String doInBackground(ResponseBody... body) {
            InputStream input = null;
            OutputStream output = null;
            try {
                File file = AppFolders.getFile(PhotoEditActivity.this, getString(R.string.download_sticker_folder_name), stickerPackName);
                try {
                    input = body[0].byteStream();
                    output = new FileOutputStream(file);
                    byte data[] = new byte[4096];
                    int count;
                    int progress = 0;
                    long fileSize = body[0].contentLength();
                    Log.d("PhotoEditActivity", "File Size=" + fileSize);
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                        progress += count;
                        downloadTask.updateProgress(new Pair<Integer, Long>(progress, fileSize));
                        Log.d("PhotoEditActivity", "Progress: " + progress + "/" + fileSize + " >>>> " + (float) progress / fileSize);
                    }
                    output.flush();
                    Log.d("PhotoEditActivity", file.getParent());
                    downloadTask.updateProgress(new Pair<Integer, Long>(100, 100L));
                } catch (IOException e) {
                    e.printStackTrace();
                    downloadTask.updateProgress(new Pair<Integer, Long>(-1, -1L));
                    Log.d("PhotoEditActivity", "Failed to save the file!");
                    return null;
                } finally {
                    if (input != null) input.close();
                    if (output != null) output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("PhotoEditActivity", "Failed to save the file!");
                return null;
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Pair<Integer, Long>... progress) {
            Log.d("API123", progress[0].second + " ");

            // The completion pair starts the unzip from onProgressUpdate, which runs on the main
            // thread, the thread AsyncTask.execute must be called from; the unzip task's
            // onPostExecute calls a() on progressDialog.
            if (progress[0].first == 100) {
                Toast.makeText(getApplicationContext(), "File downloaded successfully", Toast.LENGTH_SHORT).show();
                StickerPackUnzipTask unpackTask = new StickerPackUnzipTask();
                unpackTask.execute();
            }
            if (progress[0].second > 0) {
                int currentProgress = (int) ((double) progress[0].first / (double) progress[0].second * 100);
                progressDialog.d("Downloading.. " + currentProgress + "%");
            }

            // On failure a() is called on progressDialog and a toast shows; no unzip starts.
            if (progress[0].first == -1) {
                progressDialog.a();
                Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
            }
        }

        public void updateProgress(Pair<Integer, Long> progress) {
            publishProgress(progress);
        }

        @Override
        public void onPostExecute(String result) {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Shows offline sticker URIs through Glide, with a placeholder while loading and on error.
     * Rendering an item also records its parent folder in currentPackFolder, so the offline click
     * handler relies on getView having run for the current list.
     */
    public class StickerAdapter extends BaseAdapter {
        public ArrayList<String> items;
        public Context context;

        public StickerAdapter(Context context, ArrayList<String> itemarray) {
            this.items = itemarray;
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView = getLayoutInflater().inflate(R.layout.sticker_item, parent, false);

            final ImageView imageView = (ImageView) itemView.findViewById(R.id.imageFrame);
            String pathParts[] = items.get(position).split("/");

            // The second-to-last path segment is the folder, animalanimal for
            // .../animalanimal/a.png.
            currentPackFolder = pathParts[pathParts.length - 2];

            Glide.with(context).load(items.get(position))
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

            return itemView;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values; click handlers index their own lists by
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    public class FeelingAdapter extends BaseAdapter {
        public ArrayList<String> items;
        public Context context;

        public FeelingAdapter(Context context, ArrayList<String> itemarray) {
            this.items = itemarray;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView = getLayoutInflater().inflate(R.layout.sticker_item, parent, false);
            final ImageView imageView = (ImageView) itemView.findViewById(R.id.imageFrame);

            System.out.println("---xxxx--- " + items.get(position));
            Glide.with(context).load(items.get(position))
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
            return itemView;
        }
    }

    /**
     * Shows the online sticker list; its items must match stickerPaths for clicks to pick the
     * right file.
     */
    public class StickerListAdapter extends BaseAdapter {
        public ArrayList<String> items;
        public Context context;

        public StickerListAdapter(Context context, ArrayList<String> itemarray) {
            this.items = itemarray;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView = getLayoutInflater().inflate(R.layout.sticker_item, parent, false);

            final ImageView imageView = (ImageView) itemView.findViewById(R.id.imageFrame);

            Glide.with(context).load(items.get(position))
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

            return itemView;
        }
    }

    /**
     * Captures bgMainLayout as drawn, with everything inside it, into a JPEG, then opens
     * ShareVideoActivity with the file path and ends this activity.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public String path;

        public SaveImageTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            View view = bgMainLayout;
            // The bitmap matches the frame's current size. The background drawable is drawn first,
            // or white when there is none, so areas the views leave transparent are not saved as
            // black in the JPEG.
            Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);

            path = saveBitmapToFile(returnedBitmap);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The compression temp folder is deleted since the JPEGs compressImage wrote there are
            // no longer needed; the saved path, or an empty string on failure, goes to
            // ShareVideoActivity as imagePath.
            progressDialog.a();
            File tempFolder = AppFolders.getFolder(PhotoEditActivity.this, getString(R.string.temp_Compress_image_folder));
            deleteRecursive(tempFolder);

            Intent intent = new Intent(PhotoEditActivity.this, ShareVideoActivity.class);
            intent.putExtra("imagePath", path);
            startActivity(intent);

            if (interstitialAd.a()) {
                interstitialAd.f();
            }

            finish();
        }

        @Override
        public void onPreExecute() {
            e_2 progress = new e_2(PhotoEditActivity.this);
            progress.e(e_2.c_2.SPIN_INDETERMINATE);
            progress.d("Please wait..");
            progress.b(false);
            progress.f = 2;
            progress.c(0.0f);
            progress.f();
            progressDialog = progress;

            super.onPreExecute();
        }
    }

    /**
     * Recomputes the colour adjustment from a fresh copy of previewBitmap, so new values replace
     * earlier adjustments instead of stacking on them.
     */
    public class ApplyAdjustTask extends AsyncTask<Void, Void, Void> {
        public Bitmap result;

        public ApplyAdjustTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            result = previewBitmap.copy(Bitmap.Config.ARGB_8888, true);
            List<d.j.a.d.b_2> filterList = new ArrayList<>();
            // The steps take brightnessValue, contrastFloat and saturationValue in that order,
            // each working on the previous step's output.
            filterList.add(new d.j.a.d.c.a(brightnessValue));
            filterList.add(new d.j.a.d.c.c_2(contrastFloat));
            filterList.add(new d.j.a.d.c.d_2(saturationValue));

            Bitmap filtered = result;
            if (filtered != null) {
                for (d.j.a.d.b_2 filter : filterList) {
                    try {
                        filtered = filter.a(filtered);
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        try {
                            filtered = filter.a(filtered);
                        } catch (OutOfMemoryError e2) {
                            // the filter is skipped when memory is still short
                        }
                    }
                }
            }

            adjustedBitmap = filtered;
            rotateBaseBitmap = adjustedBitmap;
            previewBitmapCopy = previewBitmap;
            rotationStep = 1;
            // editedBitmap takes the unfiltered copy, while adjustedBitmap and rotateBaseBitmap
            // take the filtered result. Rotating after an adjustment therefore turns the adjusted
            // image a quarter from how it shows, as after a flip.
            editedBitmap = result;
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Shows this.result, the task's field, not the Void argument that shadows it.
            photoView.setImageBitmap(this.result);

            progressDialog.a();
        }

        @Override
        public void onPreExecute() {
            e_2 progress = new e_2(PhotoEditActivity.this);
            progress.e(e_2.c_2.SPIN_INDETERMINATE);
            progress.d("Please wait..");
            progress.b(false);
            progress.f = 2;
            progress.c(0.0f);
            progress.f();
            progressDialog = progress;

            super.onPreExecute();
        }
    }

    /**
     * Applies selectedFilter to a fresh copy of the preview and shows the result.
     */
    public class ApplyFilterTask extends AsyncTask<Void, Void, Void> {
        public Bitmap result;

        public ApplyFilterTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            // The selected filter also starts from a fresh copy of previewBitmap, so a new effect
            // replaces the previous one instead of being layered on top.
            filteredBitmap = previewBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // selectedFilter must be set before execute; adjustedBitmap and rotateBaseBitmap then
            // take filteredBitmap as it stands after the filter has run.
            result = selectedFilter.a(filteredBitmap);
            adjustedBitmap = filteredBitmap.copy(Bitmap.Config.ARGB_8888, true);
            rotateBaseBitmap = filteredBitmap;
            previewBitmapCopy = previewBitmap;
            rotationStep = 1;
            editedBitmap = result;
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // this.result is shown, not the Void parameter with the same name.
            photoView.setImageBitmap(this.result);
            progressDialog.a();
        }

        @Override
        public void onPreExecute() {
            e_2 progress = new e_2(PhotoEditActivity.this);
            progress.e(e_2.c_2.SPIN_INDETERMINATE);
            progress.d("Please wait..");
            progress.b(false);
            progress.f = 2;
            progress.c(0.0f);
            progress.f();
            progressDialog = progress;

            super.onPreExecute();
        }
    }
}
