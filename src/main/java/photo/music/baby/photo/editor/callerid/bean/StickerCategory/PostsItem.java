/*
 * Gson-mapped record of one sticker category, serializable so it can go into an Intent extra. The
 * JSON keys "category" and "link" fill the public fields of the same names.
 */
package photo.music.baby.photo.editor.callerid.bean.StickerCategory;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One sticker category: its name and the link of its pack archive.
 */
public class PostsItem implements Serializable {

    /**
     * The fields are public and also behind accessors, so both paths read and write the same
     * value.
     */
    @SerializedName("category")
    public String category;

    @SerializedName("link")
    public String link;

    public String getCategory() {
        return category;
    }

    public String getLink() {
        return link;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public String toString() {
        // This is for logging, and a missing value prints as null.
        return
                "PostsItem{" +
                        "category = '" + category + '\'' +
                        ",link = '" + link + '\'' +
                        "}";
    }
}
