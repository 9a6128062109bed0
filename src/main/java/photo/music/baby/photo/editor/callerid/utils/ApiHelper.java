package photo.music.baby.photo.editor.callerid.utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit services.
 */
public class ApiHelper {

    /**
     * A service of the given interface against baseUrl (which ends in '/'), reading JSON with Gson.
     */
    public static <T> T create(Class<T> service, String baseUrl) {
        // A new Retrofit and Gson converter are built on every call; Retrofit rejects a baseUrl
        // that does not end in '/'.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
