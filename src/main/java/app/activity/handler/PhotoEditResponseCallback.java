/*
 * Retrofit callback for a sticker pack download. A successful response derives the pack's file and
 * folder names from the request URL, then hands the body to a new StickerPackDownloadTask stored
 * on the activity. An HTTP error or a network failure calls a on progressDialog and logs instead.
 */
package app.activity.handler;

import android.util.Log;

import photo.music.baby.photo.editor.callerid.ui.activity.PhotoEditActivity;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoEditResponseCallback implements Callback<ResponseBody> {
    public final PhotoEditActivity activity;

    public PhotoEditResponseCallback(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            Log.d("PhotoEditActivity", "Got the body for the file");
            // Splits the request URL on "/" and keeps the last piece; for example
            // ".../packs/love.zip" gives stickerPackName "love.zip".
            String[] fileUrlList = (response.raw().request().url() + "").split("/");
            activity.stickerPackName = fileUrlList[fileUrlList.length - 1];
            // The folder is the name up to its first dot, so "love.zip" gives "love" and "a.b.zip"
            // gives "a"; the name must contain a dot or substring throws.
            activity.stickerPackFolder = fileUrlList[fileUrlList.length - 1].substring(0, fileUrlList[fileUrlList.length - 1].indexOf("."));
            // The task is stored on the activity before it executes with the response body.
            activity.downloadTask = activity.new StickerPackDownloadTask();
            activity.downloadTask.execute(response.body());

        } else {
            activity.progressDialog.a();
            Log.d("PhotoEditActivity", "Connection failed " + response.errorBody());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.progressDialog.a();
        t.printStackTrace();
        Log.e("PhotoEditActivity", String.valueOf(t.getMessage()));
    }
}
