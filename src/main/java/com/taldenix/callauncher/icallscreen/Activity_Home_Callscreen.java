/*
 * Runs the home screen of a call-screen app. onCreate asks for runtime permissions and, on newer
 * releases, walks the user through the overlay and write-settings pages, whose results
 * onActivityResult chains together. When a network is up, it fills an image slider and the promo
 * icons from AppDetails and AppInfo items. It also loads an interstitial ad that later buttons
 * show once it has loaded. Two switches mirror the in_Enable and out_Enable strings in the "pref"
 * preferences. Every touch also goes to a fling detector, which reaches the private flipper and
 * slide animations through the static getters.
 */
package com.taldenix.callauncher.icallscreen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.AppConfig;
import unnamed.AppDetails;
import unnamed.AppIconAdapter;
import unnamed.AppInfo;
import unnamed.DismissDialogListener;
import unnamed.DismissOnClickListener;
import unnamed.ExitAppListener;
import unnamed.ExitClickListener;
import unnamed.FlingGestureListener;
import unnamed.SlideshowTask;
import unnamed.StoreChecker;

public class Activity_Home_Callscreen extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    /**
     * Set to the running activity in onCreate; being static, it keeps pointing at the most
     * recently created instance.
     */
    public static Context instance;
    /**
     * Static lists shared by every instance and never filled in this class. showMoreApp needs
     * moreAppList to be non-empty and moreAppUrls to be sized like bits before it shows the grid.
     */
    public static ArrayList moreAppList = new ArrayList();
    public static ArrayList moreAppUrls = new ArrayList();
    public static ArrayList moreAppNames = new ArrayList();
    /**
     * One request code serves every runtime permission request here, and
     * onRequestPermissionsResult matches on it.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    private static int splashDelayMillis = 3000;

    protected static final String tag = Activity_Home_Callscreen.class.getSimpleName();
    /**
     * Distinct codes let onActivityResult tell the overlay settings page (1234) from the
     * write-settings page (256).
     */
    public static int overlayRequestCode = 1234;
    public static int writeSettingsRequestCode = 256;
    private static int defaultRequestCode = 1;
    SwitchButton incomingSwitch, outgoingSwitch;


    int sdklevel, sdkversion;
    Activity_Home_Callscreen home;

    private InterstitialAd interstitialAd;

    public MaterialDialog dialog;
    private Context con;
    private LayoutInflater inflater;
    private DisplayMetrics metrics;
    public int currentIndex;
    private SliderLayout sliderLayout;
    public int lastIndex;
    int screenWidth;
    int screenHeight;
    int banneroffset;
    AppConfig helper = new AppConfig();
    String pendingExtra = "";
    private int position = 0;
    private ViewFlipper flipper = null;
    private GestureDetector gestureDetector = null;
    //Icons
    CircleImageView img1, img2, img3, img4, img5, img6;
    TextView txt1, txt2, txt3, txt4, txt5, txt6;
    int touchcounter = 0;
    public Handler handler = new Handler();
    ArrayList moreAppItems = new ArrayList();
    ArrayList adItems = new ArrayList();
    /**
     * Only three ids each, while bindAppViews loops up to six; see there for how the loop ends.
     */
    int[] viewImageindex = {R.id.add1_img, R.id.add2_img, R.id.add3_img};
    int[] viewTxtindex = {R.id.add1_text, R.id.add2_text, R.id.add3_text};
    /**
     * Six slots, filled by bindAppViews from the leading items of moreAppItems.
     */
    CircleImageView[] views = new CircleImageView[6];
    TextView[] tviews = new TextView[6];

    /**
     * Posted once from onCreate with a 5000 ms delay.
     */
    private Runnable r = new SlideshowTask(this);
    int delay = 400;

    public boolean adsEnabled = true;

    /**
     * Sized from the static moreAppUrls when the instance is built; showMoreApp compares this
     * length with the list's size at click time.
     */
    Bitmap[] bits = new Bitmap[moreAppUrls.size()];

    private int maxItems = 100;

    /**
     * These static accessors hand the private flipper and the four slide animations to code that
     * holds only an activity reference.
     */
    public static ViewFlipper getFlipper(Activity_Home_Callscreen home) {
        return home.flipper;
    }

    public static Animation getNextInAnimation(Activity_Home_Callscreen home) {
        return home.createSlideInFromRight();
    }

    public static Animation getNextOutAnimation(Activity_Home_Callscreen home) {
        return home.createSlideOutToLeft();
    }

    public static Animation getPrevInAnimation(Activity_Home_Callscreen home) {
        return home.createSlideInFromLeft();
    }

    public static Animation getPrevOutAnimation(Activity_Home_Callscreen home) {
        return home.createSlideOutToRight();
    }


    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_home);
        Activity_Home_Callscreen.instance = this;
        this.sliderLayout = (SliderLayout) findViewById(R.id.slider);

        // Runtime permissions are asked for from API 22 up; requestOverlayPermission adds its own
        // check for API 23 and up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.SEND_SMS", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG", "android.permission.READ_CONTACTS", "android.permission.WRITE_SETTINGS", "android.permission.ANSWER_PHONE_CALLS", "android.permission.PROCESS_OUTGOING_CALLS"}, REQUEST_PERMISSIONS);
            // Starts the chain overlay, then write settings, then requestAllPermissions through
            // onActivityResult. If overlays are already allowed, no page opens and the chain never
            // starts.
            requestOverlayPermission();

        }
        incomingSwitch = findViewById(R.id.sb_tint_color_1);
        outgoingSwitch = findViewById(R.id.sb_tint_color_2);


        this.sdklevel = Build.VERSION.SDK_INT;
        this.sdkversion = Build.VERSION.SDK_INT;

        this.metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        this.screenHeight = this.metrics.heightPixels;
        this.screenWidth = this.metrics.widthPixels;
        this.banneroffset = (int) (this.screenWidth - this.screenWidth / 1.045f);
        this.banneroffset = 0;

        flipper = (ViewFlipper) findViewById(R.id.flipper);
        // Fed through dispatchTouchEvent, so flings reach the detector even over child views.
        gestureDetector = new GestureDetector(new FlingGestureListener(this));
        handler.postDelayed(r, 5000);

        if (isNetworkConnected()) {
            this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            loadInterstitialAd();

            // Both lists are fetched only when online. Offline, they stay empty, so bindAppViews
            // and the slider loop are skipped and maddClick finds no item.
            moreAppItems = AppInfo.getItems();
            adItems = AppDetails.getItems();
            Log.w("size", "" + this.adItems.size());

            bindAppViews();

            int i = 0;
            while (i < this.adItems.size()) {
                TextSliderView textSliderView = new TextSliderView(this);
                // Each AppDetails item becomes one slide: its label is the caption and its
                // packageName field is passed as the image source, fitted to the view.
                textSliderView.description(((AppDetails) this.adItems.get(i)).label).image(((AppDetails) this.adItems.get(i)).packageName).setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);
                textSliderView.bundle(new Bundle());
                // The subtitle rides in the slide's bundle under "extra"; onSliderClick reads it
                // back as the store id.
                textSliderView.getBundle().putString("extra", ((AppDetails) this.adItems.get(i)).getSubtitle());
                this.sliderLayout.addSlider(textSliderView);
                i++;
            }
            this.sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            this.sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            this.sliderLayout.setCustomAnimation(new DescriptionAnimation());
            // Slides change every 4000 ms with the accordion transform; the page-change callbacks
            // below are empty.
            this.sliderLayout.setDuration(4000);
            this.sliderLayout.addOnPageChangeListener(this);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().setFlags(512, 2000);
            }
        }
        this.con = this;
        this.img1 = (CircleImageView) findViewById(R.id.add1_img);
        this.img2 = (CircleImageView) findViewById(R.id.add2_img);
        this.img3 = (CircleImageView) findViewById(R.id.add3_img);
        this.img4 = (CircleImageView) findViewById(R.id.add4_img);
        this.img5 = (CircleImageView) findViewById(R.id.add5_img);
        this.img6 = (CircleImageView) findViewById(R.id.add6_img);
        this.txt1 = (TextView) findViewById(R.id.add1_text);
        this.txt2 = (TextView) findViewById(R.id.add2_text);
        this.txt3 = (TextView) findViewById(R.id.add3_text);
        this.txt4 = (TextView) findViewById(R.id.add4_text);
        this.txt5 = (TextView) findViewById(R.id.add5_text);
        this.txt6 = (TextView) findViewById(R.id.add6_text);

