/*
 * Read-only sticker feeling response: Gson fills posts and success from the JSON keys of the same
 * names. It offers only getters, and toString prints success then posts.
 */
package photo.music.baby.photo.editor.callerid.bean.StickerFeelingBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StickerFeelingBean implements Serializable {

    /**
     * PostsItem resolves within this package, so it is a different class from the category bean's
     * PostsItem.
     */
    @SerializedName("posts")
    public List<PostsItem> posts;

    @SerializedName("success")
    public String success;

    public List<PostsItem> getPosts() {
        return posts;
    }

    public String getSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return
                "StickerFeelingBean{" +
                        "success = '" + success + '\'' +
                        ",posts = '" + posts + '\'' +
                        "}";
    }
}
