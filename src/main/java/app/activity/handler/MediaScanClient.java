/*
 * Asks the media scanner to scan one file path, then disconnects when the scan reports back. Both
 * callbacks act on the activity's mediaScanner field, so that field must be the same connection
 * this client was registered with.
 */
package app.activity.handler;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import photo.music.baby.photo.editor.callerid.ui.activity.PhotoEditActivity;

public class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final String filePath;
    public final PhotoEditActivity activity;

    public MediaScanClient(PhotoEditActivity photoEditActivity, String filePath) {
        this.activity = photoEditActivity;
        this.filePath = filePath;
    }

    @Override
    public void onMediaScannerConnected() {
        // Runs only once the connection is up; a null MIME type lets the scanner infer the type
        // from the file extension.
        activity.mediaScanner.scanFile(filePath, null);
        Log.i("msClient obj", "connection established");

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The connection is closed after this one scan; path and uri are not used.
        this.activity.mediaScanner.disconnect();
        Log.i("msClient obj", "scan completed");
    }
}
