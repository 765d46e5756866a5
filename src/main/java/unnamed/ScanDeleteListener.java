package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.taldenix.callauncher.icallscreen.Photoshare;

/**
 * Media scan callback that can remove the scanned file's entry from the content resolver once the
 * scan finishes. The flag set at construction decides whether anything is deleted.
 */
public class ScanDeleteListener implements MediaScannerConnection.OnScanCompletedListener
{
    final Photoshare photoshare;
    final boolean deleteAfterScan;

    public ScanDeleteListener(Photoshare photoshare, boolean deleteAfterScan)
    {
        this.photoshare=photoshare;
        this.deleteAfterScan=deleteAfterScan;
    }

    @Override
    public void onScanCompleted(String path, Uri uri)
    {
        // A null uri means the scan produced no entry, so there is nothing to delete.
        if (deleteAfterScan && uri!=null)
        {
            photoshare.getApplicationContext().getContentResolver().delete(uri, null, null);
        }
    }
}
