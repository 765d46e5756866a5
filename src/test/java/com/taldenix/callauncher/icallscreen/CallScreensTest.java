/*
 * Robolectric tests that drive the call screens from the outside. Broadcasts go to the app's
 * receiver, and the activity starts it records are checked, then built into IncomingCallActivity
 * or OutgoingCallActivity. Shadow telephony and audio state then move each call through ringing,
 * offhook and idle. Preferences are written to the "pref" file before the code that reads them
 * runs. Idling the main looper advances its clock, which fires the posted delays and the
 * per-second duration updates that the assertions check.
 */
package com.taldenix.callauncher.icallscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import unnamed.Contact;

/** Issue #4: the call receiver, the incoming and outgoing call screens, the contact list, the overlay service. */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {

    private Application app;
    private TelephonyManager telephony;
    private AudioManager audio;

    /**
     * Runs before each test: installs PhoneData and creates three empty tables, of which only
     * phone_lookup gets a row.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        PhoneData.install();
        PhoneData.db.execSQL("CREATE TABLE phone_lookup (_id INTEGER, display_name TEXT, number TEXT)");
        PhoneData.db.execSQL("CREATE TABLE contacts (_id INTEGER, number TEXT, data15 BLOB)");
        PhoneData.db.execSQL("CREATE TABLE phones (_id INTEGER, display_name TEXT, data1 TEXT)");
        // The only seeded caller: 5551234 resolves to "Anna", while numbers with no row, such as
        // 5550000, show "Unknown".
        PhoneData.db.execSQL("INSERT INTO phone_lookup VALUES (5, 'Anna', '5551234')");
    }

    /**
     * commit() writes synchronously, so the value is in place before the following broadcast or
     * activity build reads it.
     */
    private void pref(String key, String value) {
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Mimics the phone-state broadcast of a ringing call, then idles the main looper so the
     * receiver runs before the test looks for a started activity.
     */
    private void ringing(String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two seconds of idle time cover the one-second wait that the receiver takes before starting
     * the outgoing screen.
     */
    private void dialled(String number) {
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Removes and returns the oldest recorded activity start, or null when none is pending, so
     * each start is consumed once.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Incoming screen as Android starts it: the call is already ringing when it registers its listener. */
    private IncomingCallActivity incoming(String number) {
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        // setup() takes the activity through create, start, resume and visible, so views and
        // listeners are in place when it returns.
        return Robolectric.buildActivity(IncomingCallActivity.class,
                new Intent(app, IncomingCallActivity.class).putExtra("number", number)).setup().get();
    }

    private OutgoingCallActivity outgoing(String number) {
        return Robolectric.buildActivity(OutgoingCallActivity.class,
                new Intent(app, OutgoingCallActivity.class).putExtra("number", number)).setup().get();
    }

    /**
     * Assumes the ImageView holds a BitmapDrawable; any other drawable type throws
     * ClassCastException.
     */
    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Same extraction for a resource, so sameAs can compare the shown image pixel for pixel with
     * the expected drawable.
     */
    private Bitmap drawable(int id) {
        return ((BitmapDrawable) app.getResources().getDrawable(id)).getBitmap();
    }

    @Test
    public void ringingBroadcastOpensIncomingScreenWithCallerAndTheme() {
        // The theme is chosen by storing its drawable resource id as text under
        // IOS7APPLOCK_positionid.
        pref("in_Enable", "Yes");
        pref("IOS7APPLOCK_positionid", String.valueOf(R.drawable.theme_3));
        ringing("5551234");
        Intent started = nextStarted();
        assertEquals(IncomingCallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5551234", started.getStringExtra("number"));
        // Starting an activity from a receiver's context requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The captured intent is built by hand, so the ringing state is set again for the new
        // screen's listener.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        IncomingCallActivity screen = Robolectric.buildActivity(IncomingCallActivity.class, started).setup().get();
        assertEquals("5551234", screen.callerNumberText.getText().toString());
        assertEquals("Anna", screen.callerNameText.getText().toString());
        assertTrue(bitmapOf(screen.lockBackgroundImage).sameAs(drawable(R.drawable.theme_3)));
        screen.declineLayout.performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Native graphics decode the JPEG written below for real, so its 7x5 size reaches the
     * background image.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void incomingScreenShowsUnknownCallerOverGalleryImage() throws Exception {
        // Fixed path that the screen loads when IOS7APPLOCK_FromGallery is "True"; mkdirs creates
        // the hidden folder so ImageIO can write the file.
        File image = new File(Environment.getExternalStorageDirectory(), ".CallScreen/CALLSCREENBackground.jpg");
        image.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "jpg", image);
        pref("IOS7APPLOCK_FromGallery", "True");
        IncomingCallActivity screen = incoming("5550000");
        assertEquals("Unknown", screen.callerNameText.getText().toString());
        Bitmap background = bitmapOf(screen.lockBackgroundImage);
        assertEquals(7, background.getWidth());
        assertEquals(5, background.getHeight());
    }

    @Test
    public void incomingCallIsAnsweredTimedEndedAndClosedOnIdle() {
        IncomingCallActivity screen = incoming("5551234");
        // Accepting starts the counter at one second, so it reads "01" right after idling and "02"
        // after one more second of looper time.
        screen.acceptLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01", screen.durationText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("02", screen.durationText.getText().toString());

        // OFFHOOK replaces the ringing accept and decline rows with the in-call decline row and
        // the function row.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(View.GONE, screen.acceptButtonLayout.getVisibility());
        assertEquals(View.GONE, screen.declineButtonLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.answeredDeclineLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.functionsLayout.getVisibility());

        screen.answeredDeclineLayout.performClick();
        assertTrue(screen.isFinishing());

        // Audio is left in-call and silent, so that IDLE can be seen restoring the normal mode and
        // ringer.
        audio.setMode(AudioManager.MODE_IN_CALL);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertTrue(screen.isFinishing());
        // A ring arriving after IDLE leaves the shown number at 5551234.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5559999");
        assertEquals("5551234", screen.callerNumberText.getText().toString());
    }

    @Test
    public void incomingPanelsCloseOneAtATimeAndAudioButtonsToggle() {
        IncomingCallActivity screen = incoming("5551234");
        // Opening the reminder panel while the message panel is open hides the message panel.
        screen.findViewById(R.id.message_icon).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lout_message).getVisibility());
        screen.findViewById(R.id.reminde_me_icon).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.lout_message).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lout_remindme).getVisibility());
        screen.findViewById(R.id.message_icon).performClick();
        screen.findViewById(R.id.reminde_me_icon).performClick();
        // The back presses check that both panels end hidden, and that a third press, with nothing
        // open, leaves the screen running.
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.lout_remindme).getVisibility());
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.lout_message).getVisibility());
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        // Each tap on mute or speaker flips the AudioManager state, so two taps restore it.
        screen.muteButton.performClick();
        assertTrue(audio.isMicrophoneMute());
        screen.muteButton.performClick();
        assertFalse(audio.isMicrophoneMute());
        screen.speakerButton.performClick();
        assertTrue(audio.isSpeakerphoneOn());
        screen.speakerButton.performClick();
        assertFalse(audio.isSpeakerphoneOn());
        screen.findViewById(R.id.img_btn_contect).performClick();
        assertEquals(Activity_MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void dialledNumberOpensOutgoingScreenAfterTheDelayAndEndClosesItASecondLater() throws Exception {
        pref("out_Enable", "Yes");
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5551234"));
        // Right after the broadcast nothing has started; one more second of looper time brings up
        // the outgoing screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = nextStarted();
        assertEquals(OutgoingCallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5551234", started.getStringExtra("number"));
        // Set before building, so the screen starts on an active call.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        OutgoingCallActivity screen = Robolectric.buildActivity(OutgoingCallActivity.class, started).setup().get();
        assertEquals("Anna", screen.callerNameText.getText().toString());
        // End does not finish the screen at once. The loop therefore polls in real 50 ms sleeps,
        // up to three seconds, rather than idling the looper, until the screen is finishing.
        screen.declineBtn.performClick();
        assertFalse(screen.isFinishing());
        for (int ms = 0; ms < 3000 && !screen.isFinishing(); ms += 50) Thread.sleep(50);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void receiverOpensNothingWhenSwitchedOffOrForShortAndStarNumbers() {
        // A stored "No" turns the incoming screen off, while "0" leaves it on.
        pref("in_Enable", "No");
        ringing("5551234");
        assertNull(nextStarted());
        pref("in_Enable", "0");
        ringing("5551234");
        assertEquals("5551234", nextStarted().getStringExtra("number"));
        // A ringing broadcast without a number, and an offhook broadcast, start nothing.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());

        pref("out_Enable", "No");
        dialled("5551234");
        assertNull(nextStarted());
        pref("out_Enable", "Yes");
        // Six digits are too short, and a number containing a star is skipped; seven plain digits
        // open the screen.
        dialled("123456");
        assertNull(nextStarted());
        dialled("*#06#1234");
        assertNull(nextStarted());
        dialled("1234567");
        assertEquals("1234567", nextStarted().getStringExtra("number"));
    }

    @Test
    public void outgoingCallIsTimedControlledAndClosedOnIdle() {
        OutgoingCallActivity screen = outgoing("5551234");
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(Looper.getMainLooper()).idle();
        // Hours and minutes are unpadded and seconds are padded to two digits, so zero elapsed
        // time reads "0:0:00".
        assertEquals("0:0:00", screen.durationText.getText().toString());

        screen.muteBtn.performClick();
        assertTrue(audio.isMicrophoneMute());
        // The icon swaps between mute_press and mute along with the mute state.
        assertTrue(bitmapOf(screen.muteBtn).sameAs(drawable(R.drawable.mute_press)));
        screen.muteBtn.performClick();
        assertFalse(audio.isMicrophoneMute());
        assertTrue(bitmapOf(screen.muteBtn).sameAs(drawable(R.drawable.mute)));
        screen.speakerBtn.performClick();
        assertTrue(audio.isSpeakerphoneOn());
        // Turning the speaker on also puts the audio mode in call.
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        assertTrue(bitmapOf(screen.speakerBtn).sameAs(drawable(R.drawable.speaker_press)));

        screen.findViewById(R.id.img_btn_keypad).performClick();
        assertEquals("android.intent.action.CALL_BUTTON", nextStarted().getAction());
        screen.findViewById(R.id.img_btn_addcall).performClick();
        assertEquals("android.intent.action.CALL_BUTTON", nextStarted().getAction());
        screen.findViewById(R.id.img_btn_contect).performClick();
        assertEquals(Activity_MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Mute is switched on again, so the IDLE cleanup can be seen clearing mute, speaker and
        // audio mode before the screen finishes.
        screen.muteBtn.performClick();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(audio.isMicrophoneMute());
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void contactListIsSortedByNameAndFiltered() {
        // Rows go in out of order; the adapter lists them by name, Anna first and Zed last, each
        // with its own number.
        PhoneData.db.execSQL("INSERT INTO phones VALUES (1, 'Zed', '111'), (2, 'Joanne', '222'), (3, 'Anna', '333'), (4, 'Bob', '444')");
        Activity_MainActivity screen = Robolectric.buildActivity(Activity_MainActivity.class).setup().get();
        ListAdapter list = screen.adapter;
        assertEquals(4, list.getCount());
        assertEquals("Anna", ((Contact) list.getItem(0)).getName());
        assertEquals("333", ((Contact) list.getItem(0)).getNumber());
        assertEquals("Zed", ((Contact) list.getItem(3)).getName());
        // Matching ignores case and looks inside the name, so "AN" keeps Anna and Joanne, in that
        // order; empty text brings back all four.
        screen.filterText.setText("AN");
        assertEquals(2, list.getCount());
        assertEquals("Joanne", ((Contact) list.getItem(1)).getName());
        screen.filterText.setText("");
        assertEquals(4, list.getCount());
    }

    @Test
    public void overlayServiceAddsItsViewAndDismissesOnOneTap() {
        // startCommand adds exactly one overlay view to the window manager.
        ServiceController<IncomingService> controller = Robolectric.buildService(IncomingService.class).create().startCommand(0, 1);
        IncomingService service = controller.get();
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().size());
        View overlay = windows.getViews().get(0);
        // One tap on button1 toasts "accept", removes the overlay and stops the service. A second
        // start gives a new overlay, whose button2 toasts "decline" and removes it too.
        overlay.findViewById(R.id.button1).performClick();
        assertEquals("accept", ShadowToast.getTextOfLatestToast());
        assertEquals(0, windows.getViews().size());
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.startCommand(0, 2);
        windows.getViews().get(0).findViewById(R.id.button2).performClick();
        assertEquals("decline", ShadowToast.getTextOfLatestToast());
        assertEquals(0, windows.getViews().size());
    }

    @Test
    public void incomingDurationFollowsFormatTimerBranches() {
        IncomingCallActivity screen = incoming("5551234");
        screen.acceptLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The per-second tick is run directly. The count is 1 after accepting, so nine runs give
        // 10, and 55 more give 65, shown as "1:05". Then 3600 more give 3665 seconds, that is 1 h
        // 1 min 5 s, shown as "1:01:05".
        Runnable tick = IncomingCallActivity.getUpdateRunnable(screen);
        for (int i = 1; i < 10; i++) tick.run();
        assertEquals("10", screen.durationText.getText().toString());
        for (int i = 10; i < 65; i++) tick.run();
        assertEquals("1:05", screen.durationText.getText().toString());
        for (int i = 65; i < 3665; i++) tick.run();
        assertEquals("1:01:05", screen.durationText.getText().toString());
    }

    @Test
    public void callTimerShowsHoursMinutesAndPaddedSeconds() {
        OutgoingCallActivity screen = outgoing("5551234");
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // 3725000 ms is 3725 s, that is 1 h 2 min 5 s. A single idle then shows "1:2:05", so the
        // text follows elapsed clock time rather than counted ticks.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3725000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1:2:05", screen.durationText.getText().toString());
    }
}
