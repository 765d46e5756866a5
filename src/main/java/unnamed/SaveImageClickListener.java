package unnamed;

import android.view.View;

import com.taldenix.callauncher.icallscreen.Photoshare;

/**
 * Forwards taps to the given Photoshare's save of the image.
 */
public class SaveImageClickListener implements View.OnClickListener
{
    final Photoshare photoshare;
    public SaveImageClickListener(Photoshare photoshare) {
        this.photoshare=photoshare;
    }

    @Override
    public void onClick(View v)
    {
        Photoshare.startSaveImage(photoshare);
    }
}
