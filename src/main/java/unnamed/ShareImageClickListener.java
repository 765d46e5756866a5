package unnamed;

import android.view.View;

import com.taldenix.callauncher.icallscreen.Photoshare;

/**
 * Forwards taps to the given Photoshare's share of the image.
 */
public class ShareImageClickListener implements View.OnClickListener
{
    final Photoshare photoshare;
    public ShareImageClickListener(Photoshare photoshare) {
        this.photoshare=photoshare;

    }

    @Override
    public void onClick(View v)
    {
        Photoshare.startShareImage(photoshare);
    }
}
