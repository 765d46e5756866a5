package unnamed;

import android.view.View;

import com.taldenix.callauncher.icallscreen.Photoshare;

/**
 * Forwards taps to the first share action of the given Photoshare.
 */
public class PhotoshareFirstClickListener implements View.OnClickListener
{
    final Photoshare photoshare;
    public PhotoshareFirstClickListener(Photoshare photoshare) {
        this.photoshare=photoshare;

    }

    @Override
    public void onClick(View v)
    {
        Photoshare.startShareImage(photoshare);
    }
}
