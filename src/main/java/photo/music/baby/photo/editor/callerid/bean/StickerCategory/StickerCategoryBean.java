/*
 * Holds a sticker category response: Gson fills posts from the JSON key "posts" and success from
 * "success". Serializable lets the object travel in Intents or Bundles. Setters replace the
 * fields, and toString prints success then posts.
 */
package photo.music.baby.photo.editor.callerid.bean.StickerCategory;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StickerCategoryBean implements Serializable {

    /**
     * PostsItem here is the class from this bean's own package.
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

    public void setPosts(List<PostsItem> posts) {
        this.posts = posts;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return
                "StickerCategoryBean{" +
                        "success = '" + success + '\'' +
                        ",posts = '" + posts + '\'' +
                        "}";
    }
}
