package unnamed;

import android.view.View;

import com.taldenix.callauncher.icallscreen.Photoshare;

/**
 * Forwards taps to the third share action of the given Photoshare.
 */
public class PhotoshareThirdClickListener implements View.OnClickListener
{
    final Photoshare photoshare;
    public PhotoshareThirdClickListener(Photoshare photoshare) {
        this.photoshare=photoshare;
    }

    @Override
    public void onClick(View v)
    {
        Photoshare.startSaveImage(photoshare);
    }
}
