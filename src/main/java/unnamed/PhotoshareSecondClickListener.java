package unnamed;

import android.view.View;

import com.taldenix.callauncher.icallscreen.Photoshare;

/**
 * Forwards taps to the second share action of the given Photoshare.
 */
public class PhotoshareSecondClickListener implements View.OnClickListener
{
    final Photoshare photoshare;
    public PhotoshareSecondClickListener(Photoshare photoshare) {
        this.photoshare=photoshare;
    }

    @Override
    public void onClick(View v)
    {
        Photoshare.startShareToInstagram(photoshare);
    }
}