// Runs whether or not a network is up, so interstitialAd is set before any button uses it. When
// online, this replaces the ad object created by the earlier call.
loadInterstitialAd();
        home=this;
        //to visibale incoming call

        if (!readPreference("in_Enable").equalsIgnoreCase("Yes") && !readPreference("in_Enable").equalsIgnoreCase("0")) {
            incomingSwitch.setChecked(false);
        } else {
            incomingSwitch.setChecked(true);
        }


        // The same rule applies to the outgoing switch and the out_Enable key.
        if (!readPreference("out_Enable").equalsIgnoreCase("Yes") && !readPreference("out_Enable").equalsIgnoreCase("0")) {
            outgoingSwitch.setChecked(false);
        } else {
            outgoingSwitch.setChecked(true);
        }

    }


    /**
     * Back never calls super, so the activity closes only through the listeners of the dialog
     * shown here.
     */
    @Override
    public void onBackPressed() {



            if (isNetworkConnected()) {
                // Online, a custom layout carries a native ad plus exit and cancel labels wired to
                // their listeners. Offline, a plain two-button dialog is used instead.
                dialog = new MaterialDialog.Builder(Activity_Home_Callscreen.this).customView(R.layout.dailog_exit, false).build();
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                AdRequest request = new AdRequest.Builder().build();
                NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) dialog.getCustomView().findViewById(R.id.adView);
                nativeExpressAdView.loadAd(request);
                TextView exit = (TextView) dialog.getCustomView().findViewById(R.id.exit);
                TextView cancel = (TextView) dialog.getCustomView().findViewById(R.id.cancel);
                exit.setOnClickListener(new ExitClickListener(Activity_Home_Callscreen.this));
                cancel.setOnClickListener(new DismissDialogListener(Activity_Home_Callscreen.this));
                dialog.show();
            } else {


                new MaterialDialog.Builder(this)

                        .title(R.string.app_name)
                        .content("Are you sure to exit ?")
                        .positiveText("Exit").negativeText(android.R.string.cancel)
                        .onPositive(new ExitAppListener(this))
                        .build().show();

            }

    }

    /**
     * Pairs each slot's image and label view with the item at the same index. The id arrays hold
     * three entries, so the lookup at index 3 throws and the catch returns. A shorter moreAppItems
     * ends the loop the same way at its first missing index; for example, two items bind slots 0
     * and 1 only.
     */
    public void bindAppViews() {

        int i = 0;
        while (i < 6) {
            try {
                Log.w("msg", this.viewImageindex.length + "-" + i);
                this.views[i] = (CircleImageView) findViewById(this.viewImageindex[i]);
                this.tviews[i] = (TextView) findViewById(this.viewTxtindex[i]);
                this.views[i].setImageBitmap(((AppInfo) this.moreAppItems.get(i)).getImage());
                this.tviews[i].setText(((AppInfo) this.moreAppItems.get(i)).getLabel());
                i++;
            } catch (Exception e) {
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If overlays are now allowed, this moves on to write settings, or straight to
        // requestAllPermissions when that is already allowed. If overlays are still refused, the
        // overlay page reopens along with a toast.
        if (requestCode == overlayRequestCode) {
            if (Settings.canDrawOverlays(this)) {
                if (Settings.System.canWrite(this)) {
                    requestAllPermissions();
                } else {
                    requestWriteSettingsPermission();
                }
            } else {
                requestOverlayPermission();
                Toast.makeText(this, "Please grant permission to use this Application.", Toast.LENGTH_LONG).show();
            }
        }
        // Once writing settings is allowed, all permissions are requested; otherwise the page
        // reopens, so a user who keeps refusing is sent back each time.
        if (requestCode == writeSettingsRequestCode) {
            if (Settings.System.canWrite(this)) {
                requestAllPermissions();
            } else {
                Toast.makeText(this, "If settings is already enable,Switch it to disable then enable.", Toast.LENGTH_LONG).show();
                requestWriteSettingsPermission();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the system overlay page for this package only on API 23 and up and only while drawing
     * overlays is not allowed; the result returns under overlayRequestCode.
     */
    public void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !Settings.canDrawOverlays(this)) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), overlayRequestCode);
        }
    }

    /**
     * Reached only after both special settings pages report allowed; the answer arrives in
     * onRequestPermissionsResult under REQUEST_PERMISSIONS.
     */
    private void requestAllPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.DISABLE_KEYGUARD", "android.permission.WRITE_SETTINGS", "android.permission.SYSTEM_ALERT_WINDOW", "android.permission.CAMERA", "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_WIFI_STATE", "android.permission.CHANGE_WIFI_STATE", "android.permission.ACCESS_WIFI_STATE", "android.permission.WAKE_LOCK", "android.permission.READ_CONTACTS", "android.permission.CALL_PHONE", "android.permission.CALL_PRIVILEGED", "android.permission.READ_CALL_LOG", "android.permission.WRITE_CONTACTS"}, REQUEST_PERMISSIONS);
    }

    private void requestWriteSettingsPermission() {
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())), writeSettingsRequestCode);
    }

    /**
     * commit writes before returning, so the readPreference in the toggles' log lines sees the new
     * value.
     */
    private void savePreference(String key, String value) {
        SharedPreferences.Editor editor;
        editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Missing keys read as "0", which the switch logic treats as enabled.
     */
    private String readPreference(String key) {
        String value = getSharedPreferences("pref", Context.MODE_PRIVATE).getString(key, "0");
        return value;
    }


    /**
     * Toggles between "Yes" and "No" only. "Yes" and the "0" default count as on, as the switch
     * shows them, and turn to "No"; any other stored value is overwritten with "Yes".
     */
    public void setIncoming(View v) {
        if (readPreference("in_Enable").equalsIgnoreCase("Yes") || readPreference("in_Enable").equalsIgnoreCase("0")) {
            savePreference("in_Enable", "No");
            incomingSwitch.setChecked(false);
        } else {
            savePreference("in_Enable", "Yes");
            incomingSwitch.setChecked(true);
        }
        Log.e("in_Enable:::::::", readPreference("in_Enable"));

    }

    /**
     * Mirrors setIncoming on out_Enable: from Yes or the "0" default it stores No, and from
     * anything else it stores Yes.
     */
    public void setOutgoing(View v) {
        if (readPreference("out_Enable").equalsIgnoreCase("Yes") || readPreference("out_Enable").equalsIgnoreCase("0")) {
            savePreference("out_Enable", "No");
            outgoingSwitch.setChecked(false);
        } else {
            savePreference("out_Enable", "Yes");
            outgoingSwitch.setChecked(true);
        }
        Log.e("out_enable:::::::", readPreference("out_Enable"));

    }

    /**
     * The ad is shown only if its load has finished. Otherwise the screen opens with no ad, and
     * nothing retries.
     */
    public void goSetRing(View click) {
        Intent intent = new Intent(this, Activity_Setring.class);
        super.startActivity(intent);

        //Show Intersitial Ad
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    /**
     * Follows the same ad rule as goSetRing.
     */
    public void gosetTheme(View click) {
        Intent intent = new Intent(this, Activity_Select_Theme.class);
        super.startActivity(intent);

        //Show Intersitial Ad
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // No branch acts on the result: granted or denied, every path returns, so refusals are not
        // asked for again here.
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                return;
            default:
                return;
        }
    }
    /**
     * Each call builds a new ad object and request; isLoaded stays false until that request
     * completes, so early taps show no ad.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(this.getString(R.string.inst_placement));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
    public void rate(View click) {
        Intent rate = new Intent(Intent.ACTION_VIEW);
        // The store link uses the lowercased package name, and StoreChecker picks which store
        // scheme to build.
        if (StoreChecker.isAmazonStore(this.con)) {
            rate.setData(Uri.parse("amzn://apps/android?p=" + getPackageName().toLowerCase()));
        } else {
            rate.setData(Uri.parse("market://details?id=" + getPackageName().toLowerCase()));
        }
        // Without a store app the store's web page opens instead, as in more().
        try {
            startActivity(rate);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName().toLowerCase())));
        }
    }

    public void more(View click) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The fallback opens the same address without the three flags.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
        }
    }

    /**
     * Sends a plain-text store link for this package through the system chooser, with the app name
     * as subject.
     */
    public void share(View click) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, " https://play.google.com/store/apps/details?id=" + getPackageName().toLowerCase());
        startActivity(Intent.createChooser(share, "Share link!"));
    }

    /**
     * An id matching none of the three images falls through to slot 0. A slot with no item does
     * nothing.
     */
    public void maddClick(View click) {
        int viewid = 0;
        if (click.getId() == R.id.Image7) {
            viewid = 0;
        } else if (click.getId() == R.id.Image8) {
            viewid = 1;
        } else if (click.getId() == R.id.Image9) {
            viewid = 2;
        }
        if (this.moreAppItems.size() > viewid) {
            try {
                // The item's subtitle serves as the store id, as with the slider; without a market
                // handler the https page opens.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ((AppInfo) this.moreAppItems.get(viewid)).getSubtitle().toString())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ((AppInfo) this.moreAppItems.get(viewid)).getSubtitle().toString())));
            }
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        // Checks the permission for the caller or this app, and logs GRANTED or DENIED for each
        // one.
        int res = context.checkCallingOrSelfPermission(permission);
        Log.v("Msg", "permission: " + permission + " = \t\t" + (res == PackageManager.PERMISSION_GRANTED ? "GRANTED" : "DENIED"));
        return res == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkPermissions(Context context, String... permissions) {
        // Does not stop at the first refusal, so every permission gets logged; with no arguments
        // the result is true.
        boolean result = true;
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                result = false;
            }
        }
        return result;
    }

    public boolean hasStoragePermissions() {
        // From API 22 up, all three, camera included, must be granted; below that the method
        // returns true without checking.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return checkPermissions(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        }
        return true;
    }

    public void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, REQUEST_PERMISSIONS);
        }
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + slider.getBundle().get("extra").toString())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + slider.getBundle().get("extra").toString())));
        }
    }
    /**
     * No active network, or one not connected, counts as offline.
     */
    protected boolean isNetworkConnected() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        return true;
    }
    /**
     * Without the storage and camera permissions, a tap only asks for them and does nothing else,
     * so the user must tap again after granting. With them, one of three actions runs by id, and a
     * loaded ad is shown after any tap, even one whose id matches none.
     */
    public void clickframe(View click) {
        int frame = click.getId();
        if (hasStoragePermissions()) {
            if (frame == R.id.Image1) {
                showMoreApp();
            } else if (frame == R.id.Image2) {
                rate(click);
            } else if (frame == R.id.Image3) {
                share(click);
            }
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } else {
            requestStoragePermissions();
        }
    }
    public void showMoreApp() {
        // The dialog is built before the check below and is simply not shown if the check fails.
        MaterialDialog moreAppDialog = new MaterialDialog.Builder(this.con).backgroundColorRes(android.R.color.transparent).customView(R.layout.dailog_more_app, false).build();
        moreAppDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        GridView moreAppGrid = (GridView) moreAppDialog.getCustomView().findViewById(R.id.gridView1);
        moreAppGrid.setSelection(1);
        ((RelativeLayout) moreAppDialog.getCustomView().findViewById(R.id.footer)).setOnClickListener(new DismissOnClickListener(this, moreAppDialog));
        Log.w("msg", moreAppUrls.size() + "-" + this.bits.length);
        // For example, if moreAppUrls held 4 entries when this activity was built, bits has length
        // 4; should the list now hold 5, the lengths differ and only the toast appears.
        if (moreAppList.size() <= 0 || this.bits.length != moreAppUrls.size()) {
            Toast.makeText(this, "Sorry,check your connection  !", Toast.LENGTH_LONG).show();
            return;
        }
        moreAppGrid.setAdapter(new AppIconAdapter(this, moreAppList, this.bits, moreAppNames));
        moreAppDialog.show();
    }
    @Override
    public boolean onTouchEvent(MotionEvent touchevent) {
        return gestureDetector.onTouchEvent(touchevent);
    }
    /**
     * The window's views get the event first, but the value returned is the detector's verdict
     * rather than whether a view handled it, and the detector sees every touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev);
    }
    /**
     * Enters from one parent width to the right (x 1.0 to 0.0) over 500 ms, speeding up as it
     * goes; it is the in half of a forward move.
     */
    private Animation createSlideInFromRight() {
        Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slideIn.setDuration(500);
        slideIn.setInterpolator(new AccelerateInterpolator());
        return slideIn;
    }

    /**
     * Leaves to the left (x 0.0 to -1.0); it pairs with the slide-in from the right for forward
     * moves.
     */
    private Animation createSlideOutToLeft() {
        Animation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slideOut.setDuration(500);
        slideOut.setInterpolator(new AccelerateInterpolator());
        return slideOut;
    }

    /**
     * Enters from the left (x -1.0 to 0.0); it is the in half of a backward move.
     */
    private Animation createSlideInFromLeft() {
        Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slideIn.setDuration(500);
        slideIn.setInterpolator(new AccelerateInterpolator());
        return slideIn;
    }

    /**
     * Leaves to the right (x 0.0 to 1.0); it is the out half of a backward move.
     */
    private Animation createSlideOutToRight() {
        Animation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slideOut.setDuration(500);
        slideOut.setInterpolator(new AccelerateInterpolator());
        return slideOut;
    }

}
