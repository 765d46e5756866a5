/*
 * Holds one app entry's icon, label, subtitle and package name through plain setters, plus an
 * items list that is static and so shared by every instance.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class AppDetails {
    /**
     * setItems swaps in the caller's list and getItems hands back that same reference, so every
     * caller sees one shared list.
     */
    static ArrayList items = new ArrayList();
    Bitmap image;
    public String label = "";
    String subtitle = "";
    public String packageName = "";

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public static ArrayList getItems() {
        return items;
    }

    public static void setItems(ArrayList items) {
        AppDetails.items = items;
    }
}
