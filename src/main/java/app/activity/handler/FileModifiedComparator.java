/*
 * Orders File objects by last-modified time, oldest first, for sorting through a raw Comparator.
 * The activity passed to the constructor is kept but never read by compare.
 */
package app.activity.handler;

import java.io.File;
import java.util.Comparator;

import photo.music.baby.photo.editor.callerid.ui.activity.PhotoEditActivity;

public class FileModifiedComparator implements Comparator {
    public final PhotoEditActivity activity;

    public FileModifiedComparator(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public int compare(Object file1, Object file2) {
        // An argument that is not a File throws ClassCastException here.
        File f1 = (File)file1;
        File f2 = (File)file2;
        long l1= f1.lastModified();
        long l2= f2.lastModified();
        // Comparing with < and == avoids the overflow that casting a long difference to int could
        // cause; lastModified gives 0 for a missing file, so such files sort first.
        if(l1<l2)
            return -1;
        else if(l1==l2)
            return 0;
        else
            return 1;
    }
}
