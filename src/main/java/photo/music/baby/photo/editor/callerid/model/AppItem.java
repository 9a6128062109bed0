package photo.music.baby.photo.editor.callerid.model;

/**
 * One app of the exit screen's lists: its name, package and icon address.
 */
public class AppItem {
    public String name;
    public String packageName;
    /**
     * Plain fields with no checks; any of them may be null.
     */
    public String icon;
}
