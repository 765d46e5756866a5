/*
 * Bean for one app entry: an icon bitmap that starts null, and label, subtitle and package name
 * strings that start empty. A static items list is shared across all instances, and setItems
 * replaces it as a whole.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class AppInfo {
    static ArrayList items = new ArrayList();
    Bitmap image;
    String label = "";
    String subtitle = "";
    /**
     * Has a setter but no getter, so it can be read only from inside the package.
     */
    String packageName = "";

    public Bitmap getImage() {
        return this.image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getLabel() {
        return this.label;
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
        AppInfo.items = items;
    }
}
