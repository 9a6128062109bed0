// Stand-in for the photo-filter library's resource-id class (shrunk name kept as the app calls it): maps to the app's own dimens.
package d.j.a;

public final class a {
    public static final int thumbnail_size = photo.music.baby.photo.editor.callerid.R.dimen.thumbnail_size;
}
