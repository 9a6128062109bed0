package photo.music.baby.photo.editor.callerid.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders under external storage, where the editor, the sticker lists and My Creations
 * look for their files.
 */
public class AppFolders {

    /**
     * The named folder under external storage, created when missing.
     */
    public static File getFolder(Context context, String folderName) {
        // The result of mkdirs is not checked; the File is returned even when creation fails.
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        folder.mkdirs();
        return folder;
    }

    /**
     * The path of the named folder, or of a path inside it, under external storage.
     */
    public static String getFolderPath(String folderName) {
        // Unlike getFolder, nothing is created here.
        return new File(Environment.getExternalStorageDirectory(), folderName).getAbsolutePath();
    }

    /**
     * A file in the named folder; the folder is created when missing.
     */
    public static File getFile(Context context, String folderName, String fileName) {
        return new File(getFolder(context, folderName), fileName);
    }
}
