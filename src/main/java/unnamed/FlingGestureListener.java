/*
 * Turns horizontal flings on the home screen into page changes on the activity's flipper. A
 * right-to-left fling shows the next child and a left-to-right fling the previous one; the
 * matching in and out animations are set before each move. The index shown before a forward move
 * is stored in currentIndex, and before a backward move in lastIndex. Flings that travel mostly
 * vertically change nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.taldenix.callauncher.icallscreen.Activity_Home_Callscreen;

public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final Activity_Home_Callscreen activity;

    public FlingGestureListener(Activity_Home_Callscreen activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"LongLogTag"})
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // Vertical travel over 250 px rejects the gesture. For example, a 300 px drop is
            // ignored even with 150 px of sideways travel.
            if (Math.abs(e1.getY() - e2.getY()) <= 250.0f) {
                // Needs more than 120 px of leftward travel and more than 200 px/s of horizontal
                // speed. For example, e1.x = 400 and e2.x = 250 gives 150 px, which counts if the
                // speed is high enough.
                if (e1.getX() - e2.getX() > 120.0f && Math.abs(velocityX) > 200.0f) {
                    this.activity.currentIndex = Activity_Home_Callscreen.getFlipper(this.activity).getDisplayedChild();
                    Activity_Home_Callscreen.getFlipper(this.activity).setInAnimation(Activity_Home_Callscreen.getNextInAnimation(this.activity));
                    Activity_Home_Callscreen.getFlipper(this.activity).setOutAnimation(Activity_Home_Callscreen.getNextOutAnimation(this.activity));
                    Activity_Home_Callscreen.getFlipper(this.activity).showNext();
                } else if (e2.getX() - e1.getX() > 120.0f && Math.abs(velocityX) > 200.0f) {
                    this.activity.lastIndex = Activity_Home_Callscreen.getFlipper(this.activity).getDisplayedChild();
                    Activity_Home_Callscreen.getFlipper(this.activity).setInAnimation(Activity_Home_Callscreen.getPrevInAnimation(this.activity));
                    Activity_Home_Callscreen.getFlipper(this.activity).setOutAnimation(Activity_Home_Callscreen.getPrevOutAnimation(this.activity));
                    Activity_Home_Callscreen.getFlipper(this.activity).showPrevious();
                }
            }
        } catch (Exception e) {
            // Any exception thrown while paging is logged and the fling is dropped, not passed on.
            Log.w("HorizontalSLidingGridImages", Activity_Home_Callscreen.class.getSimpleName() + ": onFling(): unexpected exception, gesture ignored: ", e);
        }
        // Returns false on every path, so the event is never reported as consumed, even when a
        // page changed.
        return false;
    }
}
