/*
 * Advances the home screen's flipper by one page. It first stores the shown index in currentIndex
 * and sets the next-page animations, then reposts itself on the activity's handler after 5000 ms.
 * Once posted, it keeps repeating until it is removed from that handler.
 */
package unnamed;

import com.taldenix.callauncher.icallscreen.Activity_Home_Callscreen;

public class SlideshowTask implements Runnable {
    final Activity_Home_Callscreen activity;

    public SlideshowTask(Activity_Home_Callscreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.currentIndex = Activity_Home_Callscreen.getFlipper(this.activity).getDisplayedChild();
        Activity_Home_Callscreen.getFlipper(this.activity).setInAnimation(Activity_Home_Callscreen.getNextInAnimation(this.activity));
        Activity_Home_Callscreen.getFlipper(this.activity).setOutAnimation(Activity_Home_Callscreen.getNextOutAnimation(this.activity));
        Activity_Home_Callscreen.getFlipper(this.activity).showNext();
        this.activity.handler.postDelayed(this, 5000);
    }
}
