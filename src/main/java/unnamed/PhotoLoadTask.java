package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.taldenix.callauncher.icallscreen.Photoshare;

/**
 * Shows nine thumbnails and three share rows after running in the background.
 */
public class PhotoLoadTask extends AsyncTask<Void, Integer, Void> {

    final Photoshare photoshare;

    private PhotoLoadTask(Photoshare photoshare)
    {
        this.photoshare=photoshare;
    }

    /**
     * The listener argument is accepted but not kept.
     */
    public PhotoLoadTask(Photoshare photoshare, PhotoshareFirstClickListener listener)
    {
        this(photoshare);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return loadImages(params);
    }

    /**
     * Does nothing in the background and returns null.
     */
    protected Void loadImages(Void... params)
    {
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        showImages(result);

    }

    protected void showImages(Void result)
    {

        super.onPostExecute(result);

        // Needs at least nine items in appInfos; fewer throws on the UI thread. Thumbnails map to
        // indexes 0 through 8 in order.
        photoshare.thumbnail1.setImageBitmap(photoshare.appInfos.get(0).getImage());
        photoshare.thumbnail2.setImageBitmap(photoshare.appInfos.get(1).getImage());
        photoshare.thumbnail3.setImageBitmap(photoshare.appInfos.get(2).getImage());
        photoshare.thumbnail4.setImageBitmap(photoshare.appInfos.get(3).getImage());
        photoshare.thumbnail5.setImageBitmap(photoshare.appInfos.get(4).getImage());
        photoshare.thumbnail6.setImageBitmap(photoshare.appInfos.get(5).getImage());
        photoshare.thumbnail7.setImageBitmap(photoshare.appInfos.get(6).getImage());
        photoshare.thumbnail8.setImageBitmap(photoshare.appInfos.get(7).getImage());
        photoshare.thumbnail9.setImageBitmap(photoshare.appInfos.get(8).getImage());
        // Share rows are shown only after all thumbnails are set.
        photoshare.shareLayout1.setVisibility(View.VISIBLE);
        photoshare.shareLayout2.setVisibility(View.VISIBLE);
        photoshare.shareLayout3.setVisibility(View.VISIBLE);


    }

}
