package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Store and image helpers: which store installed the app, and a scaled-down decode of an image
 * file.
 */
public class StoreChecker {

    /** True when Amazon's app store installed this app. */
    public static boolean isAmazonStore(Context context) {
        return "com.amazon.venezia".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    /**
     * Decodes the file halved as often as both sides stay at or above size, e.g. 800x600 with
     * size 100 decodes at 200x150. Null when the file is missing or no image.
     */
    public static Bitmap decodeBitmapFromPath(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= size && options.outHeight / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
