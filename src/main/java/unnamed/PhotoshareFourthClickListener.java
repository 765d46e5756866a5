package unnamed;

import android.view.View;

import com.taldenix.callauncher.icallscreen.Photoshare;

/**
 * Forwards taps to the fourth share action of the given Photoshare.
 */
public class PhotoshareFourthClickListener implements View.OnClickListener
{
    final Photoshare photoshare;
    public PhotoshareFourthClickListener(Photoshare photoshare) {
        this.photoshare=photoshare;
    }

    @Override
    public void onClick(View v)
    {
        Photoshare.startShareToFacebook(photoshare);
    }
}
