/*
 * Drives the launcher's splash and home activities under Robolectric and checks what they visibly
 * do: intents started, values in the "pref" SharedPreferences, toasts, dialogs and the flipper's
 * shown child. Most tests call home(). It grants overlay drawing, runs the full lifecycle and
 * drains the intents started during startup, so each later next() returns only what the test's own
 * action caused. Views are found by their text through the decor view tree. Gestures are fed as
 * down-move-up sequences through the activity, so they take the path real touches take. The static
 * AppInfo item list is shared state and is emptied again after use.
 */
package com.taldenix.callauncher.icallscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Process;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import unnamed.AppInfo;
import unnamed.ExitAppListener;
import unnamed.ExitClickListener;
import unnamed.FlingGestureListener;

/** The app's start (splash to home) and the home screen's jobs, as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Package name used to build the store, share and rate URIs and to set the write-settings
     * app-op mode.
     */
    private static final String PKG = "com.taldenix.callauncher.icallscreen";

    /**
     * Same preferences file the screens are checked against; each call fetches it again, so
     * assertions see committed values.
     */
    private static SharedPreferences pref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    /**
     * Overlay drawing is granted first, so setup does not open the overlay settings screen; the
     * permission-chain test shows what happens without it.
     */
    private static Activity_Home_Callscreen home() {
        ShadowSettings.setCanDrawOverlays(true);
        Activity_Home_Callscreen home = Robolectric.buildActivity(Activity_Home_Callscreen.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) ;
        return home;
    }

    /** Clicks the view of the home screen that shows this text. */
    private static void click(Activity activity, String text) {
        // find returns null when no TextView carries the text, so a wrong label fails here with a
        // NullPointerException rather than clicking something else.
        find(activity.getWindow().getDecorView(), text).performClick();
    }

    /**
     * Depth-first in child order, and the first match wins, so when two views share a text only
     * the earlier one in the tree is found; contentEquals also matches styled CharSequence text.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Pops the oldest queued intent, or null when none is left; each call consumes one.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String storePage() {
        return "market://details?id=" + PKG;
    }

    @Test
    public void launchShowsSplashThenOpensHomeOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // SplashLoadTask's background part runs inline
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
        SplashActivity splash = controller.get();
        // Before anything has loaded, the first child of the splash's content view must already be
        // a SplashView.
        assertTrue(((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0) instanceof SplashView);
        ShadowLooper.idleMainLooper();
        assertNull(next(splash)); // loaded, but the splash starts only once shown
        controller.visible(); // the splash plays its fade
        // Home starts only once the window is visible, and the splash is finishing in the same
        // step.
        Intent home = next(splash);
        assertEquals(Activity_Home_Callscreen.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Running every pending and delayed UI task must not start home a second time.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertNull(next(splash));
        // Building home from the splash's own intent checks that this intent really starts the
        // screen.
        Robolectric.buildActivity(Activity_Home_Callscreen.class, home).setup();
    }

    @Test
    public void switchesShowStoredValueAndTapFlipsIt() {
        // commit writes synchronously, so both values are stored before home() reads them; the two
        // switches start opposite so each flip shows on its own.
        pref().edit().putString("in_Enable", "No").putString("out_Enable", "Yes").commit();
        Activity_Home_Callscreen home = home();
        SwitchButton in = home.findViewById(R.id.sb_tint_color_1), out = home.findViewById(R.id.sb_tint_color_2);
        assertFalse(in.isChecked());
        assertTrue(out.isChecked());
        ((View) in.getParent()).performClick();
        ((View) out.getParent()).performClick();
        // A tap on each switch's parent row flips it: the two stored strings swap and the check
        // states follow.
        assertEquals("Yes", pref().getString("in_Enable", null));
        assertEquals("No", pref().getString("out_Enable", null));
        assertTrue(in.isChecked());
        assertFalse(out.isChecked());
    }

    @Test
    public void buttonsOpenScreensPagesAndAskPermissionFirst() {
        Activity_Home_Callscreen home = home();
        // Each click is checked against the one intent it queued; the order matters because next()
        // consumes them.
        click(home, "Set ringtone");
        assertEquals(Activity_Setring.class.getName(), next(home).getComponent().getClassName());
        click(home, "Set theme");
        assertEquals(Activity_Select_Theme.class.getName(), next(home).getComponent().getClassName());
        click(home, "Rate");
        assertEquals(storePage(), next(home).getDataString());
        click(home, "More");
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", next(home).getDataString());
        click(home, "Share");
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text starts with a space before the store URL, and the expectation keeps it.
        assertEquals(" https://play.google.com/store/apps/details?id=" + PKG, share.getStringExtra(Intent.EXTRA_TEXT));

        home.findViewById(R.id.Image2).performClick(); // no storage/camera permission yet: asks for it
        assertNull(next(home));
        // The three permissions are requested in exactly this order, and nothing is started while
        // they are missing.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA), Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));
        // Once all three are granted, the same tap goes through to the store page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        home.findViewById(R.id.Image2).performClick();
        assertEquals(storePage(), next(home).getDataString());
        home.findViewById(R.id.Image3).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(home).getAction());
        home.findViewById(R.id.Image1).performClick(); // no promoted apps known
        // With no promoted apps, Image1 shows this toast, spacing as written, and opens no dialog.
        assertEquals("Sorry,check your connection  !", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        home.findViewById(R.id.Image7).performClick();
        assertNull(next(home));

        AppInfo one = new AppInfo();
        one.setSubtitle("com.example.one");
        // The item list is static, so the entry reaches the next home screen built; the finally
        // block empties it so other tests find no promoted apps.
        AppInfo.getItems().add(one);
        try {
            Activity_Home_Callscreen withOne = home();
            withOne.findViewById(R.id.Image8).performClick(); // no second promoted app
            assertNull(next(withOne));
            withOne.findViewById(R.id.Image7).performClick();
            // With one entry, Image7 opens the market page named by that entry's subtitle.
            assertEquals("market://details?id=com.example.one", next(withOne).getDataString());
        } finally {
            AppInfo.getItems().clear();
        }
    }

    @Test
    public void backShowsExitDialogOnlineAndConfirmDialogOffline() {
        Activity_Home_Callscreen home = home();
        // The network is up by default, so back opens the custom exit dialog rather than a
        // confirmation.
        home.onBackPressed();
        MaterialDialog exitDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(exitDialog.isShowing());
        // Exit kills the process (System.exit), so only its wiring is checked.
        View exit = exitDialog.getCustomView().findViewById(R.id.exit);
        assertTrue(shadowOf(exit).getOnClickListener() instanceof ExitClickListener);
        // Cancel only dismisses the dialog.
        exitDialog.getCustomView().findViewById(R.id.cancel).performClick();
        assertFalse(exitDialog.isShowing());

        // A null active network makes the device look offline, which switches back to the
        // confirmation dialog.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.onBackPressed();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm != exitDialog && confirm.isShowing());
        assertEquals("Are you sure to exit ?", confirm.getContentView().getText().toString());
        assertEquals("Exit", confirm.getActionButton(DialogAction.POSITIVE).getText().toString());
        // Reads the builder's stored positive callback by reflection, so the exit listener's type
        // is checked without running it.
        assertTrue(ReflectionHelpers.getField(confirm.getBuilder(), "onPositiveCallback") instanceof ExitAppListener);
        confirm.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(confirm.isShowing());
    }

    @Test
    public void resultsChainOverlayThenWriteSettingsThenRuntimePermissions() {
        // With overlays refused, setup runs the whole chain: the runtime call permissions are
        // requested and the overlay settings screen opens.
        ShadowSettings.setCanDrawOverlays(false);
        Activity_Home_Callscreen home = Robolectric.buildActivity(Activity_Home_Callscreen.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        // containsAll, so further permissions and their order do not matter.
        assertTrue(Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.PROCESS_OUTGOING_CALLS)));
        Intent overlay = next(home);
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", overlay.getAction());
        shadow.receiveResult(overlay, Activity.RESULT_CANCELED, null); // still refused: asked again
        assertEquals(overlay.getAction(), next(home).getAction());
        assertEquals("Please grant permission to use this Application.", ShadowToast.getTextOfLatestToast());

        ShadowSettings.setCanDrawOverlays(true);
        AppOpsManager appOps = home.getSystemService(AppOpsManager.class);
        // MODE_ERRORED makes the write-settings app op read as not granted for this uid and
        // package.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), PKG, AppOpsManager.MODE_ERRORED);
        // Once overlays are allowed, the overlay result moves on to the write-settings screen
        // instead of asking again.
        shadow.receiveResult(overlay, Activity.RESULT_OK, null);
        Intent write = next(home);
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", write.getAction());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), PKG, AppOpsManager.MODE_ALLOWED);
        // With write settings allowed, the last step requests runtime permissions that now include
        // CALL_PRIVILEGED.
        shadow.receiveResult(write, Activity.RESULT_OK, null);
        assertTrue(Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CALL_PRIVILEGED));
    }

    @Test
    public void flipperMovesOnHorizontalFlingAndOnSlideshowTick() {
        Activity_Home_Callscreen home = home();
        ViewFlipper flipper = home.findViewById(R.id.flipper);
        // A leftward fling from x 400 to 200 shows the next child, and the reverse fling returns
        // to the first.
        fling(home, 400, 200);
        assertEquals(1, flipper.getDisplayedChild());
        fling(home, 200, 400);
        assertEquals(0, flipper.getDisplayedChild());
        // Each five seconds of idle main-looper time moves the slideshow exactly one child, from 0
        // to 1 to 2.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, flipper.getDisplayedChild());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(2, flipper.getDisplayedChild());
    }

    @Test
    public void switchDraggedOffStoresNoAndARingingCallOpensNothing() {
        Activity_Home_Callscreen home = home();
        SwitchButton in = home.findViewById(R.id.sb_tint_color_1);
        int[] at = new int[2];
        // Window coordinates of the switch's top-left corner, the same space dispatchTouchEvent
        // uses.
        in.getLocationInWindow(at);
        // Drags from 2 px inside the right edge to 2 px inside the left edge along the vertical
        // middle; a switch at x 100 that is 60 wide is dragged from 158 to 102.
        fling(home, at[0] + in.getWidth() - 2, at[0] + 2, at[1] + in.getHeight() / 2f);
        // Lets work posted by the drag run before the state is read.
        ShadowLooper.idleMainLooper();
        assertFalse(in.isChecked());
        // Dragging the switch off stores the same "No" a tap would.
        assertEquals("No", pref().getString("in_Enable", null));
        // A ringing phone-state broadcast with a caller number, sent after the in switch was
        // stored as No, must start no activity from home.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5551234"));
        ShadowLooper.idleMainLooper();
        assertNull(next(home));
    }

    private static void fling(Activity activity, float fromX, float toX) {
        // Keeps y fixed at 300, so only x changes.
        fling(activity, fromX, toX, 300);
    }

    private static void fling(Activity activity, float fromX, float toX, float y) {
        // MotionEvent times use the uptime clock, and all three events share t as their down time.
        long t = SystemClock.uptimeMillis();
        // Down, then one move at the midpoint after 20 ms, then up after 40 ms; going from 400 to
        // 200 passes 300 and covers 200 px in 40 ms.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void switchShowsOnForYesOrUnsetAndTapWritesNoWhenOn() {
        // Each row is {stored value, expected state, value written by one tap}. "Yes" in any case
        // and an unset key show on, every other string shows off, and a tap writes the opposite of
        // what is shown.
        String[][] cases = {{"Yes", "on", "No"}, {"yes", "on", "No"}, {null, "on", "No"}, {"No", "off", "Yes"}, {"maybe", "off", "Yes"}};
        for (String[] c : cases) {
            // putString with null removes the key, which is how the unset case is made.
            pref().edit().putString("in_Enable", c[0]).commit();
            Activity_Home_Callscreen home = home();
            SwitchButton in = home.findViewById(R.id.sb_tint_color_1);
            // The stored value is the failure message, so a failing row names itself.
            assertEquals(c[0], c[1].equals("on"), in.isChecked());
            ((View) in.getParent()).performClick();
            assertEquals(c[0], c[2], pref().getString("in_Enable", null));
            assertEquals(c[0], c[2].equals("Yes"), in.isChecked());
        }
    }

    @Test
    public void rateUsesAmazonSchemeOnlyForAmazonInstalls() {
        String[][] cases = {{"com.amazon.venezia", "amzn://apps/android?p=" + PKG}, {"com.android.vending", storePage()}, {null, storePage()}};
        for (String[] c : cases) {
            // The installer stays set across iterations, and the last row leaves it null for the
            // browser case below.
            RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(PKG, c[0]);
            Activity_Home_Callscreen home = home();
            click(home, "Rate");
            assertEquals(c[1], next(home).getDataString());
        }
        // No store app: the store's web page opens in the browser.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        // A browser activity that handles https VIEW, so that with checking on only the web URL
        // resolves.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        Activity_Home_Callscreen home = home();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(home, "Rate");
        assertEquals("https://play.google.com/store/apps/details?id=" + PKG, next(home).getDataString());
    }

    @Test
    public void flingNeedsUnder250VerticalOver120HorizontalAndSpeedOver200() {
        Activity_Home_Callscreen home = home();
        ViewFlipper flipper = home.findViewById(R.id.flipper);
        // Calls onFling directly with hand-built events, bypassing the gesture detector, so each
        // limit is hit exactly.
        FlingGestureListener listener = new FlingGestureListener(home);
        // {dx (end - start), dy, velocityX, expected step}
        float[][] cases = {{-121, 250, 201, 1}, {-120, 0, 1000, 0}, {-300, 251, 1000, 0}, {-300, 0, 200, 0},
                {-300, 0, -201, 1}, {121, 0, 201, -1}, {120, 0, 201, 0}};
        // The rows trace the limits. dx -121 flips and -120 does not; dy 250 still flips and 251
        // does not; velocity 201 flips and 200 does not, while -201 flips too, so speed counts
        // either way. Negative dx steps forward and positive dx steps back.
        for (float[] c : cases) {
            int before = flipper.getDisplayedChild();
            listener.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 300, 0),
                    MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 400 + c[0], 300 + c[1], 0), c[2], 0);
            // Adding 3 before % 3 keeps a backward step from child 0 non-negative: (0 - 1 + 3) % 3
            // = 2, the last of three children.
            assertEquals(Arrays.toString(c), (before + (int) c[3] + 3) % 3, flipper.getDisplayedChild());
        }
    }
}
