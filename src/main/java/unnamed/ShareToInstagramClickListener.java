/*
 * Click listener holding one Photoshare. Each tap passes it to the static
 * Photoshare.startShareToInstagram, so the share logic stays in Photoshare.
 */
package unnamed;

import android.view.View;

import com.taldenix.callauncher.icallscreen.Photoshare;

/**
 * Forwards taps to the given Photoshare's share to Instagram.
 */
public class ShareToInstagramClickListener implements View.OnClickListener
{
    final Photoshare photoshare;
    public ShareToInstagramClickListener(Photoshare photoshare) {
        this.photoshare=photoshare;
    }

    @Override
    public void onClick(View v)
    {
        Photoshare.startShareToInstagram(photoshare);
    }
}
