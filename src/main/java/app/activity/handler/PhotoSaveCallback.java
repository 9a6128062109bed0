/*
 * Retrofit callback for downloading one feeling image. A successful response sets the activity's
 * feelingFileName from the base name given at construction and passes the body to a new
 * FeelingDownloadTask. An HTTP error or a network failure calls a on progressDialog and logs.
 */
package app.activity.handler;

import android.util.Log;

import photo.music.baby.photo.editor.callerid.ui.activity.PhotoEditActivity;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoSaveCallback implements Callback<ResponseBody> {
    public final PhotoEditActivity activity;
    public final String baseName;

    public PhotoSaveCallback(PhotoEditActivity photoEditActivity, String baseName) {
        this.activity = photoEditActivity;
        this.baseName = baseName;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // The saved name is always PNG whatever the server sent; for example baseName "happy"
            // gives "happy.png".
            activity.feelingFileName = baseName + ".png";
            activity.feelingDownloadTask = activity.new FeelingDownloadTask();
            // The task is kept on the activity as feelingDownloadTask before it runs.
            activity.feelingDownloadTask.execute(response.body());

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
