package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.taldenix.callauncher.icallscreen.Photoshare;

/**
 * Fills the Photoshare screen's nine thumbnails from adItems and shows three menu layouts. The
 * background step does no work and returns null, so the UI update in onPostExecute follows as soon
 * as the task comes back to the UI thread. It reads adItems as they stand at that moment.
 */
public class PhotoLoadTask extends AsyncTask<Void, Integer, Void> {

    final Photoshare photoshare;

    private PhotoLoadTask(Photoshare photoshare)
    {
        this.photoshare=photoshare;
    }

    /**
     * The listener parameter is accepted but not stored; only photoshare is kept.
     */
    public PhotoLoadTask(Photoshare photoshare, ShareImageClickListener listener)
    {
        this(photoshare);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * doInBackground and onPostExecute forward to the protected loadImages and showImages, which a
     * subclass can override.
     */
    @Override
    protected Void doInBackground(Void... params)
    {
        return loadImages(params);
    }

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

        // Needs at least nine items in adItems; fewer throws on the UI thread. Thumbnails map to
        // indexes 0 through 8 in order.
        photoshare.add1Img.setImageBitmap(((AppInfo) photoshare.adItems.get(0)).getImage());
        photoshare.add2Img.setImageBitmap(((AppInfo) photoshare.adItems.get(1)).getImage());
        photoshare.add3Img.setImageBitmap(((AppInfo) photoshare.adItems.get(2)).getImage());
        photoshare.add4Img.setImageBitmap(((AppInfo) photoshare.adItems.get(3)).getImage());
        photoshare.add5Img.setImageBitmap(((AppInfo) photoshare.adItems.get(4)).getImage());
        photoshare.add6Img.setImageBitmap(((AppInfo) photoshare.adItems.get(5)).getImage());
        photoshare.add7Img.setImageBitmap(((AppInfo) photoshare.adItems.get(6)).getImage());
        photoshare.add8Img.setImageBitmap(((AppInfo) photoshare.adItems.get(7)).getImage());
        photoshare.add9Img.setImageBitmap(((AppInfo) photoshare.adItems.get(8)).getImage());
        // The menu layouts change visibility only after all nine images are set. An exception
        // earlier leaves them as they were.
        photoshare.menuLayout3.setVisibility(View.VISIBLE);
        photoshare.menuLayout4.setVisibility(View.VISIBLE);
        photoshare.menuLayout5.setVisibility(View.VISIBLE);


    }

}
