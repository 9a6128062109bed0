package photo.music.baby.photo.editor.callerid.model;

import java.io.Serializable;

/**
 * A picture chosen for editing, handed to the editor in the "selectedImageList" extra.
 */
public class SelectedImage implements Serializable {
    /**
     * File path of the picture; it is the URI's own path when the media store gives none.
     */
    public String path;
}
