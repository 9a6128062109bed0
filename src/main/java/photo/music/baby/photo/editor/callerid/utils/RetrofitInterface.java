/*
 * Declares Retrofit GET calls whose full address is supplied per call through @Url. Three return
 * raw bodies for downloads, and two parse sticker category and feeling data into beans.
 */
package photo.music.baby.photo.editor.callerid.utils;

import okhttp3.ResponseBody;

import photo.music.baby.photo.editor.callerid.bean.StickerCategory.StickerCategoryBean;
import photo.music.baby.photo.editor.callerid.bean.StickerFeelingBean.StickerFeelingBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitInterface {

    @GET
    @Streaming
    Call<ResponseBody> DownloadBackgroundVideo(
            @Url String path);

    @GET
    @Streaming
    Call<ResponseBody> DownloadStickerZip(
            @Url String path);

    @GET
    @Streaming
    Call<StickerCategoryBean> getStickerCategory(
            @Url String path);

    @GET
    @Streaming
    Call<StickerFeelingBean> getStickerFeelingImages(
            @Url String path);

    @GET
    @Streaming
    Call<ResponseBody> DownloadStickerFeeling(
            @Url String path);

}
