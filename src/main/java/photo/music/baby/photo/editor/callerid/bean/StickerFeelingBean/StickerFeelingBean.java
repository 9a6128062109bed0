package photo.music.baby.photo.editor.callerid.bean.StickerFeelingBean;

import d.c.d.b0.b_2;

import java.io.Serializable;
import java.util.List;

/**
 * Read-only counterpart of StickerCategoryBean: with no setters, fields are filled only by direct
 * assignment or reflection.
 */
public class StickerFeelingBean implements Serializable {

    @b_2("posts")
    public List<PostsItem> posts;

    @b_2("success")
    public String success;

    public List<PostsItem> getPosts() {
        return posts;
    }

    public String getSuccess() {
        return success;
    }

    @Override
    public String toString() {
        // The posts list prints through each PostsItem's own toString.
        return
                "StickerFeelingBean{" +
                        "success = '" + success + '\'' +
                        ",posts = '" + posts + '\'' +
                        "}";
    }
}
