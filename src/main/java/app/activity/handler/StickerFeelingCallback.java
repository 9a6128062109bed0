/*
 * Retrofit callback for the feeling sticker list. It first calls dismiss on progressDialog. On
 * success it stores the body in feelingBean and collects each post's link in order. It then shows
 * the links through a new FeelingAdapter in the online list, hiding the offline list. Unsuccessful
 * responses leave the panels untouched.
 */
package app.activity.handler;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import photo.music.baby.photo.editor.callerid.bean.StickerFeelingBean.StickerFeelingBean;
import photo.music.baby.photo.editor.callerid.ui.activity.PhotoEditActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StickerFeelingCallback implements Callback<StickerFeelingBean> {
    public final PhotoEditActivity activity;

    public StickerFeelingCallback(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public void onResponse(Call<StickerFeelingBean> call, Response<StickerFeelingBean> response) {
        // Dismissed before the success check, so the dialog closes on error responses too.
        activity.progressDialog.dismiss();
        if (response.isSuccessful()) {
            activity.feelingBean = response.body();
            ArrayList<String> list = new ArrayList<>();
            // An empty posts list adds nothing, giving an adapter with no items; a null body fails
            // on this line with NullPointerException.
            for (int i = 0; i < activity.feelingBean.getPosts().size(); i++) {
                list.add(activity.feelingBean.getPosts().get(i).getLink());
            }
            if (activity.feelingBean != null) {
                // The adapter is an inner class of the activity built from the link list; making
                // feelingPanel visible is what puts the list on screen.
                activity.feelingAdapter = activity.new FeelingAdapter(activity, list);
                activity.feelingListView.setAdapter(activity.feelingAdapter);
                activity.feelingOfflineListView.setVisibility(View.GONE);
                activity.feelingListView.setVisibility(View.VISIBLE);
                activity.feelingPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(Call<StickerFeelingBean> call, Throwable t) {
        // A failure closes the progress dialog too, and is logged.
        activity.progressDialog.dismiss();
        Log.e("error", "onFailure: ", t);
    }
}
