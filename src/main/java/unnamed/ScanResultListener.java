package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.taldenix.callauncher.icallscreen.Photoshare;

/**
 * Stores the uri from a finished media scan on the Photoshare.
 */
public class ScanResultListener implements MediaScannerConnection.OnScanCompletedListener
{
    final Photoshare photoshare;

    public ScanResultListener(Photoshare photoshare)
    {
        this.photoshare=photoshare;
    }

    @Override
    public void onScanCompleted(String path, Uri uri)
    {
        // A failed scan gives a null uri, which is stored as it is.
        System.out.println("------------------------------->"+uri);
        photoshare.imageUri = uri;
    }
}
