/*
 * Gson-mapped, serializable record of one feeling sticker that holds only the JSON key "link",
 * read through a getter and printed by toString.
 */
package photo.music.baby.photo.editor.callerid.bean.StickerFeelingBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One feeling sticker: the link of its image.
 */
public class PostsItem implements Serializable {

    @SerializedName("link")
    public String link;

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        return
                "PostsItem{" +
                        "link = '" + link + '\'' +
                        "}";
    }
}
